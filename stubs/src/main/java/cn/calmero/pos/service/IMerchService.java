// Stand-in for the cashier terminal's AIDL interface cn.calmero.pos.service.IMerchService (the
// terminal SDK is not served): lists the payment methods the cashier app has opened.
package cn.calmero.pos.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IMerchService extends IInterface {

    List<PaymentInfo> getPaymentInfos() throws RemoteException;

    abstract class Stub extends Binder implements IMerchService {
        public static final String DESCRIPTOR = "cn.calmero.pos.service.IMerchService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMerchService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // Remote binder gives null; generated AIDL Stub returns a Proxy.
            return local instanceof IMerchService ? (IMerchService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
