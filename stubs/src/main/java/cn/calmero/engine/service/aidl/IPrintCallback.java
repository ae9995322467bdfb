// Stand-in for the cashier terminal's AIDL interface cn.calmero.engine.service.aidl.IPrintCallback
// (the terminal SDK is not served): the printer service reports each print job's result code
// (0 = printed) through it.
package cn.calmero.engine.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.calmero.engine.service.aidlbean.IMessage;

public interface IPrintCallback extends IInterface {

    void handleMessage(IMessage message) throws RemoteException;

    abstract class Stub extends Binder implements IPrintCallback {
        public static final String DESCRIPTOR = "cn.calmero.engine.service.aidl.IPrintCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPrintCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A remote binder gives null here; generated AIDL stubs return a Proxy.
            return local instanceof IPrintCallback ? (IPrintCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
