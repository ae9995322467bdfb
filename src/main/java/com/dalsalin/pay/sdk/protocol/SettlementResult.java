/*
 * Describes one settlement record: batch number, settlement date and time as strings, a list of
 * TransTotalInfo totals, an extra string map and an AcquirerInfo. The two static parse overloads
 * convert it to and from JSON with fastjson. SettleActionResult holds these records in its
 * settlementResults list.
 */
package com.dalsalin.pay.sdk.protocol;

import com.alibaba.fastjson.JSON;
import com.dalsalin.pay.sdk.config.AcquirerInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class SettlementResult {
    /**
     * The fields are package-private, so JSON binding and code outside this package read and write
     * them through the getter and setter pairs below.
     */
    String batchNo;
    String settlementDate;
    String settlementTime;
    ArrayList<TransTotalInfo> totalInfos;
    HashMap<String, String> kvs;
    AcquirerInfo acquirerInfo;


    /**
     * Returns null for a null string without calling the parser.
     */
    public static SettlementResult parse(String json) {
        if (json == null)
            return null;

        return JSON.parseObject(json, SettlementResult.class);
    }

    public static String parse(SettlementResult sr) {
        return JSON.toJSONString(sr);
    }

    public AcquirerInfo getAcquirerInfo() {
        return acquirerInfo;
    }

    public HashMap<String, String> getKvs() {
        return kvs;
    }

    public void setKvs(HashMap<String, String> kvs) {
        this.kvs = kvs;
    }

    public void setAcquirerInfo(AcquirerInfo acquirerInfo) {
        this.acquirerInfo = acquirerInfo;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public void setSettlementDate(String settlementDate) {
        this.settlementDate = settlementDate;
    }

    public String getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(String settlementTime) {
        this.settlementTime = settlementTime;
    }

    public ArrayList<TransTotalInfo> getTotalInfos() {
        return totalInfos;
    }

    public void setTotalInfos(ArrayList<TransTotalInfo> totalInfos) {
        this.totalInfos = totalInfos;
    }
}
