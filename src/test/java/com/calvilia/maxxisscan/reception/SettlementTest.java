/*
 * Drives SettlementActivity against the test server's in-memory store and checks that a 120
 * order's pay state and settlement record change only when a payment is settled. The @Before seeds
 * a consumer, an unpaid order and one default transfer account label, then opens the screen with
 * the extras the order details page passes. Each test fills in the cash or third-party amount, may
 * pick a method from the third-party pop-up, taps pay, and waits for the asynchronous server round
 * trip before reading the store. Card and QR payments leave the screen for another activity, and
 * the test passes that activity's result back with receiveResult.
 */
package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.QrCodeActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.SettlementActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import cn.calmero.pos.service.IMerchService;
import cn.calmero.pos.service.ISecureService;
import cn.calmero.pos.service.MerchServiceStandIn;
import cn.calmero.pos.service.PaymentInfo;

/** Settlement of an order: by cash (the rest owed on credit) or a transfer to a labelled account it is settled on the back end; by the terminal's card payment or the shop's WeChat QR code only once paid. */
public class SettlementTest extends AppTestBase {
    /**
     * The stored order object itself; tests read PayStateName and NoPayAmount from it after
     * settling, so they see the server's updates to this same object.
     */
    private JsonObject order;
    private SettlementActivity screen;

    @Before
    public void openSettlement() {
        // The settlement runs as a logged-in shop user; the label and QR image rows below belong
        // to shop S1.
        loginAs(addUser("shop1", "123456", "13800000001"));
        JsonObject consumer = new JsonObject();
        consumer.addProperty("ConsumerName", "李四");
        consumer.addProperty("Status", "1");
        // insert assigns the ConsumerId that the order and the intent read back on the next lines.
        server.store.insert("consumers", "ConsumerId", consumer);
        order = new JsonObject();
        order.addProperty("ConsumerId", consumer.get("ConsumerId").getAsString());
        order.addProperty("ConsumptionCode", "XF0001");
        order.addProperty("Price", "120");
        order.addProperty("State", "1");
        order.addProperty("PayStateName", "未结算");
        // insert assigns the order's Id, which the intent passes as orderId.
        server.store.insert("consumptions", "Id", order);
        JsonObject label = new JsonObject(); // the shop's bank account for transfers
        label.addProperty("AccountLabelId", 5);
        label.addProperty("AccountLabelName", "工行对公");
        label.addProperty("AccountLabelType", 6);
        label.addProperty("ShopId", "S1");
        label.addProperty("IsDefault", true);
        // Added straight to the table, so no key is generated and AccountLabelId stays 5;
        // IsDefault true is what later shows the 默认 mark on this account's row.
        server.store.table("accountlabels").add(label);
        // as the order details page's 结算 opens it for an unpaid order
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettlementActivity.class)
                .putExtra("payType", 1).putExtra("customerId", consumer.get("ConsumerId").getAsString())
                .putExtra("orderId", order.get("Id").getAsString()).putExtra("orderCode", "XF0001")
                .putExtra("receivableAmount", "120").putExtra("receivedAmount", "0")
                .putExtra("isVip", false).putExtra("type", 1);
        // setup() runs create, start and resume, so the screen starts loading the customer and
        // account labels at once.
        screen = Robolectric.buildActivity(SettlementActivity.class, intent).setup().get();
        // Runs the work posted to the main looper during start-up before any test touches the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void warrantyOrderIsSettledWithoutMemberCardOrInvoiceFields() {
        // as the order details page of a 安心保 order (ltyb 1) opens it
        SettlementActivity warranty = Robolectric.buildActivity(SettlementActivity.class,
                new Intent(screen.getIntent()).putExtra("ltyb", 1)).setup().get();
        // isShown is false when the view or any of its ancestors is hidden, so each of the three
        // fields is checked whichever way the screen hides it.
        for (int id : new int[]{R.id.rl_settlement_membercard, R.id.cb_order_invoice, R.id.et_order_invoice_unit}) {
            assertTrue(!warranty.findViewById(id).isShown());
        }
    }

    @Test
    public void accountListsStartFoldedUnderTheirArrows() {
        // Index 0 is the loading dialog, the first one the screen shows; the account list in the
        // pop-up is filled only once it closes.
        waitFor(() -> !ShadowDialog.getShownDialogs().get(0).isShowing()); // the shop's account labels are in
        idleThenClick(R.id.ll_settlement_third_party_pay);
        // The pop-up's content view is kept so its rows can be found and clicked directly.
        android.view.View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // With receivable 120 and received 0 the transfer accounts start folded.
        assertTrue(!pop.findViewById(R.id.lv_settlement_transfer_item).isShown());
        shadowOf(Looper.getMainLooper()).idle(); // the pop-up is laid out
        assertReachable(pop.findViewById(R.id.iv_copm_isTransferSkSelect));
        pop.findViewById(R.id.iv_copm_isTransferSkSelect).performClick(); // the transfer row's arrow unfolds its accounts
        assertTrue(pop.findViewById(R.id.lv_settlement_transfer_item).isShown());
        assertReachable(pop.findViewById(R.id.iv_copm_isTransferSkSelect));
        pop.findViewById(R.id.iv_copm_isTransferSkSelect).performClick(); // and folds them again
        assertTrue(!pop.findViewById(R.id.lv_settlement_transfer_item).isShown());
    }

    @Test
    public void invoiceFieldsShowOnceTicked() {
        assertTrue(!screen.findViewById(R.id.et_order_invoice_unit).isShown());
        idleThenClick(R.id.cb_order_invoice); // 开票
        assertTrue(screen.findViewById(R.id.et_order_invoice_unit).isShown());
    }

    @Test
    public void otherCodeTabHidesTheCouponCodeEntry() {
        idleThenClick(R.id.ll_settlement_coupons);
        android.view.View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.rb_coc_srqtyhm).performClick(); // 其他券码
        assertTrue(!pop.findViewById(R.id.et_coc_yhm).isShown());
        assertTrue(!pop.findViewById(R.id.btn_coc_qr).isShown());
    }

    /**
     * With received amount 0 and the whole 120 paid in cash, the order becomes 已结算 and a
     * settlement record with CashReceive 120 is stored.
     */
    @Test
    public void cashSettlesTheOrder() {
        // the first settlement shows the collection guide, and only that one
        android.app.Dialog guide = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.ll_guide_collection) != null).findFirst().get();
        // The guide shows the collection part, and the outbound and settlement parts are hidden.
        assertEquals(android.view.View.VISIBLE, guide.findViewById(R.id.ll_guide_collection).getVisibility());
        assertEquals(android.view.View.GONE, guide.findViewById(R.id.ll_guide_outbound).getVisibility());
        assertEquals(android.view.View.GONE, guide.findViewById(R.id.ll_guide_settlement).getVisibility());
        ((EditText) screen.findViewById(R.id.et_settlement_cash)).setText("120");
        // Lets the amount change reach the screen's listeners before pay is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(guide.findViewById(R.id.ll_guide_collection_settlement_pay));
        assertReachable(screen.findViewById(R.id.ll_settlement_pay));
        screen.findViewById(R.id.ll_settlement_pay).performClick();

        // Settling is asynchronous, so the test waits until the screen finishes before reading
        // results.
        waitFor(screen::isFinishing);
        assertEquals("结算成功！", ShadowToast.getTextOfLatestToast());
        // The screen finishes with result code 3 for the order details page.
        assertEquals(3, shadowOf(screen).getResultCode());
        assertEquals("已结算", order.get("PayStateName").getAsString());
        // The record keeps the amount as a number, so the typed 120 reads back as 120.0.
        assertEquals("120.0", server.store.table("settlements").get(0).get("CashReceive").getAsString());
    }

    @Test
    public void terminalCardPaymentLeftUnpaidDoesNotSettle() throws Exception {
        // Sets the device model for this test; Robolectric resets ShadowBuild after each test.
        ShadowBuild.setModel("N900");
        // the terminal's cashier app with a card payment method, as the devices stand-ins provide it
        MerchServiceStandIn merch = new MerchServiceStandIn();
        // One card payment method is registered on the merch service before it is installed.
        merch.addPaymentInfo(new PaymentInfo("P01", "钱宝消费", "B001", "银联"));
        // Registers both bindable services, so the screen can bind them by action.
        installService(IMerchService.class.getName(), merch);
        installService(ISecureService.class.getName(), new MerchServiceStandIn.Secure());

        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(screen.findViewById(R.id.ll_settlement_third_party_pay));
        screen.findViewById(R.id.ll_settlement_third_party_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the pop-up is laid out
        assertReachable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_copm_xtnSk));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_copm_xtnSk).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // a butterknife listener takes one tap until the looper has run
        assertReachable(screen.findViewById(R.id.iv_settlement_cashDelete));
        // Clears the 120 the cash field starts with, so the 120 entered as third-party pay makes
        // up the whole amount.
        screen.findViewById(R.id.iv_settlement_cashDelete).performClick(); // the cash field starts with the whole amount
        ((EditText) screen.findViewById(R.id.et_settlement_third_party_pay)).setText("120");
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(screen.findViewById(R.id.ll_settlement_pay));
        screen.findViewById(R.id.ll_settlement_pay).performClick();

        // Tapping pay starts the cashier for a result asynchronously; peek leaves the queued start
        // in place for the get on the next line.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult sale = shadowOf(screen).getNextStartedActivityForResult();
        // The request code that the screen sends with the sale and later matches in
        // onActivityResult.
        assertEquals(1521, sale.requestCode);
        // The sale intent is resolved through the package manager to the registered cashier
        // activity, which is built by reflection with a copy of the intent.
        ResolveInfo cashier = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(sale.intent, 0);
        @SuppressWarnings("unchecked")
        Activity pos = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cashier.activityInfo.name),
                new Intent(sale.intent)).setup().get();
        // setup() has already run the cashier, so its result code and intent are set and are
        // handed straight back to the settlement screen.
        shadowOf(screen).receiveResult(sale.intent, shadowOf(pos).getResultCode(), shadowOf(pos).getResultIntent());

        // The cashier's result is not a paid sale, so the screen shows this warning, stays open
        // and leaves the order 未结算.
        assertEquals("结算异常!如果客户已经支付成功，请不要重复支付，等待系统自动处理。", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
        assertEquals("未结算", order.get("PayStateName").getAsString());
    }

    @Test
    public void weChatQrCodePaymentSettlesOnceConfirmed() {
        // A pay-image row for shop S1 whose Url points at the test server; the QR screen loads its
        // image from this row.
        JsonObject qr = new JsonObject();
        qr.addProperty("ShopId", "S1");
        qr.addProperty("Type", "2");
        qr.addProperty("Url", server.url() + "Upload/PayImage/wechat.png");
        server.store.table("payimages").add(qr);
        // Clears the preset cash so the 120 entered as third-party pay covers the whole order.
        idleThenClick(R.id.iv_settlement_cashDelete);
        ((EditText) screen.findViewById(R.id.et_settlement_third_party_pay)).setText("120");
        idleThenClick(R.id.ll_settlement_third_party_pay);
        shadowOf(Looper.getMainLooper()).idle(); // the pop-up is laid out
        assertReachable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_copm_xtwWx));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_copm_xtwWx).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // butterknife's listeners take one tap until the looper has run
        assertReachable(screen.findViewById(R.id.ll_settlement_pay));
        screen.findViewById(R.id.ll_settlement_pay).performClick();

        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        // For this method, pay opens QrCodeActivity instead of settling on the spot.
        assertEquals(QrCodeActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals("未结算", order.get("PayStateName").getAsString()); // nothing settled before the customer has paid
        // Built from the same intent the settlement screen sent, so it carries the order and
        // amount.
        QrCodeActivity qrCode = Robolectric.buildActivity(QrCodeActivity.class, open.intent).setup().get();
        assertEquals("微信二维码", qrCode.getBaseTitle());
        assertEquals(android.view.View.GONE, qrCode.findViewById(R.id.tv_qr_ts).getVisibility()); // only the server's message shows it
        // Tapping the code confirms that the customer has paid, and that is what settles the
        // order.
        qrCode.findViewById(R.id.ll_qr_code_qr).performClick();

        waitFor(qrCode::isFinishing);
        assertEquals("结算成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("已结算", order.get("PayStateName").getAsString());
        // The settlement record is written by the QR screen, before the settlement screen gets any
        // result.
        JsonObject record = server.store.table("settlements").get(0);
        assertEquals("120.0", record.get("ThirdPartyPaySum").getAsString());
        assertEquals("微信", record.get("ThirdPartyName").getAsString());
        // Handing the QR screen's result back makes the settlement screen finish as well.
        shadowOf(screen).receiveResult(open.intent, shadowOf(qrCode).getResultCode(), shadowOf(qrCode).getResultIntent());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void transferToTheShopsLabelledAccountSettles() {
        // the loading dialog (the first one shown) closes once the customer and then the shop's account labels are in
        waitFor(() -> !ShadowDialog.getShownDialogs().get(0).isShowing());
        // Clears the preset cash so the third-party amount below is the whole 120.
        idleThenClick(R.id.iv_settlement_cashDelete);
        ((EditText) screen.findViewById(R.id.et_settlement_third_party_pay)).setText("120");
        idleThenClick(R.id.ll_settlement_third_party_pay);
        android.view.View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(Looper.getMainLooper()).idle(); // the pop-up is laid out
        assertReachable(pop.findViewById(R.id.iv_copm_isTransferSkSelect));
        pop.findViewById(R.id.iv_copm_isTransferSkSelect).performClick(); // unfolds the transfer accounts
        ListView accounts = pop.findViewById(R.id.lv_settlement_transfer_item);
        assertTrue(accounts.isShown());
        // Builds the first account row from the adapter to read its mark without relying on
        // layout.
        android.widget.TextView mark = accounts.getAdapter().getView(0, null, accounts).findViewById(R.id.tv_settlement_pay_item_mr);
        assertEquals("默认", mark.getText().toString()); // the shop's default account
        // Selecting the first account, 工行对公, makes the transfer go to that label.
        accounts.performItemClick(null, 0, 0);
        idleThenClick(R.id.ll_settlement_pay);

        waitFor(screen::isFinishing);
        assertEquals("已结算", order.get("PayStateName").getAsString());
        JsonObject record = server.store.table("settlements").get(0);
        assertEquals("转账", record.get("ThirdPartyName").getAsString());
        // The transfer amount goes to TransferReceive, and the chosen label's name is recorded
        // next to it.
        assertEquals("120.0", record.get("TransferReceive").getAsString());
        assertEquals("工行对公", record.get("AccountLabelName").getAsString());
    }

    @Test
    public void partPaymentLeavesTheRestOwed() {
        ((EditText) screen.findViewById(R.id.et_settlement_cash)).setText("100");
        // The credit field follows the cash field with no looper run: 120 receivable minus 100
        // cash leaves 20.00 owed.
        assertEquals("20.00", ((EditText) screen.findViewById(R.id.et_settlement_credit)).getText().toString());
        idleThenClick(R.id.ll_settlement_pay);

        waitFor(screen::isFinishing);
        // A part payment settles the order as 挂账, with the rest kept as NoPayAmount: 120 - 100 =
        // 20.
        assertEquals("挂账", order.get("PayStateName").getAsString());
        assertEquals(20.0, order.get("NoPayAmount").getAsDouble(), 0.001);
    }

    @Test
    public void theSettlementIsRecordedAsAnOrdersSettlement() {
        ((EditText) screen.findViewById(R.id.et_settlement_cash)).setText("120");
        idleThenClick(R.id.ll_settlement_pay);

        waitFor(screen::isFinishing);
        JsonObject record = server.store.table("settlements").get(0);
        // A settlement opened from an order is recorded with this receive source.
        assertEquals("消费开单", record.get("ReceiveSource").getAsString());
    }

    @Test
    public void paymentAboveTheAmountIsRefused() {
        ((EditText) screen.findViewById(R.id.et_settlement_cash)).setText("150");
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(screen.findViewById(R.id.ll_settlement_pay));
        screen.findViewById(R.id.ll_settlement_pay).performClick();

        // The check runs asynchronously after the tap, so the test waits for the toast and then
        // checks that nothing was stored.
        waitFor(() -> "金额超出!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.table("settlements").isEmpty());
        assertEquals("未结算", order.get("PayStateName").getAsString());
    }

    /**
     * Runs the main looper before clicking, because a butterknife listener is bound only once the
     * looper has run and layout is done.
     */
    private void idleThenClick(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(screen.findViewById(id));
        screen.findViewById(id).performClick();
    }

    /**
     * Registers a service whose class name is the interface name without its first letter, so
     * IMerchService becomes MerchService under the fixed package. The package manager learns the
     * service and an intent filter for the action, and bindService for that action and component
     * then returns the given binder.
     */
    private static void installService(String action, IBinder binder) {
        ComponentName component = new ComponentName("cn.calmero.pos.mobile2", "cn.calmero.pos." + action.substring(action.lastIndexOf('.') + 2));
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addServiceIfNotPresent(component);
        pm.addIntentFilterForService(component, new IntentFilter(action));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setComponent(component), component, binder);
    }
}
