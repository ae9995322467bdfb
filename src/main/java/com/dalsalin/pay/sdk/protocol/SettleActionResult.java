/*
 * Holds a settlement outcome on top of ActionResult: a merchant name and a list of
 * SettlementResult entries, each with its own batch and acquirer data. fastjson converts it to and
 * from JSON.
 */
package com.dalsalin.pay.sdk.protocol;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * 描述结算事件结果
 *
 */
public class SettleActionResult extends ActionResult {

    /**
     * Static, so it is not part of the serialized JSON; it is also not final, so any code can
     * reassign it.
     */
    public static String NOTIFY_NAME = "notify-settle";

    public String merchantName;

    public ArrayList<SettlementResult> settlementResults;

    /**
     * A null string yields null without reaching the parser.
     */
    public static SettleActionResult parse(String json) {
        if (json == null)
            return null;

        return JSON.parseObject(json, SettleActionResult.class);
    }

    public static String parse(SettleActionResult tcr) {
        return JSON.toJSONString(tcr);
    }


    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public ArrayList<SettlementResult> getSettlementResults() {
        return settlementResults;
    }

    public void setSettlementResults(ArrayList<SettlementResult> settlementResults) {
        this.settlementResults = settlementResults;
    }
}
