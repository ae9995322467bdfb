/*
 * Holds a payment result: an int IsPay flag, an int coupon number and a transaction string Txno.
 */
package com.calvilia.maxxisscan.entity;

public class OrderPayResultReponse {

    /**
     * Both ints read 0 when missing, so an unset IsPay cannot be told apart from a 0 sent back.
     */
    private int IsPay;
    private int CouponNo;
    private String Txno;

    public int getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(int couponNo) {
        CouponNo = couponNo;
    }

    public int getIsPay() {
        return IsPay;
    }

    public void setIsPay(int isPay) {
        IsPay = isPay;
    }

    public String getTxno() {
        return Txno;
    }

    public void setTxno(String txno) {
        Txno = txno;
    }
}
