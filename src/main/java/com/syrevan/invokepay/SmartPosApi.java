/*
 * Starts the activity registered for a fixed intent action, either to make a sale or to void an
 * earlier one. Each public method copies chosen fields from a caller-supplied JSONObject into
 * string extras on an intent built by getFixedIntent. It then calls startActivityForResult, so the
 * outcome arrives in the calling Activity's onActivityResult tagged with that method's request
 * code. No state is kept between calls.
 */
package com.syrevan.invokepay;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

class SmartPosApi {

    private static final String INTENT_ACTION = "cn.calmero.pos.PayExScreen";

    private static final String VALUE_API_VERSION_4 = "4.0";
    private static final String VALUE_EX_ACTION_SALE = "sale";
    private static final String VALUE_EX_ACTION_SALE_VOID = "saleVoid";
    private static final String VALUE_EX_ACTION_REFUND = "refund";
    private static final String VALUE_EX_ACTION_MISPOS_SIGN = "misPosSign";
    private static final String VALUE_EX_ACTION_MISPOS_SETTLEMENT = "misPosSettlement";
    private static final String VALUE_EX_ACTION_BALANCE = "balance";

    private static final String KEY_EX_ACTION = "ex_action";
    private static final String KEY_API_VERSION = "apiVersion";

    /**
     * The caller matches these codes in onActivityResult to tell a sale result from a void result,
     * so the two values must stay distinct.
     */
    public static final int REQUEST_CODE_SALE = 0x00004001;
    public static final int REQUEST_CODE_SALE_VOID = 0x00004002;

    /**
     * If req is null, the first optString call throws NullPointerException before any activity is
     * started.
     */
    public static void sale(Activity activity, JSONObject req) {
        Intent intent = getFixedIntent();
        intent.putExtra(KEY_EX_ACTION, VALUE_EX_ACTION_SALE);
        // optString returns an empty string for a missing key, so absent fields are sent as empty
        // extras rather than left out; totalAmount is passed as text in whatever format the caller
        // put in req.
        intent.putExtra("appId", req.optString("appId"));
        intent.putExtra("orderId", req.optString("orderId"));
        intent.putExtra("reqId", req.optString("reqId"));
        intent.putExtra("orderDesc", req.optString("orderDesc"));
        intent.putExtra("totalAmount", req.optString("totalAmount"));
        intent.putExtra("acquirerType", req.optString("acquirerType"));
        intent.putExtra("operatorId", req.optString("operatorId"));
        intent.putExtra("extMemberFlag", req.optString("extMemberFlag"));
        intent.putExtra("activityAmount", req.optString("activityAmount"));
        intent.putExtra("memberId", req.optString("memberId"));
        activity.startActivityForResult(intent, REQUEST_CODE_SALE);
    }

    public static void saleVoid(Activity activity, JSONObject req) {
        Intent intent = getFixedIntent();
        intent.putExtra(KEY_EX_ACTION, VALUE_EX_ACTION_SALE_VOID);
        intent.putExtra("appId", req.optString("appId"));
        intent.putExtra("orderId", req.optString("orderId"));
        intent.putExtra("reqId", req.optString("reqId"));
        // Unlike sale, a void sends orgReqId and orgTransId and carries no amount, description or
        // acquirer fields.
        intent.putExtra("orgReqId", req.optString("orgReqId"));
        intent.putExtra("orgTransId", req.optString("orgTransId"));
        activity.startActivityForResult(intent, REQUEST_CODE_SALE_VOID);
    }

    /**
     * Each call builds a new Intent, so extras from one request never carry into the next, and
     * every request gets the same action and apiVersion "4.0".
     */
    private static Intent getFixedIntent() {
        return new Intent(INTENT_ACTION).putExtra(KEY_API_VERSION, VALUE_API_VERSION_4);
    }

    /**
     * A private constructor blocks instances, so the class is used only through its static
     * methods.
     */
    private SmartPosApi() {
    }

    /**
     * Values a caller may put under acquirerType; sale forwards the field without checking it
     * against this list.
     */
    public static final class AcquirerType {
        public final static String ALIPAY = "alipay";//  支付宝SDK支付
        public final static String WECHAT = "wechat";//  微信支付sdk支付
        public final static String CUPS = "cups";//  银联POS刷卡
        public final static String CASH = "cash";//  现金支付
        public final static String COUPON = "coupon";//  消费券支付
        public final static String DIAN_PING = "dianping";//  大众点评支付
        public final static String JD = "jd";//  京东支付
        public final static String MEI_TUAN = "meituan";//  美团支付
        public final static String NUO_MI = "nuomi";//  糯米支付
        public final static String BAIDU = "baidu";//  百度支付
        public final static String QQ = "qq";//  QQ支付
        public final static String BESTPAY = "bestpay";//  翼支付
        public final static String POINT = "point";//  积分支付
        public final static String OTHER = "other";//  其他支付
        public final static String UNIFY_SCAN = "unifyScan";//  统一扫码支付
        public final static String VALUE = "value";//  储值支付
        public final static String SMARTPAY = "smartpay";//  smartpay支付
        public final static String DISCOUNT = "discount";//  优惠折扣
    }

}
