/*
 * Top-level merchant configuration that nests the communication, terminal, transaction and payment
 * sections and round-trips the whole tree through JSON with fastjson. constructTestInfo assembles
 * a sample tree by calling each nested class's own test builder, and it takes the device id from
 * the Android build serial. toString returns the same JSON text that serialization produces.
 */
package com.dalsalin.pay.sdk.config;

import android.os.Build;

import com.alibaba.fastjson.JSON;

public class MerchantConfig {
    /**
     * Defaults to true for any instance made by the constructor, including one parsed from JSON
     * that lacks this key.
     */
    public boolean developerMode = true;       // 开发者模式
    public String customerName;                // 商户名称
    public String customerId;                  // 商户ID
    public String deviceId;                    // 终端串号
    public String version;                     // 版本号
    /**
     * The nested sections stay null when they are absent from the parsed JSON; nothing in this
     * class fills them in.
     */
    public CommConfig commConfig;              // 通讯配置
    public TerminalConfig terminalConfig;      // 终端功能配置
    public TransactionConfig transactionConfig;    // 交易配置
    public PaymentConfig paymentConfig;            // 支付通道配置

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isDeveloperMode() {
        return developerMode;
    }

    public void setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public CommConfig getCommConfig() {
        return commConfig;
    }

    public void setCommConfig(CommConfig commConfig) {
        this.commConfig = commConfig;
    }

    public TerminalConfig getTerminalConfig() {
        return terminalConfig;
    }

    public void setTerminalConfig(TerminalConfig terminalConfig) {
        this.terminalConfig = terminalConfig;
    }

    public TransactionConfig getTransactionConfig() {
        return transactionConfig;
    }

    public void setTransactionConfig(TransactionConfig transactionConfig) {
        this.transactionConfig = transactionConfig;
    }

    public PaymentConfig getPaymentConfig() {
        return paymentConfig;
    }

    public void setPaymentConfig(PaymentConfig paymentConfig) {
        this.paymentConfig = paymentConfig;
    }

    public MerchantConfig(){
    }

    public static MerchantConfig parse(String content){
        if(content == null) return null;
        return JSON.parseObject(content,MerchantConfig.class);
    }

    public static String parse(MerchantConfig result){
        return JSON.toJSONString(result);
    }

    /**
     * Delegates to the static serializer, so printing an instance yields the full JSON of every
     * nested section, including the merchant and terminal numbers of each acquirer.
     */
    @Override
    public String toString(){
        return MerchantConfig.parse(this);
    }

    /**
     * spId goes straight to PaymentConfig.constructTestInfo, which throws IllegalArgumentException
     * unless it is SP_ZHIFUTONG (1) or SP_YUFU (2). The other sections are built first and are
     * discarded when it throws.
     */
    public static MerchantConfig constructTestInfo(int spId){
        MerchantConfig merchantConfig = new MerchantConfig();
        merchantConfig.version = "1.0.0";
        merchantConfig.customerName = "CPOS3.0测试客户";
        merchantConfig.customerId = "cpos-3.0-test";
        // Build.SERIAL is the Android device serial number.
        merchantConfig.deviceId = Build.SERIAL;

        merchantConfig.commConfig = CommConfig.constructTestInfo();
        merchantConfig.terminalConfig = TerminalConfig.constructTestInfo();
        merchantConfig.transactionConfig = TransactionConfig.constructTestInfo();
        merchantConfig.paymentConfig = PaymentConfig.constructTestInfo(spId);
        return merchantConfig;
    }
}
