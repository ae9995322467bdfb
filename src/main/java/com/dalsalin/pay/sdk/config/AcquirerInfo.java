/*
 * Describes one payment acquirer channel: its name, enabled flag, receipt copy count, merchant and
 * terminal numbers, numeric id and a capability bitmask. It also maps ids, capability masks and
 * type strings to the Chinese labels shown to users. Instances move to and from JSON through the
 * two parse overloads. getAllAcquireInfos builds a default list of disabled channels. The static
 * lookups do not depend on each other and share only the constant tables declared here.
 */
package com.dalsalin.pay.sdk.config;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class AcquirerInfo {
    public String name;
    public boolean enabled;
    public int receiptCount;   // 打印的联数
    public String merchantId;   // 商户号
    public String terminalId;   // 终端号
    public int acquirerId;        // 收单机构
    /**
     * Bitmask of TRADE_CAP_* flags; TRADE_CAP_ALL (-1) sets every bit at once.
     */
    public int tradeCapbilities;  // 交易能力

    public final static int ACQUIRER_ID_QIANBAO = 1;        // 钱宝
    public final static int ACQUIRER_ID_FUFEITONG = 2;      // 付费通
    public final static int ACQUIRER_ID_HUASHI = 3;      // 华势

    /**
     * The wallet ids are this value plus 2 to 6, that is 65537 to 65541, so they never equal any
     * id at or below this limit, such as the bank-card acquirers 1 to 3. BAIDU is +4 and QQ is +5,
     * which is not the order they are declared in.
     */
    public final static int ACQUIRER_UNIONPAY_MAXID = 65535;    // 银联收单机构ID上限
    public final static int ACQUIRER_ID_ZHIFUBAO = ACQUIRER_UNIONPAY_MAXID+2;   // 支付宝
    public final static int ACQUIRER_ID_WEIXIN = ACQUIRER_UNIONPAY_MAXID+3;     // 微信支付
    public final static int ACQUIRER_ID_QQQIANBAO = ACQUIRER_UNIONPAY_MAXID+5;     // QQ钱包
    public final static int ACQUIRER_ID_BAIDU = ACQUIRER_UNIONPAY_MAXID+4;     // 百度钱包
    public final static int ACQUIRER_ID_JINGDONGQIANBAO = ACQUIRER_UNIONPAY_MAXID+6;     // 京东钱包

    /**
     * -1 has all bits set in two's complement, so it passes every (mask & flag) test;
     * getTradeCapabilityDesc checks for it first so that it prints one label instead of the four
     * single ones.
     */
    public final static int TRADE_CAP_ALL = -1;  // 全部功能
    public final static int TRADE_CAP_SALE = (1<<0); // 消费
    public final static int TRADE_CAP_QUERYBALANCE = (1<<1); // 查询余额
    public final static int TRADE_CAP_PREAUTH = (1<<2); // 预授权
    public final static int TRADE_CAP_REFUND = (1<<3); // 退款


    /**
     * These type strings are not final, so reassigning one at runtime changes what
     * getAcquirerTypeDesc and isWalletType match.
     */
    public static String ACQUIRER_TYPE_CUPS = "cups";
    public static String ACQUIRER_TYPE_UNIFYSCAN = "unifyScan";
    public static String ACQUIRER_TYPE_ALIPAY = "alipay";
    public static String ACQUIRER_TYPE_WECHAT = "wechat";
    public static String ACQUIRER_TYPE_BAIDU = "baidu";
    public static String ACQUIRER_TYPE_JD = "jd";
    public static String ACQUIRER_TYPE_QQ = "qq";
    public static String ACQUIRER_TYPE_BESTPAY = "bestpay";
    public static String ACQUIRER_TYPE_SMARTPAY = "smartpay";
    public static String ACQUIRER_TYPE_CASH = "cash";
    public static String ACQUIRER_TYPE_MEITUAN = "meituan";
    public static String ACQUIRER_TYPE_DIANPING = "dianping";
    public static String ACQUIRER_TYPE_NUOMI = "nuomi";
    public static String ACQUIRER_TYPE_POINT = "point";
    public static String ACQUIRER_TYPE_VALUE = "value";
    public static String ACQUIRER_TYPE_COUPON = "coupon";
    public static String ACQUIRER_TYPE_DISCOUNT = "discount";
    public static String ACQUIRER_TYPE_OTHER = "other";

    /**
     * Returns a new list on each call with six channels. Each one is disabled, prints 2 receipts,
     * has empty merchant and terminal numbers and has full capability.
     */
    static public ArrayList<AcquirerInfo> getAllAcquireInfos(){
        ArrayList<AcquirerInfo> acquirerInfos = new ArrayList<AcquirerInfo>();
        // 65534 is not one of the named id constants, so getAcquirerIdDesc returns "未知" for this
        // entry.
        acquirerInfos.add(new AcquirerInfo("银联",false,2,"","", 65534, TRADE_CAP_ALL));
        acquirerInfos.add(new AcquirerInfo("微信支付",false,2,"","",ACQUIRER_ID_WEIXIN, TRADE_CAP_ALL));
        acquirerInfos.add(new AcquirerInfo("支付宝",false,2,"","",ACQUIRER_ID_ZHIFUBAO, TRADE_CAP_ALL));
        acquirerInfos.add(new AcquirerInfo("QQ钱包",false,2,"","",ACQUIRER_ID_QQQIANBAO, TRADE_CAP_ALL));
        acquirerInfos.add(new AcquirerInfo("百度钱包",false,2,"","",ACQUIRER_ID_BAIDU, TRADE_CAP_ALL));
        acquirerInfos.add(new AcquirerInfo("京东钱包",false,2,"","",ACQUIRER_ID_JINGDONGQIANBAO, TRADE_CAP_ALL));
        return acquirerInfos;
    }

    /**
     * Uses a case-sensitive exact match against the ACQUIRER_TYPE_* strings. Null gives an empty
     * string, and any unmatched value, for example "CUPS" or " cash", gives "错误".
     */
    static public String getAcquirerTypeDesc(String acquireType){
        if(acquireType == null) return "";
        if(acquireType.equals(ACQUIRER_TYPE_CUPS)) {
            return "银联卡";
        }else if(acquireType.equals(ACQUIRER_TYPE_UNIFYSCAN)){
            return "统一扫码付(B扫C)";
        }else if(acquireType.equals(ACQUIRER_TYPE_ALIPAY)){
            return "支付宝钱包";
        }else if(acquireType.equals(ACQUIRER_TYPE_WECHAT)){
            return "微信钱包";
        }else if(acquireType.equals(ACQUIRER_TYPE_BAIDU)){
            return "百度钱包";
        }else if(acquireType.equals(ACQUIRER_TYPE_JD)){
            return "京东钱包";
        }else if(acquireType.equals(ACQUIRER_TYPE_QQ)){
            return "QQ钱包";
        }else if(acquireType.equals(ACQUIRER_TYPE_BESTPAY)){
            return "翼支付钱包";
        }else if(acquireType.equals(ACQUIRER_TYPE_SMARTPAY)){
            return "预付费卡";
        }else if(acquireType.equals(ACQUIRER_TYPE_CASH)){
            return "现金记账";
        }else if(acquireType.equals(ACQUIRER_TYPE_MEITUAN)){
            return "美团记账";
        }else if(acquireType.equals(ACQUIRER_TYPE_DIANPING)){
            return "大众点评记账";
        }else if(acquireType.equals(ACQUIRER_TYPE_NUOMI)){
            return "糯米记账";
        }else if(acquireType.equals(ACQUIRER_TYPE_POINT)){
            return "积分(会员)";
        }else if(acquireType.equals(ACQUIRER_TYPE_VALUE)){
            return "储值卡(会员)";
        }else if(acquireType.equals(ACQUIRER_TYPE_COUPON)){
            return "优惠券(会员)";
        }else if(acquireType.equals(ACQUIRER_TYPE_DISCOUNT)){
            return "会员打折(会员)";
        }else if(acquireType.equals(ACQUIRER_TYPE_OTHER)){
            return "其他记账";
        }
        return "错误";
    }

    /**
     * Returns true only for the six third-party wallet types; cups, unifyScan, smartpay and all
     * the bookkeeping and member types return false. The argument is the receiver of equals, so
     * null throws NullPointerException instead of returning false.
     */
    static public boolean isWalletType(String acqurierType){
        return acqurierType.equals(ACQUIRER_TYPE_ALIPAY) ||
                acqurierType.equals(ACQUIRER_TYPE_WECHAT) ||
                acqurierType.equals(ACQUIRER_TYPE_BAIDU) ||
                acqurierType.equals(ACQUIRER_TYPE_JD) ||
                acqurierType.equals(ACQUIRER_TYPE_QQ) ||
                acqurierType.equals(ACQUIRER_TYPE_BESTPAY);
    }

    /**
     * No-argument constructor that fastjson's parseObject uses to create the instance before it
     * fills the fields.
     */
    public AcquirerInfo() {

    }

    public AcquirerInfo(String name, boolean enable, int receiptCount,
                        String merchantId, String terminalId, int acquirerId,int tradeCapbilities) {
        this.name = name;
        this.enabled = enable;
        this.receiptCount = receiptCount;
        this.merchantId = merchantId;
        this.terminalId = terminalId;
        this.acquirerId = acquirerId;
        this.tradeCapbilities = tradeCapbilities;
    }

    /**
     * Null content returns null without calling fastjson; a parse error from fastjson on malformed
     * text propagates to the caller.
     */
    public static AcquirerInfo parse(String content){
        if(content == null) return null;
        return JSON.parseObject(content,AcquirerInfo.class);
    }

    /**
     * Same name, overloaded by argument type: passing a String parses it, and passing an
     * AcquirerInfo serializes it.
     */
    public static String parse(AcquirerInfo result){
        return JSON.toJSONString(result);
    }

    /**
     * Only the eight named id constants get a label. Anything else, including 0 from a
     * default-constructed instance, returns "未知".
     */
    public static String getAcquirerIdDesc(int acquirerId){
        if(acquirerId == ACQUIRER_ID_QIANBAO) return "钱宝";
        else if(acquirerId == ACQUIRER_ID_FUFEITONG) return "付费通";
        else if(acquirerId == ACQUIRER_ID_HUASHI) return "华势";
        else if(acquirerId == ACQUIRER_ID_ZHIFUBAO)  return "支付宝";
        else if(acquirerId == ACQUIRER_ID_WEIXIN) return "微信";
        else if(acquirerId == ACQUIRER_ID_BAIDU)  return "百度";
        else if(acquirerId == ACQUIRER_ID_QQQIANBAO) return "QQ钱包";
        else if(acquirerId == ACQUIRER_ID_JINGDONGQIANBAO) return "京东钱包";
        return "未知";
    }

    /**
     * Builds a space-separated label list from the low four bits. Example: 13 (SALE 1 | PREAUTH 4
     * | REFUND 8) yields "消费 预授权 退款 " with a trailing space, and 0 yields "". Labels come out in
     * the order sale, pre-auth, balance, refund, which is not bit order, and bits above 8 are
     * ignored.
     */
    public static String getTradeCapabilityDesc(int type){
        String  ret = "";
        if(type==TRADE_CAP_ALL) ret = "全部";
        else{
            if((type & TRADE_CAP_SALE) != 0) ret += "消费 ";
            if((type & TRADE_CAP_PREAUTH) != 0) ret += "预授权 ";
            if((type & TRADE_CAP_QUERYBALANCE) != 0) ret += "余额查询 ";
            if((type & TRADE_CAP_REFUND) != 0) ret += "退款 ";
        }
        return ret;
    }
    /**
     * Leaves out enabled, receiptCount and acquirerId, and shows capability through
     * getTradeCapabilityDesc rather than as the raw number.
     */
    @Override
    public String toString(){
        return String.format("支付方式名[%s],商户号[%s],终端号[%s],支付功能[%s]", this.name, this.merchantId,this.terminalId,
                getTradeCapabilityDesc(this.tradeCapbilities));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getReceiptCount() {
        return receiptCount;
    }

    public void setReceiptCount(int receiptCount) {
        this.receiptCount = receiptCount;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public int getAcquirerId() {
        return acquirerId;
    }

    public void setAcquirerId(int acquirerId) {
        this.acquirerId = acquirerId;
    }

    public int getTradeCapbilities() {
        return tradeCapbilities;
    }

    public void setTradeCapbilities(int tradeCapbilities) {
        this.tradeCapbilities = tradeCapbilities;
    }
}
