package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;

/**
 * 类名称：SettlementActivity
 * 类的描述：结算页面
 */
public class SettlementActivity extends BaseTwoActivity {
    String ThirdPartyPayName;
    String showThirdPartyPayName;
    String receivableAmount, receivedAmount;
    @BindView(R.id.tv_settlement_count_price)
    TextView tv_settlement_count_price;
    @BindView(R.id.tv_settlement_price)
    TextView tv_settlement_price;
    @BindView(R.id.tv_settlement_price_two)
    TextView tv_settlement_price_two;
    @BindView(R.id.et_settlement_integral_maxxis)
    EditText et_settlement_integral_maxxis;
    MemberCard memberCard;
    Customer customer;
    @BindView(R.id.rl_settlement_membercard)
    RelativeLayout rl_settlement_membercard;
    @BindView(R.id.tv_settlement_membercard_name)
    TextView tv_settlement_membercard_name;
    @BindView(R.id.tv_settlement_membercard_money)
    TextView tv_settlement_membercard_money;
    @BindView(R.id.iv_settlement_membercard_isSelect)
    ImageView iv_settlement_membercard_isSelect;
    boolean isMemberCardSelect;

    @BindView(R.id.et_settlement_cash)
    EditText et_settlement_cash;
    @BindView(R.id.iv_settlement_cashDelete)
    ImageView iv_settlement_cashDelete;
    String castMoney;
    @BindView(R.id.et_settlement_third_party_pay)
    EditText et_settlement_third_party_pay;
    @BindView(R.id.iv_settlement_third_party_payDelete)
    ImageView iv_settlement_third_party_payDelete;
    String thirdPartyPayMoney;
    @BindView(R.id.et_settlement_credit)
    EditText et_settlement_credit;
    String creditMoney;

    @BindView(R.id.tv_settlement_membercard)
    TextView tv_settlement_membercard;
    @BindView(R.id.et_settlement_preferential)
    EditText et_settlement_preferential;
    @BindView(R.id.ll_settlement_coupons)
    LinearLayout ll_settlement_coupons;
    @BindView(R.id.tv_settlement_coupons)
    TextView tv_settlement_coupons;
    CouponModel couponModel;

    @BindView(R.id.iv_settlement_preferentialDelete)
    ImageView iv_settlement_preferentialDelete;
    String preferentialhMoney;

    int payType;

    @BindView(R.id.et_settlement_discount)
    EditText et_settlement_discount;

    private boolean flag;

    private void initPayData() {
        ThirdPartyPayName = getString(R.string.paymentMethods);
        showThirdPartyPayName = getString(R.string.paymentMethods);

        et_settlement_cash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any cash edit refreshes credit. The delete icon is shown only while there is
                // text.
                castMoney = editable.toString();
                if (castMoney.length() > 0) {
                    iv_settlement_cashDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_settlement_cashDelete.setVisibility(View.GONE);
                }
                calculateCreditMoney(et_settlement_cash, et_settlement_third_party_pay, tv_settlement_membercard, tv_settlement_coupons, et_settlement_preferential, et_settlement_credit);
            }
        });
        et_settlement_third_party_pay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This mirrors the cash watcher for third-party payment.
                thirdPartyPayMoney = editable.toString();
                if (thirdPartyPayMoney.length() > 0) {
                    iv_settlement_third_party_payDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_settlement_third_party_payDelete.setVisibility(View.GONE);
                }
                calculateCreditMoney(et_settlement_cash, et_settlement_third_party_pay, tv_settlement_membercard, tv_settlement_coupons, et_settlement_preferential, et_settlement_credit);
            }
        });

        et_settlement_preferential.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                preferentialhMoney = s.toString();
                if (preferentialhMoney.length() > 0) {
                    iv_settlement_preferentialDelete.setVisibility(View.VISIBLE);
                    // The manual discount is capped at the payable price. Writing the capped value
                    // back re-enters this watcher, and the early return keeps the over-limit pass
                    // from doing any of the recalculation below.
                    if (Utils.getDouble(preferentialhMoney) > Utils.getDouble(tv_settlement_price.getText().toString())) {
                        et_settlement_preferential.setText(tv_settlement_price.getText().toString());
                        et_settlement_preferential.setSelection(et_settlement_preferential.getText().toString().length());
                        return;
                    }
                } else {
                    iv_settlement_preferentialDelete.setVisibility(View.GONE);
                }
                // With the card selected and its balance plus coupon covering the price, the card
                // share becomes price − coupon − discount, floored at 0. Example: price 200,
                // coupon 20, discount 30 gives 150.00. The card share is reset to 0.00 at the end
                // of this method anyway.
                if (isMemberCardSelect) {
                    double hykJe = 0;
                    hykJe = Utils.getDouble(tv_settlement_price.getText().toString());
                    double hykYe = 0;
                    if (memberCard != null) {
                        hykYe += Utils.getDouble(memberCard.getAmount());
                    }
                    double yhqZk = 0;
                    if (couponModel != null) {
                        yhqZk = Utils.getDouble(couponModel.getCouponAmount());
                        hykJe -= Utils.getDouble(couponModel.getCouponAmount());
                        hykYe += yhqZk;
                    }
                    if (hykYe >= Utils.getDouble(tv_settlement_price.getText().toString())) {
                        double qlJe = 0;
                        if (!s.toString().equals("")) {
                            qlJe = Utils.getDouble(s.toString());
                        }
                        if (hykJe > qlJe) {
                            tv_settlement_membercard.setText(Utils.doubleTwo(hykJe - qlJe));
                        } else {
                            tv_settlement_membercard.setText("0.00");
                        }
                    }
                }

                calculateCreditMoney(et_settlement_cash, et_settlement_third_party_pay, tv_settlement_membercard, tv_settlement_coupons, et_settlement_preferential, et_settlement_credit);

                double preferentiahMoneys = Utils.getDouble(preferentialhMoney);
                double tvSettlementPrice = Utils.getDouble(tv_settlement_price.getText().toString());
                String discount = "100";
                // The discount rate is a percentage of the price left to pay: 100 − discount /
                // price × 100, with the division kept to 4 places. Example: 30 off 200 gives
                // 85.00. With no discount it stays "100".
                if (preferentiahMoneys != 0) {
                    discount = Utils.doubleTwo(100 - (Arith.div(preferentiahMoneys, tvSettlementPrice, 4) * 100));
                }
                // flag flips on every pass, so the discount-rate field is only written on every
                // other change of this field.
                if (flag) {
                    flag = false;
                    et_settlement_discount.setText(discount);
                } else {
                    flag = true;
                }
                double jf_integral = 0;
                double etSettlementPreferential = Utils.getDouble(et_settlement_preferential.getText().toString());
                // Cash is refilled with the remainder: price − discount − coupon label − points (1
                // per 100, from 100 points up), floored at 0 only when points apply. Writing cash
                // fires the cash watcher, which refreshes credit again.
                double price = tvSettlementPrice - etSettlementPreferential;

                double i = Utils.getDouble(tv_settlement_coupons.getText().toString());
                price = price - i;

                String s3 = et_settlement_integral_maxxis.getText().toString();
                if (!TextUtils.isEmpty(s3)) {
                    int integral = Integer.parseInt(s3);
                    if (integral >= 100) {
                        jf_integral = Double.parseDouble(s3) / 100;
                        price = price - jf_integral;
                        if (price < 0) {
                            price = 0;
                        }
                    }
                }
                et_settlement_cash.setText(Utils.doubleTwo(Arith.roundString(price)));

                // Third party and card are zeroed after the cash refill, so cash alone carries the
                // remainder after any discount change.
                et_settlement_third_party_pay.setText("");
                tv_settlement_membercard.setText("0.00");
            }
        });
        et_settlement_credit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Credit text is only stored here. No recalculation happens, which avoids a loop
                // with calculateCreditMoney, since that method writes this field.
                creditMoney = s.toString();
            }
        });

        // With no customer, credit is disabled and tapping it shows a hint instead.
        if (customer == null) {
            et_settlement_credit.setEnabled(false);
            et_settlement_credit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(SettlementActivity.this, "匿名开单不能赊账!");
                }
            });
        }
        if (memberCard != null && isMemberCardSelect) {
            tv_settlement_membercard_name.setText("会员卡:" + memberCard.getCardCode());
            tv_settlement_membercard_money.setText(Utils.doubleTwo(memberCard.getAmount()));
            iv_settlement_membercard_isSelect.setVisibility(View.VISIBLE);
        } else {
            iv_settlement_membercard_isSelect.setVisibility(View.GONE);
        }
        // Cash starts at the full payable price. This also triggers the cash watcher, and with it
        // the first credit calculation.
        et_settlement_cash.setText(tv_settlement_price.getText());

        rl_settlement_membercard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberCard != null) {
                    if (!isMemberCardSelect) {
                        // Selecting the card resets the payable price from receivableAmount. For
                        // payType 1 it is the whole amount. Otherwise the total is shown and the
                        // payable price becomes receivable − received. Example: 300 − 100 gives
                        // 200.00.
                        if (payType == 1) {
                            tv_settlement_price.setText(Utils.doubleTwo(receivableAmount));
                        } else {
                            tv_settlement_count_price.setText(Utils.doubleTwo(receivableAmount));
                            String setPrice = Utils.doubleTwo(Arith.sub(Utils.getDouble(receivableAmount), Utils.getDouble(receivedAmount)));
                            tv_settlement_price_two.setText(setPrice);
                            tv_settlement_price.setText(setPrice);
                        }
                        ll_settlement_coupons.setEnabled(true);
                        isMemberCardSelect = true;
                        iv_settlement_membercard_isSelect.setImageResource(R.mipmap.cos_hyk_select_true);
                        // The card share is the full price (less any coupon) when the balance
                        // covers it, and otherwise the whole balance.
                        if (Double.parseDouble(memberCard.getAmount()) >= Double.parseDouble(tv_settlement_price.getText().toString())) {
                            if (couponModel != null) {
                                double couponModelCouponAmount = Double.parseDouble(couponModel.getCouponAmount());
                                tv_settlement_membercard.setText(Utils.doubleTwo(Double.parseDouble(tv_settlement_price.getText().toString()) - couponModelCouponAmount));
                            } else {
                                tv_settlement_membercard.setText(Utils.doubleTwo(tv_settlement_price.getText().toString()));
                            }
                        } else {
                            tv_settlement_membercard.setText(Utils.doubleTwo(memberCard.getAmount()));
                        }
                        double couponModelCouponAmount = 0;
                        if (couponModel != null) {
                            couponModelCouponAmount = Double.parseDouble(couponModel.getCouponAmount());
                        }
                        // When the card alone covers price minus coupon, cash, third party and
                        // credit are cleared and locked.
                        if (Double.parseDouble(tv_settlement_membercard.getText().toString()) >= Double.parseDouble(tv_settlement_price.getText().toString()) - couponModelCouponAmount) {
                            et_settlement_cash.setEnabled(false);
                            et_settlement_cash.setText("");
                            et_settlement_third_party_pay.setEnabled(false);
                            et_settlement_third_party_pay.setText("");
                            et_settlement_credit.setText("");
                            et_settlement_credit.setEnabled(false);
                        } else {
                            et_settlement_cash.setEnabled(true);
                            et_settlement_third_party_pay.setEnabled(true);
                            et_settlement_credit.setEnabled(true);
                            // When the card falls short, its balance is taken out of the other
                            // fields in a fixed order: credit, then cash, then third party, then
                            // discount. Each field absorbs what it can, and anything it cannot
                            // cover is emptied and passed on to the next. Example: balance 80,
                            // credit 0, cash 200 leaves cash at 120.00. Each setText here also
                            // fires that field's watcher.
                            double hykJe = Double.parseDouble(memberCard.getAmount());
                            double szJe = 0, xjJe = 0, dsfJe = 0, qlyhJe = 0;
                            if (!et_settlement_credit.getText().toString().equals("")) {
                                szJe = Double.parseDouble(et_settlement_credit.getText().toString());
                            }
                            if (!et_settlement_cash.getText().toString().equals("")) {
                                xjJe = Double.parseDouble(et_settlement_cash.getText().toString()); //现金金额
                            }
                            if (!et_settlement_third_party_pay.getText().toString().equals("")) {
                                dsfJe = Double.parseDouble(et_settlement_third_party_pay.getText().toString()); //第三方支付金额
                            }
                            if (!et_settlement_preferential.getText().toString().equals("")) {
                                qlyhJe = Double.parseDouble(et_settlement_preferential.getText().toString());
                            }
                            if (szJe >= hykJe) {
                                et_settlement_credit.setText(Utils.doubleTwo(szJe - hykJe));
                            } else {
                                et_settlement_credit.setText("0.00");
                                if (xjJe >= hykJe - szJe) {
                                    et_settlement_cash.setText(Utils.doubleTwo(xjJe - (hykJe - szJe)));
                                } else {
                                    et_settlement_cash.setText("");
                                    if (dsfJe >= hykJe - szJe - xjJe) {
                                        et_settlement_third_party_pay.setText(Utils.doubleTwo(dsfJe - (hykJe - szJe - xjJe)));
                                    } else {
                                        et_settlement_third_party_pay.setText("");
                                        if (qlyhJe >= hykJe - szJe - xjJe - dsfJe) {
                                            et_settlement_preferential.setText(Utils.doubleTwo(qlyhJe - (hykJe - szJe - xjJe - dsfJe)));
                                        } else {
                                            et_settlement_preferential.setText("");
                                        }
                                    }
                                }
                            }
                        }
                        calculateCreditMoney(et_settlement_cash, et_settlement_third_party_pay, tv_settlement_membercard, tv_settlement_coupons, et_settlement_preferential, et_settlement_credit);
                    } else {
                        isMemberCardSelect = false;
                        iv_settlement_membercard_isSelect.setImageResource(R.mipmap.cos_hyk_select_false);
                        et_settlement_cash.setEnabled(true);
                        et_settlement_third_party_pay.setEnabled(true);
                        et_settlement_credit.setEnabled(true);
                        tv_settlement_membercard.setText("0.00");
                        calculateCreditMoney(et_settlement_cash, et_settlement_third_party_pay, tv_settlement_membercard, tv_settlement_coupons, et_settlement_preferential, et_settlement_credit);
                    }
                }
            }
        });
        // The card is auto-selected on open when its balance covers the whole price. It is only
        // selected, never toggled off, because isMemberCardSelect starts false here unless it was
        // set earlier.
        if (memberCard != null && Double.parseDouble(memberCard.getAmount()) >= Double.parseDouble(tv_settlement_price.getText().toString())) {
            rl_settlement_membercard.performClick();
        }

    }

    /**
     * 刷新赊账金额
     */
    private void calculateCreditMoney(EditText et_settlement_cash, EditText et_settlement_third_party_pay, TextView tv_settlement_membercard, TextView tv_settlement_coupons, EditText et_settlement_preferential, EditText et_settlement_credit) {
        // Recomputes the credit field as whatever part of the payable price the other fields do
        // not cover: price − cash − third party − member card − coupon − manual discount − points.
        // Unparseable cash, third-party, card, coupon or discount text counts as 0. The result is
        // clamped at 0, so overpaying never shows as negative credit. Example: price 200, cash 50,
        // card 100, coupon 20 gives credit 30.00.
        Double xjJe = 0d, dsfJe = 0d, hykJe = 0d, yhqJe = 0d, qlyhJe = 0d, jfJe = 0d;
        if (!et_settlement_cash.getText().toString().equals("")) { //现金金额
            try {
                xjJe = Double.parseDouble(et_settlement_cash.getText().toString());
            } catch (Exception e) {
            }
        }
        if (!et_settlement_third_party_pay.getText().toString().equals("")) { //第三方支付金额
            try {
                dsfJe = Double.parseDouble(et_settlement_third_party_pay.getText().toString());
            } catch (Exception e) {
            }
        }
        // The card amount only counts while the card is selected; deselecting it returns its share
        // to credit without the label having to be cleared first.
        if (isMemberCardSelect) {
            if (!tv_settlement_membercard.getText().toString().equals("")) {
                try {
                    hykJe = Double.parseDouble(tv_settlement_membercard.getText().toString());
                } catch (Exception e) {
                }
            }
        }
        // The coupon amount is read from the label only while a coupon object is set, so stale
        // label text is ignored once couponModel is null.
        if (couponModel != null) {
            try {
                yhqJe = Double.parseDouble(tv_settlement_coupons.getText().toString());
            } catch (Exception e) {
            }
        }
        if (!et_settlement_preferential.getText().toString().equals("")) {
            try {
                qlyhJe = Double.parseDouble(et_settlement_preferential.getText().toString());
            } catch (Exception e) {
            }
        }

        String et_settlement_integral_maxxis1 = et_settlement_integral_maxxis.getText().toString();
        if (!et_settlement_integral_maxxis1.equals("")) {
            // Points only count from 100 upward and are worth 1 per 100, so 250 points take 2.50
            // off and 99 points take nothing off. Integer.parseInt throws here on non-digit or
            // very long text, unlike the other fields, which have a try/catch.
            if (Integer.parseInt(et_settlement_integral_maxxis1) >= 100){
                jfJe = Double.parseDouble(et_settlement_integral_maxxis1) / 100;
            }
        }

        // tv_settlement_price is parsed without a guard, so this throws if that label is empty or
        // not a number.
        double sz = Double.parseDouble(tv_settlement_price.getText().toString()) - xjJe - dsfJe - hykJe - yhqJe - qlyhJe - jfJe;
        if (sz < 0) {
            et_settlement_credit.setText("0.00");
        } else {
            et_settlement_credit.setText(Utils.doubleTwo(sz));
        }
    }

}
