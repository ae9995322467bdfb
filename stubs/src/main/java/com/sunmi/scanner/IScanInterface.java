// Stand-in for the Sunmi scanner service's AIDL interface com.sunmi.scanner.IScanInterface
// (the Sunmi scanner SDK is not served). Only the members the app calls. Stub.asInterface works as
// generated AIDL does: it answers the in-process scanner the binder holds, null for no binder (no
// scanner bound). ScannerStandIn is the in-process scanner.
package com.sunmi.scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IScanInterface extends IInterface {

    /** Starts a scan; the code read comes back as a broadcast com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED. */
    void scan() throws RemoteException;

    void stop() throws RemoteException;

    /** The scan head's model; 100 means the device has no scan head. */
    int getScannerModel() throws RemoteException;

    abstract class Stub extends Binder implements IScanInterface {
        public static final String DESCRIPTOR = "com.sunmi.scanner.IScanInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IScanInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IScanInterface ? (IScanInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
