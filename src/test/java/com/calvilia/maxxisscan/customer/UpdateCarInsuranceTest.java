package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.customer.InsuranceCompanyActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.UpdateCarActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Edit car (as the car screen's edit button opens it) -> insurance company: the company picked from the list is saved on the car. */
public class UpdateCarInsuranceTest extends AppTestBase {

    private static void company(String name) {
        JsonObject c = new JsonObject();
        c.addProperty("InsuranceCompanyName", name);
        server.store.insert("insurancecompanies", "Id", c);
    }

    @Test
    public void chosenInsuranceCompanyIsSaved() {
        loginAs(addUser("boss", "123456", "13800000000"));
        company("人保财险");
        company("平安保险");
        JsonObject consumer = MemberCardDealtTest.storeConsumer();
        JsonObject row = new JsonObject();
        row.addProperty("ComsumerId", consumer.get("Id").getAsString());
        row.addProperty("CarCode", "沪D88888");
        row.addProperty("Brand", "大众");
        row.addProperty("InsuranceCompany", "人保财险");
        row.add("picList", new com.google.gson.JsonArray());
        server.store.insert("cars", "Id", row);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateCarActivity.class);
        intent.putExtra("car", new Gson().fromJson(row, Car.class));
        intent.putExtra("type", 12);
        UpdateCarActivity edit = Robolectric.buildActivity(UpdateCarActivity.class, intent).setup().get();

        edit.findViewById(R.id.ll_update_car_insuranceCompany).performClick();
        ShadowActivity.IntentForResult open = shadowOf(edit).getNextStartedActivityForResult();
        InsuranceCompanyActivity pick = Robolectric.buildActivity(InsuranceCompanyActivity.class, CustomerLabelTest.parcelled(open.intent)).setup().get();
        ListView list = pick.findViewById(R.id.lv_insurance_company);
        waitFor(() -> list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        // the car's present company comes preselected; the list's header row takes position 0
        shadowOf(list).performItemClick(2);
        pick.findViewById(R.id.tv_determine).performClick();
        shadowOf(edit).receiveResult(open.intent, shadowOf(pick).getResultCode(), CustomerLabelTest.parcelled(shadowOf(pick).getResultIntent()));
        assertEquals("平安保险", ((TextView) edit.findViewById(R.id.tv_update_car_insuranceCompany)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.ll_update_car_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals(12, shadowOf(edit).getResultCode());
        assertEquals("平安保险", server.store.find("cars", "Id", row.get("Id").getAsString()).get("InsuranceCompany").getAsString());
    }
}
