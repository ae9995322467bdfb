/*
 * Defines integer codes for transaction types, for how a card was read and for card flags. Helpers
 * pull fields out of a combined card value and turn a transaction type into its Chinese label. The
 * read way sits in the lowest two bits, each card type in its own bit from 0x10 to 0x10000, and
 * the signature bypass in bit 28. These can therefore be OR'd into one int and separated again.
 */
package com.dalsalin.pay.sdk.protocol;

public class TransType {
    public static final int SALE = 0x00000001;
    public static final int SALE_VOID = 0x00000002;
    public static final int REFUND = 0x00000003;
    public static final int CLOSED = 0x00000004;
    public static final int PREAUTH = 0x00000005;
    public static final int PREAUTH_VOID = 0x00000006;
    public static final int PREAUTH_COMPLETE = 0x00000007;
    public static final int PREAUTH_COMPLETE_VOID = 0x00000008;
    public static final int REVERSE = 0x00000009;
    public static final int SALE_MEMBER = 0x0000000A;

    public static final int WAY_BY_CARDSWIPED   = 0x00000001;
    public static final int WAY_BY_CARDINSERTED = 0x00000002;
    public static final int WAY_BY_CARDSWING    = 0x00000003;


    public static final int CARD_TYPE_UNKNOWN = 0x00010000;
    public static final int CARD_TYPE_CREDIT = 0x00000010;
    public static final int CARD_TYPE_DEBIT = 0x00000100;
    public static final int CARD_TYPE_PREPAID = 0x00001000;
    public static final int CARD_BYPASSSIGN = 0x10000000;

    /**
     * Keeps only the two low bits, so 0x10000012 (bypass, credit, inserted) gives 2,
     * WAY_BY_CARDINSERTED; a value with neither bit set gives 0, which matches no WAY constant.
     */
    public static int getWayOfCard(int wayOfCard) {
        return wayOfCard&0x00000003;
    }

    /**
     * Tests bit 28 alone, so 0x10000012 gives true and 0x00000012 gives false whatever the other
     * bits hold.
     */
    public static boolean ifByPassSign(int wayOfCard) {
        return (wayOfCard&0x10000000)==CARD_BYPASSSIGN;
    }

    public static String getTransTypeDesc(int transType) {
        // Codes with no case below, such as 0 or 0x0B, keep this default label.
        String desc = "未定义状态";
        switch (transType) {
            case SALE:
                desc = "消费";
                break;
            case SALE_VOID:
                desc = "消费撤销";
                break;
            case REFUND:
                desc = "退货";
                break;
            case CLOSED:
                desc = "关闭";
                break;
            case PREAUTH:
                desc = "预授权";
                break;
            case PREAUTH_VOID:
                desc = "预授权撤销";
                break;
            case PREAUTH_COMPLETE:
                desc = "预授权完成";
                break;
            case PREAUTH_COMPLETE_VOID:
                desc = "预授权完成撤销";
                break;
            case SALE_MEMBER:
                desc = "会员消费";
                break;
            case REVERSE:
                desc = "冲正";
                break;

        }
        return desc;
    }
}
