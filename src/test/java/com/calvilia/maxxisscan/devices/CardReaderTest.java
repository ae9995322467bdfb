/*
 * Exercises the card-reader utilities of several POS terminal families against their device
 * classes: magnetic swipes, Mifare write-then-read round trips, re-login of the device service,
 * and bank-card reads through a bound pay service. Every utility reports to one main-looper
 * Handler, which copies each Message into a per-test list. waitForMessage then blocks until a
 * message with the wanted `what` arrives and returns the first such message.
 */
package com.calvilia.maxxisscan.devices;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvilia.maxxisscan.utils.LianDiUtil.MagCardReaderUtil;
import com.calvilia.maxxisscan.utils.LianDiUtil.RFCardReaderUtil;
import com.calvilia.maxxisscan.utils.XinDaLuUtil.XDLMagCardReaderUtil;
import com.calvilia.maxxisscan.utils.XinDaLuUtil.XDLRFCardReaderUtil;
import com.calvilia.maxxisscan.utils.XinDaLuUtil.device.N900Device;
import com.calvilia.maxxisscan.utils.summi.CardReadUtil;
import com.landicorp.android.eptapi.card.MifareDriver;
import com.landicorp.android.eptapi.device.MagCardReader;
import com.landicorp.android.eptapi.device.RFCardReader;
import com.newland.me.DeviceManager;
import com.sunmi.payservice.aidl.PayServiceStandIn;
import com.sunmi.payservice.hardware.aidl.bean.PayCardInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class CardReaderTest extends DevicesTestBase {
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Android recycles a Message once handleMessage returns, so a copy is kept; storing
            // msg itself would leave fields that later dispatches overwrite.
            messages.add(Message.obtain(msg));
        }
    };

    /**
     * Returns the first message with that code and ignores the others, so earlier messages of
     * other kinds do not disturb later waits in the same test.
     */
    private Message waitForMessage(int what) {
        waitFor(() -> messages.stream().anyMatch(m -> m.what == what));
        return messages.stream().filter(m -> m.what == what).findFirst().get();
    }

    @Test
    public void swipedMemberCardNumberReachesTheScreen() {
        // The device service is bound before searching; searchWithoutDeviceServiceAsksForItAgain
        // covers the unbound case.
        MagCardReaderUtil.bindDeviceService(app());
        MagCardReaderUtil.startSearchCard(handler);
        MagCardReader.getInstance().swipe("6222021234567890");
        Message msg = waitForMessage(MagCardReaderUtil.searchCardSuccess);
        assertEquals("6222021234567890", msg.obj);
    }

    @Test
    public void cardNumberBoundOnMifareCardReadsBack() {
        MagCardReaderUtil.bindDeviceService(app());
        MifareDriver card = new MifareDriver("S50");

        // Mode 2 writes the value given to setWriteData and reports WriteSuccess; mode 1 reads and
        // reports Success with the card number as obj.
        RFCardReaderUtil binder = new RFCardReaderUtil(app(), handler, 2);
        binder.setWriteData("VIP0815");
        binder.searchCard();
        // The same MifareDriver object is tapped for the write and the read, so the read sees what
        // the write stored on it.
        RFCardReader.getInstance().tap(card);
        waitForMessage(RFCardReaderUtil.WriteSuccess);

        new RFCardReaderUtil(app(), handler, 1).searchCard();
        RFCardReader.getInstance().tap(card);
        assertEquals("VIP0815", waitForMessage(RFCardReaderUtil.Success).obj);
    }

    @Test
    public void lowercaseCardNumberOnMifareCardReadsBack() {
        assertEquals("vip0815", bindAndReadMifare("vip0815"));
    }

    @Test
    public void cardNumberWithDashOnMifareCardReadsBack() {
        assertEquals("0815-2024", bindAndReadMifare("0815-2024"));
    }

    /**
     * The same write-then-read round trip as cardNumberBoundOnMifareCardReadsBack, taking the
     * number as a parameter so that lowercase and dashed numbers go through it unchanged.
     */
    private Object bindAndReadMifare(String cardNumber) {
        MagCardReaderUtil.bindDeviceService(app());
        MifareDriver card = new MifareDriver("S50");

        RFCardReaderUtil binder = new RFCardReaderUtil(app(), handler, 2);
        binder.setWriteData(cardNumber);
        binder.searchCard();
        RFCardReader.getInstance().tap(card);
        waitForMessage(RFCardReaderUtil.WriteSuccess);

        new RFCardReaderUtil(app(), handler, 1).searchCard();
        RFCardReader.getInstance().tap(card);
        return waitForMessage(RFCardReaderUtil.Success).obj;
    }

    @Test
    public void searchWithoutDeviceServiceAsksForItAgain() {
        // Unbinding first makes the search run without a device service.
        MagCardReaderUtil.unbindDeviceService();
        new RFCardReaderUtil(app(), handler, 1).searchCard();
        // the failed search logs the device service in again
        assertEquals(true, MagCardReaderUtil.isDeviceServiceLogined);
    }

    @Test
    public void n900SwipeReportsTheSecondTrack() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        N900Device n900 = N900Device.getInstance(screen);
        n900.connectDevice();
        // The magnetic reader is built with an RF reader plus the device's module type and swiper;
        // setType(1) must come before startReader.
        XDLMagCardReaderUtil reader = new XDLMagCardReaderUtil(screen, handler,
                new XDLRFCardReaderUtil(screen, handler), n900.getCardReaderModuleType(), n900.getK21Swiper());
        reader.setType(1);
        reader.startReader();
        // The swipe is sent only once DeviceManager reports the reader open.
        waitFor(() -> DeviceManager.getInstance().isCardReaderOpen());
        DeviceManager.getInstance().swipe("6222029876543210");
        Message msg = waitForMessage(XDLRFCardReaderUtil.SUCCESS);
        assertEquals("6222029876543210", msg.obj);
        // arg2 must be 2, the track the test name refers to.
        assertEquals(2, msg.arg2);
    }

    @Test
    public void n900LowercaseCardNumberOnMifareCardReadsBack() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        N900Device.getInstance(screen).connectDevice();
        XDLRFCardReaderUtil rf = new XDLRFCardReaderUtil(screen, handler);
        // Here the card is presented before the RF connection starts, unlike the LianDi tests,
        // where the tap follows the search.
        DeviceManager.getInstance().tapM1Card(new byte[]{0x11, 0x22, 0x33, 0x44});
        rf.setWriteData("mn0815");
        // startRFConnect(2) writes and startRFConnect(1) reads, mirroring the modes of
        // RFCardReaderUtil.
        rf.startRFConnect(2);
        waitForMessage(XDLRFCardReaderUtil.WriteSuccess);
        rf.startRFConnect(1);
        assertEquals("mn0815", waitForMessage(XDLRFCardReaderUtil.SUCCESS).obj);
    }

    @Test
    public void sunmiReaderReportsTheBankCard() throws Exception {
        PayServiceStandIn payService = new PayServiceStandIn();
        installService("sunmi.intent.action.PAY_SERVICE", new ComponentName("com.sunmi.payservice", "com.sunmi.payservice.PayService"), payService);
        // The package-qualified pay-service intent is mapped to the same component and binder, so
        // a bindService call with that intent resolves to payService.
        org.robolectric.Shadows.shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
                new android.content.Intent("sunmi.intent.action.PAY_SERVICE").setPackage("com.sunmi.payservice"),
                new ComponentName("com.sunmi.payservice", "com.sunmi.payservice.PayService"), payService);
        CardReadUtil.connectPayService(app(), handler, 0);
        // The bank card is presented only once the reader is checking, that is, armed by
        // connectPayService.
        waitFor(() -> sunmiReaderArmed(payService));
        payService.getReader().presentBankCard("6217001234");
        PayCardInfo card = (PayCardInfo) waitForMessage(CardReadUtil.ReaderSuccess).obj;
        assertEquals("6217001234", card.track2);
        // Unbinds so that the pay-service connection does not outlive this test.
        CardReadUtil.unbindPayService(app());
    }

    private static boolean sunmiReaderArmed(PayServiceStandIn payService) {
        return payService.getReader().isChecking();
    }
}
