package com.calvilia.maxxisscan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import org.json.JSONArray;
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
 * cannot be scanned; tells whether the upload went through and closes.
 */
public class PhotoUploadActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;
    private File photo;
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        photo = new File(dir, "upload_" + System.currentTimeMillis() + ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || !photo.exists() || photo.length() == 0) {
            finish();
            return;
        }
        upload();
    }

    private void upload() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", photo.getName(), RequestBody.create(MediaType.parse("image/jpg"), photo));
        Request request = new Request.Builder()
                .url(Urls.Upload)
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .addHeader("VersionNum", HttpVolley.VersionName)
                .post(builder.build()).build();
        MyApplication.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String code = null;
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    JSONArray paths = json.optJSONArray("Result");
                    if (json.optBoolean("Success") && paths != null && paths.length() > 0) {
                        code = paths.getString(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                done(code);
            }
        });
    }

    private void done(final String code) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (code == null) {
                    ToastUtil.show(PhotoUploadActivity.this, "图片上传失败");
                } else {
                    ToastUtil.show(PhotoUploadActivity.this, "上传成功");
                }
                finish();
            }
        });
    }
}
