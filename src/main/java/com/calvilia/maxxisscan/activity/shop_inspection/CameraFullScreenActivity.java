package com.calvilia.maxxisscan.activity.shop_inspection;

import android.content.Intent;

import com.calvilia.maxxisscan.activity.PhotoUploadActivity;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes one inspection photo with the camera, uploads it to ShopInspection/AddImage and returns
 * "savePath" (the local file, for display) and "code" (the server's image code, for submission).
 * Cancelling the camera or a failed upload returns no data.
 */
public class CameraFullScreenActivity extends PhotoUploadActivity {

    @Override
    protected String filePrefix() {
        return "inspection_";
    }

    @Override
    protected String uploadUrl() {
        return Urls.ShopInspectionAddImage;
    }

    @Override
    protected String codeOf(JSONObject json) throws JSONException {
        // Null on failure; optBoolean reads a missing or non-boolean Success as false.
        return json.optBoolean("Success") ? json.getString("Result") : null;
    }

    @Override
    protected void uploaded(String code) {
        Intent data = new Intent();
        // Absolute path of photo, for the caller to show; code is what it submits.
        data.putExtra("savePath", photo.getAbsolutePath());
        data.putExtra("code", code);
        setResult(RESULT_OK, data);
    }
}
