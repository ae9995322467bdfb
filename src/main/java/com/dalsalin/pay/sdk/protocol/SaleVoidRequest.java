/*
 * Describes the void of an earlier sale on top of the BaseRequest fields, pointing back at it by
 * order number, original reqId and original transaction id, plus the operator. The two parse
 * overloads map it to and from JSON with fastjson, and toString renders it for logging.
 */
package com.dalsalin.pay.sdk.protocol;

import com.alibaba.fastjson.JSON;

/**
 * 消费撤销请求类
 *
 */
public class SaleVoidRequest extends BaseRequest {


    /**
     * 原订单号
     */
    public String orderNo;

    /**
     * 原reqId
     */
    public String orgReqId;

    /**
     * 原交易流水号
     */
    public String orgTransId;


    /**
     * Private, so JSON binding reaches it through getOperatorId and setOperatorId.
     */
    private String operatorId;



    public static SaleVoidRequest parse(String json) {
        return JSON.parseObject(json, SaleVoidRequest.class);
    }

    public static String parse(SaleVoidRequest saleVoidRequest) {
        return JSON.toJSONString(saleVoidRequest);
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrgReqId() {
        return orgReqId;
    }

    public void setOrgReqId(String orgReqId) {
        this.orgReqId = orgReqId;
    }



    public String getOrgTransId() {
        return orgTransId;
    }

    public void setOrgTransId(String orgTransId) {
        this.orgTransId = orgTransId;
    }


    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }


    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("appId=" + appId);
        sb.append(" orderNo=" + orderNo);
        sb.append(" reqId=" + reqId);
        sb.append(" orgReqId=" + orgReqId);
        sb.append(" orgTransId=" + orgTransId);
        sb.append(" operatorId=" + operatorId);
        // A null kvs leaves just the fixed fields; each present entry is appended as "
        // [key]=value" in the map's iteration order.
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
