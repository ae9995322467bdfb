// Stand-in for the Sunmi pay service's AIDL interface com.sunmi.payservice.aidl.PayServiceProvider
// (not served): the service a Sunmi terminal's app binds to reach its hardware. Stub.asInterface
// answers the in-process PayServiceStandIn the binder holds, null for no binder.
package com.sunmi.payservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.sunmi.payservice.hardware.aidl.HardwareOpt;

public interface PayServiceProvider extends IInterface {

    /** 0 = usable. */
    int getServiceStatus() throws RemoteException;

    HardwareOpt getHardwareOpt() throws RemoteException;

    abstract class Stub extends Binder implements PayServiceProvider {
        public static final String DESCRIPTOR = "com.sunmi.payservice.aidl.PayServiceProvider";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PayServiceProvider asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof PayServiceProvider ? (PayServiceProvider) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
