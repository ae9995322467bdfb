/*
 * Robolectric tests drive the order screen and the staging list against the stub server's
 * in-memory store. Each test seeds tables through row, owner or ownersCar and builds
 * NewAxckOrderActivity. It taps rl_staging and waits for the 暂存成功 toast, then checks the
 * ordercaches rows or the StagingActivity list. The list is opened from the order screen's title
 * bar, and its result is fed back by hand, because separately built activities do not pass results
 * to each other. A pause comes before most taps, since the screens read a second tap within one
 * second as a double click.
 */
package com.calvilia.maxxisscan.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.order.NewAxckOrderActivity;
import com.calvilia.maxxisscan.activity.order.StagingActivity;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** 暂存: a warranty order put aside for later is stored and listed back on the staging list. */
public class StagingTest extends WarrantyTestSupport {

    @Test
    public void stagedOrderIsListedBack() throws InterruptedException {
        // The customer and car are seeded before the screen is built, so the lookup by CarCode
        // ("type" 2) can find them and fill in the phone.
        owner("P1", "13900000002");
        ownersCar("K1", "P1", "HA12345", "", null);
        Intent i = new Intent().putExtra("type", 2).putExtra("CarCode", "HA12345");
        NewAxckOrderActivity a = Robolectric.buildActivity(NewAxckOrderActivity.class, i).setup().get();
        TextView phone = a.findViewById(R.id.tv_phone);
        waitFor(() -> "13900000002".equals(phone.getText().toString()));
        ((EditText) a.findViewById(R.id.et_order_remark)).setText("下周来装");
        // Without this pause, the tap on rl_staging would fall within a second of the screen's
        // earlier clicks and count as a double click.
        pause();
        assertReachable(a.findViewById(R.id.rl_staging));
        a.findViewById(R.id.rl_staging).performClick();
        waitFor(() -> "暂存成功".equals(ShadowToast.getTextOfLatestToast()));
        // ordercaches starts empty in this test, so index 0 is the draft just staged.
        JsonObject stored = server.store.table("ordercaches").get(0);
        assertEquals("HA12345", stored.get("CarCode").getAsString());
        assertEquals("下周来装", stored.get("Remarks").getAsString());

        // the title bar's 暂存出库单 opens the list
        assertReachable(a.findViewById(R.id.tv_right));
        a.findViewById(R.id.tv_right).performClick();
        // The title bar starts the list for a result, so the intent is taken from the
        // started-for-result queue and the list is built from it.
        Intent toList = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(StagingActivity.class.getName(), toList.getComponent().getClassName());
        StagingActivity s = Robolectric.buildActivity(StagingActivity.class, toList).setup().get();
        RecyclerView list = field(s, "RecyclerView");
        waitForCount(list, 1);
        assertTrue(shows(list, "HA12345"));
        assertTrue(shows(list, "13900000002"));

        assertTrue(s.findViewById(R.id.tv_right).isShown()); // 清空
        s.findViewById(R.id.tv_right).performClick();
        // Clearing asks first; the latest dialog's confirm button carries it out.
        latestDialog().findViewById(R.id.confirm_btn).performClick();
        waitForCount(list, 0);
        // Clearing empties both the screen's list and the server's rows.
        assertEquals(0, server.store.table("ordercaches").size());
    }

    @Test
    public void aDraftFinishedAsAnOrderLeavesTheList() throws InterruptedException {
        // The singleton's map outlives a single test, so it is emptied at the start and end to
        // keep scanned tyres from carrying over.
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        owner("P1", "13900000002");
        ownersCar("K1", "P1", "HA12345", "LSVAA1234", "upload/vin1.jpg");
        // The stock row that scanTyre's query screen finds; scanTyre waits for this exact
        // ProdItemName before confirming.
        row("tyres", "BarCode", "12345678901", "ProdItemId", "T1", "ProdItemName", "玛吉斯 205/55R16",
                "Price", "500", "ActualUnitPrice", "500", "WCustId", "S1");
        // A second, older draft is seeded so the list holds two rows and the test can check that
        // only one of them goes.
        row("ordercaches", "ID", "900", "CacheCode", "ZC0900", "WCustId", "S1", "Mobile", "13900000009",
                "CarCode", "HB99999", "CreateTime", "2026-12-01 10:00:00");
        NewAxckOrderActivity a = Robolectric.buildActivity(NewAxckOrderActivity.class,
                new Intent().putExtra("type", 2).putExtra("CarCode", "HA12345")).setup().get();
        TextView phone = a.findViewById(R.id.tv_phone);
        waitFor(() -> "13900000002".equals(phone.getText().toString()));
        pause();
        scanTyre(a, "12345678901");
        ((EditText) a.findViewById(R.id.tv_zq)).setText("2320");
        pause();
        a.findViewById(R.id.rl_staging).performClick();
        waitFor(() -> "暂存成功".equals(ShadowToast.getTextOfLatestToast()));

        // the draft picked from the list comes back and is finished as an order
        a.findViewById(R.id.tv_right).performClick();
        Intent toList = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        StagingActivity s = Robolectric.buildActivity(StagingActivity.class, toList).setup().get();
        RecyclerView list = field(s, "RecyclerView");
        // Two rows: the seeded HB99999 draft and the one just staged.
        waitForCount(list, 2);
        // Row 1 is the draft just staged, since HB99999 is the one still listed at the end.
        list.getChildAt(1).findViewById(R.id.ll_item).performClick();
        waitFor(s::isFinishing);
        // The order screen only gets the picked draft when the list's result code and intent reach
        // its onActivityResult through receiveResult.
        org.robolectric.Shadows.shadowOf(a).receiveResult(toList, org.robolectric.Shadows.shadowOf(s).getResultCode(),
                org.robolectric.Shadows.shadowOf(s).getResultIntent());
        // The draft is loaded back once its customer's phone is shown again.
        waitFor(() -> "13900000002".equals(phone.getText().toString()));
        ((EditText) a.findViewById(R.id.tv_zq)).setText("2320");
        complete(a);

        // only the other draft is left on the list
        StagingActivity again = Robolectric.buildActivity(StagingActivity.class).setup().get();
        // The list is built fresh with no intent, so it reloads from the server after the order
        // completed.
        RecyclerView left = field(again, "RecyclerView");
        waitForCount(left, 1);
        assertTrue(shows(left, "HB99999"));
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
    }

    @Test
    public void anotherCustomerAfterStagingALoadedDraftIsStagedApart() throws InterruptedException {
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        JsonObject first = stagedWithATyre();
        NewAxckOrderActivity a = Robolectric.buildActivity(NewAxckOrderActivity.class).setup().get();
        ShadowActivity sa = org.robolectric.Shadows.shadowOf(a);
        // Opens the list from the title bar, picks row 0, and returns the list's result to the
        // order screen.
        pickTheOnlyStaged(a, StagingActivity.class); // 暂存出库单
        TextView phone = a.findViewById(R.id.tv_phone);
        assertEquals("13900000002", phone.getText().toString());

        pause();
        a.findViewById(R.id.rl_staging).performClick(); // the loaded draft staged as it is
        waitFor(() -> "暂存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Staging clears the form, so the next entry starts from an empty customer.
        assertEquals("", phone.getText().toString());

        pause();
        ShadowToast.reset();
        a.findViewById(R.id.ll_phone_scan).performClick(); // then another customer, with no tyre yet
        // The phone-scan screen's reply is fed back with the new customer's number under "result".
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, 899, new Intent().putExtra("result", "13900000003"));
        waitFor(() -> "13900000003".equals(phone.getText().toString()));
        pause();
        a.findViewById(R.id.rl_staging).performClick();
        waitFor(() -> "暂存成功".equals(ShadowToast.getTextOfLatestToast()));

        // The second staging added a new row, and the first draft was left as its own record.
        assertEquals(2, server.store.table("ordercaches").size());
        // first is the object that row() put into the store, so it shows the stored draft as it
        // stands after both stagings.
        assertEquals("13900000002", first.get("Mobile").getAsString());
        JsonObject second = server.store.find("ordercaches", "Mobile", "13900000003");
        // none of the first draft's tyres
        assertEquals(0, second.getAsJsonObject("DeliveryBarCode").getAsJsonArray("BarCodeList").size());
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
    }

    @Test
    public void aTyreDeletedFromALoadedDraftStaysDeleted() throws InterruptedException {
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        JsonObject staged = stagedWithATyre();
        NewAxckOrderActivity a = Robolectric.buildActivity(NewAxckOrderActivity.class).setup().get();
        pickTheOnlyStaged(a, StagingActivity.class); // 暂存出库单
        // The screen keeps its tyre rows keyed by bar code, which is how the loaded draft's tyre
        // row is found here.
        java.util.Map<String, View> rows = field(a, "map_item_selected_msf");
        pause();
        assertReachable(rows.get("12345678901").findViewById(R.id.ll_order_itemDelete));
        rows.get("12345678901").findViewById(R.id.ll_order_itemDelete).performClick();

        pause();
        a.findViewById(R.id.rl_staging).performClick();
        waitFor(() -> "暂存成功".equals(ShadowToast.getTextOfLatestToast()));
        // staged is the live stored row, so after re-staging its tyre list reads back empty.
        assertEquals(0, staged.getAsJsonObject("DeliveryBarCode").getAsJsonArray("BarCodeList").size());
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
    }

    /** A draft of a new customer (13900000002, HA12345) with one tyre, 12345678901. */
    private JsonObject stagedWithATyre() {
        JsonObject customer = new JsonObject();
        customer.addProperty("ConsumerMobile", "13900000002");
        customer.addProperty("CarCode", "HA12345");
        JsonObject model = new JsonObject();
        model.addProperty("ProdItemId", "T1");
        model.addProperty("ProdItemName", "玛吉斯 205/55R16");
        JsonObject tyre = new JsonObject();
        tyre.addProperty("BarCode", "12345678901");
        tyre.addProperty("ProductId", "T1");
        tyre.addProperty("LeadTime", "2320");
        tyre.add("ProdItemModel", model);
        JsonArray tyres = new JsonArray();
        tyres.add(tyre);
        JsonObject delivery = new JsonObject();
        delivery.add("BarCodeList", tyres);
        // ConsumerEntry and DeliveryBarCode.BarCodeList hold the draft's customer and tyres, the
        // same shape the tests read back after staging.
        return row("ordercaches", "ID", "C1", "CacheCode", "ZC1001", "WCustId", "S1", "Mobile", "13900000002",
                "CarCode", "HA12345", "CreateTime", "2026-12-01 10:00:00", "ConsumerEntry", customer,
                "DeliveryBarCode", delivery);
    }

    @Test
    public void scrollingToTheEndLoadsOnePage() throws InterruptedException {
        // i from 10 to 34 seeds 25 drafts, for example ID "910", mobile "13900000010", car
        // "HB99910".
        for (int i = 10; i < 35; i++) {
            row("ordercaches", "ID", "9" + i, "CacheCode", "ZC09" + i, "WCustId", "S1", "Mobile", "139000000" + i,
                    "CarCode", "HB999" + i, "CreateTime", "2026-12-01 10:00:00");
        }
        StagingActivity s = Robolectric.buildActivity(StagingActivity.class).setup().get();
        RecyclerView list = field(s, "RecyclerView");
        // The first page holds 10 of the 25.
        waitForCount(list, 10);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // the finger keeps moving a little after the last draft comes into view
        while (rows.findLastVisibleItemPosition() < 9) {
            list.scrollBy(0, 10);
        }
        // One more pixel past the end is the move that asks for the next page.
        list.scrollBy(0, 1);
        waitFor(() -> list.getAdapter().getItemCount() > 10);
        pause();
        // 20 means exactly one more page of 10 was added, not the remaining 15.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void aPullWithNoNetworkStopsTheSpinner() throws Exception {
        row("ordercaches", "ID", "900", "CacheCode", "ZC0900", "WCustId", "S1", "Mobile", "13900000009",
                "CarCode", "HB99999", "CreateTime", "2026-12-01 10:00:00");
        StagingActivity s = Robolectric.buildActivity(StagingActivity.class).setup().get();
        RecyclerView list = field(s, "RecyclerView");
        waitForCount(list, 1);
        // Network access is switched off only after the first page has loaded.
        network(null);
        SwipeRefreshLayout swipe = field(s, "SwipeRefreshView");
        // Calls the layout's refresh listener directly, as a finished pull would.
        pull(swipe);
        waitFor(() -> true);
        // The failed refresh still stops the spinner, and the rows already loaded stay on screen.
        assertFalse(swipe.isRefreshing());
        assertTrue(shows(list, "HB99999"));
    }
}
