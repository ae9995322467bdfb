/*
 * Wraps a list of TransActionResult records on top of ActionResult, converted to and from JSON
 * with fastjson through the two static parse overloads.
 */
package com.dalsalin.pay.sdk.protocol;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * 本地交易记录检索应答类。
 *
 */
public class TransBatchQueryActionResult extends ActionResult {


    /**
     * 异步通知的名称
     */
    public static String NOTIFY_NAME = "notify-transbatchquery";

    /**
     * Package-private, so JSON binding and other packages use getTransInfo and setTransInfo.
     */
    ArrayList<TransActionResult> transInfo;

    /**
     * Null input returns null before fastjson is called.
     */
    public static TransBatchQueryActionResult parse(String json) {
        if (json == null)
            return null;

        return JSON.parseObject(json, TransBatchQueryActionResult.class);
    }

    public static String parse(TransBatchQueryActionResult tcr) {
        return JSON.toJSONString(tcr);
    }

    public ArrayList<TransActionResult> getTransInfo() {
        return transInfo;
    }

    public void setTransInfo(ArrayList<TransActionResult> transInfo) {
        this.transInfo = transInfo;
    }
}
