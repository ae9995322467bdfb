/*
 * Registers a stub media-store provider, opens the scan query screen with a bar code, and follows
 * its photo button into PhotoUploadActivity. Playing the camera's part, the test writes bytes to
 * the file held in the upload screen's photo field, then delivers RESULT_OK for the capture
 * request. The upload is checked through the toast, the activity finishing, and a single row with
 * a positive Size in the server's images table. The provider must be registered before the upload
 * screen starts its capture request.
 */
package com.calvilia.maxxisscan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.PhotoUploadActivity;
import com.calvilia.maxxisscan.activity.return_goods.ScanQueryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 拍照上传: a bar code that cannot be scanned is photographed from the scan query screen and the photo uploaded. */
public class PhotoUploadTest extends AccountTestBase {

    /**
     * The device's media store: an app targeting SDK 28 hands the camera a file:// address, which the
     * platform first has scanned into the media store (MediaStore.scanFile, a call to this provider).
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Answers every method name alike, returning a bundle whose EXTRA_STREAM holds one fixed
         * content URI.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void photoTakenFromTheScanQueryIsUploaded() throws IOException {
        loginAs(addUser("boss", "123456", "13800000000"));
        // Registered under MediaStore.AUTHORITY, so the platform's media-store calls during the
        // capture reach this stub.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ScanQueryActivity query = Robolectric.buildActivity(ScanQueryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanQueryActivity.class).putExtra("barCode", "12345678901"))
                .setup().get();
        click(query, R.id.ll_scan_query_pzsc);
        // getNextStartedActivity removes the intent it returns, so it is read once and reused
        // below.
        Intent toUpload = shadowOf(query).getNextStartedActivity();
        assertEquals(PhotoUploadActivity.class.getName(), toUpload.getComponent().getClassName());

        PhotoUploadActivity upload = Robolectric.buildActivity(PhotoUploadActivity.class, toUpload).setup().get();
        // No click comes first: the capture request is expected as soon as setup finishes.
        Intent capture = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera writes the photo where the screen asked for it
        File photo = (File) field(upload, "photo");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Five bytes, starting with the JPEG start-of-image marker FF D8, so the stored Size
            // checked below is above zero.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // The result is matched to the pending request by the same capture intent, so the
        // activity's result handler runs.
        shadowOf(upload).receiveResult(capture, Activity.RESULT_OK, new Intent());
        await(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.table("images").size());
        assertTrue(server.store.table("images").get(0).get("Size").getAsInt() > 0);
    }
}
