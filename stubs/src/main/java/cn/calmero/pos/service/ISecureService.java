// Stand-in for the cashier terminal's AIDL interface cn.calmero.pos.service.ISecureService (the
// terminal SDK is not served). The app only binds it; it calls none of its members.
package cn.calmero.pos.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ISecureService extends IInterface {

    abstract class Stub extends Binder implements ISecureService {
        public static final String DESCRIPTOR = "cn.calmero.pos.service.ISecureService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISecureService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // Remote binder gives null; generated AIDL Stub returns a Proxy.
            return local instanceof ISecureService ? (ISecureService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
