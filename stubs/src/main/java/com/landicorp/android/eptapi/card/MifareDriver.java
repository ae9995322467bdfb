// Stand-in for Landi's com.landicorp.android.eptapi.card.MifareDriver (not served): an activated
// Mifare (S50/S70) card. It keeps 16-byte blocks; a block is read or written after its sector
// (4 blocks a sector) was authenticated with key A FFFFFFFFFFFF.
package com.landicorp.android.eptapi.card;

import com.landicorp.android.eptapi.exception.RequestException;

import java.util.HashMap;
import java.util.Map;

public class MifareDriver extends RFDriver {
    private static final byte[] KEY_A = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
    private final Map<Integer, byte[]> blocks = new HashMap<>();
    private int authSector = -1;

    public MifareDriver(String driverName) {
        super(driverName);
    }

    public byte[] getBlock(int block) {
        return blocks.get(block);
    }

    /**
     * keyType is ignored here and only the all-0xFF key succeeds, unlike a real card, which checks
     * the given key A or B of that sector.
     */
    public void authSector(int sector, int keyType, byte[] key, OnResultListener listener) throws RequestException {
        if (java.util.Arrays.equals(KEY_A, key)) {
            authSector = sector;
            listener.onSuccess();
        } else {
            authSector = -1;
            listener.onFail(0x04);
        }
    }

    public void readBlock(int block, OnReadListener listener) throws RequestException {
        // Taking block / 4 as the sector fits only 4-block sectors; on a real S70, sectors 32 to
        // 39 hold 16 blocks.
        if (block / 4 != authSector) {
            listener.onFail(0x05);
            return;
        }
        byte[] data = blocks.get(block);
        listener.onSuccess(data != null ? data.clone() : new byte[16]);
    }

    public void writeBlock(int block, byte[] data, OnResultListener listener) throws RequestException {
        if (block / 4 != authSector) {
            listener.onFail(0x05);
            return;
        }
        byte[] stored = new byte[16];
        System.arraycopy(data, 0, stored, 0, Math.min(16, data.length));
        blocks.put(block, stored);
        listener.onSuccess();
    }

    public abstract static class OnResultListener {
        public abstract void onSuccess();

        public abstract void onFail(int error);

        public abstract void onCrash();
    }

    public abstract static class OnReadListener {
        public abstract void onSuccess(byte[] data);

        public abstract void onFail(int error);

        public abstract void onCrash();
    }
}
