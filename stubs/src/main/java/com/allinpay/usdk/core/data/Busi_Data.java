// Stand-in for Allinpay's usdk com.allinpay.usdk.core.data.Busi_Data (the SDK is not served): the
// business ids a payment request names.
package com.allinpay.usdk.core.data;

public class Busi_Data {
    public static final String BUSI_SALE_BANK = "100100001";
    public static final String BUSI_SALE_QR = "100600002";
}
