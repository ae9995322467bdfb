// Stand-in for AndPermission's SettingDialog (com.yanzhenjie:permission, 1.0 form; see AndPermission):
// tells why a permission is needed and opens the app's system settings page, where it may be granted.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

public class SettingDialog {
    private final Activity activity;
    private final int requestCode;
    private final AlertDialog.Builder builder;

    SettingDialog(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        // Not cancelable and has no cancel button, unlike AndPermission's dialog, which has one.
        this.builder = new AlertDialog.Builder(activity).setCancelable(false);
    }

    public SettingDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public SettingDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public SettingDialog setPositiveButton(String text) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, requestCode);
            }
        });
        return this;
    }

    public void show() {
        builder.show();
    }
}
