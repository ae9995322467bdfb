package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.PhotoUploadActivity;
import com.calvilia.maxxisscan.activity.return_goods.ScanQueryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 拍照上传: a bar code that cannot be read is photographed from the scan result and the photo uploaded. */
public class PhotoUploadTest extends WarrantyTestSupport {

    @Test
    public void unreadableCodeIsPhotographedAndUploaded() throws Exception {
        // as the return-goods scan opens it with a code that is not 11 digits
        Intent i = new Intent().putExtra("barCode", "12345").putExtra("type", 0);
        ScanQueryActivity q = Robolectric.buildActivity(ScanQueryActivity.class, i).setup().get();
        View photo = q.findViewById(R.id.ll_scan_query_pzsc);
        // An unreadable code offers the import panel together with the photo option.
        assertEquals(View.VISIBLE, q.findViewById(R.id.ll_scan_query_import).getVisibility());
        photo.performClick();
        Intent toCamera = shadowOf(q).getNextStartedActivity();
        assertEquals(PhotoUploadActivity.class.getName(), toCamera.getComponent().getClassName());

        PhotoUploadActivity p = Robolectric.buildActivity(PhotoUploadActivity.class, toCamera).setup().get();
        shoot(p);
        waitFor(p::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // One image stored: the photo is uploaded once.
        assertEquals(1, server.store.table("images").size());
    }
}
