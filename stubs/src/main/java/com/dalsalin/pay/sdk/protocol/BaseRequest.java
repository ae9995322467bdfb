// Stand-in for the CPOS pay SDK's com.dalsalin.pay.sdk.protocol.BaseRequest (the SDK is not served):
// the fields every request carries (app id, request id, extra key-value pairs).
package com.dalsalin.pay.sdk.protocol;

import java.util.HashMap;

public class BaseRequest {
    public String appId;
    public String reqId;
    public HashMap<String, String> kvs;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public HashMap<String, String> getKvs() {
        return kvs;
    }

    public void setKvs(HashMap<String, String> kvs) {
        this.kvs = kvs;
    }
}
