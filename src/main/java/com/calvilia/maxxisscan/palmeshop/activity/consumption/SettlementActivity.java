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

public class SettlementActivity extends BaseTwoActivity {
    public static final int DetailsAccountsReceivable_Settlement = 4;
    public static final int Dual_Payment = 2;
    public static final int First_Payment = 1;
    public static final int OrderDetails_Settlement = 3;
    public static SettlementActivity myActivity;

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
    @BindView(R.id.et_settlement_credit)
    EditText et_settlement_credit;
    @BindView(R.id.et_settlement_cash)
    EditText et_settlement_cash;
    @BindView(R.id.et_settlement_third_party_pay)
    EditText et_settlement_third_party_pay;
    @BindView(R.id.et_settlement_preferential)
    EditText et_settlement_preferential;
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
    @BindView(R.id.cb_order_invoice)
    CheckBox cb_order_invoice;

    private int maxxis;//1允许使用马牌积分抵现
    private int integral_maxxis;//马牌积分抵现金额
    private int ltyb;//非0时不显示会员卡、发票信息
    EShop_Finance_SettleAccountsRecords record;
    double total;

    List<AccountLabel> alipayAccountLabel;
    List<AccountLabel> bankCardAccountLabel;
    List<AccountLabel> remittanceAccountLabel;
    List<AccountLabel> transferAccountLabel;
    List<AccountLabel> weChatAccountLabel;
    AccountLabel selectAccountLabel;
    Button btn_coc_qr;
    Button btn_coc_qtqr;
    ConsumptionOrderYhjListAdapter consumptionOrderYhjListAdapter;
    CouponModel couponModel;
    Customer customer;
    String customerId;
    Dialog dialog;
    Employee employee;
    List<EShop_Employee> employees;
    EShop_Employee marketEmployee;
    float fromX;
    Gson gson;
    boolean isSelectCoupon;
    boolean isSelelctPaymentMenthod;
    boolean isVip;
    LinearLayout ll_coc_xzyhj_pb;
    ListView lv_coc_xzyhq;
    MemberCard memberCard;
    String memberCardCode;
    String orderCode;
    String orderId;
    Dialog payDialog;
    int payType;
    PayUtil payUtil;
    String receivableAmount;
    String receivedAmount;
    Dialog tsDialog;
    TextView tv_coc_qtyhqje;
    TextView tv_coc_qtyhqmc;
    TextView tv_coc_qtyhqyxq;
    TextView tv_coc_yhqje;
    TextView tv_coc_yhqmc;
    TextView tv_coc_yhqyxq;
    TextView tv_product_line;
    int type;
    Dialog vpdialog;
    XMDCouponMl xmdCoupon;
    String zhiFuMessage;
    String zhiFuResult;

    public final int ShouYinBaoPay = 1001;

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
                case ShouYinBaoPay://收银宝支付
                    Utils.showBuilder(null, SettlementActivity.this);
                    break;
            }
        }
    };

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
        getGetEmployeeAll();
        initViews();
        initPayData();

        if (SharedTools.getBoolean(SharedTools.Collection)) {
            SharedTools.saveData(SharedTools.Collection, false);
            showGuideDialog();
        }
    }

    private void showGuideDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(SettlementActivity.this, R.style.tch_style)).create();
        alertDialog.setCancelable(true);//可以用“返回键”取消
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window win = alertDialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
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

    AlertDialog AlertDialog;

    @Override
    protected void onResume() {
        super.onResume();
        if (Utils.getModel().equals("CPOS A8")) {
            merchantConfig = PayClient.registerMerchantInfoListener(this, broadcastReceiver);
        }
    }

    String ThirdPartyPayName;

    //广播注册
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && intent.hasExtra("merchantconfig")) {
                String configString = intent.getStringExtra("merchantconfig");
                merchantConfig = MerchantConfig.parse(configString);
            }
        }
    };

    private boolean flag = true;

    // 相机存储权限申请结果；请求码100时进入签名页
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 100) {
                Intent signature = new Intent(SettlementActivity.this, SignatureActivity.class);
                signature.putExtra("orderId", orderId);
                startActivity(signature);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (AndPermission.hasAlwaysDeniedPermission(SettlementActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(SettlementActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage("\u6b64\u529f\u80fd\u5fc5\u987b\u62e5\u6709\u76f8\u673a\u5b58\u50a8\u6743\u9650\uff0c\u8bf7\u60a8\u5230\u8bbe\u7f6e\u9875\u9762\u624b\u52a8\u6388\u6743\uff0c\u5426\u5219\u529f\u80fd\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\uff01")
                        .setPositiveButton(getString(R.string.permission_set)).show();
            }
        }
    };

    String castMoney = "";
    String thirdPartyPayMoney = "";
    boolean isMemberCardSelect = false;
    String preferentialhMoney = "";
    String creditMoney = "";
    String memberCardMoney = "";
    int RadioButtonId = R.id.rb_coc_sryhm;
    List<CouponModel> couponModels = new ArrayList<>();
    int isQtqr = 1;

    MerchantConfig merchantConfig;
    String showThirdPartyPayName;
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

    private final int SEND_USDK_REQUEST = 10000001;
}
