/*
 * Shows one inspection section: a normal/abnormal radio group, a panel of eight lamp check boxes
 * and a four-column photo grid, all filled from the records, car id and image list passed in the
 * arguments. onCreateView reads the arguments, binds the views and loads the saved values, and
 * only then attaches the box and group listeners, so the loading itself writes nothing back. After
 * that, each tap edits dgList in place. The group writes "0" or "1" into the main record, the one
 * with firstKind 7, secondKind 701 and a thirdKind outside 7011 to 7018. Each box writes into the
 * record with its own thirdKind, and a missing record is created first. Photos come from a picker,
 * a preview or the camera, and onActivityResult merges them into dgImageUrlList, where code 1
 * marks a shown image and code 2 one no longer selected.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.CheckCarsDetail;
import com.calvilia.maxxisscan.palmeshop.bean.ImageItem;
import com.calvilia.maxxisscan.utils.MLog;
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

public class DengGuangJianChaFragment extends Fragment {
    /**
     * Records for this section, read from the "CheckCarsDetail" argument. Every lookup scans the
     * whole list and keeps the last match, so when codes are duplicated the later record wins for
     * both reading and writing.
     */
    List<CheckCarsDetail> dgList;
    View view;
    /**
     * Stamped as checkCarId on every record this fragment creates.
     */
    String carId;
    RadioGroup rg_cha_che_dgjc_dg;
    /**
     * Together with the divider below, this panel is shown whenever the group is abnormal and
     * hidden when it is normal.
     */
    LinearLayout ll_cha_che_dgjc_dg_bz;
    View view_cha_che_dgjc_dg_bz_fgx;
    CheckBox cb_cha_che_dgjc_dg_bz_skd;
    /**
     * Bound and used as a CheckBox like the other lamp boxes, despite its rb prefix.
     */
    CheckBox rb_cha_che_dgjc_dg_bz_zxd;
    CheckBox cb_cha_che_dgjc_dg_bz_wd;
    CheckBox cb_cha_che_dgjc_dg_bz_wxjsd;
    CheckBox cb_cha_che_dgjc_dg_bz_jgd;
    CheckBox cb_cha_che_dgjc_dg_bz_ygd;
    CheckBox cb_cha_che_dgjc_dg_bz_dcd;
    CheckBox cb_cha_che_dgjc_dg_bz_scd;
    /**
     * Every image known for this section. Code 1 entries are shown in the grid, and entries the
     * user deselects stay in the list with code 2.
     */
    List<ImageItem> dgImageUrlList;
    RecyclerView recyclerView;
    PhotoAdapter photoAdapter;
    /**
     * Paths backing the grid adapter. Each change is followed only by notifyDataSetChanged, so the
     * list is cleared and refilled in place rather than reassigned.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();

    //权限
    private static final int REQUEST_CAPTURE = 100;
    /**
     * Routes AndPermission results. REQUEST_CAPTURE is also the camera activity request code, but
     * the two arrive through different callbacks and do not collide.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Only the camera tap requests permissions, so a grant for it goes straight to the
            // photo source popup and the user does not need to tap again.
            if (requestCode == REQUEST_CAPTURE) {
                showPhotoPop();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Only a permanent denial brings up the settings dialog. A plain denial leaves the tap
            // without effect, and the next tap asks again because hasPermission is checked each
            // time.
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                // 用默认的提示语。
                AndPermission.defaultSettingDialog(getActivity(), 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };

    /**
     * Camera output file path. The camera option sets it, and onActivityResult reads it back to
     * keep or delete that file.
     */
    String path = "";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not applied to it.
        view = inflater.inflate(R.layout.cha_che_dgjc,null);
        // The arguments must carry all three keys, because both lists are used below without null
        // checks.
        dgList= (List<CheckCarsDetail>) getArguments().getSerializable("CheckCarsDetail");
        carId=getArguments().getString("carId");
        dgImageUrlList= (List<ImageItem>) getArguments().getSerializable("dgImageUrlList");
        initViews();
        initRadioGroup();
        // Listeners are attached only after initRadioGroup has set the saved state. Attached
        // earlier, the rg.check calls there would fire the group listener, which clears every box
        // and writes into dgList during loading.
        getClicklistener();
        // Passes the normal and abnormal button ids so the listener can tell which one was chosen.
        setOnCheckedChangeListener(10,rg_cha_che_dgjc_dg,R.id.rb_cha_che_dgjc_dg_zc,R.id.rb_cha_che_dgjc_dg_yc);
        return view;
    }

    private void initViews(){
        rg_cha_che_dgjc_dg= (RadioGroup) view.findViewById(R.id.rg_cha_che_dgjc_dg);
        ll_cha_che_dgjc_dg_bz= (LinearLayout) view.findViewById(R.id.ll_cha_che_dgjc_dg_bz);
        view_cha_che_dgjc_dg_bz_fgx=view.findViewById(R.id.view_cha_che_dgjc_dg_bz_fgx);
        cb_cha_che_dgjc_dg_bz_skd= (CheckBox) view.findViewById(R.id.cb_cha_che_dgjc_dg_bz_skd);
        rb_cha_che_dgjc_dg_bz_zxd= (CheckBox) view.findViewById(R.id.rb_cha_che_dgjc_dg_bz_zxd);
        cb_cha_che_dgjc_dg_bz_wd= (CheckBox) view.findViewById(R.id.cb_cha_che_dgjc_dg_bz_wd);
        cb_cha_che_dgjc_dg_bz_wxjsd= (CheckBox) view.findViewById(R.id.cb_cha_che_dgjc_dg_bz_wxjsd);
        cb_cha_che_dgjc_dg_bz_jgd= (CheckBox) view.findViewById(R.id.rb_cha_che_dgjc_dg_bz_jgd);
        cb_cha_che_dgjc_dg_bz_ygd= (CheckBox) view.findViewById(R.id.cb_cha_che_dgjc_dg_bz_ygd);
        cb_cha_che_dgjc_dg_bz_dcd= (CheckBox) view.findViewById(R.id.cb_cha_che_dgjc_dg_bz_dcd);
        cb_cha_che_dgjc_dg_bz_scd= (CheckBox) view.findViewById(R.id.rb_cha_che_dgjc_dg_bz_scd);
        //设置网格布局管理器(一排4个)
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Four equal columns with vertical scrolling.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // Only images with code 1 start in the grid. Code 2 entries left by an earlier deselection
        // stay hidden.
        for (int i=0;i<dgImageUrlList.size();i++){
            if (dgImageUrlList.get(i).getCode()==1){
                selectedPhotos.add(dgImageUrlList.get(i).getImageUrl());
            }
        }
        photoAdapter = new PhotoAdapter(getActivity(),selectedPhotos);
        // Matches the limit of 9 that showPhotoPop passes to the picker.
        photoAdapter.setMAX(9);
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // View type 1 opens the photo source popup, first requesting the camera and
                // storage permissions if either is missing. Any other cell opens a preview of
                // selectedPhotos at the tapped position, and its result comes back through
                // onActivityResult with PhotoPreview.REQUEST_CODE.
                if (photoAdapter.getItemViewType(position) == 1){
                    if (!AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA)||
                            !AndPermission.hasPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // The outcome arrives through onRequestPermissionsResult at listener,
                        // which opens the popup on success.
                        AndPermission.with(getActivity()).requestCode(REQUEST_CAPTURE)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }else{
                        // Both permissions are already held, so the popup opens at once.
                        showPhotoPop();
                    }
                }else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(getActivity(),DengGuangJianChaFragment.this);
                }
            }
        }));

    }
    //权限系统回调。
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the raw result to AndPermission, which calls listener.onSucceed or onFailed with
        // the same request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }
    /**
     * Loads the saved values into the controls. First the group: the last main record gives 0
     * (normal) or 1 (abnormal). With no such record, dg stays -1 and setValue leaves the group
     * untouched. Then each lamp record ticks its box when nonzero; these are matched on firstKind
     * 7 and their thirdKind alone.
     */
    private void initRadioGroup(){
        int dg=-1;
        for (int i=0;i<dgList.size();i++) {
            if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getThirdKind()!=7011&& dgList.get(i).getThirdKind()!=7012&& dgList.get(i).getThirdKind()!=7013&&
                    dgList.get(i).getThirdKind()!=7014&& dgList.get(i).getThirdKind()!=7017&& dgList.get(i).getThirdKind()!=7018&&
                    dgList.get(i).getThirdKind()!=7016&& dgList.get(i).getThirdKind()!=7015&& dgList.get(i).getSecondKind()==701) {
                // The value is parsed as an int, so it must be numeric text.
                dg=Integer.parseInt(dgList.get(i).getValue());
            }
        }
        setValue(10,dg,rg_cha_che_dgjc_dg,R.id.rb_cha_che_dgjc_dg_zc,R.id.rb_cha_che_dgjc_dg_yc);
        // Abnormal opens the detail panel. Clearing the boxes here fires nothing, because the
        // listeners are not attached yet.
        if (dg==1) {
            ll_cha_che_dgjc_dg_bz.setVisibility(View.VISIBLE);
            view_cha_che_dgjc_dg_bz_fgx.setVisibility(View.VISIBLE);
            clearLampBoxes();
        }
        // Example: a record with thirdKind 7011 and value "1" ticks skd and checks the abnormal
        // button, even if the main record held 0.
        int skd=0;
        for (int i=0;i<dgList.size();i++) {
            if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getThirdKind()==7011) {
                skd=Integer.parseInt(dgList.get(i).getValue());
            }
        }
        // A stored 0 or a missing record clears the box. Any other value ticks it and also
        // forces the group to abnormal with the panel shown. The same rule applies to every
        // lamp block below.
        if (skd==0) {
            cb_cha_che_dgjc_dg_bz_skd.setChecked(false);
        }else {
            cb_cha_che_dgjc_dg_bz_skd.setChecked(true);
            rg_cha_che_dgjc_dg.check(R.id.rb_cha_che_dgjc_dg_yc);
            ll_cha_che_dgjc_dg_bz.setVisibility(View.VISIBLE);
            view_cha_che_dgjc_dg_bz_fgx.setVisibility(View.VISIBLE);
        }
        int zxd=0;
        for (int i=0;i<dgList.size();i++) {
            if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getThirdKind()==7012) {
                zxd=Integer.parseInt(dgList.get(i).getValue());
            }
        }
        if (zxd==0) {
            rb_cha_che_dgjc_dg_bz_zxd.setChecked(false);
        }else {
            rb_cha_che_dgjc_dg_bz_zxd.setChecked(true);
            rg_cha_che_dgjc_dg.check(R.id.rb_cha_che_dgjc_dg_yc);
            ll_cha_che_dgjc_dg_bz.setVisibility(View.VISIBLE);
            view_cha_che_dgjc_dg_bz_fgx.setVisibility(View.VISIBLE);
        }
        int wd=0;
        for (int i=0;i<dgList.size();i++) {
            if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getThirdKind()==7013) {
                wd=Integer.parseInt(dgList.get(i).getValue());
            }
        }
        if (wd==0) {
            cb_cha_che_dgjc_dg_bz_wd.setChecked(false);
        }else {
            cb_cha_che_dgjc_dg_bz_wd.setChecked(true);
            rg_cha_che_dgjc_dg.check(R.id.rb_cha_che_dgjc_dg_yc);
            ll_cha_che_dgjc_dg_bz.setVisibility(View.VISIBLE);
            view_cha_che_dgjc_dg_bz_fgx.setVisibility(View.VISIBLE);
        }
        int sxjsd=0;
        for (int i=0;i<dgList.size();i++) {
            if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getThirdKind()==7014) {
                sxjsd=Integer.parseInt(dgList.get(i).getValue());
            }
        }
        if (sxjsd==0) {
            cb_cha_che_dgjc_dg_bz_wxjsd.setChecked(false);
        }else {
            cb_cha_che_dgjc_dg_bz_wxjsd.setChecked(true);
            rg_cha_che_dgjc_dg.check(R.id.rb_cha_che_dgjc_dg_yc);
            ll_cha_che_dgjc_dg_bz.setVisibility(View.VISIBLE);
            view_cha_che_dgjc_dg_bz_fgx.setVisibility(View.VISIBLE);
        }
        // These blocks run 7017 and 7018 before 7016 and 7015. The order does not matter, because
        // each block sets only its own box and every one forces the same abnormal state.
        int dcd=0;
        for (int i=0;i<dgList.size();i++) {
            if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getThirdKind()==7017) {
                dcd=Integer.parseInt(dgList.get(i).getValue());
            }
        }
        if (dcd==0) {
            cb_cha_che_dgjc_dg_bz_dcd.setChecked(false);
        }else {
            cb_cha_che_dgjc_dg_bz_dcd.setChecked(true);
            rg_cha_che_dgjc_dg.check(R.id.rb_cha_che_dgjc_dg_yc);
            ll_cha_che_dgjc_dg_bz.setVisibility(View.VISIBLE);
            view_cha_che_dgjc_dg_bz_fgx.setVisibility(View.VISIBLE);
        }
        int scd=0;
        for (int i=0;i<dgList.size();i++) {
            if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getThirdKind()==7018) {
                scd=Integer.parseInt(dgList.get(i).getValue());
            }
        }
        if (scd==0) {
            cb_cha_che_dgjc_dg_bz_scd.setChecked(false);
        }else {
            cb_cha_che_dgjc_dg_bz_scd.setChecked(true);
            rg_cha_che_dgjc_dg.check(R.id.rb_cha_che_dgjc_dg_yc);
            ll_cha_che_dgjc_dg_bz.setVisibility(View.VISIBLE);
            view_cha_che_dgjc_dg_bz_fgx.setVisibility(View.VISIBLE);
        }
        // jgd reads code 7016 and ygd reads 7015, the same codes their listeners write.
        int jgd=0;
        for (int i=0;i<dgList.size();i++) {
            if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getThirdKind()==7016) {
                jgd=Integer.parseInt(dgList.get(i).getValue());
            }
        }
        if (jgd==0) {
            cb_cha_che_dgjc_dg_bz_jgd.setChecked(false);
        }else {
            cb_cha_che_dgjc_dg_bz_jgd.setChecked(true);
            rg_cha_che_dgjc_dg.check(R.id.rb_cha_che_dgjc_dg_yc);
            ll_cha_che_dgjc_dg_bz.setVisibility(View.VISIBLE);
            view_cha_che_dgjc_dg_bz_fgx.setVisibility(View.VISIBLE);
        }
        int ygd=0;
        for (int i=0;i<dgList.size();i++) {
            if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getThirdKind()==7015) {
                ygd=Integer.parseInt(dgList.get(i).getValue());
            }
        }
        if (ygd==0) {
            cb_cha_che_dgjc_dg_bz_ygd.setChecked(false);
        }else {
            cb_cha_che_dgjc_dg_bz_ygd.setChecked(true);
            rg_cha_che_dgjc_dg.check(R.id.rb_cha_che_dgjc_dg_yc);
            ll_cha_che_dgjc_dg_bz.setVisibility(View.VISIBLE);
            view_cha_che_dgjc_dg_bz_fgx.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Maps a stored state to a radio button: 0 checks zc and 1 checks yc. Any other value, such as
     * the -1 for a missing record, leaves the group as it is.
     */
    private void setValue(int type,int zt,RadioGroup rg,int zc,int yc){
        switch (zt){
            case 0:
                rg.check(zc);
                break;
            case 1:
                rg.check(yc);
                break;
            default:
                break;
        }
    }

    /**
     * Clears every lamp box of the detail panel.
     */
    private void clearLampBoxes() {
        // Called both during loading, before any listener exists, where it writes nothing, and
        // from the group listener, where it writes through the box listeners. Its effect on dgList
        // therefore depends on the caller.
        cb_cha_che_dgjc_dg_bz_skd.setChecked(false);
        rb_cha_che_dgjc_dg_bz_zxd.setChecked(false);
        cb_cha_che_dgjc_dg_bz_wd.setChecked(false);
        cb_cha_che_dgjc_dg_bz_wxjsd.setChecked(false);
        cb_cha_che_dgjc_dg_bz_jgd.setChecked(false);
        cb_cha_che_dgjc_dg_bz_ygd.setChecked(false);
        cb_cha_che_dgjc_dg_bz_dcd.setChecked(false);
        cb_cha_che_dgjc_dg_bz_scd.setChecked(false);
    }

    /**
     * Switching the group sets the panel's visibility, clears the boxes, then stores "0" for
     * normal or "1" for abnormal in the main record. Any checked id other than zc counts as
     * abnormal. Example: tapping abnormal for a car with no main record appends one with firstKind
     * 7, secondKind 701, status 1 and value "1".
     */
    private void setOnCheckedChangeListener(final int type, RadioGroup rg, final int zc, final int yc) {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String azt;
                if (checkedId == zc) {
                    azt ="0";
                    ll_cha_che_dgjc_dg_bz.setVisibility(View.GONE);
                    view_cha_che_dgjc_dg_bz_fgx.setVisibility(View.GONE);
                } else {
                    azt = "1";
                    ll_cha_che_dgjc_dg_bz.setVisibility(View.VISIBLE);
                    view_cha_che_dgjc_dg_bz_fgx.setVisibility(View.VISIBLE);
                }
                // Either choice clears every lamp box. Those boxes already have listeners, so any
                // box that changes writes "0" into its own record and creates that record if
                // needed.
                clearLampBoxes();
                // Uses the same filter as the first loop in initRadioGroup, so the record written
                // here is the one loaded next time.
                CheckCarsDetail jylqq=null;
                for (int i=0;i<dgList.size();i++) {
                    if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getSecondKind()==701&& dgList.get(i).getThirdKind()!=7011&&
                            dgList.get(i).getThirdKind()!=7012&&dgList.get(i).getThirdKind()!=7013&&dgList.get(i).getThirdKind()!=7014&&
                            dgList.get(i).getThirdKind()!=7017&&dgList.get(i).getThirdKind()!=7018&&dgList.get(i).getThirdKind()!=7016&&
                            dgList.get(i).getThirdKind()!=7015) {
                        jylqq= dgList.get(i);
                    }
                }
                // Created on the first change when the arguments held no main record, and appended
                // so that later lookups find it.
                if (jylqq==null) {
                    jylqq=new CheckCarsDetail();
                    jylqq.setCheckCarId(carId);
                    jylqq.setFirstKind(7);
                    jylqq.setSecondKind(701);
                    jylqq.setStatus(1);
                    dgList.add(jylqq);
                }
                jylqq.setValue(azt);
            }
        });
    }
    //单灯选中事件
    public void getClicklistener(){
        // Gives each of the eight boxes a listener bound to one thirdKind: skd 7011, zxd 7012, wd
        // 7013, wxjsd 7014, ygd 7015, jgd 7016, dcd 7017, scd 7018. Each listener finds the record
        // with firstKind 7, secondKind 701 and that code, appends one with status 1 when it is
        // absent, and stores "1" when the box is ticked and "0" when it is cleared. Ticking a box
        // does not change the group.
        cb_cha_che_dgjc_dg_bz_skd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CheckCarsDetail ywgd=null;
                for (int i=0;i<dgList.size();i++) {
                    if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getSecondKind()==701&&dgList.get(i).getThirdKind()==7011) {
                        ywgd= dgList.get(i);
                    }
                }
                // Example: ticking skd for a car with no 7011 record appends a record with carId,
                // 7, 701, 7011 and status 1, then sets its value to "1". A later untick finds that
                // same record and sets "0".
                if (ywgd==null) {
                    ywgd=new CheckCarsDetail();
                    ywgd.setCheckCarId(carId);
                    ywgd.setFirstKind(7);
                    ywgd.setSecondKind(701);
                    ywgd.setThirdKind(7011);
                    ywgd.setStatus(1);
                    dgList.add(ywgd);
                }
                if (b){
                    ywgd.setValue("1");
                }else{
                    ywgd.setValue("0");
                }
            }
        });
        rb_cha_che_dgjc_dg_bz_zxd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CheckCarsDetail ywgd=null;
                for (int i=0;i<dgList.size();i++) {
                    if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getSecondKind()==701&&dgList.get(i).getThirdKind()==7012) {
                        ywgd= dgList.get(i);
                    }
                }
                if (ywgd==null) {
                    ywgd=new CheckCarsDetail();
                    ywgd.setCheckCarId(carId);
                    ywgd.setFirstKind(7);
                    ywgd.setSecondKind(701);
                    ywgd.setThirdKind(7012);
                    ywgd.setStatus(1);
                    dgList.add(ywgd);
                }
                if (b){
                    ywgd.setValue("1");
                }else{
                    ywgd.setValue("0");
                }
            }
        });
        cb_cha_che_dgjc_dg_bz_wd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CheckCarsDetail ywgd=null;
                for (int i=0;i<dgList.size();i++) {
                    if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getSecondKind()==701&&dgList.get(i).getThirdKind()==7013) {
                        ywgd= dgList.get(i);
                    }
                }
                if (ywgd==null) {
                    ywgd=new CheckCarsDetail();
                    ywgd.setCheckCarId(carId);
                    ywgd.setFirstKind(7);
                    ywgd.setSecondKind(701);
                    ywgd.setThirdKind(7013);
                    ywgd.setStatus(1);
                    dgList.add(ywgd);
                }
                if (b){
                    ywgd.setValue("1");
                }else{
                    ywgd.setValue("0");
                }
            }
        });
        // The wxjsd box writes code 7014, the same code initRadioGroup reads into sxjsd.
        cb_cha_che_dgjc_dg_bz_wxjsd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CheckCarsDetail ywgd=null;
                for (int i=0;i<dgList.size();i++) {
                    if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getSecondKind()==701&&dgList.get(i).getThirdKind()==7014) {
                        ywgd= dgList.get(i);
                    }
                }
                if (ywgd==null) {
                    ywgd=new CheckCarsDetail();
                    ywgd.setCheckCarId(carId);
                    ywgd.setFirstKind(7);
                    ywgd.setSecondKind(701);
                    ywgd.setThirdKind(7014);
                    ywgd.setStatus(1);
                    dgList.add(ywgd);
                }
                if (b){
                    ywgd.setValue("1");
                }else{
                    ywgd.setValue("0");
                }
            }
        });
        cb_cha_che_dgjc_dg_bz_dcd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CheckCarsDetail ywgd=null;
                for (int i=0;i<dgList.size();i++) {
                    if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getSecondKind()==701&&dgList.get(i).getThirdKind()==7017) {
                        ywgd= dgList.get(i);
                    }
                }
                if (ywgd==null) {
                    ywgd=new CheckCarsDetail();
                    ywgd.setCheckCarId(carId);
                    ywgd.setFirstKind(7);
                    ywgd.setSecondKind(701);
                    ywgd.setThirdKind(7017);
                    ywgd.setStatus(1);
                    dgList.add(ywgd);
                }
                if (b){
                    ywgd.setValue("1");
                }else{
                    ywgd.setValue("0");
                }
            }
        });
        // The scd box, bound to view id rb_cha_che_dgjc_dg_bz_scd, writes code 7018.
        cb_cha_che_dgjc_dg_bz_scd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CheckCarsDetail ywgd=null;
                for (int i=0;i<dgList.size();i++) {
                    if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getSecondKind()==701&&dgList.get(i).getThirdKind()==7018) {
                        ywgd= dgList.get(i);
                    }
                }
                if (ywgd==null) {
                    ywgd=new CheckCarsDetail();
                    ywgd.setCheckCarId(carId);
                    ywgd.setFirstKind(7);
                    ywgd.setSecondKind(701);
                    ywgd.setThirdKind(7018);
                    ywgd.setStatus(1);
                    dgList.add(ywgd);
                }
                if (b){
                    ywgd.setValue("1");
                }else{
                    ywgd.setValue("0");
                }
            }
        });
        // The jgd box, bound to view id rb_cha_che_dgjc_dg_bz_jgd, writes code 7016.
        cb_cha_che_dgjc_dg_bz_jgd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CheckCarsDetail ywgd=null;
                for (int i=0;i<dgList.size();i++) {
                    if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getSecondKind()==701&&dgList.get(i).getThirdKind()==7016) {
                        ywgd= dgList.get(i);
                    }
                }
                if (ywgd==null) {
                    ywgd=new CheckCarsDetail();
                    ywgd.setCheckCarId(carId);
                    ywgd.setFirstKind(7);
                    ywgd.setSecondKind(701);
                    ywgd.setThirdKind(7016);
                    ywgd.setStatus(1);
                    dgList.add(ywgd);
                }
                if (b){
                    ywgd.setValue("1");
                }else{
                    ywgd.setValue("0");
                }
            }
        });
        cb_cha_che_dgjc_dg_bz_ygd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CheckCarsDetail ywgd=null;
                for (int i=0;i<dgList.size();i++) {
                    if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getSecondKind()==701&&dgList.get(i).getThirdKind()==7015) {
                        ywgd= dgList.get(i);
                    }
                }
                if (ywgd==null) {
                    ywgd=new CheckCarsDetail();
                    ywgd.setCheckCarId(carId);
                    ywgd.setFirstKind(7);
                    ywgd.setSecondKind(701);
                    ywgd.setThirdKind(7015);
                    ywgd.setStatus(1);
                    dgList.add(ywgd);
                }
                if (b){
                    ywgd.setValue("1");
                }else{
                    ywgd.setValue("0");
                }
            }
        });



    }
    //初始化表单数据
    private void initDataAll(){
        //初始化三集
        initData(7011);
        // Each call appends a lamp record with value "0" when its check finds none, and the eight
        // calls together cover codes 7011 to 7018.
        initData(7012);
        initData(7013);
        initData(7014);
        initData(7015);
        initData(7016);
        initData(7017);
        initData(7018);
        //初始化大集
        boolean dg=false;
        for (int i=0;i<dgList.size();i++) {
            if (dgList.get(i).getFirstKind()==7 && dgList.get(i).getSecondKind()==701&& dgList.get(i).getThirdKind()!=7011&&
                    dgList.get(i).getThirdKind()!=7012&&dgList.get(i).getThirdKind()!=7013&&dgList.get(i).getThirdKind()!=7014&&
                    dgList.get(i).getThirdKind()!=7017&&dgList.get(i).getThirdKind()!=7018&&dgList.get(i).getThirdKind()!=7016&&
                    dgList.get(i).getThirdKind()!=7015) {
                dg=true;
            }
        }
        // thirdKind 0 is set explicitly so the new record passes the main-record filter used by
        // initRadioGroup and the group listener. Unlike initData, this block sets no value.
        if (dg==false) {
            CheckCarsDetail jylqq=new CheckCarsDetail();
            jylqq.setCheckCarId(carId);
            jylqq.setFirstKind(7);
            jylqq.setSecondKind(701);
            jylqq.setStatus(1);
            jylqq.setThirdKind(0);
            dgList.add(jylqq);
        }
    }
    /**
     * Appends a record for thirdKind with firstKind 7, secondKind 701, status 1 and value "0" when
     * no existing record passes the check below.
     */
    private void initData(int thirdKind){
        boolean isDg = false;
        for (int j=0;j<dgList.size();j++) {
            if (dgList.get(j).getSecondKind()==7 && dgList.get(j).getThirdKind()==thirdKind) {
                isDg=true;
            }
        }
        if (isDg==false) {
            CheckCarsDetail ccd=new CheckCarsDetail();
            ccd.setCheckCarId(carId);
            ccd.setFirstKind(7);
            ccd.setSecondKind(701);
            ccd.setThirdKind(thirdKind);
            ccd.setStatus(1);
            ccd.setValue("0");
            dgList.add(ccd);
        }
    }
    //弹出选择照片选择窗口
    private void showPhotoPop() {
        // Opens a bottom popup with three choices: gallery picker, camera or cancel. The activity
        // window is dimmed to half opacity while the popup shows and restored on dismiss, so each
        // choice dismisses the popup to undo the dim.
        final TextView tv_pp_xchq;
        TextView tv_pp_pzhq;
        TextView tv_pp_qx;
        View photoPopView = LayoutInflater.from(getActivity()).inflate(R.layout.photograph_pop, null);
        tv_pp_xchq = (TextView) photoPopView.findViewById(R.id.tv_pp_xchq);
        tv_pp_pzhq = (TextView) photoPopView.findViewById(R.id.tv_pp_pzhq);
        tv_pp_qx = (TextView) photoPopView.findViewById(R.id.tv_pp_qx);

        final PopupWindow photpPop = new PopupWindow(photoPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        photpPop.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it, and focusable lets the back key dismiss it too.
        photpPop.setBackgroundDrawable(new BitmapDrawable());
        photpPop.setTouchable(true);
        photpPop.setFocusable(true);

        // The alpha change takes effect only once the attributes are passed back through
        // setAttributes.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);

        photpPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The grid serves only to supply a window. Gravity.BOTTOM places the popup at the bottom
        // of the screen.
        photpPop.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        photpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity however the popup closes.
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1.0f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        tv_pp_xchq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker starts with the current selection ticked and returns the whole new
                // selection, up to 9, to onActivityResult with PhotoPicker.REQUEST_CODE. Its own
                // camera entry is separate from the camera option below.
                PhotoPicker.builder()
                        .setPhotoCount(9 )
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .setSelected(selectedPhotos)
                        .start(getActivity(), DengGuangJianChaFragment.this);
                photpPop.dismiss();
            }
        });
        tv_pp_pzhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                photpPop.dismiss();
                // Builds a path of the form external storage, then /image/, then the current
                // millis and .jpg. It is kept in path so that onActivityResult can keep or delete
                // the file.
                path = Environment.getExternalStorageDirectory().getPath() + "/image/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                path = path + System.currentTimeMillis() + ".jpg";
                File file = new File(path);
                // An empty file is created up front. If that fails, the error is only printed and
                // the capture still starts.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                File tempFile = new File(path);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("orientation", 0);
                Uri photoOutputUri;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    photoOutputUri= FileProvider.getUriForFile(getActivity(), getActivity().getPackageName()+".provider",tempFile);
                }else {
                    photoOutputUri=Uri.fromFile(file);
                }
                // The camera app writes the full image to this URI, so the result intent's data is
                // not needed.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
                // REQUEST_CAPTURE is matched in onActivityResult.
                startActivityForResult(intent, REQUEST_CAPTURE);
                MLog.i(path);
            }
        });
        tv_pp_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photpPop.dismiss();
            }
        });

    }

    /**
     * Handles three sources. Picker and preview results replace the grid with the returned
     * selection and reconcile dgImageUrlList. Camera results append the single captured file or
     * delete it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK ) {
            if (requestCode==PhotoPreview.REQUEST_CODE ||requestCode== PhotoPicker.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    // Both the picker and the preview return their list under
                    // PhotoPicker.KEY_SELECTED_PHOTOS.
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                // The grid is rebuilt from photos below, so its old contents are dropped first.
                selectedPhotos.clear();
                // Stored images missing from the new selection get code 2 rather than being
                // removed. They stay in dgImageUrlList but are left out of the grid on the next
                // load.
                if(dgImageUrlList.size() != 0){
                    for (int i = 0;i<dgImageUrlList.size();i++){
                        boolean isExists = false;
                        for(int j=0;j<photos.size();j++){
                            if (dgImageUrlList.get(i).getImageUrl().equals(photos.get(j))){
                                isExists = true;
                            }
                        }
                        if (!isExists){
                            dgImageUrlList.get(i).setCode(2);
                        }
                    }
                    // Selected paths not already in dgImageUrlList are appended with code 1. For
                    // example, a stored [a, b] with a selection of [b, c] ends as a=2, b=1,
                    // c=1.
                    for (int j=0;j<photos.size();j++){
                        boolean isExists = false;
                        for(int i = 0;i<dgImageUrlList.size();i++){
                            if(dgImageUrlList.get(i).getImageUrl().equals(photos.get(j))){
                                isExists = true;
                                dgImageUrlList.get(i).setCode(1);
                            }
                        }

                        if(!isExists){
                            ImageItem imageItem = new ImageItem();
                            imageItem.setCode(1);
                            imageItem.setImageUrl(photos.get(j));
                            dgImageUrlList.add(imageItem);
                        }
                    }
                }else {
                    // With nothing stored, every selected path is simply appended as shown.
                    for (int j=0;j<photos.size();j++){
                        ImageItem imageItem = new ImageItem();
                        imageItem.setCode(1);
                        imageItem.setImageUrl(photos.get(j));
                        dgImageUrlList.add(imageItem);
                    }
                }



                // After this, selectedPhotos equals the returned selection, in its order.
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
        // Checked independently of the resultCode test above. Any result other than
        // RESULT_CANCELED counts as a capture.
        if (requestCode==REQUEST_CAPTURE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // Removes the empty placeholder file made before the camera was launched.
                final File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    MLog.i("删除图片");
                }
            } else {
                // The new photo goes into both lists with code 1, so it shows now and again on the
                // next load from dgImageUrlList.
                ImageItem imageItem = new ImageItem();
                imageItem.setCode(1);
                imageItem.setImageUrl(path);
                dgImageUrlList.add(imageItem);
                selectedPhotos.add(path);
                photoAdapter.notifyDataSetChanged();
            }
        }
    }
}
