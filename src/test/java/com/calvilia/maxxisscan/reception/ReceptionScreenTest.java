package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Car reception: the reception screen shows the customer, the car, the unfinished orders (each opening its details), and pages of the customer's history (card, records, money owed, booking, maintenance reminder, checks). */
public class ReceptionScreenTest extends AppTestBase {

    @Test
    public void receptionShowsCustomerCarAndUnfinishedOrders() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        JsonObject consumer = new JsonObject();
        consumer.addProperty("ConsumerName", "李四");
        consumer.addProperty("Mobile", "13900000002");
        consumer.addProperty("Status", "1");
        server.store.insert("consumers", "ConsumerId", consumer);
        String consumerId = consumer.get("ConsumerId").getAsString();
        JsonObject order = new JsonObject();
        order.addProperty("ConsumerId", consumerId);
        order.addProperty("ConsumptionCode", "XF0001");
        order.addProperty("CarCode", "沪A12345");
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
        CustomerCarReceptionActivity screen = Robolectric.buildActivity(CustomerCarReceptionActivity.class, intent).setup().get();

        assertEquals("李四", ((TextView) screen.findViewById(R.id.tv_ccr_name)).getText().toString());
        assertEquals("沪A12345", ((TextView) screen.findViewById(R.id.tv_cp)).getText().toString());
        assertEquals("大众朗逸", ((TextView) screen.findViewById(R.id.tv_ccr_car)).getText().toString());
        waitFor(() -> screen.findViewById(R.id.ll_ccr_hyk).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_ccr_wwgd).getVisibility());
        org.junit.Assert.assertFalse(screen.findViewById(R.id.rb_ccr_hyk).isShown()); // no card, no 会员卡 tab
        org.junit.Assert.assertTrue(screen.findViewById(R.id.rb_ccr_wwgd).isShown());
        assertReachable(screen.findViewById(R.id.rl_customer_car_reception_order)); // 开单
        assertReachable(screen.findViewById(R.id.iv_left)); // back

        // the unfinished order opens its details
        ListView unfinished = screen.findViewById(R.id.mlv_unfinished_order);
        waitFor(() -> unfinished.getAdapter() != null && unfinished.getAdapter().getCount() == 1);
        waitFor(() -> unfinished.findViewById(R.id.iv_shrinkage_an) != null);
        assertReachable(unfinished.findViewById(R.id.iv_shrinkage_an)); // the row's fold arrow
        ViewGroup lines = unfinished.findViewById(R.id.ll_unfinished_order_item); // each line: name, count, price
        assertRowsStack(lines, 2);
        assertEquals("机油", ((TextView) lines.getChildAt(1).findViewById(R.id.tv_omc_fwxm_name)).getText().toString());
        assertEquals(" × 2", ((TextView) lines.getChildAt(1).findViewById(R.id.tv_omc_fwxm_number)).getText().toString());
        assertEquals("45.00", ((TextView) lines.getChildAt(1).findViewById(R.id.tv_omc_fwxm_price)).getText().toString());
        unfinished.performItemClick(null, 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerCarReceptionOrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        CustomerCarReceptionOrderDetailsActivity details =
                Robolectric.buildActivity(CustomerCarReceptionOrderDetailsActivity.class, open).setup().get();
        waitFor(() -> ((TextView) details.findViewById(R.id.tv_order_details_orderCode)).getText().toString().equals("XF0001"));
    }

    private static JsonObject row(String... fields) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            o.addProperty(fields[i], fields[i + 1]);
        }
        return o;
    }

    private static String text(CustomerCarReceptionActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void receptionShowsTheCustomersHistoryPages() {
        loginAs(addUser("shop1", "123456", "13800000001"));
        JsonObject consumer = row("ConsumerName", "李四", "Status", "1");
        server.store.insert("consumers", "ConsumerId", consumer);
        String id = consumer.get("ConsumerId").getAsString();
        JsonObject car = row("CarCode", "沪A12345", "ComsumerId", id, "ShopId", "S1");
        server.store.insert("cars", "Id", car);
        String carId = car.get("Id").getAsString();
        server.store.table("membercards").add(row("Id", "M1", "CardCode", "VIP0001", "PackageName", "保养套餐", "ConsumerId", id,
                "ShopId", "S1", "Amount", "500", "ServiceDiscount", "90", "PartsDiscount", "95"));
        JsonObject done = row("ConsumerId", id, "ConsumptionCode", "XF0001", "CarCode", "沪A12345", "Price", "120",
                "CreateTime", "2026-12-01 10:00", "State", "3", "StateName", "已完工", "PayStateName", "已结算");
        JsonArray services = new JsonArray();
        services.add(row("ServerName", "换机油", "Number", "1", "Total", "90"));
        services.add(row("ServerName", "洗车", "Number", "1", "Total", "30"));
        done.add("Services", services);
        server.store.insert("consumptions", "Id", done);
        JsonObject owed = row("ConsumerId", id, "ConsumptionCode", "XF0002", "CarCode", "沪A12345",
                "Price", "80", "PayAmount", "50", "NoPayAmount", "30", "CreateTime", "2026-12-02 10:00", "State", "3",
                "StateName", "已完工", "PayStateName", "挂账");
        owed.add("Services", services);
        server.store.insert("consumptions", "Id", owed);
        server.store.table("appts").add(row("APPTID", "A1", "CustomerID", id, "CarCode", "沪A12345",
                "StartTime", "2026-12-20 09:00", "CreateTime", "2026-12-10 09:00", "Remark", "换轮胎"));
        JsonObject check = row("CheckOrderId", "K1", "ConsumerId", id, "CarId", carId, "CarCode", "沪A12345",
                "CreateTime", "2026-12-05 14:00", "OilMaintenance", "2027-01-15 00:00");
        JsonArray technicians = new JsonArray();
        technicians.add(row("EmployeeName", "王师傅"));
        check.add("Technicians", technicians);
        JsonArray items = new JsonArray(); // 急需保养 (Status 3) and 留待观察 (Status 2), two of each
        for (String[] it : new String[][]{{"前大灯", "3"}, {"刹车灯", "3"}, {"雨刮", "2"}, {"轮胎", "2"}}) {
            items.add(new com.google.gson.JsonParser().parse("{CarCheckItemName:'" + it[0] + "',Status:[" + it[1]
                    + "],Elements:[{Name:'亮度',Result:'" + it[1] + "'}]}"));
        }
        check.add("Items", items);
        server.store.table("checkorders").add(check);

        Customer customer = new Customer();
        customer.setConsumerId(id);
        customer.setId(id);
        customer.setConsumerName("李四");
        customer.setCarId(carId);
        customer.setCarCode("沪A12345");
        Car received = new Car();
        received.setId(carId);
        received.setCarCode("沪A12345");
        // as ReceptionOrderActivity opens it once the plate is found
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCarReceptionActivity.class)
                .putExtra("customer", customer).putExtra("car", received).putExtra("type", 1);
        CustomerCarReceptionActivity screen = Robolectric.buildActivity(CustomerCarReceptionActivity.class, intent).setup().get();

        waitFor(() -> screen.findViewById(R.id.tv_check_car_people) != null && text(screen, R.id.tv_check_car_people).equals("王师傅")
                && text(screen, R.id.tv_booking_information_remark).equals("换轮胎")
                && text(screen, R.id.tv_records_consumption_count).equals("2次"));
        assertEquals("VIP0001", text(screen, R.id.tv_member_card_code));
        assertReachable(screen.findViewById(R.id.rb_ccr_xfjl)); // the 消费记录 tab
        assertEquals("2027-01-15", text(screen, R.id.maintenance_remind_jyby)); // the reminder the check left
        screen.findViewById(R.id.rb_ccr_ccjl).performClick(); // 车检记录: the latest check's items
        shadowOf(Looper.getMainLooper()).idle();
        assertRowsStack(screen.findViewById(R.id.ll_check_car_urgent_need), 2);
        assertRowsStack(screen.findViewById(R.id.ll_check_car_observe), 2);
        assertReachable(screen.findViewById(R.id.ll_check_car_details)); // 查看详情 opens the check
        screen.findViewById(R.id.ll_check_car_details).performClick();
        assertEquals("K1", shadowOf(screen).getNextStartedActivity().getStringExtra("CheckCarID"));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_ccr_wwgd).getVisibility()); // its orders are finished
        waitFor(() -> text(screen, R.id.tv_arrears_alert_money).equals("30.00")); // one of them still owed
        assertRowsStack((ViewGroup) screen.findViewById(R.id.ll_arrears_alert_item), 2); // and its lines
        screen.findViewById(R.id.rb_ccr_xfjl).performClick(); // 消费记录: header, each day and its order; the load-more footer is hidden
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView records = screen.findViewById(R.id.melv_records_consumption);
        assertRowsStack(records, 5);
        assertEquals("the list ends with its last order", records.getHeight(), records.getChildAt(4).getBottom());
        assertReachable(records.getChildAt(4)); // the last order
        assertRowsStack((ViewGroup) records.getChildAt(4).findViewById(R.id.ll_rcci_item), 2); // the last order's lines
    }
}
