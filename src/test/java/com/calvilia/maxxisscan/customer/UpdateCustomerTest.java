/*
 * Checks the edit-customer screen in the modes it is opened with: 889 for a wholesale customer,
 * and 896 from the customer screen. `editedCustomerIsSaved` follows the real path. It stores a
 * consumer row, opens the customer screen, taps its edit icon, and opens the edit screen from the
 * very intent that tap started. The new name and phone must then reach the stored row. The last
 * test saves without picking a consultant and reads the customer sent back in the result intent to
 * see that the adviser stays.
 */
package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.UpdateCustomerActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Edit customer (opened by the customer screen's title-bar edit icon, the screen opened from the details as type 896): the new name and phone reach the stored customer. */
public class UpdateCustomerTest extends AppTestBase {

    @Test
    public void aWholesaleCustomersEditHasNoPersonalCompanySwitch() {
        loginAs(addUser("boss", "123456", "13800000000"));
        Customer customer = new Customer();
        customer.setConsumerType("一级批发");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateCustomerActivity.class);
        intent.putExtra("type", 889); // as a wholesale customer's page opens it
        intent.putExtra("customer", customer);
        UpdateCustomerActivity a = Robolectric.buildActivity(UpdateCustomerActivity.class, intent).setup().get();
        // On the wholesale edit the wholesale level choice shows and the personal/company switch
        // does not.
        org.junit.Assert.assertTrue(a.findViewById(R.id.rb_ac_one).isShown());
        org.junit.Assert.assertFalse(a.findViewById(R.id.sb_update_customer_type).isShown());
    }


    @Test
    public void editedCustomerIsSaved() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject row = new JsonObject();
        row.addProperty("ShopId", "S1");
        row.addProperty("Name", "李四");
        row.addProperty("ConsumerName", "李四");
        row.addProperty("ConsumerType", "个人");
        row.addProperty("Mobile", "13900000001");
        server.store.insert("consumers", "Id", row);
        // The store gave the row its `Id`. Copying it to `ConsumerId` lets Gson fill the bean's
        // id, which the edit screen sends on save.
        row.addProperty("ConsumerId", row.get("Id").getAsString());
        Customer customer = new Gson().fromJson(row, Customer.class);

        Intent show = new Intent(RuntimeEnvironment.getApplication(), CustomerActivity.class);
        show.putExtra("type", 896);
        show.putExtra("customer", customer);
        CustomerActivity screen = Robolectric.buildActivity(CustomerActivity.class, show).setup().get();
        assertTrue(screen.findViewById(R.id.iv_right).isShown());
        screen.findViewById(R.id.iv_right).performClick();
        // The edit icon starts the edit screen for a result, and that intent is reused below as
        // the screen would get it.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(UpdateCustomerActivity.class.getName(), intent.getComponent().getClassName());
        // The customer screen passes its own type, 896, on to the edit screen.
        assertEquals(896, intent.getIntExtra("type", 0));
        UpdateCustomerActivity a = Robolectric.buildActivity(UpdateCustomerActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.et_update_customer_name)).setText("李四新");
        ((EditText) a.findViewById(R.id.et_update_customer_mobile)).setText("13900000009");
        // Runs posted work after the text changes so the screen has them before save is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(a.findViewById(R.id.ll_update_customer_save));
        a.findViewById(R.id.ll_update_customer_save).performClick();
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.store.find("consumers", "Id", row.get("Id").getAsString());
        assertEquals("李四新", stored.get("Name").getAsString());
        assertEquals("13900000009", stored.get("Mobile").getAsString());
    }

    @Test
    public void savingWithoutPickingAConsultantKeepsTheAdviser() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject row = new JsonObject();
        row.addProperty("ShopId", "S1");
        row.addProperty("Name", "李四");
        row.addProperty("ConsumerType", "个人");
        // The adviser is set only in the stored row, and no consultant is picked on the screen.
        row.addProperty("AdviserId", "E7");
        server.store.insert("consumers", "Id", row);
        row.addProperty("ConsumerId", row.get("Id").getAsString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateCustomerActivity.class)
                .putExtra("type", 896).putExtra("customer", new Gson().fromJson(row, Customer.class));
        UpdateCustomerActivity a = Robolectric.buildActivity(UpdateCustomerActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.et_update_customer_mobile)).setText("13900000009");
        a.findViewById(R.id.ll_update_customer_save).performClick();
        waitFor(a::isFinishing);
        // The saved customer comes back as a Serializable extra of the result, and that copy still
        // carries the adviser's id.
        Customer saved = (Customer) shadowOf(a).getResultIntent().getSerializableExtra("customer");
        assertEquals("E7", saved.getAdviserId());
    }
}
