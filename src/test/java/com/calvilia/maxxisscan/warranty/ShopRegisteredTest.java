/*
 * Fills in the registration screen step by step: each picker (dealer scan, location, three
 * cameras) is answered by feeding a result back through the shadow activity. The form is then
 * submitted, the stored registration checked, and the result screen built from the intent that
 * follows. takePhoto taps a section's add cell by touch and answers the camera it opens.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.location.ShopLocationActivity;
import com.calvilia.maxxisscan.activity.shop_registered.ShopRegisteredActivity;
import com.calvilia.maxxisscan.activity.shop_registered.ShopRegisteredResultActivity;
import com.calvilia.maxxisscan.entity.Location;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

/** 门店注册: dealer scanned, shop filled in, address picked, three photos uploaded, submitted; the result page follows. */
public class ShopRegisteredTest extends WarrantyTestSupport {

    /** The section's add cell tapped as a finger taps it; the camera it opens takes the photo. */
    private static void takePhoto(ShopRegisteredActivity a, int section) throws IOException {
        RecyclerView rv = a.findViewById(section);
        waitForCount(rv, 1);
        assertReachable(rv);
        // The add cell is the first child; waitForCount has laid the list out, so the cell has a
        // position.
        View add = rv.getChildAt(0);
        // Centre of the cell in the list's coordinates: a cell at left 0 and 160 wide gives x =
        // 80.
        float x = add.getLeft() + add.getWidth() / 2f;
        float y = add.getTop() + add.getHeight() / 2f;
        // A down and an up at the same point 10 ms apart make a tap that the list's own touch
        // handling receives, rather than a performClick on the cell.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shoot(a);
    }

    @Test
    public void registrationIsStoredAndTheResultShown() throws IOException {
        // Granted up front so the screen's permission checks pass without prompts before any
        // camera, storage or location use.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ShopRegisteredActivity a = Robolectric.buildActivity(ShopRegisteredActivity.class).setup().get();
        ShadowActivity sa = shadowOf(a);
        assertReachable(a.findViewById(R.id.ll_shop_registered_dealers_scan));
        a.findViewById(R.id.ll_shop_registered_dealers_scan).performClick();
        // The part of the result before | is the dealer code, later expected in the stored row as
        // ShopDealerCode D001.
        sa.receiveResult(sa.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", "D001|上海经销商"));
        ((EditText) a.findViewById(R.id.et_shop_registered_information_shop_name)).setText("新门店");
        ((EditText) a.findViewById(R.id.et_shop_registered_head_information)).setText("王五");
        ((EditText) a.findViewById(R.id.et_shop_registered_head_information_phone)).setText("13900000009");
        // The address a location pick returns, handed back below as the location extra.
        Location loc = new Location();
        loc.setProvince("上海市");
        loc.setCity("上海市");
        loc.setDistrict("浦东新区");
        loc.setLocationAddress("世纪大道1号");
        loc.setLatitude(31.23);
        loc.setLongitude(121.47);
        // Lets posted work from the dealer result and the typing run before the location row is
        // tapped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertReachable(a.findViewById(R.id.ll_shop_registered_shop_location_province_city_area));
        a.findViewById(R.id.ll_shop_registered_shop_location_province_city_area).performClick();
        Intent pick = sa.getNextStartedActivity();
        assertEquals(ShopLocationActivity.class.getName(), pick.getComponent().getClassName());
        sa.receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("location", loc));
        takePhoto(a, R.id.rcv_shop_registered_information_business_license);
        takePhoto(a, R.id.rcv_shop_registered_information_door);
        takePhoto(a, R.id.rcv_shop_registered_head_information_positive);
        ((CheckBox) a.findViewById(R.id.cb_shop_registered_agreement)).setChecked(true);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue
        // and the next intent seen is the one the submit starts.
        while (sa.getNextStartedActivity() != null) {
            // the cameras opened above are among the started screens: the result screen is to come after them
        }
        assertReachable(a.findViewById(R.id.tv_join_agreement));
        assertReachable(a.findViewById(R.id.tv_shop_registered_submit));
        a.findViewById(R.id.tv_shop_registered_submit).performClick();

        // Exactly one row once the submit's request has been stored.
        waitFor(() -> server.store.table("registrations").size() == 1);
        JsonObject reg = server.store.table("registrations").get(0);
        assertEquals("D001", reg.get("ShopDealerCode").getAsString());
        assertEquals("新门店", reg.get("ShopName").getAsString());
        // peek leaves the intent in place, so the next line still takes it.
        waitFor(() -> sa.peekNextStartedActivity() != null);
        Intent result = sa.getNextStartedActivity();
        assertEquals(ShopRegisteredResultActivity.class.getName(), result.getComponent().getClassName());
        ShopRegisteredResultActivity r = Robolectric.buildActivity(ShopRegisteredResultActivity.class, result).setup().get();
        // ShopCode is never typed, so the result screen must show the value stored in the
        // registration row.
        assertEquals(reg.get("ShopCode").getAsString(),
                ((android.widget.TextView) field(r, "tv_shop_code")).getText().toString());
        // The login account shown is the contact phone typed into the head-information field.
        assertEquals("13900000009", ((android.widget.TextView) field(r, "tv_login_account")).getText().toString());
    }
}
