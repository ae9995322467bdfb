// Stand-in for a Sunmi terminal's card reader (behind HardwareOpt): reports the card a test
// presents. A bank/stored-value card (cardType 1) comes with the number a test gives as track2; an
// M1 card keeps 16-byte blocks that the app writes and reads back. Without a card nothing is
// detected; a check waits until presentCard.
package com.sunmi.payservice.hardware.aidl;

import android.os.IBinder;
import android.os.RemoteException;

import com.sunmi.payservice.hardware.aidl.bean.PayCardInfo;

import java.util.HashMap;
import java.util.Map;

public class HardwareOptStandIn implements HardwareOpt {
    public static final String KEY_A = "ffffffffffff";

    private ReadCardCallback waiting;
    private int waitingMask;
    private PayCardInfo card;
    private final Map<Integer, byte[]> blocks = new HashMap<>();
    private int authBlock = -1;

    /** Presents a magnetic/contactless bank or stored-value card whose number is cardNo. */
    public void presentBankCard(String cardNo) throws RemoteException {
        PayCardInfo info = new PayCardInfo();
        info.cardType = 1;
        info.cardNo = cardNo;
        info.track2 = cardNo;
        presentCard(info);
    }

    /** Presents an M1 card (its blocks stay as written). */
    public void presentM1Card(String uuid) throws RemoteException {
        PayCardInfo info = new PayCardInfo();
        info.cardType = 8;
        info.uuid = uuid;
        presentCard(info);
    }

    public void presentCard(PayCardInfo info) throws RemoteException {
        card = info;
        deliver();
    }

    public void removeCard() {
        card = null;
        authBlock = -1;
    }

    /** True while a check waits for a card. */
    public boolean isChecking() {
        return waiting != null;
    }

    /** An M1 block's bytes as written, null when never written. */
    public byte[] getBlock(int block) {
        return blocks.get(block);
    }

    private void deliver() throws RemoteException {
        ReadCardCallback cb = waiting;
        if (cb != null && card != null && (waitingMask & card.cardType) != 0) {
            waiting = null;
            PayCardInfo found = card;
            card = found.cardType == 8 ? found : null;
            cb.onCardDetected(found);
        }
    }

    @Override
    public void checkCard(int cardType, ReadCardCallback callback, int timeout) throws RemoteException {
        waiting = callback;
        waitingMask = cardType;
        callback.onStartCheckCard();
        deliver();
    }

    @Override
    public void cancelCheckCard() {
        waiting = null;
    }

    @Override
    public int mifareAuth(int keyType, int block, byte[] key) {
        if (card == null || card.cardType != 8 || key == null) {
            return -1;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : key) {
            hex.append(String.format("%02x", b));
        }
        if (!KEY_A.equals(hex.toString())) {
            return -2;
        }
        authBlock = block;
        return 0;
    }

    @Override
    public int mifareReadBlock(int block, byte[] data) {
        if (authBlock != block) {
            return -1;
        }
        byte[] stored = blocks.get(block);
        if (stored == null) {
            stored = new byte[16];
        }
        System.arraycopy(stored, 0, data, 0, Math.min(stored.length, data.length));
        return 0;
    }

    @Override
    public int mifareWriteBlock(int block, byte[] data) {
        if (authBlock != block) {
            return -1;
        }
        byte[] stored = new byte[16];
        System.arraycopy(data, 0, stored, 0, Math.min(16, data.length));
        blocks.put(block, stored);
        return 0;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
