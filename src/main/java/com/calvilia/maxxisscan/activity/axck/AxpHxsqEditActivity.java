/*
 * Collects the claim details for an order: it loads the order, lists its eligible tyres with
 * checkboxes, keeps one row of six photo slots per checked tyre (at most four), and submits the
 * claim. Each photo slot's image alpha doubles as its id, and tagList maps that id to a chosen
 * file path or to "unSelect". On submit, the six paths of every row are compressed and uploaded
 * one at a time, each response's Result code is collected in codes, and only after the last upload
 * does handlerHttp trigger the final claim request. Upload and claim callbacks report back through
 * handlerHttp or handler messages; the counters index and indexDialog carry the upload chain's
 * position between calls.
 */
package com.calvilia.maxxisscan.activity.axck;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.support.annotation.NonNull;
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
import com.calvilia.maxxisscan.activity.WebViewActivity;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.BarCodeEntity;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.HxsqCreatEntity;
import com.calvilia.maxxisscan.entity.HxsqCreatImgListEntity;
import com.calvilia.maxxisscan.entity.HxsqCreatListEntity;
import com.calvilia.maxxisscan.entity.OrderDetailEntity;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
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
 * Description:安心跑资料填写
 */

public class AxpHxsqEditActivity extends BaseActivity {

    /**
     * Both bound text views here are routed through onViewClicked: tv_cksm opens the example page
     * and tv_qrtj starts submission.
     */
    @BindView(R.id.tv_cksm)
    TextView tv_cksm;
    @BindView(R.id.tv_qrtj)
    TextView tv_qrtj;
    @BindView(R.id.tv_car_code)
    TextView tv_car_code;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_vin)
    TextView tv_vin;
    @BindView(R.id.tv_mdxx)
    TextView tv_mdxx;
    @BindView(R.id.tv_gldd)
    TextView tv_gldd;
    @BindView(R.id.tv_lplx)
    TextView tv_lplx;
    /**
     * Holds one six-image row per checked tyre, in the same order as the checked rows of
     * ll_content; changePhoto keeps the row count equal to the checked count.
     */
    @BindView(R.id.ll_photo_item)
    LinearLayout ll_photo_item;
    /**
     * Holds one row per eligible tyre; each row's tag is its BarCodeEntity, read back when the
     * claim body is built.
     */
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    private LayoutInflater layoutInflater;
    @BindView(R.id.ll_gldd)
    LinearLayout ll_gldd;
    /**
     * Horizontal progress shown during the upload chain; its max is the number of photos and its
     * progress is indexDialog, set through handlerHttp message 2.
     */
    ProgressDialog progressDialog;
    OrderDetailEntity orderDetailEntity;
    Gson gson;
    Employee employee;
    /**
     * Shared loading dialog for both the order-detail request and the final claim request;
     * whichever callback arrives dismisses it.
     */
    Dialog orderDialog;
    /**
     * Both come from the launching intent; OrderId is needed for the detail URL and both go into
     * the claim body.
     */
    private String OrderId, ExtensionInsuranceId;
    /**
     * Created during activity construction, so its messages run on the main thread; upload
     * callbacks use it to reach the UI. 1 sends the claim, 2 updates progress, 1001 shows the
     * re-login dialog, 2001 toasts obj (or a network error when obj is empty), and 3 reports a
     * failed compression.
     */
    @SuppressLint("HandlerLeak")
    Handler handlerHttp = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Sent only after the last photo's upload response, so codes then holds one
                    // code per photo.
                    PostCreateExtensionInsurance();
                    break;
                case 2:
                    progressDialog.setProgress(indexDialog);
                    break;
                case 1001://重新登录
                    Utils.showBuilder(null, AxpHxsqEditActivity.this);
                    // Resets the upload position so a later submit starts from the first photo.
                    index = 0;
                    break;
                case 2001:
                    // Upload failures put an empty string here, which falls through to the generic
                    // network error toast.
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(AxpHxsqEditActivity.this);
                    } else {
                        ToastUtil.show(AxpHxsqEditActivity.this, msgStr);
                    }
                    break;
                case 3:
                    ToastUtil.show(AxpHxsqEditActivity.this, "图片出现问题,请重新拍照选择!");
                    // Compression failure abandons the chain; clearing codes and index lets the
                    // next submit start fresh.
                    index = 0;
                    codes.clear();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Views are bound before init because init starts the detail request whose response fills
     * those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_axp_hxsq_edit);
        ButterKnife.bind(this);
        initBaseViews();
        init();
    }

    /**
     * OrderId must be read before PostOrderDetail runs, since the request URL is built from it.
     */
    private void init() {
        setTitle("安心跑资料填写");
        gson = new Gson();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        layoutInflater = LayoutInflater.from(this);
        OrderId = getIntent().getStringExtra("OrderId");
        ExtensionInsuranceId = getIntent().getStringExtra("ExtensionInsuranceId");
        PostOrderDetail();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("提交图片中,请稍后...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }

    /**
     * On submit, one row of photos must exist per checked tyre and all six slots of each row must
     * hold a real path; only then does the sequential upload start with the first photo.
     */
    @OnClick({R.id.tv_qrtj, R.id.tv_cksm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qrtj:
                //确认提交
                if (!Utils.isDoubleClick()) {
                    // Clears the previous attempt's progress, codes and photo list; index is not
                    // reset here, as the chain's completion and failure paths already set it back
                    // to 0.
                    progressDialog.setProgress(0);
                    indexDialog = 0;
                    codes.clear();
                    updatePhotos.clear();
                    int sum = 0;
                    for (int i = 0; i < ll_content.getChildCount(); i++) {
                        View childAt = ll_content.getChildAt(i);
                        CheckBox cb = childAt.findViewById(R.id.cb);
                        if (cb.isChecked()) {
                            sum++;
                        }
                    }
                    // Zero checked tyres only shows a prompt; any other count goes on to check the
                    // photo rows.
                    switch (sum) {
                        case 0:
                            ToastUtil.show(this, "请勾选需要理赔的轮胎");
                            break;
                        default:
                            boolean unSelect = false;
                            // Rows are walked in order, so updatePhotos ends up with six paths per
                            // row in the fixed slot order, which is the order the claim later
                            // regroups the codes in.
                            for (int i = 0; i < ll_photo_item.getChildCount(); i++) {
                                View v = ll_photo_item.getChildAt(i);
                                ImageView iv_gbnl_1 = v.findViewById(R.id.iv_gbnl_1);
                                ImageView iv_gbdywz_1 = v.findViewById(R.id.iv_gbdywz_1);
                                ImageView iv_ltgg_1 = v.findViewById(R.id.iv_ltgg_1);
                                ImageView iv_ltzq_1 = v.findViewById(R.id.iv_ltzq_1);
                                ImageView iv_xczp_1 = v.findViewById(R.id.iv_xczp_1);
                                ImageView iv_clxsz_1 = v.findViewById(R.id.iv_clxsz_1);
                                // A slot never tapped has no key, so get returns null and
                                // TextUtils.isEmpty treats it as missing, the same as "unSelect".
                                String gbnl = tagList.get(iv_gbnl_1.getImageAlpha());
                                String gbdywz = tagList.get(iv_gbdywz_1.getImageAlpha());
                                String ltgg = tagList.get(iv_ltgg_1.getImageAlpha());
                                String ltzq = tagList.get(iv_ltzq_1.getImageAlpha());
                                String xczp = tagList.get(iv_xczp_1.getImageAlpha());
                                String clxsz = tagList.get(iv_clxsz_1.getImageAlpha());
                                // All six paths are added before the checks, and the loop breaks
                                // at the first row with a gap; the list is cleared below in that
                                // case, so partial rows are never uploaded.
                                updatePhotos.add(gbnl);
                                updatePhotos.add(gbdywz);
                                updatePhotos.add(ltgg);
                                updatePhotos.add(ltzq);
                                updatePhotos.add(xczp);
                                updatePhotos.add(clxsz);
                                if (TextUtils.isEmpty(gbnl) || gbnl.equals("unSelect")) {
                                    unSelect = true;
                                    break;
                                } else if (TextUtils.isEmpty(gbdywz) || gbdywz.equals("unSelect")) {
                                    unSelect = true;
                                    break;
                                } else if (TextUtils.isEmpty(ltgg) || ltgg.equals("unSelect")) {
                                    unSelect = true;
                                    break;
                                } else if (TextUtils.isEmpty(ltzq) || ltzq.equals("unSelect")) {
                                    unSelect = true;
                                    break;
                                } else if (TextUtils.isEmpty(xczp) || xczp.equals("unSelect")) {
                                    unSelect = true;
                                    break;
                                } else if (TextUtils.isEmpty(clxsz) || clxsz.equals("unSelect")) {
                                    unSelect = true;
                                    break;
                                }
                            }
                            if (unSelect) {
                                updatePhotos.clear();
                                ToastUtil.show(this, "请核对上传图片是否齐全");
                            } else {
                                // Max is six per row, so three checked tyres give 18 upload steps.
                                progressDialog.setMax(updatePhotos.size());
                                progressDialog.show();
                                // Only the first photo is started here; each successful upload
                                // response starts the next one.
                                compress(updatePhotos.get(0));
                            }
                            break;
                    }
                }
                break;
            case R.id.tv_cksm:
                // Opens the example page for the required photos in the in-app web view.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", Urls.LthxImageUpdate);
                intent.putExtra("title", "轮胎上传图片范例");
                startActivity(intent);
                break;
        }
    }

    /**
     * Forwards the result to AndPermission, which calls the listener below with the same request
     * code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Used both as the permission request code and as the camera request code; the two results
     * arrive through different callbacks, so they do not collide.
     */
    private static final int REQUEST_CAPTURE = 100;
    /**
     * Continues a slot tap once permissions are granted; CurrentImageView was already set by the
     * tap that started the request.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if (requestCode == REQUEST_CAPTURE) {
                // Same choice as in Click: a stored path opens a preview of that photo, while
                // "unSelect" or a new slot opens the photo source popup.
                if (tagList.containsKey(CurrentImageView.getImageAlpha())) {
                    String tag = tagList.get(CurrentImageView.getImageAlpha());
                    if (!tag.equals("unSelect")) {
                        selectedPhotos.clear();
                        selectedPhotos.add(tag);
                        PhotoPreview.builder()
                                .setPhotos(selectedPhotos)
                                .setCurrentItem(0)
                                .start(AxpHxsqEditActivity.this);
                    } else {
                        showPhotoPop();
                    }
                } else {
                    tagList.put(CurrentImageView.getImageAlpha(), "unSelect");
                    showPhotoPop();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Only a permanent denial shows the settings prompt; other denials leave the slot
            // unchanged and the user can tap again.
            if (AndPermission.hasAlwaysDeniedPermission(AxpHxsqEditActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(AxpHxsqEditActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };


    /**
     * 弹出拍照弹框
     */
    private PopupWindow photpPop;
    /**
     * Path of the photo being taken by the camera; kept in a field so onActivityResult can read it
     * after the capture returns.
     */
    String path = "";

    private void showPhotoPop() {
        // The popup and its button listeners are built once; later calls only show it again if it
        // is hidden.
        if (photpPop == null) {
            View photoPopView = LayoutInflater.from(this).inflate(R.layout.photograph_pop, null);
            TextView tv_pp_xchq = photoPopView.findViewById(R.id.tv_pp_xchq);
            TextView tv_pp_pzhq = photoPopView.findViewById(R.id.tv_pp_pzhq);
            TextView tv_pp_qx = photoPopView.findViewById(R.id.tv_pp_qx);
            photpPop = new PopupWindow(photoPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            photpPop.setOutsideTouchable(true);
            photpPop.setBackgroundDrawable(new BitmapDrawable());
            photpPop.setTouchable(true);
            photpPop.setFocusable(true);
            // Dims the window to half opacity while the popup is open; the dismiss listener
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
                // The album picker allows one photo and also offers the camera; its result comes
                // back through onActivityResult with the picker's request code.
                @Override
                public void onClick(View v) {
                    //相册获取.
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(AxpHxsqEditActivity.this);
                    photpPop.dismiss();
                }
            });
            tv_pp_pzhq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //拍照获取
                    photpPop.dismiss();
                    // The photo goes into an image folder on external storage, which is created if
                    // absent.
                    path = Environment.getExternalStorageDirectory().getPath() + "/image/";//设置照片保存路径
                    File df = new File(path);
                    if (!df.exists()) {
                        df.mkdirs();
                    }
                    //设置图片名字
                    path += Utils.getNowTimeYYYYMMDDHHmmssSSS() + ".jpg";
                    // An empty file is created in advance so the camera has a target; a cancelled
                    // capture later deletes it.
                    File file = new File(path);
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Uri uri;
                    File tempFile = new File(path);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra("orientation", 0);// 横向
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(AxpHxsqEditActivity.this, getPackageName() + ".provider", tempFile);
                    } else {
                        uri = Uri.fromFile(file);//通过文件地址构造一个Uri
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//设置将文件保存在intent里
                    // onActivityResult checks for REQUEST_CAPTURE.
                    startActivityForResult(intent, REQUEST_CAPTURE);
                    MLog.i("拍照图片保存路径:" + path);
                }
            });
            tv_pp_qx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photpPop.dismiss();
                }
            });
        } else {
            if (!photpPop.isShowing()) {
                photpPop.showAtLocation(ll_photo_item, Gravity.BOTTOM, 0, 0);
            }
        }
    }


    /**
     * Both lists are reused: selectedPhotos holds at most the one photo in play, and updatePhotos
     * holds every path to upload in row and slot order.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();//所选中的图片集合
    ArrayList<String> updatePhotos = new ArrayList<>();//需上传的图片集合

    /**
     * The slot the user last tapped; every picker, preview and camera result is applied to it.
     */
    ImageView CurrentImageView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and preview results share this path: the returned list replaces selectedPhotos,
        // and its first entry becomes this slot's photo.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE
                || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            selectedPhotos.clear();
            // When no photo comes back, the slot is reset to the placeholder and marked
            // "unSelect", so submit will reject it until a new one is chosen.
            if (photos != null && photos.size() > 0) {
                selectedPhotos.addAll(photos);
                Uri uri = Uri.fromFile(new File(selectedPhotos.get(0)));
                Glide.with(this).load(uri).into(CurrentImageView);
                // Keyed by the slot's image alpha, so the path stays tied to this exact slot.
                tagList.put(CurrentImageView.getImageAlpha(), selectedPhotos.get(0));
            } else {
                Glide.with(this).load(R.mipmap.photograph_1).into(CurrentImageView);
                tagList.put(CurrentImageView.getImageAlpha(), "unSelect");
            }
        }
        if (requestCode == REQUEST_CAPTURE) {//拍照完毕之后返回重新获取图片展示
            // A cancelled capture leaves an empty file behind from createNewFile, so that file is
            // deleted.
            if (resultCode != RESULT_CANCELED) {//防止点击拍照手机返回相机拍照界面报错
                // Uses the path set when the camera was launched, since the capture writes to that
                // file rather than returning data.
                selectedPhotos.clear();
                selectedPhotos.add(path);
                Uri uri = Uri.fromFile(new File(path));
                Glide.with(this).load(uri).into(CurrentImageView);
                tagList.put(CurrentImageView.getImageAlpha(), path);
            } else {
                //未拍照,返回默认
                Glide.with(this).load(R.mipmap.photograph_1).into(CurrentImageView);
                tagList.put(CurrentImageView.getImageAlpha(), "unSelect");
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    MLog.i("删除图片");
                }
            }
        }
    }

    //图片压缩
    private void compress(String pathImage) {
        // Luban compresses the file at its third level; onSuccess passes the compressed file to
        // saveImage, and onError dismisses the progress and sends message 3, which ends the chain.
        File file = new File(pathImage);
        Luban.get(AxpHxsqEditActivity.this)
                .load(file)
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        saveImage(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        handlerHttp.sendEmptyMessage(3);
                    }
                }).launch();
    }

    ArrayList<String> codes = new ArrayList<>();
    /**
     * Used as the media type of every uploaded file part.
     */
    private final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");

    //保存图片
    private void saveImage(File file) {
        // Posts one compressed photo as a multipart form with a file part and a fixed type field
        // of "1".
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_JPG, file));
        builder.addFormDataPart("type", "1");
        String model = Utils.getModel();
        String device = "Android";
        // These device models are reported as POS in the LoginDevice header; any other model
        // reports Android.
        if (model.equals("V2_PRO") || model.equals("P1N") || model.equals("V1s")
                || model.equals("APOS A8") || model.equals("N900")) {
            device = "POS";
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(Urls.AddCarImages)
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .addHeader("VersionNum", HttpVolley.VersionName)
                .addHeader("LoginDevice", device)
                .addHeader("IsUpdateNow", HttpVolley.IsUpdateNow)
                .post(requestBody)
                .build();
        // OkHttp runs these callbacks off the main thread, so progress and the final claim are
        // posted through handlerHttp.
        MyApplication.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                MLog.i("图片提交失败");
                // A failed upload abandons the whole chain; codes and index are reset so the next
                // submit starts from the first photo.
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
                // Counts answered uploads for the progress bar, apart from index, which tracks the
                // photo being sent.
                indexDialog++;
                handlerHttp.sendEmptyMessage(2);//显示当前进度
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.getString("Result");
                    // Codes are appended in upload order, which matches updatePhotos, so each
                    // group of six belongs to one tyre.
                    codes.add(code);
                    // With two tyres there are 12 photos, so the response for index 11 ends the
                    // chain and triggers the claim.
                    if (index == updatePhotos.size() - 1) {
                        index = 0;
                        progressDialog.dismiss();
                        handlerHttp.sendEmptyMessage(1);//图片上传完毕,发起请求
                    } else {
                        index++;
                        // Uploads are strictly sequential; the next photo is compressed only after
                        // this response is handled.
                        compress(updatePhotos.get(index));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without a parsable Result field abandons the chain, dismisses the
                    // progress dialog and tells the user.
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

    /**
     * Number of upload responses received in the current attempt; reset to 0 on each submit.
     */
    int indexDialog = 0;
    /**
     * Position in updatePhotos of the photo now being uploaded; starts at 0 and is set back to 0
     * on completion or failure.
     */
    int index;

    /**
     * 发起网络请求:提交换新申请
     */
    private void PostCreateExtensionInsurance() {
        // Builds the claim body from the checked tyres, giving each one the six codes at its
        // position in codes, then posts it as JSON.
        HxsqCreatEntity eim = new HxsqCreatEntity();
        eim.setOrderId(OrderId);
        // The reason is always sent as 1 from this screen.
        eim.setReason(1);
        eim.setExtensionInsuranceId(ExtensionInsuranceId);
        List<HxsqCreatListEntity> hxsqCreatListEntities = new ArrayList<>();
        int dex = 0;
        for (int i = 0; i < ll_content.getChildCount(); i++) {
            View childAt = ll_content.getChildAt(i);
            CheckBox cb = childAt.findViewById(R.id.cb);
            if (cb.isChecked()) {
                // The n-th checked tyre takes codes n*6 up to n*6+5; the third checked tyre (dex
                // 2) takes codes 12 to 17.
                int currentMin = dex * 6;
                int currentMax = (dex + 1) * 6;
                // Stops adding tyres once every code is used, so a tyre with no uploaded codes is
                // left out.
                if (currentMin == codes.size()) {
                    break;
                }
                // The BarCodeEntity was attached to the row when setDataViews built the list.
                BarCodeEntity barCodeEntity = (BarCodeEntity) childAt.getTag();
                HxsqCreatListEntity hxsqCreatListEntity = new HxsqCreatListEntity();
                hxsqCreatListEntity.setBarCode(barCodeEntity.getBarCode());
                hxsqCreatListEntity.setCyleNum(barCodeEntity.getCyleNum());
                hxsqCreatListEntity.setEndProductCode(barCodeEntity.getEndProductCode());
                List<HxsqCreatImgListEntity> barCodeUrl = new ArrayList<>();
                for (int codeIndex = currentMin; codeIndex < currentMax; codeIndex++) {
                    HxsqCreatImgListEntity hxsqCreatImgListEntity = new HxsqCreatImgListEntity();
                    hxsqCreatImgListEntity.setImagesUrl(codes.get(codeIndex));
                    barCodeUrl.add(hxsqCreatImgListEntity);
                }
                hxsqCreatListEntity.setBarCodeUrl(barCodeUrl);
                hxsqCreatListEntities.add(hxsqCreatListEntity);
                dex++;
            }
        }
        eim.setExtensionInsuranceBarCode(hxsqCreatListEntities);

        // The entity is converted by Gson and then parsed into a JSONObject for Volley; if parsing
        // fails, jsonObject stays null.
        String json = gson.toJson(eim);
        MLog.i("换新申请--创建：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                }
                MLog.i(volleyError.toString());
                // A 401 reply goes to handler as 1001 for the re-login dialog; any other error
                // shows the network error toast.
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(AxpHxsqEditActivity.this);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                }
                MLog.i("换新申请--创建:" + jsonObject.toString());
                try {
                    // On success the activity returns result code 120 and closes; otherwise the
                    // server Message goes to handler as 2001 to be shown as a toast.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(AxpHxsqEditActivity.this, "提交成功!");
                        setResult(120, new Intent());
                        finish();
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
        };
        // Without a network no request is sent and no dialog is shown, although the photos are
        // already uploaded.
        if (Utils.isNetworkAvailable(this)) {
            if (orderDialog == null)
                orderDialog = Utils.createLoadingDialog(this, "提交数据中,请稍后...");
            if (!orderDialog.isShowing())
                orderDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.PostCreateExtensionInsurance, jsonObject, lj, handler);
        }
    }

    /**
     * Fetches the order by OrderId; a successful reply parses Result into orderDetailEntity and
     * fills the screen, and a null result closes the activity.
     */
    private void PostOrderDetail() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                }
                MLog.i("换新申请-安心跑资料:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        orderDetailEntity = gson.fromJson(result, OrderDetailEntity.class);
                        if (orderDetailEntity == null) {
                            ToastUtil.show("订单信息获取失败");
                            AxpHxsqEditActivity.this.finish();
                        } else {
                            setDataViews();
                        }
                    } else {
                        // An unsuccessful reply's Message is posted to handler as 2001 and shown
                        // as a toast.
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
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                }
                MLog.i(error.toString());
                // As with the claim request, a 401 reply leads to the re-login dialog and any
                // other error to the network error toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(AxpHxsqEditActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            if (orderDialog == null)
                orderDialog = Utils.createLoadingDialog(this, "获取数据中,请稍后...");
            if (!orderDialog.isShowing())
                orderDialog.show();
            // The order id is passed as a query parameter on the detail URL.
            String path = Urls.PostOrderDetail;
            path = path + "?orderId=" + OrderId;
            MLog.i("换新申请-安心跑资料：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Fills the order fields and rebuilds the tyre list, first clearing all photo rows, slot ids
     * and stored paths so they match an empty selection.
     */
    private void setDataViews() {
        tv_car_code.setText(orderDetailEntity.getCarCode());
        tv_phone.setText(orderDetailEntity.getMobile());
        // A missing VIN is shown as a fixed "none" text instead of an empty field.
        if (TextUtils.isEmpty(orderDetailEntity.getVINCode())) {
            tv_vin.setText("暂无");
        } else {
            tv_vin.setText(orderDetailEntity.getVINCode());
        }
        tv_mdxx.setText(employee.getShopName());
        tv_gldd.setText(orderDetailEntity.getOrderCode());
        tv_lplx.setText("冲击造成断纱之胎侧鼓包");
        ll_photo_item.removeAllViews();
        CurrentImageView = null;
        tagList.clear();
        // Resets the slot id base so the first photo row again gets ids 231 to 236.
        id = 230;
        ll_content.removeAllViews();
        if (orderDetailEntity.getBarCodeInfo() != null && orderDetailEntity.getBarCodeInfo().size() > 0) {
            for (BarCodeEntity barCodeEntity : orderDetailEntity.getBarCodeInfo()) {
                // Only tyres with renewal status 0 or 3 are listed; others cannot be claimed here.
                if (barCodeEntity.getRenewalStatus() == 0 || barCodeEntity.getRenewalStatus() == 3) {
                    View view = LayoutInflater.from(this).inflate(R.layout.hxsq_item, null);
                    view.setTag(barCodeEntity);
                    TextView tv_tm = view.findViewById(R.id.tv_tm);
                    TextView tv_zq = view.findViewById(R.id.tv_zq);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    CheckBox cb = view.findViewById(R.id.cb);
                    tv_tm.setText(barCodeEntity.getBarCode());
                    tv_zq.setText(barCodeEntity.getCyleNum());
                    tv_name.setText(barCodeEntity.getProductName());
                    // Runs after the box has toggled, so the count below already includes this
                    // click.
                    cb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int sum = 0;
                            int row = -1;
                            for (int i = 0; i < ll_content.getChildCount(); i++) {
                                View childAt = ll_content.getChildAt(i);
                                CheckBox cb = childAt.findViewById(R.id.cb);
                                // row counts the checked boxes before this one, which is this
                                // tyre's photo row index; with A, B and C checked, unchecking B
                                // gives row 1 and sum 2.
                                if (cb == v) {
                                    row = sum;
                                }
                                if (cb.isChecked()) {
                                    sum++;
                                }
                            }
                            // At four checked tyres the unchecked boxes are disabled, so no more
                            // than four photo rows can exist; below four all are enabled again.
                            if (sum >= 4) {
                                for (int i = 0; i < ll_content.getChildCount(); i++) {
                                    View childAt = ll_content.getChildAt(i);
                                    CheckBox cb = childAt.findViewById(R.id.cb);
                                    if (!cb.isChecked()) {
                                        cb.setEnabled(false);
                                    }
                                }
                            } else {
                                for (int i = 0; i < ll_content.getChildCount(); i++) {
                                    View childAt = ll_content.getChildAt(i);
                                    CheckBox cb = childAt.findViewById(R.id.cb);
                                    cb.setEnabled(true);
                                }
                            }
                            // Unchecking moves the later rows' photos up first, so changePhoto can
                            // drop the last row without losing any other tyre's photos.
                            if (!((CheckBox) v).isChecked() && row >= 0) {
                                shiftPhotoRows(row);
                            }
                            changePhoto(sum);
                        }
                    });
                    ll_content.addView(view);
                }
            }
        }
    }

    /**
     * 根据选中的轮胎数量来改变图片上cell数量
     */
    private void changePhoto(int sum) {
        // Steps the number of photo rows one up or one down to match the checked count; a row is
        // removed only from the end.
        int count = ll_photo_item.getChildCount();
        switch (sum) {
            case 0:
                // No tyres checked clears every row and all stored paths, and resets the id base
                // to 230.
                ll_photo_item.removeAllViews();
                id = 230;
                tagList.clear();
                break;
            case 1:
                switch (count) {
                    case 0:
                        Inflate(1);
                        break;
                    case 2:
                        ll_photo_item.removeViewAt(1);
                        // The last row's six slots hold the six most recent ids, so removing id
                        // and counting down deletes exactly those keys and lets the next added row
                        // reuse them; with two rows (231 to 242), this removes 242 down to 237 and
                        // leaves id at 236.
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
            case 4:
                // Four can only be reached by checking a fourth box, since at four the rest are
                // disabled, so a row is always added here.
                Inflate(1);
                break;
            default:
                break;
        }
    }

    /**
     * Adds rows of six photo slots; each slot gets the next id through Click, in the same fixed
     * order the submit and shift code read them.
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
            ll_photo_item.addView(v);
        }
    }

    /**
     * Moves the photos of every row after the given row up by one row, so that the last row can be
     * removed while each remaining row keeps its own tyre's photos.
     */
    private void shiftPhotoRows(int row) {
        // The slot ids are listed in the same order Inflate assigns ids, so slot k of one row
        // lines up with slot k of the next.
        int[] ids = {R.id.iv_gbnl_1, R.id.iv_gbdywz_1, R.id.iv_ltgg_1, R.id.iv_ltzq_1, R.id.iv_xczp_1, R.id.iv_clxsz_1};
        for (int r = row; r < ll_photo_item.getChildCount() - 1; r++) {
            View to = ll_photo_item.getChildAt(r);
            View from = ll_photo_item.getChildAt(r + 1);
            for (int resId : ids) {
                ImageView dst = to.findViewById(resId);
                ImageView src = from.findViewById(resId);
                // A slot never tapped has no key, so its key is removed from the target slot too,
                // keeping it counted as empty.
                String tag = tagList.get(src.getImageAlpha());
                if (tag == null) {
                    tagList.remove(dst.getImageAlpha());
                } else {
                    tagList.put(dst.getImageAlpha(), tag);
                }
                // Missing and "unSelect" slots both show the placeholder image; any other tag is
                // loaded from its file.
                if (tag == null || tag.equals("unSelect")) {
                    Glide.with(this).load(R.mipmap.photograph_1).into(dst);
                } else {
                    Glide.with(this).load(Uri.fromFile(new File(tag))).into(dst);
                }
            }
        }
    }

    /**
     * Maps a slot's image alpha to its chosen file path or to "unSelect"; a missing key means the
     * slot was never tapped.
     */
    HashMap<Integer, String> tagList = new HashMap<>();//判断图片区分位置
    /**
     * The last id handed out; starting from 230, four rows of six slots use ids 231 to 254, all
     * within the 0 to 255 alpha range, so each slot stays nearly opaque.
     */
    int id = 230;//用于改变当前的imageAlpha

    /**
     * Gives the slot the next id, then on tap records it as CurrentImageView and, if all four
     * permissions are held, opens the preview or the popup; otherwise it requests them and the
     * listener continues after the grant.
     */
    private void Click(ImageView imageView) {
        id++;
        imageView.setImageAlpha(id);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrentImageView = (ImageView) v;
                if (AndPermission.hasPermission(AxpHxsqEditActivity.this, Manifest.permission.CAMERA)
                        && AndPermission.hasPermission(AxpHxsqEditActivity.this, Manifest.permission.READ_PHONE_STATE)
                        && AndPermission.hasPermission(AxpHxsqEditActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && AndPermission.hasPermission(AxpHxsqEditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // A slot with a real path opens the preview; a slot marked "unSelect" or never
                    // tapped opens the photo source popup, and a new slot is marked "unSelect"
                    // first.
                    if (tagList.containsKey(CurrentImageView.getImageAlpha())) {
                        String tag = tagList.get(CurrentImageView.getImageAlpha());
                        if (!tag.equals("unSelect")) {
                            selectedPhotos.clear();
                            selectedPhotos.add(tag);
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotos)
                                    .setCurrentItem(0)
                                    .start(AxpHxsqEditActivity.this);
                        } else {
                            showPhotoPop();
                        }
                    } else {
                        tagList.put(CurrentImageView.getImageAlpha(), "unSelect");
                        showPhotoPop();
                    }
                } else {
                    AndPermission.with(AxpHxsqEditActivity.this)
                            .requestCode(REQUEST_CAPTURE)
                            .permission(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .send();
                }
            }
        });
    }


}
