// Stand-in for the Sunmi pay service's com.sunmi.payservice.hardware.aidl.bean.PayCardInfo (not
// served): a card the reader detected. cardType 1 = bank/stored-value/contactless card (track2 holds
// its number), 8 = M1 (Mifare) card.
package com.sunmi.payservice.hardware.aidl.bean;

public class PayCardInfo {
    public int cardType;
    public String cardNo;
    public String track1;
    public String track2;
    public String track3;
    public String uuid;

    @Override
    public String toString() {
        return "PayCardInfo{cardType=" + cardType + ", cardNo=" + cardNo + ", track2=" + track2 + ", uuid=" + uuid + "}";
    }
}
