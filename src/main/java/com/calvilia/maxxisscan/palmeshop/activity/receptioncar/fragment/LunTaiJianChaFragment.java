/*
 * Backs one inspection screen that edits a vehicle check record across four wheel blocks and
 * manages five photo grids. onCreateView reads a list of CheckCarsDetail entries and four
 * ImageItem lists from the arguments, pushes matching entry values into radio groups and text
 * fields, and only then attaches listeners. From then on, user edits write back into ltList by
 * finding the entry with firstKind 2, a secondKind from 201 to 208 and a thirdKind from 2001 to
 * 2004, and creating one when none matches. Every photo grid follows one flow: a tap sets
 * ImageType, checks camera and storage permissions, opens a bottom popup, and starts either the
 * photo picker or the system camera. onActivityResult reads ImageType, plus the path field for
 * camera shots, to pick which selected-path list and which ImageItem list to update, so both
 * fields must stay unchanged between launching a picker or camera and receiving its result.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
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
 * Implements View.OnClickListener only for the four millimetre-reading TextViews; initViews
 * registers this fragment on each of them and onClick sends the tapped one to HwsdClick.
 */
public class LunTaiJianChaFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout, set in onCreateView; initViews and initRecyclerView find every
     * child through it, so both must run after the inflate. HwsdClick declares a local with the
     * same name for its dialog layout, which hides this field inside that method.
     */
    View view;
    /**
     * Host activity captured in onCreateView; HwsdClick uses it to inflate the dialog layout and
     * to build the AlertDialog.
     */
    Context context;

    /**
     * Detail entries taken from the "CheckCarsDetail" argument. Each lookup in this class scans
     * the whole list and keeps the last match, so with duplicate keys the later entry is both the
     * one displayed and the one edited. Edit listeners append new entries here with status 1 when
     * no entry matches.
     */
    List<CheckCarsDetail> ltList;
    /**
     * Taken from the "carId" argument and stamped onto every CheckCarsDetail that the text
     * watchers or radio listeners create.
     */
    String carId;
    /**
     * Tells the popup and onActivityResult which grid is being filled: 0 is the combined grid, and
     * 1 to 4 are the Zql, Yql, Yhl and Zhl grids, whose new ImageItems get types 2001, 2002, 2003
     * and 2004. Each grid tap overwrites it before anything else runs.
     */
    int ImageType=0;

    /**
     * Radio groups registered with type codes 11 to 14 and read from entries with thirdKind 2001.
     * Their second digit maps to secondKind 204, 202, 203 and 205 in that order.
     */
    RadioGroup rg_cha_che_ltjc_zql_qmz, rg_cha_che_ltjc_zql_ycms, rg_cha_che_ltjc_zql_lh, rg_cha_che_ltjc_zql_ctss;
    EditText et_cha_che_ltjc_zql_pp, et_cha_che_ltjc_zql_cc, et_cha_che_ltjc_zql_sczq;
    /**
     * A TextView rather than an EditText: its value changes only through the HwsdClick dialog, but
     * it still carries a text watcher, so the dialog's confirm also updates ltList.
     */
    TextView et_cha_che_ltjc_zql_hwsd;

    /**
     * Radio groups registered with type codes 21 to 24 and read from entries with thirdKind 2002.
     */
    RadioGroup rg_cha_che_ltjc_yql_qmz, rg_cha_che_ltjc_yql_ycms, rg_cha_che_ltjc_yql_lh, rg_cha_che_ltjc_yql_ctss;
    EditText et_cha_che_ltjc_yql_pp, et_cha_che_ltjc_yql_cc, et_cha_che_ltjc_yql_sczq;
    TextView et_cha_che_ltjc_yql_hwsd;

    /**
     * The qmz, ycms and lh groups declared here get codes 31 to 33 and thirdKind 2004. The ctss
     * group on this line is bound to its own id and gets code 44 with thirdKind 2003, so its
     * pairing follows the field name and not the line it sits on.
     */
    RadioGroup rg_cha_che_ltjc_zhl_qmz, rg_cha_che_ltjc_zhl_ycms, rg_cha_che_ltjc_zhl_lh, rg_cha_che_ltjc_yhl_ctss;
    EditText et_cha_che_ltjc_zhl_pp, et_cha_che_ltjc_zhl_cc, et_cha_che_ltjc_zhl_sczq;
    TextView et_cha_che_ltjc_zhl_hwsd;

    /**
     * The qmz, ycms and lh groups here get codes 41 to 43 and thirdKind 2003. The ctss group on
     * this line is bound to its own id and gets code 34 with thirdKind 2004.
     */
    RadioGroup rg_cha_che_ltjc_yhl_qmz, rg_cha_che_ltjc_yhl_ycms, rg_cha_che_ltjc_yhl_lh, rg_cha_che_ltjc_zhl_ctss;
    EditText et_cha_che_ltjc_yhl_pp, et_cha_che_ltjc_yhl_cc, et_cha_che_ltjc_yhl_sczq;
    TextView et_cha_che_ltjc_yhl_hwsd;

    /**
     * Per-wheel image records from the arguments. onActivityResult sets code 1 on records that are
     * still selected or newly added and code 2 on records the user dropped. It never removes a
     * record, so dropped images stay in the list marked with 2.
     */
    List<ImageItem> ZqlImageUrlList;
    List<ImageItem> YqlImageUrlList;
    List<ImageItem> YhlImageUrlList;
    List<ImageItem> ZhlImageUrlList;

    /**
     * Five grids with one adapter each: four wheel grids plus the combined grid, which uses the
     * recyclerView and photoAdapter fields declared near the end of the class.
     */
    RecyclerView rv_ltjc_zql, rv_ltjc_yql, rv_ltjc_zhl, rv_ltjc_yhl;
    PhotoAdapter photoAdapterZql, photoAdapterYql, photoAdapterYhl, photoAdapterZhl;

    /**
     * Path lists shown by the wheel grids. initViews seeds them from code-1 ImageItems; picker and
     * preview results clear and refill them, and camera results append to them. The adapters are
     * built from these same list objects and told about changes through notifyDataSetChanged.
     */
    ArrayList<String> selectedPhotosZql = new ArrayList<>();
    ArrayList<String> selectedPhotosYql = new ArrayList<>();
    ArrayList<String> selectedPhotosYhl = new ArrayList<>();
    ArrayList<String> selectedPhotosZhl = new ArrayList<>();

    /**
     * 拍照
     */
    private static final int REQUEST_CAPTURE = 100;
    /**
     * Receives AndPermission's verdict, which onRequestPermissionsResult forwards to it.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Only the capture request opens the popup. Because ImageType was already set by the
            // grid tap that asked for permission, the popup fills the right grid once permission
            // is granted.
            if (requestCode == REQUEST_CAPTURE) {
                showPhotoPop();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Shows the go-to-settings dialog only when a permission was denied permanently. A
            // plain denial does nothing here, so the next grid tap simply asks again.
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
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
        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // the container; the fragment framework attaches the returned view itself.
        view = inflater.inflate(R.layout.cha_che_ltjc, null);
        context = getActivity();

        // getArguments() must be non-null and hold all five lists. initViews calls size() on each
        // ImageItem list and every lookup iterates ltList, so a missing key fails at the first
        // use.
        Bundle bundle=getArguments();
        ltList= (List<CheckCarsDetail>) bundle.getSerializable("CheckCarsDetail");
        carId=bundle.getString("carId");

        ZqlImageUrlList = (List<ImageItem>) bundle.getSerializable("ltImageUrlListZql");
        YqlImageUrlList = (List<ImageItem>) bundle.getSerializable("ltImageUrlListYql");
        YhlImageUrlList = (List<ImageItem>) bundle.getSerializable("ltImageUrlListYhl");
        ZhlImageUrlList = (List<ImageItem>) bundle.getSerializable("ltImageUrlListZhl");

        // Views must be bound before setUiDate writes into them and before listeners are attached
        // to them.
        initViews();

        // Runs before any listener exists. The rg.check and setText calls made while loading
        // therefore do not trigger the write-back listeners, which would otherwise create or
        // overwrite entries in ltList.
        setUiDate();

        // Listeners attached from here on fire on each user change and update ltList in place.
        setOnCheckedChangeListenerAll();

        addTextChangedListenerAll();

        return view;
    }

    private void initViews() {
        // The four reading views get click handling instead of keyboard input; onClick sends each
        // to HwsdClick with the view to write into.
        et_cha_che_ltjc_yhl_hwsd = (TextView) view.findViewById(R.id.et_cha_che_ltjc_yhl_hwsd);
        et_cha_che_ltjc_yhl_hwsd.setOnClickListener(this);

        et_cha_che_ltjc_yql_hwsd = (TextView) view.findViewById(R.id.et_cha_che_ltjc_yql_hwsd);
        et_cha_che_ltjc_yql_hwsd.setOnClickListener(this);

        et_cha_che_ltjc_zhl_hwsd = (TextView) view.findViewById(R.id.et_cha_che_ltjc_zhl_hwsd);
        et_cha_che_ltjc_zhl_hwsd.setOnClickListener(this);

        et_cha_che_ltjc_zql_hwsd = (TextView) view.findViewById(R.id.et_cha_che_ltjc_zql_hwsd);
        et_cha_che_ltjc_zql_hwsd.setOnClickListener(this);

        // Radio groups and edit fields are only looked up here. Their listeners are attached later
        // by setOnCheckedChangeListenerAll and addTextChangedListenerAll, once setUiDate has
        // filled them.
        rg_cha_che_ltjc_zql_qmz = (RadioGroup) view.findViewById(R.id.rg_cha_che_ltjc_zql_qmz);
        rg_cha_che_ltjc_zql_ycms = (RadioGroup) view.findViewById(R.id.rg_cha_che_ltjc_zql_ycms);
        rg_cha_che_ltjc_zql_lh = (RadioGroup) view.findViewById(R.id.rg_cha_che_ltjc_zql_lh);
        rg_cha_che_ltjc_zql_ctss = (RadioGroup) view.findViewById(R.id.rg_cha_che_ltjc_zql_ctss);

        et_cha_che_ltjc_zql_pp = (EditText) view.findViewById(R.id.et_cha_che_ltjc_zql_pp);
        et_cha_che_ltjc_zql_cc = (EditText) view.findViewById(R.id.et_cha_che_ltjc_zql_cc);
        et_cha_che_ltjc_zql_sczq = (EditText) view.findViewById(R.id.et_cha_che_ltjc_zql_sczq);

//      前轮
        rg_cha_che_ltjc_yql_qmz = (RadioGroup) view.findViewById(R.id.rg_cha_che_ltjc_yql_qmz);
        rg_cha_che_ltjc_yql_ycms = (RadioGroup) view.findViewById(R.id.rg_cha_che_ltjc_yql_ycms);
        rg_cha_che_ltjc_yql_lh = (RadioGroup) view.findViewById(R.id.rg_cha_che_ltjc_yql_lh);
        rg_cha_che_ltjc_yql_ctss = (RadioGroup) view.findViewById(R.id.rg_cha_che_ltjc_yql_ctss);

        et_cha_che_ltjc_yql_pp = (EditText) view.findViewById(R.id.et_cha_che_ltjc_yql_pp);
        et_cha_che_ltjc_yql_cc = (EditText) view.findViewById(R.id.et_cha_che_ltjc_yql_cc);
        et_cha_che_ltjc_yql_sczq = (EditText) view.findViewById(R.id.et_cha_che_ltjc_yql_sczq);

        rg_cha_che_ltjc_zhl_qmz = (RadioGroup) view.findViewById(R.id.rg_cha_che_ltjc_zhl_qmz);
        rg_cha_che_ltjc_zhl_ycms = (RadioGroup) view.findViewById(R.id.rg_cha_che_ltjc_zhl_ycms);
        rg_cha_che_ltjc_zhl_lh = (RadioGroup) view.findViewById(R.id.rg_cha_che_ltjc_zhl_lh);
        rg_cha_che_ltjc_yhl_ctss = (RadioGroup) view.findViewById(R.id.rg_cha_che_ltjc_yhl_ctss);

        et_cha_che_ltjc_zhl_pp = (EditText) view.findViewById(R.id.et_cha_che_ltjc_zhl_pp);
        et_cha_che_ltjc_zhl_cc = (EditText) view.findViewById(R.id.et_cha_che_ltjc_zhl_cc);
        et_cha_che_ltjc_zhl_sczq = (EditText) view.findViewById(R.id.et_cha_che_ltjc_zhl_sczq);

//      后轮
        rg_cha_che_ltjc_yhl_qmz = (RadioGroup) view.findViewById(R.id.rg_cha_che_ltjc_yhl_qmz);
        rg_cha_che_ltjc_yhl_ycms = (RadioGroup) view.findViewById(R.id.rg_cha_che_ltjc_yhl_ycms);
        rg_cha_che_ltjc_yhl_lh = (RadioGroup) view.findViewById(R.id.rg_cha_che_ltjc_yhl_lh);
        rg_cha_che_ltjc_zhl_ctss = (RadioGroup) view.findViewById(R.id.rg_cha_che_ltjc_zhl_ctss);

        et_cha_che_ltjc_yhl_pp = (EditText) view.findViewById(R.id.et_cha_che_ltjc_yhl_pp);
        et_cha_che_ltjc_yhl_cc = (EditText) view.findViewById(R.id.et_cha_che_ltjc_yhl_cc);
        et_cha_che_ltjc_yhl_sczq = (EditText) view.findViewById(R.id.et_cha_che_ltjc_yhl_sczq);

        // Only ImageItems with code 1 are shown. Records already marked 2 in an earlier session
        // stay in the list but do not appear in the grid.
        for(int i=0;i<ZqlImageUrlList.size();i++){
           if(ZqlImageUrlList.get(i).getCode()==1){
               selectedPhotosZql.add(ZqlImageUrlList.get(i).getImageUrl());
           }
        }

        for(int i=0;i<YqlImageUrlList.size();i++){
           if(YqlImageUrlList.get(i).getCode()==1){
               selectedPhotosYql.add(YqlImageUrlList.get(i).getImageUrl());
           }
        }

        for(int i=0;i<ZhlImageUrlList.size();i++){
           if(ZhlImageUrlList.get(i).getCode()==1){
               selectedPhotosZhl.add(ZhlImageUrlList.get(i).getImageUrl());
           }
        }

        for(int i=0;i<YhlImageUrlList.size();i++){
           if(YhlImageUrlList.get(i).getCode()==1){
               selectedPhotosYhl.add(YhlImageUrlList.get(i).getImageUrl());
           }
        }

        // Called last because each adapter is built from a selected-path list, and those lists
        // have to be seeded first.
        initRecyclerView();
    }

    private void initRecyclerView() {
//      轮胎左前轮
        rv_ltjc_zql = (RecyclerView) view.findViewById(R.id.rv_ltjc_zql);
        // Five columns per wheel grid, stacked vertically.
        rv_ltjc_zql.setLayoutManager(new StaggeredGridLayoutManager(5, OrientationHelper.VERTICAL));
        photoAdapterZql = new PhotoAdapter(getActivity(), selectedPhotosZql);
        // The wheel grids pass 5 to setMAX, matching the photo count that the popup later gives to
        // PhotoPicker for these grids.
        photoAdapterZql.setMAX(5);
        rv_ltjc_zql.setAdapter(photoAdapterZql);
        // Each grid has its own touch listener that tags ImageType before branching, which is how
        // shared handlers later know which grid the user meant.
        rv_ltjc_zql.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Must be set before showPhotoPop or the permission request, because the
                        // popup buttons and onActivityResult read it later and route the result to
                        // the Zql lists and the 2001 image type.
                        ImageType=1;
                        // Items the adapter reports as view type 1 start the add flow; any other
                        // position is a photo and opens the preview at that index.
                        if (photoAdapterZql.getItemViewType(position) == 1) {
                            // Both camera and external-storage write permissions are needed. If
                            // either is missing, the request goes out with REQUEST_CAPTURE and
                            // listener opens the popup once permission is granted.
                            if (AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA)&&
                                    AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showPhotoPop();
                            } else {
                                AndPermission.with(getActivity())
                                        .requestCode(REQUEST_CAPTURE)
                                        .permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .send();
                            }
                        } else {
                            // The preview is started against this fragment, so its result comes
                            // back to onActivityResult with PhotoPreview.REQUEST_CODE and is
                            // merged using ImageType 1.
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotosZql)
                                    .setCurrentItem(position)
                                    .start(getActivity(), LunTaiJianChaFragment.this);
                        }
                    }
                }));

//      轮胎右前轮
        rv_ltjc_yql = (RecyclerView) view.findViewById(R.id.rv_ltjc_yql);
        // Same setup as the Zql grid, bound to the Yql list and adapter.
        rv_ltjc_yql.setLayoutManager(new StaggeredGridLayoutManager(5, OrientationHelper.VERTICAL));
        photoAdapterYql = new PhotoAdapter(getActivity(), selectedPhotosYql);
        photoAdapterYql.setMAX(5);
        rv_ltjc_yql.setAdapter(photoAdapterYql);
        rv_ltjc_yql.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Routes later results to the Yql lists; new ImageItems from this grid get
                        // type 2002.
                        ImageType=2;
                        if (photoAdapterYql.getItemViewType(position) == 1) {
                            if (AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA)&&
                                    AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showPhotoPop();
                            } else {
                                AndPermission.with(getActivity())
                                        .requestCode(REQUEST_CAPTURE)
                                        .permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .send();
                            }
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotosYql)
                                    .setCurrentItem(position)
                                    .start(getActivity(), LunTaiJianChaFragment.this);
                        }
                    }
                }));

//      轮胎右后轮
        rv_ltjc_yhl = (RecyclerView) view.findViewById(R.id.rv_ltjc_yhl);
        // Same setup, bound to the Yhl list and adapter.
        rv_ltjc_yhl.setLayoutManager(new StaggeredGridLayoutManager(5, OrientationHelper.VERTICAL));
        photoAdapterYhl = new PhotoAdapter(getActivity(), selectedPhotosYhl);
        photoAdapterYhl.setMAX(5);
        rv_ltjc_yhl.setAdapter(photoAdapterYhl);
        rv_ltjc_yhl.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Routes results to the Yhl lists; new ImageItems get type 2003.
                        ImageType=3;
                        if (photoAdapterYhl.getItemViewType(position) == 1) {
                            if (AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA)&&
                                    AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showPhotoPop();
                            } else {
                                AndPermission.with(getActivity())
                                        .requestCode(REQUEST_CAPTURE)
                                        .permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .send();
                            }
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotosYhl)
                                    .setCurrentItem(position)
                                    .start(getActivity(), LunTaiJianChaFragment.this);
                        }
                    }
                }));

//      轮胎左后轮
        rv_ltjc_zhl = (RecyclerView) view.findViewById(R.id.rv_ltjc_zhl);
        // Same setup, bound to the Zhl list and adapter.
        rv_ltjc_zhl.setLayoutManager(new StaggeredGridLayoutManager(5, OrientationHelper.VERTICAL));
        photoAdapterZhl = new PhotoAdapter(getActivity(), selectedPhotosZhl);
        photoAdapterZhl.setMAX(5);
        rv_ltjc_zhl.setAdapter(photoAdapterZhl);
        rv_ltjc_zhl.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Routes results to the Zhl lists; new ImageItems get type 2004.
                        ImageType=4;
                        if (photoAdapterZhl.getItemViewType(position) == 1) {
                            if (AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA)&&
                                    AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showPhotoPop();
                            } else {
                                AndPermission.with(getActivity())
                                        .requestCode(REQUEST_CAPTURE)
                                        .permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .send();
                            }
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotosZhl)
                                    .setCurrentItem(position)
                                    .start(getActivity(), LunTaiJianChaFragment.this);
                        }
                    }
                }));

    //轮胎综合状况图片
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The combined grid has four columns and passes 9 to setMAX. Its list, selectedPhotos,
        // starts empty on each view creation because no argument seeds it.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL));
        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
        photoAdapter.setMAX(9);
        recyclerView.setAdapter(photoAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // ImageType 0 updates only selectedPhotos when results arrive; no
                        // ImageItem list is kept for this grid.
                        ImageType=0;
                        if (photoAdapter.getItemViewType(position) == 1) {
                            if (AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA)&&
                                    AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showPhotoPop();
                            } else {
                                AndPermission.with(getActivity())
                                        .requestCode(REQUEST_CAPTURE)
                                        .permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .send();
                            }
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotos)
                                    .setCurrentItem(position)
                                    .start(getActivity(), LunTaiJianChaFragment.this);
                        }
                    }
                }));
    }

    /**
     * AndPermission's own request/result pairing needs the raw arrays, so the fragment hands them
     * over unchanged and listener is called with the outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Type code scheme: the tens digit picks the wheel block (1 for thirdKind 2001, 2 for 2002, 3
     * for 2004, 4 for 2003), and the units digit picks secondKind 204, 202, 203 or 205. The two
     * ids passed with each code are the buttons that mean "0" and "1".
     */
    private void setOnCheckedChangeListenerAll() {
        setOnCheckedChangeListener(11, rg_cha_che_ltjc_zql_qmz, R.id.rb_cha_che_ltjc_zql_qmz_zc, R.id.rb_cha_che_ltjc_zql_qmz_yc);
        setOnCheckedChangeListener(12, rg_cha_che_ltjc_zql_ycms, R.id.rb_cha_che_ltjc_zql_ycms_zc, R.id.rb_cha_che_ltjc_zql_ycms_yc);
        setOnCheckedChangeListener(13, rg_cha_che_ltjc_zql_lh, R.id.rb_cha_che_ltjc_zql_lh_zc, R.id.rb_cha_che_ltjc_zql_lh_yc);
        setOnCheckedChangeListener(14, rg_cha_che_ltjc_zql_ctss, R.id.rb_cha_che_ltjc_zql_ctss_zc, R.id.rb_cha_che_ltjc_zql_ctss_yc);

        setOnCheckedChangeListener(21, rg_cha_che_ltjc_yql_qmz, R.id.rb_cha_che_ltjc_yql_qmz_zc, R.id.rb_cha_che_ltjc_yql_qmz_yc);
        setOnCheckedChangeListener(22, rg_cha_che_ltjc_yql_ycms, R.id.rb_cha_che_ltjc_yql_ycms_zc, R.id.rb_cha_che_ltjc_yql_ycms_yc);
        setOnCheckedChangeListener(23, rg_cha_che_ltjc_yql_lh, R.id.rb_cha_che_ltjc_yql_lh_zc, R.id.rb_cha_che_ltjc_yql_lh_yc);
        setOnCheckedChangeListener(24, rg_cha_che_ltjc_yql_ctss, R.id.rb_cha_che_ltjc_yql_ctss_zc, R.id.rb_cha_che_ltjc_yql_ctss_yc);

        setOnCheckedChangeListener(31, rg_cha_che_ltjc_zhl_qmz, R.id.rb_cha_che_ltjc_zhl_qmz_zc, R.id.rb_cha_che_ltjc_zhl_qmz_yc);
        setOnCheckedChangeListener(32, rg_cha_che_ltjc_zhl_ycms, R.id.rb_cha_che_ltjc_zhl_ycms_zc, R.id.rb_cha_che_ltjc_zhl_ycms_yc);
        setOnCheckedChangeListener(33, rg_cha_che_ltjc_zhl_lh, R.id.rb_cha_che_ltjc_zhl_lh_zc, R.id.rb_cha_che_ltjc_zhl_lh_yc);
        setOnCheckedChangeListener(34, rg_cha_che_ltjc_zhl_ctss, R.id.rb_cha_che_ltjc_zhl_ctss_zc, R.id.rb_cha_che_ltjc_zhl_ctss_yc);

        setOnCheckedChangeListener(41, rg_cha_che_ltjc_yhl_qmz, R.id.rb_cha_che_ltjc_yhl_qmz_zc, R.id.rb_cha_che_ltjc_yhl_qmz_yc);
        setOnCheckedChangeListener(42, rg_cha_che_ltjc_yhl_ycms, R.id.rb_cha_che_ltjc_yhl_ycms_zc, R.id.rb_cha_che_ltjc_yhl_ycms_yc);
        setOnCheckedChangeListener(43, rg_cha_che_ltjc_yhl_lh, R.id.rb_cha_che_ltjc_yhl_lh_zc, R.id.rb_cha_che_ltjc_yhl_lh_yc);
        setOnCheckedChangeListener(44, rg_cha_che_ltjc_yhl_ctss, R.id.rb_cha_che_ltjc_yhl_ctss_zc, R.id.rb_cha_che_ltjc_yhl_ctss_yc);
    }

    /**
     * Sixteen watchers, one per field. Each is keyed by the field's own view id, and that id
     * selects the secondKind/thirdKind pair to write in onTextChanged.
     */
    private void addTextChangedListenerAll() {
        et_cha_che_ltjc_yhl_cc.addTextChangedListener(TextWatcher(R.id.et_cha_che_ltjc_yhl_cc));
        et_cha_che_ltjc_zhl_cc.addTextChangedListener(TextWatcher(R.id.et_cha_che_ltjc_zhl_cc));
        et_cha_che_ltjc_yql_cc.addTextChangedListener(TextWatcher(R.id.et_cha_che_ltjc_yql_cc));
        et_cha_che_ltjc_zql_cc.addTextChangedListener(TextWatcher(R.id.et_cha_che_ltjc_zql_cc));

        et_cha_che_ltjc_yhl_pp.addTextChangedListener(TextWatcher(R.id.et_cha_che_ltjc_yhl_pp));
        et_cha_che_ltjc_zhl_pp.addTextChangedListener(TextWatcher(R.id.et_cha_che_ltjc_zhl_pp));
        et_cha_che_ltjc_yql_pp.addTextChangedListener(TextWatcher(R.id.et_cha_che_ltjc_yql_pp));
        et_cha_che_ltjc_zql_pp.addTextChangedListener(TextWatcher(R.id.et_cha_che_ltjc_zql_pp));

        et_cha_che_ltjc_yhl_hwsd.addTextChangedListener(TextWatcher(R.id.et_cha_che_ltjc_yhl_hwsd));
        et_cha_che_ltjc_zhl_hwsd.addTextChangedListener(TextWatcher(R.id.et_cha_che_ltjc_zhl_hwsd));
        et_cha_che_ltjc_yql_hwsd.addTextChangedListener(TextWatcher(R.id.et_cha_che_ltjc_yql_hwsd));
        et_cha_che_ltjc_zql_hwsd.addTextChangedListener(TextWatcher(R.id.et_cha_che_ltjc_zql_hwsd));

        et_cha_che_ltjc_yhl_sczq.addTextChangedListener(TextWatcher(R.id.et_cha_che_ltjc_yhl_sczq));
        et_cha_che_ltjc_zhl_sczq.addTextChangedListener(TextWatcher(R.id.et_cha_che_ltjc_zhl_sczq));
        et_cha_che_ltjc_yql_sczq.addTextChangedListener(TextWatcher(R.id.et_cha_che_ltjc_yql_sczq));
        et_cha_che_ltjc_zql_sczq.addTextChangedListener(TextWatcher(R.id.et_cha_che_ltjc_zql_sczq));
    }

//    更新界面数据
    private void setUiDate() {
//        设置Rg的状态
        initRadioGroup();
//        设置值
        etSetValues();
    }

    /**
     * For each of the sixteen radio groups, scans ltList for the matching key and keeps the last
     * match's value, or -1 when there is none. setValue then leaves the group unchecked for -1 or
     * any value other than 0 or 1. A matching entry must hold an integer string, because
     * Integer.parseInt throws on anything else.
     */
    private void initRadioGroup() {
        int zql_qmz=-1;
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==204&&ltList.get(i).getThirdKind()==2001){
                zql_qmz=Integer.parseInt(ltList.get(i).getValue());
            }
        }
        // Example: an entry with kinds 2/204/2001 holding "1" makes zql_qmz 1, so setValue checks
        // the qmz_yc button; holding "0" checks qmz_zc.
        setValue(11,zql_qmz,rg_cha_che_ltjc_zql_qmz,R.id.rb_cha_che_ltjc_zql_qmz_zc,R.id.rb_cha_che_ltjc_zql_qmz_yc);

        int zql_ycms=-1;
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==202&&ltList.get(i).getThirdKind()==2001){
                zql_ycms=Integer.parseInt(ltList.get(i).getValue());
            }
        }
        setValue(12,zql_ycms,rg_cha_che_ltjc_zql_ycms,R.id.rb_cha_che_ltjc_zql_ycms_zc,R.id.rb_cha_che_ltjc_zql_ycms_yc);

        int zql_lh=-1;
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==203&&ltList.get(i).getThirdKind()==2001){
                zql_lh=Integer.parseInt(ltList.get(i).getValue());
            }
        }
        setValue(13,zql_lh,rg_cha_che_ltjc_zql_lh,R.id.rb_cha_che_ltjc_zql_lh_zc,R.id.rb_cha_che_ltjc_zql_lh_yc);

        int zql_tcss=-1;
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==205&&ltList.get(i).getThirdKind()==2001){
                zql_tcss=Integer.parseInt(ltList.get(i).getValue());
            }
        }
        setValue(14,zql_tcss,rg_cha_che_ltjc_zql_ctss,R.id.rb_cha_che_ltjc_zql_ctss_zc,R.id.rb_cha_che_ltjc_zql_ctss_yc);

//      右前轮
        int yql_qmz=-1;
        // Second block uses thirdKind 2002 with the same secondKind order as the first block.
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==204&&ltList.get(i).getThirdKind()==2002){
                yql_qmz=Integer.parseInt(ltList.get(i).getValue());
            }
        }
        setValue(21,yql_qmz,rg_cha_che_ltjc_yql_qmz,R.id.rb_cha_che_ltjc_yql_qmz_zc,R.id.rb_cha_che_ltjc_yql_qmz_yc);

        int yql_ycms=-1;
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==202&&ltList.get(i).getThirdKind()==2002){
                yql_ycms=Integer.parseInt(ltList.get(i).getValue());
            }
        }
        setValue(22,yql_ycms,rg_cha_che_ltjc_yql_ycms,R.id.rb_cha_che_ltjc_yql_ycms_zc,R.id.rb_cha_che_ltjc_yql_ycms_yc);

        int yql_lh=-1;
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==203&&ltList.get(i).getThirdKind()==2002){
                yql_lh=Integer.parseInt(ltList.get(i).getValue());
            }
        }
        setValue(23,yql_lh,rg_cha_che_ltjc_yql_lh,R.id.rb_cha_che_ltjc_yql_lh_zc,R.id.rb_cha_che_ltjc_yql_lh_yc);

        int yql_tcss=-1;
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==205&&ltList.get(i).getThirdKind()==2002){
                yql_tcss=Integer.parseInt(ltList.get(i).getValue());
            }
        }
        setValue(24,yql_tcss,rg_cha_che_ltjc_yql_ctss,R.id.rb_cha_che_ltjc_yql_ctss_zc,R.id.rb_cha_che_ltjc_yql_ctss_yc);

        // This block reads thirdKind 2004 and feeds the zhl groups with codes 31 to 34.
        int zhl_qmz=-1;
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==204&&ltList.get(i).getThirdKind()==2004){
                zhl_qmz=Integer.parseInt(ltList.get(i).getValue());
            }
        }
        setValue(31,zhl_qmz,rg_cha_che_ltjc_zhl_qmz,R.id.rb_cha_che_ltjc_zhl_qmz_zc,R.id.rb_cha_che_ltjc_zhl_qmz_yc);

        int zhl_ycms=-1;
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==202&&ltList.get(i).getThirdKind()==2004){
                zhl_ycms=Integer.parseInt(ltList.get(i).getValue());
            }
        }
        setValue(32,zhl_ycms,rg_cha_che_ltjc_zhl_ycms,R.id.rb_cha_che_ltjc_zhl_ycms_zc,R.id.rb_cha_che_ltjc_zhl_ycms_yc);

        int zhl_lh=-1;
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==203&&ltList.get(i).getThirdKind()==2004){
                zhl_lh=Integer.parseInt(ltList.get(i).getValue());
            }
        }
        setValue(33,zhl_lh,rg_cha_che_ltjc_zhl_lh,R.id.rb_cha_che_ltjc_zhl_lh_zc,R.id.rb_cha_che_ltjc_zhl_lh_yc);

        int zhl_tcss=-1;
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==205&&ltList.get(i).getThirdKind()==2004){
                zhl_tcss=Integer.parseInt(ltList.get(i).getValue());
            }
        }
        setValue(34,zhl_tcss,rg_cha_che_ltjc_zhl_ctss,R.id.rb_cha_che_ltjc_zhl_ctss_zc,R.id.rb_cha_che_ltjc_zhl_ctss_yc);

        // This block reads thirdKind 2003 and feeds the yhl groups with codes 41 to 44.
        int yhl_qmz=-1;
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==204&&ltList.get(i).getThirdKind()==2003){
                yhl_qmz=Integer.parseInt(ltList.get(i).getValue());
            }
        }
        setValue(41,yhl_qmz,rg_cha_che_ltjc_yhl_qmz,R.id.rb_cha_che_ltjc_yhl_qmz_zc,R.id.rb_cha_che_ltjc_yhl_qmz_yc);

        int yhl_ycms=-1;
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==202&&ltList.get(i).getThirdKind()==2003){
                yhl_ycms=Integer.parseInt(ltList.get(i).getValue());
            }
        }
        setValue(42,yhl_ycms,rg_cha_che_ltjc_yhl_ycms,R.id.rb_cha_che_ltjc_yhl_ycms_zc,R.id.rb_cha_che_ltjc_yhl_ycms_yc);

        int yhl_lh=-1;
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==203&&ltList.get(i).getThirdKind()==2003){
                yhl_lh=Integer.parseInt(ltList.get(i).getValue());
            }
        }
        setValue(43,yhl_lh,rg_cha_che_ltjc_yhl_lh,R.id.rb_cha_che_ltjc_yhl_lh_zc,R.id.rb_cha_che_ltjc_yhl_lh_yc);

        int yhl_tcss=-1;
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==205&&ltList.get(i).getThirdKind()==2003){
                yhl_tcss=Integer.parseInt(ltList.get(i).getValue());
            }
        }
        setValue(44,yhl_tcss,rg_cha_che_ltjc_yhl_ctss,R.id.rb_cha_che_ltjc_yhl_ctss_zc,R.id.rb_cha_che_ltjc_yhl_ctss_yc);
    }

//    不用单选按钮的值
    private void etSetValues() {
        // Fills the four value kinds that have no radio buttons: secondKind 201 goes to the
        // reading TextViews, 206 to pp, 207 to cc and 208 to sczq, each for thirdKind 2001, 2002,
        // 2004 and 2003. Values are copied as text without parsing, and with no match the field
        // keeps its layout default.
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==201&&ltList.get(i).getThirdKind()==2001){
                et_cha_che_ltjc_zql_hwsd.setText(ltList.get(i).getValue()) ;
            }
        }
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==201&&ltList.get(i).getThirdKind()==2002){
                et_cha_che_ltjc_yql_hwsd.setText(ltList.get(i).getValue()) ;
            }
        }
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==201&&ltList.get(i).getThirdKind()==2004){
                et_cha_che_ltjc_zhl_hwsd.setText(ltList.get(i).getValue()) ;
            }
        }
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==201&&ltList.get(i).getThirdKind()==2003){
                et_cha_che_ltjc_yhl_hwsd.setText(ltList.get(i).getValue()) ;
            }
        }

        // secondKind 206 feeds the four pp fields.
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==206&&ltList.get(i).getThirdKind()==2001){
                et_cha_che_ltjc_zql_pp.setText(ltList.get(i).getValue());
            }
        }
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==206&&ltList.get(i).getThirdKind()==2002){
                et_cha_che_ltjc_yql_pp.setText(ltList.get(i).getValue());
            }
        }
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==206&&ltList.get(i).getThirdKind()==2004){
                et_cha_che_ltjc_zhl_pp.setText(ltList.get(i).getValue());
            }
        }
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==206&&ltList.get(i).getThirdKind()==2003){
                et_cha_che_ltjc_yhl_pp.setText(ltList.get(i).getValue());
            }
        }

        // secondKind 207 feeds the four cc fields.
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==207&&ltList.get(i).getThirdKind()==2001){
                et_cha_che_ltjc_zql_cc.setText(ltList.get(i).getValue());
            }
        }
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==207&&ltList.get(i).getThirdKind()==2002){
                et_cha_che_ltjc_yql_cc.setText(ltList.get(i).getValue());
            }
        }
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==207&&ltList.get(i).getThirdKind()==2004){
                et_cha_che_ltjc_zhl_cc.setText(ltList.get(i).getValue());
            }
        }
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==207&&ltList.get(i).getThirdKind()==2003){
                et_cha_che_ltjc_yhl_cc.setText(ltList.get(i).getValue());
            }
        }

        // secondKind 208 feeds the four sczq fields.
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==208&&ltList.get(i).getThirdKind()==2001){
                et_cha_che_ltjc_zql_sczq.setText(ltList.get(i).getValue());
            }
        }
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==208&&ltList.get(i).getThirdKind()==2002){
                et_cha_che_ltjc_yql_sczq.setText(ltList.get(i).getValue());
            }
        }
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==208&&ltList.get(i).getThirdKind()==2004){
                et_cha_che_ltjc_zhl_sczq.setText(ltList.get(i).getValue());
            }
        }
        for(int i=0;i<ltList.size();i++){
            if(ltList.get(i).getFirstKind()==2&&ltList.get(i).getSecondKind()==208&&ltList.get(i).getThirdKind()==2003){
                et_cha_che_ltjc_yhl_sczq.setText(ltList.get(i).getValue());
            }
        }
    }

    /**
     * Factory named after the interface it returns. The etId it captures is the only thing that
     * tells the otherwise identical watchers apart.
     */
    private TextWatcher TextWatcher(final int etId) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each edit, not only when editing ends, so the entry's value follows the
                // field character by character; clearing the field stores "".
                String text = s.toString();
                switch (etId) {
//                    后轮
                    case R.id.et_cha_che_ltjc_yhl_hwsd:
                        // Lookup pattern shared by all sixteen cases: scan ltList for the key and
                        // keep the last match.
                        CheckCarsDetail ccdyh = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 201 && ltList.get(i).getThirdKind() == 2003) {
                                ccdyh = ltList.get(i);
                            }
                        }
                        // No entry yet: build one with carId, the key and status 1, and append it,
                        // so later keystrokes find and reuse it instead of adding more.
                        if (ccdyh == null) {
                            ccdyh = new CheckCarsDetail();
                            ccdyh.setCheckCarId(carId);
                            ccdyh.setFirstKind(2);
                            ccdyh.setSecondKind(201);
                            ccdyh.setThirdKind(2003);
                            ccdyh.setStatus(1);
                            ltList.add(ccdyh);
                        }
                        // The text is stored as typed. Example: typing "7" then "5" leaves this
                        // entry at "75" after two calls.
                        ccdyh.setValue(text);
                        break;
                    // Writes secondKind 206, thirdKind 2003.
                    case R.id.et_cha_che_ltjc_yhl_pp:
                        CheckCarsDetail ccdyhpp = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 206 && ltList.get(i).getThirdKind() == 2003) {
                                ccdyhpp = ltList.get(i);
                            }
                        }
                        if (ccdyhpp == null) {
                            ccdyhpp = new CheckCarsDetail();
                            ccdyhpp.setCheckCarId(carId);
                            ccdyhpp.setFirstKind(2);
                            ccdyhpp.setSecondKind(206);
                            ccdyhpp.setThirdKind(2003);
                            ccdyhpp.setStatus(1);
                            ltList.add(ccdyhpp);
                        }
                        ccdyhpp.setValue(text);
                        break;
                    // Writes secondKind 207, thirdKind 2003.
                    case R.id.et_cha_che_ltjc_yhl_cc:
                        CheckCarsDetail ccdyhcc = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 207 && ltList.get(i).getThirdKind() == 2003) {
                                ccdyhcc = ltList.get(i);
                            }
                        }
                        if (ccdyhcc == null) {
                            ccdyhcc = new CheckCarsDetail();
                            ccdyhcc.setCheckCarId(carId);
                            ccdyhcc.setFirstKind(2);
                            ccdyhcc.setSecondKind(207);
                            ccdyhcc.setThirdKind(2003);
                            ccdyhcc.setStatus(1);
                            ltList.add(ccdyhcc);
                        }
                        ccdyhcc.setValue(text);
                        break;
                    // Writes secondKind 208, thirdKind 2003.
                    case R.id.et_cha_che_ltjc_yhl_sczq:
                        CheckCarsDetail ccdyhsczq = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 208 && ltList.get(i).getThirdKind() == 2003) {
                                ccdyhsczq = ltList.get(i);
                            }
                        }
                        if (ccdyhsczq == null) {
                            ccdyhsczq = new CheckCarsDetail();
                            ccdyhsczq.setCheckCarId(carId);
                            ccdyhsczq.setFirstKind(2);
                            ccdyhsczq.setSecondKind(208);
                            ccdyhsczq.setThirdKind(2003);
                            ccdyhsczq.setStatus(1);
                            ltList.add(ccdyhsczq);
                        }
                        ccdyhsczq.setValue(text);
                        break;

//                前轮
                    case R.id.et_cha_che_ltjc_yql_hwsd:
                        // This reading view writes secondKind 201, thirdKind 2002.
                        CheckCarsDetail ccdyq = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 201 && ltList.get(i).getThirdKind() == 2002) {
                                ccdyq = ltList.get(i);
                            }
                        }
                        if (ccdyq == null) {
                            ccdyq = new CheckCarsDetail();
                            ccdyq.setCheckCarId(carId);
                            ccdyq.setFirstKind(2);
                            ccdyq.setSecondKind(201);
                            ccdyq.setThirdKind(2002);
                            ccdyq.setStatus(1);
                            ltList.add(ccdyq);
                        }
                        ccdyq.setValue(text);
                        break;
                    // Writes secondKind 206, thirdKind 2002.
                    case R.id.et_cha_che_ltjc_yql_pp:
                        CheckCarsDetail ccdyqpp = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 206 && ltList.get(i).getThirdKind() == 2002) {
                                ccdyqpp = ltList.get(i);
                            }
                        }
                        if (ccdyqpp == null) {
                            ccdyqpp = new CheckCarsDetail();
                            ccdyqpp.setCheckCarId(carId);
                            ccdyqpp.setFirstKind(2);
                            ccdyqpp.setSecondKind(206);
                            ccdyqpp.setThirdKind(2002);
                            ccdyqpp.setStatus(1);
                            ltList.add(ccdyqpp);
                        }
                        ccdyqpp.setValue(text);
                        break;
                    // Writes secondKind 207, thirdKind 2002.
                    case R.id.et_cha_che_ltjc_yql_cc:
                        CheckCarsDetail ccdyqcc = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 207 && ltList.get(i).getThirdKind() == 2002) {
                                ccdyqcc = ltList.get(i);
                            }
                        }
                        if (ccdyqcc == null) {
                            ccdyqcc = new CheckCarsDetail();
                            ccdyqcc.setCheckCarId(carId);
                            ccdyqcc.setFirstKind(2);
                            ccdyqcc.setSecondKind(207);
                            ccdyqcc.setThirdKind(2002);
                            ccdyqcc.setStatus(1);
                            ltList.add(ccdyqcc);
                        }
                        ccdyqcc.setValue(text);
                        break;
                    // Writes secondKind 208, thirdKind 2002.
                    case R.id.et_cha_che_ltjc_yql_sczq:
                        CheckCarsDetail ccdyqsczq = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 208 && ltList.get(i).getThirdKind() == 2002) {
                                ccdyqsczq = ltList.get(i);
                            }
                        }
                        if (ccdyqsczq == null) {
                            ccdyqsczq = new CheckCarsDetail();
                            ccdyqsczq.setCheckCarId(carId);
                            ccdyqsczq.setFirstKind(2);
                            ccdyqsczq.setSecondKind(208);
                            ccdyqsczq.setThirdKind(2002);
                            ccdyqsczq.setStatus(1);
                            ltList.add(ccdyqsczq);
                        }
                        ccdyqsczq.setValue(text);
                        break;

//                    左后轮
                    case R.id.et_cha_che_ltjc_zhl_hwsd:
                        // This reading view writes secondKind 201, thirdKind 2004.
                        CheckCarsDetail ccdzh = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 201 && ltList.get(i).getThirdKind() == 2004) {
                                ccdzh = ltList.get(i);
                            }
                        }
                        if (ccdzh == null) {
                            ccdzh = new CheckCarsDetail();
                            ccdzh.setCheckCarId(carId);
                            ccdzh.setFirstKind(2);
                            ccdzh.setSecondKind(201);
                            ccdzh.setThirdKind(2004);
                            ccdzh.setStatus(1);
                            ltList.add(ccdzh);
                        }
                        ccdzh.setValue(text);
                        break;
                    // Writes secondKind 206, thirdKind 2004.
                    case R.id.et_cha_che_ltjc_zhl_pp:
                        CheckCarsDetail ccdzhpp = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 206 && ltList.get(i).getThirdKind() == 2004) {
                                ccdzhpp = ltList.get(i);
                            }
                        }
                        if (ccdzhpp == null) {
                            ccdzhpp = new CheckCarsDetail();
                            ccdzhpp.setCheckCarId(carId);
                            ccdzhpp.setFirstKind(2);
                            ccdzhpp.setSecondKind(206);
                            ccdzhpp.setThirdKind(2004);
                            ccdzhpp.setStatus(1);
                            ltList.add(ccdzhpp);
                        }
                        ccdzhpp.setValue(text);
                        break;
                    // Writes secondKind 207, thirdKind 2004.
                    case R.id.et_cha_che_ltjc_zhl_cc:
                        CheckCarsDetail ccdzhcc = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 207 && ltList.get(i).getThirdKind() == 2004) {
                                ccdzhcc = ltList.get(i);
                            }
                        }
                        if (ccdzhcc == null) {
                            ccdzhcc = new CheckCarsDetail();
                            ccdzhcc.setCheckCarId(carId);
                            ccdzhcc.setFirstKind(2);
                            ccdzhcc.setSecondKind(207);
                            ccdzhcc.setThirdKind(2004);
                            ccdzhcc.setStatus(1);
                            ltList.add(ccdzhcc);
                        }
                        ccdzhcc.setValue(text);
                        break;
                    // Writes secondKind 208, thirdKind 2004.
                    case R.id.et_cha_che_ltjc_zhl_sczq:
                        CheckCarsDetail ccdzhsczq = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 208 && ltList.get(i).getThirdKind() == 2004) {
                                ccdzhsczq = ltList.get(i);
                            }
                        }
                        if (ccdzhsczq == null) {
                            ccdzhsczq = new CheckCarsDetail();
                            ccdzhsczq.setCheckCarId(carId);
                            ccdzhsczq.setFirstKind(2);
                            ccdzhsczq.setSecondKind(208);
                            ccdzhsczq.setThirdKind(2004);
                            ccdzhsczq.setStatus(1);
                            ltList.add(ccdzhsczq);
                        }
                        ccdzhsczq.setValue(text);
                        break;

//                    左前轮
                    case R.id.et_cha_che_ltjc_zql_hwsd:
                        // This reading view writes secondKind 201, thirdKind 2001.
                        CheckCarsDetail ccd = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 201 && ltList.get(i).getThirdKind() == 2001) {
                                ccd = ltList.get(i);
                            }
                        }
                        if (ccd == null) {
                            ccd = new CheckCarsDetail();
                            ccd.setCheckCarId(carId);
                            ccd.setFirstKind(2);
                            ccd.setSecondKind(201);
                            ccd.setThirdKind(2001);
                            ccd.setStatus(1);
                            ltList.add(ccd);
                        }
                        ccd.setValue(text);
                        break;
                    // Writes secondKind 206, thirdKind 2001.
                    case R.id.et_cha_che_ltjc_zql_pp:
                        CheckCarsDetail ccdzqpp = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 206 && ltList.get(i).getThirdKind() == 2001) {
                                ccdzqpp = ltList.get(i);
                            }
                        }
                        if (ccdzqpp == null) {
                            ccdzqpp = new CheckCarsDetail();
                            ccdzqpp.setCheckCarId(carId);
                            ccdzqpp.setFirstKind(2);
                            ccdzqpp.setSecondKind(206);
                            ccdzqpp.setThirdKind(2001);
                            ccdzqpp.setStatus(1);
                            ltList.add(ccdzqpp);
                        }
                        ccdzqpp.setValue(text);
                        break;
                    // Writes secondKind 207, thirdKind 2001.
                    case R.id.et_cha_che_ltjc_zql_cc:
                        CheckCarsDetail ccdzqcc = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 207 && ltList.get(i).getThirdKind() == 2001) {
                                ccdzqcc = ltList.get(i);
                            }
                        }
                        if (ccdzqcc == null) {
                            ccdzqcc = new CheckCarsDetail();
                            ccdzqcc.setCheckCarId(carId);
                            ccdzqcc.setFirstKind(2);
                            ccdzqcc.setSecondKind(207);
                            ccdzqcc.setThirdKind(2001);
                            ccdzqcc.setStatus(1);
                            ltList.add(ccdzqcc);
                        }
                        ccdzqcc.setValue(text);
                        break;
                    // Writes secondKind 208, thirdKind 2001.
                    case R.id.et_cha_che_ltjc_zql_sczq:
                        CheckCarsDetail ccdzqsczq = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 208 && ltList.get(i).getThirdKind() == 2001) {
                                ccdzqsczq = ltList.get(i);
                            }
                        }
                        if (ccdzqsczq == null) {
                            ccdzqsczq = new CheckCarsDetail();
                            ccdzqsczq.setCheckCarId(carId);
                            ccdzqsczq.setFirstKind(2);
                            ccdzqsczq.setSecondKind(208);
                            ccdzqsczq.setThirdKind(2001);
                            ccdzqsczq.setStatus(1);
                            ltList.add(ccdzqsczq);
                        }
                        ccdzqsczq.setValue(text);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Translates a stored value into a checked button: 0 checks zc, 1 checks yc, and any other
     * value, including the -1 default, leaves the group as laid out. The type argument does not
     * affect the result.
     */
    private void setValue(int type,int zt, RadioGroup rg, int zc, int yc) {
            switch (zt) {
                case 0:
                    rg.check(zc);
                    break;
                case 1:
                    rg.check(yc);
                    break;
            }
    }

    /**
     * Attaches one listener per group. The listener turns the checked button into "0" or "1" and
     * stores it on the ltList entry selected by the group's type code, creating that entry when it
     * is missing.
     */
    private void setOnCheckedChangeListener(final int type,RadioGroup rg, final int zc, final int yc) {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the zc button maps to "0". Any other id, including -1 when the group is
                // cleared, maps to "1".
                String azt = null;
                if (checkedId == zc) {
                    azt = "0";
                } else {
                    azt = "1";
                }

                // Takes the first character of the two-digit code. Example: type 23 gives "2",
                // which selects the thirdKind 2002 branch, and the units digit 3 then selects
                // secondKind 203.
                String oneType=(type+"").substring(0,1);
                if (oneType.equals("1")) {
                    // Type 11 writes secondKind 204, thirdKind 2001, using the same find-or-append
                    // pattern as the text watchers.
                    if (type == 11) {
                        CheckCarsDetail ccdzqqmz = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 204 && ltList.get(i).getThirdKind() == 2001) {
                                ccdzqqmz = ltList.get(i);
                            }
                        }
                        if (ccdzqqmz == null) {
                            ccdzqqmz = new CheckCarsDetail();
                            ccdzqqmz.setCheckCarId(carId);
                            ccdzqqmz.setFirstKind(2);
                            ccdzqqmz.setSecondKind(204);
                            ccdzqqmz.setThirdKind(2001);
                            ccdzqqmz.setStatus(1);
                            ltList.add(ccdzqqmz);
                        }
                        ccdzqqmz.setValue(azt);
                    } else if (type == 12) {
                        // Type 12 writes secondKind 202, thirdKind 2001.
                        CheckCarsDetail ccdzqycms = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 202 && ltList.get(i).getThirdKind() == 2001) {
                                ccdzqycms = ltList.get(i);
                            }
                        }
                        if (ccdzqycms == null) {
                            ccdzqycms = new CheckCarsDetail();
                            ccdzqycms.setCheckCarId(carId);
                            ccdzqycms.setFirstKind(2);
                            ccdzqycms.setSecondKind(202);
                            ccdzqycms.setThirdKind(2001);
                            ccdzqycms.setStatus(1);
                            ltList.add(ccdzqycms);
                        }
                        ccdzqycms.setValue(azt);
                    } else if (type == 13) {
                        // Type 13 writes secondKind 203, thirdKind 2001.
                        CheckCarsDetail ccdzqlh = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 203 && ltList.get(i).getThirdKind() == 2001) {
                                ccdzqlh = ltList.get(i);
                            }
                        }
                        if (ccdzqlh == null) {
                            ccdzqlh = new CheckCarsDetail();
                            ccdzqlh.setCheckCarId(carId);
                            ccdzqlh.setFirstKind(2);
                            ccdzqlh.setSecondKind(203);
                            ccdzqlh.setThirdKind(2001);
                            ccdzqlh.setStatus(1);
                            ltList.add(ccdzqlh);
                        }
                        ccdzqlh.setValue(azt);
                    } else if (type == 14) {
                        // Type 14 writes secondKind 205, thirdKind 2001.
                        CheckCarsDetail ccdzqlh = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 205 && ltList.get(i).getThirdKind() == 2001) {
                                ccdzqlh = ltList.get(i);
                            }
                        }
                        if (ccdzqlh == null) {
                            ccdzqlh = new CheckCarsDetail();
                            ccdzqlh.setCheckCarId(carId);
                            ccdzqlh.setFirstKind(2);
                            ccdzqlh.setSecondKind(205);
                            ccdzqlh.setThirdKind(2001);
                            ccdzqlh.setStatus(1);
                            ltList.add(ccdzqlh);
                        }
                        ccdzqlh.setValue(azt);
                    }
                }else if(oneType.equals("2")){
                    // Codes 21 to 24 write secondKind 204, 202, 203 and 205 with thirdKind 2002.
                    if (type == 21) {
                        CheckCarsDetail ccdzqqmz = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 204 && ltList.get(i).getThirdKind() == 2002) {
                                ccdzqqmz = ltList.get(i);
                            }
                        }
                        if (ccdzqqmz == null) {
                            ccdzqqmz = new CheckCarsDetail();
                            ccdzqqmz.setCheckCarId(carId);
                            ccdzqqmz.setFirstKind(2);
                            ccdzqqmz.setSecondKind(204);
                            ccdzqqmz.setThirdKind(2002);
                            ccdzqqmz.setStatus(1);
                            ltList.add(ccdzqqmz);
                        }
                        ccdzqqmz.setValue(azt);
                    } else if (type == 22) {
                        CheckCarsDetail ccdzqycms = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 202 && ltList.get(i).getThirdKind() == 2002) {
                                ccdzqycms = ltList.get(i);
                            }
                        }
                        if (ccdzqycms == null) {
                            ccdzqycms = new CheckCarsDetail();
                            ccdzqycms.setCheckCarId(carId);
                            ccdzqycms.setFirstKind(2);
                            ccdzqycms.setSecondKind(202);
                            ccdzqycms.setThirdKind(2002);
                            ccdzqycms.setStatus(1);
                            ltList.add(ccdzqycms);
                        }
                        ccdzqycms.setValue(azt);
                    } else if (type == 23) {
                        CheckCarsDetail ccdzqlh = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 203 && ltList.get(i).getThirdKind() == 2002) {
                                ccdzqlh = ltList.get(i);
                            }
                        }
                        if (ccdzqlh == null) {
                            ccdzqlh = new CheckCarsDetail();
                            ccdzqlh.setCheckCarId(carId);
                            ccdzqlh.setFirstKind(2);
                            ccdzqlh.setSecondKind(203);
                            ccdzqlh.setThirdKind(2002);
                            ccdzqlh.setStatus(1);
                            ltList.add(ccdzqlh);
                        }
                        ccdzqlh.setValue(azt);
                    } else if (type == 24) {
                        CheckCarsDetail ccdzqlh = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 205 && ltList.get(i).getThirdKind() == 2002) {
                                ccdzqlh = ltList.get(i);
                            }
                        }
                        if (ccdzqlh == null) {
                            ccdzqlh = new CheckCarsDetail();
                            ccdzqlh.setCheckCarId(carId);
                            ccdzqlh.setFirstKind(2);
                            ccdzqlh.setSecondKind(205);
                            ccdzqlh.setThirdKind(2002);
                            ccdzqlh.setStatus(1);
                            ltList.add(ccdzqlh);
                        }
                        ccdzqlh.setValue(azt);
                    }
                }else if(oneType.equals("3")){
                    // Codes 31 to 34 write thirdKind 2004.
                    if (type == 31) {
                        CheckCarsDetail ccdzqqmz = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 204 && ltList.get(i).getThirdKind() == 2004) {
                                ccdzqqmz = ltList.get(i);
                            }
                        }
                        if (ccdzqqmz == null) {
                            ccdzqqmz = new CheckCarsDetail();
                            ccdzqqmz.setCheckCarId(carId);
                            ccdzqqmz.setFirstKind(2);
                            ccdzqqmz.setSecondKind(204);
                            ccdzqqmz.setThirdKind(2004);
                            ccdzqqmz.setStatus(1);
                            ltList.add(ccdzqqmz);
                        }
                        ccdzqqmz.setValue(azt);
                    } else if (type == 32) {
                        CheckCarsDetail ccdzqycms = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 202 && ltList.get(i).getThirdKind() == 2004) {
                                ccdzqycms = ltList.get(i);
                            }
                        }
                        if (ccdzqycms == null) {
                            ccdzqycms = new CheckCarsDetail();
                            ccdzqycms.setCheckCarId(carId);
                            ccdzqycms.setFirstKind(2);
                            ccdzqycms.setSecondKind(202);
                            ccdzqycms.setThirdKind(2004);
                            ccdzqycms.setStatus(1);
                            ltList.add(ccdzqycms);
                        }
                        ccdzqycms.setValue(azt);
                    } else if (type == 33) {
                        CheckCarsDetail ccdzqlh = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 203 && ltList.get(i).getThirdKind() == 2004) {
                                ccdzqlh = ltList.get(i);
                            }
                        }
                        if (ccdzqlh == null) {
                            ccdzqlh = new CheckCarsDetail();
                            ccdzqlh.setCheckCarId(carId);
                            ccdzqlh.setFirstKind(2);
                            ccdzqlh.setSecondKind(203);
                            ccdzqlh.setThirdKind(2004);
                            ccdzqlh.setStatus(1);
                            ltList.add(ccdzqlh);
                        }
                        ccdzqlh.setValue(azt);
                    } else if (type == 34) {
                        CheckCarsDetail ccdzqlh = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 205 && ltList.get(i).getThirdKind() == 2004) {
                                ccdzqlh = ltList.get(i);
                            }
                        }
                        if (ccdzqlh == null) {
                            ccdzqlh = new CheckCarsDetail();
                            ccdzqlh.setCheckCarId(carId);
                            ccdzqlh.setFirstKind(2);
                            ccdzqlh.setSecondKind(205);
                            ccdzqlh.setThirdKind(2004);
                            ccdzqlh.setStatus(1);
                            ltList.add(ccdzqlh);
                        }
                        ccdzqlh.setValue(azt);
                    }
                }else if(oneType.equals("4")){
                    // Codes 41 to 44 write thirdKind 2003.
                    if (type == 41) {
                        CheckCarsDetail ccdzqqmz = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 204 && ltList.get(i).getThirdKind() == 2003) {
                                ccdzqqmz = ltList.get(i);
                            }
                        }
                        if (ccdzqqmz == null) {
                            ccdzqqmz = new CheckCarsDetail();
                            ccdzqqmz.setCheckCarId(carId);
                            ccdzqqmz.setFirstKind(2);
                            ccdzqqmz.setSecondKind(204);
                            ccdzqqmz.setThirdKind(2003);
                            ccdzqqmz.setStatus(1);
                            ltList.add(ccdzqqmz);
                        }
                        ccdzqqmz.setValue(azt);
                    } else if (type == 42) {
                        CheckCarsDetail ccdzqycms = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 202 && ltList.get(i).getThirdKind() == 2003) {
                                ccdzqycms = ltList.get(i);
                            }
                        }
                        if (ccdzqycms == null) {
                            ccdzqycms = new CheckCarsDetail();
                            ccdzqycms.setCheckCarId(carId);
                            ccdzqycms.setFirstKind(2);
                            ccdzqycms.setSecondKind(202);
                            ccdzqycms.setThirdKind(2003);
                            ccdzqycms.setStatus(1);
                            ltList.add(ccdzqycms);
                        }
                        ccdzqycms.setValue(azt);
                    } else if (type == 43) {
                        CheckCarsDetail ccdzqlh = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 203 && ltList.get(i).getThirdKind() == 2003) {
                                ccdzqlh = ltList.get(i);
                            }
                        }
                        if (ccdzqlh == null) {
                            ccdzqlh = new CheckCarsDetail();
                            ccdzqlh.setCheckCarId(carId);
                            ccdzqlh.setFirstKind(2);
                            ccdzqlh.setSecondKind(203);
                            ccdzqlh.setThirdKind(2003);
                            ccdzqlh.setStatus(1);
                            ltList.add(ccdzqlh);
                        }
                        ccdzqlh.setValue(azt);
                    } else if (type == 44) {
                        CheckCarsDetail ccdzqlh = null;
                        for (int i = 0; i < ltList.size(); i++) {
                            if (ltList.get(i).getFirstKind() == 2 && ltList.get(i).getSecondKind() == 205 && ltList.get(i).getThirdKind() == 2003) {
                                ccdzqlh = ltList.get(i);
                            }
                        }
                        if (ccdzqlh == null) {
                            ccdzqlh = new CheckCarsDetail();
                            ccdzqlh.setCheckCarId(carId);
                            ccdzqlh.setFirstKind(2);
                            ccdzqlh.setSecondKind(205);
                            ccdzqlh.setThirdKind(2003);
                            ccdzqlh.setStatus(1);
                            ltList.add(ccdzqlh);
                        }
                        ccdzqlh.setValue(azt);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each of the four reading views opens the same dialog and passes itself in as the target
        // of the confirmed value.
        switch (v.getId()) {
            case R.id.et_cha_che_ltjc_yhl_hwsd:
                HwsdClick(et_cha_che_ltjc_yhl_hwsd);
                break;
            case R.id.et_cha_che_ltjc_yql_hwsd:
                HwsdClick(et_cha_che_ltjc_yql_hwsd);
                break;
            case R.id.et_cha_che_ltjc_zhl_hwsd:
                HwsdClick(et_cha_che_ltjc_zhl_hwsd);
                break;
            case R.id.et_cha_che_ltjc_zql_hwsd:
                HwsdClick(et_cha_che_ltjc_zql_hwsd);
                break;
        }
    }

    /*
获取花纹深度Dialog
 */
    private void HwsdClick(final TextView tv) {
        // Builds a fresh dialog on each tap. The SeekBar works in tenths of a millimetre and the
        // chosen value is written back to tv as text.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_seekbar_hwsd, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final TextView tv_dialog_seekbar_fwsd_dqjd = (TextView) view.findViewById(R.id.tv_dialog_seekbar_fwsd_dqjd);
        final SeekBar pb_dialog_seekbar_fwsd = (SeekBar) view.findViewById(R.id.pb_dialog_seekbar_fwsd);
        Button btn_hwsd_qd = (Button) view.findViewById(R.id.btn_hwsd_qd);
        Button btn_hwsd_qx = (Button) view.findViewById(R.id.btn_hwsd_qx);

        // 80 steps of 0.1 give a range from 0.0 to 8.0 mm.
        pb_dialog_seekbar_fwsd.setMax(80);
        // An empty target leaves the bar at 0 and the label at its layout default; otherwise the
        // text must parse as a double.
        if (!tv.getText().toString().equals("") && tv.getText() != null) {
            Double jd = Double.parseDouble(tv.getText().toString());
            // Example: "3.5" gives progress 35. A value above 8.0 is clamped by SeekBar to 80,
            // while the label still shows the original text until the bar moves.
            pb_dialog_seekbar_fwsd.setProgress((int) (jd * 10));
            tv_dialog_seekbar_fwsd_dqjd.setText(tv.getText() + "mm");
        }

        pb_dialog_seekbar_fwsd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 35 shows "3.5mm", and progress 0 shows "0.0mm".
                tv_dialog_seekbar_fwsd_dqjd.setText((float) progress / 10 + "mm");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        builder.setView(view);
        // The dialog is created before the button listeners so they can capture it and dismiss it.
        final Dialog dialog = builder.create();
        btn_hwsd_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_hwsd_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes progress divided by 10 as a float string, e.g. 62 becomes "6.2". Because
                // tv carries a text watcher, this setText also stores the value in ltList.
                tv.setText("" + (float) pb_dialog_seekbar_fwsd.getProgress() / 10);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 拍照的pop
     */
    private void showPhotoPop() {
        // Offers three choices for the grid named by ImageType: pick from the album, take a
        // picture, or cancel. The popup fills the window width and is shown over a dimmed activity
        // window.
        View photoPopView = LayoutInflater.from(getActivity()).inflate(R.layout.photograph_pop, null);
        TextView tv_pp_xchq = (TextView) photoPopView.findViewById(R.id.tv_pp_xchq);
        TextView tv_pp_pzhq = (TextView) photoPopView.findViewById(R.id.tv_pp_pzhq);
        TextView tv_pp_qx = (TextView) photoPopView.findViewById(R.id.tv_pp_qx);

        // Focusable and outside-touchable with a background drawable, so a tap outside or the back
        // key closes it and runs the dismiss listener.
        final PopupWindow photpPop = new PopupWindow(photoPopView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        photpPop.setOutsideTouchable(true);
        photpPop.setBackgroundDrawable(new BitmapDrawable());
        photpPop.setTouchable(true);
        photpPop.setFocusable(true);

        // Dims the whole activity window to half opacity; the dismiss listener sets alpha back to
        // 1.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);
        photpPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The combined grid is only the anchor for finding the window; Gravity.BOTTOM places the
        // popup at the bottom whichever grid was tapped.
        photpPop.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        //PopupWindow消失屏幕变为不透明
        photpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every way the popup closes, including the dismiss calls in the three
                // option handlers, so the dimming is always undone.
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });

        tv_pp_xchq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the picker with up to 5 photos and the grid's current paths preselected.
                // Its result comes back to this fragment with PhotoPicker.REQUEST_CODE and
                // replaces that grid's list.
                switch (ImageType){
                    case 0:
                        PhotoPicker.builder()
                                .setPhotoCount(5)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(getActivity(), LunTaiJianChaFragment.this);
                        break;
                    case 1:
                        PhotoPicker.builder()
                                .setPhotoCount(5)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotosZql)
                                .start(getActivity(), LunTaiJianChaFragment.this);
                        break;
                    case 2:
                        PhotoPicker.builder()
                                .setPhotoCount(5)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotosYql)
                                .start(getActivity(), LunTaiJianChaFragment.this);
                        break;
                    case 3:
                        PhotoPicker.builder()
                                .setPhotoCount(5)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotosYhl)
                                .start(getActivity(), LunTaiJianChaFragment.this);
                        break;
                    case 4:
                        PhotoPicker.builder()
                                .setPhotoCount(5)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotosZhl)
                                .start(getActivity(), LunTaiJianChaFragment.this);
                        break;
                }
                // Dismissed after the picker is launched; ImageType is left as is so
                // onActivityResult can read it.
                photpPop.dismiss();
            }
        });

        tv_pp_pzhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes first so its dismiss listener restores the window before the
                // camera takes over.
                photpPop.dismiss();
                // path is a field because onActivityResult needs the same file name later, either
                // to add it to a grid or to delete it.
                path = Environment.getExternalStorageDirectory().getPath() + "/image/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The file name is the current time in milliseconds followed by .jpg, so each
                // capture gets a new file in the image folder.
                path = path + System.currentTimeMillis() + ".jpg";
                File file = new File(path);
                if (!file.exists()) {
                    try {
                        // An empty file is created up front; if creation fails, the stack trace is
                        // printed and the capture is still launched.
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                File tempFile = new File(path);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("orientation", 0);
                Uri photoOutputUri;
                if (Build.VERSION.SDK_INT >= 24) {
                    photoOutputUri = FileProvider.getUriForFile(getActivity(),
                            getActivity().getPackageName() + ".provider", tempFile);
                } else {
                    photoOutputUri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
                // Launched from the fragment, so the result returns to this fragment's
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
     * Combined grid state. selectedPhotos changes only through picker, preview and camera results
     * with ImageType 0.
     */
    RecyclerView recyclerView;
    PhotoAdapter photoAdapter;
    ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Absolute path of the latest camera file, set on each camera launch and read when its result
     * arrives.
     */
    String path = "";

    /**
     * Handles two independent result paths: picker and preview results replace a grid's selection,
     * and camera results append a single file. ImageType chooses the grid in both cases.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233: photo picker, 666: photo preview
        if (resultCode == getActivity().RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                // Both the picker and the preview return the full remaining selection under this
                // key, not just the changes.
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            // The branch follows the grid tapped last; a tap on another grid between launch and
            // result would send the result there.
            switch (ImageType){
                case 0:
                    // The combined grid has no ImageItem records, so its path list is simply
                    // replaced.
                    selectedPhotos.clear();
                    if (photos != null) {
                        selectedPhotos.addAll(photos);
                    }
                    photoAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    // Cleared first so that, after merging, the grid shows exactly the returned
                    // selection.
                    selectedPhotosZql.clear();
                    if (ZqlImageUrlList.size() != 0)//已经添加过图片
                    {
                        // First pass: any record whose URL is missing from the returned selection
                        // gets code 2.
                        for (int i = 0; i < ZqlImageUrlList.size(); i++)//判断是否为旧的图片
                        {
                            boolean isExists = false;
                            for (int j = 0; j < photos.size(); j++) {
                                if (ZqlImageUrlList.get(i).getImageUrl().equals(photos.get(j))) {
                                    isExists = true;
                                }
                            }
                            //已经不存在
                            if (isExists == false) {
                                ZqlImageUrlList.get(i).setCode(2);//设置为删除
                            }
                        }

                        // Second pass: matching records go back to code 1 and unknown paths become
                        // new records with code 1 and type 2001. Example: records A and B, result
                        // [B, C] leaves A as 2, B as 1, and C appended as 1, with the grid showing
                        // [B, C].
                        for (int j = 0; j < photos.size(); j++)//判断是否为旧的图片
                        {
                            boolean isExists = false;
                            for (int i = 0; i < ZqlImageUrlList.size(); i++) {
                                if (ZqlImageUrlList.get(i).getImageUrl().equals(photos.get(j))) {
                                    isExists = true;
                                    ZqlImageUrlList.get(i).setCode(1);
                                }
                            }
                            //新添加的图片
                            if (isExists == false) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.setCode(1);//设置为添加
                                imageItem.setTypes(2001);
                                imageItem.setImageUrl(photos.get(j));
                                ZqlImageUrlList.add(imageItem);
                            }
                        }
                    } else {
                        // No records yet, so each returned path becomes a new record with code 1
                        // and type 2001.
                        for (int j = 0; j < photos.size(); j++) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setCode(1);//设置为添加
                            imageItem.setTypes(2001);
                            imageItem.setImageUrl(photos.get(j));
                            ZqlImageUrlList.add(imageItem);
                        }
                    }

                    if (photos != null) {
                        // The grid list takes the result order, independent of the record order.
                        selectedPhotosZql.addAll(photos);
                    }
                    photoAdapterZql.notifyDataSetChanged();
                    break;
                case 2:
                    // Same merge for the Yql grid, with new records typed 2002.
                    selectedPhotosYql.clear();
                    if (YqlImageUrlList.size() != 0)//已经添加过图片
                    {
                        for (int i = 0; i < YqlImageUrlList.size(); i++)//判断是否为旧的图片
                        {
                            boolean isExists = false;
                            for (int j = 0; j < photos.size(); j++) {
                                if (YqlImageUrlList.get(i).getImageUrl().equals(photos.get(j))) {
                                    isExists = true;
                                }
                            }
                            //已经不存在
                            if (isExists == false) {
                                YqlImageUrlList.get(i).setCode(2);//设置为删除
                            }
                        }

                        for (int j = 0; j < photos.size(); j++)//判断是否为旧的图片
                        {
                            boolean isExists = false;
                            for (int i = 0; i < YqlImageUrlList.size(); i++) {
                                if (YqlImageUrlList.get(i).getImageUrl().equals(photos.get(j))) {
                                    isExists = true;
                                    YqlImageUrlList.get(i).setCode(1);
                                }
                            }
                            //新添加的图片
                            if (isExists == false) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.setCode(1);//设置为添加
                                imageItem.setTypes(2002);
                                imageItem.setImageUrl(photos.get(j));
                                YqlImageUrlList.add(imageItem);
                            }
                        }
                    } else {
                        for (int j = 0; j < photos.size(); j++) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setCode(1);//设置为添加
                            imageItem.setTypes(2002);
                            imageItem.setImageUrl(photos.get(j));
                            YqlImageUrlList.add(imageItem);
                        }
                    }

                    if (photos != null) {
                        selectedPhotosYql.addAll(photos);
                    }
                    photoAdapterYql.notifyDataSetChanged();
                    break;

                case 3:
                    // Same merge for the Yhl grid, with new records typed 2003.
                    selectedPhotosYhl.clear();
                    if (YhlImageUrlList.size() != 0)//已经添加过图片
                    {
                        for (int i = 0; i < YhlImageUrlList.size(); i++)//判断是否为旧的图片
                        {
                            boolean isExists = false;
                            for (int j = 0; j < photos.size(); j++) {
                                if (YhlImageUrlList.get(i).getImageUrl().equals(photos.get(j))) {
                                    isExists = true;
                                }
                            }
                            //已经不存在
                            if (isExists == false) {
                                YhlImageUrlList.get(i).setCode(2);//设置为删除
                            }
                        }

                        for (int j = 0; j < photos.size(); j++)//判断是否为旧的图片
                        {
                            boolean isExists = false;
                            for (int i = 0; i < YhlImageUrlList.size(); i++) {
                                if (YhlImageUrlList.get(i).getImageUrl().equals(photos.get(j))) {
                                    isExists = true;
                                    YhlImageUrlList.get(i).setCode(1);
                                }
                            }
                            //新添加的图片
                            if (isExists == false) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.setCode(1);//设置为添加
                                imageItem.setTypes(2003);
                                imageItem.setImageUrl(photos.get(j));
                                YhlImageUrlList.add(imageItem);
                            }
                        }
                    } else {
                        for (int j = 0; j < photos.size(); j++) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setCode(1);//设置为添加
                            imageItem.setTypes(2003);
                            imageItem.setImageUrl(photos.get(j));
                            YhlImageUrlList.add(imageItem);
                        }
                    }

                    if (photos != null) {
                        selectedPhotosYhl.addAll(photos);
                    }
                    photoAdapterYhl.notifyDataSetChanged();
                    break;
                case 4:
                    // Same merge for the Zhl grid, with new records typed 2004.
                    selectedPhotosZhl.clear();
                    if (ZhlImageUrlList.size() != 0)//已经添加过图片
                    {
                        for (int i = 0; i < ZhlImageUrlList.size(); i++)//判断是否为旧的图片
                        {
                            boolean isExists = false;
                            for (int j = 0; j < photos.size(); j++) {
                                if (ZhlImageUrlList.get(i).getImageUrl().equals(photos.get(j))) {
                                    isExists = true;
                                }
                            }
                            //已经不存在
                            if (isExists == false) {
                                ZhlImageUrlList.get(i).setCode(2);//设置为删除
                            }
                        }

                        for (int j = 0; j < photos.size(); j++)//判断是否为旧的图片
                        {
                            boolean isExists = false;
                            for (int i = 0; i < ZhlImageUrlList.size(); i++) {
                                if (ZhlImageUrlList.get(i).getImageUrl().equals(photos.get(j))) {
                                    isExists = true;
                                    ZhlImageUrlList.get(i).setCode(1);
                                }
                            }
                            //新添加的图片
                            if (isExists == false) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.setCode(1);//设置为添加
                                imageItem.setTypes(2004);
                                imageItem.setImageUrl(photos.get(j));
                                ZhlImageUrlList.add(imageItem);
                            }
                        }
                    } else {
                        for (int j = 0; j < photos.size(); j++) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setCode(1);//设置为添加
                            imageItem.setTypes(2004);
                            imageItem.setImageUrl(photos.get(j));
                            ZhlImageUrlList.add(imageItem);
                        }
                    }

                    if (photos != null) {
                        selectedPhotosZhl.addAll(photos);
                    }
                    photoAdapterZhl.notifyDataSetChanged();
                    break;
            }
        }

        // Any result other than cancel attaches the pre-created file to the current group, and a
        // wheel group also gets an item with code 1. On cancel the empty file is deleted so it does
        // not remain in the folder.
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode != Activity.RESULT_CANCELED) {
                ImageItem imageItem = new ImageItem();
                imageItem.setCode(1);//设置为添加
                // Uses the plain file path rather than the content URI given to the camera, so
                // grid entries and records from the camera are file paths.
                imageItem.setImageUrl(path);
                // ImageType still holds the value set by the grid tap that opened the popup; one
                // shot adds one path to that grid without clearing what is already there.
                switch (ImageType){
                    case 0:
                        selectedPhotos.add(path);
                        photoAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        imageItem.setTypes(2001);
                        ZqlImageUrlList.add(imageItem);
                        selectedPhotosZql.add(path);
                        photoAdapterZql.notifyDataSetChanged();
                        break;
                    case 2:
                        imageItem.setTypes(2002);
                        YqlImageUrlList.add(imageItem);
                        selectedPhotosYql.add(path);
                        photoAdapterYql.notifyDataSetChanged();
                        break;
                    case 3:
                        imageItem.setTypes(2003);
                        YhlImageUrlList.add(imageItem);
                        selectedPhotosYhl.add(path);
                        photoAdapterYhl.notifyDataSetChanged();
                        break;
                    case 4:
                        imageItem.setTypes(2004);
                        ZhlImageUrlList.add(imageItem);
                        selectedPhotosZhl.add(path);
                        photoAdapterZhl.notifyDataSetChanged();
                        break;
                }
            } else {
                // path still names the file created before launch, since no other code changes it
                // between launch and result.
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    MLog.i("删除图片");
                }
            }
        }
    }
}
