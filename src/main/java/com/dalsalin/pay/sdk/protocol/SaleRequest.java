/*
 * Carries the fields of a sale request, adding them to the appId, reqId and kvs it inherits from
 * BaseRequest. The two static parse overloads convert the whole object to and from JSON with
 * fastjson. A caller fills the public fields or setters and serializes with parse(SaleRequest).
 * The receiving side rebuilds it with parse(String), and toString gives a one-line form for
 * logging.
 */
package com.dalsalin.pay.sdk.protocol;

import com.alibaba.fastjson.JSON;
import com.dalsalin.pay.sdk.config.AcquirerInfo;

public class SaleRequest extends BaseRequest {

    /**
     * 收单产商标识
     */
    public int acquirerId;

    /**
     * 交易金额
     */
    public String transAmount;

    /**
     * 电子钱包号
     */
    public String eWalletCode;

    /**
     * 订单号
     */
    public String orderNo;

    /**
     * 订单描述
     */
    public String orderDesc;


    /**
     * Private unlike the other fields, so JSON binding reaches it through getOperatorId and
     * setOperatorId.
     */
    private String operatorId;

    public static SaleRequest parse(String json) {
        return JSON.parseObject(json, SaleRequest.class);
    }

    public static String parse(SaleRequest saleRequest) {
        return JSON.toJSONString(saleRequest);
    }


    public int getAcquirerId() {
        return acquirerId;
    }

    public void setAcquirerId(int acquirerId) {
        this.acquirerId = acquirerId;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public String geteWalletCode() {
        return eWalletCode;
    }

    public void seteWalletCode(String eWalletCode) {
        this.eWalletCode = eWalletCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }


    @Override
    public String toString() {
        // Builds a space-separated key=value line; acquirerId is shown through
        // AcquirerInfo.getAcquirerIdDesc instead of as its raw number.
        StringBuffer sb = new StringBuffer();
        sb.append("appId=" + appId);
        sb.append(" orderNo=" + orderNo);
        sb.append(" reqId=" + reqId);
        sb.append(" orderDesc=" + orderDesc);
        sb.append(" transAmount=" + transAmount);
        sb.append(" acquirerId=" + AcquirerInfo.getAcquirerIdDesc(acquirerId));
        sb.append(" eWalletCode=" + eWalletCode);
        sb.append(" operatorId=" + operatorId);
        // With no kvs map only the fixed fields are printed; otherwise each entry is appended in
        // the map's iteration order, so kvs {"a":"1"} adds " [a]=1".
        if (kvs == null) {
            return sb.toString();
        } else {
            for (String k : kvs.keySet()) {
                sb.append(String.format(" [%s]=%s", k, kvs.get(k)));
            }
            return sb.toString();
        }
    }
}
