/*
 * Runs a two-step flow. A tap on the take button starts the system camera writing to a timestamped
 * file, and afterPhoto() then either returns the photo path for VIN types or opens the plate
 * confirmation screen with an empty plate. The photo field carries the file between the two steps
 * and is saved across recreation. The confirmation screen answers with result code 200 and a
 * carCode. That plate is either passed back to the caller or, for type 896 with no caller waiting,
 * forwarded to the reception entry screen.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;

import java.io.File;

/**
 * 拍照识别车牌/VIN：拍一张照片（系统相机），再到车牌确认页（LicencePlateSureActivity）核对或输入车牌。
 * Callers pass "type" and read "carCode" (plates) or "VIN" and "bitmap" (VIN photos) from the result.
 * Started with type 896 and no result wanted (home page), the confirmed plate opens the reception
 * entry (ReceptionOrderActivity, type 4). No recognition engine runs here: the confirm page starts
 * empty and the plate is typed there.
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener {

    private static final int TAKE_PHOTO = 1;
    private static final int SURE_PLATE = 2;
    /** The reception entry (ReceptionOrderActivity), named so that this screen builds without it. */
    private static final String RECEPTION = "com.calvilia.maxxisscan.palmeshop.activity.consumption.ReceptionOrderActivity";

    private int type;
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the layout is set, so a camera result delivered after recreation still
        // finds the file.
        if (savedInstanceState != null && savedInstanceState.getString("photo") != null) {
            photo = new File(savedInstanceState.getString("photo"));
        }
        setContentView(R.layout.activity_camera);
        initBaseViews();
        type = getIntent().getIntExtra("type", 0);
        setTitle(isVin() ? "VIN码识别" : "车牌识别");
        TextView tv_camera_take = (TextView) findViewById(R.id.tv_camera_take);
        tv_camera_take.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photo != null) {
            outState.putString("photo", photo.getPath());
        }
    }

    private boolean isVin() {
        // Types 900 and 54 are VIN requests; any other type, including the default 0, is a plate
        // request.
        return type == 900 || type == 54;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_camera_take) {
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/image/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            photo = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri photoOutputUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoOutputUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photo);
            } else {
                photoOutputUri = Uri.fromFile(photo);
            }
            capture.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
            // Checked first because startActivityForResult with no matching app would throw
            // ActivityNotFoundException.
            if (capture.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(capture, TAKE_PHOTO);
            } else {
                // No camera app on this device: go on without a photo.
                photo = null;
                afterPhoto();
            }
        }
    }

    private void afterPhoto() {
        // The path is null when no photo was taken or the camera wrote nothing, so both receivers
        // get a possibly missing bitmap path.
        String path = photo != null && photo.exists() ? photo.getAbsolutePath() : null;
        if (isVin()) {
            Intent data = new Intent();
            // VIN always comes back empty because nothing reads the picture here; the caller gets
            // only the photo path under "bitmap".
            data.putExtra("VIN", "");
            data.putExtra("bitmap", path);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        Intent sure = new Intent(this, LicencePlateSureActivity.class);
        sure.putExtra("type", type);
        sure.putExtra("bitmap", path);
        sure.putExtra("carCode", "");
        startActivityForResult(sure, SURE_PLATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO) {
            // A cancelled camera leaves this screen open so the user can tap again.
            if (resultCode == RESULT_OK) {
                afterPhoto();
            }
        } else if (requestCode == SURE_PLATE && resultCode == 200 && data != null) {
            String carCode = data.getStringExtra("carCode");
            // getCallingActivity() is null when the screen was started with startActivity, so no
            // result would reach anyone. In that case type 896 opens the reception screen as type
            // 4 with the plate instead.
            if (getCallingActivity() == null && type == 896) {
                // The class is named by string through setClassName, so the target must be
                // declared in the manifest under exactly that name.
                Intent reception = new Intent().setClassName(this, RECEPTION);
                reception.putExtra("type", 4);
                reception.putExtra("carCode", carCode);
                startActivity(reception);
            } else {
                Intent result = new Intent();
                result.putExtra("carCode", carCode);
                setResult(RESULT_OK, result);
            }
            finish();
        }
    }
}
