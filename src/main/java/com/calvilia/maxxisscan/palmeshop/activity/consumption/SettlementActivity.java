/*
 * Settles a consumption order. It loads the cashiers, the customer, the member card, the bonus
 * points and the account labels, then lets the cashier split the amount due across cash, a
 * third-party method, the member card, a coupon, a preferential amount, points and credit before
 * submitting the settlement. Startup runs as a chain of requests, each started from the previous
 * one's success callback, and the shared dialog field is dismissed at whichever step ends that
 * chain. Text watchers on the amount fields recompute one another, and the flag field stops the
 * discount and preferential fields from rewriting each other without end. Paying runs
 * IsExistWeChatCarOwner, Pay, pay and preFinance; preFinance posts the assembled record to get a
 * serial number and hands it to a QR page or an on-device payment app chosen by device model. A
 * success result, arriving through onActivityResult or payReceiver, consumes any coupon and calls
 * ConfirmFinance, which sets the activity result and finishes on success.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.dalsalin.pay.sdk.PayClient;
import com.dalsalin.pay.sdk.config.MerchantConfig;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.ConsumptionOrderYhjListAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.AccountLabel;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Finance_SettleAccountsRecords;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.pay.PayUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import java.util.ArrayList;
import java.util.List;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import butterknife.OnClick;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.utils.AnimationUtils;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.DateDialog;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import com.calvilia.maxxisscan.palmeshop.adapter.DialogEmployeeNameAdapter;
import android.widget.Toast;
import com.calvilia.maxxisscan.palmeshop.activity.financial.DetailsAccountsReceivableActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ComparePasswordModel;
import com.calvilia.maxxisscan.utils.pay.LianDiPayUtil;
import com.calvilia.maxxisscan.utils.pay.PayUtilCpos;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.adapter.SettlementAccountLabelListViewAdapter;
import android.graphics.Color;
import android.view.animation.TranslateAnimation;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.content.ComponentName;
import com.allinpay.usdk.core.data.Busi_Data;
import com.allinpay.usdk.core.data.RequestData;
import com.allinpay.usdk.core.data.ResponseData;
import com.dalsalin.pay.sdk.protocol.Key;
import com.dalsalin.pay.sdk.protocol.TransActionResult;
import org.json.JSONArray;

/**
 * Activity opened for a result. On a successful settlement it returns OrderDetails_Settlement when
 * type is 1 and DetailsAccountsReceivable_Settlement otherwise. Most of its state lives in fields
 * shared between view callbacks and network callbacks, so the order in which those callbacks run
 * decides what each calculation sees.
 */
public class SettlementActivity extends BaseTwoActivity {
    /**
     * Result code, value 4, returned by ConfirmFinance and by the QR-page result branch when type
     * is anything other than 1.
     */
    public static final int DetailsAccountsReceivable_Settlement = 4;
    public static final int Dual_Payment = 2;
    /**
     * Compared with payType. When the two match, the unpaid layout shows the full receivable as
     * the amount due. Any other payType shows the secondary layout, where the amount due is the
     * receivable minus what was already received.
     */
    public static final int First_Payment = 1;
    /**
     * Result code, value 3, returned when type is 1, together with an intent for the order-details
     * screen.
     */
    public static final int OrderDetails_Settlement = 3;
	/**
	 * Static reference to the running instance, set in onCreate and cleared in onDestroy.
	 */
	public static SettlementActivity myActivity = null;

    /**
     * Amount due for this settlement. Nearly every calculation in this class parses this text, so
     * it has to hold a plain decimal number at all times.
     */
    @BindView(R.id.tv_settlement_price)
    TextView tv_settlement_price;
    @BindView(R.id.tv_settlement_price_two)
    TextView tv_settlement_price_two;
    @BindView(R.id.tv_settlement_orderCode)
    TextView tv_settlement_orderCode;
    @BindView(R.id.tv_settlement_cashier_time)
    TextView tv_settlement_cashier_time;
    @BindView(R.id.tv_settlement_cashier_personnel)
    TextView tv_settlement_cashier_personnel;
    @BindView(R.id.ll_settlement_pay)
    LinearLayout ll_settlement_pay;
    @BindView(R.id.ll_secondary_settlement)
    LinearLayout ll_secondary_settlement;
    @BindView(R.id.ll_settlement_signature)
    LinearLayout ll_settlement_signature;
    @BindView(R.id.tv_settlement_received_price)
    TextView tv_settlement_received_price;
    @BindView(R.id.sv_settlement)
    ScrollView sv_settlement;
    @BindView(R.id.rl_settlement_membercard)
    RelativeLayout rl_settlement_membercard;
    @BindView(R.id.iv_settlement_membercard_isSelect)
    ImageView iv_settlement_membercard_isSelect;
    @BindView(R.id.ll_settlement_membercard_message)
    LinearLayout ll_settlement_membercard_message;

    /**
     * Member-card amount applied to this payment. Pay, pay and calculateCreditMoney read it as the
     * card part only while isMemberCardSelect is true.
     */
    @BindView(R.id.tv_settlement_membercard)
    TextView tv_settlement_membercard;
    @BindView(R.id.iv_settlement_membercard)
    ImageView iv_settlement_membercard;
    @BindView(R.id.tv_settlement_membercard_money)
    TextView tv_settlement_membercard_money;
    @BindView(R.id.tv_settlement_membercard_name)
    TextView tv_settlement_membercard_name;
    @BindView(R.id.ll_settlement_credit) // 挂账
            LinearLayout ll_settlement_credit;
    @BindView(R.id.tv_settlement_cash)
    TextView tv_settlement_cash;
    @BindView(R.id.iv_settlement_cash)
    ImageView iv_settlement_cash;
    /**
     * Coupon amount text. It is counted by Pay and calculateCreditMoney only while couponModel is
     * non-null, so a leftover value does not count once the coupon is cleared.
     */
    @BindView(R.id.tv_settlement_coupons)
    TextView tv_settlement_coupons;
    @BindView(R.id.iv_settlement_coupons)
    ImageView iv_settlement_coupons;
    @BindView(R.id.tv_settlement_coupons_name)//优惠券子布局
            TextView tv_settlement_coupons_name;
    @BindView(R.id.ll_settlement_coupons_more)//优惠券多的布局
            LinearLayout ll_settlement_coupons_more;
    @BindView(R.id.ll_settlement_coupons)
    LinearLayout ll_settlement_coupons;
    @BindView(R.id.ll_settlement_third_party_pay)
    LinearLayout ll_settlement_third_party_pay;
    @BindView(R.id.ll_customer_car_reception_order_invoice)
    LinearLayout ll_customer_car_reception_order_invoice;
    @BindView(R.id.iv_settlement_third_party_pay_more)
    ImageView iv_settlement_third_party_pay_more;
    @BindView(R.id.ll_settlement_third_party_pay_more)
    LinearLayout ll_settlement_third_party_pay_more;
    @BindView(R.id.iv_settlement_third_party_pay)
    ImageView iv_settlement_third_party_pay;

    /**
     * 第三方支付
     */
    @BindView(R.id.tv_settlement_third_party_pay)
    TextView tv_settlement_third_party_pay;
    @BindView(R.id.iv_cos_yhq_more) //优惠券子布局三角
            ImageView iv_cos_yhq_more;
    @BindView(R.id.tv_settlement_preferential)
    TextView tv_settlement_preferential;
    @BindView(R.id.iv_settlement_preferential)
    ImageView iv_settlement_preferential;
    @BindView(R.id.tv_settlement_count_price)
    TextView tv_settlement_count_price;
    @BindView(R.id.tv_settlement_ts)
    TextView tv_settlement_ts;
    @BindView(R.id.ll_no_settlement)
    LinearLayout ll_no_settlement;
    /**
     * Credit amount. calculateCreditMoney writes whatever the other fields leave uncovered, so it
     * mostly mirrors the remainder rather than direct input.
     */
    @BindView(R.id.et_settlement_credit)
    EditText et_settlement_credit;

    @BindView(R.id.et_settlement_cash)
    EditText et_settlement_cash;
    @BindView(R.id.et_settlement_third_party_pay)
    EditText et_settlement_third_party_pay;
    /**
     * Preferential amount. Its watcher keeps the discount percentage in step with it, refills cash
     * and recomputes credit.
     */
    @BindView(R.id.et_settlement_preferential)
    EditText et_settlement_preferential;

    /**
     * Discount percentage from 0 to 100. Its watcher turns it into the preferential amount, and
     * the flag field stops the two fields from feeding each other in a loop.
     */
    @BindView(R.id.et_settlement_discount)
    EditText et_settlement_discount;
    @BindView(R.id.iv_settlement_third_party_payDelete)
    ImageView iv_settlement_third_party_payDelete;

    @BindView(R.id.iv_settlement_preferentialDelete)
    ImageView iv_settlement_preferentialDelete;
    @BindView(R.id.iv_settlement_cashDelete)
    ImageView iv_settlement_cashDelete;
    @BindView(R.id.iv_settlement_discountDelete)
    ImageView iv_settlement_discountDelete;
    @BindView(R.id.iv_order_identify_delete)
    ImageView iv_order_identify_delete;
    @BindView(R.id.iv_order_invoice_unit_delete)
    ImageView iv_order_invoice_unit_delete;
    @BindView(R.id.iv_order_taxes_delete)
    ImageView iv_order_taxes_delete;
    @BindView(R.id.v_hyk)
    View v_hyk;
    @BindView(R.id.ll_hyk)
    RelativeLayout ll_hyk;
    @BindView(R.id.ll_kpxx)
    LinearLayout ll_kpxx;
    @BindView(R.id.ll_order_invoice)
    LinearLayout ll_order_invoice;
    @BindView(R.id.rl_settlement_integral_maxxis)
    RelativeLayout rl_settlement_integral_maxxis;
    @BindView(R.id.tv_settlement_integral_maxxis)
    TextView tv_settlement_integral_maxxis;
    /**
     * Points to spend. Points count only from 100 up, at 100 points per unit of money, and are
     * capped at integral_maxxis.
     */
    @BindView(R.id.et_settlement_integral_maxxis)
    EditText et_settlement_integral_maxxis;
    @BindView(R.id.iv_settlement_integral_delete_maxxis)
    ImageView iv_settlement_integral_delete_maxxis;
    @BindView(R.id.v_settlement_integral_maxxis)
    View v_settlement_integral_maxxis;
    @BindView(R.id.et_settlement_remark)
    EditText et_settlement_remark;
    @BindView(R.id.et_order_identify)//纳税人识别号
            EditText et_order_identify;
    @BindView(R.id.et_order_invoice_unit)
    EditText et_order_invoice_unit;
    @BindView(R.id.et_order_taxes)
    EditText et_order_taxes;
    @BindView(R.id.et_order_makeOutInvoice_money)
    EditText et_order_makeOutInvoice_money;
    @BindView(R.id.et_order_tax_point)//开票点
            EditText et_order_tax_point;
    /**
     * Invoice checkbox. Its checked state is copied into the record as InvoiceStatus when pay
     * builds the settlement.
     */
    @BindView(R.id.cb_order_invoice)
    CheckBox cb_order_invoice;

    /**
     * Read from the intent. In the code shown it is only compared with 892: that value sets the
     * record kind to 2 and is forwarded to the QR page and to the order-details result.
     */
    private int maxxis;//1允许使用马牌积分抵现
    /**
     * Point balance loaded by getBonusPoints. The points watcher caps input at this value, so
     * typed points drop to 0 until that request succeeds.
     */
    private int integral_maxxis;//马牌积分抵现金额
    /**
     * A non-zero value also makes getCustomerById skip the member-card lookup and go straight to
     * the account labels.
     */
    private int ltyb;//非0时不显示会员卡、发票信息
    /**
     * Built fresh by each pay call and serialized into zhiFuMessage. onActivityResult later adds
     * third-party transaction details to it before finalizing.
     */
    EShop_Finance_SettleAccountsRecords record;//已收
    double total;
    /**
     * 支付宝账目标签集合
     */
    List<AccountLabel> alipayAccountLabel;
    /**
     * 银行卡账目标签集合
     */
    List<AccountLabel> bankCardAccountLabel;
    /**
     * 汇款账目标签集合
     */
    List<AccountLabel> remittanceAccountLabel;
    /**
     * 转账账目标签集合
     */
    List<AccountLabel> transferAccountLabel;
    /**
     * 微信账目标签集合
     */
    List<AccountLabel> weChatAccountLabel;
    /**
     * 账目标签
     */
    AccountLabel selectAccountLabel;

    /**
     * Confirm buttons inside the coupon popup. They are stored as fields so the callbacks of
     * getCoupon and getXMDCoupon can restyle, relabel and enable them after the popup was built.
     */
    Button btn_coc_qr;
    Button btn_coc_qtqr;
    ConsumptionOrderYhjListAdapter consumptionOrderYhjListAdapter;

    /**
     * Coupon chosen for this settlement, or null. A non-null value makes every finalization path
     * consume a coupon before ConfirmFinance, and the third-party consumption call is used when
     * xmdCoupon is also set.
     */
    CouponModel couponModel;

    /**
     * Set by getCustomerById and null for anonymous orders. While it is null, Pay demands that the
     * parts add up exactly to the amount due, and the customer's coupon list cannot be queried.
     */
    Customer customer;
    String customerId;

    /**
     * Loading dialog shared by the startup chain and ConfirmFinance. Each callback dismisses
     * whichever dialog was last stored here.
     */
    Dialog dialog;

    Employee employee;
    /**
     * Cashier list. Index 0 is a placeholder entry whose id is -1, followed by employees whose
     * status is 1 or 2.
     */
    List<EShop_Employee> employees;

    /**
     * Cashier written into the record. It defaults to the logged-in employee and is replaced by a
     * pick in dialogEmployee.
     */
    EShop_Employee marketEmployee;

    /**
     * Last x position of the tab underline. tvMoveTo uses it as the start of the next slide and
     * then updates it.
     */
    float fromX;
    Gson gson;
    /**
     * Set when a coupon is confirmed inside the popup. If it is still false when the popup closes,
     * couponModel is cleared so an unconfirmed lookup does not apply.
     */
    boolean isSelectCoupon;
    /**
     * 是否选择的支付方式
     */
    boolean isSelelctPaymentMenthod;
    /**
     * When true, pay goes through the password check whenever the member card needs a password,
     * even if no card amount is used.
     */
    boolean isVip;
    LinearLayout ll_coc_xzyhj_pb;

    ListView lv_coc_xzyhq;
    /**
     * Member card fetched by GetCard, or null. While it is null, tapping the member-card row does
     * nothing.
     */
    MemberCard memberCard;

    /**
     * When non-empty and ltyb is 0, getCustomerById fetches this card before loading the account
     * labels.
     */
    String memberCardCode;

    String orderCode;
    String orderId;

    /**
     * Loading dialog for preFinance and the coupon consumption calls. Each of their callbacks
     * dismisses the instance last stored here.
     */
    Dialog payDialog;

    /**
     * Compared with First_Payment to choose between the full receivable and the remaining balance.
     */
    int payType;
    PayUtil payUtil;
    /**
     * Together with receivedAmount it gives the amount due on later payments: 300 and 120 give
     * 180.00.
     */
    String receivableAmount;//应收合计
    String receivedAmount;
    Dialog tsDialog;
    TextView tv_coc_qtyhqje;
    TextView tv_coc_qtyhqmc;
    TextView tv_coc_qtyhqyxq;
    TextView tv_coc_yhqje;
    TextView tv_coc_yhqmc;
    TextView tv_coc_yhqyxq;
    TextView tv_product_line;
    /**
     * Return target. 1 sends the result back with OrderDetails_Settlement, and any other value
     * uses DetailsAccountsReceivable_Settlement.
     */
    int type;

    /**
     * Loading dialog shown while VerifyPassword waits for the server. Both of its callbacks
     * dismiss it.
     */
    Dialog vpdialog; // 1 未查询到，2查询到
    /**
     * Third-party coupon found by getXMDCoupon. When it and couponModel are both set, finalization
     * calls UseXMDCoupon instead of useCoupon.
     */
    XMDCouponMl xmdCoupon;
    /**
     * JSON form of record that preFinance posts. It is rebuilt whenever record changes before
     * finalizing.
     */
    String zhiFuMessage;
    /**
     * Serial number returned by PreFinance. It is passed to every payment app and the QR page as
     * the transaction reference.
     */
    String zhiFuResult;

    /**
     * Used both as the request code for the app that ShouYinBaoPay launches and as a handler
     * message code. The network callbacks send 1001 on HTTP 401, which lands in the same handler
     * case.
     */
    public final int ShouYinBaoPay = 1001;

    /**
     * Handles messages on the main thread. Code 2001 carries a server message to show, and code
     * 1001 calls Utils.showBuilder.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2001://错误
                    if (msg.obj.toString() != null && !msg.obj.toString().equals("")) {
                        ToastUtil.show(SettlementActivity.this, msg.obj.toString());
                    } else {
                        ToastUtil.showNetworkError(SettlementActivity.this);
                    }
                    break;
                // Reached through sendEmptyMessage(1001), which the network callbacks send when
                // the server answers with HTTP 401.
                case ShouYinBaoPay://收银宝支付
                    Utils.showBuilder(null, SettlementActivity.this);
                    break;
            }
        }
    };

    /**
     * Order matters here. Views are bound before any field is touched, the intent extras are read
     * before getGetEmployeeAll builds URLs from employee and customerId, and initViews runs before
     * initPayData because initPayData copies the amount due that initViews writes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.settlement_title));
        myActivity = this;
        maxxis = getIntent().getIntExtra("maxxis", 0);
        ltyb = getIntent().getIntExtra("ltyb", 0);//非0时隐藏会员卡、发票信息
        if (ltyb != 0) {
            ll_hyk.setVisibility(View.GONE);
            v_hyk.setVisibility(View.GONE);
            ll_kpxx.setVisibility(View.GONE);
        }
        gson = new Gson();
        // The stored logged-in employee supplies the company id, shop id and shop name used by
        // every request, and it is the default cashier.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        customerId = getIntent().getStringExtra("customerId");
        orderCode = getIntent().getStringExtra("orderCode");
        orderId = getIntent().getStringExtra("orderId");
        receivableAmount = getIntent().getStringExtra("receivableAmount");
        receivedAmount = getIntent().getStringExtra("receivedAmount");
        payType = getIntent().getIntExtra("payType", 0);
        memberCardCode = getIntent().getStringExtra("memberCardCode");
        type = getIntent().getIntExtra("type", 0);
        isVip = getIntent().getBooleanExtra("isVip", false);
        // Starts the startup request chain. Its answers arrive after onCreate returns, so customer
        // and memberCard are still null while the rest of onCreate runs.
        getGetEmployeeAll();
        initViews();
        // Sets the placeholder method, attaches the amount watchers and the member-card toggle,
        // and copies the amount due into cash.
        initPayData();

        // Shows the guide only once: the stored flag is cleared before the dialog opens, so later
        // launches skip it.
        if (SharedTools.getBoolean(SharedTools.Collection)) {
            SharedTools.saveData(SharedTools.Collection, false);
            showGuideDialog();
        }
    }

    /**
     * Shows a full-screen guide over a slightly dimmed window. Tapping the backdrop only closes
     * it. Tapping the highlighted pay area closes it and starts the same order check as the pay
     * button. The dismiss listener restores full opacity on every way of closing.
     */
    private void showGuideDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(SettlementActivity.this, R.style.tch_style)).create();
        alertDialog.setCancelable(true);//可以用“返回键”取消
        alertDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown first so that getWindow returns a window whose padding and size can
        // be changed.
        alertDialog.show();
        Window win = alertDialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        // Dims the activity window to 0.9 opacity while the guide is open.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.9f;
        getWindow().setAttributes(params);
        View view = LayoutInflater.from(SettlementActivity.this).inflate(R.layout.dialog_guide, null);
        View rl_guide = view.findViewById(R.id.rl_guide);
        View ll_guide_collection_settlement_pay = view.findViewById(R.id.ll_guide_collection_settlement_pay);
        View ll_guide_collection = view.findViewById(R.id.ll_guide_collection);
        ll_guide_collection.setVisibility(View.VISIBLE);
        rl_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ll_guide_collection_settlement_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                IsExistWeChatCarOwner();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface adialog) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        win.setContentView(view);
    }



    AlertDialog verifyPasswordDialog;

    /**
     * On one device model, every resume registers for merchant settings. The reply arrives through
     * broadcastReceiver and fills merchantConfig, which preFinance needs before it can start a
     * payment on that model.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Utils.getModel().equals("CPOS A8")) {
            merchantConfig = PayClient.registerMerchantInfoListener(this, broadcastReceiver);
        }
    }
    /**
     * 第三方支付名称
     */
    String ThirdPartyPayName;

    //广播注册
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces merchantConfig only when the broadcast carries a merchantconfig extra.
            // Other broadcasts keep the previous value.
            if (null != intent && intent.hasExtra("merchantconfig")) {
                String configString = intent.getStringExtra("merchantconfig");
                merchantConfig = MerchantConfig.parse(configString);
            }
        }
    };

    /**
     * Guard for the two-way link between the discount and preferential fields. The watcher that
     * writes the other field first sets it to false, so the other watcher's reaction only sets it
     * back to true instead of writing again. Without it, each setText would retrigger the other
     * watcher.
     */
    private boolean flag = true;

    // 相机存储权限申请结果；请求码100时进入签名页
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Only request code 100, sent by the signature click, opens the signature page once
            // the permission is granted.
            if (requestCode == 100) {
                Intent signature = new Intent(SettlementActivity.this, SignatureActivity.class);
                signature.putExtra("orderId", orderId);
                startActivity(signature);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The settings dialog with request code 300 appears only for permissions denied
            // permanently. A plain denial does nothing.
            if (AndPermission.hasAlwaysDeniedPermission(SettlementActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(SettlementActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage("\u6b64\u529f\u80fd\u5fc5\u987b\u62e5\u6709\u76f8\u673a\u5b58\u50a8\u6743\u9650\uff0c\u8bf7\u60a8\u5230\u8bbe\u7f6e\u9875\u9762\u624b\u52a8\u6388\u6743\uff0c\u5426\u5219\u529f\u80fd\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\uff01")
                        .setPositiveButton(getString(R.string.permission_set)).show();
            }
        }
    };

    /**
     * Last raw texts of the amount fields, stored by their watchers.
     */
    String castMoney = "";
    String thirdPartyPayMoney = "";
    boolean isMemberCardSelect = false;
    String preferentialhMoney = "";
    String creditMoney = "";
    String memberCardMoney = "";
    int RadioButtonId = R.id.rb_coc_sryhm;
    /**
     * Backing list for the coupon list adapter. GetCoupons clears and refills it in place, so the
     * adapter built in showCoupon sees the change after notifyDataSetChanged.
     */
    List<CouponModel> couponModels = new ArrayList<>();
    /**
     * State of the third-party coupon button. 1 means the next press searches the code. 2 means a
     * coupon was found and the next press applies it. Closing the popup resets it to 1.
     */
    int isQtqr = 1;

    /**
     * Filled by the merchant-info registration and by broadcastReceiver. It stays null until the
     * payment client replies, and preFinance checks for that on the matching model.
     */
    MerchantConfig merchantConfig;
    /**
     * 显示第三方支付名称
     */
    String showThirdPartyPayName;
    /**
     * Result broadcast from an on-device payment app, registered in initViews for one device
     * model. Code 1 shows the error text, code 0 finalizes the settlement, and any other code is
     * ignored.
     */
    BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int resultCode = intent.getIntExtra("resultCode", -1);
            switch (resultCode) {
                case 1:
                    String errorMsg = intent.getStringExtra("errorMsg");

                    ToastUtil.show(SettlementActivity.this, errorMsg);

                    break;
                case 0:
                    // record was already built by pay. It is serialized again before the coupon
                    // step and ConfirmFinance.
                    zhiFuMessage = gson.toJson(record);
                    if (couponModel != null) {
                        if (xmdCoupon != null) {
                            UseXMDCoupon();
                        } else {
                            useCoupon();
                        }
                    } else {
                        ConfirmFinance();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Request code for the app that XinDaLuTongLianPay launches. onActivityResult matches on it to
     * read the response bundle.
     */
    private final int SEND_USDK_REQUEST = 10000001;


    /**
     * 加载页面时执行的方法
     */
    private void initViews() {
        // The cashier time defaults to the current moment in the date-time format from Utils, and
        // the field is disabled.
        tv_settlement_cashier_time.setText(Utils.getCurrentTime(Utils.YYYYMMDDHHMMSS));
        tv_settlement_cashier_time.setEnabled(false);
        tv_settlement_cashier_personnel.setText(employee.getRealName());
        // Until another cashier is picked in dialogEmployee, the logged-in employee is the cashier
        // written into the record.
        marketEmployee = new EShop_Employee();
        marketEmployee.setEmployeeId(employee.getId());
        marketEmployee.setEmployeeName(employee.getRealName());

        tv_settlement_orderCode.setText(orderCode);//单号
        // A first payment settles the whole receivable. Otherwise the amount due is the receivable
        // minus the received amount, for example 300.00 and 120.00 give 180.00, shown both in the
        // secondary section and as the amount due.
        if (payType == First_Payment) {
            ll_no_settlement.setVisibility(View.VISIBLE);//未结算
            ll_secondary_settlement.setVisibility(View.GONE);//已结算
            tv_settlement_price.setText(Utils.doubleTwo(receivableAmount));
            tv_settlement_ts.setText(getString(R.string.settlement_settlement_instructions));
        } else {
            ll_secondary_settlement.setVisibility(View.VISIBLE);
            ll_no_settlement.setVisibility(View.GONE);
            tv_settlement_count_price.setText(Utils.doubleTwo(receivableAmount));
            tv_settlement_received_price.setText(Utils.doubleTwo(receivedAmount));
            String price = Utils.doubleTwo(Arith.sub(Utils.getDouble(receivableAmount), Utils.getDouble(receivedAmount)));
            tv_settlement_price_two.setText(price);
            tv_settlement_price.setText(price);
            tv_settlement_ts.setText(getString(R.string.settlement_settlement_instructions));
        }
        // The payment result receiver is registered only for this device model, and onDestroy
        // unregisters it under the same check.
        if (Utils.getModel().equals("P1N")) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("sunmi.payment.L3.RESULT");
            registerReceiver(payReceiver, filter);
        }
        // Discount percentage watcher. It trims input to two decimals, caps it at 100, and
        // converts it into the preferential amount.
        et_settlement_discount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                // 保留两位小数
                int posDot = temp.indexOf(".");
                // Example of the trim: "9.555" has its dot at index 1 and three digits after it,
                // so delete(4, 5) leaves "9.55". A dot at index 0 is not checked.
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        editable.delete(posDot + 1 + 2, posDot + 2 + 2);
                    }
                }

                double discount = Utils.getDouble(editable.toString());
                if (editable.length() > 0) {//输入框有值的时候,显示删除按钮
                    iv_settlement_discountDelete.setVisibility(View.VISIBLE);
                    // A value above 100 is replaced with 100. That setText runs this watcher again
                    // with 100 before the outer pass continues.
                    if (discount > 100.0) {
                        et_settlement_discount.setText("100");
                    }
                } else {
                    iv_settlement_discountDelete.setVisibility(View.GONE);
                }
                // Preferential amount equals price × (100 − discount) / 100, rounded to two
                // places. A price of 200 with a discount of 85 gives 30.00, and an empty discount
                // counts as 0, which gives the full 200.00.
                double total = Utils.getDouble(tv_settlement_price.getText().toString());
                String preferential = Utils.doubleTwo(Arith.roundString(Arith.mul(total, (100 - discount) / 100)));
                // Writes the preferential field only when this watcher moved first. The
                // preferential watcher that the write triggers finds the flag false, only resets
                // it to true, and does not write the discount back.
                if (flag) {
                    flag = false;
                    et_settlement_preferential.setText(preferential);
                } else {
                    flag = true;
                }
            }
        });
        // Checking the box animates the invoice block in over 200 ms. Unchecking animates it out
        // and shows a toast when the invoice title or amount already holds text.
        cb_order_invoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    AnimationUtils.showAndHiddenAnimation(ll_order_invoice, AnimationUtils.AnimationState.STATE_SHOW, 200L);

                } else {
                    AnimationUtils.showAndHiddenAnimation(ll_order_invoice, AnimationUtils.AnimationState.STATE_HIDDEN, 200L);
                    if (!et_order_invoice_unit.getText().toString().equals("") || !et_order_makeOutInvoice_money.getText().toString().equals("")) {
                        ToastUtil.show(SettlementActivity.this, "取消勾选,不计算已填信息");
                    }
                }
            }
        });
        // Points watcher. It toggles the delete icon, caps input at the balance, and then rewrites
        // the preferential field so that watcher refills cash with the points deducted.
        et_settlement_integral_maxxis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_settlement_integral_delete_maxxis.setVisibility(View.GONE);
                } else {
                    iv_settlement_integral_delete_maxxis.setVisibility(View.VISIBLE);
                    // Input above integral_maxxis is replaced with that balance. The nested
                    // setText reruns this watcher with the capped value, so the outer pass returns
                    // instead of recomputing twice.
                    if (Integer.parseInt(s.toString()) > integral_maxxis) {
                        et_settlement_integral_maxxis.setText("" + integral_maxxis);
                        return;
                    }
                }
                // Points do not change the discount itself. Rewriting the preferential field
                // triggers its watcher, which subtracts points / 100 from cash: a price of 200
                // with no discount and 500 points leaves 195.00 in cash.
                double total = Utils.getDouble(tv_settlement_price.getText().toString());
                String preferential = Utils.doubleTwo(Arith.roundString(Arith.mul(total, (100 - Utils.getDouble(et_settlement_discount.getText().toString())) / 100)));
                if (flag) {
                    flag = false;
                    et_settlement_preferential.setText(preferential);
                } else {
                    flag = true;
                }

            }
        });
    }

    /**
     * Single click handler bound by ButterKnife for the listed views. The delete icons only clear
     * their fields, and the field watchers then recompute the dependent amounts.
     */
    @OnClick({R.id.iv_settlement_cashDelete, R.id.iv_settlement_third_party_payDelete, R.id.ll_settlement_third_party_pay,
            R.id.ll_settlement_membercard_message, R.id.ll_settlement_coupons, R.id.iv_settlement_preferentialDelete,
            R.id.ll_settlement_pay, R.id.tv_settlement_cashier_personnel, R.id.tv_settlement_cashier_time,
            R.id.ll_settlement_signature, R.id.iv_settlement_discountDelete, R.id.iv_settlement_integral_delete_maxxis,
            R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_settlement_cashier_personnel:
                dialogEmployee();
                break;
            case R.id.tv_settlement_cashier_time:
                DateDialog.showDateDialogYearMonthDay(tv_settlement_cashier_time, this);
                break;
            case R.id.iv_settlement_cashDelete:
                et_settlement_cash.setText("");
                break;
            case R.id.iv_settlement_third_party_payDelete:
                et_settlement_third_party_pay.setText("");
                break;
            case R.id.ll_settlement_third_party_pay:
                showThirdPartyPayPop(view);
                break;
            case R.id.ll_settlement_coupons:
                showCoupon(view);
                break;
            case R.id.iv_settlement_preferentialDelete:
                et_settlement_preferential.setText("");
                break;
            case R.id.iv_settlement_integral_delete_maxxis:
                et_settlement_integral_maxxis.setText("");
                break;
            case R.id.iv_settlement_discountDelete:
                et_settlement_discount.setText("");
                break;
            case R.id.ll_settlement_pay:
                // The pay row is disabled so a second tap cannot start another check while one is
                // running. Every outcome of IsExistWeChatCarOwner enables it again, including a
                // missing network.
                ll_settlement_pay.setEnabled(false);
                IsExistWeChatCarOwner();
                break;
            case R.id.ll_settlement_signature://签名
                // Only the write-external-storage permission is checked. Without it, the request
                // goes out with code 100, and listener opens the same signature page once the
                // permission is granted.
                if (AndPermission.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    Intent intent = new Intent(this, SignatureActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else {
                    AndPermission.with(this).requestCode(100).permission("android.permission.WRITE_EXTERNAL_STORAGE").send();
                }
                break;
        }

    }

    /**
     * Forwards the system result so AndPermission can route it to listener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 回调权限管理器。
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * 获取员工信息
     */
    private void getGetEmployeeAll() {
        // First link of the startup chain. On success it rebuilds employees with the placeholder
        // first and keeps only staff whose status is 1 or 2. It then loads account labels directly
        // when the order has no customer or the customer id equals the shop id, and otherwise
        // fetches the customer first. An empty body or an error dismisses the loading dialog and
        // ends the chain.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                if (!response.equals("")) {
                    employees.clear();
                    EShop_Employee ee = new EShop_Employee();
                    ee.setEmployeeId("-1");
                    ee.setEmployeeName("请选择收银人员");
                    employees.add(ee);
                    List<EShop_Employee> newEmployees = gson.fromJson(response, new TypeToken<List<EShop_Employee>>() {
                    }.getType());
                    for (int i = 0; i < newEmployees.size(); i++) {
                        if (newEmployees.get(i).getStatus().equals("1") || newEmployees.get(i).getStatus().equals("2")) {
                            employees.add(newEmployees.get(i));
                        }
                    }
                    //没有客户信息或客户为本店时只取账户标签,否则先查询客户
                    if (customerId == null || customerId.equals("") || customerId.equals(employee.getShopId())) {
                        getAccountLabels();
                    } else {
                        getCustomerById();
                    }
                } else {
                    dialog.dismiss();
                    ToastUtil.show(SettlementActivity.this, "收银人员数据获取失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(SettlementActivity.this);
                dialog.dismiss();
            }
        };
        // The loading dialog and the lists are created only when the network is up. Without a
        // network nothing is requested and no callback runs.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            employees = new ArrayList<>();
            marketEmployee = new EShop_Employee();
            String path = Urls.GetEmployeeAll;
            // The cashier query is scoped by the logged-in employee's company id and shop id.
            path = path + "?companyCode=" + employee.getCompanyId() + "&shopCode=" + employee.getShopId();

            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取账户标签
     */
    private void getAccountLabels() {
        // The five lists are created lazily and are not cleared here, so each call appends to any
        // labels loaded before.
        if (weChatAccountLabel == null) {
            weChatAccountLabel = new ArrayList<>();
        }
        if (alipayAccountLabel == null) {
            alipayAccountLabel = new ArrayList<>();
        }
        if (bankCardAccountLabel == null) {
            bankCardAccountLabel = new ArrayList<>();
        }
        if (remittanceAccountLabel == null) {
            remittanceAccountLabel = new ArrayList<>();
        }
        if (transferAccountLabel == null) {
            transferAccountLabel = new ArrayList<>();
        }

        // Last link of the startup chain: it closes the loading dialog and sorts labels by type.
        // Types 1, 2, 3, 6 and 7 go to the weChat, alipay, bankCard, transfer and remittance
        // lists, and other types are dropped.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取账户标签:" + response);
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
                                switch (accountLabels.get(i).getAccountLabelType()) {
                                    case 1://微信
                                        weChatAccountLabel.add(accountLabels.get(i));
                                        break;
                                    case 2://支付宝
                                        alipayAccountLabel.add(accountLabels.get(i));
                                        break;
                                    case 3://银行卡
                                        bankCardAccountLabel.add(accountLabels.get(i));
                                        break;
                                    case 6://转账
                                        transferAccountLabel.add(accountLabels.get(i));
                                        break;
                                    case 7://汇款
                                        remittanceAccountLabel.add(accountLabels.get(i));
                                        break;
                                }
                            }
                        }
                    } else {
                        dialog.dismiss();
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
                ToastUtil.showNetworkError(SettlementActivity.this);
                dialog.dismiss();
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.AccountLabels;
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取客户信息
     */
    private void getCustomerById() {
        // Type 1 looks the consumer up by id, with an empty code.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "1");
        map.put("Id", customerId);
        map.put("Code", "");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The points request starts as soon as the customer is parsed and runs
                        // alongside the rest of the chain.
                        customer = gson.fromJson(result, Customer.class);
                        getBonusPoints();
                        // Only status 1 continues the chain. Any other status ends it with a
                        // toast. When ltyb is non-zero or there is no memberCardCode, the card
                        // lookup is skipped and the account labels load next.
                        if (customer.getStatus().equals("1")) {
                            if (ltyb != 0) {
                                getAccountLabels();
                            } else {
                                //查询消费者是否持卡
                                if (memberCardCode != null && !memberCardCode.equals("")) {
                                    GetCard();
                                } else {
                                    getAccountLabels();
                                }

                            }

                        } else {
                            dialog.dismiss();
                            ToastUtil.show(SettlementActivity.this, "客户已被停用!");
                        }
                    } else {
                        dialog.dismiss();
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
                ToastUtil.showNetworkError(SettlementActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        } else {
            dialog.dismiss();
        }
    }


    /**
     * 根据会员卡号获取会员卡详细信息
     */
    private void GetCard() {
        // Type 3 looks a card up by its code within the logged-in employee's shop, with HasItem
        // sent as true.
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
                        // Result arrives as a text array, and dropping its first and last
                        // characters leaves the one object inside: "[{...}]" becomes "{...}". The
                        // parse expects exactly one card in that array.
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

                        // When the balance covers the amount due, the card is selected by clicking
                        // its row in code, so the same field updates run as for a tap. A balance
                        // of 250 on a price of 200 selects it, and 150 does not.
                        if (memberCard != null) {
                            if (Double.parseDouble(memberCard.getAmount())>=Double.parseDouble(tv_settlement_price.getText().toString())){
                                rl_settlement_membercard.performClick();
                            }
                        }
                        // The chain continues to the account labels whether or not a card was
                        // found.
                        getAccountLabels();
                    } else {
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
        // Picking a row sets both the shown name and marketEmployee. Index 0 is the placeholder
        // whose id is -1, so picking it writes that id into the record.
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
        // The adapter reads the shared employees list that getGetEmployeeAll fills. Before that
        // request returns, the list is empty or missing.
        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(this, employees);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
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
        // Each amount field is parsed on its own. Empty or unparsable text counts as 0, so a
        // partly filled form still reaches the checks below.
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
        // The card amount counts only while the card is selected, and the coupon amount only while
        // couponModel is set, matching calculateCreditMoney.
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
        // Points count only from 100 up, at 100 points per unit: 250 points give 2.5, and 99
        // points give 0.
        if (!integral.equals("")) {
            if (Integer.parseInt(integral) >= 100) {
                jfJe = Double.parseDouble(integral) / 100;
            }
        }

        // Both branches run the same checks in the same order. The parts other than the coupon
        // must not exceed the amount due, a positive third-party amount needs a chosen method, an
        // anonymous order must match the amount due exactly, and the Nei methods must meet their
        // minimums.
        if (yhqJe >= Double.parseDouble(tv_settlement_price.getText().toString())) {
            // The coupon is left out of this sum. For example, a price of 200.00 with 150 in cash
            // and 60 by a third party sums to 210.00 and is refused as too much.
            if (Utils.getDouble(Arith.roundString(xjJe + dsfJe + hykJe + qlyhJe + szJe + jfJe)) > Double.parseDouble(tv_settlement_price.getText().toString())) {
                ToastUtil.show(this, "金额超出!");
            } else {
                // ThirdPartyPayName still equal to the placeholder label means no method was
                // picked or the popup closed without a choice.
                if (ThirdPartyPayName.equals(getString(R.string.paymentMethods)) && dsfJe > 0) {
                    ToastUtil.show(this, "请选择收款方式!");
                } else {
                    // Without a customer, the order is anonymous. Every part, including the coupon
                    // and points, must add up to the price, rounded to two decimals.
                    if (customer == null && Arith.round(xjJe + dsfJe + hykJe + qlyhJe + szJe + yhqJe + jfJe, 2) != Double.parseDouble(tv_settlement_price.getText().toString())) {
                        ToastUtil.show(this, "匿名开单请全额支付!");
                    } else {
                        // Example for an anonymous order of 200.00: 150 in cash plus a 30 coupon
                        // rounds to 180.00 and is refused, while adding 20 more in cash makes it
                        // pass.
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
                    if (customer == null && Arith.round(xjJe + dsfJe + hykJe + qlyhJe + szJe + yhqJe + jfJe, 2) != Double.parseDouble(tv_settlement_price.getText().toString())) {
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
     * Minimum amounts for the Nei methods: alipayNei and wechatNei need at least 1, and
     * bankCardNei needs at least 15. Other methods pass with any amount. A zero amount also fails
     * for a Nei method, so choosing one with an empty third-party field is refused.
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
        // Each call starts a new record, so nothing from an earlier attempt carries over. The
        // amounts arrive as strings made from doubles, such as "0.0" or "150.0".
        record = new EShop_Finance_SettleAccountsRecords();
        record.setPayRemark(et_settlement_remark.getText().toString());
        record.setReceivable(tv_settlement_price.getText().toString());
        // The invoiced flags start at 0, and the invoice fields are copied further down.
        record.setIsInvoiced("0");
        record.setInvoicedMoney("0");
        record.setDiscountMoney(qlyh);
        if (couponModel != null) {
            record.setConsumptionCouponCode(couponModel.getCouponInfoCode());
            record.setConsumptionCouponDiscount(couponModel.getCouponAmount());
            // The coupon name field tells the server whether the coupon came from the third-party
            // search or from the app's own coupons.
            if (xmdCoupon != null) {
                record.setConsumptionCouponName("美团");
            } else {
                record.setConsumptionCouponName("车店通卡券");
            }
        }
        record.setCashReceive(xj);
        // When the card amount exceeds the amount due, the card covers the price less the coupon,
        // or less the preferential amount when there is no coupon: a price of 200 with a card
        // amount of 220 and a 30 coupon records 170.0. Otherwise the card amount is recorded as
        // given.
        if (isMemberCardSelect) {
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
        // The amount received this time is cash + third party + coupon, plus the card amount when
        // the card is selected, and equals the price when the coupon alone exceeds it. With the
        // card selected, cash 50, third party 100, card 30 and coupon 20 give 200.0. The
        // preferential amount, credit and points are not included.
        if (isMemberCardSelect) {
            if (couponModel != null) {
                if (Double.parseDouble(couponModel.getCouponAmount()) > Double.parseDouble(tv_settlement_price.getText().toString())) {
                    record.set_cpt_ThisTimeReceive(tv_settlement_price.getText().toString());
                } else {
                    record.set_cpt_ThisTimeReceive((Double.parseDouble(xj) + Double.parseDouble(dsf) + Double.parseDouble(hyk) + Double.parseDouble(yhj)) + "");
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


        // The chosen cashier fills both the settling-person fields and the cashier field, and the
        // cash time is taken from the displayed text.
        record.setSettleAccountsManID(marketEmployee.getEmployeeId());
        record.setSettleAccountsManName(marketEmployee.getEmployeeName());
        record.setCashier(marketEmployee.getEmployeeId());
        record.setCashTime(tv_settlement_cashier_time.getText().toString());
        record.set_prddc_BusinessSheetNum(orderCode);
        record.set_prddc_ShopCode(employee.getShopId());
        record.set_prddc_CompanyCode(employee.getCompanyId());
        record.setSingleDiscount(et_settlement_discount.getText().toString());
        if (selectAccountLabel != null) {
            record.setAccountLabelId(selectAccountLabel.getAccountLabelId() + "");
            record.setAccountLabelName(selectAccountLabel.getAccountLabelName());
        }
        // CashierType is "1" for every method other than the three Nei ones. Those get "2", "3",
        // "5" or "4" depending on the device model. preFinance later branches on this value.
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
        // The chosen method decides which record fields receive the third-party amount. The WeChat
        // and Alipay options fill the third-party sum, the bank card options fill the bank-card
        // field, and transfer and remittance fill their own field plus the third-party sum. The
        // placeholder label matches none, so none is set.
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
        // Points spent are stored as the raw point count, not as the converted money, with "0"
        // when the field is empty.
        String integral = et_settlement_integral_maxxis.getText().toString();
        if (!TextUtils.isEmpty(integral)) {
            record.setBpExpend(integral);
        } else {
            record.setBpExpend("0");
        }
        // Only the value 892 changes the record kind.
        if (maxxis == 892) {
            record.setKind(2);
        }
        // Serialized here so that preFinance posts this state, even when it runs later after a
        // password check.
        zhiFuMessage = gson.toJson(record);
        // A password is asked only when the card amount is non-zero or the customer is a VIP, and
        // the member card also requires a password. Every other path goes straight to preFinance.
        // An unused card gives hyk as "0.0", because the value comes from a Double.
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
//支付提交框

    /**
     * 获取第三方支付流水号
     *
     * @param dsfFs 支付方式
     * @param dsf   金额
     */
    private void preFinance(final String dsfFs, final String dsf) {
        MLog.i("支付提交的信息:" + zhiFuMessage);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(zhiFuMessage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Callback for the PreFinance post. On success the returned Result becomes zhiFuResult,
        // and the next step depends on the CashierType written into record.
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                payDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(SettlementActivity.this);
            }


            @Override
            public void onResponse(JSONObject jsonObject) {
                payDialog.dismiss();
                MLog.i("支付提交的信息:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        zhiFuResult = jsonObject.getString("Result");
                        // CashierType "1": wechatWai and alipayWai open the QR page, which reports
                        // back under request code 3. Any other method in this group has nothing to
                        // collect on the device, so the coupon step and ConfirmFinance run right
                        // away.
                        if (record.getCashierType().equals("1")) {
                            if (dsfFs.equals(getString(R.string.wechatWai)) || dsfFs.equals(getString(R.string.alipayWai))) {//微信、支付宝
                                //跳转到二维码界面，等待支付
                                Intent intent = new Intent(SettlementActivity.this, QrCodeActivity.class);
                                intent.putExtra("couponModel", couponModel);//新的用券方式Coupon
                                intent.putExtra("orderCode", orderCode);//用券的方式UseCoupon
                                intent.putExtra("xmdCoupon", xmdCoupon);//用券的方式UseXMDCoupon
                                intent.putExtra("zhiFuResult", zhiFuResult);//支付流水号
                                intent.putExtra("OrderId", orderId);//订单号
                                intent.putExtra("typeUi", 1);//1表示是SettlementActivity界面进入的微信支付宝
                                // The QR page gets type 2 for alipayWai and 1 for wechatWai.
                                if (dsfFs.equals(getString(R.string.alipayWai))) {
                                    intent.putExtra("type", 2);
                                } else {
                                    intent.putExtra("type", 1);
                                }
                                if (maxxis == 892) {
                                    intent.putExtra("maxxis", 892);
                                }
                                startActivityForResult(intent, 3);

                            } else {
                                if (couponModel != null) {
                                    if (xmdCoupon != null) {
                                        UseXMDCoupon();
                                    } else {
                                        useCoupon();
                                    }
                                } else {
                                    ConfirmFinance();
                                }
                            }
                        } else {
                            // A Nei method with nothing to collect skips the payment app and
                            // finalizes directly.
                            if (Utils.getDouble(dsf) <= 0) {
                                if (couponModel != null) {
                                    if (xmdCoupon != null) {
                                        UseXMDCoupon();
                                    } else {
                                        useCoupon();
                                    }
                                } else {
                                    ConfirmFinance();
                                }

                            } else {
                                // The payment app is chosen by device model. Each one reports back
                                // through onActivityResult or payReceiver, and those continue with
                                // the coupon step and ConfirmFinance.
                                switch (Utils.getModel()) {
                                    case "N900":
                                        // If the app with the checked package name is installed,
                                        // XinDaLuTongLianPay handles every Nei method. Otherwise
                                        // PayUtil is used with a channel that matches the method.
                                        if (Utils.isApplicationAvilible(SettlementActivity.this, "com.allinpay.usdk")) {
                                            //通联支付
                                            XinDaLuTongLianPay(dsfFs, dsf);
                                        } else {
                                            if (dsfFs.equals(getString(R.string.bankCardNei))) {//银行卡
                                                if (Double.parseDouble(dsf) > 0) {
                                                    payUtil = new PayUtil(SettlementActivity.this, "银联", dsf, zhiFuResult);
                                                    payUtil.pay();
                                                }

                                            } else if (dsfFs.equals(getString(R.string.wechatNei))) {//微信
                                                if (Double.parseDouble(dsf) > 0) {
                                                    payUtil = new PayUtil(SettlementActivity.this, "微信", dsf, zhiFuResult);
                                                    payUtil.pay();
                                                }
                                            } else if (dsfFs.equals(getString(R.string.alipayNei))) {//支付宝
                                                if (Double.parseDouble(dsf) > 0) {
                                                    payUtil = new PayUtil(SettlementActivity.this, "支付宝", dsf, zhiFuResult);
                                                    payUtil.pay();
                                                }
                                            }
                                        }
                                        break;
                                    case "APOS A8":
                                        // For one specific package name, the amount goes to
                                        // shanDePay instead and the model's other apps are not
                                        // tried.
                                        if (getPackageName().equals("com.calvilia.palmeshop.shande")) {//山德支付
                                            if(Utils.getDouble(dsf)>0){
                                                // The amount is sent in whole cents. For example,
                                                // "12.34" becomes 1234. The value is rounded to
                                                // the nearest cent, so binary floating-point
                                                // error cannot lose a cent; for example, 0.29 * 100
                                                // gives 28.999..., which becomes 29.
                                                String amount = Math.round(Utils.getDouble(dsf) * 100) + "";
                                                shanDePay(amount, dsfFs);
                                            }
                                            return;
                                        }
                                        // If the app with the checked package name is installed,
                                        // ShouYinBaoPay handles the payment. Otherwise
                                        // LianDiPayUtil starts with a channel that matches the
                                        // method.
                                        if (Utils.isApplicationAvilible(SettlementActivity.this, "com.landicorp.android.shouyinbao")) {//收银宝
                                            ShouYinBaoPay(dsfFs, dsf);
                                        } else {
                                            if (dsfFs.equals(getString(R.string.bankCardNei))) {//银行卡
                                                if (Double.parseDouble(dsf) > 0) {
                                                    LianDiPayUtil.startPay("pos", dsf, zhiFuResult, SettlementActivity.this);
                                                }

                                            } else if (dsfFs.equals(getString(R.string.wechatNei))) {//微信
                                                if (Double.parseDouble(dsf) > 0) {
                                                    LianDiPayUtil.startPay("wechat", dsf, zhiFuResult, SettlementActivity.this);
                                                }
                                            } else if (dsfFs.equals(getString(R.string.alipayNei))) {//支付宝
                                                if (Double.parseDouble(dsf) > 0) {
                                                    LianDiPayUtil.startPay("alipay", dsf, zhiFuResult, SettlementActivity.this);
                                                }
                                            }
                                        }
                                        break;

                                    case "V1s":
                                    case "V2_PRO":
                                        // These models use XinHuiPayActivity, which returns under
                                        // request code 1002 with the serial number, amount and
                                        // order id it was given.
                                        Intent xinhuiPay = new Intent(SettlementActivity.this, XinHuiPayActivity.class);
                                        xinhuiPay.putExtra("type", 1);//1,表示SettlementActivity界面跳转到支付界面
                                        xinhuiPay.putExtra("ConfirmKey", zhiFuResult);//流水号
                                        xinhuiPay.putExtra("amount", dsf);//金额
                                        xinhuiPay.putExtra("OrderId", orderId);//订单号
                                        startActivityForResult(xinhuiPay, 1002);
                                        break;

                                    case "P1N":
                                        //商米支付

                                        int paymentType = -1;
                                        // paymentType stays -1 when the method is none of the
                                        // three Nei options or the amount is not positive. The
                                        // intent is still sent with -1.
                                        if (dsfFs.equals(getString(R.string.bankCardNei))) {//银行卡
                                            if (Double.parseDouble(dsf) > 0) {
                                                paymentType = 0;
                                            }

                                        } else if (dsfFs.equals(getString(R.string.wechatNei))) {//微信
                                            if (Double.parseDouble(dsf) > 0) {
                                                paymentType = 3;
                                            }
                                        } else if (dsfFs.equals(getString(R.string.alipayNei))) {//支付宝
                                            if (Double.parseDouble(dsf) > 0) {
                                                paymentType = 1;
                                            }
                                        }
                                        Intent intent = new Intent("sunmi.payment.L3");
                                        intent.putExtra("transId", zhiFuResult);
                                        intent.putExtra("transType", 0);
                                        intent.putExtra("paymentType", paymentType);
                                        try {
                                            // The amount is sent as a long count of cents, so
                                            // 12.34 becomes 1234. If building it throws, the case
                                            // ends without sending anything.
                                            intent.putExtra("amount", Long.parseLong("" + Math.round(Utils.getDouble(dsf) * 100)));
                                        } catch (Exception e) {
                                            break;
                                        }
                                        intent.putExtra("appId", getPackageName());
                                        // The intent is started only when some app can handle it.
                                        // Its answer arrives later as the broadcast that
                                        // payReceiver handles.
                                        if (Utils.isIntentExisting(intent, SettlementActivity.this)) {
                                            startActivity(intent);
                                        } else {
                                            ToastUtil.show(SettlementActivity.this, "机器上没有安装通联支付应用");
                                        }
                                        break;

                                    case "CPOS A8":
                                        // merchantConfig comes from the registration in onResume.
                                        // Without it no acquirer id can be looked up, so a toast
                                        // asks the cashier to start the register first.
                                        if (merchantConfig != null) {
                                            if (dsfFs.equals(getString(R.string.bankCardNei))) {//银行卡
                                                if (Double.parseDouble(dsf) > 0) {
                                                    PayUtilCpos.startPay(PayUtilCpos.findBankcardpayWayAcquirerId(merchantConfig), dsf, zhiFuResult, SettlementActivity.this);
                                                }

                                            } else if (dsfFs.equals(getString(R.string.wechatNei))) {//微信
                                                if (Double.parseDouble(dsf) > 0) {
                                                    PayUtilCpos.startPay(PayUtilCpos.findBankcardpayWeChatAcquirerId(merchantConfig), dsf, zhiFuResult, SettlementActivity.this);
                                                }
                                            } else if (dsfFs.equals(getString(R.string.alipayNei))) {//支付宝
                                                if (Double.parseDouble(dsf) > 0) {
                                                    PayUtilCpos.startPay(PayUtilCpos.findBankcardpayAlipayAcquirerId(merchantConfig), dsf, zhiFuResult, SettlementActivity.this);
                                                }
                                            }
                                        } else {
                                            Toast.makeText(SettlementActivity.this, "请先去启动收银台!", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                    // Other models only get a toast saying in-system collection is
                                    // not supported there.
                                    default:
                                        Toast.makeText(SettlementActivity.this, "机器暂不支持系统内收银!", Toast.LENGTH_LONG).show();
                                        break;

                                }
                            }
                        }
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        android.os.Message msg = new android.os.Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // The loading dialog is shown only when the request is actually sent.
        if (Utils.isNetworkAvailable(this)) {
            payDialog = Utils.createLoadingDialog(this, "提交支付数据中，请稍后...");
            payDialog.show();
            //获取流水接口
            HttpVolley.sendNetworkConnectionJson(Urls.PreFinance, jsonObject, lj, handler);
        }
    }

    /**
     * Final step: posts to ConfirmFinance with the order id in the query and an empty body map. On
     * success it computes methodOfPayment, which is 1 for wechatWai and 2 for alipayWai when the
     * third-party field holds a positive amount, and 0 otherwise. It then sets the result code by
     * type and finishes.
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
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        int methodOfPayment = 0;
                        if (ThirdPartyPayName.equals(getString(R.string.wechatWai))) {//微信支付
                            if (!et_settlement_third_party_pay.getText().toString().equals("")) {
                                if (Double.parseDouble(et_settlement_third_party_pay.getText().toString()) > 0) {//微信线上支付

                                    methodOfPayment = 1;
                                }
                            }
                        } else if (ThirdPartyPayName.equals(getString(R.string.alipayWai))) {//支付宝支付
                            if (!et_settlement_third_party_pay.getText().toString().equals("")) {
                                if (Double.parseDouble(et_settlement_third_party_pay.getText().toString()) > 0) {//支付宝线上支付
                                    methodOfPayment = 2;
                                }
                            }
                        }
                        ToastUtil.show(SettlementActivity.this, "结算成功！");

                        // Type 1 returns OrderDetails_Settlement and forwards maxxis when it is
                        // 892. Any other type returns DetailsAccountsReceivable_Settlement.
                        if (type == 1) {//修理单
                            Intent intent = new Intent(SettlementActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                            //methodOfPayment支付方式：1：微信线上 2：支付宝线上 0：其他
                            intent.putExtra("methodOfPayment", methodOfPayment);
                            if (maxxis == 892) {
                                intent.putExtra("maxxis", 892);
                            }
                            setResult(OrderDetails_Settlement, intent);
                            finish();
                        } else {//应收账款
                            Intent intent = new Intent(SettlementActivity.this, DetailsAccountsReceivableActivity.class);
                            //methodOfPayment支付方式：1：微信线上 2：支付宝线上 0：其他
                            intent.putExtra("methodOfPayment", methodOfPayment);
                            setResult(DetailsAccountsReceivable_Settlement, intent);
                            finish();
                        }

                    } else {
                        String strmsg = jsonObject.getString("Message");
                        android.os.Message msg = new android.os.Message();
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
                ToastUtil.showNetworkError(SettlementActivity.this);
            }
        };

        // The shared dialog field now holds the confirmation spinner, and both callbacks dismiss
        // it.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "确认支付数据中，请稍后...");
            dialog.show();
            String path = Urls.ConfirmFinance;
            path += "?OrderId=" + orderId;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }

    /**
     * 显示密碼确认的对话框
     *
     * @param dsfFs 支付方式
     * @param dsf   金额
     */
    private void showVerifyPassword(final String dsfFs, final String dsf) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.member_card_verify_password, null);
        final EditText et_mcvp_pwd = (EditText) view.findViewById(R.id.et_mcvp_pwd);
        Button btn_mcvp_qx = (Button) view.findViewById(R.id.btn_mcvp_qx);//取消按钮
        Button btn_mcvp_qd = (Button) view.findViewById(R.id.btn_mcvp_qd);//确定按钮
        // The confirm button sends the password only when it is non-empty. The dialog stays open
        // until VerifyPassword succeeds, so a wrong password can be tried again.
        btn_mcvp_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = et_mcvp_pwd.getText().toString();
                if (!pwd.equals("")) {
                    VerifyPassword(pwd, dsfFs, dsf);
                } else {
                    ToastUtil.show(SettlementActivity.this, "密码不能为空!");
                }
            }
        });
        builder.setView(view);
        // Not cancelable, so it closes only through the cancel button or a successful check.
        // Cancelling leaves the settlement unsent.
        builder.setCancelable(false);
        // Kept in a field so the callback in VerifyPassword can close it after a successful check.
        verifyPasswordDialog = builder.show();
        // 关闭dialog
        btn_mcvp_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyPasswordDialog.dismiss();
            }
        });
    }

    /**
     * 校验密码接口，验证通过后提交支付
     *
     * @param pwd   输入的密码
     * @param dsfFs 支付方式
     * @param dsf   金额
     */
    private void VerifyPassword(String pwd, final String dsfFs, final String dsf) {
        // Sends the card id and the entered password as JSON. On success the password dialog
        // closes and the same method and amount continue into preFinance. A failure shows the
        // server message, or a network error when that message is empty.
        ComparePasswordModel comparePasswordModel = new ComparePasswordModel();
        comparePasswordModel.setCustCardId(memberCard.getId());
        comparePasswordModel.setPassword(pwd);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(comparePasswordModel));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                vpdialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(SettlementActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                vpdialog.dismiss();
                MLog.i("验证密码:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        verifyPasswordDialog.dismiss();
                        preFinance(dsfFs, dsf);
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        if (strmsg != null && !strmsg.equals("")) {
                            ToastUtil.show(SettlementActivity.this, strmsg);
                        } else {
                            ToastUtil.showNetworkError(SettlementActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            vpdialog = Utils.createLoadingDialog(this, "验证中，请稍后...");
            vpdialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.ComparePassword, jsonObject, lj, handler);
        }
    }

    /**
     * Sets up the amount fields: the placeholder method names, watchers that keep credit equal to
     * the uncovered remainder, the member-card toggle, and an opening cash value equal to the
     * amount due. It must run after initViews has written tv_settlement_price.
     */
    private void initPayData() {
        // Both names start at the placeholder label. Pay refuses a positive third-party amount
        // while this label is still set.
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
                // Each change to cash recomputes credit. calculateCreditMoney never writes back
                // into cash, so no loop arises.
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
                // Third-party input works like cash: it stores the text, toggles the delete icon,
                // and recomputes credit.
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
                // Clamps the value to the amount due: a larger value is replaced with the price
                // and the cursor moves to the end. The nested setText reruns this watcher with the
                // clamped value, so the outer pass returns.
                preferentialhMoney = s.toString();
                if (preferentialhMoney.length() > 0) {
                    iv_settlement_preferentialDelete.setVisibility(View.VISIBLE);
                    if (Utils.getDouble(preferentialhMoney) > Utils.getDouble(tv_settlement_price.getText().toString())) {
                        et_settlement_preferential.setText(tv_settlement_price.getText().toString());
                        et_settlement_preferential.setSelection(et_settlement_preferential.getText().toString().length());
                        return;
                    }
                } else {
                    iv_settlement_preferentialDelete.setVisibility(View.GONE);
                }
                // While the card is selected and its balance plus any coupon covers the price, the
                // card amount becomes price − coupon − preferential, floored at 0.00. A price of
                // 200 with a 30 coupon and a preferential amount of 20 gives 150.00.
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

                // Derives the discount as 100 − preferential / price × 100, with the division kept
                // to four places: 30 off 200 gives 85.00. A zero preferential amount leaves the
                // discount at 100.
                double preferentiahMoneys = Utils.getDouble(preferentialhMoney);
                double tvSettlementPrice = Utils.getDouble(tv_settlement_price.getText().toString());
                String discount = "100";
                if (preferentiahMoneys != 0) {
                    discount = Utils.doubleTwo(100 - (Arith.div(preferentiahMoneys, tvSettlementPrice, 4) * 100));
                }
                // Writes the discount only if this watcher moved first. When the discount watcher
                // caused this change, the flag is false and is only reset.
                if (flag) {
                    flag = false;
                    et_settlement_discount.setText(discount);
                } else {
                    flag = true;
                }
                // Refills cash with what is left after the preferential amount, the coupon and the
                // points. A price of 200 with a preferential amount of 30, a 20 coupon and 500
                // points gives 145.00. Only the points branch floors the result at 0. The
                // third-party field is then cleared and the card amount reset to 0.00.
                double jf_integral = 0;
                double etSettlementPreferential = Utils.getDouble(et_settlement_preferential.getText().toString());
                double price = tvSettlementPrice - etSettlementPreferential;

                double couponAmount = Utils.getDouble(tv_settlement_coupons.getText().toString());
                price = price - couponAmount;

                String integralText = et_settlement_integral_maxxis.getText().toString();
                if (!TextUtils.isEmpty(integralText)) {
                    int integral = Integer.parseInt(integralText);
                    if (integral >= 100) {
                        jf_integral = Double.parseDouble(integralText) / 100;
                        price = price - jf_integral;
                        if (price < 0) {
                            price = 0;
                        }
                    }
                }
                et_settlement_cash.setText(Utils.doubleTwo(Arith.roundString(price)));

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
                creditMoney = s.toString();
            }
        });

        // Credit is disabled while no customer is loaded. Selecting or deselecting the member card
        // enables it again.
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
        // Starts with the whole amount due in cash. The cash watcher then sets credit to the
        // remainder, which is zero.
        et_settlement_cash.setText(tv_settlement_price.getText());

        // Member-card toggle. It does nothing without a card. Selecting applies the card and moves
        // its value out of the other fields, and deselecting gives that amount back to credit.
        rl_settlement_membercard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberCard != null) {
                    // Selecting resets the amount due from the intent values, so any earlier
                    // change to tv_settlement_price is undone.
                    if (!isMemberCardSelect) {
                        if (payType == First_Payment) {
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
                        // The card pays the whole price less any coupon when its balance covers
                        // the price, and otherwise pays its full balance. A balance of 500 on a
                        // price of 200 with a 30 coupon gives 170.00, and a balance of 80 gives
                        // 80.00.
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
                        // If the card covers everything left after the coupon, cash, third party
                        // and credit are cleared and locked. Otherwise the balance is taken from
                        // the other fields in a fixed order: credit, then cash, then third party,
                        // then the preferential amount. With a balance of 80, credit 0 and cash
                        // 200, credit becomes 0.00 and cash 120.00.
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
                        // Recomputing last makes credit reflect the final split.
                        calculateCreditMoney(et_settlement_cash, et_settlement_third_party_pay, tv_settlement_membercard, tv_settlement_coupons, et_settlement_preferential, et_settlement_credit);
                    } else {
                        // Deselecting unlocks cash, third party and credit and zeroes the card
                        // amount. calculateCreditMoney then moves the freed amount into credit.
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
        // Same automatic selection as in GetCard, for a card that is already known at this point.
        if (memberCard != null && Double.parseDouble(memberCard.getAmount()) >= Double.parseDouble(tv_settlement_price.getText().toString())) {
            rl_settlement_membercard.performClick();
        }

    }

    /**
     * 刷新赊账金额
     */
    private void calculateCreditMoney(EditText et_settlement_cash, EditText et_settlement_third_party_pay, TextView tv_settlement_membercard, TextView tv_settlement_coupons, EditText et_settlement_preferential, EditText et_settlement_credit) {
        // Credit is what the other parts leave of the amount due: price − cash − third party −
        // card (if selected) − coupon (if set) − preferential − points / 100 (from 100 points),
        // shown as 0.00 when negative. A price of 200 with cash 50, a 30 coupon, a preferential
        // amount of 20 and 500 points gives 95.00. The parameters shadow the fields of the same
        // names, and every call passes those same fields.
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
        if (isMemberCardSelect) {
            if (!tv_settlement_membercard.getText().toString().equals("")) {
                try {
                    hykJe = Double.parseDouble(tv_settlement_membercard.getText().toString());
                } catch (Exception e) {
                }
            }
        }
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

        String integralText = et_settlement_integral_maxxis.getText().toString();
        if (!integralText.equals("")) {
            if (Integer.parseInt(integralText) >= 100){
                jfJe = Double.parseDouble(integralText) / 100;
            }
        }

        double sz = Double.parseDouble(tv_settlement_price.getText().toString()) - xjJe - dsfJe - hykJe - yhqJe - qlyhJe - jfJe;
        if (sz < 0) {
            et_settlement_credit.setText("0.00");
        } else {
            et_settlement_credit.setText(Utils.doubleTwo(sz));
        }
    }

    /**
     * 展示支付方式
     *
     * @param v 控件对象
     */
    private void showThirdPartyPayPop(View v) {
        // Builds a new bottom popup of payment methods each time it opens. The Wai options,
        // transfer and remittance can expand into account-label lists, and the Nei options depend
        // on the device model. Each pick sets ThirdPartyPayName and showThirdPartyPayName, marks
        // that a method was chosen, and closes the popup. The dismiss listener turns the outcome
        // into the text shown on the page.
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
        // Reset on every opening. If the popup closes without a pick, the dismiss listener falls
        // back to the placeholder.
        isSelelctPaymentMenthod = false;
        // 第三方支付
        final View paymentMenthodPopView = LayoutInflater.from(this).inflate(R.layout.consumption_order_payment_method_pop, null);
        final PopupWindow paymentMenthodPop = new PopupWindow(paymentMenthodPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 转账、汇款及外部支付项
        LinearLayout layout = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_transfer);
        LinearLayout layout1 = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_remittance);
        LinearLayout ll_copm_xtwWx = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_xtwWx);
        LinearLayout ll_copm_xtwZfb = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_xtwZfb);
        LinearLayout ll_copm_xtwSk = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_xtwSk);
        LinearLayout ll_copm_transfer = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_transfer);
        LinearLayout ll_copm_remittance = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_remittance);
        // 内部支付项
        RelativeLayout rl_copm_xtnWx = (RelativeLayout) paymentMenthodPopView.findViewById(R.id.rl_copm_xtnWx);
        RelativeLayout rl_copm_xtnZfb = (RelativeLayout) paymentMenthodPopView.findViewById(R.id.rl_copm_xtnZfb);
        RelativeLayout rl_copm_xtnSk = (RelativeLayout) paymentMenthodPopView.findViewById(R.id.rl_copm_xtnSk);
        // 选择
        View view_copm_xtwWx_selected = paymentMenthodPopView.findViewById(R.id.view_copm_xtwWx_selected);
        View view_copm_xtwZfb_selected = paymentMenthodPopView.findViewById(R.id.view_copm_xtwZfb_selected);
        View view_copm_xtwSk_selected = paymentMenthodPopView.findViewById(R.id.view_copm_xtwSk_selected);
        View view_copm_transfer_selected = paymentMenthodPopView.findViewById(R.id.view_copm_transfer_selected);
        View view_copm_remittance_selected = paymentMenthodPopView.findViewById(R.id.view_copm_remittance_selected);
        // 同行外部微信选中标示
        final ImageView iv_copm_isXtwWxSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtwWxSelect);
        // 同行外部支付宝选中标示
        final ImageView iv_copm_isXtwZfbSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtwZfbSelect);
        // 同行外部刷卡选中标示
        final ImageView iv_copm_isXtwSkSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtwSkSelect);
        // 转账选中标示
        final ImageView iv_copm_isTransferSkSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isTransferSkSelect);
        // 汇款选中标示
        final ImageView iv_copm_isRemittanceSkSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isRemittanceSkSelect);
        // 同行内部微信选中标示
        ImageView iv_copm_isXtnWxSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtnWxSelect);
        // 同行内部支付宝选中标示
        ImageView iv_copm_isXtnZfbSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtnZfbSelect);
        // 同行内部刷卡选中标示
        ImageView iv_copm_isXtnSkSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtnSkSelect);

        View view_copm_fgx1 = paymentMenthodPopView.findViewById(R.id.view_copm_fgx1);
        View view_copm_fgx2 = paymentMenthodPopView.findViewById(R.id.view_copm_fgx2);
        ImageView iv_copm_xtn = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_xtn);
        TextView tv_copm_xtnFs = (TextView) paymentMenthodPopView.findViewById(R.id.tv_copm_xtnFs);
        // 微信
        final LinearLayout ll_settlement_weChat_item = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_weChat_item);
        ListView lv_settlement_weChat_item = (ListView) paymentMenthodPopView.findViewById(R.id.lv_settlement_weChat_item);
        final SettlementAccountLabelListViewAdapter weChatAdapter = new SettlementAccountLabelListViewAdapter(this, weChatAccountLabel);
        lv_settlement_weChat_item.setAdapter(weChatAdapter);
        // Each list's height is fixed to its content so it expands fully inside the popup instead
        // of scrolling.
        setPullLvHeight(lv_settlement_weChat_item);
        lv_settlement_weChat_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.wechatWai);
                showThirdPartyPayName = getString(R.string.wechatWai);
                selectAccountLabel = weChatAccountLabel.get(position);
                // A label id of -1 means no label, so the method is recorded without one.
                if (selectAccountLabel.getAccountLabelId() == -1) {
                    selectAccountLabel = null;
                }
                // Clearing all five lists before marking the picked row leaves a single marked
                // label across all adapters.
                for (int i = 0; i < weChatAccountLabel.size(); i++) {
                    weChatAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < alipayAccountLabel.size(); i++) {
                    alipayAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < bankCardAccountLabel.size(); i++) {
                    bankCardAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < transferAccountLabel.size(); i++) {
                    transferAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < remittanceAccountLabel.size(); i++) {
                    remittanceAccountLabel.get(i).setIsSelected(false);
                }
                weChatAccountLabel.get(position).setIsSelected(true);
                paymentMenthodPop.dismiss();
            }
        });
        // 支付宝
        final LinearLayout ll_settlement_alipay_item = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_alipay_item);
        ListView lv_settlement_alipay_item = (ListView) paymentMenthodPopView.findViewById(R.id.lv_settlement_alipay_item);
        final SettlementAccountLabelListViewAdapter alipayAdapter = new SettlementAccountLabelListViewAdapter(this, alipayAccountLabel);
        lv_settlement_alipay_item.setAdapter(alipayAdapter);
        setPullLvHeight(lv_settlement_alipay_item);
        lv_settlement_alipay_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.alipayWai);
                showThirdPartyPayName = getString(R.string.alipayWai);
                selectAccountLabel = alipayAccountLabel.get(position);
                if (selectAccountLabel.getAccountLabelId() == -1) {
                    selectAccountLabel = null;
                }
                for (int i = 0; i < alipayAccountLabel.size(); i++) {
                    alipayAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < weChatAccountLabel.size(); i++) {
                    weChatAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < bankCardAccountLabel.size(); i++) {
                    bankCardAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < transferAccountLabel.size(); i++) {
                    transferAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < remittanceAccountLabel.size(); i++) {
                    remittanceAccountLabel.get(i).setIsSelected(false);
                }
                alipayAccountLabel.get(position).setIsSelected(true);
                paymentMenthodPop.dismiss();
            }
        });
        // 银行卡
        final LinearLayout ll_settlement_bankCard_item = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_bankCard_item);
        ListView lv_settlement_bankCard_item = (ListView) paymentMenthodPopView.findViewById(R.id.lv_settlement_bankCard_item);
        final SettlementAccountLabelListViewAdapter bankCardAdapter = new SettlementAccountLabelListViewAdapter(this, bankCardAccountLabel);
        lv_settlement_bankCard_item.setAdapter(bankCardAdapter);
        setPullLvHeight(lv_settlement_bankCard_item);
        lv_settlement_bankCard_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.bankCardWai);
                showThirdPartyPayName = getString(R.string.bankCardWai);
                selectAccountLabel = bankCardAccountLabel.get(position);
                if (selectAccountLabel.getAccountLabelId() == -1) {
                    selectAccountLabel = null;
                }
                for (int i = 0; i < bankCardAccountLabel.size(); i++) {
                    bankCardAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < alipayAccountLabel.size(); i++) {
                    alipayAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < weChatAccountLabel.size(); i++) {
                    weChatAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < transferAccountLabel.size(); i++) {
                    transferAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < remittanceAccountLabel.size(); i++) {
                    remittanceAccountLabel.get(i).setIsSelected(false);
                }
                bankCardAccountLabel.get(position).setIsSelected(true);
                paymentMenthodPop.dismiss();
            }
        });
        // 转账
        final LinearLayout ll_settlement_transfer_item = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_transfer_item);
        ListView lv_settlement_transfer_item = (ListView) paymentMenthodPopView.findViewById(R.id.lv_settlement_transfer_item);
        final SettlementAccountLabelListViewAdapter transferAdapter = new SettlementAccountLabelListViewAdapter(this, transferAccountLabel);
        lv_settlement_transfer_item.setAdapter(transferAdapter);
        setPullLvHeight(lv_settlement_transfer_item);
        lv_settlement_transfer_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.transfer);
                showThirdPartyPayName = getString(R.string.transfer);
                selectAccountLabel = transferAccountLabel.get(position);
                if (selectAccountLabel.getAccountLabelId() == -1) {
                    selectAccountLabel = null;
                }
                for (int i = 0; i < bankCardAccountLabel.size(); i++) {
                    bankCardAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < alipayAccountLabel.size(); i++) {
                    alipayAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < weChatAccountLabel.size(); i++) {
                    weChatAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < transferAccountLabel.size(); i++) {
                    transferAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < remittanceAccountLabel.size(); i++) {
                    remittanceAccountLabel.get(i).setIsSelected(false);
                }
                transferAccountLabel.get(position).setIsSelected(true);
                paymentMenthodPop.dismiss();
            }
        });
        // 汇款
        final LinearLayout ll_settlement_remittance_item = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_remittance_item);
        ListView lv_settlement_remittance_item = (ListView) paymentMenthodPopView.findViewById(R.id.lv_settlement_remittance_item);
        final SettlementAccountLabelListViewAdapter remittanceAdapter = new SettlementAccountLabelListViewAdapter(this, remittanceAccountLabel);
        lv_settlement_remittance_item.setAdapter(remittanceAdapter);
        setPullLvHeight(lv_settlement_remittance_item);
        lv_settlement_remittance_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.remittance);
                showThirdPartyPayName = getString(R.string.remittance);
                selectAccountLabel = remittanceAccountLabel.get(position);
                if (selectAccountLabel.getAccountLabelId() == -1) {
                    selectAccountLabel = null;
                }
                for (int i = 0; i < bankCardAccountLabel.size(); i++) {
                    bankCardAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < alipayAccountLabel.size(); i++) {
                    alipayAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < weChatAccountLabel.size(); i++) {
                    weChatAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < transferAccountLabel.size(); i++) {
                    transferAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < remittanceAccountLabel.size(); i++) {
                    remittanceAccountLabel.get(i).setIsSelected(false);
                }
                remittanceAccountLabel.get(position).setIsSelected(true);
                paymentMenthodPop.dismiss();
            }
        });
        // 判断机型
        switch (Utils.getModel()) {
            // The icon and caption of the Nei section follow the device model. Unknown models show
            // a scan caption and hide the bankCardNei row and its divider.
            case "N900":
                iv_copm_xtn.setImageResource(R.mipmap.zf_syt); // 收银通
                tv_copm_xtnFs.setText("收银通");
                break;
            case "APOS A8":
                // 判断是否安装收银宝
                if (Utils.isApplicationAvilible(this, "com.landicorp.android.shouyinbao")) {
                    iv_copm_xtn.setImageResource(R.mipmap.zf_ect); // e财通
                    tv_copm_xtnFs.setText("收银宝");
                } else {
                    iv_copm_xtn.setImageResource(R.mipmap.zf_ect); // e财通
                    tv_copm_xtnFs.setText("e财通");
                }
                break;
            case "P1N":
                iv_copm_xtn.setImageResource(R.mipmap.zf_syt); // 收银通
                tv_copm_xtnFs.setText("通联支付");
                break;
            default:
                iv_copm_xtn.setImageResource(R.mipmap.zf_ect); // e财通
                tv_copm_xtnFs.setText("扫码支付");
                view_copm_fgx2.setVisibility(View.GONE);
                rl_copm_xtnSk.setVisibility(View.GONE);
                break;
        }
        // 初始化显示
        if (alipayAccountLabel != null && alipayAccountLabel.size() > 0) {
            // Methods that have labels get the collapsed-arrow icon, and the others get the
            // unchecked mark. The same pattern repeats for each list below.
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
            iv_copm_isTransferSkSelect.setImageResource(R.mipmap.cr_xl);
        } else {
            iv_copm_isTransferSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }
        if (remittanceAccountLabel != null && remittanceAccountLabel.size() > 0) {
            iv_copm_isRemittanceSkSelect.setImageResource(R.mipmap.cr_xl);
        } else {
            iv_copm_isRemittanceSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }
        // Marks the current method. With a label chosen, its list opens with the expanded arrow.
        // With labels but none chosen, the method row is shaded. With no labels, its mark shows as
        // checked. The other lists are hidden and the Nei marks are cleared.
        if (ThirdPartyPayName.equals(getString(R.string.alipayWai))) {
            if (alipayAccountLabel != null && alipayAccountLabel.size() > 0) {               // 支付宝有账目标签
                if (selectAccountLabel != null) {                                            // 选择了账目标签
                    iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cr_sl);
                    ll_settlement_alipay_item.setVisibility(View.VISIBLE);
                } else {
                    ll_copm_xtwWx.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwWxSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwZfb.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    iv_copm_isXtwZfbSelect.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    ll_copm_xtwSk.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    view_copm_xtwWx_selected.setVisibility(View.INVISIBLE);
                    view_copm_xtwZfb_selected.setVisibility(View.VISIBLE);
                    view_copm_xtwSk_selected.setVisibility(View.INVISIBLE);

                    ll_copm_transfer.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isTransferSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_remittance.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isRemittanceSkSelect.setBackgroundColor(getResources().getColor(R.color.white));

                    view_copm_transfer_selected.setVisibility(View.INVISIBLE);
                    view_copm_remittance_selected.setVisibility(View.INVISIBLE);
                }
            } else {                                           // 支付宝无账目标签
                iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_true);
                ll_settlement_alipay_item.setVisibility(View.GONE);
            }
            ll_settlement_weChat_item.setVisibility(View.GONE);
            ll_settlement_bankCard_item.setVisibility(View.GONE);
            ll_settlement_transfer_item.setVisibility(View.GONE);
            ll_settlement_remittance_item.setVisibility(View.GONE);

            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (ThirdPartyPayName.equals(getString(R.string.wechatWai))) {
            if (weChatAccountLabel != null && weChatAccountLabel.size() > 0) {               // 微信有账目标签
                if (selectAccountLabel != null) {                                            // 选择了账目标签
                    iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cr_sl);
                    ll_settlement_weChat_item.setVisibility(View.VISIBLE);
                } else {
                    ll_copm_xtwWx.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    iv_copm_isXtwWxSelect.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    ll_copm_xtwZfb.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwZfbSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwSk.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    view_copm_xtwWx_selected.setVisibility(View.VISIBLE);
                    view_copm_xtwZfb_selected.setVisibility(View.INVISIBLE);
                    view_copm_xtwSk_selected.setVisibility(View.INVISIBLE);

                    ll_copm_transfer.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isTransferSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_remittance.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isRemittanceSkSelect.setBackgroundColor(getResources().getColor(R.color.white));

                    view_copm_transfer_selected.setVisibility(View.INVISIBLE);
                    view_copm_remittance_selected.setVisibility(View.INVISIBLE);
                }
            } else {                                           // 微信无账目标签
                iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_true);
                ll_settlement_weChat_item.setVisibility(View.GONE);
            }
            ll_settlement_alipay_item.setVisibility(View.GONE);
            ll_settlement_bankCard_item.setVisibility(View.GONE);
            ll_settlement_transfer_item.setVisibility(View.GONE);
            ll_settlement_remittance_item.setVisibility(View.GONE);

            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (ThirdPartyPayName.equals(getString(R.string.bankCardNei))) {
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_true);

            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (ThirdPartyPayName.equals(getString(R.string.bankCardWai))) {
            if (bankCardAccountLabel != null && bankCardAccountLabel.size() > 0) {               // 银行卡有账目标签
                if (selectAccountLabel != null) {                                            // 选择了账目标签
                    iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cr_sl);
                    ll_settlement_bankCard_item.setVisibility(View.VISIBLE);
                } else {
                    ll_copm_xtwWx.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwWxSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwZfb.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwZfbSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwSk.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    iv_copm_isXtwSkSelect.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    view_copm_xtwWx_selected.setVisibility(View.INVISIBLE);
                    view_copm_xtwZfb_selected.setVisibility(View.INVISIBLE);
                    view_copm_xtwSk_selected.setVisibility(View.VISIBLE);

                    ll_copm_transfer.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isTransferSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_remittance.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isRemittanceSkSelect.setBackgroundColor(getResources().getColor(R.color.white));

                    view_copm_transfer_selected.setVisibility(View.INVISIBLE);
                    view_copm_remittance_selected.setVisibility(View.INVISIBLE);
                }
            } else {                                           // 银行卡无账目标签
                iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_true);
                ll_settlement_bankCard_item.setVisibility(View.GONE);
            }
            ll_settlement_weChat_item.setVisibility(View.GONE);
            ll_settlement_alipay_item.setVisibility(View.GONE);
            ll_settlement_transfer_item.setVisibility(View.GONE);
            ll_settlement_remittance_item.setVisibility(View.GONE);

            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (ThirdPartyPayName.equals(getString(R.string.transfer))) {
            if (transferAccountLabel != null && transferAccountLabel.size() > 0) {              // 转账有账目标签
                if (selectAccountLabel != null) {                                               // 选择了账目标签
                    iv_copm_isTransferSkSelect.setImageResource(R.mipmap.cr_sl);
                    ll_settlement_transfer_item.setVisibility(View.VISIBLE);
                } else {
                    ll_copm_xtwWx.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwWxSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwZfb.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwZfbSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwSk.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    view_copm_xtwWx_selected.setVisibility(View.INVISIBLE);
                    view_copm_xtwZfb_selected.setVisibility(View.INVISIBLE);
                    view_copm_xtwSk_selected.setVisibility(View.INVISIBLE);

                    ll_copm_transfer.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    iv_copm_isTransferSkSelect.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    ll_copm_remittance.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isRemittanceSkSelect.setBackgroundColor(getResources().getColor(R.color.white));

                    view_copm_transfer_selected.setVisibility(View.VISIBLE);
                    view_copm_remittance_selected.setVisibility(View.INVISIBLE);
                }
            } else {                                                 // 转账无账目标签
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
        } else if (ThirdPartyPayName.equals(getString(R.string.remittance))) {
            if (remittanceAccountLabel != null && remittanceAccountLabel.size() > 0) {              // 汇款有账目标签
                if (selectAccountLabel != null) {                                                   // 选择了账目标签
                    iv_copm_isRemittanceSkSelect.setImageResource(R.mipmap.cr_sl);
                    ll_settlement_remittance_item.setVisibility(View.VISIBLE);
                } else {
                    ll_copm_xtwWx.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwWxSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwZfb.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwZfbSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwSk.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    view_copm_xtwWx_selected.setVisibility(View.INVISIBLE);
                    view_copm_xtwZfb_selected.setVisibility(View.INVISIBLE);
                    view_copm_xtwSk_selected.setVisibility(View.INVISIBLE);

                    ll_copm_transfer.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isTransferSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_remittance.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    iv_copm_isRemittanceSkSelect.setBackgroundColor(getResources().getColor(R.color.EDF0F5));

                    view_copm_transfer_selected.setVisibility(View.INVISIBLE);
                    view_copm_remittance_selected.setVisibility(View.VISIBLE);
                }
            } else {                                                 // 汇款无账目标签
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
        } else if (ThirdPartyPayName.equals(getString(R.string.alipayNei))) {
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_true);

            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (ThirdPartyPayName.equals(getString(R.string.wechatNei))) {
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }

        // Made outside-touchable and focusable with a background, so an outside tap or back closes
        // it and fires the dismiss listener. The window stays at half opacity until then.
        paymentMenthodPop.setOutsideTouchable(true); // 点击外部可关闭
        paymentMenthodPop.setBackgroundDrawable(new BitmapDrawable());
        paymentMenthodPop.setTouchable(true); // 设置popupwindow可点击
        paymentMenthodPop.setFocusable(true); // 设置popupwindow获取焦点
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.alpha = 0.5f;
        this.getWindow().setAttributes(params);
        paymentMenthodPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        paymentMenthodPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        paymentMenthodPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // With no pick since opening, the method resets to the placeholder and the label
                // is dropped.
                if (!isSelelctPaymentMenthod) {
                    ThirdPartyPayName = getString(R.string.paymentMethods);
                    showThirdPartyPayName = getString(R.string.paymentMethods);
                    selectAccountLabel = null;
                }
                // The text shown is the method name, or a short name followed by the label name in
                // parentheses when a label was chosen for a Wai option, transfer or remittance.
                String str = ThirdPartyPayName;
                if (selectAccountLabel != null) {
                    if (showThirdPartyPayName.equals(getString(R.string.alipayWai))) {
                        str = "支付宝(" + selectAccountLabel.getAccountLabelName() + ")";
                    } else if (showThirdPartyPayName.equals(getString(R.string.wechatWai))) {
                        str = "微信(" + selectAccountLabel.getAccountLabelName() + ")";
                    } else if (showThirdPartyPayName.equals(getString(R.string.bankCardWai))) {
                        str = "刷卡(" + selectAccountLabel.getAccountLabelName() + ")";
                    } else if (showThirdPartyPayName.equals(getString(R.string.transfer))) {
                        str = "转账(" + selectAccountLabel.getAccountLabelName() + ")";
                    } else if (showThirdPartyPayName.equals(getString(R.string.remittance))) {
                        str = "汇款(" + selectAccountLabel.getAccountLabelName() + ")";
                    }
                }
                tv_settlement_third_party_pay.setText(str);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // 同行外部微信点击事件
        ll_copm_xtwWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.wechatWai);
                showThirdPartyPayName = getString(R.string.wechatWai);
                selectAccountLabel = null;
                paymentMenthodPop.dismiss();
            }
        });
        // 同行外部微信收起点击事件
        iv_copm_isXtwWxSelect.setOnClickListener(new View.OnClickListener() {
            // The arrow only toggles the label list when labels exist. With none, it acts like
            // picking the method itself.
            @Override
            public void onClick(View view) {
                if (weChatAccountLabel != null && weChatAccountLabel.size() > 0) { // 有账目标签
                    if (ll_settlement_weChat_item.getVisibility() == View.VISIBLE) {  // 账目标签可见
                        ll_settlement_weChat_item.setVisibility(View.GONE);     // 账目标签隐藏
                        iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cr_xl);
                    } else {                                                        // 账目标签不可见
                        ll_settlement_weChat_item.setVisibility(View.VISIBLE); // 账目标签可见
                        iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cr_sl);
                    }
                } else {
                    isSelelctPaymentMenthod = true;
                    ThirdPartyPayName = getString(R.string.wechatWai);
                    showThirdPartyPayName = getString(R.string.wechatWai);
                    selectAccountLabel = null;
                    paymentMenthodPop.dismiss();
                }
            }
        });
        // 内部微信点击事件
        rl_copm_xtnWx.setOnClickListener(new View.OnClickListener() {
            // Nei picks leave selectAccountLabel untouched and give the display name a
            // model-specific prefix. Unknown models leave showThirdPartyPayName as it was.
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.wechatNei);
                switch (Utils.getModel()) {
                    case "N900":
                        showThirdPartyPayName = "收银通-微信";
                        break;
                    case "APOS A8":
                        showThirdPartyPayName = "e财通-微信";
                        break;
                    case "P1N":
                        showThirdPartyPayName = "通联-微信";
                        break;
                }
                paymentMenthodPop.dismiss();
            }
        });
        // 同行外部支付宝点击事件
        ll_copm_xtwZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.alipayWai);
                showThirdPartyPayName = getString(R.string.alipayWai);
                selectAccountLabel = null;
                paymentMenthodPop.dismiss();
            }
        });
        // 同行外部支付宝收起点击事件
        iv_copm_isXtwZfbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alipayAccountLabel != null && alipayAccountLabel.size() > 0) { // 有账目标签
                    if (ll_settlement_alipay_item.getVisibility() == View.VISIBLE) {  // 账目标签可见
                        ll_settlement_alipay_item.setVisibility(View.GONE);     // 账目标签隐藏
                        iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cr_xl);
                    } else {                                                        // 账目标签不可见
                        ll_settlement_alipay_item.setVisibility(View.VISIBLE); // 账目标签可见
                        iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cr_sl);
                    }
                } else {
                    isSelelctPaymentMenthod = true;
                    ThirdPartyPayName = getString(R.string.alipayWai);
                    showThirdPartyPayName = getString(R.string.alipayWai);
                    selectAccountLabel = null;
                    paymentMenthodPop.dismiss();
                }
            }
        });
        // 内部支付宝点击事件
        rl_copm_xtnZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.alipayNei);
                switch (Utils.getModel()) {
                    case "N900":
                        showThirdPartyPayName = "收银通-支付宝";
                        break;
                    case "APOS A8":
                        showThirdPartyPayName = "e财通-支付宝";
                        break;
                    case "P1N":
                        showThirdPartyPayName = "通联-支付宝";
                        break;
                }
                paymentMenthodPop.dismiss();
            }
        });
        // 内部刷卡点击事件
        rl_copm_xtnSk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.bankCardNei);
                switch (Utils.getModel()) {
                    case "N900":
                        showThirdPartyPayName = "收银通-刷卡";
                        break;
                    case "APOS A8":
                        showThirdPartyPayName = "e财通-刷卡";
                        break;
                    case "P1N":
                        showThirdPartyPayName = "通联-刷卡";
                        break;
                }
                paymentMenthodPop.dismiss();
            }
        });
        // 外部刷卡点击事件
        ll_copm_xtwSk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.bankCardWai);
                showThirdPartyPayName = getString(R.string.bankCardWai);
                selectAccountLabel = null;
                paymentMenthodPop.dismiss();
            }
        });
        // 外部刷卡收起点击事件
        iv_copm_isXtwSkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bankCardAccountLabel != null && bankCardAccountLabel.size() > 0) { // 有账目标签
                    if (ll_settlement_bankCard_item.getVisibility() == View.VISIBLE) {  // 账目标签可见
                        ll_settlement_bankCard_item.setVisibility(View.GONE);     // 账目标签隐藏
                        iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cr_xl);
                    } else {                                                        // 账目标签不可见
                        ll_settlement_bankCard_item.setVisibility(View.VISIBLE); // 账目标签可见
                        iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cr_sl);
                    }
                } else {
                    isSelelctPaymentMenthod = true;
                    ThirdPartyPayName = getString(R.string.bankCardWai);
                    showThirdPartyPayName = getString(R.string.bankCardWai);
                    selectAccountLabel = null;
                    paymentMenthodPop.dismiss();
                }
            }
        });
        // 转账点击事件
        ll_copm_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.transfer);
                showThirdPartyPayName = getString(R.string.transfer);
                selectAccountLabel = null;
                paymentMenthodPop.dismiss();
            }
        });
        // 转账收起点击事件
        iv_copm_isTransferSkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (transferAccountLabel != null && transferAccountLabel.size() > 0) { // 有账目标签
                    if (ll_settlement_transfer_item.getVisibility() == View.VISIBLE) {  // 账目标签可见
                        ll_settlement_transfer_item.setVisibility(View.GONE);     // 账目标签隐藏
                        iv_copm_isTransferSkSelect.setImageResource(R.mipmap.cr_xl);
                    } else {                                                        // 账目标签不可见
                        ll_settlement_transfer_item.setVisibility(View.VISIBLE); // 账目标签可见
                        iv_copm_isTransferSkSelect.setImageResource(R.mipmap.cr_sl);
                    }
                } else {
                    isSelelctPaymentMenthod = true;
                    ThirdPartyPayName = getString(R.string.transfer);
                    showThirdPartyPayName = getString(R.string.transfer);
                    selectAccountLabel = null;
                    paymentMenthodPop.dismiss();
                }
            }
        });
        // 汇款点击事件
        ll_copm_remittance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.remittance);
                showThirdPartyPayName = getString(R.string.remittance);
                selectAccountLabel = null;
                paymentMenthodPop.dismiss();
            }
        });
        // 汇款收起点击事件
        iv_copm_isRemittanceSkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (remittanceAccountLabel != null && remittanceAccountLabel.size() > 0) { // 有账目标签
                    if (ll_settlement_remittance_item.getVisibility() == View.VISIBLE) {  // 账目标签可见
                        ll_settlement_remittance_item.setVisibility(View.GONE);     // 账目标签隐藏
                        iv_copm_isRemittanceSkSelect.setImageResource(R.mipmap.cr_xl);
                    } else {                                                        // 账目标签不可见
                        ll_settlement_remittance_item.setVisibility(View.VISIBLE); // 账目标签可见
                        iv_copm_isRemittanceSkSelect.setImageResource(R.mipmap.cr_sl);
                    }
                } else {
                    isSelelctPaymentMenthod = true;
                    ThirdPartyPayName = getString(R.string.remittance);
                    showThirdPartyPayName = getString(R.string.remittance);
                    selectAccountLabel = null;
                    paymentMenthodPop.dismiss();
                }
            }
        });
    }
//是否选择会员卡

    private void setPullLvHeight(ListView listView) {
        // Measures each row with unspecified size and sets the list height to the sum of the rows
        // plus the dividers between them: three rows of 40 px with 1 px dividers give 122 px. A
        // list without an adapter is left as it is.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i< len; i++){
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();   //累加子项高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 监听相同的控件在输入字符或者输出字符时候需要操作的东西
     * @param ed
     * @param imageView
     */
    private void addTextChangedListener(EditText ed, final ImageView imageView) {
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                String account = editable.toString();
                if (account.length() <= 0) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showCoupon(View view) {
        // Opens the coupon popup with three tabs: a typed code looked up once 10 characters are
        // entered, the customer's own coupons, and a third-party code. couponModel is kept only if
        // a tab confirms a choice. The dismiss listener then spreads the coupon amount over the
        // payment fields, or resets them to full cash when there is no coupon.
        isSelectCoupon = false;
        View yhjPopView = LayoutInflater.from(SettlementActivity.this).inflate(R.layout.consumption_order_coupon,null);
        // 产品线横线
        tv_product_line = (TextView) yhjPopView.findViewById(R.id.tv_product_line);
        //优惠券选择，输入用户名，选择优惠券，输入券码的选择
        final RadioGroup rg_coc_yhqxz = (RadioGroup) yhjPopView.findViewById(R.id.rg_coc_yhqxz);
        final RadioButton rb_coc_sryhm =(RadioButton) yhjPopView.findViewById(R.id.rb_coc_sryhm);
        final RadioButton rb_coc_xzyhq =(RadioButton) yhjPopView.findViewById(R.id.rb_coc_xzyhq);
        final RadioButton rb_coc_srqtyhm =(RadioButton) yhjPopView.findViewById(R.id.rb_coc_srqtyhm);
        ll_coc_xzyhj_pb = (LinearLayout) yhjPopView.findViewById(R.id.ll_coc_xzyhj_pb);
        final LinearLayout ll_coc_sryhm = (LinearLayout) yhjPopView.findViewById(R.id.ll_coc_sryhm);
        lv_coc_xzyhq = (ListView) yhjPopView.findViewById(R.id.lv_coc_xzyhq);
        lv_coc_xzyhq.setVisibility(View.GONE);
        final RelativeLayout ll_coc_srqtyhm = (RelativeLayout)yhjPopView.findViewById(R.id.ll_coc_srqtyhm);

        btn_coc_qr = (Button) yhjPopView.findViewById(R.id.btn_coc_qr);
        final EditText et_coc_yhm = (EditText) yhjPopView.findViewById(R.id.et_coc_yhm);
        tv_coc_yhqmc = (TextView) yhjPopView.findViewById(R.id.tv_coc_yhqmc);
        tv_coc_yhqje = (TextView) yhjPopView.findViewById(R.id.tv_coc_yhqje);
        tv_coc_yhqyxq = (TextView) yhjPopView.findViewById(R.id.tv_coc_yhqyxq);

        // The adapter wraps the shared couponModels list, which GetCoupons refreshes in place.
        consumptionOrderYhjListAdapter = new ConsumptionOrderYhjListAdapter(SettlementActivity.this,couponModels);
        lv_coc_xzyhq.setAdapter(consumptionOrderYhjListAdapter);

        // 输入满10位后查询优惠券
        et_coc_yhm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit from the tenth character on starts another lookup.
                if(s.toString().length() >= 10){
                    getCoupon(et_coc_yhm.getText().toString());
                }
            }
        });

        /**
         * 选择输入优惠券事件
         */
        rg_coc_yhqxz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (rg_coc_yhqxz.getCheckedRadioButtonId()) {
                    case R.id.rb_coc_sryhm: {
                        rb_coc_sryhm.setTextColor(Color.rgb(66, 143, 211));
                        rb_coc_xzyhq.setTextColor(Color.rgb(102, 102, 102));
                        rb_coc_srqtyhm.setTextColor(Color.rgb(102, 102, 102));
                        tvMoveTo(rb_coc_sryhm,0);
                        ll_coc_sryhm.setVisibility(View.VISIBLE);
                        lv_coc_xzyhq.setVisibility(View.GONE);
                        ll_coc_srqtyhm.setVisibility(View.GONE);
                        break;
                    }

                    case R.id.rb_coc_xzyhq: {
                        rb_coc_xzyhq.setTextColor(Color.rgb(66, 143, 211));
                        rb_coc_srqtyhm.setTextColor(Color.rgb(102, 102, 102));
                        rb_coc_sryhm.setTextColor(Color.rgb(102, 102, 102));
                        tvMoveTo(rb_coc_xzyhq,0);
                        ll_coc_sryhm.setVisibility(View.GONE);
                        lv_coc_xzyhq.setVisibility(View.VISIBLE);
                        ll_coc_srqtyhm.setVisibility(View.GONE);
                        // The customer's coupons are looked up by mobile number, so both a
                        // customer and a mobile are required. The spinner shows until GetCoupons
                        // answers.
                        if(customer != null){
                            if(customer.getMobile() == null || customer.getMobile().equals("")) {
                                ToastUtil.show(SettlementActivity.this,"客户的手机号为空,请完善手机号信息!");
                            } else{
                                ll_coc_xzyhj_pb.setVisibility(View.VISIBLE);
                                lv_coc_xzyhq.setVisibility(View.GONE);
                                GetCoupons();
                            }
                        } else{
                            ToastUtil.show(SettlementActivity.this,"没有选择客户!");
                        }
                        break;
                    }

                    case R.id.rb_coc_srqtyhm: {
                        rb_coc_srqtyhm.setTextColor(Color.rgb(66, 143, 211));
                        rb_coc_xzyhq.setTextColor(Color.rgb(102, 102, 102));
                        rb_coc_sryhm.setTextColor(Color.rgb(102, 102, 102));
                        tvMoveTo(rb_coc_srqtyhm,0);
                        ll_coc_sryhm.setVisibility(View.GONE);
                        lv_coc_xzyhq.setVisibility(View.GONE);
                        ll_coc_srqtyhm.setVisibility(View.VISIBLE);
                        break;
                    }

                    default:
                        break;
                }
            }
        });

        /**
         * 输入券码事件
         */
        final EditText et_coc_qtyhm = (EditText) ll_coc_srqtyhm.findViewById(R.id.et_coc_qtyhm);
        btn_coc_qtqr = (Button) ll_coc_srqtyhm.findViewById(R.id.btn_coc_qtqr);
        tv_coc_qtyhqmc = (TextView)ll_coc_srqtyhm.findViewById(R.id.tv_coc_qtyhqmc);
        tv_coc_qtyhqje = (TextView)ll_coc_srqtyhm.findViewById(R.id.tv_coc_qtyhqje);
        tv_coc_qtyhqyxq = (TextView)ll_coc_srqtyhm.findViewById(R.id.tv_coc_qtyhqyxq);

        /**
         * 展示弹窗，弹窗选择事件
         */
        final PopupWindow yhjPop = new PopupWindow(yhjPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        yhjPop.setOutsideTouchable(true);
        yhjPop.setBackgroundDrawable(new BitmapDrawable());
        // setSoftInputMode replaces the earlier value, so only the resize mode set next takes
        // effect.
        yhjPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // 软键盘不会挡着popupwindow
        yhjPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        yhjPop.setAnimationStyle(android.R.style.Animation_Dialog);
        yhjPop.setTouchable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        yhjPop.setFocusable(true);
        // This animation style replaces the one set a few lines above.
        yhjPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        yhjPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        yhjPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reset so the next popup starts with a search on the third-party tab.
                isQtqr = 1;
                WindowManager.LayoutParams params = getWindow()
                        .getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);

                // A coupon that was fetched but never confirmed is discarded here.
                if(!isSelectCoupon){
                    couponModel = null;
                }
                if (couponModel != null) {
                    tv_settlement_coupons_name.setText(couponModel.getCouponName());
                    tv_settlement_coupons.setText(Utils.doubleTwo(couponModel.getCouponAmount()));
                    // 判断应付金额和优惠券的大小
                    String couponAmout = couponModel.getCouponAmount();
                    String price = tv_settlement_price.getText().toString();
                    double coupon = Double.parseDouble(couponAmout);
                    double amount = Double.parseDouble(price);
                    // 优惠券金额不小于应付金额
                    if (coupon >= amount) {
                        // 设置现金不可用和它的填充的文字
                        // 把现金文字取消
                        et_settlement_cash.setEnabled(false);
                        // A coupon that covers the whole price clears and locks cash, third party
                        // and the preferential amount, locks credit, and deselects the member
                        // card, leaving nothing else to pay.
                        et_settlement_cash.setText("");
                        // 第三方不可用
                        et_settlement_third_party_pay.setEnabled(false);
                        et_settlement_third_party_pay.setText("");
                        // 优惠欠款不可用
                        et_settlement_preferential.setEnabled(false);
                        et_settlement_preferential.setText("");
                        // 赊账不可用
                        et_settlement_credit.setEnabled(false);
                        // 取消会员卡的选择
                        isMemberCardSelect = false;
                        iv_settlement_membercard_isSelect.setImageResource(R.mipmap.cos_hyk_select_false);
                        rl_settlement_membercard.setClickable(false);
                    } else {
                        et_settlement_cash.setEnabled(true);
                        et_settlement_third_party_pay.setEnabled(true);
                        et_settlement_preferential.setEnabled(true);
                        rl_settlement_membercard.setClickable(true);
                        // Otherwise the coupon amount is taken from the other fields in order:
                        // credit, cash, third party, preferential amount, then the card amount. A
                        // 30 coupon with credit 0 and cash 100 sets credit to 0.00 and cash to
                        // 70.00. If the coupon exceeds all of these, the card is deselected.
                        double couponAmout1 = Double.parseDouble(couponModel.getCouponAmount());
                        double xj = 0;
                        double sz = 0;
                        double dsf = 0;
                        double qlyh = 0;
                        double hyk = 0;
                        if(!et_settlement_credit.getText().toString().equals("")){
                            sz = Double.parseDouble(et_settlement_credit.getText().toString());
                        }
                        // 现金
                        if(!et_settlement_cash.getText().toString().equals("")){
                            xj = Double.parseDouble(et_settlement_cash.getText().toString());
                        }
                        // 第三方支付
                        if(!et_settlement_third_party_pay.getText().toString().equals("")){
                            dsf = Double.parseDouble(et_settlement_third_party_pay.getText().toString());
                        }
                        // 优惠
                        if(!et_settlement_preferential.getText().toString().equals("")){
                            qlyh = Double.parseDouble(et_settlement_preferential.getText().toString());
                        }
                        // 会员卡
                        if(!tv_settlement_membercard.getText().toString().equals("")){
                            hyk = Double.parseDouble(tv_settlement_membercard.getText().toString());
                        }

                        if(sz >= couponAmout1){
                            et_settlement_credit.setText(Utils.doubleTwo(sz - couponAmout1));
                        } else{
                            et_settlement_credit.setText("0.00");
                            if(xj >= couponAmout1 - sz){
                                et_settlement_cash.setText(Utils.doubleTwo(xj - (couponAmout1 - sz)));
                            } else{
                                et_settlement_cash.setText("");
                                if(dsf >= couponAmout1 - sz - xj){
                                    et_settlement_third_party_pay.setText(Utils.doubleTwo(dsf - (couponAmout1 - sz - xj)));
                                } else{
                                    et_settlement_third_party_pay.setText("");
                                    if(qlyh >= couponAmout1 - sz - xj - dsf){
                                        et_settlement_preferential.setText(Utils.doubleTwo(qlyh - (couponAmout1 - sz - xj - dsf)));
                                    } else{
                                        et_settlement_preferential.setText("");
                                        if(isMemberCardSelect && memberCard != null){
                                            if(couponAmout1 - sz - xj - dsf - qlyh >= hyk){
                                                iv_settlement_membercard_isSelect.setImageResource(R.mipmap.cos_hyk_select_false);
                                                isMemberCardSelect = false;
                                            } else{
                                                tv_settlement_membercard.setText((hyk - (couponAmout1 - sz - xj - dsf - qlyh)) + "");
                                            }
                                        }
                                    }
                                }
                            }

                        }

                    }
                } else  {
                    // Without a coupon the fields return to their opening state: the amount due
                    // sits in cash and the card is deselected.
                    tv_settlement_coupons_name.setText("优惠券");
                    tv_settlement_coupons.setText("0.00");
                    et_settlement_cash.setText(tv_settlement_price.getText());
                    et_settlement_third_party_pay.setText("");
                    et_settlement_preferential.setText("");
                    et_settlement_credit.setText("");
                    tv_settlement_membercard.setText("0.00");
                    isMemberCardSelect = false;
                    iv_settlement_membercard_isSelect.setImageResource(R.mipmap.cos_hyk_select_false);
                }
            }
        });

        //优惠券默认选择输入用户名
        /**
         *匹配优惠券确认事件
         */
        btn_coc_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm works only once setYhjValues has accepted a coupon, because it clears
                // couponModel for rejected ones. xmdCoupon is cleared so finalization uses
                // useCoupon.
                if (couponModel != null ) {
                    xmdCoupon = null;
                    isSelectCoupon = true;
                    yhjPop.dismiss();
                }
            }
        });

        //优惠券选择优惠券选项中
        /**
         * 优惠券列表项点击事件
         */
        lv_coc_xzyhq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking from the customer's list applies the coupon at once and clears xmdCoupon
                // for the same reason.
                isSelectCoupon = true;
                xmdCoupon = null;
                couponModel = couponModels.get(position);
                yhjPop.dismiss();
            }
        });

        //优惠券选择输入券码中
        /**
         * 券码确认事件
         */
        btn_coc_qtqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first press searches the code and locks the button. After a hit, with isQtqr
                // at 2, the next press copies the found coupon into a CouponModel, and xmdCoupon
                // stays set so UseXMDCoupon is used.
                if(isQtqr == 1){
                    btn_coc_qtqr.setText("加载中...");
                    btn_coc_qtqr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
                    btn_coc_qtqr.setClickable(false);
                    getXMDCoupon(et_coc_qtyhm.getText().toString());
                } else {
                    couponModel = new CouponModel();
                    couponModel.setCouponAmount(xmdCoupon.getAmount());
                    couponModel.setEndTime(xmdCoupon.getBuyTime());
                    couponModel.setCouponInfoCode(xmdCoupon.getCode());
                    couponModel.setMobile(xmdCoupon.getMobile());
                    couponModel.setCouponName(xmdCoupon.getName());
                    if (couponModel != null ) {
                        isSelectCoupon = true;
                        yhjPop.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 产品线横线移动动画效果
     * @param button
     * @param x
     */
    private void tvMoveTo(RadioButton button, float x){
        // Slides the underline horizontally over 50 ms from its last position to the button's
        // window x plus x button widths, and keeps it there. With x = 0 it lands on the button's
        // left edge, and fromX stores that position for the next move.
        int[] mCoord = new int[2];
        button.getLocationInWindow(mCoord);
        TranslateAnimation animation = new TranslateAnimation(fromX,mCoord[0]+button.getWidth()*x,0f,0f);
        animation.setDuration(50);
        animation.setFillAfter(true);
        fromX = (int) (mCoord[0]+button.getWidth()*x);
        tv_product_line.startAnimation(animation);
    }

    private void getCoupon(String code) {
        // Looks a coupon up by code in the current shop. A hit is checked by setYhjValues. A miss
        // disables the confirm button and shows the server message. The button shows a loading
        // state while the request runs.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("根据卡券码获取卡券信息:" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        couponModel = gson.fromJson(result, CouponModel.class);
                        setYhjValues();

                    } else {
                        btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
                        btn_coc_qr.setText("确认");
                        btn_coc_qr.setClickable(false);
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
                // HTTP 401 goes to the handler's 1001 case. Other errors re-enable the confirm
                // button.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(SettlementActivity.this);
                    btn_coc_qr.setBackgroundResource(R.drawable.green_rounded_corners);
                    btn_coc_qr.setText("确认");
                    btn_coc_qr.setClickable(true);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCoupon;

            path = path + "?code=" + code;
            path = path + "&shopId=" + employee.getShopId();
            MLog.i("根据卡券码获取卡券信息：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
            btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
            btn_coc_qr.setText("加载中...");
            btn_coc_qr.setClickable(false);
        }
    }

    private void setYhjValues() {
        // Fills the coupon card, then accepts the coupon only when its status is 2 and
        // Utils.isDate passes for both the end check and the start check. Any failure shows a
        // toast, disables the confirm button and clears couponModel. An accepted coupon may still
        // carry warnings about minimum charge, weekday and shop limits, shown together in one
        // toast.
        tv_coc_yhqmc.setText(couponModel.getCouponName());
        tv_coc_yhqje.setText(Utils.doubleTwo(couponModel.getCouponAmount()));
        tv_coc_yhqyxq.setText("有效期：" + Utils.getYYYYMMDD(couponModel.getStartTime()) + "——" + Utils.getYYYYMMDD(couponModel.getEndTime()));


        if (couponModel.getStatus().equals("2")) {
            String endData = Utils.getYYYYMMDDHHMM(couponModel.getEndTime());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = simpleDateFormat.parse(endData);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The end time is moved one day later before it is compared with the current time.
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, +1);
            date = cal.getTime();
            MLog.i(simpleDateFormat.format(date));
            if (Utils.isDate(simpleDateFormat.format(date), Utils.getCurrentTime())) {
                String startData = Utils.getYYYYMMDDHHMM(couponModel.getStartTime());
                if (Utils.isDate(Utils.getCurrentTime(), startData)) {
                    String toastMsg = "";
                    // The minimum charge is only reported in the toast, not checked against the
                    // amount due.
                    if (couponModel.getMinimumCharge() != null && !couponModel.getMinimumCharge().equals("")) {
                        if (Double.parseDouble(couponModel.getMinimumCharge()) > 0) {
                            toastMsg = ("最低消费:" + Utils.doubleTwo(couponModel.getMinimumCharge()));
                        }
                    }

                    if (couponModel.getLimitTime() != null && !couponModel.getLimitTime().equals("")) {
                        // LimitTime is a comma-separated list of weekdays from 1 to 7. If today's
                        // value from Utils.getWeek is missing, a warning naming today is added:
                        // with "1,2,3" and today "5", the warning names day 5.
                        String[] str = couponModel.getLimitTime().split(",");
                        boolean isEquals = false;
                        for (int i1 = 0; i1 < str.length; i1++) {
                            if (str[i1].equals(Utils.getWeek())) {
                                isEquals = true;
                            }
                        }
                        if (!isEquals) {
                            toastMsg += ("\n限制时间:");
                            switch (Utils.getWeek()) {
                                case "1":
                                    toastMsg += ("星期一");
                                    break;
                                case "2":
                                    toastMsg += ("星期二");
                                    break;
                                case "3":
                                    toastMsg += ("星期三");
                                    break;
                                case "4":
                                    toastMsg += ("星期四");
                                    break;
                                case "5":
                                    toastMsg += ("星期五");
                                    break;
                                case "6":
                                    toastMsg += ("星期六");
                                    break;
                                case "7":
                                    toastMsg += ("星期日");
                                    break;
                            }
                            toastMsg += ("不可用");
                        }
                    }

                    // Shops are matched by name against the employee's shop name, and no match
                    // adds a warning.
                    if (couponModel.getShops() != null && couponModel.getShops().size() > 0) {
                        boolean isShopName = false;
                        for (int i1 = 0; i1 < couponModel.getShops().size(); i1++) {
                            if (couponModel.getShops().get(i1).getShopName().equals(employee.getShopName())) {
                                isShopName = true;
                            }
                        }
                        if (!isShopName) {
                            toastMsg += ("\n限制门店:" + employee.getShopName() + "不可用");
                        }
                    }

                    if (!toastMsg.equals(""))
                        Toast.makeText(this, toastMsg, Toast.LENGTH_LONG).show();
                    // Warnings do not block the coupon, and the confirm button is enabled either
                    // way.
                    btn_coc_qr.setBackgroundResource(R.drawable.green_rounded_corners);
                    btn_coc_qr.setClickable(true);
                    btn_coc_qr.setText("确定");


                } else {
                    ToastUtil.show(this, "此优惠券不在有效期内!");
                    btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
                    btn_coc_qr.setText("确认");
                    btn_coc_qr.setClickable(false);
                    couponModel = null;
                }

            } else {
                ToastUtil.show(this, "优惠券已过期!");
                btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
                btn_coc_qr.setText("确认");
                btn_coc_qr.setClickable(false);
                couponModel = null;
            }
        } else {
            ToastUtil.show(this, "优惠卷无效!");
            btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
            btn_coc_qr.setText("确认");
            btn_coc_qr.setClickable(false);
            couponModel = null;
        }
    }

    private void GetCoupons() {
        // Loads the customer's coupons by mobile and shop, keeps those with status 2, and
        // refreshes the list in place. The spinner is hidden after any response and after any
        // error other than HTTP 401.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("根据手机号获取卡券信息:" + response);
                lv_coc_xzyhq.setVisibility(View.VISIBLE);
                ll_coc_xzyhj_pb.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        couponModels.clear();

                        List<CouponModel> newCouponModels = gson.fromJson(result, new TypeToken<List<CouponModel>>() {
                        }.getType());
                        for (int i1 = 0; i1 < newCouponModels.size(); i1++) {
                            if (newCouponModels.get(i1).getStatus().equals("2")) {
                                couponModels.add(newCouponModels.get(i1));
                            }
                        }

                        consumptionOrderYhjListAdapter.notifyDataSetChanged();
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
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(SettlementActivity.this);
                    lv_coc_xzyhq.setVisibility(View.VISIBLE);
                    ll_coc_xzyhj_pb.setVisibility(View.GONE);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCoupons;

            path = path + "?mobile=" + customer.getMobile();
            path = path + "&shopId=" + employee.getShopId();
            MLog.i("根据手机号获取卡券信息：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    private void getXMDCoupon(String code) {
        // Searches a third-party coupon by code, shop name and company id. A hit stores xmdCoupon,
        // shows its name, amount and date, and sets isQtqr to 2 so the next press applies it. A
        // miss, or an error other than HTTP 401, restores the search button with isQtqr at 1.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询第三方优惠券:" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        xmdCoupon = gson.fromJson(result, XMDCouponMl.class);
                        btn_coc_qtqr.setText("确认");
                        btn_coc_qtqr.setBackgroundResource(R.drawable.green_rounded_corners);
                        btn_coc_qtqr.setClickable(true);
                        isQtqr = 2;
                        tv_coc_qtyhqmc.setText(xmdCoupon.getName());
                        tv_coc_qtyhqje.setText(Utils.doubleTwo(xmdCoupon.getAmount()));
                        tv_coc_qtyhqyxq.setText("到期日期:" + xmdCoupon.getBuyTime());
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                        btn_coc_qtqr.setText("搜索");
                        btn_coc_qtqr.setBackgroundResource(R.drawable.green_rounded_corners);
                        btn_coc_qtqr.setClickable(true);
                        isQtqr = 1;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {

                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(SettlementActivity.this);
                    btn_coc_qtqr.setText("搜索");
                    btn_coc_qtqr.setBackgroundResource(R.drawable.green_rounded_corners);
                    btn_coc_qtqr.setClickable(true);
                    isQtqr = 1;
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetXMDCoupon;

            path = path + "?code=" + code;
            path = path + "&shopName=" + employee.getShopName();
            path = path + "&companyId=" + employee.getCompanyId();
            MLog.i("查询第三方优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    private void UseXMDCoupon() {
        // Consumes the third-party coupon for this order and calls ConfirmFinance on success. The
        // shop id comes from the coupon itself, not from the employee.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("消费优惠券:" + response);
                payDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ConfirmFinance();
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
                payDialog.dismiss();
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {

                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(SettlementActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            payDialog = Utils.createLoadingDialog(this, "提交数据中,请稍后...");
            payDialog.show();
            String path = Urls.UseXMDCoupon;

            path = path + "?code=" + xmdCoupon.getCode();
            path = path + "&orderCode=" + orderCode;
            path = path + "&shopId=" + xmdCoupon.getShopId();
            path = path + "&companyId=" + employee.getCompanyId();

            MLog.i("消费第三方优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    private void useCoupon(String orderCode, String code) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("消费优惠券:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ConfirmFinance();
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
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {

                    handler.sendEmptyMessage(1001);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.UseCoupon;

            path = path + "?code=" + code;
            path = path + "&orderCode=" + orderCode;
            path = path + "&shopName=" + employee.getShopName();
            path = path + "&companyId=" + employee.getCompanyId();
            MLog.i("消费优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    private void useCoupon() {
        // Consumes couponModel for this order, using the employee's shop name and company id, then
        // confirms the settlement. A failure stops before ConfirmFinance and shows the reason.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("消费优惠券:" + response);
                payDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ConfirmFinance();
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
                payDialog.dismiss();
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {

                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(SettlementActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            payDialog = Utils.createLoadingDialog(this, "消费优惠券中,请稍后...");
            payDialog.show();
            String path = Urls.UseCoupon;

            path = path + "?code=" + couponModel.getCouponInfoCode();
            path = path + "&orderCode=" + orderCode;
            path = path + "&shopName=" + employee.getShopName();
            path = path + "&companyId=" + employee.getCompanyId();
            MLog.i("消费优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
	private void getBonusPoints() {
		// Loads the customer's point balance into integral_maxxis and into the points label. Until
		// it returns, typed points are capped at 0.
		NetCallBackVolley ncbv = new NetCallBackVolley() {

			@Override
			public void onMyRespone(String response) {
				MLog.i("获取客户积分:" + response);
					try {
					JSONObject jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");
					if (status) {
						JSONObject result = jsonObject.getJSONObject("Result");
						integral_maxxis = result.getInt("BonusPoints");
						tv_settlement_integral_maxxis.setText("积分("+result.getInt("BonusPoints")+")");
					}else {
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
				if (error.networkResponse != null && error.networkResponse.statusCode==401) {
					handler.sendEmptyMessage(1001);
				}else {
					ToastUtil.showNetworkError(SettlementActivity.this);
				}
			
			}
		};
		
		if (Utils.isNetworkAvailable(SettlementActivity.this)) {
			String path = Urls.GetBonusPoints;
			path = path + "?consumerId=" + customer.getConsumerId();
			MLog.i("获取客户积分：" + path);
			HttpVolley.volleStringRequestGetString(path, ncbv, handler);
		} 
	}
	/**
	 * Each success result serializes record again, consumes the coupon if there is one (the
	 * third-party call when xmdCoupon is set), and calls ConfirmFinance. For one package name only
	 * the result code is read. Otherwise the request code tells which app answered.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from shanDePay, which uses request code 0, under that package: RESULT_OK
		// finalizes, and RESULT_CANCELED shows the reason when one is given.
		if (getPackageName().equals("com.calvilia.palmeshop.shande")) {
			switch (resultCode) {
			case RESULT_OK:
				zhiFuMessage = gson.toJson(record);
				if (couponModel != null) {
					if (xmdCoupon != null) {
						UseXMDCoupon();
					}else {
						useCoupon();
					}
				}else {
					ConfirmFinance();
				}
				
				break;
			case RESULT_CANCELED:
				String reason = data != null ? data.getStringExtra("reason") : null;
				if (reason != null) {
					ToastUtil.show(this, reason);
				}
				
				break;

			default:
				break;
			}
		}else {
			switch (requestCode) {
			// The QR page returned. This screen sets the result code for its type and closes
			// without calling ConfirmFinance itself.
			case 3:
				if (type==1) {
					// 预约
					Intent intent = new Intent(SettlementActivity.this,
							CustomerCarReceptionOrderActivity.class);
					setResult(OrderDetails_Settlement, intent);
					finish();
						
				} else {
					// 结算
					Intent intent = new Intent(SettlementActivity.this,
							DetailsAccountsReceivableActivity.class);
					setResult(DetailsAccountsReceivable_Settlement, intent);
					finish();
						
				}
				finish();
				break;
			// For the app launched by ShouYinBaoPay, only RESULT_OK finalizes.
			case ShouYinBaoPay:
				if(resultCode == RESULT_OK){
					zhiFuMessage = gson.toJson(record);
					if (couponModel != null) {
						if (xmdCoupon != null) {
							UseXMDCoupon();
						}else {
							useCoupon();
						}
					}else {
						ConfirmFinance();
					}

					}else{
						ToastUtil.show(this, "结算失败！");
					}
					
				break;
			// Any non-null data from XinHuiPayActivity finalizes, whatever the result code is.
			case 1002:
				if(data != null){
					if (couponModel != null) {
						if (xmdCoupon != null) {
							UseXMDCoupon();
						}else {
							useCoupon();
						}
					}else {
						ConfirmFinance();
					}
				}
				break;
			// Result code 1 with data finalizes. Any other code warns the cashier not to charge
			// the customer again.
			case 1521:
				if(resultCode == 1){
					if(data != null){
						String orderId = data.getStringExtra("orderId");
						String orderState = data.getStringExtra("orderState");
						zhiFuMessage = gson.toJson(record);
						if (couponModel != null) {
							if (xmdCoupon != null) {
								UseXMDCoupon();
							}else {
								useCoupon();
							}
						}else {
							ConfirmFinance();
						}
					} 
				}else{
					Toast.makeText(SettlementActivity.this, "结算异常!如果客户已经支付成功，请不要重复支付，等待系统自动处理。", Toast.LENGTH_SHORT).show();
				}
				break;
			// Result from the app launched by XinDaLuTongLianPay: result code 0 finalizes, and any
			// other code shows the rejection text from the response bundle.
			case SEND_USDK_REQUEST:
				if (data == null) {
					ToastUtil.show(this, "结算失败！");
					return;
				}
				Bundle extras = data.getExtras();
				if (extras == null) {
					ToastUtil.show(this, "结算失败！");
					return;
				}
				ResponseData respone = (ResponseData) extras
						.getSerializable("RESPONSE");
				if (resultCode == 0) { // 成功
					zhiFuMessage = gson.toJson(record);
					if (couponModel != null) {
						if (xmdCoupon != null) {
							UseXMDCoupon();
						}else {
							useCoupon();
						}
					}else {
						ConfirmFinance();
					}
					
				} else {
					ToastUtil.show(this,
							respone.getValue("REJCODE_CN"));
				}
				break;
			// Payment-client result: success together with orderState 2 stores the transaction id
			// and time on record before finalizing. Anything else is ignored.
			case Key.REQUEST_CODE_SALE:
				String result1 = data.getStringExtra("response-cpos");
				TransActionResult tr = TransActionResult.parse(result1);
				if (tr.succeeded() == true && tr.orderState == 2) {
					// 成功
					record.setThirdPartyBusinessNumber(tr.transId);
					record.setThirdPartyPayTime(tr.transTime);
					zhiFuMessage = gson.toJson(record);
					if (couponModel != null) {
						if (xmdCoupon != null) {
							UseXMDCoupon();
						}else {
							useCoupon();
						}
					}else {
						ConfirmFinance();
					}
				}
				break;
			// Request code 0 outside that package shows the reason when the result carries one.
			case 0:
				String reason = data != null ? data.getStringExtra("reason") : null;
				if (reason != null) {
					ToastUtil.show(this, reason);
				}
				break;
			// Any other request code is read as a result bundle. A result of "2" means paid: the
			// order number, and the account and time from the first detail entry, are stored on
			// record before finalizing.
			default:
				if (data == null) {
					ToastUtil.show(this, "结算失败！");
					return;
				}
				Bundle bundle1 = data.getExtras();
				String result = bundle1.getString("result");
				if (result.equals("2")) {
					String ThirdPartyBusinessNumber = bundle1.getString("orderNo");
					String ThirdPartyAccount="";
					String ThirdPartyPayTime="";
					try {

						String detailsListStr = bundle1.getString("detailList");
						MLog.i("detailsListStr = " + detailsListStr);
						// A missing account in the detail entry leaves it empty. The time is read
						// with optString, so a missing time does not throw.
						if (!TextUtils.isEmpty(detailsListStr)) {
							JSONArray detailList = new JSONArray(detailsListStr);
							if (detailList != null && detailList.length() > 0) {
								JSONObject detail = detailList.getJSONObject(0);
								try {
									ThirdPartyAccount = detail.getString("alipayAccount") + "";
									ThirdPartyPayTime = detail.optString("transTime") + "";
								} catch (JSONException e) {
									ThirdPartyAccount = "";
								}

							}
						}


					} catch (JSONException e) {
						e.printStackTrace();
					}
					record.setThirdPartyAccount(ThirdPartyAccount);
					record.setThirdPartyBusinessNumber(ThirdPartyBusinessNumber);
					record.setThirdPartyPayTime(ThirdPartyPayTime);
					zhiFuMessage = gson.toJson(record);
					if (couponModel != null) {
						if (xmdCoupon != null) {
							UseXMDCoupon();
						}else {
							useCoupon();
						}
					}else {
						ConfirmFinance();
					}
				} else {
					ToastUtil.show(this, "结算失败！");
					return;
				}
				break;

			}
			
		}

	}

	@Override
	protected void onDestroy() {
		// Undoes the registrations made for the same device models and drops the static reference.
		super.onDestroy();
		if (Utils.getModel().equals("CPOS A8")) {
			PayClient.unreisgerMerchantInfoListener(SettlementActivity.this);
		}
		if (Utils.getModel().equals("P1N")) {
			unregisterReceiver(payReceiver);
		}
		if (myActivity != null) {
			myActivity = null;
		}
	}
	private void ShouYinBaoPay(String dsfFs, String dsf) {
		// Launches the app with the given component, passing a transaction name for the method and
		// the amount as 12 digits of cents. 12.34 becomes 1234 and then 000000001234. The answer
		// comes back under request code ShouYinBaoPay.
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(
				"com.landicorp.android.shouyinbao",
				"com.landicorp.android.shouyinbao.MainActivity"));
		// When no branch matches, no transName extra is sent.
		if (dsfFs.equals(getString(R.string.bankCardNei) ) && Double.parseDouble(dsf) > 0) {
			intent.putExtra("transName", "消费");
		}
		else if (dsfFs.equals(getString(R.string.wechatNei) ) && Double.parseDouble(dsf) > 0) {
			intent.putExtra("transName", "扫码支付");
		}
		else if (dsfFs.equals(getString(R.string.alipayNei) ) && Double.parseDouble(dsf) > 0) {
			intent.putExtra("transName", "扫码支付");
		}
		String amount = Math.round(Utils.getDouble(dsf) * 100) + "";
		// zeroCount is how many zeros bring the length to 12, and the switch prepends exactly that
		// many. A cents string of 12 or more digits is passed unchanged.
		int zeroCount = 12 - amount.length();
		switch (zeroCount) {
		case 11:
			amount = "00000000000" + amount;
			break;
		case 10:
			amount = "0000000000" + amount;
			break;
		case 9:
			amount = "000000000" + amount;
			break;
		case 8:
			amount = "00000000" + amount;
			break;
		case 7:
			amount = "0000000" + amount;
			break;
		case 6:
			amount = "000000" + amount;
			break;
		case 5:
			amount = "00000" + amount;
			break;
		case 4:
			amount = "0000" + amount;
			break;
		case 3:
			amount = "000" + amount;
			break;
		case 2:
			amount = "00" + amount;
			break;
		case 1:
			amount = "0" + amount;
			break;
		default:
			break;
		}

		intent.putExtra("amount", amount);
		startActivityForResult(intent, ShouYinBaoPay);
	}
	private void XinDaLuTongLianPay(String dsfFs, String dsf) {
		// 新大陆通联支付

		Intent intent = new Intent();
		// Sends a RequestData holding the 12-digit cent amount and a business id: the bank sale id
		// for bankCardNei and the QR sale id for wechatNei and alipayNei. The result returns under
		// SEND_USDK_REQUEST.
		intent.setComponent(new ComponentName("com.allinpay.usdk",
				"com.allinpay.usdk.MainActivity"));
		Bundle bundle = new Bundle();
		String amount = Math.round(Utils.getDouble(dsf) * 100) + "";
		int zeroCount = 12 - amount.length();
		switch (zeroCount) {
		case 11:
			amount = "00000000000" + amount;
			break;
		case 10:
			amount = "0000000000" + amount;
			break;
		case 9:
			amount = "000000000" + amount;
			break;
		case 8:
			amount = "00000000" + amount;
			break;
		case 7:
			amount = "0000000" + amount;
			break;
		case 6:
			amount = "000000" + amount;
			break;
		case 5:
			amount = "00000" + amount;
			break;
		case 4:
			amount = "0000" + amount;
			break;
		case 3:
			amount = "000" + amount;
			break;
		case 2:
			amount = "00" + amount;
			break;
		case 1:
			amount = "0" + amount;
			break;
		default:
			break;
		}
		RequestData data = new RequestData();
		data.putValue("AMOUNT", amount);
		if (dsfFs.equals(getString(R.string.bankCardNei) ) && Double.parseDouble(dsf) > 0) {
			data.putValue("BUSINESS_ID", Busi_Data.BUSI_SALE_BANK);
		}
		else if (dsfFs.equals(getString(R.string.wechatNei) ) && Double.parseDouble(dsf) > 0) {
			data.putValue("BUSINESS_ID", Busi_Data.BUSI_SALE_QR);
		}
		else if (dsfFs.equals(getString(R.string.alipayNei) ) && Double.parseDouble(dsf) > 0) {
			data.putValue("BUSINESS_ID", Busi_Data.BUSI_SALE_QR);
		}
		bundle.putSerializable("REQUEST", data);
		intent.putExtras(bundle);
		startActivityForResult(intent, SEND_USDK_REQUEST);
	}
	private void shanDePay(String amount, String payWay) {
		// 杉德支付
		// 金额长度必须满12位
		int zeroCount = 12 - amount.length();
		switch (zeroCount) {
		case 11:
			amount = "00000000000" + amount;
			break;
		case 10:
			amount = "0000000000" + amount;
			break;
		case 9:
			amount = "000000000" + amount;
			break;
		case 8:
			amount = "00000000" + amount;
			break;
		case 7:
			amount = "0000000" + amount;
			break;
		case 6:
			amount = "000000" + amount;
			break;
		case 5:
			amount = "00000" + amount;
			break;
		case 4:
			amount = "0000" + amount;
			break;
		case 3:
			amount = "000" + amount;
			break;
		case 2:
			amount = "00" + amount;
			break;
		case 1:
			amount = "0" + amount;
			break;
		default:
			break;
		}
		String channelId = "";
		// bankCardNei goes to one app and the other methods go to another, each launched with
		// request code 0, which onActivityResult handles for this package. The caller passes bare
		// cents, which are padded above.
		if (payWay.equals(getString(R.string.bankCardNei) )) {
			try {

				final String APKNAME = "com.landicorp.android.unionpay";
				final String CLASSNAME = APKNAME + ".MainActivity";
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(APKNAME, CLASSNAME));
				intent.putExtra("transName", "消费");
				intent.putExtra("amount", amount);
				startActivityForResult(intent, 0);
			} catch (Exception e) {
				ToastUtil.show(this,
						"没有找到银联支付应用，请检查是否安装");
			}
		}else {
			// Any method other than wechatNei and alipayNei leaves channelId empty.
			if (payWay.equals(getString(R.string.wechatNei) )) {
				channelId = "0012";
			}else if (payWay.equals(getString(R.string.alipayNei) )) {
				channelId = "0013";
			}
			try {
				final String APKNAME = "com.landicorp.android.sando2o";
				final String CLASSNAME = APKNAME + ".MainActivity";
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(APKNAME, CLASSNAME));
				intent.putExtra("transName", "扫码支付");
				intent.putExtra("amount", amount);
				// The discount amount is sent equal to the amount.
				intent.putExtra("discountAmount", amount);
				intent.putExtra("channelId", channelId);
				startActivityForResult(intent, 0);
			} catch (Exception e) {
				ToastUtil.show(this,
						"没有找到杉德O2O应用，请检查是否安装");
			}
		}
		
	}
	private void showTsDialog(String msg) {
		// Shows the server message in a confirm dialog. Confirming dismisses it and runs Pay, and
		// cancelling only dismisses.
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_ds, null);
		LinearLayout layout = (LinearLayout)v.findViewById(R.id.dialog_view);
		LinearLayout ll_content = (LinearLayout)v.findViewById(R.id.ll_content);
		LinearLayout ll_th = (LinearLayout)v.findViewById(R.id.ll_th);
		TextView tv_sure = (TextView)v.findViewById(R.id.tv_sure);
		TextView tv_cancle = (TextView)v.findViewById(R.id.tv_cancle);
		TextView tv_content = (TextView)v.findViewById(R.id.tv_content);
		ll_content.setVisibility(View.GONE);
		ll_th.setVisibility(View.VISIBLE);
		tv_content.setText(msg);
		tsDialog = new Dialog(this, R.style.my_dialog_style);
		tsDialog.setCancelable(true);
		tsDialog.setCanceledOnTouchOutside(true);
		tsDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		tv_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tsDialog.dismiss();
				Pay();
			}
			});
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tsDialog.dismiss();
			}
			});
		tsDialog.show();
	}
	private void IsExistWeChatCarOwner() {
		// Asks the server about the order before paying. A true Result shows its message for
		// confirmation first, false goes straight to Pay, and an unsuccessful reply shows the
		// message. Every reply, every error and a missing network enable the pay row again.
		NetCallBackVolley ncbv = new NetCallBackVolley() {

			@Override
			public void onMyRespone(String response) {
				MLog.i("是否存在微信小程序用户:" + response);
				ll_settlement_pay.setEnabled(true);
				try {
					JSONObject jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");
					if (status) {
						Boolean result = jsonObject.getBoolean("Result");
						if (result) {
							String strmsg = jsonObject.getString("Message");
							showTsDialog(strmsg);
						}else {
							Pay();
						}
					}else {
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
				ll_settlement_pay.setEnabled(true);
				if (error.networkResponse != null && error.networkResponse.statusCode==401) {
					handler.sendEmptyMessage(1001);
				}
			}
		};
		if (Utils.isNetworkAvailable(SettlementActivity.this)) {
			String path = Urls.IsExistWeChatCarOwner;
			path = path + "?orderId=" + orderId;
			MLog.i("是否存在微信小程序用户：" + path);
			HttpVolley.volleStringRequestGetString(path, ncbv, handler);
		} else {
			ll_settlement_pay.setEnabled(true);
		}
	}
}
