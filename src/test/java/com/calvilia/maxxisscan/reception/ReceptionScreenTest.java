/*
 * Opens the car reception screen from Customer and Car extras against rows stored in the test back
 * end, and checks what its sections show. The sections covered are the header, the unfinished
 * orders with their foldable lines and details page, the member card, consumption records, money
 * owed, the booking, the maintenance reminder and check records. Data goes in through server.store
 * tables: consumers, consumptions, membercards, appts, checkorders and checkmodels. The screen
 * loads these asynchronously, so each test polls for a field's final text before reading the rest.
 * row builds flat JSON rows from key/value pairs, reception opens the screen as a found plate
 * would, and mark plays one item of a car check through its details page and back.
 */
package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.CheckCarItemDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Car reception: the reception screen shows the customer, the car, the unfinished orders (each opening its details), and pages of the customer's history (card, records, money owed, booking, maintenance reminder, the check made at reception). */
public class ReceptionScreenTest extends ReceptionTestSupport {

    @Test
    public void receptionShowsCustomerCarAndUnfinishedOrders() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        // The consumer is built by hand with Status "1", and its id is left for insert to assign.
        JsonObject consumer = new JsonObject();
        consumer.addProperty("ConsumerName", "李四");
        consumer.addProperty("Mobile", "13900000002");
        consumer.addProperty("Status", "1");
        server.store.insert("consumers", "ConsumerId", consumer);
        // ConsumerId is read back only after insert has filled it in.
        String consumerId = consumer.get("ConsumerId").getAsString();
        JsonObject order = new JsonObject();
        order.addProperty("ConsumerId", consumerId);
        order.addProperty("ConsumptionCode", "XF0001");
        order.addProperty("CarCode", "沪A12345");
        // State "1" keeps the order among the unfinished ones; the finished orders below use State
        // "3".
        order.addProperty("State", "1");
        // its lines as a posted order keeps them: the names (Items), the service and part lines
        JsonArray names = new JsonArray();
        names.add("洗车");
        names.add("机油");
        order.add("Items", names);
        JsonArray services = new JsonArray();
        services.add(row("ServerName", "洗车", "Number", "1", "Price", "30"));
        order.add("Services", services);
        JsonArray products = new JsonArray();
        // The part line has Price 60 and RatePrice 45; the unfolded line shows the rate price.
        products.add(row("ProductName", "机油", "Number", "2", "Price", "60", "RatePrice", "45"));
        order.add("Products", products);
        server.store.insert("consumptions", "Id", order);

        Customer customer = new Customer();
        customer.setConsumerId(consumerId);
        customer.setId(consumerId);
        customer.setConsumerName("李四");
        customer.setMobile("13900000002");
        Car car = new Car();
        car.setId("1");
        car.setCarCode("沪A12345");
        car.setBrand("大众");
        car.setModel("朗逸");
        // as ReceptionOrderActivity opens it once the plate is found
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCarReceptionActivity.class)
                .putExtra("customer", customer).putExtra("car", car).putExtra("type", 1);
        // The screen shows the extras' customer and car at once, while the orders load afterwards.
        CustomerCarReceptionActivity screen = Robolectric.buildActivity(CustomerCarReceptionActivity.class, intent).setup().get();

        assertEquals("李四", ((TextView) screen.findViewById(R.id.tv_ccr_name)).getText().toString());
        assertEquals("沪A12345", ((TextView) screen.findViewById(R.id.tv_cp)).getText().toString());
        // Brand and model are joined with no separator: 大众 and 朗逸 give 大众朗逸.
        assertEquals("大众朗逸", ((TextView) screen.findViewById(R.id.tv_ccr_car)).getText().toString());
        // The card section hides once the load finds no card, which also marks the history as
        // loaded.
        waitFor(() -> screen.findViewById(R.id.ll_ccr_hyk).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_ccr_wwgd).getVisibility());
        org.junit.Assert.assertFalse(screen.findViewById(R.id.rb_ccr_hyk).isShown()); // no card, no 会员卡 tab
        org.junit.Assert.assertTrue(screen.findViewById(R.id.rb_ccr_wwgd).isShown());
        assertReachable(screen.findViewById(R.id.rl_customer_car_reception_order)); // 开单
        assertReachable(screen.findViewById(R.id.iv_left)); // back

        // the unfinished order opens its details
        ListView unfinished = screen.findViewById(R.id.mlv_unfinished_order);
        // The adapter is polled until the one stored order arrives.
        waitFor(() -> unfinished.getAdapter() != null && unfinished.getAdapter().getCount() == 1);
        // The row's arrow exists only once the list has laid out its row.
        waitFor(() -> unfinished.findViewById(R.id.iv_shrinkage_an) != null);
        assertReachable(unfinished.findViewById(R.id.iv_shrinkage_an)); // the row's fold arrow
        unfinished.findViewById(R.id.iv_shrinkage_an).performClick(); // unfolds the order's lines
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup lines = unfinished.findViewById(R.id.ll_unfinished_order_item); // each line: name, count, price
        // Two lines: the one service and the one part.
        assertRowsStack(lines, 2);
        // Child 1 is the part line, so service lines come before part lines.
        assertEquals("机油", ((TextView) lines.getChildAt(1).findViewById(R.id.tv_omc_fwxm_name)).getText().toString());
        // The count shows with a leading space and a multiplication sign.
        assertEquals(" × 2", ((TextView) lines.getChildAt(1).findViewById(R.id.tv_omc_fwxm_number)).getText().toString());
        // RatePrice 45 is shown with two decimals, not Price 60.
        assertEquals("45.00", ((TextView) lines.getChildAt(1).findViewById(R.id.tv_omc_fwxm_price)).getText().toString());
        // A row click at position 0 with no view starts the details page.
        unfinished.performItemClick(null, 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerCarReceptionOrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        CustomerCarReceptionOrderDetailsActivity details =
                Robolectric.buildActivity(CustomerCarReceptionOrderDetailsActivity.class, open).setup().get();
        // The details page loads the order and shows its code once the load returns.
        waitFor(() -> ((TextView) details.findViewById(R.id.tv_order_details_orderCode)).getText().toString().equals("XF0001"));
    }

    @Test
    public void anUnfinishedOrdersArrowFoldsItsLines() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        String id = storeConsumer().get("ConsumerId").getAsString();
        // State "1" puts this order among the unfinished ones.
        JsonObject order = row("ConsumerId", id, "ConsumptionCode", "XF0001", "CarCode", "沪A12345", "State", "1");
        JsonArray services = new JsonArray();
        services.add(row("ServerName", "洗车", "Number", "1", "Price", "30"));
        order.add("Services", services);
        server.store.insert("consumptions", "Id", order);
        // The car stored for the consumer is passed on as the screen's car.
        CustomerCarReceptionActivity screen = reception(id, storeCar(id));

        waitFor(() -> screen.findViewById(R.id.iv_shrinkage_an) != null); // the order's row in 未完工单
        ImageView arrow = screen.findViewById(R.id.iv_shrinkage_an);
        ViewGroup lines = screen.findViewById(R.id.ll_unfinished_order_item);
        // A new row starts folded.
        assertFolded(arrow, lines, true);
        assertReachable(arrow);
        arrow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unfolded, the row shows one line for its one service.
        assertFolded(arrow, lines, false);
        assertRowsStack(lines, 1);
        arrow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second tap folds the row again.
        assertFolded(arrow, lines, true);
    }

    /** The order's lines hidden and the arrow drop_down when folded, shown and upward when not. */
    private static void assertFolded(ImageView arrow, View lines, boolean folded) {
        // isShown also covers hidden ancestors, so folded means the lines are off-screen.
        assertEquals("lines shown", !folded, lines.isShown());
        // getCreatedFromResId gives the resource the drawable came from, so the arrow is compared
        // by mipmap id rather than by image.
        assertEquals("arrow", folded ? R.mipmap.drop_down : R.mipmap.upward, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    /**
     * Takes fields in key, value pairs and stores every value as a string; an odd count throws
     * ArrayIndexOutOfBoundsException on the missing value.
     */
    private static JsonObject row(String... fields) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            o.addProperty(fields[i], fields[i + 1]);
        }
        return o;
    }

    /**
     * The view must exist and be a TextView, which is why the waits check for null before calling
     * this.
     */
    private static String text(CustomerCarReceptionActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void receptionShowsTheCustomersHistoryPages() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        String id = storeConsumer().get("ConsumerId").getAsString();
        JsonObject car = storeCar(id);
        String carId = car.get("Id").getAsString();
        // One card for the consumer, with an amount and service and part discounts.
        server.store.table("membercards").add(row("Id", "M1", "CardCode", "VIP0001", "PackageName", "保养套餐", "ConsumerId", id,
                "ShopId", "S1", "Amount", "500", "ServiceDiscount", "90", "PartsDiscount", "95"));
        // A finished, settled order whose lines total its price: 90 + 30 = 120.
        JsonObject done = row("ConsumerId", id, "ConsumptionCode", "XF0001", "CarCode", "沪A12345", "Price", "120",
                "CreateTime", "2026-12-01 10:00", "State", "3", "StateName", "已完工", "PayStateName", "已结算");
        JsonArray services = new JsonArray();
        services.add(row("ServerName", "换机油", "Number", "1", "Total", "90"));
        services.add(row("ServerName", "洗车", "Number", "1", "Total", "30"));
        done.add("Services", services);
        server.store.insert("consumptions", "Id", done);
        // An order still owed: Price 80 less PayAmount 50 leaves NoPayAmount 30.
        JsonObject owed = row("ConsumerId", id, "ConsumptionCode", "XF0002", "CarCode", "沪A12345",
                "Price", "80", "PayAmount", "50", "NoPayAmount", "30", "CreateTime", "2026-12-02 10:00", "State", "3",
                "StateName", "已完工", "PayStateName", "挂账");
        // This order reuses the same services array, so it also has two lines.
        owed.add("Services", services);
        server.store.insert("consumptions", "Id", owed);
        server.store.table("appts").add(row("APPTID", "A1", "CustomerID", id, "CarCode", "沪A12345",
                "StartTime", "2026-12-20 09:00", "CreateTime", "2026-12-10 09:00", "Remark", "换轮胎"));
        // The maintenance reminder is read from this check order's OilMaintenance.
        server.store.table("checkorders").add(row("CheckOrderId", "K1", "CarId", carId, "CarCode", "沪A12345", "Status", "1",
                "CreateTime", "2026-12-05 14:00", "OilMaintenance", "2027-01-15 00:00"));

        CustomerCarReceptionActivity screen = reception(id, car);

        // Reminder, booking and count are polled together; the reminder shows only the date part
        // of OilMaintenance, and the count is two orders.
        waitFor(() -> screen.findViewById(R.id.maintenance_remind_jyby) != null && text(screen, R.id.maintenance_remind_jyby).equals("2027-01-15")
                && text(screen, R.id.tv_booking_information_remark).equals("换轮胎")
                && text(screen, R.id.tv_records_consumption_count).equals("2次"));
        assertEquals("VIP0001", text(screen, R.id.tv_member_card_code));
        assertReachable(screen.findViewById(R.id.rb_ccr_xfjl)); // the 消费记录 tab
        // Both orders have State "3", so the unfinished section hides.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_ccr_wwgd).getVisibility()); // its orders are finished
        // Only the second order has NoPayAmount, so 30 is owed, shown with two decimals.
        waitFor(() -> text(screen, R.id.tv_arrears_alert_money).equals("30.00")); // one of them still owed
        // The owed order's two service lines.
        assertRowsStack((ViewGroup) screen.findViewById(R.id.ll_arrears_alert_item), 2); // and its lines
        screen.findViewById(R.id.rb_ccr_xfjl).performClick(); // 消费记录: header, each day and its order; the load-more footer is hidden
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView records = screen.findViewById(R.id.melv_records_consumption);
        // Five rows: a header, then each of the two days with its one order, 1 + 2 × 2.
        assertRowsStack(records, 5);
        // The list ends at its last order's bottom, so no hidden footer takes space below it.
        assertEquals("the list ends with its last order", records.getHeight(), records.getChildAt(4).getBottom());
        assertReachable(records.getChildAt(4)); // the last order
        // The last order also shows its two lines.
        assertRowsStack((ViewGroup) records.getChildAt(4).findViewById(R.id.ll_rcci_item), 2); // the last order's lines
    }

    @Test
    public void receptionRecordsListADiscountedOrdersLinesAtThePricesCharged() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        String id = storeConsumer().get("ConsumerId").getAsString();
        JsonObject car = storeCar(id);
        // an order made on a member card giving 90% on services: 精洗 60 and 打蜡 80 charged 54 and 72, ¥126
        JsonObject order = row("ConsumerId", id, "ConsumptionCode", "XF0001", "CarCode", "沪A12345", "Price", "126",
                "CreateTime", "2026-12-01 10:00", "State", "1", "StateName", "待派工", "PayStateName", "未结算");
        JsonArray services = new JsonArray();
        // The card's 90% turns 60 into 54, and Total follows it.
        services.add(row("ServerName", "精洗", "Number", "1", "Price", "60", "RatePrice", "54", "Total", "54"));
        services.add(row("ServerName", "打蜡", "Number", "1", "Price", "80", "RatePrice", "72", "Total", "72"));
        order.add("Services", services);
        server.store.insert("consumptions", "Id", order);

        CustomerCarReceptionActivity screen = reception(id, car);
        // The count of one order is polled as the sign that the history has loaded.
        waitFor(() -> screen.findViewById(R.id.tv_records_consumption_count) != null
                && text(screen, R.id.tv_records_consumption_count).equals("1次"));
        assertReachable(screen.findViewById(R.id.rb_ccr_xfjl));
        screen.findViewById(R.id.rb_ccr_xfjl).performClick(); // 消费记录
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView records = screen.findViewById(R.id.melv_records_consumption);
        // Waits until the records list has built an order's lines.
        waitFor(() -> records.findViewById(R.id.ll_rcci_item) != null);
        ViewGroup lines = records.findViewById(R.id.ll_rcci_item);
        assertRowsStack(lines, 2);
        // Lines show the charged 54 and 72, not the list prices 60 and 80.
        assertEquals("54.00", ((TextView) lines.getChildAt(0).findViewById(R.id.tv_omc_fwxm_price)).getText().toString());
        assertEquals("72.00", ((TextView) lines.getChildAt(1).findViewById(R.id.tv_omc_fwxm_price)).getText().toString());
    }

    /** 接待 for the customer's car, as ReceptionOrderActivity opens it once the plate is found. */
    private static CustomerCarReceptionActivity reception(String consumerId, JsonObject stored) {
        // Customer and car both carry the stored car's Id and the fixed plate; the name is set
        // here, not read from the back end.
        Customer customer = new Customer();
        customer.setConsumerId(consumerId);
        customer.setId(consumerId);
        customer.setConsumerName("李四");
        customer.setCarId(stored.get("Id").getAsString());
        customer.setCarCode("沪A12345");
        Car car = new Car();
        car.setId(stored.get("Id").getAsString());
        car.setCarCode("沪A12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCarReceptionActivity.class)
                .putExtra("customer", customer).putExtra("car", car).putExtra("type", 1);
        return Robolectric.buildActivity(CustomerCarReceptionActivity.class, intent).setup().get();
    }

    /** The check's light item at this position opened, its result ticked, 完成 tapped, back on the check. */
    private static void mark(CheckCarActivity check, int position, int result) {
        ((ListView) check.findViewById(R.id.lv_light_content)).performItemClick(null, position, 0);
        // The peek builds the details page, and the get further down consumes the same start so
        // the next call sees only its own.
        ShadowActivity shadow = shadowOf(check);
        CheckCarItemDetailsActivity details = Robolectric.buildActivity(CheckCarItemDetailsActivity.class,
                shadow.peekNextStartedActivityForResult().intent).setup().get();
        // result is the id of the radio button that marks the item's outcome.
        details.findViewById(result).performClick();
        // Completing finishes the details page with its result.
        details.findViewById(R.id.ll_check_car_item_details_complete).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        // Lets the check apply the returned result before the next item is marked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCheckMadeAtReceptionShowsOnTheCarsCheckPage() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        // %1$s reuses the first argument, so each element's id is its item's id plus 1, as 101
        // gives 1011; the plain %s placeholders take the item name and then the element name.
        String item = "{CarCheckItemId:'%s',ParentId:'1',ItemName:'%s',Elements:[{CarCheckElementId:'%1$s1',CarCheckItemId:'%1$s',ElementName:'%s',Standard:'正常',CheckResult:true}]}";
        // A maintenance model with two items under ParentId 1: 前大灯 with 亮度, and 刹车灯 with 灯罩.
        server.store.table("checkmodels").add(new JsonParser().parse("{CarCheckModelId:'M1',ModelName:'保养查车',ModelType:'1',modelItems:["
                + String.format(item, "101", "前大灯", "亮度") + "," + String.format(item, "102", "刹车灯", "灯罩") + "]}").getAsJsonObject());
        String id = storeConsumer().get("ConsumerId").getAsString();
        JsonObject car = storeCar(id);

        // 查车事项 on 接待: the check (车况检查), 前大灯 异常, 刹车灯 注意观察, 完成检测
        CustomerCarReceptionActivity first = reception(id, car);
        assertReachable(first.findViewById(R.id.rl_ccr_ccsx));
        // The check control starts the check page for a result, which is polled because it may
        // start only after the reception data has loaded.
        first.findViewById(R.id.rl_ccr_ccsx).performClick();
        waitFor(() -> shadowOf(first).peekNextStartedActivityForResult() != null);
        CheckCarActivity check = Robolectric.buildActivity(CheckCarActivity.class, shadowOf(first).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> check.findViewById(R.id.lv_light_content) != null);
        // The first item is marked abnormal and the second to be watched.
        mark(check, 0, R.id.rb_check_car_item_details_abnormal);
        mark(check, 1, R.id.rb_check_car_item_details_pay_attention_observe);
        // Completing saves the check and finishes the page.
        check.findViewById(R.id.ll_check_car_complete).performClick();
        waitFor(check::isFinishing);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());

        // 接待 again for that car: 车检记录 lists the check's items by name, with their faulty elements
        CustomerCarReceptionActivity screen = reception(id, car);
        waitFor(() -> screen.findViewById(R.id.ll_ccr_hyk).getVisibility() == View.GONE); // the history counts came
        assertReachable(screen.findViewById(R.id.rb_ccr_ccjl));
        screen.findViewById(R.id.rb_ccr_ccjl).performClick();
        // One abnormal item makes the urgent count 1.
        waitFor(() -> screen.findViewById(R.id.tv_check_car_urgent_need) != null && text(screen, R.id.tv_check_car_urgent_need).equals("急需保养(1)"));
        ViewGroup urgent = screen.findViewById(R.id.ll_check_car_urgent_need);
        ViewGroup observe = screen.findViewById(R.id.ll_check_car_observe);
        // Each group holds exactly its one item.
        assertRowsStack(urgent, 1);
        assertRowsStack(observe, 1);
        // An item's name and its faulty element's name are joined with one space.
        assertEquals("前大灯 亮度", ((TextView) urgent.getChildAt(0).findViewById(R.id.tv_check_car_item_name)).getText() + " "
                + ((TextView) urgent.getChildAt(0).findViewById(R.id.tv_check_car_item_details)).getText());
        assertEquals("刹车灯 灯罩", ((TextView) observe.getChildAt(0).findViewById(R.id.tv_check_car_item_name)).getText() + " "
                + ((TextView) observe.getChildAt(0).findViewById(R.id.tv_check_car_item_details)).getText());
        assertReachable(screen.findViewById(R.id.ll_check_car_details)); // 查看详情 opens the check
        screen.findViewById(R.id.ll_check_car_details).performClick();
        // The details link starts the check page with the same CheckCarID the first check page
        // received.
        assertEquals(check.getIntent().getStringExtra("CheckCarID"), shadowOf(screen).getNextStartedActivity().getStringExtra("CheckCarID"));
    }

    @Test
    public void moneyOwedCountsEveryUnpaidOrder() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        String id = storeConsumer().get("ConsumerId").getAsString();
        JsonObject car = storeCar(id);
        for (int i = 1; i <= 11; i++) { // more orders owed than one page of ten
            server.store.insert("consumptions", "Id", row("ConsumerId", id, "ConsumptionCode", "XF" + i, "CarCode", "沪A12345",
                    "Price", "50", "PayAmount", "40", "NoPayAmount", "10", "CreateTime", "2026-12-01 10:00",
                    "State", "3", "StateName", "已完工", "PayStateName", "挂账"));
        }

        CustomerCarReceptionActivity screen = reception(id, car);
        // All eleven owed orders must be in the list, not only a first page of ten.
        waitFor(() -> screen.findViewById(R.id.lv_arrears_alert) != null
                && ((ListView) screen.findViewById(R.id.lv_arrears_alert)).getCount() == 11);
        // Eleven orders owing 10 each give 110.00.
        waitFor(() -> text(screen, R.id.tv_arrears_alert_money).equals("110.00"));
    }
}
