package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;

/**
 * 消费记录
 */
public class ConsumptionOrderActivity extends BaseTwoActivity {
    TextView tv_co_price;
    CouponModel couponModel;
    String qtPaymentMenthod, showPaymentMenthod;
    boolean isSelelctPaymentMenthod;

    boolean isHykSelect = false;//会员卡是否使用

    /**
     * Returns false and shows a toast when an in-system payment is below its minimum: 1 yuan for
     * Alipay and WeChat, 15 yuan for card. Other methods always pass. Calling it with a null
     * settlementType throws.
     */
    private boolean isMoneyMin(String settlementType, double paymentMoney) {
        boolean flag = true;
        // 系统内微信/支付宝金额不得小于一元
        if (settlementType.equals(getString(R.string.alipayNei)) || settlementType.equals(getString(R.string.wechatNei))) {
            // The bound is strict, so exactly 1.00 is accepted.
            if (paymentMoney < 1) {
                ToastUtil.show(this, "系统内支付宝或微信支付金额不能小于一元!");
                flag = false;
            }
        } else if (settlementType.equals(getString(R.string.bankCardNei))) {
            // 银行卡内扫不得小于15元
            if (paymentMoney < 15) {
                ToastUtil.show(this, "系统内刷卡支付金额不能小于十五元!");
                flag = false;
            }
        }

        return flag;
    }

    /*
      计算收钱金额
     */
    private void calculateCreditMoney(EditText et_cos_xj, EditText et_cos_zfb, TextView tv_cos_hykje, TextView tv_cos_yhqje, EditText et_cos_qlyh, EditText et_cos_sz) {
        // 现金
        Double xjJe = 0.0;
        // Blank or unparsable input counts as 0 instead of stopping the calculation, and the same
        // holds for each field below.
        if (!et_cos_xj.getText().toString().equals("")) {
            try {
                xjJe = Double.parseDouble(et_cos_xj.getText().toString());
            } catch (Exception e) {

            }
        }
        // 第三方
        Double dsfJe = 0.0;
        if (!et_cos_zfb.getText().toString().equals("")) {
            try {
                dsfJe = Double.parseDouble(et_cos_zfb.getText().toString());
            } catch (Exception e) {

            }
        }
        // 会员卡
        Double hykJe = 0.0;
        // The card amount is only deducted while the member card is switched on, even if its text
        // field holds a value.
        if (isHykSelect) {
            if (!tv_cos_hykje.getText().toString().equals("")) {
                try {
                    hykJe = Double.parseDouble(tv_cos_hykje.getText().toString());
                } catch (Exception e) {

                }
            }
        }
        // 优惠券
        Double yhqJe = 0.0;
        // The coupon amount counts only while a coupon is selected; it has no empty-text check, so
        // a blank field falls into the catch and stays 0.
        if (couponModel != null) {
            try {
                yhqJe = Double.parseDouble(tv_cos_yhqje.getText().toString());
            } catch (Exception e) {

            }
        }
        // 抹零优惠
        Double qlyhJe = 0.0;
        if (!et_cos_qlyh.getText().toString().equals("")) {
            try {
                qlyhJe = Double.parseDouble(et_cos_qlyh.getText().toString());
            } catch (Exception e) {

            }
        }
        // The total in tv_co_price is parsed with no guard, so a blank or non-numeric total throws
        // here, unlike the other fields. Example: 100 total, 30 cash, 20 third party, 10 card, 5
        // coupon, 0.5 rounding off gives 34.50.
        double szJe = Double.parseDouble(tv_co_price.getText().toString()) - xjJe - dsfJe - hykJe - yhqJe - qlyhJe;
        // Deductions above the total show 0.00 instead of a negative amount still to collect.
        if (szJe < 0) {
            et_cos_sz.setText("0.00");
        } else {
            et_cos_sz.setText(Utils.doubleTwo(szJe));
        }
    }

    /*
    显示支付方式的pop
     */
    private void showPaymentMenthodPop(final View parent) {
        // Cleared on every open so a selection made in an earlier pop cannot stop this pop's
        // dismiss handler from resetting the method.
        isSelelctPaymentMenthod = false;
        View paymentMenthodPopView = LayoutInflater.from(this).inflate(
                R.layout.consumption_order_payment_method_pop, null);
        LinearLayout ll_copm_xtwWx = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_xtwWx);
        LinearLayout ll_copm_xtwZfb = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_xtwZfb);
        LinearLayout ll_copm_xtwSk = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_xtwSk);
        RelativeLayout rl_copm_xtnWx = (RelativeLayout) paymentMenthodPopView.findViewById(R.id.rl_copm_xtnWx);
        RelativeLayout rl_copm_xtnZfb = (RelativeLayout) paymentMenthodPopView.findViewById(R.id.rl_copm_xtnZfb);
        RelativeLayout rl_copm_xtnSk = (RelativeLayout) paymentMenthodPopView.findViewById(R.id.rl_copm_xtnSk);
        ImageView iv_copm_isXtwWxSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtwWxSelect);
        ImageView iv_copm_isXtwZfbSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtwZfbSelect);
        ImageView iv_copm_isXtwSkSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtwSkSelect);
        ImageView iv_copm_isXtnWxSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtnWxSelect);
        ImageView iv_copm_isXtnZfbSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtnZfbSelect);
        ImageView iv_copm_isXtnSkSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtnSkSelect);
        paymentMenthodPopView.findViewById(R.id.view_copm_fgx1);
        paymentMenthodPopView.findViewById(R.id.view_copm_fgx2);
        ImageView iv_copm_xtn = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_xtn);
        TextView tv_copm_xtnFs = (TextView) paymentMenthodPopView.findViewById(R.id.tv_copm_xtnFs);

        // The device model picks the label and icon of the in-system row. An "APOS A8" and any
        // unknown model share the same icon but get different text.
        if (Utils.getModel().equals("N900")) {
            iv_copm_xtn.setImageResource(R.mipmap.zf_syt);
            tv_copm_xtnFs.setText("收银通");
        } else if (Utils.getModel().equals("APOS A8")) {
            iv_copm_xtn.setImageResource(R.mipmap.zf_ect);
            tv_copm_xtnFs.setText("e财通");
        } else {
            iv_copm_xtn.setImageResource(R.mipmap.zf_ect);
            tv_copm_xtnFs.setText("收银台");
        }

        // 勾选当前已选的支付方式
        if (qtPaymentMenthod.equals(getString(R.string.alipayWai))) {
            // qtPaymentMenthod must be non-null before the pop is opened, or this comparison
            // throws.
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            //否则不显示勾
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.wechatWai))) {
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            //否则不显示勾
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.bankCardNei))) {
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            //否则不显示勾
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.bankCardWai))) {
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            //否则不显示勾
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.alipayNei))) {
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            //否则不显示勾
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.wechatNei))) {
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            //否则不显示勾
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }

        final PopupWindow paymentMenthodPop = new PopupWindow(paymentMenthodPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paymentMenthodPop.setOutsideTouchable(true);
        // A background drawable is set so that outside touches and back can dismiss the pop.
        // Together with setFocusable it lets taps outside close it.
        paymentMenthodPop.setBackgroundDrawable(new BitmapDrawable());
        paymentMenthodPop.setTouchable(true);
        paymentMenthodPop.setFocusable(true);
        // Dims the activity to half opacity while the pop is open. Nothing shown here restores the
        // alpha on dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        paymentMenthodPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The pop is shown before its dismiss listener is attached. That is fine only because
        // nothing can dismiss it in between on the UI thread.
        paymentMenthodPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        paymentMenthodPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reached both on outside touch and after a row click; only an outside touch
                // leaves the flag false, which resets both method fields to the placeholder before
                // returning to the settlement pop.
                if (!isSelelctPaymentMenthod) {
                    qtPaymentMenthod = getString(R.string.paymentMethods);
                    showPaymentMenthod = getString(R.string.paymentMethods);
                    showSettlementPop(parent);
                }
            }
        });

        // 系统外微信
        ll_copm_xtwWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                // qtPaymentMenthod holds the resource string the other checks compare against,
                // while showPaymentMenthod is only the display label. For in-system rows the two
                // differ.
                qtPaymentMenthod = getString(R.string.wechatWai);
                showPaymentMenthod = getString(R.string.wechatWai);
                showSettlementPop(parent);
            }
        });
        // 系统内微信
        rl_copm_xtnWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss() because dismiss() runs the OnDismissListener at once, and a
                // false flag there would wipe the method just chosen and reopen the settlement pop
                // a second time.
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.wechatNei);
                // Only "N900" gets its own prefix; every other model, including the one shown as
                // 收银台 above, is labelled e财通 here.
                if (Utils.getModel().equals("N900")) {
                    showPaymentMenthod = "收银通-微信";
                } else {
                    showPaymentMenthod = "e财通-微信";
                }

                showSettlementPop(parent);
            }
        });
        // 系统外支付宝
        ll_copm_xtwZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.alipayWai);
                showPaymentMenthod = getString(R.string.alipayWai);
                showSettlementPop(parent);
            }
        });
        // 系统内支付宝
        rl_copm_xtnZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.alipayNei);
                if (Utils.getModel().equals("N900")) {
                    showPaymentMenthod = "收银通-支付宝";
                } else {
                    showPaymentMenthod = "e财通-支付宝";
                }

                showSettlementPop(parent);
            }
        });
        // 系统内刷卡
        rl_copm_xtnSk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.bankCardNei);
                if (Utils.getModel().equals("N900")) {
                    showPaymentMenthod = "收银通-刷卡";
                } else {
                    showPaymentMenthod = "e财通-刷卡";
                }

                showSettlementPop(parent);
            }
        });
        // 系统外刷卡
        ll_copm_xtwSk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.bankCardWai);
                showPaymentMenthod = getString(R.string.bankCardWai);
                showSettlementPop(parent);
            }
        });
    }
}
