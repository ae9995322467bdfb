// Stand-in for the Sunmi printer service's AIDL interface woyou.aidlservice.jiuiv5.IWoyouService
// (the Sunmi printer SDK is not served; service package woyou.aidlservice.jiuiv5). Only the calls
// the app's AidlUtil makes. Stub.asInterface answers the in-process printer the binder holds
// (WoyouServiceStandIn), null for no binder.
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IWoyouService extends IInterface {
    String ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";
    String PACKAGE = "woyou.aidlservice.jiuiv5";

    void printerInit() throws RemoteException;

    /** 0 left, 1 center, 2 right. */
    void setAlignment(int alignment) throws RemoteException;

    void printTextWithFont(String text, String typeface, float fontSize) throws RemoteException;

    void printBitmap(Bitmap bitmap) throws RemoteException;

    void printQRCode(String data, int moduleSize, int errorLevel) throws RemoteException;

    void lineWrap(int n) throws RemoteException;

    abstract class Stub extends Binder implements IWoyouService {
        public static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWoyouService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null here, whereas AIDL-generated stubs wrap it
            // in a proxy.
            return local instanceof IWoyouService ? (IWoyouService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
