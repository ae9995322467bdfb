package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.os.SystemClock;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.SignatureActivity;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The customer signs the settled order: the pad's picture is uploaded for the order. */
public class SignatureTest extends AppTestBase {

    private ActivityController<SignatureActivity> open(String orderId) {
        // as SettlementActivity opens it once the camera/storage permission is there
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class);
        intent.putExtra("orderId", orderId);
        // Only orderId is passed; the screen gets nothing else from its caller.
        return Robolectric.buildActivity(SignatureActivity.class, intent).setup();
    }

    @Test
    public void signedOrderIsUploadedAndScreenCloses() {
        // Logged in, the upload is accepted. The other test runs logged out to get the refusal.
        loginAs(addUser("shop1", "123456", "13800000001"));
        SignatureActivity screen = open("O1001").get();
        SignaturePad pad = screen.findViewById(R.id.sp_signature_electronic);
        // All three events share the down time t and form one stroke, so the pad holds a drawing
        // before confirming.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 50, 0));

        shadowOf(Looper.getMainLooper()).idle(); // a butterknife listener takes one tap until the looper has run
        screen.findViewById(R.id.ll_signature_confirm).performClick();

        waitFor(screen::isFinishing);
        // Exactly one signature row is stored for this order id.
        List<JsonObject> signs = server.store.where("consumersigns", "OrderId", "O1001");
        assertEquals(1, signs.size());
        assertTrue(signs.get(0).get("FileName").getAsString().endsWith(".bmp"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedUploadKeepsTheScreenOpen() {
        // logged out: the stand-in refuses the upload, the screen stays for another try
        SignatureActivity screen = open("O1002").get();
        // Nothing is drawn here. The test checks only the failure toast, that the screen stays
        // open, and that no row is stored.
        shadowOf(Looper.getMainLooper()).idle(); // a butterknife listener takes one tap until the looper has run
        screen.findViewById(R.id.ll_signature_confirm).performClick();

        // The screen never finishes on failure, so the wait is for the toast.
        waitFor(() -> "保存失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!screen.isFinishing());
        assertTrue(server.store.table("consumersigns").isEmpty());
    }
}
