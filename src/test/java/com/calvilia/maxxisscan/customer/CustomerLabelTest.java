/*
 * Checks the customer label flow between the edit-customer screen and the label screen. The edit
 * screen starts the label screen for a result. The test copies that intent, and later the label
 * screen's reply, through a `Parcel` with `parcelled`, so each screen sees its extras as it would
 * on a device. A label typed on the label screen is first sent to the server, which gives it an
 * id. The label picked from the store and the typed one then reach the customer and its saved row.
 * The second test points the add-label address at a port where nothing answers, to see the failure
 * toast and the label still kept.
 */
package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerLabelActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.UpdateCustomerActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.fiuidLayout.FluidLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Edit customer -> labels: a shop label is picked and a new one typed; the new one is stored and both reach the customer. */
public class CustomerLabelTest extends AppTestBase {

    /** The intent as the other screen gets it on a device: its extras copied through a parcel. */
    static Intent parcelled(Intent intent) {
        // Parcels come from a pool and must be returned, which the `finally` does even if reading
        // fails.
        Parcel p = Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            // Writing leaves the position at the end, so it is moved back to 0 before reading.
            // Without this the read would find nothing.
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    @Test
    public void pickedAndTypedLabelsAreSaved() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject vip = new JsonObject();
        vip.addProperty("Name", "老客户");
        // One label in the shop's store, so the label screen should show exactly one chip.
        server.store.insert("consumerlabels", "Id", vip);
        JsonObject row = MemberCardDealtTest.storeConsumer();
        Customer customer = new Gson().fromJson(row, Customer.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateCustomerActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("customer", customer);
        UpdateCustomerActivity edit = Robolectric.buildActivity(UpdateCustomerActivity.class, intent).setup().get();

        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(edit.findViewById(R.id.rl_update_customer_label));
        edit.findViewById(R.id.rl_update_customer_label).performClick();
        ShadowActivity.IntentForResult open = shadowOf(edit).getNextStartedActivityForResult();
        // The label screen gets a parceled copy, so its `Customer` is separate from the edit
        // screen's.
        CustomerLabelActivity labels = Robolectric.buildActivity(CustomerLabelActivity.class, parcelled(open.intent)).setup().get();
        FluidLayout all = labels.findViewById(R.id.customer_label_fluid_layout);
        waitFor(() -> all.getChildCount() == 1);
        // Picking the stored label while the typed one sits in the text box, so both are in the
        // reply.
        all.getChildAt(0).performClick();
        ((EditText) labels.findViewById(R.id.et_customer_label)).setText("洗车");
        shadowOf(Looper.getMainLooper()).idle();
        labels.findViewById(R.id.tv_save).performClick();
        // The reply is handed back with its result code, copied through a parcel like a real one.
        shadowOf(edit).receiveResult(open.intent, shadowOf(labels).getResultCode(), parcelled(shadowOf(labels).getResultIntent()));
        assertEquals(2, ((LinearLayout) edit.findViewById(R.id.ll_car_reception_label_items)).getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(edit.findViewById(R.id.ll_car_reception_label_items)); // the chips, a tap opens the labels again
        // the typed label is stored on the back end and comes back with its id
        waitFor(() -> customer.getLabels().size() == 2 && !customer.getLabels().get(1).getId().isEmpty());
        assertEquals("洗车", server.store.find("consumerlabels", "Id", customer.getLabels().get(1).getId()).get("Name").getAsString());

        assertReachable(edit.findViewById(R.id.ll_update_customer_save));
        edit.findViewById(R.id.ll_update_customer_save).performClick();
        waitFor(edit::isFinishing);
        JsonArray saved = server.store.find("consumers", "Id", row.get("Id").getAsString()).getAsJsonArray("Labels");
        assertEquals(2, saved.size());
        // Labels are saved in order: first the picked one, then the typed one.
        assertEquals("老客户", saved.get(0).getAsJsonObject().get("Name").getAsString());
        assertEquals("洗车", saved.get(1).getAsJsonObject().get("Name").getAsString());
    }

    @Test
    public void aTypedLabelIsKeptAndReportedWhenItsRequestFails() {
        loginAs(addUser("boss", "123456", "13800000000"));
        Customer customer = new Gson().fromJson(MemberCardDealtTest.storeConsumer(), Customer.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateCustomerActivity.class)
                .putExtra("type", 2).putExtra("customer", customer);
        UpdateCustomerActivity edit = Robolectric.buildActivity(UpdateCustomerActivity.class, intent).setup().get();
        edit.findViewById(R.id.rl_update_customer_label).performClick();
        Intent open = shadowOf(edit).getNextStartedActivityForResult().intent;
        Customer.ConsumerLabelEntity typed = new Customer.ConsumerLabelEntity();
        // An empty id marks the label as not yet stored, so the screen sends it to the add-label
        // address.
        typed.setId("");
        typed.setName("洗车");
        ArrayList<Customer.ConsumerLabelEntity> labels = new ArrayList<>();
        labels.add(typed);
        String address = Urls.AddLabels;
        // `Urls.AddLabels` is a static field, so changing it affects every later request until it
        // is restored.
        Urls.AddLabels = "http://127.0.0.1:1/CustLabel/AddLabels"; // nothing answers there
        try {
            shadowOf(edit).receiveResult(open, 1, new Intent().putExtra("labels", labels));
            waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in `finally` so a failed wait does not leave other tests aimed at the dead
            // port.
            Urls.AddLabels = address;
        }
        // The failed request leaves the typed label on the customer, with its name.
        assertEquals(1, customer.getLabels().size());
        assertEquals("洗车", customer.getLabels().get(0).getName());
    }
}
