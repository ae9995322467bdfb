// Stand-in for the Sunmi pay service (com.sunmi.payservice, action sunmi.intent.action.PAY_SERVICE):
// a usable service whose hardware is the in-process card reader HardwareOptStandIn.
package com.sunmi.payservice.aidl;

import com.sunmi.payservice.hardware.aidl.HardwareOptStandIn;

public class PayServiceStandIn extends PayServiceProvider.Stub {
    private final HardwareOptStandIn reader = new HardwareOptStandIn();

    public HardwareOptStandIn getReader() {
        return reader;
    }

    @Override
    public int getServiceStatus() {
        return 0;
    }

    @Override
    public HardwareOptStandIn getHardwareOpt() {
        return reader;
    }
}
