/*
 * Checks the add-car screen for a shop customer and the car screen that shows a stored car.
 * `openForACustomer` stores a consumer row in the test server and opens the screen with a
 * `Customer` built from it, keeping the row in `owner`. `save` taps 保存, waits for the screen to
 * finish and finds the car by that row's id. So `openForACustomer` must run before `save` in every
 * test. `pickLicencePhoto` drives the photo tile, popup and picker result by hand, since
 * Robolectric starts no real picker. The tests then check the plate, brand and model, the
 * insurance dates, the photo list, and a save that stops when its photo is gone.
 */
package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.customer.AddCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CarActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import me.iwf.photopicker.PhotoPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Add car to a customer: the plate (upper-cased), the "brand-model" choice and the 行驶证 photo are stored with the owner; the car screen shows the photo. */
public class AddCarTest extends AppTestBase {

    /**
     * Set by `openForACustomer` and read by `save` and the last assertions. It is null until the
     * screen is opened.
     */
    private JsonObject owner;

    /** The add-car screen for the shop's customer 李四, as the customer's page opens it. */
    private AddCarActivity openForACustomer() {
        loginAs(addUser("boss", "123456", "13800000000"));
        owner = new JsonObject();
        owner.addProperty("ShopId", "S1");
        owner.addProperty("Name", "李四");
        // The insert puts the new key into `owner` itself, which is why `owner.get("Id")` can be
        // read right after.
        server.store.insert("consumers", "Id", owner);
        Customer customer = new Customer();
        customer.setConsumerId(owner.get("Id").getAsString());
        customer.setConsumerName("李四");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCarActivity.class);
        intent.putExtra("customer", customer);
        return Robolectric.buildActivity(AddCarActivity.class, intent).setup().get();
    }

    /** 保存 tapped; the car stored for the customer. */
    private JsonObject save(AddCarActivity a) {
        assertReachable(a.findViewById(R.id.tv_car_bc));
        a.findViewById(R.id.tv_car_bc).performClick();
        // The screen finishes only after the server accepted the car, so the lookup after this
        // sees the stored row.
        waitFor(a::isFinishing);
        // `ComsumerId` is the key the stored car row uses, spelled as here.
        return server.store.find("cars", "ComsumerId", owner.get("Id").getAsString());
    }

    /** 行驶证: its add tile tapped, a photo picked from the album; the photo's file. */
    private File pickLicencePhoto(AddCarActivity a) throws Exception {
        // Both permissions are granted up front so tapping the tile goes straight to its popup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView licence = a.findViewById(R.id.recycler_view_xsz);
        // Lets the list lay out its add tile before it is touched.
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(licence);
        // A down and an up at the same point (10,10), 50 ms apart, make a tap on the list's first
        // tile. A `performClick` on the RecyclerView would not reach the item.
        licence.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        licence.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The popup entry taken here is the album one, so the next started activity is the photo
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pp_xchq).performClick();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.jpg");
        // A real JPEG file is written because the screen compresses the picked photo when it
        // saves.
        Files.write(photo.toPath(), jpeg());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Answers the picker as the album would, with the file's path under
        // `PhotoPicker.KEY_SELECTED_PHOTOS`.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
        // Runs the work posted by the result so the tile list shows the photo before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return photo;
    }

    @Test
    public void carIsStoredForCustomer() throws Exception {
        AddCarActivity a = openForACustomer();
        ((TextView) a.findViewById(R.id.tv_car_cph)).setText("沪d88888");
        ((TextView) a.findViewById(R.id.tv_car_cx)).setText("大众-朗逸");
        pickLicencePhoto(a);
        JsonObject car = save(a);
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        // The lower-case d typed above is stored upper-cased.
        assertEquals("沪D88888", car.get("CarCode").getAsString());
        // The text "大众-朗逸" is split at the hyphen: the part before goes to Brand and the part
        // after to Model.
        assertEquals("大众", car.get("Brand").getAsString());
        assertEquals("朗逸", car.get("Model").getAsString());
        assertEquals(20001, car.getAsJsonArray("picList").get(0).getAsJsonObject().get("KeyValue").getAsInt());

        // The stored JSON is turned into a `Car` with Gson, so the car screen gets the saved
        // fields under their stored names.
        Intent show = new Intent(RuntimeEnvironment.getApplication(), CarActivity.class).putExtra("car", new Gson().fromJson(car, Car.class));
        CarActivity screen = Robolectric.buildActivity(CarActivity.class, show).setup().get();
        RecyclerView shown = screen.findViewById(R.id.recycler_view_xsz);
        // The image view gets its drawable only once the photo is loaded, so this waits for that,
        // not just for the row.
        waitFor(() -> shown.getChildCount() == 1 && ((ImageView) shown.getChildAt(0).findViewById(R.id.iv_photo)).getDrawable() != null);
        assertReachable(shown.getChildAt(0));
        // a group without photos says so
        assertEquals("暂无VIN照片", ((TextView) screen.findViewById(R.id.tv_car_vin_NoDataPrompt)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_car_vin_NoDataPrompt).getVisibility());
    }

    @Test
    public void aPhotoThatCannotBeCompressedEndsTheSave() throws Exception {
        AddCarActivity a = openForACustomer();
        ((TextView) a.findViewById(R.id.tv_car_cph)).setText("沪D88888");
        // The picked file is deleted, so the compression at save time has nothing to read.
        pickLicencePhoto(a).delete();
        a.findViewById(R.id.tv_car_bc).performClick();
        waitFor(() -> "图片压缩失败".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog shown for the save is still the latest dialog, and it has been
        // closed after the failure.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(server.store.find("cars", "ComsumerId", owner.get("Id").getAsString()));
    }

    @Test
    public void insuranceDatesAreStoredUnderTheirOwnKinds() {
        AddCarActivity a = openForACustomer();
        ((TextView) a.findViewById(R.id.tv_car_cph)).setText("沪D88888");
        ((TextView) a.findViewById(R.id.tv_car_jqxsj)).setText("2030-01-01"); // 交强险截止日
        ((TextView) a.findViewById(R.id.tv_car_syxsj)).setText("2031-02-02"); // 商业险截止日
        JsonObject car = save(a);
        // Each date field is stored under its own key, so the two dates cannot be swapped.
        assertEquals("2030-01-01", car.get("TCIDueDate").getAsString());
        assertEquals("2031-02-02", car.get("VCIDueDate").getAsString());
    }

    @Test
    public void pickedBrandAndModelAreStored() {
        AddCarActivity a = openForACustomer();
        ((TextView) a.findViewById(R.id.tv_car_cph)).setText("沪D88888");
        // The model field opens the brand list for a result, which the next started activity
        // stands for.
        a.findViewById(R.id.tv_car_cx).performClick();
        // the brand list (CarBrandSortActivity, type 3) answers with the picked brand and model
        CarBrand brand = new CarBrand();
        brand.setCateName("大众");
        CarBrand model = new CarBrand();
        model.setCateName("朗逸");
        // The reply is given with request code 14, the one the screen started the brand list with,
        // and carries the picked brand and model as `CarBrand` extras.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 14,
                new Intent().putExtra("carBrand", brand).putExtra("carModel", model));
        // The two names are joined with a hyphen, the same form `save` later splits.
        assertEquals("大众-朗逸", ((TextView) a.findViewById(R.id.tv_car_cx)).getText().toString());
        JsonObject car = save(a);
        assertEquals("大众", car.get("Brand").getAsString());
        assertEquals("朗逸", car.get("Model").getAsString());
    }
}
