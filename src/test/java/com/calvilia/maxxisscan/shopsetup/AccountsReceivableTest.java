/*
 * Builds a ReceivableModel by hand and opens the receivable details screen with it as the only
 * extra. The model carries two order lines and two payments, one of them zero. The test checks the
 * customer line, that both lists stack their rows, and the received total. Tapping the button that
 * settles the rest must start the settlement screen with payType 2, the order code and the amount
 * already received.
 */
package com.calvilia.maxxisscan.shopsetup;

import static com.calvilia.maxxisscan.shopsetup.MaintenanceRecordTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.SettlementActivity;
import com.calvilia.maxxisscan.palmeshop.activity.financial.DetailsAccountsReceivableActivity;
import com.calvilia.maxxisscan.palmeshop.bean.OrderItem;
import com.calvilia.maxxisscan.palmeshop.bean.PayRecord;
import com.calvilia.maxxisscan.palmeshop.bean.ReceivableModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Finance: the details of a receivable order, and settling the rest of it in the settlement screen. */
public class AccountsReceivableTest extends AppTestBase {

    @Test
    public void showsTheOrderAndOpensItsSettlementWithWhatIsPaid() {
        loginAs(addUser("boss", "123456", "13800000000"));
        // Order total 300 with 200 unpaid; the payments add 100 + 0 = 100, which the screen shows
        // as 100.00 with two decimals.
        ReceivableModel m = new ReceivableModel();
        m.setOrderId("9");
        m.setOrderCode("XS9");
        m.setConsumerName("张三");
        m.setMobile("13900000000");
        m.setCarCode("A12345");
        m.setOrderAmount("300");
        m.setNoPayAmount("200");
        m.setCreateTime("2026-12-01 09:00:00");
        OrderItem item = new OrderItem();
        item.setProductName("精洗");
        item.setPrice("150");
        item.setSaleNum("2");
        item.setTotalAmount("300");
        // A zero-priced line and a zero payment still count as rows, so both lists are expected to
        // hold two.
        OrderItem wax = new OrderItem();
        wax.setProductName("打蜡");
        wax.setPrice("0");
        wax.setSaleNum("1");
        wax.setTotalAmount("0");
        m.setOrderItem(Arrays.asList(item, wax));
        PayRecord paid = new PayRecord();
        paid.setPayment("现金");
        paid.setAmount("100");
        PayRecord card = new PayRecord();
        card.setPayment("会员卡");
        card.setAmount("0");
        m.setPayRecord(Arrays.asList(paid, card));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsAccountsReceivableActivity.class);
        intent.putExtra("ReceivableModel", m);
        DetailsAccountsReceivableActivity activity = Robolectric.buildActivity(DetailsAccountsReceivableActivity.class, intent).setup().get();

        // The customer line joins name, mobile and plate with hyphens.
        assertEquals("张三-13900000000-A12345", ((TextView) activity.findViewById(R.id.tv_dar_kh)).getText().toString());
        // the order's lines and its payments stand one under another
        assertRowsStack(activity.findViewById(R.id.ll_od_fwxm), 2);
        assertRowsStack(activity.findViewById(R.id.ll_od_zffs), 2);
        assertEquals("100.00", ((TextView) activity.findViewById(R.id.tv_od_hjss)).getText().toString());

        assertReachable(activity.findViewById(R.id.btn_od_qsk));
        click(activity.findViewById(R.id.btn_od_qsk));
        Intent settle = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        // The received amount travels as the same two-decimal text, 100.00, not as a number.
        assertEquals(2, settle.getIntExtra("payType", 0));
        assertEquals("XS9", settle.getStringExtra("orderCode"));
        assertEquals("100.00", settle.getStringExtra("receivedAmount"));
    }
}
