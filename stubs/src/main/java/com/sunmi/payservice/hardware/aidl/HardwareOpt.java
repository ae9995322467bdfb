// Stand-in for the Sunmi pay service's AIDL interface com.sunmi.payservice.hardware.aidl.HardwareOpt
// (not served): the card reader of a Sunmi terminal. Only the members the app calls; methods
// returning int answer 0 on success. HardwareOptStandIn is the in-process reader.
package com.sunmi.payservice.hardware.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface HardwareOpt extends IInterface {

    /** Waits for a card of the kinds in the mask (1 bank/stored-value/contactless, 8 M1) for up to timeout seconds. */
    void checkCard(int cardType, ReadCardCallback callback, int timeout) throws RemoteException;

    void cancelCheckCard() throws RemoteException;

    int mifareAuth(int keyType, int block, byte[] key) throws RemoteException;

    /** Fills data with the block's 16 bytes. */
    int mifareReadBlock(int block, byte[] data) throws RemoteException;

    int mifareWriteBlock(int block, byte[] data) throws RemoteException;
}
