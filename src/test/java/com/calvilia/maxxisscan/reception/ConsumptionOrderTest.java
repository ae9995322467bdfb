/*
 * Exercises the reception screens for a consumption order, using shop S1's priced services and
 * parts, a stored consumer with a car, and member cards seeded into the server store. The
 * before-method logs in and opens ConsumptionOrderActivity with type 1. Its grid then holds the
 * three services plus 更多, which starts SelectServiceActivity for a result. A pick made there is
 * carried back by passing the picker's result code and intent to receiveResult by hand. Placing
 * the order, 开单, writes a consumptions row that the tests read back. Other tests open the same
 * screen as a saved order (type 2), for a member card (type 3), or take the scan-out path through
 * CustomerCarReceptionOrderActivity and ScanQueryActivity.
 */
package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.activity.return_goods.ScanQueryActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.ConsumptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.DispatchingActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.MemberReadCardActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.SelectServiceActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Consumption order: services from the grid and parts from the service picker are ordered for the plate's customer; a member's card discount prices the lines. */
public class ConsumptionOrderTest extends ReceptionTestSupport {
    /**
     * Replaced by openForMember, so member tests act on the member's screen.
     */
    private ConsumptionOrderActivity screen;

    @Before
    public void openConsumptionOrder() {
        // Logs in as a new user "shop1". Every seeded item is put in shop S1.
        loginAs(addUser("shop1", "123456", "13800000001"));
        addItem("service", "洗车", "30");
        addItem("service", "打蜡", "80");
        addItem("service", "补胎", "20");
        addItem("part", "机油滤芯", "45");
        addItem("part", "刹车片", "200");
        JsonObject consumer = storeConsumer();
        // Id is copied from the ConsumerId the store assigned, so the consumer can be found under
        // either key.
        consumer.addProperty("Id", consumer.get("ConsumerId").getAsString());
        storeCar(consumer.get("ConsumerId").getAsString());
        // as the order list's 消费开单 opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsumptionOrderActivity.class).putExtra("type", 1);
        screen = Robolectric.buildActivity(ConsumptionOrderActivity.class, intent).setup().get();
        // 3 services and the 更多 cell make 4. The parts stay off the grid.
        waitFor(() -> grid().getCount() == 4); // the shop's services and the 更多 cell
    }

    /**
     * Inserts one active (Status "1") item of kind "service" or "part" for shop S1. The store
     * assigns its ProdItemID.
     */
    private void addItem(String kind, String name, String price) {
        JsonObject item = new JsonObject();
        item.addProperty("ProductName", name);
        item.addProperty("Price", price);
        item.addProperty("Status", "1");
        item.addProperty("ItemType", kind);
        item.addProperty("ShopId", "S1");
        server.store.insert("proditems", "ProdItemID", item);
    }

    private GridView grid() {
        return screen.findViewById(R.id.gv_consumption_order);
    }

    @Test
    public void gridServiceAndPickedPartAreOrdered() {
        TextView plate = screen.findViewById(R.id.tv_co_cp);
        assertTrue(!plate.isShown()); // no plate picked yet
        assertReachable(screen.findViewById(R.id.et_co_xsry)); // 销售顾问
        assertReachable(screen.findViewById(R.id.ll_co_cphXzkh));
        screen.findViewById(R.id.ll_co_cphXzkh).performClick();
        // The plate picker's answer is fed back directly. Its "cph" extra carries the plate, and
        // the customer name then comes from the store.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 9,
                new Intent().putExtra("cph", "沪A12345"));
        waitFor(() -> ((TextView) screen.findViewById(R.id.tv_co_kh)).getText().toString().equals("李四"));
        assertTrue(plate.isShown());
        assertEquals("沪A12345", plate.getText().toString());

        // Position 0 is 洗车 at 30, added as the first line.
        grid().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertRowsStack(grid(), 4); // the grid lays out every cell, 更多 last
        assertReachable(grid().getChildAt(3));
        // Position 3, the 更多 cell, starts the picker for a result. The recorded intent is reused
        // to build it and to pass its result back.
        grid().performItemClick(grid().getChildAt(3), 3, 3);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SelectServiceActivity.class.getName(), pick.getComponent().getClassName());
        SelectServiceActivity picker = Robolectric.buildActivity(SelectServiceActivity.class, pick).setup().get();
        ListView parts = picker.findViewById(R.id.alv_ss_fw);
        // the services come first: their answer must not land after the parts'
        waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getCount() > 2);
        assertReachable(picker.findViewById(R.id.ll_ss_menu_pj)); // the 服务/配件 menu
        picker.findViewById(R.id.ll_ss_menu_pj).performClick();
        // header, the parts, footer; until the parts arrive the list still shows the services
        waitFor(() -> parts.getAdapter().getCount() > 3
                && "机油滤芯".equals(((ProdItemModel) parts.getAdapter().getItem(1)).getProdItemName()));
        shadowOf(Looper.getMainLooper()).idle();
        View firstPart = parts.getChildAt(1); // under the header
        assertTrue("the first part's row (" + firstPart.getHeight() + " px) shows whole in the list (" + parts.getHeight() + " px)",
                firstPart.getBottom() <= parts.getHeight() - parts.getPaddingBottom());
        parts.performItemClick(null, 1, 1);
        // Rows 1 and 2 are 机油滤芯 at 45 and 刹车片 at 200.
        parts.performItemClick(null, 2, 2);
        // the cart's popup lists both parts; 刹车片's minus at one takes it out again
        assertReachable(picker.findViewById(R.id.ll_ss_gwc));
        picker.findViewById(R.id.ll_ss_gwc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup picked = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_s_xzlb);
        assertRowsStack(picked, 2);
        // The popup's row order is not fixed, so the 刹车片 row is found by its name.
        View pads = ((TextView) picked.getChildAt(0).findViewById(R.id.tv_ss_xzlb_name)).getText().toString().equals("刹车片")
                ? picked.getChildAt(0) : picked.getChildAt(1);
        assertReachable(pads.findViewById(R.id.iv_ss_xzlb_jian));
        pads.findViewById(R.id.iv_ss_xzlb_jian).performClick();
        // With the quantity at one, the minus removes the row entirely, leaving only 机油滤芯.
        assertEquals(1, picked.getChildCount());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertReachable(picker.findViewById(R.id.btn_ss_gwc_wc)); // the filled lists leave 完成 its room
        picker.findViewById(R.id.btn_ss_gwc_wc).performClick();
        // The picker's result is passed to the order screen with the original request intent.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // 30 for 洗车 plus 45 for 机油滤芯 is 75.
        assertEquals("75", ((TextView) screen.findViewById(R.id.tv_co_price)).getText().toString());
        // a new order: 开单, none of the saved order's 结算, 派工, 修改工单, 作废
        assertEquals(1, shown(screen, R.id.ll_co_kd));
        assertEquals(0, shown(screen, OPERATE));

        assertReachable(screen.findViewById(R.id.ll_co_kd));
        screen.findViewById(R.id.ll_co_kd).performClick();

        // 开单 finishes the screen once the server has saved the order.
        waitFor(screen::isFinishing);
        assertEquals("开单成功!", ShadowToast.getTextOfLatestToast());
        List<JsonObject> orders = server.store.table("consumptions");
        assertEquals(1, orders.size());
        assertEquals("沪A12345", orders.get(0).get("CarCode").getAsString());
        // The saved Items list the grid service and then the picked part, in order of adding.
        assertEquals("[\"洗车\",\"机油滤芯\"]", orders.get(0).get("Items").toString());
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerCarReceptionOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen is started with the saved order's store Id.
        assertEquals(orders.get(0).get("Id").getAsString(), details.getStringExtra("OrderId"));

        // the saved order opened on this screen (its type 2): the operate bar in place of 开单
        SimpleOrderModel saved = new SimpleOrderModel();
        saved.setOrderId(orders.get(0).get("Id").getAsString());
        saved.setOrderCode(orders.get(0).get("ConsumptionCode").getAsString());
        // The saved order is passed as a SimpleOrderModel with an empty item list. The two lines
        // dispatched below still appear.
        saved.setReceivableAmount("75");
        saved.setItems(new ArrayList<>());
        ConsumptionOrderActivity order = Robolectric.buildActivity(ConsumptionOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConsumptionOrderActivity.class)
                        .putExtra("type", 2).putExtra("simpleOrderModel", saved)).setup().get();
        assertEquals(0, shown(order, R.id.ll_co_kd));
        assertEquals(4, shown(order, OPERATE));
        // 派工 lists the order's two lines one under another
        assertReachable(order.findViewById(R.id.btn_co_pg));
        order.findViewById(R.id.btn_co_pg).performClick();
        DispatchingActivity dispatching = Robolectric.buildActivity(DispatchingActivity.class,
                shadowOf(order).getNextStartedActivityForResult().intent).setup().get();
        ViewGroup lines = dispatching.findViewById(R.id.ll_dispatching_item);
        waitFor(() -> lines.getChildCount() == 2);
        assertRowsStack(lines, 2);
        assertReachable(lines.getChildAt(1).findViewById(R.id.ll_dispatching_item_click));
        lines.getChildAt(1).findViewById(R.id.ll_dispatching_item_click).performClick();
        android.app.Dialog staff = dialogWith(R.id.dispatching_employee_fluid_layout);
        ((ViewGroup) staff.findViewById(R.id.dispatching_employee_fluid_layout)).getChildAt(0).findViewById(R.id.cb_dispatching_employee_item).performClick();
        staff.findViewById(R.id.ll_dispatching_employee_save).performClick();
        // 全选 ticks each line, the one that now holds a name too
        dispatching.findViewById(R.id.cb_dispatching_qx).performClick();
        ViewGroup line = (ViewGroup) lines.getChildAt(1);
        // A line's last child is its CheckBox, which 全选 must tick.
        assertTrue(((android.widget.CheckBox) line.getChildAt(line.getChildCount() - 1)).isChecked());

        // 修改工单 reopens it for edits; the title bar's icon is then the 会员 button, to the card reader
        assertReachable(order.findViewById(R.id.btn_co_xggd));
        order.findViewById(R.id.btn_co_xggd).performClick();
        // 修改工单 brings 开单 back on the saved order.
        waitFor(() -> shown(order, R.id.ll_co_kd) == 1);
        assertTrue(order.findViewById(R.id.iv_right).isShown());
        assertReachable(order.findViewById(R.id.iv_right));
        order.findViewById(R.id.iv_right).performClick();
        // The 会员 button starts the card reader screen directly.
        assertEquals(MemberReadCardActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    /** The saved order's 结算, 派工, 修改工单 and 作废. */
    private static final int[] OPERATE = {R.id.btn_co_js, R.id.btn_co_pg, R.id.btn_co_xggd, R.id.btn_co_zf};

    @Test
    public void orderWithoutItemsIsRefused() {
        assertReachable(screen.findViewById(R.id.ll_co_kd));
        // 开单 is pressed with no service or part chosen.
        screen.findViewById(R.id.ll_co_kd).performClick();

        assertEquals("请选择服务项目!", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
        // The refusal happens on the screen: nothing is written to consumptions.
        assertTrue(server.store.table("consumptions").isEmpty());
    }

    /** Opens the order for 王五, whose card VIP0001 gives these service and parts discounts. */
    private void openForMember(String serviceDiscount, String partsDiscount) {
        // The card is stored in shop S1 under Id M1, with the service and parts discounts given as
        // percent strings.
        JsonObject card = new JsonObject();
        card.addProperty("Id", "M1");
        card.addProperty("CardCode", "VIP0001");
        card.addProperty("ShopId", "S1");
        card.addProperty("ServiceDiscount", serviceDiscount);
        card.addProperty("PartsDiscount", partsDiscount);
        server.store.table("membercards").add(card);
        Customer member = new Customer();
        member.setConsumerId("7");
        member.setId("7");
        member.setConsumerName("王五");
        member.setCarCode("沪C55555");
        member.setCardCode("VIP0001");
        member.setCustCardId("M1");
        // as the customer search opens it for a member (its type 5 entry)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsumptionOrderActivity.class)
                .putExtra("type", 3).putExtra("customer", member);
        screen = Robolectric.buildActivity(ConsumptionOrderActivity.class, intent).setup().get();
        // The customer label joins name and card code as "王五-VIP0001". The grid count shows the
        // services have arrived.
        waitFor(() -> grid().getCount() == 4
                && ((TextView) screen.findViewById(R.id.tv_co_kh)).getText().toString().equals("王五-VIP0001"));
    }

    @Test
    public void membersCardDiscountPricesTheOrder() {
        openForMember("80", "90");

        // Position 0 is 洗车 at 30, and an 80 service discount gives 30 × 0.80 = 24.00.
        grid().performItemClick(null, 0, 0);

        ViewGroup lines = screen.findViewById(R.id.ll_co_xflb);
        assertEquals("24.00", ((EditText) lines.getChildAt(0).findViewById(R.id.tv_co_xflb_money)).getText().toString());
        assertReachable(screen.findViewById(R.id.ll_co_kd));
        screen.findViewById(R.id.ll_co_kd).performClick();
        waitFor(screen::isFinishing);
        JsonObject order = server.store.table("consumptions").get(0);
        assertEquals("VIP0001", order.get("CardCode").getAsString());
        // The discounted service price is saved as the line's RatePrice.
        assertEquals("24.00", order.getAsJsonArray("Services").get(0).getAsJsonObject().get("RatePrice").getAsString());
    }

    @Test
    public void aDiscountEndingInHalfACentRoundsUp() {
        // The first stored item, 洗车, is repriced to 45.5 before the screen loads its items.
        server.store.table("proditems").get(0).addProperty("Price", "45.5");
        openForMember("85", "100");

        grid().performItemClick(null, 0, 0);

        ViewGroup lines = screen.findViewById(R.id.ll_co_xflb);
        // 45.5 at 85% is 38.675
        assertEquals("38.68", ((EditText) lines.getChildAt(0).findViewById(R.id.tv_co_xflb_money)).getText().toString());
    }

    /** A received car's order with a tyre scanned out (扫码出库): the tyre leaves the shop as its outbound scan record. */
    @Test
    public void tyreScannedOutIsTheShopsOutboundScanRecord() {
        // The shared in-memory map is cleared so no earlier scan is carried into this order.
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        JsonObject tyre = new JsonObject();
        tyre.addProperty("BarCode", "12345678901");
        tyre.addProperty("ProdItemId", "T1");
        tyre.addProperty("ProdItemName", "玛吉斯 205/55R16");
        tyre.addProperty("WCustId", "S1");
        // The tyre record and the barcode record both name shop S1, the shop the tyre leaves.
        server.store.table("tyres").add(tyre);
        JsonObject delivered = new JsonObject();
        delivered.addProperty("BarCode", "12345678901");
        delivered.addProperty("ShopId", "S1");
        server.store.table("barcodes").add(delivered);
        Customer customer = new Customer();
        customer.setConsumerId("7");
        customer.setConsumerName("李四");
        Car car = new Car();
        car.setCarCode("沪A12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCarReceptionOrderActivity.class)
                .putExtra("type", 1).putExtra("customer", customer).putExtra("car", car);
        CustomerCarReceptionOrderActivity order = Robolectric.buildActivity(CustomerCarReceptionOrderActivity.class, intent).setup().get();
        ShadowActivity sa = shadowOf(order);
        assertReachable(order.findViewById(R.id.ll_smck));
        order.findViewById(R.id.ll_smck).performClick();
        // The scanner's answer is fed back with the barcode, which then starts ScanQueryActivity
        // for a result.
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("barCode", "12345678901"));
        Intent query = sa.getNextStartedActivityForResult().intent;
        ScanQueryActivity q = Robolectric.buildActivity(ScanQueryActivity.class, query).setup().get();
        waitFor(() -> "玛吉斯 205/55R16".equals(((TextView) q.findViewById(R.id.tv_scan_query_accessories_name)).getText().toString()));
        q.findViewById(R.id.ll_scan_query_determine).performClick();
        // The query's 确定 result is passed back to the order screen with its request intent.
        sa.receiveResult(query, shadowOf(q).getResultCode(), shadowOf(q).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertReachable(order.findViewById(R.id.rl_order));
        // rl_order places the order, and the screen finishes once it has been saved.
        order.findViewById(R.id.rl_order).performClick();
        waitFor(order::isFinishing);
        JsonObject sold = server.store.find("scanrecords", "BarCode", "12345678901");
        // The three fields are joined with "|" so that one assertion checks ShopId, Type and
        // ValidateResult together.
        assertEquals("S1|2|1", sold.get("ShopId").getAsString() + "|" + sold.get("Type").getAsString() + "|"
                + sold.get("ValidateResult").getAsString());
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear(); // the scanned tyre would outlive the test
    }

    /** The scan query screen (as 扫码出库 opens it) shows only the parts of its result: no barcode entry once the code is checked, no buttons before a result. */
    @Test
    public void scanQueryShowsOnlyWhatItsResultHolds() {
        Intent query = new Intent(RuntimeEnvironment.getApplication(), ScanQueryActivity.class).putExtra("barCode", "12345678901");
        ScanQueryActivity checked = Robolectric.buildActivity(ScanQueryActivity.class, query).setup().get();
        // The barCode extra makes the screen check the code at once, and the result panel shows
        // when the answer arrives.
        waitFor(() -> checked.findViewById(R.id.ll_result).isShown());
        assertTrue(!checked.findViewById(R.id.et_scan_query_barcode).isShown());

        // network(null) from the support class is called before the second screen is opened.
        network(null);
        ScanQueryActivity offline = Robolectric.buildActivity(ScanQueryActivity.class, query).setup().get();
        // This screen, opened with the same intent after that call, must not show
        // ll_scan_query_determine.
        assertTrue(!offline.findViewById(R.id.ll_scan_query_determine).isShown());
    }
}
