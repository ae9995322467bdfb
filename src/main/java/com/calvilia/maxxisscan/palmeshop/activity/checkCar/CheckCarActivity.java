/*
 * Runs the screen for filling in one vehicle inspection order. onCreate fetches the saved order by
 * the id in the intent, and its success callback fetches the inspection template that order names;
 * only then does initViews build the category menu, the per-category item lists and the first
 * content fragment. Template items are sorted into eight lists keyed by parent id, and the order's
 * saved results are copied onto them before they are handed to the content fragments. Saving turns
 * those lists back into order items and posts the order as JSON. New pictures are then compressed
 * and uploaded one at a time, each upload starting from the previous one's callback, with
 * submitIndex as the shared cursor. Two Handlers built on the main thread carry toasts, progress
 * and completion from network callbacks back to the UI.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.adapter.CheckCarMenuListViewAdapter;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment.BrakeFragment;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment.DrivingSystemFragment;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment.EngineFragment;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment.ExhaustSystemFragment;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment.FinalInspectionFragment;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment.GlassFragment;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment.LightFragment;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment.SteeringSystemFragment;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CarCheckModel;
import com.calvilia.maxxisscan.palmeshop.bean.CarCheckModelItem;
import com.calvilia.maxxisscan.palmeshop.bean.CheckCarMenu;
import com.calvilia.maxxisscan.palmeshop.bean.CheckImageSubmit;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrder;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrderItem;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrderItemElement;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrderItemImageUtil;
import com.calvilia.maxxisscan.palmeshop.bean.ImageOfObj;
import com.calvilia.maxxisscan.palmeshop.bean.ModelItems;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.CustomDialog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * State is filled in stages: checkOrder by GetCheckOrder, carCheckModel by GetCheckModelDetail,
 * then the menu, item lists and fragment manager by initViews. The click handlers and public
 * methods read those fields and rely on that sequence having finished.
 */
public class CheckCarActivity extends FragmentActivity {

    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_check_car_save_draft)
    TextView tv_check_car_save_draft;

    @BindView(R.id.lv_check_car_menu)
    ListView lv_check_car_menu;

    /**
     * Built by getMenuData with six entries whose ids are 1, 2, 3, 4, 5 and 8, so list position
     * and id differ for the last entry. The entries also hold the selection flag and error count
     * that the adapter draws.
     */
    List<CheckCarMenu> checkCarMenuList;

    /**
     * Draws checkCarMenuList and reports taps by list position through its OnClickListener. Code
     * that changes selection or error counts calls notifyDataSetChanged afterwards so the menu
     * redraws.
     */
    CheckCarMenuListViewAdapter checkCarMenuListViewAdapter;

    //    分类项
    List<ModelItems> lightFragmentModelItemsList;//灯光类
    /**
     * Filled in initViews with the template items whose parentId is "2", the menu entry with id 2.
     */
    List<ModelItems> glassFragmentModelItemsList;//玻璃类
    List<ModelItems> engineFragmentModelItemsList;//发动机
    /**
     * Holds the template items whose parentId is "4", the menu entry with id 4.
     */
    List<ModelItems> brakeModelItemsList;//制动系统
    /**
     * Holds the template items whose parentId is "5", the menu entry with id 5. The tap handler
     * and switchChoose show this list in SteeringSystemFragment.
     */
    List<ModelItems> drivingSystemModelItemsList;//转向系
    /**
     * Keyed to parentId "6". No menu entry has id 6, so the fill loop in initViews adds nothing
     * here and no menu tap opens this list.
     */
    List<ModelItems> exhaustSystemModelItemsList;//传动系
    /**
     * Keyed to parentId "7". Like the list above, no menu entry has this id, so initViews leaves
     * it empty.
     */
    List<ModelItems> finalInspectionModelItemsList;//排气系统
    /**
     * Holds the template items whose parentId is "8", the last menu entry. These are shown in
     * FinalInspectionFragment.
     */
    List<ModelItems> steeringSystemnModelItemsList;//收尾验车

    /**
     * Tapping this layout asks for confirmation and then runs batchQualified on the list of the
     * current menu entry.
     */
    @BindView(R.id.ll_check_car_inspection_qualified)
    LinearLayout ll_check_car_inspection_qualified;

    /**
     * Content area: initViews adds the first fragment here, and every later menu switch replaces
     * whatever fragment is in it.
     */
    @BindView(R.id.fl_check_car_conent)
    FrameLayout fl_check_car_conent;

    /**
     * Hidden when type is 5, which leaves only the content area visible.
     */
    @BindView(R.id.ll_check_car_menu)
    LinearLayout ll_check_car_menu;

    /**
     * Loading dialog shared by GetCheckOrder, GetCheckModelDetail and saveData. Each new dialog
     * replaces this reference, and the network callbacks dismiss whichever instance is current.
     * The dialog from GetCheckOrder stays open through the template request until that request
     * answers.
     */
    Dialog dialog;

    /**
     * Set in initViews just before the first fragment is added. The tap handler and switchChoose
     * use it only afterwards, once the user acts.
     */
    FragmentManager fragmentManager;
    /**
     * Reused for every fragment swap: a fresh transaction is begun, filled and committed each
     * time, so no transaction is kept open between switches.
     */
    FragmentTransaction transaction;
    /**
     * Each menu switch creates a new fragment and stores it in the matching field, so these fields
     * only reference the most recently created instance of each kind.
     */
    LightFragment lightFragment;//灯光类
    GlassFragment glassFragment;//玻璃类
    EngineFragment engineFragment;//发动机
    BrakeFragment brakeFragment;//制动系统
    DrivingSystemFragment drivingSystemFragment;//传动系
    ExhaustSystemFragment exhaustSystemFragment;//排气系统
    FinalInspectionFragment finalInspectionFragment;//收尾验车
    SteeringSystemFragment steeringSystemFragment;//转向系

    /**
     * Shared Gson used to parse the order, the template and the save response, and to serialize
     * checkOrder for saving.
     */
    Gson gson;
    /**
     * Template returned by GetCheckModelDetail. Its item list is the source for every per-category
     * list and for the refill in switchChoose.
     */
    CarCheckModel carCheckModel;
    /**
     * Order id from the "CheckCarID" extra. It is sent as checkOrderId when fetching, and handed
     * back in the result intent when type is 3.
     */
    String checkCarId;

    /**
     * Tapping this layout calls saveCheck(2), which marks the order as complete before posting it.
     */
    @BindView(R.id.ll_check_car_complete)
    LinearLayout ll_check_car_complete;

    /**
     * Created by the no-argument constructor during field setup on the activity's main thread, so
     * these cases run on the main thread and may show toasts and dialogs. This class itself only
     * sends 2001; the handler is also passed to each HttpVolley request.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Hands the current loading dialog and this activity to Utils.showBuilder.
                case 1001:
                    Utils.showBuilder(dialog, CheckCarActivity.this);
                    break;
                case 2001:
                    // An empty text shows the generic network error; any other text is shown as
                    // the toast. abortImageUpload relies on this by sending "".
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(CheckCarActivity.this);
                    } else {
                        ToastUtil.show(CheckCarActivity.this, msgStr);
                    }
                    break;
            }
        }
    };

    /**
     * Pictures waiting to be uploaded. saveCheck creates it afresh and getSaveData adds to it. The
     * save response then gives each entry its checkOrderItemId, which the upload URL needs.
     */
    List<CheckImageSubmit> checkImageSubmitList;
    /**
     * Order fetched by GetCheckOrder. initData reads its items; saveCheck replaces its items and
     * status before it is posted.
     */
    CheckOrder checkOrder;
    /**
     * Read from the "type" extra, 0 when absent. Values 3 and 4 hide the draft button; 5 also
     * hides the menu; only 3 makes saveSuccess set a result before finishing.
     */
    int type;
    int progress = 0;//检测进度,满值10000
    /**
     * Holds a menu list position (0 to 5), not a menu id. batchQualified switches on the menu id
     * found at this position.
     */
    int checkCarMeunCheck = 0;//当前选择的检测菜单
    /**
     * Position in checkImageSubmitList of the picture being compressed or uploaded. Callbacks
     * advance it, and it is reset to 0 when a run finishes or aborts, so the next save starts at
     * the first picture.
     */
    int submitIndex = 0;
    /**
     * Horizontal progress dialog whose maximum is the number of pictures. It is created anew in
     * saveImageData for each upload run.
     */
    ProgressDialog progressDialog;

    /**
     * Content type for each multipart file part, used even though the file comes from the
     * compressor.
     */
    private final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");

    /**
     * Main-thread handler for the picture upload chain. OkHttp and compressor callbacks post codes
     * here instead of touching views: 1 finishes, 2 moves the progress bar, 3 reports a bad
     * picture.
     */
    Handler saveDateHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent after the last picture is accepted. submitIndex has already been reset
                // before this toast and saveSuccess.
                case 1:
                    ToastUtil.show(CheckCarActivity.this, "保存成功!");
                    saveSuccess();
                    break;
                // Sets the bar to submitIndex after it has been advanced. With 3 pictures the
                // first success shows 1 of 3.
                case 2:
                    progressDialog.setProgress(submitIndex);
                    break;
                case 3:
                    // Uses submitIndex to name the category of the failing picture, so it has to
                    // run before submitIndex is reset to 0 two lines below.
                    ToastUtil.show(CheckCarActivity.this, checkImageSubmitList.get(submitIndex).getParentName() + "中图片出现问题,请重新拍照选择!");
                    progressDialog.dismiss();
                    submitIndex = 0;
                    break;
            }
        }
    };

    /**
     * Steps run in order: inflate the layout, color the status bar, bind views, read extras, then
     * start the fetch chain. initViews runs only after both requests succeed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_car);

        Utils.setStatusBarColor(this.getWindow(), CheckCarActivity.this);

        ButterKnife.bind(this);

        gson = new Gson();

        // carCode only labels the title. CheckCarID and type also control the fetch, what is shown
        // and what saveSuccess returns.
        String carCode = getIntent().getStringExtra("carCode");
        checkCarId = getIntent().getStringExtra("CheckCarID");
        type = getIntent().getIntExtra("type", 0);

        // The menu and content stay empty until GetCheckOrder and then GetCheckModelDetail have
        // both answered successfully.
        tv_title.setText(carCode);

//        获取查车单
        GetCheckOrder();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Called once, from the template request's success callback, after checkOrder and
     * carCheckModel are set. The order matters: the menu must exist before the item lists are
     * sorted by menu id, and the lists must exist before initData writes saved results into them.
     */
    private void initViews() {
        // Built before the adapter so the adapter draws the six entries from getMenuData.
        checkCarMenuList = new ArrayList<>();

        getMenuData();

        checkCarMenuListViewAdapter = new CheckCarMenuListViewAdapter(checkCarMenuList, CheckCarActivity.this);

        lv_check_car_menu.setAdapter(checkCarMenuListViewAdapter);

        // Receives the tapped list position. It moves the selection, records the position for
        // batchQualified and swaps in the fragment for that entry's category.
        checkCarMenuListViewAdapter.setOnClickListener(new CheckCarMenuListViewAdapter.OnClickListener() {
            @Override
            public void setOnClickListener(int position) {
                // Tapping the entry that is already selected does nothing, so its fragment is not
                // rebuilt.
                if (!checkCarMenuList.get(position).isSelect()) {

                    // Only this handler updates the position used by batch qualification;
                    // switchChoose leaves it unchanged.
                    checkCarMeunCheck = position;

//                    选中项效果改变
                    for (int i = 0; i < checkCarMenuList.size(); i++) {
                        checkCarMenuList.get(i).setSelect(false);
                    }
                    checkCarMenuList.get(position).setSelect(true);


                    // Redraws the menu so the new selection shows before the content is swapped.
                    checkCarMenuListViewAdapter.notifyDataSetChanged();

//                    填充内容区域
                    Bundle bundle = new Bundle();

                    // Keyed on menu id minus one, not on position. Ids 1 to 5 give cases 0 to 4,
                    // and id 8, at position 5, gives case 7. Cases 5 and 6 match no menu entry.
                    switch (checkCarMenuList.get(position).getId() - 1) {
                        case 0://灯光类
                            // fragmentManager is assigned later in initViews, but this code only
                            // runs on a tap, after initViews has finished.
                            transaction = fragmentManager.beginTransaction();
                            lightFragment = new LightFragment();
                            bundle.putSerializable("modelItemsList", (Serializable) lightFragmentModelItemsList);
                            // Each fragment gets the current progress value with its item list;
                            // the first fragment added by initViews gets only the list.
                            bundle.putSerializable("progress", progress);
                            lightFragment.setArguments(bundle);
                            transaction.replace(R.id.fl_check_car_conent, lightFragment);
                            transaction.commit();
                            break;
                        case 1://玻璃类
                            transaction = fragmentManager.beginTransaction();
                            glassFragment = new GlassFragment();
                            bundle.putSerializable("modelItemsList", (Serializable) glassFragmentModelItemsList);
                            bundle.putSerializable("progress", progress);
                            glassFragment.setArguments(bundle);
                            transaction.replace(R.id.fl_check_car_conent, glassFragment);
                            transaction.commit();
                            break;
                        case 2://发动机
                            transaction = fragmentManager.beginTransaction();
                            engineFragment = new EngineFragment();
                            bundle.putSerializable("modelItemsList", (Serializable) engineFragmentModelItemsList);
                            bundle.putSerializable("progress", progress);
                            engineFragment.setArguments(bundle);
                            transaction.replace(R.id.fl_check_car_conent, engineFragment);
                            transaction.commit();
                            break;
                        case 3://制动系统
                            transaction = fragmentManager.beginTransaction();
                            brakeFragment = new BrakeFragment();
                            bundle.putSerializable("modelItemsList", (Serializable) brakeModelItemsList);
                            bundle.putSerializable("progress", progress);
                            brakeFragment.setArguments(bundle);
                            transaction.replace(R.id.fl_check_car_conent, brakeFragment);
                            transaction.commit();
                            break;
                        case 4://转向系
                            transaction = fragmentManager.beginTransaction();
                            steeringSystemFragment = new SteeringSystemFragment();
                            // Menu id 5 opens SteeringSystemFragment with
                            // drivingSystemModelItemsList, the same list the fill loop below gives
                            // parentId "5".
                            bundle.putSerializable("modelItemsList", (Serializable) drivingSystemModelItemsList);
                            bundle.putSerializable("progress", progress);
                            steeringSystemFragment.setArguments(bundle);
                            transaction.replace(R.id.fl_check_car_conent, steeringSystemFragment);
                            transaction.commit();
                            break;
                        case 5://传动系
                            transaction = fragmentManager.beginTransaction();
                            drivingSystemFragment = new DrivingSystemFragment();
                            bundle.putSerializable("modelItemsList", (Serializable) exhaustSystemModelItemsList);
                            bundle.putSerializable("progress", progress);
                            drivingSystemFragment.setArguments(bundle);
                            transaction.replace(R.id.fl_check_car_conent, drivingSystemFragment);
                            transaction.commit();
                            break;
                        case 6://排气系统
                            transaction = fragmentManager.beginTransaction();
                            exhaustSystemFragment = new ExhaustSystemFragment();
                            bundle.putSerializable("modelItemsList", (Serializable) finalInspectionModelItemsList);
                            bundle.putSerializable("progress", progress);
                            exhaustSystemFragment.setArguments(bundle);
                            transaction.replace(R.id.fl_check_car_conent, exhaustSystemFragment);
                            transaction.commit();
                            break;
                        case 7://收尾验车
                            transaction = fragmentManager.beginTransaction();
                            finalInspectionFragment = new FinalInspectionFragment();
                            // Menu id 8 opens FinalInspectionFragment with
                            // steeringSystemnModelItemsList, the list that holds parentId "8"
                            // items.
                            bundle.putSerializable("modelItemsList", (Serializable) steeringSystemnModelItemsList);
                            bundle.putSerializable("progress", progress);
                            finalInspectionFragment.setArguments(bundle);
                            transaction.replace(R.id.fl_check_car_conent, finalInspectionFragment);
                            transaction.commit();
                            break;
                    }
                }
            }
        });

        // The lists are created here, after the listener is attached, which works because the
        // listener cannot fire before initViews returns.
        lightFragmentModelItemsList = new ArrayList<>();
        glassFragmentModelItemsList = new ArrayList<>();
        engineFragmentModelItemsList = new ArrayList<>();
        brakeModelItemsList = new ArrayList<>();
        drivingSystemModelItemsList = new ArrayList<>();
        exhaustSystemModelItemsList = new ArrayList<>();
        finalInspectionModelItemsList = new ArrayList<>();
        steeringSystemnModelItemsList = new ArrayList<>();

        // Compares every template item with every menu entry and puts each match into the list for
        // that menu id. With the six menu ids, only the lists for ids 1 to 5 and 8 receive items.
        for (int i = 0; i < checkCarMenuList.size(); i++) {
            for (int j = 0; j < carCheckModel.getModelItems().size(); j++) {
                // parentId is a string, so the numeric id is turned into text before comparing: id
                // 3 matches "3".
                if (carCheckModel.getModelItems().get(j).getParentId().equals(checkCarMenuList.get(i).getId() + "")) {
                    switch (checkCarMenuList.get(i).getId() - 1) {
                        case 0://灯光类
                            lightFragmentModelItemsList.add(carCheckModel.getModelItems().get(j));
                            break;
                        case 1://玻璃类
                            glassFragmentModelItemsList.add(carCheckModel.getModelItems().get(j));
                            break;
                        case 2://发动机
                            engineFragmentModelItemsList.add(carCheckModel.getModelItems().get(j));
                            break;
                        case 3://制动系统
                            brakeModelItemsList.add(carCheckModel.getModelItems().get(j));
                            break;
                        case 4://转向系
                            drivingSystemModelItemsList.add(carCheckModel.getModelItems().get(j));
                            break;
                        case 5://传动系
                            exhaustSystemModelItemsList.add(carCheckModel.getModelItems().get(j));
                            break;
                        case 6://排气系统
                            finalInspectionModelItemsList.add(carCheckModel.getModelItems().get(j));
                            break;
                        case 7://收尾验车
                            steeringSystemnModelItemsList.add(carCheckModel.getModelItems().get(j));
                            break;
                    }
                }
            }
        }

        // Must follow the sort above, because initData copies saved values onto the sorted items
        // and adds to menu error counts.
        initData();

        // Redraws the menu so error counts added by initData appear.
        checkCarMenuListViewAdapter.notifyDataSetChanged();

//        填充内容区域
        Bundle bundle = new Bundle();
        // The first content is always the first category's list. No "progress" key is put here,
        // unlike the menu switches.
        bundle.putSerializable("modelItemsList", (Serializable) lightFragmentModelItemsList);

        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        lightFragment = new LightFragment();
        lightFragment.setArguments(bundle);
        // Uses add because the container is still empty; later switches use replace.
        transaction.add(R.id.fl_check_car_conent, lightFragment);
        transaction.commit();

        // Controls are hidden only after content is added, so every type still shows the first
        // category.
        if (type == 3 || type == 4) {
            tv_check_car_save_draft.setVisibility(View.GONE);
        } else if (type == 5) {
            tv_check_car_save_draft.setVisibility(View.GONE);
            ll_check_car_menu.setVisibility(View.GONE);
        }
    }

    /**
     * Sends each saved order item to initItemData with the list for its parentId. Items whose
     * parentId is not "1" to "8" are skipped, and lists that are still empty give no match.
     */
    private void initData() {
        for (int i = 0; i < checkOrder.getItems().size(); i++) {
            CheckOrderItem checkOrderItem = checkOrder.getItems().get(i);
            // Uses string case labels because parentId is a string in CheckOrderItem.
            switch (checkOrderItem.getParentId()) {
                case "1":
                    initItemData(checkOrderItem, lightFragmentModelItemsList);
                    break;
                case "2":
                    initItemData(checkOrderItem, glassFragmentModelItemsList);
                    break;
                case "3":
                    initItemData(checkOrderItem, engineFragmentModelItemsList);
                    break;
                case "4":
                    initItemData(checkOrderItem, brakeModelItemsList);
                    break;
                case "5":
                    initItemData(checkOrderItem, drivingSystemModelItemsList);
                    break;
                case "6":
                    initItemData(checkOrderItem, exhaustSystemModelItemsList);
                    break;
                case "7":
                    initItemData(checkOrderItem, finalInspectionModelItemsList);
                    break;
                case "8":
                    initItemData(checkOrderItem, steeringSystemnModelItemsList);
                    break;
            }
        }
    }

    //    为查车单填充数据
    private void initItemData(CheckOrderItem checkOrderItem, List<ModelItems> modelItemsList) {
        // Finds the template item with the same carCheckItemId and copies the saved values onto
        // it. Pictures and element results go to the same objects the fragments receive; each
        // failing item adds one to its menu entry's error count.
        for (int j = 0; j < modelItemsList.size(); j++) {
            ModelItems modelItems = modelItemsList.get(j);
            // Matching is by carCheckItemId only; the first match wins because of the break at the
            // end of this block.
            if (checkOrderItem.getCarCheckItemId().equals(modelItems.getCarCheckItemId())) {
//                保存图片
                if (checkOrderItem.getPicList() != null && checkOrderItem.getPicList().size() > 0) {
                    modelItems.setPicList(checkOrderItem.getPicList());
                    modelItems.setResultsImage(true);
                }

                // Text fields are copied even when empty or null, which overwrites any template
                // values.
                modelItems.setRemark(checkOrderItem.getRemark());
                modelItems.setNextMileage(checkOrderItem.getNextMileage());
                modelItems.setNextMaintainTime(checkOrderItem.getNextMaintainTime());
                modelItems.setCheckAdvice(checkOrderItem.getCheckAdvice());
                modelItems.setErrorDescription(checkOrderItem.getErrorDescription());
                modelItems.setChecked(checkOrderItem.isChecked());
                // status starts equal to checked. It is then forced true when pictures exist or an
                // element failed, so status can be true for an item that is not checked.
                modelItems.setStatus(checkOrderItem.isChecked());
                if (checkOrderItem.getPicList() != null && checkOrderItem.getPicList().size() > 0) {
                    modelItems.setResultsImage(true);
                    modelItems.setStatus(true);
                    modelItems.setPicList(checkOrderItem.getPicList());
                }

                // Set when any element result is "3". It is counted once per item, so an item with
                // two failing elements still adds one to the menu count.
                boolean isError = false;
                for (int k = 0; k < checkOrderItem.getElements().size(); k++) {
                    CheckOrderItemElement checkOrderItemElement = checkOrderItem.getElements().get(k);
                    for (int n = 0; n < modelItems.getElements().size(); n++) {
                        // Saved elements with an empty element id are skipped and leave the
                        // template element unchanged.
                        if (!TextUtils.isEmpty(checkOrderItemElement.getCarCheckElementId())) {
                            if (checkOrderItemElement.getCarCheckElementId().equals(modelItems.getElements().get(n).getCarCheckElementId())) {
                                // The saved result is a string and the template element stores an
                                // int, so Utils.getInt turns it into a number before it is stored.
                                modelItems.getElements().get(n).setCheckResultValue(Utils.getInt(checkOrderItemElement.getResult()) );
                                // A result of "3" marks the whole item "不合格" and sets status,
                                // whatever its other elements say.
                                if (checkOrderItemElement.getResult().equals("3")) {
                                    modelItems.setResults("不合格");
                                    modelItems.setStatus(true);
                                    isError = true;
                                }
                                modelItems.getElements().get(n).setCheckNumberValue(checkOrderItemElement.getCheckNumber());
                                modelItems.getElements().get(n).setCheckMethodValue(checkOrderItemElement.getMethod());
                                modelItems.getElements().get(n).setCheckMethodName(checkOrderItemElement.getMethod());
                                // Stops at the first template element with this id, so duplicate
                                // ids in the template receive only one saved value.
                                break;
                            }
                        }

                    }
                }
                // Compares menu ids with the parsed parentId: parentId "8" adds to the last entry,
                // while "6" or "7" find no entry.
                if (isError) {
//                    更新查车单异常数
                    for (int m = 0; m < checkCarMenuList.size(); m++) {
                        if (checkCarMenuList.get(m).getId() == Utils.getInt(checkOrderItem.getParentId())) {
                            checkCarMenuList.get(m).setErrorNumber(checkCarMenuList.get(m).getErrorNumber() + 1);
                        }
                    }
                }

                // Leaves the outer loop, so one saved item updates at most one template item.
                break;
            }
        }
    }

    /**
     * Dispatches the four bound controls: back finishes without saving, draft saves with status
     * "2", complete saves with status "1", and batch qualify asks for confirmation first.
     */
    @OnClick({R.id.iv_left, R.id.tv_check_car_save_draft, R.id.ll_check_car_inspection_qualified, R.id.ll_check_car_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_check_car_save_draft://保存草稿
                saveCheck(1);
                break;
            case R.id.ll_check_car_inspection_qualified://批量检测合格
                // This local dialog hides the loading-dialog field inside this case; both buttons
                // below cancel the local one.
                final CustomDialog dialog = new CustomDialog(CheckCarActivity.this, R.style.mystyle, R.layout.system_set_log_out, "提示", "确定将未检测的项目批量检测为合格吗?");
                dialog.show();
                // The buttons are looked up only after show(), once the dialog's layout exists.
                Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
                confirm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The confirmation is closed before the batch update runs, so the rebuilt
                        // fragment is not covered by the dialog.
                        dialog.cancel();
                        // Switches on the menu id minus one, as the tap handler does. Position 5,
                        // the last entry (id 8), lands in case 7 and uses
                        // steeringSystemnModelItemsList. Cases 5 and 6 are not reached from the
                        // six-entry menu.
                        switch (checkCarMenuList.get(checkCarMeunCheck).getId() - 1) {
                            case 0://灯光类
                                batchQualified(lightFragmentModelItemsList);
                                break;
                            case 1://玻璃类
                                batchQualified(glassFragmentModelItemsList);
                                break;
                            case 2://发动机
                                batchQualified(engineFragmentModelItemsList);
                                break;
                            case 3://制动系统
                                batchQualified(brakeModelItemsList);
                                break;
                            case 4://转向系
                                batchQualified(drivingSystemModelItemsList);
                                break;
                            case 5://传动系
                                batchQualified(exhaustSystemModelItemsList);
                                break;
                            case 6://排气系统
                                batchQualified(finalInspectionModelItemsList);
                                break;
                            case 7://收尾验车
                                batchQualified(steeringSystemnModelItemsList);
                                break;
                        }
                    }
                });
                // Cancel closes the dialog and changes no items.
                Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });
                break;
            case R.id.ll_check_car_complete:
                saveCheck(2);
                break;
            default:
                break;
        }
    }

//    批量合格
    private void batchQualified(List<ModelItems> modelItemsList) {
        // Only unchecked items are changed; checked items, including failed ones, keep their
        // results. Changed items become checked and qualified with empty notes and no pictures,
        // and the current entry's fragment is then rebuilt.
        for (int i = 0; i < modelItemsList.size(); i++) {
            ModelItems modelItems = modelItemsList.get(i);
            // An item counts as done by isChecked only; status and results are not tested here.
            if (!modelItems.isChecked()) {
                for (int j = 0; j < modelItems.getElements().size(); j++) {
                    // Element results 1 and 2 are kept as entered. Any other value, such as 0 or
                    // 3, is set to 1 below, and that element's method and number are cleared.
                    if (modelItems.getElements().get(j).getCheckResultValue() == 1 || modelItems.getElements().get(j).getCheckResultValue() == 2) {//已有检测结果
                    } else {
                        modelItems.getElements().get(j).setCheckMethodValue("");
                        modelItems.getElements().get(j).setCheckNumberValue("");
                        modelItems.getElements().get(j).setCheckResultValue(1);
                    }
                }
                // status, checked and results are all set, so getSaveData sends the item as
                // checked.
                modelItems.setStatus(true);
                modelItems.setChecked(true);
                modelItems.setResults("合格");
                modelItems.setErrorDescription("");
                modelItems.setCheckAdvice("");
                modelItems.setNextMaintainTime("");
                modelItems.setNextMileage("");
                modelItems.setRemark("");
                // The picture list is cleared in place, so getSaveData queues no uploads and sends
                // no add or delete entries for these items.
                if (modelItems.getPicList() != null) {
                    modelItems.getPicList().clear();
                }
            }
        }
        // Rebuilds the content for the position last chosen by a menu tap so the fragment shows
        // the new results. Error counts are not changed here.
        switchChoose(checkCarMeunCheck);
        checkCarMenuListViewAdapter.notifyDataSetChanged();
    }

    //    保存草稿或完成检测
    private void saveCheck(int type) {
        // The upload queue is rebuilt on every save; getSaveData adds to it while building items,
        // so it must exist before the calls below.
        checkImageSubmitList = new ArrayList<>();
        List<CheckOrderItem> checkOrderItems = new ArrayList<>();

        // All eight lists are collected in a fixed order, including the ones no menu entry fills,
        // so the posted items follow category order.
        checkOrderItems.addAll(getSaveData(lightFragmentModelItemsList));
        checkOrderItems.addAll(getSaveData(glassFragmentModelItemsList));
        checkOrderItems.addAll(getSaveData(engineFragmentModelItemsList));
        checkOrderItems.addAll(getSaveData(brakeModelItemsList));
        checkOrderItems.addAll(getSaveData(drivingSystemModelItemsList));
        checkOrderItems.addAll(getSaveData(exhaustSystemModelItemsList));
        checkOrderItems.addAll(getSaveData(finalInspectionModelItemsList));
        checkOrderItems.addAll(getSaveData(steeringSystemnModelItemsList));

        // Replaces the order's item list entirely with the rebuilt items; saved items without a
        // matching template item are left out.
        checkOrder.setItems(checkOrderItems);

        // This parameter hides the type field. 1 saves a draft with status "2", and any other
        // value completes the order with status "1".
        if (type == 1) {//保存草稿
            checkOrder.setStatus("2");
        } else {//完成检测
            checkOrder.setStatus("1");
        }

        // saveData posts checkOrder; pictures are uploaded only after the server answers.
        saveData();
    }

    //保存查车单
    private void saveData() {
        // Logs the full order JSON before sending.
        MLog.i("保存查车任务：" + gson.toJson(checkOrder));
        JSONObject jsonObject = null;
        try {
            // Goes through a Gson string because the HttpVolley call takes an org.json JSONObject.
            jsonObject = new JSONObject(gson.toJson(checkOrder));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Volley delivers these callbacks on the main thread, which is why they dismiss the dialog
        // and show toasts directly.
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CheckCarActivity.this);
                dialog.dismiss();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                // Dismissed first, so the loading dialog closes whether the save succeeded or
                // failed.
                dialog.dismiss();
                MLog.i("保存查车任务:" + jsonObject.toString());
                try {
                    // The server wraps replies in Success, Result and Message; Result holds the
                    // saved order items' ids.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String Result = jsonObject.getString("Result");
                        // Each returned entry pairs a carCheckItemId with the checkOrderItemId the
                        // server gave that item.
                        List<CheckOrderItemImageUtil> checkOrderItemImageUtils = gson.fromJson(Result, new TypeToken<List<CheckOrderItemImageUtil>>() {
                        }.getType());
                        // Every queued picture of the same item receives the id, so an item with
                        // three new pictures yields three uploads with the same checkItemId.
                        for (int i = 0; i < checkOrderItemImageUtils.size(); i++) {
                            for (int j = 0; j < checkImageSubmitList.size(); j++) {
                                if (checkOrderItemImageUtils.get(i).getCarCheckItemId().equals(checkImageSubmitList.get(j).getCarCheckItemId())) {
                                    checkImageSubmitList.get(j).setCheckOrderItemId(checkOrderItemImageUtils.get(i).getCheckOrderItemId());
                                }
                            }
                        }

                        // With no new pictures the save finishes at once; otherwise the upload
                        // chain reports completion through saveDateHandler code 1.
                        if (checkImageSubmitList.size() > 0) {
                            saveImageData();
                        } else {
                            ToastUtil.show(CheckCarActivity.this, "保存成功!");
                            saveSuccess();
                        }
                    } else {
                        // Server failure text goes through handler code 2001; an empty text shows
                        // the generic network error.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // When no network is reported, no dialog is shown and no request is sent.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            dialog.show();
            // The activity's handler goes with the request, so the helper can post messages to it.
            HttpVolley.sendNetworkConnectionJson(Urls.SaveCheckOrder, jsonObject, lj, handler);
        }
    }

    //    保存图片
    private void saveImageData() {
        // Not cancelable, so the user stays on the screen while the chain runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("提交图片中,请稍后...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The maximum is the number of pictures; code 2 moves the bar by one after each accepted
        // upload.
        progressDialog.setMax(checkImageSubmitList.size());
        progressDialog.show();

        // Starts the chain at submitIndex, which is 0 here because every run ends by resetting it.
        compress(checkImageSubmitList.get(submitIndex).getImageUrl());
    }

    /**
     * Uploads one compressed picture for the entry at submitIndex. On success it starts the next
     * compression or, after the last picture, finishes; on failure it stops the run.
     */
    private void saveImage(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The server reads the picture from the form field named "file"; the compressor's file
        // name is sent as the part's file name.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_JPG, file));
        RequestBody requestBody = builder.build();
        // The target item travels in the query string as the checkOrderItemId filled in from the
        // save response. The header carries the stored authorization value.
        Request request = new Request.Builder()
                .url(Urls.AddImgForCheckItem + "?checkItemId=" + checkImageSubmitList.get(submitIndex).getCheckOrderItemId())
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .post(requestBody)
                .build();
        // enqueue runs asynchronously and OkHttp calls back on a background thread, so the
        // callbacks post to handlers for UI work.
        MyApplication.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                MLog.i("图片提交失败");
                // On a network failure the upload run stops and the network error is shown.
                abortImageUpload();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply closes the body and stops the run, so pictures after this one
                // are not sent.
                if (!response.isSuccessful()) {
                    MLog.i("第" + submitIndex + "张图片提交失败," + response.code());
                    response.body().close();
                    abortImageUpload();
                    return;
                }
                // Reading the body as a string also consumes and closes it.
                MLog.i("第" + submitIndex + "张图片提交成功," + response.body().string());

                // Advances only after the server has accepted the picture.
                submitIndex++;
                // For example, with 3 pictures: after the first success submitIndex becomes 1,
                // code 2 moves the bar to 1, and picture 1 is compressed next.
                if (submitIndex < checkImageSubmitList.size()) {
                    saveDateHandler.sendEmptyMessage(2);
                    compress(checkImageSubmitList.get(submitIndex).getImageUrl());
                } else {
                    // After the last picture submitIndex equals the list size. It is reset before
                    // code 1 so the next save starts from 0.
                    progressDialog.dismiss();
                    submitIndex = 0;
                    saveDateHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * Used by both failure paths of saveImage. Resetting submitIndex lets a later save start from
     * the first picture again.
     */
    private void abortImageUpload() {
        progressDialog.dismiss();
        submitIndex = 0;
        Message msg = new Message();
        // An empty text makes handler code 2001 show the generic network error toast.
        msg.obj = "";
        msg.what = 2001;
        handler.sendMessage(msg);
    }

    //    上传前压缩图片
    private void compress(String path) {
        // A null path makes the File constructor throw; the catch reports code 3 and file stays
        // null.
        File file = null;
        try {
            file = new File(path);
        } catch (Exception e) {
            saveDateHandler.sendEmptyMessage(3);
            e.printStackTrace();
        }
        // A missing file also reports code 3, which names the picture's category, dismisses the
        // progress dialog and resets submitIndex.
        if (file == null || !file.exists()) {
            saveDateHandler.sendEmptyMessage(3);
        } else {
            // Luban compresses in the background and answers through the listener; success passes
            // the compressed file to saveImage, keeping one picture in flight at a time.
            Luban.get(this)
                    .load(file)
                    .putGear(Luban.THIRD_GEAR)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The compressed file is uploaded, not the original at path.
                            saveImage(file);
                        }

                        // A compression error aborts the upload run, as a missing file does.
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            saveDateHandler.sendEmptyMessage(3);
                        }
                    }).launch();
        }

    }

    /**
     * Runs after a save finishes, with or without pictures. It closes the screen, and for type 3
     * first sets result code 39 with the order id.
     */
    private void saveSuccess() {
        if (type == 3) {
            Intent intent = new Intent(this, CustomerCarReceptionActivity.class);
            intent.putExtra("CheckCarID", checkCarId);
            // The intent names CustomerCarReceptionActivity, but as a result intent it only
            // carries the CheckCarID extra back to the caller.
            setResult(39, intent);
            finish();
        } else {
            finish();
        }
    }

    //    获取保存数据
    private List<CheckOrderItem> getSaveData(List<ModelItems> modelItemses) {
        // Builds one order item per template item with notes, checked flag and element results. It
        // sorts pictures by typeCode and, as a side effect, adds type-1 pictures to
        // checkImageSubmitList. An empty list gives an empty result.
        List<CheckOrderItem> checkOrderItems = new ArrayList<>();
        for (int i = 0; i < modelItemses.size(); i++) {
            ModelItems modelItems = modelItemses.get(i);
            CheckOrderItem checkOrderItem = new CheckOrderItem();
            // Every item is tied to the fetched order's id, so checkOrder must already be loaded.
            checkOrderItem.setCheckOrderId(checkOrder.getCheckOrderId());
            checkOrderItem.setCarCheckItemId(modelItems.getCarCheckItemId());
            checkOrderItem.setCheckAdvice(modelItems.getCheckAdvice());
            checkOrderItem.setErrorDescription(modelItems.getErrorDescription());
            checkOrderItem.setNextMaintainTime(modelItems.getNextMaintainTime());
            checkOrderItem.setNextMileage(modelItems.getNextMileage());
            checkOrderItem.setChecked(modelItems.isChecked());
            checkOrderItem.setRemark(modelItems.getRemark());
            checkOrderItem.setParentId(modelItems.getParentId());
            checkOrderItem.setCheckItem(modelItems.getItemName());

            // typeCode 1 is queued for upload after the save, 2 goes into deletepicList, and any
            // other code goes into addpicList. These lists are created only when needed, so items
            // without such pictures send null.
            if (modelItems.getPicList() != null) {
                for (int j = 0; j < modelItems.getPicList().size(); j++) {
                    // The category name chosen below is only used in the code-3 toast when a
                    // picture cannot be read.
                    if (modelItems.getPicList().get(j).getTypeCode() == 1) {
                        CheckImageSubmit checkImageSubmit = new CheckImageSubmit();
                        checkImageSubmit.setParentId(modelItems.getParentId());
                        switch (modelItems.getParentId()) {
                            case "1":
                                checkImageSubmit.setParentName(checkCarMenuList.get(0).getMenuName());
                                break;
                            case "2":
                                checkImageSubmit.setParentName(checkCarMenuList.get(1).getMenuName());
                                break;
                            case "3":
                                checkImageSubmit.setParentName(checkCarMenuList.get(2).getMenuName());
                                break;
                            case "4":
                                checkImageSubmit.setParentName(checkCarMenuList.get(3).getMenuName());
                                break;
                            case "5":
                                checkImageSubmit.setParentName(checkCarMenuList.get(4).getMenuName());
                                break;
                            case "6":
                                checkImageSubmit.setParentName(checkCarMenuList.get(5).getMenuName());
                                break;
                            case "7":
                                checkImageSubmit.setParentName(checkCarMenuList.get(6).getMenuName());
                                break;
                            case "8":
                                // 收尾验车在菜单中位于第6项
                                checkImageSubmit.setParentName(checkCarMenuList.get(5).getMenuName());
                                break;
                        }
                        checkImageSubmit.setCarCheckItemId(modelItems.getCarCheckItemId());
                        checkImageSubmit.setCarCheckItemName(modelItems.getItemName());
                        checkImageSubmit.setImageUrl(modelItems.getPicList().get(j).getImageUrl());
                        checkImageSubmitList.add(checkImageSubmit);
                    } else if (modelItems.getPicList().get(j).getTypeCode() == 2) {
                        if (checkOrderItem.getDeletepicList() == null) {
                            checkOrderItem.setDeletepicList(new ArrayList<ImageOfObj>());
                        }
                        checkOrderItem.getDeletepicList().add(modelItems.getPicList().get(j));
                    } else {
                        if (checkOrderItem.getAddpicList() == null) {
                            checkOrderItem.setAddpicList(new ArrayList<ImageOfObj>());
                        }
                        checkOrderItem.getAddpicList().add(modelItems.getPicList().get(j));
                    }
                }
            }
            // Every element is sent, including ones the user never set, with its current method,
            // number and result.
            List<CheckOrderItemElement> carCheckModelItemList = new ArrayList<>();
            for (int j = 0; j < modelItems.getElements().size(); j++) {
                CarCheckModelItem carCheckModelItem = modelItems.getElements().get(j);
                CheckOrderItemElement checkOrderItemElement = new CheckOrderItemElement();
                checkOrderItemElement.setCarCheckElementId(carCheckModelItem.getCarCheckElementId());
                // The element's checkOrderItemId is filled from the template element's
                // carCheckItemId.
                checkOrderItemElement.setCheckOrderItemId(carCheckModelItem.getCarCheckItemId());
                checkOrderItemElement.setId(carCheckModelItem.getId());
                checkOrderItemElement.setCheckNumber(carCheckModelItem.getCheckNumberValue());
                checkOrderItemElement.setName(carCheckModelItem.getElementName());
                // The int result is sent as text, for example 1 becomes "1", matching how
                // initItemData reads results.
                checkOrderItemElement.setResult(carCheckModelItem.getCheckResultValue() + "");
                checkOrderItemElement.setStandard(carCheckModelItem.getStandard());
                carCheckModelItemList.add(checkOrderItemElement);
            }
            checkOrderItem.setElements(carCheckModelItemList);
            checkOrderItems.add(checkOrderItem);
        }
        return checkOrderItems;
    }

    //构造数据
    private void getMenuData() {

        // The numeric ids must match the template's parentId strings, since the sort, initData and
        // the switches all key on them. Only the first entry starts selected.
        CheckCarMenu light = new CheckCarMenu(1, getString(R.string.check_car_light), 0, R.mipmap.check_car_light, true);
        CheckCarMenu glass = new CheckCarMenu(2, getString(R.string.check_car_glass), 0, R.mipmap.check_car_glass, false);
        CheckCarMenu engine = new CheckCarMenu(3, getString(R.string.check_car_engine), 0, R.mipmap.check_car_engine, false);
        CheckCarMenu brake = new CheckCarMenu(4, getString(R.string.check_car_brake), 0, R.mipmap.check_car_brake, false);
        CheckCarMenu steeringSystem = new CheckCarMenu(5, getString(R.string.check_car_steering_system), 0, R.mipmap.check_car_steering_system, false);
        // The last entry has id 8, not 6, so position and id differ for it.
        CheckCarMenu finalInspection = new CheckCarMenu(8, getString(R.string.check_car_final_inspection), 0, R.mipmap.check_car_final_inspection, false);

        checkCarMenuList.add(light);
        checkCarMenuList.add(glass);
        checkCarMenuList.add(engine);
        checkCarMenuList.add(brake);
        checkCarMenuList.add(steeringSystem);
        checkCarMenuList.add(finalInspection);
    }

    //切换选项
    public void switchChoose(int position) {
        // A position past the last entry shows a toast and changes nothing. The id at that
        // position, not the position, picks the fragment.
        if (position < checkCarMenuList.size()) {
            for (int i = 0; i < checkCarMenuList.size(); i++) {
                checkCarMenuList.get(i).setSelect(false);
            }
            //显示下一个选择
            checkCarMenuList.get(position).setSelect(true);

            checkCarMenuListViewAdapter.notifyDataSetChanged();

//                    切换childFragment

            Bundle bundle = new Bundle();

            // Keys on the menu id, as the tap handler and the fill loop do. The last entry
            // (position 5, id 8) gives case 8, its FinalInspectionFragment and bucket.
            switch (checkCarMenuList.get(position).getId()) {
                case 1://灯光类
                    transaction = fragmentManager.beginTransaction();
                    lightFragment = new LightFragment();
                    // Refills an empty list from the template before showing it. A category with
                    // no template items stays empty and is scanned again on each switch.
                    if (lightFragmentModelItemsList.size() == 0) {
                        List<ModelItems> modelItemsList = new ArrayList<>();
                        for (int i = 0; i < carCheckModel.getModelItems().size(); i++) {
                            if (carCheckModel.getModelItems().get(i).getParentId().equals(checkCarMenuList.get(position).getId() + "")) {
                                modelItemsList.add(carCheckModel.getModelItems().get(i));
                            }
                        }
                        lightFragmentModelItemsList.addAll(modelItemsList);
                    }
                    bundle.putSerializable("modelItemsList", (Serializable) lightFragmentModelItemsList);
                    bundle.putSerializable("progress", progress);
                    lightFragment.setArguments(bundle);
                    transaction.replace(R.id.fl_check_car_conent, lightFragment);
                    transaction.commit();
                    break;
                case 2://玻璃类
                    transaction = fragmentManager.beginTransaction();
                    glassFragment = new GlassFragment();
                    if (glassFragmentModelItemsList.size() == 0) {
                        List<ModelItems> modelItemsList = new ArrayList<>();
                        for (int i = 0; i < carCheckModel.getModelItems().size(); i++) {
                            if (carCheckModel.getModelItems().get(i).getParentId().equals(checkCarMenuList.get(position).getId() + "")) {
                                modelItemsList.add(carCheckModel.getModelItems().get(i));
                            }
                        }
                        glassFragmentModelItemsList.addAll(modelItemsList);
                    }
                    bundle.putSerializable("modelItemsList", (Serializable) glassFragmentModelItemsList);
                    bundle.putSerializable("progress", progress);
                    glassFragment.setArguments(bundle);
                    transaction.replace(R.id.fl_check_car_conent, glassFragment);
                    transaction.commit();
                    break;
                case 3://发动机
                    transaction = fragmentManager.beginTransaction();
                    engineFragment = new EngineFragment();
                    if (engineFragmentModelItemsList.size() == 0) {
                        List<ModelItems> modelItemsList = new ArrayList<>();
                        for (int i = 0; i < carCheckModel.getModelItems().size(); i++) {
                            if (carCheckModel.getModelItems().get(i).getParentId().equals(checkCarMenuList.get(position).getId() + "")) {
                                modelItemsList.add(carCheckModel.getModelItems().get(i));
                            }
                        }
                        engineFragmentModelItemsList.addAll(modelItemsList);
                    }
                    bundle.putSerializable("modelItemsList", (Serializable) engineFragmentModelItemsList);
                    bundle.putSerializable("progress", progress);
                    engineFragment.setArguments(bundle);
                    transaction.replace(R.id.fl_check_car_conent, engineFragment);
                    transaction.commit();
                    break;
                case 4://制动系统
                    transaction = fragmentManager.beginTransaction();
                    brakeFragment = new BrakeFragment();
                    if (brakeModelItemsList.size() == 0) {
                        List<ModelItems> modelItemsList = new ArrayList<>();
                        for (int i = 0; i < carCheckModel.getModelItems().size(); i++) {
                            if (carCheckModel.getModelItems().get(i).getParentId().equals(checkCarMenuList.get(position).getId() + "")) {
                                modelItemsList.add(carCheckModel.getModelItems().get(i));
                            }
                        }
                        brakeModelItemsList.addAll(modelItemsList);
                    }
                    bundle.putSerializable("modelItemsList", (Serializable) brakeModelItemsList);
                    bundle.putSerializable("progress", progress);
                    brakeFragment.setArguments(bundle);
                    transaction.replace(R.id.fl_check_car_conent, brakeFragment);
                    transaction.commit();
                    break;
                case 5://转向系
                    transaction = fragmentManager.beginTransaction();
                    steeringSystemFragment = new SteeringSystemFragment();
                    if (drivingSystemModelItemsList.size() == 0) {
                        List<ModelItems> modelItemsList = new ArrayList<>();
                        for (int i = 0; i < carCheckModel.getModelItems().size(); i++) {
                            if (carCheckModel.getModelItems().get(i).getParentId().equals(checkCarMenuList.get(position).getId() + "")) {
                                modelItemsList.add(carCheckModel.getModelItems().get(i));
                            }
                        }
                        drivingSystemModelItemsList.addAll(modelItemsList);
                    }
                    bundle.putSerializable("modelItemsList", (Serializable) drivingSystemModelItemsList);
                    bundle.putSerializable("progress", progress);
                    steeringSystemFragment.setArguments(bundle);
                    transaction.replace(R.id.fl_check_car_conent, steeringSystemFragment);
                    transaction.commit();
                    break;
                case 6://传动系
                    transaction = fragmentManager.beginTransaction();
                    drivingSystemFragment = new DrivingSystemFragment();
                    if (exhaustSystemModelItemsList.size() == 0) {
                        List<ModelItems> modelItemsList = new ArrayList<>();
                        for (int i = 0; i < carCheckModel.getModelItems().size(); i++) {
                            if (carCheckModel.getModelItems().get(i).getParentId().equals(checkCarMenuList.get(position).getId() + "")) {
                                modelItemsList.add(carCheckModel.getModelItems().get(i));
                            }
                        }
                        exhaustSystemModelItemsList.addAll(modelItemsList);
                    }
                    bundle.putSerializable("modelItemsList", (Serializable) exhaustSystemModelItemsList);
                    bundle.putSerializable("progress", progress);
                    drivingSystemFragment.setArguments(bundle);
                    transaction.replace(R.id.fl_check_car_conent, drivingSystemFragment);
                    transaction.commit();
                    break;
                case 7://排气系统
                    transaction = fragmentManager.beginTransaction();
                    exhaustSystemFragment = new ExhaustSystemFragment();
                    if (finalInspectionModelItemsList.size() == 0) {
                        List<ModelItems> modelItemsList = new ArrayList<>();
                        for (int i = 0; i < carCheckModel.getModelItems().size(); i++) {
                            if (carCheckModel.getModelItems().get(i).getParentId().equals(checkCarMenuList.get(position).getId() + "")) {
                                modelItemsList.add(carCheckModel.getModelItems().get(i));
                            }
                        }
                        finalInspectionModelItemsList.addAll(modelItemsList);
                    }
                    bundle.putSerializable("modelItemsList", (Serializable) finalInspectionModelItemsList);
                    bundle.putSerializable("progress", progress);
                    exhaustSystemFragment.setArguments(bundle);
                    transaction.replace(R.id.fl_check_car_conent, exhaustSystemFragment);
                    transaction.commit();
                    break;
                case 8://收尾验车
                    transaction = fragmentManager.beginTransaction();
                    finalInspectionFragment = new FinalInspectionFragment();
                    if (steeringSystemnModelItemsList.size() == 0) {
                        List<ModelItems> modelItemsList = new ArrayList<>();
                        for (int i = 0; i < carCheckModel.getModelItems().size(); i++) {
                            if (carCheckModel.getModelItems().get(i).getParentId().equals(checkCarMenuList.get(position).getId() + "")) {
                                modelItemsList.add(carCheckModel.getModelItems().get(i));
                            }
                        }
                        steeringSystemnModelItemsList.addAll(modelItemsList);
                    }
                    bundle.putSerializable("modelItemsList", (Serializable) steeringSystemnModelItemsList);
                    bundle.putSerializable("progress", progress);
                    finalInspectionFragment.setArguments(bundle);
                    transaction.replace(R.id.fl_check_car_conent, finalInspectionFragment);
                    transaction.commit();
                    break;
            }
        } else {
            // Reached when the requested position is at or past the end of the six-entry menu.
            ToastUtil.show(CheckCarActivity.this, "已经没有下一项啦~");
        }
    }

    //更新异常数
    public void updateAbnormalNumber(int position, int number) {
        // Despite its name, position is compared with menu ids, so passing 8 updates the last
        // entry. The count is replaced, not added to.
        for (int i = 0; i < checkCarMenuList.size(); i++) {
            if (checkCarMenuList.get(i).getId() == position) {
                checkCarMenuList.get(i).setErrorNumber(number);
            }
        }
        checkCarMenuListViewAdapter.notifyDataSetChanged();
    }

    //更新检测进度
    public void updateProgress() {
        // The maximum is the item count over all eight lists. It must be above zero, because an
        // integer division by zero throws ArithmeticException.
        int progressMax = lightFragmentModelItemsList.size() + glassFragmentModelItemsList.size() + engineFragmentModelItemsList.size() + brakeModelItemsList.size() + drivingSystemModelItemsList.size() + exhaustSystemModelItemsList.size() + finalInspectionModelItemsList.size() + steeringSystemnModelItemsList.size();
        // Integer division drops the remainder: 30 items give 333 per call, so 30 calls reach
        // 9990, not 10000. Each call adds one step and nothing caps the total.
        int oneProgress = 10000 / progressMax;
        progress = progress + oneProgress;
    }

    /**
     * Returns the running total kept by updateProgress; the fragment switches also pass it in
     * their arguments.
     */
    public int getProgress() {
        return progress;
    }


    //获取查车模板详情
    private void GetCheckModelDetail() {
        // Second step of the fetch chain, started only from GetCheckOrder's success. It reuses the
        // loading dialog that request opened.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查车模板详细:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String Result = jsonObject.getString("Result");
                        // carCheckModel must be set before initViews, which sorts its items into
                        // the lists.
                        carCheckModel = gson.fromJson(Result, CarCheckModel.class);

                        // Builds the UI only when the template parsed; after a failure the screen
                        // keeps its empty layout.
                        initViews();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(CheckCarActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // The template id comes from the fetched order, so this request cannot be sent before
            // checkOrder is set.
            String path = Urls.GetCheckModelDetail + "?modelId=" + checkOrder.getCarCheckModelId();
            MLog.i("查车模板详细：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    //获取查车单
    private void GetCheckOrder() {
        // First step of the fetch chain. On success it starts the template request without
        // dismissing the loading dialog, which GetCheckModelDetail closes later.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查车报告:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // checkOrder must be set before the template request, which reads its
                        // model id.
                        checkOrder = gson.fromJson(result, CheckOrder.class);

                        GetCheckModelDetail();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                        // Each failure path here dismisses the dialog, because the template
                        // request that would close it is never started.
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CheckCarActivity.this);
                dialog.dismiss();
            }
        };
        // The loading dialog is created only when a request is sent; with no network nothing is
        // shown and the screen stays empty.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            // checkCarId comes straight from the intent extra, so a missing extra is sent as the
            // text "null".
            String path = Urls.GetCheckOrder + "?checkOrderId=" + checkCarId;
            MLog.i("查车报告：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
