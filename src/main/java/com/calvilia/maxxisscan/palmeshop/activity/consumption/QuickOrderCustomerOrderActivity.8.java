package com.calvilia.maxxisscan.palmeshop.activity.consumption;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;

/**
 * Quick-order settlement screen. It splits an order total across cash, third-party, zero-out
 * discount, credit, member card and coupon. Amounts live as text in the inputs and are mirrored in
 * String fields between popup rebuilds.
 */
public class QuickOrderCustomerOrderActivity extends BaseTwoActivity {

    MemberCard memberCard;
    Customer customer;
    CouponModel couponModel;
    String qtPaymentMenthod;// 其他付款方式

    EditText et_cos_zfb;

    TextView tv_order_total;// 订单金额

    PopupWindow settlementPop;
    boolean isShowZffs;
    boolean isShowYhj;

    String xjMoney ="";
    String zfbMoney = "";
    boolean isHykSelect = false;
    String qlyhMoney = "";
    String szMoney ="";
    String hykMoney = "";

    String showPaymentMenthod;

    boolean isOpenFirstTime = true;
    boolean aBoolean = false;


    /**
     * Builds and shows the settlement popup anchored at the bottom of v. Every open creates new
     * views, restores amounts kept in the fields and re-applies the card and coupon rules. v is
     * also passed on to the payment-method and coupon pickers.
     */
    private void  showSettlementPop(final View v){
        isShowZffs = false;
        isShowYhj = false;
        View settlementPopView = LayoutInflater.from(QuickOrderCustomerOrderActivity.this).inflate(R.layout.consumption_order_settlement_pop,null);
        LinearLayout ll_cos_xjzffs = settlementPopView.findViewById(R.id.ll_cos_xjzffs);
        LinearLayout ll_cos_yhq = settlementPopView.findViewById(R.id.ll_cos_yhq);
        TextView tv_cos_yhq = settlementPopView.findViewById(R.id.tv_cos_yhq);
        TextView tv_cos_yhqje = settlementPopView.findViewById(R.id.tv_cos_yhqje);
        EditText et_cos_xj = settlementPopView.findViewById(R.id.et_cos_xj);
        TextView tv_cos_ddje = settlementPopView.findViewById(R.id.tv_cos_ddje);
        // The popup's order amount copies the total label without the "￥" sign.
        tv_cos_ddje.setText(tv_order_total.getText().toString().replace("￥",""));

        TextView tv_cos_zfb = settlementPopView.findViewById(R.id.tv_cos_zfb);
        et_cos_zfb = settlementPopView.findViewById(R.id.et_cos_zfb);
        final EditText et_cos_qlyh = settlementPopView.findViewById(R.id.et_cos_qlyh);
        final EditText et_cos_sz = settlementPopView.findViewById(R.id.et_cos_sz);
        final RelativeLayout rl_cos_hyk = settlementPopView.findViewById(R.id.rl_cos_hyk);
        TextView tv_cos_hykkh = settlementPopView.findViewById(R.id.tv_cos_hykkh);
        TextView tv_cos_hykxsje = settlementPopView.findViewById(R.id.tv_cos_hykxsje);
        final TextView tv_cos_hykje = settlementPopView.findViewById(R.id.tv_cos_hykje);
        final ImageView iv_cos_hyk_isSelect = settlementPopView.findViewById(R.id.iv_cos_hyk_isSelect);
        Button btn_cos_qrsk = settlementPopView.findViewById(R.id.btn_cos_qrsk);
        final ImageView iv_cos_xjDelete = settlementPopView.findViewById(R.id.iv_cos_xjDelete);
        iv_cos_xjDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_cos_xj.setText("");
            }
        });
        final ImageView iv_cos_dsfDelete = settlementPopView.findViewById(R.id.iv_cos_dsfDelete);
        iv_cos_dsfDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_cos_zfb.setText("");
            }
        });
        final ImageView iv_cos_qlyhDelete = settlementPopView.findViewById(R.id.iv_cos_qlyhDelete);
        iv_cos_qlyhDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_cos_qlyh.setText("");
            }
        });
        // 现金输入框监听
        et_cos_xj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher copies its text into a field so the value survives the popup being
                // rebuilt. It then recalculates the dependent amounts.
                xjMoney = s.toString();

                if (isOpenFirstTime){
                    isOpenFirstTime = false;
                }
                if (xjMoney.length()>0){
                    iv_cos_xjDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_cos_xjDelete.setVisibility(View.GONE);
                }
                calculateCreditMoney(et_cos_xj,et_cos_zfb,tv_cos_hykje,tv_cos_yhqje,et_cos_qlyh,et_cos_sz);
            }
        });
        // 第三方方式输入框监听
        et_cos_zfb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                zfbMoney = s.toString();

                if (zfbMoney.length()>0){
                    iv_cos_dsfDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_cos_dsfDelete.setVisibility(View.GONE);
                }
                calculateCreditMoney(et_cos_xj,et_cos_zfb,tv_cos_hykje,tv_cos_yhqje,et_cos_qlyh,et_cos_sz);
            }
        });
        // 清零优惠输入框监听
        et_cos_qlyh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                qlyhMoney = s.toString();

                if (qlyhMoney.length()>0){
                    iv_cos_qlyhDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_cos_qlyhDelete.setVisibility(View.GONE);
                }
                // 会员卡
                if (isHykSelect){
                    double hykJe = 0;
                    // The order total label must hold a plain number here. Double.parseDouble
                    // throws NumberFormatException on a currency sign or on empty text, whereas
                    // the popup copy above strips "￥".
                    double orderMoney = Double.parseDouble(tv_order_total.getText().toString());
                    if (memberCard!=null){
                        hykJe += Double.parseDouble(memberCard.getAmount());
                    }
                    if (couponModel!=null){// 有优惠券，优惠券抵消金额
                        hykJe += Double.parseDouble(couponModel.getCouponAmount());
                        orderMoney = orderMoney - Double.parseDouble(couponModel.getCouponAmount());
                    }
                    // The card-plus-coupon sum is compared with the raw order total, not the
                    // coupon-reduced one. Example: total 100, card 80, coupon 30 gives 110 ≥ 100,
                    // so the card amount becomes 70 minus the discount, floored at 0.00.
                    if (hykJe>=Double.parseDouble(tv_order_total.getText().toString())){// 有优惠券,则优惠券一定抵消部分,剩余部分直接由会员款补齐
                        double qlyhJe = 0;
                        if (!s.toString().equals("")){
                            qlyhJe = Double.parseDouble(s.toString());
                        }
                        if (orderMoney>qlyhJe){
                            tv_cos_hykje.setText(Utils.doubleTwo(orderMoney-qlyhJe));
                        } else {
                            tv_cos_hykje.setText("0.00");
                        }
                    }
                }
                calculateCreditMoney(et_cos_xj,et_cos_zfb,tv_cos_hykje,tv_cos_yhqje,et_cos_qlyh,et_cos_sz);
            }
        });
        // 赊账输入框监听
        et_cos_sz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The credit watcher only records the value. Unlike the others, it does not
                // trigger a recalculation.
                szMoney = s.toString();
            }
        });

        // Anonymous orders (no customer) cannot use credit. The field is disabled, and the click
        // listener shows a toast explaining why.
        if (customer==null){// 匿名开单,禁用赊账
            et_cos_sz.setEnabled(false);
            et_cos_sz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this,"匿名开单不能赊账!");
                }
            });
        }
        // The card row and its select icon appear only when a member card is attached. The row
        // click handler also ignores taps when memberCard is null.
        if (memberCard!=null){
            tv_cos_hykkh.setText("会员卡:"+memberCard.getCardCode());// 会员卡卡号
            tv_cos_hykxsje.setText(Utils.doubleTwo(memberCard.getAmount()));// 会员卡消费金额
            iv_cos_hyk_isSelect.setVisibility(View.VISIBLE);
        } else {
            iv_cos_hyk_isSelect.setVisibility(View.GONE);
        }
        // The previously saved card amount is restored only when one was recorded. Otherwise the
        // label keeps its layout default.
        if (!hykMoney.equals("")){
            tv_cos_hykje.setText(hykMoney);
        }
        if (couponModel!=null){
            tv_cos_yhq.setText(couponModel.getCouponName());
            tv_cos_yhqje.setText(Utils.doubleTwo(couponModel.getCouponAmount()));
        }else {
            tv_cos_yhq.setText("优惠券");
            tv_cos_yhqje.setText("0.00");

        }
        // isOpenFirstTime is cleared by the cash watcher on its first change. The setText on the
        // next line therefore also marks the popup as opened before, and only the very first open
        // pre-fills cash with the order total.
        if (isOpenFirstTime){// 第一次进来
            et_cos_xj.setText(tv_order_total.getText());
        } else {
            // On a reopen with nothing recorded (no card, third-party, discount, credit or
            // coupon), cash defaults to the full order total again. Otherwise the saved cash value
            // is restored, and it may be empty.
            if (hykMoney.equals("")&&zfbMoney.equals("")&&qlyhMoney.equals("")&&szMoney.equals("")&&couponModel==null){
                et_cos_xj.setText(tv_order_total.getText());
            } else {
                if (xjMoney.equals("")){
                    et_cos_xj.setText("");
                } else {
                    et_cos_xj.setText(xjMoney);
                }
            }
        }

        // 存储的各种付款方式
        if (!xjMoney.equals("")){
            et_cos_xj.setText(xjMoney);
        }
        if (!zfbMoney.equals("")){
            et_cos_zfb.setText(zfbMoney);
        }
        if (!qlyhMoney.equals("")){
            et_cos_qlyh.setText(qlyhMoney);
        }
        if (!szMoney.equals("")){

        }
        if (!showPaymentMenthod.equals("")){
            tv_cos_zfb.setText(showPaymentMenthod);
        }
        if (isHykSelect){
            iv_cos_hyk_isSelect.setImageResource(R.mipmap.cos_hyk_select_true);
        }
        // 会员卡款
        rl_cos_hyk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberCard!=null){
                    if (!isHykSelect){// 选中会员卡
                        isHykSelect = true;
                        iv_cos_hyk_isSelect.setImageResource(R.mipmap.cos_hyk_select_true);
                        // If the balance covers the total, the card pays the total less any
                        // coupon. Otherwise it defaults to the whole balance.
                        if (Double.parseDouble(memberCard.getAmount())>=Double.parseDouble(tv_order_total.getText().toString())){// 会员卡金额充足
                            if (couponModel!=null){// 有优惠券
                                double yhqJe = Double.parseDouble(couponModel.getCouponAmount());
                                tv_cos_hykje.setText(Utils.doubleTwo(Double.parseDouble(tv_order_total.getText().toString())-yhqJe));
                            } else {
                                tv_cos_hykje.setText(Utils.doubleTwo(tv_order_total.getText().toString()));
                            }
                        } else {// 会员金额不足
                            tv_cos_hykje.setText(Utils.doubleTwo(memberCard.getAmount()));// 默认会员卡扣减当前会员卡所有金额
                        }
                        double couponAmount = 0.00;
                        if (couponModel!=null){// 有优惠券
                            couponAmount = Double.parseDouble(couponModel.getCouponAmount());
                        }
                        // The card is treated as sufficient when its amount covers the total minus
                        // the coupon. In that case cash and third-party are emptied and locked,
                        // and credit is fixed at 0.00.
                        if (Double.parseDouble(tv_cos_hykje.getText().toString())>=Double.parseDouble(tv_order_total.getText().toString())-couponAmount){// 会员卡余额充足
                            et_cos_xj.setEnabled(false);
                            et_cos_xj.setText("");
                            et_cos_zfb.setEnabled(false);
                            et_cos_zfb.setText("");
                            et_cos_sz.setText("0.00");
                            et_cos_sz.setEnabled(false);
                        } else {// 会员卡余额不足
                            et_cos_xj.setEnabled(true);
                            et_cos_zfb.setEnabled(true);
                            et_cos_sz.setEnabled(true);
                            double hykJe =  Double.parseDouble(memberCard.getAmount());
                            double szJe = 0.00;
                            if (!et_cos_sz.getText().toString().equals("")){
                                szJe = Double.parseDouble(et_cos_sz.getText().toString());
                            }
                            double xjJe = 0.00;
                            if (!et_cos_xj.getText().toString().equals("")){
                                xjJe = Double.parseDouble(et_cos_xj.getText().toString());
                            }
                            double dsfJe = 0.00;
                            if (!et_cos_zfb.getText().toString().equals("")){
                                dsfJe = Double.parseDouble(et_cos_zfb.getText().toString());
                            }
                            double qlyhJe = 0.00;
                            if (!et_cos_qlyh.getText().toString().equals("")){
                                qlyhJe = Double.parseDouble(et_cos_qlyh.getText().toString());
                            }
                            // Once the card is selected but short, its full balance is taken from
                            // the other fields in this order: credit, cash, third-party, zero-out
                            // discount. Example: card 100, credit 30, cash 50, third-party 40.
                            // Credit becomes 0.00 (70 left), cash is cleared (20 left), and
                            // third-party becomes 20.00.
                            if (szJe>=hykJe){
                                et_cos_sz.setText(Utils.doubleTwo(szJe-hykJe));
                            } else {
                                et_cos_sz.setText("0.00");
                                if (xjJe >= hykJe-szJe){
                                    et_cos_xj.setText(Utils.doubleTwo(xjJe-(hykJe-szJe)));
                                } else {
                                    et_cos_xj.setText("");
                                    if (dsfJe>=hykJe-szJe-xjJe){
                                        et_cos_zfb.setText(Utils.doubleTwo(dsfJe-(hykJe-szJe-xjJe)));
                                    } else {
                                        et_cos_zfb.setText("");
                                        if (qlyhJe>=hykJe-szJe-xjJe-dsfJe){
                                            et_cos_qlyh.setText(Utils.doubleTwo(qlyhJe-(hykJe-szJe-xjJe-dsfJe)));
                                        } else {
                                            et_cos_qlyh.setText("");
                                        }
                                    }
                                }
                            }
                        }
                        calculateCreditMoney(et_cos_xj,et_cos_zfb,tv_cos_hykje,tv_cos_yhqje,et_cos_qlyh,et_cos_sz);
                    } else {// 取消选中会员卡
                        // Deselecting the card unlocks the inputs and zeroes its amount. The other
                        // fields are not refilled here, and the result comes only from
                        // calculateCreditMoney.
                        isHykSelect = false;
                        iv_cos_hyk_isSelect.setImageResource(R.mipmap.cos_hyk_select_false);
                        et_cos_xj.setEnabled(true);
                        et_cos_zfb.setEnabled(true);
                        et_cos_sz.setEnabled(true);
                        tv_cos_hykje.setText("0.00");
                        calculateCreditMoney(et_cos_xj,et_cos_zfb,tv_cos_hykje,tv_cos_yhqje,et_cos_qlyh,et_cos_sz);
                    }
                }
            }
        });
        // 会员卡款覆盖订单金额(默认选择)
        if (memberCard!=null){
            if (Double.parseDouble(memberCard.getAmount())>=Double.parseDouble(tv_order_total.getText().toString())){
                // Simulates a tap on the member-card row, which runs its click handler right away.
                // When the card balance covers the order total, the card starts out selected and
                // cash, third-party and credit are cleared and locked before the popup is shown.
                rl_cos_hyk.performClick();
            }
        }
        // 优惠券款覆盖订单
        if (couponModel!=null){
            // 重新刷新金额
            calculateCreditMoney(et_cos_xj,et_cos_zfb,tv_cos_hykje,tv_cos_yhqje,et_cos_qlyh,et_cos_sz);
            String couponAmout = couponModel.getCouponAmount();
            String price = tv_order_total.getText().toString();
            // A coupon worth at least the order total settles it alone. All inputs are locked and
            // emptied, and the card is deselected and made unclickable.
            if (Double.parseDouble(couponAmout)>=Double.parseDouble(price)){// 优惠券能解决全部问题
                et_cos_xj.setEnabled(false);
                et_cos_xj.setText("");
                et_cos_zfb.setEnabled(false);
                et_cos_zfb.setText("");
                et_cos_qlyh.setEnabled(false);
                et_cos_qlyh.setText("");
                et_cos_sz.setEnabled(false);

                isHykSelect = false;
                iv_cos_hyk_isSelect.setImageResource(R.mipmap.cos_hyk_select_false);
                rl_cos_hyk.setClickable(false);
            } else {// 优惠券不足以覆盖订单
                et_cos_xj.setEnabled(true);
                et_cos_zfb.setEnabled(true);
                et_cos_qlyh.setEnabled(true);
                rl_cos_hyk.setClickable(true);
                // 优惠卡、赊账、清零、现金、支付宝自动扣
                double yhqJe =  Double.parseDouble(couponModel.getCouponAmount());
                double szJe = 0.00;
                if (!et_cos_sz.getText().toString().equals("")){
                    szJe = Double.parseDouble(et_cos_sz.getText().toString());
                }
                double xjJe = 0.00;
                if (!et_cos_xj.getText().toString().equals("")){
                    xjJe = Double.parseDouble(et_cos_xj.getText().toString());
                }
                double dsfJe = 0.00;
                if (!et_cos_zfb.getText().toString().equals("")){
                    dsfJe = Double.parseDouble(et_cos_zfb.getText().toString());
                }
                double qlyhJe = 0.00;
                if (!et_cos_qlyh.getText().toString().equals("")){
                    qlyhJe = Double.parseDouble(et_cos_qlyh.getText().toString());
                }
                double hykJe = 0.00;
                if (!tv_cos_hykje.getText().toString().equals("")){
                    hykJe = Double.parseDouble(tv_cos_hykje.getText().toString());
                }
                // The coupon amount is taken from credit first, then cash, then third-party, then
                // the zero-out discount, and finally from the card amount. Example: coupon 50,
                // credit 10, cash 30, third-party 40. Credit becomes 0.00 (40 left), cash is
                // cleared (10 left), and third-party becomes 30.00.
                if (aBoolean){
                    if (szJe>=yhqJe){
                        et_cos_sz.setText(Utils.doubleTwo(szJe-yhqJe));
                    } else {
                        et_cos_sz.setText("0.00");
                        if (xjJe >= yhqJe-szJe){
                            et_cos_xj.setText(Utils.doubleTwo(xjJe-(yhqJe-szJe)));
                        } else {
                            et_cos_xj.setText("");
                            if (dsfJe>=yhqJe-szJe-xjJe){
                                et_cos_zfb.setText(Utils.doubleTwo(dsfJe-(yhqJe-szJe-xjJe)));
                            } else {
                                et_cos_zfb.setText("");
                                if (qlyhJe>=yhqJe-szJe-xjJe-dsfJe){
                                    et_cos_qlyh.setText(Utils.doubleTwo(qlyhJe-(yhqJe-szJe-xjJe-dsfJe)));
                                } else {
                                    et_cos_qlyh.setText("");
                                    if (isHykSelect&&memberCard!=null){
                                        // If what is left of the coupon is at least the card
                                        // amount, the card is deselected. Otherwise the card
                                        // amount is reduced by the remainder. This value is
                                        // written with plain string concatenation, not doubleTwo.
                                        if (yhqJe-szJe-xjJe-dsfJe-qlyhJe >=hykJe){

                                            iv_cos_hyk_isSelect.setImageResource(R.mipmap.cos_hyk_select_false);
                                            isHykSelect = false;
                                        } else {
                                            tv_cos_hykje.setText(""+(hykJe-(yhqJe-szJe-xjJe-dsfJe-qlyhJe)));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This re-checks after the coupon adjustments, because they may have changed the card
        // amount. If card plus coupon reach the total, the other inputs are locked. Otherwise cash
        // and third-party are unlocked again.
        if (isHykSelect){
            double hykJe = Double.parseDouble(tv_cos_hykje.getText().toString());
            if (couponModel!=null){
                hykJe += Double.parseDouble(couponModel.getCouponAmount());
            }
            if (hykJe >= Double.parseDouble(tv_order_total.getText().toString())){// 会员卡能抵消消费金额
                et_cos_xj.setEnabled(false);
                et_cos_xj.setText("");
                et_cos_zfb.setEnabled(false);
                et_cos_zfb.setText("");
                et_cos_sz.setText("");
                et_cos_sz.setEnabled(false);
            } else { // 会员卡不能抵消消费金额
                et_cos_xj.setEnabled(true);
                et_cos_zfb.setEnabled(true);
            }
        }

        settlementPop = new PopupWindow(settlementPopView,WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //点击外部消失
        settlementPop.setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // Android versions.
        settlementPop.setBackgroundDrawable(new BitmapDrawable());
        settlementPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        settlementPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        settlementPop.setTouchable(true);
        // The activity window is dimmed to half opacity while the popup shows. The dismiss
        // listener restores full opacity on every close path.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha=0.5f; //透明度
        getWindow().setAttributes(params);
        settlementPop.setFocusable(true);
        settlementPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        settlementPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        settlementPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha=1f; //透明度
                getWindow().setAttributes(params);
                // Only a plain cancel clears the stored amounts, coupon and card selection. When
                // the popup closes because the payment-method or coupon picker is opening, the
                // values are kept so they can be restored when this popup is rebuilt.
                if (!isShowZffs&& !isShowYhj){// 取消后清空记录(结算弹窗关闭包含取消，选择支付方式，选择优惠券)
                    xjMoney = "";
                    zfbMoney = "";
                    qlyhMoney = "";
                    szMoney = "";
                    hykMoney = "";
                    couponModel = null;
                    isHykSelect = false;
                    qtPaymentMenthod = getString(R.string.paymentMethods);

                    showPaymentMenthod = getString(R.string.paymentMethods);
                }
            }
        });

        // 选择支付方式按钮
        ll_cos_xjzffs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xjMoney = et_cos_xj.getText().toString();//现金
                zfbMoney = et_cos_zfb.getText().toString();//支付宝
                qlyhMoney = et_cos_qlyh.getText().toString();//清零优惠
                szMoney = et_cos_sz.getText().toString();//赊账
                hykMoney = tv_cos_hykje.getText().toString();//会员卡
                isShowZffs = true;
                // isShowZffs is set before dismiss() because the dismiss listener reads it during
                // dismiss(). If the order were reversed, the listener would treat this as a cancel
                // and wipe the amounts just saved above.
                settlementPop.dismiss();
                // Leaving through the payment-method picker resets aBoolean, so reopening after
                // that does not subtract the coupon again.
                aBoolean = false;
                showPaymentMenthodPop(v);
            }
        });
        // 选择优惠券按钮
        ll_cos_yhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xjMoney = et_cos_xj.getText().toString();//现金
                zfbMoney = et_cos_zfb.getText().toString();//支付宝
                qlyhMoney = et_cos_qlyh.getText().toString();//清零优惠
                szMoney = et_cos_sz.getText().toString();//赊账
                hykMoney = tv_cos_hykje.getText().toString();//会员卡
                isShowYhj = true;
                // isShowYhj is set before dismiss() for the same reason as the payment-method
                // button, so the saved amounts survive into the coupon picker.
                settlementPop.dismiss();
                // aBoolean is true only when the popup was left through the coupon picker. On the
                // next rebuild, the coupon amount is then subtracted from the existing amounts
                // once, in the cascade below.
                aBoolean = true;
                showYhjPop(v);
            }
        });
        // 确认收款按钮
        btn_cos_qrsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double  xjJe = 0.00;
                if (!et_cos_xj.getText().toString().equals("")){
                    xjJe = Double.parseDouble(et_cos_xj.getText().toString());
                }
                Double dsfJe = 0.00;
                if (!et_cos_zfb.getText().toString().equals("")){
                    dsfJe = Double.parseDouble(et_cos_zfb.getText().toString());
                }
                Double hykJe = 0.00;
                // The card amount counts only while the card is selected. Text left in the label
                // after deselection is ignored.
                if (isHykSelect&&!tv_cos_hykje.getText().toString().equals("")){
                    hykJe = Double.parseDouble(tv_cos_hykje.getText().toString());
                }
                Double yhqJe = 0.00;
                if (couponModel!=null){
                    // The coupon value is read from the label, which was formatted by doubleTwo,
                    // rather than from the model.
                    yhqJe = Double.parseDouble(tv_cos_yhqje.getText().toString());
                }
                Double qlyhJe = 0.00;
                if (!et_cos_qlyh.getText().toString().equals("")){
                    qlyhJe = Double.parseDouble(et_cos_qlyh.getText().toString());
                }
                Double szJe = 0.00;
                if (!et_cos_sz.getText().toString().equals("")){
                    szJe = Double.parseDouble(et_cos_sz.getText().toString());
                }

                // When the coupon alone covers the total, it is left out of the over-payment sum,
                // so any other amounts must still not exceed the total on their own.
                if (yhqJe>=Double.parseDouble(tv_order_total.getText().toString())){ // 优惠券面额超出消费总额
                    if (xjJe+dsfJe+hykJe+qlyhJe + szJe <= Double.parseDouble(tv_order_total.getText().toString())){// 金额正常
                        // A third-party amount above zero requires a specific payment method to
                        // have been chosen. The default label string means none was picked.
                        if (qtPaymentMenthod.equals(getString(R.string.paymentMethods))&&dsfJe>0){
                            ToastUtil.show(QuickOrderCustomerOrderActivity.this,"请选择收款方式!");
                        } else {
                            // Anonymous orders must be paid in full. This is an exact double
                            // comparison, so the parts must add up to the total exactly.
                            if (customer==null&&xjJe+dsfJe+hykJe+qlyhJe+szJe+yhqJe!= Double.parseDouble(tv_order_total.getText().toString())){
                                ToastUtil.show(QuickOrderCustomerOrderActivity.this,"匿名开单请全额支付!");
                            } else {
                                // isMoneyMin decides for the chosen method and third-party amount
                                // whether zhiFu is called. All amounts are passed on as strings
                                // produced by Double concatenation.
                                if (isMoneyMin(qtPaymentMenthod,dsfJe)){
                                    zhiFu(xjJe+"",dsfJe+"",hykJe+"",yhqJe+"",qlyhJe+"",szJe+"",qtPaymentMenthod);
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(QuickOrderCustomerOrderActivity.this,"金额超出!");
                    }
                } else { // 优惠券不足以覆盖消费总额
                    // Otherwise the coupon counts toward the sum, and the sum may not exceed the
                    // order total.
                    if (xjJe+dsfJe+hykJe+qlyhJe+szJe + yhqJe <= Double.parseDouble(tv_order_total.getText().toString())){// 金额正常
                        if (qtPaymentMenthod.equals(getString(R.string.paymentMethods))&&dsfJe>0){
                            ToastUtil.show(QuickOrderCustomerOrderActivity.this,"请选择收款方式!");
                        } else {
                            if (customer==null&&xjJe+dsfJe+hykJe+qlyhJe+szJe+yhqJe!= Double.parseDouble(tv_order_total.getText().toString())){
                                ToastUtil.show(QuickOrderCustomerOrderActivity.this,"匿名开单请全额支付!");
                            } else {
                                if (isMoneyMin(qtPaymentMenthod,dsfJe)){
                                    zhiFu(xjJe+"",dsfJe+"",hykJe+"",yhqJe+"",qlyhJe+"",szJe+"",qtPaymentMenthod);
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(QuickOrderCustomerOrderActivity.this,"金额超出!");
                    }
                }
            }
        });
    }

}
