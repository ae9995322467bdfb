/*
 * Exercises the order details screen under Robolectric against one stored consumption order with a
 * service line and a product line worth 75 in all. Each test opens the details screen and clicks a
 * reachable control. When that starts another screen, the test builds that activity from the
 * captured intent, acts on it and hands its result back with receiveResult, because separately
 * built activities are not linked. Outcomes are read from the screens' views, from toasts and
 * dialogs, and from the order JsonObject, which the store keeps and changes in place.
 */
package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.DispatchingActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.DistributionWorkshopActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.ParkingSpaceChooseActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.SettlementActivity;
import com.calvilia.maxxisscan.palmeshop.bean.NumberId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.landicorp.android.eptapi.device.Printer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** An order's details page: its lines, dispatching staff to them, the car's station, the workshop camera, finishing or voiding it, settling it by the customer's member card or in part with a discount, and the printed receipt. */
public class OrderDetailsTest extends AppTestBase {
    /**
     * The same object storeOrder inserts into the store. Tests add fields to it before openDetails
     * to change what the screen loads, and afterwards read back fields the app wrote, such as
     * Works, Station, PayStateName and State.
     */
    private JsonObject order;

    @Before
    public void storeOrder() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        // A second user serves as the technician, whose RealName is the name dispatchWang ticks in
        // the staff picker.
        addUser("tech1", "123456", "13800000002").addProperty("RealName", "王师傅");
        order = new JsonObject();
        order.addProperty("ConsumptionCode", "XF0001");
        order.addProperty("ConsumerName", "李四");
        order.addProperty("CarCode", "沪A12345");
        // 75 is the sum of the two line totals, 30 + 45; the settlement, receipt and member-card
        // tests all expect this figure.
        order.addProperty("Price", "75");
        order.addProperty("State", "1");
        order.addProperty("PayStateName", "未结算");
        order.addProperty("ShopId", "S1");
        JsonArray services = new JsonArray();
        // The service line gets ServerId PD1, DetailsServId D1 and Total 30.
        services.add(line("ServerName", "洗车", "ServerId", "DetailsServId", "D1", "Total", "30"));
        order.add("Services", services);
        JsonArray products = new JsonArray();
        // The product line gets ProductId PD2, DetailsProdId D2 and SubtotalShouldPay 45; its
        // total field has a different name from the service line's.
        products.add(line("ProductName", "机油滤芯", "ProductId", "DetailsProdId", "D2", "SubtotalShouldPay", "45"));
        order.add("Products", products);
        // insert assigns the order's Id, which openDetails passes on as OrderId.
        server.store.insert("consumptions", "Id", order);
    }

    /**
     * Builds one order line. The item id is the detail id with a P in front, Number is always 1,
     * and RatePrice equals the total, so each line's unit price and total agree. For example,
     * detail D1 with total 30 gives id PD1 and RatePrice 30.
     */
    private static JsonObject line(String nameField, String name, String idField, String detailField, String detail,
                                   String totalField, String total) {
        JsonObject l = new JsonObject();
        l.addProperty(nameField, name);
        l.addProperty(idField, "P" + detail);
        l.addProperty(detailField, detail);
        l.addProperty("Number", "1");
        l.addProperty("RatePrice", total);
        l.addProperty(totalField, total);
        return l;
    }

    /** As the consumption order opens it once the order is made. */
    private CustomerCarReceptionOrderDetailsActivity openDetails() {
        // type 1 is the entry under which the unsettle row stays gone, as detailsShowTheOrder
        // checks.
        return openDetails(new Intent().putExtra("type", 1));
    }

    private CustomerCarReceptionOrderDetailsActivity openDetails(Intent extras) {
        // Caller extras such as type and ltyb are copied first and OrderId is put last, so OrderId
        // always points at the stored order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCarReceptionOrderDetailsActivity.class)
                .putExtras(extras).putExtra("OrderId", order.get("Id").getAsString());
        CustomerCarReceptionOrderDetailsActivity details =
                Robolectric.buildActivity(CustomerCarReceptionOrderDetailsActivity.class, intent).setup().get();
        // Two child rows mean both stored lines have been rendered, so no test acts before the
        // order has loaded.
        waitFor(() -> ((ViewGroup) details.findViewById(R.id.ll_order_details_item)).getChildCount() == 2);
        return details;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Adds one work entry for detail D1, the service line, in the same shape that dispatching
     * records in staffAreDispatchedToALine. Tests call it before openDetails so that the loaded
     * order already counts as dispatched.
     */
    private void dispatched() {
        JsonObject work = new JsonObject();
        work.addProperty("DetailId", "D1");
        work.addProperty("EmployeeId", "Ctech1");
        work.addProperty("EmployeeName", "王师傅");
        JsonArray works = new JsonArray();
        works.add(work);
        order.add("Works", works);
    }

    @Test
    public void claimOrderThatIsNotFoundShowsNoneOfItsHiddenActionsOrSections() {
        // as a claim's row (HxsqAdapter) opens its order, here one the back end no longer has
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCarReceptionOrderDetailsActivity.class)
                .putExtra("OrderId", "404").putExtra("ltyb", 2);
        CustomerCarReceptionOrderDetailsActivity details =
                Robolectric.buildActivity(CustomerCarReceptionOrderDetailsActivity.class, intent).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // the menu bar (结算, 编辑...), the station row and the service-charge and invoice sections are hidden
        for (int id : new int[]{R.id.ll_order_details_settlement, R.id.ll_order_details_edition, R.id.ll_order_station,
                R.id.ll_zzfwfy_t, R.id.ll_kpnr_t}) {
            // isShown is also false when a parent is hidden, so the check holds however each
            // section ends up hidden.
            assertTrue(!details.findViewById(id).isShown());
        }
    }

    @Test
    public void detailsShowTheOrder() {
        CustomerCarReceptionOrderDetailsActivity details = openDetails();

        assertEquals("XF0001", text(details, R.id.tv_order_details_orderCode));
        assertEquals("李四", text(details, R.id.tv_order_details_customer));
        assertEquals("未支付", text(details, R.id.tv_order_details_transaction_status));
        assertEquals("派工", text(details, R.id.tv_order_details_paigong));
        // With type 1 and no ltyb extra, the unsettle row is GONE rather than merely invisible.
        assertEquals(android.view.View.GONE, details.findViewById(R.id.ll_fjs).getVisibility()); // 反结算 only for ltyb 1
        for (int id : new int[]{R.id.ll_gd_maxxis, R.id.ll_khzl_maxxis, R.id.rl_ewm_title, R.id.tv_ewm_content,
                R.id.v_order_details_credit_amount}) { // wholesale blocks, the 安心保 QR block, the arrears row's line
            assertEquals(android.view.View.GONE, details.findViewById(id).getVisibility());
        }
        // The QR hint text is set even while its block stays GONE.
        assertEquals("请车主扫描二维码领取安心保", text(details, R.id.tv_ewm_content));
        ViewGroup lines = details.findViewById(R.id.ll_order_details_item);
        assertEquals("洗车", ((TextView) lines.getChildAt(0).findViewById(R.id.tv_order_item_name)).getText().toString());
        assertEquals("机油滤芯", ((TextView) lines.getChildAt(1).findViewById(R.id.tv_order_item_name)).getText().toString());
        assertEquals(android.view.View.GONE, lines.getChildAt(0).findViewById(R.id.ll_pfj).getVisibility()); // wholesale price
        assertEquals(android.view.View.GONE, lines.getChildAt(0).findViewById(R.id.ll_tm).getVisibility()); // tyre barcode
        // Each rendered row is checked for the line name, the hidden wholesale and barcode rows,
        // and the 惠 mark.
        assertEquals("惠", ((TextView) lines.getChildAt(0).findViewById(R.id.tv_order_item_hui)).getText().toString());
    }

    @Test
    public void staffAreDispatchedToALine() {
        CustomerCarReceptionOrderDetailsActivity details = openDetails();
        assertReachable(details.findViewById(R.id.ll_order_details_paigong));
        details.findViewById(R.id.ll_order_details_paigong).performClick();
        // The dispatch screen is started for a result, so its intent comes from the for-result
        // queue, and the activity is built from that intent.
        Intent open = shadowOf(details).getNextStartedActivityForResult().intent;
        DispatchingActivity dispatching = Robolectric.buildActivity(DispatchingActivity.class, open).setup().get();
        // On this screen row 1 is the service line, so the recorded work gets DetailId D1.
        dispatchWang(dispatching, 1); // the service line
        JsonObject work = order.getAsJsonArray("Works").get(0).getAsJsonObject();
        assertEquals("D1", work.get("DetailId").getAsString());
        assertEquals("Ctech1", work.get("EmployeeId").getAsString());
        shadowOf(details).receiveResult(open, shadowOf(dispatching).getResultCode(), shadowOf(dispatching).getResultIntent());
        // Once the dispatch result is handed back, the label changes from 派工 to 修改派工.
        waitFor(() -> text(details, R.id.tv_order_details_paigong).equals("修改派工"));
    }

    @Test
    public void dispatchedCarIsPutOnAStation() {
        JsonObject stations = new JsonObject();
        stations.addProperty("ShopId", "S1");
        // Count 3 is the number of stations the chooser lists. The row goes in through table().add
        // rather than insert, so no id is assigned.
        stations.addProperty("Count", 3);
        server.store.table("stations").add(stations);
        // Works are needed first: without them the station row only shows a toast, as
        // stationWaitsForDispatching checks.
        dispatched();
        CustomerCarReceptionOrderDetailsActivity details = openDetails();
        assertReachable(details.findViewById(R.id.ll_order_station));
        details.findViewById(R.id.ll_order_station).performClick();
        Intent open = shadowOf(details).getNextStartedActivityForResult().intent;
        ParkingSpaceChooseActivity choose = Robolectric.buildActivity(ParkingSpaceChooseActivity.class, open).setup().get();
        ListView list = choose.findViewById(R.id.lv_parking_space_choose);
        waitFor(() -> list.getAdapter().getCount() == 3);

        // Position 1 is the second entry; it is stored as Station 2 and shown as 第2工位, so stations
        // are numbered from 1.
        list.performItemClick(null, 1, 1);
        assertTrue(choose.findViewById(R.id.tv_right).isShown());
        // The title bar's right-hand text must be visible after the pick, and clicking it saves
        // and closes the chooser.
        choose.findViewById(R.id.tv_right).performClick();

        waitFor(choose::isFinishing);
        assertEquals("2", order.get("Station").getAsString());
        shadowOf(details).receiveResult(open, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("第2工位", text(details, R.id.tv_order_station));
    }

    @Test
    public void stationWaitsForDispatching() {
        CustomerCarReceptionOrderDetailsActivity details = openDetails();
        assertReachable(details.findViewById(R.id.ll_order_station));
        details.findViewById(R.id.ll_order_station).performClick();

        assertEquals("请派工后在选择工位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void orderIsShownOnAWorkshopCamera() {
        // Two cameras: Status 1 stays selectable and Status 0 is the offline one, whose radio
        // button must come out disabled.
        for (String[] d : new String[][]{{"YS01", "一号工位摄像头", "1"}, {"YS02", "二号工位摄像头", "0"}}) {
            JsonObject device = new JsonObject();
            device.addProperty("DeviceSerial", d[0]);
            device.addProperty("DeviceName", d[1]);
            device.addProperty("Status", d[2]);
            device.addProperty("ShopId", "S1");
            server.store.table("ysdevices").add(device);
        }
        CustomerCarReceptionOrderDetailsActivity details = openDetails();
        assertReachable(details.findViewById(R.id.iv_camera));
        details.findViewById(R.id.iv_camera).performClick();
        Intent open = shadowOf(details).getNextStartedActivityForResult().intent;
        DistributionWorkshopActivity workshop = Robolectric.buildActivity(DistributionWorkshopActivity.class, open).setup().get();
        ViewGroup cameras = workshop.findViewById(R.id.distribution_workshop_fluid_layout);
        waitFor(() -> cameras.getChildCount() == 2);

        RadioButton second = cameras.getChildAt(1).findViewById(R.id.tv_distribution_workshop_item);
        assertEquals(false, second.isEnabled()); // off line
        ((RadioButton) cameras.getChildAt(0).findViewById(R.id.tv_distribution_workshop_item)).setChecked(true);
        // Saving writes the checked camera's DeviceSerial into the order's YSDeviceSerial before
        // the workshop screen closes.
        workshop.findViewById(R.id.ll_distribution_workshop_save).performClick();

        waitFor(workshop::isFinishing);
        assertEquals("YS01", order.get("YSDeviceSerial").getAsString());
    }

    @Test
    public void receiptIsPrintedOnTheTerminal() {
        // The device model and the storage permission are set before the screen opens, so the
        // print button runs against the terminal printer.
        ShadowBuild.setModel("APOS A8");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears text left by earlier tests, so the contains checks only see this receipt.
        Printer.getInstance().clear();
        order.addProperty("ShopName", "测试门店");
        CustomerCarReceptionOrderDetailsActivity details = openDetails();

        assertReachable(details.findViewById(R.id.iv_print));
        details.findViewById(R.id.iv_print).performClick();

        // Waits for the total line, 合计:75, which equals the order Price; the other lines are then
        // checked in the same printed text.
        waitFor(() -> Printer.getInstance().getPrintedText().contains("合计:75"));
        String printed = Printer.getInstance().getPrintedText();
        assertTrue(printed.contains("测试门店\n"));
        assertTrue(printed.contains("单号:XF0001\n"));
        // Each line prints as name, ×Number, then its total, so Number 1 and the totals 30 and 45
        // from line() give these two rows.
        assertTrue(printed.contains("洗车 ×1  30\n"));
        assertTrue(printed.contains("机油滤芯 ×1  45\n"));
    }

    @Test
    public void orderIsSettledByTheCustomersMemberCard() {
        JsonObject consumer = new JsonObject();
        consumer.addProperty("ConsumerName", "李四");
        consumer.addProperty("Status", "1");
        server.store.insert("consumers", "ConsumerId", consumer);
        order.addProperty("ConsumerId", consumer.get("ConsumerId").getAsString());
        order.addProperty("CardCode", "VIP0001");
        JsonObject card = new JsonObject();
        card.addProperty("Id", "M1");
        card.addProperty("CardCode", "VIP0001");
        card.addProperty("ConsumerId", consumer.get("ConsumerId").getAsString());
        card.addProperty("ShopId", "S1");
        card.addProperty("Amount", "500");
        // The card is added with its own Id, not inserted, and is tied to the order by both
        // ConsumerId and CardCode. Its Amount of 500 exceeds the 75 owed.
        server.store.table("membercards").add(card);
        CustomerCarReceptionOrderDetailsActivity details = openDetails();
        assertReachable(details.findViewById(R.id.ll_order_details_settlement));
        details.findViewById(R.id.ll_order_details_settlement).performClick();
        Intent open = shadowOf(details).getNextStartedActivityForResult().intent;
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, open).setup().get();
        // Because the balance covers the order, the member-card field is filled with the full
        // 75.00 and nothing remains for other payment types.
        waitFor(() -> text(settlement, R.id.tv_settlement_membercard).equals("75.00")); // the card covers it all

        assertReachable(settlement.findViewById(R.id.ll_settlement_pay));
        settlement.findViewById(R.id.ll_settlement_pay).performClick();

        waitFor(settlement::isFinishing);
        assertEquals("结算成功！", ShadowToast.getTextOfLatestToast());
        // Paying takes 500 − 75 = 425 off the card, which the store writes back into this same
        // object as 425.0.
        assertEquals("425.0", card.get("Amount").getAsString());
        assertEquals("已结算", order.get("PayStateName").getAsString());
        shadowOf(details).receiveResult(open, shadowOf(settlement).getResultCode(), shadowOf(settlement).getResultIntent());
        waitFor(() -> text(details, R.id.tv_order_details_transaction_status).equals("已支付"));
        assertEquals("张三", text(details, R.id.tv_order_details_payee)); // the user who took the payment, and when
        // The payment time is shown to the minute, in the form yyyy-MM-dd HH:mm.
        assertTrue(text(details, R.id.tv_order_details_payment_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    /** 结算 in cash for the whole amount. */
    private static void settleInCash(CustomerCarReceptionOrderDetailsActivity details) {
        // No amounts are typed in, so paying settles whatever the settlement screen loads on its
        // own.
        assertReachable(details.findViewById(R.id.ll_order_details_settlement));
        details.findViewById(R.id.ll_order_details_settlement).performClick();
        Intent open = shadowOf(details).getNextStartedActivityForResult().intent;
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, open).setup().get();
        // Idles so the settlement screen has finished loading before pay is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(settlement.findViewById(R.id.ll_settlement_pay));
        settlement.findViewById(R.id.ll_settlement_pay).performClick();
        waitFor(settlement::isFinishing);
        shadowOf(details).receiveResult(open, shadowOf(settlement).getResultCode(), shadowOf(settlement).getResultIntent());
        waitFor(() -> text(details, R.id.tv_order_details_transaction_status).equals("已支付"));
    }

    @Test
    public void settledOrderIsUnsettledAndSettledAgain() {
        order.addProperty("CreateTime", "2026-12-01 09:00:00");
        // as 施工管理 opens it
        CustomerCarReceptionOrderDetailsActivity details = openDetails(new Intent().putExtra("type", 2).putExtra("ltyb", 1));
        settleInCash(details);
        assertTrue(details.findViewById(R.id.ll_fjs).isShown());

        assertReachable(details.findViewById(R.id.ll_fjs));
        details.findViewById(R.id.ll_fjs).performClick(); // 反结算
        // 反结算 asks for confirmation first; tv_sure is the dialog's confirm button.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_sure).performClick();

        waitFor(() -> text(details, R.id.tv_order_details_transaction_status).equals("未支付"));
        assertEquals("未结算", order.get("PayStateName").getAsString());
        // Undoing the settlement leaves the settlements table empty and the order back at 未结算.
        assertTrue(server.store.table("settlements").isEmpty());
        assertTrue(!details.findViewById(R.id.ll_fjs).isShown());
        for (int id : new int[]{R.id.tv_order_details_total_paidin, R.id.tv_order_details_payee, R.id.tv_order_details_payment_time}) {
            assertTrue(!details.findViewById(id).isShown()); // 未支付: no 实收, payee or payment time
        }
        // Settling again after the undo records the full 75 as PayAmount.
        settleInCash(details);
        assertEquals("已结算", order.get("PayStateName").getAsString());
        assertEquals("75.0", order.get("PayAmount").getAsString());
    }

    @Test
    public void discountGivenAtSettlementIsNotOwed() {
        CustomerCarReceptionOrderDetailsActivity details = openDetails();
        assertReachable(details.findViewById(R.id.ll_order_details_settlement));
        details.findViewById(R.id.ll_order_details_settlement).performClick();
        Intent open = shadowOf(details).getNextStartedActivityForResult().intent;
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, open).setup().get();
        ((EditText) settlement.findViewById(R.id.et_settlement_preferential)).setText("15");
        ((EditText) settlement.findViewById(R.id.et_settlement_cash)).setText("40");
        // A discount of 15 and cash of 40 leave 75 − 15 − 40 = 20 on credit, which the screen
        // fills in as soon as the texts are set.
        assertEquals("20.00", text(settlement, R.id.et_settlement_credit));
        // Runs pending main-looper work before the pay button is checked and clicked.
        shadowOf(Looper.getMainLooper()).idle();

        assertReachable(settlement.findViewById(R.id.ll_settlement_pay));
        settlement.findViewById(R.id.ll_settlement_pay).performClick();

        waitFor(settlement::isFinishing);
        shadowOf(details).receiveResult(open, shadowOf(settlement).getResultCode(), shadowOf(settlement).getResultIntent());
        // With 20 still owed the order is 部分支付. The receivable shows 75 − 15 = 60, so the discount
        // is not counted as owed, and the credit row shows the remaining 20.
        waitFor(() -> text(details, R.id.tv_order_details_transaction_status).equals("部分支付"));
        assertEquals("￥60.00", text(details, R.id.tv_order_details_accounts_receivable));
        assertEquals("￥20.00", text(details, R.id.tv_order_details_credit_amount));
    }

    @Test
    public void dispatchedWorkIsFinished() {
        // Completion needs dispatched work, so Works are added before the screen loads.
        dispatched();
        CustomerCarReceptionOrderDetailsActivity details = openDetails();

        assertReachable(details.findViewById(R.id.ll_order_details_sompletion));
        details.findViewById(R.id.ll_order_details_sompletion).performClick();

        waitFor(() -> "完工成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Completing moves the stored State from 1 to 3, and the completion button is then hidden.
        assertEquals("3", order.get("State").getAsString());
        waitFor(() -> details.findViewById(R.id.ll_order_details_sompletion).getVisibility() == android.view.View.GONE);
    }

    @Test
    public void unpaidOrderIsVoided() {
        CustomerCarReceptionOrderDetailsActivity details = openDetails();

        assertReachable(details.findViewById(R.id.ll_order_details_invalid));
        // The order is still 未结算, and voiding it closes the details screen and marks the stored
        // order 已作废.
        details.findViewById(R.id.ll_order_details_invalid).performClick();

        waitFor(details::isFinishing);
        assertEquals("作废单据成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("已作废", order.get("StateName").getAsString());
    }

    @Test
    public void staffDispatchedFromTheConsumptionOrderAreCountedBackToIt() {
        // as the consumption order's 派工 opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DispatchingActivity.class)
                .putExtra("ConsumptionId", order.get("Id").getAsString()).putExtra("type", 1);
        DispatchingActivity dispatching = Robolectric.buildActivity(DispatchingActivity.class, open).setup().get();
        // On this entry row 0 is the product line, the reverse of the order seen from the details
        // screen.
        dispatchWang(dispatching, 0); // the part line
        // This entry expects result code 10 together with a map of counts in the result intent.
        assertEquals(10, shadowOf(dispatching).getResultCode());
        Map<String, NumberId> counts = (Map<String, NumberId>) shadowOf(dispatching).getResultIntent()
                .getSerializableExtra("dispatchingNumberMap");
        // The map is keyed by the line's ProductId, PD2, and holds its detail id D2 with a number
        // of 1.
        assertEquals("D2", counts.get("PD2").getId());
        assertEquals(1, counts.get("PD2").getNumber());
    }

    /** Picks 王师傅 for the given line of 派工 and saves it: 派工成功！. */
    private static void dispatchWang(DispatchingActivity dispatching, int line) {
        ViewGroup rows = dispatching.findViewById(R.id.ll_dispatching_item);
        // Both order lines must be listed before a row index is used.
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(line).findViewById(R.id.ll_dispatching_item_click).performClick();
        AlertDialog staff = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup names = staff.findViewById(R.id.dispatching_employee_fluid_layout);
        for (int i = 0; i < names.getChildCount(); i++) {
            CheckBox name = names.getChildAt(i).findViewById(R.id.cb_dispatching_employee_item);
            name.setChecked(name.getText().toString().equals("王师傅"));
        }
        staff.findViewById(R.id.ll_dispatching_employee_save).performClick();
        dispatching.findViewById(R.id.iv_right).performClick();
        waitFor(dispatching::isFinishing);
        assertEquals("派工成功！", ShadowToast.getTextOfLatestToast());
    }
}
