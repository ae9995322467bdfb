/*
 * Drives the screen that changes a member card's end date, using Robolectric and the in-process
 * server store. storeCard writes a card that ends on 2030-01-01 and has one item due 2029-06-01.
 * The same bean is then passed as the intent extra, so the screen and the server start from the
 * same data. openAndPick logs in, opens the screen and confirms a date in its picker. One test
 * confirms a later date and checks that only the card's end date changes; the other picks a date
 * before the item's and checks the refusal toast and the unchanged end date.
 */
package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardExtendDueTimeActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CardItem;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Member card screen -> "change due time": the new end date reaches the server; the item-date rule. */
public class MemberCardExtendDueTimeTest extends AppTestBase {

    private MemberCard storeCard() {
        CardItem item = new CardItem();
        item.setId("11");
        item.setName("洗车");
        item.setDueDate("2029-06-01");
        MemberCard card = new MemberCard();
        card.setId("7");
        card.setCardCode("VIP0007");
        card.setPackageId("0");
        card.setPackageName("洗车卡");
        card.setEndTime("2030-01-01");
        card.setItems(Collections.singletonList(item));
        // Stored as Gson's JSON tree of the bean, so the row's keys are the bean's serialized
        // names, which the tests read back as Id, EndTime and Items.
        server.store.table("membercards").add(new Gson().toJsonTree(card).getAsJsonObject());
        return card;
    }

    /** Opens the screen as MemberCardActivity does and picks a new card end date. */
    private MemberCardExtendDueTimeActivity openAndPick(MemberCard card, int y, int m, int d) {
        loginAs(addUser("boss", "123456", "13800000000"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberCardExtendDueTimeActivity.class);
        intent.putExtra("memberCard", card);
        intent.putExtra("customer", new Customer());
        MemberCardExtendDueTimeActivity a = Robolectric.buildActivity(MemberCardExtendDueTimeActivity.class, intent).setup().get();
        // Runs work posted during setup so the date field is ready before it is checked and
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(a.findViewById(R.id.tv_mcedt_new_endTime));
        a.findViewById(R.id.tv_mcedt_new_endTime).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so the 1-based month is shifted: (2031, 3, 5) becomes
        // updateDate(2031, 2, 5).
        picker.updateDate(y, m - 1, d);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's listener run, so the chosen date is in the field when the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void newEndDateIsSaved() {
        MemberCardExtendDueTimeActivity a = openAndPick(storeCard(), 2031, 3, 5);
        // The screen writes the date without zero padding, so 5 March 2031 shows as 2031-3-5, and
        // the server must receive that same text.
        assertEquals("2031-3-5", ((TextView) a.findViewById(R.id.tv_mcedt_new_endTime)).getText().toString());
        assertReachable(a.findViewById(R.id.ll_mcedt_qr));
        a.findViewById(R.id.ll_mcedt_qr).performClick();
        // The row is fetched before waiting; the assertions below read this object only after the
        // screen has finished.
        JsonObject card = server.store.find("membercards", "Id", "7");
        waitFor(() -> a.isFinishing());
        assertEquals("2031-3-5", card.get("EndTime").getAsString());
        // Only the card's end date moves; the item's due date stays as stored.
        assertEquals("2029-06-01", card.getAsJsonArray("Items").get(0).getAsJsonObject().get("DueDate").getAsString());
    }

    @Test
    public void cardMayNotEndBeforeItsItems() {
        // 1 January 2029 falls before the item's due date of 2029-06-01, so confirming must be
        // refused.
        MemberCardExtendDueTimeActivity a = openAndPick(storeCard(), 2029, 1, 1);
        assertReachable(a.findViewById(R.id.ll_mcedt_qr));
        a.findViewById(R.id.ll_mcedt_qr).performClick();
        waitFor(() -> "会员卡有效期不能小于项目有效期!".equals(ShadowToast.getTextOfLatestToast()));
        // The end date is still the stored 2030-01-01, so the refused change never reached the
        // server.
        assertEquals("2030-01-01", server.store.find("membercards", "Id", "7").get("EndTime").getAsString());
    }
}
