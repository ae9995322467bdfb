/*
 * Captures a handwritten signature, writes it to a bitmap file under external storage and uploads
 * it as a multipart form to the consumer-sign endpoint for the order named in the launching
 * intent. A confirm click shows a loading dialog and starts a background thread that converts and
 * saves the pad bitmap, then posts message 4 with the file path to saveDateHandler. The handler
 * runs on the main thread and calls saveImage. The OkHttp callback from saveImage posts 1 or 3
 * back to the same handler, which closes the dialog and then either finishes the screen or reports
 * the failure. On success the local file is renamed after the name the server returns.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.printUtil.BitmapConvertor;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureActivity extends Activity {

    @BindView(R.id.sp_signature_electronic)
    SignaturePad sp_signature_electronic;
    @BindView(R.id.ll_signature_clear)
    LinearLayout ll_signature_clear;
    @BindView(R.id.ll_signature_confirm)
    LinearLayout ll_signature_confirm;
    /**
     * Order the signature belongs to, read from the "orderId" extra in onCreate and appended as a
     * query parameter to the upload URL.
     */
    String orderId;
    /**
     * Directory, ending in a slash, where signature files are written and later renamed; it is set
     * in onCreate from the external storage root, so it is null before onCreate runs.
     */
    String basePath;
    /**
     * Loading dialog created on each confirm click; the handler dismisses it for messages 1, 3 and
     * 2001, while message 4 only starts the upload.
     */
    Dialog dialog;
    /**
     * Content type given to the file part of the upload, whatever format the file on disk is
     * written in.
     */
    private MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");//提交图片文件类型

    /**
     * Created with the no-argument constructor while the activity is being constructed, so
     * messages from the save thread and the OkHttp callback are handled on the main thread, where
     * dialogs, toasts and finish() may be touched.
     */
    Handler saveDateHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Upload accepted: close the dialog, confirm to the user and close the screen.
                case 1:
                    if (dialog != null){
                        dialog.dismiss();
                    }
                    ToastUtil.show(SignatureActivity.this, "保存成功");
                    finish();
                    break;
                // Upload failed, the server answered without success, or the reply could not be
                // parsed; the screen stays open so the user can confirm again.
                case 3:
                    if (dialog != null){
                        dialog.dismiss();
                    }
                    ToastUtil.show(SignatureActivity.this,"保存失败,请重试!");
                    break;
                // Sent by the save thread once the file step is done; obj is the file's full path.
                case 4:
                    String path =  msg.obj.toString();
                    saveImage(path);
                    break;
                // Shows the text in obj, falling back to the generic failure text when it is
                // empty.
                case 2001:
                    if (dialog != null){
                        dialog.dismiss();
                    }
                    String msgStr =  msg.obj.toString();
                    if(msgStr != null && !msgStr.equals("")){
                        ToastUtil.show(SignatureActivity.this, msgStr);
                    }else{
                        ToastUtil.show(SignatureActivity.this,"保存失败,请重试!");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        String sdpath = Environment.getExternalStorageDirectory().getPath();
        // For example, an external root of /storage/emulated/0 gives
        // /storage/emulated/0/PalmEshop/image/.
        basePath = sdpath + "/PalmEshop/image/";

    }

    @OnClick({R.id.ll_signature_clear, R.id.ll_signature_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_signature_clear:
                // Only wipes the pad; nothing has been written to disk at this point.
                sp_signature_electronic.clear();
                break;
            case R.id.ll_signature_confirm:
                dialog = Utils.createLoadingDialog(SignatureActivity.this, getString(R.string.app_dialog_save));
                dialog.show();
                // Bitmap conversion and file writing run off the main thread; the upload is
                // started only after this thread posts back through the handler.
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        // Creates the whole directory tree on first use.
                        File tempPic = new File(basePath);
                        if (!tempPic.exists()) {
                            tempPic.mkdirs();
                        }
                        // A timestamped name keeps separate confirms from writing to the same
                        // file, giving basePath + current millis + .bmp.
                        final String path = basePath + System.currentTimeMillis() + ".bmp";
                        File file = new File(path);
                        FileOutputStream fStream = null;
                        try {
                            fStream = new FileOutputStream(file);
                            Bitmap bmp = sp_signature_electronic.getSignatureBitmap();
                            BitmapConvertor conver = new BitmapConvertor();
                            // conversionBitmap produces the bitmap that convertBitmap then writes
                            // to path; the upload later reads whatever ends up at that path.
                            Bitmap scaledBitmap = conver.conversionBitmap(bmp);
                            //保存图片
                            conver.convertBitmap(scaledBitmap, path);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Closes the stream opened above, if opening it succeeded.
                        try {
                            if (fStream != null) {
                                fStream.flush();
                                fStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        MLog.i("图片保存成功："+basePath);
                        // The upload is requested even when opening the stream threw
                        // FileNotFoundException, since that exception is only logged.
                        Message msg = new Message();
                        msg.what = 4;//提交图片
                        msg.obj= path;
                        saveDateHandler.sendMessage(msg);
                    }
                };
                t.start();
                break;
        }
    }
    //把照片上传到服务器中
    private void saveImage(final String path) {
        // Builds a multipart form with a single part named file whose filename is the local file
        // name; OkHttp reads the file contents when the request body is written.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(path);
        RequestBody body = RequestBody.create(MEDIA_TYPE_JPG, file);
        builder.addFormDataPart("file", file.getName(), body);
        RequestBody requestBody = builder.build();

        // The order id goes in the query string and the stored authorization value in the
        // Authorization header.
        Request request = new Request.Builder()
                .url(Urls.AddImgForConsumerSign +"?orderId=" + orderId)
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .post(requestBody)
                .build();
        // enqueue returns at once and both callbacks run on an OkHttp worker thread, so they reach
        // the UI only through saveDateHandler.
        MyApplication.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                MLog.i("图片提交失败，重新提交");
                saveDateHandler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole reply body as text whatever the HTTP status; a non-JSON body
                // ends in the JSONException branch.
                String result = response.body().string();
                MLog.i("提交图片返回："+ result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Boolean status = jsonObject.getBoolean("Success");//判断是否提交成功
                    // getBoolean throws JSONException when Success is missing; the catch below
                    // logs it and reports a failed save, closing the loading dialog.
                    if(status){
                        // The success message is posted before the rename, so the screen may be
                        // finishing while the file operations below still run on this thread.
                        saveDateHandler.sendEmptyMessage(1);
                        // Message is treated as a slash-separated path whose last segment names
                        // the renamed file; for example "a/b/c123.jpg" splits to [a, b, c123.jpg]
                        // and the file becomes basePath + c123.jpg.bmp.
                        String[] split = jsonObject.getString("Message").split("/");//图片名字
                        //保存图片成功后，重新名字
                        renameFile(path,basePath+split[split.length-1]+".bmp");
                        // After a successful rename nothing is left at the old path, so this
                        // delete only acts when renameTo did not move the file.
                        File filePic = new File(path);
                        if (filePic.exists()) {
                            filePic.delete();
                        }
                    }else{
                        saveDateHandler.sendEmptyMessage(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    saveDateHandler.sendEmptyMessage(3);
                }
            }
        });
    }

    //文件重命名
    public void renameFile(String oldPath, String newPath) {
        // The result of renameTo is dropped; if the move does not happen, the file stays at
        // oldPath under its timestamp name.
        File oleFile = new File(oldPath);
        File newFile = new File(newPath);
        //执行重命名
        oleFile.renameTo(newFile);
    }


}
