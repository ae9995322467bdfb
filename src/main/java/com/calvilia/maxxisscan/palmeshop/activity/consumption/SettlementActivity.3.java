package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.DialogEmployeeNameAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.AccountLabel;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Finance_SettleAccountsRecords;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class SettlementActivity extends BaseTwoActivity {
    @BindView(R.id.rl_settlement_membercard)
    RelativeLayout rl_settlement_membercard;
    @BindView(R.id.iv_settlement_membercard_isSelect)
    ImageView iv_settlement_membercard_isSelect;
    @BindView(R.id.et_settlement_discount)
    EditText et_settlement_discount;
    @BindView(R.id.tv_settlement_coupons)
    TextView tv_settlement_coupons;
    @BindView(R.id.tv_settlement_membercard)
    TextView tv_settlement_membercard;
    @BindView(R.id.et_settlement_credit)
    EditText et_settlement_credit;
    @BindView(R.id.et_settlement_cash)
    EditText et_settlement_cash;
    @BindView(R.id.et_settlement_third_party_pay)
    EditText et_settlement_third_party_pay;
    @BindView(R.id.et_settlement_preferential)
    EditText et_settlement_preferential;
    @BindView(R.id.tv_settlement_price)
    TextView tv_settlement_price;
    @BindView(R.id.tv_settlement_cashier_personnel)
    TextView tv_settlement_cashier_personnel;
    @BindView(R.id.tv_settlement_cashier_time)
    TextView tv_settlement_cashier_time;
    @BindView(R.id.et_settlement_remark)
    EditText et_settlement_remark;
    @BindView(R.id.et_settlement_integral_maxxis)
    EditText et_settlement_integral_maxxis;
    @BindView(R.id.cb_order_invoice)
    CheckBox cb_order_invoice;
    @BindView(R.id.et_order_invoice_unit)
    EditText et_order_invoice_unit;
    @BindView(R.id.et_order_identify)
    EditText et_order_identify;
    @BindView(R.id.et_order_makeOutInvoice_money)
    EditText et_order_makeOutInvoice_money;
    @BindView(R.id.tv_settlement_membercard_money)
    TextView tv_settlement_membercard_money;
    @BindView(R.id.tv_settlement_membercard_name)
    TextView tv_settlement_membercard_name;
    Customer customer;
    Dialog dialog;
    String orderId;
    EShop_Finance_SettleAccountsRecords record;
    CouponModel couponModel;
    Gson gson;
    String zhiFuMessage;
    AccountLabel selectAccountLabel;
    boolean isMemberCardSelect;
    MemberCard memberCard;
    Handler handler;

    EShop_Employee marketEmployee;
    List<EShop_Employee> employees;
    private int maxxis;
    String orderCode;
    AlertDialog AlertDialog;

    String memberCardCode;

    String ThirdPartyPayName;
    XMDCouponMl xmdCoupon;
    boolean isVip;

    Employee employee;


    /**
     * 根据会员卡号获取会员卡详细信息
     */
    private void GetCard() {
        // Type 3 with the shop Id and the card Code asks for one card by its code. HasItem asks
        // for the card's items as well.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "3");
        map.put("Id", employee.getShopId());
        map.put("Code", memberCardCode);
        map.put("HasItem", "true");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的会员卡信息:"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // The Result string is wrapped in one extra character at each end, so the
                        // first and last characters are stripped before parsing. For example, a
                        // Result of "[{...}]" becomes "{...}". A Result shorter than two
                        // characters makes substring throw.
                        String result = jsonObject.getString("Result").substring(1);
                        result = result.substring(0,result.length()-1);
                        memberCard = gson.fromJson(result, MemberCard.class);
                        if (memberCard != null) {
                            tv_settlement_membercard_name.setText("会员卡:"+memberCard.getCardCode());
                            tv_settlement_membercard_money.setText(Utils.doubleTwo(memberCard.getAmount()));
                            iv_settlement_membercard_isSelect.setVisibility(View.VISIBLE);
                        } else {
                            iv_settlement_membercard_isSelect.setVisibility(View.GONE);
                        }

                        if (memberCard != null) {
                            // If the card balance covers the whole price, the member-card row is
                            // clicked by code. This runs the same selection path as a user tap. It
                            // is done before getAccountLabels so the selection is in place when
                            // labels load.
                            if (Double.parseDouble(memberCard.getAmount())>=Double.parseDouble(tv_settlement_price.getText().toString())){
                                rl_settlement_membercard.performClick();
                            }
                        }
                        // Account labels are requested only after the card lookup succeeds. On
                        // failure, the loading dialog is closed here instead and the message goes
                        // to the handler as what 2001.
                        getAccountLabels();
                    } else {
                        // Every failure branch dismisses the shared loading dialog, because the
                        // success path hands it on to the next request.
                        dialog.dismiss();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(com.android.volley.VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(SettlementActivity.this);
            }
        };
        // With no network, the request is never sent and only the dialog is closed, so the user
        // gets no toast from this method.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * 选择收银人员
     */
    private void dialogEmployee() {
        // The dialog is shown before its content view is set. The views are found from that
        // content, so this order is needed before findViewById.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.dialog_income_employee);
        TextView tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择收银人员");
        final ListView lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);
        ImageView iv_dialog_close = (ImageView) builder.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(this, employees);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Choosing an employee sets both the shown name and marketEmployee, which pay
                // later uses as the settling cashier.
                tv_settlement_cashier_personnel.setText(employees.get(position).getEmployeeName());
                marketEmployee = employees.get(position);
                builder.dismiss();
            }
        });
    }


    /**
     * 点击支付验证
     */
    private void Pay() {
        //现金金额
        Double xjJe = 0d;
        // Each amount field falls back to 0 when it is empty or not a number, so a bad entry
        // counts as no payment rather than stopping checkout.
        if (!et_settlement_cash.getText().toString().equals("")) {
            try {
                xjJe = Double.parseDouble(et_settlement_cash.getText().toString());
            } catch (Exception e) {
            }
        }
        //第三方支付金额
        Double dsfJe = 0d;
        if (!et_settlement_third_party_pay.getText().toString().equals("")) {
            try {
                dsfJe = Double.parseDouble(et_settlement_third_party_pay.getText().toString());
            } catch (Exception e) {
            }
        }
        //会员卡支付金额
        Double hykJe = 0d;
        // The member-card amount counts only while the card row is selected, whatever the text
        // view shows.
        if (isMemberCardSelect) {
            if (!tv_settlement_membercard.getText().toString().equals("")) {
                try {
                    hykJe = Double.parseDouble(tv_settlement_membercard.getText().toString());
                } catch (Exception e) {
                }
            }
        }
        //优惠券支付金额
        Double yhqJe = 0d;
        // The coupon value is read from the coupon text view only when a coupon model exists.
        if (couponModel != null) {
            try {
                yhqJe = Double.parseDouble(tv_settlement_coupons.getText().toString());
            } catch (Exception e) {
            }
        }
        //结账优惠支付金额
        Double qlyhJe = 0d;
        if (!et_settlement_preferential.getText().toString().equals("")) {
            try {
                qlyhJe = Double.parseDouble(et_settlement_preferential.getText().toString());
            } catch (Exception e) {
            }
        }
        //欠款支付金额
        Double szJe = 0d;
        if (!et_settlement_credit.getText().toString().equals("")) {
            try {
                szJe = Double.parseDouble(et_settlement_credit.getText().toString());
            } catch (Exception e) {
            }
        }
        //积分支付金额
        Double jfJe = 0d;
        String integral = et_settlement_integral_maxxis.getText().toString();
        if (!integral.equals("")) {
            // Points count toward payment only from 100 upward, at 100 points per unit of money.
            // For example, 250 points gives 2.5, and 99 points gives 0. The field is read as an
            // int first, so it must hold a whole number.
            if (Integer.parseInt(integral) >= 100) {
                jfJe = Double.parseDouble(integral) / 100;
            }
        }

        // Both branches run the same checks. When the coupon alone covers the price, the coupon is
        // left out of the over-payment sum. This lets a coupon worth more than the price still
        // pass.
        if (yhqJe >= Double.parseDouble(tv_settlement_price.getText().toString())) {
            // The sum is rounded through Arith before comparing, so floating-point noise such as
            // 0.1 + 0.2 does not count as over-payment.
            if (Utils.getDouble(Arith.roundString(xjJe + dsfJe + hykJe + qlyhJe + szJe + jfJe)) > Double.parseDouble(tv_settlement_price.getText().toString())) {
                ToastUtil.show(this, "金额超出!");
            } else {
                // The third-party amount needs a real payment method. The placeholder text
                // paymentMethods means none was chosen, and it is only rejected when that amount
                // is above zero.
                if (ThirdPartyPayName.equals(getString(R.string.paymentMethods)) && dsfJe > 0) {
                    ToastUtil.show(this, "请选择收款方式!");
                } else {
                    // Without a customer, the order is anonymous. Every part, including the coupon
                    // and points, must add up to the price.
                    if (customer == null && xjJe + dsfJe + hykJe + qlyhJe + szJe + yhqJe + jfJe != Double.parseDouble(tv_settlement_price.getText().toString())) {
                        ToastUtil.show(this, "匿名开单请全额支付!");
                    } else {
                        // isMoneyMin is the last gate before pay. It shows its own toast and
                        // returns false when an in-system method is below its minimum.
                        if (isMoneyMin(ThirdPartyPayName, dsfJe)) {
                            pay(xjJe + "", dsfJe + "", hykJe + "", yhqJe + "", qlyhJe + "", szJe + "", ThirdPartyPayName);
                        }
                    }
                }
            }
        } else {
            if (Utils.getDouble(Arith.roundString(xjJe + dsfJe + hykJe + qlyhJe + szJe + jfJe)) > Utils.getDouble(tv_settlement_price.getText().toString())) {
                ToastUtil.show(this, "金额超出!");
            } else {
                if (ThirdPartyPayName.equals(getString(R.string.paymentMethods)) && dsfJe > 0) {
                    ToastUtil.show(this, "请选择收款方式!");
                } else {
                    if (customer == null && xjJe + dsfJe + hykJe + qlyhJe + szJe + yhqJe + jfJe != Double.parseDouble(tv_settlement_price.getText().toString())) {
                        ToastUtil.show(this, "匿名开单请全额支付!");
                    } else {
                        if (isMoneyMin(ThirdPartyPayName, dsfJe)) {
                            pay(xjJe + "", dsfJe + "", hykJe + "", yhqJe + "", qlyhJe + "", szJe + "", ThirdPartyPayName);
                        }
                    }
                }
            }
        }
    }

    /**
     * The minimums apply only to in-system methods. In-system Alipay or WeChat needs at least 1,
     * and in-system card swipe needs at least 15. Every other method passes whatever the amount.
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

    /**
     * 组装结算记录并进入支付流程
     */
    private void pay(String xj, String dsf, String hyk, String yhj, String qlyh, String sz, String dsfFs) {
        // A new record is built on each payment attempt, so nothing is carried over from an
        // earlier try.
        record = new EShop_Finance_SettleAccountsRecords();
        record.setPayRemark(et_settlement_remark.getText().toString());
        record.setReceivable(tv_settlement_price.getText().toString());
        record.setIsInvoiced("0");
        record.setInvoicedMoney("0");
        record.setDiscountMoney(qlyh);
        // The coupon name depends on whether a Meituan coupon was chosen. Otherwise it is an
        // in-app coupon.
        if (couponModel != null) {
            record.setConsumptionCouponCode(couponModel.getCouponInfoCode());
            record.setConsumptionCouponDiscount(couponModel.getCouponAmount());
            if (xmdCoupon != null) {
                record.setConsumptionCouponName("美团");
            } else {
                record.setConsumptionCouponName("车店通卡券");
            }
        }
        record.setCashReceive(xj);
        if (isMemberCardSelect) {
            // When the card amount is above the price, the card is charged the price less the
            // coupon amount, or less the checkout discount if there is no coupon. For example,
            // with a price of 100, a card amount of 120 and a coupon of 30, the card is charged
            // 70.
            if (Double.parseDouble(tv_settlement_price.getText().toString()) < Double.parseDouble(hyk)) {
                if (couponModel != null) {
                    record.setMemberCardReceive(Double.parseDouble(tv_settlement_price.getText().toString()) - Double.parseDouble(couponModel.getCouponAmount()) + "");
                } else {
                    record.setMemberCardReceive(Double.parseDouble(tv_settlement_price.getText().toString()) - Double.parseDouble(qlyh) + "");
                }
            } else {
                record.setMemberCardReceive(hyk);
            }
        }
        record.setHangingPayMoney(sz);
        record.setReceiveSource("消费开单");
        record.setTableName("EShop_Consumption");
        record.setEntityID(orderId);
        if (customer != null) {
            record.setCarId(customer.getCarId());
            record.setCarCode(customer.getCarCode());
            record.setCustomerCode(customer.getConsumerId());
            record.setCustomerName(customer.getConsumerName());
        }

        if (memberCard != null) {
            record.setMemberCode(memberCard.getCardCode());
        }
        if (isMemberCardSelect) {
            if (couponModel != null) {
                // A coupon worth more than the price caps this-time receipts at the price itself.
                if (Double.parseDouble(couponModel.getCouponAmount()) > Double.parseDouble(tv_settlement_price.getText().toString())) {
                    record.set_cpt_ThisTimeReceive(tv_settlement_price.getText().toString());
                } else {
                    record.set_cpt_ThisTimeReceive((Double.parseDouble(xj) + Double.parseDouble(dsf) + Double.parseDouble(hyk) + Double.parseDouble(yhj) + Double.parseDouble(couponModel.getCouponAmount())) + "");
                }
            } else {
                record.set_cpt_ThisTimeReceive((Double.parseDouble(xj) + Double.parseDouble(dsf) + Double.parseDouble(hyk) + Double.parseDouble(yhj)) + "");
            }
        } else {
            if (couponModel != null) {
                if (Double.parseDouble(couponModel.getCouponAmount()) > Double.parseDouble(tv_settlement_price.getText().toString())) {
                    record.set_cpt_ThisTimeReceive(tv_settlement_price.getText().toString());
                } else {
                    record.set_cpt_ThisTimeReceive((Double.parseDouble(xj) + Double.parseDouble(dsf) + Double.parseDouble(yhj)) + "");
                }
            } else {
                record.set_cpt_ThisTimeReceive((Double.parseDouble(xj) + Double.parseDouble(dsf) + Double.parseDouble(yhj)) + "");
            }
        }


        // marketEmployee must already be set, either by the cashier dialog or beforehand, or this
        // dereference fails.
        record.setSettleAccountsManID(marketEmployee.getEmployeeId());
        record.setSettleAccountsManName(marketEmployee.getEmployeeName());
        record.setCashier(marketEmployee.getEmployeeId());
        record.setCashTime(tv_settlement_cashier_time.getText().toString());
        record.set_prddc_BusinessSheetNum(orderCode);
        record.set_prddc_ShopCode(employee.getShopId());
        record.set_prddc_CompanyCode(employee.getCompanyId());
        record.setReceiveSource(et_settlement_discount.getText().toString());
        if (selectAccountLabel != null) {
            record.setAccountLabelId(selectAccountLabel.getAccountLabelId() + "");
            record.setAccountLabelName(selectAccountLabel.getAccountLabelName());
        }
        // In-system methods record the device model as the cashier type: N900 gives 2, APOS A8
        // gives 3, P1N gives 5, and any other model gives 4. All other methods give 1.
        if (dsfFs.equals(getString(R.string.wechatNei)) || dsfFs.equals(getString(R.string.alipayNei)) || dsfFs.equals(getString(R.string.bankCardNei))) {
            if (Utils.getModel().equals("N900")) {
                record.setCashierType("2");
            } else if (Utils.getModel().equals("APOS A8")) {
                record.setCashierType("3");
            } else if (Utils.getModel().equals("P1N")) {
                record.setCashierType("5");
            } else {
                record.setCashierType("4");
            }
        } else {
            record.setCashierType("1");
        }
        // Card swipe stores its amount as the bank-card receipt. The other methods store it as the
        // third-party sum, and transfer and remittance each also fill their own field.
        if (dsfFs.equals(getString(R.string.wechatWai)) || dsfFs.equals(getString(R.string.wechatNei))) {
            record.setThirdPartyPaySum(dsf);
            record.setThirdPartyName("微信");
        } else if (dsfFs.equals(getString(R.string.alipayWai)) || dsfFs.equals(getString(R.string.alipayNei))) {
            record.setThirdPartyPaySum(dsf);
            record.setThirdPartyName("支付宝");
        } else if (dsfFs.equals(getString(R.string.bankCardWai)) || dsfFs.equals(getString(R.string.bankCardNei))) {
            record.setBankCardReceive(dsf);
            record.setThirdPartyName("刷卡");
        } else if (dsfFs.equals(getString(R.string.transfer)) || dsfFs.equals(getString(R.string.transfer))) {
            record.setTransferReceive(dsf);
            record.setThirdPartyPaySum(dsf);
            record.setThirdPartyName("转账");
        } else if (dsfFs.equals(getString(R.string.remittance)) || dsfFs.equals(getString(R.string.remittance))) {
            record.setTransReceive(dsf);
            record.setThirdPartyPaySum(dsf);
            record.setThirdPartyName("汇款");
        }
        record.setInvoiceStatus(cb_order_invoice.isChecked());
        record.setInvoiceTitle(et_order_invoice_unit.getText().toString());
        record.setInvoiceAmount(et_order_makeOutInvoice_money.getText().toString());
        record.setTaxNo(et_order_identify.getText().toString());
        String integral = et_settlement_integral_maxxis.getText().toString();
        // An empty points field is sent as "0" rather than an empty string.
        if (!TextUtils.isEmpty(integral)) {
            record.setBpExpend(integral);
        } else {
            record.setBpExpend("0");
        }
        // Kind is set to 2 only when maxxis is 892. Otherwise Kind is left at the record's
        // default.
        if (maxxis == 892) {
            record.setKind(2);
        }
        // The record is serialised here, after every field is set. Any field changed after this
        // line is not in the payment message.
        zhiFuMessage = gson.toJson(record);
        // The card password is only asked for when the member-card amount is non-zero, or the
        // customer is a VIP, and the card requires a password. All other paths go straight to
        // preFinance. Amounts built by pay are strings like "0.0", which is why that form is
        // matched.
        if (hyk == null && !isVip) {
            preFinance(dsfFs, dsf);
        } else {
            if ((hyk.equals("0.0") || hyk.equals("0.00") || hyk.equals("0")) && !isVip) {
                preFinance(dsfFs, dsf);
            } else {
                if (memberCard != null && memberCard.getNeedPassword()) {
                    showVerifyPassword(dsfFs, dsf);
                } else {
                    preFinance(dsfFs, dsf);
                }
            }
        }

    }

}
