/*
 * Tests plate confirmation reached from the camera screen. Tapping take opens
 * LicencePlateSureActivity for a result, and its eight single-character boxes make up the plate. A
 * confirmed plate comes back with code 200, after which the camera screen finishes with RESULT_OK
 * and the plate under carCode. A plate with an empty first box is refused, and the popup keyboard
 * hides the faces of blank keys.
 */
package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CameraActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.LicencePlateSureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Plate recognition: the photo step leads to the plate confirm page, whose plate goes back to the caller. */
public class PlateConfirmTest extends AppTestBase {
    /**
     * The boxes in plate order. Index 0 is the province box, which the refusal test leaves empty.
     */
    private static final int[] BOXES = {R.id.et_car_code_input_one, R.id.et_car_code_input_two,
            R.id.et_car_code_input_three, R.id.et_car_code_input_four, R.id.et_car_code_input_five,
            R.id.et_car_code_input_six, R.id.et_car_code_input_seven, R.id.et_car_code_input_eight};

    /**
     * Fills one box per character, so the plate must be at most eight characters or BOXES
     * overruns.
     */
    private static void typePlate(Activity screen, String plate) {
        for (int i = 0; i < plate.length(); i++) {
            ((EditText) screen.findViewById(BOXES[i])).setText(plate.substring(i, i + 1));
        }
    }

    /**
     * Kept from openConfirmFrom so the confirm page's result can be handed back to the camera
     * screen under the same intent.
     */
    private Intent sureIntent;

    /** A tap on a butterknife-bound view: its listener takes one tap until the looper has run. */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The confirm page as the camera screen opens it (no camera app here, so no photo). */
    private LicencePlateSureActivity openConfirmFrom(CameraActivity camera) {
        // Runs pending main-looper work so the take button's listener is bound before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(camera.findViewById(R.id.tv_camera_take));
        camera.findViewById(R.id.tv_camera_take).performClick();
        // The camera screen starts the confirm page for a result and takes no photo here, as the
        // check on the component confirms.
        sureIntent = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(LicencePlateSureActivity.class.getName(), sureIntent.getComponent().getClassName());
        return Robolectric.buildActivity(LicencePlateSureActivity.class, sureIntent).setup().get();
    }

    @Test
    public void confirmedPlateGoesBackToTheCaller() {
        // as the reception entry starts it: type 4, for a result
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("type", 4);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        LicencePlateSureActivity sure = openConfirmFrom(camera);

        typePlate(sure, "粤B12345");
        tap(sure.findViewById(R.id.tv_qd));
        assertTrue(sure.isFinishing());
        // The confirm page answers with 200, not RESULT_OK. The camera screen turns that into
        // RESULT_OK for its own caller.
        assertEquals(200, shadowOf(sure).getResultCode());

        // The result is delivered by hand because the two activities were built separately.
        shadowOf(camera).receiveResult(sureIntent, 200, shadowOf(sure).getResultIntent());
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals("粤B12345", shadowOf(camera).getResultIntent().getStringExtra("carCode"));
    }

    @Test
    public void plateWithoutProvinceIsRefused() {
        // seven characters, but the province box is left empty
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("type", 4);
        LicencePlateSureActivity sure = openConfirmFrom(Robolectric.buildActivity(CameraActivity.class, intent).setup().get());

        // Fills boxes 1 to 7 with B123456 and leaves the province box empty.
        for (int i = 0; i < 7; i++) {
            ((EditText) sure.findViewById(BOXES[i + 1])).setText("B123456".substring(i, i + 1));
        }
        tap(sure.findViewById(R.id.tv_qd));

        assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(!sure.isFinishing());
    }

    @Test
    public void keyboardsEmptyKeysShowNoFace() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("type", 4);
        LicencePlateSureActivity sure = openConfirmFrom(Robolectric.buildActivity(CameraActivity.class, intent).setup().get());
        // A tap on a box after the province box opens the letters and digits keyboard as a popup.
        sure.findViewById(BOXES[1]).performClick(); // the letters and digits keyboard
        android.widget.GridView keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gv_keyboard_digital_letter);
        // Measure and layout make the GridView create its child views. AT_MOST lets its height
        // follow its content.
        keys.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        keys.layout(0, 0, 480, 2000);
        assertTrue(keys.getChildAt(0).findViewById(R.id.tv_lp_sz).isShown()); // 1
        assertTrue(!keys.getChildAt(29).findViewById(R.id.tv_lp_sz).isShown()); // the blank after L
    }
}
