// Stand-in for the CPOS pay SDK's com.dalsalin.pay.sdk.protocol.TransTotalInfo (the SDK is not
// served): one line of a settlement's totals.
package com.dalsalin.pay.sdk.protocol;

public class TransTotalInfo {
    public String transType;
    public int count;
    public String amount;

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
