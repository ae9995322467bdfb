// Stand-in for the Newland N900 terminal SDK (com.newland.mtype, not served): the N900's contactless (Mifare) module. Calls the card refuses throw
// DeviceInvokeException.
package com.newland.mtype.module.common.rfcard;

import com.newland.mtype.Module;

import java.util.concurrent.TimeUnit;

public interface RFCardModule extends Module {
    /** Waits up to the timeout for a card of the given kinds on the reader. */
    RFResult powerOn(RFCardType[] types, long timeout, TimeUnit timeUnit);

    void authenticateByExtendKey(RFKeyMode keyMode, byte[] snr, int block, byte[] key);

    byte[] readDataBlock(int block);

    void writeDataBlock(int block, byte[] data);

    void powerOff(int timeout);
}
