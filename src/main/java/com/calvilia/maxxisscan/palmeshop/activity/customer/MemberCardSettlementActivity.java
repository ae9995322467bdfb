/*
 * Runs the checkout screen for buying or renewing a member card. It shows the amount due, lets the
 * cashier split it between cash and one other payment method, and records the sale on the server
 * in two steps. payValidation fills custCardModel from the form, and memberCardDealt posts it as a
 * pre-order whose Result becomes payCode; then either a confirm call runs at once, or an in-device
 * payment is started and its result, handled in onActivityResult or payReceiver, triggers
 * ConfirmOpenCustCard or ConfirmRenewCustCard with that payCode. A confirmed sale offers a receipt
 * through getPrintData, which prints by the model returned from Utils.getModel() and then opens
 * MemberCardActivity. The chosen method lives in shared fields set by the popup, type picks the
 * open-card (1) or renew path everywhere, and employees and account labels load one after the
 * other at start-up behind one loading dialog.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmero.engine.service.aidl.IPrintCallback;
import cn.calmero.engine.service.aidl.IPrinterService;
import cn.calmero.engine.service.aidlbean.ApmpRequest;
import cn.calmero.engine.service.aidlbean.IMessage;

import com.allinpay.usdk.core.data.Busi_Data;
import com.allinpay.usdk.core.data.RequestData;
import com.allinpay.usdk.core.data.ResponseData;
import com.android.volley.VolleyError;
import com.dalsalin.pay.sdk.PayClient;
import com.dalsalin.pay.sdk.config.MerchantConfig;
import com.dalsalin.pay.sdk.protocol.Key;
import com.dalsalin.pay.sdk.protocol.TransActionResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.QrCodeActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.XinHuiPayActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.adapter.SettlementAccountLabelListViewAdapter;
import com.calvilia.maxxisscan.palmeshop.adapter.DialogEmployeeNameAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.AccountLabel;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardModel;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.PrintData;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.DateDialog;
import com.calvilia.maxxisscan.utils.LianDiUtil.MagCardReaderUtil;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.pay.AndroidUtils;
import com.calvilia.maxxisscan.utils.pay.LianDiPayUtil;
import com.calvilia.maxxisscan.utils.pay.PayUtil;
import com.calvilia.maxxisscan.utils.pay.PayUtilCpos;
import com.calvilia.maxxisscan.utils.printUtil.LianDiPrintUtil;
import com.calvilia.maxxisscan.utils.summi.AidlUtil;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberCardSettlementActivity extends BaseTwoActivity {
    /**
     * ButterKnife assigns these view fields during the bind call in onCreate, so they are null in
     * any code that runs before that call.
     */
    @BindView(R.id.tv_settlement_price)             //应收金额
            TextView tv_settlement_price;
    @BindView(R.id.et_settlement_cash)              //现金支付
            EditText et_settlement_cash;
    @BindView(R.id.iv_settlement_cashDelete)        //清除现金输入框
            ImageView iv_settlement_cashDelete;
    @BindView(R.id.tv_settlement_cashier_time)      //收银时间
            TextView tv_settlement_cashier_time;
    @BindView(R.id.tv_settlement_cashier_personnel) //收银人员
            TextView tv_settlement_cashier_personnel;
    @BindView(R.id.tv_settlement_orderCode)
            TextView tv_settlement_orderCode;
    @BindView(R.id.ll_settlement_third_party_pay)
            LinearLayout ll_settlement_third_party_pay;
    @BindView(R.id.tv_settlement_third_party_pay)   //第三方支付
            TextView tv_settlement_third_party_pay;
    @BindView(R.id.et_settlement_third_party_pay)   //第三方支付金额
            EditText et_settlement_third_party_pay;
    @BindView(R.id.iv_settlement_third_party_payDelete)
            ImageView iv_settlement_third_party_payDelete;
    @BindView(R.id.ll_no_settlement)
            LinearLayout ll_no_settlement;          //不结算

    @BindView(R.id.et_settlement_remark)            //备注
            EditText et_settlement_remark;
    @BindView(R.id.ll_member_card_dealt_parts)
            LinearLayout ll_member_card_dealt_parts;//收银

    /**
     * Logged-in employee read from SharedTools in onCreate. initViews uses it as the default
     * marketer, and getGetEmployeeAll takes the company and shop ids from it, so both assume it is
     * non-null.
     */
    Employee employee;
    /**
     * One Gson instance serves both the card model serialization and the parsing of the employee
     * and label lists.
     */
    Gson gson;

    /**
     * Received from the caller, then filled by payValidation with amounts, method name, cashier
     * type, remark, marketer, time and account label; memberCardDealt then serializes the whole
     * object as the pre-order body.
     */
    CustCardModel custCardModel;
    /**
     * Amount due as text from the intent. initViews formats it with Utils.doubleTwo for display
     * and for the cash field; payValidation parses it, and an empty or unparsable value counts as
     * 0.
     */
    String receivableAmount;
    /**
     * Rebuilt by getGetEmployeeAll: a placeholder entry with id "-1" at index 0, followed by the
     * employees whose status is "1" or "2". dialogEmployee shows it exactly as built.
     */
    List<EShop_Employee> employees;//员工列表
    /**
     * Marketer whose id goes into setCashier. initViews sets it to the logged-in employee, and
     * dialogEmployee replaces it with the chosen list entry, which may be the "-1" placeholder.
     */
    EShop_Employee marketEmployee;//营销员对象
    /**
     * Result of the pre-order call. It is the key query parameter of both confirm calls and the
     * reference passed to the in-device payment paths, so it must be set before any of them runs.
     */
    String payCode;//订单号
    Customer customer;
    /**
     * Result of a successful confirm call. getPrintData fetches the receipt for it, and every
     * hand-off to MemberCardActivity passes it on.
     */
    String memberCardId;
    // 自己封装的支付Util
    PayUtil payUtil;
    //提交支付数据转圈
    Dialog payDialog;
    //确认支付转圈
    Dialog dialog;
    //支付方式
    String qtPaymentMenthod;
    /**
     * Display counterpart of qtPaymentMenthod, and set next to it by the popup handlers; onDismiss
     * only uses it to pick the label prefix when a sub-account is chosen. qtPaymentMenthod,
     * compared against string resources, decides the payment path, and the paymentMethods resource
     * in it means nothing has been chosen.
     */
    String showPaymentMenthod;
    //小票打印转圈
    Dialog printDialog;

    /**
     * Cleared when the popup opens and set by every choice handler. If it is still false when the
     * popup closes, onDismiss resets both method fields to the paymentMethods resource, so closing
     * without choosing drops an earlier choice.
     */
    boolean isSelelctPaymentMenthod;
    /**
     * Account labels grouped by type code by getAccountLabels. These lists stay null until that
     * call runs, and the popup builds its adapters and selection loops over them.
     */
    List<AccountLabel> weChatAccountLabel;
    List<AccountLabel> alipayAccountLabel;
    List<AccountLabel> bankCardAccountLabel;
    List<AccountLabel> transferAccountLabel;
    List<AccountLabel> remittanceAccountLabel;
    /**
     * Sub-account chosen in the popup. It is null when a top-level row was tapped or a transfer or
     * remittance entry with id -1 was picked; payValidation copies its id and name only when it is
     * non-null.
     */
    AccountLabel selectAccountLabel;
    /**
     * Read from the intent with default 0. Every branch tests type == 1 for opening a card and
     * treats any other value, 0 included, as a renewal.
     */
    int type;

    /**
     * Request code for the external cashier activity started from the pre-order response;
     * onActivityResult treats RESULT_OK for it as paid.
     */
    public final int ShouYinBaoPay = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_card_settlement);
        // bind must come before initViews, which writes to the bound views straight away.
        ButterKnife.bind(this);
        //标题栏
        initBaseViews();
        setTitle("购卡结算");

        // Both fields start at the paymentMethods resource, the "not chosen" value that
        // payValidation rejects when a third-party amount is entered.
        qtPaymentMenthod = getString(R.string.paymentMethods);
        showPaymentMenthod = getString(R.string.paymentMethods);
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();

        // The caller supplies the amount due, the card model and the customer. None of them is
        // checked for null here, and initViews and payValidation use the first two directly.
        receivableAmount = getIntent().getStringExtra("receivableAmount");
        custCardModel = (CustCardModel) getIntent().getSerializableExtra("custCardModel");
        customer = (Customer) getIntent().getSerializableExtra("customer");
        type = getIntent().getIntExtra("type", 0);
        // This runs before initViews. When the network is up, it assigns a fresh empty
        // marketEmployee synchronously, and initViews then replaces it with the logged-in
        // employee, so that employee is the default marketer until another is picked.
        getGetEmployeeAll();

        initViews();

        // Per-device setup keyed by Utils.getModel(). One model registers for merchant
        // configuration broadcasts, one binds the AIDL print service, one listens for payment
        // result broadcasts and connects the AidlUtil printer, and two only connect the printer.
        // Other models get no setup, and onDestroy undoes the registrations for the same model
        // keys.
        switch (Utils.getModel()) {
            case "CPOS A8":
                //注册代理广播
                merchantConfig = PayClient.registerMerchantInfoListener(this, broadcastReceiver);
                break;
            case "N900":
                // Binding is asynchronous, so iPrinterService stays null until onServiceConnected
                // runs; print() depends on it being set by then.
                printStart();
                break;
            case "P1N":
                IntentFilter filter = new IntentFilter();
                // payReceiver gets the result of the payment started with the matching action in
                // the pre-order response. For this model, results arrive as broadcasts rather than
                // through onActivityResult.
                filter.addAction("sunmi.payment.L3.RESULT");
                registerReceiver(payReceiver, filter);

                // This AidlUtil printer connection is what getPrintData later uses, through
                // initPrinter and printReceipts, for this model and the two cases below.
                AidlUtil.getInstance().connectPrinterService(this);
                break;
            case "V1s"://商米智能POS
            case "V2_PRO":
                AidlUtil.getInstance().connectPrinterService(this);
                break;
        }
    }

    private void initViews() {
        // The cash field starts at the whole amount due, so an untouched form passes the
        // full-payment check with cash only.
        tv_settlement_price.setText(Utils.doubleTwo(receivableAmount));
        et_settlement_cash.setText(Utils.doubleTwo(receivableAmount));

        // The time shown here is what payValidation sends as the purchase time, in the
        // Utils.YYYYMMDDHHMMSS format.
        tv_settlement_cashier_time.setText(Utils.getCurrentTime(Utils.YYYYMMDDHHMMSS));
        // A disabled view gets no click events, so the date-picker case in onViewClicked is not
        // reached while this view stays disabled.
        tv_settlement_cashier_time.setEnabled(false);

        tv_settlement_cashier_personnel.setText(employee.getRealName());

        // The order code view shows the card code from custCardModel, not payCode, because payCode
        // only exists after the pre-order call.
        tv_settlement_orderCode.setText(custCardModel.getCardCode());

        // Default marketer built from the logged-in employee. It replaces the empty object that
        // getGetEmployeeAll assigned just before.
        marketEmployee = new EShop_Employee();
        marketEmployee.setEmployeeId(employee.getId());
        marketEmployee.setEmployeeName(employee.getRealName());

        et_settlement_cash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is visible only while the field has text; tapping it empties the
                // field, and this watcher then hides the icon again.
                if (editable.toString().equals("")) {
                    iv_settlement_cashDelete.setVisibility(View.GONE);
                } else {
                    iv_settlement_cashDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        et_settlement_third_party_pay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same visibility rule for the third-party amount's clear icon.
                if (editable.toString().equals("")) {
                    iv_settlement_third_party_payDelete.setVisibility(View.GONE);
                } else {
                    iv_settlement_third_party_payDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A single ButterKnife click handler for six bound views; an id must appear both in this
     * annotation and in the switch for a click to do anything.
     */
    @OnClick({R.id.tv_settlement_cashier_personnel, R.id.tv_settlement_cashier_time, R.id.iv_settlement_cashDelete, R.id.iv_settlement_third_party_payDelete, R.id.ll_member_card_dealt_parts, R.id.ll_settlement_third_party_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_member_card_dealt_parts: //收银
                // Collecting the payment starts the whole chain: validation, pre-order, payment
                // and confirmation.
                payValidation();
                break;
            case R.id.tv_settlement_cashier_personnel: //营销员
                dialogEmployee();
                break;
            case R.id.tv_settlement_cashier_time: //收银时间
                // DateDialog writes the picked date back into the time view, whose text
                // payValidation sends as the purchase time.
                DateDialog.showDateDialogYearMonthDay(tv_settlement_cashier_time, this);
                break;
            case R.id.iv_settlement_cashDelete: //清除现金
                et_settlement_cash.setText("");
                break;
            case R.id.iv_settlement_third_party_payDelete:
                et_settlement_third_party_pay.setText("");
                break;
            case R.id.ll_settlement_third_party_pay:
                // Opens the payment-method popup anchored to the tapped row.
                showPaymentMenthodPop(view);
                break;
        }

    }

    //收银验证
    private void payValidation() {
        // Each amount falls back to 0 when its field is empty or its text does not parse, so "abc"
        // in the cash field counts as no cash rather than as an error.
        double cash = 0;
        if (!et_settlement_cash.getText().toString().equals("")) {
            try {
                cash = Double.parseDouble(et_settlement_cash.getText().toString());
            } catch (Exception e) {
            }
        }
        double third_party = 0;
        if (!et_settlement_third_party_pay.getText().toString().equals("")) {
            try {
                third_party = Double.parseDouble(et_settlement_third_party_pay.getText().toString());
            } catch (Exception e) {
            }
        }
        // The amount due is parsed the same way from the intent value kept in onCreate.
        double ReceivableAmount = 0;
        if (!receivableAmount.equals("")) {
            try {
                ReceivableAmount = Double.parseDouble(receivableAmount);
            } catch (Exception e) {
            }
        }

        // Full payment is required: cash plus third_party, summed with Arith.add, must equal the
        // amount due. With a due amount of 100, cash 60 and third_party 40 pass; cash 60 and
        // third_party 30 give the pay-in-full toast.
        if (Arith.add(cash, third_party) == ReceivableAmount) {
            // A third-party amount needs a chosen method. With third_party 0, however, the
            // unchosen default passes: isMoneyMin returns true for it, and the final else below
            // records the last third-party name with amount 0.0 and cashier type "1".
            if (qtPaymentMenthod.equals(getString(R.string.paymentMethods)) && third_party > 0) {
                ToastUtil.show(this, "请选择收款方式!");
            } else if (isMoneyMin(qtPaymentMenthod, third_party)) {
                // Concatenating a double gives Java's decimal text, so 60 cash is sent as "60.0";
                // the pay amount instead uses the doubleTwo form of the intent value.
                custCardModel.setCashAmount(cash + "");
                custCardModel.setPayAmount(Utils.doubleTwo(receivableAmount));
                // Maps the method to the third-party name stored on the order. Both wechat
                // variants share one name, both alipay variants share one, and transfer and
                // remittance each have their own. Every other value, bank cards and the unchosen
                // default included, falls to the last name.
                if (qtPaymentMenthod.equals(getString(R.string.alipayNei)) || qtPaymentMenthod.equals(getString(R.string.alipayWai))) {
                    custCardModel.setThirdParty("支付宝");
                    custCardModel.setThirdPartyAmount(third_party + "");
                } else if (qtPaymentMenthod.equals(getString(R.string.wechatNei)) || qtPaymentMenthod.equals(getString(R.string.wechatWai))) {
                    custCardModel.setThirdParty("微信");
                    custCardModel.setThirdPartyAmount(third_party + "");
                } else if (qtPaymentMenthod.equals(getString(R.string.transfer))) {
                    custCardModel.setThirdParty("转账");
                    custCardModel.setThirdPartyAmount(third_party + "");
                } else if (qtPaymentMenthod.equals(getString(R.string.remittance))) {
                    custCardModel.setThirdParty("汇款");
                    custCardModel.setThirdPartyAmount(third_party + "");
                } else {
                    custCardModel.setThirdParty("刷卡");
                    custCardModel.setThirdPartyAmount(third_party + "");
                }

                // The cashier type records who takes the money. The three Nei methods give a code
                // that depends on the device model, and every other method gives "1";
                // memberCardDealt reads this code back to choose between confirming at once and
                // starting an in-device payment.
                if (qtPaymentMenthod.equals(getResources().getString(R.string.wechatNei)) ||
                        qtPaymentMenthod.equals(getResources().getString(R.string.alipayNei)) ||
                        qtPaymentMenthod.equals(getResources().getString(R.string.bankCardNei))) {
                    // Three named models get "2", "3" and "5"; any other model gets "4", including
                    // models that have no in-device payment case in the response handler.
                    if (Utils.getModel().equals("N900")) {
                        custCardModel.setCashierType("2");
                    } else if (Utils.getModel().equals("APOS A8")) {
                        custCardModel.setCashierType("3");
                    } else if (Utils.getModel().equals("P1N")) {
                        custCardModel.setCashierType("5");
                    } else {
                        custCardModel.setCashierType("4");
                    }
                } else {
                    custCardModel.setCashierType("1");//系统外收银
                }

                // Remark, marketer id and time are copied from the form at this moment, so edits
                // made while payment is in progress are not sent.
                custCardModel.setFRemark(et_settlement_remark.getText().toString());//备注
                custCardModel.setCashier(marketEmployee.getEmployeeId());//营销员ID
                custCardModel.setCashTime(tv_settlement_cashier_time.getText().toString());//购买时间

                // Only a chosen sub-account is copied; without one, the model keeps whatever label
                // fields it already holds.
                if (selectAccountLabel != null) {
                    //AccountLabelId
                    custCardModel.setAccountLabelId(selectAccountLabel.getAccountLabelId() + "");
                    //AccountLabelName
                    custCardModel.setAccountLabelName(selectAccountLabel.getAccountLabelName());
                }
                // third_party decides, in the pre-order response handler, whether an in-device
                // payment is started at all.
                memberCardDealt(cash + "", third_party);
            }
        } else {
            ToastUtil.show(this, "请全额支付!");
        }
    }

    /**
     * Posts the filled card model as a pre-order, choosing the open or renew URL by type, and on
     * success routes to the payment step. Its response handler is the branching point for every
     * payment path.
     */
    private void memberCardDealt(String cash, double third_party) {
        // payDialog stays up until the request's success or error callback dismisses it.
        payDialog = Utils.createLoadingDialog(this, "提交支付数据中,请稍后...");
        payDialog.show();
        // The Gson field names of CustCardModel become the JSON keys of the request body; if the
        // conversion to JSONObject throws, jsonObject stays null.
        String json = gson.toJson(custCardModel);
        MLog.i("开卡数据：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Response handler shared by both pre-order URLs. With Success true, Result becomes
        // payCode; with Success false, the server's Message goes to handler as what 2001.
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                payDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(MemberCardSettlementActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                payDialog.dismiss();
                MLog.i("提交开卡数据返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Stored before any payment path starts, because the confirm calls and the
                        // payment requests all read payCode from this field.
                        payCode = jsonObject.getString("Result");
                        // Cashier type "1" is set by payValidation for every method outside the
                        // three Nei ones, and it never starts an in-device payment. The wechatWai
                        // and alipayWai choices first show QrCodeActivity, and all other choices
                        // confirm immediately.
                        if (custCardModel.getCashierType().equals("1")) {
                            if (qtPaymentMenthod.equals(getString(R.string.wechatWai)) ||
                                    qtPaymentMenthod.equals(getString(R.string.alipayWai))) {
                                Intent intent = new Intent(MemberCardSettlementActivity.this, QrCodeActivity.class);
                                if (qtPaymentMenthod.equals(getString(R.string.alipayWai))) {
                                    // QrCodeActivity gets 2 for the alipayWai choice and 1
                                    // otherwise. For request 1002, onActivityResult confirms
                                    // whenever any data comes back.
                                    intent.putExtra("type", 2);//1:微信 2:支付宝
                                } else {
                                    intent.putExtra("type", 1);//1:微信 2:支付宝
                                }
                                // typeUi is 2 when opening a card and 3 when renewing.
                                if (type == 1) {//办卡
                                    intent.putExtra("typeUi", 2);
                                } else {//续卡
                                    intent.putExtra("typeUi", 3);
                                }
                                startActivityForResult(intent, 1002);
                            } else {
                                if (type == 1) {//办卡
                                    ConfirmOpenCustCard();
                                } else {//续卡
                                    ConfirmRenewCustCard();
                                }
                            }
                        } else {
                            // A Nei method with no third-party amount has nothing to collect, so
                            // the sale is confirmed at once.
                            if (third_party <= 0) {
                                if (type == 1) {//办卡
                                    ConfirmOpenCustCard();
                                } else {//续卡
                                    ConfirmRenewCustCard();
                                }
                            } else {
                                // Each case label is a Utils.getModel() value, and only these
                                // models can take an in-device payment; the default shows a toast
                                // and leaves the pre-order unconfirmed.
                                switch (Utils.getModel()) {
                                    case "N900":
                                        // When the package checked here is installed,
                                        // XinDaLuTongLianPay starts it for result with
                                        // SEND_USDK_REQUEST; otherwise PayUtil is used with a
                                        // channel name picked from the method.
                                        if (Utils.isApplicationAvilible(MemberCardSettlementActivity.this, "com.allinpay.usdk")) {
                                            XinDaLuTongLianPay(qtPaymentMenthod, third_party + "");
                                        } else {
                                            if (qtPaymentMenthod.equals(getString(R.string.bankCardNei)) && third_party > 0) {
                                                // PayUtil receives the channel name, the amount as
                                                // Java's double text (for 40 that is "40.0") and
                                                // payCode as the order reference.
                                                payUtil = new PayUtil(MemberCardSettlementActivity.this, "银联", third_party + "", payCode);
                                                payUtil.pay();
                                            } else if (qtPaymentMenthod.equals(getString(R.string.wechatNei)) && third_party > 0) {
                                                //微信
                                                payUtil = new PayUtil(MemberCardSettlementActivity.this, "微信", third_party + "", payCode);
                                                payUtil.pay();
                                            } else if (qtPaymentMenthod.equals(getString(R.string.alipayNei)) && third_party > 0) {
                                                //支付宝
                                                payUtil = new PayUtil(MemberCardSettlementActivity.this, "支付宝", third_party + "", payCode);
                                                payUtil.pay();
                                            } else {
                                                if (type == 1) {//办卡
                                                    ConfirmOpenCustCard();
                                                } else {//续卡
                                                    ConfirmRenewCustCard();
                                                }
                                            }
                                        }
                                        break;
                                    case "APOS A8":
                                        //已安装收银宝应用
                                        if (Utils.isApplicationAvilible(MemberCardSettlementActivity.this, "com.landicorp.android.shouyinbao")) {
                                            // The amount is sent in cents, left-padded with zeros
                                            // to 12 digits. Rounding instead of casting avoids
                                            // float truncation: 0.29 * 100 is 28.999999999999996,
                                            // which rounds to 29 where a cast gives 28. For 12.34
                                            // the cents text "1234" has length 4, zeroCount is 8,
                                            // and the result is "000000001234"; text of 12 or more
                                            // digits matches no case and is left as it is.
                                            int money = (int) Math.round(third_party * 100);
                                            String amount = money + "";
                                            int length = amount.length();
                                            int zeroCount = 12 - length;
                                            switch (zeroCount) {
                                                case 1:
                                                    amount = "0" + amount;
                                                    break;
                                                case 2:
                                                    amount = "00" + amount;

                                                    break;
                                                case 3:
                                                    amount = "000" + amount;


                                                    break;
                                                case 4:
                                                    amount = "0000" + amount;

                                                    break;
                                                case 5:
                                                    amount = "00000" + amount;

                                                    break;
                                                case 6:
                                                    amount = "000000" + amount;

                                                    break;
                                                case 7:
                                                    amount = "0000000" + amount;

                                                    break;
                                                case 8:
                                                    amount = "00000000" + amount;

                                                    break;
                                                case 9:
                                                    amount = "000000000" + amount;

                                                    break;
                                                case 10:
                                                    amount = "0000000000" + amount;

                                                    break;
                                                case 11:
                                                    amount = "00000000000" + amount;

                                                    break;
                                            }

                                            // The explicit component sends the intent to that one
                                            // app's main activity, with the padded amount and a
                                            // transaction name as extras.
                                            Intent intent = new Intent();
                                            ComponentName componentName = new ComponentName("com.landicorp.android.shouyinbao", "com.landicorp.android.shouyinbao.MainActivity");
                                            intent.setComponent(componentName);
                                            // The bank card choice asks for a sale transaction,
                                            // and the two QR methods share one scan transaction
                                            // name.
                                            if (qtPaymentMenthod.equals(getString(R.string.bankCardNei)) && third_party > 0) {
                                                intent.putExtra("transName", "消费");
                                            } else if (qtPaymentMenthod.equals(getString(R.string.wechatNei)) && third_party > 0) {
                                                //微信
                                                intent.putExtra("transName", "扫码支付");
                                            } else if (qtPaymentMenthod.equals(getString(R.string.alipayNei)) && third_party > 0) {
                                                //支付宝
                                                intent.putExtra("transName", "扫码支付");
                                            } else {
                                                if (type == 1) {//办卡
                                                    ConfirmOpenCustCard();
                                                } else {//续卡
                                                    ConfirmRenewCustCard();
                                                }
                                            }

                                            intent.putExtra("amount", amount);
                                            // Started for result with ShouYinBaoPay;
                                            // onActivityResult confirms the sale only when the
                                            // result is RESULT_OK.
                                            startActivityForResult(intent, ShouYinBaoPay);

                                        } else {
                                            // Without that app, LianDiPayUtil starts the payment
                                            // with a channel key, the amount text and payCode. For
                                            // LianDiPayUtil.REQUEST_CODE, onActivityResult only
                                            // shows the reason extra and does not confirm.
                                            if (qtPaymentMenthod.equals(getString(R.string.bankCardNei)) && third_party > 0) {
                                                //银联
                                                LianDiPayUtil.startPay("pos", third_party + "", payCode, MemberCardSettlementActivity.this);
                                            } else if (qtPaymentMenthod.equals(getString(R.string.wechatNei)) && third_party > 0) {
                                                //微信
                                                LianDiPayUtil.startPay("wechat", third_party + "", payCode, MemberCardSettlementActivity.this);
                                            } else if (qtPaymentMenthod.equals(getString(R.string.alipayNei)) && third_party > 0) {
                                                //支付宝
                                                LianDiPayUtil.startPay("alipay", third_party + "", payCode, MemberCardSettlementActivity.this);
                                            } else {
                                                if (type == 1) {//办卡
                                                    ConfirmOpenCustCard();
                                                } else {//续卡
                                                    ConfirmRenewCustCard();
                                                }
                                            }
                                        }
                                        break;
                                    case "P1N":
                                        // paymentType stays -1 unless one of the three Nei methods
                                        // is chosen; this branch sends 0 for bankCardNei, 3 for
                                        // wechatNei and 1 for alipayNei.
                                        int paymentType = -1;
                                        if (qtPaymentMenthod.equals(getString(R.string.bankCardNei)) && third_party > 0) {
                                            //银联
                                            paymentType = 0;
                                        } else if (qtPaymentMenthod.equals(getString(R.string.wechatNei)) && third_party > 0) {
                                            //微信
                                            paymentType = 3;
                                        } else if (qtPaymentMenthod.equals(getString(R.string.alipayNei)) && third_party > 0) {
                                            //支付宝
                                            paymentType = 1;
                                        } else {
                                            if (type == 1) {//办卡
                                                ConfirmOpenCustCard();
                                            } else {//续卡
                                                ConfirmRenewCustCard();
                                            }
                                        }

                                        if (paymentType != -1) {
                                            // 终端交易编号
                                            Intent intent = new Intent("sunmi.payment.L3");
                                            // payCode goes out as transId, and transType is 0 for
                                            // every method.
                                            intent.putExtra("transId", payCode);
                                            intent.putExtra("transType", 0);
                                            // 交易类型
                                            intent.putExtra("paymentType", paymentType);
                                            // 请求支付金额，元转换分
                                            try {
                                                // The amount is sent in cents as a long; for
                                                // example, 40.5 becomes 4050. If building it throws,
                                                // the case breaks out and no payment starts.
                                                intent.putExtra("amount", Long.parseLong(((int) Math.round(third_party * 100)) + ""));

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                break;
                                            }
                                            // 应用的标识，用于请求返回
                                            intent.putExtra("appId", getPackageName());
                                            // Utils.isIntentExisting guards startActivity, which
                                            // would throw ActivityNotFoundException if no
                                            // installed app handles the action.
                                            if (Utils.isIntentExisting(intent, MemberCardSettlementActivity.this)) {
                                                startActivity(intent);
                                            } else {
                                                ToastUtil.show(MemberCardSettlementActivity.this, "机器上没有安装通联支付应用");
                                            }
                                        }
                                        break;
                                    case "CPOS A8":
                                        // merchantConfig comes from the registration in onCreate
                                        // or from later broadcasts. PayUtilCpos looks up an
                                        // acquirer id for each channel from it, and
                                        // onActivityResult has a Key.REQUEST_CODE_SALE case that
                                        // parses the response for this path.
                                        if (merchantConfig != null) {
                                            if (qtPaymentMenthod.equals(getString(R.string.bankCardNei)) && third_party > 0) {
                                                //银联
                                                PayUtilCpos.startPay(PayUtilCpos.findBankcardpayWayAcquirerId(merchantConfig), third_party + "", payCode, MemberCardSettlementActivity.this);
                                            } else if (qtPaymentMenthod.equals(getString(R.string.wechatNei)) && third_party > 0) {
                                                //微信
                                                PayUtilCpos.startPay(PayUtilCpos.findBankcardpayWeChatAcquirerId(merchantConfig), third_party + "", payCode, MemberCardSettlementActivity.this);
                                            } else if (qtPaymentMenthod.equals(getString(R.string.alipayNei)) && third_party > 0) {
                                                //支付宝
                                                PayUtilCpos.startPay(PayUtilCpos.findBankcardpayAlipayAcquirerId(merchantConfig), third_party + "", payCode, MemberCardSettlementActivity.this);
                                            } else {
                                                if (type == 1) {//办卡
                                                    ConfirmOpenCustCard();
                                                } else {//续卡
                                                    ConfirmRenewCustCard();
                                                }
                                            }
                                        } else {
                                            ToastUtil.show(MemberCardSettlementActivity.this, "请先去启动收银台!");
                                        }
                                        break;
                                    case "V2_PRO"://新辉支付
                                    case "V1s":
                                        // XinHuiPayActivity gets 2 when opening a card and 3 when
                                        // renewing, payCode as ConfirmKey, and the amount text.
                                        // For request 1003, onActivityResult confirms whenever
                                        // data comes back.
                                        Intent intent = new Intent(MemberCardSettlementActivity.this, XinHuiPayActivity.class);
                                        if (type == 1) {//办卡
                                            intent.putExtra("type", 2);
                                        } else {//续卡
                                            intent.putExtra("type", 3);
                                        }
                                        intent.putExtra("ConfirmKey", payCode);//订单号
                                        intent.putExtra("amount", third_party + "");
                                        startActivityForResult(intent, 1003);
                                        break;
                                    default:
                                        // Models outside these cases cannot collect a Nei payment;
                                        // the pre-order stays on the server unconfirmed.
                                        Toast.makeText(MemberCardSettlementActivity.this, "机器暂不支持系统内收银!", Toast.LENGTH_LONG).show();
                                        break;
                                }

                            }
                        }
                    } else {
                        // Server rejection: the message goes to handler as what 2001, which toasts
                        // it, or toasts the network error text when the message is empty.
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
        // The request is sent only when Utils.isNetworkAvailable reports a connection.
        if (Utils.isNetworkAvailable(this)) {
            payDialog.show();
            // type picks the pre-open or pre-renew URL; both use the same body and the same
            // response handler.
            if (type == 1) {//办卡
                HttpVolley.sendNetworkConnectionJson(Urls.PreOpenCustCard, jsonObject, lj, handler);
                MLog.i("办卡");
            } else {//续卡
                HttpVolley.sendNetworkConnectionJson(Urls.PreRenewCustCard, jsonObject, lj, handler);
                MLog.i("续卡");
            }
        }
    }

    //确认支付 OpenCustCard
    private void ConfirmOpenCustCard() {
        // The body map is empty; payCode reaches the server only through the key query parameter
        // built below.
        HashMap<String, String> map = new HashMap<>();
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // dialog is the shared field; here it holds the loading dialog created just before
                // this request was sent.
                dialog.dismiss();
                MLog.i("确认支付返回:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // The new card id is stored before the prompt is shown, so both the print
                        // button and the skip button can read it.
                        memberCardId = jsonObject.getString("Result");
                        // methodOfPayment is updated only for the two Wai QR choices; for any
                        // other method it keeps its previous value, which is 0 unless an earlier
                        // confirm set it.
                        if (qtPaymentMenthod.equals(getString(R.string.wechatWai))) {
                            methodOfPayment = 1;//微信
                        } else if (qtPaymentMenthod.equals(getString(R.string.alipayWai))) {
                            methodOfPayment = 2;//支付宝
                        }
                        MLog.i("methodOfPayment:" + methodOfPayment);
                        if (type == 1) {//办卡
                            ToastUtil.show(MemberCardSettlementActivity.this, "办卡成功!");
                        } else {//续卡
                            ToastUtil.show(MemberCardSettlementActivity.this, "续卡成功!");
                        }
                        // The receipt prompt. Confirm fetches print data, and getPrintData itself
                        // moves on to MemberCardActivity afterwards; cancel moves on directly.
                        final CustomDialog dialogdx = new CustomDialog(MemberCardSettlementActivity.this, R.style.mystyle, R.layout.customdialog, "提示", "是否打印办卡小票?");
                        dialogdx.show();
                        Button confirm_btndx = (Button) dialogdx.findViewById(R.id.confirm_btn);
                        confirm_btndx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogdx.cancel();
                                getPrintData(memberCardId);
                            }
                        });
                        Button cancel_btndx = (Button) dialogdx.findViewById(R.id.cancel_btn);
                        cancel_btndx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogdx.cancel();
                                //跳转到购卡结果
                                Intent intent = new Intent(MemberCardSettlementActivity.this, MemberCardActivity.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("memberCardId", memberCardId);
                                intent.putExtra("methodOfPayment", methodOfPayment);//支付方式 1:微信 2:支付宝
                                intent.putExtra("customer", customer);
                                intent.putExtra("saleName", "");
                                startActivity(intent);
                                // After finishing itself, the open-card path also finishes
                                // MemberCardDealtActivity through its static myActivity reference,
                                // when that reference is set.
                                MemberCardSettlementActivity.this.finish();
                                //办卡页面的finish
                                if (MemberCardDealtActivity.myActivity != null) {
                                    MemberCardDealtActivity.myActivity.finish();
                                }
                            }
                        });
                    } else {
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                // The error path shows the network error toast and leaves the pre-order
                // unconfirmed; this method does not retry.
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(MemberCardSettlementActivity.this);
            }
        };
        // The loading dialog is created here, before sending, so the callbacks above always have a
        // dialog to dismiss.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "确认支付数据中，请稍后...");
            dialog.show();
            String path = Urls.ConfirmOpenCustCard;
            // payCode from the pre-order is the only key the server receives, so this must run
            // after memberCardDealt's success handler has set it.
            path += "?key=" + payCode;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }

    //确认支付 ConfirmRenewCustCard
    private void ConfirmRenewCustCard() {
        // Same request shape as ConfirmOpenCustCard, sent to the renew URL. The differences are
        // the success text, the prompt text and which earlier screens get finished.
        HashMap<String, String> map = new HashMap<>();
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("确认支付返回:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // As in the open path, methodOfPayment changes only for the wechatWai and
                        // alipayWai choices.
                        if (qtPaymentMenthod.equals(getString(R.string.wechatWai))) {
                            methodOfPayment = 1;//微信
                        } else if (qtPaymentMenthod.equals(getString(R.string.alipayWai))) {
                            methodOfPayment = 2;//支付宝
                        }
                        ToastUtil.show(MemberCardSettlementActivity.this, "续卡成功!");
                        // Here the card id is read after the toast, but still before either prompt
                        // button can use it.
                        memberCardId = jsonObject.getString("Result");
                        final CustomDialog dialogdx = new CustomDialog(MemberCardSettlementActivity.this, R.style.mystyle, R.layout.customdialog, "提示", "是否打印续卡小票?");
                        dialogdx.show();
                        Button confirm_btndx = (Button) dialogdx.findViewById(R.id.confirm_btn);
                        confirm_btndx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogdx.cancel();
                                getPrintData(memberCardId);
                            }
                        });
                        Button cancel_btndx = (Button) dialogdx.findViewById(R.id.cancel_btn);
                        cancel_btndx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogdx.cancel();
                                //跳转到购卡结果
                                Intent intent = new Intent(MemberCardSettlementActivity.this, MemberCardActivity.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("memberCardId", memberCardId);
                                intent.putExtra("methodOfPayment", methodOfPayment);//支付方式 1:微信 2:支付宝
                                intent.putExtra("customer", customer);
                                intent.putExtra("saleName", "");
                                startActivity(intent);
                                MemberCardSettlementActivity.this.finish();
                                //会员卡的finish
                                if (MemberCardActivity.myActivity != null) {
                                    MemberCardActivity.myActivity.finish();
                                }
                                //续卡的finish
                                if (MemberCardRenewActivity.myActivity != null) {
                                    MemberCardRenewActivity.myActivity.finish();
                                }
                            }
                        });
                    } else {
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(MemberCardSettlementActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "确认支付数据中，请稍后...");
            dialog.show();
            String path = Urls.ConfirmRenewCustCard;
            path += "?key=" + payCode;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case is the request code of one payment path; a success in any of them ends in
        // ConfirmOpenCustCard or ConfirmRenewCustCard, chosen by type.
        switch (requestCode) {
            // For the QR screen and XinHuiPayActivity, any non-null result data counts as paid and
            // resultCode is not consulted; null data ends here with no message.
            case 1002://微信，支付宝---二维码提示界面
            case 1003://新辉支付
                if (data != null) {
                    if (type == 1) {//办卡
                        ConfirmOpenCustCard();
                    } else {//续卡
                        ConfirmRenewCustCard();
                    }
                }
                break;
            case 1521:
                // Request 1521 treats resultCode 1 with non-null data as paid; any other result
                // code shows a toast telling the cashier not to charge the customer again.
                if (resultCode == 1) {
                    if (data != null) {
                        String orderId = data.getStringExtra("orderId"); // 订单号
                        String orderState = data.getStringExtra("orderState"); // 订单状态

                        if (type == 1) {//办卡
                            ConfirmOpenCustCard();
                        } else {//续卡
                            ConfirmRenewCustCard();
                        }
                    }
                } else {
                    ToastUtil.show(this, "结算异常!如果客户已经支付成功，请不要重复支付，等待系统自动处理。");
                    MLog.i("MemberCardDealtActivity");
                }
                break;
            case LianDiPayUtil.REQUEST_CODE:
                // LianDiPayUtil results only surface the reason extra as a toast; this case does
                // not confirm the sale.
                String reason = data.getStringExtra("reason");
                if (reason != null) {
                    ToastUtil.show(this, reason);
                }
                break;
            case Key.REQUEST_CODE_SALE://CPOS
                if (data == null) {
                    ToastUtil.show(this, "结算失败！");
                    break;
                }
                // The response-cpos extra is parsed with TransActionResult.parse. The sale is
                // confirmed only when succeeded() is true and orderState is 2; otherwise the
                // result's errorMsg is shown.
                String result1 = data.getStringExtra("response-cpos");
                TransActionResult tr = TransActionResult.parse(result1);
                if (tr.succeeded() && tr.orderState == 2) {
                    if (type == 1) {//办卡
                        ConfirmOpenCustCard();
                    } else {//续卡
                        ConfirmRenewCustCard();
                    }
                } else {
                    ToastUtil.show(this, tr.errorMsg);
                }
                break;
            case ShouYinBaoPay:
                // The external cashier reports payment with RESULT_OK; anything else, including a
                // back press, which returns RESULT_CANCELED, shows the failure toast.
                if (resultCode != RESULT_OK) {
                    ToastUtil.show(this, "结算失败！");
                    break;
                }
                if (type == 1) {//办卡
                    ConfirmOpenCustCard();
                } else {//续卡
                    ConfirmRenewCustCard();
                }
                break;
            case SEND_USDK_REQUEST:
                // This result comes from XinDaLuTongLianPay. Null data or a null bundle returns
                // early with the failure toast; resultCode 0 means paid, and any other code shows
                // the RESPONSE value under REJCODE_CN.
                if (data == null) {
                    ToastUtil.show(this, "结算失败！");
                    return;
                }
                Bundle bundle = data.getExtras();

                if (bundle == null) {
                    ToastUtil.show(this, "结算失败！");
                    return;
                }

                ResponseData respone = (ResponseData) bundle.getSerializable("RESPONSE");
                if (resultCode == 0) {

                    if (type == 1) {//办卡
                        ConfirmOpenCustCard();
                    } else {//续卡
                        ConfirmRenewCustCard();
                    }

                } else {
                    ToastUtil.show(this, respone.getValue("REJCODE_CN"));
                }
                break;
            default:
                // Any other request code reads the result extra and confirms the sale when it
                // equals "2".
                if (data == null) {
                    ToastUtil.show(this, "结算失败！");
                } else {
                    Bundle extras = data.getExtras();
                    String result = extras.getString("result"); // 付款结果
                    if (result.equals("2")) {
                        if (type == 1) {//办卡
                            ConfirmOpenCustCard();
                        } else {//续卡
                            ConfirmRenewCustCard();
                        }
                    } else {
                        ToastUtil.show(this, "结算失败！");
                    }
                }
                break;
        }
    }

    //判断最小支付限额
    private boolean isMoneyMin(String qtPaymentMenthod, double dsfJe) {
        // Lower limits for in-device payments: alipayNei and wechatNei need at least 1,
        // bankCardNei at least 15, and every other method passes with any amount. For example,
        // alipayNei with 0.5 toasts and returns false, bankCardNei with 20 returns true, and
        // transfer with 0.01 returns true.
        boolean result = false;
        if (qtPaymentMenthod.equals(getString(R.string.alipayNei)) || qtPaymentMenthod.equals(getString(R.string.wechatNei))) {
            if (dsfJe < 1) {
                ToastUtil.show(this, "系统内支付宝或微信支付金额不能小于一元!");
            } else {
                result = true;
            }
        } else if (qtPaymentMenthod.equals(getString(R.string.bankCardNei)) && dsfJe < 15) {
            ToastUtil.show(this, "系统内刷卡支付金额不能小于十五元!");
        } else {
            result = true;
        }
        return result;
    }

    //支付方式
    private void showPaymentMenthodPop(View v) {
        // A fresh popup and fresh adapters are built on every open, so the lists' isSelected
        // flags, not the views, carry the previous choice. Clearing the flag here lets onDismiss
        // tell a real choice from a plain dismissal.
        isSelelctPaymentMenthod = false;
        //显示支付方式Popupwindow
        final View paymentMenthodPopView = LayoutInflater.from(this).inflate(R.layout.consumption_order_payment_method_pop, null);
        //设置popupwindow的宽高
        final PopupWindow paymentMenthodPop = new PopupWindow(paymentMenthodPopView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //系统外
        final LinearLayout ll_copm_xtwWx = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_xtwWx);
        final LinearLayout ll_copm_xtwZfb = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_xtwZfb);
        final LinearLayout ll_copm_xtwSk = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_xtwSk);
        //系统内
        final RelativeLayout rl_copm_xtnWx = (RelativeLayout) paymentMenthodPopView.findViewById(R.id.rl_copm_xtnWx);
        final RelativeLayout rl_copm_xtnZfb = (RelativeLayout) paymentMenthodPopView.findViewById(R.id.rl_copm_xtnZfb);
        final RelativeLayout rl_copm_xtnSk = (RelativeLayout) paymentMenthodPopView.findViewById(R.id.rl_copm_xtnSk);
        final LinearLayout ll_copm_transfer = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_transfer);
        final LinearLayout ll_copm_remittance = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_remittance);

        //系统外
        final ImageView iv_copm_isXtwWxSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtwWxSelect);
        final ImageView iv_copm_isXtwZfbSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtwZfbSelect);
        final ImageView iv_copm_isXtwSkSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtwSkSelect);
        //系统内
        final ImageView iv_copm_isXtnWxSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtnWxSelect);
        final ImageView iv_copm_isXtnZfbSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtnZfbSelect);
        final ImageView iv_copm_isXtnSkSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtnSkSelect);
        final ImageView iv_copm_isTransferSkSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isTransferSkSelect);
        final ImageView iv_copm_isRemittanceSkSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isRemittanceSkSelect);

        final View view_copm_transfer_selected = paymentMenthodPopView.findViewById(R.id.view_copm_transfer_selected);
        final View view_copm_remittance_selected = paymentMenthodPopView.findViewById(R.id.view_copm_remittance_selected);
        final View view_copm_fgx1 = paymentMenthodPopView.findViewById(R.id.view_copm_fgx1);
        final View view_copm_fgx2 = paymentMenthodPopView.findViewById(R.id.view_copm_fgx2);

        //系统内
        final ImageView iv_copm_xtn = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_xtn);
        final TextView tv_copm_xtnFs = (TextView) paymentMenthodPopView.findViewById(R.id.tv_copm_xtnFs);

        final LinearLayout ll_settlement_weChat_item = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_weChat_item);
        final ListView lv_settlement_weChat_item = (ListView) paymentMenthodPopView.findViewById(R.id.lv_settlement_weChat_item);
        // The label lists must already have been created by getAccountLabels when the popup opens;
        // this adapter and the loops in the item listener below index them directly.
        SettlementAccountLabelListViewAdapter weChatAdapter = new SettlementAccountLabelListViewAdapter(this, weChatAccountLabel);
        lv_settlement_weChat_item.setAdapter(weChatAdapter);
        // Sizing the list to all its rows lets it show fully inside the popup's layout without
        // scrolling on its own; see setPullLvHeight.
        setPullLvHeight(lv_settlement_weChat_item);
        lv_settlement_weChat_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Choosing a wechat sub-account selects wechatWai and marks only that row. It
                // clears flags only in the wechat and alipay lists, so a flag set in the bank
                // card, transfer or remittance lists stays set.
                isSelelctPaymentMenthod = true;
                qtPaymentMenthod = getString(R.string.wechatWai);
                showPaymentMenthod = getString(R.string.wechatWai);

                selectAccountLabel = weChatAccountLabel.get(position);
                for (int j = 0; j < weChatAccountLabel.size(); j++) {
                    weChatAccountLabel.get(j).setIsSelected(false);
                }
                for (int j = 0; j < alipayAccountLabel.size(); j++) {
                    alipayAccountLabel.get(j).setIsSelected(false);
                }
                weChatAccountLabel.get(position).setIsSelected(true);

                paymentMenthodPop.dismiss();
            }

        });

        final LinearLayout ll_settlement_alipay_item = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_alipay_item);
        final ListView lv_settlement_alipay_item = (ListView) paymentMenthodPopView.findViewById(R.id.lv_settlement_alipay_item);
        SettlementAccountLabelListViewAdapter alipayAdapter = new SettlementAccountLabelListViewAdapter(this, alipayAccountLabel);
        lv_settlement_alipay_item.setAdapter(alipayAdapter);
        setPullLvHeight(lv_settlement_alipay_item);
        lv_settlement_alipay_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Mirror of the wechat listener for alipayWai; it also clears only the alipay and
                // wechat flags.
                isSelelctPaymentMenthod = true;
                qtPaymentMenthod = getString(R.string.alipayWai);
                showPaymentMenthod = getString(R.string.alipayWai);

                selectAccountLabel = alipayAccountLabel.get(position);
                for (int j = 0; j < alipayAccountLabel.size(); j++) {
                    alipayAccountLabel.get(j).setIsSelected(false);
                }
                for (int j = 0; j < weChatAccountLabel.size(); j++) {
                    weChatAccountLabel.get(j).setIsSelected(false);
                }
                alipayAccountLabel.get(position).setIsSelected(true);

                paymentMenthodPop.dismiss();
            }
        });

        final LinearLayout ll_settlement_bankCard_item = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_bankCard_item);
        final ListView lv_settlement_bankCard_item = (ListView) paymentMenthodPopView.findViewById(R.id.lv_settlement_bankCard_item);
        SettlementAccountLabelListViewAdapter bankCardAdapter = new SettlementAccountLabelListViewAdapter(this, bankCardAccountLabel);
        lv_settlement_bankCard_item.setAdapter(bankCardAdapter);
        setPullLvHeight(lv_settlement_bankCard_item);
        lv_settlement_bankCard_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A bank card sub-account selects bankCardWai and clears the bank card, alipay and
                // wechat flags before marking the tapped row.
                isSelelctPaymentMenthod = true;
                qtPaymentMenthod = getString(R.string.bankCardWai);
                showPaymentMenthod = getString(R.string.bankCardWai);

                selectAccountLabel = bankCardAccountLabel.get(position);
                for (int j = 0; j < bankCardAccountLabel.size(); j++) {
                    bankCardAccountLabel.get(j).setIsSelected(false);
                }
                for (int j = 0; j < alipayAccountLabel.size(); j++) {
                    alipayAccountLabel.get(j).setIsSelected(false);
                }
                for (int j = 0; j < weChatAccountLabel.size(); j++) {
                    weChatAccountLabel.get(j).setIsSelected(false);
                }
                bankCardAccountLabel.get(position).setIsSelected(true);

                paymentMenthodPop.dismiss();
            }

        });

        final LinearLayout ll_settlement_transfer_item = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_transfer_item);
        final ListView lv_settlement_transfer_item = (ListView) paymentMenthodPopView.findViewById(R.id.lv_settlement_transfer_item);
        SettlementAccountLabelListViewAdapter transferAdapter = new SettlementAccountLabelListViewAdapter(this, transferAccountLabel);
        lv_settlement_transfer_item.setAdapter(transferAdapter);
        setPullLvHeight(lv_settlement_transfer_item);
        lv_settlement_transfer_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                isSelelctPaymentMenthod = true;
                qtPaymentMenthod = getString(R.string.transfer);
                showPaymentMenthod = getString(R.string.transfer);

                selectAccountLabel = transferAccountLabel.get(position);
                // An entry with id -1 still selects transfer but resets selectAccountLabel to
                // null, so payValidation sends no label and onDismiss shows the plain method text.
                if (selectAccountLabel.getAccountLabelId() == -1) {
                    selectAccountLabel = null;
                }
                // Transfer and remittance clear the flags in all five lists before marking the
                // tapped row, unlike the three listeners above.
                for (int j = 0; j < bankCardAccountLabel.size(); j++) {
                    bankCardAccountLabel.get(j).setIsSelected(false);
                }
                for (int j = 0; j < alipayAccountLabel.size(); j++) {
                    alipayAccountLabel.get(j).setIsSelected(false);
                }
                for (int j = 0; j < weChatAccountLabel.size(); j++) {
                    weChatAccountLabel.get(j).setIsSelected(false);
                }
                for (int j = 0; j < transferAccountLabel.size(); j++) {
                    transferAccountLabel.get(j).setIsSelected(false);
                }
                for (int j = 0; j < remittanceAccountLabel.size(); j++) {
                    remittanceAccountLabel.get(j).setIsSelected(false);
                }
                transferAccountLabel.get(position).setIsSelected(true);

                paymentMenthodPop.dismiss();
            }

        });

        final LinearLayout ll_settlement_remittance_item = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_remittance_item);
        final ListView lv_settlement_remittance_item = (ListView) paymentMenthodPopView.findViewById(R.id.lv_settlement_remittance_item);
        SettlementAccountLabelListViewAdapter remittanceAdapter = new SettlementAccountLabelListViewAdapter(this, remittanceAccountLabel);
        lv_settlement_remittance_item.setAdapter(remittanceAdapter);
        setPullLvHeight(lv_settlement_remittance_item);
        lv_settlement_remittance_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                isSelelctPaymentMenthod = true;
                qtPaymentMenthod = getString(R.string.remittance);
                showPaymentMenthod = getString(R.string.remittance);

                selectAccountLabel = remittanceAccountLabel.get(position);
                // Same id -1 rule as for transfer: remittance is still selected, but without a
                // label.
                if (selectAccountLabel.getAccountLabelId() == -1) {
                    selectAccountLabel = null;
                }
                for (int j = 0; j < bankCardAccountLabel.size(); j++) {
                    bankCardAccountLabel.get(j).setIsSelected(false);
                }
                for (int j = 0; j < alipayAccountLabel.size(); j++) {
                    alipayAccountLabel.get(j).setIsSelected(false);
                }
                for (int j = 0; j < weChatAccountLabel.size(); j++) {
                    weChatAccountLabel.get(j).setIsSelected(false);
                }
                for (int j = 0; j < transferAccountLabel.size(); j++) {
                    transferAccountLabel.get(j).setIsSelected(false);
                }
                for (int j = 0; j < remittanceAccountLabel.size(); j++) {
                    remittanceAccountLabel.get(j).setIsSelected(false);
                }
                remittanceAccountLabel.get(position).setIsSelected(true);

                paymentMenthodPop.dismiss();
            }

        });

        // The Nei row's icon and title follow the device model. On models not listed, the Nei card
        // row and its divider are hidden, leaving only the two QR Nei rows.
        switch (Utils.getModel()) {
            case "N900":
                iv_copm_xtn.setImageResource(R.mipmap.zf_syt);
                tv_copm_xtnFs.setText("收银通");
                break;
            case "APOS A8":
                iv_copm_xtn.setImageResource(R.mipmap.zf_ect);
                tv_copm_xtnFs.setText("e财通");
                break;
            case "P1N":
                iv_copm_xtn.setImageResource(R.mipmap.zf_syt);
                tv_copm_xtnFs.setText("通联支付");
                break;
            default:
                iv_copm_xtn.setImageResource(R.mipmap.zf_ect);
                tv_copm_xtnFs.setText("扫码支付");
                view_copm_fgx2.setVisibility(View.GONE);
                rl_copm_xtnSk.setVisibility(View.GONE);
                break;
        }

        //系统外
        if (alipayAccountLabel != null && alipayAccountLabel.size() > 0) {
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cr_xl);
        } else {
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }
        if (weChatAccountLabel != null && weChatAccountLabel.size() > 0) {
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cr_xl);
        } else {
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }
        if (bankCardAccountLabel != null && bankCardAccountLabel.size() > 0) {
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cr_xl);
        } else {
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }
        if (transferAccountLabel != null && transferAccountLabel.size() > 0) {
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cr_xl);
        } else {
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }
        if (remittanceAccountLabel != null && remittanceAccountLabel.size() > 0) {
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cr_xl);
        } else {
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }

        // Restores the look of the current choice. A Wai method shows its list and a flipped arrow
        // when it has sub-accounts, or a tick when it has none, and the three Nei ticks are
        // cleared; a Nei choice ticks its own row and clears the other two.
        if (qtPaymentMenthod.equals(getString(R.string.alipayWai))) {//系统外是否默认选择支付宝
            if (alipayAccountLabel != null && alipayAccountLabel.size() > 0) {
                iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cr_sl);
            } else {
                iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            }
            ll_settlement_weChat_item.setVisibility(View.GONE);
            ll_settlement_alipay_item.setVisibility(View.VISIBLE);
            ll_settlement_bankCard_item.setVisibility(View.GONE);
            ll_settlement_transfer_item.setVisibility(View.GONE);
            ll_settlement_remittance_item.setVisibility(View.GONE);

            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.wechatWai))) {//系统外是否默认选择微信
            ll_settlement_weChat_item.setVisibility(View.VISIBLE);
            ll_settlement_alipay_item.setVisibility(View.GONE);
            ll_settlement_bankCard_item.setVisibility(View.GONE);
            ll_settlement_transfer_item.setVisibility(View.GONE);
            ll_settlement_remittance_item.setVisibility(View.GONE);

            if (weChatAccountLabel != null && weChatAccountLabel.size() > 0) {
                iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cr_sl);
            } else {
                iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            }

            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.bankCardNei))) {//系统内是否默认选择刷卡
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_true);

            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.bankCardWai))) {//系统外是否默认选择刷卡
            ll_settlement_weChat_item.setVisibility(View.GONE);
            ll_settlement_alipay_item.setVisibility(View.GONE);
            ll_settlement_bankCard_item.setVisibility(View.VISIBLE);
            ll_settlement_transfer_item.setVisibility(View.GONE);
            ll_settlement_remittance_item.setVisibility(View.GONE);

            if (bankCardAccountLabel != null && bankCardAccountLabel.size() > 0) {
                iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cr_sl);
            } else {
                iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            }

            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.alipayNei))) {//系统内默认支付宝
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_true);

            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.wechatNei))) {//系统内默认微信
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_true);

            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.transfer))) {
            if (transferAccountLabel != null && transferAccountLabel.size() > 0) {
                if (selectAccountLabel != null) {
                    iv_copm_isTransferSkSelect.setImageResource(R.mipmap.cr_sl);
                    ll_settlement_transfer_item.setVisibility(View.VISIBLE);
                } else {
                    ll_copm_xtwWx.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwWxSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwZfb.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwZfbSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwSk.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_transfer.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    iv_copm_isTransferSkSelect.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    ll_copm_remittance.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isRemittanceSkSelect.setBackgroundColor(getResources().getColor(R.color.white));

                    view_copm_transfer_selected.setVisibility(View.VISIBLE);
                    view_copm_remittance_selected.setVisibility(View.INVISIBLE);
                }
            } else {
                iv_copm_isTransferSkSelect.setImageResource(R.mipmap.cos_hyk_select_true);
                ll_settlement_transfer_item.setVisibility(View.GONE);
            }

            ll_settlement_weChat_item.setVisibility(View.GONE);
            ll_settlement_alipay_item.setVisibility(View.GONE);
            ll_settlement_bankCard_item.setVisibility(View.GONE);
            ll_settlement_remittance_item.setVisibility(View.GONE);

            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.remittance))) {
            // Remittance follows the same rules as the transfer block above, with the highlight
            // and marker moved to the remittance row.
            if (remittanceAccountLabel != null && remittanceAccountLabel.size() > 0) {
                if (selectAccountLabel != null) {
                    iv_copm_isRemittanceSkSelect.setImageResource(R.mipmap.cr_sl);
                    ll_settlement_remittance_item.setVisibility(View.VISIBLE);
                } else {
                    ll_copm_xtwWx.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwWxSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwZfb.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwZfbSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwSk.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_transfer.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isTransferSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_remittance.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    iv_copm_isRemittanceSkSelect.setBackgroundColor(getResources().getColor(R.color.EDF0F5));

                    view_copm_transfer_selected.setVisibility(View.INVISIBLE);
                    view_copm_remittance_selected.setVisibility(View.VISIBLE);
                }
            } else {
                iv_copm_isRemittanceSkSelect.setImageResource(R.mipmap.cos_hyk_select_true);
                ll_settlement_remittance_item.setVisibility(View.GONE);
            }
            ll_settlement_weChat_item.setVisibility(View.GONE);
            ll_settlement_alipay_item.setVisibility(View.GONE);
            ll_settlement_bankCard_item.setVisibility(View.GONE);
            ll_settlement_transfer_item.setVisibility(View.GONE);

            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }

        // Outside touches dismiss the popup; on older platform versions a PopupWindow needs a
        // background drawable for this, which the empty BitmapDrawable provides.
        paymentMenthodPop.setOutsideTouchable(true);
        paymentMenthodPop.setBackgroundDrawable(new BitmapDrawable());

        paymentMenthodPop.setTouchable(true);
        // Being focusable lets the popup take key events, so back closes it and onDismiss still
        // runs.
        paymentMenthodPop.setFocusable(true);

        // The activity window is dimmed to alpha 0.5 while the popup is open; onDismiss sets it
        // back to 1.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //设置透明度为0.5
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        paymentMenthodPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        paymentMenthodPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        paymentMenthodPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every close runs through here. Without a choice, both method fields fall back to
                // the paymentMethods resource, so payValidation asks for a method again if a
                // third-party amount is entered.
                if (!isSelelctPaymentMenthod) {
                    qtPaymentMenthod = getString(R.string.paymentMethods);
                    showPaymentMenthod = getString(R.string.paymentMethods);
                }
                // The label defaults to qtPaymentMenthod. With a sub-account it becomes the method
                // prefix plus the label name; for example, wechatWai with a label named Shop shows
                // 微信(Shop). Nei choices clear selectAccountLabel, so their model-specific
                // showPaymentMenthod text is not what gets shown here.
                String payLabel = qtPaymentMenthod;
                if (selectAccountLabel != null) {
                    if (showPaymentMenthod.equals(getString(R.string.alipayWai))) {
                        payLabel = "支付宝(" + selectAccountLabel.getAccountLabelName() + ")";
                    } else if (showPaymentMenthod.equals(getString(R.string.wechatWai))) {
                        payLabel = "微信(" + selectAccountLabel.getAccountLabelName() + ")";
                    } else if (showPaymentMenthod.equals(getString(R.string.bankCardWai))) {
                        payLabel = "刷卡(" + selectAccountLabel.getAccountLabelName() + ")";
                    } else if (showPaymentMenthod.equals(getString(R.string.transfer))) {
                        payLabel = "转账(" + selectAccountLabel.getAccountLabelName() + ")";
                    } else if (showPaymentMenthod.equals(getString(R.string.remittance))) {
                        payLabel = "汇款(" + selectAccountLabel.getAccountLabelName() + ")";
                    }
                }
                tv_settlement_third_party_pay.setText(payLabel);
                //当 popupWindow 消失的时候把透明度变换回来
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        //系统外微信
        ll_copm_xtwWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a Wai row itself chooses the method with no sub-account and closes the
                // popup.
                isSelelctPaymentMenthod = true;
                qtPaymentMenthod = getString(R.string.wechatWai);
                showPaymentMenthod = getString(R.string.wechatWai);
                selectAccountLabel = null;
                paymentMenthodPop.dismiss();
            }
        });
        //系统外是否微信支付
        iv_copm_isXtwWxSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow toggles the sub-account list when sub-accounts exist; when there are
                // none, it behaves like tapping the row.
                if (weChatAccountLabel != null && weChatAccountLabel.size() > 0) {
                    if (ll_settlement_weChat_item.getVisibility() == View.VISIBLE) {
                        ll_settlement_weChat_item.setVisibility(View.GONE);
                        iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cr_xl);
                    } else {
                        ll_settlement_weChat_item.setVisibility(View.VISIBLE);
                        iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cr_sl);
                    }
                } else {
                    isSelelctPaymentMenthod = true;
                    qtPaymentMenthod = getString(R.string.wechatWai);
                    showPaymentMenthod = getString(R.string.wechatWai);
                    selectAccountLabel = null;
                    paymentMenthodPop.dismiss();
                }
            }
        });

        //系统内微信
        rl_copm_xtnWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nei choices set qtPaymentMenthod and clear any sub-account. showPaymentMenthod
                // gets a model-specific text on three models and is left unchanged on all others.
                isSelelctPaymentMenthod = true;
                qtPaymentMenthod = getString(R.string.wechatNei);
                selectAccountLabel = null;
                switch (Utils.getModel()) {
                    case "N900":
                        showPaymentMenthod = "收银通-微信";
                        break;
                    case "APOS A8":
                        showPaymentMenthod = "e财通-微信";
                        break;
                    case "P1N":
                        showPaymentMenthod = "通联-微信";
                        break;
                    default:

                        break;
                }

                paymentMenthodPop.dismiss();
            }
        });
        //系统外支付宝
        ll_copm_xtwZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                qtPaymentMenthod = getString(R.string.alipayWai);
                showPaymentMenthod = getString(R.string.alipayWai);
                selectAccountLabel = null;
                paymentMenthodPop.dismiss();
            }
        });
        //系统外是否支付宝支付
        iv_copm_isXtwZfbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle-or-select rule as the wechat arrow, applied to the alipay list.
                if (alipayAccountLabel != null && alipayAccountLabel.size() > 0) {
                    if (ll_settlement_alipay_item.getVisibility() == View.VISIBLE) {
                        ll_settlement_alipay_item.setVisibility(View.GONE);
                        iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cr_xl);
                    } else {
                        ll_settlement_alipay_item.setVisibility(View.VISIBLE);
                        iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cr_sl);
                    }
                } else {
                    isSelelctPaymentMenthod = true;
                    qtPaymentMenthod = getString(R.string.alipayWai);
                    showPaymentMenthod = getString(R.string.alipayWai);
                    selectAccountLabel = null;
                    paymentMenthodPop.dismiss();
                }
            }
        });

        //系统内支付宝
        rl_copm_xtnZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                qtPaymentMenthod = getString(R.string.alipayNei);
                selectAccountLabel = null;
                switch (Utils.getModel()) {
                    case "N900":
                        showPaymentMenthod = "收银通-支付宝";
                        break;
                    case "APOS A8":
                        showPaymentMenthod = "e财通-支付宝";
                        break;
                    case "P1N":
                        showPaymentMenthod = "通联-支付宝";
                        break;
                    default:

                        break;
                }
                paymentMenthodPop.dismiss();
            }
        });

        //系统内刷卡
        rl_copm_xtnSk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                // Choosing the Nei card row later requires at least 15 in isMoneyMin, and on the
                // two models that only connect a printer this row is hidden.
                qtPaymentMenthod = getString(R.string.bankCardNei);
                selectAccountLabel = null;
                switch (Utils.getModel()) {
                    case "N900":
                        showPaymentMenthod = "收银通-刷卡";
                        break;
                    case "APOS A8":
                        showPaymentMenthod = "e财通-刷卡";
                        break;
                    case "P1N":
                        showPaymentMenthod = "通联-刷卡";
                        break;
                    default:

                        break;
                }
                paymentMenthodPop.dismiss();
            }
        });

        //系统外刷卡
        ll_copm_xtwSk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                qtPaymentMenthod = getString(R.string.bankCardWai);
                showPaymentMenthod = getString(R.string.bankCardWai);
                selectAccountLabel = null;
                paymentMenthodPop.dismiss();
            }
        });
        //系统外是否刷卡支付
        iv_copm_isXtwSkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle-or-select rule, applied to the bank card list.
                if (bankCardAccountLabel != null && bankCardAccountLabel.size() > 0) {
                    if (ll_settlement_bankCard_item.getVisibility() == View.VISIBLE) {
                        ll_settlement_bankCard_item.setVisibility(View.GONE);
                        iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cr_xl);
                    } else {
                        ll_settlement_bankCard_item.setVisibility(View.VISIBLE);
                        iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cr_sl);
                    }
                } else {
                    isSelelctPaymentMenthod = true;
                    qtPaymentMenthod = getString(R.string.bankCardWai);
                    showPaymentMenthod = getString(R.string.bankCardWai);
                    selectAccountLabel = null;
                    paymentMenthodPop.dismiss();
                }
            }
        });

        //系统外转账
        ll_copm_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing the transfer row directly leaves no sub-account, so payValidation sends
                // no label for it.
                isSelelctPaymentMenthod = true;
                qtPaymentMenthod = getString(R.string.transfer);
                showPaymentMenthod = getString(R.string.transfer);
                selectAccountLabel = null;
                paymentMenthodPop.dismiss();
            }
        });
        //系统外是否转账支付
        iv_copm_isTransferSkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle-or-select rule, applied to the transfer list; the remittance arrow
                // below does the same for its own list.
                if (transferAccountLabel != null && transferAccountLabel.size() > 0) {
                    if (ll_settlement_transfer_item.getVisibility() == View.VISIBLE) {
                        ll_settlement_transfer_item.setVisibility(View.GONE);
                        iv_copm_isTransferSkSelect.setImageResource(R.mipmap.cr_xl);
                    } else {
                        ll_settlement_transfer_item.setVisibility(View.VISIBLE);
                        iv_copm_isTransferSkSelect.setImageResource(R.mipmap.cr_sl);
                    }
                } else {
                    isSelelctPaymentMenthod = true;
                    qtPaymentMenthod = getString(R.string.transfer);
                    showPaymentMenthod = getString(R.string.transfer);
                    selectAccountLabel = null;
                    paymentMenthodPop.dismiss();
                }
            }
        });

        //系统外汇款
        ll_copm_remittance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                qtPaymentMenthod = getString(R.string.remittance);
                showPaymentMenthod = getString(R.string.remittance);
                selectAccountLabel = null;
                paymentMenthodPop.dismiss();
            }
        });
        //系统外是否汇款支付
        iv_copm_isRemittanceSkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (remittanceAccountLabel != null && remittanceAccountLabel.size() > 0) {
                    if (ll_settlement_remittance_item.getVisibility() == View.VISIBLE) {
                        ll_settlement_remittance_item.setVisibility(View.GONE);
                        iv_copm_isRemittanceSkSelect.setImageResource(R.mipmap.cr_xl);
                    } else {
                        ll_settlement_remittance_item.setVisibility(View.VISIBLE);
                        iv_copm_isRemittanceSkSelect.setImageResource(R.mipmap.cr_sl);
                    }
                } else {
                    isSelelctPaymentMenthod = true;
                    qtPaymentMenthod = getString(R.string.remittance);
                    showPaymentMenthod = getString(R.string.remittance);
                    selectAccountLabel = null;
                    paymentMenthodPop.dismiss();
                }
            }
        });
    }

    //设置listview高度
    private void setPullLvHeight(ListView listView) {

        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Measures every row with an unspecified measure spec (0, 0) and sets the ListView height
        // to their sum plus the dividers between them. Three rows of 48 px with a 1 px divider
        // give 144 + 1 * 2 = 146.
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目

                // getView with a null convertView inflates a fresh row for each position, so this
                // costs one inflation per item on every popup open.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }

    //营销员
    private void dialogEmployee() {
        // The dialog is shown first and its window content is then replaced with the custom
        // layout; the views below are looked up in that layout.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.dialog_income_employee);
        TextView tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择销售顾问");
        ListView lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);//人员
        ImageView iv_dialog_close = (ImageView) builder.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        // The list shown is the one built by getGetEmployeeAll, with the placeholder first.
        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(this, employees);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the placeholder at index 0 makes marketEmployee the id "-1" entry, which
                // payValidation then sends as the cashier.
                tv_settlement_cashier_personnel.setText(employees.get(position).getEmployeeName());
                marketEmployee = employees.get(position);

                builder.dismiss();
            }
        });
    }

    /*网络请求部分*/
    //获取所有员工的名字 get
    private void getGetEmployeeAll() {
        // Loads the shop's employees. On success it chains getAccountLabels, whose callback
        // dismisses the loading dialog, so one dialog covers both requests.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                // An empty body counts as failure and closes the dialog; a non-empty body is
                // parsed as a JSON array of EShop_Employee.
                if (!response.equals("")) {
                    // The list is cleared and the placeholder added first, so index 0 never holds
                    // a real employee.
                    employees.clear();
                    EShop_Employee ee = new EShop_Employee();
                    ee.setEmployeeId("-1");
                    ee.setEmployeeName("请选择销售顾问");
                    employees.add(ee);

                    List<EShop_Employee> newEmployees = gson.fromJson(response, new TypeToken<List<EShop_Employee>>() {
                    }.getType());
                    for (int i = 0; i < newEmployees.size(); i++) {
                        // Only employees with status "1" or "2" are kept; any other status is
                        // dropped from the list.
                        if (newEmployees.get(i).getStatus().equals("1")) {
                            employees.add(newEmployees.get(i));
                        } else if (newEmployees.get(i).getStatus().equals("2")) {
                            employees.add(newEmployees.get(i));
                        }
                    }
                    getAccountLabels();//获取账户标签
                } else {
                    dialog.dismiss();
                    ToastUtil.show(MemberCardSettlementActivity.this, "收银人员数据获取失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(MemberCardSettlementActivity.this);
                dialog.dismiss();
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            // A fresh list and an empty marketEmployee are set synchronously, before any response
            // arrives; onCreate relies on initViews running afterwards to set the default
            // marketer.
            employees = new ArrayList<>();
            marketEmployee = new EShop_Employee();

            String path = Urls.GetEmployeeAll;
            // The company and shop ids of the logged-in employee scope the query.
            path += "?companyCode=" + employee.getCompanyId() + "&shopCode=" + employee.getShopId();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    //获取账户标签 get
    private void getAccountLabels() {
        // The lists are created once and then appended to; entries already in them are kept.
        if (weChatAccountLabel == null) {
            weChatAccountLabel = new ArrayList<>();
        }
        if (alipayAccountLabel == null) {
            alipayAccountLabel = new ArrayList<>();
        }
        if (bankCardAccountLabel == null) {
            bankCardAccountLabel = new ArrayList<>();
        }
        if (transferAccountLabel == null) {
            transferAccountLabel = new ArrayList<>();
        }
        if (remittanceAccountLabel == null) {
            remittanceAccountLabel = new ArrayList<>();
        }

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取账户标签:" + response);
                // Dismisses the dialog opened in getGetEmployeeAll, which ends the start-up
                // loading.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<AccountLabel> accountLabels = gson.fromJson(result, new TypeToken<List<AccountLabel>>() {
                        }.getType());
                        if (accountLabels != null && accountLabels.size() > 0) {
                            for (int i = 0; i < accountLabels.size(); i++) {
                                // Type 1 goes to weChatAccountLabel, 2 to alipayAccountLabel, 3 to
                                // bankCardAccountLabel, 6 to transferAccountLabel and 7 to
                                // remittanceAccountLabel; any other type is ignored.
                                switch (accountLabels.get(i).getAccountLabelType()) {
                                    case 1:
                                        weChatAccountLabel.add(accountLabels.get(i));
                                        break;
                                    case 2:
                                        alipayAccountLabel.add(accountLabels.get(i));
                                        break;
                                    case 3:
                                        bankCardAccountLabel.add(accountLabels.get(i));
                                        break;
                                    case 6:
                                        transferAccountLabel.add(accountLabels.get(i));
                                        break;
                                    case 7:
                                        remittanceAccountLabel.add(accountLabels.get(i));
                                        break;
                                }
                            }
                        }
                    } else {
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(MemberCardSettlementActivity.this);
                dialog.dismiss();
            }
        };
        // Without a network connection the lists stay empty, and the popup then shows every Wai
        // row without sub-accounts.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.AccountLabels;
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    //获取打印数据 get
    private void getPrintData(String cardId) {
        // Fetches receipt data for a card and prints it by device model, then leaves for
        // MemberCardActivity the same way the cancel buttons do.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                printDialog.dismiss();
                MLog.i("会员卡打印信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Result is itself JSON text. Its page array becomes the PrintData list
                        // used by two of the print paths, while the first case passes the whole
                        // Result object to print().
                        String page = new JSONObject(result).getString("page");
                        List<PrintData> printDataList = new Gson().fromJson(page, new TypeToken<List<PrintData>>() {
                        }.getType());
                        // Models not listed print nothing but still continue to the result screen.
                        switch (Utils.getModel()) {
                            case "N900":
                                print(new JSONObject(result));
                                break;
                            case "APOS A8":
                                // This path binds a device service through MagCardReaderUtil
                                // before passing the rows to LianDiPrintUtil.
                                MagCardReaderUtil.bindDeviceService(MemberCardSettlementActivity.this);
                                LianDiPrintUtil.print(printDataList, MemberCardSettlementActivity.this);
                                break;
                            case "P1N":
                            case "V1s"://商米智能POS
                            case "V2_PRO":
                                AidlUtil.getInstance().initPrinter();
                                AidlUtil.getInstance().printReceipts(printDataList);
                                break;
                        }
                        // Navigation follows right after printing starts. print() works on its own
                        // thread, so on that path the screen may finish before the printer reports
                        // back through callback.
                        if (type == 1) {//办卡
                            //跳转到购卡结果
                            Intent intent = new Intent(MemberCardSettlementActivity.this, MemberCardActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("memberCardId", memberCardId);
                            intent.putExtra("methodOfPayment", methodOfPayment);//支付方式 1:微信 2:支付宝
                            intent.putExtra("customer", customer);
                            intent.putExtra("saleName", "");
                            startActivity(intent);
                            MemberCardSettlementActivity.this.finish();
                            //办卡页面的finish
                            if (MemberCardDealtActivity.myActivity != null) {
                                MemberCardDealtActivity.myActivity.finish();
                            }
                        } else {//续卡
                            //跳转到购卡结果
                            Intent intent = new Intent(MemberCardSettlementActivity.this, MemberCardActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("memberCardId", memberCardId);
                            intent.putExtra("methodOfPayment", methodOfPayment);//支付方式 1:微信 2:支付宝
                            intent.putExtra("customer", customer);
                            intent.putExtra("saleName", "");
                            startActivity(intent);
                            MemberCardSettlementActivity.this.finish();
                            //会员卡的finish
                            if (MemberCardActivity.myActivity != null) {
                                MemberCardActivity.myActivity.finish();
                            }
                            //续卡的finish
                            if (MemberCardRenewActivity.myActivity != null) {
                                MemberCardRenewActivity.myActivity.finish();
                            }
                        }
                    } else {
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                printDialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(MemberCardSettlementActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // printDialog is created only here, so the callbacks above always dismiss the instance
            // from this request.
            printDialog = Utils.createLoadingDialog(this, "获取数据中...请稍后...");
            printDialog.show();
            String path = Urls.CardPayPrint;
            path += "?cardId=" + cardId;
            MLog.i("会员卡打印信息：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /*打印部分*/
    private static IPrinterService iPrinterService = null;

    //启动打印服务
    private void printStart() {
        // Since Android 5.0, bindService rejects implicit intents, so
        // AndroidUtils.getExplicitIntent turns the action named after IPrinterService into an
        // intent that names a component.
        Intent printService = new Intent(IPrinterService.class.getName());
        printService = AndroidUtils.getExplicitIntent(this, printService);
        bindService(printService, printerServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Stores the binder in the static iPrinterService. The field is null before connection and
     * after disconnection, and onDestroy unbinds only when it is non-null.
     */
    private ServiceConnection printerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            iPrinterService = IPrinterService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            iPrinterService = null;
        }
    };

    // 打印
    private void print(final JSONObject jsonObject) {
        // The AIDL calls run on a new thread so the UI thread is not blocked. The callback is
        // registered before printPage so the print result reaches it; if the service is not bound,
        // the exception is caught and only logged.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    iPrinterService.registerPrintCallback(callback);
                    iPrinterService.printPage(new ApmpRequest(jsonObject));
                    MLog.i("打印的数据" + jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 更新UI
     */
    protected Handler printHandler = new Handler() {
        // Turns a printer status code from callback into a toast on the main thread. -1, -2, -3
        // and -999 have their own texts, -4 leaves the text empty, and any other non-zero code
        // gets the generic fault text.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    try {
                        String errorMsg = "";
                        switch (msg.arg1) {
                            case -3:
                                errorMsg = "卡纸!";
                                break;
                            case -2:
                                errorMsg = "未合盖!";
                                break;
                            case -1:
                                errorMsg = "缺纸!";
                                break;
                            case -999:
                                errorMsg = "不支持该功能!";
                                break;
                            case -4:
                                break;
                            default:
                                errorMsg = "其他故障!";
                                break;
                        }
                        ToastUtil.show(MemberCardSettlementActivity.this, errorMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Runs off the main thread, so it unregisters itself first and passes any non-zero code to
     * printHandler as what 2, with the code in arg1. Code 0 produces no message.
     */
    IPrintCallback.Stub callback = new IPrintCallback.Stub() {
        @Override
        //该方法在子线程中执行，注意需要更新UI必须要借助Handler
        public void handleMessage(IMessage message) throws RemoteException {
            int ret = message.what;

            try {
                // 在线程处理中要先反注册打印回调
                iPrinterService.unRegisterPrintCallback();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (0 != ret) {
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = ret;
                printHandler.sendMessage(msg);
            }
        }
    };

    /*支付sdk*/
    //CPOS商户配置
    MerchantConfig merchantConfig;
    /**
     * Updates merchantConfig whenever a broadcast with a merchantconfig extra arrives, replacing
     * the value returned at registration.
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
     * Stays 0 unless a confirm call ran with wechatWai (1) or alipayWai (2) chosen; it is passed
     * on to MemberCardActivity.
     */
    int methodOfPayment = 0;//1-微信，2-支付宝

    /**
     * 接收到消息后处理
     */
    Handler handler = new Handler() {
        // Shared with the HttpVolley calls and the response handlers. what 2001 toasts msg.obj, or
        // the network error text when that is empty; what 1001 calls Utils.showBuilder.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, MemberCardSettlementActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(MemberCardSettlementActivity.this);
                    } else {
                        ToastUtil.show(MemberCardSettlementActivity.this, msgStr);
                    }
                    break;
            }
        }
    };

    //通联收银
    BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // resultCode 0 confirms the sale by type, and 1 shows the errorMsg extra. A missing
            // extra gives -1, and any code other than 0 or 1 is ignored.
            int resultCode = intent.getIntExtra("resultCode", -1);
            switch (resultCode) {
                case 0: // 支付成功
                    if (type == 1) {//办卡
                        ConfirmOpenCustCard();
                    } else {//续卡
                        ConfirmRenewCustCard();
                    }
                    break;
                case 1: // 支付失败
                    String errorMsg = intent.getStringExtra("errorMsg");
                    ToastUtil.show(MemberCardSettlementActivity.this, errorMsg);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Each model undoes its own onCreate registration. The checks use the same model strings
        // as onCreate, so every register call has a matching unregister.
        super.onDestroy();
        if (Utils.getModel().equals("CPOS A8")) {
            //反注册代理广播
            PayClient.unreisgerMerchantInfoListener(this);
        }
        if (Utils.getModel().equals("N900") && iPrinterService != null) {
            unbindService(printerServiceConnection);//打印服务关闭
            MLog.i("新大陆POS打印服务关闭");
        }
        if (Utils.getModel().equals("P1N")) {
            unregisterReceiver(payReceiver);
        }
    }

    //新大陆通联收银
    private final int SEND_USDK_REQUEST = 10000001;

    /**
     * Starts the payment app named by the component below for result with SEND_USDK_REQUEST,
     * sending the amount as 12-digit cents and a BUSINESS_ID chosen from the method.
     */
    private void XinDaLuTongLianPay(String dsfFs, String dsf) {
        // 启动第三方App的activity
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.allinpay.usdk", "com.allinpay.usdk.MainActivity"));

        Bundle bundle = new Bundle();
        // Utils.getDouble parses the amount text, and the padding works as in the pre-order
        // response: "40.0" becomes 4000 cents and then "000000004000".
        int money = (int) Math.round(Utils.getDouble(dsf) * 100);
        String amount = money + "";
        int length = amount.length();
        int zeroCount = 12 - length;
        switch (zeroCount) {
            case 1:
                amount = "0" + amount;
                break;
            case 2:
                amount = "00" + amount;

                break;
            case 3:
                amount = "000" + amount;


                break;
            case 4:
                amount = "0000" + amount;

                break;
            case 5:
                amount = "00000" + amount;

                break;
            case 6:
                amount = "000000" + amount;

                break;
            case 7:
                amount = "0000000" + amount;

                break;
            case 8:
                amount = "00000000" + amount;

                break;
            case 9:
                amount = "000000000" + amount;

                break;
            case 10:
                amount = "0000000000" + amount;

                break;
            case 11:
                amount = "00000000000" + amount;

                break;
        }
        // 设置请求数据
        RequestData data = new RequestData();
        data.putValue("AMOUNT", amount);//支付金额
        // bankCardNei maps to the bank sale business id, and both QR Nei methods map to the QR
        // sale id; any other method, or an amount of zero, leaves BUSINESS_ID unset.
        if (dsfFs.equals(getString(R.string.bankCardNei)) && Double.parseDouble(dsf) > 0) {
            data.putValue("BUSINESS_ID", Busi_Data.BUSI_SALE_BANK);//支付方式-银联
        } else if (dsfFs.equals(getString(R.string.wechatNei)) && Double.parseDouble(dsf) > 0) {//微信-扫码支付
            data.putValue("BUSINESS_ID", Busi_Data.BUSI_SALE_QR);
        } else if (dsfFs.equals(getString(R.string.alipayNei)) && Double.parseDouble(dsf) > 0) {//支付宝-扫码支付
            data.putValue("BUSINESS_ID", Busi_Data.BUSI_SALE_QR);
        }
        // 将请求数据设置到Bundle（Key值为：REQUEST）
        bundle.putSerializable("REQUEST", data);
        // 将请求数据设置到intent中
        intent.putExtras(bundle);

        // The SEND_USDK_REQUEST case of onActivityResult reads the RESPONSE bundle returned for
        // this request.
        startActivityForResult(intent, SEND_USDK_REQUEST);
    }

}
