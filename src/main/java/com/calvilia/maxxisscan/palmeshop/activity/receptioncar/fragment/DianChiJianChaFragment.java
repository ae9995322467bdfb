/*
 * Shows one inspection section as a three-state radio group, three text fields and a photo grid,
 * all bound to records passed in through the fragment arguments. onCreateView reads the arguments,
 * finds the views, copies the record values into the widgets and only then attaches listeners.
 * From then on, every edit writes back into the shared xdcList: the listener finds the record by
 * secondKind, or creates one with firstKind 6 and status 1 if none exists. Photos are added
 * through a permission check and a popup that opens either the gallery picker or the camera.
 * onActivityResult then updates dcImageUrlList codes and refills selectedPhotos, which the adapter
 * shows.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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

public class DianChiJianChaFragment extends Fragment {
    View view;
    /**
     * Inspection records for this section. The listeners edit these records in place and append
     * new ones to the same list, so the list from the arguments must support add.
     */
    List<CheckCarsDetail> xdcList;
    RadioGroup rg_cha_che_dcjc_cd;
    EditText et_cha_che_dcjc_kzdy;
    EditText et_cha_che_dcjc_fzdy;
    EditText et_cha_che_dcjc_sysm;
    String carId;
    RecyclerView recyclerView;
    /**
     * Image entries for the section. Only entries with code 1 are shown; onActivityResult sets
     * codes to 1 or 2 and appends new entries, so the list keeps entries the user has removed.
     */
    List<ImageItem> dcImageUrlList;
    PhotoAdapter photoAdapter;
    /**
     * Used both as the permission request code and as the camera activity request code; the two
     * results arrive through different callbacks.
     */
    private static final int REQUEST_CAPTURE = 100;
    /**
     * The adapter is built on this same list instance, so later updates clear and refill it in
     * place, then call notifyDataSetChanged, instead of replacing it.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Gets the permission results that onRequestPermissionsResult forwards; when the
     * REQUEST_CAPTURE request is granted, it opens the photo popup the user asked for.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {

            if (requestCode == REQUEST_CAPTURE) {
                showPhotoPop();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {

            // Acts only when a permission is permanently denied, showing a dialog that leads to
            // the app settings with request code 300; after an ordinary denial nothing happens,
            // and the user can tap the add cell again.
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                // 第一种：用AndPermission默认的提示语。
                AndPermission.defaultSettingDialog(getActivity(), 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.cha_che_dcjc, null);
        // Expects the arguments to hold both serializable lists and the car id under these keys;
        // the later loops read the lists without a null check.
        xdcList = (List<CheckCarsDetail>) getArguments().getSerializable("CheckCarsDetail");
        carId = getArguments().getString("carId");
        dcImageUrlList = (List<ImageItem>) getArguments().getSerializable("dcImageUrlList");
        // Widgets are filled before the listeners are attached, so the calls to check and setText
        // made while filling do not write back into the records.
        initViews();
        initRadioGroup();
        etSetValues();
        setOnCheckedChangeListenerAlladdTextChangedListenerAll();
        return view;
    }

    private void initViews() {
        rg_cha_che_dcjc_cd = (RadioGroup) view.findViewById(R.id.rg_cha_che_dcjc_cd);
        et_cha_che_dcjc_kzdy = (EditText) view.findViewById(R.id.et_cha_che_dcjc_kzdy);
        et_cha_che_dcjc_fzdy = (EditText) view.findViewById(R.id.et_cha_che_dcjc_fzdy);

        et_cha_che_dcjc_sysm = (EditText) view.findViewById(R.id.et_cha_che_dcjc_sysm);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Four columns of thumbnails, stacked vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // Only entries with code 1 are shown in the grid; entries with other codes stay in
        // dcImageUrlList but are hidden.
        for (int i = 0; i < dcImageUrlList.size(); i++) {
            if (dcImageUrlList.get(i).getCode() == 1) {
                selectedPhotos.add(dcImageUrlList.get(i).getImageUrl());
            }
        }

        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
        // Caps the grid at nine photos, the same count the gallery picker allows.
        photoAdapter.setMAX(9);
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 视图类型1为添加按钮
                if (photoAdapter.getItemViewType(position) == 1) {
                    // The popup can lead to the camera, which needs both the camera permission and
                    // write access to the file it creates; if either is missing, the request goes
                    // out and the listener opens the popup once it is granted.
                    if (AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA)
                            && AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPhotoPop();
                    } else {
                        AndPermission.with(getActivity())
                                .requestCode(REQUEST_CAPTURE)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }
                } else {
                    // Any other cell opens the preview at that position; a finished preview
                    // returns through onActivityResult with the preview request code and the
                    // remaining photo list.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(getActivity(), DianChiJianChaFragment.this); // 查看器。
                }
            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Must forward the result so that AndPermission can call listener; without this, granting
        // access would not open the popup.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);

    }

    private void setOnCheckedChangeListenerAlladdTextChangedListenerAll() {
        // Binds the radio group so that its three buttons store the values 0, 1 and 2 in the
        // secondKind 601 record.
        setOnCheckedChangeListener(11, rg_cha_che_dcjc_cd, R.id.rb_cha_che_dcjc_cd_zc, R.id.rb_cha_che_dcjc_cd_yc, R.id.rb_cha_che_dcjc_cd_gc);
        et_cha_che_dcjc_kzdy.addTextChangedListener(TextWatcher(R.id.et_cha_che_dcjc_kzdy));
        et_cha_che_dcjc_fzdy.addTextChangedListener(TextWatcher(R.id.et_cha_che_dcjc_fzdy));
        et_cha_che_dcjc_sysm.addTextChangedListener(TextWatcher(R.id.et_cha_che_dcjc_sysm));
    }


    private void initRadioGroup() {
        // Stays -1 when no matching record exists, which setValue leaves unchecked. If several
        // records match, the last one wins. A value that is not an integer makes parseInt throw
        // NumberFormatException.
        int xdc = -1;
        for (int i = 0; i < xdcList.size(); i++) {
            if (xdcList.get(i).getSecondKind() == 601 && xdcList.get(i).getThirdKind() != 6011 && xdcList.get(i).getThirdKind() != 6012) {
                xdc = Integer.parseInt(xdcList.get(i).getValue());
            }
        }
        setValue(11, xdc, rg_cha_che_dcjc_cd, R.id.rb_cha_che_dcjc_cd_zc, R.id.rb_cha_che_dcjc_cd_yc, R.id.rb_cha_che_dcjc_cd_gc);
    }

    private void etSetValues() {

        // Routes each record to its field by secondKind 602, 603 or 604; a later record with the
        // same kind overwrites the text from an earlier one.
        for (int i = 0; i < xdcList.size(); i++) {

            CheckCarsDetail ccd = xdcList.get(i);
            if (ccd.getSecondKind() == 602) {
                et_cha_che_dcjc_kzdy.setText(ccd.getValue());
            } else if (ccd.getSecondKind() == 603) {
                et_cha_che_dcjc_fzdy.setText(ccd.getValue());
            } else if (ccd.getSecondKind() == 604) {
                et_cha_che_dcjc_sysm.setText(ccd.getValue());
            }

        }
    }

    /**
     * 文字改变监听器
     */
    private TextWatcher TextWatcher(final int etId) {
        return new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged fires on every edit, so each keystroke stores the field's whole
                // current text, not just the change.
                String text = s.toString();
                switch (etId) {
                    case R.id.et_cha_che_dcjc_sysm:
                        CheckCarsDetail sysm = null;
                        // Takes the last record with secondKind 604. If there is none, one is
                        // created and appended, so later keystrokes find and update that same
                        // record instead of adding duplicates.
                        for (int i = 0; i < xdcList.size(); i++) {

                            if (xdcList.get(i).getSecondKind() == 604) {
                                sysm = xdcList.get(i);

                            }
                        }

                        if (sysm == null) {
                            sysm = new CheckCarsDetail();
                            sysm.setCheckCarId(carId);
                            sysm.setFirstKind(6);
                            sysm.setSecondKind(604);
                            sysm.setStatus(1);
                            xdcList.add(sysm);
                        }
                        sysm.setValue(text);

                        break;
                    // Same find-or-create step as above, for secondKind 602.
                    case R.id.et_cha_che_dcjc_kzdy:
                        CheckCarsDetail ccd = null;
                        for (int i = 0; i < xdcList.size(); i++) {
                            if (xdcList.get(i).getSecondKind() == 602) {
                                ccd = xdcList.get(i);
                            }
                        }
                        if (ccd == null) {
                            ccd = new CheckCarsDetail();
                            ccd.setCheckCarId(carId);
                            ccd.setFirstKind(6);
                            ccd.setSecondKind(602);
                            ccd.setStatus(1);
                            xdcList.add(ccd);
                        }
                        ccd.setValue(text);
                        break;
                    // Same find-or-create step, for secondKind 603.
                    case R.id.et_cha_che_dcjc_fzdy:
                        CheckCarsDetail fzdy = null;
                        for (int i = 0; i < xdcList.size(); i++) {
                            if (xdcList.get(i).getSecondKind() == 603) {
                                fzdy = xdcList.get(i);
                            }
                        }
                        if (fzdy == null) {
                            fzdy = new CheckCarsDetail();
                            fzdy.setCheckCarId(carId);
                            fzdy.setFirstKind(6);
                            fzdy.setSecondKind(603);
                            fzdy.setStatus(1);
                            xdcList.add(fzdy);
                        }
                        fzdy.setValue(text);
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * 设置RadioButton点击状态
     *
     * @param type 级别
     * @param rg   RadioGroup
     * @param zt   所选状态
     */
    private void setValue(int type, int zt, RadioGroup rg, int zc, int yc, int gc) {
        // Maps 0, 1 and 2 to the three buttons; any other value, including the -1 from
        // initRadioGroup, leaves the group as it is.
        switch (zt) {
            case 0:
                rg.check(zc);
                break;
            case 1:
                rg.check(yc);
                break;
            case 2:
                rg.check(gc);
                break;
            default:
                break;
        }
    }


    /**
     * 设置RadioGroup状态被修改后的改变事件
     *
     * @param type 级别
     * @param rg   RadioGroup
     * @param zc   正常
     * @param yc   一般
     * @param gc   更换
     */
    private void setOnCheckedChangeListener(final int type, RadioGroup rg, final int zc, final int yc, final int gc) {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                          @Override
                                          public void onCheckedChanged(RadioGroup group, int checkedId) {
                                              // Any checked id other than zc or yc is stored as
                                              // "2", including the -1 the group reports when it is
                                              // cleared.
                                              String azt;
                                              if (checkedId == zc) {
                                                  azt = "0";
                                              } else if (checkedId == yc) {
                                                  azt = "1";
                                              } else {
                                                  azt = "2";
                                              }
                                              // Unlike the read in initRadioGroup, this match also
                                              // requires firstKind 6. The record created below
                                              // meets both tests, so a value written here is read
                                              // back the same way.
                                              CheckCarsDetail ktlqq = null;
                                              for (int i = 0; i < xdcList.size(); i++) {
                                                  if (xdcList.get(i).getFirstKind() == 6
                                                          && xdcList.get(i).getSecondKind() == 601
                                                          && xdcList.get(i).getThirdKind() != 6011
                                                          && xdcList.get(i).getThirdKind() != 6012) {
                                                      ktlqq = xdcList.get(i);
                                                  }
                                              }
                                              if (ktlqq == null) {
                                                  ktlqq = new CheckCarsDetail();
                                                  ktlqq.setCheckCarId(carId);
                                                  ktlqq.setFirstKind(6);
                                                  ktlqq.setSecondKind(601);
                                                  ktlqq.setStatus(1);
                                                  xdcList.add(ktlqq);
                                              }
                                              ktlqq.setValue(azt);
                                          }
                                      }
        );
    }

    /**
     * Adds default records when they are missing: "0" for the radio value (the first button) and
     * empty text for kinds 602 and 603.
     */
    private void initDataAll() {
        initData(601, "0");
        initData(602, "");
        initData(603, "");
    }

    /*
     * 缺少该项时补充一条默认值。
     * */
    private void initData(int secondKind, String normal) {
        // Sets the flag if any record has the given secondKind, whatever its firstKind, so an
        // existing record is never duplicated.
        boolean isZcm = false;
        for (int j = 0; j < xdcList.size(); j++) {
            if (xdcList.get(j).getSecondKind() == secondKind) {
                isZcm = true;
            }
        }
        if (!isZcm) {
            CheckCarsDetail ccd = new CheckCarsDetail();
            ccd.setCheckCarId(carId);
            ccd.setFirstKind(6);
            ccd.setSecondKind(secondKind);
            ccd.setStatus(1);
            ccd.setValue(normal);
            xdcList.add(ccd);
        }
    }

    /*拍照图片存储位置*/
    String path = "";

    private void showPhotoPop() {

        View photoPopView = LayoutInflater.from(getActivity()).inflate(R.layout.photograph_pop, null);
        TextView tv_pp_xchq = (TextView) photoPopView.findViewById(R.id.tv_pp_xchq);
        TextView tv_pp_pzhq = (TextView) photoPopView.findViewById(R.id.tv_pp_pzhq);
        TextView tv_pp_qx = (TextView) photoPopView.findViewById(R.id.tv_pp_qx);
        final PopupWindow photpPop = new PopupWindow(photoPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        photpPop.setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside touches and back presses to dismiss
        // it on older platform versions.
        photpPop.setBackgroundDrawable(new BitmapDrawable());
        photpPop.setTouchable(true);
        photpPop.setFocusable(true);
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes(); // 获取到当前Activity的Window.LayoutParams
        params.alpha = .5f; // 设置Window.LayoutParams中的透明度为百分之五十
        getActivity().getWindow().setAttributes(params); // 设置Window的属性
        photpPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        photpPop.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        // Every way of closing the popup (outside touch, cancel, or either choice) goes through
        // this listener, so the dimming is always undone.
        photpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes(); // 获取到当前Activity的Window.LayoutParams
                params.alpha = 1f; // 恢复Window为不透明
                getActivity().getWindow().setAttributes(params); // 设置Window的属性
            }
        });

        tv_pp_xchq.setOnClickListener(new View.OnClickListener() {// 从相册获取

            @Override
            public void onClick(View view) {
                // The picker starts with the current selection already chosen, so the list it
                // returns is the complete new selection, and onActivityResult treats it as a
                // replacement.
                PhotoPicker.builder()
                        .setPhotoCount(9)
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .setSelected(selectedPhotos)
                        .start(getActivity(), DianChiJianChaFragment.this);
                photpPop.dismiss();
            }

        });

        tv_pp_pzhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photpPop.dismiss();

                // Builds a unique target path of the form <external storage>/image/<current
                // millis>.jpg and creates the empty file before the camera writes to it.
                path = Environment.getExternalStorageDirectory().getPath() + "/image/";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                path = path + System.currentTimeMillis() + ".jpg";
                file = new File(path);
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
                // From API 24, file URIs passed to other apps throw FileUriExposedException, so a
                // content URI comes from FileProvider. Its authority, the package name plus
                // ".provider", must match the provider declared in the manifest.
                if (Build.VERSION.SDK_INT >= 24) {
                    photoOutputUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", tempFile);
                } else {
                    photoOutputUri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
                startActivityForResult(intent, REQUEST_CAPTURE);
                MLog.i(path);

            }
        });
        tv_pp_qx.setOnClickListener(new View.OnClickListener() {// 取消
            @Override
            public void onClick(View view) {
                photpPop.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and preview results are applied only on RESULT_OK; a cancelled picker or preview
        // leaves both lists unchanged.
        if (resultCode == getActivity().RESULT_OK) {
            // 233：相册选择返回，666：预览返回
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                // Cleared here and refilled from photos further down, so the grid shows exactly
                // the returned selection.
                selectedPhotos.clear();

                // Example: entries A(1) and B(1) with returned photos [B, C] give A code 2, B code
                // 1, and C appended with code 1, while selectedPhotos becomes [B, C].
                if (dcImageUrlList.size() != 0) {
                    for (int i = 0; i < dcImageUrlList.size(); i++) {
                        boolean isExists = false;
                        for (int j = 0; j < photos.size(); j++) {
                            if (dcImageUrlList.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                            }
                        }
                        if (!isExists) {
                            dcImageUrlList.get(i).setCode(2);
                        }

                    }
                    for (int j = 0; j < photos.size(); j++) {
                        boolean isExists = false;
                        for (int i = 0; i < dcImageUrlList.size(); i++) {
                            if (dcImageUrlList.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                                dcImageUrlList.get(i).setCode(1);
                            }
                        }
                        if (!isExists) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setCode(1);
                            imageItem.setImageUrl(photos.get(j));
                            dcImageUrlList.add(imageItem);
                        }

                    }

                } else {
                    // With no earlier entries, every returned photo is simply appended with code
                    // 1.
                    for (int j = 0; j < photos.size(); j++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setCode(1);
                        imageItem.setImageUrl(photos.get(j));
                        dcImageUrlList.add(imageItem);
                    }


                }
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }

        }
        // Checked outside the RESULT_OK block because a cancelled capture also needs handling;
        // this request code differs from the picker and preview codes, so a result is never
        // handled twice.
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel, the empty file created before launching the camera is deleted so it
                // is not left in storage.
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    MLog.i("删除图片");
                }
            } else {
                // Any result other than cancel is taken as a finished capture, and the path is
                // added to both lists so it is shown and also kept with code 1.
                ImageItem imageItem = new ImageItem();
                imageItem.setCode(1);
                imageItem.setImageUrl(path);
                dcImageUrlList.add(imageItem);
                selectedPhotos.add(path);
                photoAdapter.notifyDataSetChanged();
            }


        }
    }
}
