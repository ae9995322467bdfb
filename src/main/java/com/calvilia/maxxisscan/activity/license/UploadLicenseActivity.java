/*
 * Lets the user pick a licence image, copies it into the app cache and shows it. On submit, the
 * image is posted as multipart form data through OkHttp, and the address the server returns is
 * then filed with a Volley request. The submit tap needs licenseFile, which onActivityResult sets.
 * addLicense runs only after a successful upload. tv_submit stays disabled from the start of the
 * upload until the upload fails or is refused, or until the filing reply arrives, and the user can
 * retry once it is enabled again.
 */
package com.calvilia.maxxisscan.activity.license;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * After login, a third-level shop without a business licence on file (Shop/ShopLicense false) is sent
 * here: it picks the licence photo, which is uploaded (Register/UploadShopLicense) and filed for the
 * shop (Shop/AddLicense); then the main screen opens, with the login's objectId/objectType passed on.
 */
public class UploadLicenseActivity extends BaseActivity {
    /**
     * Request code that marks the picker's result in onActivityResult.
     */
    private static final int PICK_LICENSE = 100;
    /**
     * Content type given to the upload's file part, whatever the picked image's real format is.
     */
    private static final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");

    ImageView iv_license;
    TextView tv_submit;

    /**
     * Null until an image has been copied, and a submit is refused while it is null.
     */
    private File licenseFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_license);
        initBaseViews();
        setTitle("上传营业执照");
        iv_license = (ImageView) findViewById(R.id.iv_license);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        iv_license.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_LICENSE);
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (licenseFile == null) {
                    ToastUtil.show(UploadLicenseActivity.this, "请上传营业执照");
                } else if (!Utils.isDoubleClick()) {
                    upload();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker, or a result without a content Uri, leaves licenseFile and the
        // preview as they were.
        if (requestCode == PICK_LICENSE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // The picked content is copied to a file because the upload body is built from a
                // File, not a Uri.
                licenseFile = copy(data.getData());
                iv_license.setImageBitmap(BitmapFactory.decodeFile(licenseFile.getPath()));
            } catch (IOException e) {
                MLog.e(e.toString());
                ToastUtil.show(this, "图片读取失败");
            }
        }
    }

    private File copy(Uri uri) throws IOException {
        // The same cache file is used every time, so a new pick overwrites the previous one.
        File file = new File(getCacheDir(), "license.jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    /** Uploads the photo; the answer's Result holds the stored addresses. */
    private void upload() {
        // One form holding the image under file, with type set to 1. The file's name, license.jpg,
        // is sent as its filename.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", licenseFile.getName(), RequestBody.create(MEDIA_TYPE_JPG, licenseFile))
                .addFormDataPart("type", "1")
                .build();
        // Headers are set by hand for this OkHttp request: the saved token, plus the version and
        // update values that HttpVolley holds and the device name.
        Request request = new Request.Builder()
                .url(Urls.UploadShopLicense)
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .addHeader("VersionNum", HttpVolley.VersionName)
                .addHeader("LoginDevice", "Android")
                .addHeader("IsUpdateNow", HttpVolley.IsUpdateNow)
                .post(body)
                .build();
        // Disabled before the call so the upload cannot be sent twice. The failure and refusal
        // paths below turn it back on.
        tv_submit.setEnabled(false);
        MyApplication.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread, so the view and toast work is posted
                // to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_submit.setEnabled(true);
                        ToastUtil.showNetworkError(UploadLicenseActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, before switching, because reading it
                // does I/O.
                final String text = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(text);
                            if (json.getBoolean("Success")) {
                                // Result is a JSON array held as a string, and only its first
                                // address is filed. For example, a Result of ["a.jpg","b.jpg"]
                                // files a.jpg, while an empty array throws JSONException and shows
                                // the failure toast.
                                JSONArray urls = new JSONArray(json.getString("Result"));
                                addLicense(urls.getString(0));
                            } else {
                                tv_submit.setEnabled(true);
                                ToastUtil.show(UploadLicenseActivity.this, json.getString("Message"));
                            }
                        } catch (JSONException e) {
                            tv_submit.setEnabled(true);
                            ToastUtil.show(UploadLicenseActivity.this, "图片提交失败");
                        }
                    }
                });
            }
        });
    }

    /** Files the uploaded licence for the shop, then opens the main screen. */
    private void addLicense(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ShopLicenseUrl", url);
        // Sent through HttpVolley, unlike the upload. The map's single key, ShopLicenseUrl,
        // carries the address.
        HttpVolley.volleStringRequestPost(Urls.AddLicense, map, new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                tv_submit.setEnabled(true);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getBoolean("Success")) {
                        Intent intent = new Intent(UploadLicenseActivity.this, MainActivity.class);
                        // The login's objectId and objectType are passed on, and each is 0 if
                        // missing.
                        intent.putExtra("objectId", getIntent().getIntExtra("objectId", 0));
                        intent.putExtra("objectType", getIntent().getIntExtra("objectType", 0));
                        startActivity(intent);
                        // finish removes this screen, so Back from the main screen does not come
                        // back here.
                        finish();
                    } else {
                        ToastUtil.show(UploadLicenseActivity.this, json.getString("Message"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged: the button is already enabled and the
                    // screen stays open.
                    MLog.e(e.toString());
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                tv_submit.setEnabled(true);
                // A 401 reply goes to the base screen's handler as message 1001. Any other error,
                // including one that has no network response, shows the network error.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(UploadLicenseActivity.this);
                }
            }
        });
    }
}
