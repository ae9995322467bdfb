package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.calmero.engine.service.aidl.IPrintCallback;
import cn.calmero.engine.service.aidl.IPrinterService;
import cn.calmero.engine.service.aidlbean.IMessage;
import com.dalsalin.pay.sdk.PayClient;
import com.dalsalin.pay.sdk.config.MerchantConfig;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.ConsumptionOrderYhjListAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Finance_SettleAccountsRecords;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.pay.PayUtil;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 快捷开单
 */
public class QuickOrderCustomerOrderActivity extends BaseTwoActivity {

    /**
     * Static, so the printer binding is shared by every instance of this screen; it stays null
     * until onServiceConnected runs and becomes null again on disconnect, so callers must expect
     * null.
     */
    private static IPrinterService iPrinterService;

    LinkedHashMap<String, ProdItemModel> prodItemModelMap;
    /**
     * 顾客信息
     */
    Customer customer;
    LinearLayout ll_qoco_car, ll_qoco_hykmc;
    TextView tv_qoco_car;
    Gson gson;
    /**
     * 职员信息
     */
    Employee employee;
    EShop_Employee marketEmployee;
    List<EShop_Employee> employees;
    boolean isSelelctPaymentMenthod;
    String qtPaymentMenthod;
    TextView tv_qoco_name;

    /* 车辆列表 */
    List<Car> carList;

    /* 车辆对象 */
    Car car;

    /* 会员卡列表 */
    List<MemberCard> memberCardList;

    /* 会员卡对象 */
    MemberCard memberCard;

    /* 会员卡消费 */
    RelativeLayout rl_qoco_hykzjjs;

    LinearLayout ll_qoco_pg;

    EditText et_qoco_jdlc, et_qoco_xcbylc;

    ImageView iv_qoco_hyk, iv_qoco_cl;

    TextView tv_qoco_yh;

    Dialog dialog;

    AlertDialog AlertDialog;

    TextView et_quick_order_time;// 快捷开单订单时间

    TextView tv_qoco_cardMoney;
    TextView tv_qoco_memberCard;
    TextView tv_qoco_memberName;
    PopupWindow settlementPop;

    TextView tv_order_xsgw;// 进销员文字

    /* 优惠券列表 */
    List<CouponModel> couponModels = new ArrayList<>();
    String showPaymentMenthod;// 即将选择付款类型

    String ConsumptionCode;
    Button btn_coc_qr;
    Button btn_coc_qtqr;
    Dialog checkSotckDialog;
    ConsumptionOrderYhjListAdapter consumptionOrderYhjListAdapter;
    CouponModel couponModel;
    EditText et_cos_zfb;
    float fromX;
    boolean isShowYhj;
    boolean isShowZffs;
    boolean isYhj;
    String kaiDanMessage;
    String kaiDanResult;
    Dialog kaidanDialog;
    LinearLayout ll_qoco_memberCard;
    ListView lv_coc_xzyhq;
    MerchantConfig merchantConfig;
    PayUtil payUtil;
    Dialog printDialog;
    EShop_Finance_SettleAccountsRecords record;
    TextView tv_coc_qtyhqje;
    TextView tv_coc_qtyhqmc;
    TextView tv_coc_qtyhqyxq;
    TextView tv_coc_yhqje;
    TextView tv_coc_yhqmc;
    TextView tv_coc_yhqyxq;
    TextView tv_product_line;
    Dialog vpdialog;
    XMDCouponMl xmdCoupon;
    String zhiFuMessage;
    String zhiFuResult;
    Dialog zhifuDialog;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A 1001 message shows the shared progress dialog, which a later 2001 message
                // dismisses.
                case 1001:
                    Utils.showBuilder(dialog, QuickOrderCustomerOrderActivity.this);
                    break;
                // A 2001 message closes the progress dialog and shows the text in msg.obj. If that
                // text is empty, a generic network error is shown instead.
                case 2001: {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // msg.obj must be non-null: toString() is called on it before the null check,
                    // so a null obj throws here.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(QuickOrderCustomerOrderActivity.this, msgStr);
                        break;
                    }
                    ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * A LinkedHashMap keeps the selected item views in the order they were added.
     */
    LinkedHashMap<String, View> map_item_selected = new LinkedHashMap<>();

    // 接收商户配置
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The config is replaced only when the broadcast carries a "merchantconfig" extra.
            // Other broadcasts leave the previous value in place.
            if (intent != null && intent.hasExtra("merchantconfig")) {
                merchantConfig = MerchantConfig.parse(intent.getStringExtra("merchantconfig"));
            }
        }
    };

    boolean isUpdateConsumptionState = false;
    boolean isPay = false;
    /**
     * The amount fields start as empty strings, not null, so string checks on them do not need a
     * null guard.
     */
    String xjMoney = "";
    String zfbMoney = "";
    boolean isHykSelect = false;
    String qlyhMoney = "";
    String szMoney = "";
    String hykMoney = "";
    boolean isOpenFirstTime = true;
    boolean aBoolean = false;
    /**
     * The coupon mode starts on the radio button with id rb_coc_sryhm.
     */
    int RadioButtonId = R.id.rb_coc_sryhm;
    int isQtqr = 1;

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

    // 打印机错误提示
    protected Handler printHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    try {
                        String errorMsg;
                        switch (msg.arg1) {
                            // These negative codes come from the printer service. Any code not
                            // listed here, including positive ones, is shown as a generic fault.
                            case -999:
                                errorMsg = "不支持该功能!";
                                break;
                            case -4:
                                errorMsg = "初始化异常!";
                                break;
                            case -3:
                                errorMsg = "卡纸!";
                                break;
                            case -2:
                                errorMsg = "未合盖!";
                                break;
                            case -1:
                                errorMsg = "缺纸!";
                                break;
                            default:
                                errorMsg = "其他故障!";
                                break;
                        }
                        ToastUtil.show(QuickOrderCustomerOrderActivity.this, errorMsg);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                default:
                    break;
            }
            // super is called after the switch, so the error toast is shown before the default
            // Handler handling.
            super.handleMessage(msg);
        }
    };

    // 打印结果回调
    IPrintCallback.Stub callback = new IPrintCallback.Stub() {
        @Override
        public void handleMessage(IMessage message) throws RemoteException {
            int ret = message.what;
            try {
                // The callback is unregistered on every result, success or failure, so each print
                // job has to register it again. A failure here is only logged, so the error
                // message below is still posted.
                iPrinterService.unRegisterPrintCallback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A nonzero result code is a printer failure. It is passed to printHandler because
            // this Binder callback does not run on the main thread, and the toast has to be shown
            // from there.
            if (ret != 0) {
                Message errorMessage = new Message();
                errorMessage.what = 2;
                errorMessage.arg1 = ret;
                printHandler.sendMessage(errorMessage);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_order_customer_order);
        initBaseViews();
        setTitle("快捷开单");
        // Both payment method labels start as the default "payment methods" text, which means
        // nothing has been chosen yet.
        qtPaymentMenthod = getString(R.string.paymentMethods);

        showPaymentMenthod = getString(R.string.paymentMethods);
        customer = (Customer) getIntent().getSerializableExtra("customer");
        carList = new ArrayList<>();
        memberCardList = new ArrayList<>();
        // The item map comes from a shared singleton, not a new copy, so changes made here can be
        // seen by other screens that use the same map.
        prodItemModelMap = LinkedHashMapShare.getInstance().getMemoryMap();
        gson = new Gson();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        employees = new ArrayList<>();

        initViews();
        // Vehicles are loaded only when the customer has both a non-empty id and a non-empty
        // consumer id. Otherwise the consumer name fills both the name and the car fields, and the
        // member-card row is hidden. customer must be present in the intent, or this line throws.
        if (customer.getId() != null && !customer.getId().equals("") && customer.getConsumerId() != null && !customer.getConsumerId().equals("")) {
            getCar();// 如果顾客id存在，获取车辆。
        } else {
            tv_qoco_name.setText(customer.getConsumerName());
            tv_qoco_car.setText(customer.getConsumerName());
            ll_qoco_hykmc.setVisibility(View.GONE);
        }
        getGetEmployeeAll();// 获取进销员列表
        // Printing is set up only on the N900 model. On other devices iPrinterService stays null.
        if (Utils.getModel().equals("N900")) {
            printStart();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The merchant config listener is registered in onResume and removed in onPause, so
        // updates arrive only while the screen is in the foreground. Both calls must check the
        // same model, or the pair gets out of step.
        if (Utils.getModel().equals("CPOS A8")) {
            // The value returned here becomes the initial config. Later broadcasts replace it
            // through broadcastReceiver.
            merchantConfig = PayClient.registerMerchantInfoListener(this, broadcastReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Utils.getModel().equals("CPOS A8")) {
            PayClient.unreisgerMerchantInfoListener(this);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        tv_qoco_name = (TextView) findViewById(R.id.tv_qoco_name);
        tv_qoco_car = (TextView) findViewById(R.id.tv_qoco_car);
        tv_qoco_memberCard = (TextView) findViewById(R.id.tv_qoco_memberCard);
        ll_qoco_car = (LinearLayout) findViewById(R.id.ll_qoco_car);
        ll_qoco_car.setOnClickListener(this);
        ll_qoco_memberCard = (LinearLayout) findViewById(R.id.ll_qoco_memberCard);
        ll_qoco_memberCard.setOnClickListener(this);
        tv_qoco_cardMoney = (TextView) findViewById(R.id.tv_qoco_cardMoney);
        tv_qoco_memberName = (TextView) findViewById(R.id.tv_qoco_memberName);

        sv_order = (ScrollView) findViewById(R.id.sv_order);
        // This has to run after sv_order is assigned. The fields used from here on are declared
        // below the method but are set only in this method, so they are null until initViews()
        // runs.
        sv_order.smoothScrollTo(0, 20);

        ll_order_service = (LinearLayout) findViewById(R.id.ll_order_service);
        ll_order_service.setOnClickListener(this);

        ll_order_parts = (LinearLayout) findViewById(R.id.ll_order_parts);
        ll_order_parts.setOnClickListener(this);

        ll_order_noItem = (LinearLayout) findViewById(R.id.ll_order_noItem);
        ll_order_item = (LinearLayout) findViewById(R.id.ll_order_item);

        tv_order_total = (TextView) findViewById(R.id.tv_order_total);
        tv_order_xsgw = (TextView) findViewById(R.id.tv_order_xsgw);

        tv_order_xsgw.setOnClickListener(this);
        ll_qoco_hyk = (LinearLayout) findViewById(R.id.ll_qoco_hyk);
        ll_qoco_hyk.setOnClickListener(this);
        rl_qoco_kd = (RelativeLayout) findViewById(R.id.rl_qoco_kd);
        rl_qoco_kd.setOnClickListener(this);

        et_qoco_jdlc = (EditText) findViewById(R.id.et_qoco_jdlc);
        et_qoco_xcbylc = (EditText) findViewById(R.id.et_qoco_xcbylc);
        tv_qoco_yh = (TextView) findViewById(R.id.tv_qoco_yh);
        tv_qoco_yh.setOnClickListener(this);
        ll_qoco_hykmc = (LinearLayout) findViewById(R.id.ll_qoco_hykmc);
        iv_qoco_cl = (ImageView) findViewById(R.id.iv_qoco_cl);
        iv_qoco_hyk = (ImageView) findViewById(R.id.iv_qoco_hyk);
        ll_qoco_orderMenu = (LinearLayout) findViewById(R.id.ll_qoco_orderMenu);
        ll_qoco_kdMenu = (LinearLayout) findViewById(R.id.ll_qoco_kdMenu);
        ll_qoco_zbj = (LinearLayout) findViewById(R.id.ll_qoco_zbj);
        ll_qoco_zbj.setOnClickListener(this);
        ll_qoco_zf = (LinearLayout) findViewById(R.id.ll_qoco_zf);
        ll_qoco_zf.setOnClickListener(this);
        ll_qoco_pg = (LinearLayout) findViewById(R.id.ll_qoco_pg);
        ll_qoco_pg.setOnClickListener(this);
        ll_qoco_js = (LinearLayout) findViewById(R.id.ll_qoco_js);
        ll_qoco_js.setOnClickListener(this);
        iv_print = (ImageView) findViewById(R.id.iv_print);
        iv_print.setOnClickListener(this);

        et_qoco_bz = (EditText) findViewById(R.id.et_qoco_bz);
        iv_qoco_bzDelete = (ImageView) findViewById(R.id.iv_qoco_bzDelete);
        iv_qoco_bzDelete.setOnClickListener(this);
        et_qoco_bz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon for the remark field is visible only while the field holds text,
                // and hidden once it is empty.
                if (s.toString().length() > 0) {
                    iv_qoco_bzDelete.setVisibility(View.VISIBLE);
                } else iv_qoco_bzDelete.setVisibility(View.GONE);
            }
        });
        ll_order_service_items = (LinearLayout) findViewById(R.id.ll_order_service_items);
        ll_order_accessories_items = (LinearLayout) findViewById(R.id.ll_order_accessories_items);
        rl_qoco_hykzjjs = (RelativeLayout) findViewById(R.id.rl_qoco_hykzjjs);
        rl_qoco_hykzjjs.setOnClickListener(this);
        ll_quick_order_pay = (LinearLayout) findViewById(R.id.ll_quick_order_pay);

		/* 服务 配件 */
        ll_reception_order_addService = (LinearLayout) findViewById(R.id.ll_reception_order_addService);
        ll_reception_order_addPart = (LinearLayout) findViewById(R.id.ll_reception_order_addPart);
        ll_reception_order_addService.setOnClickListener(this);
        ll_reception_order_addPart.setOnClickListener(this);

		/* 开单时间 */
        et_quick_order_time = (TextView) findViewById(R.id.et_quick_order_time);
        iv_quick_order_time = (ImageView) findViewById(R.id.iv_quick_order_time);
        // The order time defaults to the current time in YYYYMMDDHHMM format. It can be changed
        // from either the text field or the icon.
        et_quick_order_time.setText(Utils.getCurrentTime(Utils.YYYYMMDDHHMM));
        et_quick_order_time.setOnClickListener(this);
        iv_quick_order_time.setOnClickListener(this);
    }

    /**
     * 服务、配件控件
     */
    // 服务列表
    LinearLayout ll_order_service_items;
    // 配件列表
    LinearLayout ll_order_accessories_items;
    ImageView iv_quick_order_time;
    /* 抵用券 */
    LinearLayout ll_coc_xzyhj_pb;
    // 添加服务、配件
    LinearLayout ll_reception_order_addService, ll_reception_order_addPart;

    ScrollView sv_order;
    // 服务
    LinearLayout ll_order_service;
    // 配件
    LinearLayout ll_order_parts;
    LinearLayout ll_order_noItem;
    LinearLayout ll_order_item;
    EditText et_qoco_bz;
    ImageView iv_qoco_bzDelete;
    // 总价
    TextView tv_order_total;
    LinearLayout ll_quick_order_pay, ll_qoco_hyk;
    RelativeLayout rl_qoco_kd;

    LinearLayout ll_qoco_orderMenu, ll_qoco_kdMenu, ll_qoco_zbj, ll_qoco_zf, ll_qoco_js;
    ImageView iv_print;

}
