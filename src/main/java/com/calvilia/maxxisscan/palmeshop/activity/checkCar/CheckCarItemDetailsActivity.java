/*
 * Lets a user fill in one inspection item of a car check and returns the edited item to the
 * calling screen. onCreate reads a serialized ModelItems and a progress value from the Intent.
 * initViews then copies the item's texts into the form, builds the fault photo grid from its
 * picture list, and inflates one row per element whose listeners write straight back into that
 * element. Photos come from a picker, a preview or the camera once runtime permissions are held,
 * and onActivityResult reconciles them into the picture list by typeCode. Skip and complete both
 * finish with result code 59 carrying the item, and skip first clears element values and newly
 * added photos.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CarCheckModelItem;
import com.calvilia.maxxisscan.palmeshop.bean.ImageOfObj;
import com.calvilia.maxxisscan.palmeshop.bean.ModelItems;
import com.calvilia.maxxisscan.utils.DateDialog;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SwitchButton.SwitchButton;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.PhotoAdapter;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.RecyclerItemClickListener;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.CustomDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * The same ModelItems object is changed in place by the row listeners, the photo handling and both
 * exit paths. Only the five text inputs are copied into it separately, on completion.
 */
public class CheckCarItemDetailsActivity extends BaseTwoActivity {
    @BindView(R.id.recycler_check_car_item_details_fault_pictures)
    RecyclerView recycler_check_car_item_details_fault_pictures;
    @BindView(R.id.ll_check_car_item_details_skip)
    LinearLayout ll_check_car_item_details_skip;
    @BindView(R.id.pb_check_car_item_details_progress)
    ProgressBar pb_check_car_item_details_progress;
    @BindView(R.id.tv_check_car_item_details_progress)
    TextView tv_check_car_item_details_progress;
    @BindView(R.id.ll_check_car_item_details_items)
    LinearLayout ll_check_car_item_details_items;
    @BindView(R.id.ll_check_car_item_details_fault_description)
    LinearLayout ll_check_car_item_details_fault_description;//故障描述
    @BindView(R.id.ll_check_car_item_details_fault_pictures)
    LinearLayout ll_check_car_item_details_fault_pictures;//故障照片
    @BindView(R.id.ll_check_car_item_details_detection_advice)
    LinearLayout ll_check_car_item_details_detection_advice;//检测建议
    @BindView(R.id.ll_check_car_item_details_next_maintenance_time)
    LinearLayout ll_check_car_item_details_next_maintenance_time;//下次保养时间
    @BindView(R.id.ll_check_car_item_details_next_maintenance_mileage)
    LinearLayout ll_check_car_item_details_next_maintenance_mileage;//下次保养公里数
    @BindView(R.id.ll_check_car_item_details_complete)
    LinearLayout ll_check_car_item_details_complete;//完成

    @BindView(R.id.et_check_car_item_details_fault_description)
    EditText et_check_car_item_details_fault_description;//故障描述内容

    @BindView(R.id.et_check_car_item_details_detection_advice)
    EditText et_check_car_item_details_detection_advice;//检测建议内容

    @BindView(R.id.tv_check_car_item_details_next_maintenance_time)
    TextView tv_check_car_item_details_next_maintenance_time;//下次保养时间内容

    @BindView(R.id.et_check_car_item_details_next_maintenance_mileage)
    EditText et_check_car_item_details_next_maintenance_mileage;//下次保养里程内容

    @BindView(R.id.et_check_car_item_details_remark)
    EditText et_check_car_item_details_remark;//备注

    @BindView(R.id.sb_check_car_item_details_maintenance_remind)
    SwitchButton sb_check_car_item_details_maintenance_remind;//保养提醒
    @BindView(R.id.iv_check_car_item_details_detection_advice)
    ImageView iv_check_car_item_details_detection_advice;//编辑检测建议

    LayoutInflater layoutInflater;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Paths shown in the photo grid. The adapter is given this list object, and later updates
     * clear it or append to it in place before calling notifyDataSetChanged.
     */
    ArrayList<String> faultPictures;
    PhotoAdapter faultPicturesPhotoAdapter;

    /**
     * Serves as the permission request code and as the camera activity request code. The two come
     * back through separate callbacks, the permission listener and onActivityResult, so they are
     * handled apart.
     */
    private static final int REQUEST_CAPTURE = 100;

    /**
     * Read from the Intent extra progress. The label divides it by 100 with integer division, so
     * 2500 reads as 25% and any value below 100 reads as 0%.
     */
    int progress = 0;//进度值
    ModelItems modelItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_car_item_details);

        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getIntent().getStringExtra("title") + "检测");
        // The item being edited. Every later edit lands in this object, and it is returned whole
        // under the extra modelItem.
        modelItems = (ModelItems) getIntent().getSerializableExtra("modelItems");

        layoutInflater = LayoutInflater.from(this);
        progress = getIntent().getIntExtra("progress", 0);
        initViews();
    }

    /**
     * Must run after modelItems and progress are read. It fills the form and the photo grid, and
     * inflates one row per element along with every listener that writes edits back.
     */
    private void initViews() {
        et_check_car_item_details_fault_description.setText(modelItems.getErrorDescription());
        et_check_car_item_details_detection_advice.setText(modelItems.getCheckAdvice());
        // The stored time is formatted through Utils.getYYYYMMDD for display. On completion the
        // text of this view, not the original value, is stored back.
        tv_check_car_item_details_next_maintenance_time.setText(Utils.getYYYYMMDD(modelItems.getNextMaintainTime()));
        et_check_car_item_details_next_maintenance_mileage.setText(modelItems.getNextMileage());
        et_check_car_item_details_remark.setText(modelItems.getRemark());

        //故障照片
        faultPictures = new ArrayList<>();
        // A null picture list is replaced by an empty one, so the photo loops here, in
        // onActivityResult and in the skip handler can use getPicList without null checks.
        if (modelItems.getPicList() == null)
            modelItems.setPicList(new ArrayList<>());
        // typeCode marks each picture: 0 is an already saved picture addressed by Urls.BASE plus
        // its code, 1 is added in this screen with a local path, and 2 is removed. Entries marked
        // 2 match neither branch, so they stay in picList but are not shown.
        for (int i = 0; i < modelItems.getPicList().size(); i++) {
            if ((modelItems.getPicList().get(i).getTypeCode() == 0)) {
                // Rebuilding imageUrl as Urls.BASE plus code makes saved pictures equal to the
                // strings shown in the grid. onActivityResult depends on this when it matches
                // returned paths against imageUrl.
                modelItems.getPicList().get(i).setImageUrl(Urls.BASE + modelItems.getPicList().get(i).getCode());//已存照片拼接完整地址
                faultPictures.add(Urls.BASE + modelItems.getPicList().get(i).getCode());
            } else if ((modelItems.getPicList().get(i).getTypeCode() == 1)) {
                faultPictures.add(modelItems.getPicList().get(i).getImageUrl());
            }
        }
        pb_check_car_item_details_progress.setProgress(progress);
        tv_check_car_item_details_progress.setText((progress / 100) + "%");

        //设置故障照片recycle
        faultPicturesPhotoAdapter = new PhotoAdapter(this, faultPictures);
        // Five columns and an adapter maximum of 5, matching the picker photo count of 5 set in
        // showPhotoPop.
        recycler_check_car_item_details_fault_pictures.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        faultPicturesPhotoAdapter.setMAX(5);
        recycler_check_car_item_details_fault_pictures.setAdapter(faultPicturesPhotoAdapter);
        recycler_check_car_item_details_fault_pictures.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // View type 1 is the add-photo cell. The popup opens at once only when the camera
                // and both storage permissions are held; otherwise a request is sent, and the
                // permission listener opens the popup on success.
                if (faultPicturesPhotoAdapter.getItemViewType(position) == 1) {//添加照片
                    if (AndPermission.hasPermission(CheckCarItemDetailsActivity.this, Manifest.permission.CAMERA) &&
                            AndPermission.hasPermission(CheckCarItemDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            AndPermission.hasPermission(CheckCarItemDetailsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        showPhotoPop();
                    } else {
                        AndPermission.with(CheckCarItemDetailsActivity.this)
                                .requestCode(REQUEST_CAPTURE)
                                .permission(Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .send();
                    }
                } else {//预览照片
                    // Preview opens at the tapped position over the whole list. A result returned
                    // from it is handled by the same reconcile branch as the picker, through
                    // PhotoPreview.REQUEST_CODE.
                    PhotoPreview.builder()
                            .setPhotos(faultPictures)
                            .setCurrentItem(position)
                            .start(CheckCarItemDetailsActivity.this);
                }
            }
        }));

        //车辆检测项....基础内容-------------------------------------------------------------------------------------
        for (int i = 0; i < modelItems.getElements().size(); i++) {
            // Declared final so this row's anonymous listeners capture it. Each row's listeners
            // therefore write only to their own element.
            final CarCheckModelItem checkCarItem = modelItems.getElements().get(i);

            // Each row is inflated without a parent and added to ll_check_car_item_details_items
            // at the end of the loop, so rows appear in element order.
            View view = layoutInflater.inflate(R.layout.check_car_item_details_item, null);
            final TextView tv_check_car_item_details_item_name = (TextView) view.findViewById(R.id.tv_check_car_item_details_item_name);
            TextView tv_check_car_item_details_item_remark = (TextView) view.findViewById(R.id.tv_check_car_item_details_item_remark);
            final LinearLayout ll_check_car_item_details_testing_way = (LinearLayout) view.findViewById(R.id.ll_check_car_item_details_testing_way);
            final LinearLayout ll_check_car_item_details_testing_way_items = (LinearLayout) view.findViewById(R.id.ll_check_car_item_details_testing_way_items);
            final RadioGroup rg_check_car_item_details_test_results = (RadioGroup) view.findViewById(R.id.rg_check_car_item_details_test_results);
            final LinearLayout ll_check_car_item_details_test_results = (LinearLayout) view.findViewById(R.id.ll_check_car_item_details_test_results);
            final RadioButton rbGood = (RadioButton) view.findViewById(R.id.rb_check_car_item_details_good);
            final RadioButton rbPayAttentionObserve = (RadioButton) view.findViewById(R.id.rb_check_car_item_details_pay_attention_observe);
            final RadioButton rbAbnormal = (RadioButton) view.findViewById(R.id.rb_check_car_item_details_abnormal);
            final LinearLayout ll_check_car_item_details_test_numerical = (LinearLayout) view.findViewById(R.id.ll_check_car_item_details_test_numerical);
            EditText et_check_car_item_details_test_numerical = (EditText) view.findViewById(R.id.et_check_car_item_details_test_numerical);
            final TextView tv_check_car_item_details_test_numerical_unit = (TextView) view.findViewById(R.id.tv_check_car_item_details_test_numerical_unit);
            final LinearLayout ll_check_car_item_details_standard_specification = (LinearLayout) view.findViewById(R.id.ll_check_car_item_details_standard_specification);
            TextView tv_check_car_item_details_standard_specification = (TextView) view.findViewById(R.id.tv_check_car_item_details_standard_specification);

            tv_check_car_item_details_item_name.setText(checkCarItem.getElementName());//检测项名字
            tv_check_car_item_details_test_numerical_unit.setText(checkCarItem.getUnit());//单位

            //检测方式
            if (checkCarItem.getCheckMethod() && checkCarItem.getCheckMethodName() != null && !checkCarItem.getCheckMethodName().equals("")) {
                // The check method row shows only when the element enables a method and gives a
                // non-empty name. It holds a single checkbox labelled with that name.
                ll_check_car_item_details_testing_way.setVisibility(View.VISIBLE);
                View testingWay = layoutInflater.inflate(R.layout.check_car_item_details_testing_way_item, null);
                final CheckBox cb_check_car_item_details_testing_way = (CheckBox) testingWay.findViewById(R.id.cb_check_car_item_details_testing_way);
                cb_check_car_item_details_testing_way.setText(checkCarItem.getCheckMethodName());//检测方式名字

                ll_check_car_item_details_testing_way_items.addView(testingWay);
                //检测方式的选择框是否被选中
                cb_check_car_item_details_testing_way.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Checking stores the method name as checkMethodValue, and unchecking
                        // stores an empty string. A non-empty value is therefore what marks the
                        // method as used.
                        if (isChecked) {
                            cb_check_car_item_details_testing_way.setTextColor(getResources().getColor(R.color.white));
                            checkCarItem.setCheckMethodValue(checkCarItem.getCheckMethodName());
                        } else {
                            cb_check_car_item_details_testing_way.setTextColor(getResources().getColor(R.color.blue));
                            checkCarItem.setCheckMethodValue("");
                        }
                    }
                });
                //检测方式是否被选中(编辑状态)
                if (checkCarItem.getCheckMethodValue() != null && !checkCarItem.getCheckMethodValue().equals("")) {
                    // The listener is already attached, so this setChecked fires it and rewrites
                    // checkMethodValue with checkMethodName. A saved value that differs from the
                    // name is replaced by the name.
                    cb_check_car_item_details_testing_way.setChecked(true);
                    cb_check_car_item_details_testing_way.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                ll_check_car_item_details_testing_way.setVisibility(View.GONE);
            }

            //检测结果
            switch (checkCarItem.getCheckResultValue()) {
                case 1:
                    rg_check_car_item_details_test_results.check(R.id.rb_check_car_item_details_good);
                    break;
                case 2:
                    rg_check_car_item_details_test_results.check(R.id.rb_check_car_item_details_pay_attention_observe);
                    break;
                case 3:
                    rg_check_car_item_details_test_results.check(R.id.rb_check_car_item_details_abnormal);
                    break;
                // Any value other than 1, 2 or 3, including 0 after a skip, shows Good. The change
                // listener is attached only afterwards, so this preselection does not write 1 into
                // the element, and an untouched element keeps its old value.
                default:
                    rg_check_car_item_details_test_results.check(R.id.rb_check_car_item_details_good);
                    break;
            }
            //设置检测结果被选中
            rg_check_car_item_details_test_results.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                // Maps the radio buttons back to 1 for good, 2 for observe and 3 for abnormal.
                // Completion treats only 3 as failing.
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_check_car_item_details_good:
                            checkCarItem.setCheckResultValue(1);
                            break;
                        case R.id.rb_check_car_item_details_pay_attention_observe:
                            checkCarItem.setCheckResultValue(2);
                            break;
                        case R.id.rb_check_car_item_details_abnormal:
                            checkCarItem.setCheckResultValue(3);
                            break;
                    }
                }
            });
            //检测数值
            et_check_car_item_details_test_numerical.setText(checkCarItem.getCheckNumberValue());
            //检测项输入框改变
            et_check_car_item_details_test_numerical.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The stored value is set before the watcher is added, so only user edits
                    // reach here. Each change replaces checkNumberValue with the full current
                    // text.
                    checkCarItem.setCheckNumberValue(editable.toString());
                }
            });
            //检测结果和检测数值是否显示
            if (checkCarItem.getCheckResult()) {
                // The results and numeric sections are toggled independently by the element's
                // checkResult and checkNumber flags. Hiding a section leaves its listener and any
                // stored value in place.
                ll_check_car_item_details_test_results.setVisibility(View.VISIBLE);
            } else {
                ll_check_car_item_details_test_results.setVisibility(View.GONE);
            }
            if (checkCarItem.getCheckNumber()) {
                ll_check_car_item_details_test_numerical.setVisibility(View.VISIBLE);
            } else {
                ll_check_car_item_details_test_numerical.setVisibility(View.GONE);
            }
            //标准规范是否显示
            if (checkCarItem.getStandard() != null && !checkCarItem.getStandard().equals("")) {
                // The standard text shows only when it is non-null and non-empty.
                ll_check_car_item_details_standard_specification.setVisibility(View.VISIBLE);
                tv_check_car_item_details_standard_specification.setText(checkCarItem.getStandard());
            } else {
                ll_check_car_item_details_standard_specification.setVisibility(View.GONE);
            }
            //添加内容view到总layout
            ll_check_car_item_details_items.addView(view);
        }
    }

    /**
     * ButterKnife routes clicks on the four listed views here.
     */
    @OnClick   ({R.id.ll_check_car_item_details_skip, R.id.ll_check_car_item_details_complete, R.id.iv_check_car_item_details_detection_advice, R.id.ll_check_car_item_details_next_maintenance_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_check_car_item_details_skip://跳过
                // Skip asks for confirmation first. Only the confirm button changes the item,
                // while cancel just closes the dialog.
                final CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.system_set_log_out, "提示", "此页数据将不会保存,确定跳过此项吗?");
                dialog.show();
                Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
                confirm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                        // Clearing each element's method, number and result undoes whatever the
                        // row listeners already wrote, since they edit the elements directly.
                        for (int i = 0; i < modelItems.getElements().size(); i++) {
                            modelItems.getElements().get(i).setCheckMethodValue("");
                            modelItems.getElements().get(i).setCheckNumberValue("");
                            modelItems.getElements().get(i).setCheckResultValue(0);
                        }
                        //移除自己添加的图片
                        List<ImageOfObj> newImageObj = new ArrayList<>();
                        // Keeps entries of typeCode 0 and 2 and drops those of typeCode 1, the
                        // photos added in this screen. The kept entries are collected first, then
                        // the original list is cleared and refilled, so the item keeps the same
                        // list object.
                        for (int i = 0; i < modelItems.getPicList().size(); i++) {
                            if (!(modelItems.getPicList().get(i).getTypeCode() == 1)) {
                                newImageObj.add(modelItems.getPicList().get(i));
                            }
                        }
                        modelItems.getPicList().clear();
                        modelItems.getPicList().addAll(newImageObj);
                        // Marks the item as not done and not checked, with the qualified result
                        // text and the fault photo flag off, before returning it the same way
                        // completion does.
                        modelItems.setStatus(false);//改变完成状态
                        modelItems.setResultsImage(false);//有无故障照片
                        modelItems.setResults("合格");//检测报告上的合格结果修改
                        modelItems.setChecked(false);//是否经过检测
                        Intent intent = new Intent(CheckCarItemDetailsActivity.this, CheckCarActivity.class);
                        intent.putExtra("ElementId", modelItems.getCarCheckItemId());
                        intent.putExtra("modelItem", modelItems);
                        // Both exits use result code 59 with the extras modelItem and ElementId.
                        // Skip and complete differ only in the values set on the item.
                        setResult(59, intent);
                        finish();
                    }
                });
                Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });
                break;
            case R.id.ll_check_car_item_details_complete://完成
                // The five form fields are read only in this branch. Text typed into them reaches
                // the item only through completion.
                modelItems.setErrorDescription(et_check_car_item_details_fault_description.getText().toString());//故障描述
                modelItems.setCheckAdvice(et_check_car_item_details_detection_advice.getText().toString());//检测建议
                modelItems.setNextMaintainTime(tv_check_car_item_details_next_maintenance_time.getText().toString());//下次保养时间
                modelItems.setNextMileage(et_check_car_item_details_next_maintenance_mileage.getText().toString());//下次保养里程
                modelItems.setRemark(et_check_car_item_details_remark.getText().toString());//备注
                modelItems.setStatus(true);//改变完成状态
                modelItems.setChecked(true);//已检测

                // Any element with result 3 makes the whole item fail, while 0, 1 and 2 all count
                // as qualified. For results [1, 2, 3] the loop stops at the third element and the
                // report text becomes 不合格.
                String isQualified = "true";//是否合格
                for (int i = 0; i < modelItems.getElements().size(); i++) {
                    if (modelItems.getElements().get(i).getCheckResultValue() == 3) {//有一个不合格则整个item不合格
                        isQualified = "false";
                        break;
                    }
                }
                modelItems.setResults(isQualified.equals("true") ? "合格" : "不合格");//检测报告上的合格结果修改
                // Any picList entry sets the fault photo flag, whatever its typeCode. With an
                // empty list the flag is left as it was, not set to false.
                if (modelItems.getPicList() != null && modelItems.getPicList().size() > 0) {
                    modelItems.setResultsImage(true);//有无故障照片
                }
                Intent intent = new Intent(this, CheckCarActivity.class);
                intent.putExtra("modelItem", modelItems);
                intent.putExtra("ElementId", modelItems.getCarCheckItemId());
                setResult(59, intent);
                finish();
                break;
            case R.id.iv_check_car_item_details_detection_advice://编辑建议
                // Enables the advice field, focuses it and puts the cursor after the last
                // character so typing appends.
                et_check_car_item_details_detection_advice.setEnabled(true);
                et_check_car_item_details_detection_advice.requestFocus();
                et_check_car_item_details_detection_advice.setSelection(et_check_car_item_details_detection_advice.getText().length());
                break;
            case R.id.ll_check_car_item_details_next_maintenance_time://选择下次保养时间
                // DateDialog receives the time view itself. Whatever text that view ends up
                // holding is what completion saves as the next maintenance time.
                DateDialog.showDateDialogYearMonthDay(tv_check_car_item_details_next_maintenance_time, this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned list is treated as the complete current selection. Anything in picList
        // missing from it is marked removed, and anything in it missing from picList is added.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }

            // The grid list is emptied here and refilled from the returned list below, so the grid
            // ends up showing exactly the returned paths.
            faultPictures.clear();

            if (modelItems.getPicList().size() != 0) {
                //在之前照片里找，删除的修改类型为2
                for (int i = 0; i < modelItems.getPicList().size(); i++) {
                    // Example: saved A (type 0) and new B (type 1) with a returned list [B, C]. A
                    // is not found and becomes 2, B stays 1, the second loop appends C as type 1,
                    // and the grid shows B and C.
                    boolean isExists = false;
                    for (int j = 0; j < photos.size(); j++) {
                        if (modelItems.getPicList().get(i).getImageUrl().equals(photos.get(j))) {
                            isExists = true;
                        }
                    }
                    if (!isExists) {
                        modelItems.getPicList().get(i).setTypeCode(2);
                    } else if (modelItems.getPicList().get(i).getTypeCode() == 2) {
                        // A removed entry that is selected again gets its type back: 0 when its
                        // imageUrl still equals Urls.BASE plus its code, otherwise 1.
                        modelItems.getPicList().get(i).setTypeCode(modelItems.getPicList().get(i).getImageUrl().equals(Urls.BASE + modelItems.getPicList().get(i).getCode()) ? 0 : 1);
                    }
                }
                //在现在照片里找，新增的类型为1
                for (int j = 0; j < photos.size(); j++) {
                    // Matching includes entries marked 2, so selecting a removed photo again
                    // revives it in the first loop instead of adding a duplicate.
                    boolean isExists = false;
                    for (int i = 0; i < modelItems.getPicList().size(); i++) {
                        if (modelItems.getPicList().get(i).getImageUrl().equals(photos.get(j))) {
                            isExists = true;
                        }
                    }
                    if (!isExists) {
                        ImageOfObj imageItem = new ImageOfObj();
                        imageItem.setTypeCode(1);
                        imageItem.setImageUrl(photos.get(j));
                        modelItems.getPicList().add(imageItem);
                    }
                }
            } else {
                //直接添加为新照片，类型为1
                for (int j = 0; j < photos.size(); j++) {
                    // With an empty picList, every returned path becomes a new type 1 entry.
                    ImageOfObj imageItem = new ImageOfObj();
                    imageItem.setTypeCode(1);
                    imageItem.setImageUrl(photos.get(j));
                    modelItems.getPicList().add(imageItem);
                }
            }
            if (photos != null) {
                faultPictures.addAll(photos);
            }
            faultPicturesPhotoAdapter.notifyDataSetChanged();
        }

        // REQUEST_CAPTURE is the camera launched from the popup. A result code of 0 (cancelled)
        // deletes the empty file created before launch, so no blank image stays behind.
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode == RESULT_CANCELED) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    MLog.i("删除图片");
                }
            } else {
                // Any result other than cancelled is taken as a captured photo. The file at path
                // is added as a type 1 entry and appended to the grid.
                ImageOfObj imageItem = new ImageOfObj();
                imageItem.setTypeCode(1);
                imageItem.setImageUrl(path);
                modelItems.getPicList().add(imageItem);
                faultPictures.add(path);
                faultPicturesPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to AndPermission, which reports back through listener with the
        // original request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
            if (requestCode == REQUEST_CAPTURE) {
                // Only the camera request code opens the popup, so a grant for any other code does
                // nothing here.
                showPhotoPop();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            // 用户勾选了不再提示权限，去设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(CheckCarItemDetailsActivity.this, deniedPermissions)) {
                // The settings dialog appears only when a permission was permanently denied, and
                // an ordinary denial leaves the screen unchanged. 300 is the request code passed
                // for that settings screen.
                AndPermission.defaultSettingDialog(CheckCarItemDetailsActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };

    //拍照相关
    String path = "";

    /**
     * Shows a bottom popup with album, camera and cancel choices. It is called by the add-photo
     * click once permissions are held, and by the permission listener after a grant.
     */
    private void showPhotoPop() {
        final View view = layoutInflater.inflate(R.layout.photograph_pop, null);

        TextView tv_pp_xchq = (TextView) view.findViewById(R.id.tv_pp_xchq);
        TextView tv_pp_pzhq = (TextView) view.findViewById(R.id.tv_pp_pzhq);
        TextView tv_pp_qx = (TextView) view.findViewById(R.id.tv_pp_qx);

        // -1 and -2 are the LayoutParams values for match-parent width and wrap-content height.
        final PopupWindow photpPop = new PopupWindow(view,
                -1, -2);
        photpPop.setOutsideTouchable(true);
        photpPop.setBackgroundDrawable(new BitmapDrawable());
        photpPop.setTouchable(true);
        photpPop.setFocusable(true);

        final WindowManager.LayoutParams params = CheckCarItemDetailsActivity.this.getWindow()
                .getAttributes();
        // The window is dimmed to half alpha while the popup shows. The dismiss listener restores
        // alpha 1, so every way of closing the popup undoes the dimming.
        params.alpha = 0.5f;
        CheckCarItemDetailsActivity.this.getWindow().setAttributes(params);
        photpPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        photpPop.showAtLocation(recycler_check_car_item_details_fault_pictures,
                Gravity.BOTTOM, 0, 0);
        photpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = CheckCarItemDetailsActivity.this.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                CheckCarItemDetailsActivity.this.getWindow().setAttributes(params);
            }
        });

        //相册
        tv_pp_xchq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The picker limit of 5 matches the adapter. The current grid paths are passed as
                // preselected, so the result is the whole new selection, handled by the
                // PhotoPicker branch of onActivityResult.
                PhotoPicker.builder()
                        .setPhotoCount(5)
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .setSelected(faultPictures)
                        .start(CheckCarItemDetailsActivity.this);

                photpPop.dismiss();
            }
        });
        //拍照
        tv_pp_pzhq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                photpPop.dismiss();
                // The photo goes to an image folder on external storage, created when missing,
                // with a millisecond timestamp as the file name. The full name is kept in the path
                // field because onActivityResult needs it to add or delete the file.
                String Wpath = Environment.getExternalStorageDirectory()
                        .getPath() + "/image/";
                File fp = new File(Wpath);

                if (!fp.exists()) {
                    fp.mkdirs();
                }
                path = Wpath
                        + Utils.getNowTimeYYYYMMDDHHmmssSSS() + ".jpg";

                // An empty file is created before the camera starts. An IOException here is only
                // printed, and the camera launch goes ahead anyway.
                File file = new File(path);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                File tempFile = new File(path);


                //调用系统相机
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentCamera.putExtra("orientation", 0);
                Uri uri;
                // From Android N, a file URI passed to another app raises FileUriExposedException,
                // so a FileProvider content URI is used there. The authority, package name plus
                // .provider, has to match the provider declared for the app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(CheckCarItemDetailsActivity.this, getPackageName() + ".provider", tempFile);
                } else {
                    uri = Uri.fromFile(file);
                }
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The request code must match the camera branch in onActivityResult.
                startActivityForResult(intentCamera, REQUEST_CAPTURE);
                MLog.i("拍照图片保存路径:" + path);
            }
        });
        //取消
        tv_pp_qx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                photpPop.dismiss();
            }
        });
    }

}
