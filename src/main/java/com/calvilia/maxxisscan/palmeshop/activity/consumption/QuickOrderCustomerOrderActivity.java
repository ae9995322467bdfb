/*
 * Runs the quick order screen. It takes the Customer passed in the intent, loads that customer's
 * cars and member cards (getCar, then GetCard, then initViewsData), and lets the user add service
 * and part items. Each item's ProdItemModel sits in the shared map from LinkedHashMapShare, and
 * its row view sits in map_item_selected under the same product item id. Unit prices come from the
 * selected card's service or parts discount percentage, or from a per-item discount entry on the
 * card. Row subtotals are stored as text, and calculateTotalPrice adds those texts into
 * tv_order_total. Submitting runs an optional stock check, creates a customer for walk-ins if
 * needed, then kaiDan builds the order and createOrder posts it. When isPay is set, zhiFu builds a
 * settlement record, preFinance posts it, a terminal payment or coupon redemption may follow, and
 * ConfirmFinance finishes by opening the order details screen.
 */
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
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AccessoriesInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.SeviceInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CardItem;
import com.calvilia.maxxisscan.palmeshop.bean.CheckSotck;
import com.calvilia.maxxisscan.palmeshop.bean.CheckStockItem;
import com.calvilia.maxxisscan.view.CustomDialog;
import com.calvilia.maxxisscan.view.mySpinnerPopup.CarMyPopupListAdapter;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MemberCardMyPopupListAdapter;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupListAdapter;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupWindow;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupWindowCar;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupWindowMemberCard;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import android.text.TextUtils;
import android.widget.Toast;
import com.dalsalin.pay.sdk.protocol.Key;
import com.dalsalin.pay.sdk.protocol.TransActionResult;
import com.calvilia.maxxisscan.activity.OrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.bean.NumberId;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.MLog;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.LayoutInflater;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardPkgItem;
import com.calvilia.maxxisscan.utils.SwitchButton.SwitchButton;
import android.text.InputType;
import android.widget.AdapterView;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.palmeshop.adapter.DialogEmployeeNameAdapter;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.palmeshop.bean.CustomerAndCar;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_Serv;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_prod;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Customer_MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Customer_MemberCard_Details;
import com.calvilia.maxxisscan.palmeshop.bean.OrderExtend;
import com.calvilia.maxxisscan.palmeshop.bean.PostConsumptionEntry;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import android.widget.FrameLayout;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Entity;
import com.calvilia.maxxisscan.view.SwipeMenuLayout;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.calvilia.maxxisscan.palmeshop.bean.Shop;
import java.text.ParseException;
import java.util.Calendar;
import com.calvilia.maxxisscan.palmeshop.bean.ComparePasswordModel;
import cn.calmero.engine.service.aidlbean.ApmpRequest;
import com.calvilia.maxxisscan.palmeshop.bean.PrintData;
import com.calvilia.maxxisscan.utils.LianDiUtil.MagCardReaderUtil;
import com.calvilia.maxxisscan.utils.pay.AndroidUtils;
import com.calvilia.maxxisscan.utils.pay.LianDiPayUtil;
import com.calvilia.maxxisscan.utils.pay.PayUtilCpos;
import com.calvilia.maxxisscan.utils.printUtil.LianDiPrintUtil;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 快捷开单
 */
public class QuickOrderCustomerOrderActivity extends BaseTwoActivity {

    /**
     * Set when printStart's bind succeeds and cleared on disconnect. Because the field is static,
     * every instance of this activity shares the same binder. print uses it on a worker thread,
     * and onDestroy unbinds only while it is non-null.
     */
    private static IPrinterService iPrinterService;

    /**
     * The same map instance that LinkedHashMapShare.getMemoryMap returns, keyed by product item
     * id. The case-48 result reads the singleton map, so both refer to the same entries, and
     * onDestroy clears it through the singleton. Every key here should also have a row in
     * map_item_selected, because rows are looked up by these keys.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMap;
    /**
     * 顾客信息
     */
    Customer customer;
    /**
     * ll_qoco_hykmc is the member card name row. It is hidden when the customer has no ids, and
     * also when GetCard returns no cards.
     */
    LinearLayout ll_qoco_car, ll_qoco_hykmc;
    TextView tv_qoco_car;

    Gson gson;
    /**
     * 职员信息
     */
    Employee employee;
    /**
     * Sales advisor picked in the order-level dialogEmployee. kaiDan copies its id and name into
     * the order only when the id is non-empty.
     */
    EShop_Employee marketEmployee;

    /**
     * Filled by getGetEmployeeAll. A placeholder entry with id "-1" comes first, followed by the
     * employees whose status is "1" or "2". Both employee dialogs index into this list by row
     * position.
     */
    List<EShop_Employee> employees;
    /**
     * Set to false when the payment method popup opens and to true when any option is tapped. The
     * popup's dismiss listener resets the method and reopens settlement only while this is false.
     */
    boolean isSelelctPaymentMenthod;

    /**
     * Holds the chosen payment method as the text of one of the payment string resources. Every
     * branch in isMoneyMin, zhiFu, preFinance and ConfirmFinance compares against those resources.
     * The paymentMethods resource means none chosen, so a third-party amount above 0 is then
     * rejected.
     */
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

    /**
     * Dispatch button. It opens DispatchingActivity for the created order, whose id is in
     * kaiDanResult.
     */
    LinearLayout ll_qoco_pg;

    /**
     * kaiDan sends the first field as CurrentMileage, and only when it is non-empty. The second
     * field is only enabled again when the order returns to editing.
     */
    EditText et_qoco_jdlc, et_qoco_xcbylc;

    /**
     * Shown again by UpdateConsumptionState(2) when a created order is reopened for editing.
     */
    ImageView iv_qoco_hyk, iv_qoco_cl;

    /**
     * Fuel level picker. kaiDan sends its text unchanged as CurrentOilMass, so the placeholder
     * entry is sent too if it is the one picked.
     */
    TextView tv_qoco_yh;
    //确认支付的加载弹窗
    Dialog dialog;

    /**
     * Kept so that VerifyPassword's success handler can close the password dialog that
     * showVerifyPassword opened.
     */
    AlertDialog verifyPasswordDialog;
    /**
     * Starts at the current time in Utils.YYYYMMDDHHMM and can be changed through the date picker.
     * kaiDan sends its text as the enter-shop time in OrderExtend.
     */
    TextView et_quick_order_time;// 快捷开单订单时间

    /**
     * Balance of the selected card, formatted by Utils.doubleTwo.
     */
    TextView tv_qoco_cardMoney;
    TextView tv_qoco_memberCard;
    /**
     * Receives the selected card's package name in initViewsData and in the card picker.
     */
    TextView tv_qoco_memberName;// 订单金额

    /**
     * Kept as a field so the button handlers built inside showSettlementPop can dismiss it, and so
     * onDestroy can close it if it is still open.
     */
    PopupWindow settlementPop;//结账
    TextView tv_order_xsgw;
    /**
     * Backs ConsumptionOrderYhjListAdapter. GetCoupons clears it and refills it with only the
     * coupons whose status is "2", and list rows are picked from it by position.
     */
    List<CouponModel> couponModels = new ArrayList<CouponModel>();

    /**
     * Text shown on the third-party row of the settlement popup. For in-system methods it is a
     * device-specific label, while qtPaymentMenthod keeps the resource text used for comparisons.
     */
    String showPaymentMenthod;// 即将选择付款类型

    /**
     * Created once in kaiDan from the current time with millisecond precision, then reused on any
     * later submit. It is sent as the order code when a coupon is redeemed and passed to
     * OrderDetailsActivity when a payment fails.
     */
    String ConsumptionCode;
    Button btn_coc_qr;
    Button btn_coc_qtqr;
    Dialog checkSotckDialog;
    ConsumptionOrderYhjListAdapter consumptionOrderYhjListAdapter;
    //卡券模型
    CouponModel couponModel;// 其他付款方式

    /**
     * Held as a field because ConfirmFinance reads this popup field's text to pick methodOfPayment
     * after the popup has closed.
     */
    EditText et_cos_zfb;
    /**
     * Start x of the next underline animation. Each tvMoveTo call moves it to the end point of the
     * animation it just started.
     */
    float fromX;
    /**
     * Set when the settlement popup is left through the coupon picker (isShowYhj) or the method
     * picker (isShowZffs). Its dismiss listener then keeps the entered amounts instead of clearing
     * them.
     */
    boolean isShowYhj;
    boolean isShowZffs;
    /**
     * Set only when the coupon popup closes with a coupon chosen. Any other close clears
     * couponModel and reopens settlement.
     */
    boolean isYhj;

    /**
     * The order entry JSON built by kaiDan. createOrder parses it back into a JSONObject for the
     * POST.
     */
    String kaiDanMessage;
    //开单返回的订单Id
    String kaiDanResult;

    Dialog kaidanDialog;
    LinearLayout ll_qoco_memberCard;
    ListView lv_coc_xzyhq;
    /**
     * Set by PayClient's listener in onResume and refreshed by broadcastReceiver. preFinance uses
     * it for terminal payment on models without their own pay helper, and when it is null a prompt
     * is shown instead.
     */
    MerchantConfig merchantConfig;
    PayUtil payUtil;
    Dialog printDialog;

    /**
     * Built by zhiFu. onActivityResult adds the third-party transaction details to it and
     * re-serializes it into zhiFuMessage before redeeming coupons or confirming.
     */
    EShop_Finance_SettleAccountsRecords record;
    TextView tv_coc_qtyhqje;
    TextView tv_coc_qtyhqmc;
    TextView tv_coc_qtyhqyxq;
    TextView tv_coc_yhqje;
    TextView tv_coc_yhqmc;
    TextView tv_coc_yhqyxq;

    /**
     * Underline under the coupon tabs that tvMoveTo animates.
     */
    TextView tv_product_line;
    /**
     * Loading dialog shown while VerifyPassword checks the card password. Both of its callbacks
     * dismiss it.
     */
    Dialog vpdialog;//结账单编号

    /**
     * Third-party coupon found by getXMDCoupon. Picking a shop coupon sets it back to null, so a
     * non-null value at payment time means the coupon came from the other-code tab.
     */
    XMDCouponMl xmdCoupon;
    //支付提交的信息
    String zhiFuMessage;
    /**
     * 支付返回值
     */
    String zhiFuResult;
    Dialog zhifuDialog;

    /**
     * Main-thread handler that is also passed to every HttpVolley call. What 1001 shows
     * Utils.showBuilder (kaiDan sends it when Utils.isPastDue holds). What 2001 closes the loading
     * dialog and toasts the server message in msg.obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(dialog, QuickOrderCustomerOrderActivity.this);
                    break;
                case 2001: {
                    // Many callers have already dismissed dialog before sending 2001, so the
                    // isShowing check keeps this from dismissing it again.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network error toast.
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
     * Row view for each selected item, in insertion order and keyed by product item id.
     * calculateTotalPrice sums the subtotal text of these rows, and kaiDan walks these keys to
     * order the lines. Every removal must drop the key here and in prodItemModelMap together.
     */
    LinkedHashMap<String,View> map_item_selected=new LinkedHashMap<String, View>();

    // 接收商户配置
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Registered through PayClient in onResume on one device model. Only an intent that
        // carries the merchantconfig extra replaces merchantConfig.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("merchantconfig")) {
                merchantConfig = MerchantConfig.parse(intent.getStringExtra("merchantconfig"));
            }
        }
    };
    //计次更新消费状态
    boolean isUpdateConsumptionState = false;

    /**
     * True on the member card settlement path. createOrder's success handler reads it to decide
     * between paying at once through zhiFu and opening the order details screen.
     */
    boolean isPay = false;
    /**
     * Amounts remembered across rebuilds of the settlement popup: cash, third-party, rounding
     * discount, credit and member card. An empty string means nothing stored, and a plain dismiss
     * of the popup clears them all.
     */
    String xjMoney = "";
    String zfbMoney = "";

    /**
     * Whether the member card row is ticked in settlement. calculateCreditMoney, the confirm check
     * and zhiFu count the card amount only while this is true.
     */
    boolean isHykSelect = false;
    String qlyhMoney = "";
    String szMoney = "";
    String hykMoney = "";

    /**
     * True until the first time the cash field changes. The cash watcher is attached before
     * showSettlementPop prefills cash with the total, so that prefill already sets this to false.
     */
    boolean isOpenFirstTime = true;
    /**
     * Set when settlement is left through the coupon picker and cleared when it is left through
     * the method picker. The coupon subtraction cascade in showSettlementPop runs only while it is
     * true.
     */
    boolean backFromCouponPicker = false;
    int RadioButtonId = R.id.rb_coc_sryhm;
    /**
     * 1 means the other-coupon button starts a lookup. getXMDCoupon sets 2 after a successful
     * lookup, so the next tap confirms. A failed lookup or the coupon popup's dismiss sets it back
     * to 1.
     */
    int isQtqr = 1;

    private ServiceConnection printerServiceConnection = new ServiceConnection() {
        // Binds the printer AIDL stub to the static field. Calls to print before the connection
        // arrives would find the field null.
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
        // Turns printer status codes from the callback into toasts on the main thread. What 2
        // carries the code in arg1. The listed negative codes each map to a fixed message, and any
        // other code gets the generic fault text.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    try {
                        String errorMsg;
                        switch (msg.arg1) {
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
            super.handleMessage(msg);
        }
    };

    // 打印结果回调
    IPrintCallback.Stub callback = new IPrintCallback.Stub() {
        // Runs on a binder thread after a print job. It unregisters itself first so the next print
        // registers again cleanly, and any non-zero result is sent to printHandler because toasts
        // must be shown on the main thread.
        @Override
        public void handleMessage(IMessage message) throws RemoteException {
            int ret = message.what;
            try {
                // Failure to unregister is only logged, so the error report below still goes out.
                iPrinterService.unRegisterPrintCallback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ret != 0) {
                Message errorMessage = new Message();
                errorMessage.what = 2;
                errorMessage.arg1 = ret;
                printHandler.sendMessage(errorMessage);
            }
        }
    };

    /**
     * Order matters here. initViews must bind the views before getCar or the name fallback writes
     * to them. The customer extra is used without a null check, so callers must always pass it.
     * The employee read from SharedTools supplies the company and shop ids for every later
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_order_customer_order);
        initBaseViews();
        setTitle("快捷开单");
        // Both payment method fields start at the paymentMethods resource, which every check reads
        // as no method chosen yet.
        qtPaymentMenthod = getString(R.string.paymentMethods);

        showPaymentMenthod = getString(R.string.paymentMethods);
        customer = (Customer) getIntent().getSerializableExtra("customer");
        carList = new ArrayList<>();
        memberCardList = new ArrayList<>();
        // Takes the shared singleton map rather than a new one, so entries put there before this
        // screen opens are the entries it edits.
        prodItemModelMap = LinkedHashMapShare.getInstance().getMemoryMap();
        gson = new Gson();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        employees = new ArrayList<>();

        initViews();
        // A customer needs both an id and a consumer id to load cars and cards. Without them the
        // screen treats the order as a walk-in: the name is shown in the name and car labels and
        // the card row is hidden. isNiMing applies the same test when the order is submitted.
        if (customer.getId() != null && !customer.getId().equals("") && customer.getConsumerId() != null && !customer.getConsumerId().equals("")) {
            getCar();// 如果顾客id存在，获取车辆。
        } else {
            tv_qoco_name.setText(customer.getConsumerName());
            tv_qoco_car.setText(customer.getConsumerName());
            ll_qoco_hykmc.setVisibility(View.GONE);
        }
        getGetEmployeeAll();// 获取进销员列表
        // Binds the printer service only on one device model. onDestroy checks the same model
        // before unbinding.
        if (Utils.getModel().equals("N900")) {
            printStart();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On one device model, registers for merchant configuration while the screen is visible
        // and takes the current configuration as it is returned.
        if (Utils.getModel().equals("CPOS A8")) {
            merchantConfig = PayClient.registerMerchantInfoListener(this, broadcastReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume, so the listener is only registered while the screen is in the
        // foreground.
        if (Utils.getModel().equals("CPOS A8")) {
            PayClient.unreisgerMerchantInfoListener(this);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        // Binds the layout views and registers this activity as click listener for the buttons
        // that onClick handles by id. A view left out here would make its onClick case
        // unreachable.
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
        // Scrolls the order area to vertical offset 20 at start.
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
                // Shows the delete icon for the remark only while it has text.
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
        // Prefills the enter-shop time with the current time. The date picker later overwrites it
        // in "yyyy-MM-dd HH:mm".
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
    LinearLayout ll_order_accessories_items;//到店时间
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

    LinearLayout ll_qoco_orderMenu, ll_qoco_kdMenu, ll_qoco_zbj, ll_qoco_zf, ll_qoco_js;//维保项目

    ImageView iv_print;



    /**
     * Dispatches every registered click by view id. Several cases start a request chain whose
     * later steps run in network callbacks rather than here.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_print:
                // Fetches print data for the order in kaiDanResult.
                printReceipts();
                break;
            case R.id.et_quick_order_time:
            case R.id.iv_quick_order_time:
                // Time picker that allows a five-year range and year-to-minute precision. The
                // chosen date is written back in the same "yyyy-MM-dd HH:mm" pattern that kaiDan
                // sends.
                DatePickDialog datePickDialog = new DatePickDialog(this);
                datePickDialog.setYearLimt(5);
                datePickDialog.setTitle("选择时间");
                datePickDialog.setType(DateType.TYPE_YMDHM);
                datePickDialog.setMessageFormat("yyyy-MM-dd HH:mm");
                datePickDialog.setOnChangeLisener(null);
                datePickDialog.setOnSureLisener(new OnSureLisener() {
                    public void onSure(Date date) {
                        et_quick_order_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
                    }
                });
                datePickDialog.show();
                break;
            case R.id.ll_qoco_car:
                // Car drop-down. The label is "code-brand" followed directly by the model when a
                // brand exists, for example code A1, brand B, model X gives "A1-BX". With only a
                // model it gives "A1-X". The car id and code are copied onto customer because
                // kaiDan reads them from there.
                MyPopupWindowCar window = new MyPopupWindowCar(QuickOrderCustomerOrderActivity.this, ll_qoco_car.getWidth(), carList);
                window.showAsDropDown(ll_qoco_car, 0, 0);
                window.setOnItemClickListener(new CarMyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        car=carList.get(position);
                        String carmsg = car.getCarCode();
                        if (car.getBrand() != null && !car.getBrand().equals("")) {
                            carmsg = carmsg + "-" + car.getBrand();
                            if (car.getModel() != null && !car.getModel().equals("")){
                                carmsg = carmsg + car.getModel();
                            }
                        } else if(car.getModel() != null && !car.getModel().equals("")){
                            carmsg = carmsg + "-" + car.getModel();
                        }
                        customer.setCarId(car.getId());
                        customer.setCarCode(car.getCarCode());
                        tv_qoco_car.setText(carmsg);
                    }
                });
                break;
            case R.id.ll_qoco_memberCard:
                // Member card drop-down. Switching cards clears the selected flags on every card's
                // items and removes every row that is a card-count item (getIsVip), since those
                // counts belonged to the old card. updatePrice then reprices the remaining rows
                // with the new card's discounts.
                MyPopupWindowMemberCard mcwindow = new MyPopupWindowMemberCard(QuickOrderCustomerOrderActivity.this, ll_qoco_memberCard.getWidth(), memberCardList);
                mcwindow.showAsDropDown(ll_qoco_memberCard, 0, 0);
                mcwindow.setOnItemClickListener(new MemberCardMyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        if (memberCard != null){
                            memberCard.setSelect(false);
                        }
                        memberCard=memberCardList.get(position);
                        memberCard.setSelect(true);
                        tv_qoco_memberCard.setText(memberCard.getCardCode());
                        tv_qoco_memberName.setText(memberCard.getPackageName());
                        tv_qoco_cardMoney.setText(""+Utils.doubleTwo(memberCard.getAmount()));
                        for (int i = 0; i < memberCardList.size(); i++) {
                            for (int j = 0; j < memberCardList.get(i).getItems().size(); j++) {
                                memberCardList.get(i).getItems().get(j).setSelected(false);
                            }
                        }
                        // Rows are collected first and removed from prodItemModelMap afterwards,
                        // because removing while iterating its values would throw
                        // ConcurrentModificationException.
                        HashMap<String, ProdItemModel> deleteProdItemModelMap=new HashMap<>();
                        for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                            if (prodItemModel.getIsVip()){
                                if (prodItemModel.getProdType().equals("服务")){
                                    ll_order_service_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                                } else {
                                    ll_order_accessories_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                                }

                                map_item_selected.remove(prodItemModel.getProdItemId());
                                deleteProdItemModelMap.put(prodItemModel.getProdItemId(),prodItemModel);
                            }
                        }
                        for (ProdItemModel prodItemModel : deleteProdItemModelMap.values()) {
                            prodItemModelMap.remove(prodItemModel.getProdItemId());
                        }
                        isShowItemsTitle();
                        // With no items left, the empty placeholder replaces the item area.
                        if (prodItemModelMap.size() == 0){
                            ll_order_noItem.setVisibility(View.VISIBLE);
                            ll_order_item.setVisibility(View.GONE);
                        }
                        updatePrice();
                    }
                });
                break;
            case R.id.ll_reception_order_addService:
            case R.id.ll_order_service:
                // Both add-service entry points open the service screen with type 5 under request
                // code 48. The case-48 result then reads the shared singleton map.
                Intent service=new Intent(QuickOrderCustomerOrderActivity.this,SeviceInformationSetActivity.class);
                service.putExtra("type",5);
                startActivityForResult(service,48);
                break;
            case R.id.ll_reception_order_addPart:
            case R.id.ll_order_parts:
                // Both add-part entry points open the parts screen with the same type and request
                // code as services.
                Intent accessories=new Intent(QuickOrderCustomerOrderActivity.this,AccessoriesInformationSetActivity.class);
                accessories.putExtra("type",5);
                startActivityForResult(accessories,48);
                break;
            case R.id.tv_qoco_yh:
                // Fuel level choices. Index 0 is a placeholder whose text is stored like any other
                // choice.
                List<String> stringList=new ArrayList<>();
                stringList.add("请选择");
                stringList.add("0%");
                stringList.add("25%");
                stringList.add("50%");
                stringList.add("75%");
                stringList.add("100%");
                MyPopupWindow myPopupWindow=new MyPopupWindow(QuickOrderCustomerOrderActivity.this, tv_qoco_yh.getWidth(), stringList);
                myPopupWindow.showAsDropDown(tv_qoco_yh, 0, 0);
                myPopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        tv_qoco_yh.setText(stringList.get(position));
                    }
                });
                break;
            case R.id.tv_order_xsgw:
                // The advisor dialog opens only after getGetEmployeeAll has added at least the
                // placeholder.
                if (employees.size() > 0){
                    dialogEmployee();
                }
                break;
            case R.id.iv_qoco_bzDelete:
                et_qoco_bz.setText("");
                break;
            case R.id.ll_qoco_zbj:
                // Reopens a created order for editing: state 2 restores the editing UI when it
                // succeeds, the flag makes onDestroy send state 1, and detail ids are refreshed so
                // a resubmit targets the existing lines. These requests run independently of each
                // other.
                UpdateConsumptionState(2);
                isUpdateConsumptionState=true;
                getConsumptionDetails();
                break;
            case R.id.ll_qoco_zf:
                // Confirmation before voiding the order. CancellationCon closes the screen when
                // the server replies "1".
                final CustomDialog dialog = new CustomDialog(QuickOrderCustomerOrderActivity.this,
                        R.style.mystyle, R.layout.customdialog,"提示","确定作废单据?");
                dialog.show();
                Button confirm_btn=(Button) dialog.findViewById(R.id.confirm_btn);
                confirm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                        CancellationCon();
                    }
                });
                Button cancel_btn=(Button) dialog.findViewById(R.id.cancel_btn);
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });
                break;
            case R.id.ll_qoco_pg:
                // Opens dispatch for the created order with type 3. The result under request code
                // 36 maps item ids to detail ids.
                Intent intent2=new Intent(QuickOrderCustomerOrderActivity.this,DispatchingActivity.class);
                intent2.putExtra("ConsumptionId",kaiDanResult);
                intent2.putExtra("type",3);
                startActivityForResult(intent2,36);
                break;
            case R.id.ll_qoco_js:
                showSettlementPop(view);
                break;
            case R.id.ll_qoco_hyk:
                // The card item picker gets the whole card list and type 1 under request code 35.
                // Without cards only a toast is shown.
                if (memberCardList.size() > 0) {
                    Intent hyk=new Intent(QuickOrderCustomerOrderActivity.this,MemberCardItemSelectActivity.class);
                    hyk.putExtra("memberCardList", (Serializable) memberCardList);
                    hyk.putExtra("type", 1);
                    startActivityForResult(hyk, 35);
                } else {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "该客户没有会员卡!");
                }
                break;
            case R.id.rl_qoco_hykzjjs:
                // Member card settlement checks run in this order: items exist, the customer has
                // cards, every item is a card-count item, the card password if the card needs one,
                // a stock check when the NegativeStock setting reads true, and then isNiMing.
                if (prodItemModelMap.size() == 0){
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "请选择服务项目!");
                    return;
                }
                if (memberCardList.size() == 0) {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "该客户没有会员卡!");
                    return;
                }
                // Any one ordinary item blocks this path. For example, one card-count service
                // together with one normal part is rejected with the toast below.
                boolean hasNonVipItem=false;
                for (ProdItemModel model : prodItemModelMap.values()) {
                    if (!model.getIsVip()){
                        hasNonVipItem = true;
                    }
                }
                if (hasNonVipItem) {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "此结算方式仅针对会员卡内的项目次数!");
                    return;
                }
                if (memberCard!=null) {
                    // Returns before isPay is set. VerifyPassword's success handler repeats the
                    // stock check and isNiMing, and sets isPay itself.
                    if (memberCard.getNeedPassword()) {
                        showVerifyPassword();
                        return;
                    }
                }
                if(SharedTools.getBooleanFalse(SharedTools.NegativeStock)) {
                    // Only parts are sent for the stock check, each with its decimal quantity.
                    // With no parts the check is skipped and isNiMing runs directly.
                    List<CheckStockItem> checkStockItems = new ArrayList<>();
                    for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                        if(prodItemModel.getProdType().equals("配件")) {
                            CheckStockItem checkStockItem = new CheckStockItem();
                            checkStockItem.setNum(prodItemModel.getSelectNumberPart() + "");
                            checkStockItem.setProductId(prodItemModel.getProdItemId());
                            checkStockItems.add(checkStockItem);
                        }
                    }
                    if (checkStockItems.size()>0) {
                        CheckSotck checkSotck = new CheckSotck();
                        checkSotck.setItems(checkStockItems);
                        CheckSotck(gson.toJson(checkSotck));
                    } else {
                        isNiMing();
                    }
                } else {
                    isNiMing();
                }
                // Set after the submission chain has started. createOrder's success handler reads
                // it to go straight into zhiFu.
                isPay=true;
                break;
            case R.id.rl_qoco_kd:
                // Opening an order follows the same stock check as card settlement but without the
                // VIP and password rules, and it clears isPay so no payment follows.
                isPay=false;
                // An order needs at least one item before any request is sent.
                if (prodItemModelMap.size() == 0){
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "请选择服务项目!");
                    return;
                }
                if(SharedTools.getBooleanFalse(SharedTools.NegativeStock)) {
                    List<CheckStockItem> checkStockItems = new ArrayList<>();
                    for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                        if(prodItemModel.getProdType().equals("配件")) {
                            CheckStockItem checkStockItem = new CheckStockItem();
                            checkStockItem.setNum(prodItemModel.getSelectNumberPart() + "");
                            checkStockItem.setProductId(prodItemModel.getProdItemId());
                            checkStockItems.add(checkStockItem);
                        }
                    }
                    if (checkStockItems.size()>0) {
                        CheckSotck checkSotck = new CheckSotck();
                        checkSotck.setItems(checkStockItems);
                        CheckSotck(gson.toJson(checkSotck));
                    } else {
                        isNiMing();
                    }
                } else {
                    isNiMing();
                }
                break;
            default:
                break;
        }
    }

    // Shows customer, car and member card; falls back to the first car/card when none matches the customer
    private void initViewsData() {
        // Shows "name-mobile" when a mobile number exists, otherwise just the name.
        String name = customer.getConsumerName();
        if(customer.getMobile()!=null&&!customer.getMobile().equals("")){
            name=name+"-"+customer.getMobile();
        }
        tv_qoco_name.setText(name);
        if(carList.size()>0){
            boolean isCar=false;
            for(int i=0;i<carList.size();i++){
                // Picks the car whose code equals the customer's car code. If several match, the
                // last one wins. The label follows the same brand and model rules as the car
                // drop-down.
                if(carList.get(i).getCarCode().equals(customer.getCarCode())){
                    isCar=true;
                    car=carList.get(i);
                    String carmsg = car.getCarCode();
                    if (car.getBrand() != null && !car.getBrand().equals("")) {
                        carmsg = carmsg + "-" + car.getBrand();
                        if (car.getModel() != null && !car.getModel().equals("")){
                            carmsg = carmsg + car.getModel();
                        }
                    } else if(car.getModel() != null && !car.getModel().equals("")){
                        carmsg = carmsg + "-" + car.getModel();
                    }
                    customer.setCarId(car.getId());
                    customer.setCarCode(car.getCarCode());
                    tv_qoco_car.setText(carmsg);
                }
            }
            // When no car matches, the first car is shown and its id and code are copied onto
            // customer so that kaiDan still sends a car.
            if(!isCar){
                String carMesg=carList.get(0).getCarCode();
                if (carList.get(0).getBrand() != null && !carList.get(0).getBrand().equals("")) {
                    carMesg = carMesg + "-" + carList.get(0).getBrand();
                    if (carList.get(0).getModel() != null && !carList.get(0).getModel().equals("")){
                        carMesg = carMesg + carList.get(0).getModel();
                    }
                } else if(carList.get(0).getModel() != null && !carList.get(0).getModel().equals("")){
                    carMesg = carMesg + "-" + carList.get(0).getModel();
                }
                tv_qoco_car.setText(carMesg);
                car=carList.get(0);
                customer.setCarCode(car.getCarCode());
                customer.setCarId(car.getId());
            }
        }
        // Card choice: the card whose code equals the customer's card code, otherwise the first
        // card. If the code matches several cards, the last match wins. The balance is shown
        // through Utils.doubleTwo.
        if(memberCardList.size()>0){
            if(customer.getCardCode()!=null&&!customer.getCardCode().equals("")) {
                boolean isSetValue=false;
                for (int i = 0; i < memberCardList.size(); i++) {
                    if (customer.getCardCode().equals(memberCardList.get(i).getCardCode())) {
                        memberCardList.get(i).setSelect(true);
                        tv_qoco_memberCard.setText(memberCardList.get(i).getCardCode());
                        tv_qoco_memberName.setText(memberCardList.get(i).getPackageName());
                        tv_qoco_cardMoney.setText("" + Utils.doubleTwo(memberCardList.get(i).getAmount()));
                        memberCard = memberCardList.get(i);
                        isSetValue=true;
                    }
                }
                if (!isSetValue){
                    memberCardList.get(0).setSelect(true);
                    tv_qoco_memberCard.setText(memberCardList.get(0).getCardCode());
                    tv_qoco_memberName.setText(memberCardList.get(0).getPackageName());
                    tv_qoco_cardMoney.setText(""+ Utils.doubleTwo(memberCardList.get(0).getAmount()));
                    memberCard=memberCardList.get(0);
                }
            } else {
                memberCardList.get(0).setSelect(true);
                tv_qoco_memberCard.setText(memberCardList.get(0).getCardCode());
                tv_qoco_memberName.setText(memberCardList.get(0).getPackageName());
                tv_qoco_cardMoney.setText(""+ Utils.doubleTwo(memberCardList.get(0).getAmount()));
                memberCard=memberCardList.get(0);
            }
        } else {
            // Without cards, both the card name row and the card settlement button are hidden.
            ll_qoco_hykmc.setVisibility(View.GONE);
            rl_qoco_hykzjjs.setVisibility(View.GONE);
        }
    }

    /**
     * Result code 1002 and missing data both return before anything is read. All other results are
     * routed by request code, with the payment results following the same coupon-then-confirm
     * sequence.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==1002){
            return;
        }
        if (data==null)
            return;
        Bundle bundle=data.getExtras();
        switch (requestCode) {
            case 35://处理返回的存卡
                // Case 35 returns the chosen card items and the card list with selection flags.
                // The last card flagged as selected becomes memberCard. If none is flagged,
                // memberCard keeps its previous value.
                HashMap<String,ProdItemModel> prodItemModelMapa=(HashMap<String, ProdItemModel>) bundle.get("prodItemModelMap");
                memberCardList=(List<MemberCard>) bundle.get("memberCardList");
                boolean isMemberCard=false;  //记录是否选中了会员卡
                for (int i=0;i<memberCardList.size();i++){
                    if (memberCardList.get(i).getSelect()){
                        memberCard=memberCardList.get(i);
                        isMemberCard=true;
                    }else {
                        memberCardList.get(i).setSelect(false);
                    }
                }
                // Reprices the existing ordinary rows for the card that may have changed, before
                // the card rows are removed and added again.
                updatePrice();
                if (prodItemModelMapa.size()!=0){
                    // Removes the old card-count and discounted rows before adding the returned
                    // ones. When a card is selected, returned items keep the quantity their old
                    // rows had.
                    deteleMemberCardItemView(prodItemModelMapa,isMemberCard);
                    prodItemModelMap.putAll(prodItemModelMapa);
                    addProdItemModel(prodItemModelMap);
                }else {
                    deteleMemberCardItemView(prodItemModelMapa,false);
                    if (prodItemModelMap.size()==0){
                        ll_order_noItem.setVisibility(View.VISIBLE);
                        ll_order_item.setVisibility(View.GONE);
                    }
                }
                // Discounted rows whose item is missing from the current card's discount list go
                // back to list price. For example, price 80 and quantity 2 gives a subtotal of
                // 160.00. memberCard is used here without a null check.
                for (String key :prodItemModelMap.keySet()){
                    if (prodItemModelMap.get(key).getPreferential()){
                        boolean isExist=false;
                        for (int i=0;i<memberCard.getDisItems().size();i++){
                            if (key.equals(memberCard.getDisItems().get(i).getProdItemId())){
                                isExist=true;
                            }
                        }
                        if (!isExist){
                            View view=map_item_selected.get(key);
                            TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                            TextView tv_kjkd_hui= (TextView) view.findViewById(R.id.tv_kjkd_hui);
                            TextView tv_item_subtotal = (TextView)view.findViewById(R.id.tv_item_subtotal);
                            tv_kjkd_hui.setVisibility(View.GONE);
                            tv_item_discountPrice.setText(Utils.doubleTwo(prodItemModelMap.get(key).getPrice()));
                            if (prodItemModelMap.get(key).getProdType().equals("服务")){
                                double unitPrice = Double.parseDouble((tv_item_discountPrice.getText().toString()));
                                tv_item_subtotal.setText(Utils.doubleTwo(Double.valueOf(prodItemModelMap.get(key).getSelectNumber() * unitPrice)));
                            }else {
                                double unitPrice = Double.parseDouble((tv_item_discountPrice.getText().toString()));
                                tv_item_subtotal.setText(Utils.doubleTwo(Double.valueOf(prodItemModelMap.get(key).getSelectNumberPart() * unitPrice)));
                            }
                            prodItemModelMap.get(key).setActualUnitPrice(prodItemModelMap.get(key).getPrice());
                            prodItemModelMap.get(key).setPreferential(false);
                        }
                    }
                }
                // Applies each discount entry to a matching ordinary row: unit price = entry price
                // × discount ÷ 100, so "200" at "85" gives 170.00. A parse failure leaves the
                // price at 0. Card-count rows are left at 0.00.
                if (memberCard.getDisItems()!=null&&memberCard.getDisItems().size()>0){
                    for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                        if (prodItemModelMap.containsKey(memberCard.getDisItems().get(i).getProdItemId())) {
                            View view = map_item_selected.get(memberCard.getDisItems().get(i).getProdItemId());
                            TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                            TextView tv_kjkd_hui= (TextView) view.findViewById(R.id.tv_kjkd_hui);
                            TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
                            if (!prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getIsVip()) {
                                tv_kjkd_hui.setVisibility(View.VISIBLE);
                                double preferentialPrice=0;
                                try{
                                    preferentialPrice=Arith.mul(Double.parseDouble(memberCard.getDisItems().get(i).getPrice()), Integer.parseInt(memberCard.getDisItems().get(i).getDiscount()))/100;
                                }catch (Exception e){
                                }
                                tv_item_discountPrice.setText(Utils.doubleTwo(Double.valueOf(preferentialPrice)));
                                if (prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getProdType().equals("服务")) {
                                    double unitPrice = Double.parseDouble((tv_item_discountPrice.getText().toString()));
                                    tv_item_subtotal.setText(Utils.doubleTwo(Double.valueOf(prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getSelectNumber() * unitPrice)));
                                } else {
                                    double unitPrice = Double.parseDouble((tv_item_discountPrice.getText().toString()));
                                    tv_item_subtotal.setText(Utils.doubleTwo(Double.valueOf(prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getSelectNumberPart() * unitPrice)));
                                }
                                prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).setActualUnitPrice(preferentialPrice+"");
                                prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).setPreferential(true);
                                prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).setDiscount(memberCard.getDisItems().get(i).getDiscount());
                            }
                        }
                    }
                    calculateTotalPrice();
                }
                break;
            case 36://处理返回的派工号
                // Copies each returned NumberId's id onto the model with the same key as
                // detailsId. kaiDan then sends it with the line.
                if (data!=null){
                    Bundle bundlea=data.getExtras();
                    Map<String,NumberId> dispatchingNumberMap=(HashMap<String,NumberId>)bundlea.get("dispatchingNumberMap");
                    if (dispatchingNumberMap.size()!=0){
                        for (String key:prodItemModelMap.keySet()){
                            for (String key2:dispatchingNumberMap.keySet()){
                                if (key.equals(key2)){
                                    prodItemModelMap.get(key).setDetailsId(dispatchingNumberMap.get(key2).getId());
                                }
                            }
                        }
                    }
                }
                break;
            case 48:
                // Adds or updates rows from the singleton map that the item screens share.
                if (LinkedHashMapShare.getInstance().getMemoryMap().size()!=0){
                    addProdItemModel(LinkedHashMapShare.getInstance().getMemoryMap());
                }
                break;
            case 1521://结算支付回调
                // Result code 1 means the payment went through: the record is serialized again,
                // the coupon is redeemed first if there is one, then ConfirmFinance runs. Any
                // other code opens the order details for ConsumptionCode with type 2 and closes
                // this screen.
                if (resultCode == 1) {
                    if (null != data) {
                        data.getStringExtra("orderId");
                        data.getStringExtra("orderState");
                        zhiFuMessage = gson.toJson(record);
                        if (couponModel != null) {
                            if (xmdCoupon != null) {
                                UseXMDCoupon();
                            } else
                                useCoupon();
                        } else {
                            ConfirmFinance();
                        }
                    }
                } else {
                    Toast.makeText(this, "结算异常!如果客户已经支付成功，请不要重复支付，等待系统自动处理。", Toast
                            .LENGTH_SHORT).show();
                    Intent intent = new Intent(this,
                            OrderDetailsActivity.class);
                    intent.putExtra("methodOfPayment", 0);
                    intent.putExtra("type", 2);
                    intent.putExtra("ConsumptionCode", ConsumptionCode);
                    startActivity(intent);
                    finish();
                }
                break;
            case Key.REQUEST_CODE_SALE://支付SDK回调
                // The payment SDK reply succeeds only when succeeded() holds and orderState is 2.
                // The transaction id and time are then stored on the record before it is
                // serialized.
                TransActionResult tr = TransActionResult.parse(data.getStringExtra("response-cpos"));
                if (tr.succeeded() && tr.orderState == 2) {
                    record.setThirdPartyBusinessNumber(tr.transId);
                    record.setThirdPartyPayTime(tr.transTime);
                    zhiFuMessage = gson.toJson(record);
                    if (couponModel != null) {
                        if (xmdCoupon != null) {
                            UseXMDCoupon();
                        } else
                            useCoupon();
                    } else {
                        ConfirmFinance();
                    }
                } else {
                    // A failed SDK payment shows the SDK's error text and then takes the same
                    // route to the order details as a failed 1521 result.
                    ToastUtil.show(this, tr.errorMsg);
                    Intent intent = new Intent(this, OrderDetailsActivity.class);
                    intent.putExtra("methodOfPayment", 0);
                    intent.putExtra("type", 2);
                    intent.putExtra("ConsumptionCode", ConsumptionCode);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                if (data == null) {
                    ToastUtil.show(this, "结算失败！");
                } else {
                    // Other request codes count as paid when the extras carry result "2". The
                    // order number becomes the third-party business number, and the account and
                    // time come from the first detailList entry when present.
                    Bundle bundle1 = data.getExtras();
                    String result = bundle1.getString("result");
                    if (result.equals("2")) {
                        String ThirdPartyBusinessNumber = bundle1.getString("orderNo");
                        String ThirdPartyAccount = "";
                        String ThirdPartyPayTime = "";
                        try {
                            String detailsListStr = bundle1.getString("detailList");
                            MLog.i("detailsListStr = " + detailsListStr);
                            if (!TextUtils.isEmpty(detailsListStr)) {
                                JSONArray detailList = new JSONArray(detailsListStr);
                                if (detailList != null) {
                                    if (detailList.length() > 0) {
                                        JSONObject detail = detailList.getJSONObject(0);
                                        // getString throws when alipayAccount is missing, and the
                                        // inner catch then leaves the account empty without
                                        // failing the whole result.
                                        try {
                                            ThirdPartyAccount = "" + detail.getString("alipayAccount");
                                            ThirdPartyPayTime = "" + detail.optString("transTime");
                                        } catch (JSONException e) {
                                            ThirdPartyAccount = "";
                                        }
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
                            } else
                                useCoupon();
                        } else {
                            ConfirmFinance();
                        }
                    } else {
                        ToastUtil.show(this, "结算失败！");
                    }
                }
                break;
        }
    }

    /**
     * 更新价格
     */
    private void updatePrice() {
        // Reprices every row that is not a card-count item using the selected card's service or
        // parts discount percentage. For example, price 120 at discount 90 gives 108.00. The
        // discount must parse as an integer, and card-count rows stay at 0.00.
        for (String key:prodItemModelMap.keySet()){
            if (!prodItemModelMap.get(key).getIsVip()){
                String actualUnitPrice="";
                if (memberCard!=null&&memberCard.getId()!=null){
                    if (prodItemModelMap.get(key).getProdType().equals("服务")){
                        actualUnitPrice=Utils.doubleTwo(Double.valueOf(Double.parseDouble(prodItemModelMap.get(key).getPrice()) * Integer.parseInt(memberCard.getServiceDiscount()) / 100));
                    }else {
                        actualUnitPrice=Utils.doubleTwo(Double.valueOf(Double.parseDouble(prodItemModelMap.get(key).getPrice()) * Integer.parseInt(memberCard.getPartsDiscount()) / 100));
                    }
                }
                prodItemModelMap.get(key).setActualUnitPrice(actualUnitPrice);
                View view=map_item_selected.get(key);
                TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                TextView tv_item_subtotal = (TextView)view.findViewById(R.id.tv_item_subtotal);
                tv_item_discountPrice.setText(actualUnitPrice);
                // Services count with the integer quantity and parts with the decimal quantity,
                // and every quantity choice in this code follows the same rule.
                double selectNumber = prodItemModelMap.get(key).getProdType().equals("服务") ? prodItemModelMap.get(key).getSelectNumber() : prodItemModelMap.get(key).getSelectNumberPart();
                tv_item_subtotal.setText(Utils.doubleTwo(Double.valueOf(Double.parseDouble(tv_item_discountPrice.getText().toString()) * selectNumber)));
            }
        }

        calculateTotalPrice();
    }

    /**
     * 添加选中物品
     */
    private void addProdItemModel(HashMap<String, ProdItemModel> prodItemModelMapa) {

        // Shows the item area, then either updates the row already registered for a key or
        // inflates a new one. Each branch ends with calculateTotalPrice so the total follows every
        // change.
        ll_order_noItem.setVisibility(View.GONE);
        ll_order_item.setVisibility(View.VISIBLE);

        for (final ProdItemModel pimMap : prodItemModelMapa.values()) {
            final String key = pimMap.getProdItemId();
            if (map_item_selected.containsKey(key)) {
                // Existing row: the model kept in prodItemModelMap is updated in place. The
                // incoming model pimMap gets the same quantities so both agree.
                ProdItemModel pim = prodItemModelMap.get(key);
                View v = map_item_selected.get(key);
                TextView tv_item_number = (TextView) v.findViewById(R.id.tv_item_number);
                TextView tv_item_discountPrice = (TextView) v.findViewById(R.id.tv_item_discountPrice);
                TextView tv_item_subtotal = (TextView) v.findViewById(R.id.tv_item_subtotal);
                ImageView iv_kjkd_vip = (ImageView) v.findViewById(R.id.iv_kjkd_vip);
                TextView tv_kjkd_hui = (TextView) v.findViewById(R.id.tv_kjkd_hui);

                int number = 0;
                double partNumber = 0;
                if (pimMap.getProdType().equals("服务")) {
                    number = pimMap.getSelectNumber();
                } else {
                    partNumber = pimMap.getSelectNumberPart();
                }
                //会员卡中有此项目时，数量不超过会员卡中的数量
                if (memberCard != null && memberCard.getId() != null) {
                    for (int i = 0; i < memberCard.getItems().size(); i++) {
                        if (memberCard.getItems().get(i).getProdItemId().equals(key)) {
                            if (pimMap.getProdType().equals("服务")) {
                                int cnumber = Integer.parseInt(memberCard.getItems().get(i).getNumber()); //会员卡数量
                                if (number > cnumber) {
                                    number = cnumber;
                                }
                            } else {
                                double cnumber = Utils.getDouble(memberCard.getItems().get(i).getNumber()); //会员卡数量

                                if (partNumber > cnumber) {
                                    partNumber = cnumber;
                                }
                            }
                        }
                    }
                }

                //如果是会员卡合并修改会员卡里面的不是会员卡里面的用其他
                if (pimMap.getIsVip()) {
                    pim.setIsVip(pimMap.getIsVip());
                }
                // Card-count rows are priced at 0.00, so they add nothing to the total. The VIP
                // badge replaces the discount badge.
                if (pim.getIsVip()) {
                    tv_item_discountPrice.setText("0.00");
                    tv_item_subtotal.setText("0.00");
                    if (pimMap.getProdType().equals("服务")) {
                        tv_item_number.setText(number + "");
                        tv_item_subtotal.setText(Utils.doubleTwo(pimMap.getSelectNumber() * Double.parseDouble(tv_item_discountPrice.getText().toString())));
                    } else {
                        tv_item_number.setText(Utils.doubleTwo(partNumber));
                        tv_item_subtotal.setText(Arith.roundString(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumberPart())));
                    }
                    pim.setSelectNumber(number);
                    pim.setSelectNumberPart(partNumber);
                    pimMap.setSelectNumber(number);
                    pimMap.setSelectNumberPart(partNumber);
                    pim.setActualUnitPrice("0.00");
                    tv_kjkd_hui.setVisibility(View.GONE);
                    iv_kjkd_vip.setVisibility(View.VISIBLE);
                } else {
                    // Ordinary rows keep the unit price already shown and only recompute the
                    // quantity and subtotal.
                    pim.setSelectNumber(number);
                    pim.setSelectNumberPart(partNumber);
                    pimMap.setSelectNumber(number);
                    pimMap.setSelectNumberPart(partNumber);
                    if (pimMap.getProdType().equals("服务")) {
                        tv_item_number.setText(number + "");
                        tv_item_subtotal.setText(Utils.doubleTwo(pimMap.getSelectNumber() * Double.parseDouble(tv_item_discountPrice.getText().toString())));
                    } else {
                        tv_item_number.setText(Utils.doubleTwo(partNumber));
                        tv_item_subtotal.setText(Arith.roundString(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumberPart())));
                    }
                }
                calculateTotalPrice();
            } else {
                // New row: it is inflated and wired up, then added to the service or parts list
                // depending on the item type.
                final View v = LayoutInflater.from(this).inflate(R.layout.customer_order_item, null);
                TextView tv_item_name = (TextView) v.findViewById(R.id.tv_item_name);
                TextView tv_item_originalPrice = (TextView) v.findViewById(R.id.tv_item_originalPrice);
                TextView tv_item_brandModel = (TextView) v.findViewById(R.id.tv_item_brandModel);
                TextView tv_item_number = (TextView) v.findViewById(R.id.tv_item_number);
                TextView tv_item_discountPrice = (TextView) v.findViewById(R.id.tv_item_discountPrice);
                TextView tv_item_subtotal = (TextView) v.findViewById(R.id.tv_item_subtotal);
                LinearLayout ll_order_update = (LinearLayout) v.findViewById(R.id.ll_order_update);
                LinearLayout ll_order_itemDelete = (LinearLayout) v.findViewById(R.id.ll_order_itemDelete);
                ImageView iv_kjkd_vip = (ImageView) v.findViewById(R.id.iv_kjkd_vip);
                TextView tv_kjkd_hui = (TextView) v.findViewById(R.id.tv_kjkd_hui);
                LinearLayout ll_item_xsgw = (LinearLayout) v.findViewById(R.id.ll_item_xsgw);
                TextView tv_item_xsgw = (TextView) v.findViewById(R.id.tv_item_xsgw);
                SwitchButton sb_item_sfzx = (SwitchButton) v.findViewById(R.id.sb_item_sfzx);
                // The switch stores its state as the model's extra flag, which kaiDan copies into
                // each order line.
                sb_item_sfzx.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        pimMap.setExtra(isChecked);
                    }
                });
                // Per-item salesman choice. It writes to this row's label and to this model.
                ll_item_xsgw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogEmployee(tv_item_xsgw, pimMap);
                    }
                });

                //套餐加入的
                boolean isPackageDisItem = false;
                double preferentialPrice = 0;
                // Only ordinary items are checked against the selected card's discount entries. A
                // match sets the package price, marks the model as discounted with its discount,
                // and flags the matching entry in memberCardList as selected.
                if (memberCard != null && memberCard.getId() != null && memberCard.getDisItems() != null && memberCard.getDisItems().size() > 0 && !pimMap.getIsVip()) {
                    for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                        if (memberCard.getDisItems().get(i).getProdItemId().equals(pimMap.getProdItemId())) {

                            try {
                                preferentialPrice =
                                        Arith.mul(
                                                Double.parseDouble(memberCard.getDisItems().get(i).getPrice()),
                                                Integer.parseInt(memberCard.getDisItems().get(i).getDiscount()))
                                                / 100;
                            } catch (Exception e) {
                            }
                            pimMap.setPreferential(true);
                            pimMap.setDiscount(memberCard.getDisItems().get(i).getDiscount());
                            isPackageDisItem = true;
                            for (int j = 0; j < memberCardList.size(); j++) {
                                if (memberCard.getCardCode().equals(memberCardList.get(j).getCardCode())) {
                                    for (int k = 0; k < memberCardList.get(j).getDisItems().size(); k++) {
                                        if (pimMap.getProdItemId().equals(memberCardList.get(j).getDisItems().get(k).getProdItemId())) {
                                            memberCardList.get(j).getDisItems().get(k).setIsSelected(true);
                                        }
                                    }
                                }
                            }
                            // Stops at the first matching discount entry for the item.
                            break;
                        }
                    }
                }
                if (isPackageDisItem) {
                    tv_kjkd_hui.setVisibility(View.VISIBLE);
                    iv_kjkd_vip.setVisibility(View.GONE);
                } else {
                    tv_kjkd_hui.setVisibility(View.GONE);
                    //如果是vip
                    if (pimMap.getIsVip()) {
                        iv_kjkd_vip.setVisibility(View.VISIBLE);
                    } else {
                        iv_kjkd_vip.setVisibility(View.GONE);
                    }
                }

                // With a customer, the edit dialog opens after fetching the last price this
                // customer paid for the item. Without one it opens with "0".
                ll_order_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (customer != null) {
                            GetConsumerBeforeOrderItemInfo(prodItemModelMapa.get(key), customer.getConsumerId());
                        } else {
                            showUpdateItem(prodItemModelMapa.get(key), "0");
                        }
                    }
                });
                tv_item_name.setText(pimMap.getProdItemName());
                tv_item_originalPrice.setText(Utils.doubleTwo(pimMap.getPrice()));
                // Services show no brand line. Parts show "brand-model" only when both are
                // non-empty.
                if (pimMap.getProdType().equals("服务")) {
                    tv_item_brandModel.setVisibility(View.GONE);
                } else if (pimMap.getBrandName() == null || pimMap.getBrandName().equals("") || pimMap.getModelNum() == null || pimMap.getModelNum().equals("")) {
                    tv_item_brandModel.setVisibility(View.GONE);
                } else {
                    String brandModel = pimMap.getBrandName();
                    if (pimMap.getModelNum() != null && !pimMap.getModelNum().equals("")) {
                        if (brandModel != null && !brandModel.equals("")) {
                            brandModel += "-" + pimMap.getModelNum();
                        } else {
                            brandModel = pimMap.getModelNum();
                        }
                    }
                    tv_item_brandModel.setText(brandModel);
                }

                int number = 0;
                double partNumber = 0;
                if (pimMap.getProdType().equals("服务")) {
                    number = pimMap.getSelectNumber();
                } else {
                    partNumber = pimMap.getSelectNumberPart();
                }
                //会员卡对项目有次数限制；这样就只能消费几次了
                if (pimMap.getIsVip() && memberCard != null && memberCard.getId() != null) {
                    for (int i = 0; i < memberCard.getItems().size(); i++) {
                        if (memberCard.getItems().get(i).getProdItemId().equals(key)) {
                            if (pimMap.getProdType().equals("服务")) {
                                int cnumber = Integer.parseInt(memberCard.getItems().get(i).getNumber()); //会员卡数量
                                if (number > cnumber) {
                                    number = cnumber;
                                }
                            } else {
                                double cnumber = Utils.getDouble(memberCard.getItems().get(i).getNumber()); //会员卡数量
                                if (partNumber > cnumber) {
                                    partNumber = cnumber;
                                }
                            }
                        }
                    }
                }

                if (pimMap.getProdType().equals("服务")) {
                    tv_item_number.setText(number + "");
                } else {
                    tv_item_number.setText(Utils.doubleTwo(partNumber));
                }
                pimMap.setSelectNumber(number);
                pimMap.setSelectNumberPart(partNumber);

                //如果是套餐优惠项目
                if (isPackageDisItem) {
                    tv_item_discountPrice.setText(Utils.doubleTwo(preferentialPrice));
                    pimMap.setActualUnitPrice(Utils.doubleTwo(preferentialPrice));
                } else {
                    if (memberCard != null && memberCard.getId() != null) {
                        if (pimMap.getActualUnitPrice() != null && !pimMap.getActualUnitPrice().equals("")) {
                            tv_item_discountPrice.setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));
                        } else {
                            if (pimMap.getProdType().equals("服务")) {
                                tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice()) * Integer.parseInt(memberCard.getServiceDiscount()) / 100));
                            } else {
                                tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice()) * Integer.parseInt(memberCard.getPartsDiscount()) / 100));
                            }
                        }
                    } else {
                        if (pimMap.getActualUnitPrice() != null && !pimMap.getActualUnitPrice().equals("")) {
                            tv_item_discountPrice.setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));
                        } else {
                            tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice())));
                        }
                    }
                    // Stores the price exactly as displayed, so the price later sent matches what
                    // the user sees.
                    pimMap.setActualUnitPrice(tv_item_discountPrice.getText().toString());
                }


                if (pimMap.getProdType().equals("服务")) {
                    // Subtotal = displayed unit price × quantity via Arith.mul, for example 80.00
                    // × 1.5 = 120.00.
                    tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumber())));
                } else {
                    tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumberPart())));
                }


                ll_order_itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deleting clears the selected flags on the matching items and discount
                        // entries of cards with the same package id. For card-count or discounted
                        // rows this needs a non-null memberCard.
                        if (pimMap.getIsVip()) {
                            for (int j = 0; j < memberCardList.size(); j++) {
                                if (memberCard.getPackageId().equals(memberCardList.get(j).getPackageId())) {
                                    for (int i = 0; i < memberCardList.get(j).getItems().size(); i++) {
                                        if (key.equals(memberCardList.get(j).getItems().get(i).getProdItemId())) {
                                            memberCardList.get(j).getItems().get(i).setSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                        if (pimMap.getPreferential()) {
                            for (int j = 0; j < memberCardList.size(); j++) {
                                if (memberCard.getPackageId().equals(memberCardList.get(j).getPackageId())) {
                                    for (int i = 0; i < memberCardList.get(j).getDisItems().size(); i++) {
                                        if (key.equals(memberCardList.get(j).getDisItems().get(i).getProdItemId())) {
                                            memberCardList.get(j).getDisItems().get(i).setIsSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                        // The row is removed from its list and from both maps, then the total and
                        // the empty placeholder are refreshed.
                        if (pimMap.getProdType().equals("服务")) {
                            ll_order_service_items.removeView(v);
                        } else {
                            ll_order_accessories_items.removeView(v);
                        }
                        map_item_selected.remove(key);
                        prodItemModelMap.remove(key);
                        calculateTotalPrice();
                        if (prodItemModelMap.size() == 0) {
                            ll_order_noItem.setVisibility(View.VISIBLE);
                            ll_order_item.setVisibility(View.GONE);
                        }

                        isShowItemsTitle();
                    }
                });
                // Puts the row into the list for its type and shows that list if it was hidden.
                if (pimMap.getProdType().equals("服务")) {
                    ll_order_service_items.addView(v);
                    if (ll_order_service_items.getVisibility() == View.GONE) {
                        ll_order_service_items.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_order_accessories_items.addView(v);
                    if (ll_order_accessories_items.getVisibility() == View.GONE) {
                        ll_order_accessories_items.setVisibility(View.VISIBLE);
                    }
                }
                // The row is registered before totalling, so its subtotal is counted.
                map_item_selected.put(key, v);
                calculateTotalPrice();
            }
        }

    }


    /**
     * 更新总计金额
     */
    private void calculateTotalPrice() {
        // Adds up the subtotal text of every row in map_item_selected and skips empty ones. Every
        // non-empty subtotal must parse as a number. Utils.formatFloatNumber formats the sum for
        // display.
        double pice = 0;
        for (View view : map_item_selected.values()) {
            TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
            String strPice = tv_item_subtotal.getText().toString();
            if (strPice != null && !strPice.equals("")) {
                pice += Double.parseDouble(strPice);
            }
        }
        tv_order_total.setText(Utils.formatFloatNumber(pice));
    }


    /**
     * Removes every card-count or discounted row from the view and both maps. When a card is
     * selected, incoming models with the same id first take the old integer quantity, for example
     * an old quantity of 2 carries over to the re-added row. Decimal part quantities are not
     * copied.
     */
    private void deteleMemberCardItemView(HashMap<String, ProdItemModel> prodItemModelMapa, boolean isMemberCard) {
        HashMap<String, ProdItemModel> deleteProdItemModelMap = new HashMap<>();
        if (isMemberCard) {
            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                if (prodItemModel.getIsVip() || prodItemModel.getPreferential()) {
                    //如果被替换则更新数量
                    for (ProdItemModel prodItemModel1 : prodItemModelMapa.values()) {
                        if (prodItemModel.getProdItemId().equals(prodItemModel1.getProdItemId())) {
                            prodItemModel1.setSelectNumber(prodItemModel.getSelectNumber());
                        }
                    }
                    if (prodItemModel.getProdType().equals("服务")) {
                        ll_order_service_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    } else {
                        ll_order_accessories_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    }
                    map_item_selected.remove(prodItemModel.getProdItemId());
                    deleteProdItemModelMap.put(prodItemModel.getProdItemId(), prodItemModel);
                }
            }
        } else {
            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                if (prodItemModel.getIsVip() || prodItemModel.getPreferential()) {
                    if (prodItemModel.getProdType().equals("服务")) {
                        ll_order_service_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    } else {
                        ll_order_accessories_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    }
                    map_item_selected.remove(prodItemModel.getProdItemId());
                    deleteProdItemModelMap.put(prodItemModel.getProdItemId(), prodItemModel);
                }
            }
        }

        // Two passes, because removing entries while iterating prodItemModelMap would throw
        // ConcurrentModificationException.
        for (ProdItemModel prodItemModel : deleteProdItemModelMap.values()) {
            prodItemModelMap.remove(prodItemModel.getProdItemId());
        }
        isShowItemsTitle();
    }

    /**
     * 选好商品后判断services和parts是否显示
     */
    private void isShowItemsTitle() {
        // Only hides the service or parts list once it has no items of that type. Showing a list
        // again is left to addProdItemModel.
        boolean SService = false;
        boolean SParts = false;
        for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
            if (prodItemModel.getProdType().equals("服务")) {
                SService = true;
            } else {
                SParts = true;
            }
        }
        if (!SService) {
            ll_order_service_items.setVisibility(View.GONE);
        }

        if (!SParts) {
            ll_order_accessories_items.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the consumer's cars with Type 2 and an empty code. On success it chains to GetCard,
     * which dismisses the loading dialog created here. With no network nothing runs and no dialog
     * is created.
     */
    private void getCar() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", customer.getConsumerId());
        map.put("Code", "");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        carList = gson.fromJson(result, new TypeToken<List<Car>>() {
                        }.getType());
                        //获取会员卡
                        GetCard();
                    } else {
                        // Closed before posting 2001. The handler checks isShowing, so the dialog
                        // is not dismissed twice.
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
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            //开始加载数据
            dialog = Utils.createLoadingDialog(this, "加载数据中...");
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }

    }

    /**
     * Loads the consumer's cards with HasItem "true". It relies on the dialog created by getCar,
     * which every callback dismisses.
     */
    private void GetCard() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", customer.getConsumerId());
        map.put("Code", "");
        map.put("HasItem", "true");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("获取客户会员卡：" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        memberCardList = gson.fromJson(result, new TypeToken<List<MemberCard>>() {
                        }.getType());
                        // A null result counts as a customer without cards.
                        if (memberCardList == null) {
                            memberCardList = new ArrayList<>();
                        }
                        // A card matching the customer's card code is selected before
                        // initViewsData, which makes the final selection.
                        if (memberCardList.size() > 0) {
                            if (memberCardList != null && memberCardList.size() > 0) {
                                for (int i1 = 0; i1 < memberCardList.size(); i1++) {
                                    if (memberCardList.get(i1).getCardCode().equals(customer.getCardCode())) {
                                        memberCard = memberCardList.get(i1);
                                        memberCardList.get(i1).setSelect(true);
                                    }
                                }
                            }
                            initViewsData();
                        } else {
                            initViewsData();
                            dialog.dismiss();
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
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            //开始加载数据
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }
    }

    /**
     * Edit dialog for one row. UnitPrice is the price this customer last paid for the item, shown
     * for reference. On confirm it writes the discount, work hours, actual price, remark and
     * quantity back to the model and the row, then updates the total.
     */
    private void showUpdateItem(ProdItemModel prodItemModel, String UnitPrice) {
        AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setView(LayoutInflater.from(this).inflate(R.layout.quick_order_customer_order_update_item, null));
        builder.show();
        // The content view is set on the window after show().
        builder.getWindow().setContentView(R.layout.quick_order_customer_order_update_item);

        TextView tv_item_sccjj = (TextView) builder.findViewById(R.id.tv_item_sccjj);
        tv_item_sccjj.setText(Utils.doubleTwo(UnitPrice));
        TextView tv_item_name = (TextView) builder.findViewById(R.id.tv_item_name);
        tv_item_name.setText(prodItemModel.getProdItemName());
        final EditText tv_item_zkse = (EditText) builder.findViewById(R.id.tv_item_zkse);
        final EditText tv_item_remark = (EditText) builder.findViewById(R.id.tv_item_remark);
        final TextView tv_item_kykc = (TextView) builder.findViewById(R.id.tv_item_kykc);
        // Available stock = store count − locked count, for example 10 − 3 = 7.0.
        tv_item_kykc.setText("" + Arith.sub(Utils.getDouble(prodItemModel.getStoreNum()),Utils.getDouble(prodItemModel.getLockNum())));
        LinearLayout ll_item_kykc = (LinearLayout) builder.findViewById(R.id.ll_item_kykc);
        tv_item_remark.setText(prodItemModel.getRemark());
        //如果折扣不为空，表示这个商品设置过折扣
        if (prodItemModel.getDiscount() != null && !prodItemModel.getDiscount().equals("")) {
            tv_item_zkse.setText(prodItemModel.getDiscount());
        } else {
            //如果折扣为空，表示这个商品没有单独设置过，那么就去调用默认的会员卡折扣。
            //此时需要判断会员卡是否为空
            if (memberCard != null && memberCard.getId() != null) {
                //会员卡优免
                if (prodItemModel.getPreferential()) {
                    tv_item_zkse.setText(prodItemModel.getDiscount());
                    tv_item_zkse.setEnabled(false);
                } else {
                    if (prodItemModel.getProdType().equals("服务")) {
                        tv_item_zkse.setText(memberCard.getServiceDiscount());
                    } else {
                        tv_item_zkse.setText(memberCard.getPartsDiscount());
                    }
                }
            } else {
                tv_item_zkse.setText("100");
            }
        }

        final EditText tv_item_gs = (EditText) builder.findViewById(R.id.tv_item_gs);
        tv_item_gs.setText(prodItemModel.getWorkHour());
        final EditText tv_item_sl = (EditText) builder.findViewById(R.id.tv_item_sl);
        // Services take whole-number quantities and hide the stock row. Parts accept decimals.
        if (prodItemModel.getProdType().equals("服务")) {
            tv_item_sl.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_item_sl.setText("" + prodItemModel.getSelectNumber());
            ll_item_kykc.setVisibility(View.GONE);
        } else {
            tv_item_sl.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            tv_item_sl.setText(Utils.doubleTwo(Double.valueOf(prodItemModel.getSelectNumberPart())));
        }

        final EditText tv_item_sjdj = (EditText) builder.findViewById(R.id.tv_item_sjdj);
        tv_item_sjdj.setText(prodItemModel.getActualUnitPrice());
        final TextView tv_item_xj = (TextView) builder.findViewById(R.id.tv_item_xj);
        // Initial subtotal = quantity × actual price, rounded to two places.
        tv_item_xj.setText(Utils.formatFloatNumber(Arith.round(Utils.getDouble(tv_item_sl.getText().toString()) * Utils.getDouble(tv_item_sjdj.getText().toString()),2)));
        // Card-count items cannot change their discount or price.
        if (prodItemModel.getIsVip()) {//表示这个套件是会员礼品套件
            tv_item_zkse.setEnabled(false);
            tv_item_sjdj.setEnabled(false);
        }
        tv_item_sl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps at most two decimals. For "1.234" the dot is at index 1 and three digits
                // follow, so the character at index 4 is deleted, giving "1.23".
                String temp = editable.toString();
                // 保留两位小数
                int posDot = temp.indexOf(".");
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        editable.delete(posDot + 3, posDot + 4);
                    }
                }
                String sl = editable.toString();
                // An empty quantity, or one starting with ".", shows a subtotal of 0.00 without
                // parsing.
                if (sl.equals("") || sl.substring(0, 1).equals(".")) {
                    tv_item_xj.setText("0.00");
                } else {
                    //数量
                    double dsl = 0;
                    try {
                        dsl = Utils.getDouble(tv_item_sl.getText().toString());
                    } catch (Exception e) {
                        dsl = 0;
                    }
                    //实际单价
                    double dsjdj = 0;
                    try {
                        dsjdj = Utils.getDouble(tv_item_sjdj.getText().toString());
                    } catch (Exception e) {
                        dsjdj = 0;
                    }
                    tv_item_xj.setText(Utils.formatFloatNumber(Arith.round(Arith.mul(dsl, dsjdj),2)));
                }
            }
        });
        tv_item_sjdj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes the subtotal and back-computes the discount as price ÷ list price ×
                // 100, with Arith.div rounding to two places. For example, 90 against 120 gives
                // 0.75, shown as 75. A list price of 0 shows "100".
                String sjdj = editable.toString();

                if (sjdj.equals("") || sjdj.substring(0, 1).equals(".")) {
                    tv_item_xj.setText("0.00");
                    tv_item_zkse.setText("0");
                } else {
                    double sl = 0;
                    try {
                        sl = Utils.getDouble(tv_item_sl.getText().toString());
                    } catch (Exception e) {
                        sl = 0;
                    }
                    //实际单价
                    double dsjdj = 0;
                    try {

                        dsjdj = Utils.getDouble(tv_item_sjdj.getText().toString());
                    } catch (Exception e) {
                        dsjdj = 0;
                    }

                    tv_item_xj.setText(Utils.formatFloatNumber(sl * dsjdj));
                    if (Utils.getDouble(prodItemModel.getPrice()) != 0) {
                        tv_item_zkse.setText(Utils.formatFloatNumber(Arith.div(Double.parseDouble(sjdj), Double.parseDouble(prodItemModel.getPrice()), 2) * 100));
                    } else {
                        tv_item_zkse.setText("100");
                    }
                }
            }
        });
        Button cancel_btn = (Button) builder.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        Button confirm_btn = (Button) builder.findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //校验数据
                if (tv_item_zkse.getText().toString().equals("")) {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "折扣不能为空!");
                } else if (tv_item_sl.getText().toString().equals("")) {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "数量不能为空!");
                } else if (Utils.getDouble(tv_item_sl.getText().toString()) == 0) {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "数量不能0!");
                } else if (tv_item_sjdj.getText().toString().equals("")) {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "实际单价不能为空!");
                } else {
                    //判断是否会员卡内项目。如果是则需要判断数量
                    if (prodItemModel.getTotalNumber() != null && !prodItemModel.getTotalNumber().equals("") && !tv_item_sl.getText().toString().equals("")) {
                        if (Utils.getDouble(tv_item_sl.getText().toString()) > Utils.getDouble(prodItemModel.getTotalNumber())) {
                            ToastUtil.show(QuickOrderCustomerOrderActivity.this, "数量已超出会员卡内项目剩余数量!");
                            return;
                        }
                    }
                    //更新数据
                    prodItemModel.setDiscount(tv_item_zkse.getText().toString());
                    prodItemModel.setWorkHour(tv_item_gs.getText().toString());
                    prodItemModel.setActualUnitPrice(tv_item_sjdj.getText().toString());
                    prodItemModel.setRemark(tv_item_remark.getText().toString());
                    View view1 = map_item_selected.get(prodItemModel.getProdItemId());
                    TextView tv_item_number = (TextView) view1.findViewById(R.id.tv_item_number);
                    TextView tv_item_discountPrice = (TextView) view1.findViewById(R.id.tv_item_discountPrice);
                    TextView tv_item_subtotal = (TextView) view1.findViewById(R.id.tv_item_subtotal);

                    //需要修改已选中的项目
                    tv_item_discountPrice.setText(prodItemModel.getActualUnitPrice());//覆盖原有的原价
                    //同步修改数量
                    if (prodItemModel.getProdType().equals("服务")) {
                        // Service quantities are parsed as integers.
                        prodItemModel.setSelectNumber(Integer.parseInt(tv_item_sl.getText().toString()));
                        tv_item_number.setText("" + prodItemModel.getSelectNumber());
                        //重新计算小计
                        //需要更新item里面的数量
                        tv_item_subtotal.setText(Utils.doubleTwo((Double.valueOf(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumber()))));
                    } else {
                        prodItemModel.setSelectNumberPart(Utils.getDouble(tv_item_sl.getText().toString()));
                        // Parts also store the truncated whole number, for example 2.5 keeps 2 in
                        // selectNumber.
                        prodItemModel.setSelectNumber((int) (Utils.getDouble(tv_item_sl.getText().toString())));
                        tv_item_number.setText(Utils.doubleTwo(Double.valueOf(prodItemModel.getSelectNumberPart())));
                        //重新计算小计
                        //需要更新item里面的数量
                        tv_item_subtotal.setText(Utils.doubleTwo((Double.valueOf(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumberPart()))));
                    }

                    //需要重新刷新总计费用
                    calculateTotalPrice();
                    builder.dismiss();
                }
            }
        });
    }

    /**
     * GET for the price this consumer last paid for the item, with currentOrderId 0. An empty,
     * missing or "null" result opens the editor with "0.00", otherwise with the returned
     * UnitPrice.
     */
    private void GetConsumerBeforeOrderItemInfo(ProdItemModel prodItemModel, String consumerId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取最近一次开单金额:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        if (result == null || result.equals("") || result.equals("null")) {
                            showUpdateItem(prodItemModel, "0.00");
                        } else {
                            JSONObject jsonObject1 = new JSONObject(result);
                            String UnitPrice = jsonObject1.getString("UnitPrice");
                            showUpdateItem(prodItemModel, UnitPrice);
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
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            //开始加载数据
            dialog = Utils.createLoadingDialog(this, "获取数据中,请稍后...");
            dialog.show();
            String path = Urls.GetConsumerBeforeOrderItemInfo;
            path = path + "?prodItemId=" + prodItemModel.getProdItemId();
            path = path + "&consumerId=" + consumerId;
            //TODO :currentOrderId的作用
            path = path + "&currentOrderId=0";
            MLog.i("获取最近一次开单金额：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Order-level advisor picker over employees. Picking the placeholder row stores the
     * placeholder, whose id is "-1".
     */
    private void dialogEmployee() {
        AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.dialog_income_employee);
        //标题
        TextView tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择销售顾问");
        //ListView
        ListView lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);
        //Close
        ImageView iv_dialog_close = (ImageView) builder.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        //加入适配器
        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(QuickOrderCustomerOrderActivity.this, employees);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                tv_order_xsgw.setText(employees.get(i).getEmployeeName());
                marketEmployee = employees.get(i);
                builder.dismiss();
            }
        });

    }

    /**
     * Called once from onCreate. It appends the placeholder and then the employees with status "1"
     * or "2" to the existing list. An empty response adds nothing and shows a toast.
     */
    private void getGetEmployeeAll() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                if (!response.equals("")) {
                    EShop_Employee ee = new EShop_Employee();
                    ee.setEmployeeId("-1");
                    ee.setEmployeeName("请选择销售顾问");
                    employees.add(ee);
                    List<EShop_Employee> newEmployees = gson.fromJson(response, new TypeToken<List<EShop_Employee>>() {
                    }.getType());
                    for (int i1 = 0; i1 < newEmployees.size(); i1++) {
                        if (newEmployees.get(i1).getStatus().equals("1") || newEmployees.get(i1).getStatus().equals("2")) {
                            employees.add(newEmployees.get(i1));
                        }
                    }
                } else {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "销售顾问数据获取失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }
        };
        //请求网络
        if (Utils.isNetworkAvailable(this)) {
            //拼接路径
            String path = Urls.GetEmployeeAll;
            path = path + "?companyCode=" + employee.getCompanyId() + "&shopCode=" + employee.getShopId();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Walk-in orders, where either id is missing, first create a customer and a car. Both take the
     * name label's text as name, consumer name and car code. Other orders go straight to kaiDan.
     */
    private void isNiMing() {
        if (customer.getId() == null || customer.getId().equals("")
                || customer.getConsumerId() == null || customer.getConsumerId().equals("")) {
            Customer c = new Customer();
            c.setConsumerName(tv_qoco_name.getText().toString());
            c.setCarCode(tv_qoco_name.getText().toString());
            c.setName(tv_qoco_name.getText().toString());
            Car car = new Car();
            car.setCarCode(tv_qoco_name.getText().toString());
            car.setComsumerName(tv_qoco_name.getText().toString());
            List<Car> carList = new ArrayList<>();
            carList.add(car);
            //创建客户
            saveCustomerCar(c, carList);
        } else {
            kaiDan();
        }
    }


    /**
     * Posts the new customer and car together. On success it looks the customer up by that car
     * code, and the lookup then calls kaiDan with the server's customer.
     */
    private void saveCustomerCar(Customer customera, List<Car> carList) {
        Gson gson = new Gson();
        CustomerAndCar cac = new CustomerAndCar();
        cac.setConsumer(customera);
        cac.setCar(carList);
        String json = gson.toJson(cac);
        MLog.i("保存的客户和车辆信息：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        getCustomerByCarCodeKaiDan(customera.getCarCode());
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
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(QuickOrderCustomerOrderActivity.this, "添加客户中，请稍后...");
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.SaveConsumerWithCar, jsonObject, lj, handler);
        }
    }

    /**
     * Looks up a customer by car code within the shop (Type 2). Success replaces customer and
     * calls kaiDan. When Success is false, only the loading dialog is closed.
     */
    private void getCustomerByCarCodeKaiDan(String cph) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", employee.getShopId());
        map.put("Code", cph);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);
                        kaiDan();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this))
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
    }

    /**
     * Builds the order entry from customer, card, rows and form fields, then hands it to
     * createOrder. Resubmits keep the same ConsumptionCode, and after the first create they also
     * carry the order id in kaiDanResult.
     */
    private void kaiDan() {
        EShop_Consumption Main = new EShop_Consumption();
        if (ConsumptionCode == null || ConsumptionCode.equals("")) {
            ConsumptionCode = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        }
        String CreateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        Main.setConsumptionCode(ConsumptionCode);
        Main.setConsumptionId(kaiDanResult);
        // With customer null the order is typed as anonymous and the shop name doubles as the
        // customer name.
        if (customer == null) {
            Main.setConsumptionType("匿名开单");
            Main.set_prddc_ShopName(employee.getShopName());
            Main.set_prddc_CustomerName(employee.getShopName());
        } else {
            Main.setConsumptionType("新开单");
            if (memberCard != null) {
                Main.setMembershipCardCode(memberCard.getCardCode());
            }
            Main.setCarId(customer.getCarId());
            Main.set_srddc_CarCode(customer.getCarCode());
            Main.set_prddc_ShopName(employee.getShopName());
            Main.setCustomerCode(customer.getConsumerId());
            if (memberCard != null) {
                Main.set_srddc_ProRate(memberCard.getPartsDiscount());
                Main.set_srddc_SerRate(memberCard.getServiceDiscount());
            }
            Main.set_prddc_CustomerName(customer.getConsumerName());
        }
        // Strips the currency sign that the total text may carry.
        Main.setPrice(tv_order_total.getText().toString().replace("￥", ""));
        Main.setCompanyCode(employee.getCompanyId());
        Main.setShopCode(employee.getShopId());
        Main.setCreateDate(CreateDate);
        Main.setCreateUser(employee.getId());
        Main.setIsDelete("0");
        Main.setState("已下单");
        Main.setRemark(et_qoco_bz.getText().toString());
        Main.setCurrentOilMass(tv_qoco_yh.getText().toString());
        if (!et_qoco_jdlc.getText().toString().equals("")) {
            Main.setCurrentMileage(et_qoco_jdlc.getText().toString());
        }

        if (marketEmployee != null && marketEmployee.getEmployeeId() != null && !marketEmployee.getEmployeeId().equals("")) {
            Main.setSalesMan(marketEmployee.getEmployeeId());
            Main.setSalesManName(marketEmployee.getEmployeeName());
        }

        List<EShop_Consumption_Details_prod> ConsumptionPrdctMs = new ArrayList<EShop_Consumption_Details_prod>();
        List<EShop_Consumption_Details_Serv> ConsumptionSrvMs = new ArrayList<EShop_Consumption_Details_Serv>();

        // Lines go services first, then parts, each in row insertion order. The index becomes the
        // line's Sort, so two services and one part get sorts 0, 1 and 2.
        List<ProdItemModel> prodItemModels = new ArrayList<>();
        for (String key : map_item_selected.keySet()) {
            if (prodItemModelMap.get(key).getProdType().equals("服务")) {
                prodItemModels.add(prodItemModelMap.get(key));
            }
        }
        for (String key : map_item_selected.keySet()) {
            if (prodItemModelMap.get(key).getProdType().equals("配件")) {
                prodItemModels.add(prodItemModelMap.get(key));
            }
        }


        for (int i = 0; i < prodItemModels.size(); i++) {
            ProdItemModel pim = prodItemModels.get(i);
            if (pim.getProdType().equals("服务")) {
                EShop_Consumption_Details_Serv cds = new EShop_Consumption_Details_Serv();
                cds.setCompanyCode(employee.getCompanyId());
                cds.setNumber(pim.getSelectNumber() + "");
                cds.setPrice(pim.getPrice());
                cds.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));
                cds.setServerId(pim.getProdItemId());
                cds.setServerName(pim.getProdItemName());
                cds.setShopCode(pim.getShopId());
                cds.setStandardHours("");
                cds.setTotal(cds.getRatePrice());
                cds.setWorkHours(pim.getWorkHour());
                cds.setRemark(pim.getRemark());
                cds.setDetailsServId(pim.getDetailsId());
                cds.setSalesMan(pim.getSalesMan());
                cds.setExtra(pim.isExtra());
                cds.setSalesManName(pim.getSalesManName());
                cds.setSort(i);
                // Card-count lines are marked "是" (yes) for using a member service, and other
                // lines "否" (no).
                if (pim.getIsVip()) {
                    cds.setUseMemberServ("是");
                } else {
                    cds.setUseMemberServ("否");
                }
                ConsumptionSrvMs.add(cds);
            } else {
                EShop_Consumption_Details_prod cdp = new EShop_Consumption_Details_prod();
                if (memberCard != null) {
                    cdp.set_srddc_MemberCardDiscount(memberCard.getPartsDiscount());
                }
                cdp.setCompanyCode(employee.getCompanyId());
                cdp.setNumber(pim.getSelectNumberPart() + "");
                cdp.setPrice(pim.getPrice());
                cdp.setProductId(pim.getProdItemId());
                cdp.setProductName(pim.getProdItemName());
                cdp.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));
                cdp.setSalesman(employee.getId());
                cdp.setShopCode(pim.getShopId());
                cdp.setState("未完工");
                cdp.setDetailsProdId(pim.getDetailsId());
                cdp.setSubtotalShouldPay(cdp.getRatePrice());
                cdp.setWorkHours(pim.getWorkHour());
                cdp.setRemark(pim.getRemark());
                cdp.setSort(i);
                cdp.setSalesMan(pim.getSalesMan());
                cdp.setSalesManName(pim.getSalesManName());
                cdp.setExtra(pim.isExtra());
                if (pim.getIsVip()) {
                    cdp.setUseMemberServ("是");
                } else {
                    cdp.setUseMemberServ("否");
                }
                ConsumptionPrdctMs.add(cdp);
            }
        }


        // Card section: for each card-count item, the remaining count = card total − used now. For
        // example, "5" − 2 gives "3" with consume "2", and parts use decimals, so 4.0 − 1.5 gives
        // "2.5".
        List<EShop_Customer_MemberCard_Details> cmcdList = new ArrayList<>();
        EShop_Customer_MemberCard cmc = new EShop_Customer_MemberCard();
        if (memberCard != null) {
            cmc.setBalance(memberCard.getAmount());
            cmc.setCardTypeId(memberCard.getPackageId());
            cmc.setCreateCardDate(memberCard.getApplyDate());
            cmc.setCreateUser(memberCard.getSalesMan());
            cmc.setCustomerCode(memberCard.getConsumerId());
            cmc.setMemberCode(memberCard.getCardCode());
            cmc.setMemberId(memberCard.getId());//会员卡ID
            cmc.setMemberTypeName(memberCard.getPackageName());
            cmc.setProDiscount(memberCard.getPartsDiscount());
            cmc.setSerDiscount(memberCard.getServiceDiscount());
            cmc.setShopCode(memberCard.getShopId());
            cmc.setShopName(memberCard.getShopName());


            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                if (prodItemModel.getIsVip()) {
                    EShop_Customer_MemberCard_Details cmcd = new EShop_Customer_MemberCard_Details();
                    cmcd.set_srddc_DetailsName(prodItemModel.getProdItemName());
                    cmcd.setDetailsID(prodItemModel.getDetailsId());
                    cmcd.setExtra(prodItemModel.isExtra());
                    cmcd.setSalesMan(prodItemModel.getSalesMan());
                    cmcd.setSalesManName(prodItemModel.getSalesManName());
                    if (prodItemModel.getProdType().equals("服务")) {
                        cmcd.setDetailsNumber(
                                (Integer.parseInt(prodItemModel.getTotalNumber()) - prodItemModel.getSelectNumber())
                                        + "");
                        cmcd.setConsumeNumber(prodItemModel.getSelectNumber() + "");
                    } else {
                        cmcd.setDetailsNumber((
                                Utils.getDouble(prodItemModel.getTotalNumber()) - prodItemModel.getSelectNumberPart())
                                + "");
                        cmcd.setConsumeNumber(prodItemModel.getSelectNumberPart() + "");
                    }
                    cmcd.setMemberId(memberCard.getId());
                    cmcd.setShopCode(prodItemModel.getShopId());
                    cmcdList.add(cmcd);
                }
            }
        }
        // Sends the enter-shop time with the update flag set.
        OrderExtend orderExtend = new OrderExtend();
        orderExtend.setEnterShopTime(et_quick_order_time.getText().toString());

        PostConsumptionEntry pe = new PostConsumptionEntry();
        pe.setCard(cmc);
        pe.setMain(Main);
        pe.setConsumptionPrdctMs(ConsumptionPrdctMs);
        pe.setConsumptionSrvMs(ConsumptionSrvMs);
        pe.setCardDetails(cmcdList);
        pe.setOrderExtend(orderExtend);
        pe.setUpdateOrderExtend(true);
        pe.setOrderType(1);
        kaiDanMessage = gson.toJson(pe);
        MLog.i("开单提交的信息：" + kaiDanMessage);

        // When Utils.isPastDue holds, message 1001 shows the builder and no order is created.
        if (Utils.isNetworkAvailable(QuickOrderCustomerOrderActivity.this)) {
            if (Utils.isPastDue()) {
                handler.sendEmptyMessage(1001);
            } else {
                createOrder();
            }
        }

    }

    /**
     * Posts kaiDanMessage. Success stores the returned order id, then either pays at once with
     * zero amounts (card settlement) or opens the order details with type 1 and closes this
     * screen.
     */
    private void createOrder() {
        kaidanDialog = Utils.createLoadingDialog(QuickOrderCustomerOrderActivity.this, "开单中,请稍后...");
        MLog.i("开单数据：" + kaiDanMessage);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(kaiDanMessage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                kaidanDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                kaidanDialog.dismiss();
                MLog.i("开单返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        kaiDanResult = jsonObject.getString("Result");
                        ToastUtil.show(QuickOrderCustomerOrderActivity.this, "开单成功!");
                        if (isPay) {
                            // Card settlement sends zero for every amount, so zhiFu records only
                            // the card-count use with the chosen method.
                            zhiFu("0", "0", "0", "0", "0", "0",qtPaymentMenthod);
                        } else {
                            Intent order = new Intent(QuickOrderCustomerOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                            order.putExtra("OrderId", kaiDanResult);
                            order.putExtra("type", 1);
                            startActivity(order);
                            finish();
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
        };
        if (Utils.isNetworkAvailable(this)) {
            kaidanDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.PostConsumption, jsonObject, lj, handler);
        }
    }

    /**
     * 修改工单状态,状态为2时恢复编辑界面
     */
    private void UpdateConsumptionState(final int state) {
        // A response of "1" means success. For state 2 this re-enables the editing controls and
        // swaps the order menu for the submit menu. "-1" fails silently, and any other reply shows
        // a retry toast.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改工单状态:" + response);
                dialog.dismiss();
                if (response.equals("1")) {
                    if (state == 2) {
                        ll_qoco_car.setEnabled(true);
                        iv_qoco_cl.setVisibility(View.VISIBLE);
                        iv_qoco_hyk.setVisibility(View.VISIBLE);
                        for (View v : map_item_selected.values()) {
                            LinearLayout ll_order_update = (LinearLayout) v.findViewById(R.id.ll_order_update);
                            ll_order_update.setVisibility(View.VISIBLE);
                            v.setEnabled(true);
                        }
                        et_qoco_jdlc.setEnabled(true);
                        et_qoco_xcbylc.setEnabled(true);
                        tv_qoco_yh.setEnabled(true);
                        tv_order_xsgw.setEnabled(true);
                        ll_qoco_orderMenu.setVisibility(View.GONE);
                        ll_qoco_kdMenu.setVisibility(View.VISIBLE);
                        rl_qoco_kd.setVisibility(View.VISIBLE);
                        ll_quick_order_pay.setVisibility(View.VISIBLE);
                        iv_print.setVisibility(View.GONE);
                        et_quick_order_time.setEnabled(true);
                        iv_quick_order_time.setVisibility(View.VISIBLE);
                        et_qoco_bz.setEnabled(true);
                        for (View view : map_item_selected.values()) {
                            LinearLayout ll_order_update = (LinearLayout) view.findViewById(R.id.ll_order_update);
                            ll_order_update.setVisibility(View.VISIBLE);
                            final SwipeMenuLayout sml_coi = (SwipeMenuLayout) view.findViewById(R.id.sml_coi);
                            sml_coi.setSwipeEnable(true);
                        }
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sv_order.getLayoutParams();
                        // Gives the scroll view a 210-pixel bottom margin while the editing menus
                        // are visible.
                        layoutParams.setMargins(0, 0, 0, 210);
                        sv_order.setLayoutParams(layoutParams);
                    }
                } else if (!response.equals("-1")) {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "修改状态失败,请重试!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(QuickOrderCustomerOrderActivity.this)) {
            dialog = Utils.createLoadingDialog(QuickOrderCustomerOrderActivity.this, "修改工单状态中,请稍后...");
            dialog.show();
            String path = Urls.UpdateConsumptionState;
            path += "?state=" + state;
            path += "&shopCode=" + employee.getShopId();
            path += "&consumptionId=" + kaiDanResult;
            path += "&companyCode=" + employee.getCompanyId();
            MLog.i("修改工单状态：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 修改工单状态(不显示加载框)
     */
    private void UpdateConsumptionStateDestroy(final int state) {
        // Same request as UpdateConsumptionState but with no dialog or UI work, so onDestroy can
        // send it while the screen closes.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改工单状态:" + response);
                if (response.equals("1")) {}
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.UpdateConsumptionState;
            path += "?state=" + state;
            path += "&shopCode=" + employee.getShopId();
            path += "&consumptionId=" + kaiDanResult;
            path += "&companyCode=" + employee.getCompanyId();
            MLog.i("修改工单状态：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取订单明细,更新项目的明细id
     */
    private void getConsumptionDetails() {
        // Matches the server's part lines by product id and service lines by server id, and stores
        // their detail ids on the models. kaiDan then sends them back so that a resubmit updates
        // the existing lines.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取订单数据:" + response);
                if (!response.equals("")) {
                    EShop_Consumption_Entity eShop_Consumption_Entity = gson.fromJson(response, EShop_Consumption_Entity.class);
                    for (int i = 0; i < eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().size(); i++) {
                        for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                            if (eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().get(i).getProductId().equals(prodItemModel.getProdItemId())) {
                                prodItemModel.setDetailsId(eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().get(i).getDetailsProdId());
                            }
                        }
                    }
                    for (int i = 0; i < eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().size(); i++) {
                        for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                            if (eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().get(i).getServerId().equals(prodItemModel.getProdItemId())) {
                                prodItemModel.setDetailsId(eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().get(i).getDetailsServId());
                            }
                        }
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetConsumptionDetails + "?consumptionId=" + kaiDanResult;
            MLog.i("获取订单数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }


    /**
     * 作废单据
     */
    private void CancellationCon() {
        // Voids the order in kaiDanResult and closes the screen when the reply is "1".
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                if (response.equals("1")) {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "作废单据成功!");
                    finish();
                } else {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "作废单据失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(QuickOrderCustomerOrderActivity.this)) {
            dialog = Utils.createLoadingDialog(QuickOrderCustomerOrderActivity.this, "请稍后...");
            dialog.show();
            String path = Urls.CancellationCon;
            path += "?consumptionID=" + kaiDanResult;
            MLog.i("修改工单：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }


    /**
     * Builds the settlement popup again on every call. It restores the stored amounts, applies the
     * default member card choice and the coupon cascade, then decides which inputs stay editable.
     * The watchers are attached before any field is filled, so every restore runs them.
     */
    private void  showSettlementPop(final View v){
        // Cleared so that a plain dismiss of this popup resets all stored amounts.
        isShowZffs = false;
        isShowYhj = false;
        View settlementPopView = LayoutInflater.from(QuickOrderCustomerOrderActivity.this).inflate(R.layout.consumption_order_settlement_pop,null);
        LinearLayout ll_cos_xjzffs = settlementPopView.findViewById(R.id.ll_cos_xjzffs);
        LinearLayout ll_cos_yhq = settlementPopView.findViewById(R.id.ll_cos_yhq);
        TextView tv_cos_yhq = settlementPopView.findViewById(R.id.tv_cos_yhq);
        TextView tv_cos_yhqje = settlementPopView.findViewById(R.id.tv_cos_yhqje);
        EditText et_cos_xj = settlementPopView.findViewById(R.id.et_cos_xj);
        TextView tv_cos_ddje = settlementPopView.findViewById(R.id.tv_cos_ddje);
        // The order amount shown is the total with the currency sign removed.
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
                // Runs for typed text and for the programmatic prefill alike, so xjMoney always
                // mirrors the field.
                xjMoney = s.toString();

                if (isOpenFirstTime){
                    isOpenFirstTime = false;
                }
                if (xjMoney.length()>0){
                    iv_cos_xjDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_cos_xjDelete.setVisibility(View.GONE);
                }
                // Every change to cash, third-party or rounding recomputes the credit amount.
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
                    double orderMoney = Double.parseDouble(tv_order_total.getText().toString());
                    if (memberCard!=null){
                        hykJe += Double.parseDouble(memberCard.getAmount());
                    }
                    if (couponModel!=null){// 有优惠券，优惠券抵消金额
                        hykJe += Double.parseDouble(couponModel.getCouponAmount());
                        orderMoney = orderMoney - Double.parseDouble(couponModel.getCouponAmount());
                    }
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
                // Credit is only stored, since calculateCreditMoney fills this field itself.
                szMoney = s.toString();
            }
        });

        // Without a customer, credit is disabled and tapping it explains why.
        if (customer==null){// 匿名开单,禁用赊账
            et_cos_sz.setEnabled(false);
            et_cos_sz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this,"匿名开单不能赊账!");
                }
            });
        }
        if (memberCard!=null){
            tv_cos_hykkh.setText("会员卡:"+memberCard.getCardCode());// 会员卡卡号
            tv_cos_hykxsje.setText(Utils.doubleTwo(memberCard.getAmount()));// 会员卡消费金额
            iv_cos_hyk_isSelect.setVisibility(View.VISIBLE);
        } else {
            iv_cos_hyk_isSelect.setVisibility(View.GONE);
        }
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
        // Cash is prefilled with the total on the first open, and again when nothing at all is
        // stored. Otherwise the stored cash, possibly empty, is restored.
        if (isOpenFirstTime){// 第一次进来
            et_cos_xj.setText(tv_order_total.getText());
        } else {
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
                            // A partial card amount is taken from credit first, then cash, then
                            // third-party, then rounding. For example, card 60 with credit 100
                            // leaves credit 40. With credit 30 and cash 50, credit becomes 0 and
                            // cash 20.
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
                        // Unticking returns the card amount to 0.00 and reopens all inputs.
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
            // Ticks the card by default when the balance covers the total. performClick runs the
            // toggle above, so the result depends on the current isHykSelect.
            if (Double.parseDouble(memberCard.getAmount())>=Double.parseDouble(tv_order_total.getText().toString())){
                rl_cos_hyk.performClick();
            }
        }
        // 优惠券款覆盖订单
        if (couponModel!=null){
            // 重新刷新金额
            calculateCreditMoney(et_cos_xj,et_cos_zfb,tv_cos_hykje,tv_cos_yhqje,et_cos_qlyh,et_cos_sz);
            String couponAmout = couponModel.getCouponAmount();
            String price = tv_order_total.getText().toString();
            // A coupon worth at least the total locks every input and unticks the card.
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
                // Only after returning from the coupon picker, the coupon is taken from credit,
                // then cash, third-party, rounding and finally the card amount. For example,
                // coupon 30 with credit 10 and cash 100 leaves credit 0 and cash 80.
                if (backFromCouponPicker){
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
        // Final lock: when the card amount plus coupon covers the total, cash, third-party and
        // credit are locked and emptied.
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

        // Dims the activity window to 0.5 while the popup is shown, and onDismiss restores it to
        // 1. The second setSoftInputMode call replaces the first.
        settlementPop = new PopupWindow(settlementPopView,WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //点击外部消失
        settlementPop.setOutsideTouchable(true);
        settlementPop.setBackgroundDrawable(new BitmapDrawable());
        settlementPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        settlementPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        settlementPop.setTouchable(true);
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
                // Closing without going to a picker resets all stored amounts, the coupon, the
                // card tick and the payment method.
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
                // Stores the current amounts before closing, so the rebuild after the method is
                // chosen restores them.
                xjMoney = et_cos_xj.getText().toString();//现金
                zfbMoney = et_cos_zfb.getText().toString();//支付宝
                qlyhMoney = et_cos_qlyh.getText().toString();//清零优惠
                szMoney = et_cos_sz.getText().toString();//赊账
                hykMoney = tv_cos_hykje.getText().toString();//会员卡
                isShowZffs = true;
                settlementPop.dismiss();
                // Leaving through the payment-method picker resets backFromCouponPicker, so reopening after
                // that does not subtract the coupon again.
                backFromCouponPicker = false;
                showPaymentMenthodPop(v);
            }
        });
        // 选择优惠券按钮
        ll_cos_yhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same snapshot as above, taken before opening the coupon picker.
                xjMoney = et_cos_xj.getText().toString();//现金
                zfbMoney = et_cos_zfb.getText().toString();//支付宝
                qlyhMoney = et_cos_qlyh.getText().toString();//清零优惠
                szMoney = et_cos_sz.getText().toString();//赊账
                hykMoney = tv_cos_hykje.getText().toString();//会员卡
                isShowYhj = true;
                settlementPop.dismiss();
                // backFromCouponPicker is true only when the popup was left through the coupon picker. On the
                // next rebuild, the coupon amount is then subtracted from the existing amounts
                // once, in the cascade below.
                backFromCouponPicker = true;
                showYhjPop(v);
            }
        });
        // 确认收款按钮
        btn_cos_qrsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields count as 0. The card amount counts only while the card is ticked,
                // and the coupon only while one is set.
                Double  xjJe = 0.00;
                if (!et_cos_xj.getText().toString().equals("")){
                    xjJe = Double.parseDouble(et_cos_xj.getText().toString());
                }
                Double dsfJe = 0.00;
                if (!et_cos_zfb.getText().toString().equals("")){
                    dsfJe = Double.parseDouble(et_cos_zfb.getText().toString());
                }
                Double hykJe = 0.00;
                if (isHykSelect&&!tv_cos_hykje.getText().toString().equals("")){
                    hykJe = Double.parseDouble(tv_cos_hykje.getText().toString());
                }
                Double yhqJe = 0.00;
                if (couponModel!=null){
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

                // When the coupon covers the total, the other amounts alone must not exceed it.
                // Otherwise all amounts including the coupon must not exceed it. For example,
                // total 100, coupon 30, cash 50 and credit 20 sum to exactly 100 and pass.
                if (yhqJe>=Double.parseDouble(tv_order_total.getText().toString())){ // 优惠券面额超出消费总额
                    if (Arith.round(xjJe+dsfJe+hykJe+qlyhJe + szJe,2) <= Double.parseDouble(tv_order_total.getText().toString())){// 金额正常
                        if (qtPaymentMenthod.equals(getString(R.string.paymentMethods))&&dsfJe>0){
                            ToastUtil.show(QuickOrderCustomerOrderActivity.this,"请选择收款方式!");
                        } else {
                            // Anonymous orders must be paid in full. The sum of the parts is
                            // rounded to two decimals before it is compared with the total.
                            if (customer==null&&Arith.round(xjJe+dsfJe+hykJe+qlyhJe+szJe+yhqJe,2)!= Double.parseDouble(tv_order_total.getText().toString())){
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
                } else { // 优惠券不足以覆盖消费总额
                    if (Arith.round(xjJe+dsfJe+hykJe+qlyhJe+szJe + yhqJe,2) <= Double.parseDouble(tv_order_total.getText().toString())){// 金额正常
                        if (qtPaymentMenthod.equals(getString(R.string.paymentMethods))&&dsfJe>0){
                            ToastUtil.show(QuickOrderCustomerOrderActivity.this,"请选择收款方式!");
                        } else {
                            if (customer==null&&Arith.round(xjJe+dsfJe+hykJe+qlyhJe+szJe+yhqJe,2)!= Double.parseDouble(tv_order_total.getText().toString())){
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

    /**
     * In-system WeChat or Alipay amounts must be at least 1, and in-system card amounts at least
     * 15. Other methods pass this check without a minimum.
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
     * For customers only: credit = total − cash − third-party − card − coupon − rounding, shown as
     * 0.00 once that is negative. For example, total 100, cash 30 and card 50 gives 20.00.
     */
    private void calculateCreditMoney(EditText et_cos_xj, EditText et_cos_zfb, TextView tv_cos_hykje, TextView tv_cos_yhqje, EditText et_cos_qlyh, EditText et_cos_sz) {
        if (customer != null) {
            Double xjJe = 0.0;
            // Blank fields count as 0. Cash text that is not a number, such as a lone ".", also
            // counts as 0; in the other fields it makes parseDouble throw.
            if (!et_cos_xj.getText().toString().equals("")) {
                xjJe = Utils.getDouble(et_cos_xj.getText().toString());
            }
            Double dsfJe = 0.0;
            if (!et_cos_zfb.getText().toString().equals("")) {
                dsfJe = Double.parseDouble(et_cos_zfb.getText().toString());
            }
            Double hykJe = 0.0;
            if (isHykSelect) {
                if (!tv_cos_hykje.getText().toString().equals("")) {
                    hykJe = Double.parseDouble(tv_cos_hykje.getText().toString());
                }
            }
            Double yhqJe = 0.0;
            if (couponModel != null) {
                yhqJe = Double.parseDouble(tv_cos_yhqje.getText().toString());
            }
            Double qlyhJe = 0.0;
            if (!et_cos_qlyh.getText().toString().equals("")) {
                qlyhJe = Double.parseDouble(et_cos_qlyh.getText().toString());
            }

            double szJe = Double.parseDouble(tv_order_total.getText().toString()) - xjJe - dsfJe - hykJe - yhqJe - qlyhJe;
            if (szJe < 0.0) {
                et_cos_sz.setText("0.00");
            } else {
                et_cos_sz.setText(Utils.doubleTwo(szJe));
            }
        }
    }

    private void showPaymentMenthodPop(View v) {
        // Cleared so that a dismiss without a tap counts as cancelled.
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

        // The icon and label of the in-system option depend on the device model string.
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
        // Marks only the option that matches the current method. With no method chosen, no option
        // is marked.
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

        // Like settlement, this popup dims the window to 0.5, but its dismiss listener does not
        // restore the alpha.
        final PopupWindow paymentMenthodPop = new PopupWindow(paymentMenthodPopView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        paymentMenthodPop.setOutsideTouchable(true);
        paymentMenthodPop.setBackgroundDrawable(new BitmapDrawable());

        paymentMenthodPop.setTouchable(true);
        paymentMenthodPop.setFocusable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        paymentMenthodPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        paymentMenthodPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        paymentMenthodPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Closing without a choice resets the method to none and reopens settlement.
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
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.wechatWai);
                showPaymentMenthod = getString(R.string.wechatWai);
                showSettlementPop(v);
            }
        });
        rl_copm_xtnWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                // In-system methods keep the resource text for comparisons and show a
                // model-specific label.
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
//原价格


    //弹出优惠券弹窗
    private void showYhjPop(final View v) {

        // Coupon popup with three tabs: typing a shop coupon code, listing the customer's coupons,
        // and typing another coupon code. Closing it without a choice adds the coupon back to the
        // stored cash, clears the coupon and reopens settlement.
        isYhj = false;
        final View contentView = LayoutInflater.from(QuickOrderCustomerOrderActivity.this).inflate(
                R.layout.consumption_order_coupon, null);
        /**
         * 定义点击输入框的那条线上面的条子
         */
        tv_product_line = (TextView) contentView.findViewById(R.id.tv_product_line);
        final RadioGroup rg_coc_yhqxz = (RadioGroup) contentView.findViewById(R.id.rg_coc_yhqxz);
        final RadioButton rb_coc_sryhm = (RadioButton) contentView.findViewById(R.id.rb_coc_sryhm);
        final RadioButton rb_coc_xzyhq = (RadioButton) contentView.findViewById(R.id.rb_coc_xzyhq);
        final RadioButton rb_coc_srqtyhm = (RadioButton) contentView.findViewById(R.id.rb_coc_srqtyhm);

        ll_coc_xzyhj_pb = (LinearLayout) contentView.findViewById(R.id.ll_coc_xzyhj_pb);
        LinearLayout ll_coc_sryhm = (LinearLayout) contentView.findViewById(R.id.ll_coc_sryhm);
        lv_coc_xzyhq = (ListView) contentView.findViewById(R.id.lv_coc_xzyhq);
        RelativeLayout ll_coc_srqtyhm = (RelativeLayout) contentView.findViewById(R.id.ll_coc_srqtyhm);

        btn_coc_qr = (Button) contentView.findViewById(R.id.btn_coc_qr);

        final EditText et_coc_yhm = (EditText) contentView.findViewById(R.id.et_coc_yhm);
        tv_coc_yhqmc = (TextView) contentView.findViewById(R.id.tv_coc_yhqmc);
        tv_coc_yhqje = (TextView) contentView.findViewById(R.id.tv_coc_yhqje);
        tv_coc_yhqyxq = (TextView) contentView.findViewById(R.id.tv_coc_yhqyxq);

        consumptionOrderYhjListAdapter = new ConsumptionOrderYhjListAdapter(this, couponModels);
        lv_coc_xzyhq.setAdapter(consumptionOrderYhjListAdapter);
        et_coc_yhm.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Looks the code up once it reaches 10 characters, and again on every further
                // change.
                if (editable.toString().length() >= 10) {
                    getCoupon(et_coc_yhm.getText().toString());
                }
            }
        });

        rg_coc_yhqxz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                switch (rg_coc_yhqxz.getCheckedRadioButtonId()) {
                    case R.id.rb_coc_sryhm:
                        rb_coc_sryhm.setTextColor(Color.rgb(66, 143, 211));
                        rb_coc_xzyhq.setTextColor(Color.rgb(102, 102, 102));
                        rb_coc_srqtyhm.setTextColor(Color.rgb(102, 102, 102));
                        tvMoveTo(rb_coc_sryhm, 0);

                        ll_coc_sryhm.setVisibility(View.VISIBLE);
                        lv_coc_xzyhq.setVisibility(View.GONE);
                        ll_coc_srqtyhm.setVisibility(View.GONE);
                        break;
                    case R.id.rb_coc_xzyhq:
                        rb_coc_xzyhq.setTextColor(Color.rgb(66, 143, 211));
                        rb_coc_srqtyhm.setTextColor(Color.rgb(102, 102, 102));
                        rb_coc_sryhm.setTextColor(Color.rgb(102, 102, 102));
                        tvMoveTo(rb_coc_xzyhq, 0);


                        ll_coc_sryhm.setVisibility(View.GONE);
                        lv_coc_xzyhq.setVisibility(View.VISIBLE);
                        ll_coc_srqtyhm.setVisibility(View.GONE);

                        // The list tab needs a customer with a mobile number, because GetCoupons
                        // queries by mobile.
                        if (customer != null) {
                            if (customer.getMobile() != null && !customer.getMobile().equals("")) {
                                ll_coc_xzyhj_pb.setVisibility(View.VISIBLE);
                                lv_coc_xzyhq.setVisibility(View.GONE);
                                GetCoupons();
                            } else {
                                ToastUtil.show(QuickOrderCustomerOrderActivity.this, "客户的手机号为空,请完善手机号信息!");
                            }
                        } else {
                            ToastUtil.show(QuickOrderCustomerOrderActivity.this, "没有选择客户!");
                        }


                        break;
                    case R.id.rb_coc_srqtyhm:
                        rb_coc_srqtyhm.setTextColor(Color.rgb(66, 143, 211));
                        rb_coc_xzyhq.setTextColor(Color.rgb(102, 102, 102));
                        rb_coc_sryhm.setTextColor(Color.rgb(102, 102, 102));
                        tvMoveTo(rb_coc_srqtyhm, 0);


                        ll_coc_sryhm.setVisibility(View.GONE);
                        lv_coc_xzyhq.setVisibility(View.GONE);
                        ll_coc_srqtyhm.setVisibility(View.VISIBLE);
                        break;
                }

            }
        });

        final EditText et_coc_qtyhm = (EditText) ll_coc_srqtyhm.findViewById(R.id.et_coc_qtyhm);
        btn_coc_qtqr = (Button) ll_coc_srqtyhm.findViewById(R.id.btn_coc_qtqr);
        tv_coc_qtyhqmc = (TextView) ll_coc_srqtyhm.findViewById(R.id.tv_coc_qtyhqmc);
        tv_coc_qtyhqje = (TextView) ll_coc_srqtyhm.findViewById(R.id.tv_coc_qtyhqje);
        tv_coc_qtyhqyxq = (TextView) ll_coc_srqtyhm.findViewById(R.id.tv_coc_qtyhqyxq);

        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);// 设置允许在外点击消失
        window.setBackgroundDrawable(new BitmapDrawable()); // 要为popWindow设置一个背景才有效
        window.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        window.setTouchable(true);

        // Dims the activity window to 0.5 while this popup is shown.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = (float) 0.5;

        getWindow().setAttributes(params);


        window.setFocusable(true);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!isYhj) {
                    //减回最初的钱
                    if (couponModel != null && !xjMoney.equals("")) {
                        xjMoney = (Double.parseDouble(xjMoney) + Double.parseDouble(couponModel.getCouponAmount())) + "";
                    }
                    couponModel = null;
                    showSettlementPop(v);
                }
                isQtqr = 1;
            }
        });

        // Acts only when a looked-up coupon survived setYhjValues' checks. It clears xmdCoupon so
        // that a shop coupon is redeemed.
        btn_coc_qr.setOnClickListener(new View.OnClickListener() {

            //优惠券确定按钮
            @Override
            public void onClick(View arg0) {
                if (couponModel != null) {
                    xmdCoupon = null;
                    isYhj = true;
                    window.dismiss();
                    showSettlementPop(v);
                }
            }
        });
        // Takes the coupon at the tapped row and clears xmdCoupon.
        lv_coc_xzyhq.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                isYhj = true;
                xmdCoupon = null;
                couponModel = couponModels.get(position);
                window.dismiss();
                showSettlementPop(v);
            }
        });
        btn_coc_qtqr.setOnClickListener(new View.OnClickListener() {

            //输入其他优惠券界面确认按钮
            @Override
            public void onClick(View view) {
                // First tap looks the code up. After a successful lookup, the next tap turns
                // xmdCoupon into a CouponModel, using its buyTime as the end time.
                if (isQtqr == 1) {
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
                    if (couponModel != null) {
                        isYhj = true;
                        window.dismiss();
                        showSettlementPop(v);
                    }

                }

            }
        });
    }

    /**
     * Slides the underline from fromX to the button's window x plus width × to_x. With to_x 0 that
     * is the button's left edge. The move takes 50 ms and stays at the end point.
     */
    private void tvMoveTo(RadioButton radioButton, float to_x) {
        int[] location = new int[2];
        radioButton.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        TranslateAnimation animation =
                new TranslateAnimation(fromX,
                        location[0] + radioButton.getWidth() * to_x,
                        0, 0
                );
        animation.setDuration(50);//动画持续时间
        animation.setFillAfter(true);//是否停留在动画执行后的位置
        fromX = (int) (location[0] + radioButton.getWidth() * to_x);
        tv_product_line.startAnimation(animation);
    }

    /**
     * Looks a shop coupon up by code. The confirm button shows a loading state until the callback
     * runs, and on success setYhjValues decides whether it becomes usable.
     */
    private void getCoupon(String code) {
        String getCouponUrl;
        NetCallBackVolley netCallBackVolley = new NetCallBackVolley() {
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
            public void onMyErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
                btn_coc_qr.setBackgroundResource(R.drawable.green_rounded_corners);
                btn_coc_qr.setText("确认");
                btn_coc_qr.setClickable(true);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            getCouponUrl = Urls.GetCoupon;
            getCouponUrl += ("?code=" + code);
            getCouponUrl += ("&shopId=" + employee.getShopId());
            MLog.i("根据卡券码获取卡券信息：" + getCouponUrl);
            HttpVolley.volleStringRequestGetString(getCouponUrl, netCallBackVolley, handler);
            btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
            btn_coc_qr.setText("加载中...");
            btn_coc_qr.setClickable(false);
        }
    }

    //设置优惠券的数据
    private void setYhjValues() {
        // Only status "2" coupons are accepted. The end time plus one day must pass Utils.isDate
        // against the current time, and the current time must pass it against the start. Minimum
        // charge, weekday and shop limits only add warnings to a toast and do not block confirm.
        tv_coc_yhqmc.setText(couponModel.getCouponName());
        tv_coc_yhqje.setText(Utils.doubleTwo(couponModel.getCouponAmount()));
        tv_coc_yhqyxq.setText("有效期：" + Utils.getYYYYMMDD(couponModel.getStartTime()) + "——"
                + Utils.getYYYYMMDD(couponModel.getEndTime()));

        //优惠券状态等判断
        if (couponModel.getStatus().equals("2")) {
            String endData = Utils.getYYYYMMDDHHMM(couponModel.getEndTime());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = simpleDateFormat.parse(endData);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            cal.add(Calendar.DATE, 1);
            date = cal.getTime();

            MLog.i(simpleDateFormat.format(date));
            if (Utils.isDate(simpleDateFormat.format(date), Utils.getCurrentTime())) {
                //当前时间需大于开始时间
                String startData = Utils.getYYYYMMDDHHMM(couponModel.getStartTime());
                if (Utils.isDate(Utils.getCurrentTime(), startData)) {
                    String toastMsg = "";
                    if (couponModel.getMinimumCharge() != null && !couponModel.getMinimumCharge().equals("")) {
                        if (Double.parseDouble(couponModel.getMinimumCharge()) > 0) {
                            toastMsg = "最低消费:" + Utils.doubleTwo(couponModel.getMinimumCharge());
                        }
                    }
                    if (couponModel.getLimitTime() != null && !couponModel.getLimitTime().equals("")) {
                        //日期限制
                        String[] limitDays = couponModel.getLimitTime().split(",");
                        boolean isEquals = false;
                        for (int i = 0; i < limitDays.length; i++) {
                            if (limitDays[i].equals(Utils.getWeek())) {
                                isEquals = true;
                            }
                        }
                        if (!isEquals) {
                            toastMsg += "\n限制时间:";
                            switch (Utils.getWeek()) {
                                case "1":
                                    toastMsg += "星期一";
                                    break;
                                case "2":
                                    toastMsg += "星期二";
                                    break;
                                case "3":
                                    toastMsg += "星期三";
                                    break;
                                case "4":
                                    toastMsg += "星期四";
                                    break;
                                case "5":
                                    toastMsg += "星期五";
                                    break;
                                case "6":
                                    toastMsg += "星期六";
                                    break;
                                case "7":
                                    toastMsg += "星期日";
                                    break;
                            }
                            toastMsg += "不可用";
                        }

                    }
                    // Shop limits compare shop names with the employee's shop name.
                    if (couponModel.getShops() != null && couponModel.getShops().size() > 0) {
                        boolean isShopName = false;
                        for (int i = 0; i < couponModel.getShops().size(); i++) {
                            if (couponModel.getShops().get(i).getShopName().equals(employee.getShopName())) {
                                isShopName = true;
                            }
                        }
                        if (!isShopName) {
                            toastMsg += "\n限制门店:" + employee.getShopName() + "不可用";
                        }
                    }
                    if (!toastMsg.equals("")) {
                        Toast.makeText(QuickOrderCustomerOrderActivity.this, toastMsg, Toast.LENGTH_LONG).show();
                    }

                    btn_coc_qr.setBackgroundResource(R.drawable.green_rounded_corners);
                    btn_coc_qr.setClickable(true);
                    btn_coc_qr.setText("确定");
                } else {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "此优惠券不在有效期内!");
                    btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
                    btn_coc_qr.setText("确认");
                    btn_coc_qr.setClickable(false);
                    couponModel = null;
                }
            } else {
                ToastUtil.show(QuickOrderCustomerOrderActivity.this, "优惠券已过期!");
                btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
                btn_coc_qr.setText("确认");
                btn_coc_qr.setClickable(false);
                couponModel = null;
            }
        } else {
            ToastUtil.show(QuickOrderCustomerOrderActivity.this, "优惠卷无效!");
            btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
            btn_coc_qr.setText("确认");
            btn_coc_qr.setClickable(false);
            couponModel = null;
        }


    }

    /**
     * Loads coupons by the customer's mobile and shop, and keeps only status "2" for the list.
     */
    private void GetCoupons() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
                lv_coc_xzyhq.setVisibility(View.VISIBLE);
                ll_coc_xzyhj_pb.setVisibility(View.GONE);
            }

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
                        for(int i = 0; i < newCouponModels.size();i++){
                            if(newCouponModels.get(i).getStatus().equals("2")){//只保留状态为2的卡券
                                couponModels.add(newCouponModels.get(i));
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
        };

        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCoupons;
            path += "?mobile=" + customer.getMobile();
            path += "&shopId=" + employee.getShopId();
            MLog.i("根据手机号获取卡券信息：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Redeems the shop coupon against ConsumptionCode, then calls ConfirmFinance on success.
     */
    private void useCoupon() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
                zhifuDialog.dismiss();
            }

            @Override
            public void onMyRespone(String response) {
                MLog.i("消费优惠券:" + response);
                zhifuDialog.dismiss();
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
        };

        if (Utils.isNetworkAvailable(this)) {
            zhifuDialog = Utils.createLoadingDialog(this, "消费优惠券中,请稍后...");
            zhifuDialog.show();
            String path = Urls.UseCoupon;
            path += "?code=" + couponModel.getCouponInfoCode();
            path += "&orderCode=" + ConsumptionCode;
            path += "&shopName=" + employee.getShopName();
            path += "&companyId=" + employee.getCompanyId();
            MLog.i("消费优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    //获取第三方的卡券
    private void getXMDCoupon(String code) {
        // A successful third-party lookup shows the coupon and switches the button to confirm
        // (isQtqr 2). A failure resets it to search.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
                btn_coc_qtqr.setText("搜索");
                btn_coc_qtqr.setBackgroundResource(R.drawable.green_rounded_corners);
                btn_coc_qtqr.setClickable(true);
                isQtqr = 1;
            }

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
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetXMDCoupon;
            path += "?code=" + code;
            path += "&shopName=" + employee.getShopName();
            path += "&companyId=" + employee.getCompanyId();
            MLog.i("查询第三方优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    //消费第三方的卡券
    private void UseXMDCoupon() {
        // Redeems the third-party coupon using the coupon's own shop id, then calls ConfirmFinance
        // on success.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
                zhifuDialog.dismiss();
            }

            @Override
            public void onMyRespone(String response) {
                MLog.i("消费优惠券:" + response);
                zhifuDialog.dismiss();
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
        };
        if (Utils.isNetworkAvailable(this)) {
            zhifuDialog = Utils.createLoadingDialog(this, "提交数据中,请稍后...");
            zhifuDialog.show();
            String path = Urls.UseXMDCoupon;
            path += "?code=" + xmdCoupon.getCode();
            path += "&orderCode=" + ConsumptionCode;
            path += "&shopId=" + xmdCoupon.getShopId();
            path += "&companyId=" + employee.getCompanyId();

            MLog.i("消费第三方优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Builds the settlement record from the split amounts. The card amount becomes total − coupon
     * (or − rounding) when it exceeds the total. This-time receive is cash + third-party + coupon,
     * plus card when ticked, for example 20 + 30 + 50 + 0 = "100.0". It becomes the total when the
     * coupon alone exceeds it.
     */
    private void zhiFu(String xj, String dsf, String hyk, String yhj, String qlyh, String sz, String dsfFs) {
        record = new EShop_Finance_SettleAccountsRecords();
        record.setReceivable(tv_order_total.getText().toString());
        record.setIsInvoiced("0");
        record.setInvoicedMoney("0");
        record.setDiscountMoney(qlyh);
        if(couponModel != null){
            record.setConsumptionCouponCode(couponModel.getCouponInfoCode());
            record.setConsumptionCouponDiscount(couponModel.getCouponAmount());
            if(xmdCoupon != null){//第三方卡券
                // Third-party coupons and shop coupons are recorded under two different fixed
                // names.
                record.setConsumptionCouponName("美团");
            }else{
                record.setConsumptionCouponName("车店通卡券");
            }
        }
        record.setCashReceive(xj);
        if (isHykSelect){
            if(Double.parseDouble(tv_order_total.getText().toString()) < Double.parseDouble(hyk)){//应付 < 会员卡
                if (couponModel != null){
                    record.setMemberCardReceive(""+(Double.parseDouble(tv_order_total.getText().toString()) - Double.parseDouble(couponModel.getCouponAmount())));
                }else{
                    record.setMemberCardReceive(""+(Double.parseDouble(tv_order_total.getText().toString()) - Double.parseDouble(qlyh)));
                }
            }else{
                record.setMemberCardReceive(hyk);
            }
        }
        record.setHangingPayMoney(sz);
        record.setReceiveSource("消费开单");
        record.setTableName("EShop_Consumption");//对应开单实体名
        record.setEntityID(kaiDanResult);//对应开单实体ID
        if (customer != null){
            record.setCarId(customer.getCarId());
            record.setCarCode(customer.getCarCode());
            record.setCustomerCode(customer.getConsumerId());
            record.setCustomerName(customer.getConsumerName());
        }
        if (memberCard != null){
            record.setMemberCode(memberCard.getCardCode());
        }
        if(isHykSelect){
            if(couponModel != null){//消费优惠券
                // If the coupon is worth more than the order total, the amount received this time
                // is capped at the order total and the tender amounts are ignored; otherwise it is
                // the sum of cash, third-party, member card and yhj, which holds the coupon amount.
                if (Double.parseDouble(couponModel.getCouponAmount()) > Double.parseDouble(tv_order_total.getText().toString())){
                    record.set_cpt_ThisTimeReceive(tv_order_total.getText().toString());
                }else{
                    record.set_cpt_ThisTimeReceive("" +(Double.parseDouble(xj) + Double.parseDouble(dsf) + Double.parseDouble(hyk) + Double.parseDouble(yhj)));
                }
            }else{
                record.set_cpt_ThisTimeReceive("" +(Double.parseDouble(xj) + Double.parseDouble(dsf) + Double.parseDouble(hyk) + Double.parseDouble(yhj)));
            }
        }else{
            if(couponModel != null){//消费优惠券
                if (Double.parseDouble(couponModel.getCouponAmount()) > Double.parseDouble(tv_order_total.getText().toString())){
                    record.set_cpt_ThisTimeReceive(tv_order_total.getText().toString());
                }else{
                    record.set_cpt_ThisTimeReceive("" +(Double.parseDouble(xj) + Double.parseDouble(dsf) + Double.parseDouble(yhj)));
                }
            }else{
                record.set_cpt_ThisTimeReceive("" +(Double.parseDouble(xj) + Double.parseDouble(dsf) + Double.parseDouble(yhj)));
            }
        }
        record.setSettleAccountsManID(employee.getId());
        record.setSettleAccountsManName(employee.getUserName());
        record.set_prddc_BusinessSheetNum(ConsumptionCode);
        record.setCashier(employee.getId());
        record.setCashTime(Utils.getCurrentTime());
        record.set_prddc_ShopCode(employee.getShopId());
        record.set_prddc_CompanyCode(employee.getCompanyId());

        // In-system methods set cashier type 2, 3 or 4 by device model, and all other methods set
        // 1. preFinance treats 1 as needing no terminal payment.
        if (dsfFs.equals(getString(R.string.wechatNei)) || dsfFs.equals(getString(R.string.alipayNei)) || dsfFs.equals(getString(R.string.bankCardNei))) {
            //内刷，按设备型号区分收银类型
            if(Utils.getModel().equals("N900")){
                record.setCashierType("2");
            }else if(Utils.getModel().equals("APOS A8")){
                record.setCashierType("3");
            }else{//其他型号
                record.setCashierType("4");
            }
        } else {//外刷
            record.setCashierType("1");
        }

        // WeChat and Alipay amounts go to the third-party sum, card payments go to the bank card
        // amount, and each gets its name.
        if (dsfFs.equals(getString(R.string.wechatWai)) || dsfFs.equals(getString(R.string.wechatNei))) {
            record.setThirdPartyPaySum(dsf);//第三方支付金额
            record.setThirdPartyName("微信");//第三方名称
        } else if (dsfFs.equals(getString(R.string.alipayWai)) || dsfFs.equals(getString(R.string.alipayNei))) {
            record.setThirdPartyPaySum(dsf);//第三方支付金额
            record.setThirdPartyName("支付宝");//第三方名称
        } else if (dsfFs.equals(getString(R.string.bankCardWai)) || dsfFs.equals(getString(R.string.bankCardNei))) {
            record.setBankCardReceive(dsf);//银行卡金额
            record.setThirdPartyName("刷卡");//第三方名称
        }
        zhiFuMessage = gson.toJson(record);
        preFinance(dsfFs, dsf);
    }

    private void showVerifyPassword() {
        // Asks for the selected card's password. The dialog cannot be cancelled by touching
        // outside it or by back.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.member_card_verify_password, null);

        final EditText et_mcvp_pwd = (EditText) view.findViewById(R.id.et_mcvp_pwd);
        Button btn_mcvp_qx = (Button) view.findViewById(R.id.btn_mcvp_qx);
        Button btn_mcvp_qd = (Button) view.findViewById(R.id.btn_mcvp_qd);

        btn_mcvp_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = et_mcvp_pwd.getText().toString();
                if (!pwd.equals("")) {
                    VerifyPassword(pwd);
                } else {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "密码不能为空!");
                }
            }
        });

        builder.setView(view);
        builder.setCancelable(false);
        // The field verifyPasswordDialog holds the shown dialog so the verify callback can dismiss
        // it after success.
        verifyPasswordDialog = builder.show();

        btn_mcvp_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyPasswordDialog.dismiss();
            }
        });
    }

    /**
     * Checks the password for memberCard's id. On success it closes the dialog and continues the
     * settlement chain exactly like the card settlement click, then sets isPay.
     */
    private void VerifyPassword(String pwd) {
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
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                vpdialog.dismiss();
                MLog.i("验证密码:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        verifyPasswordDialog.dismiss();

                        boolean negativeStockVip = SharedTools.getBooleanFalse(SharedTools.NegativeStock);
                        if (negativeStockVip){
                            //判断订单中的配件是否有库存
                            List<CheckStockItem> stockItems = new ArrayList<>();
                            for (ProdItemModel prodItemModel : prodItemModelMap.values()){
                                if (prodItemModel.getProdType().equals("配件")){
                                    CheckStockItem checkStockItem = new CheckStockItem();
                                    checkStockItem.setNum(""+prodItemModel.getSelectNumberPart());
                                    checkStockItem.setProductId(prodItemModel.getProdItemId());
                                    stockItems.add(checkStockItem);
                                }
                            }
                            if (stockItems.size() > 0){
                                CheckSotck checkSotck = new CheckSotck();
                                checkSotck.setItems(stockItems);
                                CheckSotck(gson.toJson(checkSotck));
                            }else{
                                isNiMing();
                            }
                        }else{
                            //不检查库存，直接继续
                            isNiMing();
                        }
                        isPay = true;
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        if (strmsg != null && !strmsg.equals("")) {
                            ToastUtil.show(QuickOrderCustomerOrderActivity.this, strmsg);
                        } else {
                            ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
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

    /***
     * 提交预结算数据，成功后按支付方式继续支付
     * @param dsfFs 第三方支付方式
     * @param dsf 第三方支付金额
     */
    private void preFinance(String dsfFs, String dsf) {
        // Posts zhiFuMessage and stores the returned key. Cashier type 1 goes straight to coupon
        // redemption or ConfirmFinance. Other types start the terminal payment for the chosen
        // in-system method when its amount is above 0, and onActivityResult handles the payment
        // result.
        MLog.i("支付提交的信息:" + zhiFuMessage);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(zhiFuMessage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError volleyError) {
                zhifuDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                zhifuDialog.dismiss();
                MLog.i("支付提交的信息:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        zhiFuResult = jsonObject.getString("Result");


                        //1为计次消费   其他的根据选择的支付方式来做
                        if (record.getCashierType().equals("1")) {
                            if (couponModel != null) {//有优惠券时先用券   xmdCoupon另走一个方法
                                if (xmdCoupon != null) {
                                    UseXMDCoupon();
                                } else {
                                    useCoupon();
                                }
                            } else {//计次消费
                                ConfirmFinance();
                            }
                        } else {//非计次消费
                            // One device model pays through PayUtil and another through its own
                            // pay helper. Other models need merchantConfig and look up the
                            // acquirer for the method from it.
                            if (Utils.getModel().equals("N900")) {
                                if (dsfFs.equals(getString(R.string.bankCardNei)) && Double.parseDouble(dsf) > 0) {
                                    payUtil = new PayUtil(QuickOrderCustomerOrderActivity.this, "银联", dsf, zhiFuResult);
                                    payUtil.pay();
                                } else if (dsfFs.equals(getString(R.string.wechatNei)) && Double.parseDouble(dsf) > 0) {
                                    payUtil = new PayUtil(QuickOrderCustomerOrderActivity.this, "微信", dsf, zhiFuResult);
                                    payUtil.pay();
                                } else if (dsfFs.equals(getString(R.string.alipayNei)) && Double.parseDouble(dsf) > 0) {
                                    payUtil = new PayUtil(QuickOrderCustomerOrderActivity.this, "支付宝", dsf, zhiFuResult);
                                    payUtil.pay();
                                }
                            }
                            else
                            if (Utils.getModel().equals("APOS A8")) {
                                if (dsfFs.equals(getString(R.string.bankCardNei)) && Double.parseDouble(dsf) > 0) {
                                    LianDiPayUtil.startPay("pos", dsf, zhiFuResult,QuickOrderCustomerOrderActivity.this);
                                } else if (dsfFs.equals(getString(R.string.wechatNei)) && Double.parseDouble(dsf) > 0) {
                                    LianDiPayUtil.startPay("wechat", dsf, zhiFuResult,QuickOrderCustomerOrderActivity.this);
                                } else if (dsfFs.equals(getString(R.string.alipayNei)) && Double.parseDouble(dsf) > 0) {
                                    LianDiPayUtil.startPay("alipay", dsf, zhiFuResult,QuickOrderCustomerOrderActivity.this);
                                }
                            }else {
                                if(merchantConfig!=null){//有商户配置时走Cpos支付
                                    if (dsfFs.equals(getString(R.string.bankCardNei)) && Double.parseDouble(dsf) > 0) {
                                        PayUtilCpos.startPay(PayUtilCpos.findBankcardpayWayAcquirerId(merchantConfig),dsf, zhiFuResult,QuickOrderCustomerOrderActivity.this);
                                    } else if (dsfFs.equals(getString(R.string.wechatNei)) && Double.parseDouble(dsf) > 0) {
                                        PayUtilCpos.startPay(PayUtilCpos.findBankcardpayWeChatAcquirerId(merchantConfig), dsf,zhiFuResult,QuickOrderCustomerOrderActivity.this);
                                    } else if (dsfFs.equals(getString(R.string.alipayNei)) && Double.parseDouble(dsf) > 0) {
                                        PayUtilCpos.startPay(PayUtilCpos.findBankcardpayAlipayAcquirerId(merchantConfig), dsf, zhiFuResult,QuickOrderCustomerOrderActivity.this);
                                    }
                                }else {
                                    Toast.makeText(QuickOrderCustomerOrderActivity.this,"请先去启动收银台!",Toast.LENGTH_LONG).show();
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
        };
        if (Utils.isNetworkAvailable(QuickOrderCustomerOrderActivity.this)) {
            zhifuDialog = Utils.createLoadingDialog(QuickOrderCustomerOrderActivity.this, "提交支付数据中，请稍后...");
            zhifuDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.PreFinance, jsonObject, lj, handler);
        }

    }

    /**
     * Confirms the settlement for zhiFuResult. A success opens the order details with
     * methodOfPayment 1 for external WeChat or 2 for external Alipay when the third-party field is
     * above 0, otherwise 0 with a toast. A failure posts the message and also opens the details.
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
                        if (qtPaymentMenthod.equals(getString(R.string.wechatWai)) && !et_cos_zfb.getText().toString().equals("")) {
                            if (Double.parseDouble(et_cos_zfb.getText().toString()) > 0) {
                                methodOfPayment = 1;
                            }
                        } else if (qtPaymentMenthod.equals(getString(R.string.alipayWai)) && !et_cos_zfb.getText().toString().equals("")) {
                            if (Double.parseDouble(et_cos_zfb.getText().toString()) > 0) {
                                methodOfPayment = 2;
                            }
                        } else {
                            ToastUtil.show(QuickOrderCustomerOrderActivity.this, "结算成功！");
                        }
                        Intent intent = new Intent(QuickOrderCustomerOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                        intent.putExtra("methodOfPayment", methodOfPayment);
                        intent.putExtra("type", 1);
                        intent.putExtra("OrderId", jsonObject.getString("Result"));
                        startActivity(intent);
                        finish();

                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                        Intent intent = new Intent(QuickOrderCustomerOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("OrderId", jsonObject.getString("Result"));
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(com.android.volley.VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);

            }
        };
        if (Utils.isNetworkAvailable(QuickOrderCustomerOrderActivity.this)) {
            dialog = Utils.createLoadingDialog(QuickOrderCustomerOrderActivity.this, "确认支付数据中，请稍后...");
            dialog.show();
            String path = Urls.ConfirmFinance;
            path += "?key=" + zhiFuResult;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds the printer service on its model and the device service on other models. It then
        // closes settlement, sends state 1 if the order was reopened, and clears the shared item
        // map.
        if (Utils.getModel().equals("N900")) {
            if (iPrinterService != null) {
                unbindService(printerServiceConnection);
            }
        } else {
            MagCardReaderUtil.unbindDeviceService();
        }

        if (settlementPop != null) {
            settlementPop.dismiss();
        }
        //计次的中途退出，更新消费状态
        if (isUpdateConsumptionState) {
            UpdateConsumptionStateDestroy(1);
        }
        //清除缓存
        LinkedHashMapShare.getInstance().getMemoryMap().clear();
        super.onDestroy();
    }

    /**
     * Runs on a new thread so the binder calls stay off the main thread. The callback is
     * registered before printPage so the job's result is reported.
     */
    private void print(final JSONObject jsonObject) {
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
     * bindService needs an explicit intent on newer Android versions, so AndroidUtils resolves the
     * AIDL action name into one first.
     */
    private void printStart() {
        //打印服务
        Intent printService = new Intent(IPrinterService.class.getName());
        printService = AndroidUtils.getExplicitIntent(this, printService);
        bindService(printService, printerServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Fetches print data for kaiDanResult. One model sends the whole result to the printer
     * service, and other models print the "page" list through the device helper.
     */
    private void printReceipts() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的订单数据:" + response);
                printDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        if (Utils.getModel().equals("N900")) {
                            print(new JSONObject(result));
                        } else {
                            String page = new JSONObject(result).getString("page");
                            // Binds the device service before printing, and onDestroy unbinds it
                            // on these models.
                            MagCardReaderUtil.bindDeviceService(QuickOrderCustomerOrderActivity.this);
                            // 拿到数据，开始真正地打印
                            List<PrintData> printDataList = gson.fromJson(page, new TypeToken<List<PrintData>>() {
                            }.getType());
                            LianDiPrintUtil.print(printDataList, QuickOrderCustomerOrderActivity.this);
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
            public void onMyErrorResponse(com.android.volley.VolleyError volleyError) {
                printDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);

            }
        };

        if (Utils.isNetworkAvailable(QuickOrderCustomerOrderActivity.this)) {
            printDialog = Utils.createLoadingDialog(QuickOrderCustomerOrderActivity.this, "请稍后...");
            printDialog.show();
            String path = Urls.OrderPrint;
            path += "?orderId=" + kaiDanResult;
            MLog.i("获取打印数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Matches digits only. Because the pattern is "[0-9]*", an empty string also returns true,
     * while "1.5" returns false.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 检查库存
     */
    private void CheckSotck(String checkSotckMessage) {
        // Posts the part quantities for a stock check, and continues with isNiMing only on
        // success. A failure with Code 0 adds the shortage text to the server message.
        MLog.i("检查库存：" + checkSotckMessage);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(checkSotckMessage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                checkSotckDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                checkSotckDialog.dismiss();
                MLog.i("检查库存:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        isNiMing();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        int Code = jsonObject.getInt("Code");
                        if (Code == 0) {
                            strmsg += "库存不足";
                        }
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
        if (Utils.isNetworkAvailable(QuickOrderCustomerOrderActivity.this)) {
            checkSotckDialog = Utils.createLoadingDialog(QuickOrderCustomerOrderActivity.this, "检查库存中,请稍后...");
            checkSotckDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.CheckSotck, jsonObject, lj, handler);
        }
    }

    /**
     * Per-row salesman picker. It writes the chosen employee's id and name onto this model, and
     * kaiDan copies them into the matching line.
     */
    private void dialogEmployee(final TextView textView, final ProdItemModel prodItemModel) {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.dialog_income_employee);
        TextView tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择");
        ListView lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);
        ImageView iv_dialog_close = (ImageView) builder.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(this, employees);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(employees.get(position).getEmployeeName());
                //销售员
                prodItemModel.setSalesMan(employees.get(position).getEmployeeId());
                prodItemModel.setSalesManName(employees.get(position).getEmployeeName());
                builder.dismiss();
            }
        });
    }
}
