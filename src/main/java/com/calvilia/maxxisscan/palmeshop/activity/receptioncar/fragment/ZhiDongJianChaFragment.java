/*
 * Shows a checklist form of text fields, three-choice radio groups and a photo grid, filled from a
 * list of CheckCarsDetail records and a list of ImageItem entries taken from the fragment
 * arguments, and writes each user change back into those same two lists. Each form control is tied
 * to one record, keyed by firstKind 3 plus a secondKind and, for most controls, a thirdKind. Text
 * watchers and radio listeners find that record by scanning zdList, create and append it with
 * status 1 if it is missing, and then set its value. Photos come from a picker, a preview screen
 * or the system camera, and the camera's target file path is kept in the path field between
 * launching the camera and handling its result. onCreateView wires everything in a fixed order,
 * because the prefill steps interact with the listeners.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar.fragment;

import android.Manifest;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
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

/**
 * Holds no data of its own beyond the two lists and carId from the arguments; every edit is
 * applied to zdList and zdImageUrlList, so whoever reads those list objects later sees the user's
 * answers.
 */
public class ZhiDongJianChaFragment extends Fragment {

    /**
     * Serves as both the permission request code and the camera activity request code. If it
     * equalled PhotoPicker.REQUEST_CODE or PhotoPreview.REQUEST_CODE, a single result would pass
     * through both branches of onActivityResult.
     */
    private static final int REQUEST_CAPTURE = 100;
    View view;
    /**
     * Checklist records for this screen. Every lookup scans the whole list and keeps the last
     * match, so if two records share a key, only the later one is read and written.
     */
    List<CheckCarsDetail> zdList;
    /**
     * Image entries for this screen. Entries with code 1 are shown in the grid. Entries the user
     * deselects are kept but given code 2, so they stay in the list while being hidden.
     */
    List<ImageItem> zdImageUrlList;

    /**
     * The exact list instance handed to PhotoAdapter, PhotoPicker and PhotoPreview. It is cleared
     * and refilled in place rather than replaced, so the adapter keeps seeing the current
     * contents.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    RecyclerView recyclerView;
    PhotoAdapter photoAdapter;

    EditText et_cha_che_zdjc_zq_zdpanhd;
    EditText et_cha_che_zdjc_yq_zdpanhd;
    EditText et_cha_che_zdjc_zh_zdpanhd;
    EditText et_cha_che_zdjc_yh_zdpanhd;
    EditText et_cha_che_zdjc_zq_zdphd;
    EditText et_cha_che_zdjc_yq_zdphd;
    EditText et_cha_che_zdjc_zh_zdphd;
    EditText et_cha_che_zdjc_yh_zdphd;
    RadioGroup rg_cha_che_zdjc_zqzd_scp;
    RadioGroup rg_cha_che_zdjc_zqzd_zdp;
    RadioGroup rg_cha_che_zdjc_yqzd_scp;
    RadioGroup rg_cha_che_zdjc_yqzd_zdp;
    RadioGroup rg_cha_che_zdjc_zhzd_scp;
    RadioGroup rg_cha_che_zdjc_zhzd_zdp;
    RadioGroup rg_cha_che_zdjc_yhzd_scp;
    RadioGroup rg_cha_che_zdjc_yhzd_zdp;
    EditText et_cha_che_zdjc_fd;
    EditText et_cha_che_zdjc_hsl;
    RadioGroup rg_cha_che_zdjc_fd;
    RadioGroup rg_cha_che_zdjc_hsl;
    RadioGroup rg_cha_che_zdjc_ph;
    EditText et_cha_che_zdjc_ph;
    /**
     * Copied onto every record this fragment creates, so new records carry the same id as the ones
     * passed in.
     */
    String carId;
    /**
     * Target file of the most recent camera launch. It is empty until the camera option is used,
     * and onActivityResult reads it to add or delete that file.
     */
    String path = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_* attributes of the root element are not
        // applied. The view is stored in a field because initViews looks up every control from it.
        view = inflater.inflate(R.layout.cha_che_zdjc, null);
        // The arguments must carry "CheckCarsDetail", "zdImageUrlList" and "carId"; both lists are
        // iterated straight away in initViews and initRadioGroup.
        Bundle bundle = getArguments();
        // An unchecked cast of the serialized list. The list must support add, because watchers
        // and listeners append new records to it.
        zdList = (List<CheckCarsDetail>) bundle.getSerializable("CheckCarsDetail");
        carId = bundle.getString("carId");
        zdImageUrlList = (List<ImageItem>) bundle.getSerializable("zdImageUrlList");
        // Also attaches the text watchers, so they are already active when etSetValues fills the
        // fields below.
        initViews();
        // Radio groups are checked here before their listeners exist, so this prefill does not
        // write anything back into zdList.
        initRadioGroup();
        setOnCheckedChangeListenerAll();
        // Each setText here goes through the watchers attached in initViews. The watcher finds the
        // same record and writes back its text, and a null value comes back as "".
        etSetValues();
        return view;
    }

    /**
     * Binds every control, seeds the photo grid from zdImageUrlList, sets up grid clicks, and
     * finally attaches the text watchers.
     */
    private void initViews() {
        rg_cha_che_zdjc_zqzd_scp = (RadioGroup) view.findViewById(R.id.rg_cha_che_zdjc_zqzd_scp);
        rg_cha_che_zdjc_zqzd_zdp = (RadioGroup) view.findViewById(R.id.rg_cha_che_zdjc_zqzd_zdp);
        rg_cha_che_zdjc_yqzd_scp = (RadioGroup) view.findViewById(R.id.rg_cha_che_zdjc_yqzd_scp);
        rg_cha_che_zdjc_yqzd_zdp = (RadioGroup) view.findViewById(R.id.rg_cha_che_zdjc_yqzd_zdp);
        rg_cha_che_zdjc_zhzd_scp = (RadioGroup) view.findViewById(R.id.rg_cha_che_zdjc_zhzd_scp);
        rg_cha_che_zdjc_zhzd_zdp = (RadioGroup) view.findViewById(R.id.rg_cha_che_zdjc_zhzd_zdp);
        rg_cha_che_zdjc_yhzd_scp = (RadioGroup) view.findViewById(R.id.rg_cha_che_zdjc_yhzd_scp);
        rg_cha_che_zdjc_yhzd_zdp = (RadioGroup) view.findViewById(R.id.rg_cha_che_zdjc_yhzd_zdp);
        et_cha_che_zdjc_zq_zdphd = (EditText) view.findViewById(R.id.et_cha_che_zdjc_zq_zdphd);
        et_cha_che_zdjc_yq_zdphd = (EditText) view.findViewById(R.id.et_cha_che_zdjc_yq_zdphd);
        et_cha_che_zdjc_zh_zdphd = (EditText) view.findViewById(R.id.et_cha_che_zdjc_zh_zdphd);
        et_cha_che_zdjc_yh_zdphd = (EditText) view.findViewById(R.id.et_cha_che_zdjc_yh_zdphd);
        et_cha_che_zdjc_yh_zdpanhd = (EditText) view.findViewById(R.id.et_cha_che_zdjc_yh_zdpanhd);
        et_cha_che_zdjc_zh_zdpanhd = (EditText) view.findViewById(R.id.et_cha_che_zdjc_zh_zdpanhd);
        et_cha_che_zdjc_zq_zdpanhd = (EditText) view.findViewById(R.id.et_cha_che_zdjc_zq_zdpanhd);
        et_cha_che_zdjc_yq_zdpanhd = (EditText) view.findViewById(R.id.et_cha_che_zdjc_yq_zdpanhd);
        rg_cha_che_zdjc_hsl = (RadioGroup) view.findViewById(R.id.rg_cha_che_zdjc_hsl);
        et_cha_che_zdjc_hsl = (EditText) view.findViewById(R.id.et_cha_che_zdjc_hsl);
        rg_cha_che_zdjc_fd = (RadioGroup) view.findViewById(R.id.rg_cha_che_zdjc_fd);
        et_cha_che_zdjc_fd = (EditText) view.findViewById(R.id.et_cha_che_zdjc_fd);
        rg_cha_che_zdjc_ph = (RadioGroup) view.findViewById(R.id.rg_cha_che_zdjc_ph);
        et_cha_che_zdjc_ph = (EditText) view.findViewById(R.id.et_cha_che_zdjc_ph);

        // Only code 1 entries are shown. Entries already marked 2 by an earlier picker result stay
        // hidden here.
        for (int i = 0; i < zdImageUrlList.size(); i++) {
            if (zdImageUrlList.get(i).getCode() == 1) {
                selectedPhotos.add(zdImageUrlList.get(i).getImageUrl());
            }
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Four columns, laid out vertically; the staggered manager lets cells keep their own
        // heights.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
        // The same limit of 9 is passed to the picker's setPhotoCount, so the grid and the picker
        // agree on the maximum.
        photoAdapter.setMAX(9);
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Items whose adapter view type is 1 open the photo source popup once both
                // permissions are held. Any other item opens a preview of selectedPhotos at that
                // position.
                if (photoAdapter.getItemViewType(position) == 1) {

                    // Both permissions are needed because the camera branch creates a file under
                    // external storage before launching the camera app.
                    if (AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA)
                            && AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPhotoPop();
                    } else {
                        // REQUEST_CAPTURE is what the listener checks to reopen the popup after
                        // the permissions are granted.
                        AndPermission.with(getActivity())
                                .requestCode(REQUEST_CAPTURE)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }
                } else {
                    // Started with this fragment as the target, so the edited selection comes back
                    // to onActivityResult under PhotoPreview.REQUEST_CODE. The clicked position is
                    // used as the starting index into selectedPhotos.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(getActivity(), ZhiDongJianChaFragment.this);
                }
            }
        }));
        // Must run before etSetValues, which is why the watchers are attached at the end of
        // initViews and not later.
        addTextChangedListenerAll();
    }

    /**
     * Each field gets its own watcher built around its view id, so a single switch can route the
     * text to the right record.
     */
    private void addTextChangedListenerAll() {
        et_cha_che_zdjc_zq_zdphd.addTextChangedListener(TextWatcher(R.id.et_cha_che_zdjc_zq_zdphd));
        et_cha_che_zdjc_yq_zdphd.addTextChangedListener(TextWatcher(R.id.et_cha_che_zdjc_yq_zdphd));
        et_cha_che_zdjc_zh_zdphd.addTextChangedListener(TextWatcher(R.id.et_cha_che_zdjc_zh_zdphd));
        et_cha_che_zdjc_yh_zdphd.addTextChangedListener(TextWatcher(R.id.et_cha_che_zdjc_yh_zdphd));
        et_cha_che_zdjc_yh_zdpanhd.addTextChangedListener(TextWatcher(R.id.et_cha_che_zdjc_yh_zdpanhd));
        et_cha_che_zdjc_zh_zdpanhd.addTextChangedListener(TextWatcher(R.id.et_cha_che_zdjc_zh_zdpanhd));
        et_cha_che_zdjc_zq_zdpanhd.addTextChangedListener(TextWatcher(R.id.et_cha_che_zdjc_zq_zdpanhd));
        et_cha_che_zdjc_yq_zdpanhd.addTextChangedListener(TextWatcher(R.id.et_cha_che_zdjc_yq_zdpanhd));
        et_cha_che_zdjc_hsl.addTextChangedListener(TextWatcher(R.id.et_cha_che_zdjc_hsl));
        et_cha_che_zdjc_fd.addTextChangedListener(TextWatcher(R.id.et_cha_che_zdjc_fd));
        et_cha_che_zdjc_ph.addTextChangedListener(TextWatcher(R.id.et_cha_che_zdjc_ph));
    }

    //输入框内容变化时写入zdList中对应的检查项
    private TextWatcher TextWatcher(final int etId) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change, and the record receives the field's full current text, not
                // the edit. Clearing the field therefore stores "" rather than removing the
                // record.
                String text = charSequence.toString();
                // Each case uses the same pattern: scan zdList for the key, keep the last match,
                // create and append a status 1 record if none was found, then set its value.
                switch (etId) {
                    // Key 3/302/2005. The zdpanhd field of the same prefix uses 301 with the same
                    // thirdKind, and the pairs are zq 2005, yq 2006, yh 2007, zh 2008.
                    case R.id.et_cha_che_zdjc_zq_zdphd:
                        CheckCarsDetail ccd = null;
                        for (int i3 = 0; i3 < zdList.size(); i3++) {
                            if (zdList.get(i3).getFirstKind() == 3 && zdList.get(i3).getSecondKind() == 302
                                    && zdList.get(i3).getThirdKind() == 2005) {
                                ccd = zdList.get(i3);
                            }
                        }
                        // The new record is appended so that later keystrokes find it by the scan.
                        // Without the add, each keystroke would build a fresh record that nothing
                        // keeps.
                        if (ccd == null) {
                            ccd = new CheckCarsDetail();
                            ccd.setCheckCarId(carId);
                            ccd.setFirstKind(3);
                            ccd.setSecondKind(302);
                            ccd.setThirdKind(2005);
                            ccd.setStatus(1);
                            zdList.add(ccd);
                        }
                        ccd.setValue(text);
                        break;
                    // Same thirdKind as the zq case above, but secondKind 301, so the two zq
                    // fields are stored in separate records.
                    case R.id.et_cha_che_zdjc_zq_zdpanhd:
                        CheckCarsDetail ccdzq = null;
                        for (int i3 = 0; i3 < zdList.size(); i3++) {
                            if (zdList.get(i3).getFirstKind() == 3 && zdList.get(i3).getSecondKind() == 301
                                    && zdList.get(i3).getThirdKind() == 2005) {
                                ccdzq = zdList.get(i3);
                            }
                        }
                        if (ccdzq == null) {
                            ccdzq = new CheckCarsDetail();
                            ccdzq.setCheckCarId(carId);
                            ccdzq.setFirstKind(3);
                            ccdzq.setSecondKind(301);
                            ccdzq.setThirdKind(2005);
                            ccdzq.setStatus(1);
                            zdList.add(ccdzq);
                        }
                        ccdzq.setValue(text);
                        break;
                    // The zh fields use thirdKind 2008 here, while the zh radio groups use 2004,
                    // so text and radio answers for zh never share a record.
                    case R.id.et_cha_che_zdjc_zh_zdphd:
                        CheckCarsDetail ccdzh = null;
                        for (int i3 = 0; i3 < zdList.size(); i3++) {
                            if (zdList.get(i3).getFirstKind() == 3 && zdList.get(i3).getSecondKind() == 302
                                    && zdList.get(i3).getThirdKind() == 2008) {
                                ccdzh = zdList.get(i3);
                            }
                        }
                        if (ccdzh == null) {
                            ccdzh = new CheckCarsDetail();
                            ccdzh.setCheckCarId(carId);
                            ccdzh.setFirstKind(3);
                            ccdzh.setSecondKind(302);
                            ccdzh.setThirdKind(2008);
                            ccdzh.setStatus(1);
                            zdList.add(ccdzh);
                        }
                        ccdzh.setValue(text);
                        break;
                    // Key 3/301/2008, the 301 counterpart of the case above.
                    case R.id.et_cha_che_zdjc_zh_zdpanhd:
                        CheckCarsDetail zdpanzh = null;
                        for (int i3 = 0; i3 < zdList.size(); i3++) {
                            if (zdList.get(i3).getFirstKind() == 3 && zdList.get(i3).getSecondKind() == 301
                                    && zdList.get(i3).getThirdKind() == 2008) {
                                zdpanzh = zdList.get(i3);
                            }
                        }
                        if (zdpanzh == null) {
                            zdpanzh = new CheckCarsDetail();
                            zdpanzh.setCheckCarId(carId);
                            zdpanzh.setFirstKind(3);
                            zdpanzh.setSecondKind(301);
                            zdpanzh.setThirdKind(2008);
                            zdpanzh.setStatus(1);
                            zdList.add(zdpanzh);
                        }
                        zdpanzh.setValue(text);
                        break;
                    // Key 3/302/2006.
                    case R.id.et_cha_che_zdjc_yq_zdphd:
                        CheckCarsDetail ccdyq = null;
                        for (int i3 = 0; i3 < zdList.size(); i3++) {
                            if (zdList.get(i3).getFirstKind() == 3 && zdList.get(i3).getSecondKind() == 302
                                    && zdList.get(i3).getThirdKind() == 2006) {
                                ccdyq = zdList.get(i3);
                            }
                        }
                        if (ccdyq == null) {
                            ccdyq = new CheckCarsDetail();
                            ccdyq.setCheckCarId(carId);
                            ccdyq.setFirstKind(3);
                            ccdyq.setSecondKind(302);
                            ccdyq.setThirdKind(2006);
                            ccdyq.setStatus(1);
                            zdList.add(ccdyq);
                        }
                        ccdyq.setValue(text);
                        break;
                    // Key 3/301/2006.
                    case R.id.et_cha_che_zdjc_yq_zdpanhd:
                        CheckCarsDetail zdpanyq = null;
                        for (int i3 = 0; i3 < zdList.size(); i3++) {
                            if (zdList.get(i3).getFirstKind() == 3 && zdList.get(i3).getSecondKind() == 301
                                    && zdList.get(i3).getThirdKind() == 2006) {
                                zdpanyq = zdList.get(i3);
                            }
                        }
                        if (zdpanyq == null) {
                            zdpanyq = new CheckCarsDetail();
                            zdpanyq.setCheckCarId(carId);
                            zdpanyq.setFirstKind(3);
                            zdpanyq.setSecondKind(301);
                            zdpanyq.setThirdKind(2006);
                            zdpanyq.setStatus(1);
                            zdList.add(zdpanyq);
                        }
                        zdpanyq.setValue(text);
                        break;
                    // Key 3/302/2007.
                    case R.id.et_cha_che_zdjc_yh_zdphd:
                        CheckCarsDetail ccdyh = null;
                        for (int i3 = 0; i3 < zdList.size(); i3++) {
                            if (zdList.get(i3).getFirstKind() == 3 && zdList.get(i3).getSecondKind() == 302
                                    && zdList.get(i3).getThirdKind() == 2007) {
                                ccdyh = zdList.get(i3);
                            }
                        }
                        if (ccdyh == null) {
                            ccdyh = new CheckCarsDetail();
                            ccdyh.setCheckCarId(carId);
                            ccdyh.setFirstKind(3);
                            ccdyh.setSecondKind(302);
                            ccdyh.setThirdKind(2007);
                            ccdyh.setStatus(1);
                            zdList.add(ccdyh);
                        }
                        ccdyh.setValue(text);
                        break;
                    // Key 3/301/2007.
                    case R.id.et_cha_che_zdjc_yh_zdpanhd:
                        CheckCarsDetail zdpanyh = null;
                        for (int i3 = 0; i3 < zdList.size(); i3++) {
                            if (zdList.get(i3).getFirstKind() == 3 && zdList.get(i3).getSecondKind() == 301
                                    && zdList.get(i3).getThirdKind() == 2007) {
                                zdpanyh = zdList.get(i3);
                            }
                        }
                        if (zdpanyh == null) {
                            zdpanyh = new CheckCarsDetail();
                            zdpanyh.setCheckCarId(carId);
                            zdpanyh.setFirstKind(3);
                            zdpanyh.setSecondKind(301);
                            zdpanyh.setThirdKind(2007);
                            zdpanyh.setStatus(1);
                            zdList.add(zdpanyh);
                        }
                        zdpanyh.setValue(text);
                        break;
                    // The hsl, fd and ph text fields match on secondKind alone (307, 306 and 308),
                    // whatever the thirdKind. Records created for them leave thirdKind unset.
                    case R.id.et_cha_che_zdjc_hsl:
                        CheckCarsDetail hsl = null;
                        for (int i3 = 0; i3 < zdList.size(); i3++) {
                            // Any record with firstKind 3 and secondKind 307 matches, so a 307
                            // record with any thirdKind takes this field's text.
                            if (zdList.get(i3).getFirstKind() == 3 && zdList.get(i3).getSecondKind() == 307) {
                                hsl = zdList.get(i3);
                            }
                        }
                        if (hsl == null) {
                            hsl = new CheckCarsDetail();
                            hsl.setCheckCarId(carId);
                            hsl.setFirstKind(3);
                            hsl.setSecondKind(307);
                            hsl.setStatus(1);
                            zdList.add(hsl);
                        }
                        hsl.setValue(text);
                        break;
                    // Key 3/306. The radio group of the same name uses 303, so these are separate
                    // records.
                    case R.id.et_cha_che_zdjc_fd:
                        CheckCarsDetail fd = null;
                        for (int i3 = 0; i3 < zdList.size(); i3++) {
                            if (zdList.get(i3).getFirstKind() == 3 && zdList.get(i3).getSecondKind() == 306) {
                                fd = zdList.get(i3);
                            }
                        }
                        if (fd == null) {
                            fd = new CheckCarsDetail();
                            fd.setCheckCarId(carId);
                            fd.setFirstKind(3);
                            fd.setSecondKind(306);
                            fd.setStatus(1);
                            zdList.add(fd);
                        }
                        fd.setValue(text);
                        break;
                    // Key 3/308. Its radio group uses 305.
                    case R.id.et_cha_che_zdjc_ph:
                        CheckCarsDetail ph = null;
                        for (int i3 = 0; i3 < zdList.size(); i3++) {
                            if (zdList.get(i3).getFirstKind() == 3 && zdList.get(i3).getSecondKind() == 308) {
                                ph = zdList.get(i3);
                            }
                        }
                        if (ph == null) {
                            ph = new CheckCarsDetail();
                            ph.setCheckCarId(carId);
                            ph.setFirstKind(3);
                            ph.setSecondKind(308);
                            ph.setStatus(1);
                            zdList.add(ph);
                        }
                        ph.setValue(text);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
    }

    /**
     * Fills each field from the last record that matches its key. A field with no matching record
     * is left empty, and no record is created here.
     */
    private void etSetValues() {
        for (int i = 0; i < zdList.size(); i++) {
            // Uses the same key as the watcher case for et_cha_che_zdjc_zq_zdphd, so the value
            // shown is the one edits will overwrite.
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 302
                    && zdList.get(i).getThirdKind() == 2005) {
                et_cha_che_zdjc_zq_zdphd.setText(zdList.get(i).getValue());
            }
        }
        // Key 3/302/2006.
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 302
                    && zdList.get(i).getThirdKind() == 2006) {
                et_cha_che_zdjc_yq_zdphd.setText(zdList.get(i).getValue());
            }
        }
        // Key 3/302/2008.
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 302
                    && zdList.get(i).getThirdKind() == 2008) {
                et_cha_che_zdjc_zh_zdphd.setText(zdList.get(i).getValue());
            }
        }
        // Key 3/302/2007.
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 302
                    && zdList.get(i).getThirdKind() == 2007) {
                et_cha_che_zdjc_yh_zdphd.setText(zdList.get(i).getValue());
            }
        }
        // The 301 records fill the zdpanhd fields, starting with 2005.
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 301
                    && zdList.get(i).getThirdKind() == 2005) {
                et_cha_che_zdjc_zq_zdpanhd.setText(zdList.get(i).getValue());
            }
        }
        // Key 3/301/2006.
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 301
                    && zdList.get(i).getThirdKind() == 2006) {
                et_cha_che_zdjc_yq_zdpanhd.setText(zdList.get(i).getValue());
            }
        }
        // Key 3/301/2008.
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 301
                    && zdList.get(i).getThirdKind() == 2008) {
                et_cha_che_zdjc_zh_zdpanhd.setText(zdList.get(i).getValue());
            }
        }
        // Key 3/301/2007.
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 301
                    && zdList.get(i).getThirdKind() == 2007) {
                et_cha_che_zdjc_yh_zdpanhd.setText(zdList.get(i).getValue());
            }
        }
        // These three fields match on secondKind alone, the same as their watchers.
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 307) {
                et_cha_che_zdjc_hsl.setText(zdList.get(i).getValue());
            }
        }
        // Key 3/306.
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 306) {
                et_cha_che_zdjc_fd.setText(zdList.get(i).getValue());
            }
        }
        // Key 3/308.
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 308) {
                et_cha_che_zdjc_ph.setText(zdList.get(i).getValue());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the raw result to AndPermission, which calls listener's onSucceed or onFailed
        // with the request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Reached only through onRequestPermissionsResult above.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermission) {
            // Only the camera/storage request reopens the popup. Other request codes are ignored
            // on success.
            if (requestCode == REQUEST_CAPTURE) {
                showPhotoPop();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Opens the settings dialog only when a permission is permanently denied. An ordinary
            // denial returns without any feedback, and the user can tap the cell again to be asked
            // once more.
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                AndPermission.defaultSettingDialog(getActivity(), 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };

    /**
     * Each type code's first digit picks the branch in the listener, and for groups 1 to 4 the
     * second digit picks which of the pair. For example, 42 gives "4", then type == 42 gives key
     * 3/301/2003.
     */
    private void setOnCheckedChangeListenerAll() {
        setOnCheckedChangeListener(11, rg_cha_che_zdjc_zqzd_scp, R.id.rb_cha_che_zdjc_zqzd_scp_zc, R.id.rb_cha_che_zdjc_zqzd_scp_yc, R.id.rb_cha_che_zdjc_zqzd_scp_gc);
        setOnCheckedChangeListener(12, rg_cha_che_zdjc_zqzd_zdp, R.id.rb_cha_che_zdjc_zqzd_zdp_zc, R.id.rb_cha_che_zdjc_zqzd_zdp_yc, R.id.rb_cha_che_zdjc_zqzd_zdp_gc);
        setOnCheckedChangeListener(21, rg_cha_che_zdjc_yqzd_scp, R.id.rb_cha_che_zdjc_yqzd_scp_zc, R.id.rb_cha_che_zdjc_yqzd_scp_yc, R.id.rb_cha_che_zdjc_yqzd_scp_gc);
        setOnCheckedChangeListener(22, rg_cha_che_zdjc_yqzd_zdp, R.id.rb_cha_che_zdjc_yqzd_zdp_zc, R.id.rb_cha_che_zdjc_yqzd_zdp_yc, R.id.rb_cha_che_zdjc_yqzd_zdp_gc);
        setOnCheckedChangeListener(31, rg_cha_che_zdjc_zhzd_scp, R.id.rb_cha_che_zdjc_zhzd_scp_zc, R.id.rb_cha_che_zdjc_zhzd_scp_yc, R.id.rb_cha_che_zdjc_zhzd_scp_gc);
        setOnCheckedChangeListener(32, rg_cha_che_zdjc_zhzd_zdp, R.id.rb_cha_che_zdjc_zhzd_zdp_zc, R.id.rb_cha_che_zdjc_zhzd_zdp_yc, R.id.rb_cha_che_zdjc_zhzd_zdp_gc);
        setOnCheckedChangeListener(41, rg_cha_che_zdjc_yhzd_scp, R.id.rb_cha_che_zdjc_yhzd_scp_zc, R.id.rb_cha_che_zdjc_yhzd_scp_yc, R.id.rb_cha_che_zdjc_yhzd_scp_gc);
        setOnCheckedChangeListener(42, rg_cha_che_zdjc_yhzd_zdp, R.id.rb_cha_che_zdjc_yhzd_zdp_zc, R.id.rb_cha_che_zdjc_yhzd_zdp_yc, R.id.rb_cha_che_zdjc_yhzd_zdp_gc);
        // For types 52, 61 and 71, only the first digit is read, so the second digit does not
        // affect which record is written.
        setOnCheckedChangeListener(52, rg_cha_che_zdjc_fd, R.id.rb_cha_che_zdjc_fd_zc, R.id.rb_cha_che_zdjc_fd_yc, R.id.rb_cha_che_zdjc_fd_gc);
        setOnCheckedChangeListener(61, rg_cha_che_zdjc_hsl, R.id.rb_cha_che_zdjc_hsl_zc, R.id.rb_cha_che_zdjc_hsl_yc, R.id.rb_cha_che_zdjc_hsl_gc);
        setOnCheckedChangeListener(71, rg_cha_che_zdjc_ph, R.id.rb_cha_che_zdjc_ph_zc, R.id.rb_cha_che_zdjc_ph_yc, R.id.rb_cha_che_zdjc_ph_gc);
    }

    /**
     * For each group, parses the last matching record's value and checks the button for 0, 1 or 2.
     * A missing record or an unparseable value leaves -1, which checks nothing.
     */
    private void initRadioGroup() {
        // -1 is the "no answer" marker, and setValue's default branch ignores it.
        int zqzd_scp = -1;
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 302
                    && zdList.get(i).getThirdKind() == 2001) {
                try {
                    // A null or non-numeric value throws NumberFormatException, which is
                    // swallowed. A later record that fails to parse keeps an earlier parsed value:
                    // values "1" then "x" leave 1.
                    zqzd_scp = Integer.parseInt(zdList.get(i).getValue());
                } catch (Exception e) {
                }
            }
        }
        setValue(zqzd_scp, rg_cha_che_zdjc_zqzd_scp, R.id.rb_cha_che_zdjc_zqzd_scp_zc, R.id.rb_cha_che_zdjc_zqzd_scp_yc, R.id.rb_cha_che_zdjc_zqzd_scp_gc);

        // Key 3/301/2001, the 301 counterpart of the group above.
        int zqzd_zdp = -1;
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 301
                    && zdList.get(i).getThirdKind() == 2001) {
                try {
                    zqzd_zdp = Integer.parseInt(zdList.get(i).getValue());
                } catch (Exception e) {
                }
            }
        }
        setValue(zqzd_zdp, rg_cha_che_zdjc_zqzd_zdp, R.id.rb_cha_che_zdjc_zqzd_zdp_zc, R.id.rb_cha_che_zdjc_zqzd_zdp_yc, R.id.rb_cha_che_zdjc_zqzd_zdp_gc);

        // Key 3/302/2002.
        int yqzd_scp = -1;
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 302
                    && zdList.get(i).getThirdKind() == 2002) {
                try {
                    yqzd_scp = Integer.parseInt(zdList.get(i).getValue());
                } catch (Exception e) {
                }
            }
        }
        setValue(yqzd_scp, rg_cha_che_zdjc_yqzd_scp, R.id.rb_cha_che_zdjc_yqzd_scp_zc, R.id.rb_cha_che_zdjc_yqzd_scp_yc, R.id.rb_cha_che_zdjc_yqzd_scp_gc);

        // Key 3/301/2002.
        int yqzd_zdp = -1;
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 301
                    && zdList.get(i).getThirdKind() == 2002) {
                try {
                    yqzd_zdp = Integer.parseInt(zdList.get(i).getValue());
                } catch (Exception e) {
                }
            }
        }
        setValue(yqzd_zdp, rg_cha_che_zdjc_yqzd_zdp, R.id.rb_cha_che_zdjc_yqzd_zdp_zc, R.id.rb_cha_che_zdjc_yqzd_zdp_yc, R.id.rb_cha_che_zdjc_yqzd_zdp_gc);

        // The zh groups use thirdKind 2004, matching types 31 and 32 in the listener.
        int zhzd_scp = -1;
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 302
                    && zdList.get(i).getThirdKind() == 2004) {
                try {
                    zhzd_scp = Integer.parseInt(zdList.get(i).getValue());
                } catch (Exception e) {
                }
            }
        }
        setValue(zhzd_scp, rg_cha_che_zdjc_zhzd_scp, R.id.rb_cha_che_zdjc_zhzd_scp_zc, R.id.rb_cha_che_zdjc_zhzd_scp_yc, R.id.rb_cha_che_zdjc_zhzd_scp_gc);

        // Key 3/301/2004.
        int zhzd_zdp = -1;
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 301
                    && zdList.get(i).getThirdKind() == 2004) {
                try {
                    zhzd_zdp = Integer.parseInt(zdList.get(i).getValue());
                } catch (Exception e) {
                }
            }
        }
        setValue(zhzd_zdp, rg_cha_che_zdjc_zhzd_zdp, R.id.rb_cha_che_zdjc_zhzd_zdp_zc, R.id.rb_cha_che_zdjc_zhzd_zdp_yc, R.id.rb_cha_che_zdjc_zhzd_zdp_gc);

        // The yh groups use thirdKind 2003, matching types 41 and 42.
        int yhzd_scp = -1;
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 302
                    && zdList.get(i).getThirdKind() == 2003) {
                try {
                    yhzd_scp = Integer.parseInt(zdList.get(i).getValue());
                } catch (Exception e) {
                }
            }
        }
        setValue(yhzd_scp, rg_cha_che_zdjc_yhzd_scp, R.id.rb_cha_che_zdjc_yhzd_scp_zc, R.id.rb_cha_che_zdjc_yhzd_scp_yc, R.id.rb_cha_che_zdjc_yhzd_scp_gc);

        // Key 3/301/2003.
        int yhzd_zdp = -1;
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 301
                    && zdList.get(i).getThirdKind() == 2003) {
                try {
                    yhzd_zdp = Integer.parseInt(zdList.get(i).getValue());
                } catch (Exception e) {
                }
            }
        }
        setValue(yhzd_zdp, rg_cha_che_zdjc_yhzd_zdp, R.id.rb_cha_che_zdjc_yhzd_zdp_zc, R.id.rb_cha_che_zdjc_yhzd_zdp_yc, R.id.rb_cha_che_zdjc_yhzd_zdp_gc);

        // The fd, hsl and ph groups use secondKind 303, 304 and 305, while their text fields use
        // 306, 307 and 308. Each row's choice and text are kept apart.
        int zdyfd = -1;
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 303) {
                try {
                    zdyfd = Integer.parseInt(zdList.get(i).getValue());
                } catch (Exception e) {
                }
            }
        }
        // Matches on secondKind 303 alone, the same as the type 5 branch of the listener.
        setValue(zdyfd, rg_cha_che_zdjc_fd, R.id.rb_cha_che_zdjc_fd_zc, R.id.rb_cha_che_zdjc_fd_yc, R.id.rb_cha_che_zdjc_fd_gc);

        int hsl = -1;
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 304) {
                try {
                    hsl = Integer.parseInt(zdList.get(i).getValue());
                } catch (Exception e) {
                }
            }
        }
        // Key 3/304, matching the type 6 branch.
        setValue(hsl, rg_cha_che_zdjc_hsl, R.id.rb_cha_che_zdjc_hsl_zc, R.id.rb_cha_che_zdjc_hsl_yc, R.id.rb_cha_che_zdjc_hsl_gc);

        int ph = -1;
        for (int i = 0; i < zdList.size(); i++) {
            if (zdList.get(i).getFirstKind() == 3 && zdList.get(i).getSecondKind() == 305) {
                try {
                    ph = Integer.parseInt(zdList.get(i).getValue());
                } catch (Exception e) {
                }
            }
        }
        // Key 3/305, matching the type 7 branch.
        setValue(ph, rg_cha_che_zdjc_ph, R.id.rb_cha_che_zdjc_ph_zc, R.id.rb_cha_che_zdjc_ph_yc, R.id.rb_cha_che_zdjc_ph_gc);
    }

    //根据已有的值添加
    private void setValue(int zt, RadioGroup rg, int zc, int yc, int gc) {
        // This is the inverse of the listener's mapping: 0 checks zc, 1 checks yc and 2 checks gc.
        // For example, a stored "2" parsed to 2 checks gc. Any other number leaves the group as it
        // was.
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
     * zc, yc and gc are the three button ids of this group. The record key is chosen from type,
     * not from the group, so each group must be registered with its own type.
     */
    private void setOnCheckedChangeListener(final int type, RadioGroup rg, final int zc, final int yc, final int gc) {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // If the checked id is none of the three, for example -1 after the check is
                // cleared, azt stays "" and "" is stored as the value.
                String azt = "";
                if (i == zc) {
                    azt = "0";
                } else if (i == yc) {
                    azt = "1";
                } else if (i == gc) {
                    azt = "2";
                }

                // Takes the first character of the decimal type, so 11 gives "1" and 71 gives "7".
                // This works because every registered type is a two-digit positive number.
                String oneType = (type + "").substring(0, 1);
                if (oneType.equals("1")) {
                    // Key 3/302/2001; type 12 below writes the 301 record with the same thirdKind.
                    if (type == 11) {
                        CheckCarsDetail zqzd = null;
                        for (int i2 = 0; i2 < zdList.size(); i2++) {
                            if (zdList.get(i2).getFirstKind() == 3 && zdList.get(i2).getSecondKind() == 302
                                    && zdList.get(i2).getThirdKind() == 2001) {
                                zqzd = zdList.get(i2);
                            }
                        }
                        // Created and appended on the first choice, so the next change to this
                        // group finds and updates the same record.
                        if (zqzd == null) {
                            zqzd = new CheckCarsDetail();
                            zqzd.setCheckCarId(carId);
                            zqzd.setFirstKind(3);
                            zqzd.setSecondKind(302);
                            zqzd.setThirdKind(2001);
                            zqzd.setStatus(1);
                            zdList.add(zqzd);
                        }
                        zqzd.setValue(azt);

                    } else if (type == 12) {
                        // Key 3/301/2001.
                        CheckCarsDetail zqzd = null;
                        for (int i2 = 0; i2 < zdList.size(); i2++) {
                            if (zdList.get(i2).getFirstKind() == 3 && zdList.get(i2).getSecondKind() == 301
                                    && zdList.get(i2).getThirdKind() == 2001) {
                                zqzd = zdList.get(i2);
                            }
                        }
                        if (zqzd == null) {
                            zqzd = new CheckCarsDetail();
                            zqzd.setCheckCarId(carId);
                            zqzd.setFirstKind(3);
                            zqzd.setSecondKind(301);
                            zqzd.setThirdKind(2001);
                            zqzd.setStatus(1);
                            zdList.add(zqzd);
                        }
                        zqzd.setValue(azt);
                    }
                } else if (oneType.equals("2")) {
                    // Key 3/302/2002.
                    if (type == 21) {
                        CheckCarsDetail yqzd = null;
                        for (int i2 = 0; i2 < zdList.size(); i2++) {
                            if (zdList.get(i2).getFirstKind() == 3 && zdList.get(i2).getSecondKind() == 302
                                    && zdList.get(i2).getThirdKind() == 2002) {
                                yqzd = zdList.get(i2);
                            }
                        }
                        if (yqzd == null) {
                            yqzd = new CheckCarsDetail();
                            yqzd.setCheckCarId(carId);
                            yqzd.setFirstKind(3);
                            yqzd.setSecondKind(302);
                            yqzd.setThirdKind(2002);
                            yqzd.setStatus(1);
                            zdList.add(yqzd);
                        }
                        yqzd.setValue(azt);
                    } else if (type == 22) {
                        // Key 3/301/2002.
                        CheckCarsDetail zqzd = null;
                        for (int i2 = 0; i2 < zdList.size(); i2++) {
                            if (zdList.get(i2).getFirstKind() == 3 && zdList.get(i2).getSecondKind() == 301
                                    && zdList.get(i2).getThirdKind() == 2002) {
                                zqzd = zdList.get(i2);
                            }
                        }
                        if (zqzd == null) {
                            zqzd = new CheckCarsDetail();
                            zqzd.setCheckCarId(carId);
                            zqzd.setFirstKind(3);
                            zqzd.setSecondKind(301);
                            zqzd.setThirdKind(2002);
                            zqzd.setStatus(1);
                            zdList.add(zqzd);
                        }
                        zqzd.setValue(azt);
                    }
                } else if (oneType.equals("3")) {
                    // Key 3/302/2004.
                    if (type == 31) {
                        CheckCarsDetail zhzd = null;
                        for (int i2 = 0; i2 < zdList.size(); i2++) {
                            if (zdList.get(i2).getFirstKind() == 3 && zdList.get(i2).getSecondKind() == 302
                                    && zdList.get(i2).getThirdKind() == 2004) {
                                zhzd = zdList.get(i2);
                            }
                        }
                        if (zhzd == null) {
                            zhzd = new CheckCarsDetail();
                            zhzd.setCheckCarId(carId);
                            zhzd.setFirstKind(3);
                            zhzd.setSecondKind(302);
                            zhzd.setThirdKind(2004);
                            zhzd.setStatus(1);
                            zdList.add(zhzd);
                        }
                        zhzd.setValue(azt);
                    } else if (type == 32) {
                        // Key 3/301/2004.
                        CheckCarsDetail zhzd = null;
                        for (int i2 = 0; i2 < zdList.size(); i2++) {
                            if (zdList.get(i2).getFirstKind() == 3 && zdList.get(i2).getSecondKind() == 301
                                    && zdList.get(i2).getThirdKind() == 2004) {
                                zhzd = zdList.get(i2);
                            }
                        }
                        if (zhzd == null) {
                            zhzd = new CheckCarsDetail();
                            zhzd.setCheckCarId(carId);
                            zhzd.setFirstKind(3);
                            zhzd.setSecondKind(301);
                            zhzd.setThirdKind(2004);
                            zhzd.setStatus(1);
                            zdList.add(zhzd);
                        }
                        zhzd.setValue(azt);
                    }
                } else if (oneType.equals("4")) {
                    // Key 3/302/2003.
                    if (type == 41) {
                        CheckCarsDetail yhzd = null;
                        for (int i2 = 0; i2 < zdList.size(); i2++) {
                            if (zdList.get(i2).getFirstKind() == 3 && zdList.get(i2).getSecondKind() == 302
                                    && zdList.get(i2).getThirdKind() == 2003) {
                                yhzd = zdList.get(i2);
                            }
                        }
                        if (yhzd == null) {
                            yhzd = new CheckCarsDetail();
                            yhzd.setCheckCarId(carId);
                            yhzd.setFirstKind(3);
                            yhzd.setSecondKind(302);
                            yhzd.setThirdKind(2003);
                            yhzd.setStatus(1);
                            zdList.add(yhzd);
                        }
                        yhzd.setValue(azt);
                    } else if (type == 42) {
                        // Key 3/301/2003.
                        CheckCarsDetail yhzd = null;
                        for (int i2 = 0; i2 < zdList.size(); i2++) {
                            if (zdList.get(i2).getFirstKind() == 3 && zdList.get(i2).getSecondKind() == 301
                                    && zdList.get(i2).getThirdKind() == 2003) {
                                yhzd = zdList.get(i2);
                            }
                        }
                        if (yhzd == null) {
                            yhzd = new CheckCarsDetail();
                            yhzd.setCheckCarId(carId);
                            yhzd.setFirstKind(3);
                            yhzd.setSecondKind(301);
                            yhzd.setThirdKind(2003);
                            yhzd.setStatus(1);
                            zdList.add(yhzd);
                        }
                        yhzd.setValue(azt);
                    }
                } else if (oneType.equals("5")) {
                    // Matches on secondKind 303 alone. A new record leaves thirdKind unset, the
                    // same as initDataAll's 303 record.
                    CheckCarsDetail zdyfd = null;
                    for (int i2 = 0; i2 < zdList.size(); i2++) {
                        if (zdList.get(i2).getFirstKind() == 3 && zdList.get(i2).getSecondKind() == 303) {
                            zdyfd = zdList.get(i2);
                        }
                    }
                    if (zdyfd == null) {
                        zdyfd = new CheckCarsDetail();
                        zdyfd.setCheckCarId(carId);
                        zdyfd.setFirstKind(3);
                        zdyfd.setSecondKind(303);
                        zdyfd.setStatus(1);
                        zdList.add(zdyfd);
                    }
                    zdyfd.setValue(azt);
                } else if (oneType.equals("6")) {
                    // Key 3/304. This is separate from the 307 record that the hsl text field
                    // writes.
                    CheckCarsDetail hsl = null;
                    for (int i2 = 0; i2 < zdList.size(); i2++) {
                        if (zdList.get(i2).getFirstKind() == 3 && zdList.get(i2).getSecondKind() == 304) {
                            hsl = zdList.get(i2);
                        }
                    }
                    if (hsl == null) {
                        hsl = new CheckCarsDetail();
                        hsl.setCheckCarId(carId);
                        hsl.setFirstKind(3);
                        hsl.setSecondKind(304);
                        hsl.setStatus(1);
                        zdList.add(hsl);
                    }
                    hsl.setValue(azt);
                } else if (oneType.equals("7")) {
                    // Key 3/305. This is separate from the 308 record that the ph text field
                    // writes.
                    CheckCarsDetail ph = null;
                    for (int i2 = 0; i2 < zdList.size(); i2++) {
                        if (zdList.get(i2).getFirstKind() == 3 && zdList.get(i2).getSecondKind() == 305) {
                            ph = zdList.get(i2);
                        }
                    }
                    if (ph == null) {
                        ph = new CheckCarsDetail();
                        ph.setCheckCarId(carId);
                        ph.setFirstKind(3);
                        ph.setSecondKind(305);
                        ph.setStatus(1);
                        zdList.add(ph);
                    }
                    ph.setValue(azt);
                }

            }
        });
    }

    /**
     * Makes sure a record exists for each of the eight radio-group keys and for 303, giving each
     * missing one the value "0", which setValue maps to the zc button.
     */
    private void initDataAll() {
        initData(302, 2001);
        initData(301, 2001);
        initData(302, 2002);
        initData(301, 2002);
        initData(302, 2004);
        initData(301, 2004);
        initData(302, 2003);
        initData(301, 2003);
        // The presence check here looks at secondKind only; firstKind and thirdKind are not
        // compared.
        boolean zdyfd = false;
        for (int j = 0; j < zdList.size(); j++) {
            if (zdList.get(j).getSecondKind() == 303) {
                zdyfd = true;
            }
        }
        if (!zdyfd) {
            CheckCarsDetail ccd = new CheckCarsDetail();
            ccd.setCheckCarId(carId);
            ccd.setFirstKind(3);
            ccd.setSecondKind(303);
            ccd.setStatus(1);
            ccd.setValue("0");
            zdList.add(ccd);
        }

    }

    /**
     * Appends one default record with value "0" unless a record with this secondKind and thirdKind
     * already exists. firstKind is not part of the check, so a record with another firstKind but
     * the same pair also counts as present.
     */
    private void initData(int secondKind, int thirdKind) {
        boolean zd = false;
        for (int j = 0; j < zdList.size(); j++) {
            if (zdList.get(j).getSecondKind() == secondKind && zdList.get(j).getThirdKind() == thirdKind) {
                zd = true;
            }
        }
        if (!zd) {
            CheckCarsDetail ccd = new CheckCarsDetail();
            ccd.setCheckCarId(carId);
            ccd.setFirstKind(3);
            ccd.setSecondKind(secondKind);
            ccd.setThirdKind(thirdKind);
            ccd.setStatus(1);
            ccd.setValue("0");
            zdList.add(ccd);
        }
    }

    /**
     * Builds a fresh popup each time it is called, and all three of its options dismiss it.
     */
    private void showPhotoPop() {
        View photoPopView = LayoutInflater.from(getActivity()).inflate(R.layout.photograph_pop, null);
        TextView tv_pp_xchq = (TextView) photoPopView.findViewById(R.id.tv_pp_xchq);
        TextView tv_pp_pzhq = (TextView) photoPopView.findViewById(R.id.tv_pp_pzhq);
        TextView tv_pp_qx = (TextView) photoPopView.findViewById(R.id.tv_pp_qx);
        // Spans the full width and is as tall as its content.
        final PopupWindow photpPop = new PopupWindow(photoPopView,
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        photpPop.setOutsideTouchable(true);
        // On older platform versions a PopupWindow dismisses on an outside touch only if it has a
        // background drawable, so an empty BitmapDrawable is set for that.
        photpPop.setBackgroundDrawable(new BitmapDrawable());
        photpPop.setTouchable(true);
        // Focusable so the back key dismisses the popup instead of the activity.
        photpPop.setFocusable(true);
        //设置背景颜色变暗
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the whole activity window. The dismiss listener below restores alpha 1, and it runs
        // for every way the popup closes, including outside touches.
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);
        photpPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The anchor view only supplies a window token. With Gravity.BOTTOM and zero offsets, the
        // popup sits at the bottom edge of the window.
        photpPop.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        photpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景颜色变亮
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        // The gallery option opens the picker with the current selection pre-checked.
        tv_pp_xchq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current selection is passed in, and onActivityResult treats the returned
                // list as the whole new selection, clearing selectedPhotos before refilling it.
                PhotoPicker.builder()
                        .setPhotoCount(9)
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .setSelected(selectedPhotos)
                        .start(getActivity(), ZhiDongJianChaFragment.this);
                photpPop.dismiss();
            }
        });
        tv_pp_pzhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed first so the window brightness is restored before the
                // camera app takes over.
                photpPop.dismiss();
                // Files go into an "image" folder under the external storage root, and the folder
                // is created if it does not exist.
                path = Environment.getExternalStorageDirectory().getPath() + "/image/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The file name is the current time in milliseconds plus ".jpg", which gives each
                // capture a distinct path.
                path += System.currentTimeMillis() + ".jpg";
                File file = new File(path);
                if (!file.exists()) {
                    try {
                        // Creates an empty file so the camera app writes into an existing file. A
                        // failure here is only printed, and the camera is launched anyway.
                        file.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                File tempFile = new File(path);
                // 使用intent调用系统提供的相机
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("orientation", 0);
                Uri photoOutputUri;
                if (Build.VERSION.SDK_INT >= 24) {
                    // 参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                    photoOutputUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", tempFile);
                } else {
                    // Older versions accept a plain file URI.
                    photoOutputUri = Uri.fromFile(file);
                }
                // 指定照片保存路径
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoOutputUri);
                // Uses the fragment's startActivityForResult, so the result comes to this
                // fragment's onActivityResult with REQUEST_CAPTURE.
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
     * Handles two independent results, picker/preview and camera, and both update zdImageUrlList,
     * selectedPhotos and the adapter together.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and preview results are handled the same way, because each returns the full list
        // of paths to keep.
        if (resultCode == getActivity().RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            // If no data came back, photos stays null and selectedPhotos is not refilled below.
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            // Cleared in place because the adapter, picker and preview all hold this same list
            // instance.
            selectedPhotos.clear();
            if (zdImageUrlList.size() != 0) {
                // Example: entries a(1), b(1) and a returned list a, c. b is not returned and gets
                // code 2, a is set to 1 again, and c is appended with code 1, so the grid shows a,
                // c.
                for (int i = 0; i < zdImageUrlList.size(); i++) {
                    boolean isExists = false;
                    for (int j = 0; j < photos.size(); j++) {
                        if (zdImageUrlList.get(i).getImageUrl().equals(photos.get(j))) {
                            isExists = true;
                        }
                    }
                    if (!isExists) {
                        // A deselected entry keeps its place in the list and is only marked 2,
                        // which initViews treats as hidden.
                        zdImageUrlList.get(i).setCode(2);
                    }
                }

                for (int j = 0; j < photos.size(); j++) {
                    // A returned path not yet known is added with code 1. A path already present
                    // keeps its entry and is shown again with code 1.
                    boolean isExists = false;
                    for (int i = 0; i < zdImageUrlList.size(); i++) {
                        if (zdImageUrlList.get(i).getImageUrl().equals(photos.get(j))) {
                            isExists = true;
                            zdImageUrlList.get(i).setCode(1);
                        }
                    }
                    if (!isExists) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setCode(1);
                        imageItem.setImageUrl(photos.get(j));
                        zdImageUrlList.add(imageItem);
                    }
                }
            } else {
                // With no earlier entries, each returned path is appended as a new code 1 entry,
                // in the order returned.
                for (int j = 0; j < photos.size(); j++) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setImageUrl(photos.get(j));
                    zdImageUrlList.add(imageItem);
                }
            }

            if (photos != null) {
                // The grid then shows exactly the returned paths, in the order the picker or
                // preview gave them.
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
        // The camera result is keyed only by REQUEST_CAPTURE and uses the path saved when the
        // camera was launched.
        if (requestCode == REQUEST_CAPTURE) {

            // Any result other than 0, which is RESULT_CANCELED, is taken as a capture, including
            // RESULT_OK (-1).
            if (resultCode != 0) {
                ImageItem imageItem = new ImageItem();
                imageItem.setCode(1);
                imageItem.setImageUrl(path);
                // Appended without a duplicate check, and the timestamped name keeps each capture
                // distinct.
                zdImageUrlList.add(imageItem);
                selectedPhotos.add(path);
                photoAdapter.notifyDataSetChanged();
            } else {
                // On cancel, the empty file created before launch is deleted, so cancelled
                // captures leave no empty files behind.
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    MLog.i("删除图片");
                }
            }

        }
    }

}
