/*
 * Holds network settings for the parameter server and the pospServer host, plus the protocol
 * choice, the TPDU and the timeout and retry limits, and converts them to and from JSON.
 * constructTestInfo returns a filled-in sample that leaves tpdu unset and the timeout fields at
 * their defaults.
 */
package com.dalsalin.pay.sdk.config;

import com.alibaba.fastjson.JSON;

public class CommConfig {
    public String parameterServer;
    public  int parameterServerPort;
    /**
     * Holds one of the COMMPROTOCOL_* values. A parsed config without this key keeps 0, which is
     * COMMPROTOCOL_HTTP.
     */
    public int commProtocol;
    public String pospServer;
    public int pospServerPort;
    public String tpdu;
    /**
     * Field initializers run with the no-arg constructor, so JSON that lacks these keys still
     * yields 30 seconds and 3 retries.
     */
    public int transTimeoutInSeconds = 30;       // 交易超时时间(秒)
    public int retryCountWhenTimeout = 3;       // 超时后最大重发次数

    public static final int COMMPROTOCOL_HTTP = 0;           // HTTP协议
    public static final int COMMPROTOCOL_HTTPS = 1;          // HTTPS协议
    public static final int COMMPROTOCOL_DIRECT_TCP = 2;     // 直接TCP协议

    public CommConfig(){}

    /**
     * Null returns null; otherwise fastjson creates the object through the no-arg constructor, so
     * the defaults above apply to absent keys.
     */
    public static CommConfig parse(String content){
        if(content == null) return null;
        return JSON.parseObject(content,CommConfig.class);
    }

    public static String parse(CommConfig result){
        return JSON.toJSONString(result);
    }

    /**
     * Points both servers at the same host and port over HTTPS.
     */
    public static CommConfig constructTestInfo(){
        CommConfig commConfig = new CommConfig();

        commConfig.parameterServer = "pay-gateway.example";
        commConfig.parameterServerPort = 4430;
        commConfig.commProtocol = COMMPROTOCOL_HTTPS;
        commConfig.pospServer = "pay-gateway.example";
        commConfig.pospServerPort = 4430;

        return commConfig;
    }

    public int getCommProtocol() {
        return commProtocol;
    }

    public void setCommProtocol(int commProtocol) {
        this.commProtocol = commProtocol;
    }

    public String getPospServer() {
        return pospServer;
    }

    public void setPospServer(String pospServer) {
        this.pospServer = pospServer;
    }

    public int getPospServerPort() {
        return pospServerPort;
    }

    public void setPospServerPort(int pospServerPort) {
        this.pospServerPort = pospServerPort;
    }

    public String getTpdu() {
        return tpdu;
    }

    public void setTpdu(String tpdu) {
        this.tpdu = tpdu;
    }

    public int getTransTimeoutInSeconds() {
        return transTimeoutInSeconds;
    }

    public void setTransTimeoutInSeconds(int transTimeoutInSeconds) {
        this.transTimeoutInSeconds = transTimeoutInSeconds;
    }

    public int getRetryCountWhenTimeout() {
        return retryCountWhenTimeout;
    }

    public void setRetryCountWhenTimeout(int retryCountWhenTimeout) {
        this.retryCountWhenTimeout = retryCountWhenTimeout;
    }

    public String getParameterServer() {
        return parameterServer;
    }

    public void setParameterServer(String parameterServer) {
        this.parameterServer = parameterServer;
    }

    public int getParameterServerPort() {
        return parameterServerPort;
    }

    public void setParameterServerPort(int parameterServerPort) {
        this.parameterServerPort = parameterServerPort;
    }
}
