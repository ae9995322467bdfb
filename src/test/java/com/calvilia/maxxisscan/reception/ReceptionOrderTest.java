/*
 * Drives the reception order screen under Robolectric against the test server's `server.store`.
 * Each test logs in, opens CustomerCarReceptionOrderActivity with a customer and a car in the
 * intent, fills the order through its pickers and submits it with rl_order. Pickers started for a
 * result are built by hand from the started intent, and their answers are handed back with
 * receiveResult. The service picker is never opened: pickService writes the choice into the
 * LinkedHashMapShare map and returns a result. After each answer the main looper is idled so the
 * screen handles it before the next tap; the tests then check the server's tables.
 */
package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.AddMaterialActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.MemberCardItemSelectActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CardItem;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.OrderBringItem;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHelper;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Reception order: a service picked for the received car, an item of the customer's member card, and what the customer brought along, become an order on the back end. */
public class ReceptionOrderTest extends AppTestBase {

    @Test
    public void pickedServiceIsOrderedForTheCustomersCar() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        LinkedHashMapShare.getInstance().getMemoryMap().clear(); // the pickers' shared choice outlives a test
        // ConsumerId and Id are both "7"; the saved order is later found on the server by
        // ConsumerId "7".
        Customer customer = new Customer();
        customer.setConsumerId("7");
        customer.setId("7");
        customer.setConsumerName("李四");
        Car car = new Car();
        car.setId("3");
        car.setCarCode("沪A12345");
        // as CustomerCarReceptionActivity opens it for a received car
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCarReceptionOrderActivity.class)
                .putExtra("type", 1).putExtra("customer", customer).putExtra("car", car);
        // setup() runs create, start and resume, so the screen is ready for taps.
        CustomerCarReceptionOrderActivity screen = Robolectric.buildActivity(CustomerCarReceptionOrderActivity.class, intent).setup().get();
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.ll_ltyb).getVisibility()); // the tyre-warranty section
        // With no tyres scanned, the tyre line shows this prompt instead.
        assertEquals("扫码添加轮胎", ((android.widget.TextView) screen.findViewById(R.id.tv_no_mjslt)).getText().toString());

        pickService(screen, "P1", "洗车", "30");
        assertReachable(screen.findViewById(R.id.rl_order));
        screen.findViewById(R.id.rl_order).performClick();

        // The order is sent by request, so the test waits until the screen finishes.
        waitFor(screen::isFinishing);
        assertEquals("开单成功!", ShadowToast.getTextOfLatestToast());
        // Exactly one consumption exists for the customer; it carries the car code from the
        // intent, and its first item is the picked service's name.
        List<JsonObject> orders = server.store.where("consumptions", "ConsumerId", "7");
        assertEquals(1, orders.size());
        assertEquals("沪A12345", orders.get(0).get("CarCode").getAsString());
        assertEquals("洗车", orders.get(0).getAsJsonArray("Items").get(0).getAsString());
        // After saving, the screen opens the details for the new order and passes the stored Id as
        // "OrderId".
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerCarReceptionOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(orders.get(0).get("Id").getAsString(), details.getStringExtra("OrderId"));
    }

    private CustomerCarReceptionOrderActivity openOrder() {
        // Opens the same screen without a member card, so no card extras go into the intent.
        return openOrder(null);
    }

    /**
     * Logs in, clears the shared picker map and opens the screen for customer "7" and car 沪A12345;
     * unlike the first test, it also passes an empty OrderHelper.
     */
    private CustomerCarReceptionOrderActivity openOrder(MemberCard card) {
        loginAs(addUser("shop1", "123456", "13800000001"));
        LinkedHashMapShare.getInstance().getMemoryMap().clear();
        Customer customer = new Customer();
        customer.setConsumerId("7");
        customer.setId("7");
        customer.setConsumerName("李四");
        Car car = new Car();
        car.setId("3");
        car.setCarCode("沪A12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCarReceptionOrderActivity.class)
                .putExtra("type", 1).putExtra("customer", customer).putExtra("car", car).putExtra("orderHelper", new OrderHelper());
        if (card != null) { // the reception screen hands on the customer's cards
            // The list is passed as an ArrayList so it can go in as a Serializable extra, and the
            // single card also goes in as the selected card.
            intent.putExtra("memberCardList", new ArrayList<>(Collections.singletonList(card))).putExtra("memberCard", card);
        }
        return Robolectric.buildActivity(CustomerCarReceptionOrderActivity.class, intent).setup().get();
    }

    /**
     * Taps the material row and builds the material screen from the request that tap started.
     */
    private AddMaterialActivity openMaterials(CustomerCarReceptionOrderActivity screen) {
        assertReachable(screen.findViewById(R.id.ll_order_material));
        screen.findViewById(R.id.ll_order_material).performClick();
        // peek leaves the request in the shadow's queue, so the caller can take it later with
        // getNextStartedActivityForResult and answer it with receiveResult.
        Intent open = shadowOf(screen).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddMaterialActivity.class, open).setup().get();
    }

    @Test
    public void broughtMaterialGoesWithTheOrder() {
        CustomerCarReceptionOrderActivity screen = openOrder();
        AddMaterialActivity materials = openMaterials(screen);
        ((EditText) materials.findViewById(R.id.et_material_name)).setText("自带机油");
        ((EditText) materials.findViewById(R.id.et_material_number)).setText("4");
        ((EditText) materials.findViewById(R.id.et_material_unit)).setText("升");
        // Idles the main looper after the typing so the screen's listeners have run before the
        // save tap.
        shadowOf(Looper.getMainLooper()).idle();
        materials.findViewById(R.id.ll_add_material_save).performClick();
        // A row with a name and a number is accepted, and the screen finishes with a result.
        assertTrue(materials.isFinishing());
        // Hands the material screen's result code and intent back to the order screen as the
        // answer to its original request.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, shadowOf(materials).getResultCode(),
                shadowOf(materials).getResultIntent());

        shadowOf(Looper.getMainLooper()).idle(); // butterknife's listeners take one tap until the looper has run
        pickService(screen, "P2", "换机油", "50");
        assertReachable(screen.findViewById(R.id.rl_order));
        screen.findViewById(R.id.rl_order).performClick();

        waitFor(screen::isFinishing);
        // The brought item is saved inside the consumption's BringItems array.
        JsonObject brought = server.store.table("consumptions").get(0).getAsJsonArray("BringItems").get(0).getAsJsonObject();
        assertEquals("自带机油", brought.get("ItemName").getAsString());
        assertEquals("4", brought.get("Num").getAsString());
        // No price was typed, so the price is sent as "0.00".
        assertEquals("0.00", brought.get("Price").getAsString());
    }

    @Test
    public void materialWithoutANameIsRefused() {
        CustomerCarReceptionOrderActivity screen = openOrder();
        AddMaterialActivity materials = openMaterials(screen);
        ((EditText) materials.findViewById(R.id.et_material_number)).setText("4");
        // Only the quantity was typed, so the first row has no name.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) { // two more, empty rows
            assertReachable(materials.findViewById(R.id.et_add_material));
            // Each tap adds another empty row.
            materials.findViewById(R.id.et_add_material).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // butterknife takes the next tap once the looper has run
        }
        assertRowsStack(materials.findViewById(R.id.ll_add_material_items), 2);
        assertReachable(materials.findViewById(R.id.ll_add_material_save));
        materials.findViewById(R.id.ll_add_material_save).performClick();

        // The count is 3: the first row without a name plus the two empty ones. The screen refuses
        // to save them.
        assertEquals("您有3条自带材料未填写完整，请补充完整或者删除!", ShadowToast.getTextOfLatestToast());
        assertTrue(!materials.isFinishing());
    }

    @Test
    public void memberCardItemIsUsedOnTheOrder() {
        // The customer's card on the server: card "VIP0001" of consumer "7", with one service
        // item, 洗车 from product "P1", whose Number is "5".
        JsonObject stored = new JsonObject();
        stored.addProperty("Id", "M1");
        stored.addProperty("CardCode", "VIP0001");
        stored.addProperty("ConsumerId", "7");
        stored.addProperty("ShopId", "S1");
        JsonObject washes = new JsonObject();
        washes.addProperty("Id", "CI1");
        washes.addProperty("Name", "洗车");
        washes.addProperty("ProdItemId", "P1");
        washes.addProperty("Number", "5");
        washes.addProperty("TypeName", "服务");
        washes.addProperty("ShopId", "S1");
        washes.addProperty("Donate", "false");
        JsonArray items = new JsonArray();
        items.add(washes);
        stored.add("Items", items);
        // washes is added to the card before the card is stored, and the final check reads its
        // Number from that object.
        server.store.table("membercards").add(stored);
        // Gson turns the same JSON into the MemberCard bean the screen expects, so the screen and
        // the store start from the same card.
        MemberCard card = new com.google.gson.Gson().fromJson(stored, MemberCard.class);
        CustomerCarReceptionOrderActivity screen = openOrder(card);

        assertReachable(screen.findViewById(R.id.ll_order_member));
        screen.findViewById(R.id.ll_order_member).performClick();
        // The request is taken here, not peeked, and is reused below as the request intent for
        // receiveResult.
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        MemberCardItemSelectActivity cardItems = Robolectric.buildActivity(MemberCardItemSelectActivity.class, open).setup().get();
        ((ViewGroup) cardItems.findViewById(R.id.ll_member_card_item)).getChildAt(0).performClick();
        // After the first, and only, card item is tapped, ll_member_card_qd confirms the choice
        // and sets the result.
        cardItems.findViewById(R.id.ll_member_card_qd).performClick();
        shadowOf(screen).receiveResult(open, shadowOf(cardItems).getResultCode(), shadowOf(cardItems).getResultIntent());
        // Idles the looper so the order screen applies the picked card item before the submit tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(screen.findViewById(R.id.rl_order));
        screen.findViewById(R.id.rl_order).performClick();

        waitFor(screen::isFinishing);
        // The card item goes to the server as a service line with UseMemberServ "是".
        JsonObject line = server.store.table("consumptions").get(0).getAsJsonArray("Services").get(0).getAsJsonObject();
        assertEquals("洗车", line.get("ServerName").getAsString());
        assertEquals("是", line.get("UseMemberServ").getAsString());
        assertEquals("4", washes.get("Number").getAsString()); // one wash off the card
    }

    @Test
    public void titleBarIconOpensTheCarsCheck() {
        // Stores one car-check model; Gson's JsonParser.parse reads leniently, so the unquoted
        // keys and single quotes are accepted.
        server.store.table("checkmodels").add(new com.google.gson.JsonParser().parse("{CarCheckModelId:'M1',ModelName:'保养查车',ModelType:'1'}").getAsJsonObject());
        CustomerCarReceptionOrderActivity screen = openOrder();
        // the service fees and the invoice fields show once ticked
        assertTrue(!screen.findViewById(R.id.et_order_workinghours_amount).isShown());
        assertReachable(screen.findViewById(R.id.cb_order_servicefee));
        screen.findViewById(R.id.cb_order_servicefee).performClick();
        // Ticking cb_order_servicefee shows the labour amount field.
        assertTrue(screen.findViewById(R.id.et_order_workinghours_amount).isShown());
        assertTrue(!screen.findViewById(R.id.et_order_invoice_unit).isShown());
        assertReachable(screen.findViewById(R.id.cb_order_invoice));
        screen.findViewById(R.id.cb_order_invoice).performClick();
        // Ticking cb_order_invoice shows the invoice unit field.
        assertTrue(screen.findViewById(R.id.et_order_invoice_unit).isShown());
        assertTrue(screen.findViewById(R.id.iv_right).isShown());
        for (int id : new int[]{R.id.iv_order_parts, R.id.tv_no_pjxm, R.id.ll_order_packaging, R.id.tv_khxx}) { // 配件, 套餐, 客户信息
            assertReachable(screen.findViewById(id));
        }

        assertReachable(screen.findViewById(R.id.iv_right));
        screen.findViewById(R.id.iv_right).performClick();

        // The check screen opens only after a request returns, so the test waits for the started
        // activity.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent check = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CheckCarActivity.class.getName(), check.getComponent().getClassName());
        // A check order for the car was saved on the server before the check screen opened, and
        // its id travels in the extra "CheckCarID".
        JsonObject saved = server.store.table("checkorders").get(0);
        assertEquals(saved.get("CheckOrderId").getAsString(), check.getStringExtra("CheckCarID"));
        assertEquals("沪A12345", saved.get("CarCode").getAsString());
    }

    /** The service picker leaves its choice (one of a service at this price) in the shared map and returns with request 40. */
    public static void pickService(CustomerCarReceptionOrderActivity screen, String id, String name, String price) {
        assertReachable(screen.findViewById(R.id.tv_no_fwxm));
        screen.findViewById(R.id.tv_no_fwxm).performClick();
        // The picker's intent is taken from the queue, but its activity is never built.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ProdItemModel service = new ProdItemModel();
        service.setProdItemId(id);
        service.setProdItemName(name);
        service.setProdType("服务");
        service.setPrice(price);
        service.setActualUnitPrice(price);
        // One unit of the service is chosen, with the price in both price fields.
        service.setSelectNumber(1);
        service.setShopId("S1");
        // Keyed by the product id; the tests clear this map first so that picks from earlier tests
        // do not join the order.
        LinkedHashMapShare.getInstance().getMemoryMap().put(id, service);
        // receiveResult takes the request intent, the result code and the result data, so 40 goes
        // in as the result code; the request code is matched from the picker intent.
        shadowOf(screen).receiveResult(picker, 40, new Intent().putExtra("ok", true));
        // Runs the main looper so the screen has handled the result before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void materialIsSavedForAnOrderWithoutAMaterialList() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        // as an order whose list of brought material is unset opens it: no list goes with it
        AddMaterialActivity materials = Robolectric.buildActivity(AddMaterialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddMaterialActivity.class)).setup().get();
        ((EditText) materials.findViewById(R.id.et_material_name)).setText("自带机油");
        ((EditText) materials.findViewById(R.id.et_material_number)).setText("4");
        // Only a name and a number are typed, with no unit, and the save below is still accepted.
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(materials.findViewById(R.id.ll_add_material_save));
        materials.findViewById(R.id.ll_add_material_save).performClick();

        assertTrue(materials.isFinishing());
        // The saved rows come back as a Serializable list under "orderBringItems", holding just
        // the one typed row.
        List<OrderBringItem> saved = (List<OrderBringItem>) shadowOf(materials).getResultIntent().getSerializableExtra("orderBringItems");
        assertEquals(1, saved.size());
        assertEquals("自带机油", saved.get(0).getItemName());
    }

    @Test
    public void aTypedVinKeepsTheCarsGrade() {
        // The car on the server already has grade "3", and the VIN update must leave it as it is.
        JsonObject stored = new JsonObject();
        stored.addProperty("Id", "3");
        stored.addProperty("CarCode", "沪A12345");
        stored.addProperty("ComsumerId", "7");
        stored.addProperty("ShopId", "S1");
        stored.addProperty("CarGrade", "3");
        server.store.insert("cars", "Id", stored);
        VinIdentifyTest.decoded();
        loginAs(addUser("shop1", "123456", "13800000001"));
        Car car = new Car();
        car.setId("3");
        car.setCarCode("沪A12345");
        // as the reception screen opens a tyre-care (ltyb 1) order, whose form holds the VIN
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCarReceptionOrderActivity.class)
                .putExtra("type", 1).putExtra("ltyb", 1).putExtra("customer", new Customer()).putExtra("car", car);
        // The customer is empty; only the car's id and code identify the car.
        CustomerCarReceptionOrderActivity screen = Robolectric.buildActivity(CustomerCarReceptionOrderActivity.class, intent).setup().get();
        EditText vin = screen.findViewById(R.id.et_reception_car_VIN);
        assertReachable(vin);
        // Typing the VIN starts a lookup, and its choices come up in an AlertDialog holding the
        // list lv_vin.
        vin.setText("LSVAU2180N2183294");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_vin) != null);
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) choices.findViewById(R.id.lv_vin)).performItemClick(null, 0, 0);
        // The first choice is picked by position 0 with no view or id, and ll_vin_determine
        // confirms it; the save is reported with the toast "修改成功!".
        choices.findViewById(R.id.ll_vin_determine).performClick();
        waitFor(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The model from the VIN is written to the stored car, and its CarGrade is still "3".
        assertEquals("帕萨特", stored.get("Model").getAsString());
        assertEquals("3", stored.get("CarGrade").getAsString());
    }
}
