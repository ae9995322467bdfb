// Stand-in for the Newland N900 terminal SDK (com.newland.mtype, not served): the N900's card reader. openCardReader waits for a card; the N900 stand-in
// (com.newland.me.DeviceManager) reports the card a test swipes or taps to the waiting listener.
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.Module;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;

import java.util.concurrent.TimeUnit;

public interface CardReader extends Module {
    void openCardReader(String showMsg, ModuleType[] openReaders, byte[] extraData, boolean isLightsOn,
                        boolean isKeyCancel, long timeout, TimeUnit timeUnit,
                        DeviceEventListener<OpenCardReaderEvent> listener);

    void cancelCardRead();

    void closeCardReader();
}
