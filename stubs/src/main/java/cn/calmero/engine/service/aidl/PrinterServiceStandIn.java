// Stand-in for the cashier terminal's printer service (cn.calmero, behind IPrinterService): keeps
// every page printed (the request's JSON) so it can be read back, and answers the registered
// callback with the result code a test sets (0 = printed, the default).
package cn.calmero.engine.service.aidl;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import cn.calmero.engine.service.aidlbean.ApmpRequest;
import cn.calmero.engine.service.aidlbean.IMessage;

public class PrinterServiceStandIn extends IPrinterService.Stub {
    private final List<String> pages = new ArrayList<>();
    private IPrintCallback callback;
    private int resultCode;

    /** The code the next jobs answer with (e.g. 240 = out of paper); 0 prints. */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /** The pages printed so far, as JSON text. */
    public List<String> getPages() {
        return pages;
    }

    @Override
    public void registerPrintCallback(IPrintCallback callback) {
        this.callback = callback;
    }

    @Override
    public void unRegisterPrintCallback() {
        callback = null;
    }

    @Override
    public void printPage(ApmpRequest request) throws RemoteException {
        if (resultCode == 0) {
            pages.add(request.getProxy() != null ? request.getProxy().toString() : String.valueOf(request));
        }
        IPrintCallback target = callback;
        if (target != null) {
            IMessage message = new IMessage();
            message.what = resultCode;
            target.handleMessage(message);
        }
    }
}
