// Stand-in for Landi's com.landicorp.android.eptapi.card.RFCpuCardDriver (not served): an
// activated contactless CPU card.
package com.landicorp.android.eptapi.card;

public class RFCpuCardDriver extends RFDriver {
    public RFCpuCardDriver() {
        super("PRO");
    }
}
