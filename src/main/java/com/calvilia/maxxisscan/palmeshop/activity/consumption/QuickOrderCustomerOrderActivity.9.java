package com.calvilia.maxxisscan.palmeshop.activity.consumption;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;

public class QuickOrderCustomerOrderActivity extends BaseTwoActivity {

    CouponModel couponModel;
    String qtPaymentMenthod;

    String showPaymentMenthod;
    Customer customer;
    TextView tv_order_total;
    boolean isSelelctPaymentMenthod;

    /**
     * Returns false and shows a toast when the third-party amount is below the minimum for an
     * in-system channel: under 1 for in-system Alipay or WeChat, under 15 for in-system card. For
     * example 0.5 fails for wechatNei, 14.99 fails for bankCardNei, and any amount passes for the
     * outside channels or any other method.
     */
    private boolean isMoneyMin(String qtPaymentMenthod, double dsfJe) {
        if (qtPaymentMenthod.equals(getString(R.string.alipayNei)) || qtPaymentMenthod.equals(getString(R.string.wechatNei))) {
            if (dsfJe < 1) {
                ToastUtil.show(this, "系统内支付宝或微信支付金额不能小于一元!");
                return false;
            }
        } else if (qtPaymentMenthod.equals(getString(R.string.bankCardNei))) {
            if (dsfJe < 15) {
                ToastUtil.show(this, "系统内刷卡支付金额不能小于十五元!");
                return false;
            }
        }
        return true;
    }

    boolean isHykSelect = false;

    /**
     * Recomputes the remaining amount as the order total minus cash, third-party, member-card,
     * coupon and write-off amounts, and writes it into et_cos_sz. Does nothing while no customer
     * is set. For example a total of 100 with 30 cash, 20 third-party and a 10 coupon gives 40.00;
     * if the parts add up to more than the total, the field shows 0.00 and never goes negative.
     */
    private void calculateCreditMoney(EditText et_cos_xj, EditText et_cos_zfb, TextView tv_cos_hykje, TextView tv_cos_yhqje, EditText et_cos_qlyh, EditText et_cos_sz) {
        if (customer != null) {
            Double xjJe = 0.0;
            // Blank fields count as 0. Text that is not a number, such as a lone ".", makes
            // parseDouble throw.
            if (!et_cos_xj.getText().toString().equals("")) {
                xjJe = Double.parseDouble(et_cos_xj.getText().toString());
            }
            Double dsfJe = 0.0;
            if (!et_cos_zfb.getText().toString().equals("")) {
                dsfJe = Double.parseDouble(et_cos_zfb.getText().toString());
            }
            Double hykJe = 0.0;
            // The member-card amount counts only while the card option is selected, whatever the
            // text view shows.
            if (isHykSelect) {
                if (!tv_cos_hykje.getText().toString().equals("")) {
                    hykJe = Double.parseDouble(tv_cos_hykje.getText().toString());
                }
            }
            Double yhqJe = 0.0;
            // The coupon text is parsed without a blank check, so it must hold a number whenever
            // couponModel is set.
            if (couponModel != null) {
                yhqJe = Double.parseDouble(tv_cos_yhqje.getText().toString());
            }
            Double qlyhJe = 0.0;
            if (!et_cos_qlyh.getText().toString().equals("")) {
                qlyhJe = Double.parseDouble(et_cos_qlyh.getText().toString());
            }

            // The total text must also be numeric, since it is parsed without a check.
            double szJe = Double.parseDouble(tv_order_total.getText().toString()) - xjJe - dsfJe - hykJe - yhqJe - qlyhJe;
            if (szJe < 0.0) {
                et_cos_sz.setText("0.00");
            } else {
                et_cos_sz.setText(Utils.doubleTwo(szJe));
            }
        }
    }

    private void showPaymentMenthodPop(View v) {
        // Reset on every opening so a choice made in an earlier showing cannot suppress the reset
        // in onDismiss.
        isSelelctPaymentMenthod = false;
        final View paymentMenthodPopView = LayoutInflater.from(QuickOrderCustomerOrderActivity.this).inflate(R.layout.consumption_order_payment_method_pop, null);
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
        View view_copm_fgx1 = paymentMenthodPopView.findViewById(R.id.view_copm_fgx1);
        View view_copm_fgx2 = paymentMenthodPopView.findViewById(R.id.view_copm_fgx2);

        ImageView iv_copm_xtn = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_xtn);

        TextView tv_copm_xtnFs = (TextView) paymentMenthodPopView.findViewById(R.id.tv_copm_xtnFs);

        // The in-system option's icon and label follow the device model: N900 and APOS A8 get
        // their own labels, and every other model gets the generic cashier label.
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
        // Exactly one of the six tick marks is set to selected, matching the current method. If
        // the current method is none of the six, such as the generic payment-methods string, no
        // tick is changed from the layout's default.
        if (qtPaymentMenthod.equals(getString(R.string.alipayWai))) {
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.wechatWai))) {
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.bankCardNei))) {
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.bankCardWai))) {
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.alipayNei))) {
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.wechatNei))) {
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }

        // Full width at the bottom of the screen, with height sized to the option list.
        final PopupWindow paymentMenthodPop = new PopupWindow(paymentMenthodPopView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Outside touches dismiss the popup only when a background drawable is set, so the empty
        // BitmapDrawable is needed for that, even though it draws nothing.
        paymentMenthodPop.setOutsideTouchable(true);
        paymentMenthodPop.setBackgroundDrawable(new BitmapDrawable());

        paymentMenthodPop.setTouchable(true);
        paymentMenthodPop.setFocusable(true);
        // Dims the activity window while the popup is shown. Nothing in this method restores alpha
        // on dismiss, so restoring it depends on the settlement popup or other code.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        paymentMenthodPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        paymentMenthodPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        paymentMenthodPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (!isSelelctPaymentMenthod) {
                    qtPaymentMenthod = getString(R.string.paymentMethods);
                    showPaymentMenthod = getString(R.string.paymentMethods);
                    showSettlementPop(v);
                }
            }
        });
        ll_copm_xtwWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set this flag before dismiss(), because dismiss() fires onDismiss synchronously
                // and would otherwise reset the method and open the settlement popup a second
                // time.
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.wechatWai);
                showPaymentMenthod = getString(R.string.wechatWai);
                showSettlementPop(v);
            }
        });
        // The in-system choices keep the method string in qtPaymentMenthod but show a
        // device-specific label. Only N900 gets the "收银通" prefix; every other model, including one
        // whose popup label read "收银台", gets "e财通".
        rl_copm_xtnWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.wechatNei);
                if (Utils.getModel().equals("N900")) {
                    showPaymentMenthod = "收银通-微信";
                } else {
                    showPaymentMenthod = "e财通-微信";
                }
                showSettlementPop(v);
            }
        });
        ll_copm_xtwZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.alipayWai);
                showPaymentMenthod = getString(R.string.alipayWai);
                showSettlementPop(v);
            }
        });
        rl_copm_xtnZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.alipayNei);
                if (Utils.getModel().equals("N900")) {
                    showPaymentMenthod = "收银通-支付宝";
                } else {
                    showPaymentMenthod = "e财通-支付宝";
                }
                showSettlementPop(v);
            }
        });
        rl_copm_xtnSk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.bankCardNei);
                if (Utils.getModel().equals("N900")) {
                    showPaymentMenthod = "收银通-刷卡";
                } else {
                    showPaymentMenthod = "e财通-刷卡";
                }
                showSettlementPop(v);
            }
        });

        ll_copm_xtwSk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.bankCardWai);
                showPaymentMenthod = getString(R.string.bankCardWai);
                showSettlementPop(v);
            }
        });
    }
}
