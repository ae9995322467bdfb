// Stand-in for the CPOS pay SDK's com.dalsalin.pay.sdk.protocol.TransActionResult (the SDK is not
// served): the result of one transaction, as the cashier app returns it in extra "response-cpos".
package com.dalsalin.pay.sdk.protocol;

import com.alibaba.fastjson.JSON;

public class TransActionResult extends ActionResult {
    /** Order state: 2 = paid. */
    public int orderState;
    public String transId;
    public String transTime;
    public String transAmount;
    public String orderNo;
    public String reqId;
    public int acquirerId;

    /** A missing answer (null) reads as a failed transaction, as when the cashier returns nothing. */
    public static TransActionResult parse(String json) {
        if (json == null) {
            TransActionResult failed = new TransActionResult();
            failed.responseCode = "01";
            failed.errorMsg = "交易失败";
            return failed;
        }
        return JSON.parseObject(json, TransActionResult.class);
    }

    public static String parse(TransActionResult result) {
        return JSON.toJSONString(result);
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public int getAcquirerId() {
        return acquirerId;
    }

    public void setAcquirerId(int acquirerId) {
        this.acquirerId = acquirerId;
    }
}
