// Stand-in for the cashier terminal's AIDL interface cn.calmero.engine.service.aidl.IPrinterService
// (the terminal SDK is not served). Only the members the app calls. Stub.asInterface answers the
// in-process printer the binder holds (PrinterServiceStandIn), null for no binder.
package cn.calmero.engine.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.calmero.engine.service.aidlbean.ApmpRequest;

public interface IPrinterService extends IInterface {

    void registerPrintCallback(IPrintCallback callback) throws RemoteException;

    void unRegisterPrintCallback() throws RemoteException;

    /** Prints one page described by the request's JSON; the result goes to the registered callback. */
    void printPage(ApmpRequest request) throws RemoteException;

    abstract class Stub extends Binder implements IPrinterService {
        public static final String DESCRIPTOR = "cn.calmero.engine.service.aidl.IPrinterService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPrinterService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null here; generated AIDL code returns a Proxy.
            return local instanceof IPrinterService ? (IPrinterService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
