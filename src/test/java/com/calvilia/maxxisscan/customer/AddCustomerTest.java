/*
 * Checks the add/edit customer screen for its modes: type 1 (add), type 2 (edit with a customer
 * and optional car list) and type 888 (wholesale). `fill` opens type 1, enters name, phone and
 * plate, picks the 个人 radio by its label and taps save. `edit` opens type 2 with a fixed customer
 * and only then adds the `carList` extra if one is given. Tests then look at which rows show, the
 * toast, and the consumer and car rows in the test server's store.
 */
package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.customer.AddCustomerActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Add customer (type 1, as the customer list's "+" opens it): the customer, of the type picked, and its car are stored; a missing plate is refused. */
public class AddCustomerTest extends AppTestBase {

    /**
     * The caller gets the screen after save was tapped, so a refused save can be checked at once
     * and an accepted one waited on.
     */
    private AddCustomerActivity fill(String name, String phone, String plate) {
        loginAs(addUser("boss", "123456", "13800000000"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCustomerActivity.class);
        intent.putExtra("type", 1);
        AddCustomerActivity a = Robolectric.buildActivity(AddCustomerActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.et_ac_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_ac_sjh)).setText(phone);
        ((TextView) a.findViewById(R.id.tv_add_customer_carCode)).setText(plate);
        RadioGroup kind = (RadioGroup) a.findViewById(R.id.rg_ac_khlx);
        // The radio is found by its label rather than by id, and `performClick` on the match
        // checks it as a user tap would.
        for (int i = 0; i < kind.getChildCount(); i++)
            if (((RadioButton) kind.getChildAt(i)).getText().toString().equals("个人")) kind.getChildAt(i).performClick();
        a.findViewById(R.id.ll_add_customer_save).performClick();
        return a;
    }

    @Test
    public void eachFormShowsOnlyItsOwnRows() {
        loginAs(addUser("boss", "123456", "13800000000"));
        AddCustomerActivity form = Robolectric.buildActivity(AddCustomerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCustomerActivity.class).putExtra("type", 1)).setup().get();
        // `isShown` is false when the view or any parent is hidden, so this holds even if only the
        // row around the field is gone.
        assertTrue(!form.findViewById(R.id.et_qymc).isShown()); // the wholesale form's enterprise name
        ((RadioGroup) form.findViewById(R.id.rg_ac_khlx)).check(R.id.rb_ac_gr); // 个人
        assertTrue(!form.findViewById(R.id.et_update_customer_company_name).isShown());
        // the wholesale form (888) has no personal/company choice and no car
        AddCustomerActivity wholesale = Robolectric.buildActivity(AddCustomerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCustomerActivity.class).putExtra("type", 888)).setup().get();
        assertTrue(wholesale.findViewById(R.id.et_qymc).isShown());
        // Both the personal/company radio and every car field must be hidden on the wholesale
        // form.
        for (int id : new int[]{R.id.rb_ac_gr, R.id.tv_add_customer_carCode, R.id.et_add_customer_mileage, R.id.iv_add_car_edit}) {
            assertTrue(!wholesale.findViewById(id).isShown());
        }
    }


    @Test
    public void newCustomerIsStoredWithCar() {
        AddCustomerActivity a = fill("赵六", "13900000002", "沪C54321");
        // Success finishes the screen, so the store is only read after that.
        waitFor(a::isFinishing);
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        JsonObject c = server.store.find("consumers", "Mobile", "13900000002");
        assertEquals("赵六", c.get("Name").getAsString());
        assertEquals("个人", c.get("ConsumerType").getAsString());
        // The car is found under the new consumer's id, so it is linked to the customer that was
        // just stored.
        assertEquals("沪C54321", server.store.find("cars", "ComsumerId", c.get("Id").getAsString()).get("CarCode").getAsString());
    }

    @Test
    public void emptyPlateIsRefused() {
        AddCustomerActivity a = fill("赵六", "13900000002", "");
        // the enterprise-name row belongs to the wholesale form (888) only
        assertEquals(android.view.View.GONE, a.findViewById(R.id.ll_qymc).getVisibility());
        assertEquals("车牌号不能为空!", ShadowToast.getTextOfLatestToast());
        // The plate check runs before any request, so no consumer row exists at all.
        assertTrue(server.store.table("consumers").isEmpty());
    }

    private AddCustomerActivity edit(ArrayList<Car> cars) {
        loginAs(addUser("boss", "123456", "13800000000"));
        Customer customer = new Customer();
        customer.setConsumerName("赵六");
        customer.setMobile("13900000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCustomerActivity.class)
                .putExtra("type", 2).putExtra("customer", customer);
        // With `cars` null the extra is left out entirely, which is the case the next test checks.
        if (cars != null) intent.putExtra("carList", cars);
        return Robolectric.buildActivity(AddCustomerActivity.class, intent).setup().get();
    }

    private static Car car(String id, String plate) {
        Car car = new Car();
        car.setId(id);
        car.setCarCode(plate);
        return car;
    }

    @Test
    public void editWithoutCarsShowsTheCustomer() {
        // With no car list, the screen still fills in the customer's name.
        assertEquals("赵六", ((EditText) edit(null).findViewById(R.id.et_ac_name)).getText().toString());
    }

    @Test
    public void editShowsAndChecksEveryCar() {
        ArrayList<Car> cars = new ArrayList<>();
        cars.add(car("1", "沪C54321"));
        cars.add(car("2", "沪D1"));
        AddCustomerActivity a = edit(cars);
        android.view.ViewGroup section = (android.view.ViewGroup) a.findViewById(R.id.ll_cl);
        // The last child of the car section is the block of the last car, here the second one.
        TextView second = (TextView) section.getChildAt(section.getChildCount() - 1).findViewById(R.id.tv_add_customer_carCode);
        assertEquals("沪D1", second.getText().toString());
        assertReachable(second);
        a.findViewById(R.id.ll_add_customer_save).performClick();
        // The first plate passes and the second, "沪D1", is too short, so the format check covers
        // every car, not just the first.
        assertEquals("车牌号格式不正确!", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("consumers").isEmpty());
    }

    @Test
    public void editKeepingItsPhoneIsSaved() {
        loginAs(addUser("boss", "123456", "13800000000"));
        // The customer comes from a consumer row stored by `MemberCardDealtTest`, so it has a real
        // id and keeps its own phone.
        Customer customer = new Gson().fromJson(MemberCardDealtTest.storeConsumer(), Customer.class);
        ArrayList<Car> cars = new ArrayList<>();
        cars.add(car("1", "沪C54321"));
        AddCustomerActivity a = Robolectric.buildActivity(AddCustomerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddCustomerActivity.class).putExtra("type", 2).putExtra("customer", customer).putExtra("carList", cars)).setup().get();
        a.findViewById(R.id.ll_add_customer_save).performClick();
        // Stops on either finishing or any toast, so a failure toast shows up in the assertion
        // instead of as a timeout.
        waitFor(() -> a.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editShowsEachInsuranceDateUnderItsKind() {
        ArrayList<Car> cars = new ArrayList<>();
        cars.add(car("1", "沪C54321"));
        Car second = car("2", "沪D54321");
        second.setTCIDueDate("2030-01-01"); // 交强险
        second.setVCIDueDate("2031-02-02"); // 商业险
        cars.add(second);
        android.view.ViewGroup section = (android.view.ViewGroup) edit(cars).findViewById(R.id.ll_cl);
        // The second car's block holds the two dates, each in the field for its kind.
        android.view.View block = section.getChildAt(section.getChildCount() - 1);
        assertEquals("2030-01-01", ((TextView) block.findViewById(R.id.tv_add_customer_InsuranceTime)).getText().toString());
        assertEquals("2031-02-02", ((TextView) block.findViewById(R.id.tv_add_customer_commercialInsurance_time)).getText().toString());
    }
}
