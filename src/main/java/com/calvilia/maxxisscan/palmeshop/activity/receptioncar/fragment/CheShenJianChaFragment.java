/*
 * Shows the body-inspection page of a car check: six radio groups each record one status for a
 * body area, and a photo grid collects up to nine pictures. The arguments supply the inspection
 * entries, the car id and the stored image list. onCreateView wires up the groups and the grid,
 * then replays the stored entries into the groups. Each radio change finds or creates the
 * CheckCarsDetail whose second kind matches its group (101 to 106, first kind 1) and writes a
 * status string into it. Photos come from a picker, a preview or the camera, and onActivityResult
 * keeps the image list and the adapter's path list in step.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.CheckCarsDetail;
import com.calvilia.maxxisscan.palmeshop.bean.ImageItem;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.PhotoAdapter;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.RecyclerItemClickListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * 车身检查
 */

public class CheShenJianChaFragment extends Fragment{

    /**
     * There is one group per body area. initViews tags them 1 to 6 in the order zcm, ycm, dm, qm,
     * hm, qd, and the listener keys each tag to second kind 100 plus the tag, so qm becomes 104
     * and qd becomes 106.
     */
    RadioGroup rg_cha_che_csjc_zcm;
    RadioGroup rg_cha_che_csjc_ycm;
    RadioGroup rg_cha_che_csjc_dm;
    RadioGroup rg_cha_che_csjc_hm;
    RadioGroup rg_cha_che_csjc_qm;
    RadioGroup rg_cha_che_csjc_qd;

    RecyclerView recyclerView;
    View view;
    /**
     * Matching entries are changed in place and new ones are appended, so after any radio change
     * this list holds the current state of every touched area.
     */
    List<CheckCarsDetail> csList;   //===========传递修改的值
    String carId;                   //====================================================车辆Id
    /**
     * Each ImageItem holds a path and a code. Only code 1 items are loaded into the grid, and
     * onActivityResult sets code 2 on items that drop out of a selection instead of removing them.
     */
    List<ImageItem> csImageUrlList; //=============================================图片暂存数据
    /**
     * This is the path list the PhotoAdapter displays, so every change here is followed by
     * notifyDataSetChanged and matched by a change to csImageUrlList.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();   //====photo的数据因为photoPick控件所以单独拿出来



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold the CheckCarsDetail list, carId and csImageUrlList, because the
        // lists read below are used without null checks.
        view = inflater.inflate(R.layout.cha_che_csjc, null);
        Bundle bundle = getArguments();
        csList = (List<CheckCarsDetail>) bundle.getSerializable("CheckCarsDetail");
        carId = bundle.getString("carId");
        csImageUrlList= (List<ImageItem>) bundle.getSerializable("csImageUrlList");
        // Listeners are attached in initViews before setValuesCheckBox calls check(). Replaying a
        // stored value therefore also runs the listener, which finds that same entry and writes
        // the same value back.
        initViews();
        setValuesCheckBox();//==============================================初始化之后给控件赋初始值
        return view;
    }

    private void initViews() {
        rg_cha_che_csjc_zcm = (RadioGroup) view.findViewById(R.id.rg_cha_che_csjc_zcm);
        setOnCheckedChangeListenerAll(rg_cha_che_csjc_zcm,1);
        rg_cha_che_csjc_ycm = (RadioGroup) view.findViewById(R.id.rg_cha_che_csjc_ycm);
        setOnCheckedChangeListenerAll(rg_cha_che_csjc_ycm,2);
        rg_cha_che_csjc_dm = (RadioGroup) view.findViewById(R.id.rg_cha_che_csjc_dm);
        setOnCheckedChangeListenerAll(rg_cha_che_csjc_dm,3);
        rg_cha_che_csjc_qm = (RadioGroup) view.findViewById(R.id.rg_cha_che_csjc_qm);
        setOnCheckedChangeListenerAll(rg_cha_che_csjc_qm,4);
        rg_cha_che_csjc_hm = (RadioGroup) view.findViewById(R.id.rg_cha_che_csjc_hm);
        setOnCheckedChangeListenerAll(rg_cha_che_csjc_hm,5);
        rg_cha_che_csjc_qd = (RadioGroup) view.findViewById(R.id.rg_cha_che_csjc_qd);
        setOnCheckedChangeListenerAll(rg_cha_che_csjc_qd,6);


        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Four columns in a vertical staggered grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

        // Only code 1 items seed the grid. Items marked code 2 by an earlier selection stay in
        // csImageUrlList but are not shown. Example: [A code 1, B code 2, C code 1] gives
        // selectedPhotos [A, C].
        for (int i = 0; i < csImageUrlList.size(); i++) {
            if (csImageUrlList.get(i).getCode()==1){
                selectedPhotos.add(csImageUrlList.get(i).getImageUrl());
            }
        }


        // The cap of 9 matches the picker's photo count. The grid is refreshed by calling
        // notifyDataSetChanged after each change to selectedPhotos.
        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
        photoAdapter.setMAX(9);
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 类型1为添加图片的按钮
                if (photoAdapter.getItemViewType(position) == 1) {
                    // Both camera and storage are needed because the popup can launch the camera,
                    // which writes into external storage. If either is missing, the request goes
                    // through AndPermission and onSucceed opens the popup once it is granted.
                    if (AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA) && (AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        showPhotoPop();
                    } else {
                        AndPermission.with(getActivity())
                                .requestCode(REQUEST_CAPTURE)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }
                } else {
                    // Any other cell is a photo. The preview opens at the tapped position and
                    // returns through onActivityResult under PhotoPreview.REQUEST_CODE.
                    PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(position).start(getActivity(),CheShenJianChaFragment.this);
                }
            }
        }));

    }
    /**
     * Used both as the AndPermission request code and as the camera's startActivityForResult code.
     * The two arrive through different callbacks (onRequestPermissionsResult and
     * onActivityResult), so sharing the value does not mix them.
     */
    private static final int REQUEST_CAPTURE = 100;
    PhotoAdapter photoAdapter;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to AndPermission, which then calls listener.onSucceed or
        // listener.onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Only the request made for the add-photo cell opens the popup.
            if (requestCode == REQUEST_CAPTURE) {
                showPhotoPop();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // A plain denial does nothing. The settings dialog, with 300 as its request code,
            // appears only when a permission has been denied permanently.
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                AndPermission.defaultSettingDialog(getActivity(), 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set)).show();
            }
        }
    };
    /**
     * 设置RadioGroup的选择变化事件
     */
    private void setOnCheckedChangeListenerAll(RadioGroup rg, final int type) {
        // type selects the body area. Each branch below repeats one pattern: look up the entry by
        // second kind, create it if absent, then map the checked button to a value.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (type == 1) {//左侧面
                    CheckCarsDetail ccd = null;
                    // The loop has no break, so with duplicate entries the last one is edited. For
                    // example, entries with 101 at index 0 and index 3 leave ccd pointing at index
                    // 3.
                    for (int j = 0; j < csList.size(); j++) {
                        if (csList.get(j).getSecondKind() == 101) {
                            ccd = csList.get(j);
                        }
                    }
                    // The first change on an area that has no stored entry appends a new one with
                    // first kind 1, status 1 and the current carId, so later changes find and
                    // reuse it.
                    if (null == ccd) {
                        ccd = new CheckCarsDetail();
                        ccd.setCheckCarId(carId);
                        ccd.setFirstKind(1);
                        ccd.setSecondKind(101);
                        ccd.setStatus(1);
                        csList.add(ccd);
                    }
                    // The four buttons map to the values 0, 3, 4 and 5. Any other checkedId, such
                    // as the -1 a cleared group reports, leaves the value as it was.
                    switch (checkedId) {
                        case R.id.rb_cha_che_csjc_zcm_zc:

                            ccd.setValue("0");
                            break;
                        case R.id.rb_cha_che_csjc_zcm_hh:
                            ccd.setValue("3");
                            break;
                        case R.id.rb_cha_che_csjc_zcm_at:
                            ccd.setValue("4");
                            break;
                        case R.id.rb_cha_che_csjc_zcm_kl:
                            ccd.setValue("5");
                            break;
                    }
                    MLog.i("左侧面:"+ccd.getValue());
                } else if (type == 2) {///右侧面
                    // Same lookup, create and map steps as type 1, keyed on 102 and using the ycm
                    // buttons.
                    CheckCarsDetail ccd = null;
                    for (int j = 0; j < csList.size(); j++) {
                        if (csList.get(j).getSecondKind() == 102) {
                            ccd = csList.get(j);
                        }
                    }
                    if (null == ccd) {
                        ccd = new CheckCarsDetail();
                        ccd.setCheckCarId(carId);
                        ccd.setFirstKind(1);
                        ccd.setSecondKind(102);
                        ccd.setStatus(1);
                        csList.add(ccd);
                    }
                    switch (checkedId) {
                        case R.id.rb_cha_che_csjc_ycm_zc:
                            ccd.setValue("0");
                            break;
                        case R.id.rb_cha_che_csjc_ycm_hh:
                            ccd.setValue("3");
                            break;
                        case R.id.rb_cha_che_csjc_ycm_at:
                            ccd.setValue("4");
                            break;
                        case R.id.rb_cha_che_csjc_ycm_kl:
                            ccd.setValue("5");
                            break;
                    }
                    MLog.i("右侧面:"+ccd.getValue());

                } else if (type == 3) {//顶面
                    // Same steps keyed on 103 with the dm buttons.
                    CheckCarsDetail ccd = null;
                    for (int j = 0; j < csList.size(); j++) {
                        if (csList.get(j).getSecondKind() == 103) {
                            ccd = csList.get(j);
                        }
                    }
                    if (null == ccd) {
                        ccd = new CheckCarsDetail();
                        ccd.setCheckCarId(carId);
                        ccd.setFirstKind(1);
                        ccd.setSecondKind(103);
                        ccd.setStatus(1);
                        csList.add(ccd);
                    }
                    switch (checkedId) {
                        case R.id.rb_cha_che_csjc_dm_zc:
                            ccd.setValue("0");
                            break;
                        case R.id.rb_cha_che_csjc_dm_hh:
                            ccd.setValue("3");
                            break;
                        case R.id.rb_cha_che_csjc_dm_at:
                            ccd.setValue("4");
                            break;
                        case R.id.rb_cha_che_csjc_dm_kl:
                            ccd.setValue("5");
                            break;
                    }
                    MLog.i("顶面:" + ccd.getValue());

                } else if (type == 4) {//前面
                    // Same steps keyed on 104 with the qm buttons, which initViews tags as type 4.
                    CheckCarsDetail ccd = null;
                    for (int j = 0; j < csList.size(); j++) {
                        if (csList.get(j).getSecondKind() == 104) {
                            ccd = csList.get(j);
                        }
                    }
                    if (null == ccd) {
                        ccd = new CheckCarsDetail();
                        ccd.setCheckCarId(carId);
                        ccd.setFirstKind(1);
                        ccd.setSecondKind(104);
                        ccd.setStatus(1);
                        csList.add(ccd);
                    }
                    switch (checkedId) {
                        case R.id.rb_cha_che_csjc_qm_zc:
                            ccd.setValue("0");
                            break;
                        case R.id.rb_cha_che_csjc_qm_hh:
                            ccd.setValue("3");
                            break;
                        case R.id.rb_cha_che_csjc_qm_at:
                            ccd.setValue("4");
                            break;
                        case R.id.rb_cha_che_csjc_qm_kl:
                            ccd.setValue("5");
                            break;
                    }
                    MLog.i("前面:"+ccd.getValue());

                } else if (type == 5) {//后面
                    // Same steps keyed on 105 with the hm buttons, which initViews tags as type 5.
                    CheckCarsDetail ccd = null;
                    for (int j = 0; j < csList.size(); j++) {
                        if (csList.get(j).getSecondKind() == 105) {
                            ccd = csList.get(j);
                        }
                    }
                    if (null == ccd) {
                        ccd = new CheckCarsDetail();
                        ccd.setCheckCarId(carId);
                        ccd.setFirstKind(1);
                        ccd.setSecondKind(105);
                        ccd.setStatus(1);
                        csList.add(ccd);
                    }
                    switch (checkedId) {
                        case R.id.rb_cha_che_csjc_hm_zc:
                            ccd.setValue("0");
                            break;
                        case R.id.rb_cha_che_csjc_hm_hh:
                            ccd.setValue("3");
                            break;
                        case R.id.rb_cha_che_csjc_hm_at:
                            ccd.setValue("4");
                            break;
                        case R.id.rb_cha_che_csjc_hm_kl:
                            ccd.setValue("5");
                            break;
                    }
                    MLog.i("后面:"+ccd.getValue());

                } else if (type == 6) {
                    // Same steps keyed on 106 with the qd buttons.
                    CheckCarsDetail ccd = null;
                    for (int j = 0; j < csList.size(); j++) {
                        if (csList.get(j).getSecondKind() == 106) {
                            ccd = csList.get(j);
                        }
                    }
                    if (null == ccd) {
                        ccd = new CheckCarsDetail();
                        ccd.setCheckCarId(carId);
                        ccd.setFirstKind(1);
                        ccd.setSecondKind(106);
                        ccd.setStatus(1);
                        csList.add(ccd);
                    }
                    switch (checkedId) {
                        case R.id.rb_cha_che_csjc_qd_zc:
                            ccd.setValue("0");
                            break;
                        case R.id.rb_cha_che_csjc_qd_hh:
                            ccd.setValue("3");
                            break;
                        case R.id.rb_cha_che_csjc_qd_at:
                            ccd.setValue("4");
                            break;
                        case R.id.rb_cha_che_csjc_qd_kl:
                            ccd.setValue("5");
                            break;
                    }
                    MLog.i("前档:"+ccd.getValue());

                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void setValuesCheckBox() {
        // Runs once, after initViews has found the groups. Entries whose first kind is not 1 are
        // skipped, and each of the six second kinds drives its own group.
        for (int i = 0; i < csList.size(); i++) {
            CheckCarsDetail ccd = csList.get(i);
            if (ccd.getFirstKind() == 1) {
                if (ccd.getSecondKind() == 101) {
                    // A value outside 0, 3, 4 and 5 leaves id at 0, which none of this group's
                    // buttons use.
                    int id = 0;
                    // getValue must not be null here, because equals is called on it directly.
                    if (ccd.getValue().equals("3")) {
                        id = R.id.rb_cha_che_csjc_zcm_hh;
                    } else if (ccd.getValue().equals("4")) {
                        id = R.id.rb_cha_che_csjc_zcm_at;
                    } else if (ccd.getValue().equals("5")) {
                        id = R.id.rb_cha_che_csjc_zcm_kl;
                    } else if (ccd.getValue().equals("0")) {
                        id = R.id.rb_cha_che_csjc_zcm_zc;
                    }
                    // Example: an entry with second kind 101 and value "4" checks
                    // rb_cha_che_csjc_zcm_at, and the listener then writes "4" back into that same
                    // entry.
                    rg_cha_che_csjc_zcm.check(id);

                } else if (ccd.getSecondKind() == 102) {
                    int id = 0;
                    if (ccd.getValue().equals("3")) {
                        id = R.id.rb_cha_che_csjc_ycm_hh;
                    } else if (ccd.getValue().equals("4")) {
                        id = R.id.rb_cha_che_csjc_ycm_at;
                    } else if (ccd.getValue().equals("5")) {
                        id = R.id.rb_cha_che_csjc_ycm_kl;
                    } else if (ccd.getValue().equals("0")) {
                        id = R.id.rb_cha_che_csjc_ycm_zc;
                    }
                    rg_cha_che_csjc_ycm.check(id);

                } else if (ccd.getSecondKind() == 103) {
                    int id = 0;
                    if (ccd.getValue().equals("3")) {
                        id = R.id.rb_cha_che_csjc_dm_hh;
                    } else if (ccd.getValue().equals("4")) {
                        id = R.id.rb_cha_che_csjc_dm_at;
                    } else if (ccd.getValue().equals("5")) {
                        id = R.id.rb_cha_che_csjc_dm_kl;
                    } else if (ccd.getValue().equals("0")) {
                        id = R.id.rb_cha_che_csjc_dm_zc;
                    }
                    rg_cha_che_csjc_dm.check(id);

                } else if (ccd.getSecondKind() == 104) {
                    int id = 0;
                    if (ccd.getValue().equals("3")) {
                        id = R.id.rb_cha_che_csjc_qm_hh;
                    } else if (ccd.getValue().equals("4")) {
                        id = R.id.rb_cha_che_csjc_qm_at;
                    } else if (ccd.getValue().equals("5")) {
                        id = R.id.rb_cha_che_csjc_qm_kl;
                    } else if (ccd.getValue().equals("0")) {
                        id = R.id.rb_cha_che_csjc_qm_zc;
                    }
                    rg_cha_che_csjc_qm.check(id);

                } else if (ccd.getSecondKind() == 105) {
                    int id = 0;
                    if (ccd.getValue().equals("3")) {
                        id = R.id.rb_cha_che_csjc_hm_hh;
                    } else if (ccd.getValue().equals("4")) {
                        id = R.id.rb_cha_che_csjc_hm_at;
                    } else if (ccd.getValue().equals("5")) {
                        id = R.id.rb_cha_che_csjc_hm_kl;
                    } else if (ccd.getValue().equals("0")) {
                        id = R.id.rb_cha_che_csjc_hm_zc;
                    }
                    rg_cha_che_csjc_hm.check(id);

                } else if (ccd.getSecondKind() == 106) {
                    int id = 0;
                    if (ccd.getValue().equals("3")) {
                        id = R.id.rb_cha_che_csjc_qd_hh;
                    } else if (ccd.getValue().equals("4")) {
                        id = R.id.rb_cha_che_csjc_qd_at;
                    } else if (ccd.getValue().equals("5")) {
                        id = R.id.rb_cha_che_csjc_qd_kl;
                    } else if (ccd.getValue().equals("0")) {
                        id = R.id.rb_cha_che_csjc_qd_zc;
                    }
                    rg_cha_che_csjc_qd.check(id);
                }
            }

        }
    }

    /**
     * 显示拍照的弹窗
     */
    private void showPhotoPop() {
        View photoPopView = LayoutInflater.from(getActivity()).inflate(R.layout.photograph_pop, null);
        TextView tv_pp_xchq = (TextView) photoPopView.findViewById(R.id.tv_pp_xchq);
        TextView tv_pp_pzhq = (TextView) photoPopView.findViewById(R.id.tv_pp_pzhq);
        TextView tv_pp_qx = (TextView) photoPopView.findViewById(R.id.tv_pp_qx);
        // Full width and as tall as its content.
        final PopupWindow photpPop = new PopupWindow(photoPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        photpPop.setOutsideTouchable(true);
        // The background drawable, together with the outside-touchable and focusable flags, lets a
        // touch outside the popup or the back key dismiss it.
        photpPop.setBackgroundDrawable(new BitmapDrawable());
        //获取焦点
        photpPop.setTouchable(true);
        photpPop.setFocusable(true);

        //在底部显示
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the activity window to half opacity while the popup is showing. onDismiss restores
        // it to 1, and all three buttons dismiss the popup, so the dimming is always undone.
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);
        photpPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        // recyclerView only supplies the window to attach to. Gravity.BOTTOM with zero offsets
        // pins the popup to the bottom edge.
        photpPop.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        photpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {//====================dismiss之后的操作
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow()
                        .getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        //相册获取
        tv_pp_xchq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker with the current paths preselected, allowing at most 9 and
                // showing its own camera cell. onActivityResult treats the returned list as the
                // whole new selection.
                PhotoPicker.builder()
                        .setPhotoCount(9)
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .setSelected(selectedPhotos)
                        .start(getActivity(), CheShenJianChaFragment.this);
                photpPop.dismiss();

            }
        });
        //相机获取拍照
        tv_pp_pzhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photpPop.dismiss();
                // path is a field because onActivityResult needs it after the camera returns. Each
                // tap overwrites it, so only the latest capture is tracked.
                path = Environment.getExternalStorageDirectory().getPath() + "/image/";    //======================================图片保存地址
                File dir = new File(path);
                // mkdirs creates the folder on first use; its return value is not checked.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The current time from Utils.getNowTimeYYYYMMDDHHmmssSSS forms the file name
                // stem, so each capture gets its own file.
                path += Utils.getNowTimeYYYYMMDDHHmmssSSS() + ".jpg";                //==========================================图片名字
                // 最终保存图片
                File file = new File(path);
                // The empty file is created before launch. If the capture is cancelled,
                // onActivityResult deletes it again.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Same path as file, used to build the content Uri.
                File tempFile = new File(path) ;

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("orientation", 0);

                Uri photoOutputUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    photoOutputUri = FileProvider.getUriForFile(getActivity(),
                            getActivity().getPackageName() + ".provider",tempFile);
                }
                else
                {
                    photoOutputUri = Uri.fromFile(file) ;
                }

                // EXTRA_OUTPUT tells the camera to write the image to that Uri, which is why
                // onActivityResult reads path rather than the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,photoOutputUri);
                // Started from the fragment so the result reaches this fragment's onActivityResult
                // with REQUEST_CAPTURE.
                startActivityForResult(intent, REQUEST_CAPTURE);
                MLog.i("拍照图片保存路径:" + path);

            }
        });
        //取消获取拍照
        tv_pp_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photpPop.dismiss();
            }
        });
    }

    /**
     * Empty until the first camera tap, and shared between the capture click and its result.
     */
    String path = "";   //========================================================拍照图片保存地址
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            // Picker and preview results take the same route, since both return the full set of
            // paths to keep.
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                // Cleared first and refilled from photos at the end, so the grid shows exactly the
                // returned list.
                selectedPhotos.clear();//photoAdapter数据源
                // With stored images, the entries are reconciled in two passes rather than
                // replaced. Example: stored [A code 1, B code 1] and returned [A, C] give B code
                // 2, A code 1 and a new C with code 1, so the list becomes [A, B, C] while the
                // grid shows [A, C].
                if (csImageUrlList.size()!=0) {
                    for (int i = 0; i < csImageUrlList.size(); i++) {
                        boolean isExists = false;
                        // photos must not be null for these loops to run.
                        for (int j = 0; j < photos.size(); j++) {
                            if (csImageUrlList.get(i).getImageUrl().equals(photos.get(j))){
                                isExists = true ;
                            }
                        }
                        // A dropped item stays in the list with code 2, so it is kept but no
                        // longer loaded into the grid by initViews.
                        if (!isExists){
                            csImageUrlList.get(i).setCode(2);
                        }
                    }
                    // Second pass: returned paths with no stored entry yet are new selections.
                    // Paths that already exist are marked as shown again with code 1.
                    for (int j = 0; j < photos.size(); j++) {
                        boolean isExists = false;
                        for (int i = 0; i < csImageUrlList.size(); i++) {
                            if (csImageUrlList.get(i).getImageUrl().equals(photos.get(j))){
                                isExists = true ;
                                csImageUrlList.get(i).setCode(1);
                            }
                        }
                        if (!isExists){
                            ImageItem imageItem = new ImageItem();
                            imageItem.setCode(1);
                            imageItem.setImageUrl(photos.get(j));
                            csImageUrlList.add(imageItem);
                        }
                    }
                }else {
                    // With no stored images, every returned path becomes a new code 1 entry.
                    for (int j = 0; j < photos.size(); j++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setCode(1);
                        imageItem.setImageUrl(photos.get(j));
                        csImageUrlList.add(imageItem);
                    }
                }

                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
        // Checked separately from the RESULT_OK block, so any camera result other than cancelled
        // counts as a capture.
        if (requestCode == REQUEST_CAPTURE) {//======================================================================收到拍照回调
            if (resultCode != Activity.RESULT_CANCELED) {//=========================================正常拍照结束的回调
                // The camera wrote the image to path through EXTRA_OUTPUT. Adding it to both lists
                // keeps the stored state and the grid in agreement.
                ImageItem imageItem = new ImageItem();
                imageItem.setCode(1);
                imageItem.setImageUrl(path);
                csImageUrlList.add(imageItem);
                selectedPhotos.add(path);//==================photoAdapter数据源
                photoAdapter.notifyDataSetChanged();
            }else{
                // A cancelled capture leaves behind the empty file created before launch, and it
                // is removed here.
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    MLog.i("删除图片");
                }
            }
        }
    }
}
