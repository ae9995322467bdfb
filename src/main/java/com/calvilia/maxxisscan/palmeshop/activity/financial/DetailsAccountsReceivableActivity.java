/*
 * Shows one unpaid receivable, received as the "ReceivableModel" Intent extra, and lets the
 * operator settle it. When the receivable has an order code, settling is handed to
 * SettlementActivity and this screen closes once that returns data. Otherwise two popups reopen
 * each other. The settlement popup collects a cash amount and an other-method amount, and the
 * method popup picks the method. Both share the fields xjMoney, dsfMoney and qtPaymentMenthod.
 * Confirming builds a settlement record that is posted to Urls.PreFinance, and its returned key
 * then feeds ConfirmFinance, either at once or after a terminal payment reported back through
 * onActivityResult.
 */
package com.calvilia.maxxisscan.palmeshop.activity.financial;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dalsalin.pay.sdk.PayClient;
import com.dalsalin.pay.sdk.config.MerchantConfig;
import com.dalsalin.pay.sdk.protocol.Key;
import com.dalsalin.pay.sdk.protocol.TransActionResult;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.OrderDetailsActivity;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.SettlementActivity;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Finance_SettleAccountsRecords;
import com.calvilia.maxxisscan.palmeshop.bean.OrderItem;
import com.calvilia.maxxisscan.palmeshop.bean.PayRecord;
import com.calvilia.maxxisscan.palmeshop.bean.ReceivableModel;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.pay.LianDiPayUtil;
import com.calvilia.maxxisscan.utils.pay.PayUtil;
import com.calvilia.maxxisscan.utils.pay.PayUtilCpos;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：应收款详情
 */

public class DetailsAccountsReceivableActivity extends BaseTwoActivity {

    /**
     * Set once in onCreate from the launching Intent. The layout code, the popups and the record
     * builder all dereference it, so the Intent must carry it.
     */
    ReceivableModel receivableModel;
    View view_dar_fgx1;
    TextView tv_dar_ysk, tv_dar_kh, tv_od_gddh, tv_od_zdrq, tv_od_hjys, tv_od_hjss;
    LinearLayout ll_od_fwxm, ll_od_zffs;
    Button btn_od_qsk;
    /**
     * Logged-in employee read from SharedTools. zhiFu copies its id, user name, shop id and
     * company id into the settlement record, so it must be non-null before confirming.
     */
    Employee employee;
    Gson gson;
    /**
     * JSON form of record. preFinance parses it into the request body, and the terminal result
     * handlers rebuild it from record.
     */
    String zhiFuMessage;
    /**
     * Record built by zhiFu and kept as a field so preFinance can read its cashier type and
     * onActivityResult can add third-party details before confirming.
     */
    EShop_Finance_SettleAccountsRecords record;
    /**
     * "Result" string from a successful PreFinance response. It is passed to the terminal payment
     * calls and appended as the key query parameter in ConfirmFinance, so ConfirmFinance is
     * meaningful only after PreFinance has succeeded.
     */
    String zhiFuResult;
    /**
     * Loading dialog owned by ConfirmFinance; both of its callbacks dismiss it.
     */
    Dialog dialog;
    /**
     * Obtained only on the "CPOS A8" model, from the registration call and from later broadcasts.
     * On other models it stays null. preFinance refuses the final device branch while it is null.
     */
    MerchantConfig merchantConfig;
    /**
     * Currently chosen method label. It equals R.string.paymentMethods while nothing is chosen.
     * Every method decision compares it with the resource strings, so those strings act as the
     * method identifiers.
     */
    String qtPaymentMenthod;
    String showPaymentMenthod;
    PayUtil payUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_accounts_receivable);
        // Both labels start at the R.string.paymentMethods placeholder, which the confirm button
        // and the method popup treat as no method chosen.
        qtPaymentMenthod = getString(R.string.paymentMethods);
        showPaymentMenthod = getString(R.string.paymentMethods);
        receivableModel = (ReceivableModel) getIntent().getSerializableExtra("ReceivableModel");
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        initTitle();
        initViews();
        // Registration happens only on this model, and onDestroy unregisters under the same check;
        // the two conditions must stay in step.
        if (Utils.getModel().equals("CPOS A8")) {
            merchantConfig = PayClient.registerMerchantInfoListener(this, broadcastReceiver);
        }
    }

    /**
     * initBaseViews runs before setTitle, presumably so the base class's title view exists when
     * the title is set.
     */
    private void initTitle() {
        initBaseViews();
        setTitle(getResources().getString(R.string.dar_title));
    }

    /**
     * Fills the header from receivableModel and inflates one row per order item and per payment
     * record. It also sums the payments into the received total that onClick later forwards.
     */
    private void initViews() {
        view_dar_fgx1 = findViewById(R.id.view_dar_fgx1);
        tv_dar_ysk = (TextView) findViewById(R.id.tv_dar_ysk);
        tv_dar_kh = (TextView) findViewById(R.id.tv_dar_kh);
        tv_od_gddh = (TextView) findViewById(R.id.tv_od_gddh);
        tv_od_zdrq = (TextView) findViewById(R.id.tv_od_zdrq);
        tv_od_hjys = (TextView) findViewById(R.id.tv_od_hjys);
        tv_od_hjss = (TextView) findViewById(R.id.tv_od_hjss);
        ll_od_fwxm = (LinearLayout) findViewById(R.id.ll_od_fwxm);
        ll_od_zffs = (LinearLayout) findViewById(R.id.ll_od_zffs);
        btn_od_qsk = (Button) findViewById(R.id.btn_od_qsk);
        btn_od_qsk.setOnClickListener(this);
        // The unpaid amount is shown as the raw string from the model, unformatted.
        tv_dar_ysk.setText(receivableModel.getNoPayAmount());
        // Builds the customer label from the non-empty parts, joined by "-". For example, name
        // "A", an empty mobile and car "X" give "A-X". With an empty name and mobile "138", the
        // label starts with a dash: "-138".
        String kh = "";
        if (receivableModel.getConsumerName() != null && !receivableModel.getConsumerName().equals("")) {
            kh += receivableModel.getConsumerName();
        }
        if (receivableModel.getMobile() != null && !receivableModel.getMobile().equals("")) {
            kh += "-" + receivableModel.getMobile();
        }
        if (receivableModel.getCarCode() != null && !receivableModel.getCarCode().equals("")) {
            kh += "-" + receivableModel.getCarCode();
        }
        tv_dar_kh.setText(kh);
        tv_od_gddh.setText(receivableModel.getOrderCode());
        tv_od_zdrq.setText(Utils.getYYYYMMDDHHMM(receivableModel.getCreateTime(1)));
        tv_od_hjys.setText(Utils.doubleTwo(receivableModel.getOrderAmount()) + "");
        if (receivableModel.getOrderItem() != null) {
            for (int i = 0; i < receivableModel.getOrderItem().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.details_accounts_receivable_fwxm_item, null);
                TextView tv_odf_fwmc = (TextView) view.findViewById(R.id.tv_odf_fwmc);
                TextView tv_odf_jesl = (TextView) view.findViewById(R.id.tv_odf_jesl);
                TextView tv_odf_zje = (TextView) view.findViewById(R.id.tv_odf_zje);
                ImageView iv_odf_hyk = (ImageView) view.findViewById(R.id.iv_odf_hyk);
                OrderItem orderItem = receivableModel.getOrderItem().get(i);
                tv_odf_fwmc.setText(orderItem.getProductName());
                // Shows the formatted unit price, "*" and the quantity. Double.parseDouble throws
                // NumberFormatException if the price string is not numeric, which would abort
                // initViews.
                tv_odf_jesl.setText(Utils.doubleTwo(Double.parseDouble(orderItem.getPrice())) + "*" + orderItem.getSaleNum());
                tv_odf_zje.setText(Utils.doubleTwo(Double.parseDouble(orderItem.getTotalAmount())) + "");
                // Only promotion type "1" shows the iv_odf_hyk marker; null or any other value
                // hides it.
                if (orderItem.getPromotionType() != null && orderItem.getPromotionType().equals("1")) {
                    iv_odf_hyk.setVisibility(View.VISIBLE);
                } else {
                    iv_odf_hyk.setVisibility(View.GONE);
                }
                ll_od_fwxm.addView(view);
            }
        }

        // Running total of all payment record amounts. For example, records "30" and "20.5" give
        // 50.5. It is displayed in tv_od_hjss, whose text onClick later sends as receivedAmount.
        double havePay = 0;
        if (receivableModel.getPayRecord() != null) {
            for (int i = 0; i < receivableModel.getPayRecord().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.order_details_zffs, null);
                TextView tv_odz_zfmc = (TextView) view.findViewById(R.id.tv_odz_zfmc);
                TextView tv_odz_zfje = (TextView) view.findViewById(R.id.tv_odz_zfje);
                View view_odz = view.findViewById(R.id.view_odz);
                tv_odz_zfmc.setText(receivableModel.getPayRecord().get(i).getPayment());
                tv_odz_zfje.setText(Utils.doubleTwo(Double.parseDouble(receivableModel.getPayRecord().get(i).getAmount())) + "");
                // The last payment row hides its own divider, so no separator trails the list.
                if (i == receivableModel.getPayRecord().size() - 1) {
                    view_odz.setVisibility(View.GONE);
                }
                ll_od_zffs.addView(view);
                havePay += Double.parseDouble(receivableModel.getPayRecord().get(i).getAmount());
            }
        } else {
            // The divider is hidden only when the list is null. An empty non-null list keeps it
            // visible and shows a received total of 0.
            view_dar_fgx1.setVisibility(View.GONE);
        }
        tv_od_hjss.setText(Utils.doubleTwo(havePay) + "");
    }

    /**
     * The settle button either opens the in-screen popup flow (no order code) or delegates to
     * SettlementActivity with the order data.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_od_qsk:
                if (receivableModel.getOrderCode() == null || receivableModel.getOrderCode().equals("")) {
                    showSettlementPop(view);
                } else {
                    Intent settlement = new Intent(this, SettlementActivity.class);
                    // payType 2 tells SettlementActivity that partial payments exist; 1 means
                    // nothing has been paid yet.
                    if (receivableModel.getPayRecord() != null && receivableModel.getPayRecord().size() > 0) {
                        settlement.putExtra("payType", 2);
                    } else {
                        settlement.putExtra("payType", 1);
                    }
                    settlement.putExtra("customerId", receivableModel.getConsumerId());
                    settlement.putExtra("orderId", receivableModel.getOrderId());
                    settlement.putExtra("orderCode", receivableModel.getOrderCode());
                    settlement.putExtra("receivableAmount", receivableModel.getOrderAmount());
                    // Sends the displayed text rather than havePay, so the value is whatever
                    // Utils.doubleTwo produced.
                    settlement.putExtra("receivedAmount", tv_od_hjss.getText().toString());
                    settlement.putExtra("memberCardCode", receivableModel.getCardCode());
                    settlement.putExtra("type", 2);
                    // The result for this request code is handled in onActivityResult, which
                    // finishes this screen whenever data comes back non-null.
                    startActivityForResult(settlement, SettlementActivity.DetailsAccountsReceivable_Settlement);
                }
                break;
        }
    }

    /**
     * Recreated on every showSettlementPop call. onDestroy and ConfirmFinance dismiss the latest
     * instance.
     */
    PopupWindow settlementPop;
    /**
     * True only while the settlement popup is being closed to open the method picker. This tells
     * its dismiss listener to keep the entered amounts.
     */
    boolean isShowZffs;
    EditText et_cos_xj, et_cos_zfb, et_cos_bz;

    /**
     * Builds and shows the settlement popup. The popup is rebuilt each time, so the amounts and
     * method survive between openings only through the xjMoney, dsfMoney, qtPaymentMenthod and
     * isOpenFirstTime fields.
     */
    private void showSettlementPop(final View v) {
        // Reset on every opening, so only the method-row click can mark this dismissal as a switch
        // to the method picker.
        isShowZffs = false;
        final View settlementPopView = LayoutInflater.from(this).inflate(R.layout.member_card_dealt_settlement_pop, null);
        LinearLayout ll_cos_xjzffs = (LinearLayout) settlementPopView.findViewById(R.id.ll_cos_xjzffs);
        et_cos_xj = (EditText) settlementPopView.findViewById(R.id.et_cos_xj);
        TextView tv_cos_ddje = (TextView) settlementPopView.findViewById(R.id.tv_cos_ddje);
        tv_cos_ddje.setText(Utils.doubleTwo(receivableModel.getNoPayAmount()));
        TextView tv_cos_zfb = (TextView) settlementPopView.findViewById(R.id.tv_cos_zfb);
        et_cos_zfb = (EditText) settlementPopView.findViewById(R.id.et_cos_zfb);
        et_cos_bz = (EditText) settlementPopView.findViewById(R.id.et_cos_bz);
        Button btn_cos_qrsk = (Button) settlementPopView.findViewById(R.id.btn_cos_qrsk);
        final ImageView iv_cos_xjDelete = (ImageView) settlementPopView.findViewById(R.id.iv_cos_xjDelete);
        iv_cos_xjDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                et_cos_xj.setText("");
            }
        });
        final ImageView iv_cos_dsfDelete = (ImageView) settlementPopView.findViewById(R.id.iv_cos_dsfDelete);
        iv_cos_dsfDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                et_cos_zfb.setText("");
            }
        });
        // Mirrors the cash field into xjMoney and shows the clear icon only while the field has
        // text. The watchers are attached before the prefill setText calls below, so the prefill
        // also updates the fields and icons.
        et_cos_xj.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                xjMoney = s.toString();
                if (xjMoney.length() > 0) {
                    iv_cos_xjDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_cos_xjDelete.setVisibility(View.GONE);
                }
            }
        });
        et_cos_zfb.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                // isOpenFirstTime is cleared only by a change to the other-amount field. Until the
                // operator types there, each reopening refills cash with the full unpaid amount.
                if (isOpenFirstTime) {
                    isOpenFirstTime = false;
                }
                dsfMoney = s.toString();
                if (dsfMoney.length() > 0) {
                    iv_cos_dsfDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_cos_dsfDelete.setVisibility(View.GONE);
                }
            }
        });
        // Prefill rule: on the first opening, or whenever no other-method amount is stored, cash
        // gets the full unpaid amount. Otherwise the earlier cash text is restored, even if empty.
        // Example: unpaid 100, cash typed 40 and other 60, then a method is picked. On return
        // dsfMoney is "60", so the fields show 40 and 60.
        if (isOpenFirstTime) {
            et_cos_xj.setText(Utils.doubleTwo(receivableModel.getNoPayAmount()));
        } else {
            if (dsfMoney.equals("")) {
                et_cos_xj.setText(Utils.doubleTwo(receivableModel.getNoPayAmount()));
            } else {
                if (xjMoney.equals("")) {
                    et_cos_xj.setText("");
                } else {
                    et_cos_xj.setText(xjMoney + "");
                }
            }
        }
        if (!dsfMoney.equals("")) {
            et_cos_zfb.setText(dsfMoney + "");
        }
        // Shows the chosen method label on the method row. It starts as the placeholder string, so
        // it is normally non-empty.
        if (!qtPaymentMenthod.equals("")) {
            tv_cos_zfb.setText(qtPaymentMenthod + "");
        }
        settlementPop = new PopupWindow(settlementPopView, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        settlementPop.setOutsideTouchable(true);
        // A background drawable is what lets PopupWindow react to outside touches and the back key
        // on older platform versions.
        settlementPop.setBackgroundDrawable(new BitmapDrawable());
        settlementPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the previous one, so SOFT_INPUT_ADJUST_RESIZE is the mode in effect.
        settlementPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        settlementPop.setTouchable(true);
        // Dims the activity window to half opacity while the popup is up; the dismiss listener
        // restores it to 1.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        settlementPop.setFocusable(true);
        settlementPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        settlementPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // A dismissal that is not a switch to the method picker discards the amounts and the
        // method. The next opening then falls into the full-amount prefill, because dsfMoney is
        // empty.
        settlementPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                if (!isShowZffs) {
                    xjMoney = "";
                    dsfMoney = "";
                    qtPaymentMenthod = getString(R.string.paymentMethods);
                }
            }
        });
        // Saves both amounts and sets isShowZffs before dismiss(), so the dismiss listener keeps
        // them. It then opens the method picker anchored to the same view.
        ll_cos_xjzffs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xjMoney = et_cos_xj.getText().toString();
                dsfMoney = et_cos_zfb.getText().toString();
                isShowZffs = true;
                settlementPop.dismiss();
                showPaymentMenthodPop(v);

            }
        });
        // Empty fields count as 0, and the sum must equal the unpaid amount exactly. Example with
        // unpaid "100": cash 40 plus other 60 passes, 120 shows the over-amount toast, and 90
        // shows the pay-in-full toast. Cash 100 with other 0 passes even with the placeholder
        // method. Non-numeric text makes parseDouble throw.
        btn_cos_qrsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double xjJe = 0;
                double dsfJe = 0;
                if (!et_cos_xj.getText().toString().equals("")) {
                    xjJe = Double.parseDouble(et_cos_xj.getText().toString());
                }
                if (!et_cos_zfb.getText().toString().equals("")) {
                    dsfJe = Double.parseDouble(et_cos_zfb.getText().toString());
                }
                if (Arith.add(xjJe, dsfJe) == Double.parseDouble(receivableModel.getNoPayAmount())) {
                    // A method is required only when part of the amount goes to the other method.
                    if (qtPaymentMenthod.equals(getString(R.string.paymentMethods)) && dsfJe > 0) {
                        ToastUtil.show(DetailsAccountsReceivableActivity.this, "请选择收款方式!");
                    } else {
                        if (isMoneyMin(qtPaymentMenthod, dsfJe)) {
                            zhiFu(xjJe + "", dsfJe + "", qtPaymentMenthod);
                        }
                    }
                } else if (Arith.add(xjJe, dsfJe) > Double.parseDouble(receivableModel.getNoPayAmount())) {
                    ToastUtil.show(DetailsAccountsReceivableActivity.this, "金额超出!");
                } else {
                    ToastUtil.show(DetailsAccountsReceivableActivity.this, "请全额支付!");
                }
            }
        });
    }

    /**
     * Amount texts kept across popup rebuilds. The text watchers and the method-row click fill
     * them, and the settlement popup's dismiss listener clears them.
     */
    String xjMoney = "";
    String dsfMoney = "";
    /**
     * Starts true for the activity's lifetime and is cleared only by the other-amount text
     * watcher.
     */
    boolean isOpenFirstTime = true;

    //检查支付金额是否大于最小支付金额
    private boolean isMoneyMin(String qtPaymentMenthod, double dsfJe) {
        // Minimums apply only to the R.string.alipayNei and R.string.wechatNei methods (at least
        // 1) and to R.string.bankCardNei (at least 15); any other label passes. Example: 0.5 with
        // wechatNei, or 14.99 with bankCardNei, shows a toast and returns false.
        if (qtPaymentMenthod.equals(getString(R.string.alipayNei)) || qtPaymentMenthod.equals(getString(R.string.wechatNei))) {
            if (dsfJe < 1) {
                ToastUtil.show(DetailsAccountsReceivableActivity.this, "系统内支付宝或微信支付金额不能小于一元!");
                return false;
            }
        } else if (qtPaymentMenthod.equals(getString(R.string.bankCardNei))) {
            if (dsfJe < 15) {
                ToastUtil.show(DetailsAccountsReceivableActivity.this, "系统内刷卡支付金额不能小于十五元!");
                return false;
            }
        }
        return true;
    }

    /**
     * Set to true by every option before it dismisses the picker. This stops the picker's dismiss
     * listener from resetting the method and reopening the settlement popup a second time.
     */
    boolean isSelelctPaymentMenthod;

    /**
     * Shows six method options, three with ids containing "xtw" and three with "xtn". Each option
     * records its label in qtPaymentMenthod and reopens the settlement popup. Dismissing without
     * choosing resets to the placeholder and also reopens it.
     */
    private void showPaymentMenthodPop(final View v) {
        isSelelctPaymentMenthod = false;
        final View paymentMenthodPopView = LayoutInflater.from(this).inflate(R.layout.consumption_order_payment_method_pop, null);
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
        // Only the "xtn" group header changes with Utils.getModel(). The "N900", "APOS A8" and
        // fallback cases choose its icon and text.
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
        // Exactly one of the six check images is marked for a known label. For the placeholder, no
        // branch runs and the images keep their layout defaults.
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
        final PopupWindow paymentMenthodPop = new PopupWindow(paymentMenthodPopView, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        paymentMenthodPop.setOutsideTouchable(true);
        paymentMenthodPop.setBackgroundDrawable(new BitmapDrawable());
        paymentMenthodPop.setTouchable(true);
        paymentMenthodPop.setFocusable(true);
        // Dims the window again. The settlement popup has already restored opacity in its dismiss
        // listener.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        paymentMenthodPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        paymentMenthodPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // Closing without a choice clears both labels and returns to the settlement popup. That
        // popup dims the window again, so opacity is not restored here.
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
        // Each option sets the flag before dismiss() so that the dismiss listener sees it. The
        // option then stores its label and reopens the settlement popup.
        ll_copm_xtwWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.wechatWai);
                showPaymentMenthod = getString(R.string.wechatWai);
                showSettlementPop(v);
            }
        });
        // For the "xtn" options, the display label depends on the model. Models other than "N900"
        // share one text.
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

    /**
     * Builds the settlement record from the entered amounts and the chosen method label,
     * serializes it with Gson, and starts the PreFinance submission. xj and dsf arrive as Double
     * strings such as "40.0".
     */
    private void zhiFu(String xj, String dsf, String dsfFs) {
        record = new EShop_Finance_SettleAccountsRecords();
        record.setReceivable(receivableModel.getNoPayAmount());
        record.setIsInvoiced("0");
        record.setInvoicedMoney("0");
        record.setDiscountMoney("0");
        record.setRemark(et_cos_bz.getText().toString());
        record.setCashReceive(xj);
        record.setMemberCardReceive("");
        record.setHangingPayMoney("0");
        record.setReceiveSource("消费开单");
        record.setTableName("EShop_Consumption");
        record.setEntityID(receivableModel.getOrderId());
        record.setCarId("");
        record.setCarCode(receivableModel.getCarCode());
        record.setCustomerCode(receivableModel.getConsumerId());
        record.setCustomerName(receivableModel.getConsumerName());
        record.setMemberCode("");
        // Sum of both amounts as a string. For example, "40.0" and "60.0" give "100.0".
        record.set_cpt_ThisTimeReceive((Double.parseDouble(xj) + Double.parseDouble(dsf)) + "");
        record.setSettleAccountsManID(employee.getId());
        record.setSettleAccountsManName(employee.getUserName());
        record.set_prddc_BusinessSheetNum(receivableModel.getOrderCode());
        record.set_prddc_ShopCode(employee.getShopId());
        record.set_prddc_CompanyCode(employee.getCompanyId());
        // 1: 外部支付；系统内支付按设备型号区分
        if (dsfFs.equals(getString(R.string.wechatNei)) || dsfFs.equals(getString(R.string.alipayNei)) || dsfFs.equals(getString(R.string.bankCardNei))) {
            if (Utils.getModel().equals("N900")) {
                record.setCashierType("2");
            } else if (Utils.getModel().equals("APOS A8")) {
                record.setCashierType("3");
            } else {
                record.setCashierType("4'");
            }
        } else {
            record.setCashierType("1");
        }
        // WeChat and Alipay labels store the other amount as the third-party sum, while card
        // labels store it as the bank card amount. The placeholder sets neither, leaving only the
        // cash amount.
        if (dsfFs.equals(getString(R.string.wechatWai)) || dsfFs.equals(getString(R.string.wechatNei))) {
            record.setThirdPartyPaySum(dsf);
            record.setThirdPartyName("微信");
        } else if (dsfFs.equals(getString(R.string.alipayWai)) || dsfFs.equals(getString(R.string.alipayNei))) {
            record.setThirdPartyPaySum(dsf);
            record.setThirdPartyName("支付宝");
        } else if (dsfFs.equals(getString(R.string.bankCardWai)) || dsfFs.equals(getString(R.string.bankCardNei))) {
            record.setBankCardReceive(dsf);
            record.setThirdPartyName("刷卡");
        }
        zhiFuMessage = gson.toJson(record);
        preFinance(dsfFs, dsf);
    }

    /**
     * Posts the serialized record to Urls.PreFinance. On success it stores the returned key. For
     * cashier type "1" it confirms at once; otherwise it starts the matching terminal payment,
     * whose result comes back through onActivityResult.
     */
    private void preFinance(final String dsfFs, final String dsf) {
        MLog.i("支付提交的信息:" + zhiFuMessage);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(zhiFuMessage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Both callbacks dismiss the loading dialog. That dialog is created just before
                // the request, so it is non-null whenever a callback runs.
                zhifuDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(DetailsAccountsReceivableActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                zhifuDialog.dismiss();
                MLog.i("支付提交的信息:" + jsonObject.toString());
                try {
                    Boolean status;
                    status = jsonObject.getBoolean("Success");
                    if (status) {
                        zhiFuResult = jsonObject.getString("Result");
                        // The cashier type decides the path: "1" needs no device step, so the
                        // record is confirmed immediately with the new key.
                        if (record.getCashierType().equals("1")) {
                            ConfirmFinance();
                        } else {
                            // Each device call requires an amount above 0. isMoneyMin already
                            // demands at least 1 or 15 for these labels, so any "Nei" choice that
                            // passed the confirm button reaches a device call.
                            if (Utils.getModel().equals("N900")) {
                                if (dsfFs.equals(getString(R.string.bankCardNei)) && Double.parseDouble(dsf) > 0) {
                                    payUtil = new PayUtil(DetailsAccountsReceivableActivity.this, "银联", dsf, zhiFuResult);
                                    payUtil.pay();
                                } else if (dsfFs.equals(getString(R.string.wechatNei)) && Double.parseDouble(dsf) > 0) {
                                    payUtil = new PayUtil(DetailsAccountsReceivableActivity.this, "微信", dsf, zhiFuResult);
                                    payUtil.pay();
                                } else if (dsfFs.equals(getString(R.string.alipayNei)) && Double.parseDouble(dsf) > 0) {
                                    payUtil = new PayUtil(DetailsAccountsReceivableActivity.this, "支付宝", dsf, zhiFuResult);
                                    payUtil.pay();
                                }
                            } else if (Utils.getModel().equals("APOS A8")) {
                                if (dsfFs.equals(getString(R.string.bankCardNei)) && Double.parseDouble(dsf) > 0) {
                                    LianDiPayUtil.startPay("pos", dsf, zhiFuResult, DetailsAccountsReceivableActivity.this);
                                } else if (dsfFs.equals(getString(R.string.wechatNei)) && Double.parseDouble(dsf) > 0) {
                                    LianDiPayUtil.startPay("wechat", dsf, zhiFuResult, DetailsAccountsReceivableActivity.this);
                                } else if (dsfFs.equals(getString(R.string.alipayNei)) && Double.parseDouble(dsf) > 0) {
                                    LianDiPayUtil.startPay("alipay", dsf, zhiFuResult, DetailsAccountsReceivableActivity.this);
                                }
                            } else {
                                // On the last model branch, merchantConfig must have arrived
                                // through registration or broadcast. Without it, a toast asks to
                                // start the cashier and nothing is confirmed.
                                if (merchantConfig != null) {
                                    if (dsfFs.equals(getString(R.string.bankCardNei)) && Double.parseDouble(dsf) > 0) {
                                        PayUtilCpos.startPay(PayUtilCpos.findBankcardpayWayAcquirerId(merchantConfig), dsf + "", zhiFuResult, DetailsAccountsReceivableActivity.this);
                                    } else if (dsfFs.equals(getString(R.string.wechatNei)) && Double.parseDouble(dsf) > 0) {
                                        PayUtilCpos.startPay(PayUtilCpos.findBankcardpayWeChatAcquirerId(merchantConfig), dsf + "", zhiFuResult, DetailsAccountsReceivableActivity.this);
                                    } else if (dsfFs.equals(getString(R.string.alipayNei)) && Double.parseDouble(dsf) > 0) {
                                        PayUtilCpos.startPay(PayUtilCpos.findBankcardpayAlipayAcquirerId(merchantConfig), dsf + "", zhiFuResult, DetailsAccountsReceivableActivity.this);
                                    }
                                } else {
                                    Toast.makeText(DetailsAccountsReceivableActivity.this, "请先去启动收银台!", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    } else {
                        // A server rejection goes to the handler as what 2001, which shows the
                        // server's Message text.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        // When no network is available, no dialog, request or message is produced, so the tap has
        // no visible effect.
        if (Utils.isNetworkAvailable(this)) {
            zhifuDialog = Utils.createLoadingDialog(this, "提交支付数据中，请稍后...");
            zhifuDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.PreFinance,
                    jsonObject, lj, handler);
        }
    }

    /**
     * Confirms the settlement by sending the key from PreFinance as the key query parameter, with
     * an empty parameter map. zhiFuResult must already be set.
     */
    private void ConfirmFinance() {
        HashMap<String, String> map = new HashMap<>();
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("确认支付返回:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status;
                    status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(DetailsAccountsReceivableActivity.this, "结算成功！");
                        //完成
                        int methodOfPayment = 0;
                        if (qtPaymentMenthod.equals(getString(R.string.wechatWai))) {
                            methodOfPayment = 1;
                        } else if (qtPaymentMenthod.equals(getString(R.string.alipayWai))) {
                            methodOfPayment = 2;
                        }
                        Intent intent = new Intent(DetailsAccountsReceivableActivity.this, OrderDetailsActivity.class);
                        intent.putExtra("methodOfPayment", methodOfPayment);
                        intent.putExtra("type", 2);
                        intent.putExtra("ConsumptionCode", receivableModel.getOrderCode());
                        startActivity(intent);
                        finish();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                    // Runs on success and on server rejection alike. Because isShowZffs is false
                    // here, the dismiss listener also clears the stored amounts and method.
                    if (settlementPop != null) {
                        settlementPop.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(DetailsAccountsReceivableActivity.this);
            }
        };
        // Same offline rule as preFinance: the confirmation is silently skipped, and the loading
        // dialog is created only when a request is sent.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "确认支付数据中，请稍后...");
            dialog.show();
            String path = Urls.ConfirmFinance;
            path += "?key=" + zhiFuResult;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }

    /**
     * Replaces merchantConfig whenever a broadcast carries the "merchantconfig" extra. This keeps
     * the last device branch of preFinance current.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("merchantconfig")) {
                merchantConfig = MerchantConfig.parse(intent.getStringExtra("merchantconfig"));
            }
        }
    };

    /**
     * Loading dialog for the PreFinance request, assigned in preFinance just before sending.
     */
    Dialog zhifuDialog;

    /**
     * Runs on the main thread. Code 2001 shows a server message, or the network error toast when
     * the text is empty. The shown code does not send 1001 itself, but this handler is also passed
     * to the HttpVolley calls.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, DetailsAccountsReceivableActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(DetailsAccountsReceivableActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(DetailsAccountsReceivableActivity.this);
                    }
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any non-null result from SettlementActivity closes this screen, whatever the result
            // code.
            case SettlementActivity.DetailsAccountsReceivable_Settlement:
                if (data != null) {
                    finish();
                }
                break;
            // Result code 1 with data confirms the settlement. Any other result code shows a
            // warning not to charge the customer again, because the payment may still have gone
            // through.
            case 1521:
                if (resultCode == 1) {
                    if (data != null) {
                        String orderId = data.getStringExtra("orderId");
                        String orderState = data.getStringExtra("orderState");
                        zhiFuMessage = gson.toJson(record);
                        ConfirmFinance();
                    }
                } else {
                    Toast.makeText(DetailsAccountsReceivableActivity.this, "结算异常!如果客户已经支付成功，请不要重复支付，等待系统自动处理。", Toast.LENGTH_SHORT).show();
                }
                break;
            // The CPOS result: only a success with order state 2 is confirmed, and data is
            // read without a null check.
            case Key.REQUEST_CODE_SALE:
                String result1 = data.getStringExtra("response-cpos");
                TransActionResult tr = TransActionResult.parse(result1);
                if (tr.succeeded() && tr.orderState == 2) {
                    zhiFuMessage = gson.toJson(record);
                    ConfirmFinance();
                } else {
                    ToastUtil.show(this, tr.errorMsg);
                }
                break;
            // Other request codes read a Bundle result; only "2" takes the success path. A null
            // bundle or a missing "result" entry would throw here.
            default:
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");
                if (result.equals("2")) {
                    //被扫支付商户订单号
                    String ThirdPartyBusinessNumber = bundle.getString("orderNo");
                    String ThirdPartyAccount = "";
                    String ThirdPartyPayTime = "";
                    try {
                        // Only the first detailList entry is read. A null or empty string skips
                        // parsing, and the account and time then stay "".
                        String detailsListStr = bundle.getString("detailList");
                        MLog.i("detailsListStr = " + detailsListStr);
                        if (!TextUtils.isEmpty(detailsListStr)) {
                            JSONArray detailList = new JSONArray(detailsListStr);
                            if (detailList != null && detailList.length() > 0) {
                                JSONObject detail = detailList.getJSONObject(0);
                                // If alipayAccount is missing, getString throws before transTime
                                // is read, so both stay "". For example, [{"transTime":"t"}]
                                // leaves the time empty.
                                try {
                                    //支付宝支付-支付宝账户
                                    ThirdPartyAccount = detail.getString("alipayAccount") + "";
                                    ThirdPartyPayTime = detail.optString("transTime") + "";
                                } catch (JSONException e1) {
                                    ThirdPartyAccount = "";
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The third-party details are copied into record before confirming.
                    // ConfirmFinance itself sends only the key.
                    record.setThirdPartyAccount(ThirdPartyAccount);
                    record.setThirdPartyBusinessNumber(ThirdPartyBusinessNumber);
                    record.setThirdPartyPayTime(ThirdPartyPayTime);

                    ConfirmFinance();
                } else {
                    ToastUtil.show(this, "结算失败！");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the popup here keeps its window from outliving the activity.
        if (settlementPop != null) {
            settlementPop.dismiss();
        }
        MLog.i("onDestroy");
        // Matches the model check used for registration in onCreate, so unregistering happens only
        // on the model where the receiver was registered.
        if (Utils.getModel().equals("CPOS A8")) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                    // Ignore this exception. This is exactly what is desired
                } else {
                    // unexpected, re-throw
                    throw e;
                }
            }
        }
    }
}
