// Stand-in for Landi's com.landicorp.android.eptapi.device.RFCardReader (the Landi eptapi SDK is
// not served): the terminal's contactless reader. A search waits until a test taps a card
// (tap(card)); activate hands the tapped card's driver to the app. Needs the device service.
package com.landicorp.android.eptapi.device;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.card.MifareDriver;
import com.landicorp.android.eptapi.card.RFCpuCardDriver;
import com.landicorp.android.eptapi.card.RFDriver;
import com.landicorp.android.eptapi.exception.RequestException;

public class RFCardReader {
    private static final RFCardReader INSTANCE = new RFCardReader();

    private OnSearchListener listener;
    private RFDriver card;

    public static RFCardReader getInstance() {
        return INSTANCE;
    }

    public void searchCard(OnSearchListener listener) throws RequestException {
        DeviceService.check();
        this.listener = listener;
    }

    public void stopSearch() throws RequestException {
        listener = null;
    }

    /** A card tapped on the reader: a MifareDriver (S50/S70) or an RFCpuCardDriver. */
    public void tap(RFDriver tapped) {
        card = tapped;
        OnSearchListener l = listener;
        if (l == null) {
            return;
        }
        listener = null;
        int type;
        if (tapped instanceof RFCpuCardDriver) {
            type = 2;
        } else {
            type = "S70".equals(tapped.getDriverName()) ? 1 : 0;
        }
        l.onCardPass(type);
    }

    public void activate(String driverName, OnActiveListener listener) throws RequestException {
        DeviceService.check();
        if (card == null) {
            listener.onActivateError(0x01);
        } else if ("PRO".equals(driverName) ? card instanceof RFCpuCardDriver : card instanceof MifareDriver) {
            listener.onCardActivate(card);
        } else {
            listener.onUnsupport(driverName);
        }
    }

    public abstract static class OnSearchListener {
        public abstract void onCardPass(int cardType);

        public abstract void onFail(int error);

        public abstract void onCrash();
    }

    public abstract static class OnActiveListener {
        public abstract void onCardActivate(RFDriver cardDriver);

        public abstract void onActivateError(int code);

        public abstract void onUnsupport(String driverName);

        public abstract void onCrash();
    }
}
