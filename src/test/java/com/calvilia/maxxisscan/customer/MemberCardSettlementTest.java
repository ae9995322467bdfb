/*
 * Tests the settlement screen that takes payment for a new card, reached from the card-dealing
 * screen for package P1. settlementIntent logs in, stores the package and the consumer, picks the
 * package and captures the intent the dealing screen starts; open builds the settlement activity
 * from that intent. payOnTerminal sets the N900 model and registers terminal services that bind to
 * in-process binders. It then moves the whole 300 to the terminal's card option and plays the
 * cashier app's answer back to the screen. The tests check that part payment is refused, that an
 * unapproved terminal payment leaves a pending record, that an approved one makes the card and its
 * log, and that a slip prints on a V2_PRO terminal.
 */
package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardDealtActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardSettlementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardActivity;
import com.calvilia.maxxisscan.utils.summi.AidlUtil;

import org.robolectric.shadows.ShadowDialog;

import woyou.aidlservice.jiuiv5.IWoyouService;
import woyou.aidlservice.jiuiv5.WoyouServiceStandIn;

import com.google.gson.JsonObject;
import com.syrevan.invokepay.PayExScreenStandIn;

import cn.calmero.engine.service.aidl.IPrinterService;
import cn.calmero.engine.service.aidl.PrinterServiceStandIn;
import cn.calmero.pos.service.IMerchService;
import cn.calmero.pos.service.ISecureService;
import cn.calmero.pos.service.MerchServiceStandIn;
import cn.calmero.pos.service.PaymentInfo;

/** Card settlement: the amounts must cover the price, a card paid on the terminal opens only once the terminal reports it paid, the slip prints on the terminal. */
public class MemberCardSettlementTest extends AppTestBase {

    /**
     * Runs work the previous step posted to the main looper before the test goes on.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent the dealing screen opens the settlement screen with, for package P1 (price 300). */
    private Intent settlementIntent() {
        loginAs(addUser("boss", "123456", "13800000000"));
        MemberCardDealtTest.storePackage();
        MemberCardDealtActivity deal = MemberCardDealtTest.openAndPickPackage(MemberCardDealtTest.storeConsumer());
        deal.findViewById(R.id.ll_member_card_dealt_settlement).performClick();
        // The intent is taken from what the dealing screen actually starts, so the tests get the
        // extras a user's flow would produce.
        return MemberCardDealtTest.started(deal, MemberCardSettlementActivity.class);
    }

    private MemberCardSettlementActivity open(Intent settle) {
        return Robolectric.buildActivity(MemberCardSettlementActivity.class, settle).setup().get();
    }

    @Test
    public void partPaymentIsRefused() {
        MemberCardSettlementActivity pay = open(settlementIntent());
        ((EditText) pay.findViewById(R.id.et_settlement_cash)).setText("200");
        // Cash of 200 falls short of the 300 price, so the screen must refuse with the
        // full-payment toast and leave pendingcards empty.
        idle();
        pay.findViewById(R.id.ll_member_card_dealt_parts).performClick();
        idle();
        assertEquals("请全额支付!", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("pendingcards").isEmpty());
    }

    /** Pays the whole 300 by card on the N900 terminal's cashier app (the devices' stand-ins). */
    private MemberCardSettlementActivity payOnTerminal(boolean approved) {
        Intent settle = settlementIntent();
        // Set after the dealing screen has run but before the settlement screen is built, so only
        // the settlement screen sees this model.
        ShadowBuild.setModel("N900");
        MerchServiceStandIn merch = new MerchServiceStandIn();
        merch.addPaymentInfo(new PaymentInfo("P01", "钱宝消费", "B001", "银联"));
        // Each service is registered with its interface name as the action; installService derives
        // the component from that name.
        installService(IMerchService.class.getName(), merch);
        installService(ISecureService.class.getName(), new MerchServiceStandIn.Secure());
        installService(IPrinterService.class.getName(), new PrinterServiceStandIn());
        MemberCardSettlementActivity pay = open(settle);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // staff, then the account labels the pay menu lists

        pay.findViewById(R.id.ll_settlement_third_party_pay).performClick();
        // Picks the terminal card option from the pay menu's popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_copm_xtnSk).performClick();
        idle();
        // The prefilled cash is cleared before 300 goes into the third-party field, so the total
        // is exactly the price.
        pay.findViewById(R.id.iv_settlement_cashDelete).performClick();
        ((EditText) pay.findViewById(R.id.et_settlement_third_party_pay)).setText("300");
        idle();
        pay.findViewById(R.id.ll_member_card_dealt_parts).performClick();

        // the cashier app's sale screen (request 1521), past the screens started earlier
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        // Drains started-for-result intents, skipping earlier ones, until the one with request
        // code 1521 appears; the one-element array lets the lambda hand the match out.
        waitFor(() -> {
            for (ShadowActivity.IntentForResult i = shadowOf(pay).getNextStartedActivityForResult(); i != null;
                 i = shadowOf(pay).getNextStartedActivityForResult()) {
                if (i.requestCode == 1521) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        ShadowActivity.IntentForResult sale = found[0];
        // Must happen before the cashier activity is built, because its result is read right after
        // setup.
        if (approved) {
            PayExScreenStandIn.approveNext();
        }
        // Resolves the sale intent through the package manager to its registered activity class,
        // which is then run to produce the answer.
        ResolveInfo cashier = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(sale.intent, 0);
        Activity pos = Robolectric.buildActivity(activityClass(cashier.activityInfo.name), new Intent(sale.intent)).setup().get();
        // Delivers the cashier's result code and intent to the settlement screen as the reply to
        // the sale request.
        shadowOf(pay).receiveResult(sale.intent, shadowOf(pos).getResultCode(), shadowOf(pos).getResultIntent());
        idle();
        return pay;
    }

    @Test
    public void terminalCardPaymentLeftUnpaidOpensNoCard() {
        MemberCardSettlementActivity pay = payOnTerminal(false);
        assertEquals("结算异常!如果客户已经支付成功，请不要重复支付，等待系统自动处理。", ShadowToast.getTextOfLatestToast());
        // The screen stays open, no card exists, and exactly one pendingcards row records the
        // unsettled payment.
        assertFalse(pay.isFinishing());
        assertTrue(server.store.table("membercards").isEmpty());
        assertEquals(1, server.store.table("pendingcards").size());
    }

    @Test
    public void terminalCardPaymentApprovedOpensTheCard() {
        payOnTerminal(true);
        waitFor(() -> "办卡成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.table("membercards").size());
        JsonObject log = server.store.table("cardlogs").get(0);
        // The card log records the terminal payment under its third-party fields, with the full
        // 300 as a parsed number.
        assertEquals("刷卡", log.get("ThirdParty").getAsString());
        assertEquals("300.0", log.get("ThirdPartyAmount").getAsString());
    }

    @Test
    public void slipIsPrintedOnTheSunmiTerminal() {
        Intent settle = settlementIntent();
        ShadowBuild.setModel("V2_PRO");
        WoyouServiceStandIn printer = new WoyouServiceStandIn();
        // Binding to the printer's action and package returns the in-process printer, whose
        // printed text the test reads afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(IWoyouService.ACTION).setPackage(IWoyouService.PACKAGE),
                new ComponentName(IWoyouService.PACKAGE, "woyou.aidlservice.jiuiv5.WoyouService"), printer);
        MemberCardSettlementActivity pay = open(settle);
        // Waits until the screen's bind has connected, so the slip goes to this printer.
        waitFor(() -> AidlUtil.getInstance().isConnect());

        // No amounts are changed, so the amounts the screen fills in are used.
        pay.findViewById(R.id.ll_member_card_dealt_parts).performClick();
        waitFor(() -> "办卡成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog shown after success is confirmed before the screen finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor(pay::isFinishing);

        String code = server.store.table("membercards").get(0).get("CardCode").getAsString();
        // The slip holds the generated card code, the package's 10 washes and the 300.00 received.
        assertTrue(printer.getPrintedText().contains("会员卡号:" + code + "\n"));
        assertTrue(printer.getPrintedText().contains("洗车 x10\n"));
        assertTrue(printer.getPrintedText().contains("实收:300.00\n"));
        // After printing, the flow must go on to the card screen.
        MemberCardDealtTest.started(pay, MemberCardActivity.class);
        // Unbinds the shared AidlUtil instance, so later tests do not inherit this connection.
        AidlUtil.getInstance().disconnectPrinterService(RuntimeEnvironment.getApplication());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void installService(String action, IBinder binder) {
        // The class name comes from the interface name after its last dot, with the first
        // character dropped: cn.calmero.pos.service.IMerchService gives
        // cn.calmero.pos.MerchService.
        ComponentName component = new ComponentName("cn.calmero.pos.mobile2", "cn.calmero.pos." + action.substring(action.lastIndexOf('.') + 2));
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addServiceIfNotPresent(component);
        // The filter lets the implicit action resolve to this component, and the bind mapping
        // returns the given binder for it.
        pm.addIntentFilterForService(component, new IntentFilter(action));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setComponent(component), component, binder);
    }
}
