/*
 * Terminal behaviour switches for voids, pre-auth completion, manual card entry, automatic
 * settlement and signatures, serialized to and from JSON. The fields have package access, so code
 * outside this package and fastjson reach them through the getter and setter pairs.
 * constructTestInfo returns an instance with only electronic signature switched on.
 */
package com.dalsalin.pay.sdk.config;

import com.alibaba.fastjson.JSON;

/**
 * No constructor is declared, so Java supplies a public no-argument one that fastjson can use, and
 * every boolean starts false.
 */
public class TerminalConfig {
    boolean isOpenInputCard;                    // 是否打开手机输入卡号功能
    boolean isSaleVoidUseCard;                  // 消费撤销是否只能用刷卡
    boolean isSaleVoidUsePassword;              // 消费撤销是否需要密码
    boolean isPreAuthCompleteVoidUsePassword;   // 预授权完成撤销是否需要密码
    boolean isPreAuthCompleteVoidUseCard;       // 预授权完成撤销是否只能用刷卡
    boolean isPreAuthCompleteUsePassword;       // 预授权完成是否需要密码
    boolean isAutoSettlement;                   // 是否自动结算
    /**
     * A plain string with no format check here; it stays null unless it is set.
     */
    String autoSettlementTime;                  // 自动结算时间
    boolean useESignature;                      // 是否使用电子签名
    boolean bypassPin;
    boolean bypassSign;

    public static TerminalConfig parse(String content){
        if(content == null) return null;
        return JSON.parseObject(content,TerminalConfig.class);
    }

    public static String parse(TerminalConfig result){
        return JSON.toJSONString(result);
    }

    /**
     * Every other switch stays false and autoSettlementTime stays null.
     */
    public static TerminalConfig constructTestInfo(){
        TerminalConfig terminalConfig = new TerminalConfig();
        terminalConfig.useESignature = true;
        return terminalConfig;
    }

    public boolean isUseESignature() {
        return useESignature;
    }

    public void setUseESignature(boolean useESignature) {
        this.useESignature = useESignature;
    }

    /**
     * The doubled Is follows JavaBean naming: isIsOpenInputCard and setIsOpenInputCard both map to
     * the property isOpenInputCard, which matches the field name. The other is/setIs pairs work
     * the same way, so rename both sides of a pair together to keep a single property name.
     */
    public boolean isIsOpenInputCard() {
        return isOpenInputCard;
    }

    public void setIsOpenInputCard(boolean openInputCard) {
        isOpenInputCard = openInputCard;
    }

    public boolean isIsSaleVoidUseCard() {
        return isSaleVoidUseCard;
    }

    public void setIsSaleVoidUseCard(boolean saleVoidUseCard) {
        isSaleVoidUseCard = saleVoidUseCard;
    }

    public boolean isIsSaleVoidUsePassword() {
        return isSaleVoidUsePassword;
    }

    public void setIsSaleVoidUsePassword(boolean saleVoidUsePassword) {
        isSaleVoidUsePassword = saleVoidUsePassword;
    }

    public boolean isIsPreAuthCompleteVoidUsePassword() {
        return isPreAuthCompleteVoidUsePassword;
    }

    public void setIsPreAuthCompleteVoidUsePassword(boolean preAuthCompleteVoidUsePassword) {
        isPreAuthCompleteVoidUsePassword = preAuthCompleteVoidUsePassword;
    }

    public boolean isIsPreAuthCompleteUsePassword() {
        return isPreAuthCompleteUsePassword;
    }

    public void setIsPreAuthCompleteUsePassword(boolean preAuthCompleteUsePassword) {
        isPreAuthCompleteUsePassword = preAuthCompleteUsePassword;
    }

    public boolean isIsAutoSettlement() {
        return isAutoSettlement;
    }

    public void setIsAutoSettlement(boolean autoSettlement) {
        isAutoSettlement = autoSettlement;
    }

    public String getAutoSettlementTime() {
        return autoSettlementTime;
    }

    public void setAutoSettlementTime(String autoSettlementTime) {
        this.autoSettlementTime = autoSettlementTime;
    }

    public boolean isIsPreAuthCompleteVoidUseCard() {
        return isPreAuthCompleteVoidUseCard;
    }

    public void setIsPreAuthCompleteVoidUseCard(boolean preAuthCompleteVoidUseCard) {
        isPreAuthCompleteVoidUseCard = preAuthCompleteVoidUseCard;
    }

    /**
     * bypassPin and bypassSign use plain names, so their properties are bypassPin and bypassSign.
     */
    public boolean isBypassPin() {
        return bypassPin;
    }

    public void setBypassPin(boolean bypassPin) {
        this.bypassPin = bypassPin;
    }

    public boolean isBypassSign() {
        return bypassSign;
    }

    public void setBypassSign(boolean bypassSign) {
        this.bypassSign = bypassSign;
    }
}
