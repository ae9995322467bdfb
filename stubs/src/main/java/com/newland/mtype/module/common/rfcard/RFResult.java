// Stand-in for the Newland N900 terminal SDK (com.newland.mtype, not served): the card a contactless power-on found.
package com.newland.mtype.module.common.rfcard;

public class RFResult {
    private final RFCardType qpCardType;
    private final byte[] cardSerialNo;
    private final byte[] atqa;

    public RFResult(RFCardType qpCardType, byte[] cardSerialNo, byte[] atqa) {
        this.qpCardType = qpCardType;
        this.cardSerialNo = cardSerialNo;
        this.atqa = atqa;
    }

    public RFCardType getQpCardType() {
        return qpCardType;
    }

    public byte[] getCardSerialNo() {
        return cardSerialNo;
    }

    public byte[] getATQA() {
        return atqa;
    }
}
