/*
 * Exercises card renewal end to end against the in-process server store. storeCard builds a card
 * of package P1 with one service item (3 units, due 2026-12-01, price 30) and a balance of 100
 * plus 10 given, and other test classes reuse it. The consumer and the package come from
 * MemberCardDealtTest's helpers. The tests open the renewal screen either directly, with the card
 * and customer as extras, or through the card screen's renew button. They then follow the started
 * intent to the settlement screen, pay there and read the stored card back. Two tests stay on the
 * renewal screen: a package card shows no paid-amount field, and a lowered balance is refused
 * before settlement starts.
 */
package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardRenewActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardSettlementActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Member card screen -> "renew": the package is added again to the card (balance, counts, end date) once paid. */
public class MemberCardRenewTest extends AppTestBase {

    /**
     * Drains the main looper after the click, so work the click posted, such as starting the next
     * screen, has run before the test looks.
     */
    private static void click(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A card of package P1 holding 3 washes and a balance of 100 (+10 given), ending 2027-01-01. */
    static JsonObject storeCard(JsonObject consumer) {
        JsonObject wash = new JsonObject();
        wash.addProperty("Id", "1");
        wash.addProperty("ProdItemId", "S9");
        wash.addProperty("Name", "洗车");
        wash.addProperty("Number", "3");
        wash.addProperty("TypeName", "服务");
        wash.addProperty("Donate", "false");
        wash.addProperty("DueDate", "2026-12-01");
        wash.addProperty("Price", "30");
        JsonArray items = new JsonArray();
        items.add(wash);
        JsonObject card = new JsonObject();
        card.addProperty("CardCode", "MN0001");
        card.addProperty("PackageId", "P1");
        card.addProperty("PackageName", "洗车年卡");
        card.addProperty("PkgCompanyId", "S1");
        // Set to 1 here; MemberCardTest sets it to 0 on the returned object for its
        // stopped-package case.
        card.addProperty("ISContinueCard", 1);
        card.addProperty("ConsumerId", consumer.get("Id").getAsString());
        card.addProperty("ConsumerName", "李四");
        card.addProperty("ConsumerMobile", "13900000001");
        card.addProperty("RechargeAmount", "100");
        card.addProperty("GiveAmount", "10");
        card.addProperty("EndTime", "2027-01-01");
        card.addProperty("MediaType", "0");
        card.add("Items", items);
        // The returned object carries the row's Id, which the tests read later to look the card up
        // again.
        return server.store.insert("membercards", "Id", card);
    }

    @Test
    public void aPackageCardsRenewalHasNoPaidAmountField() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject consumer = MemberCardDealtTest.storeConsumer();
        MemberCardDealtTest.storePackage();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MemberCardRenewActivity.class);
        // The stored JSON is turned into the MemberCard bean the screen expects, so the screen
        // sees the same values as the server.
        open.putExtra("memberCard", new Gson().fromJson(storeCard(consumer), MemberCard.class));
        open.putExtra("customer", new Gson().fromJson(consumer, Customer.class));
        MemberCardRenewActivity renew = Robolectric.buildActivity(MemberCardRenewActivity.class, open).setup().get();
        // Waits for the package to load; the 300.00 comes from the package written by
        // storePackage, not from the card's balance of 100.
        waitFor(() -> "300.00".equals(((EditText) renew.findViewById(R.id.et_mcr_gkje)).getText().toString()));
        org.junit.Assert.assertFalse(renew.findViewById(R.id.et_member_card_renew_ss).isShown()); // custom cards only
    }


    @Test
    public void renewalAddsThePackageAgain() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject consumer = MemberCardDealtTest.storeConsumer();
        MemberCardDealtTest.storePackage();
        JsonObject stored = storeCard(consumer);
        Intent show = new Intent(RuntimeEnvironment.getApplication(), MemberCardActivity.class);
        // Type 1 hands the card screen a full card object, unlike MemberCardTest's type 2, which
        // passes only an id.
        show.putExtra("type", 1);
        show.putExtra("memberCard", new Gson().fromJson(stored, MemberCard.class));
        show.putExtra("customer", new Gson().fromJson(consumer, Customer.class));
        MemberCardActivity cardScreen = Robolectric.buildActivity(MemberCardActivity.class, show).setup().get();
        click(cardScreen.findViewById(R.id.ll_member_card_xk));
        // The renew button must start the renewal screen; its intent is reused below, so the
        // renewal sees exactly the extras the card screen passed.
        Intent open = shadowOf(cardScreen).getNextStartedActivity();
        assertEquals(MemberCardRenewActivity.class.getName(), open.getComponent().getClassName());

        MemberCardRenewActivity renew = Robolectric.buildActivity(MemberCardRenewActivity.class, open).setup().get();
        // The end date 2027-01-01 becomes 2028-01-01 once the screen has loaded the package; the
        // null check covers the view not existing yet.
        waitFor(() -> renew.findViewById(R.id.tv_mcr_endTime) != null
                && "2028-01-01".equals(((TextView) renew.findViewById(R.id.tv_mcr_endTime)).getText().toString()));
        assertEquals("300.00", ((EditText) renew.findViewById(R.id.et_mcr_gkje)).getText().toString());
        LinearLayout items = renew.findViewById(R.id.ll_mcr_memberCard_item);
        // The item count adds the package's units to the card's: 3 + 10 = 13, where 10 is the
        // package's washes, which the settlement test's slip prints as x10.
        assertEquals("13", ((EditText) items.getChildAt(0).findViewById(R.id.et_mcd_hyk_item_number)).getText().toString());

        click(renew.findViewById(R.id.ll_member_card_renew_settlement));
        Intent settle = MemberCardDealtTest.started(renew, MemberCardSettlementActivity.class);
        // The settlement screen learns from this extra which flow it serves, and a renewal must
        // pass 2.
        assertEquals(2, settle.getIntExtra("type", 0));
        MemberCardSettlementActivity pay = Robolectric.buildActivity(MemberCardSettlementActivity.class, settle).setup().get();
        // Pays with the amounts the settlement screen fills in itself; the success toast is
        // awaited because the save finishes later.
        click(pay.findViewById(R.id.ll_member_card_dealt_parts));
        waitFor(() -> "续卡成功!".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject card = server.store.find("membercards", "Id", stored.get("Id").getAsString());
        assertEquals("2028-01-01", card.get("EndTime").getAsString());
        // Read back as 300.0, the text of a parsed number, whereas the screen showed 300.00.
        assertEquals("300.0", card.get("RechargeAmount").getAsString());
        JsonObject wash = card.getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals("13", wash.get("Number").getAsString());
        // The item's due date moves six months, from 2026-12-01 to 2027-06-01, while the card's
        // end date moves a full year.
        assertEquals("2027-06-01", wash.get("DueDate").getAsString());
        assertEquals("30", wash.get("Price").getAsString()); // the renewal sends no price: the card's stays
    }

    @Test
    public void balanceMayNotDrop() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject consumer = MemberCardDealtTest.storeConsumer();
        MemberCardDealtTest.storePackage();
        JsonObject stored = storeCard(consumer);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MemberCardRenewActivity.class);
        open.putExtra("memberCard", new Gson().fromJson(stored, MemberCard.class));
        open.putExtra("customer", new Gson().fromJson(consumer, Customer.class));
        MemberCardRenewActivity renew = Robolectric.buildActivity(MemberCardRenewActivity.class, open).setup().get();
        waitFor(() -> renew.findViewById(R.id.et_mcr_gkje) != null
                && "300.00".equals(((EditText) renew.findViewById(R.id.et_mcr_gkje)).getText().toString()));
        ((EditText) renew.findViewById(R.id.et_mcr_gkje)).setText("50");
        // The balance field now holds 50, below the card's 100, so the settlement button must
        // refuse and start nothing.
        click(renew.findViewById(R.id.ll_member_card_renew_settlement));
        assertEquals("续卡后余额不能小于续卡前余额!", ShadowToast.getTextOfLatestToast());
        // A null next intent proves the settlement screen was not opened.
        assertEquals(null, shadowOf(renew).getNextStartedActivity());
    }

    @Test
    public void customCardTopUpIsChargedAndStored() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject consumer = MemberCardDealtTest.storeConsumer();
        // No package is stored for this test; the card is made a custom one below.
        JsonObject stored = storeCard(consumer);
        // The extras built from this object carry PackageId 0, a custom name and no items, which
        // the screen shows with the custom prefix.
        stored.addProperty("PackageId", "0");
        stored.addProperty("PackageName", "自定义储值卡");
        stored.add("Items", new JsonArray());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MemberCardRenewActivity.class);
        open.putExtra("memberCard", new Gson().fromJson(stored, MemberCard.class));
        open.putExtra("customer", new Gson().fromJson(consumer, Customer.class));
        MemberCardRenewActivity renew = Robolectric.buildActivity(MemberCardRenewActivity.class, open).setup().get();
        assertEquals("自定义-自定义储值卡", ((TextView) renew.findViewById(R.id.tv_mcr_memberType)).getText().toString());
        EditText balance = renew.findViewById(R.id.et_mcr_gkje);
        balance.requestFocus();
        balance.setText("300");
        click(renew.findViewById(R.id.ll_member_card_renew_settlement));
        Intent settle = MemberCardDealtTest.started(renew, MemberCardSettlementActivity.class);
        assertEquals("200.00", settle.getStringExtra("receivableAmount")); // the top-up from 100 to 300

        MemberCardSettlementActivity pay = Robolectric.buildActivity(MemberCardSettlementActivity.class, settle).setup().get();
        click(pay.findViewById(R.id.ll_member_card_dealt_parts));
        waitFor(() -> "续卡成功!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject card = server.store.find("membercards", "Id", stored.get("Id").getAsString());
        assertEquals("300.0", card.get("RechargeAmount").getAsString());
        // The end date stays 2027-01-01: a custom top-up raises the balance but does not extend
        // the card.
        assertEquals("2027-01-01", card.get("EndTime").getAsString());
    }
}
