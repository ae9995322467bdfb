/*
 * Opens the system camera as soon as the screen is created, writing the picture to a timestamped
 * file under the shared storage's image folder. It then posts that file as a multipart form to
 * uploadUrl() with the saved Authorization and VersionNum headers. The OkHttp callback runs off
 * the main thread, so its outcome is reduced to a code, or null, and handed to done(). done()
 * switches to the main looper to show a toast or call uploaded(), and always finishes. Subclasses
 * change only filePrefix(), uploadUrl(), codeOf() and uploaded(); the photo field carries the file
 * from the capture step to the upload step.
 */
package com.calvilia.maxxisscan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 拍照上传: takes a photo with the camera and uploads it to Customer/Upload, for a bar code that
 * cannot be scanned; tells whether the upload went through and closes. Other photo uploads (the shop
 * inspection's) are this screen with their own address, file name, reply and ending.
 */
public class PhotoUploadActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;
    protected File photo;
    private boolean uploading;
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system recreates the screen while the camera is open, the saved path is
        // restored and no second camera intent is started; the pending result still arrives in
        // onActivityResult.
        if (savedInstanceState != null && savedInstanceState.getString("photo") != null) {
            photo = new File(savedInstanceState.getString("photo"));
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/image/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp gives each capture its own file, e.g. filePrefix() followed by
        // the current time and ".jpg".
        photo = new File(dir, filePrefix() + System.currentTimeMillis() + ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoOutputUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoOutputUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photo);
        } else {
            photoOutputUri = Uri.fromFile(photo);
        }
        capture.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only while the camera is open; a screen made again during the upload takes a new photo.
        if (!uploading) {
            outState.putString("photo", photo.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, another request code, or a missing or empty file all close the
        // screen without uploading.
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || !photo.exists() || photo.length() == 0) {
            finish();
            return;
        }
        // Set before the upload starts so that onSaveInstanceState stops saving the path from here
        // on.
        uploading = true;
        upload();
    }

    private void upload() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The form part is named "file" and carries the photo's own file name.
        builder.addFormDataPart("file", photo.getName(), RequestBody.create(MediaType.parse("image/jpg"), photo));
        Request request = new Request.Builder()
                .url(uploadUrl())
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .addHeader("VersionNum", HttpVolley.VersionName)
                .post(builder.build()).build();
        MyApplication.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A connection failure reports null, which done() shows as a failed upload.
                done(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A body that is not JSON, or a codeOf that throws, also leaves code null.
                String code = null;
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    code = codeOf(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                done(code);
            }
        });
    }

    protected String filePrefix() {
        return "upload_";
    }

    protected String uploadUrl() {
        return Urls.Upload;
    }

    /** The uploaded image's code in the server's reply; null when the upload failed. */
    protected String codeOf(JSONObject json) throws JSONException {
        JSONArray paths = json.optJSONArray("Result");
        // Success must be true and Result must be a non-empty array, and only its first entry is
        // used. For example, {Success:true, Result:["x","y"]} gives "x".
        return json.optBoolean("Success") && paths != null && paths.length() > 0 ? paths.getString(0) : null;
    }

    protected void uploaded(String code) {
        ToastUtil.show(this, "上传成功");
    }

    private void done(final String code) {
        // Posted to the main looper because OkHttp calls back on its own thread, while toasts and
        // finish() belong on the UI thread.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (code == null) {
                    ToastUtil.show(PhotoUploadActivity.this, "图片上传失败");
                } else {
                    uploaded(code);
                }
                finish();
            }
        });
    }
}
