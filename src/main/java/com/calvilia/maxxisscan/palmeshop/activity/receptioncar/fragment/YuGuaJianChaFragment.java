/*
 * Shows one section of a car check as four radio groups and a photo grid, reading its state from
 * the arguments bundle and writing every change back into those same lists. onCreateView reads the
 * CheckCarsDetail list, the car id and the image list. It fills the grid from images whose code is
 * 1 and checks buttons from stored values, and only then attaches listeners that create or update
 * detail entries. Tapping the grid's add item checks camera and storage permissions before
 * showPhotoPop offers album picking or camera capture. onActivityResult then merges the returned
 * paths into ygImageUrlList, giving kept or new images code 1 and deselected ones code 2.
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

public class YuGuaJianChaFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; initViews looks up every child through it, so it must be
     * set first.
     */
    View view;
    RadioGroup rg_cha_che_ygsjc_zqyg;
    RadioGroup rg_cha_che_ygsjc_yqyg;
    RadioGroup rg_cha_che_ygsjc_hyg;
    RadioGroup rg_cha_che_ygsjc_ygqje;
    RecyclerView recyclerView;
    PhotoAdapter photoAdapter;
    /**
     * Grid data passed to PhotoAdapter once; later code clears and refills this same instance,
     * then calls notifyDataSetChanged instead of giving the adapter a new list.
     */
    ArrayList<String> selectedPhotos=new ArrayList<>();
    String carId;
    /**
     * Detail entries from the arguments; the radio listeners append new entries to this list
     * directly, so the caller sees the edits through the same list.
     */
    List<CheckCarsDetail> ygList;
    /**
     * Image entries from the arguments: code 1 entries are shown in the grid, and onActivityResult
     * sets code 2 on entries the user deselects.
     */
    List<ImageItem> ygImageUrlList;
    /**
     * Serves both as the permission request code and as the camera activity request code.
     */
    private static final int REQUEST_CAPTURE = 100;
    /**
     * Receives permission results forwarded from onRequestPermissionsResult through AndPermission.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Only the capture request reopens the popup once permissions are granted.
            if (requestCode == REQUEST_CAPTURE) {
                showPhotoPop();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Only permanently denied permissions lead to the settings dialog (its request code is
            // 300); any other denial does nothing, and the user can tap the add item again.
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                AndPermission.defaultSettingDialog(getActivity(), 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so root layout params from the XML are not applied against
        // the container.
        view = inflater.inflate(R.layout.cha_che_ygsjc, null);
        Bundle bundle = this.getArguments();
        // getArguments must be non-null and carry these keys; the list casts are unchecked, so a
        // wrong element type fails only when an element is used.
        ygList = (List<CheckCarsDetail>) bundle.getSerializable("CheckCarsDetail");
        carId = bundle.getString("carId");
        ygImageUrlList = (List<ImageItem>) bundle.getSerializable("ygImageUrlList");

        // Buttons are checked by setRadioGroup before the listeners exist; reversing these calls
        // would make that restore step fire the listeners and write entries into ygList.
        initViews();
        setRadioGroup();
        setOnCheckedChangeListenerAll();
        return view;
    }

    private void initViews() {
        rg_cha_che_ygsjc_zqyg = (RadioGroup) view.findViewById(R.id.rg_cha_che_ygsjc_zqyg);
        rg_cha_che_ygsjc_yqyg = (RadioGroup) view.findViewById(R.id.rg_cha_che_ygsjc_yqyg);
        rg_cha_che_ygsjc_hyg = (RadioGroup) view.findViewById(R.id.rg_cha_che_ygsjc_hyg);
        rg_cha_che_ygsjc_ygqje = (RadioGroup) view.findViewById(R.id.rg_cha_che_ygsjc_ygqje);
        selectedPhotos.clear();
        // Only images with code 1 reach the grid; code 2 entries stay in ygImageUrlList but are
        // hidden.
        for (int i = 0; i < ygImageUrlList.size(); i++) {
            if(ygImageUrlList.get(i).getCode()==1){
                selectedPhotos.add(ygImageUrlList.get(i).getImageUrl());
            }
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Four columns, laid out vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
        // Matches the photo count of 9 given to PhotoPicker in showPhotoPop.
        photoAdapter.setMAX(9);
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the add-photo item
                if (photoAdapter.getItemViewType(position) == 1) {
                    // Both camera and storage are needed, because capture writes a file to
                    // external storage before launching the camera.
                    if (AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA)
                            && AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPhotoPop();
                    } else {
                        // The result arrives in onRequestPermissionsResult, and listener.onSucceed
                        // then opens the popup.
                        AndPermission.with(getActivity())
                                .requestCode(REQUEST_CAPTURE)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }
                } else {
                    // Preview opens at the tapped position, and its result comes back under
                    // PhotoPreview.REQUEST_CODE.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(getActivity(), YuGuaJianChaFragment.this);
                }
            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forwarding, listener would never be called for requests made from this
        // fragment.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }
    /**
     * The type codes 11 to 14 select the branches in the listener; the fourth group has no third
     * button, so -1 is passed.
     */
    private void setOnCheckedChangeListenerAll() {
        setOnCheckedChangeListener(11, rg_cha_che_ygsjc_zqyg, R.id.rb_cha_che_ygsjc_zqyg_zc, R.id.rb_cha_che_ygsjc_zqyg_yc, R.id.rb_cha_che_ygsjc_zqyg_gc);
        setOnCheckedChangeListener(12, rg_cha_che_ygsjc_yqyg, R.id.rb_cha_che_ygsjc_yqyg_zc, R.id.rb_cha_che_ygsjc_yqyg_yc, R.id.rb_cha_che_ygsjc_yqyg_gc);
        setOnCheckedChangeListener(13, rg_cha_che_ygsjc_hyg, R.id.rb_cha_che_ygsjc_hyg_zc, R.id.rb_cha_che_ygsjc_hyg_yc, R.id.rb_cha_che_ygsjc_hyg_gc);
        setOnCheckedChangeListener(14, rg_cha_che_ygsjc_ygqje, R.id.rb_cha_che_ygsjc_ygqje_zc, R.id.rb_cha_che_ygsjc_ygqje_yc, -1);
    }
    private void setRadioGroup() {
        // -1 means no entry matched, and setValue ignores it, leaving the group unchecked. When
        // several entries match, the last one wins. Integer.parseInt throws on a value that is not
        // a number.
        int zqyg = -1;
        for (int i = 0; i < ygList.size(); i++) {
            if (ygList.get(i).getFirstKind() == 4 && ygList.get(i).getThirdKind() == 4011) {
                zqyg = Integer.parseInt(ygList.get(i).getValue());
            }
        }
        setValue(zqyg, rg_cha_che_ygsjc_zqyg, R.id.rb_cha_che_ygsjc_zqyg_zc, R.id.rb_cha_che_ygsjc_zqyg_yc, R.id.rb_cha_che_ygsjc_zqyg_gc);
        int yqyg = -1;
        for (int i = 0; i < ygList.size(); i++) {
            if (ygList.get(i).getFirstKind() == 4 && ygList.get(i).getThirdKind() == 4012) {
                yqyg = Integer.parseInt(ygList.get(i).getValue());
            }
        }
        setValue(yqyg, rg_cha_che_ygsjc_yqyg, R.id.rb_cha_che_ygsjc_yqyg_zc, R.id.rb_cha_che_ygsjc_yqyg_yc, R.id.rb_cha_che_ygsjc_yqyg_gc);
        int hyg = -1;
        for (int i = 0; i < ygList.size(); i++) {
            if (ygList.get(i).getFirstKind() == 4 && ygList.get(i).getThirdKind() == 4013) {
                hyg = Integer.parseInt(ygList.get(i).getValue());
            }
        }
        setValue(hyg, rg_cha_che_ygsjc_hyg, R.id.rb_cha_che_ygsjc_hyg_zc, R.id.rb_cha_che_ygsjc_hyg_yc, R.id.rb_cha_che_ygsjc_hyg_gc);
        int dfqjy = -1;
        for (int i = 0; i < ygList.size(); i++) {
            // The fourth group is matched by second kind 402 rather than by a third kind.
            if (ygList.get(i).getFirstKind() == 4 && ygList.get(i).getSecondKind() == 402) {
                dfqjy = Integer.parseInt(ygList.get(i).getValue());
            }
        }
        // Passes -1 as the third id because this group has only two buttons.
        setValue(dfqjy, rg_cha_che_ygsjc_ygqje, R.id.rb_cha_che_ygsjc_ygqje_zc, R.id.rb_cha_che_ygsjc_ygqje_yc, -1);
    }

    /**
     * Maps a stored value to a button: 0 checks zc, 1 checks yc, 2 checks wc, and any other value
     * leaves the group unchanged. For the fourth group, 2 calls rg.check(-1), which clears the
     * selection.
     */
    private void setValue(int zt, RadioGroup rg, int zc, int yc, int wc) {
        switch (zt) {
            case 0:
                rg.check(zc);
                break;
            case 1:
                rg.check(yc);
                break;
            case 2:
                rg.check(wc);
                break;
        }
    }

    /**
     * Turns the checked id into "0", "1" or "2"; any id other than zc or yc, including -1 from a
     * cleared group, becomes "2".
     */
    private void setOnCheckedChangeListener(final int type, RadioGroup rg, final int zc, final int yc, final int wc) {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String azt;
                if (checkedId == zc) {
                    azt = "0";
                } else if (checkedId == yc) {
                    azt = "1";
                } else {
                    azt = "2";
                }
                // Each branch finds the last entry matching its kinds, or creates one with carId,
                // the kinds and status 1 and appends it to ygList, then stores the value. Example:
                // picking yc in group 12 with no 4/401/4012 entry appends a new entry with value
                // "1".
                if (type == 11) {
                    CheckCarsDetail zqyg = null;
                    for (int i = 0; i < ygList.size(); i++) {
                        if (ygList.get(i).getFirstKind() == 4 && ygList.get(i).getSecondKind() == 401 && ygList.get(i).getThirdKind() == 4011) {
                            zqyg = ygList.get(i);
                        }
                    }
                    if (zqyg == null) {
                        zqyg=new CheckCarsDetail();
                        zqyg.setCheckCarId(carId);
                        zqyg.setFirstKind(4);
                        zqyg.setSecondKind(401);
                        zqyg.setThirdKind(4011);
                        zqyg.setStatus(1);
                        ygList.add(zqyg);
                    }
                    zqyg.setValue(azt);
                } else if (type == 12) {
                    CheckCarsDetail yqyg = null;
                    for (int i = 0; i < ygList.size(); i++) {
                        if (ygList.get(i).getFirstKind() == 4 && ygList.get(i).getSecondKind() == 401 && ygList.get(i).getThirdKind() == 4012) {
                            yqyg = ygList.get(i);
                        }
                    }
                    if (yqyg == null){
                        yqyg=new CheckCarsDetail();
                        yqyg.setCheckCarId(carId);
                        yqyg.setFirstKind(4);
                        yqyg.setSecondKind(401);
                        yqyg.setThirdKind(4012);
                        yqyg.setStatus(1);
                        ygList.add(yqyg);
                    }
                    yqyg.setValue(azt);
                } else if (type == 13) {
                    CheckCarsDetail hyg = null;
                    for (int i = 0; i < ygList.size(); i++) {
                        if (ygList.get(i).getFirstKind() == 4 && ygList.get(i).getSecondKind() == 401 && ygList.get(i).getThirdKind() == 4013) {
                            hyg = ygList.get(i);
                        }
                    }
                    if (hyg==null){
                        hyg=new CheckCarsDetail();
                        hyg.setCheckCarId(carId);
                        hyg.setFirstKind(4);
                        hyg.setSecondKind(401);
                        hyg.setThirdKind(4013);
                        hyg.setStatus(1);
                        ygList.add(hyg);
                    }
                    hyg.setValue(azt);
                } else if (type == 14) {
                    CheckCarsDetail hyg = null;
                    for (int i = 0; i < ygList.size(); i++) {
                        if (ygList.get(i).getFirstKind() == 4 && ygList.get(i).getSecondKind() == 402) {
                            hyg = ygList.get(i);
                        }
                    }
                    if (hyg==null){
                        hyg=new CheckCarsDetail();
                        hyg.setCheckCarId(carId);
                        hyg.setFirstKind(4);
                        hyg.setSecondKind(402);
                        hyg.setStatus(1);
                        ygList.add(hyg);
                    }
                    hyg.setValue(azt);
                }
            }
        });
    }

    /**
     * Makes sure ygList holds entries for third kinds 4011, 4012 and 4013 and one with second kind
     * 402, each added with value "0" and status 1 only when missing.
     */
    private void initDataAll() {
        initData(4011);
        initData(4012);
        initData(4013);
        boolean fdqjy = false;
        for (int i = 0; i < ygList.size(); i++) {
            if (ygList.get(i).getSecondKind() == 402) {
                fdqjy = true;
            }
        }
        if (!fdqjy) {
            CheckCarsDetail hyg=new CheckCarsDetail();
            hyg.setCheckCarId(carId);
            hyg.setFirstKind(4);
            hyg.setSecondKind(402);
            hyg.setValue("0");
            hyg.setStatus(1);
            ygList.add(hyg);
        }
    }

    /**
     * Appends a default entry only when no existing entry has the given third kind; several
     * matches count the same as one.
     */
    private void initData(int thirdKind) {
        boolean isYg = false;
        for (int j = 0; j < ygList.size(); j++) {
            if (ygList.get(j).getThirdKind() == thirdKind) {
                isYg = true;
            }
        }
        if (!isYg) {
            CheckCarsDetail ccd = new CheckCarsDetail();
            ccd.setCheckCarId(carId);
            ccd.setFirstKind(4);
            ccd.setSecondKind(401);
            ccd.setSecondKind(thirdKind);
            ccd.setStatus(1);
            ccd.setValue("0");
            ygList.add(ccd);
        }
    }

    /**
     * Shows a bottom popup over recyclerView with album, camera and cancel options, and dims the
     * window to alpha 0.5 until it is dismissed.
     */
    private void showPhotoPop() {
        View photoPopView = LayoutInflater.from(getActivity()).inflate(R.layout.photograph_pop, null);
        TextView tv_pp_xchq = (TextView) photoPopView.findViewById(R.id.tv_pp_xchq);
        TextView tv_pp_pzhq = (TextView) photoPopView.findViewById(R.id.tv_pp_pzhq);
        TextView tv_pp_qx = (TextView) photoPopView.findViewById(R.id.tv_pp_qx);
        final PopupWindow photpPop = new PopupWindow(photoPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        photpPop.setOutsideTouchable(true);
        // PopupWindow on older Android needs a background for outside touches to dismiss it, so an
        // empty BitmapDrawable is set.
        photpPop.setBackgroundDrawable(new BitmapDrawable());
        photpPop.setTouchable(true);
        photpPop.setFocusable(true);
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);
        photpPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        photpPop.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        // Restores full alpha however the popup closes: outside touch, back key or an option's
        // dismiss call.
        photpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });

        tv_pp_xchq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current selection so the picker opens with it pre-checked; the result
                // comes back under PhotoPicker.REQUEST_CODE.
                PhotoPicker.builder().setPhotoCount(9).setShowCamera(true).setPreviewEnabled(false).setSelected(selectedPhotos).start(getActivity(), YuGuaJianChaFragment.this);
                photpPop.dismiss();
            }
        });

        tv_pp_pzhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photpPop.dismiss();
                // Writes the field rather than a local, because onActivityResult needs the same
                // path to keep or delete the file.
                path = Environment.getExternalStorageDirectory().getPath() + "/image/";
                File dir = new File(path);
                if (!dir.exists())
                    dir.mkdirs();
                // The file name is the current time in milliseconds, giving a path like
                // <external>/image/<millis>.jpg.
                path += System.currentTimeMillis() + ".jpg";
                File file = new File(path);
                // The file is created empty before launch; a cancelled capture deletes it in
                // onActivityResult.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Uri photoOutputUri;
                File tempFile = new File(path);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("orientation", 0);
                if (Build.VERSION.SDK_INT >= 24) {
                    photoOutputUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", tempFile);
                } else {
                    photoOutputUri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
                // Called on the fragment, so the result returns to this fragment's
                // onActivityResult with REQUEST_CAPTURE.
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
     * Path of the most recent capture; it stays empty until the camera option is used.
     */
    String path="";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and preview results both return the full selected list under KEY_SELECTED_PHOTOS,
        // so the grid is rebuilt from it.
        if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            selectedPhotos.clear();
            // Existing entries are re-coded, never removed. Example: existing A and B with photos
            // [B, C] leaves A with code 2 and B with code 1, and appends C with code 1.
            if(ygImageUrlList.size()!=0){
                for (int i = 0; i < ygImageUrlList.size(); i++) {
                    boolean isExists = false;
                    for (int j = 0; j < photos.size(); j++) {
                        if(ygImageUrlList.get(i).getImageUrl().equals(photos.get(j))){
                            isExists=true;
                        }
                    }
                    if(!isExists){
                        ygImageUrlList.get(i).setCode(2);
                    }
                }
                for (int j = 0; j < photos.size(); j++) {
                    boolean isExists = false;
                    for (int i = 0; i < ygImageUrlList.size(); i++) {
                        if(ygImageUrlList.get(i).getImageUrl().equals(photos.get(j))){
                            isExists=true;
                            ygImageUrlList.get(i).setCode(1);
                        }
                    }
                    if(!isExists){
                        ImageItem imageItem=new ImageItem();
                        imageItem.setCode(1);
                        imageItem.setImageUrl(photos.get(j));
                        ygImageUrlList.add(imageItem);
                    }
                }
            }else{
                // With no prior entries, every returned path is appended with code 1.
                for (int j = 0; j < photos.size(); j++) {
                    ImageItem imageItem=new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setImageUrl(photos.get(j));
                    ygImageUrlList.add(imageItem);
                }
            }
            // selectedPhotos was cleared above, so it now holds exactly the returned list.
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
        // REQUEST_CAPTURE is the code used for the camera intent. A result code of 0 is
        // Activity.RESULT_CANCELED, so the empty file created before launch is removed. Any other
        // result adds the path as a new image with code 1.
        if(requestCode==REQUEST_CAPTURE){
            // On RESULT_CANCELED the file created in showPhotoPop is removed.
            if(resultCode==Activity.RESULT_CANCELED){
                File file=new File(path);
                if (file.exists()){
                    file.delete();
                    MLog.i("删除图片");
                }
            }else{
                // The capture path is added to both lists, so the image list records it with code
                // 1 and the grid shows it after the refresh.
                ImageItem imageItem=new ImageItem();
                imageItem.setCode(1);
                imageItem.setImageUrl(path);
                ygImageUrlList.add(imageItem);
                selectedPhotos.add(path);
                photoAdapter.notifyDataSetChanged();
            }

        }

    }
}
