/*
 * Runs a claim form for an extended tyre warranty. It loads the order's tyres from the server,
 * shows one checkable row per tyre, and keeps one group of six photo slots per checked tyre.
 * Picker and camera results are stored in a map keyed by an integer written into each slot's image
 * alpha. On submit, every slot path is compressed and uploaded one at a time, and the server's
 * image codes are collected in order. When the last code arrives, the claim is posted with the
 * checked products, and on success the activity finishes. Background network callbacks reach the
 * UI only through a main-thread handler.
 */
package com.calvilia.maxxisscan.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.CreatExtensionInsuranceModel;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.ExtensionInsuranceModelSimple;
import com.calvilia.maxxisscan.entity.Images;
import com.calvilia.maxxisscan.entity.Products;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.PhotoAdapter;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.Callback;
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
 * Shared state links the steps: tagList and id tie photo slots to paths, updatePhotos, index and
 * codes drive the upload chain, and tv_qrtj stays disabled while a submit is running.
 */
public class SqybActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_cph)
    TextView tv_cph;
    @BindView(R.id.tv_mdxx)
    TextView tv_mdxx;
    @BindView(R.id.tv_gldd)
    TextView tv_gldd;
    @BindView(R.id.tv_lplx)
    TextView tv_lplx;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_photo_item)
    LinearLayout ll_photo_item;
    @BindView(R.id.tv_qrtj)
    TextView tv_qrtj;
    /**
     * Slot tapped most recently; picker and camera results are written into this view and recorded
     * under its alpha key, so it must be set before the popup opens.
     */
    ImageView CurrentImageView;
    Employee employee;
    Gson gson;
    ExtensionInsuranceModelSimple extensionInsuranceModelSimple;
    /**
     * One field serves both the fetch and the create request; each response callback dismisses
     * whichever dialog was assigned last.
     */
    Dialog orderDialog;
    private String OrderId;
    /**
     * Reapply fields come from the intent; they go into the fetch URL and into the create model
     * unchanged.
     */
    private boolean IsReapply;
    private String ReapplyId;
    private String ReapplyCode;
    PhotoAdapter photoAdapter;
    /**
     * Scratch list reused for picker preselection, previews and results; it is cleared before each
     * use, so it holds at most the latest single photo.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Filled on submit with six paths per photo group, in group order, then slot order; the upload
     * chain walks it by index.
     */
    ArrayList<String> updatePhotos = new ArrayList<>();
    /**
     * Built on the first call to showPhotoPop and reused afterwards.
     */
    private PopupWindow photpPop;
    private static final int REQUEST_CAPTURE = 100;//拍照
    /**
     * Holds the last camera output file, so a capture result or a cancel refers to the most recent
     * capture started.
     */
    String path = "";
    private final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");
    /**
     * Image codes returned by the server, appended in upload order; CreateExtensionInsurance turns
     * them into the Images list.
     */
    ArrayList<String> codes = new ArrayList<>();
    /**
     * Position in updatePhotos of the upload in flight; it is reset to 0 when the chain ends or
     * fails.
     */
    int index;
    ProgressDialog progressDialog;
    /**
     * Count of upload responses in the current submit, shown as the progress value.
     */
    int indexDialog = 0;
    /**
     * Maps a slot's alpha key to its photo path, or to "unSelect" after a slot has been tapped and
     * nothing was chosen; a missing key means the slot was never tapped.
     */
    HashMap<Integer, String> tagList = new HashMap<>();
    /**
     * Last key handed out; Click pre-increments it, so the first group gets 231–236. Four groups
     * end at 254, which stays within the 0–255 alpha range.
     */
    int id = 230;
    private LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sqyb);
        ButterKnife.bind(this);
        initBaseViews();
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        setTitle("安心跑资料填写");
        gson = new Gson();
        // Signed-in employee read from shared storage; setDataViews uses it for the shop name.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        layoutInflater = LayoutInflater.from(this);
        OrderId = getIntent().getStringExtra("OrderId");
        ReapplyId = getIntent().getStringExtra("id");
        ReapplyCode = getIntent().getStringExtra("ReapplyCode");
        IsReapply = getIntent().getBooleanExtra("IsReapply", false);
        // Starts the order fetch; the form rows are built only when that response succeeds.
        GetOrderToExtension();
        // Horizontal dialog whose max is set per submit to the number of photos and advanced by
        // handler message 2.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("提交图片中,请稍后...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }

    @OnClick({R.id.tv_qrtj, R.id.tv_cksm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qrtj:
                // Disabled for the whole submit to block a second upload chain; each failure
                // branch below enables it again.
                tv_qrtj.setEnabled(false);
                progressDialog.setProgress(0);
                indexDialog = 0;
                codes.clear();
                updatePhotos.clear();
                int sum = 0;
                boolean unSelect = false;
                // Counts checked tyre rows; submitting with none checked stops here with a toast.
                for (int i = 0; i < ll_content.getChildCount(); i++) {
                    View v = ll_content.getChildAt(i);
                    CheckBox cb = v.findViewById(R.id.cb);
                    if (cb.isChecked()) {
                        sum++;
                    }
                }

                switch (sum) {
                    case 0:
                        ToastUtil.show(this, "请勾选需要理赔的轮胎");
                        tv_qrtj.setEnabled(true);
                        break;
                    default:
                        // Builds updatePhotos from each photo group; the first group with a
                        // missing slot stops the scan.
                        for (int i = 0; i < ll_photo_item.getChildCount(); i++) {
                            View v = ll_photo_item.getChildAt(i);
                            ImageView iv_gbnl_1 = v.findViewById(R.id.iv_gbnl_1);
                            ImageView iv_gbdywz_1 = v.findViewById(R.id.iv_gbdywz_1);
                            ImageView iv_ltgg_1 = v.findViewById(R.id.iv_ltgg_1);
                            ImageView iv_ltzq_1 = v.findViewById(R.id.iv_ltzq_1);
                            ImageView iv_xczp_1 = v.findViewById(R.id.iv_xczp_1);
                            ImageView iv_clxsz_1 = v.findViewById(R.id.iv_clxsz_1);

                            // Each slot's alpha is its tagList key; a slot that was never tapped
                            // yields null, which counts as missing.
                            String gbnl = tagList.get(iv_gbnl_1.getImageAlpha());
                            String gbdywz = tagList.get(iv_gbdywz_1.getImageAlpha());
                            String ltgg = tagList.get(iv_ltgg_1.getImageAlpha());
                            String ltzq = tagList.get(iv_ltzq_1.getImageAlpha());
                            String xczp = tagList.get(iv_xczp_1.getImageAlpha());
                            String clxsz = tagList.get(iv_clxsz_1.getImageAlpha());

                            updatePhotos.add(gbnl);
                            updatePhotos.add(gbdywz);
                            updatePhotos.add(ltgg);
                            updatePhotos.add(ltzq);
                            updatePhotos.add(xczp);
                            updatePhotos.add(clxsz);
                            // Missing means absent or still "unSelect"; e.g. two groups with one
                            // empty slot cancel the whole submit.
                            if (TextUtils.isEmpty(gbnl) || gbnl.equals("unSelect") || TextUtils.isEmpty(gbdywz) || gbdywz.equals("unSelect") || TextUtils.isEmpty(ltgg) || ltgg.equals("unSelect") || TextUtils.isEmpty(ltzq) || ltzq.equals("unSelect") || TextUtils.isEmpty(xczp) || xczp.equals("unSelect") || TextUtils.isEmpty(clxsz) || clxsz.equals("unSelect")) {
                                unSelect = true;
                                break;
                            }
                        }
                        if (unSelect) {
                            updatePhotos.clear();
                            ToastUtil.show(this, "请核对上传图片是否齐全");
                            tv_qrtj.setEnabled(true);
                        } else {
                            // Example: two checked tyres give 2 × 6 = 12 photos, so progress runs
                            // from 0 to 12.
                            progressDialog.setMax(updatePhotos.size());
                            progressDialog.show();
                            // Starts the chain with the first photo; saveImage's response handler
                            // compresses each next one, so uploads run strictly one after another.
                            compress(updatePhotos.get(0));
                        }
                        break;
                }
                break;
            case R.id.tv_cksm:
                // Opens a web page of sample upload photos in WebViewActivity.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", Urls.LthxImageUpdate);
                intent.putExtra("title", "轮胎上传图片范例");
                startActivity(intent);
                break;
        }
    }

    /*****************************
     * -----------6.0动态申请权限------------
     *****************************/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to AndPermission, which reports it through listener below.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * 回调方法。grantedPermissions或者deniedPermissions代表允许的权限集合和拒绝的权限集合。
     */

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 100) {
                showPhotoPop();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(SqybActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(SqybActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };

    /************************
     * ------------拍照或者选择图片-----------------
     ************************/
    private void showPhotoPop() {
        // The popup is built once; later calls only show it again if it is hidden.
        if (photpPop == null) {
            View photoPopView = LayoutInflater.from(this).inflate(R.layout.photograph_pop, null);
            TextView tv_pp_xchq = (TextView) photoPopView.findViewById(R.id.tv_pp_xchq);
            TextView tv_pp_pzhq = (TextView) photoPopView.findViewById(R.id.tv_pp_pzhq);
            TextView tv_pp_qx = (TextView) photoPopView.findViewById(R.id.tv_pp_qx);
            photpPop = new PopupWindow(photoPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            photpPop.setOutsideTouchable(true);
            photpPop.setBackgroundDrawable(new BitmapDrawable());
            photpPop.setTouchable(true);
            photpPop.setFocusable(true);

            // Dims the activity window to half opacity behind the popup; the dismiss listener
            // restores full opacity.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.5f;
            getWindow().setAttributes(params);

            photpPop.setAnimationStyle(R.style.mypopwindow_anim_style);
            photpPop.showAtLocation(ll_photo_item, Gravity.BOTTOM, 0, 0);

            photpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });

            tv_pp_xchq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Lets the user pick exactly one photo, with an in-picker camera option; the
                    // result arrives in onActivityResult under PhotoPicker.REQUEST_CODE.
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(SqybActivity.this);

                    photpPop.dismiss();
                }
            });
            tv_pp_pzhq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    photpPop.dismiss();

                    // The capture goes to an "image" folder on external storage, named by a
                    // millisecond timestamp, so repeated captures do not collide.
                    path = Environment.getExternalStorageDirectory().getPath() + "/image/";
                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    path = path + Utils.getNowTimeYYYYMMDDHHmmssSSS() + ".jpg";
                    File file = new File(path);
                    // Creates the empty file ahead of time; if capture is cancelled,
                    // onActivityResult deletes it.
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
                    Uri photoOutputUri = null;
                    // From Android N on, a FileProvider content URI with authority package name +
                    // ".provider" is handed to the camera; older versions receive a plain file
                    // URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoOutputUri = FileProvider.getUriForFile(SqybActivity.this, getPackageName() + ".provider", tempFile);
                    } else {
                        photoOutputUri = Uri.fromFile(file);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
                    // The result comes back as REQUEST_CAPTURE, and onActivityResult reads the
                    // path field to find the image.
                    startActivityForResult(intent, REQUEST_CAPTURE);
                    MLog.i("拍照图片保存路径:" + path);
                }
            });
            tv_pp_qx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    photpPop.dismiss();
                }
            });
        } else {
            // Re-showing the existing popup does not dim the window again.
            if (!photpPop.isShowing()) {
                photpPop.showAtLocation(ll_photo_item, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and preview results share one branch: a non-empty list sets the slot's photo,
        // while an empty or missing list resets the slot to the placeholder and "unSelect".
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            selectedPhotos.clear();
            if (photos != null && photos.size() > 0) {
                selectedPhotos.addAll(photos);
                Uri uri = Uri.fromFile(new File(selectedPhotos.get(0)));
                Glide.with(this).load(uri).into(CurrentImageView);
                // Records the first path under the current slot's key; submit later reads it back
                // by the same key.
                tagList.put(CurrentImageView.getImageAlpha(), selectedPhotos.get(0));
            } else {
                Glide.with(this).load(R.mipmap.photograph_1).into(CurrentImageView);
                tagList.put(CurrentImageView.getImageAlpha(), "unSelect");
            }
        }

        // A camera result with any code other than RESULT_CANCELED is treated as a capture stored
        // at path.
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode != RESULT_CANCELED) {
                selectedPhotos.clear();
                selectedPhotos.add(path);
                Uri uri = Uri.fromFile(new File(path));
                Glide.with(this).load(uri).into(CurrentImageView);
                tagList.put(CurrentImageView.getImageAlpha(), path);
            } else {
                Glide.with(this).load(R.mipmap.photograph_1).into(CurrentImageView);
                tagList.put(CurrentImageView.getImageAlpha(), "unSelect");

                // On cancel, the pre-created empty file is removed so it does not remain in the
                // image folder.
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    MLog.i("删除图片");
                }
            }
        }
    }

    /**
     * 压缩图片
     *
     * @param path
     */
    private void compress(String path) {
        // Compresses one image with Luban at its third gear setting; success passes the compressed
        // file to saveImage, and failure ends the chain through handler message 3.
        File file = new File(path);
        Luban.get(this)
                .load(file)                     //传入要压缩的图片
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Continues the chain: saveImage's response handler either compresses the
                        // next path or starts the create request.
                        saveImage(file);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure closes the progress dialog, and message 3 resets
                        // index and codes and asks the user to retake the photo.
                        e.printStackTrace();
                        progressDialog.dismiss();
                        handlerHttp.sendEmptyMessage(3);
                    }
                }).launch();
    }

    private void saveImage(File file) {
        // Multipart form with the compressed file under "file" and type "1"; the server answers
        // with JSON whose Result is the image code.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_JPG, file));
        builder.addFormDataPart("type", "1");

        String device;
        // LoginDevice is "POS" for a fixed list of device model names and "Android" for any other
        // model.
        if (Utils.getModel().equals("V2_PRO") || Utils.getModel().equals("P1N") || Utils.getModel().equals("V1s") || Utils.getModel().equals("APOS A8") || Utils.getModel().equals("N900")) {
            device = "POS";
        } else {
            device = "Android";
        }
        RequestBody requestBody = builder.build();
        // Sends the stored authorization token and the app version headers used by the Volley
        // requests.
        Request request = new Request.Builder()
                .url(Urls.AddImage)
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .addHeader("VersionNum", HttpVolley.VersionName)
                .addHeader("LoginDevice", device)
                .addHeader("IsUpdateNow", HttpVolley.IsUpdateNow)
                .post(requestBody).build();
        // OkHttp callbacks run off the main thread, so UI work is posted to handlerHttp.
        MyApplication.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                MLog.i("图片提交失败");
                // On a network failure the batch stops and a network error is shown; codes is
                // cleared for the next submit.
                index = 0;
                codes.clear();
                progressDialog.dismiss();
                Message msg = new Message();
                msg.obj = "";
                msg.what = 2001;
                handlerHttp.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Progress counts the responses of this submit.
                indexDialog++;
                handlerHttp.sendEmptyMessage(2);
                try {
                    // Reading the body and the Result field can throw JSONException, which is
                    // handled by the branch below.
                    JSONObject json = new JSONObject(response.body().string());
                    String code = json.getString("Result");
                    codes.add(code);
                    // Example: with 12 photos, the response for index 11 ends the chain and
                    // message 1 triggers CreateExtensionInsurance; earlier responses advance index
                    // and upload the next photo.
                    if (index == updatePhotos.size() - 1) {
                        index = 0;
                        progressDialog.dismiss();
                        handlerHttp.sendEmptyMessage(1);
                    } else {
                        index++;
                        compress(updatePhotos.get(index));
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON, or has no Result, ends the chain without
                    // retrying, closes the progress dialog and tells the user.
                    e.printStackTrace();
                    index = 0;
                    codes.clear();
                    progressDialog.dismiss();
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 2001;
                    handlerHttp.sendMessage(msg);

                }
            }
        });
    }

    /******************
     * ---------创建安心跑延保单-------------------
     *****************/
    private void CreateExtensionInsurance() {
        // Builds and posts the claim; the order id comes from the fetched model, not from the
        // intent extra.
        CreatExtensionInsuranceModel model = new CreatExtensionInsuranceModel();
        model.setOrderId(extensionInsuranceModelSimple.getId());

        ArrayList<Products> checkedProducts = new ArrayList<>();
        // Products are read from the row view tags set in setDataViews, keeping only checked rows,
        // in row order.
        for (int i = 0; i < ll_content.getChildCount(); i++) {
            View view = ll_content.getChildAt(i);
            Products products = (Products) view.getTag();
            CheckBox cb = view.findViewById(R.id.cb);
            if (cb.isChecked()) {
                checkedProducts.add(products);
            }
        }
        model.setProducts(checkedProducts);

        List<Images> images = new ArrayList<>();
        // Image codes keep their upload order: six per photo group, in slot order.
        for (String code : codes) {
            Images image = new Images();
            image.setImageCode(code);
            images.add(image);
        }
        model.setImages(images);
        model.setReapply(IsReapply);
        model.setReapplyCode(ReapplyCode);
        model.setReapplyId(ReapplyId);

        // The model is serialized with Gson and re-parsed into a JSONObject for the Volley JSON
        // request; if parsing fails, jsonObject stays null.
        String json = gson.toJson(model);
        MLog.i("创建延保单：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ListenerJSONObject jsonListener = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                tv_qrtj.setEnabled(true);
                MLog.i(volleyError.toString());
                orderDialog.dismiss();
                // A 401 status goes to the base handler's message 1001; any other error shows a
                // network error toast.
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(SqybActivity.this);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                orderDialog.dismiss();
                MLog.i("创建延保单:" + jsonObject.toString());
                try {
                    // Success true closes the activity; false sends the server Message to the base
                    // handler as 2001.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(SqybActivity.this, "提交成功!");
                        finish();
                    } else {
                        tv_qrtj.setEnabled(true);
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tv_qrtj.setEnabled(true);

                }
            }
        };

        // When the network is unavailable, nothing is sent and the submit button is enabled again.
        if (Utils.isNetworkAvailable(this)) {
            orderDialog = Utils.createLoadingDialog(this, "提交数据中,请稍后...");
            orderDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.CreateExtensionInsurance, jsonObject, jsonListener, handler);
        } else {
            tv_qrtj.setEnabled(true);
            ToastUtil.showNetworkError(this);
        }
    }

    /**
     * Created together with the activity, so messages run on the main thread. Codes: 1 creates the
     * claim, 2 updates progress, 3 reports a compression failure, 1001 shows the login prompt, and
     * 2001 shows a message.
     */
    Handler handlerHttp = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    CreateExtensionInsurance();
                    break;
                // indexDialog is set by the upload thread before this message is sent, so the bar
                // shows the response count.
                case 2:
                    progressDialog.setProgress(indexDialog);
                    break;
                case 3:
                    ToastUtil.show(SqybActivity.this, "图片出现问题,请重新拍照选择!");
                    tv_qrtj.setEnabled(true);
                    index = 0;
                    codes.clear();
                    break;
                // Shows the dialog from Utils.showBuilder and unlocks submit; codes is left as it
                // is.
                case 1001:
                    Utils.showBuilder(null, SqybActivity.this);
                    tv_qrtj.setEnabled(true);
                    index = 0;
                    break;
                // A non-empty obj is shown as a toast; an empty string, as sent on upload
                // failures, shows the generic network error.
                case 2001:
                    tv_qrtj.setEnabled(true);
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(SqybActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(SqybActivity.this);
                    }
                    break;

            }
        }
    };

    /*****************
     * ------------获取延保所需信息------------
     **************/
    private void GetOrderToExtension() {
        // Parses the response; on Success, Result is a JSON string mapped to
        // ExtensionInsuranceModelSimple, and rows are built only if mapping gives a non-null
        // model.
        NetCallBackVolley callback = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取订单可延保配件详细:" + response);
                orderDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        extensionInsuranceModelSimple = gson.fromJson(result, ExtensionInsuranceModelSimple.class);
                        if (extensionInsuranceModelSimple != null) {
                            setDataViews();
                        }
                    } else {
                        // The server's failure Message goes to the base handler as message 2001.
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
                orderDialog.dismiss();
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(SqybActivity.this);
                }
            }
        };

        // Without a network, no request is sent, no dialog is shown and the form stays empty.
        if (Utils.isNetworkAvailable(this)) {
            orderDialog = Utils.createLoadingDialog(this, "获取数据中,请稍后...");
            orderDialog.show();
            String path = Urls.GetOrderToExtension;
            // Example: orderId "A1" with IsReapply false gives
            // "?orderId=A1&isReapply=false&reapplyId=0"; the boolean is appended as true or false.
            path += "?orderId=" + OrderId;
            path += "&isReapply=" + IsReapply;
            if (IsReapply) {
                path += "&reapplyId=" + ReapplyId;
            } else {
                path += "&reapplyId=" + "0";
            }
            MLog.i("获取订单可延保配件详细：" + path);
            HttpVolley.volleStringRequestGetString(path, callback, handler);
        }
    }

    /*********************
     * -------------填充延保资料--------------------
     ********************/
    private void setDataViews() {
        // Consumer name and car code are set only when non-empty, so the layout's default text
        // stays otherwise.
        if (!TextUtils.isEmpty(extensionInsuranceModelSimple.getConsumerName())) {
            tv_name.setText(extensionInsuranceModelSimple.getConsumerName());
        }
        if (!TextUtils.isEmpty(extensionInsuranceModelSimple.getCarCode())) {
            tv_cph.setText(extensionInsuranceModelSimple.getCarCode());
        }
        // Shop name comes from the stored employee rather than the order; the claim type label is
        // fixed text.
        tv_mdxx.setText(employee.getShopName());
        tv_gldd.setText(extensionInsuranceModelSimple.getCode());
        tv_lplx.setText("冲击造成断纱之胎侧鼓包");
        if (extensionInsuranceModelSimple.getProducts() != null && extensionInsuranceModelSimple.getProducts().size() > 0) {
            for (Products products : extensionInsuranceModelSimple.getProducts()) {
                View view = LayoutInflater.from(this).inflate(R.layout.sqyb_item, null);
                // The row's Products object is kept as the view tag so CreateExtensionInsurance
                // can read back the checked products.
                view.setTag(products);
                TextView tv_tm = view.findViewById(R.id.tv_tm);
                TextView tv_zq = view.findViewById(R.id.tv_zq);
                TextView tv_name = view.findViewById(R.id.tv_name);
                CheckBox cb = view.findViewById(R.id.cb);
                tv_tm.setText(products.getBarCode());
                if (!TextUtils.isEmpty(products.getLeadTime())) {
                    tv_zq.setText(products.getLeadTime());
                }
                tv_name.setText(products.getProductName());
                // Every checkbox click recounts all rows, so the count matches the boxes
                // regardless of which one changed.
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int sum = 0;
                        for (int i = 0; i < ll_content.getChildCount(); i++) {
                            View v = ll_content.getChildAt(i);
                            CheckBox cb = v.findViewById(R.id.cb);
                            if (cb.isChecked()) {
                                sum++;
                            }
                        }

                        // Once four are checked, unchecked boxes are disabled, so no more than
                        // four can be checked and a fifth group is never requested.
                        if (sum >= 4) {
                            for (int i = 0; i < ll_content.getChildCount(); i++) {
                                View v = ll_content.getChildAt(i);
                                CheckBox cb = v.findViewById(R.id.cb);
                                if (!cb.isChecked()) {
                                    cb.setEnabled(false);
                                }
                            }
                        } else {
                            for (int i = 0; i < ll_content.getChildCount(); i++) {
                                View v = ll_content.getChildAt(i);
                                CheckBox cb = v.findViewById(R.id.cb);
                                cb.setEnabled(true);
                            }
                        }
                        // Passes the new count so the number of photo groups follows the number of
                        // checked tyres.
                        changePhoto(sum);
                    }
                });
                ll_content.addView(view);
            }
        }
    }

    /**
     * 动态加载图片布局
     *
     * @param sum
     */
    private void changePhoto(int sum) {
        // Keeps the photo group count equal to sum by adding or removing one group at a time,
        // assuming each click changes the count by exactly one.
        int count = ll_photo_item.getChildCount();//记录当前图片布局数量
        switch (sum) {
            case 0:
                // Unchecking the last box drops every group, resets the key counter to 230 and
                // forgets all stored photos.
                ll_photo_item.removeAllViews();
                id = 230;
                tagList.clear();
                break;
            case 1://需要1条
                switch (count) {
                    case 0:
                        Inflate(1);
                        break;
                    // Dropping from two groups to one removes the last group and its six keys.
                    // Example: id goes from 242 to 236, deleting keys 242–237, which are the ones
                    // Click gave that group.
                    case 2:
                        ll_photo_item.removeViewAt(1);
                        // Keys are removed from the top down because the last group always holds
                        // the six highest keys.
                        for (int i = 0; i < 6; i++) {
                            tagList.remove(id);
                            id--;
                        }
                        break;
                }
                break;
            case 2:
                switch (count) {
                    case 1:
                        Inflate(1);
                        break;
                    case 3:
                        ll_photo_item.removeViewAt(2);
                        for (int i = 0; i < 6; i++) {
                            tagList.remove(id);
                            id--;
                        }
                        break;
                }
                break;
            case 3:
                switch (count) {
                    case 2:
                        Inflate(1);
                        break;
                    case 4:
                        ll_photo_item.removeViewAt(3);
                        for (int i = 0; i < 6; i++) {
                            tagList.remove(id);
                            id--;
                        }
                        break;
                }
                break;
            // With three groups present, checking a fourth tyre adds the fourth group, keys
            // 249–254.
            case 4:
                Inflate(1);
                break;
        }
    }

    /**
     * Inflates groups of six photo slots, gives each slot the next key, and appends the group to
     * ll_photo_item.
     */
    private void Inflate(int sum) {
        for (int i = 0; i < sum; i++) {
            View v = layoutInflater.inflate(R.layout.sqyb_photo_item, null);
            ImageView iv_gbnl_1 = v.findViewById(R.id.iv_gbnl_1);
            ImageView iv_gbdywz_1 = v.findViewById(R.id.iv_gbdywz_1);
            ImageView iv_ltgg_1 = v.findViewById(R.id.iv_ltgg_1);
            ImageView iv_ltzq_1 = v.findViewById(R.id.iv_ltzq_1);
            ImageView iv_xczp_1 = v.findViewById(R.id.iv_xczp_1);
            ImageView iv_clxsz_1 = v.findViewById(R.id.iv_clxsz_1);
            Click(iv_gbnl_1);
            Click(iv_gbdywz_1);
            Click(iv_ltgg_1);
            Click(iv_ltzq_1);
            Click(iv_xczp_1);
            Click(iv_clxsz_1);

            // Appended at the end, so group order matches key order, which changePhoto relies on
            // when removing from the end.
            ll_photo_item.addView(v);

        }
    }

    /**
     * Assigns the slot a new key through its image alpha and decides what a tap does: preview a
     * stored photo, or open the capture popup.
     */
    private void Click(ImageView imageView) {
        // Pre-incremented, so keys start at 231 after a reset to 230.
        id++;
        imageView.setImageAlpha(id);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CurrentImageView = (ImageView) view;
                // The alpha is read back from the tapped view, so each listener finds its own slot
                // without capturing the key.
                if (tagList.containsKey(CurrentImageView.getImageAlpha())) {
                    String tag = tagList.get(CurrentImageView.getImageAlpha());
                    // A stored path opens a preview, and its result comes back through
                    // onActivityResult under PhotoPreview.REQUEST_CODE.
                    if (!tag.equals("unSelect")) {
                        selectedPhotos.clear();
                        selectedPhotos.add(tag);
                        PhotoPreview.builder()
                                .setPhotos(selectedPhotos)
                                .setCurrentItem(0)
                                .start(SqybActivity.this);
                    } else {
                        showPhotoPop();
                    }
                } else {
                    // The first tap stores "unSelect", so submit sees a tapped but empty slot as
                    // missing, the same as an untapped slot.
                    tagList.put(CurrentImageView.getImageAlpha(), "unSelect");
                    showPhotoPop();
                }
            }
        });
    }
}
