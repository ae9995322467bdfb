/*
 * Shows a horizontal progress dialog and streams the update file with OkHttp into update.apk. The
 * file goes in the app's external files folder, or the internal one when there is no external
 * folder. Once the download ends, the main thread opens the file with the package installer and
 * finishes the calling activity if it is one. Progress is counted in KiB. Every failure, including
 * a stream that breaks midway, ends in the same dismiss-and-toast path.
 */
package com.calvilia.maxxisscan.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.calvilia.maxxisscan.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version's package from the update address and hands it to the installer.
 * isCompulsoryEscalation 1: the update may not be put off, the progress dialog cannot be cancelled.
 */
public class DownloadApk {

    public static void downLoadApk(final Context context, String path, int isCompulsoryEscalation) {
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.setCancelable(isCompulsoryEscalation != 1);
        pd.show();
        final Handler main = new Handler(Looper.getMainLooper());
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files folder takes over; each download overwrites the same file name.
        final File dir = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        final File apk = new File(dir, "update.apk");
        Request request = new Request.Builder().url(path).build();
        MyApplication.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        ToastUtil.show(context, "下载失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    long total = response.body().contentLength();
                    // Max and progress are both in KiB so that a large file fits an int:
                    // 20,971,520 bytes gives a max of 20480. When the length is unknown (-1) the
                    // max is 100 and the progress can run past it.
                    pd.setMax(total > 0 ? (int) (total / 1024) : 100);
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(apk);
                    try {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            pd.setProgress((int) (done / 1024));
                        }
                    } finally {
                        // finally closes both streams even when a read or write throws, before the
                        // catch below turns the error into the failure path.
                        out.close();
                        in.close();
                    }
                } catch (IOException e) {
                    // Reuses onFailure so that a broken download dismisses the dialog and shows
                    // the toast on the main thread, just like a failed connection.
                    onFailure(call, e);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                        // NEW_TASK lets the installer start even when context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // Only an Activity context can be finished; any other context just leaves
                        // the installer open.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                });
            }
        });
    }
}
