// Stand-in for the Sunmi pay service's AIDL callback com.sunmi.payservice.hardware.aidl.ReadCardCallback
// (not served): how the card reader reports a card found or an error.
package com.sunmi.payservice.hardware.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.sunmi.payservice.hardware.aidl.bean.PayCardInfo;

public interface ReadCardCallback extends IInterface {

    void onCardDetected(PayCardInfo payCardInfo) throws RemoteException;

    void onError(int code, String message) throws RemoteException;

    void onStartCheckCard() throws RemoteException;

    abstract class Stub extends Binder implements ReadCardCallback {
        public static final String DESCRIPTOR = "com.sunmi.payservice.hardware.aidl.ReadCardCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
