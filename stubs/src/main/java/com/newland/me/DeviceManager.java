// Stand-in for the Newland N900 terminal SDK's com.newland.me.DeviceManager (not served) and the
// terminal behind it: connect() links the device; its card reader, swiper and contactless module
// report the card a test gives: swipe(track2) for a magnetic card, tapM1Card(serial) for a Mifare
// card whose 16-byte blocks the app writes and reads back. Nothing is found until a test does so.
package com.newland.me;

import android.content.Context;

import com.newland.mtype.Device;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.Module;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.CommonCardType;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.cardreader.OpenCardReaderResult;
import com.newland.mtype.module.common.rfcard.RFCardModule;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtype.module.common.rfcard.RFResult;
import com.newland.mtype.module.common.swiper.K21Swiper;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Every module shares this singleton's fields. A card-reader listener waits in pending until swipe
 * or tapM1Card fires it once, and cancelCardRead, closeCardReader or disconnect drop it. powerOn
 * waits on this object's monitor for tapM1Card's notifyAll. authenticateByExtendKey accepts only
 * the tapped serial with KEY_A and unlocks a single block. Block data in m1Blocks survives a
 * re-tap of the same serial but is cleared for a different one.
 */
public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    private static final byte[] KEY_A = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

    private boolean alive;
    private DeviceEventListener<OpenCardReaderEvent> pending;
    private String track2;
    private byte[] m1Serial;
    private final Map<Integer, byte[]> m1Blocks = new HashMap<>();
    private int authBlock = -1;

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public void connect(Context context) {
        alive = true;
    }

    public void disconnect() {
        alive = false;
        pending = null;
    }

    public Device getDevice() {
        return device;
    }

    /** True while the card reader waits for a card. */
    public boolean isCardReaderOpen() {
        return pending != null;
    }

    /** A magnetic card swiped whose track 2 holds the given text (e.g. a card number). */
    public void swipe(String track) {
        track2 = track;
        fire(new OpenCardReaderEvent(OpenCardReaderEvent.State.SUCCESS,
                new OpenCardReaderResult(new CommonCardType[]{CommonCardType.MSCARD}, true, null)));
    }

    /** A Mifare card with a 4-byte serial tapped on the reader (its blocks stay as last written). */
    public synchronized void tapM1Card(byte[] serial) {
        if (m1Serial == null || !Arrays.equals(m1Serial, serial)) {
            m1Blocks.clear();
        }
        m1Serial = serial;
        notifyAll();
        fire(new OpenCardReaderEvent(OpenCardReaderEvent.State.SUCCESS,
                new OpenCardReaderResult(new CommonCardType[]{CommonCardType.RFCARD}, false, serial)));
    }

    public synchronized void removeCard() {
        m1Serial = null;
        track2 = null;
        authBlock = -1;
    }

    /** A Mifare block as last written, null when never written. */
    public synchronized byte[] getM1Block(int block) {
        return m1Blocks.get(block);
    }

    private void fire(OpenCardReaderEvent event) {
        DeviceEventListener<OpenCardReaderEvent> l = pending;
        pending = null;
        if (l != null) {
            l.onEvent(event, l.getUIHandler());
        }
    }

    private final CardReader cardReader = new CardReader() {
        @Override
        public void openCardReader(String showMsg, ModuleType[] openReaders, byte[] extraData, boolean isLightsOn,
                                   boolean isKeyCancel, long timeout, TimeUnit timeUnit,
                                   DeviceEventListener<OpenCardReaderEvent> listener) {
            pending = listener;
        }

        @Override
        public void cancelCardRead() {
            DeviceEventListener<OpenCardReaderEvent> l = pending;
            pending = null;
            if (l != null) {
                l.onEvent(new OpenCardReaderEvent(OpenCardReaderEvent.State.USER_CANCELED, null), l.getUIHandler());
            }
        }

        @Override
        public void closeCardReader() {
            pending = null;
        }
    };

    private final K21Swiper swiper = new K21Swiper() {
        @Override
        public SwipResult readPlainResult(SwiperReadModel[] models) {
            String t = track2;
            if (t == null) {
                return new SwipResult(SwipResultType.READ_TRACK_FAILED, null, null);
            }
            return new SwipResult(SwipResultType.SUCCESS, t.getBytes(), null);
        }
    };

    private final RFCardModule rfCardModule = new RFCardModule() {
        @Override
        public RFResult powerOn(RFCardType[] types, long timeout, TimeUnit timeUnit) {
            synchronized (DeviceManager.this) {
                // The wait is capped at 5000 ms whatever timeout is asked and is checked every 50
                // ms. For example, a 60 s timeout with no card gives up after about 5 s with
                // DeviceInvokeException.
                long end = System.currentTimeMillis() + Math.min(timeUnit.toMillis(timeout), 5000);
                while (m1Serial == null && System.currentTimeMillis() < end) {
                    try {
                        DeviceManager.this.wait(50);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                if (m1Serial == null) {
                    throw new DeviceInvokeException("no card");
                }
                return new RFResult(RFCardType.M1CARD, m1Serial.clone(), new byte[]{0x04, 0x00});
            }
        }

        @Override
        public void authenticateByExtendKey(RFKeyMode keyMode, byte[] snr, int block, byte[] key) {
            synchronized (DeviceManager.this) {
                if (m1Serial == null || !Arrays.equals(m1Serial, snr) || !Arrays.equals(KEY_A, key)) {
                    throw new DeviceInvokeException("authentication failed");
                }
                authBlock = block;
            }
        }

        @Override
        public byte[] readDataBlock(int block) {
            synchronized (DeviceManager.this) {
                if (authBlock != block) {
                    throw new DeviceInvokeException("block not authenticated");
                }
                byte[] b = m1Blocks.get(block);
                // A block never written reads as 16 zero bytes. Writes are padded or cut to 16
                // bytes, so writing 4 bytes reads back as those 4 followed by 12 zeros.
                return b != null ? b.clone() : new byte[16];
            }
        }

        @Override
        public void writeDataBlock(int block, byte[] data) {
            synchronized (DeviceManager.this) {
                if (authBlock != block) {
                    throw new DeviceInvokeException("block not authenticated");
                }
                byte[] stored = new byte[16];
                System.arraycopy(data, 0, stored, 0, Math.min(16, data.length));
                m1Blocks.put(block, stored);
            }
        }

        @Override
        public void powerOff(int timeout) {
            synchronized (DeviceManager.this) {
                authBlock = -1;
            }
        }
    };

    private final Device device = new Device() {
        @Override
        public boolean isAlive() {
            return alive;
        }

        @Override
        public Module getStandardModule(ModuleType type) {
            switch (type) {
                case COMMON_CARDREADER:
                    return cardReader;
                case COMMON_SWIPER:
                    return swiper;
                case COMMON_RFCARDREADER:
                    return rfCardModule;
                default:
                    return null;
            }
        }
    };
}
