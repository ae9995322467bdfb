// Stand-in for the cashier terminal's AIDL interface
// cn.calmero.engine.thirdparty.aidl.IKuYunThirdPartyService (the terminal SDK is not served): the
// cashier app's third-party service, asked for the state of a transaction. Only what the app uses:
// transQuery answers with the cashier's JSON reply text ({"responseCode":"00","recordList":[...]}).
package cn.calmero.engine.thirdparty.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.calmero.engine.thirdparty.aidlbean.TransQueryRequest;

public interface IKuYunThirdPartyService extends IInterface {

    String transQuery(TransQueryRequest request) throws RemoteException;

    abstract class Stub extends Binder implements IKuYunThirdPartyService {
        public static final String DESCRIPTOR = "cn.calmero.engine.thirdparty.aidl.IKuYunThirdPartyService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IKuYunThirdPartyService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // Unlike generated AIDL code, which wraps a remote binder in a Proxy, this gives null.
            return local instanceof IKuYunThirdPartyService ? (IKuYunThirdPartyService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
