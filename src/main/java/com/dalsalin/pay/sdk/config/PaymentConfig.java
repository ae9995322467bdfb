/*
 * Lists the acquirer channels available to one service provider and converts that list to and from
 * JSON. constructTestInfo checks the provider id, then fills in eight enabled sample channels:
 * three bank-card channels that share one capability mask and five wallet channels with full
 * capability.
 */
package com.dalsalin.pay.sdk.config;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class PaymentConfig {
    public int serviceProviderId;
    public ArrayList<AcquirerInfo> acquirers;

    /**
     * Provider ids stored in serviceProviderId. SP_UNKNOWN (0) is also the value held by a freshly
     * constructed instance, or by a parsed one without that key.
     */
    public static final int SP_UNKNOWN = 0;
    public static final int SP_ZHIFUTONG = 1;
    public static final int SP_YUFU = 2;

    public PaymentConfig(){}

    public static PaymentConfig parse(String content){
        if(content == null) return null;
        return JSON.parseObject(content,PaymentConfig.class);
    }

    public static String parse(PaymentConfig result){
        return JSON.toJSONString(result);
    }

    public static PaymentConfig constructTestInfo(int spId){
        // Rejects SP_UNKNOWN and any other unlisted value before building anything.
        if(spId != SP_ZHIFUTONG && spId != SP_YUFU) throw new IllegalArgumentException("ServiceProvider Id is wrong!");
        PaymentConfig paymentConfig = new PaymentConfig();
        paymentConfig.serviceProviderId = spId;
        paymentConfig.acquirers = new ArrayList<AcquirerInfo>();
        // 银联通道: 消费、预授权、退款
        int cupsCapabilities = AcquirerInfo.TRADE_CAP_SALE | AcquirerInfo.TRADE_CAP_PREAUTH | AcquirerInfo.TRADE_CAP_REFUND;
        paymentConfig.acquirers.add(new AcquirerInfo("钱宝",true,3,"银联商户号1234","银联终端号1234",AcquirerInfo.ACQUIRER_ID_QIANBAO, cupsCapabilities));
        paymentConfig.acquirers.add(new AcquirerInfo("付费通",true,3,"银联商户号1234","银联终端号1234",AcquirerInfo.ACQUIRER_ID_FUFEITONG, cupsCapabilities));
        paymentConfig.acquirers.add(new AcquirerInfo("华势支付",true,3,"银联商户号1234","银联终端号1234",AcquirerInfo.ACQUIRER_ID_HUASHI, cupsCapabilities));
        // Wallet channels print one receipt, against three for the card channels, and use
        // TRADE_CAP_ALL.
        paymentConfig.acquirers.add(new AcquirerInfo("微信支付",true,1,"微信商户号1234","微信终端号1234",AcquirerInfo.ACQUIRER_ID_WEIXIN, AcquirerInfo.TRADE_CAP_ALL));
        paymentConfig.acquirers.add(new AcquirerInfo("支付宝",true,1,"支付宝商户号1234","支付宝终端号1234",AcquirerInfo.ACQUIRER_ID_ZHIFUBAO, AcquirerInfo.TRADE_CAP_ALL));
        paymentConfig.acquirers.add(new AcquirerInfo("百度钱包",true,1,"百度钱包商户号1234","百度钱包终端号1234",AcquirerInfo.ACQUIRER_ID_BAIDU, AcquirerInfo.TRADE_CAP_ALL));
        paymentConfig.acquirers.add(new AcquirerInfo("QQ钱包",true,1,"QQ钱包商户号1234","QQ钱包终端号1234",AcquirerInfo.ACQUIRER_ID_QQQIANBAO, AcquirerInfo.TRADE_CAP_ALL));
        paymentConfig.acquirers.add(new AcquirerInfo("京东钱包",true,1,"京东钱包商户号1234","京东钱包终端号1234",AcquirerInfo.ACQUIRER_ID_JINGDONGQIANBAO, AcquirerInfo.TRADE_CAP_ALL));
        return paymentConfig;
    }

    public int getServiceProviderId() {
        return serviceProviderId;
    }

    public void setServiceProviderId(int serviceProviderId) {
        this.serviceProviderId = serviceProviderId;
    }

    /**
     * Returns the stored list itself, so adding to it or removing from it changes this config.
     */
    public ArrayList<AcquirerInfo> getAcquirers() {
        return acquirers;
    }

    public void setAcquirers(ArrayList<AcquirerInfo> acquirers) {
        this.acquirers = acquirers;
    }
}
