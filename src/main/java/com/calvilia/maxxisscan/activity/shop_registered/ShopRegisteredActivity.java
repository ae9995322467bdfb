/*
 * Runs the shop-registration form: it collects dealer data from a scan, shop and manager text, a
 * location from a picker screen and one photo each for the licence, shop front and ID card, and
 * enables submit only when every field is valid. On submit, the three photos are compressed and
 * uploaded one after another through OkHttp, each upload callback starting the next. After the
 * third upload, message 1 on handlerHttp calls SubmitShopRegister, which posts the filled
 * ShopRegistered object as JSON through Volley. Runtime permissions come back through listener,
 * and camera, picker, scan and location results come back through onActivityResult.
 */
package com.calvilia.maxxisscan.activity.shop_registered;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ScanActivity;
import com.calvilia.maxxisscan.activity.WebViewActivity;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.location.ShopLocationActivity;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.Location;
import com.calvilia.maxxisscan.entity.ShopRegistered;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.PhotoAdapter;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.RecyclerItemClickListener;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.MessageDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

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
 * 门店注册
 */
public class ShopRegisteredActivity extends BaseActivity {

    @BindView(R.id.tv_shop_registered_dealers)
    TextView tv_shop_registered_dealers;
    @BindView(R.id.tv_shop_registered_dealers_code)
    TextView tv_shop_registered_dealers_code;
    @BindView(R.id.ll_shop_registered_dealers_scan)
    LinearLayout ll_shop_registered_dealers_scan;
    @BindView(R.id.ll_shop_registered_dealers)
    LinearLayout ll_shop_registered_dealers;
    @BindView(R.id.ll_shop_registered_dealers_content)
    LinearLayout ll_shop_registered_dealers_content;
    @BindView(R.id.tv_shop_registered_submit)
    TextView tv_shop_registered_submit;
    @BindView(R.id.iv_shop_registered_dealers)
    ImageView iv_shop_registered_dealers;

    /**
     * Request code for the camera intent; it shares the value 100 with the photo permission
     * request, but those arrive through different callbacks.
     */
    private static final int REQUEST_CAPTURE = 100;
    @BindView(R.id.et_shop_registered_information_shop_name)
    EditText et_shop_registered_information_shop_name;
    @BindView(R.id.et_shop_registered_other_information_task_number)
    EditText et_shop_registered_other_information_task_number;
    @BindView(R.id.ll_shop_registered_information)
    LinearLayout ll_shop_registered_information;
    @BindView(R.id.iv_shop_registered_information)
    ImageView iv_shop_registered_information;
    @BindView(R.id.ll_shop_registered_information_content)
    LinearLayout ll_shop_registered_information_content;
    @BindView(R.id.rcv_shop_registered_information_business_license)
    RecyclerView rcv_shop_registered_information_business_license;
    @BindView(R.id.rcv_shop_registered_information_door)
    RecyclerView rcv_shop_registered_information_door;
    @BindView(R.id.et_shop_registered_head_information_phone)
    EditText et_shop_registered_head_information_phone;
    @BindView(R.id.rcv_shop_registered_head_information_positive)
    RecyclerView rcv_shop_registered_head_information_positive;
    @BindView(R.id.et_shop_registered_head_information)
    EditText et_shop_registered_head_information;
    @BindView(R.id.tv_join_agreement)
    TextView tv_join_agreement;
    @BindView(R.id.cb_shop_registered_agreement)
    CheckBox cb_shop_registered_agreement;
    /**
     * One adapter per photo category, each capped at one photo; selectedPhotoAdapter points at
     * whichever grid was last tapped so onActivityResult knows which one to refresh.
     */
    PhotoAdapter businessLicensePhotoAdapter, doorPhotoAdapter, positivePhotoAdapter, selectedPhotoAdapter;
    @BindView(R.id.ll_shop_registered_shop_location_province_city_area)
    LinearLayout ll_shop_registered_shop_location_province_city_area;
    @BindView(R.id.tv_shop_registered_shop_location_province_city_area)
    TextView tv_shop_registered_shop_location_province_city_area;
    /**
     * Set from the location picker result (request 222) and read field by field in
     * SubmitShopRegister for province, city, district, longitude and latitude.
     */
    Location location;
    @BindView(R.id.tv_shop_registered_shop_location_address)
    TextView tv_shop_registered_shop_location_address;
    String search_address;
    /**
     * Loading dialog for the final JSON submit, created lazily on first submit and reused after
     * that.
     */
    Dialog dialog;
    /**
     * Counts finished photo uploads during a submit: reset to 0 on submit, incremented in each
     * upload response, so it runs 0 to 3 against progressDialog's max of 3.
     */
    int index;
    /**
     * Horizontal progress bar shown for the three-photo upload chain; it cannot be cancelled by
     * the user and is dismissed on the last upload or on any failure.
     */
    ProgressDialog progressDialog;
    Gson gson;
    /**
     * Created on the activity's thread, so OkHttp and Luban callbacks post here to run their
     * follow-up work on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handlerHttp = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 1 submits the form, 2 updates progress, 3 reports a bad photo, 1001
            // shows the login-timeout dialog, 2001 shows a server message or a generic network
            // error.
            switch (msg.what) {
                case 1:         //提交门店注册
                    SubmitShopRegister();
                    break;
                // Reads the shared index field rather than the message, so it shows the count at
                // the moment the message is handled.
                case 2:
                    progressDialog.setProgress(index);
                    break;
                case 3:
                    ToastUtil.show(ShopRegisteredActivity.this, "图片出现问题,请重新拍照选择!");
                    break;
                case 1001:
                    // 显示登录超时弹出框
                    Utils.showBuilder(null, ShopRegisteredActivity.this);
                    break;
                // An empty string in msg.obj means no server message, so the generic network-error
                // toast is used; upload failures send exactly that.
                case 2001:  //处理异常返回信息
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(ShopRegisteredActivity.this);
                    } else {
                        ToastUtil.show(ShopRegisteredActivity.this, msgStr);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Not a separate list: a tap on a grid assigns one of the three category lists to this field,
     * so clear, add and addAll here change that category's list directly.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    ArrayList<String> businessLicensePhotos = new ArrayList<>();
    ArrayList<String> doorPhotos = new ArrayList<>();
    ArrayList<String> positivePhotos = new ArrayList<>();
    private ShopRegistered shopRegistered;
    /**
     * Continues the action that needed permissions once they are granted, keyed by request code:
     * 100 opens the camera for the current grid, 200 opens the dealer scanner, 300 opens the
     * location picker.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 100) {
                showPhotoPop(selectedPhotos);
            } else if (requestCode == 200) {
                Intent intent = new Intent(ShopRegisteredActivity.this, ScanActivity.class);
                intent.putExtra("type", 8);
                startActivityForResult(intent, 1000);
            } else if (requestCode == 300) {
                Intent searchShopIntent = new Intent(ShopRegisteredActivity.this, ShopLocationActivity.class);
                searchShopIntent.putExtra("type", 1);
                startActivityForResult(searchShopIntent, 222);
            }
        }

        // Shows the settings-redirect dialog only when a permission was denied with "don't ask
        // again"; a plain denial does nothing, and the user can tap again to be asked.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(ShopRegisteredActivity.this, deniedPermissions)) {
                // 用自定义的提示语。
                AndPermission.defaultSettingDialog(ShopRegisteredActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };

    /**
     * Path of the photo file most recently prepared for the camera; onActivityResult adds it to
     * the list on success or deletes it on cancel, so only one capture may be in progress at a
     * time.
     */
    String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_registered);
        ButterKnife.bind(this);
        initBaseViews();
        initViews();
    }

    /**
     * Sets up the Gson instance, the empty ShopRegistered that collects upload URLs, text
     * watchers, the progress dialog and the three photo grids, which share one tap pattern.
     */
    private void initViews() {
        setTitle("门店注册");
        gson = new Gson();
        shopRegistered = new ShopRegistered();

        // Any text change in these views re-runs calculateEdit silently and updates the submit
        // button.
        initLinstener(tv_shop_registered_dealers);
        initLinstener(tv_shop_registered_dealers_code);
        initLinstener(et_shop_registered_information_shop_name);
        initLinstener(et_shop_registered_head_information);
        initLinstener(et_shop_registered_head_information_phone);
        initLinstener(tv_shop_registered_shop_location_address);

        // The maximum of 3 matches the three uploads (licence, shop front, ID), so the bar is full
        // when the last one returns.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("提交图片中,请稍后...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(3);

        // Five-column vertical grid; with setMAX(1) each grid holds at most one photo.
        businessLicensePhotoAdapter = new PhotoAdapter(this, businessLicensePhotos);
        businessLicensePhotoAdapter.setMAX(1);
        rcv_shop_registered_information_business_license.setAdapter(businessLicensePhotoAdapter);
        rcv_shop_registered_information_business_license.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        rcv_shop_registered_information_business_license.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Points the shared selection at this category before any camera or preview result
                // comes back, so the result lands in the right list.
                selectedPhotos = businessLicensePhotos;
                selectedPhotoAdapter = businessLicensePhotoAdapter;
                // A cell with view type 1 starts a capture; any other view type opens a preview of
                // this category's photos at the tapped position.
                if (businessLicensePhotoAdapter.getItemViewType(position) == 1) {
                    // Camera and both storage permissions must all be granted; otherwise they are
                    // requested with code 100 and the capture resumes in listener.onSucceed.
                    if (AndPermission.hasPermission(ShopRegisteredActivity.this, Manifest.permission.CAMERA) &&
                            AndPermission.hasPermission(ShopRegisteredActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            AndPermission.hasPermission(ShopRegisteredActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPhotoPop(selectedPhotos);
                    } else {
                        AndPermission.with(ShopRegisteredActivity.this)
                                .requestCode(100)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }
                } else {

                    // Preview can return an edited list, which onActivityResult copies back into
                    // selectedPhotos under PhotoPreview.REQUEST_CODE.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(ShopRegisteredActivity.this);
                }
            }
        }));

        // Shop-front grid, wired the same way as the licence grid but bound to doorPhotos.
        doorPhotoAdapter = new PhotoAdapter(this, doorPhotos);
        doorPhotoAdapter.setMAX(1);
        rcv_shop_registered_information_door.setAdapter(doorPhotoAdapter);
        rcv_shop_registered_information_door.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        rcv_shop_registered_information_door.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPhotos = doorPhotos;
                selectedPhotoAdapter = doorPhotoAdapter;
                if (doorPhotoAdapter.getItemViewType(position) == 1) {
                    if (AndPermission.hasPermission(ShopRegisteredActivity.this, Manifest.permission.CAMERA) &&
                            AndPermission.hasPermission(ShopRegisteredActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            AndPermission.hasPermission(ShopRegisteredActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPhotoPop(selectedPhotos);
                    } else {
                        AndPermission.with(ShopRegisteredActivity.this)
                                .requestCode(100)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }
                } else {

                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(ShopRegisteredActivity.this);
                }
            }
        }));

        // ID-card grid, wired the same way and bound to positivePhotos.
        positivePhotoAdapter = new PhotoAdapter(this, positivePhotos);
        positivePhotoAdapter.setMAX(1);
        rcv_shop_registered_head_information_positive.setAdapter(positivePhotoAdapter);
        rcv_shop_registered_head_information_positive.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        rcv_shop_registered_head_information_positive.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPhotos = positivePhotos;
                selectedPhotoAdapter = positivePhotoAdapter;
                if (positivePhotoAdapter.getItemViewType(position) == 1) {
                    if (AndPermission.hasPermission(ShopRegisteredActivity.this, Manifest.permission.CAMERA) &&
                            AndPermission.hasPermission(ShopRegisteredActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            AndPermission.hasPermission(ShopRegisteredActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPhotoPop(selectedPhotos);
                    } else {
                        AndPermission.with(ShopRegisteredActivity.this)
                                .requestCode(100)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }
                } else {

                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(ShopRegisteredActivity.this);
                }
            }
        }));
    }

    /**
     * Passes the system permission result to AndPermission, which calls listener.onSucceed or
     * onFailed with the original request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * 拍照图片弹出框
     */
    private void showPhotoPop(ArrayList<String> selectedPhotos) {
        // Creates the image folder under external storage if it is missing, then reserves a
        // timestamped .jpg there for the camera to write into.
        path = Environment.getExternalStorageDirectory()
                .getPath() + "/image/";    //手机目录
        File destDir = new File(path);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // The timestamp reaches milliseconds, so two captures in a row get different file names.
        path = path + Utils.getNowTimeYYYYMMDDHHmmssSSS() + ".jpg";
        File outputImage = new File(path);
        // Creation errors are only logged; the camera is still launched with the path.
        if (!outputImage.exists()) {
            try {
                outputImage.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File tempFile = new File(path);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("orientation", 0);
        Uri photoOutputUri;
        // From Android N on, file URIs cannot be passed to another app, so a FileProvider content
        // URI with authority packageName + ".provider" is used; older versions pass the plain file
        // URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoOutputUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", tempFile);
        } else {
            photoOutputUri = Uri.fromFile(outputImage);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
        startActivityForResult(intent, REQUEST_CAPTURE);
        MLog.i("拍照图片保存路径:" + path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker or preview result: the current category's list is replaced by the returned paths;
        // a null intent or missing extra leaves it empty.
        if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            // Clearing before addAll keeps the list from holding both the old and the returned
            // entries.
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            // selectedPhotoAdapter stays null until the user taps a grid.
            if (selectedPhotoAdapter != null)
                selectedPhotoAdapter.notifyDataSetChanged();

            setSubmitView(calculateEdit(false, false));
        }
        // Runs even after the picker branch above; the cases below handle the camera, location
        // picker (222) and dealer scan (1000).
        switch (requestCode) {
            case REQUEST_CAPTURE:
                // Any result other than cancel counts as a capture, and the prepared path is
                // appended to the current category.
                if (resultCode != Activity.RESULT_CANCELED) {
                    selectedPhotos.add(path);
                    if (selectedPhotoAdapter != null)
                        selectedPhotoAdapter.notifyDataSetChanged();
                    setSubmitView(calculateEdit(false, false));
                } else {
                    //删除
                    File tempFile = new File(path);
                    // On cancel the empty file reserved by showPhotoPop is removed so unused
                    // placeholders do not pile up.
                    if (tempFile.exists()) {
                        tempFile.delete();
                        MLog.i("删除图片");
                    }
                }
                break;
            // Location picker result: area text is built by joining province, city and district
            // without separators, e.g. "A" + "B" + "C" gives "ABC".
            case 222:
                if (data != null) {
                    // location is assigned only here, together with the area and address text that
                    // calculateEdit checks.
                    location = data.getParcelableExtra("location");
                    search_address = getIntent().getStringExtra("search_address");
                    tv_shop_registered_shop_location_province_city_area.setText(location.getProvince() + location.getCity() + location.getDistrict());
                    tv_shop_registered_shop_location_address.setText(location.getLocationAddress());
                }
                break;
            // Dealer scan result: the string is expected to hold "code|name", so "001|Dealer" sets
            // the code to "001" and the name to "Dealer".
            case 1000:
                if (data != null) {
                    String dealersInfo = data.getStringExtra(
                            "result");
                    // The pipe is escaped because split takes a regex; input without a pipe yields
                    // a single element.
                    String arr[] = dealersInfo.split("\\|");
                    tv_shop_registered_dealers.setText(arr[1]);
                    tv_shop_registered_dealers_code.setText(arr[0]);
                }
                break;
        }
    }

    /**
     * Compresses the photo at path with Luban and passes the result to saveImage for the given
     * type. A missing file posts message 3 and stops the chain. A compression error also closes
     * progressDialog and posts message 3.
     */
    private void compress(String path, final int type) {
        // Every failure here ends the upload chain: no later upload or submit is started, and only
        // the toast from message 3 appears.
        File image = null;
        try {
            image = new File(path);
        } catch (Exception e) {
            handlerHttp.sendEmptyMessage(3);
            e.printStackTrace();
        }
        // Luban's THIRD_GEAR setting picks its compression level; the compressed file, not the
        // original, goes to saveImage.
        if (image != null && image.exists()) {
            Luban.get(this).load(image)
                    .putGear(Luban.THIRD_GEAR)
                    .setCompressListener(new OnCompressListener() {

                        @Override
                        public void onStart() {
                        }

                        // Passes the type on so the upload goes to the matching endpoint and the
                        // next step of the chain is chosen.
                        @Override
                        public void onSuccess(File file) {
                            saveImage(file, type);
                        }

                        // Closes the progress bar, because the chain stops here and nothing else
                        // would dismiss it.
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            handlerHttp.sendEmptyMessage(3);
                        }
                    }).launch();
        } else {
            // Reached when the file is missing, for example after it was deleted outside the app.
            handlerHttp.sendEmptyMessage(3);
        }
    }


    /**
     * Content type sent for every uploaded file part.
     */
    private final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");

    /**
     * Uploads one compressed photo as a multipart form. type 0 sends to the licence endpoint, 1 to
     * the shop-front endpoint and 2 to the ID-card endpoint. The response decides whether the
     * chain continues.
     */
    private void saveImage(File file, final int type) {
        String url = "";
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_JPG, file));
        // The "type" form field is always "1", whatever photo category is sent.
        builder.addFormDataPart("type", "1");
        String device;
        // A fixed set of device model names reports LoginDevice "POS"; every other model reports
        // "Android".
        if (Utils.getModel().equals("V2_PRO") || Utils.getModel().equals("P1N") || Utils.getModel().equals("V1s") || Utils.getModel().equals("APOS A8") || Utils.getModel().equals("N900")) {
            device = "POS";
        } else {
            device = "Android";
        }
        // A type outside 0 to 2 leaves url empty.
        switch (type) {
            case 0:
                url = Urls.UploadShopLicense;
                break;
            case 1:
                url = Urls.UploadShop;
                break;
            case 2:
                url = Urls.UploadPrincipalDCard;
                break;
        }
        // Headers carry the stored authorization token and app version fields, the same ones the
        // Volley requests use.
        RequestBody requestBody = builder.build();
        //构建请求
        final Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .addHeader("VersionNum", HttpVolley.VersionName)
                .addHeader("LoginDevice", device)
                .addHeader("IsUpdateNow", HttpVolley.IsUpdateNow)
                .post(requestBody)
                .build();

        // enqueue runs the callbacks on an OkHttp background thread, so further work is posted to
        // handlerHttp.
        MyApplication.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                MLog.i("图片提交失败");
                progressDialog.dismiss();
                Message msg = new Message();
                msg.obj = "";
                msg.what = 2001;
                handlerHttp.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The response's "Result" is parsed as a JSON array of URL strings, and only
                    // the first entry is used.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    List<String> images = gson.fromJson(jsonObject.getString("Result"), new TypeToken<List<String>>() {
                    }.getType());
                    // Counts this upload as finished before message 2 refreshes the bar, e.g.
                    // after the licence upload the bar shows 1 of 3.
                    index++;
                    handlerHttp.sendEmptyMessage(2);
                    // Chain order: licence (0) then the first shop-front photo (1), then the first
                    // ID photo (2), then message 1 submits the form.
                    switch (type) {
                        case 0:
                            // Stores the uploaded URL on shopRegistered so SubmitShopRegister
                            // sends it with the text fields.
                            shopRegistered.setShopLicenseUrl(images.get(0));
                            compress(doorPhotos.get(0), 1);
                            break;
                        case 1:
                            shopRegistered.setShopUrl(images.get(0));
                            compress(positivePhotos.get(0), 2);
                            break;
                        // Last upload: the progress bar closes and the JSON submit is triggered on
                        // the handler's thread.
                        case 2:
                            progressDialog.dismiss();
                            shopRegistered.setPrincipalIDCardUrl(images.get(0));
                            handlerHttp.sendEmptyMessage(1);
                            break;
                    }
                } catch (JSONException e) {
                    // A malformed response ends the chain without showing any message to the user.
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 监听输入框
     */
    private void initLinstener(View view) {
        // Every text change re-runs the silent validation so the submit button reflects the
        // current form.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    setSubmitView(calculateEdit(false, false));
                }
            });
        } else if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    setSubmitView(calculateEdit(false, false));
                }
            });
        }
    }

    /**
     * 判断编辑框是否有内容
     *
     * @return
     */
    private boolean isEdit() {
        // True if any field or photo list has content; used only to decide whether leaving asks
        // for confirmation, not for validation.
        return !TextUtils.isEmpty(tv_shop_registered_dealers.getText().toString())
                || !TextUtils.isEmpty(tv_shop_registered_dealers_code.getText().toString())
                || !TextUtils.isEmpty(et_shop_registered_information_shop_name.getText().toString())
                || !TextUtils.isEmpty(et_shop_registered_head_information.getText().toString())
                || !TextUtils.isEmpty(et_shop_registered_head_information_phone.getText().toString())
                || !TextUtils.isEmpty(tv_shop_registered_shop_location_province_city_area.getText().toString())
                || !TextUtils.isEmpty(tv_shop_registered_shop_location_address.getText().toString())
                || businessLicensePhotos.size() > 0
                || doorPhotos.size() > 0
                || positivePhotos.size() > 0;
    }


    /**
     * Checks fields in form order and stops at the first failure, whose toast shows only when
     * isToast is true; returns true only when all pass. The result drives the submit button and
     * gates submission.
     */
    private boolean calculateEdit(boolean isToast, boolean isSubmit) {
        boolean isEdit = false;
        if (TextUtils.isEmpty(tv_shop_registered_dealers.getText().toString())) {
            if (isToast)
                ToastUtil.show("经销商名称不能为空");
        } else if (TextUtils.isEmpty(tv_shop_registered_dealers_code.getText().toString())) {
            if (isToast)
                ToastUtil.show("经销商编号不能为空");
        } else if (TextUtils.isEmpty(et_shop_registered_information_shop_name.getText().toString())) {
            if (isToast)
                ToastUtil.show("请输入门店名称");
        } else if (TextUtils.isEmpty(et_shop_registered_head_information.getText().toString())) {
            if (isToast)
                ToastUtil.show("请输入负责人");
        } else if (TextUtils.isEmpty(et_shop_registered_head_information_phone.getText().toString())) {
            if (isToast)
                ToastUtil.show("请输入联系手机号");
        } else if (isSubmit && (et_shop_registered_head_information_phone.getText().toString().length() != 11 || !et_shop_registered_head_information_phone.getText().toString().startsWith("1"))) {
            // Runs only on submit, and its toast shows even if isToast is false: "13800000000"
            // passes (11 digits, leading 1), while "2380000000" fails on both counts.
            ToastUtil.show("手机号输入格式有误");
        } else if (TextUtils.isEmpty(tv_shop_registered_shop_location_province_city_area.getText().toString())) {
            if (isToast)
                ToastUtil.show("请选择门店地址");
        } else if (TextUtils.isEmpty(tv_shop_registered_shop_location_address.getText().toString())) {
            if (isToast)
                ToastUtil.show("请选择门店地址");
        } else if (businessLicensePhotos.size() == 0) {
            if (isToast)
                ToastUtil.show("请上传营业执照");
        } else if (doorPhotos.size() == 0) {
            if (isToast)
                ToastUtil.show("请上传门头照");
        } else if (positivePhotos.size() == 0) {
            if (isToast)
                ToastUtil.show("请上传身份证照片");
        } else if (!cb_shop_registered_agreement.isChecked()) {
            if (isToast)
                ToastUtil.show("请勾选注册协议");
        } else {
            // The agreement box must be ticked last, after all fields and the three photos.
            isEdit = true;
        }
        return isEdit;
    }

    /**
     * Switches the submit button between enabled orange and disabled gray, so a tap is only
     * possible after silent validation passes.
     */
    private void setSubmitView(boolean isEdit) {
        if (isEdit) {
            tv_shop_registered_submit.setBackgroundResource(R.drawable.orange_button);
            tv_shop_registered_submit.setEnabled(true);
            tv_shop_registered_submit.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_shop_registered_submit.setBackgroundResource(R.drawable.button_gray);
            tv_shop_registered_submit.setEnabled(false);
            tv_shop_registered_submit.setTextColor(getResources().getColor(R.color.text_gray_6));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandler;
        // Returning true consumes the back key while the dialog asks for confirmation; with an
        // empty form the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isEdit()) {
            isHandler = true;
            new MessageDialog(ShopRegisteredActivity.this, "填写的信息未保存，您确定退出注册吗？", new MessageDialog.OnClickListener() {
                @Override
                public void onConfirmClick() {
                    finish();
                }

                @Override
                public void onCancelClick() {
                }
            }).show();
        } else {
            isHandler = super.onKeyDown(keyCode, event);
        }
        return isHandler;
    }

    @Override
    protected void onLeftClick() {
        // Same exit guard as the back key, for the title bar's left button.
        if (isEdit()) {
            new MessageDialog(ShopRegisteredActivity.this, "填写的信息未保存，您确定退出注册吗？", new MessageDialog.OnClickListener() {
                @Override
                public void onConfirmClick() {
                    finish();
                }

                @Override
                public void onCancelClick() {
                }
            }).show();
        } else {
            super.onLeftClick();
        }
    }

    @OnClick({R.id.ll_shop_registered_shop_location_province_city_area, R.id.ll_shop_registered_dealers_scan, R.id.iv_left,
            R.id.cb_shop_registered_agreement, R.id.tv_join_agreement, R.id.tv_shop_registered_submit})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Routes the left button to the same confirmation logic as the back key.
            case R.id.iv_left:
                onLeftClick();
                break;
            // Scanner type 8 returns "code|name" under request 1000; missing permissions are
            // requested with code 200, and the scan resumes in listener.
            case R.id.ll_shop_registered_dealers_scan:
                if (AndPermission.hasPermission(this, Manifest.permission.CAMERA) &&
                        AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    intent = new Intent(this, ScanActivity.class);
                    intent.putExtra("type", 8);
                    startActivityForResult(intent, 1000);
                } else {
                    AndPermission.with(this)
                            .requestCode(200)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .send();
                }
                break;

            // Needs both location permissions; when they are missing they are requested with code
            // 300, and the picker opens from listener on success.
            case R.id.ll_shop_registered_shop_location_province_city_area:
                if (AndPermission.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) && AndPermission.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Intent searchShopIntent = new Intent(this, ShopLocationActivity.class);
                    searchShopIntent.putExtra("type", 1);
                    startActivityForResult(searchShopIntent, 222);
                } else {
                    AndPermission.with(this)
                            .requestCode(300)
                            .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                            .send();
                }
                break;

            // Ticking or unticking the agreement does not change any text, so the button state is
            // refreshed here.
            case R.id.cb_shop_registered_agreement:
                setSubmitView(calculateEdit(false, false));
                break;
            case R.id.tv_join_agreement:
                intent = new Intent(ShopRegisteredActivity.this, WebViewActivity.class);
                intent.putExtra("url", Urls.MsfAccountRegisterContract);
                intent.putExtra("title", "注册协议");
                startActivity(intent);
                break;
            case R.id.tv_shop_registered_submit:    //提交审核
                // Validates with toasts and the phone format check; only a fully valid form starts
                // the upload chain.
                if (calculateEdit(true, true)) {
                    progressDialog.show();
                    // Resets the upload counter so a retry after a failed chain starts at 0.
                    index = 0;
                    progressDialog.setProgress(index);
                    // Starts the chain with the licence photo; the rest of the submission
                    // continues from saveImage callbacks.
                    compress(businessLicensePhotos.get(0), 0);
                }
                break;
        }
    }

    /**
     * Copies the text fields and location into shopRegistered, which already holds the three
     * uploaded URLs, and posts it as JSON. It only runs from handler message 1 after the last
     * upload.
     */
    private void SubmitShopRegister() {
        shopRegistered.setShopDealerName(tv_shop_registered_dealers.getText().toString());
        shopRegistered.setShopDealerCode(tv_shop_registered_dealers_code.getText().toString());
        shopRegistered.setShopName(et_shop_registered_information_shop_name.getText().toString());
        shopRegistered.setMobile(et_shop_registered_head_information_phone.getText().toString());
        // Reads location directly; it is filled by the picker result, which also sets the area and
        // address text required by calculateEdit.
        shopRegistered.setProvince(location.getProvince());
        shopRegistered.setCity(location.getCity());
        shopRegistered.setArea(location.getDistrict());
        shopRegistered.setLongitude(location.getLongitude());
        shopRegistered.setLatitude(location.getLatitude());
        shopRegistered.setAddress(tv_shop_registered_shop_location_address.getText().toString());
        shopRegistered.setPrincipal(et_shop_registered_head_information.getText().toString());
        MLog.i("门店注册提交审核：" + gson.toJson(shopRegistered));
        JSONObject jsonObject = null;
        try {
            // Uses Gson to produce the JSON text, then wraps it in an org.json object for the
            // Volley request.
            jsonObject = new JSONObject(gson.toJson(shopRegistered));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Handles the Volley reply: success opens the result screen, a false Success shows the
        // server message, and HTTP 401 triggers the login-timeout path.
        ListenerJSONObject jsonListener = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                MLog.i(error.toString());
                // Any other error, including no response at all, shows the generic network error.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(ShopRegisteredActivity.this);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("门店注册提交审核:" + jsonObject.toString());
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                try {
                    // Success true means the server accepted the registration and returned the
                    // stored record in "Result".
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The server's record replaces the local object and is passed to the
                        // result screen; this activity then finishes so back does not return to
                        // the form.
                        shopRegistered = gson.fromJson(result, ShopRegistered.class);
                        Intent intent = new Intent(ShopRegisteredActivity.this, ShopRegisteredResultActivity.class);
                        intent.putExtra("shopRegistered", shopRegistered);
                        startActivity(intent);
                        finish();
                    } else {
                        // The server's "Message" text goes through code 2001, so an empty message
                        // falls back to the generic network-error toast.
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

        // With no network, nothing is sent and no message is shown; the uploaded URLs stay on
        // shopRegistered.
        if (Utils.isNetworkAvailable(this)) {
            // The loading dialog is built once, and then only shown if it is not already visible.
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            HttpVolley.volleStringRequestPostJson(Urls.SubmitShopRegister, jsonObject, jsonListener);
        }
    }
}
