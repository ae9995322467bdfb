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

public class ConsumptionOrderActivity extends BaseTwoActivity {
    PopupWindow settlementPop;
    TextView tv_co_price;  //求合计数
    Customer customer;
    
    EditText et_cos_zfb;  //第三方金额
    String xjMoney = "";  //保存现金框内数据
    String zfbMoney = "";  //保存第三方框金额
    boolean isShowZffs;  //是否需要显示支付方式
    String qlyhMoney = "";  //保存抹零框内金额
    String szMoney = "";  //保存赊账框内金额
    String hykMoney = "";  //保存一次性点击选择会员卡数据
    MemberCard memberCard; // 会员卡model
    boolean isShowYhj;
    CouponModel couponModel;  //优惠券
    String qtPaymentMenthod;
    String showPaymentMenthod;
    boolean isHykSelect = false;  //会员卡是否选中
    boolean isOpenFirstTime = true;
    boolean aBoolean = false;  //是否从优惠券界面返回

    /**
     * Builds and shows the settlement popup for the order total in tv_co_price. Entered amounts,
     * the member card choice and the coupon are kept in fields between openings, so leaving for
     * the payment-method or coupon popup and coming back restores the same state. Every amount is
     * parsed with Double.parseDouble, so the total, card balance and coupon amount must be numeric
     * text.
     */
    private void showSettlementPop(final View v) {
        isShowZffs = false;  //默认不显示支付方式
        isShowYhj = false;  //默认不显示优惠券

        View settlementPopView = LayoutInflater.from(this).inflate(R.layout.consumption_order_settlement_pop, null);
        LinearLayout ll_cos_xjzffs = (LinearLayout) settlementPopView.findViewById(R.id.ll_cos_xjzffs);  //支付方式
        LinearLayout ll_cos_yhq = (LinearLayout) settlementPopView.findViewById(R.id.ll_cos_yhq);  //优惠券
        final TextView tv_cos_yhq = (TextView) settlementPopView.findViewById(R.id.tv_cos_yhq); // 优惠券
        final TextView tv_cos_yhqje = (TextView) settlementPopView.findViewById(R.id.tv_cos_yhqje);  //优惠券金额
        final EditText et_cos_xj = (EditText) settlementPopView.findViewById(R.id.et_cos_xj);
        TextView tv_cos_ddje = (TextView) settlementPopView.findViewById(R.id.tv_cos_ddje);
        tv_cos_ddje.setText(tv_co_price.getText());

        TextView tv_cos_zfb = (TextView) settlementPopView.findViewById(R.id.tv_cos_zfb); // 第三方支付显示名称
        et_cos_zfb = (EditText) settlementPopView.findViewById(R.id.et_cos_zfb);  //第三方支付框
        final EditText et_cos_qlyh = (EditText) settlementPopView.findViewById(R.id.et_cos_qlyh);
        final EditText et_cos_sz = (EditText) settlementPopView.findViewById(R.id.et_cos_sz);
        RelativeLayout rl_cos_hyk = (RelativeLayout) settlementPopView.findViewById(R.id.rl_cos_hyk);
        final TextView tv_cos_hykkh = (TextView) settlementPopView.findViewById(R.id.tv_cos_hykkh);
        TextView tv_cos_hykxsje = (TextView) settlementPopView.findViewById(R.id.tv_cos_hykxsje);
        final TextView tv_cos_hykje = (TextView) settlementPopView.findViewById(R.id.tv_cos_hykje);
        final ImageView iv_cos_hyk_isSelect = (ImageView) settlementPopView.findViewById(R.id.iv_cos_hyk_isSelect);
        final Button btn_cos_qrsk = (Button) settlementPopView.findViewById(R.id.btn_cos_qrsk);
        //点击删除按钮,清空现金框内数据
        final ImageView iv_cos_xjDelete = (ImageView) settlementPopView.findViewById(R.id.iv_cos_xjDelete);
        iv_cos_xjDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_cos_xj.setText("");
            }
        });
        //点击删除按钮,清空第三方支付框内数据
        final ImageView iv_cos_dsfDelete = (ImageView) settlementPopView.findViewById(R.id.iv_cos_dsfDelete);
        iv_cos_dsfDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_cos_zfb.setText("");
            }
        });
        //点击删除按钮,清空抹零框内数据
        final ImageView iv_cos_qlyhDelete = (ImageView) settlementPopView.findViewById(R.id.iv_cos_qlyhDelete);
        iv_cos_qlyhDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_cos_qlyh.setText("");
            }
        });

        // 现金框输入时，隐藏或显示删除按钮
        et_cos_xj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                xjMoney = editable.toString();

                // Cleared on the first cash change, which is normally the prefill at first
                // opening.
                if (isOpenFirstTime) {
                    isOpenFirstTime = false;
                }

                if (xjMoney.length() > 0) {
                    iv_cos_xjDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_cos_xjDelete.setVisibility(View.GONE);
                }

                calculateCreditMoney(et_cos_xj, et_cos_zfb, tv_cos_hykje, tv_cos_yhqje, et_cos_qlyh, et_cos_sz);
            }
        });
        et_cos_zfb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                zfbMoney = editable.toString();

                if (zfbMoney.length() > 0) {
                    iv_cos_dsfDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_cos_dsfDelete.setVisibility(View.GONE);
                }

                calculateCreditMoney(et_cos_xj, et_cos_zfb, tv_cos_hykje, tv_cos_yhqje, et_cos_qlyh, et_cos_sz);
            }
        });
        et_cos_qlyh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                qlyhMoney = editable.toString();

                if (qlyhMoney.length() > 0) {
                    iv_cos_qlyhDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_cos_qlyhDelete.setVisibility(View.GONE);
                }

                // With the card selected, and card plus coupon covering the total, the card amount
                // becomes total minus coupon minus rounding, and never goes below 0.00. For
                // example, with total 100, coupon 20 and rounding 5, the card pays 75.00.
                if (isHykSelect) {
                    double mhyk = 0;
                    double hyk = Double.parseDouble(tv_co_price.getText().toString());
                    if (memberCard != null) {
                        mhyk = mhyk + Double.parseDouble(memberCard.getAmount());
                    }
                    if (couponModel != null) {
                        mhyk = mhyk + Double.parseDouble(couponModel.getCouponAmount());
                        hyk = hyk - Double.parseDouble(couponModel.getCouponAmount());
                    }
                    if (mhyk >= Double.parseDouble(tv_co_price.getText().toString())) {
                        double mdsf = 0;
                        // An empty rounding box counts as 0, so parseDouble is never given an
                        // empty string.
                        if (!editable.toString().equals("")) {
                            mdsf = Double.parseDouble(editable.toString());
                        }
                        if (hyk > mdsf) {
                            tv_cos_hykje.setText(Utils.doubleTwo(hyk - mdsf));
                        } else {
                            tv_cos_hykje.setText("0.00");
                        }
                    }
                }

                calculateCreditMoney(et_cos_xj, et_cos_zfb, tv_cos_hykje, tv_cos_yhqje, et_cos_qlyh, et_cos_sz);
            }
        });
        // The credit watcher only caches the text. Changing credit does not trigger a
        // recalculation.
        et_cos_sz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                szMoney = editable.toString();
            }
        });

        // Without a customer the order is anonymous, so the credit box is disabled.
        if (customer == null) {
            et_cos_sz.setEnabled(false);
            et_cos_sz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.show(ConsumptionOrderActivity.this, "匿名开单不能赊账!");
                }
            });
        }

        ///////////////////////////////////////////////////////////会员卡状态
        if (memberCard != null) {
            tv_cos_hykkh.setText("会员卡:" + memberCard.getCardCode());
            tv_cos_hykxsje.setText(Utils.doubleTwo(memberCard.getAmount()));
            iv_cos_hyk_isSelect.setVisibility(View.VISIBLE);
        } else {
            iv_cos_hyk_isSelect.setVisibility(View.GONE);
        }
        // Restores the card amount that was cached before switching popups.
        if (!hykMoney.equals("")) {
            tv_cos_hykje.setText(hykMoney);
        }
        /////////////////////////////////////////////////////////优惠券状态
        if (couponModel != null) {
            tv_cos_yhq.setText(couponModel.getCouponName());
            tv_cos_yhqje.setText(Utils.doubleTwo(couponModel.getCouponAmount()));

        } else {
            tv_cos_yhq.setText("优惠券");
            tv_cos_yhqje.setText("0.00");
        }
        //////////////////////////////////////////////////////////

        if (isOpenFirstTime) {
            et_cos_xj.setText(tv_co_price.getText());
        } else {
            // Reopened with nothing cached and no coupon: start again with the whole total in
            // cash.
            if (hykMoney.equals("") && zfbMoney.equals("") && qlyhMoney.equals("") && szMoney.equals("") && couponModel == null) {
                //如果再次打开余额明细界面，会员卡选中状态和缓存框金额都为空的时候--恢复到初始状态
                et_cos_xj.setText(tv_co_price.getText());
            }else {
                if (xjMoney.equals("")) {  //现金框数据为空
                    et_cos_xj.setText("");  //现金框数据为空
                } else {
                    et_cos_xj.setText(xjMoney);
                }
            }
        }
        // Runs after the branch above. Any cached cash value wins over the prefill. Each setText
        // here fires the watchers, so the dependent totals are recalculated as the boxes are
        // refilled.
        if (!xjMoney.equals("")) {
            et_cos_xj.setText(xjMoney);
        }
        if (!zfbMoney.equals("")) {
            et_cos_zfb.setText(zfbMoney);
        }
        if (!qlyhMoney.equals("")) {
            et_cos_qlyh.setText(qlyhMoney);
        }
        if (!szMoney.equals("")) {
        }
        // showPaymentMenthod must be non-null here, or this line throws.
        if (!showPaymentMenthod.equals("")) {  //支付方式显示
            tv_cos_zfb.setText(showPaymentMenthod);
        }

        if (isHykSelect) {
            iv_cos_hyk_isSelect.setImageResource(R.mipmap.cos_hyk_select_true);
        }

        rl_cos_hyk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (memberCard != null) {
                    if (!isHykSelect) {
                        isHykSelect = true;
                        iv_cos_hyk_isSelect.setImageResource(R.mipmap.cos_hyk_select_true);
                        // The card pays the whole total less the coupon when its balance reaches
                        // the total. Otherwise it pays its full balance. For example, with total
                        // 100, coupon 20 and balance 150, the card pays 80.00.
                        if (Double.parseDouble(memberCard.getAmount()) >= Double.parseDouble(tv_co_price.getText().toString())) {  //如果会员卡余额大于等于总金额
                            if (couponModel != null) {  //如果同时使用了优惠券
                                double youhuiquan = Double.parseDouble(couponModel.getCouponAmount());
                                tv_cos_hykje.setText(Utils.doubleTwo((Double.parseDouble(tv_co_price.getText().toString())) - youhuiquan));
                            }else {
                                tv_cos_hykje.setText(Utils.doubleTwo(tv_co_price.getText().toString()));
                            }
                        } else {
                            tv_cos_hykje.setText(Utils.doubleTwo(memberCard.getAmount()));  //会员卡余额纳入会员卡金额栏
                        }

                        double youhuiquan = 0;
                        if (couponModel != null) {
                            youhuiquan = Double.parseDouble(couponModel.getCouponAmount());
                        }
                        // When the card amount alone covers the total less the coupon, nothing is
                        // left to pay by other means. Cash and third party are cleared and locked,
                        // and credit is fixed at 0.00.
                        if (Double.parseDouble(tv_cos_hykje.getText().toString()) >= Double.parseDouble(tv_co_price.getText().toString()) - youhuiquan) { //如果会员卡选中状态并且点选会员卡的金额较大
                            et_cos_xj.setEnabled(false);
                            et_cos_xj.setText("");
                            et_cos_zfb.setEnabled(false);
                            et_cos_zfb.setText("");
                            et_cos_sz.setText("0.00");
                            et_cos_sz.setEnabled(false);
                        } else {
                            et_cos_xj.setEnabled(true);
                            et_cos_zfb.setEnabled(true);
                            et_cos_sz.setEnabled(true);

                            double czk = Double.parseDouble(memberCard.getAmount());
                            double sz = 0;
                            if (!et_cos_sz.getText().toString().equals("")){
                                sz = Double.parseDouble(et_cos_sz.getText().toString());
                            }
                            double xj = 0;
                            if (!et_cos_xj.getText().toString().equals("")) {
                                xj = Double.parseDouble(et_cos_xj.getText().toString());
                            }
                            double dsf = 0;
                            if (!et_cos_zfb.getText().toString().equals("")) {
                                dsf = Double.parseDouble(et_cos_zfb.getText().toString());
                            }
                            double qlyh = 0;
                            if (!et_cos_qlyh.getText().toString().equals("")) {
                                qlyh = Double.parseDouble(et_cos_qlyh.getText().toString());
                            }

                            // The card balance is taken out of the entered amounts in this order:
                            // credit, cash, third party, rounding. Each box that is used up is
                            // cleared. For example, with balance 80, credit 0 and cash 100, cash
                            // becomes 20.00 and the later boxes stay as they are.
                            if (sz >= czk) {
                                et_cos_sz.setText(Utils.doubleTwo(sz - czk));
                            }else {
                                et_cos_sz.setText("0.00");
                                if (xj >= czk-sz){
                                    et_cos_xj.setText(Utils.doubleTwo(xj-(czk-sz)));
                                }else {
                                    et_cos_xj.setText("");
                                    if (dsf >= czk-sz-xj){
                                        et_cos_zfb.setText(Utils.doubleTwo(dsf-(czk-sz-xj)));
                                    }else {
                                        et_cos_zfb.setText("");
                                        if (qlyh >= czk - sz - xj - dsf){
                                            et_cos_qlyh.setText(Utils.doubleTwo(qlyh-(czk-sz-xj-dsf)));
                                        }else {
                                            et_cos_qlyh.setText("");
                                        }
                                    }
                                }
                            }
                        }
                        calculateCreditMoney(et_cos_xj, et_cos_zfb, tv_cos_hykje, tv_cos_yhqje, et_cos_qlyh, et_cos_sz);
                    } else {
                        isHykSelect = false;
                        iv_cos_hyk_isSelect.setImageResource(R.mipmap.cos_hyk_select_false);

                        et_cos_xj.setEnabled(true);
                        et_cos_zfb.setEnabled(true);
                        et_cos_sz.setEnabled(true);

                        tv_cos_hykje.setText("0.00");
                        calculateCreditMoney(et_cos_xj, et_cos_zfb, tv_cos_hykje, tv_cos_yhqje, et_cos_qlyh, et_cos_sz);
                    }
                }
            }
        });

        // Selects the card automatically by simulating a click whenever its balance alone reaches
        // the order total. The click handler toggles the selection, so the result depends on
        // isHykSelect at this point.
        if (memberCard != null) {
            if (Double.parseDouble(memberCard.getAmount()) >= Double.parseDouble(tv_co_price.getText().toString())) {
                // 如果会员卡金额>=订单合计金额
                rl_cos_hyk.performClick();
            }
        }

        // A coupon worth at least the total settles the order by itself. Every input is cleared
        // and locked, the card is deselected and the card row stops taking clicks.
        if (couponModel != null) {  //如果优惠券不为空的状态
            calculateCreditMoney(et_cos_xj, et_cos_zfb, tv_cos_hykje, tv_cos_yhqje, et_cos_qlyh, et_cos_sz);
            String info = couponModel.getCouponAmount();
            String data = tv_co_price.getText().toString();
            if (Double.parseDouble(info)>=Double.parseDouble(data)){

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
            }else {
                et_cos_xj.setEnabled(true);
                et_cos_zfb.setEnabled(true);
                et_cos_qlyh.setEnabled(true);
                rl_cos_hyk.setClickable(true);

                double a = Double.parseDouble(couponModel.getCouponAmount());
                double sz = 0;
                if (!et_cos_sz.getText().toString().equals("")){
                    sz = Double.parseDouble(et_cos_sz.getText().toString());
                }
                double xj = 0;
                if (!et_cos_xj.getText().toString().equals("")) {
                    xj = Double.parseDouble(et_cos_xj.getText().toString());
                }
                double dsf = 0;
                if (!et_cos_zfb.getText().toString().equals("")) {
                    dsf = Double.parseDouble(et_cos_zfb.getText().toString());
                }
                double qlyh = 0;
                if (!et_cos_qlyh.getText().toString().equals("")) {
                    qlyh = Double.parseDouble(et_cos_qlyh.getText().toString());
                }
                double hykje = 0;
                if (!tv_cos_hykje.getText().toString().equals("")){
                    hykje = Double.parseDouble(tv_cos_hykje.getText().toString());
                }

                // The coupon is taken out of the amounts in this fixed order: credit, cash, third
                // party, rounding, then the card. For example, with coupon 30, credit 10 and cash
                // 50, credit becomes 0.00 and cash becomes 30.00. If the remainder reaches or
                // passes the card amount, the card is deselected.
                if (aBoolean){
                    //从优惠券界面返回时，优惠券金额依次从赊账、现金、第三方、抹零、会员卡中扣减
                    if (sz >= a){
                        et_cos_sz.setText(Utils.doubleTwo(sz-a));
                    }else {
                        et_cos_sz.setText("0.00");
                        //判断现金
                        if (xj>=a-sz){
                            et_cos_xj.setText(Utils.doubleTwo(xj-(a-sz)));
                        }else {
                            et_cos_xj.setText("");
                            //判断第三方
                            if (dsf>= a-sz-xj){
                                et_cos_zfb.setText(Utils.doubleTwo(dsf-(a-sz-xj)));
                            }else {
                                et_cos_zfb.setText("");
                                //判断抹零
                                if (qlyh>=a-sz-xj-dsf){
                                    et_cos_qlyh.setText(Utils.doubleTwo(qlyh-(a-sz-xj-dsf)));
                                }else {
                                    et_cos_qlyh.setText("");
                                    if (isHykSelect && memberCard != null){
                                        double c = a - sz - xj - dsf - qlyh;
                                        if (c>= hykje){  //大于等于会员卡
                                            //判断会员卡，会员卡置空
                                            iv_cos_hyk_isSelect.setImageResource(R.mipmap.cos_hyk_select_false);
                                            isHykSelect = false;
                                        }else {  //否则修改会员卡金额
                                            tv_cos_hykje.setText(""+(hykje-(a-sz-xj-dsf-qlyh)));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The last pass re-locks cash, third party and credit whenever card plus coupon reach the
        // total. This catches the states produced by the restore and coupon steps above.
        if (isHykSelect){  //如果会员卡已选中的状态
            double d = Double.parseDouble(tv_cos_hykje.getText().toString());  //会员卡金额
            if (couponModel != null){  //如果优惠券使用的时候
                d = d + Double.parseDouble(couponModel.getCouponAmount());  //会员卡+优惠券
            }

            if (d >= Double.parseDouble(tv_co_price.getText().toString())){
                et_cos_xj.setEnabled(false);
                et_cos_xj.setText("");
                et_cos_zfb.setEnabled(false);
                et_cos_zfb.setText("");
                et_cos_sz.setText("");
                et_cos_sz.setEnabled(false);
            }else {
                et_cos_xj.setEnabled(true);
                et_cos_zfb.setEnabled(true);
            }
        }

        settlementPop = new PopupWindow(settlementPopView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        settlementPop.setOutsideTouchable(true);
        // A background drawable is set so that touches outside close the popup.
        settlementPop.setBackgroundDrawable(new BitmapDrawable());
        settlementPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // 设置软键盘与Activity共同显示，防止PopupWindow被键盘遮挡
        settlementPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        settlementPop.setTouchable(true);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 当弹出Popupwindow时，背景变半透明
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        settlementPop.setFocusable(true);
        settlementPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        settlementPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        settlementPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 关闭Popupwindow时，恢复背景透明度
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);

                // A plain dismiss, meaning not one caused by going to the payment-method or coupon
                // popup, resets every cached amount, drops the coupon and card choice, and puts
                // the payment method back to its default label. The next opening then starts
                // fresh.
                if (!isShowZffs && !isShowYhj) {
                    xjMoney = "";
                    zfbMoney = "";
                    qlyhMoney = "";
                    szMoney = "";
                    hykMoney = "";

                    couponModel = null;

                    isHykSelect = false;
                    qtPaymentMenthod=getString(R.string.paymentMethods);
                    showPaymentMenthod=getString(R.string.paymentMethods);
                }
            }
        });

        ll_cos_xjzffs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Caches every box before the popup closes, so it can be refilled when the
                // payment-method popup hands back to this one.
                xjMoney = et_cos_xj.getText().toString();
                zfbMoney = et_cos_zfb.getText().toString();
                qlyhMoney = et_cos_qlyh.getText().toString();
                szMoney = et_cos_sz.getText().toString();
                hykMoney = tv_cos_hykje.getText().toString();

                // The flag must be set before dismiss(), because the dismiss listener reads it to
                // decide whether to keep the cached amounts.
                isShowZffs = true;
                settlementPop.dismiss();
                aBoolean = false;
                showPaymentMenthodPop(v);
            }
        });

        ll_cos_yhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xjMoney = et_cos_xj.getText().toString();
                zfbMoney = et_cos_zfb.getText().toString();
                qlyhMoney = et_cos_qlyh.getText().toString();
                szMoney = et_cos_sz.getText().toString();
                hykMoney = tv_cos_hykje.getText().toString();

                // Same order as the payment-method path: set the flag first, then dismiss, so the
                // amounts just cached survive the dismiss listener.
                isShowYhj = true;
                settlementPop.dismiss();
                // Marks that the coupon popup was opened from here. On the next opening the new
                // coupon amount is then taken out of the existing amounts instead of being added
                // on top of them.
                aBoolean = true;
                showYhjPop(v);
            }
        });

        btn_cos_qrsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These locals hide the cached fields of the same names. Text that cannot be
                // parsed counts as 0.
                Double xjMoney = 0.0;
                if (!et_cos_xj.getText().toString().equals("")) {
                    try {
                        xjMoney = Double.parseDouble(et_cos_xj.getText().toString());
                    } catch (Exception e) {
                    }
                }

                Double dsfMoney = 0.0;
                if (!et_cos_zfb.getText().toString().equals("")) {
                    try {
                        dsfMoney = Double.parseDouble(et_cos_zfb.getText().toString());
                    } catch (Exception e) {
                    }
                }
                
                Double hykMoney = 0.0;
                // The card amount counts only while the card is selected, even if the label still
                // shows a value.
                if (isHykSelect && !tv_cos_hykje.getText().toString().equals("")) {
                    try {
                        hykMoney = Double.parseDouble(tv_cos_hykje.getText().toString());
                    } catch (Exception e) {
                    }
                }

                Double yhqMoney = 0.0;
                // The coupon amount is read from its label, and only while a coupon is set.
                if (couponModel != null){
                    try {
                        yhqMoney = Double.parseDouble(tv_cos_yhqje.getText().toString());
                    }catch (Exception e) {
                    }
                }

                Double qlyhMoney = 0.0;
                if (!et_cos_qlyh.getText().toString().equals("")) {
                    try {
                        qlyhMoney = Double.parseDouble(et_cos_qlyh.getText().toString());
                    } catch (Exception e) {
                    }
                }

                Double szMoney = 0.0;
                if (!et_cos_sz.getText().toString().equals("")) {
                    try {
                        szMoney = Double.parseDouble(et_cos_sz.getText().toString());
                    } catch (Exception e) {
                    }
                }

                // When the coupon alone reaches the total, it is left out of the over-payment
                // check. For example, with total 100 and coupon 120, the other amounts may add up
                // to at most 100.
                if (yhqMoney >= Double.parseDouble(tv_co_price.getText().toString())){
                    if (xjMoney + dsfMoney + hykMoney + qlyhMoney + szMoney <= Double.parseDouble(tv_co_price.getText().toString())) {
                        // A third-party amount needs a chosen payment method. The default label
                        // means none has been chosen.
                        if (qtPaymentMenthod.equals(getString(R.string.paymentMethods))&&dsfMoney>0) {
                            ToastUtil.show(ConsumptionOrderActivity.this, "请选择收款方式!");
                        } else {
                            // An anonymous order must be paid in full. The sum including the
                            // coupon is compared for exact equality with the total.
                            if (customer==null&&((xjMoney+dsfMoney+hykMoney+qlyhMoney+szMoney+yhqMoney)!=Double.parseDouble(tv_co_price.getText().toString()))){  //匿名开单时合计须等于总金额
                                ToastUtil.show(ConsumptionOrderActivity.this,"匿名开单请全额支付!");
                            }else {
                                // Payment is submitted only when isMoneyMin accepts the method and
                                // third-party amount.
                                if (isMoneyMin(qtPaymentMenthod,dsfMoney)){
                                    zhiFu(xjMoney + "", dsfMoney + "",hykMoney + "",yhqMoney + "", qlyhMoney + "", szMoney + "", qtPaymentMenthod);
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(ConsumptionOrderActivity.this, "金额超出!");
                    }
                }else {
                    // In the normal case, every amount including the coupon together must not
                    // exceed the total.
                    if (xjMoney + dsfMoney + hykMoney + qlyhMoney + szMoney+yhqMoney <= Double.parseDouble(tv_co_price.getText().toString())) {
                        if (qtPaymentMenthod.equals(getString(R.string.paymentMethods))&&dsfMoney>0) {
                            ToastUtil.show(ConsumptionOrderActivity.this, "请选择收款方式!");
                        } else {
                            if (customer==null&&(xjMoney+dsfMoney+hykMoney+qlyhMoney+szMoney+yhqMoney)!=Double.parseDouble(tv_co_price.getText().toString())){  //匿名开单时合计须等于总金额
                                ToastUtil.show(ConsumptionOrderActivity.this,"匿名开单请全额支付!");
                            }else {
                                if (isMoneyMin(qtPaymentMenthod,dsfMoney)){
                                    zhiFu(xjMoney + "", dsfMoney + "",hykMoney + "", yhqMoney + "", qlyhMoney + "", szMoney + "", qtPaymentMenthod);
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(ConsumptionOrderActivity.this, "金额超出!");
                    }
                }
            }
        });
    }
}
