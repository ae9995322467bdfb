/*
 * Drives the reception screen through the licence reader VINIdentifyActivity, with the test
 * server's store holding the customer, the car, a brand category and a decoded VIN row. The reader
 * is opened from the reception's licence icon and given a typed VIN, and its result is passed back
 * with receiveResult. The reception then shows a choice dialog, and confirming the first row saves
 * the car. Tests read the stored car object, which the store updates, to check brand, model and
 * VIN and which of the car's own fields are kept.
 */
package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.VINIdentifyActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Driving-licence identification at reception: the licence's VIN is decoded and the received car takes its brand and model. */
public class VinIdentifyTest extends AppTestBase {
    /**
     * The VIN that the decoded row is keyed by; tests type it as it is or in lower case.
     */
    private static final String VIN = "LSVAU2180N2183294";
    private CustomerCarReceptionActivity screen;
    /**
     * The stored car; the save updates this object, so tests read brand, model and kept fields
     * from it.
     */
    private JsonObject car;
    /**
     * Kept from the reader's start so that receiveResult can answer the same request.
     */
    private Intent readerIntent;

    @Before
    public void openReception() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        // The reader flow runs with camera and storage permissions already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject consumer = new JsonObject();
        consumer.addProperty("ConsumerName", "李四");
        consumer.addProperty("Status", "1");
        server.store.insert("consumers", "ConsumerId", consumer);
        car = new JsonObject();
        car.addProperty("CarCode", "沪A12345");
        car.addProperty("ComsumerId", consumer.get("ConsumerId").getAsString());
        car.addProperty("ShopId", "S1");
        server.store.insert("cars", "Id", car);
        Customer customer = new Customer();
        customer.setConsumerId(consumer.get("ConsumerId").getAsString());
        // The customer's Id is set to its ConsumerId.
        customer.setId(customer.getConsumerId());
        customer.setConsumerName("李四");
        Car received = new Car();
        received.setId(car.get("Id").getAsString());
        received.setCarCode("沪A12345");
        // as ReceptionOrderActivity opens it once the plate is found
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCarReceptionActivity.class)
                .putExtra("customer", customer).putExtra("car", received).putExtra("type", 1);
        // setup() runs create, start and resume, and the screen starts loading the customer's
        // data.
        screen = Robolectric.buildActivity(CustomerCarReceptionActivity.class, intent).setup().get();
    }

    private VINIdentifyActivity openLicenceReader() {
        assertReachable(screen.findViewById(R.id.iv_reception_car_vehicle_license));
        screen.findViewById(R.id.iv_reception_car_vehicle_license).performClick();
        // Takes the queued start-for-result, so each call of this helper expects exactly one new
        // start.
        readerIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(VINIdentifyActivity.class, readerIntent).setup().get();
    }

    /** The VIN decoding service's answer for VIN: a 大众 帕萨特 of the stored brand 上汽大众. */
    static JsonObject decoded() {
        JsonObject brand = new JsonObject();
        brand.addProperty("CarInfoCateId", "B1");
        brand.addProperty("CateName", "上汽大众");
        brand.addProperty("CateType", "品牌");
        server.store.table("carcates").add(brand);
        JsonObject decoded = new JsonObject();
        decoded.addProperty("Vin", VIN);
        decoded.addProperty("Brand", "大众");
        decoded.addProperty("Model", "帕萨特");
        server.store.table("vins").add(decoded);
        return decoded;
    }

    /** The licence's VIN typed into the reader and confirmed; the reception takes the reader's answer. */
    private void readLicence(String typed) {
        VINIdentifyActivity reader = openLicenceReader();
        ((EditText) reader.findViewById(R.id.et_vin_identify_vin)).setText(typed);
        reader.findViewById(R.id.tv_vin_identify_sure).performClick();
        // The reader finishes straight after the tap, with no wait, once a VIN is typed.
        assertTrue(reader.isFinishing());
        shadowOf(screen).receiveResult(readerIntent, shadowOf(reader).getResultCode(),
                shadowOf(reader).getResultIntent());
    }

    /** The first vehicle of the decoded choices confirmed; the car is saved. */
    private static void confirmFirstChoice() {
        // The choice dialog appears after an asynchronous decode, so the test waits until it is
        // showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = choices.findViewById(R.id.lv_vin);
        list.performItemClick(null, 0, 0);
        choices.findViewById(R.id.ll_vin_determine).performClick();
        // The toast marks the end of the save, and only then is the stored car read.
        waitFor(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void licenceVinGivesTheCarItsBrandAndModel() {
        JsonObject decoded = decoded();
        decoded.addProperty("Displacement", "2.0");
        decoded.addProperty("Year", "2022");

        readLicence(VIN.toLowerCase());
        // The reader upper-cases the typed VIN before the reception shows it.
        assertEquals(VIN, ((EditText) screen.findViewById(R.id.et_reception_car_VIN)).getText().toString());
        confirmFirstChoice();
        // The brand saved is the stored category's name 上汽大众, not the decoded 大众.
        assertEquals("上汽大众", car.get("Brand").getAsString());
        assertEquals("帕萨特", car.get("Model").getAsString());
        assertEquals(VIN, car.get("VINCode").getAsString());
        // The car label joins the plate, a dash, the brand and the model.
        assertEquals("沪A12345-上汽大众帕萨特", ((TextView) screen.findViewById(R.id.tv_ccr_car)).getText().toString());
    }

    @Test
    public void licenceVinKeepsTheCarsCylinderCount() {
        // The car already has a cylinder count, and the decoded row brings a chassis number.
        car.addProperty("CylindersNum", "4");
        decoded().addProperty("ChassisNumber", "PQ35");

        readLicence(VIN);
        confirmFirstChoice();
        // The decoded ChassisNumber is saved as ChassisNo, and the existing CylindersNum of 4 is
        // kept.
        assertEquals("PQ35", car.get("ChassisNo").getAsString());
        assertEquals("4", car.get("CylindersNum").getAsString());
    }

    @Test
    public void licenceVinKeepsTheCarsGrade() {
        car.addProperty("CarGrade", "3");
        decoded();

        readLicence(VIN);
        confirmFirstChoice();
        // The car's existing grade 3 is kept after the decoded vehicle is saved.
        assertEquals("3", car.get("CarGrade").getAsString());
    }

    @Test
    public void emptyVinIsRefused() {
        // a customer with no history: once it is read, the reception's history block stays hidden
        waitFor(() -> screen.findViewById(R.id.ll_ccr_wwgd).getVisibility() == android.view.View.GONE);
        // The bigcustomers block is hidden for a customer with no history.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.ll_reception_bigcustomers).getVisibility());
        VINIdentifyActivity reader = openLicenceReader();
        // Confirming with the VIN field still empty shows the prompt, and the reader stays open.
        reader.findViewById(R.id.tv_vin_identify_sure).performClick();

        assertEquals("请输入VIN码", ShadowToast.getTextOfLatestToast());
        assertTrue(!reader.isFinishing());
    }
}
