/*
 * Builds and settles a workshop consumption order on one Android screen. The user picks a customer
 * by query, plate entry or plate recognition, adds service and part items from a paged grid or a
 * picker screen, and can edit each line amount. Selected items live in two maps keyed by item id:
 * prodItemModelMap holds the models and map_xflb_selected their row views. calculateTotalPrice
 * sums the row amount fields into tv_co_price, which the order and settlement code read back as
 * the total. Submitting runs an optional stock check, may first create a customer for an unknown
 * plate, then posts the order and opens the order details screen. Settlement splits the total
 * across several channels, then zhiFu, preFinance, an optional terminal payment and coupon
 * consumption lead to ConfirmFinance, with network replies reaching the UI through the handler
 * field.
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
import com.calvilia.maxxisscan.utils.Arith;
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
import com.android.volley.VolleyError;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CardItem;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_Serv;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_prod;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Customer_MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Customer_MemberCard_Details;
import com.calvilia.maxxisscan.palmeshop.bean.PostConsumptionEntry;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;
import com.calvilia.maxxisscan.utils.pay.LianDiPayUtil;
import com.calvilia.maxxisscan.utils.pay.PayUtilCpos;
import android.text.TextUtils;
import com.dalsalin.pay.sdk.protocol.TransActionResult;
import com.dalsalin.pay.sdk.protocol.Key;
import com.calvilia.maxxisscan.activity.OrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.bean.NumberId;
import org.json.JSONArray;
import android.graphics.Color;
import com.calvilia.maxxisscan.utils.LianDiUtil.MagCardReaderUtil;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.calvilia.maxxisscan.palmeshop.bean.Shop;
import java.text.ParseException;
import java.util.Calendar;
import com.calvilia.maxxisscan.palmeshop.bean.CustomerAndCar;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderItem;
import android.app.Service;
import cn.calmero.engine.service.aidlbean.ApmpRequest;
import com.calvilia.maxxisscan.palmeshop.adapter.DialogEmployeeNameAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.ComparePasswordModel;
import com.calvilia.maxxisscan.palmeshop.bean.PrintData;
import com.calvilia.maxxisscan.utils.guideview.Guide;
import com.calvilia.maxxisscan.utils.guideview.GuideBuilder;
import com.calvilia.maxxisscan.utils.guideview.SimpleComponent;
import com.calvilia.maxxisscan.utils.guideview.SimpleComponentTwo;
import com.calvilia.maxxisscan.utils.pay.AndroidUtils;
import com.calvilia.maxxisscan.utils.printUtil.LianDiPrintUtil;
import cn.calmero.engine.thirdparty.aidlbean.TransQueryRequest;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Entity;
import com.calvilia.maxxisscan.palmeshop.bean.Record;
import com.calvilia.maxxisscan.utils.pay.XdlOrderStatusQuery;

/**
 * Screen-level controller for one consumption order. The type extra read in onCreate picks the
 * entry mode. Later steps read shared fields rather than passing data along, so what a method does
 * depends on which earlier callbacks have already filled customer, memberCard, couponModel,
 * kaiDanResult and record.
 */
public class ConsumptionOrderActivity extends BaseTwoActivity {

    /**
     * Row that opens CustomerQueryActivity with request code 5. initOrderSkip makes it unclickable
     * for an existing order, and a successful state-2 update makes it clickable again.
     */
    LinearLayout ll_co_xzkh;
    /**
     * Row that opens LicensePlateActivity with request code 9. onActivityResult passes the plate
     * it returns to getCustomerByCarCode.
     */
    LinearLayout ll_co_cphXzkh;


    // 消费类别
    LinearLayout ll_co_xflb;
    /**
     * Action bar for an existing order (void, dispatch, settle, modify). initOrderSkip shows it in
     * place of ll_co_kd, and a successful state-2 update hides it again.
     */
    LinearLayout ll_co_cz;
    /**
     * Row whose click validates the selected items and starts the submission chain: the optional
     * stock check, then isNiMing, then kaiDan and createOrder.
     */
    LinearLayout ll_co_kd;
    LinearLayout ll_co_kh;
    /**
     * Holds one row per member card of the customer. setKhhykViewValues fills it and changes the
     * customer block background; a card row click hides it again.
     */
    LinearLayout ll_co_khhyk;
    /**
     * Title-bar icon whose action changes with the mode. By default it opens the quick customer
     * order screen. initOrderSkip turns it into receipt printing, and a successful state-2 update
     * turns it into member card reading.
     */
    ImageView iv_right;//车牌号码
    /**
     * Customer label, which also carries meaning. isNiMing compares its text with the
     * temporary-customer wording. When no customer is loaded, the text (a plate written here by
     * getCustomerByCarCode) becomes name and plate of a new customer.
     */
    TextView tv_co_kh;

    /**
     * Plate label, made visible only when the customer or order carries a plate.
     */
    TextView tv_co_cp;
    /**
     * Order total, written only by calculateTotalPrice and initOrderSkip. kaiDan, zhiFu and the
     * settlement popup all parse this text with Double.parseDouble, so it must always hold a plain
     * number.
     */
    TextView tv_co_price;
    /**
     * Clear icon of the remark; the remark watcher shows it only while the remark has text.
     */
    ImageView iv_co_bzDelete;
    /**
     * Order remark. kaiDan sends its text as is; initOrderSkip fills it from the loaded order and
     * locks it.
     */
    EditText et_co_bz;
    ImageView iv_co_cpsb;
    /**
     * Void button. It asks for confirmation and then calls CancellationCon with kaiDanResult.
     */
    Button btn_co_zf;
    /**
     * Dispatch button. It opens DispatchingActivity with request code 10 and the order id, and
     * onActivityResult applies the worker counts that come back.
     */
    Button btn_co_pg;
    /**
     * Settlement button. It opens the settlement popup anchored at itself.
     */
    Button btn_co_js;
    /**
     * Modify-order row. It reopens an existing order for editing through state 2 and refreshes the
     * line detail ids.
     */
    LinearLayout btn_co_xggd;
    RelativeLayout rl_co_xsry;
    /**
     * Salesperson label. Clicks on it or on its row open dialogEmployee, which writes the name
     * here and sets marketEmployee.
     */
    TextView et_co_xsry;
    /**
     * Current mileage. It stays disabled until a customer or plate is known, and kaiDan sends it
     * only when it is not empty.
     */
    EditText et_co_dqlc;
    ScrollView sv_cos;

    /**
     * Target view of the first guide step, started from onCreate.
     */
    ImageView iv_co_xzkh;

    /**
     * Quick-pick grid over pimList. A click adds a new row to the selected list or raises the
     * count of an existing one.
     */
    GridView gv_consumption_order;
    /**
     * Underline under the coupon tabs that tvMoveTo animates. It is reassigned each time the
     * coupon popup is inflated.
     */
    TextView tv_product_line;

    // 控制消费状态更新
    int type;
    //员工
    Employee employee;

    /**
     * Salesperson choices for dialogEmployee. getGetEmployeeAll rebuilds it with a placeholder at
     * index 0 (id "-1"), followed by employees whose status is 1 or 2.
     */
    List<EShop_Employee> employees;//车主/客户
    /**
     * Loading dialog shared by many requests. Each request assigns a new dialog before showing it,
     * and its callback dismisses whatever this field holds when the reply arrives.
     */
    Dialog dialog;

    /**
     * Query parameters for getPageProdItem. With page 1 and size 7 the grid shows up to seven
     * items from the server plus the appended "more" tile. keyword is appended to the URL as it
     * stands.
     */
    String prodType = "1";
    String keyword = "";
    int page = 1;
	int size = 7;

	// 查询服务配件的信息
	List<ProdItemModel> pimList;

    /**
     * Adapter over pimList. The handler refreshes it after pimList is refilled, and getCar
     * refreshes it after repricing by car grade.
     */
    ConsumptionOrderGridViewAdapter gridViewAdapter;

    /**
     * Shared Gson instance used for every JSON reply parsed and every request body built here.
     */
    Gson gson;


    //消费开单单号
    String ConsumptionCode;// 消费单号
    /**
     * Existing order passed in with type 2; it stays null in every other mode. The terminal
     * service connection checks it before querying a pending payment.
     */
    SimpleOrderModel simpleOrderModel;
    // 预约ID
    int apptid = -1;

    //验证密码
    AlertDialog verifyPasswordDialog;
    // 小程序预约
    YuYueBean.ResultBean.DataBean dataBean;
    /**
     * Appointment page data passed with intentCode 2; its content becomes the initial rows.
     */
    ApptPageModel apptPageModel;

    /**
     * Loading dialog of the card password check, kept separate from the shared dialog.
     */
    Dialog vpdialog;

    /**
     * Terminal service proxy bound by initService. The connection callback uses it to query the
     * status of a pending terminal payment.
     */
    IKuYunThirdPartyService mYunService;

    int RadioButtonId = R.id.rb_coc_sryhm;
    /**
     * 结算界面
     */
    PopupWindow settlementPop;
    //当前选中的优惠券
    CouponModel couponModel;
    /**
     * Coupons shown in the coupon list. GetCoupons refills it with entries whose status is "2",
     * and the list adapter reads it directly.
     */
    List<CouponModel> couponModels = new ArrayList<CouponModel>();
    //美团抵用券
    XMDCouponMl xmdCoupon;
    /**
     * List adapter over couponModels, created anew each time showYhjPop inflates the popup.
     */
    ConsumptionOrderYhjListAdapter consumptionOrderYhjListAdapter;

    // 已选消费类别视图
    Map<String, View> map_xflb_selected = new HashMap<String, View>();

    // 消费类别model
    LinkedHashMap<String, ProdItemModel> prodItemModelMap = new LinkedHashMap<String, ProdItemModel>();

    /**
     * Car-grade price tier. getCar sets it to 1, 2 or 3 when a graded car is loaded, and the grid
     * passes it to SelectServiceActivity. It stays 0 until then.
     */
    int priceType = 0;  //保存一次性点击选择会员卡数据
    /**
     * Member card in use; null means list prices. Its service and parts discounts are parsed with
     * Integer.parseInt, so they must be whole-number strings, and are applied as percentages. For
     * example, price 200 with discount 85 gives 200 × 85 / 100 = 170.
     */
    MemberCard memberCard;

    /**
     * Cards of the customer returned by GetCardByCustomerId, reduced to those of the employee's
     * shop.
     */
    List<MemberCard> memberCardList = new ArrayList<>();


    /**
     * Left position the tab underline last moved to. tvMoveTo starts the next animation from here.
     */
    float fromX;

    /**
     * Set by every row of the payment method popup before that popup dismisses. The popup's
     * dismiss listener resets the chosen method when this is still false.
     */
    boolean isSelelctPaymentMenthod; // 是否选择过支付方式
    /**
     * isShowYhj and isShowZffs mark that the settlement popup is closing only to open the coupon
     * or the payment method popup. While either is true, its dismiss listener keeps the cached
     * amounts, coupon and card choice.
     */
    boolean isShowYhj;  //保存第三方框金额
    boolean isShowZffs;
    //是否选择了会员卡
    boolean isHykSelect = false;

    /**
     * Order id. It is the Result of a successful PostConsumption, or the id of the loaded order in
     * type 2. Settlement, voiding, state updates, printing and the detail refresh all send it.
     */
    String kaiDanResult;//保存需要支付的Json格式字符串数据
    /**
     * JSON of the PostConsumptionEntry that kaiDan builds and createOrder posts.
     */
    String kaiDanMessage; //开单的返回信息
    /**
     * Key returned by PreFinance. ConfirmFinance sends it, and the terminal payment helpers
     * receive it as the order reference.
     */
    String zhiFuResult;//开单成功后获取消费开单主表ID，作为入参进行的的支付
    /**
     * JSON of record. It is rebuilt after each change to record, so preFinance and the
     * payment-result paths always send the current values.
     */
    String zhiFuMessage;//保存需要开单的Json格式字符串数据

    //结算记录
    EShop_Finance_SettleAccountsRecords record;
    /**
     * Pending settlement found by queryPreFinance for a loaded order. Its key, order code and
     * coupon fields drive the recovery in orderStatusQuery.
     */
    PreFinanceQModel preFinanceQModel;//开单之后的单号

    /**
     * Each flow has its own loading dialog, so that its callbacks dismiss only their own.
     */
    Dialog printDialog; //打印的dialog
    Dialog checkSotckDialog;//检测商品是否有库存的dialog
    Dialog kaidanDialog;//开单的dialog
    Dialog zhifuDialog;//支付的dialog
    Dialog queryFinanceDialog;

	// 车码查询到的对应的客户信息
	Customer customer;
    /**
     * Confirm button of the coupon-code tab. It stays disabled until setYhjValues accepts a
     * coupon.
     */
    Button btn_coc_qr;//1搜索 2确认

    /**
     * Button of the third-party coupon tab; what it does depends on isQtqr.
     */
    Button btn_coc_qtqr;
    /**
     * 1 means the next click searches the typed code with getXMDCoupon; 2 means a coupon is loaded
     * and the click applies it. It returns to 1 whenever the coupon popup closes or a search
     * fails.
     */
    int isQtqr = 1;  //优惠券
    /**
     * Chosen payment method, held as one of the payment string resources; while it equals
     * paymentMethods, no method is chosen. zhiFu receives it to set the cashier type and the
     * channel fields.
     */
    String qtPaymentMenthod;
    /**
     * Text shown for the chosen method in the settlement popup. For in-system methods it carries a
     * terminal prefix, so it can differ from qtPaymentMenthod.
     */
    String showPaymentMenthod;
    
    /**
     * Third-party amount field of the current settlement popup. It is kept as a field because
     * ConfirmFinance reads it to choose methodOfPayment.
     */
    EditText et_cos_zfb;

    /**
     * Coupon popup views. They are reassigned on each inflation and used by the coupon network
     * callbacks.
     */
    LinearLayout ll_coc_xzyhj_pb;
    ListView lv_coc_xzyhq;
    TextView tv_coc_yhqje;

    TextView tv_coc_yhqmc;
    TextView tv_coc_yhqyxq;
    TextView tv_coc_qtyhqje;

    TextView tv_coc_qtyhqmc;
    TextView tv_coc_qtyhqyxq;

    /**
     * Payment helper used on the terminal model that binds the printer service.
     */
    PayUtil payUtil;
    /**
     * Merchant settings for the model that registers the merchant listener. preFinance needs them
     * to pick acquirer ids and refuses the terminal payment while this is null.
     */
    MerchantConfig merchantConfig;  //第三方金额
    /**
     * Cached text of the settlement fields: cash, third-party, rounding discount, credit and
     * member card amount. The popup is rebuilt on every opening, and these strings restore what
     * was typed before a sub-popup was opened.
     */
    String xjMoney = "";  //保存现金框内数据
    String zfbMoney = "";  //是否需要显示支付方式
    String qlyhMoney = "";  //保存抹零框内金额
    String szMoney = "";  //保存赊账框内金额
    String hykMoney = "";
    //是否是选择优惠券
    boolean isYhj;  //会员卡是否选中
    /**
     * True until the cash field first changes. While true, the settlement popup pre-fills cash
     * with the whole total.
     */
    boolean isOpenFirstTime = true;
    /**
     * True when the settlement popup reopens from the coupon popup. It makes the popup deduct the
     * chosen coupon amount from the other fields.
     */
    boolean backFromCouponPicker = false;

    /**
     * Main-looper handler that network helpers and callbacks post to. 1001 shows
     * Utils.showBuilder. 2001 closes the shared dialog and shows the server message, or a network
     * error when the message is empty. 3001 refills the product grid.
     */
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
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // msg.obj must be set for 2001; every sender in this class puts the server's
                    // Message string there.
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
                    List<ProdItemModel> newPimList = gson.fromJson(data, new TypeToken<List<ProdItemModel>>() {
                    }.getType());
                    pimList.clear();
                    pimList.addAll(newPimList);

                    ProdItemModel prodItemModel = new ProdItemModel();
                    prodItemModel.setPrice("＋");
                    prodItemModel.setProdItemName("更多");
                    // addProdItemModelView4 looks for this name so that the guide never adds the
                    // tile as an item.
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
                merchantConfig = MerchantConfig.parse(intent.getStringExtra("merchantconfig"));
            }
        }
    };
    /**************************************************************************打印**********************************************************************************/

    /**
     * 打印服务
     */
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
    }; // 1 为结算 2为下单
    /**
     * Set once modify-order is pressed; onDestroy then sends state 1 for the order.
     */
    boolean isUpdateConsumptionState = false;

    /**
     * Turns the negative printer result codes into messages. Any other non-zero code shows the
     * generic fault text.
     */
    protected Handler printHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2:
                    try {
                        String erroMsg = "其他故障!";
                        switch (msg.arg1) {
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
                iPrinterService.unRegisterPrintCallback();//解绑服务
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (ret != 0) {
                Message msg3 = new Message();
                msg3.what = 2;
                msg3.arg1 = ret;
                printHandler.sendMessage(msg3);
            }

        }
    };

    /**
     * Terminal service binding made by initService. initService runs only after queryPreFinance
     * has stored preFinanceQModel, so the key is available when a loaded order is present.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mYunService = IKuYunThirdPartyService.Stub.asInterface(service);
            if (mYunService != null && simpleOrderModel != null) {
                orderStatusQuery(preFinanceQModel.getKey());
                MLog.i("收银通查询订单号：" + preFinanceQModel.getKey());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mYunService = null;
        }
    };
    //营销人员
    EShop_Employee marketEmployee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_order);

        // Both method fields start at the placeholder resource, which the payment checks treat as
        // "no method chosen".
        qtPaymentMenthod = this.getString(R.string.paymentMethods);
        showPaymentMenthod = this.getString(R.string.paymentMethods);

        pimList = new ArrayList<>();
        gson = new Gson();
        employees = new ArrayList<>();
        // Logged-in employee read from SharedTools. Nearly every request takes its shop, company
        // and user ids from it, so it must be present.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        type = getIntent().getIntExtra("type", 0);

        // Views and the grid adapter are set up before any request is sent, because the replies
        // write into these views and into pimList.
        initTitle();
        initViews();
        initGridView();

        if (type == 1) {
            getPageProdItem();
        } else if (type == 2) {
            getPageProdItem();
            // The order is read before initOrderSkip, which dereferences it throughout.
            simpleOrderModel = (SimpleOrderModel) getIntent().getSerializableExtra("simpleOrderModel");
            initOrderSkip();
        } else if (type == 3) {

            getPageProdItem();
            customer = (Customer) getIntent().getSerializableExtra("customer");

            // A customer with a card code gets its card loaded. Otherwise the card is cleared and
            // the label shows only the customer.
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
            // The plate is resolved to a customer in the background while the appointment rows are
            // added below.
            getCustomerByCarCode(carCode);

            int intentCode = getIntent().getIntExtra("intentCode", 0);

            // intentCode 1 carries booking data and 2 carries an appointment page model. Both
            // prefill rows and the total, and keep apptid so that ChangeApptid can close the
            // appointment after a successful submission.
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

        // The guide is posted so that it runs after layout, when the target view has a size and
        // position.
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
        getGetEmployeeAll();

        // The merchant settings listener is registered only for one terminal model, paired with
        // the unregister call in onPause.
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
                // The clear icon shows only while the remark has text.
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
        // Mileage stays locked until a customer or plate fills the customer label.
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
            // Submission needs at least one item and an amount in every row. Parts are then
            // stock-checked when the NegativeStock setting reads true; otherwise isNiMing runs
            // directly.
            case R.id.ll_co_kd: {
                // 如果未选中项目
                if (prodItemModelMap.size() == 0) {
                    ToastUtil.show(ConsumptionOrderActivity.this, "请选择服务项目!");
                    return;
                } else {
                    // 判断项目金额是否为空
                    boolean isNullPrice = true;
                    // The flag stays true only while every row amount is non-empty. The first
                    // empty row sets it false and ends the loop.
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

                    // With the setting on, parts are sent to CheckSotck first, and isNiMing runs
                    // only after the server accepts the stock.
                    if (SharedTools.getBooleanFalse(SharedTools.NegativeStock)) {

                        List<CheckStockItem> stockItems = new ArrayList<>();
                        // 收集配件项目用于库存验证
                        for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                            // Only items typed as parts are checked, with the count from
                            // getSelectNumberPart.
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

                // State 2 unlocks the order for editing once the server answers "1". The flag
                // makes onDestroy send state 1, and the details request fills in detail ids so a
                // resubmission refers to the existing lines.
                UpdateConsumptionState(2);
                isUpdateConsumptionState = true;
                getConsumptionDetails();
            }
            break;

            case R.id.btn_co_zf:{
                // Voiding needs a confirming tap; the dialog closes before the request is sent.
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

                // An existing order passes its own id; otherwise kaiDanResult, which is set only
                // after a successful submission.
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



    /**
     * 是否是匿名开单
     */
    private void isNiMing() {
        if (customer == null) {

            //选择的车主不为临时客户则，保存并开单
            if (!tv_co_kh.getText().toString().equals("临时客户")) {
                Customer customer = new Customer();
                customer.setConsumerName(tv_co_kh.getText().toString());
                customer.setCarCode(tv_co_kh.getText().toString());
                customer.setName(tv_co_kh.getText().toString());
                Car car = new Car();
                car.setCarCode(tv_co_kh.getText().toString());
                car.setComsumerName(tv_co_kh.getText().toString());
                List<Car> carList = new ArrayList<Car>();
                carList.add(car);
                saveCustomerCar(customer, carList);
            } else {
                kaiDan();
            }

        } else {
            kaiDan();
        }
    }

    /*
    * 修改预约单状态
    * */
    private void ChangeApptid() {
        HashMap<String, String> map = new HashMap<>();
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("上传apptid：" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean stutas = jsonObject.getBoolean("Success");
                    if (!stutas) {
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
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }
        };
        // -1 is the default from onCreate, kept for every mode without an appointment.
        if (apptid != -1) {

            if (Utils.isNetworkAvailable(this)) {
                String path = Urls.YuYueDanOver;
                path = path + "?apptId=" + apptid;
                HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
            }
        }
    }

    /**
     * 开单
     */
    private void kaiDan() {

        EShop_Consumption Main = new EShop_Consumption();
        // A new order code is a 17-digit timestamp down to milliseconds. An order loaded in type 2
        // keeps its own code, so the resubmission uses the same code.
        if (ConsumptionCode == null || ConsumptionCode.equals("")) {
            ConsumptionCode = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        }
        final String CreateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());


        Main.setConsumptionCode(ConsumptionCode);
        // Null for a new order; the loaded id for type 2.
        Main.setConsumptionId(kaiDanResult);
        if (customer == null) {
            // Anonymous orders use the shop name as customer name and carry no car, card or card
            // discounts.
            Main.setConsumptionType("匿名开单");
            Main.set_prddc_ShopName(employee.getShopName());
            Main.set_prddc_CustomerName(employee.getShopName());
        } else {

            Main.setConsumptionType("新开单");

            // Card discounts are sent only when a card is in use, matching the rates that priced
            // the rows.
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
        // The total sent is whatever calculateTotalPrice or initOrderSkip last wrote.
        Main.setPrice(tv_co_price.getText().toString());
        Main.setCompanyCode(employee.getCompanyId());
        Main.setShopCode(employee.getShopId());
        Main.setCreateDate(CreateDate);
        Main.setCreateUser(employee.getId());
        Main.setIsDelete("0");
        Main.setState("已下单");
        Main.setRemark(et_co_bz.getText().toString());
        if (!et_co_dqlc.getText().toString().equals("")) {
            Main.setCurrentMileage(et_co_dqlc.getText().toString());
        }
        // Salesman fields are sent whenever the chosen salesperson has a non-empty id.
        if (marketEmployee != null && marketEmployee.getEmployeeId() != null && !marketEmployee.getEmployeeId().equals("")) {
            Main.setSalesMan(marketEmployee.getEmployeeId());
            Main.setSalesManName(marketEmployee.getEmployeeName());
        }


        List<EShop_Consumption_Details_prod> ConsumptionPrdctMs = new ArrayList<>();

        List<EShop_Consumption_Details_Serv> ConsumptionSrvMs = new ArrayList<>();

        List<ProdItemModel> prodItemModels = new ArrayList<>();

        // Copying from the LinkedHashMap keeps the order in which items were added, and that order
        // becomes the sort index i.
        for (String key : prodItemModelMap.keySet()) {
            prodItemModels.add(prodItemModelMap.get(key));
        }
        int i = 0;
        for (i = 0; i < prodItemModels.size(); i++) {
            ProdItemModel pim = prodItemModels.get(i);
            // Items typed as service become service lines; every other type becomes a product
            // line.
            if (pim.getProdType().equals("服务")) {
                EShop_Consumption_Details_Serv cds = new EShop_Consumption_Details_Serv();

                cds.setCompanyCode(employee.getCompanyId());
                cds.setNumber("" + pim.getSelectNumber());
                cds.setPrice(pim.getPrice());
                // The row amount is the line total, so the unit rate is amount / count, computed
                // as amount × 100 / count / 100 and passed through Utils.doubleTwo. For example,
                // amount 150 with count 3 gives 15000 / 3 / 100 = 50. An empty amount cannot reach
                // this point, because the click handler rejects empty rows.
                for (String strKey : map_xflb_selected.keySet()) {
                    if (pim.getProdItemId().equals(strKey)) {
                        final View v = map_xflb_selected.get(strKey);
                        final EditText tv_co_xflb_money = (EditText) v.findViewById(R.id.tv_co_xflb_money);
                        String strPice = tv_co_xflb_money.getText().toString();
                        cds.setRatePrice("" + Utils.doubleTwo(Double.parseDouble(strPice) * 100 / pim.getSelectNumber() / 100));
                    }
                }
                cds.setServerId(pim.getProdItemId());
                cds.setServerName(pim.getProdItemName());
                cds.setShopCode(pim.getShopId());
                cds.setStandardHours("");
                // The service line total carries the same string as its rate price.
                cds.setTotal(cds.getRatePrice());
                // Detail ids are filled for loaded orders by addProdItemModelView and refreshed by
                // getConsumptionDetails and the dispatch result.
                cds.setDetailsServId(pim.getDetailsId());
                cds.setUseMemberServ("否");
                cds.setSort(i);

                ConsumptionSrvMs.add(cds);
            } else {
                EShop_Consumption_Details_prod cdp = new EShop_Consumption_Details_prod();

                // Product lines carry the card's parts discount, the same rate that priced the
                // row.
                if (memberCard != null) {
                    cdp.set_srddc_MemberCardDiscount(memberCard.getPartsDiscount());
                }
                cdp.setCompanyCode(employee.getCompanyId());
                cdp.setNumber("" + pim.getSelectNumber());
                cdp.setPrice(pim.getPrice());
                cdp.setProductId(pim.getProdItemId());
                cdp.setProductName(pim.getProdItemName());

                //讲价后的单价取自已选列表中输入的金额
                for (String strKey : map_xflb_selected.keySet()) {
                    if (pim.getProdItemId().equals(strKey)) {
                        final View v = map_xflb_selected.get(strKey);
                        final EditText tv_co_xflb_money = (EditText) v.findViewById(R.id.tv_co_xflb_money);
                        String strPice = tv_co_xflb_money.getText().toString();
                        cdp.setRatePrice("" + Utils.doubleTwo(Double.parseDouble(strPice) * 100 / pim.getSelectNumber() / 100));
                    }
                }


                // Product lines name the logged-in employee as salesman, independent of the chosen
                // salesperson.
                cdp.setSalesman(employee.getId());
                cdp.setShopCode(pim.getShopId());
                cdp.setState("未完工");
                cdp.setDetailsProdId(pim.getDetailsId());
                cdp.setSubtotalShouldPay(cdp.getRatePrice());
                cdp.setSort(i);
                cdp.setUseMemberServ("否");
                ConsumptionPrdctMs.add(cdp);
            }
        }

        // A card object is always sent. Without a card it stays empty and no card detail lines are
        // added.
        List<EShop_Customer_MemberCard_Details> cmcdList = new ArrayList<>();
        EShop_Customer_MemberCard cmc = new EShop_Customer_MemberCard();
        if (memberCard != null) {
            cmc.setBalance(memberCard.getAmount());
            cmc.setCardTypeId(memberCard.getPackageId());
            cmc.setCreateCardDate(memberCard.getApplyDate());
            cmc.setCreateUser(memberCard.getSalesMan());
            cmc.setCustomerCode(memberCard.getConsumerId());
            cmc.setMemberCode(memberCard.getCardCode());
            cmc.setMemberId(memberCard.getId());
            cmc.setMemberTypeName(memberCard.getPackageName());
            cmc.setProDiscount(memberCard.getPartsDiscount());
            cmc.setSerDiscount(memberCard.getServiceDiscount());
            cmc.setShopCode(memberCard.getShopId());
            cmc.setShopName(memberCard.getShopName());
            // Each card item is sent with a consumed count of "0" next to its own item count.
            if (memberCard.getItems() != null && memberCard.getItems().size() > 0) {
                for (i = 0; i < memberCard.getItems().size(); i++) {
                    CardItem ci = memberCard.getItems().get(i);
                    EShop_Customer_MemberCard_Details cmcd = new EShop_Customer_MemberCard_Details();
                    cmcd.set_srddc_DetailsName(ci.getName());
                    cmcd.setConsumeNumber("0");
                    cmcd.setDetailsID(ci.getId());
                    cmcd.setDetailsNumber(ci.getNumber());
                    cmcd.setMemberId(cmc.getMemberId());
                    cmcd.setShopCode(ci.getShopId());
                    cmcdList.add(cmcd);
                }
            }
        }


        PostConsumptionEntry pe = new PostConsumptionEntry();

        pe.setCard(cmc);
        pe.setMain(Main);
        pe.setConsumptionPrdctMs(ConsumptionPrdctMs);
        pe.setConsumptionSrvMs(ConsumptionSrvMs);
        pe.setCardDetails(cmcdList);


        kaiDanMessage = gson.toJson(pe);
        MLog.i("开单提交的信息：" + kaiDanMessage);


        if (Utils.isNetworkAvailable(this)) {
            // When Utils.isPastDue reports true, the order is not sent; message 1001 shows the
            // builder from Utils.showBuilder instead.
            if (Utils.isPastDue()) {
                handler.sendEmptyMessage(1001);
                return;
            }
            createOrder();

        }
    }

    /**
     * 进行开单
     */
    private void createOrder() {
        // The dialog is created first so that both callbacks can dismiss it, but it is shown only
        // when the request is actually sent.
        kaidanDialog = Utils.createLoadingDialog(ConsumptionOrderActivity.this, "开单中,请稍后...");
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
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                kaidanDialog.dismiss();
                MLog.i("开单返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(ConsumptionOrderActivity.this, "开单成功!");
                        kaiDanResult = jsonObject.getString("Result");
                        ChangeApptid();
                        Intent order = new Intent(ConsumptionOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                        order.putExtra("OrderId", kaiDanResult);
                        order.putExtra("type", 1);
                        startActivity(order);
                        finish();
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

        if (Utils.isNetworkAvailable(ConsumptionOrderActivity.this)) {
            kaidanDialog.show();
            // The body is the JSONObject parsed from kaiDanMessage above.
            HttpVolley.sendNetworkConnectionJson(Urls.PostConsumption, jsonObject, lj, handler);
        }
    }

    /**
     * 支付所有开单金额
     */
    private void zhiFu(final String xj, final String dsf, final String hyk, final String yhj, final String qlyh, final String sz, final String dsfFs) {


        record = new EShop_Finance_SettleAccountsRecords();

        // The receivable is the order total as shown; the amounts below split it across channels.
        record.setReceivable(tv_co_price.getText().toString());//应收(收款)
        record.setIsInvoiced("0");//是否开票
        record.setInvoicedMoney("0");//开票金额
        record.setDiscountMoney(qlyh);//优惠金额

        // With a coupon, its code and amount are recorded. The coupon name is the third-party
        // label when xmdCoupon is set, and the in-house label otherwise.
        if (couponModel != null) {
            record.setConsumptionCouponCode(couponModel.getCouponInfoCode());//抵扣券码
            record.setConsumptionCouponDiscount(couponModel.getCouponAmount());//抵扣券金额
            if (xmdCoupon != null) {
                record.setConsumptionCouponName("美团");//美团抵扣券
            } else {
                record.setConsumptionCouponName("车店通卡券");//车店通卡券
            }
        }

        record.setCashReceive(xj);//收款方式金额--现金
        //会员卡金额大于应收时，会员卡只收应收减去优惠的部分
        if (isHykSelect) {
            if (Double.parseDouble(tv_co_price.getText().toString()) < Double.parseDouble(hyk)) {
                if (couponModel != null) {
                    record.setMemberCardReceive("" + (Double.parseDouble(tv_co_price.getText().toString()) - Double.parseDouble(couponModel.getCouponAmount())));//会员卡
                } else {
                    record.setMemberCardReceive("" + (Double.parseDouble(tv_co_price.getText().toString()) - Double.parseDouble(qlyh)));//会员卡
                }
            } else {
                record.setMemberCardReceive(hyk);//会员卡
            }
        }

        // Credit goes to the hanging-pay amount; the entity fields tie the record to the order
        // table and id.
        record.setHangingPayMoney(sz);//挂账金额
        record.setReceiveSource("消费开单");//（消费开单，消费收款，美团，欠款结算）
        record.setTableName("EShop_Consumption");//开单主表固定参数
        record.setEntityID(kaiDanResult);//开单主表id
        // Anonymous settlements leave car and customer fields unset.
        if (customer != null) {
            record.setCarId(customer.getCarId());//车辆id
            record.setCarCode(customer.getCarCode());//车牌
            record.setCustomerCode(customer.getConsumerId());//客户id
            record.setCustomerName(customer.getConsumerName());//客户名称
        }
        if (memberCard != null) {
            record.setMemberCode(memberCard.getCardCode());//会员卡id
        }

        //微信支付宝消费的金额+会员卡充值的金额+优惠券的金额
        if (isHykSelect) {//微信支付宝消费的金额+会员卡充值的金额+优惠券的金额
            if (couponModel != null) {
                if (Double.parseDouble(couponModel.getCouponAmount()) > Double.parseDouble(tv_co_price.getText().toString())) {
                    record.set_cpt_ThisTimeReceive(tv_co_price.getText().toString());
                } else {
                    record.set_cpt_ThisTimeReceive("" + (Double.parseDouble(xj) + Double.parseDouble(dsf) +
                            Double.parseDouble(hyk) + Double.parseDouble(yhj)));//本次实收
                }
            } else {
                record.set_cpt_ThisTimeReceive("" + (Double.parseDouble(xj) + Double.parseDouble(dsf) +
                        Double.parseDouble(hyk) + Double.parseDouble(yhj)));//本次实收
            }
        } else {//微信支付宝消费的金额+优惠券的金额
            if (couponModel != null) {
                if (Double.parseDouble(couponModel.getCouponAmount()) > Double.parseDouble(tv_co_price.getText().toString())) {
                    record.set_cpt_ThisTimeReceive(tv_co_price.getText().toString());
                } else {
                    record.set_cpt_ThisTimeReceive("" + (Double.parseDouble(xj) + Double.parseDouble(dsf) + Double.parseDouble(yhj)));//本次实收
                }
            } else {
                record.set_cpt_ThisTimeReceive("" + (Double.parseDouble(xj) + Double.parseDouble(dsf) + Double.parseDouble(yhj)));//本次实收
            }
        }
        //结算人ID
        record.setSettleAccountsManID(employee.getId());
        record.setSettleAccountsManName(employee.getUserName());//结算人

        //下面根据开单信息默认
        record.set_prddc_BusinessSheetNum(ConsumptionCode);//开单单号
        record.set_prddc_ShopCode(employee.getShopId());//结算门店
        record.set_prddc_CompanyCode(employee.getCompanyId());//结算公司

        // Cashier type: the three in-system methods get 2, 3 or 4 by terminal model, and
        // everything else gets 1. preFinance confirms type 1 immediately and sends the other types
        // to a terminal payment.
        if (dsfFs.equals(getString(R.string.wechatNei)) || dsfFs.equals(getString(R.string.alipayNei)) ||
                dsfFs.equals(getString(R.string.bankCardNei))) {
            if (Utils.getModel().equals("N900")) {//n900
                record.setCashierType("2");//微信支付宝刷卡使用
            } else if (Utils.getModel().equals("APOS A8")) {
                record.setCashierType("3");//微信支付宝刷卡使用a8
            } else {
                record.setCashierType("4");//微信支付宝刷卡使用其他pos
            }
        } else {//1=其他
            record.setCashierType("1");
        }

        // Wallet amounts go to ThirdPartyPaySum and card-swipe amounts to BankCardReceive, each
        // with a channel name. With no method chosen, neither field is set.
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
        // Serialized now so that preFinance sends these values even when the password dialog comes
        // first.
        zhiFuMessage = gson.toJson(record);
        // The card amount string comes from Double.toString, so zero arrives as "0.0". The
        // password check runs only for a non-zero amount with a card whose getNeedPassword is
        // true.
        if (hyk != null) {
            if (!hyk.equals("0.0") && !hyk.equals("0.00") && !hyk.equals("0")) {
                //使用了会员卡支付，会员卡设置了密码时先验证会员卡密码
                if (this.memberCard != null) {
                    if (this.memberCard.getNeedPassword()) {//判断需要密码支持才验证密码
                        showVerifyPassword(dsfFs, dsf);
                    } else {
                        preFinance(dsfFs, dsf);
                    }
                } else {
                    preFinance(dsfFs, dsf);
                }
            } else {
                preFinance(dsfFs, dsf);
            }
        } else {
            preFinance(dsfFs, dsf);
        }

    }

    /**
     * Registers zhiFuMessage with PreFinance and stores the returned key in zhiFuResult. For
     * cashier type 1 it then consumes the coupon, which confirms afterwards, or confirms directly.
     * For other types it starts the terminal payment for the chosen in-system method, choosing the
     * helper by terminal model; the payment result is handled in onActivityResult, which consumes
     * the coupon and confirms.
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
                zhifuDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                zhifuDialog.dismiss();
                MLog.i("支付提交的信息:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        //交易key
                        zhiFuResult = jsonObject.getString("Result");
                        // Type 1 needs no device, so the whole settlement finishes from here.
                        if (record.getCashierType().equals("1")) {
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
                            // Each terminal helper gets the amount string and zhiFuResult as the
                            // order reference. A zero amount or a method outside the three
                            // in-system ones starts nothing, and the settlement stays registered
                            // but unconfirmed.
                            if (Utils.getModel().equals("N900")) {
                                if (dsfFs.equals(getString(R.string.bankCardNei)) && Double.parseDouble(dsf) > 0) {
                                    payUtil = new PayUtil(ConsumptionOrderActivity.this, "银联", dsf, zhiFuResult);
                                    payUtil.pay();
                                } else if (dsfFs.equals(getString(R.string.wechatNei)) && Double.parseDouble(dsf) > 0) {
                                    payUtil = new PayUtil(ConsumptionOrderActivity.this, "微信", dsf, zhiFuResult);
                                    payUtil.pay();
                                } else if (dsfFs.equals(getString(R.string.alipayNei)) && Double.parseDouble(dsf) > 0) {
                                    payUtil = new PayUtil(ConsumptionOrderActivity.this, "支付宝", dsf, zhiFuResult);
                                    payUtil.pay();
                                }
                            } else {
                                if (Utils.getModel().equals("APOS A8")) {
                                    if (dsfFs.equals(getString(R.string.bankCardNei)) && Double.parseDouble(dsf) > 0) {
                                        LianDiPayUtil.startPay("pos", dsf, zhiFuResult, ConsumptionOrderActivity.this);
                                    } else if (dsfFs.equals(getString(R.string.wechatNei)) && Double.parseDouble(dsf) > 0) {
                                        LianDiPayUtil.startPay("wechat", dsf, zhiFuResult, ConsumptionOrderActivity.this);
                                    } else if (dsfFs.equals(getString(R.string.alipayNei)) && Double.parseDouble(dsf) > 0) {
                                        LianDiPayUtil.startPay("alipay", dsf, zhiFuResult, ConsumptionOrderActivity.this);
                                    }
                                } else {
                                    // This helper needs the acquirer ids from merchantConfig,
                                    // which exist only once the merchant listener has delivered
                                    // them.
                                    if (merchantConfig != null) {
                                        if (dsfFs.equals(getString(R.string.bankCardNei)) && Double.parseDouble(dsf) > 0) {
                                            PayUtilCpos.startPay(PayUtilCpos.findBankcardpayWayAcquirerId(merchantConfig), dsf, zhiFuResult, ConsumptionOrderActivity.this);
                                        } else if (dsfFs.equals(getString(R.string.wechatNei)) && Double.parseDouble(dsf) > 0) {
                                            PayUtilCpos.startPay(PayUtilCpos.findBankcardpayWeChatAcquirerId(merchantConfig), dsf, zhiFuResult, ConsumptionOrderActivity.this);
                                        } else if (dsfFs.equals(getString(R.string.alipayNei)) && Double.parseDouble(dsf) > 0) {
                                            PayUtilCpos.startPay(PayUtilCpos.findBankcardpayAlipayAcquirerId(merchantConfig), dsf, zhiFuResult, ConsumptionOrderActivity.this);
                                        }
                                    } else {
                                        Toast.makeText(ConsumptionOrderActivity.this, "请先去启动收银台!", Toast.LENGTH_LONG).show();
                                    }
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
        if (Utils.isNetworkAvailable(this)) {
            // The dialog is created only when the request is sent; both callbacks dismiss it.
            zhifuDialog = Utils.createLoadingDialog(this, "提交支付数据中，请稍后...");
            zhifuDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.PreFinance, jsonObject, lj, handler);
        }
    }

    /**
     * Confirms the registered settlement by key, then opens the order details screen and finishes
     * whatever the outcome. It passes methodOfPayment 1 for wechatWai and 2 for alipayWai when the
     * third-party field holds a positive amount, else 0. For example, wechatWai with 30 in that
     * field passes 1.
     */
    private void ConfirmFinance() {
        HashMap<String, String> map = new HashMap<>();
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // Dismisses the shared dialog that this request assigned below.
                dialog.dismiss();
                MLog.i("确认支付返回:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        int methodOfPayment = 0;
                        if (qtPaymentMenthod.equals(getString(R.string.wechatWai)) && !et_cos_zfb.getText().toString().equals("")) {
                            if ((Double.parseDouble(et_cos_zfb.getText().toString()) > 0)) {
                                methodOfPayment = 1;
                            }
                        } else if (qtPaymentMenthod.equals(getString(R.string.alipayWai)) && !et_cos_zfb.getText().toString().equals("")) {//支付宝
                            if ((Double.parseDouble(et_cos_zfb.getText().toString()) > 0)) {
                                methodOfPayment = 2;
                            }
                        } else {
                            // The success toast appears only when the method is neither external
                            // wallet resource. An external wallet with an empty field also gets
                            // it, while one with a zero amount gets neither the toast nor a code.
                            ToastUtil.show(ConsumptionOrderActivity.this, "结算成功！");
                        }
                        Intent intent = new Intent(ConsumptionOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                        intent.putExtra("methodOfPayment", methodOfPayment);
                        intent.putExtra("type", 1);
                        intent.putExtra("OrderId", jsonObject.getString("Result"));
                        startActivity(intent);
                        finish();
                    } else {
                        //错误提示
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                        Intent intent = new Intent(ConsumptionOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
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
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "确认支付数据中，请稍后...");
            dialog.show();
            String path = Urls.ConfirmFinance;
            path += "?key=" + zhiFuResult;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }

    /**
     * Grid click handling. The last position is the "more" tile, which opens SelectServiceActivity
     * with request code 7 and the current priceType. Any other tile adds its item to the selected
     * list: a new row with count 1, or count + 1 on an existing row, with the amount recomputed
     * from list price, count and card discount.
     */
    public void initGridView() {
        gv_consumption_order = findViewById(R.id.gv_consumption_order);
        gridViewAdapter = new ConsumptionOrderGridViewAdapter(this, pimList);
        gv_consumption_order.setAdapter(gridViewAdapter);
        gv_consumption_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // The last position is the "more" tile once the first page has loaded, because the
                // handler always appends it last.
                if (position == pimList.size() - 1) {
                    Intent intent1 = new Intent(ConsumptionOrderActivity.this, SelectServiceActivity.class);
                    intent1.putExtra("type", 7);
                    intent1.putExtra("priceType", priceType);
                    startActivityForResult(intent1, 7);
                } else {
                    // Rows, models and views share the item id as key. The three structures must
                    // change together, because kaiDan walks prodItemModelMap and reads amounts
                    // from map_xflb_selected.
                    String key = pimList.get(position).getProdItemId();
                    if (prodItemModelMap.containsKey(key)) {
                        final View v = map_xflb_selected.get(key);
                        final EditText tv_co_xflb_money = v.findViewById(R.id.tv_co_xflb_money);
                        final TextView tv_co_xflb_number = v.findViewById(R.id.tv_co_xflb_number);
                        final ImageView iv_co_xflb_sc = v.findViewById(R.id.iv_co_xflb_sc);
                        final ProdItemModel pim = prodItemModelMap.get(key);
                        // The count is shown and stored one higher; a manually typed amount in the
                        // row is replaced by the recomputed one.
                        tv_co_xflb_number.setText("×" + (pim.getSelectNumber() + 1));
                        pim.setSelectNumber(pim.getSelectNumber() + 1);
                        if (memberCard != null) {
                            if (pim.getProdType().equals("服务")) {
                                // Amount = price × count × discount / 100. Price 80, count 2 and
                                // service discount 90 give 144.
                                tv_co_xflb_money.setText(Utils.doubleTwo(Double.parseDouble(pim.getPrice()) * pim.getSelectNumber() * Integer.parseInt(memberCard.getServiceDiscount()) / 100));
                            } else {
                                tv_co_xflb_money.setText(Utils.doubleTwo(Double.parseDouble(pim.getPrice()) * pim.getSelectNumber() * Integer.parseInt(memberCard.getPartsDiscount()) / 100));
                            }
                        } else {
                            tv_co_xflb_money.setText(Utils.doubleTwo(Double.parseDouble(pim.getPrice()) * pim.getSelectNumber()));
                        }

                        // The delete listener is replaced on each extra tap, so that it lowers the
                        // count and removes the row only at count 1.
                        iv_co_xflb_sc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (pim.getSelectNumber() > 1) {
                                    tv_co_xflb_number.setText("×" + (pim.getSelectNumber() - 1));
                                    pim.setSelectNumber(pim.getSelectNumber() - 1);
                                    if (memberCard != null) {
                                        if (pim.getProdType().equals("服务")) {
                                            tv_co_xflb_money.setText(Utils.doubleTwo(Double.parseDouble(pim.getPrice()) * pim.getSelectNumber() * Integer.parseInt(memberCard.getServiceDiscount()) / 100));
                                        } else {
                                            tv_co_xflb_money.setText(Utils.doubleTwo(Double.parseDouble(pim.getPrice()) * pim.getSelectNumber() * Integer.parseInt(memberCard.getPartsDiscount()) / 100));
                                        }
                                    } else {
                                        tv_co_xflb_money.setText(Utils.doubleTwo(Double.parseDouble(pim.getPrice()) * pim.getSelectNumber()));
                                    }
                                } else {
                                    map_xflb_selected.remove(key);
                                    ll_co_xflb.removeView(v);
                                    prodItemModelMap.remove(key);
                                }
                                calculateTotalPrice();
                            }
                        });
                    } else {
                        // The watcher from setEditTextChange is attached before the amount is set,
                        // so setting it already triggers a recalculation. The row is not yet in
                        // map_xflb_selected at that moment; the calculateTotalPrice call after the
                        // add brings it in.
                        final View v = LayoutInflater.from(ConsumptionOrderActivity.this).inflate(R.layout.consumption_order_xflb, null);
                        final TextView view1 = v.findViewById(R.id.tv_co_xflb_icon);
                        final TextView tv_co_xflb_name = v.findViewById(R.id.tv_co_xflb_name);
                        final EditText tv_co_xflb_money = v.findViewById(R.id.tv_co_xflb_money);
                        setEditTextChange(tv_co_xflb_money);
                        final TextView tv_co_xflb_number = v.findViewById(R.id.tv_co_xflb_number);
                        final ImageView iv_co_xflb_sc = v.findViewById(R.id.iv_co_xflb_sc);
                        final ProdItemModel pim = pimList.get(position);
                        if (pim.getProdItemName() != null && !pim.getProdItemName().equals("")) {
                            tv_co_xflb_name.setText(pim.getProdItemName());
                        }
                        if (memberCard != null) {
                            if (pim.getProdType().equals("服务")) {
                                tv_co_xflb_money.setText(Utils.doubleTwo(Double.parseDouble(pim.getPrice()) * Integer.parseInt(memberCard.getServiceDiscount()) / 100));
                            } else {
                                tv_co_xflb_money.setText(Utils.doubleTwo(Double.parseDouble(pim.getPrice()) * Integer.parseInt(memberCard.getPartsDiscount()) / 100));
                            }
                        } else {
                            tv_co_xflb_money.setText(Utils.doubleTwo(Double.parseDouble(pim.getPrice())));
                        }

                        tv_co_xflb_number.setText("×1");
                        pim.setSelectNumber(1);
                        // A new row's first delete listener removes it whatever the count. A later
                        // tap on the same tile swaps in the decrementing listener above.
                        iv_co_xflb_sc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                map_xflb_selected.remove(key);
                                ll_co_xflb.removeView(v);
                                prodItemModelMap.remove(key);
                                calculateTotalPrice();

                            }
                        });
                        ll_co_xflb.addView(v);
                        map_xflb_selected.put(key, v);
                        prodItemModelMap.put(key, pim);
                    }
                    calculateTotalPrice();
                }
            }
        });
    }

    //调整输入只能为两位小数的金额
    private void setEditTextChange(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                int index = str.indexOf(".");
                if (index > 0) {
                    if (str.substring(index + 1, str.length()).length() > 2) {
                        String zhi = str.substring(0, index) + str.substring(index, index + 3);
                        et.setText(zhi);
                        et.setSelection(zhi.length());
                    } else {
                        et.setSelection(str.length());
                    }
                } else if (index == 0) {
                    et.setText("");
                }
                calculateTotalPrice();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            for (View view : map_xflb_selected.values()) {
                EditText tv_co_xflb_money = view.findViewById(R.id.tv_co_xflb_money);
                if (inRangeOfView(tv_co_xflb_money, ev)) {
                    v = tv_co_xflb_money;
                }
            }
            if (inRangeOfView(et_co_bz, ev)) {
                v = et_co_bz;
            }
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            boolean handled = getWindow().superDispatchTouchEvent(ev);
            if (handled) {
                return handled;
            }
            return onTouchEvent(ev);
        }

    }

	/**
	 * Returns true only for an EditText touched outside its window bounds, and then hides the
	 * cursor of every row amount. A touch inside shows the cursor again and returns false; views
	 * that are not EditText also return false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && v instanceof EditText) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// The comparison is strict, so a touch exactly on an edge counts as outside.
			if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top
					&& event.getRawY() < bottom) {
				// 点击的是输入框区域，保留点击输入框的事件
				((EditText) v).setCursorVisible(true);// 再次点击显示光标
			} else {
				for (View view : map_xflb_selected.values()) {
					EditText tv_co_xflb_money = (EditText) view.findViewById(R.id.tv_co_xflb_money);
					tv_co_xflb_money.setCursorVisible(false);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the event lies within the view's on-screen rectangle, edges included;
	 * dispatchTouchEvent uses it to find the amount field or remark under a press.
	 */
	private boolean inRangeOfView(View view, MotionEvent ev) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		if (ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y
				|| ev.getY() > (y + view.getHeight())) {
			return false;
		}
		return true;
	}

	/**
	 * 计算方法
	 */
	private void calculateTotalPrice() {
		double pice = 0.00;
		for (View view : map_xflb_selected.values()) {
			EditText tv_co_xflb_money = (EditText) view.findViewById(R.id.tv_co_xflb_money);
			String strPice = tv_co_xflb_money.getText().toString();
			if (strPice == null || strPice.equals("")) {
			} else {
				pice += Double.parseDouble(strPice);
			}
		}
		tv_co_price.setText(Utils.formatFloatNumber(pice));
	}

	/**
	 * 分页获取服务配件
	 */
	private void getPageProdItem() {
		NetCallBackVolley ncbv = new NetCallBackVolley() {

			@Override
			public void onMyRespone(String response) {
				MLog.i("获取到的订单数据:" + response);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");

					if (status) {

						String result = jsonObject.getString("Result");
						jsonObject = new JSONObject(result);
						String data = jsonObject.getString("Data");

						Message msg = new Message();
						msg.obj = data;
						msg.what = 3001;
						handler.sendMessage(msg);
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
				ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
			}
		};

		// Without a network nothing is requested, and the grid stays empty apart from what a later
		// load brings.
		if (Utils.isNetworkAvailable(this)) {
			String path = Urls.PageProdItem;
			path += "?page=" + page;
			path += "&size=" + size;
			path += "&keyword=" + keyword;
			path += "&prodType=" + prodType;
			MLog.i("获取服务配件数据：" + path);

			HttpVolley.volleStringRequestGetString(path, ncbv, handler);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1002) {
			return;
		}
		// A newly chosen customer with an id resets the selection, because getCar may change list
		// prices by car grade. The card is then loaded by card code or cleared.
		if (requestCode == 5) {// 客户查询
			if (data != null) {
				Bundle bundle = data.getExtras();
				customer = (Customer) bundle.getSerializable("customer");
				if (customer.getConsumerId() != null) {
					ll_co_xflb.removeAllViews();
					map_xflb_selected.clear();
					prodItemModelMap.clear();

					getCar(customer.getCarCode());
					if (customer.getCardCode() != null && !customer.getCardCode().equals("")) {
						GetCardByCardId();
					} else {
						memberCard = null;
						setKhHykViewValue();
					}

					calculateTotalPrice();
				}
			}
		} else if (requestCode == 7) {// 跳转添加服务项目
			if (data != null) {
				Bundle bundle = data.getExtras();
				HashMap<String, ProdItemModel> sm = (HashMap) bundle.get("prodItemModelMap");
				// Items picked on the full list are merged by id into the selected rows.
				if (sm.size() != 0) {
					addProdItemModel(sm);
				}
			}
		} else if (requestCode == 8) {// 跳转车码查询
			if (data != null) {
				String cph = data.getStringExtra("carCode");
				// A returned "1" from the recognition screen counts as an empty plate.
				if (cph.equals("") || cph.equals("1")) {
					ToastUtil.show(this, "车牌号为空!");
				} else {
					getCustomerByCarCode(cph);
					getCar(cph);
				}
			}
		} else if (requestCode == 9) {
			if (data != null) {
				String cph = data.getStringExtra("cph");
				if (cph.equals("")) {

				} else {
					getCustomerByCarCode(cph);
				}
			}
		}else if (requestCode == 10) {
			if (data != null){
				Bundle bundlea = data.getExtras();
				Map<String, NumberId> dispatchingNumberMap = (HashMap) bundlea.get("dispatchingNumberMap");
				if (dispatchingNumberMap.size() != 0) {
					for (String key : map_xflb_selected.keySet()){
						for (String numberKey : dispatchingNumberMap.keySet()){
							if (key.equals(numberKey)){
								TextView tv_co_xflb_icon = (TextView) map_xflb_selected.get(key).findViewById(R.id.tv_co_xflb_icon);
								if (dispatchingNumberMap.get(numberKey).getNumber() == 0){
									tv_co_xflb_icon.setBackgroundResource(R.drawable.green_round_shape);
								}else if (dispatchingNumberMap.get(numberKey).getNumber() == 1){
									tv_co_xflb_icon.setBackgroundResource(R.mipmap.pg_1);
								}else if (dispatchingNumberMap.get(numberKey).getNumber() == 2){
									tv_co_xflb_icon.setBackgroundResource(R.mipmap.pg_2);
								}else {
									tv_co_xflb_icon.setBackgroundResource(R.mipmap.pg_3);
								}
							}
						}
					}
					for (String key : prodItemModelMap.keySet()){
						for (String numberKey : dispatchingNumberMap.keySet()){
							if (key.equals(numberKey)){
								prodItemModelMap.get(key).setDetailsId(dispatchingNumberMap.get(numberKey).getId());
							}
						}
					}
				}

			}
		} else if (requestCode == 1521) {
			if (resultCode == 1) {
				if (data != null) {
					data.getStringExtra("orderId");
					data.getStringExtra("orderState");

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
				}
			} else {

				Toast.makeText(ConsumptionOrderActivity.this, "结算异常!如果客户已经支付成功，请不要重复支付，等待系统自动处理。", Toast.LENGTH_SHORT)
						.show();
				Intent intent = new Intent(this, OrderDetailsActivity.class);
				intent.putExtra("methodOfPayment", 0);
				intent.putExtra("type", 2);
				intent.putExtra("ConsumptionCode", ConsumptionCode);
				startActivity(intent);
				finish();
			}

		} else if (requestCode == Key.REQUEST_CODE_SALE) {
			TransActionResult tr = TransActionResult.parse(data.getStringExtra("response-cpos"));
			if (!tr.succeeded() || tr.orderState != 2) {
				ToastUtil.show(this, tr.errorMsg);
				Intent intent = new Intent(this, OrderDetailsActivity.class);
				intent.putExtra("methodOfPayment", 0);
				intent.putExtra("type", 2);
				intent.putExtra("ConsumptionCode", ConsumptionCode);
				startActivity(intent);
				finish();
				return;
			}

			record.setThirdPartyBusinessNumber(tr.transId);
			record.setThirdPartyPayTime(tr.transTime);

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

		} else {
			if (data == null) {
				ToastUtil.show(ConsumptionOrderActivity.this, "结算失败！");
				return;
			}
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");
			if (result.equals("2")) {
				String ThirdPartyBusinessNumber = bundle.getString("orderNo");

				String ThirdPartyAccount = "";
				String ThirdPartyPayTime = "";
				try {
					String detailsListStr = bundle.getString("detailList");
					MLog.i("detailsListStr = " + detailsListStr);
					if (!TextUtils.isEmpty(detailsListStr)) {
						JSONArray detailList = new JSONArray(detailsListStr);
						if (detailList != null && detailList.length() > 0) {
							JSONObject detail = detailList.getJSONObject(0);
							try {
								ThirdPartyAccount = "" + detail.getString("alipayAccount");
								ThirdPartyPayTime = "" + detail.optString("transTime");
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
					} else {
						useCoupon();
					}
				} else {
					ConfirmFinance();
				}

			} else {
				ToastUtil.show(ConsumptionOrderActivity.this, "结算失败！");
			}
		}

	}

	/**
	 * Loads the car by plate for this shop and reprices the grid for its grade. The outer brackets
	 * of the Result array are cut off to parse one Car, which requires the array to hold a single
	 * object. The selection is cleared first, so no row keeps a price from another tier.
	 */
	private void getCar(String code) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("Type", "3");
		map.put("Id", employee.getShopId());
		map.put("Code", code);
		NetCallBackVolley ncbv = new NetCallBackVolley() {

			@Override
			public void onMyRespone(String response) {
				MLog.i("获取车辆信息:" + response);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");

					if (status) {
						String result = jsonObject.getString("Result");
						result = result.substring(1, result.length() - 1);
						Car car = gson.fromJson(result, Car.class);
						if (car != null) {
							ll_co_xflb.removeAllViews();
							map_xflb_selected.clear();
							prodItemModelMap.clear();

							for (int i = 0; i < pimList.size(); i++) {
								// Items without car grade pricing are skipped and keep their
								// current price.
								if (!pimList.get(i).isCarGradeSetting()) {
									continue;
								}
								// Grade 1, 2 or 3 selects the normal, medium or top price and sets
								// priceType; any other grade leaves both unchanged.
								switch (car.getCarGrade()) {
								case 1:
									priceType = 1;
									pimList.get(i).setPrice(pimList.get(i).getNormalPrice());
									break;
								case 2:
									priceType = 2;
									pimList.get(i).setPrice(pimList.get(i).getMediumPrice());
									break;
								case 3:
									priceType = 3;
									pimList.get(i).setPrice(pimList.get(i).getTopPrice());
									break;
								default:
									break;
								}
							}

							gridViewAdapter.notifyDataSetChanged();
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
				ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
			}
		};
		if (Utils.isNetworkAvailable(this)) {
			HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
		}
	}


    /**
     * Merges items returned by the picker. An existing id adds the picked count to its row; a new
     * id gets a row with the picked count. Amounts are price × count × discount / 100.0 turned
     * into text by concatenation, for example 120 × 2 × 90 / 100.0 = "216.0"; the row watcher then
     * trims to two decimals and recalculates.
     */
    private void addProdItemModel(Map<String, ProdItemModel> ppicmodel) {
        for (final ProdItemModel addedPim : ppicmodel.values()) {
            final String key = addedPim.getProdItemId();
            if (prodItemModelMap.containsKey(key)) {
                final View v = map_xflb_selected.get(key);
                final EditText tv_co_xflb_money = (EditText) v.findViewById(R.id.tv_co_xflb_money);
                final TextView tv_co_xflb_number = (TextView) v.findViewById(R.id.tv_co_xflb_number);
                final ImageView iv_co_xflb_sc = (ImageView) v.findViewById(R.id.iv_co_xflb_sc);
                final ProdItemModel pim = prodItemModelMap.get(key);
                tv_co_xflb_number.setText("×" + (pim.getSelectNumber() + addedPim.getSelectNumber()));
                pim.setSelectNumber(pim.getSelectNumber() + addedPim.getSelectNumber());

                if (memberCard != null) {
                    // 此处给出会员折扣
                    if (pim.getProdType().equals("服务")) {
                        tv_co_xflb_money.setText("" + Double.parseDouble(pim.getPrice()) * pim.getSelectNumber()
                                * Integer.parseInt(memberCard.getServiceDiscount()) / 100.0);
                    } else {
                        tv_co_xflb_money.setText("" + Double.parseDouble(pim.getPrice()) * pim.getSelectNumber()
                                * Integer.parseInt(memberCard.getPartsDiscount()) / 100.0);
                    }
                } else {
                    tv_co_xflb_money.setText("" + Double.parseDouble(pim.getPrice()) * pim.getSelectNumber());
                }
                // The existing listener is replaced rather than stacked. It now acts on the merged
                // model pim, not on the incoming addedPim.
                iv_co_xflb_sc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (pim.getSelectNumber() > 1) {
                            tv_co_xflb_number.setText("×" + (pim.getSelectNumber() - 1));
                            pim.setSelectNumber(pim.getSelectNumber() - 1);
                            if (memberCard != null) {
                                // 此处给出会员折扣
                                if (pim.getProdType().equals("服务")) {
                                    tv_co_xflb_money.setText("" + Double.parseDouble(pim.getPrice()) * pim.getSelectNumber()
                                            * Integer.parseInt(memberCard.getServiceDiscount()) / 100.0);
                                } else {
                                    tv_co_xflb_money.setText("" + Double.parseDouble(pim.getPrice()) * pim.getSelectNumber()
                                            * Integer.parseInt(memberCard.getPartsDiscount()) / 100.0);
                                }
                            } else {
                                tv_co_xflb_money.setText("" + Double.parseDouble(pim.getPrice()) * pim.getSelectNumber());
                            }
                        } else {
                            map_xflb_selected.remove(key);
                            ll_co_xflb.removeView(v);
                            prodItemModelMap.remove(key);
                        }
                        calculateTotalPrice();
                    }
                });

            } else {
                // New rows keep the picker's own model object, so later count changes act on that
                // object.
                final View v = LayoutInflater.from(this).inflate(R.layout.consumption_order_xflb, null);
                TextView tv_co_xflb_icon = (TextView) v.findViewById(R.id.tv_co_xflb_icon);
                final TextView tv_co_xflb_name = (TextView) v.findViewById(R.id.tv_co_xflb_name);
                final EditText tv_co_xflb_money = (EditText) v.findViewById(R.id.tv_co_xflb_money);
                setEditTextChange(tv_co_xflb_money);
                final TextView tv_co_xflb_number = (TextView) v.findViewById(R.id.tv_co_xflb_number);
                final ImageView iv_co_xflb_sc = (ImageView) v.findViewById(R.id.iv_co_xflb_sc);
                if (addedPim.getProdItemName() != null && !addedPim.getProdItemName().equals("")) {
                    tv_co_xflb_name.setText(addedPim.getProdItemName());
                }
                if (memberCard != null) {
                    // 此处给出会员折扣
                    if (addedPim.getProdType().equals("服务")) {
                        tv_co_xflb_money.setText("" + Double.parseDouble(addedPim.getPrice()) * addedPim.getSelectNumber()
                                * Integer.parseInt(memberCard.getServiceDiscount()) / 100.0);
                    } else {
                        tv_co_xflb_money.setText("" + Double.parseDouble(addedPim.getPrice()) * addedPim.getSelectNumber()
                                * Integer.parseInt(memberCard.getPartsDiscount()) / 100.0);
                    }
                } else {
                    tv_co_xflb_money.setText("" + Double.parseDouble(addedPim.getPrice()) * addedPim.getSelectNumber());
                }
                tv_co_xflb_number.setText("×" + addedPim.getSelectNumber());
                addedPim.setSelectNumber(addedPim.getSelectNumber());
                iv_co_xflb_sc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (addedPim.getSelectNumber() > 1) {
                            tv_co_xflb_number.setText("×" + (addedPim.getSelectNumber() - 1));
                            addedPim.setSelectNumber(addedPim.getSelectNumber() - 1);
                            if (memberCard != null) {
                                // 此处给出会员折扣
                                if (addedPim.getProdType().equals("服务")) {
                                    tv_co_xflb_money.setText("" + Double.parseDouble(addedPim.getPrice()) * addedPim.getSelectNumber()
                                            * Integer.parseInt(memberCard.getServiceDiscount()) / 100.0);
                                } else {
                                    tv_co_xflb_money.setText("" + Double.parseDouble(addedPim.getPrice()) * addedPim.getSelectNumber()
                                            * Integer.parseInt(memberCard.getPartsDiscount()) / 100.0);
                                }
                            } else {
                                tv_co_xflb_money.setText("" + Double.parseDouble(addedPim.getPrice()) * addedPim.getSelectNumber());
                            }
                        } else {
                            map_xflb_selected.remove(key);
                            ll_co_xflb.removeView(v);
                            prodItemModelMap.remove(key);
                        }
                        calculateTotalPrice();
                    }
                });
                ll_co_xflb.addView(v);

                map_xflb_selected.put(key, v);
                prodItemModelMap.put(key, addedPim);
            }
            calculateTotalPrice();
        }
    }



    /**
     * 通过 会员编号 获取会员卡信息
     */
    private void GetCardByCardId() {
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type", "1");
        map.put("Id", customer.getCustCardId());
        map.put("Code", "");
        map.put("HasItem", "true");
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("获取的会员卡信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        result = result.substring(1);
                        result = result.substring(0, result.length() - 1);

                        memberCard = gson.fromJson(result, MemberCard.class);

                        if (type == 1) {
                            setKhHykViewValue();
                        } else {
                            setKhHykViewValueOrder();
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
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);

            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }
    }

    /**
     * 通过 客户编号 获取
     */
    private void GetCardByCustomerId() {
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type", "2");
        map.put("Id", customer.getId());
        map.put("Code", "");
        map.put("HasItem", "false");
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("获取的会员卡信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");


                        memberCardList.clear();
                        memberCardList = gson.fromJson(result, new TypeToken<List<MemberCard>>() {
                        }.getType());
                        if (memberCardList == null) {
                            memberCardList = new ArrayList<>();
                        }

                        // 只保留本店的会员卡
                        for (int j = 0; j < memberCardList.size(); j++) {
                            // Removing at j and stepping j back keeps the following card from
                            // being skipped.
                            if (!memberCardList.get(j).getShopId().equals(employee.getShopId())) {
                                memberCardList.remove(j);
                                j--;
                            }
                        }
                        if (memberCardList != null && memberCardList.size() > 0) {
                            memberCard = memberCardList.get(0);
                            setKhhykViewValues();
                        }
                        setKhHykViewValue();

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
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);

            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }
    }

    /**
     * 设置客户和会员卡信息
     */
    private void setKhHykViewValue() {
        if (customer.getCarCode() != null && !customer.getCarCode().equals("")) {
            tv_co_cp.setText(customer.getCarCode());
            tv_co_cp.setVisibility(View.VISIBLE);
        }
        String kh = customer.getConsumerName();
        if (memberCard != null) {
            if (memberCard.getCardCode() != null && !memberCard.getCardCode().equals("")) {
                kh = kh + "-" + memberCard.getCardCode();
            }
        }

        tv_co_kh.setText(kh);
        et_co_dqlc.setEnabled(true);

    }

    /**
     * 设置客户会员卡信息
     */
    private void setKhhykViewValues() {
        ll_co_kh.setBackgroundResource(R.drawable.co_kh_bg);
        ll_co_khhyk.setVisibility(View.VISIBLE);
        ll_co_khhyk.removeAllViews();
        for (int i = 0; i < memberCardList.size(); i++) {
            final MemberCard mc = memberCardList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.consumption_order_khhyk_item, null);
            TextView tv_co_khhyk_item_mz = (TextView) view.findViewById(R.id.tv_co_khhyk_item_mz);
            TextView tv_co_khhyk_item_kh = (TextView) view.findViewById(R.id.tv_co_khhyk_item_kh);
            ImageView iv_co_khhyk_item_sfxz = (ImageView) view.findViewById(R.id.iv_co_khhyk_item_sfxz);
            String bs = "会员卡";
            switch (i) {
                case 0:
                    bs = bs + "一";
                    break;
                case 1:
                    bs = bs + "二";
                    break;
                case 2:
                    bs = bs + "二";
                    break;
                case 3:
                    bs = bs + "三";
                    break;
                case 4:
                    bs = bs + "四";
                    break;
                case 5:
                    bs = bs + "五";
                    break;
                case 6:
                    bs = bs + "六";
                    break;
                case 7:
                    bs = bs + "七";
                    break;
                case 8:
                    bs = bs + "八";
                    break;
            }
            bs = bs + ":";
            tv_co_khhyk_item_mz.setText(bs);
            tv_co_khhyk_item_kh.setText(mc.getConsumerName() + "-" + mc.getCardCode());
            if (i == 0) {
                iv_co_khhyk_item_sfxz.setImageResource(R.mipmap.co_huy_select_true);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    memberCard = mc;
                    setKhHykViewValue();
                    ll_co_kh.setBackgroundColor(Color.WHITE);
                    ll_co_khhyk.setVisibility(View.GONE);
                }
            });
            ll_co_khhyk.addView(view);
        }


    }

    @Override
    protected void onDestroy() {
        if (Utils.getModel().equals("N900")) {
            //解除绑定服务
            if (iPrinterService != null) {
                ConsumptionOrderActivity.this.unbindService(printerServiceConnection);
            }
        } else {
            MagCardReaderUtil.unbindDeviceService();
        }

        if (settlementPop != null) {
            settlementPop.dismiss();
        }

        if (isUpdateConsumptionState) {
            UpdateConsumptionStateDestroy(1);
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (Utils.getModel().equals("CPOS A8")) {
            PayClient.unreisgerMerchantInfoListener(this);
        }
    }
//是否从优惠券界面返回

    private void showSettlementPop(final View v) {
        // Reset so that closing this popup clears the cache unless a sub-popup is being opened.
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
                // Cash is cached on every edit. The first edit, including the pre-fill further
                // down, ends the first-open state.
                xjMoney = editable.toString();

                if (isOpenFirstTime) {
                    isOpenFirstTime = false;
                }

                if (xjMoney.length() > 0) {
                    iv_cos_xjDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_cos_xjDelete.setVisibility(View.GONE);
                }

                // Credit is recomputed from the other fields after every cash edit; the
                // third-party and discount watchers do the same.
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

                // With the card selected and card balance plus coupon covering the total, the card
                // amount becomes total − coupon − discount, never below 0. Total 100, balance 150
                // and discount 5 give 95.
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
        et_cos_sz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Credit is only cached here, because it is the field the other watchers write.
                szMoney = editable.toString();
            }
        });

        // Anonymous orders cannot use credit. The field is disabled, and its click listener only
        // shows the rule.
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
            // Card number and balance show whenever a card exists; the selection icon shows only
            // then.
            tv_cos_hykkh.setText("会员卡:" + memberCard.getCardCode());
            tv_cos_hykxsje.setText(Utils.doubleTwo(memberCard.getAmount()));
            iv_cos_hyk_isSelect.setVisibility(View.VISIBLE);
        } else {
            iv_cos_hyk_isSelect.setVisibility(View.GONE);
        }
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
        // Cached amounts take precedence over the pre-fill.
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
        if (!showPaymentMenthod.equals("")) {  //支付方式显示
            tv_cos_zfb.setText(showPaymentMenthod);
        }

        if (isHykSelect) {
            iv_cos_hyk_isSelect.setImageResource(R.mipmap.cos_hyk_select_true);
        }

        // Toggles the card. Selecting sets the card amount to the total minus any coupon when the
        // balance covers the total, otherwise to the whole balance. If that covers what the coupon
        // leaves, cash and third-party are cleared and locked; otherwise the balance is taken in
        // turn from credit, cash, third-party and discount. Deselecting unlocks the fields and
        // sets the card amount to 0.
        rl_cos_hyk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (memberCard != null) {
                    if (!isHykSelect) {
                        isHykSelect = true;
                        iv_cos_hyk_isSelect.setImageResource(R.mipmap.cos_hyk_select_true);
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

                            // Worked case: balance 30, credit 0 and cash 100 set credit to 0.00
                            // and cash to 70; calculateCreditMoney then gives credit 100 − 70 − 30
                            // = 0.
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

        // When the balance covers the total, the row's own listener runs at once. Because that
        // listener toggles, it selects the card when isHykSelect is false and deselects it when it
        // is already true.
        if (memberCard != null) {
            if (Double.parseDouble(memberCard.getAmount()) >= Double.parseDouble(tv_co_price.getText().toString())) {
                // 如果会员卡金额>=订单合计金额
                rl_cos_hyk.performClick();
            }
        }

        // A coupon worth at least the total locks every field and the card. Otherwise, on return
        // from the coupon popup, the coupon amount is taken in turn from credit, cash,
        // third-party, discount and finally the card, which is deselected when the remainder is at
        // least its amount.
        if (couponModel != null) {  //如果优惠券不为空的状态
            calculateCreditMoney(et_cos_xj, et_cos_zfb, tv_cos_hykje, tv_cos_yhqje, et_cos_qlyh, et_cos_sz);
            String couponAmount = couponModel.getCouponAmount();
            String totalPrice = tv_co_price.getText().toString();
            if (Double.parseDouble(couponAmount)>=Double.parseDouble(totalPrice)){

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

                double yhqje = Double.parseDouble(couponModel.getCouponAmount());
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

                if (backFromCouponPicker){
                    //从优惠券界面返回时，优惠券金额依次从赊账、现金、第三方、抹零、会员卡中扣减
                    if (sz >= yhqje){
                        // Example: coupon 20 with credit 0 and cash 100 sets cash to 80.
                        et_cos_sz.setText(Utils.doubleTwo(sz-yhqje));
                    }else {
                        et_cos_sz.setText("0.00");
                        //判断现金
                        if (xj>=yhqje-sz){
                            et_cos_xj.setText(Utils.doubleTwo(xj-(yhqje-sz)));
                        }else {
                            et_cos_xj.setText("");
                            //判断第三方
                            if (dsf>= yhqje-sz-xj){
                                et_cos_zfb.setText(Utils.doubleTwo(dsf-(yhqje-sz-xj)));
                            }else {
                                et_cos_zfb.setText("");
                                //判断抹零
                                if (qlyh>=yhqje-sz-xj-dsf){
                                    et_cos_qlyh.setText(Utils.doubleTwo(qlyh-(yhqje-sz-xj-dsf)));
                                }else {
                                    et_cos_qlyh.setText("");
                                    if (isHykSelect && memberCard != null){
                                        double yhqLeft = yhqje - sz - xj - dsf - qlyh;
                                        if (yhqLeft>= hykje){  //大于等于会员卡
                                            //判断会员卡，会员卡置空
                                            iv_cos_hyk_isSelect.setImageResource(R.mipmap.cos_hyk_select_false);
                                            isHykSelect = false;
                                        }else {  //否则修改会员卡金额
                                            tv_cos_hykje.setText(""+(hykje-(yhqje-sz-xj-dsf-qlyh)));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // When the card amount plus the coupon reaches the total, nothing else can be paid, so
        // cash, third-party and credit are emptied and locked.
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

        // Full-width popup shown at the bottom. Outside touches close it, and the activity window
        // is dimmed while it shows.
        settlementPop = new PopupWindow(settlementPopView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        settlementPop.setOutsideTouchable(true);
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
        // Closing restores full opacity. Unless the popup closed to open the payment method or
        // coupon popup, all cached amounts, the coupon, the card choice and the payment method are
        // reset.
        settlementPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 关闭Popupwindow时，恢复背景透明度
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);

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

        // Caches the fields, then opens the payment method popup. The cache survives because
        // isShowZffs is set before dismiss runs the listener.
        ll_cos_xjzffs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xjMoney = et_cos_xj.getText().toString();
                zfbMoney = et_cos_zfb.getText().toString();
                qlyhMoney = et_cos_qlyh.getText().toString();
                szMoney = et_cos_sz.getText().toString();
                hykMoney = tv_cos_hykje.getText().toString();

                isShowZffs = true;
                settlementPop.dismiss();
                backFromCouponPicker = false;
                showPaymentMenthodPop(v);
            }
        });

        // Same for the coupon popup; backFromCouponPicker makes the next settlement popup deduct
        // the chosen coupon.
        ll_cos_yhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xjMoney = et_cos_xj.getText().toString();
                zfbMoney = et_cos_zfb.getText().toString();
                qlyhMoney = et_cos_qlyh.getText().toString();
                szMoney = et_cos_sz.getText().toString();
                hykMoney = tv_cos_hykje.getText().toString();

                isShowYhj = true;
                settlementPop.dismiss();
                backFromCouponPicker = true;
                showYhjPop(v);
            }
        });

        // Confirm. Each field parses to 0 when empty or invalid; card and coupon count only when
        // chosen. The two-place rounded sum may not exceed the total, and with a coupon of at
        // least the total the coupon is left out of that sum. A positive third-party amount then
        // needs a method, an anonymous order must match the total exactly, and isMoneyMin checks
        // the in-system minimums.
        btn_cos_qrsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                if (isHykSelect && !tv_cos_hykje.getText().toString().equals("")) {
                    try {
                        hykMoney = Double.parseDouble(tv_cos_hykje.getText().toString());
                    } catch (Exception e) {
                    }
                }

                Double yhqMoney = 0.0;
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

                if (yhqMoney >= Double.parseDouble(tv_co_price.getText().toString())){
                    // Example: total 50, coupon 60 and every field empty give a sum of 0 without
                    // the coupon, which passes this check.
                    if (Arith.round(xjMoney + dsfMoney + hykMoney + qlyhMoney + szMoney, 2) <= Double.parseDouble(tv_co_price.getText().toString())) {
                        if (qtPaymentMenthod.equals(getString(R.string.paymentMethods))&&dsfMoney>0) {
                            ToastUtil.show(ConsumptionOrderActivity.this, "请选择收款方式!");
                        } else {
                            // An anonymous order must be paid in full. The sum including the
                            // coupon is rounded to two decimals and compared with the total.
                            if (customer==null&&(Arith.round(xjMoney+dsfMoney+hykMoney+qlyhMoney+szMoney+yhqMoney, 2)!=Double.parseDouble(tv_co_price.getText().toString()))){  //匿名开单时合计须等于总金额
                                ToastUtil.show(ConsumptionOrderActivity.this,"匿名开单请全额支付!");
                            }else {
                                if (isMoneyMin(qtPaymentMenthod,dsfMoney)){
                                    zhiFu(xjMoney + "", dsfMoney + "",hykMoney + "",yhqMoney + "", qlyhMoney + "", szMoney + "", qtPaymentMenthod);
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(ConsumptionOrderActivity.this, "金额超出!");
                    }
                }else {
                    // Example: total 100, cash 80 and coupon 20 give 100, which passes; cash 90
                    // with the same coupon gives 110 and shows the excess message.
                    if (Arith.round(xjMoney + dsfMoney + hykMoney + qlyhMoney + szMoney+yhqMoney, 2) <= Double.parseDouble(tv_co_price.getText().toString())) {
                        if (qtPaymentMenthod.equals(getString(R.string.paymentMethods))&&dsfMoney>0) {
                            ToastUtil.show(ConsumptionOrderActivity.this, "请选择收款方式!");
                        } else {
                            if (customer==null&&Arith.round(xjMoney+dsfMoney+hykMoney+qlyhMoney+szMoney+yhqMoney, 2)!=Double.parseDouble(tv_co_price.getText().toString())){  //匿名开单时合计须等于总金额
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
//会员卡是否使用

    private boolean isMoneyMin(String settlementType, double paymentMoney) {
        boolean flag = true;
        // 系统内微信/支付宝金额不得小于一元
        if (settlementType.equals(getString(R.string.alipayNei)) || settlementType.equals(getString(R.string.wechatNei))) {
            if (paymentMoney < 1) {
                ToastUtil.show(this, "系统内支付宝或微信支付金额不能小于一元!");
                flag = false;
            }
        } else if (settlementType.equals(getString(R.string.bankCardNei))) {
            // 银行卡内扫不得小于15元
            if (paymentMoney < 15) {
                ToastUtil.show(this, "系统内刷卡支付金额不能小于十五元!");
                flag = false;
            }
        }

        return flag;
    }

    /*
      计算收钱金额
     */
    private void calculateCreditMoney(EditText et_cos_xj, EditText et_cos_zfb, TextView tv_cos_hykje, TextView tv_cos_yhqje, EditText et_cos_qlyh, EditText et_cos_sz) {
        // 现金
        Double xjJe = 0.0;
        if (!et_cos_xj.getText().toString().equals("")) {
            try {
                xjJe = Double.parseDouble(et_cos_xj.getText().toString());
            } catch (Exception e) {

            }
        }
        // 第三方
        Double dsfJe = 0.0;
        if (!et_cos_zfb.getText().toString().equals("")) {
            try {
                dsfJe = Double.parseDouble(et_cos_zfb.getText().toString());
            } catch (Exception e) {

            }
        }
        // 会员卡
        Double hykJe = 0.0;
        if (isHykSelect) {
            if (!tv_cos_hykje.getText().toString().equals("")) {
                try {
                    hykJe = Double.parseDouble(tv_cos_hykje.getText().toString());
                } catch (Exception e) {

                }
            }
        }
        // 优惠券
        Double yhqJe = 0.0;
        if (couponModel != null) {
            try {
                yhqJe = Double.parseDouble(tv_cos_yhqje.getText().toString());
            } catch (Exception e) {

            }
        }
        // 抹零优惠
        Double qlyhJe = 0.0;
        if (!et_cos_qlyh.getText().toString().equals("")) {
            try {
                qlyhJe = Double.parseDouble(et_cos_qlyh.getText().toString());
            } catch (Exception e) {

            }
        }
        double szJe = Double.parseDouble(tv_co_price.getText().toString()) - xjJe - dsfJe - hykJe - yhqJe - qlyhJe;
        if (szJe < 0) {
            et_cos_sz.setText("0.00");
        } else {
            et_cos_sz.setText(Utils.doubleTwo(szJe));
        }
    }

    /*
    显示支付方式的pop
     */
    private void showPaymentMenthodPop(final View parent) {
        isSelelctPaymentMenthod = false;
        View paymentMenthodPopView = LayoutInflater.from(this).inflate(
                R.layout.consumption_order_payment_method_pop, null);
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
        paymentMenthodPopView.findViewById(R.id.view_copm_fgx1);
        paymentMenthodPopView.findViewById(R.id.view_copm_fgx2);
        ImageView iv_copm_xtn = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_xtn);
        TextView tv_copm_xtnFs = (TextView) paymentMenthodPopView.findViewById(R.id.tv_copm_xtnFs);

        // The in-system entry names the terminal cashier of the running model; the rows below
        // reuse the model check for their display text.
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

        // 勾选当前已选的支付方式
        if (qtPaymentMenthod.equals(getString(R.string.alipayWai))) {
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            //否则不显示勾
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.wechatWai))) {
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            //否则不显示勾
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.bankCardNei))) {
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            //否则不显示勾
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.bankCardWai))) {
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            //否则不显示勾
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.alipayNei))) {
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            //否则不显示勾
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.wechatNei))) {
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            //否则不显示勾
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }

        final PopupWindow paymentMenthodPop = new PopupWindow(paymentMenthodPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paymentMenthodPop.setOutsideTouchable(true);
        paymentMenthodPop.setBackgroundDrawable(new BitmapDrawable());
        paymentMenthodPop.setTouchable(true);
        paymentMenthodPop.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        paymentMenthodPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        paymentMenthodPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        paymentMenthodPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!isSelelctPaymentMenthod) {
                    qtPaymentMenthod = getString(R.string.paymentMethods);
                    showPaymentMenthod = getString(R.string.paymentMethods);
                    showSettlementPop(parent);
                }
            }
        });

        // 系统外微信
        ll_copm_xtwWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismiss, so the dismiss listener does not reset the
                // choice.
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.wechatWai);
                showPaymentMenthod = getString(R.string.wechatWai);
                showSettlementPop(parent);
            }
        });
        // 系统内微信
        rl_copm_xtnWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.wechatNei);
                if (Utils.getModel().equals("N900")) {
                    showPaymentMenthod = "收银通-微信";
                } else {
                    showPaymentMenthod = "e财通-微信";
                }

                showSettlementPop(parent);
            }
        });
        // 系统外支付宝
        ll_copm_xtwZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.alipayWai);
                showPaymentMenthod = getString(R.string.alipayWai);
                showSettlementPop(parent);
            }
        });
        // 系统内支付宝
        rl_copm_xtnZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.alipayNei);
                if (Utils.getModel().equals("N900")) {
                    showPaymentMenthod = "收银通-支付宝";
                } else {
                    showPaymentMenthod = "e财通-支付宝";
                }

                showSettlementPop(parent);
            }
        });
        // 系统内刷卡
        rl_copm_xtnSk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.bankCardNei);
                if (Utils.getModel().equals("N900")) {
                    showPaymentMenthod = "收银通-刷卡";
                } else {
                    showPaymentMenthod = "e财通-刷卡";
                }

                showSettlementPop(parent);
            }
        });
        // 系统外刷卡
        ll_copm_xtwSk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.bankCardWai);
                showPaymentMenthod = getString(R.string.bankCardWai);
                showSettlementPop(parent);
            }
        });
    }

    /**
     * Coupon popup with three tabs: typing an in-house code, picking from the customer's coupons,
     * and searching a third-party code. A confirmed choice sets isYhj and reopens settlement with
     * the coupon. Any other close drops the coupon, returns its amount to the cached cash and
     * reopens settlement.
     */
    private void showYhjPop(View v){
        isYhj = false;

        View yhjPopView = LayoutInflater.from(this).inflate(R.layout.consumption_order_coupon, null);
        tv_product_line = (TextView) yhjPopView.findViewById(R.id.tv_product_line);
        final RadioGroup rg_coc_yhqxz = (RadioGroup) yhjPopView.findViewById(R.id.rg_coc_yhqxz);

        final RadioButton rb_coc_sryhm = (RadioButton) yhjPopView.findViewById(R.id.rb_coc_sryhm);
        final RadioButton rb_coc_xzyhq = (RadioButton) yhjPopView.findViewById(R.id.rb_coc_xzyhq);
        final RadioButton rb_coc_srqtyhm = (RadioButton) yhjPopView.findViewById(R.id.rb_coc_srqtyhm);
        ll_coc_xzyhj_pb = (LinearLayout) yhjPopView.findViewById(R.id.ll_coc_xzyhj_pb);
        final LinearLayout ll_coc_sryhm = (LinearLayout) yhjPopView.findViewById(R.id.ll_coc_sryhm);
        lv_coc_xzyhq = (ListView) yhjPopView.findViewById(R.id.lv_coc_xzyhq);
        final RelativeLayout ll_coc_srqtyhm = (RelativeLayout) yhjPopView.findViewById(R.id.ll_coc_srqtyhm);
        btn_coc_qr = (Button) yhjPopView.findViewById(R.id.btn_coc_qr);
        final EditText et_coc_yhm = (EditText) yhjPopView.findViewById(R.id.et_coc_yhm);

        tv_coc_yhqmc = (TextView) yhjPopView.findViewById(R.id.tv_coc_yhqmc);
        tv_coc_yhqje = (TextView) yhjPopView.findViewById(R.id.tv_coc_yhqje);
        tv_coc_yhqyxq = (TextView) yhjPopView.findViewById(R.id.tv_coc_yhqyxq);

        consumptionOrderYhjListAdapter = new ConsumptionOrderYhjListAdapter(ConsumptionOrderActivity.this, couponModels);
        lv_coc_xzyhq.setAdapter(consumptionOrderYhjListAdapter);


        //输入优惠卷
        et_coc_yhm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // From ten characters on, each further change sends another lookup.
                if (s.toString().length() >= 10) {
                    getCoupon(et_coc_yhm.getText().toString());
                }
            }
        });

        //选择radioButton
        rg_coc_yhqxz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (rg_coc_yhqxz.getCheckedRadioButtonId()) {
                    //点击输入优惠码
                    case R.id.rb_coc_sryhm:
                        rb_coc_sryhm.setTextColor(Color.rgb(66, 143, 211));
                        rb_coc_xzyhq.setTextColor(Color.rgb(102, 102, 102));
                        rb_coc_srqtyhm.setTextColor(Color.rgb(102, 102, 102));
                        tvMoveTo(rb_coc_sryhm, 0);
                        ll_coc_sryhm.setVisibility(View.VISIBLE);
                        lv_coc_xzyhq.setVisibility(View.GONE);
                        ll_coc_srqtyhm.setVisibility(View.GONE);
                        break;
                    //选择优惠券
                    case R.id.rb_coc_xzyhq:
                        rb_coc_xzyhq.setTextColor(Color.rgb(66, 143, 211));
                        rb_coc_srqtyhm.setTextColor(Color.rgb(102, 102, 102));
                        rb_coc_sryhm.setTextColor(Color.rgb(102, 102, 102));
                        tvMoveTo(rb_coc_xzyhq, 0);
                        ll_coc_sryhm.setVisibility(View.GONE);
                        lv_coc_xzyhq.setVisibility(View.VISIBLE);
                        ll_coc_srqtyhm.setVisibility(View.GONE);
                        // The customer's coupons are looked up by mobile, so a customer with a
                        // mobile number is needed.
                        if (customer != null) {
                            if (customer.getMobile() == null || customer.getMobile().equals("")) {
                                ToastUtil.show(ConsumptionOrderActivity.this, "客户的手机号为空,请完善手机号信息!");
                            } else {
                                //获取客户手机号优惠券
                                ll_coc_xzyhj_pb.setVisibility(View.VISIBLE);
                                lv_coc_xzyhq.setVisibility(View.GONE);
                                GetCoupons();
                            }
                        } else {
                            ToastUtil.show(ConsumptionOrderActivity.this, "没有选择客户!");
                        }
                        break;
                    //输入其他优惠码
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

        //输入其他优惠码布局
        final EditText et_coc_qtyhm = (EditText) ll_coc_srqtyhm.findViewById(R.id.et_coc_qtyhm);
        btn_coc_qtqr = (Button) ll_coc_srqtyhm.findViewById(R.id.btn_coc_qtqr);
        tv_coc_qtyhqmc = (TextView) ll_coc_srqtyhm.findViewById(R.id.tv_coc_qtyhqmc);
        tv_coc_qtyhqje = (TextView) ll_coc_srqtyhm.findViewById(R.id.tv_coc_qtyhqje);
        tv_coc_qtyhqyxq = (TextView) ll_coc_srqtyhm.findViewById(R.id.tv_coc_qtyhqyxq);

        final PopupWindow yhjPop = new PopupWindow(yhjPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        yhjPop.setOutsideTouchable(true);
        yhjPop.setBackgroundDrawable(new BitmapDrawable());
        yhjPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        yhjPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        yhjPop.setAnimationStyle(android.R.style.Animation_Dialog);
        yhjPop.setTouchable(true);
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        yhjPop.setFocusable(true);
        yhjPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        yhjPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        yhjPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭对话框出现结算对话框
                if (!isYhj) {
                    // Adds the dropped coupon's amount back to the cached cash: cash "80" with a
                    // coupon of 20 becomes "100.0".
                    if (couponModel != null && !xjMoney.equals("")) {
                        xjMoney = "" + (Double.parseDouble(xjMoney) + Double.parseDouble(couponModel.getCouponAmount()));
                    }
                    couponModel = null;
                    showSettlementPop(v);
                }
                isQtqr = 1;
            }
        });

        //确定按钮
        btn_coc_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only after setYhjValues has accepted a coupon. Clearing xmdCoupon marks it
                // as in-house for zhiFu and preFinance.
                if (couponModel != null) {
                    xmdCoupon = null;
                    isYhj = true;
                    yhjPop.dismiss();


                    showSettlementPop(v);
                }

            }
        });

        //点击选择优惠券可用
        lv_coc_xzyhq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isYhj = true;
                xmdCoupon = null;
                // A listed coupon is taken without the date checks of setYhjValues; GetCoupons
                // already kept only status "2".
                couponModel = couponModels.get(position);
                yhjPop.dismiss();
                showSettlementPop(v);
            }
        });

        //确定优惠券
        btn_coc_qtqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The first click searches. The second turns the loaded third-party coupon into a
                // CouponModel and keeps xmdCoupon set, which routes consumption to UseXMDCoupon.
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
                        yhjPop.dismiss();
                        showSettlementPop(v);
                    }

                }
            }
        });
    }

    /**
     * Slides the tab underline from fromX to the button's left edge plus width × offLine and
     * stores that target for the next move. Fill-after keeps the line at the target.
     */
    private void tvMoveTo(RadioButton radioButton, float offLine) {
        int[] location = new int[2];
        radioButton.getLocationInWindow(location);
        TranslateAnimation animation = new TranslateAnimation(fromX, location[0] + (radioButton.getWidth() * offLine), 0, 0);
        animation.setDuration(50);
        animation.setFillAfter(true);
        fromX = (int) (location[0] + (radioButton.getWidth() * offLine));
        tv_product_line.startAnimation(animation);
    }


    //根据卡券码获取卡券信息
    private void getCoupon(String couponCode) {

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
            public void onMyErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
                btn_coc_qr.setBackgroundResource(R.drawable.green_rounded_corners);
                btn_coc_qr.setText("确认");
                btn_coc_qr.setClickable(true);
            }
        };
        if (Utils.isNetworkAvailable(ConsumptionOrderActivity.this)) {
            String getCouponByBarCodeURl = Urls.GetCoupon;
            getCouponByBarCodeURl += "?code=" + couponCode;
            getCouponByBarCodeURl += "&shopId=" + employee.getShopId();
            MLog.i("根据卡券码获取卡券信息：" + getCouponByBarCodeURl);
            HttpVolley.volleStringRequestGetString(getCouponByBarCodeURl,
                    ncbv,
                    handler);
            btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
            btn_coc_qr.setText("加载中...");
            btn_coc_qr.setClickable(false);
        }
    }

    /**
     * Shows the coupon and decides whether confirm is enabled. Status must be "2", the end time
     * plus one day must pass the Utils.isDate check against now, and the start time must pass its
     * own check; failing any check clears couponModel. Minimum spend, weekday and shop limits only
     * produce a warning, and confirm is enabled anyway.
     */
    private void setYhjValues() {
        tv_coc_yhqmc.setText(couponModel.getCouponName());
        tv_coc_yhqje.setText(Utils.doubleTwo(couponModel.getCouponAmount()));
        tv_coc_yhqyxq.setText("有效期：" + Utils.getYYYYMMDD(couponModel.getStartTime())
                + "——" + Utils.getYYYYMMDD(couponModel.getEndTime()));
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
            //过期时间加一天为有效期时间
            date = cal.getTime();
            MLog.i(simpleDateFormat.format(date));
            if (Utils.isDate(simpleDateFormat.format(date), Utils.getCurrentTime())) {
                String startData = Utils.getYYYYMMDDHHMM(couponModel.getStartTime());
                if (Utils.isDate(Utils.getCurrentTime(), startData)) {
                    //优惠券有效
                    String toastMsg = "";
                    //判断有没有最低消费额
                    if (couponModel.getMinimumCharge() != null && !couponModel.getMinimumCharge().equals("")) {
                        if (Double.parseDouble(couponModel.getMinimumCharge()) > 0) {
                            toastMsg = "最低消费:" + Utils.doubleTwo(couponModel.getMinimumCharge());
                        }
                    }
                    //判断限制时间
                    if (couponModel.getLimitTime() != null && !couponModel.getLimitTime().equals("")) {
                        // LimitTime lists allowed weekdays as comma-separated codes in the form
                        // Utils.getWeek returns. If today is missing, a warning naming today is
                        // added.
                        String[] limitTimes = couponModel.getLimitTime().split(",");
                        boolean isEquals = false;
                        for (int j = 0; j < limitTimes.length; j++) {
                            if (limitTimes[j].equals(Utils.getWeek())) {
                                isEquals = true;
                            }
                        }
                        if (!isEquals) {
                            toastMsg += "\n限制时间:";
                            //1-一 2-二 3-三  4-四 5-五 6-六 7-日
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

                    // Shop limits match by shop name against the employee's shop.
                    if (couponModel.getShops() != null && couponModel.getShops().size() > 0) {
                        boolean isShopName = false;
                        for (int j = 0; j < couponModel.getShops().size(); j++) {
                            if (couponModel.getShops().get(j).getShopName().equals(employee.getShopName())) {
                                isShopName = true;
                            }
                        }
                        if (!isShopName) {
                            toastMsg += "\n限制门店:" + employee.getShopName() + "不可用";
                        }
                    }

                    if (!toastMsg.equals("")) {
                        Toast.makeText(ConsumptionOrderActivity.this, toastMsg, Toast.LENGTH_LONG).show();
                    }

                    btn_coc_qr.setBackgroundResource(R.drawable.green_rounded_corners);
                    btn_coc_qr.setClickable(true);
                    btn_coc_qr.setText("确定");
                } else {
                    ToastUtil.show(ConsumptionOrderActivity.this, "此优惠券不在有效期内!");
                    btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
                    btn_coc_qr.setText("确认");
                    btn_coc_qr.setClickable(false);
                    couponModel = null;
                }

            } else {
                ToastUtil.show(ConsumptionOrderActivity.this, "优惠券已过期!");
                btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
                btn_coc_qr.setText("确认");
                btn_coc_qr.setClickable(false);
                couponModel = null;
            }
        } else {
            ToastUtil.show(ConsumptionOrderActivity.this, "优惠卷无效!");
            btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
            btn_coc_qr.setText("确认");
            btn_coc_qr.setClickable(false);
            couponModel = null;
        }

    }

    /***
     * 获取优惠券
     */
    private void GetCoupons() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("根据手机号获取卡卷信息:" + response);
                lv_coc_xzyhq.setVisibility(View.VISIBLE);
                ll_coc_xzyhj_pb.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        couponModels.clear();
                        List<CouponModel> newCouponModels = gson.fromJson(result,
                                new TypeToken<List<CouponModel>>() {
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
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
                lv_coc_xzyhq.setVisibility(View.VISIBLE);
                ll_coc_xzyhj_pb.setVisibility(View.GONE);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCoupons;
            path += "?mobile=" + customer.getMobile();
            path += "&shopId=" + employee.getShopId();
            MLog.i("根据手机号获取卡卷信息：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 消费优惠券
     */
    private void useCoupon() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
                zhifuDialog.dismiss();
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            zhifuDialog = Utils.createLoadingDialog(ConsumptionOrderActivity.this, "消费优惠券中,请稍后...");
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

    /**
     * 查询第三方优惠券
     *
     * @param code
     */
    private void getXMDCoupon(final String code) {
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
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
                btn_coc_qtqr.setText("搜索");
                btn_coc_qtqr.setBackgroundResource(R.drawable.green_rounded_corners);
                btn_coc_qtqr.setClickable(true);
                isQtqr = 1;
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

    /**
     * 消费第三方优惠券
     */
    private void UseXMDCoupon() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
                zhifuDialog.dismiss();
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            zhifuDialog = Utils.createLoadingDialog(ConsumptionOrderActivity.this, "提交数据中,请稍后...");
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
     * Resolves a plate to a customer of this shop. An active customer (status "1") goes on to load
     * cards; an inactive one only shows a message. An unknown plate clears customer and card and
     * writes the plate into both labels, which isNiMing later uses to create the customer.
     */
    private void getCustomerByCarCode(final String cph) {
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
                        if (customer.getStatus().equals("1")) {
                            GetCardByCustomerId();
                        } else {
                            ToastUtil.show(ConsumptionOrderActivity.this, "客户已被停用!");
                        }
                    } else {
                        tv_co_kh.setText(cph);
                        tv_co_cp.setText(cph);
                        et_co_dqlc.setEnabled(true);
                        customer = null;
                        memberCard = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "正在获取客户信息...");
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

    /**
     * Reloads the customer just saved by saveCustomerCar and then submits the order. It dismisses
     * the dialog that saveCustomerCar showed; a refused lookup ends the chain without a message.
     */
    private void getCustomerByCarCodeKaiDan(final String cph) {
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
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

    /**
     * 保存获取车主信息和添加的车辆
     */
    private void saveCustomerCar(final Customer customera, List<Car> carList) {
        Gson gson = new Gson();
        CustomerAndCar cac = new CustomerAndCar();
        cac.setConsumer(customera);
        cac.setCar(carList);
        String json = gson.toJson(cac);
        MLog.i("保存的客户和车辆信息：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        jsonObject.getString("Result");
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
            dialog = Utils.createLoadingDialog(ConsumptionOrderActivity.this, "添加客户中，请稍后...");
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.SaveConsumerWithCar, jsonObject, lj, handler);
        }
    }

    /***
     *作废单据
     */
    private void CancellationCon() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                if (response.equals("1")) {
                    ToastUtil.show(ConsumptionOrderActivity.this, "作废单据成功!");
                    finish();
                } else {
                    ToastUtil.show(ConsumptionOrderActivity.this, "作废单据失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(ConsumptionOrderActivity.this, "请稍后...");
            dialog.show();
            String path = Urls.CancellationCon;
            path += "?consumptionID=" + kaiDanResult;
            MLog.i("修改工单：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    //根据已有订单初始化界面
    private void initOrderSkip() {

        if (simpleOrderModel.getCarCode() != null && !simpleOrderModel.getCarCode().equals("")) {
            customer = new Customer();
            customer.setId(simpleOrderModel.getConsumerId());
            customer.setName(simpleOrderModel.getConsumerName());

            customer.setConsumerId(simpleOrderModel.getConsumerId());
            customer.setConsumerName(simpleOrderModel.getConsumerName());
            customer.setShopName(simpleOrderModel.getShopName());
            customer.setCarCode(simpleOrderModel.getCarCode());

            customer.setCustCardId(simpleOrderModel.getCustCardID());
            customer.setCarId(simpleOrderModel.getCarId());
            customer.setMobile(simpleOrderModel.getMobile());
        }

        ConsumptionCode = simpleOrderModel.getOrderCode();
        kaiDanResult = simpleOrderModel.getOrderId();

        // A card id of "0" means no card, and then only plate and name are shown. getCustCardID
        // must not be null when a plate is present.
        if (simpleOrderModel.getCarCode() != null && !simpleOrderModel.getCarCode().equals("") && !simpleOrderModel.getCarCode().equals("null") && !simpleOrderModel.getCustCardID().equals("0")) {
            GetCardByCardId();
        } else {
            if (customer != null && customer.getCarCode() != null && !customer.getCarCode().equals("")) {
                tv_co_cp.setText(customer.getCarCode());
                tv_co_cp.setVisibility(View.VISIBLE);
                //客户
                String kh = customer.getConsumerName();
                tv_co_kh.setText(kh);
            }

        }
        //消费项目，填充到消费列表
        addProdItemModelView();
        ll_co_kd.setVisibility(View.GONE);
        ll_co_cz.setVisibility(View.VISIBLE);
        ll_co_xzkh.setClickable(false);
        ll_co_cphXzkh.setClickable(false);
        iv_co_cpsb.setClickable(false);
        //销售人员
        marketEmployee = new EShop_Employee();
        marketEmployee.setEmployeeId(simpleOrderModel.getSalesMan());
        marketEmployee.setEmployeeName(simpleOrderModel.getSalesManName());
        gv_consumption_order.setVisibility(View.GONE);
        //订单备注
        if (simpleOrderModel.getURemark() != null && !simpleOrderModel.getURemark().equals("")) {
            et_co_bz.setText(simpleOrderModel.getURemark());
        }
        et_co_bz.setEnabled(false);
        iv_co_bzDelete.setVisibility(View.GONE);
        //订单金额
        tv_co_price.setText(Utils.doubleTwo(simpleOrderModel.getReceivableAmount()));
        et_co_xsry.setText(simpleOrderModel.getSalesManName());
        et_co_dqlc.setText(simpleOrderModel.getCurrentMileage());
        et_co_xsry.setEnabled(false);
        et_co_dqlc.setEnabled(false);
        // In order mode the title icon prints the receipt for kaiDanResult.
        iv_right.setImageResource(R.mipmap.print);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printReceipts();
            }
        });
        if (Utils.getModel().equals("N900")) {
            if (simpleOrderModel != null && !simpleOrderModel.getOrderCode().equals("")) {
                queryPreFinance();
            }
        }
    }

    //将预约项目填充到消费列表
    private void addProdItemModelView3() {
        for (int i = 0; i < apptPageModel.getContent().size(); i++) {
            ApptPageModel.ContentBean bean = apptPageModel.getContent().get(i);
            //添加到集合
            final ProdItemModel prodItemModel = new ProdItemModel();
            prodItemModel.setProdItemId(bean.getProdItemId());
            prodItemModel.setProdItemName(bean.getProductName());
            prodItemModel.setSelectNumber(1);
            prodItemModel.setPrice(String.valueOf(bean.getPrice()));
            prodItemModel.setProdType(bean.getProdItemType());
            final View v = LayoutInflater.from(this).inflate(R.layout.consumption_order_xflb, null);
            //设置消费列表值
            TextView view1 = (TextView) v.findViewById(R.id.tv_co_xflb_icon);
            TextView tv_co_xflb_name = (TextView) v.findViewById(R.id.tv_co_xflb_name);
            final EditText tv_co_xflb_money = (EditText) v.findViewById(R.id.tv_co_xflb_money);
            tv_co_xflb_money.setEnabled(false);
            final TextView tv_co_xflb_number = (TextView) v.findViewById(R.id.tv_co_xflb_number);
            final ImageView iv_co_xflb_sc = (ImageView) v.findViewById(R.id.iv_co_xflb_sc);
            tv_co_xflb_name.setText(bean.getProductName());
            tv_co_xflb_money.setText(Utils.doubleTwo(bean.getPrice()));
            setEditTextChange(tv_co_xflb_money);
            tv_co_xflb_number.setText("×" + 1);
            iv_co_xflb_sc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (prodItemModel.getSelectNumber() > 1) {
                        tv_co_xflb_number.setText("×" + (prodItemModel.getSelectNumber() - 1));
                        prodItemModel.setSelectNumber(prodItemModel.getSelectNumber() - 1);
                        if (memberCard != null) {
                            if (prodItemModel.getProdType().equals("服务")) {
                                tv_co_xflb_money.setText(Utils.doubleTwo(((Double.parseDouble(prodItemModel.getPrice())) * prodItemModel.getSelectNumber() * Integer.parseInt(memberCard.getServiceDiscount())) / 100));
                            } else {
                                tv_co_xflb_money.setText(Utils.doubleTwo(((Double.parseDouble(prodItemModel.getPrice())) * prodItemModel.getSelectNumber() * Integer.parseInt(memberCard.getPartsDiscount())) / 100));
                            }
                        } else {
                            tv_co_xflb_money.setText(Utils.doubleTwo(((Double.parseDouble(prodItemModel.getPrice())) * prodItemModel.getSelectNumber())));
                        }
                    } else {
                        map_xflb_selected.remove(prodItemModel.getProdItemId());
                        ll_co_xflb.removeView(v);
                        prodItemModelMap.remove(prodItemModel.getProdItemId());
                    }
                    calculateTotalPrice();
                }
            });
            ll_co_xflb.addView(v);
            map_xflb_selected.put(bean.getProdItemId(), v);
            prodItemModelMap.put(bean.getProdItemId(), prodItemModel);
        }
    }

    /**
     * Same as addProdItemModelView3 for booking data. Rows are keyed by item id, so a repeated id
     * replaces the earlier map entries while both views stay in the layout.
     */
    private void addProdItemModelView2() {
        for (int i = 0; i < dataBean.getContent().size(); i++) {
            final YuYueBean.ResultBean.DataBean.ContentBean bean = dataBean.getContent().get(i);
            //添加到集合
            final ProdItemModel prodItemModel = new ProdItemModel();
            prodItemModel.setProdItemId(bean.getProdItemId());
            prodItemModel.setProdItemName(bean.getProductName());
            prodItemModel.setSelectNumber(1);
            prodItemModel.setPrice(String.valueOf(bean.getPrice()));
            prodItemModel.setProdType(bean.getProdItemType());
            final View v = LayoutInflater.from(this).inflate(R.layout.consumption_order_xflb, null);
            //设置消费列表值
            TextView tv_co_xflb_icon = (TextView) v.findViewById(R.id.tv_co_xflb_icon);
            TextView tv_co_xflb_name = (TextView) v.findViewById(R.id.tv_co_xflb_name);
            final EditText tv_co_xflb_money = (EditText) v.findViewById(R.id.tv_co_xflb_money);
            tv_co_xflb_money.setEnabled(false);
            final TextView tv_co_xflb_number = (TextView) v.findViewById(R.id.tv_co_xflb_number);
            final ImageView iv_co_xflb_sc = (ImageView) v.findViewById(R.id.iv_co_xflb_sc);
            tv_co_xflb_name.setText(bean.getProductName());
            tv_co_xflb_money.setText(Utils.doubleTwo((bean.getPrice())));
            setEditTextChange(tv_co_xflb_money);
            tv_co_xflb_number.setText("×" + 1);
            iv_co_xflb_sc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (prodItemModel.getSelectNumber() > 1) {
                        tv_co_xflb_number.setText("×" + (prodItemModel.getSelectNumber() - 1));
                        prodItemModel.setSelectNumber(prodItemModel.getSelectNumber() - 1);
                        if (memberCard != null) {
                            if (prodItemModel.getProdType().equals("服务")) {
                                tv_co_xflb_money.setText(Utils.doubleTwo(((Double.parseDouble(prodItemModel.getPrice())) * prodItemModel.getSelectNumber() * Integer.parseInt(memberCard.getServiceDiscount())) / 100));
                            } else {
                                tv_co_xflb_money.setText(Utils.doubleTwo(((Double.parseDouble(prodItemModel.getPrice())) * prodItemModel.getSelectNumber() * Integer.parseInt(memberCard.getPartsDiscount())) / 100));
                            }
                        } else {
                            tv_co_xflb_money.setText(Utils.doubleTwo(((Double.parseDouble(prodItemModel.getPrice())) * prodItemModel.getSelectNumber())));
                        }
                    } else {
                        map_xflb_selected.remove(prodItemModel.getProdItemId());
                        ll_co_xflb.removeView(v);
                        prodItemModelMap.remove(prodItemModel.getProdItemId());
                    }
                    calculateTotalPrice();
                }
            });
            ll_co_xflb.addView(v);
            map_xflb_selected.put(bean.getProdItemId(), v);
            prodItemModelMap.put(bean.getProdItemId(), prodItemModel);
        }
    }

    /**
     * Adds one row per order item with its count, stored total and detail id; the delete icon is
     * hidden and the amount locked. A successful state-2 update unlocks the amounts and shows the
     * delete icons.
     */
    private void addProdItemModelView() {
        //将订单项目填充到消费列表
        for (int i = 0; i < simpleOrderModel.getItems().size(); i++) {
            final SimpleOrderItem soi = simpleOrderModel.getItems().get(i);
            //添加到集合
            final ProdItemModel prodItemModel = new ProdItemModel();
            prodItemModel.setProdItemId(soi.getProdItemId());
            prodItemModel.setProdItemName(soi.getProductName());
            prodItemModel.setSelectNumber(Integer.parseInt(soi.getSaleNum()));
            // The price kept for recomputing amounts is the item's old price.
            prodItemModel.setPrice(soi.getOldPrice());
            prodItemModel.setProdType(soi.getProdCateName());
            prodItemModel.setDetailsId(soi.getOrderProductId());
            //设置消费列表值
            final View v = LayoutInflater.from(this).inflate(R.layout.consumption_order_xflb, null);
            TextView tv_co_xflb_icon = (TextView) v.findViewById(R.id.tv_co_xflb_icon);
            TextView tv_co_xflb_name = (TextView) v.findViewById(R.id.tv_co_xflb_name);
            final EditText tv_co_xflb_money = (EditText) v.findViewById(R.id.tv_co_xflb_money);
            tv_co_xflb_money.setEnabled(false);
            final TextView tv_co_xflb_number = (TextView) v.findViewById(R.id.tv_co_xflb_number);
            final ImageView iv_co_xflb_sc = (ImageView) v.findViewById(R.id.iv_co_xflb_sc);
            iv_co_xflb_sc.setVisibility(View.GONE);
            tv_co_xflb_name.setText(soi.getProductName());
            tv_co_xflb_money.setText(Utils.doubleTwo(soi.getTotalAmount()));
            setEditTextChange(tv_co_xflb_money);
            tv_co_xflb_number.setText("×" + soi.getSaleNum());
            // Badge by number of assigned workers: 1 to 3 pick the matching image, other counts
            // keep the default.
            if (soi.getEmployees().size() == 1) {
                tv_co_xflb_icon.setBackgroundResource(R.mipmap.pg_1);
            } else if (soi.getEmployees().size() == 2) {
                tv_co_xflb_icon.setBackgroundResource(R.mipmap.pg_2);
            } else if (soi.getEmployees().size() == 3) {
                tv_co_xflb_icon.setBackgroundResource(R.mipmap.pg_3);
            }
            iv_co_xflb_sc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (prodItemModel.getSelectNumber() > 1) {
                        tv_co_xflb_number.setText("×" + (prodItemModel.getSelectNumber() - 1));
                        prodItemModel.setSelectNumber(prodItemModel.getSelectNumber() - 1);
                        if (memberCard != null) {
                            if (prodItemModel.getProdType().equals("服务")) {
                                tv_co_xflb_money.setText(Utils.doubleTwo(((Double.parseDouble(prodItemModel.getPrice())) * prodItemModel.getSelectNumber() * Integer.parseInt(memberCard.getServiceDiscount())) / 100));
                            } else {
                                tv_co_xflb_money.setText(Utils.doubleTwo(((Double.parseDouble(prodItemModel.getPrice())) * prodItemModel.getSelectNumber() * Integer.parseInt(memberCard.getPartsDiscount())) / 100));
                            }
                        } else {
                            tv_co_xflb_money.setText(Utils.doubleTwo(((Double.parseDouble(prodItemModel.getPrice())) * prodItemModel.getSelectNumber())));
                        }
                    } else {
                        map_xflb_selected.remove(prodItemModel.getProdItemId());
                        ll_co_xflb.removeView(v);
                        prodItemModelMap.remove(prodItemModel.getProdItemId());
                    }
                    calculateTotalPrice();
                }
            });
            ll_co_xflb.addView(v);
            map_xflb_selected.put(soi.getProdItemId(), v);
            prodItemModelMap.put(soi.getProdItemId(), prodItemModel);
        }
    }

    /**
     * 订单页显示客户和会员卡
     */
    private void setKhHykViewValueOrder() {
        if (customer.getCarCode() != null && !customer.getCarCode().equals("")) {
            tv_co_cp.setText(customer.getCarCode());
            tv_co_cp.setVisibility(View.VISIBLE);
        }
        //客户
        String kh = customer.getConsumerName();
        //会员卡
        if (memberCard != null && memberCard.getCardCode() != null && !memberCard.getCardCode().equals("")) {
            kh = kh + "-" + memberCard.getCardCode();
        }
        tv_co_kh.setText(kh);
    }

    //修改工单状态
    private void UpdateConsumptionState(final int state) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改工单状态:" + response);
                dialog.dismiss();
                if (response.equals("1")) {
                    if (state == 2) {
                        ll_co_cz.setVisibility(View.GONE);
                        ll_co_kd.setVisibility(View.VISIBLE);
                        ll_co_xzkh.setClickable(true);
                        ll_co_cphXzkh.setClickable(true);
                        iv_co_cpsb.setClickable(true);
                        gv_consumption_order.setVisibility(View.VISIBLE);

                        iv_co_bzDelete.setVisibility(View.GONE);
                        et_co_bz.setEnabled(true);
                        et_co_xsry.setEnabled(true);
                        if (customer != null) {
                            et_co_dqlc.setEnabled(true);
                        } else {
                            et_co_dqlc.setEnabled(false);
                        }
                        for (View view : map_xflb_selected.values()) {
                            final ImageView iv_co_xflb_sc = (ImageView) view.findViewById(R.id.iv_co_xflb_sc);
                            TextView tv_co_xflb_icon = (TextView) view.findViewById(R.id.tv_co_xflb_icon);
                            tv_co_xflb_icon.setBackgroundResource(R.drawable.green_round_shape);
                            EditText tv_co_xflb_money = (EditText) view.findViewById(R.id.tv_co_xflb_money);
                            iv_co_xflb_sc.setVisibility(View.VISIBLE);
                            tv_co_xflb_money.setEnabled(true);
                        }
                        iv_right.setImageResource(R.mipmap.co_vip1);
                        iv_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent4 = new Intent(ConsumptionOrderActivity.this, MemberReadCardActivity.class);
                                startActivity(intent4);
                            }
                        });
                    }
                } else if (response.equals("-1")) {
                    ToastUtil.show(ConsumptionOrderActivity.this, "订单状态已改变，操作失败!");
                } else {
                    ToastUtil.show(ConsumptionOrderActivity.this, "修改状态失败,请重试!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(ConsumptionOrderActivity.this, "修改工单状态中,请稍后...");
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

    //修改工单状态
    private void UpdateConsumptionStateDestroy(final int state) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改工单状态:"+response);
                if (response.equals("1")){

                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.UpdateConsumptionState;
            path+="?state="+state;
            path+="&shopCode="+employee.getShopId();
            path+="&consumptionId="+kaiDanResult;
            path+="&companyCode="+employee.getCompanyId();
            MLog.i("修改工单状态："+path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
    //店铺的员工名字
    private void getGetEmployeeAll() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:"+response);
                if (!response.equals("")){
                    employees.clear();
                    EShop_Employee ee=new EShop_Employee();
                    ee.setEmployeeId("-1");
                    ee.setEmployeeName("请选择销售顾问");
                    employees.add(ee);
                    List<EShop_Employee> newEmployees=gson.fromJson(response,new TypeToken<List<EShop_Employee>>(){}.getType());
                    for (int i = 0; i <newEmployees.size() ; i++) {
                        if (newEmployees.get(i).getStatus().equals("1")||newEmployees.get(i).getStatus().equals("2")){
                            employees.add(newEmployees.get(i));
                        }
                    }
                } else{
                    ToastUtil.show(ConsumptionOrderActivity.this,"销售顾问数据获取失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeAll;
            //companyCode,shopCode
            path+="?companyCode="+employee.getCompanyId()+"&shopCode="+employee.getShopId();
            MLog.i("工作人员名字："+path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    //选择营销顾问对话框
    private void dialogEmployee(){
        final android.app.AlertDialog employeeDialog = new android.app.AlertDialog.Builder(this).create();
        employeeDialog.show();
        employeeDialog.getWindow().setContentView(R.layout.dialog_income_employee);
        TextView tv_dialog_title = (TextView) employeeDialog.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择销售顾问");
        ListView lv_dialog = (ListView) employeeDialog.findViewById(R.id.lv_dialog);
        ImageView iv_dialog_close= (ImageView) employeeDialog.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                employeeDialog.dismiss();
            }
        });
        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(this,employees);
        lv_dialog.setAdapter(adapter);
        //工作人员
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_co_xsry.setText(employees.get(i).getEmployeeName());
                marketEmployee=employees.get(i);
                employeeDialog.dismiss();
            }
        });
    }

    //获取打印的数据
    private void printReceipts(){
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的订单数据:"+response);
                printDialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    Boolean status=jsonObject.getBoolean("Success");
                    if (status){
                        String result=jsonObject.getString("Result");//这里是个json格式
                        if (Utils.getModel().equals("N900")){
                            print(new JSONObject(result));
                        }else{
                            String page=new JSONObject(result).getString("page");
                            //连迪里面的代码
                            MagCardReaderUtil.bindDeviceService(ConsumptionOrderActivity.this);
                            List<PrintData> printDataList=gson.fromJson(page,new TypeToken<List<PrintData>>(){}.getType());
                            LianDiPrintUtil.print(printDataList,ConsumptionOrderActivity.this);
                        }
                    }else{
                        //失败
                        String strmsg=jsonObject.getString("Message");
                        Message msg=new Message();
                        msg.obj=strmsg;
                        msg.what= 2001;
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
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            printDialog = Utils.createLoadingDialog(this, "请稍后...");
            printDialog.show();
            String path = Urls.OrderPrint;
            path+="?orderId="+kaiDanResult;
            MLog.i("获取打印数据："+path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Runs off the main thread. The callback is registered before printPage, so the result reaches
     * it; iPrinterService must already be connected.
     */
    private void print(final JSONObject jsonObject) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    iPrinterService.registerPrintCallback(callback);
                    iPrinterService.printPage(new ApmpRequest(jsonObject));
                    MLog.i("打印的数据"+jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * bindService needs an explicit intent on current Android versions, so the interface name is
     * resolved to one first.
     */
    private void printStart(){
        Intent printService = new Intent(IPrinterService.class.getName());
        printService = AndroidUtils.getExplicitIntent(this, printService);
        bindService(printService, printerServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**选择客户按钮的引导*/
    private void showGuideViewXzkh(){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(iv_co_xzkh)
                .setAlpha(180)
                .setHighTargetCorner(20)
                .setHighTargetPadding(5)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                tv_co_kh.post(new Runnable() {
                    @Override
                    public void run() {
                        showGuideViewKhxx();
                    }
                });
            }
        });
        builder.addComponent(new SimpleComponent(R.layout.consumption_order_guide_view_xzkh,3,16));
        Guide guide =builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    /**会员信息*/
    private void showGuideViewKhxx(){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tv_co_kh)
                .setAlpha(180)
                .setHighTargetCorner(20)
                .setHighTargetPadding(5)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                gv_consumption_order.post(new Runnable() {
                    @Override
                    public void run() {
                        showGuideViewXzxm();
                    }
                });
            }
        });
        builder.addComponent(new SimpleComponent(R.layout.consumption_order_guide_view_khxx,4,16));
        Guide guide =builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    /**选择项目 第一个*/
    private void showGuideViewXzxm(){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(gv_consumption_order)
                .setAlpha(180)
                .setHighTargetCorner(20)
                .setHighTargetPadding(5)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // The demonstration row is really added to the selection, so its price counts at
                // the next recalculation.
                final EditText money=addProdItemModelView4();
                if (money!=null){
                    money.post(new Runnable() {
                        @Override
                        public void run() {
                            showGuideViewXmje(money);
                        }
                    });
                }
            }
        });

        View view= LayoutInflater.from(this).inflate(R.layout.main_guide_khcx, null);
        TextView tv_guide_context=(TextView)view.findViewById(R.id.tv_content);
        tv_guide_context.setText(getString(R.string.main_guide_xzxm));
        builder.addComponent(new SimpleComponentTwo(view,4,32));
        Guide guide =builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    /**
     * Adds the first grid item as a selected row with count 1, using the guide layout, and returns
     * its amount field. Returns null when pimList is empty or its first entry is the "more" tile.
     */
    private EditText addProdItemModelView4(){
        EditText tv_co_xflb_money = null;
        if (pimList!=null && pimList.size()>0){
            for (int i = 0; i < 1; i++) {
                final ProdItemModel prodItemModel = pimList.get(i);
                if (prodItemModel.getProdItemName().equals("更多")) {
                    break;
                } else {
                    final View v = LayoutInflater.from(this).inflate(R.layout.consumption_order_xflb_guide, null);
                    TextView view1 = (TextView) v.findViewById(R.id.tv_co_xflb_icon);//消费类别图标
                    TextView tv_co_xflb_name = (TextView) v.findViewById(R.id.tv_co_xflb_name);//消费类别名字
                    tv_co_xflb_money = (EditText) v.findViewById(R.id.tv_co_xflb_money);//金额
                    tv_co_xflb_money.setEnabled(false);//这里去掉了直接编辑输入的功能！
                    final TextView tv_co_xflb_number = (TextView) v.findViewById(R.id.tv_co_xflb_number);//数量
                    final EditText text = tv_co_xflb_money;
                    ImageView iv_co_xflb_sc = (ImageView) v.findViewById(R.id.iv_co_xflb_sc);//删除
                    iv_co_xflb_sc.setVisibility(View.GONE);
                    tv_co_xflb_name.setText(prodItemModel.getProdItemName());
                    tv_co_xflb_money.setText(Utils.doubleTwo(prodItemModel.getPrice()));//初始单价
                    setEditTextChange(tv_co_xflb_money);
                    tv_co_xflb_number.setText("×1");
                    iv_co_xflb_sc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (prodItemModel.getSelectNumber() > 1) {
                                tv_co_xflb_number.setText("×" + (prodItemModel.getSelectNumber() - 1));
                                prodItemModel.setSelectNumber(prodItemModel.getSelectNumber() - 1);
                                if (memberCard != null) {
                                    if (prodItemModel.getProdType().equals("服务")) {
                                        text.setText(Utils.doubleTwo(Double.valueOf(Double.parseDouble(prodItemModel.getPrice())
                                                * prodItemModel.getSelectNumber()
                                                * Integer.parseInt(memberCard.getServiceDiscount())
                                                / 100.0)));
                                    } else {
                                        text.setText(Utils.doubleTwo(Double.valueOf(Double.parseDouble(prodItemModel.getPrice())
                                                * prodItemModel.getSelectNumber()
                                                * Integer.parseInt(memberCard.getPartsDiscount())
                                                / 100.0)));
                                    }
                                } else {
                                    text.setText(Utils.doubleTwo(Double.valueOf(Double.parseDouble(prodItemModel.getPrice())
                                            * prodItemModel.getSelectNumber())));
                                }
                            } else {
                                map_xflb_selected.remove(prodItemModel.getProdItemId());
                                ll_co_xflb.removeView(v);
                                prodItemModelMap.remove(prodItemModel.getProdItemId());
                            }
                            calculateTotalPrice();
                        }
                    });
                    ll_co_xflb.addView(v);
                    map_xflb_selected.put(prodItemModel.getProdItemId(), v);
                    prodItemModelMap.put(prodItemModel.getProdItemId(), prodItemModel);
                    break;
                }
            }
            return tv_co_xflb_money;
        }else{
            return null;
        }
    }

    /**
     * 消费金额
     */
    private void showGuideViewXmje(View view){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(180)
                .setHighTargetCorner(20)
                .setHighTargetPadding(5)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showGuideJs();
            }
        });
        builder.addComponent(new SimpleComponent(R.layout.consumption_order_guide_view_xmje,1,16));
        Guide guide =builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    /**
     * 结算
     */
    private void showGuideJs(){
    }
    /**
     * Non-cancelable dialog asking for the card password. Confirm sends it to VerifyPassword;
     * cancel only closes it and leaves the settlement unsent.
     */
    private void showVerifyPassword(final String dsfFs, final String dsf){
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater= LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.member_card_verify_password,null);
        final EditText et_mcvp_pwd= (EditText) view.findViewById(R.id.et_mcvp_pwd);
        Button btn_mcvp_qx= (Button) view.findViewById(R.id.btn_mcvp_qx);
        Button btn_mcvp_qd= (Button) view.findViewById(R.id.btn_mcvp_qd);
        btn_mcvp_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd=et_mcvp_pwd.getText().toString();
                if (!pwd.equals("")){
                    VerifyPassword(pwd,dsfFs,dsf);
                }else{
                    ToastUtil.show(ConsumptionOrderActivity.this,"密码不能为空!");
                }
            }
        });
        builder.setView(view);
        builder.setCancelable(false);
        verifyPasswordDialog=builder.show();
        btn_mcvp_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyPasswordDialog.dismiss();
            }
        });
    }
    /**
     * Checks the password against the card id. On success it closes the password dialog and
     * continues with preFinance; a refusal shows the server message and keeps the dialog open for
     * another try.
     */
    private void VerifyPassword(String pwd, final String dsfFs, final String dsf){
        ComparePasswordModel comparePasswordModel=new ComparePasswordModel();
        comparePasswordModel.setCustCardId(memberCard.getId());
        comparePasswordModel.setPassword(pwd);
        JSONObject jsonObject= null;
        try {
            jsonObject = new JSONObject(gson.toJson(comparePasswordModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                vpdialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }
            @Override
            public void onResponse(JSONObject jsonObject) {
                vpdialog.dismiss();
                MLog.i("验证密码:"+jsonObject.toString());
                try {
                    Boolean status=jsonObject.getBoolean("Success");
                    if (status){
                        verifyPasswordDialog.dismiss();
                        preFinance(dsfFs,dsf);
                    }else{
                        String strmsg=jsonObject.getString("Message");
                        if (strmsg==null ||strmsg.equals("")){
                            ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
                        }else{
                            ToastUtil.show(ConsumptionOrderActivity.this,strmsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        if (Utils.isNetworkAvailable(this)){
            vpdialog=Utils.createLoadingDialog(this,"验证中，请稍后...");
            vpdialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.ComparePassword,jsonObject,lj,handler);
        }
    }

    /**
     * Binds the terminal service; the connection callback then runs orderStatusQuery for the
     * pending key.
     */
    private void initService() {
        //绑定第三方服务
        Intent yunIntent = new Intent(IKuYunThirdPartyService.class.getName());
        yunIntent = AndroidUtils.getExplicitIntent(this, yunIntent);
        bindService(yunIntent, connection, Service.BIND_AUTO_CREATE);
    }

    /**
     * Quiet variant for the recovery path that consumes the coupon of a pending settlement without
     * a dialog or follow-up step.
     */
    private void useCoupon(final String orderCode, final String code) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("消费优惠券:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.UseCoupon;
            path += "?code=" + code;
            path += "&orderCode=" + orderCode;
            path += "&shopName=" + employee.getShopName();
            path += "&companyId=" + employee.getCompanyId();
            MLog.i("消费优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
    /**
     * Recovery variant that consumes a third-party coupon under a given shop id without a
     * follow-up step.
     */
    private void UseXMDCoupon(final String orderCode, final String code,String shopId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("消费优惠券:" + response);
                // zhifuDialog is dismissed on success only; onMyErrorResponse leaves it showing.
                // It is dismissed only when it has already been created.
                if (zhifuDialog != null) {
                    zhifuDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.UseXMDCoupon;
            path += "?code=" + code;
            path += "&orderCode=" + orderCode;
            path += "&shopId=" + shopId;
            path += "&companyId=" + employee.getCompanyId();
            MLog.i("消费第三方优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
    /**
     * Looks up a third-party coupon only to learn its shop id, then consumes it for the pending
     * settlement's order code.
     */
    private void getXMDCouponPay(String code) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询第三方优惠券:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        XMDCouponMl xmdCoupon = gson.fromJson(result, XMDCouponMl.class);
                        UseXMDCoupon(preFinanceQModel.getOrderCode(),preFinanceQModel.getCouponCode(),xmdCoupon.getShopId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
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
    /**获取开单明细，回填商品与服务的明细ID*/
    private void getConsumptionDetails() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取订单数据:" + response);
                if (!response.equals("")) {
                    EShop_Consumption_Entity eShop_Consumption_Entity = gson.fromJson(response, EShop_Consumption_Entity.class);
                    int i =0;
                    for(i =0;i<eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().size();i++){
                        for(ProdItemModel prodItemModel : prodItemModelMap.values() ){
                            if(eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().get(i).getProductId().equals(prodItemModel.getProdItemId())){
                                prodItemModel.setDetailsId(eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().get(i).getDetailsProdId());
                            }
                        }
                    }
                    for(i =0;i<eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().size();i++){
                        for(ProdItemModel prodItemModel : prodItemModelMap.values() ){
                            if(eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().get(i).getServerId().equals(prodItemModel.getProdItemId())){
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
            String path = Urls.GetConsumptionDetails+"?consumptionId="+kaiDanResult;
            MLog.i("获取订单数据："+ path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
    /**
     * Asks whether the loaded order already has a registered settlement. When one exists and its
     * cashier type is not "1", the terminal service is bound so that its status can be checked.
     */
    private void queryPreFinance() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                queryFinanceDialog.dismiss();
                MLog.i("查询是否有支付数据:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        preFinanceQModel = gson.fromJson(result, PreFinanceQModel.class);
                        if (!preFinanceQModel.getCashierType().equals("1")) {
                            initService();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                queryFinanceDialog.dismiss();
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            queryFinanceDialog = Utils.createLoadingDialog(this, "查询中,请稍后...");
            queryFinanceDialog.show();
            String path = Urls.QueryPreFinance;
            path += "?code=" + simpleOrderModel.getOrderCode();
            MLog.i("查询是否有支付数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
    /**
     * Quiet confirmation by key, used by the recovery path without any UI step.
     */
    private void ConfirmFinance(String key){
        HashMap<String, String> map = new HashMap<>();
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("确认支付返回:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.ConfirmFinance;
            path += "?key=" + key;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }

    /**
     * Asks the terminal service for the status of the pending settlement key. With response code
     * "00" and a first record in state "0", the settlement is confirmed and its coupon consumed;
     * third-party coupons have their shop id looked up first.
     */
    private void orderStatusQuery(String orderNo) {
        TransQueryRequest transQueryRequest = new TransQueryRequest(
                "",
                orderNo,
                "1021");
        XdlOrderStatusQuery.getInstance(mYunService)
                .orderStatusQuery(transQueryRequest, new XdlOrderStatusQuery.AidlRequestCallBack() {
                    @Override
                    public void onTaskStart() {
                    }

                    @Override
                    public void onTaskCancelled() {
                    }

                    @Override
                    public void onTaskFinish(JSONObject rspJSON) {
                        MLog.i("查询完成" + rspJSON.toString());
                        try {
                            if (rspJSON.getString("responseCode").equals("00")) {
                                String recordList = rspJSON.getString("recordList");
                                List<Record> records = gson.fromJson(recordList,
                                        new TypeToken<List<Record>>() {
                                        }.getType());
                                if (records != null && records.size() > 0) {
                                    Record record = records.get(0);
                                    if (record.getOrderState().equals("0")) {
                                        ConfirmFinance(preFinanceQModel.getKey());
                                        if ( preFinanceQModel.getCouponCode()!=null&&!preFinanceQModel.getCouponCode().equals("")) {
                                            // 美团券先查询第三方券信息再核销
                                            if (preFinanceQModel.getCouponName().equals("美团")){
                                                getXMDCouponPay(preFinanceQModel.getCouponCode());
                                            }else{
                                                useCoupon(preFinanceQModel.getOrderCode(), preFinanceQModel.getCouponCode());
                                            }

                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                    }
                });
    }

    /**
     * Posts the parts list for a stock check. Success continues with isNiMing. A refusal shows the
     * server message, with the stock note appended when Code is 0.
     */
    private void CheckSotck(String message){
        MLog.i("检查库存：" + message);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                checkSotckDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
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
                        if(Code==0) {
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
        if (Utils.isNetworkAvailable(this)) {
            checkSotckDialog = Utils.createLoadingDialog(this, "检查库存中,请稍后...");
            checkSotckDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.CheckSotck, jsonObject, lj, handler);
        }
    }
}
