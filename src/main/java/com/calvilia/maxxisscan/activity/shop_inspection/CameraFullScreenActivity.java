package com.calvilia.maxxisscan.activity.shop_inspection;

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
 * Takes one inspection photo with the camera, uploads it to ShopInspection/AddImage and returns
 * "savePath" (the local file, for display) and "code" (the server's image code, for submission).
 * Cancelling the camera or a failed upload returns no data.
 */
public class CameraFullScreenActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;
    private File photo;
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        photo = new File(dir, "inspection_" + System.currentTimeMillis() + ".jpg");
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
                .url(Urls.ShopInspectionAddImage)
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
                    if (json.optBoolean("Success")) {
                        code = json.getString("Result");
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
                    ToastUtil.show(CameraFullScreenActivity.this, "图片上传失败");
                } else {
                    Intent data = new Intent();
                    data.putExtra("savePath", photo.getAbsolutePath());
                    data.putExtra("code", code);
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });
    }
}
