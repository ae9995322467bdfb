/*
 * Drives the car edit screen with Robolectric. Each screen is built from the intent the app would
 * send, views are clicked only after assertReachable passes, and launches are captured from the
 * shadow activity and answered with receiveResult. Test data is seeded in server.store and read
 * back from it, so a save on screen is checked against the stored car row rather than against the
 * UI. The main looper is idled after each setup and before clicks, so that posted work has run
 * before views are inspected.
 */
package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.customer.AddCustomerActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CarBrandSortActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.InsuranceCompanyActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.UpdateCarActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Edit car (opened by the car screen's title-bar edit icon) -> insurance company: the company picked from the list is saved on a car added with its customer. */
public class UpdateCarInsuranceTest extends AppTestBase {

    /**
     * Each call adds one row keyed on "Id" to "insurancecompanies". The two calls in
     * chosenInsuranceCompanyIsSaved therefore give the picker a list of exactly two companies, in
     * insertion order.
     */
    private static void company(String name) {
        JsonObject c = new JsonObject();
        c.addProperty("InsuranceCompanyName", name);
        server.store.insert("insurancecompanies", "Id", c);
    }

    /** Adds a customer with a car on the add customer screen (type 1, as the customer list's "+" opens it); the stored car. */
    public static JsonObject addCustomerWithCar(String plate) {
        // Public and static so that other tests can seed a customer with a car; the caller must
        // already be logged in, as every caller here is.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCustomerActivity.class);
        AddCustomerActivity add = Robolectric.buildActivity(AddCustomerActivity.class, intent.putExtra("type", 1)).setup().get();
        ((EditText) add.findViewById(R.id.et_ac_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.et_ac_sjh)).setText("13900000002");
        ((TextView) add.findViewById(R.id.tv_add_customer_carCode)).setText(plate);
        // Saving is asynchronous; the screen finishes only once the save is done, so the wait
        // below is what makes the store lookup see the new row.
        add.findViewById(R.id.ll_add_customer_save).performClick();
        waitFor(add::isFinishing);
        // Looked up by plate, the only field set here that identifies the car; callers read its
        // "Id" from this row.
        return server.store.find("cars", "CarCode", plate);
    }

    /** The edit screen of a car as the car screen opens it (type 12), laid out. */
    private UpdateCarActivity edit() {
        loginAs(addUser("boss", "123456", "13800000000"));
        Car car = new Car();
        car.setCarCode("沪D88888");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateCarActivity.class);
        // The car carries only a plate, which is enough for the fold and brand-row tests; no
        // stored row backs it.
        intent.putExtra("car", car);
        // Type 12 is the value the car screen itself puts on this intent;
        // chosenInsuranceCompanyIsSaved asserts that launch and its request code of 12.
        intent.putExtra("type", 12);
        UpdateCarActivity edit = Robolectric.buildActivity(UpdateCarActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    @Test
    public void foldedSectionsHideTheirFields() {
        UpdateCarActivity edit = edit();
        // The field is asserted visible before folding, so the assertFalse checks below can only
        // pass because of the header taps.
        org.junit.Assert.assertTrue(edit.findViewById(R.id.et_update_car_InsuranceNumber).isShown());
        // 车辆信息, 车辆行驶证 and 保险年检 folded, one tap each (a butterknife listener takes one tap per looper turn)
        for (int header : new int[]{R.id.ll_clxx_t, R.id.ll_cltzxx_t, R.id.ll_bxynj_t}) {
            shadowOf(Looper.getMainLooper()).idle();
            assertReachable(edit.findViewById(header));
            edit.findViewById(header).performClick();
        }
        // isShown is false once any ancestor is hidden, so one field per folded section is enough
        // to prove that its whole section collapsed.
        for (int id : new int[]{R.id.et_update_car_VIN, R.id.ll_update_car_vehicleLicense, R.id.et_update_car_InsuranceNumber}) {
            org.junit.Assert.assertFalse(edit.findViewById(id).isShown());
        }
    }


    @Test
    public void modelRowOpensTheBrandList() {
        UpdateCarActivity edit = edit();
        assertReachable(edit.findViewById(R.id.recycler_view_xsz)); // a photo grid, its add tile shown
        assertReachable(edit.findViewById(R.id.ll_update_car_model));
        edit.findViewById(R.id.ll_update_car_model).performClick();
        // getNextStartedActivityForResult consumes the launch, so the model-row click must be the
        // only launch made for result since setup.
        ShadowActivity.IntentForResult brands = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(CarBrandSortActivity.class.getName(), brands.intent.getComponent().getClassName());
        assertEquals(43, brands.requestCode);
    }

    @Test
    public void chosenInsuranceCompanyIsSaved() {
        loginAs(addUser("boss", "123456", "13800000000"));
        company("人保财险");
        company("平安保险");
        JsonObject row = addCustomerWithCar("沪D88888");
        Intent show = new Intent(RuntimeEnvironment.getApplication(), CarActivity.class);
        // The Car is built from the stored row, so it carries the row's Id; the final assertion
        // reads the car back by that Id.
        show.putExtra("car", new Gson().fromJson(row, Car.class));
        show.putExtra("type", 12);
        CarActivity car = Robolectric.buildActivity(CarActivity.class, show).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(car.findViewById(R.id.iv_right));
        car.findViewById(R.id.iv_right).performClick();
        ShadowActivity.IntentForResult editing = shadowOf(car).getNextStartedActivityForResult();
        assertEquals(UpdateCarActivity.class.getName(), editing.intent.getComponent().getClassName());
        assertEquals(12, editing.requestCode);
        // The edit screen is built from the captured intent, so it gets exactly the extras the car
        // screen sent.
        UpdateCarActivity edit = Robolectric.buildActivity(UpdateCarActivity.class, editing.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(edit.findViewById(R.id.ll_update_car_insuranceCompany));
        edit.findViewById(R.id.ll_update_car_insuranceCompany).performClick();
        ShadowActivity.IntentForResult open = shadowOf(edit).getNextStartedActivityForResult();
        InsuranceCompanyActivity pick = Robolectric.buildActivity(InsuranceCompanyActivity.class, CustomerLabelTest.parcelled(open.intent)).setup().get();
        ListView list = pick.findViewById(R.id.lv_insurance_company);
        // Waits until the adapter holds both companies plus any header and footer views; with one
        // header and no footer the target is 3.
        waitFor(() -> list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        // the list's header row takes position 0
        shadowOf(list).performItemClick(2);
        pick.findViewById(R.id.tv_determine).performClick();
        // The picker and the edit screen were built separately, so nothing connects one's finish
        // to the other's onActivityResult; the picker's recorded code and intent are handed over
        // by hand.
        shadowOf(edit).receiveResult(open.intent, shadowOf(pick).getResultCode(), CustomerLabelTest.parcelled(shadowOf(pick).getResultIntent()));
        assertEquals("平安保险", ((TextView) edit.findViewById(R.id.tv_update_car_insuranceCompany)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(edit.findViewById(R.id.ll_update_car_save));
        edit.findViewById(R.id.ll_update_car_save).performClick();
        waitFor(edit::isFinishing);
        // The edit screen answers with 12, the same value as its request code.
        assertEquals(12, shadowOf(edit).getResultCode());
        // Reading by the original Id proves the existing car row was updated rather than a second
        // car stored.
        assertEquals("平安保险", server.store.find("cars", "Id", row.get("Id").getAsString()).get("InsuranceCompany").getAsString());
    }

    @Test
    public void aGuaranteeSlipSavedOnTheEditScreenShowsOnTheCarScreen() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject row = addCustomerWithCar("沪D88888");
        Intent show = new Intent(RuntimeEnvironment.getApplication(), CarActivity.class);
        show.putExtra("car", new Gson().fromJson(row, Car.class));
        CarActivity car = Robolectric.buildActivity(CarActivity.class, show).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no slip photo stored yet, the car screen shows its empty prompt.
        assertEquals(android.view.View.VISIBLE, car.findViewById(R.id.tv_car_guarantee_slip_NoDataPrompt).getVisibility());
        car.findViewById(R.id.iv_right).performClick();
        ShadowActivity.IntentForResult editing = shadowOf(car).getNextStartedActivityForResult();

        // the edit screen saved the car with a 保修单 photo and came back with it
        JsonObject slip = new JsonObject();
        // Instead of driving the edit screen, the test writes a one-photo picList straight onto
        // the stored car; only the car screen's handling of the return is under test.
        slip.addProperty("Id", row.get("Id").getAsString() + "-slip.jpg");
        slip.addProperty("Code", "upload/slip.jpg");
        slip.addProperty("KeyValue", 20003);
        com.google.gson.JsonArray pics = new com.google.gson.JsonArray();
        pics.add(slip);
        server.store.find("cars", "Id", row.get("Id").getAsString()).add("picList", pics);
        // Delivers the return with code 12, the code chosenInsuranceCompanyIsSaved sees the edit
        // screen set after a save.
        shadowOf(car).receiveResult(editing.intent, 12, new Intent().putExtra("car", new Gson().fromJson(row, Car.class)));

        // Waits for the slip grid to show; the prompt must then be gone.
        waitFor(() -> car.findViewById(R.id.recycler_view_guarantee_slip).isShown());
        assertEquals(android.view.View.GONE, car.findViewById(R.id.tv_car_guarantee_slip_NoDataPrompt).getVisibility());
    }
}
