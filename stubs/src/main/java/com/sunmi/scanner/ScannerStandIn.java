// Stand-in for the Sunmi scanner service (com.sunmi.scanner): the scan head a terminal binds to.
// It hands back the code a test gives it: scan() broadcasts com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED
// with the code in extra "data", as the Sunmi service does. Bind it as the service behind
// "com.sunmi.scanner.IScanInterface" (e.g. Robolectric's setComponentNameAndServiceForBindService).
package com.sunmi.scanner;

import android.content.Context;
import android.content.Intent;

public class ScannerStandIn extends IScanInterface.Stub {
    public static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    private final Context context;
    private final int model;
    private String code;
    private boolean scanning;

    /** @param model the scan head's model; 100 is "no scan head". */
    public ScannerStandIn(Context context, int model) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.model = model;
    }

    /** The code the next scan() reads. */
    public void setCode(String code) {
        this.code = code;
    }

    public boolean isScanning() {
        return scanning;
    }

    @Override
    public void scan() {
        scanning = true;
        if (code != null) {
            context.sendBroadcast(new Intent(ACTION_DATA_CODE_RECEIVED).putExtra("data", code));
        }
    }

    @Override
    public void stop() {
        scanning = false;
    }

    @Override
    public int getScannerModel() {
        return model;
    }
}
