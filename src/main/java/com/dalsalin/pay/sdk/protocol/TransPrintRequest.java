/*
 * Bundles what a print job is given on top of BaseRequest: a transaction result, a settlement
 * result, a transaction id and an optional signature bitmap. fastjson maps it to and from JSON.
 * The request takes ownership of a Bitmap it is built with. When the request is garbage collected,
 * finalize recycles that bitmap, so a caller must not keep using it once the request is
 * unreachable.
 */
package com.dalsalin.pay.sdk.protocol;

import android.graphics.Bitmap;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 交易打印预处理请求类
 */
public class TransPrintRequest extends BaseRequest {

    /**
     * 交易结果
     */
    public TransActionResult transActionResult;

    /**
     * 结算结果
     */
    public SettleActionResult settleActionResult;

    /**
     * 产商交易标识
     */
    public String transId;

    /**
     * 打印的签名位图数据(签名区域BITMAP数据)
     */
    public Parcelable bitmapData;

    /**
     * 签名区域大小
     */
    public static final int ESIGNATURE_WIDTH = 237;
    public static final int ESIGNATURE_HEIGHT = 79;

    /**
     * Leaves every field at its default, bitmapData included, so finalize has nothing to recycle.
     */
    public TransPrintRequest() {

    }

    public SettleActionResult getSettleActionResult() {
        return settleActionResult;
    }

    public void setSettleActionResult(SettleActionResult settleActionResult) {
        this.settleActionResult = settleActionResult;
    }


    public TransActionResult getTransActionResult() {
        return transActionResult;
    }

    public void setTransActionResult(TransActionResult transActionResult) {
        this.transActionResult = transActionResult;
    }


    /**
     * A Bitmap is a Parcelable, so it fits bitmapData directly; a null argument keeps the field
     * null.
     */
    public TransPrintRequest(Bitmap bitmapSignData) {
        if (bitmapSignData != null)
            bitmapData = bitmapSignData;
    }


    public static TransPrintRequest parse(String json) {
        if (json == null)
            return null;

        return JSON.parseObject(json, TransPrintRequest.class);
    }

    public static String parse(TransPrintRequest tcr) {
        return JSON.toJSONString(tcr);
    }

    @Override
    protected void finalize() throws Throwable {

        // Only a Bitmap is recycled, and the isRecycled check keeps an already recycled one from
        // being recycled again; any other Parcelable is left alone.
        if (bitmapData != null && bitmapData instanceof Bitmap) {
            if (!((Bitmap) bitmapData).isRecycled())
                ((Bitmap) bitmapData).recycle();
        }
        super.finalize();
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
