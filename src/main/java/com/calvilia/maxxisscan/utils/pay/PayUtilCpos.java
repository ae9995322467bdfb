/*
 * Wraps a card-payment SDK: a sale request is built from an acquirer id, a yuan amount and an
 * order code and passed to PayClient. Helper methods search a merchant config for the acquirer id
 * of a given payment kind, returning -1 when none is enabled.
 */
package com.calvilia.maxxisscan.utils.pay;

import android.app.Activity;

import com.dalsalin.pay.sdk.PayClient;
import com.dalsalin.pay.sdk.config.AcquirerInfo;
import com.dalsalin.pay.sdk.config.MerchantConfig;
import com.dalsalin.pay.sdk.protocol.SaleRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * cpos支付快捷工具类
 */

public class PayUtilCpos {
    public static MerchantConfig merchantConfig;

    /***
     * 交易开始  此处是针对acquirerId的值来寻找  只要这业务对应上就行无论怎么交易都没有问题。
     */
    public static void startPay(int WhichPay, String price, String consumptionCode, Activity activity) {
        SaleRequest saleRequest = new SaleRequest();
        saleRequest.setAcquirerId(WhichPay);
        // Converts yuan to integer cents by scaling the decimal value exactly, e.g. "12.34" gives
        // 1234 and "0.29" gives 29; digits below a cent are dropped.
        saleRequest.setTransAmount(""+BigDecimal.valueOf(Double.parseDouble(price)).movePointRight(2).intValue());
        // The consumption code serves as both the order number and the request id.
        saleRequest.setOrderNo(consumptionCode);

        saleRequest.setReqId(consumptionCode);

        PayClient.sale(activity, saleRequest);
    }

    /**
     * 从MerchantConfig中获取银行卡的acquirerId
     */
    public static int findBankcardpayWayAcquirerId(MerchantConfig merchantConfig) {
        // Stays -1 when the config is null, the acquirer list is empty, or no enabled acquirer
        // meets the test.
        int acquirerId = -1;
        if (merchantConfig != null) {
            ArrayList<AcquirerInfo> acquirers = merchantConfig.getPaymentConfig().getAcquirers();
            for (AcquirerInfo acq : acquirers) {
                int acqidTemp = acq.getAcquirerId();
                // Takes the first enabled acquirer whose id is below 0xFFFF; the ids 0x10001 and
                // 0x10002 that the Alipay and WeChat finders look for lie above it, so they are
                // never picked here.
                if (acq.getEnabled() && acqidTemp < 0xFFFF) {
                    acquirerId = acqidTemp;
                    break;
                }
            }
        }
        return acquirerId;
    }

    /**
     * 从MerchantConfig中获取支付宝的acquirerId
     */
    public static int findBankcardpayAlipayAcquirerId(MerchantConfig merchantConfig) {
        int acquirerId = -1;
        if (merchantConfig != null) {
            ArrayList<AcquirerInfo> acquirers = merchantConfig.getPaymentConfig().getAcquirers();
            for (AcquirerInfo acq : acquirers) {
                int acqidTemp = acq.getAcquirerId();
                // Only an exact, enabled 0x10001 matches, and the first such entry wins.
                if (acq.getEnabled() && acqidTemp == 0x10001) {
                    acquirerId = acqidTemp;
                    break;
                }
            }
        }
        return acquirerId;
    }

    /**
     * 从MerchantConfig中获取微信的acquirerId
     */
    public static int findBankcardpayWeChatAcquirerId(MerchantConfig merchantConfig) {
        int acquirerId = -1;
        if (merchantConfig != null) {
            ArrayList<AcquirerInfo> acquirers = merchantConfig.getPaymentConfig().getAcquirers();
            for (AcquirerInfo acq : acquirers) {
                int acqidTemp = acq.getAcquirerId();
                // Same search as above with the exact id 0x10002.
                if (acq.getEnabled() && acqidTemp == 0x10002) {
                    acquirerId = acqidTemp;
                    break;
                }
            }
        }
        return acquirerId;
    }
}
