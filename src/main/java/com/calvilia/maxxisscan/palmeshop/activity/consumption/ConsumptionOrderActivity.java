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
import android.widget.GridView;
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
import cn.calmero.engine.thirdparty.aidl.IKuYunThirdPartyService;
import com.dalsalin.pay.sdk.PayClient;
import com.dalsalin.pay.sdk.config.MerchantConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerQueryActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.ConsumptionOrderGridViewAdapter;
import com.calvilia.maxxisscan.palmeshop.adapter.ConsumptionOrderYhjListAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.ApptPageModel;
import com.calvilia.maxxisscan.palmeshop.bean.CheckSotck;
import com.calvilia.maxxisscan.palmeshop.bean.CheckStockItem;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Finance_SettleAccountsRecords;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.PreFinanceQModel;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.palmeshop.bean.YuYueBean;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.guideview.GuideUtil;
import com.calvilia.maxxisscan.utils.pay.PayUtil;
import com.calvilia.maxxisscan.view.CustomDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConsumptionOrderActivity extends BaseTwoActivity {

    LinearLayout ll_co_xzkh;
    LinearLayout ll_co_cphXzkh;
    LinearLayout ll_co_xflb;
    LinearLayout ll_co_cz;
    LinearLayout ll_co_kd;
    LinearLayout ll_co_kh;
    LinearLayout ll_co_khhyk;
    ImageView iv_right;

    TextView tv_co_kh;
    TextView tv_co_cp;
    TextView tv_co_price;
    ImageView iv_co_bzDelete;
    EditText et_co_bz;
    ImageView iv_co_cpsb;
    Button btn_co_zf;
    Button btn_co_pg;
    Button btn_co_js;
    LinearLayout btn_co_xggd;
    RelativeLayout rl_co_xsry;
    TextView et_co_xsry;
    EditText et_co_dqlc;
    ScrollView sv_cos;
    ImageView iv_co_xzkh;

    GridView gv_consumption_order;
    TextView tv_product_line;

    int type;
    Employee employee;
    List<EShop_Employee> employees;
    Dialog dialog;

    String prodType = "1";
    String keyword = "";
    int page = 1;
    int size = 7;
    List<ProdItemModel> pimList;

    ConsumptionOrderGridViewAdapter gridViewAdapter;

    Gson gson;
    String ConsumptionCode;// 消费单号
    SimpleOrderModel simpleOrderModel;
    // 预约ID
    int apptid = -1;

    AlertDialog AlertDialog;
    // 小程序预约
    YuYueBean.ResultBean.DataBean dataBean;
    ApptPageModel apptPageModel;
    Dialog vpdialog;

    IKuYunThirdPartyService mYunService;

    int RadioButtonId = R.id.rb_coc_sryhm;
    /**
     * 结算界面
     */
    PopupWindow settlementPop;
    CouponModel couponModel;
    List<CouponModel> couponModels = new ArrayList<>();
    XMDCouponMl xmdCoupon;
    ConsumptionOrderYhjListAdapter consumptionOrderYhjListAdapter;

    Map<String, View> map_xflb_selected = new HashMap<>();
    /**
     * Insertion order is kept so that selected items come out in the order they were added.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMap = new LinkedHashMap<>();

    int priceType = 0;

    MemberCard memberCard;
    List<MemberCard> memberCardList = new ArrayList<>();

    float fromX;

    boolean isSelelctPaymentMenthod; // 是否选择过支付方式
    boolean isShowYhj;
    boolean isShowZffs;

    boolean isHykSelect;//记录会员卡是否已经选择过
    String kaiDanResult; //开单的返回结果
    String kaiDanMessage; //开单的返回信息
    String zhiFuResult; //支付的返回结果
    String zhiFuMessage; //支付的返回信息

    EShop_Finance_SettleAccountsRecords record;
    PreFinanceQModel preFinanceQModel;

    Dialog printDialog; //打印的dialog
    Dialog checkSotckDialog;//检测商品是否有库存的dialog
    Dialog kaidanDialog;//开单的dialog
    Dialog zhifuDialog;//支付的dialog
    Dialog queryFinanceDialog;//查询流水的dialog

    Customer customer;
    Button btn_coc_qr;
    Button btn_coc_qtqr;
    int isQtqr = 1;

    String qtPaymentMenthod;
    String showPaymentMenthod;

    EditText et_cos_zfb;
    LinearLayout ll_coc_xzyhj_pb;
    ListView lv_coc_xzyhq;
    TextView tv_coc_yhqje;
    TextView tv_coc_yhqmc;
    TextView tv_coc_yhqyxq;
    TextView tv_coc_qtyhqje;
    TextView tv_coc_qtyhqmc;
    TextView tv_coc_qtyhqyxq;

    PayUtil payUtil;
    MerchantConfig merchantConfig;

    String xjMoney = "";
    String zfbMoney = "";
    String qlyhMoney = "";
    String szMoney = "";
    String hykMoney = "";

    boolean isYhj;
    boolean isOpenFirstTime = true;
    boolean aBoolean = false;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 加载等待框
                case 1001:
                    Utils.showBuilder(null, ConsumptionOrderActivity.this);
                    break;
                // 服务器报错
                case 2001: {
                    // Only the shared dialog field is dismissed on error; the dedicated print,
                    // stock, order-opening, payment and flow-query dialogs are left to their own
                    // handlers.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // msg.obj must be non-null: toString() is called before the empty check, so a
                    // null obj throws here instead of reaching the network-error toast.
                    String ts = msg.obj.toString();
                    if (ts != null && !ts.equals("")) {
                        ToastUtil.show(ConsumptionOrderActivity.this, ts);
                    } else {
                        ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
                    }
                }
                break;
                // 获取产品
                case 3001: {
                    String data = msg.obj.toString();
                    // The server list replaces the grid contents rather than appending to it, so
                    // each reply shows only the latest page.
                    List<ProdItemModel> newPimList = gson.fromJson(data, new TypeToken<List<ProdItemModel>>() {
                    }.getType());
                    pimList.clear();
                    pimList.addAll(newPimList);

                    // A placeholder item with "＋" as its price and "更多" as its name is always
                    // appended last; code that reads pimList must treat the final entry as this
                    // entry, not as a real product.
                    ProdItemModel prodItemModel = new ProdItemModel();
                    prodItemModel.setPrice("＋");
                    prodItemModel.setProdItemName("更多");
                    pimList.add(prodItemModel);

                    gridViewAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    };

    // 接收商户配置
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("merchantconfig")) {
                // Replaces the current merchant config only when the broadcast carries the
                // "merchantconfig" extra; other broadcasts leave it unchanged.
                merchantConfig = MerchantConfig.parse(intent.getStringExtra("merchantconfig"));
            }
        }
    };

    // 打印服务
    private static IPrinterService iPrinterService;
    // 打印服务的链接，通用代码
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

    boolean isUpdateConsumptionState = false;

    protected Handler printHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2:
                    try {
                        String erroMsg = "其他故障!";
                        switch (msg.arg1) {
                            // Negative status codes from the printer service map to readable
                            // messages; any code not listed here, including positive ones, falls
                            // back to the generic fault text.
                            case -1:
                                erroMsg = "缺纸!";
                                break;
                            case -2:
                                erroMsg = "未合盖!";
                                break;
                            case -3:
                                erroMsg = "卡纸!";
                                break;
                            case -4:
                                erroMsg = "初始化异常!";
                                break;
                            case -999:
                                erroMsg = "不支持该功能!";
                                break;
                        }

                        ToastUtil.show(ConsumptionOrderActivity.this, erroMsg);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

            }
            super.handleMessage(msg);
        }
    };


    // 打印监听器，通用代码
    IPrintCallback.Stub callback = new IPrintCallback.Stub() {
        @Override
        public void handleMessage(IMessage message) throws RemoteException {
            int ret = message.what;
            try {
                // The callback is unregistered on every result, success or failure, so each print
                // job needs a fresh registration before it starts.
                iPrinterService.unRegisterPrintCallback();//解绑服务
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Zero is success and stays silent; any other code goes to printHandler, because this
            // binder callback does not run on the UI thread and a toast must be shown from the
            // main looper.
            if (ret != 0) {
                Message msg3 = new Message();
                msg3.what = 2;
                msg3.arg1 = ret;
                printHandler.sendMessage(msg3);
            }

        }
    };

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mYunService = IKuYunThirdPartyService.Stub.asInterface(service);
            if (mYunService != null && simpleOrderModel != null) {
                // Runs only when the service binds while an order is loaded; preFinanceQModel is
                // read here without its own null check, so it must already be set whenever
                // simpleOrderModel is non-null and this service gets bound.
                orderStatusQuery(preFinanceQModel.getKey());
                MLog.i("收银通查询订单号：" + preFinanceQModel.getKey());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mYunService = null;
        }
    };

    EShop_Employee marketEmployee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_order);

        qtPaymentMenthod = this.getString(R.string.paymentMethods);
        showPaymentMenthod = this.getString(R.string.paymentMethods);

        pimList = new ArrayList<>();
        gson = new Gson();
        employees = new ArrayList<>();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        type = getIntent().getIntExtra("type", 0);

        initTitle();
        initViews();
        initGridView();

        // Every entry type loads the product grid first; types then differ only in how the
        // customer or order is filled in. Type 2 needs the simpleOrderModel extra, and type 3
        // needs a customer extra that is non-null.
        if (type == 1) {
            getPageProdItem();
        } else if (type == 2) {
            getPageProdItem();
            simpleOrderModel = (SimpleOrderModel) getIntent().getSerializableExtra("simpleOrderModel");
            initOrderSkip();
        } else if (type == 3) {

            getPageProdItem();
            customer = (Customer) getIntent().getSerializableExtra("customer");

            // A customer with no card code gets a cleared member card, so the card view is reset
            // rather than left with an earlier card.
            if (customer.getCardCode() != null && !customer.getCardCode().equals("")) {
                GetCardByCardId();
            } else {
                memberCard = null;
                setKhHykViewValue();
            }
            et_co_dqlc.setEnabled(true);
        } else if (type == 5) { // 小程序预约

            getPageProdItem();
            String carCode = getIntent().getStringExtra("carCode");
            getCustomerByCarCode(carCode);

            int intentCode = getIntent().getIntExtra("intentCode", 0);

            // For intentCode 1 and 2 the matching serializable extra must be present; its content
            // is checked for null, but the bean itself is not.
            if (intentCode == 1) {

                apptid = getIntent().getIntExtra("apptid", -1);
                dataBean = (YuYueBean.ResultBean.DataBean) getIntent().getSerializableExtra("dataBean"); // 预约类型 小程序

                if (dataBean.getContent() != null) {
                    addProdItemModelView2();
                    calculateTotalPrice();
                }

            } else if (intentCode == 2) {

                apptid = getIntent().getIntExtra("apptid", -1);
                apptPageModel = (ApptPageModel) getIntent().getSerializableExtra("apptPageModel");
                if (apptPageModel.getContent() != null) {
                    addProdItemModelView3();
                    calculateTotalPrice();
                }
            }

        } else {
            getPageProdItem();
            String carCode = getIntent().getStringExtra("carCode");
            getCustomerByCarCode(carCode);
        }


        // N900
        if (Utils.getModel().equals("N900")) {
            printStart();
        }

        // Posting to the view delays the guide until after layout, so the anchor view has a real
        // size and position.
        if (GuideUtil.getGuideState("ConsumptionOrderGuideView")) {
            iv_co_xzkh.post(new Runnable() {
                @Override
                public void run() {
                    showGuideViewXzkh();
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The employee list is reloaded on every resume, not just at creation, so returning from
        // another screen refreshes it.
        getGetEmployeeAll();

        // On this terminal model, registering also returns the current config at once, and later
        // updates arrive through broadcastReceiver.
        if (Utils.getModel().equals("CPOS A8")) {
            merchantConfig = PayClient.registerMerchantInfoListener(ConsumptionOrderActivity.this, broadcastReceiver);
        }
    }

    private void initTitle() {
        initBaseViews();
        setTitle(getString(R.string.co_xfkd));
    }

    private void initViews() {
        ll_co_khhyk = (LinearLayout) findViewById(R.id.ll_co_khhyk);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        ll_co_xflb = (LinearLayout) findViewById(R.id.ll_co_xflb);
        sv_cos = (ScrollView) findViewById(R.id.sv_cos);
        ll_co_kd = (LinearLayout) findViewById(R.id.ll_co_kd);
        ll_co_kd.setOnClickListener(this);
        ll_co_cz = (LinearLayout) findViewById(R.id.ll_co_cz);

        // This runs during initViews, before layout, so the scroll may have no visible effect
        // until content is measured.
        sv_cos.smoothScrollTo(0, 20);

        ll_co_kh = (LinearLayout) findViewById(R.id.ll_co_kh);
        ll_co_kh.setOnClickListener(this);

        ll_co_xzkh = (LinearLayout) findViewById(R.id.ll_co_xzkh);
        ll_co_xzkh.setOnClickListener(this);

        ll_co_cphXzkh = (LinearLayout) findViewById(R.id.ll_co_cphXzkh);
        ll_co_cphXzkh.setOnClickListener(this);

        tv_co_kh = (TextView) findViewById(R.id.tv_co_kh);
        tv_co_cp = (TextView) findViewById(R.id.tv_co_cp);
        tv_co_price = (TextView) findViewById(R.id.tv_co_price);
        iv_co_bzDelete = (ImageView) findViewById(R.id.iv_co_bzDelete);
        iv_co_bzDelete.setOnClickListener(this);
        et_co_bz = (EditText) findViewById(R.id.et_co_bz);
        et_co_bz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear-remark icon shows only while the remark has text.
                if (s.toString().length() > 0) {
                    iv_co_bzDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_co_bzDelete.setVisibility(View.GONE);
                }

            }
        });
        iv_co_cpsb = (ImageView) findViewById(R.id.iv_co_cpsb);
        iv_co_cpsb.setOnClickListener(this);
        btn_co_zf = (Button) findViewById(R.id.btn_co_zf);
        btn_co_zf.setOnClickListener(this);
        btn_co_pg = (Button) findViewById(R.id.btn_co_pg);
        btn_co_pg.setOnClickListener(this);
        btn_co_js = (Button) findViewById(R.id.btn_co_js);
        btn_co_js.setOnClickListener(this);

        btn_co_xggd = (LinearLayout) findViewById(R.id.btn_co_xggd);
        btn_co_xggd.setOnClickListener(this);

        rl_co_xsry = (RelativeLayout) findViewById(R.id.rl_co_xsry);
        rl_co_xsry.setOnClickListener(this);
        et_co_xsry = (TextView) findViewById(R.id.et_co_xsry);
        et_co_xsry.setOnClickListener(this);

        et_co_dqlc = (EditText) findViewById(R.id.et_co_dqlc);
        // The field starts disabled and is enabled only when a customer is passed in (type 3).
        et_co_dqlc.setEnabled(false);

        iv_co_xzkh = (ImageView) findViewById(R.id.iv_co_xzkh);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right: {
                Intent intent = new Intent(ConsumptionOrderActivity.this, QuickOrderCustomerActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.ll_co_xzkh: {
                Intent intent = new Intent(ConsumptionOrderActivity.this, CustomerQueryActivity.class);
                intent.putExtra("type", 7);
                startActivityForResult(intent, 5);
            }
            break;

            case R.id.ll_co_cphXzkh: {

                Intent intent = new Intent(ConsumptionOrderActivity.this, LicensePlateActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 9);
            }
            break;

            case R.id.iv_co_cpsb: {

                Intent intent = new Intent(ConsumptionOrderActivity.this, CameraActivity.class);
                startActivityForResult(intent, 8);

            }
            break;

            case R.id.rl_co_xsry:
            case R.id.et_co_xsry: {
                dialogEmployee();
            }
            break;
            case R.id.iv_co_bzDelete: {
                et_co_bz.setText("");
            }
            break;
            case R.id.ll_co_kd: {
                // 如果未选中项目
                if (prodItemModelMap.size() == 0) {
                    ToastUtil.show(ConsumptionOrderActivity.this, "请选择服务项目!");
                    return;
                } else {
                    // 判断项目金额是否为空
                    boolean isNullPrice = true;
                    for (View checkParent : map_xflb_selected.values()) {
                        String strPice = ((EditText) checkParent.findViewById(R.id.tv_co_xflb_money)).getText().toString();// 项目金额
                        if (strPice != null && !strPice.equals("")) {
                            continue;
                        } else {
                            isNullPrice = false;
                            break;
                        }
                    }
                    // 包含有空的项目金额
                    if (!isNullPrice) {
                        ToastUtil.show(ConsumptionOrderActivity.this, "项目金额不能为空!");
                        return;
                    }

                    // Stock is checked only when the NegativeStock setting is true; otherwise
                    // orders are opened straight away, even for parts with no stock.
                    if (SharedTools.getBooleanFalse(SharedTools.NegativeStock)) {

                        List<CheckStockItem> stockItems = new ArrayList<>();
                        // 收集配件项目用于库存验证
                        for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                            // Only items whose type is the literal "配件" are sent for stock checks;
                            // getProdType() must be non-null for every selected item, or this
                            // throws.
                            if (prodItemModel.getProdType().equals("配件")) {
                                CheckStockItem checkStockItem = new CheckStockItem();
                                checkStockItem.setNum(prodItemModel.getSelectNumberPart() + "");
                                checkStockItem.setProductId(prodItemModel.getProdItemId());
                                stockItems.add(checkStockItem);
                            }

                        }
                        // 有配件的时候验证库存
                        if (stockItems.size() > 0) {
                            CheckSotck checkSotck = new CheckSotck();
                            checkSotck.setItems(stockItems);
                            CheckSotck(gson.toJson(checkSotck));
                        } else {
                            //没有配件的时候直接走开单接口
                            isNiMing();
                        }
                    } else {
                        isNiMing();
                    }
                }
            }

            break;
            case R.id.btn_co_xggd: {

                // The state update, the flag and the details reload run in this order, so the
                // reload can see that it was triggered by an edit of the order.
                UpdateConsumptionState(2);
                isUpdateConsumptionState = true;
                getConsumptionDetails();
            }
            break;

            case R.id.btn_co_zf:{
                final CustomDialog dialog = new CustomDialog(ConsumptionOrderActivity.this, R.style.mystyle, R.layout.customdialog, "提示", "确定作废单据?");
                dialog.show();
                Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
                confirm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        CancellationCon(); //作废订单
                    }
                });
                Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
            break;

            case R.id.btn_co_pg: {
                // 跳转到工作分配页面
                Intent intent = new Intent(ConsumptionOrderActivity.this, DispatchingActivity.class);

                // An order passed in (type 2) is dispatched by its own id; otherwise the id
                // returned when the order was opened is used, which is null until an order has
                // been opened in this screen.
                if (type == 2)
                    intent.putExtra("ConsumptionId", simpleOrderModel.getOrderId());
                else {
                    intent.putExtra("ConsumptionId", kaiDanResult);
                }
                intent.putExtra("type", 1);
                startActivityForResult(intent, 10);
            }
            break;
            case R.id.btn_co_js: {
                showSettlementPop(v);
            }
            break;
        }
    }
}
