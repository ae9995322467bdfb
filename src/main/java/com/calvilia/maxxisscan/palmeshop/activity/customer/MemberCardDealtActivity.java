/*
 * Opens a member card for the customer passed in the "customer" intent extra. The user picks a
 * card type, then either loads a stored package (the package itself, then its discount items) or
 * builds a custom card from added services and parts, and fills in card number, phone, expiry,
 * password and sales adviser. The card number can be typed, generated from the clock, or read by
 * the card hardware that Utils.getModel() reports, and the same model string decides how a
 * physical card is written. On settlement the inputs are validated, an optional card write runs,
 * and UpdateConsumer saves the phone; on its success, getMemberCardDealt packs the form for
 * MemberCardSettlementActivity. Payment screens report back through onActivityResult, and a
 * successful payment calls ConfirmOpenCustCard with the key that memberCardDealt stored in
 * payCode. Most steps share state in the fields mealAndDetails, memberCardType, pimMap and
 * givingMapView, which must stay in step with the rows drawn from them.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dalsalin.pay.sdk.PayClient;
import com.dalsalin.pay.sdk.config.MerchantConfig;
import com.dalsalin.pay.sdk.protocol.Key;
import com.dalsalin.pay.sdk.protocol.TransActionResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.swiper.K21Swiper;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AccessoriesInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.SeviceInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.DialogEmployeeNameAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardItemDetial;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardModel;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardPkgItem;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardPkgItemTwo;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_MemberCard_Details;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_MemberCard_Type;
import com.calvilia.maxxisscan.palmeshop.bean.MealAndDetails;
import com.calvilia.maxxisscan.palmeshop.bean.MemberType;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.AudioManagerUtil;
import com.calvilia.maxxisscan.utils.LianDiUtil.MagCardReaderUtil;
import com.calvilia.maxxisscan.utils.LianDiUtil.RFCardReaderUtil;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.NfcUtils;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.XinDaLuUtil.XDLMagCardReaderUtil;
import com.calvilia.maxxisscan.utils.XinDaLuUtil.XDLRFCardReaderUtil;
import com.calvilia.maxxisscan.utils.XinDaLuUtil.device.N900Device;
import com.calvilia.maxxisscan.utils.pay.PayUtil;
import com.calvilia.maxxisscan.utils.summi.CardReadUtil;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupListAdapter;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupWindow;
import com.sunmi.payservice.hardware.aidl.bean.PayCardInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/*办理会员卡界面*/
public class MemberCardDealtActivity extends BaseTwoActivity {
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static MemberCardDealtActivity myActivity;
    /**
     * Read from the intent in onCreate; initViews and every request body read its consumer id and
     * name, so the form is only built when it is present.
     */
    Customer customer;

    TextView tv_mcd_khxm;//客户姓名
    EditText tv_mcd_sjh;//手机号
    ImageView iv_mcd_sjhhDelete;//删除手机号
    TextView et_mcd_hykh;//会员卡号
    ImageView iv_mcd_hykhDelete;//删除会员卡号
    TextView tv_mcd_klx;//卡类型 综合卡 储值卡 次卡 自定义卡
    TextView tv_mcd_kyxq;//卡有效期
    RelativeLayout rl_mcd_memberType;//会员类型
    TextView tv_mcd_memberType, tv_member_card_dealt_zs;//会员类型标题  赠送
    TextView et_mcd_xsbz;//销售备注
    EditText ed_mcd_memberType;//会员类型名称
    EditText tv_mcd_knye;//充值金额
    ImageView iv_mcd_knyeDelete;//充值金额删除
    TextView et_mcd_xfmm;//消费密码

    LinearLayout ll_mcd_memberCard_item;//会员卡里面的services内容
    LinearLayout ll_mcd_memberCard_items;//会员卡总layout
    LinearLayout ll_mcd_zs_item;//赠送内容
    LinearLayout ll_mcd_zs_lbitem;//赠送内工服务配件内容
    LinearLayout ll_member_card_dealt_service, ll_member_card_dealt_parts;//添加服务 添加配件
    private ListView lv_dialog;
    private DialogEmployeeNameAdapter adapter;
    private TextView tv_dialog_title;
    private ImageView iv_dialog_close;

    TextView tv_mcd_memberType_check_details;//查看详情 or 隐藏详情
    LinearLayout ll_mcd_memberType_check_details;//查看详情 or 隐藏详情 图片
    ImageView iv_mcd_memberType_check_details;//打开下拉框 or 关闭下拉框
    LinearLayout ll_member_card_dealt_message;
    private List<EShop_Employee> employeesList;

    LinearLayout ll_member_card_dealt_settlement;//结算
    EditText tv_mcd_zsje;//赠送金额
    ImageView iv_mcd_zsjeDelete;//赠送金额删除
    RadioGroup rg_member_card_dealt_kjz;//卡介质选择
    TextView tv_member_card_dealt_parts, tv_member_card_dealt_service;//添加配件  添加服务

    TextView tv_mcd_ysje;//应收金额
    TextView et_mcd_ssje;//实收金额
    ImageView iv_mcd_ssjeDelete;//删除实收金额
    private TextView tv_mcd_xsry;
    private RelativeLayout rl_mcd_xsry;
    private String saleMan;
    LinearLayout ll_addcard_generate_discount_price;

    String payCode;
    /**
     * Added services and parts, keyed by the key the item pickers return. For a custom card these
     * are the package contents, otherwise the gift items. Each key here also has its row in
     * givingMapView; setGivingItemViewValues and the row delete button add and remove keys in both
     * maps together.
     */
    HashMap<String, ProdItemModel> pimMap = new HashMap<>();
    /**
     * Row view for each key of pimMap, used to reach a row's count and price fields when the
     * picker returns the same key again or when the price split rewrites prices.
     */
    Map<String, View> givingMapView = new HashMap<>();
    Gson gson;
    /**
     * Logged-in employee read from SharedTools; its company and shop ids build the request URLs,
     * and its name and id are sent as the card's creator.
     */
    Employee employee;//登录者
    View itemView;
    /**
     * dialog is the shared loading dialog; ConfirmOpenCustCard and UpdateConsumer replace it with
     * a new one, and each reply dismisses whatever the field holds at that moment. payDialog
     * belongs to memberCardDealt only.
     */
    Dialog dialog, payDialog;
    /**
     * Package being opened: meal, detail rows and discount items. It is null until a package
     * finishes loading. For a custom card it is an empty object whose meal and details are filled
     * at settlement.
     */
    MealAndDetails mealAndDetails;//保存的会员卡套餐和内容
    List<MemberType> memberTypeList;
    PayUtil payUtil;
    LinearLayout ll_member_card_item_preferential_count;
    LinearLayout ll_member_card_item_preferential;
    /**
     * Holds only the most recently scheduled reader restart from ICsearchBeginLoops; onDestroy
     * cancels that one.
     */
    Timer timer;
    boolean isSjhChange = false;

    /**
     * Main-thread sink for the network helpers. what 1001 calls Utils.showBuilder. what 2001
     * carries a server message in obj, which is toasted; if the text is empty, the generic
     * network-error toast is shown instead. The package, pre-open, confirm and customer-update
     * replies post 2001 when Success is false, and this handler is passed to every HttpVolley
     * call.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, MemberCardDealtActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(MemberCardDealtActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(MemberCardDealtActivity.this);
                    }
                    break;
            }
        }
    };
    /**
     * Receives results of MagCardReaderUtil's card search on the model whose initRead branch binds
     * it. A successful swipe puts the read number into the card field and checks the ctk radio
     * button, so getMemberCardDealt later sends media type "1". Whatever the message, the search
     * is stopped and started again at the end, so the reader goes on listening for the next card.
     */
    Handler cardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3://请重试~
                    Toast.makeText(MemberCardDealtActivity.this, "请重试~", Toast.LENGTH_LONG).show();
                    break;
                case 2:// 空卡
                    Toast.makeText(MemberCardDealtActivity.this, "空卡", Toast.LENGTH_LONG).show();
                    break;
                case 0xFF01:
                    Toast.makeText(MemberCardDealtActivity.this, "", Toast.LENGTH_LONG).show();
                    break;
                case MagCardReaderUtil.searchCardSuccess:
                    et_mcd_hykh.setText(msg.obj.toString());
                    rg_member_card_dealt_kjz.check(R.id.rb_member_card_dealt_ctk);
                    AudioManagerUtil.play(1, MemberCardDealtActivity.this);
                    break;
                case MagCardReaderUtil.searchCardCrash:
                    Toast.makeText(MemberCardDealtActivity.this, "服务崩溃，请重试~", Toast.LENGTH_LONG).show();
                    break;
            }
            // Stopping first keeps a new search from starting on top of one that may still run;
            // without these two calls the reader would stay idle after its first result.
            MagCardReaderUtil.stopSearch();
            MagCardReaderUtil.startSearchCard(cardHandler);
        }
    };
    /**
     * Created in initRead with RFCardHandler as its result handler and mode 2; writeMifare queues
     * data on it and calls searchCard to write.
     */
    RFCardReaderUtil rfCardReaderUtil;


    /**
     * Progress dialog shown while a card is written. Each write path creates a new one, and the
     * reader handlers dismiss it when a result arrives.
     */
    Dialog writeDialog;


    /**
     * Device handles fetched in onResume from the device singleton and passed into each new
     * XDLMagCardReaderUtil.
     */
    private N900Device n900Device;

    private K21Swiper swiper;

    private CardReader cardReader;

    /**
     * XDL reader pair: the magnetic helper wraps the RF helper, and both report to
     * XDLRFCardHandler. They are rebuilt in onResume and after a failed payment in the default
     * result branch. writeXdlMifare puts the magnetic helper into RF write mode.
     */
    XDLRFCardReaderUtil xdlrfCardReaderUtil;
    XDLMagCardReaderUtil xdlMagCardReaderUtil;
    /**
     * Handles reads and writes from the XDL helpers. ERROR_2 restarts the reader. A successful
     * read fills the card number, checks the ctk media and schedules a re-arm. A finished write
     * continues settlement through the phone check and UpdateConsumer.
     */
    Handler XDLRFCardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any XDL result, success or error, ends the wait for a card write.
            if (writeDialog != null) {
                writeDialog.dismiss();
            }

            switch (msg.what) {

                case XDLRFCardReaderUtil.ERROR_2:
                    //开始寻卡
                    xdlMagCardReaderUtil.startReader();
                    break;
                case XDLRFCardReaderUtil.SUCCESS:
                    //读取到ic卡
                    String code = msg.obj.toString();
                    et_mcd_hykh.setText(code);
                    rg_member_card_dealt_kjz.check(R.id.rb_member_card_dealt_ctk);
                    AudioManagerUtil.play(1, MemberCardDealtActivity.this);
                    // Schedules one restart of reading three seconds later so the next card can be
                    // read.
                    ICsearchBeginLoops();
                    break;
                case XDLRFCardReaderUtil.WriteSuccess:
                    // Phone rule used by every path into UpdateConsumer: an empty phone is
                    // accepted, otherwise the text must be exactly 11 characters long.
                    if (!tv_mcd_sjh.getText().toString().equals("")) {
                        if (tv_mcd_sjh.getText().toString().length() == 11) {
                            UpdateConsumer();
                        } else {
                            ToastUtil.show(MemberCardDealtActivity.this, "手机号不合法!");
                        }
                    } else {
                        UpdateConsumer();
                    }
                    break;
            }
        }
    };

    /**
     * Schedules a single, non-repeating restart of card reading 3000 ms later. It runs on the
     * Timer's background thread and uses the XDL magnetic helper or the RF helper, depending on
     * the model. Each call creates a new Timer and keeps only that one in timer.
     */
    private void ICsearchBeginLoops() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (Utils.getModel().equals("N900")) {
                    xdlMagCardReaderUtil.startReader();
                    MLog.i("重新刷卡");
                } else {
                    rfCardReaderUtil.searchCard();
                }
                MLog.i("MemberCardDealtActivity--timer");
            }
        };
        timer = new Timer();
        timer.schedule(task, 3000);
    }

    /**
     * Handles CardReadUtil results on the model that uses the pay service. A plain read fills the
     * card number from track2 and checks the ctk media. ReaderM1Success continues settlement like
     * the other write-success handlers; the two error codes only ask the user to retry or check
     * the card password.
     */
    Handler SunMiReadCardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (writeDialog != null) {
                writeDialog.dismiss();
            }
            // Pending write data is cleared on every message, so a card presented later is only
            // read and not written with the card number again.
            CardReadUtil.setWriteData(null);
            switch (msg.what) {
                case CardReadUtil.WriteError_2:
                    ToastUtil.show(MemberCardDealtActivity.this, "写卡失败，请重试!");
                    break;
                case CardReadUtil.ReaderError_pwd:
                    ToastUtil.show(MemberCardDealtActivity.this, "卡密码验证错误，请确定卡密码为FFFFFFFFFFFF!");
                    break;
                case CardReadUtil.ReaderSuccess:
                    PayCardInfo cardInfo = (PayCardInfo) msg.obj;
                    et_mcd_hykh.setText(cardInfo.track2);
                    rg_member_card_dealt_kjz.check(R.id.rb_member_card_dealt_ctk);
                    break;
                // Same phone rule as the settlement button before UpdateConsumer.
                case CardReadUtil.ReaderM1Success:
                    if (!tv_mcd_sjh.getText().toString().equals("")) {
                        if (tv_mcd_sjh.getText().toString().length() == 11) {
                            UpdateConsumer();
                        } else {
                            ToastUtil.show(MemberCardDealtActivity.this, "手机号不合法!");
                        }
                    } else {
                        UpdateConsumer();
                    }

                    break;
            }

        }
    };

    /**
     * Order matters here. employee must be read before getGetEmployeeAll, which builds its URL
     * from the employee's company and shop ids. gson, created a few lines later, is only needed
     * when that reply arrives. initViews runs only when a customer extra is present, since it
     * reads the customer's name and phone.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_card_dealt);
        myActivity = this;
        // Both payment-method fields start at the placeholder resource string; showSettlementPop
        // and memberCardDealt treat that value as no method chosen.
        qtPaymentMenthod = getString(R.string.paymentMethods);
        showPaymentMenthod = getString(R.string.paymentMethods);
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        // Runs before initViews creates employeesList; the reply is handled asynchronously and
        // appends to that list.
        getGetEmployeeAll();

        dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
        gson = new Gson();
        initBaseViews();
        setTitle("办理会员卡");
        customer = (Customer) getIntent().getSerializableExtra("customer");
        if (customer != null) {
            initViews();
        }
        // Starts the card reader that matches the device model; onResume starts reading again each
        // time the screen returns.
        initRead();
        // On one model, broadcastReceiver is registered with PayClient and the returned merchant
        // configuration is kept; onDestroy unregisters under the same model check.
        if (Utils.getModel().equals("CPOS A8")) {
            merchantConfig = PayClient.registerMerchantInfoListener(this, broadcastReceiver);
        }

    }

    /**
     * Picks the reader setup from the model string. One model does nothing here, because onResume
     * sets up its XDL helpers. Another binds the device service, starts the magnetic search and
     * creates the RF helper. A third connects the pay service in reading mode 2. Any other model
     * does nothing here.
     */
    private void initRead() {
        switch (Utils.getModel()) {
            case "N900":

                break;
            case "APOS A8":
                MagCardReaderUtil.bindDeviceService(this);
                MagCardReaderUtil.startSearchCard(cardHandler);
                rfCardReaderUtil = new RFCardReaderUtil(this, RFCardHandler, 2);
                break;
            case "P1N":
                CardReadUtil.connectPayService(this, SunMiReadCardHandler, 2);
                break;
        }
    }

    /*控件初始化*/
    private void initViews() {
        // Binds the form views and their listeners and fills the customer fields. A listener sees
        // the initial text only if it is attached before the setText call that writes it.
        ll_addcard_generate_discount_price = (LinearLayout) findViewById(R.id.ll_addcard_generate_discount_price);
        ll_addcard_generate_discount_price.setOnClickListener(this);
        tv_mcd_zsje = (EditText) findViewById(R.id.tv_mcd_zsje);
        iv_mcd_zsjeDelete = (ImageView) findViewById(R.id.iv_mcd_zsjeDelete);
        iv_mcd_zsjeDelete.setOnClickListener(this);
        tv_member_card_dealt_zs = findViewById(R.id.tv_member_card_dealt_zs);
        tv_member_card_dealt_service = findViewById(R.id.tv_member_card_dealt_service);
        tv_member_card_dealt_parts = findViewById(R.id.tv_member_card_dealt_parts);
        rg_member_card_dealt_kjz = (RadioGroup) findViewById(R.id.rg_member_card_dealt_kjz);
        et_mcd_xfmm = (TextView) findViewById(R.id.et_mcd_xfmm);
        tv_mcd_ysje = (TextView) findViewById(R.id.tv_mcd_ysje);
        iv_mcd_ssjeDelete = (ImageView) findViewById(R.id.iv_mcd_ssjeDelete);
        iv_mcd_ssjeDelete.setOnClickListener(this);
        et_mcd_ssje = (TextView) findViewById(R.id.et_mcd_ssje);
        tv_mcd_zsje.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                }
            }
        });
        tv_mcd_khxm = (TextView) findViewById(R.id.tv_mcd_khxm);
        tv_mcd_sjh = (EditText) findViewById(R.id.tv_mcd_sjh);
        et_mcd_xsbz = (TextView) findViewById(R.id.et_mcd_xsbz);
        tv_mcd_khxm.setText(customer.getConsumerName());
        // The phone is set before its watcher is attached just below, so this first fill neither
        // shows the delete icon nor sets isSjhChange.
        tv_mcd_sjh.setText(customer.getMobile());
        iv_mcd_sjhhDelete = (ImageView) findViewById(R.id.iv_mcd_sjhhDelete);
        iv_mcd_sjhhDelete.setOnClickListener(this);
        tv_mcd_sjh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    iv_mcd_sjhhDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_mcd_sjhhDelete.setVisibility(View.GONE);
                }

                // Set on every later edit of the phone field.
                isSjhChange = true;

            }
        });

        iv_mcd_hykhDelete = (ImageView) findViewById(R.id.iv_mcd_hykhDelete);
        iv_mcd_hykhDelete.setOnClickListener(this);
        // Default card number: "MN" followed by the current time in the pattern given, down to
        // milliseconds. A card read or a manual edit replaces it.
        String memberCode = "MN" + Utils.getCurrentTime("yyyyMMddHHmmssSSS");
        et_mcd_hykh = (TextView) findViewById(R.id.et_mcd_hykh);
        et_mcd_hykh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    iv_mcd_hykhDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_mcd_hykhDelete.setVisibility(View.GONE);
                }
            }
        });
        // Set after the watcher is attached, so the delete icon shows right away for the generated
        // number.
        et_mcd_hykh.setText(memberCode);


        rl_mcd_memberType = (RelativeLayout) findViewById(R.id.rl_mcd_memberType);
        rl_mcd_memberType.setOnClickListener(this);
        tv_mcd_memberType = (TextView) findViewById(R.id.tv_mcd_memberType);

        tv_mcd_knye = (EditText) findViewById(R.id.tv_mcd_knye);
        // For a custom card (type 4) the recharge amount is part of the receivable total, so every
        // edit recomputes it. For package types the field is disabled and filled from the package.
        tv_mcd_knye.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                }

                if (memberCardType == 4) {
                    computingMarketPrice();
                }
            }
        });

        ll_mcd_memberCard_item = (LinearLayout) findViewById(R.id.ll_mcd_memberCard_item);
        ll_mcd_memberCard_items = (LinearLayout) findViewById(R.id.ll_mcd_memberCard_items);
        ll_mcd_zs_item = (LinearLayout) findViewById(R.id.ll_mcd_zs_item);
        // The item section stays hidden until setGivingItemViewValues adds a row, and hides again
        // when the last row is deleted.
        ll_mcd_zs_item.setVisibility(View.GONE);
        ll_mcd_zs_lbitem = (LinearLayout) findViewById(R.id.ll_mcd_zs_lbitem);
        ll_member_card_dealt_service = (LinearLayout) findViewById(R.id.ll_member_card_dealt_service);
        ll_member_card_dealt_service.setOnClickListener(this);
        ll_member_card_dealt_parts = (LinearLayout) findViewById(R.id.ll_member_card_dealt_parts);
        ll_member_card_dealt_parts.setOnClickListener(this);
        tv_mcd_klx = (TextView) findViewById(R.id.tv_mcd_klx);
        tv_mcd_klx.setOnClickListener(this);
        tv_mcd_kyxq = (TextView) findViewById(R.id.tv_mcd_kyxq);
        ll_member_card_dealt_settlement = (LinearLayout) findViewById(R.id.ll_member_card_dealt_settlement);
        ll_member_card_dealt_settlement.setOnClickListener(this);
        ll_mcd_memberType_check_details = (LinearLayout) findViewById(R.id.ll_mcd_memberType_check_details);
        iv_mcd_memberType_check_details = (ImageView) findViewById(R.id.iv_mcd_memberType_check_details);
        ed_mcd_memberType = (EditText) findViewById(R.id.ed_mcd_memberType);
        iv_mcd_knyeDelete = (ImageView) findViewById(R.id.iv_mcd_knyeDelete);
        iv_mcd_knyeDelete.setOnClickListener(this);
        employeesList = new ArrayList<>();
        tv_mcd_xsry = (TextView) findViewById(R.id.tv_mcd_xsry);
        rl_mcd_xsry = (RelativeLayout) findViewById(R.id.rl_mcd_xsry);
        rl_mcd_xsry.setOnClickListener(this);
        ll_member_card_item_preferential_count = (LinearLayout) findViewById(R.id.ll_member_card_item_preferential_count);
        ll_member_card_item_preferential = (LinearLayout) findViewById(R.id.ll_member_card_item_preferential);
        ll_mcd_memberType_check_details.setOnClickListener(this);
        iv_mcd_memberType_check_details.setOnClickListener(this);

        ll_member_card_dealt_message = (LinearLayout) findViewById(R.id.ll_member_card_dealt_message);
        tv_mcd_memberType_check_details = (TextView) findViewById(R.id.tv_mcd_memberType_check_details);

    }

    /**
     * One click handler for the whole form. Besides field clears and the details toggle, it runs
     * the card-type popup, the package and item pickers (request codes 27 and 15), the price split
     * for custom cards and the settlement checks.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_mcd_sjhhDelete:
                tv_mcd_sjh.setText("");
                break;
            case R.id.iv_mcd_hykhDelete:
                et_mcd_hykh.setText("");
                break;
            // Card-type popup. Choosing any type empties pimMap, givingMapView and all item and
            // discount rows, so nothing chosen under a previous type is carried into the new one.
            case R.id.tv_mcd_klx:
                final List<String> customer_type_list = new ArrayList<>();
                customer_type_list.add("综合卡");
                customer_type_list.add("储值卡");
                customer_type_list.add("次卡");
                customer_type_list.add("自定义卡");
                MyPopupWindow window = new MyPopupWindow(this, tv_mcd_klx.getWidth(), customer_type_list);
                window.showAsDropDown(tv_mcd_klx, 0, 0);
                window.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        tv_mcd_klx.setText(customer_type_list.get(position));
                        pimMap.clear();
                        givingMapView.clear();
                        ll_mcd_memberCard_items.setVisibility(View.GONE);
                        ll_mcd_memberCard_item.removeAllViews();
                        ll_mcd_zs_item.setVisibility(View.GONE);
                        ll_mcd_zs_lbitem.removeAllViews();
                        ll_member_card_item_preferential_count.setVisibility(View.GONE);
                        ll_member_card_item_preferential.removeAllViews();
                        switch (customer_type_list.get(position)) {
                            case "综合卡":
                            case "储值卡":
                            case "次卡":
                                tv_mcd_memberType.setText("请点击选择套餐");
                                tv_mcd_memberType.setVisibility(View.VISIBLE);
                                ll_mcd_memberType_check_details.setVisibility(View.VISIBLE);
                                // Package types take their recharge and gift amounts from the
                                // chosen package. So the recharge field is locked and
                                // mealAndDetails is reset to null until a package loads;
                                // settlement refuses to go on while it is null.
                                tv_mcd_knye.setEnabled(false);
                                tv_mcd_knye.setText("");
                                tv_mcd_zsje.setText("");
                                ed_mcd_memberType.setVisibility(View.GONE);
                                tv_mcd_kyxq.setText("2099-01-01");
                                tv_member_card_dealt_service.setText("赠送服务");
                                tv_member_card_dealt_parts.setText("赠送配件");
                                tv_mcd_memberType_check_details.setText("查看详情");
                                iv_mcd_memberType_check_details.setImageResource(R.mipmap.drop_down);
                                mealAndDetails = null;
                                if (customer_type_list.get(position).equals("综合卡")) {
                                    memberCardType = 1;
                                } else if (customer_type_list.get(position).equals("储值卡")) {
                                    memberCardType = 2;
                                } else {
                                    memberCardType = 3;
                                    // A count card (type 3) stores no money, so its recharge field
                                    // is fixed at 0.00.
                                    tv_mcd_knye.setText("0.00");
                                }
                                ll_addcard_generate_discount_price.setVisibility(View.GONE);
                                break;
                            case "自定义卡":
                                // A custom card has no package to load, so an empty MealAndDetails
                                // is created here. This is what lets settlement pass its null
                                // check; its meal and detail list are filled in at settlement.
                                mealAndDetails = new MealAndDetails();
                                tv_mcd_memberType.setVisibility(View.GONE);
                                ll_mcd_memberType_check_details.setVisibility(View.VISIBLE);
                                tv_mcd_knye.setEnabled(true);
                                tv_mcd_knye.setText("");
                                ed_mcd_memberType.setVisibility(View.VISIBLE);
                                tv_mcd_kyxq.setText("2099-01-01");
                                ll_mcd_zs_item.setVisibility(View.GONE);
                                tv_member_card_dealt_service.setText("添加服务");
                                tv_member_card_dealt_parts.setText("添加配件");
                                memberCardType = 4;
                                tv_mcd_ysje.setText("");
                                et_mcd_ssje.setText("");
                                tv_mcd_zsje.setEnabled(true);
                                tv_mcd_zsje.setText("");
                                tv_mcd_memberType_check_details.setText("查看详情");
                                iv_mcd_memberType_check_details.setImageResource(R.mipmap.drop_down);
                                // Opens the details panel through the shared toggle. The toggle
                                // flips isCheckDetails, so if the panel was already open this
                                // click closes it.
                                ll_mcd_memberType_check_details.performClick();
                                ll_addcard_generate_discount_price.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                });
                break;
            // The current memberCardType goes along as an extra; the chosen package returns in
            // onActivityResult under request code 27.
            case R.id.rl_mcd_memberType:
                //选择会员卡套餐
                Intent intent = new Intent(this, MembershipCardPackageOptionsActivity.class);
                intent.putExtra("memberCardType", memberCardType);
                startActivityForResult(intent, 27);
                break;
            // Three views share one expand/collapse toggle kept in isCheckDetails.
            case R.id.ll_mcd_memberType_check_details:
            case R.id.tv_mcd_memberType_check_details:
            case R.id.iv_mcd_memberType_check_details:
                if (isCheckDetails) {
                    isCheckDetails = false;
                    ll_member_card_dealt_message.setVisibility(View.GONE);
                    iv_mcd_memberType_check_details.setImageResource(R.mipmap.drop_down);
                    tv_mcd_memberType_check_details.setText("查看详情");
                } else {
                    isCheckDetails = true;
                    ll_member_card_dealt_message.setVisibility(View.VISIBLE);
                    iv_mcd_memberType_check_details.setImageResource(R.mipmap.upward);
                    tv_mcd_memberType_check_details.setText("隐藏详情");
                }
                break;
            case R.id.tv_mcd_kyxq:
                showDateDialog(tv_mcd_kyxq, null, null, null, false);
                break;
            case R.id.iv_mcd_knyeDelete:
                tv_mcd_knye.setText("");
                break;
            case R.id.iv_mcd_zsjeDelete:
                tv_mcd_zsje.setText("");
                break;
            // Both item pickers receive the current pimMap and reply under request code 15;
            // setGivingItemViewValues merges the returned map into the form.
            case R.id.ll_member_card_dealt_service:
                Intent service = new Intent(this, SeviceInformationSetActivity.class);
                service.putExtra("type", 15);
                service.putExtra("prodItemModelMap", pimMap);
                startActivityForResult(service, 15);
                break;
            case R.id.ll_member_card_dealt_parts:
                Intent accessories = new Intent(this, AccessoriesInformationSetActivity.class);
                accessories.putExtra("type", 15);
                accessories.putExtra("prodItemModelMap", pimMap);
                startActivityForResult(accessories, 15);
                break;
            case R.id.rl_mcd_xsry:
                dialogEmployee();
                break;
            case R.id.iv_mcd_ssjeDelete:
                et_mcd_ssje.setText("");
                break;
            // Custom cards only: spreads the amount received above the recharge across the items
            // in proportion to their list prices. ysje is the recharge plus list price times
            // quantity for each item. Each item's present price becomes (ssje − klje) / (ysje −
            // klje) × its list price. Example: recharge 100, one service at 50 × 2 and 160
            // received give ysje 200, ratio 60 / 100 = 0.6 and a present price of 30.
            case R.id.ll_addcard_generate_discount_price:
                if (memberCardType == 4) {
                    double klje = Utils.getDouble(tv_mcd_knye.getText().toString());
                    double ysje = klje;
                    // Services are counted by their whole count and parts by their decimal count,
                    // the same split used by computingMarketPrice.
                    for (ProdItemModel pim : pimMap.values()) {
                        ysje += Utils.getDouble(pim.getPrice()) * (pim.getProdType().equals("服务") ? pim.getSelectNumber() : pim.getSelectNumberPart());
                    }
                    double ssje = Utils.getDouble(et_mcd_ssje.getText().toString());
                    // A received amount below the recharge would make the ratio negative, so it is
                    // refused before any price changes.
                    if (klje > ssje) {
                        ToastUtil.show(this, "实收金额必须大于等于充值金额！");
                    } else {
                        for (String key : pimMap.keySet()) {
                            ProdItemModel prodItemModel = pimMap.get(key);
                            double zsj = 0;
                            // When the items add up to zero (no items, or all priced or counted at
                            // 0), the ratio has no value, so each present price becomes 0 instead
                            // of dividing by zero.
                            if ((ysje - klje) != 0) {
                                zsj = ((ssje - klje) / (ysje - klje)) * Utils.getDouble(prodItemModel.getPrice());
                            }
                            prodItemModel.setCalcPrice(Arith.roundString(zsj));
                            // Writing the row's price field fires its watcher, which stores the
                            // same price and calls computingMarketPrice. The receivable and
                            // received amounts are then rebuilt from the new prices; in the
                            // example above they become 100 + 30 × 2 = 160.
                            View view1 = givingMapView.get(key);
                            EditText tv_item_present_price = (EditText) view1.findViewById(R.id.tv_item_present_price);
                            tv_item_present_price.setText(Utils.doubleTwo(Arith.roundString(zsj)));
                        }
                    }
                }

                break;
            // Settlement. Checks run in order and stop at the first failure: a card number; a
            // loaded package or a started custom card; package item counts filled in and their
            // expiries not after the card's; each added item with an end date, a non-zero count
            // and no expiry after the card's; a password of six or more characters if one is
            // given; and a name for a custom package.
            case R.id.ll_member_card_dealt_settlement:
                //结算
                if (et_mcd_hykh.getText().toString().equals("")) {
                    ToastUtil.show(this, "会员卡号不能为空!");
                } else if (mealAndDetails == null) {
                    ToastUtil.show(this, "请选择会员卡套餐!");
                } else {
                    boolean isDetailsNumberNull = false;
                    boolean isEndTiem = false;
                    // Package detail rows are only checked for package cards; for a custom card
                    // the detail list is replaced by an empty one further down.
                    if (memberCardType != 4) {
                        for (int i = 0; i < mealAndDetails.getDetails().size(); i++) {
                            EShop_MemberCard_Details mcd = mealAndDetails.getDetails().get(i);
                            if (mcd.getDetailsNewNumber() == null || mcd.getDetailsNewNumber().equals("")) {
                                isDetailsNumberNull = true;
                            }
                            // isDate is true only when the first date is strictly later, so an
                            // item that expires on the same day as the card passes.
                            if (isDate(mcd.getExpiryDate(), tv_mcd_kyxq.getText().toString())) {
                                isEndTiem = true;
                            }
                        }
                    }
                    if (isDetailsNumberNull) {
                        ToastUtil.show(this, "项目数量不能为空!");
                    } else if (isEndTiem) {
                        ToastUtil.show(this, "会员卡有效期不能小于项目有效期!");
                    } else {
                        boolean isNumberNull = false;
                        boolean isEndTimeNull = false;
                        boolean isEndTiem2 = false;
                        for (ProdItemModel prodItemModel : pimMap.values()) {
                            // A missing end date stops the loop at once, so later items are not
                            // checked. The end-date message still gives way to the count message
                            // if an earlier item already had a zero count.
                            if (prodItemModel.getEndTime() == null) {
                                isEndTimeNull = true;
                                break;
                            }
                            if (isDate(prodItemModel.getEndTime(), tv_mcd_kyxq.getText().toString())) {
                                isEndTiem2 = true;
                            }
                            // Services keep a whole count in selectNumber, and parts a decimal
                            // count in selectNumberPart; the count of the other kind is not looked
                            // at.
                            if (prodItemModel.getProdType().equals("服务")) {
                                if (prodItemModel.getSelectNumber() == 0) {
                                    isNumberNull = true;
                                }
                            } else {
                                if (prodItemModel.getSelectNumberPart() == 0) {
                                    isNumberNull = true;
                                }
                            }

                        }
                        if (isNumberNull) {
                            if (memberCardType == 4) {
                                ToastUtil.show(this, "项目数量不能为空!");
                            } else {
                                ToastUtil.show(this, "赠送项目项目数量不能为空!");
                            }
                        } else if (isEndTimeNull) {
                            if (memberCardType == 4) {
                                ToastUtil.show(this, "请选择项目的到期时间!");
                            } else {
                                ToastUtil.show(this, "请选择赠送项目的到期时间!");
                            }

                        } else if (isEndTiem2) {
                            ToastUtil.show(this, "会员卡有效期不能小于项目有效期!");
                        } else {
                            String pwd = et_mcd_xfmm.getText().toString();
                            // An empty password is allowed; a non-empty one needs six characters
                            // or more.
                            if (!pwd.equals("") && pwd.length() < 6) {
                                ToastUtil.show(this, "密码长度必须大于6位!");
                            } else if (memberCardType == 4 && ed_mcd_memberType.getText().toString().equals("")) {
                                ToastUtil.show(this, "会员套餐名称不能为空!");
                            } else {
                                // Builds the custom package in place: id "0", the typed name, a
                                // stored value equal to recharge plus gift, and 100 for both
                                // product and service discounts. Example: a recharge of 100 and a
                                // gift of 20 store "120.0"; with both fields empty the stored
                                // value is "0".
                                if (memberCardType == 4) {
                                    MemberTypeId = "0";
                                    MemberTypeName = ed_mcd_memberType.getText().toString();
                                    EShop_MemberCard_Type eShop_memberCard_type = new EShop_MemberCard_Type();
                                    if (tv_mcd_knye.getText().toString().equals("") && tv_mcd_zsje.getText().toString().equals("")) {
                                        eShop_memberCard_type.setStoredPrice("0");
                                    } else {
                                        eShop_memberCard_type.setStoredPrice(Utils.getDouble(tv_mcd_knye.getText().toString()) + Utils.getDouble(tv_mcd_zsje.getText().toString()) + "");
                                    }
                                    eShop_memberCard_type.setGiveAmount(Utils.doubleTwo(tv_mcd_zsje.getText().toString()));
                                    eShop_memberCard_type.setRechargeAmount(Utils.doubleTwo(tv_mcd_knye.getText().toString()));
                                    eShop_memberCard_type.setProDiscount("100");
                                    eShop_memberCard_type.setSerDiscount("100");
                                    List<EShop_MemberCard_Details> eShop_memberCard_detailses = new ArrayList<>();
                                    mealAndDetails.setMeal(eShop_memberCard_type);
                                    mealAndDetails.setDetails(eShop_memberCard_detailses);
                                }
                                // Physical media is selected: the card number must be written to
                                // the card first, and the model's write-success handler goes on
                                // with the phone check and UpdateConsumer. Other media go straight
                                // to that check.
                                if (rg_member_card_dealt_kjz.getCheckedRadioButtonId() == R.id.rb_member_card_dealt_gyk) {
                                    switch (Utils.getModel()) {
                                        case "N900":
                                            writeXdlMifare(et_mcd_hykh.getText().toString());
                                            break;
                                        case "APOS A8":
                                            writeMifare(et_mcd_hykh.getText().toString());
                                            break;
                                        case "P1N":
                                            writeDialog = Utils.createLoadingDialog(this, "请把卡片放到读卡区域...");
                                            writeDialog.show();
                                            // The pay service is unbound and connected again in
                                            // mode 1, with the card number queued by setWriteData;
                                            // this is how this model switches from reading to
                                            // writing.
                                            CardReadUtil.unbindPayService(this);
                                            CardReadUtil.setWriteData(et_mcd_hykh.getText().toString());
                                            CardReadUtil.connectPayService(this, SunMiReadCardHandler, 1);
                                            break;
                                        case "V1s":
                                        case "V2_PRO":
                                            writeDialog = Utils.createLoadingDialog(this, "请把卡片放到读卡区域...");
                                            writeDialog.show();
                                            // NFC models only set a flag here. The write happens
                                            // in onNewIntent when a tag is presented, and
                                            // Nfchandler then continues settlement.
                                            isNfcWrite = true;
                                            break;
                                    }

                                } else {
                                    // An empty phone is accepted. Any other text must have exactly
                                    // 11 characters; a 10-character entry is refused and
                                    // UpdateConsumer is not called.
                                    if (!tv_mcd_sjh.getText().toString().equals("")) {
                                        if (tv_mcd_sjh.getText().toString().length() == 11) {
                                            UpdateConsumer();
                                        } else {
                                            ToastUtil.show(this, "手机号不合法!");
                                        }
                                    } else {
                                        UpdateConsumer();
                                    }

                                }
                            }
                        }
                    }

                }
                break;
        }
    }

    /**
     * Packs the form into the CustCardModel handed to MemberCardSettlementActivity. Money fields
     * are read from the views with any "￥" removed, since setMemberCardViewValues writes package
     * amounts with that prefix. Discounts come from the package meal when there is one, otherwise
     * 100 for both. The added items replace the detail list for a custom card; otherwise they go
     * into PresentedItemList, with an ISPresentedItem flag.
     */
    private CustCardModel getMemberCardDealt() {
        CustCardModel custCardModel = new CustCardModel();
        custCardModel.setNoPayAmount("0");
        custCardModel.setCustCardPkgID(MemberTypeId);
        custCardModel.setCardPkgName(MemberTypeName);
        custCardModel.setEndTime(tv_mcd_kyxq.getText().toString());
        custCardModel.setPayPassword(et_mcd_xfmm.getText().toString());
        custCardModel.setGiveAmount(Utils.doubleTwo(tv_mcd_zsje.getText().toString().replace("￥", "")));
        custCardModel.setRechargeAmount(Utils.doubleTwo(tv_mcd_knye.getText().toString().replace("￥", "")));
        custCardModel.setSalesMan(saleMan);
        custCardModel.setRemark(et_mcd_xsbz.getText().toString());
        custCardModel.setCustomerID(customer.getConsumerId());
        // An empty recharge field is sent as "0". Otherwise the text is sent as typed, without the
        // currency sign.
        if (tv_mcd_knye.getText().toString().equals("")) {
            custCardModel.setAmount("0");
        } else {
            custCardModel.setAmount(tv_mcd_knye.getText().toString().replace("￥", ""));
        }
        if (mealAndDetails.getMeal() != null) {
            custCardModel.setProdDiscount(mealAndDetails.getMeal().getProDiscount());
            custCardModel.setDiscount(mealAndDetails.getMeal().getSerDiscount());
        } else {
            custCardModel.setProdDiscount("100");
            custCardModel.setDiscount("100");
        }
        custCardModel.setDiscountItemList(mealAndDetails.getPackageDisItemList());
        custCardModel.setRealName(customer.getConsumerName());
        custCardModel.setCardCode(et_mcd_hykh.getText().toString());
        custCardModel.setMobile(tv_mcd_sjh.getText().toString());
        custCardModel.setCreateName(employee.getRealName());
        custCardModel.setCreateID(employee.getId());
        // The media radio buttons map to codes "0", "1" and "2"; if none is checked, MediaType is
        // left unset.
        switch (rg_member_card_dealt_kjz.getCheckedRadioButtonId()) {
            case R.id.rb_member_card_dealt_xnk:
                custCardModel.setMediaType("0");
                break;
            case R.id.rb_member_card_dealt_ctk:
                custCardModel.setMediaType("1");
                break;
            case R.id.rb_member_card_dealt_gyk:
                custCardModel.setMediaType("2");
                break;
        }
        // Each package detail is sent with the count the user may have lowered (detailsNewNumber),
        // its present price and the expiry shown in its row.
        if (mealAndDetails.getDetails() != null) {
            List<CustCardItemDetial> custCardItemDetialsHyk = new ArrayList<>();
            for (int i = 0; i < mealAndDetails.getDetails().size(); i++) {
                EShop_MemberCard_Details mcd = mealAndDetails.getDetails().get(i);
                CustCardItemDetial custCardItemDetial = new CustCardItemDetial();
                custCardItemDetial.setObjID(mcd.getServerId());
                custCardItemDetial.setObjTyp("1");
                custCardItemDetial.setObjName(mcd.getDetailsName());
                custCardItemDetial.setAmount(mcd.getSerPrice());
                custCardItemDetial.setNum(mcd.getDetailsNewNumber());
                custCardItemDetial.setCalcPrice(mcd.getCalcPrice());
                custCardItemDetial.setTopProdCateID(mcd.getTopProductId());
                custCardItemDetial.setPresentedItem("0");
                custCardItemDetial.setEndTime(mcd.getExpiryDate());
                custCardItemDetialsHyk.add(custCardItemDetial);
            }
            custCardModel.setCustCardItemDetialList(custCardItemDetialsHyk);
        }
        // Added items: services are category "1" with their whole count, and parts category "2"
        // with their decimal count; every row is marked PresentedItem "0".
        List<CustCardItemDetial> custCardItemDetialsZs = new ArrayList<>();
        for (ProdItemModel prodItemModel : pimMap.values()) {
            CustCardItemDetial custCardItemDetial = new CustCardItemDetial();
            custCardItemDetial.setObjID(prodItemModel.getProdItemId());
            custCardItemDetial.setObjTyp("1");
            custCardItemDetial.setObjName(prodItemModel.getProdItemName());
            custCardItemDetial.setAmount(prodItemModel.getPrice());
            if (prodItemModel.getProdType().equals("服务")) {
                custCardItemDetial.setTopProdCateID("1");
                custCardItemDetial.setNum(prodItemModel.getSelectNumber() + "");
            } else {
                custCardItemDetial.setTopProdCateID("2");
                custCardItemDetial.setNum(prodItemModel.getSelectNumberPart() + "");
            }
            custCardItemDetial.setPresentedItem("0");
            custCardItemDetial.setEndTime(prodItemModel.getEndTime());
            custCardItemDetialsZs.add(custCardItemDetial);
        }
        // For type 4 this replaces the detail list set above, which settlement has already made
        // empty for a custom card.
        if (memberCardType == 4) {//自定义卡
            custCardModel.setCustCardItemDetialList(custCardItemDetialsZs);
        } else {
            if (custCardItemDetialsZs.size() > 0) {
                custCardModel.setISPresentedItem("true");
            } else {
                custCardModel.setISPresentedItem("false");
            }
            custCardModel.setPresentedItemList(custCardItemDetialsZs);
        }


        return custCardModel;
    }

    /**
     * Shows employeesList in a dialog for choosing the sales adviser. Picking the placeholder row
     * (id "-1") changes the label but leaves saleMan as it was, so an adviser chosen earlier is
     * still the one sent.
     */
    private void dialogEmployee() {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.dialog_income_employee);
        tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择销售顾问");
        lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);
        iv_dialog_close = (ImageView) builder.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        adapter = new DialogEmployeeNameAdapter(this, employeesList);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_mcd_xsry.setText(employeesList.get(position).getEmployeeName());
                if (!employeesList.get(position).getEmployeeId().equals("-1")) {
                    saleMan = employeesList.get(position).getEmployeeId();
                }
                builder.dismiss();
            }
        });
    }

    /*获取所有员工*/
    private void getGetEmployeeAll() {
        // Fetches the shop's employees. The list starts with a placeholder whose id is "-1", which
        // dialogEmployee treats as no adviser. The adapter built here is not the one the dialog
        // uses, since dialogEmployee builds its own each time it opens.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                if (!response.equals("")) {
                    List<EShop_Employee> newEmployees = gson.fromJson(response, new TypeToken<List<EShop_Employee>>() {
                    }.getType());
                    // The placeholder is added first so that it is row 0 of the picker.
                    EShop_Employee eShop_employee = new EShop_Employee();
                    eShop_employee.setEmployeeId("-1");
                    eShop_employee.setEmployeeName("请选择销售顾问");
                    employeesList.add(eShop_employee);
                    employeesList.addAll(newEmployees);
                    adapter = new DialogEmployeeNameAdapter(MemberCardDealtActivity.this, employeesList);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(MemberCardDealtActivity.this);
            }
        };
        // With no network nothing is requested and no message is shown.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeAll;
            path += "?companyCode=" + employee.getCompanyId();
            path += "&shopCode=" + employee.getShopId();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /*获取会员卡数据*/
    private void GetMeal(String memberTypeId) {
        // Loads the chosen package (meal plus detail rows), then chains to GetPkgDisItemList. The
        // loading dialog opened here stays up until that second request answers or either one
        // fails.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取会员卡数据:" + response);
                if (!response.equals("")) {
                    // A new object replaces mealAndDetails and is passed on by reference;
                    // GetPkgDisItemList compares against the identity of this object.
                    mealAndDetails = gson.fromJson(response, new TypeToken<MealAndDetails>() {
                    }.getType());
                    GetPkgDisItemList(mealAndDetails);
                } else {
                    dialog.dismiss();
                    ToastUtil.show(MemberCardDealtActivity.this, "获取数据失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(MemberCardDealtActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog.show();
            String path = Urls.GetMeal;
            path += "?memberTypeId=" + memberTypeId;
            path += "&shopCode=" + employee.getShopId();
            MLog.i("获取会员卡数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /*查询单个会员卡套餐*/
    private void GetPkgDisItemList(MealAndDetails mealAndDetails) {
        // Loads the package's discount items by the meal's member type id. Each CustCardPkgItemTwo
        // is copied into a CustCardPkgItem: its amount becomes the discount and its EDay becomes
        // an end date. The list is stored on the same mealAndDetails before
        // setMemberCardViewValues draws the form.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询单个会员卡套餐:" + response);
                // The dialog closes before the staleness check, so a dropped reply does not leave
                // it spinning.
                dialog.dismiss();
                // A reply for a package that is no longer chosen is ignored.
                if (MemberCardDealtActivity.this.mealAndDetails != mealAndDetails) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing Success or Result key throws JSONException. It is only printed,
                    // and the form is then not redrawn.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CustCardPkgItemTwo> custCardPkgItems = (new Gson()).fromJson(result, new TypeToken<List<CustCardPkgItemTwo>>() {
                        }.getType());
                        List<CustCardPkgItem> custCardPkgItems1 = new ArrayList<>();
                        for (int i1 = 0; i1 < custCardPkgItems.size(); i1++) {
                            CustCardPkgItem custCardPkgItem = new CustCardPkgItem();
                            custCardPkgItem.setProdItemId(custCardPkgItems.get(i1).getObjID());
                            custCardPkgItem.setDiscount(custCardPkgItems.get(i1).getAmount());
                            custCardPkgItem.setCardItemDiscountId(custCardPkgItems.get(i1).getCustCardPkgItemID());
                            custCardPkgItem.setCustCardId(custCardPkgItems.get(i1).getCustCardPkgID());
                            custCardPkgItem.setPrice(custCardPkgItems.get(i1).getPrice());
                            custCardPkgItem.setProdType(custCardPkgItems.get(i1).getTopProductId());
                            custCardPkgItem.setProductName(custCardPkgItems.get(i1).getProdItemName());
                            // EDay is read as a whole number of months; an empty or non-numeric
                            // value counts as 0.
                            custCardPkgItem.setEndTime(Utils.addMonth(Utils.getInt(custCardPkgItems.get(i1).getEDay())));
                            custCardPkgItems1.add(custCardPkgItem);
                        }
                        // The list must be stored before setMemberCardViewValues, which reads it
                        // from mealAndDetails to build the discount rows.
                        mealAndDetails.setPackageDisItemList(custCardPkgItems1);
                        setMemberCardViewValues();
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
                dialog.dismiss();
                ToastUtil.showNetworkError(MemberCardDealtActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetPkgDisItemList;
            path += "?pkgId=" + mealAndDetails.getMeal().getMemberTypeId();
            MLog.i("查询单个会员卡套餐：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /*获取会员卡信息后显示信息*/
    private void setMemberCardViewValues() {
        // Rebuilds the package part of the form from mealAndDetails. It writes the amounts with a
        // "￥" prefix, sets receivable and received both to the package price, and adds one
        // editable row per detail and one read-only row per discount item. Old detail rows are
        // removed first, so loading a package again does not duplicate them.
        ll_mcd_memberCard_item.removeAllViews();
        tv_mcd_knye.setText("￥" + Utils.doubleTwo(mealAndDetails.getMeal().getRechargeAmount()));
        tv_mcd_zsje.setText("￥" + Utils.doubleTwo(mealAndDetails.getMeal().getGiveAmount()));
        tv_mcd_ysje.setText(Utils.doubleTwo(mealAndDetails.getMeal().getPrice()));

        // For package cards, the received amount starts equal to the receivable; the price-split
        // button is hidden for these types.
        et_mcd_ssje.setText(Utils.doubleTwo(mealAndDetails.getMeal().getPrice()));

        if (mealAndDetails.getDetails() != null && mealAndDetails.getDetails().size() > 0) {
            ll_mcd_memberCard_items.setVisibility(View.VISIBLE);
            for (int i = 0; i < mealAndDetails.getDetails().size(); i++) {
                final EShop_MemberCard_Details mcd = mealAndDetails.getDetails().get(i);
                // detailsNewNumber starts at the package count. Row edits can only keep it at or
                // below that count, and it is the value settlement checks and sends.
                mcd.setDetailsNewNumber(mcd.getDetailsNumber());
                View view;
                view = LayoutInflater.from(this).inflate(R.layout.member_card_dealt_hyk_item, null);
                TextView tv_mcd_hyk_item_name = (TextView) view.findViewById(R.id.tv_mcd_hyk_item_name);
                TextView tv_mcd_hyk_item_number = (TextView) view.findViewById(R.id.tv_mcd_hyk_item_number);
                TextView tv_mcd_hyk_item_endTime = (TextView) view.findViewById(R.id.tv_mcd_hyk_item_endTime);
                TextView tv_mcd_hyk_item_price = (TextView) view.findViewById(R.id.tv_mcd_hyk_item_price);
                TextView tv_mcd_hyk_item_present_price = (TextView) view.findViewById(R.id.tv_mcd_hyk_item_present_price);
                tv_mcd_hyk_item_price.setText(Utils.doubleTwo(mcd.getSerPrice()));
                tv_mcd_hyk_item_endTime.setText(Utils.getYYYYMMDD(mcd.getExpiryDate()));
                tv_mcd_hyk_item_present_price.setText(Utils.doubleTwo(mcd.getCalcPrice()));
                // TopProductId "1" rows take whole numbers and show the count without decimals
                // ("3.0" shows as 3); other rows accept decimals.
                if (mcd.getTopProductId().equals("1")) {
                    tv_mcd_hyk_item_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                    tv_mcd_hyk_item_number.setText(((int) Utils.getDouble(mcd.getDetailsNumber())) + "");
                } else {
                    tv_mcd_hyk_item_number.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    tv_mcd_hyk_item_number.setText(mcd.getDetailsNumber());
                }
                // Keeps the row count at or below the package count. An empty field clears
                // detailsNewNumber, so settlement reports the missing count. A larger value is
                // reset to the package count, and unparsable text is replaced by "0". Example:
                // with a package count of 5, typing 8 shows 5 again and keeps 5.
                tv_mcd_hyk_item_number.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String temp = editable.toString();
                        // Only one character is deleted per pass, but changing the Editable fires
                        // this watcher again, so a longer tail is cut one digit at a time: "1.234"
                        // becomes "1.23". A leading dot (posDot 0) is not trimmed.
                        int posDot = temp.indexOf(".");
                        if (posDot > 0) {
                            if (temp.length() - posDot - 1 > 2) {
                                editable.delete(posDot + 3, posDot + 4);
                            }
                        }
                        if (!editable.toString().equals("")) {
                            try {
                                double number = Double.parseDouble(tv_mcd_hyk_item_number.getText().toString());
                                // The check is against the original package count, not against the
                                // last accepted value.
                                if (number <= Double.parseDouble(mcd.getDetailsNumber())) {
                                    mcd.setDetailsNewNumber(number + "");
                                } else {
                                    if (mcd.getTopProductId().equals("1")) {
                                        tv_mcd_hyk_item_number.setText(((int) Utils.getDouble(mcd.getDetailsNumber())) + "");
                                    } else {
                                        tv_mcd_hyk_item_number.setText(mcd.getDetailsNumber());
                                    }
                                    mcd.setDetailsNewNumber(mcd.getDetailsNumber());
                                }
                            } catch (Exception e) {
                                // setText runs this watcher again with "0", which passes the range
                                // check and stores "0.0".
                                tv_mcd_hyk_item_number.setText("0");
                            }
                        } else {
                            mcd.setDetailsNewNumber("");
                        }
                    }
                });
                tv_mcd_hyk_item_name.setText(mcd.getDetailsName());
                ll_mcd_memberCard_item.addView(view);
            }
        } else {
            ll_mcd_memberCard_items.setVisibility(View.GONE);
        }

        // Discount items are display only: name, discount as a percentage, end date and price.
        if (mealAndDetails.getPackageDisItemList() != null && mealAndDetails.getPackageDisItemList().size() > 0) {
            ll_member_card_item_preferential_count.setVisibility(View.VISIBLE);
            ll_member_card_item_preferential.removeAllViews();
            for (int i = 0; i < mealAndDetails.getPackageDisItemList().size(); i++) {
                CustCardPkgItem custCardPkgItem = mealAndDetails.getPackageDisItemList().get(i);
                View mcItemView = LayoutInflater.from(this).inflate(R.layout.customer_details_member_card_item, null);
                TextView tv_cdmci_name = (TextView) mcItemView.findViewById(R.id.tv_cdmci_name);
                TextView tv_cdmci_number = (TextView) mcItemView.findViewById(R.id.tv_cdmci_number);
                TextView tv_cdmci_dqsj = (TextView) mcItemView.findViewById(R.id.tv_cdmci_dqsj);
                TextView tv_cdmci_price = (TextView) mcItemView.findViewById(R.id.tv_cdmci_price);
                TextView tv_cdmci_number_title = (TextView) mcItemView.findViewById(R.id.tv_cdmci_number_title);
                tv_cdmci_name.setText(custCardPkgItem.getProductName());
                tv_cdmci_number.setText(custCardPkgItem.getDiscount() + "%");
                tv_cdmci_number_title.setText("折扣:");
                tv_cdmci_dqsj.setText(Utils.getYYYYMMDD(custCardPkgItem.getEndTime()));
                tv_cdmci_price.setText(Utils.doubleTwo(custCardPkgItem.getPrice()));
                ll_member_card_item_preferential.addView(mcItemView);
            }
        } else {
            ll_member_card_item_preferential_count.setVisibility(View.GONE);
        }

    }

    //记录是哪一种会员卡 1 综合卡 2 储值卡 3 次卡 4 自定义卡
    int memberCardType = 1;
    /**
     * Id and name of the chosen package. The package picker's result sets them, and settlement
     * overwrites them with "0" and the typed name for a custom card.
     */
    String MemberTypeId, MemberTypeName;//套餐ID 和 套餐名称

    /**
     * Dispatches on resultCode first: 1002 is ignored for every request, and any other result is
     * handled by request code. 27 is the package pick and 15 the item pickers. 1521,
     * Key.REQUEST_CODE_SALE and the default branch are payment screens; on success they call
     * ConfirmOpenCustCard.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1002:
                break;
            default:
                switch (requestCode) {
                    case 27:
                        if (data != null) {
                            MemberType memberType = (MemberType) data.getSerializableExtra("memberType");
                            MemberTypeName = memberType.getMemberTypeName();
                            MemberTypeId = memberType.getMemberTypeId();
                            String type = "";
                            // The label joins the package kind (pakType 1 to 3) and its scope
                            // (type 1 or 2) before the package name; an unknown value adds
                            // nothing.
                            switch (memberType.getPakType()) {
                                case "1":
                                    type = "综合卡";
                                    break;
                                case "2":
                                    type = "储值卡";
                                    break;
                                case "3":
                                    type = "次卡";
                                    break;
                            }
                            switch (memberType.getType()) {
                                case "1":
                                    type += "—连锁—";
                                    break;
                                case "2":
                                    type += "—门店—";
                                    break;
                            }
                            tv_mcd_memberType.setText(type+MemberTypeName);
                            // When EndDay is present, the card expiry becomes Utils.addMonth of
                            // its integer value; otherwise the expiry already shown is kept.
                            if(memberType.getEndDay()!=null&&!memberType.getEndDay().equals("")){
                                tv_mcd_kyxq.setText(Utils.addMonth(Utils.getInt(memberType.getEndDay())));
                            }
                            // Loading the package replaces mealAndDetails and redraws the form
                            // once both requests finish.
                            GetMeal(MemberTypeId);
                        }
                        break;
                    case 15://添加服务配件
                        if (data != null) {
                            HashMap<String, ProdItemModel> sm = (HashMap<String, ProdItemModel>) data.getExtras().get("prodItemModelMap");
                            // An empty map from a picker leaves the current items as they are.
                            if (sm.size() != 0) {
                                setGivingItemViewValues(sm);
                            }
                        }
                        break;
                    // The magnetic device service is bound again before the result is looked at.
                    case 1521://支付
                        MagCardReaderUtil.bindDeviceService(this);
                        // Within this request, an inner resultCode of 1 means paid. Anything else
                        // warns against paying twice and restarts card searching.
                        if (resultCode == 1) {
                            if (data != null) {
                                data.getStringExtra("orderId");
                                data.getStringExtra("orderState");

                                ConfirmOpenCustCard();
                            }
                        }else {
                            Toast.makeText(this, "结算异常!如果客户已经支付成功，请不要重复支付，等待系统自动处理。", Toast.LENGTH_SHORT).show();
                            MagCardReaderUtil.startSearchCard(cardHandler);
                            rfCardReaderUtil.searchCard();
                            MLog.i("MemberCardDealtActivity");
                        }
                        break;
                    case Key.REQUEST_CODE_SALE://开启cpos支付
                        String result = data.getStringExtra("response-cpos");
                        TransActionResult tr = TransActionResult.parse(result);
                        // Only a succeeded transaction with orderState 2 opens the card; anything
                        // else shows the transaction's error text.
                        if (tr.succeeded() && tr.orderState == 2) {
                            ConfirmOpenCustCard();
                        } else {
                            ToastUtil.show(this,tr.errorMsg);
                        }
                        break;
                    default:
                        if (data != null) {
                            Bundle bundle = data.getExtras();
                            String result1 = bundle.getString("result");
                            // The payment screen reports "2" in the "result" extra on success.
                            // Other values, and a missing data intent, count as failure; after
                            // that the XDL reader helpers are rebuilt and reading starts again.
                            if (result1.equals("2")) {
                                ConfirmOpenCustCard();
                            } else {
                                ToastUtil.show(this, "结算失败！");
                                xdlrfCardReaderUtil = new XDLRFCardReaderUtil(this, XDLRFCardHandler);
                                xdlMagCardReaderUtil = new XDLMagCardReaderUtil(this, XDLRFCardHandler, xdlrfCardReaderUtil, cardReader, swiper);
                                xdlMagCardReaderUtil.startReader();
                            }
                        } else {
                            ToastUtil.show(this, "结算失败！");
                            xdlrfCardReaderUtil = new XDLRFCardReaderUtil(this, XDLRFCardHandler);
                            xdlMagCardReaderUtil = new XDLMagCardReaderUtil(this, XDLRFCardHandler, xdlrfCardReaderUtil, cardReader, swiper);
                            xdlMagCardReaderUtil.startReader();
                        }
                        break;
                }
                break;
        }
    }

    /*通过服务或配件生成的选择项设置界面显示*/
    // 且 计算最新的市场价
    private void setGivingItemViewValues(HashMap<String, ProdItemModel> sm) {
        // Merges a picker's map into pimMap and the item rows. For keys already present, only the
        // count in the existing row is updated. A new key gets a row (an editable price row for a
        // custom card, a plain row otherwise) with a default end date, a count watcher and a
        // delete button. pimMap and givingMapView gain and lose keys together, which the price
        // split and the delete button rely on.
        ll_mcd_zs_item.setVisibility(View.VISIBLE);
        if (memberCardType == 4) {
            tv_member_card_dealt_zs.setText("套餐内容");
        } else {
            tv_member_card_dealt_zs.setText(getString(R.string.mcd_zs));
        }
        for (final String key : sm.keySet()) {
            final ProdItemModel prodItemModel = sm.get(key);
            // For an existing row the count is copied from the picker result; the stored end date
            // and, for custom cards, the present price are kept.
            if (pimMap.containsKey(key)) {
                View view = givingMapView.get(key);
                EditText tv_mcd_hyk_giving_item_number = (EditText) view.findViewById(R.id.tv_mcd_hyk_giving_item_number);
                if (prodItemModel.getProdType().equals("服务")) {
                    tv_mcd_hyk_giving_item_number.setText(prodItemModel.getSelectNumber() + "");
                    tv_mcd_hyk_giving_item_number.setSelection(tv_mcd_hyk_giving_item_number.getText().toString().length());
                    pimMap.get(key).setSelectNumber(prodItemModel.getSelectNumber());
                } else {
                    tv_mcd_hyk_giving_item_number.setText(prodItemModel.getSelectNumberPart() + "");
                    tv_mcd_hyk_giving_item_number.setSelection(tv_mcd_hyk_giving_item_number.getText().toString().length());
                    pimMap.get(key).setSelectNumberPart(prodItemModel.getSelectNumberPart());
                }
            } else {
                if (memberCardType == 4) {//自定义卡
                    itemView = LayoutInflater.from(this).inflate(R.layout.member_card_dealt_hyk_giving_item, null);
                    EditText tv_item_present_price = (EditText) itemView.findViewById(R.id.tv_item_present_price);
                    // A new custom-card item starts with its present price equal to the list
                    // price, so the totals first add up to the undiscounted sum.
                    prodItemModel.setCalcPrice(prodItemModel.getPrice());
                    tv_item_present_price.setText(Utils.doubleTwo(prodItemModel.getCalcPrice()));
                    tv_item_present_price.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // A typed present price goes straight into the totals.
                            prodItemModel.setCalcPrice(Utils.doubleTwo(s.toString()));
                            computingMarketPrice();
                        }
                    });

                } else {
                    itemView = LayoutInflater.from(this).inflate(R.layout.member_card_dealt_hyk_giving_disitem, null);
                }
                TextView tv_mcd_hyk_giving_item_name = (TextView) itemView.findViewById(R.id.tv_mcd_hyk_giving_item_name);
                EditText tv_mcd_hyk_giving_item_number = (EditText) itemView.findViewById(R.id.tv_mcd_hyk_giving_item_number);
                TextView tv_mcd_hyk_giving_item_endTime = (TextView) itemView.findViewById(R.id.tv_mcd_hyk_giving_item_endTime);
                TextView tv_mcd_hyk_giving_item_price = (TextView) itemView.findViewById(R.id.tv_mcd_hyk_giving_item_price);
                LinearLayout ll_mcd_hyk_giving_itemDelete = (LinearLayout) itemView.findViewById(R.id.ll_mcd_hyk_giving_itemDelete);
                // The default item end date is Utils.addMonth(12); the date picker can change it
                // but refuses dates after the card expiry.
                tv_mcd_hyk_giving_item_endTime.setText(Utils.addMonth(12));
                prodItemModel.setEndTime(tv_mcd_hyk_giving_item_endTime.getText().toString());
                tv_mcd_hyk_giving_item_name.setText(prodItemModel.getProdItemName());
                if (prodItemModel.getProdType().equals("服务")) {
                    tv_mcd_hyk_giving_item_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                    tv_mcd_hyk_giving_item_number.setText(prodItemModel.getSelectNumber() + "");
                } else {
                    tv_mcd_hyk_giving_item_number.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    // Parts show their decimal count through Utils.doubleTwo; services show the
                    // whole count.
                    tv_mcd_hyk_giving_item_number.setText(Utils.doubleTwo(Double.valueOf(prodItemModel.getSelectNumberPart())));
                }
                tv_mcd_hyk_giving_item_price.setText("￥" + Utils.doubleTwo(prodItemModel.getPrice()));
                tv_mcd_hyk_giving_item_endTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDateDialog(tv_mcd_hyk_giving_item_endTime, prodItemModel, prodItemModel.getEndTime(), null, true);
                    }
                });

                // Count watcher. It trims to two decimals like the package rows and stores the
                // count in selectNumber for services or selectNumberPart for parts. Input that
                // fails to parse, for example a number too large for an int, is reset to "1".
                // Emptying the field stores 0 in both counts, so settlement reports the missing
                // quantity.
                tv_mcd_hyk_giving_item_number.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String temp = editable.toString();
                        int posDot = temp.indexOf(".");
                        if (posDot > 0) {
                            if (temp.length() - posDot - 1 > 2) {
                                editable.delete(posDot + 3, posDot + 4);
                            }
                        }
                        String str = editable.toString();
                        if (!str.equals("")) {
                            try {
                                if (prodItemModel.getProdType().equals("服务")) {
                                    int number = Integer.parseInt(str);
                                    prodItemModel.setSelectNumber(number);
                                } else {
                                    double number = Utils.getDouble(str);
                                    prodItemModel.setSelectNumberPart(number);
                                }
                            } catch (Exception e) {
                                tv_mcd_hyk_giving_item_number.setText("1");
                                tv_mcd_hyk_giving_item_number.setSelection(tv_mcd_hyk_giving_item_number.getText().toString().length());
                            }
                        } else {
                            prodItemModel.setSelectNumber(0);
                            prodItemModel.setSelectNumberPart(0);
                        }

                        // Custom cards recompute the totals after every count change.
                        if (memberCardType == 4) {//自定义卡
                            computingMarketPrice();
                        }
                    }
                });
                // Deleting removes the row and the key from both maps; the section hides once no
                // item is left.
                ll_mcd_hyk_giving_itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ll_mcd_zs_lbitem.removeView(givingMapView.get(key));
                        givingMapView.remove(key);
                        pimMap.remove(key);
                        if (pimMap.isEmpty()) {//集合空了之后隐藏赠送内容
                            ll_mcd_zs_item.setVisibility(View.GONE);
                        }
                    }
                });
                // The row is registered in both maps under the picker's key only after its
                // listeners are in place.
                ll_mcd_zs_lbitem.addView(itemView);
                givingMapView.put(key, itemView);
                pimMap.put(key, prodItemModel);
            }

            // The totals are recomputed once per merged key; the last pass leaves the final
            // totals.
            if (memberCardType == 4) {//重新计算销售价格
                computingMarketPrice();
            }
        }
    }

    /*自定义卡，服务或配件有变化时，计算新的市场价和套餐收费显示*/
    private void computingMarketPrice() {
        // Adds the recharge amount and each item's present price times its count (whole count for
        // services, decimal count for parts), then writes the sum to both the receivable and the
        // received field. Example: a recharge of 100, a service at 30 × 2 and a part at 12.5 × 1.5
        // give 178.75. Any received amount typed earlier is overwritten.
        double total = Utils.getDouble(tv_mcd_knye.getText().toString());
        for (ProdItemModel prodItemModel : pimMap.values()) {
            if (prodItemModel.getProdType().equals("服务")) {
                total = total + Utils.getDouble(prodItemModel.getCalcPrice()) * prodItemModel.getSelectNumber();
            } else {
                total = total + Utils.getDouble(prodItemModel.getCalcPrice()) * prodItemModel.getSelectNumberPart();
            }
        }
        tv_mcd_ysje.setText(Utils.doubleTwo(total));
        et_mcd_ssje.setText(Utils.doubleTwo(total));//自定义卡时，应收金额 = 实收金额
    }

    /**
     * Opens a date picker that starts at date, read as year, month and day joined by "-", or at
     * today when date is empty. A pick that passes Utils.isDate against today is written to tv
     * and, when given, to the item's end time or the detail's expiry. When isGivingItem is set,
     * the pick must also not be later than the card expiry.
     */
    public void showDateDialog(TextView tv, ProdItemModel prodItemModel, String date, final EShop_MemberCard_Details mcd, final boolean isGivingItem) {
        int yeay, month, day;
        if (date == null || date.equals("")) {
            Calendar calendar = Calendar.getInstance();
            yeay = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DATE);
        } else {
            String[] dateArr = date.split("-");
            yeay = Integer.parseInt(dateArr[0]);
            // The picker's months are zero-based, so the stored month is lowered by one here and
            // the selected month raised by one below.
            month = Integer.parseInt(dateArr[1]) - 1;
            day = Integer.parseInt(dateArr[2]);
        }
        final ProdItemModel prodItemModelf = prodItemModel;
        final EShop_MemberCard_Details mcdf = mcd;
        (new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                        int year = selectedYear;
                        // Dates are written without zero padding, so month 3 day 7 becomes
                        // year-3-7; isDate's pattern still parses that form.
                        int m = selectedMonth + 1;
                        int d = selectedDay;
                        if (Utils.isDate(year + "-" + m + "-" + d, Utils.getNowTimeYYYYMMDD())) {//只有时间大于当前时间才能赋值
                            if (isGivingItem) {
                                // isGivingItem marks item expiries, which may not be later than the card
                                // expiry.
                                if (isDate(year + "-" + m + "-" + d, tv_mcd_kyxq.getText().toString())) {
                                    ToastUtil.show(MemberCardDealtActivity.this, "项目的有效期不能超过卡有效期!");
                                } else {
                                    tv.setText(year + "-" + m + "-" + d);
                                    if (prodItemModelf != null) {
                                        prodItemModelf.setEndTime(year + "-" + m + "-" + d);
                                    }
                                    if (mcd != null) {
                                        mcdf.setExpiryDate(year + "-" + m + "-" + d);
                                    }
                                }
                            } else {
                                tv.setText(year + "-" + m + "-" + d);
                                if (prodItemModelf != null) {
                                    prodItemModelf.setEndTime(year + "-" + m + "-" + d);
                                }
                                if (mcd != null) {
                                    mcdf.setExpiryDate(year + "-" + m + "-" + d);
                                }
                            }
                        } else {
                            ToastUtil.show(MemberCardDealtActivity.this, "必须大于当前时间!");
                        }
                    }
                }
                , yeay, month, day)).show();
    }

    /**
     * Returns true only when date1 is strictly later than date2, both parsed as year-month-day. If
     * either fails to parse, the exception is printed and false is returned, so an unparsable date
     * passes every "not later than" check on this screen.
     */
    private boolean isDate(String date1, String date2) {
        boolean isLater = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            // Equal dates give false, so a date on the same day counts as not later.
            if (d1.getTime() > d2.getTime()) {
                isLater = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isLater;
    }

    /*查看会员卡详情是否展开*/
    boolean isCheckDetails = false;

    /**
     * Bottom sheet for splitting the received amount into cash and one other payment method. The
     * cash field starts at the full received amount unless an earlier split is restored, and the
     * other method's name comes from qtPaymentMenthod. Confirming needs cash plus other to equal
     * the received amount, a method when the other part is above zero, and the minimums in
     * isMoneyMin. It then either writes a physical card or calls memberCardDealt.
     */
    private void showSettlementPop(View v) {
        // Cleared on each open. Only the method row sets it, which tells onDismiss to keep the
        // entered amounts.
        isShowZffs = false;
        View settlementPopView = LayoutInflater.from(this).inflate(R.layout.member_card_dealt_settlement_pop, null);
        LinearLayout ll_cos_xjzffs = (LinearLayout) settlementPopView.findViewById(R.id.ll_cos_xjzffs);
        et_cos_xj = (EditText) settlementPopView.findViewById(R.id.et_cos_xj);
        TextView tv_cos_ddje = (TextView) settlementPopView.findViewById(R.id.tv_cos_ddje);
        // The order amount shown is the received amount from the form, not the receivable one.
        tv_cos_ddje.setText(Utils.doubleTwo(et_mcd_ssje.getText().toString()));
        TextView tv_cos_zfb = (TextView) settlementPopView.findViewById(R.id.tv_cos_zfb);
        et_cos_zfb = (EditText) settlementPopView.findViewById(R.id.et_cos_zfb);
        et_cos_bz = (EditText) settlementPopView.findViewById(R.id.et_cos_bz);
        Button btn_cos_qrsk = (Button) settlementPopView.findViewById(R.id.btn_cos_qrsk);
        ImageView iv_cos_xjDelete = (ImageView) settlementPopView.findViewById(R.id.iv_cos_xjDelete);
        iv_cos_xjDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_cos_xj.setText("");
                xjMoney = "";
            }
        });
        ImageView iv_cos_dsfDelete = (ImageView) settlementPopView.findViewById(R.id.iv_cos_dsfDelete);
        iv_cos_dsfDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_cos_zfb.setText("");
            }
        });
        et_cos_xj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                xjMoney = editable.toString();
                if (isOpenFirstTime) {
                    isOpenFirstTime = false;
                }
                if (xjMoney.length() > 0) {
                    iv_cos_xjDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_cos_xjDelete.setVisibility(View.GONE);
                }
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
                dsfMoney = editable.toString();
                if (dsfMoney.length() > 0) {
                    iv_cos_dsfDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_cos_dsfDelete.setVisibility(View.GONE);
                }

            }
        });

        // On the first open, or when no other-payment amount was kept, cash defaults to the whole
        // received amount; otherwise the kept cash text is restored.
        if (isOpenFirstTime || dsfMoney.equals("")) {
            et_cos_xj.setText(Utils.doubleTwo(et_mcd_ssje.getText().toString()));
        } else {
            et_cos_xj.setText(xjMoney);
        }


        if (!dsfMoney.equals("")) {
            et_cos_zfb.setText(dsfMoney);
        }

        if (!qtPaymentMenthod.equals("")) {
            tv_cos_zfb.setText(qtPaymentMenthod);
        }

        settlementPop = new PopupWindow(settlementPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable and outside touch let a tap outside the sheet close it, which
        // runs the dismiss listener below.
        settlementPop.setOutsideTouchable(true);
        settlementPop.setBackgroundDrawable(new BitmapDrawable());
        settlementPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        settlementPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        settlementPop.setTouchable(true);
        // Dims the activity window to half opacity while the sheet is up; onDismiss restores full
        // opacity.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        settlementPop.setFocusable(true);
        settlementPop.setAnimationStyle(R.style.mypopwindow_anim_style);// 设置动画
        settlementPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        settlementPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                // Closing the sheet any way other than through the method row forgets the split
                // and resets the method to the placeholder.
                if (!isShowZffs) {
                    xjMoney = "";
                    dsfMoney = "";
                    qtPaymentMenthod = getString(R.string.paymentMethods);
                }
            }
        });
        ll_cos_xjzffs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xjMoney = et_cos_xj.getText().toString();
                dsfMoney = et_cos_zfb.getText().toString();
                // Set before dismiss so the dismiss listener keeps the amounts; the method picker
                // then opens from the same anchor view.
                isShowZffs = true;
                settlementPop.dismiss();
                showPaymentMenthodPop(v);
            }
        });


        btn_cos_qrsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xjJe = 0;
                if (!et_cos_xj.getText().toString().equals("")) {
                    xjJe = Double.parseDouble(et_cos_xj.getText().toString());
                }
                dsfJe = 0;
                if (!et_cos_zfb.getText().toString().equals("")) {
                    dsfJe = Double.parseDouble(et_cos_zfb.getText().toString());
                }
                double ysJe = 0;
                if (!et_mcd_ssje.getText().toString().equals("")) {
                    ysJe = Double.parseDouble(et_mcd_ssje.getText().toString());
                }
                // The sum from Arith.add must equal the received amount exactly: 150 received is
                // met by cash 100 and other 50, but not by 100 and 49.99.
                if (Arith.add(xjJe, dsfJe) == ysJe) {
                    // A method is only required when part of the amount is paid by something other
                    // than cash.
                    if (qtPaymentMenthod.equals(getString(R.string.paymentMethods)) && dsfJe > 0) {
                        ToastUtil.show(MemberCardDealtActivity.this, "请选择收款方式!");
                    } else {
                        // isMoneyMin shows its own message when it refuses.
                        if (isMoneyMin(qtPaymentMenthod, dsfJe)) {
                            if (!et_mcd_hykh.getText().toString().equals("")) {
                                // Same custom-package build as in the settlement button, except
                                // that the stored value here is the recharge text alone, without
                                // the gift amount.
                                if (memberCardType == 4) {//自定义
                                    MemberTypeId = "0";
                                    MemberTypeName = ed_mcd_memberType.getText().toString();
                                    EShop_MemberCard_Type eShop_memberCard_type = new EShop_MemberCard_Type();
                                    if (tv_mcd_knye.getText().toString().equals("")) {
                                        eShop_memberCard_type.setStoredPrice("0");
                                    } else {
                                        eShop_memberCard_type.setStoredPrice(tv_mcd_knye.getText().toString());
                                    }
                                    eShop_memberCard_type.setProDiscount("100");
                                    eShop_memberCard_type.setSerDiscount("100");
                                    List<EShop_MemberCard_Details> eShop_memberCard_detailses = new ArrayList<>();
                                    mealAndDetails.setMeal(eShop_memberCard_type);
                                    mealAndDetails.setDetails(eShop_memberCard_detailses);
                                }
                                // With physical media the card is written first, as in the
                                // settlement button, and the model's write handler goes on from
                                // there.
                                if (rg_member_card_dealt_kjz.getCheckedRadioButtonId() == R.id.rb_member_card_dealt_gyk) {
                                    switch (Utils.getModel()) {
                                        case "N900":
                                            writeXdlMifare(et_mcd_hykh.getText().toString());
                                            break;
                                        case "APOS A8":
                                            writeMifare(et_mcd_hykh.getText().toString());
                                            break;
                                        case "P1N":
                                            writeDialog = Utils.createLoadingDialog(MemberCardDealtActivity.this, "请把卡片放到读卡区域...");
                                            writeDialog.show();
                                            CardReadUtil.unbindPayService(MemberCardDealtActivity.this);
                                            CardReadUtil.setWriteData(et_mcd_hykh.getText().toString());
                                            CardReadUtil.connectPayService(MemberCardDealtActivity.this, SunMiReadCardHandler, 1);
                                            break;
                                    }

                                } else {
                                    // Other media send the pre-open request directly with the
                                    // remark and the cash and other amounts.
                                    memberCardDealt(et_cos_bz.getText()
                                            .toString(), xjJe + "", dsfJe);
                                }
                            } else {
                                ToastUtil.show(MemberCardDealtActivity.this, "会员卡不能为空!");
                            }
                        }
                    }
                } else {
                    ToastUtil.show(MemberCardDealtActivity.this, "实际支付金额必须和应付金额一致!");
                }
            }
        });
    }

    //判断付款金额
    private boolean isMoneyMin(String qtPaymentMenthod, double dsfJe) {
        // Minimum amounts for in-system methods: 1 for R.string.alipayNei or wechatNei, and 15 for
        // bankCardNei. Out-of-system methods have no minimum. Example: 0.5 by wechatNei is
        // refused, while 0.5 by wechatWai passes.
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
     * True until the cash field is first edited. Together with dsfMoney it decides whether the
     * cash field starts at the full amount.
     */
    boolean isOpenFirstTime = true;
    /**
     * Last kept text of the cash and other-payment fields. It survives a trip to the method picker
     * and is cleared when the sheet is closed any other way.
     */
    String xjMoney = "", dsfMoney = "";
    /**
     * Cash and other amounts parsed on the last confirm press; an empty field counts as 0.
     */
    double xjJe = 0.0, dsfJe = 0.0;

    /**
     * Sends the pre-open request to Urls.PreOpenCustCard. It fills a CustCardModel with the cash
     * and other amounts, a third-party label and cashier type derived from qtPaymentMenthod, and
     * the package and item lists, then posts it as JSON. On Success it stores Result in payCode
     * and goes on through the phone check to UpdateConsumer; ConfirmOpenCustCard later sends that
     * key back.
     */
    private void memberCardDealt(String zfRemark, String xjJe, double dsfJe) {
        payDialog = Utils.createLoadingDialog(this, "提交支付数据中,请稍后...");
        payDialog.show();
        CustCardModel custCardModel = new CustCardModel();
        custCardModel.setCashAmount(xjJe);
        custCardModel.setNoPayAmount("0");
        custCardModel.setCustCardPkgID(MemberTypeId);
        custCardModel.setCardPkgName(MemberTypeName);
        custCardModel.setEndTime(tv_mcd_kyxq.getText().toString());
        custCardModel.setSalesMan(saleMan);
        // Both Alipay resource values, in or out of system, are labelled "支付宝", and both WeChat
        // values "微信". Anything else, including the placeholder, is labelled "刷卡".
        if (qtPaymentMenthod.equals(getString(R.string.alipayNei)) || qtPaymentMenthod.equals(getString(R.string.alipayWai))) {
            custCardModel.setThirdParty("支付宝");
            custCardModel.setThirdPartyAmount(dsfJe + "");
        } else if (qtPaymentMenthod.equals(getString(R.string.wechatNei)) || qtPaymentMenthod.equals(getString(R.string.wechatWai))) {
            custCardModel.setThirdParty("微信");
            custCardModel.setThirdPartyAmount(dsfJe + "");
        } else {
            custCardModel.setThirdParty("刷卡");
            custCardModel.setThirdPartyAmount(dsfJe + "");
        }
        // In-system methods set the cashier type by device model; all other methods use "1".
        if (qtPaymentMenthod.equals(getResources().getString(R.string.wechatNei))
                || qtPaymentMenthod.equals(getResources().getString(R.string.alipayNei))
                || qtPaymentMenthod.equals(getResources().getString(R.string.bankCardNei))) {
            if (Utils.getModel().equals("N900")) {
                custCardModel.setCashierType("2");
            } else if (Utils.getModel().equals("APOS A8")) {
                custCardModel.setCashierType("3");
            } else {
                custCardModel.setCashierType("4'");
            }
        } else {
            custCardModel.setCashierType("1");
        }

        custCardModel.setFRemark(zfRemark);
        custCardModel.setCustomerID(customer.getConsumerId());
        // Amount is the package's stored value; for a custom card it is the recharge amount set
        // when confirming.
        custCardModel.setAmount(mealAndDetails.getMeal().getStoredPrice());
        custCardModel.setProdDiscount(mealAndDetails.getMeal().getProDiscount());
        custCardModel.setDiscount(mealAndDetails.getMeal().getSerDiscount());
        custCardModel.setRealName(customer.getConsumerName());
        custCardModel.setCardCode(et_mcd_hykh.getText().toString());
        custCardModel.setMobile(tv_mcd_sjh.getText().toString());
        custCardModel.setDiscountItemList(mealAndDetails.getPackageDisItemList());
        // Package detail rows are sent with their edited counts and expiries.
        List<CustCardItemDetial> custCardItemDetialsHyk = new ArrayList<>();
        for (int i = 0; i < mealAndDetails.getDetails().size(); i++) {
            EShop_MemberCard_Details mcd = mealAndDetails.getDetails().get(i);
            CustCardItemDetial custCardItemDetial = new CustCardItemDetial();
            custCardItemDetial.setObjID(mcd.getServerId());
            custCardItemDetial.setObjTyp("1");
            custCardItemDetial.setObjName(mcd.getDetailsName());
            custCardItemDetial.setAmount(mcd.getSerPrice());
            custCardItemDetial.setNum(mcd.getDetailsNewNumber());
            custCardItemDetial.setTopProdCateID(mcd.getTopProductId());
            custCardItemDetial.setPresentedItem("0");
            custCardItemDetial.setEndTime(mcd.getExpiryDate());
            custCardItemDetialsHyk.add(custCardItemDetial);
        }
        custCardModel.setCustCardItemDetialList(custCardItemDetialsHyk);
        List<CustCardItemDetial> custCardItemDetialsZs = new ArrayList<>();
        for (ProdItemModel prodItemModel : pimMap.values()) {
            CustCardItemDetial custCardItemDetial = new CustCardItemDetial();
            custCardItemDetial.setObjID(prodItemModel.getProdItemId());
            custCardItemDetial.setObjTyp("1");
            custCardItemDetial.setObjName(prodItemModel.getProdItemName());
            custCardItemDetial.setAmount(prodItemModel.getPrice());
            custCardItemDetial.setNum(prodItemModel.getSelectNumber() + "");
            if (prodItemModel.getProdType().equals("服务")) {
                custCardItemDetial.setTopProdCateID("1");
            } else {
                custCardItemDetial.setTopProdCateID("2");
            }
            custCardItemDetial.setPresentedItem("0");
            custCardItemDetial.setEndTime(prodItemModel.getEndTime());
            custCardItemDetialsZs.add(custCardItemDetial);
        }
        if (memberCardType == 4) {//自定义卡
            custCardModel.setCustCardItemDetialList(custCardItemDetialsZs);
        } else {
            if (custCardItemDetialsZs.size() > 0) {
                custCardModel.setISPresentedItem("true");
            } else {
                custCardModel.setISPresentedItem("false");
            }
            custCardModel.setPresentedItemList(custCardItemDetialsZs);
        }

        // The model goes through Gson to text and back into a JSONObject for the request; if that
        // parse fails, jsonObject stays null.
        String json = gson.toJson(custCardModel);
        MLog.i("开卡数据：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                payDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(MemberCardDealtActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                payDialog.dismiss();
                MLog.i("提交开卡数据返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // payCode is the key that ConfirmOpenCustCard appends to its URL.
                        payCode = jsonObject.getString("Result");
                        if (!tv_mcd_sjh.getText().toString().equals("")) {
                            if (tv_mcd_sjh.getText().toString().length() == 11) {
                                UpdateConsumer();
                            } else {
                                ToastUtil.show(MemberCardDealtActivity.this, "手机号不合法!");
                            }
                        } else {
                            UpdateConsumer();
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
            payDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.PreOpenCustCard, jsonObject, lj, handler);
        }
    }

    /*确认开卡*/
    private void ConfirmOpenCustCard() {
        // Confirms the card opening with the key in payCode and posts an empty map. On Success it
        // opens MemberCardActivity with the new card id from Result, the customer, the adviser
        // label and methodOfPayment, then finishes this screen.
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
                        // 1 for wechatWai, 2 for alipayWai, and 0 for every other method,
                        // including the in-system ones.
                        int methodOfPayment = 0;/*1为微信，2为支付宝*/
                        if (qtPaymentMenthod.equals(getString(R.string.wechatWai))) {
                            methodOfPayment = 1;
                        } else if (qtPaymentMenthod.equals(getString(R.string.alipayWai))) {
                            methodOfPayment = 2;
                        }
                        MLog.i("methodOfPayment:" + methodOfPayment);
                        ToastUtil.show(MemberCardDealtActivity.this, "办卡成功!");
                        String memberCardId = jsonObject.getString("Result");
                        Intent intent = new Intent(MemberCardDealtActivity.this, MemberCardActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("memberCardId", memberCardId);
                        intent.putExtra("methodOfPayment", methodOfPayment);
                        intent.putExtra("customer", customer);
                        intent.putExtra("saleName", tv_mcd_xsry.getText());
                        startActivity(intent);
                        finish();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(MemberCardDealtActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // dialog is replaced by a new loading dialog, and both reply paths dismiss this one.
            dialog = Utils.createLoadingDialog(this, "确认支付数据中，请稍后...");
            dialog.show();
            String path = Urls.ConfirmOpenCustCard;
            path += "?key=" + payCode;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }

    /*支付方式*/
    boolean isShowZffs, isSelelctPaymentMenthod;

    /**
     * Resource string value of the chosen method. Every payment check compares against it, and it
     * falls back to the placeholder whenever a picker or sheet is closed without a choice.
     */
    String qtPaymentMenthod;//其他支付方式 默认其他 微信 支付宝 银行卡
    /**
     * Display label of the chosen method, set per model for the in-system methods.
     */
    String showPaymentMenthod;//显示支付方式
    EditText et_cos_xj, et_cos_zfb, et_cos_bz;
    PopupWindow settlementPop;

    /**
     * Bottom sheet listing out-of-system and in-system WeChat, Alipay and card methods, with the
     * current qtPaymentMenthod marked. The in-system row's icon and title depend on the device
     * model. Picking a row stores the method and reopens the settlement sheet. Dismissing without
     * a pick resets the method to the placeholder and also reopens it.
     */
    private void showPaymentMenthodPop(View v) {
        isSelelctPaymentMenthod = false;
        View paymentMenthodPopView = LayoutInflater.from(this).inflate(R.layout.consumption_order_payment_method_pop, null);
        LinearLayout ll_copm_xtwWx = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_xtwWx);//微信支付
        LinearLayout ll_copm_xtwZfb = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_xtwZfb);//支付宝支付
        LinearLayout ll_copm_xtwSk = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_xtwSk);//刷卡支付
        RelativeLayout rl_copm_xtnWx = (RelativeLayout) paymentMenthodPopView.findViewById(R.id.rl_copm_xtnWx);//系统内微信
        RelativeLayout rl_copm_xtnZfb = (RelativeLayout) paymentMenthodPopView.findViewById(R.id.rl_copm_xtnZfb);//系统内支付宝
        RelativeLayout rl_copm_xtnSk = (RelativeLayout) paymentMenthodPopView.findViewById(R.id.rl_copm_xtnSk);//系统内刷卡
        ImageView iv_copm_isXtwWxSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtwWxSelect);//系统外微信选择状态
        ImageView iv_copm_isXtwZfbSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtwZfbSelect);//系统外支付宝选择状态
        ImageView iv_copm_isXtwSkSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtwSkSelect);//系统外刷卡选择状态
        ImageView iv_copm_isXtnWxSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtnWxSelect);//系统内微信选择状态
        ImageView iv_copm_isXtnZfbSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtnZfbSelect);//系统内支付宝选择状态
        ImageView iv_copm_isXtnSkSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtnSkSelect);//系统内刷卡选择状态
        paymentMenthodPopView.findViewById(R.id.view_copm_fgx1);
        paymentMenthodPopView.findViewById(R.id.view_copm_fgx2);
        ImageView iv_copm_xtn = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_xtn);
        TextView tv_copm_xtnFs = (TextView) paymentMenthodPopView.findViewById(R.id.tv_copm_xtnFs);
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
                break;
            default:
                iv_copm_xtn.setImageResource(R.mipmap.zf_ect);
                tv_copm_xtnFs.setText("收银台");
                break;
        }
        // Exactly one tick is set for a matching method; with the placeholder no branch runs and
        // the layout's own images stay.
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

        final PopupWindow paymentMenthodPop = new PopupWindow(paymentMenthodPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paymentMenthodPop.setOutsideTouchable(true);
        paymentMenthodPop.setBackgroundDrawable(new BitmapDrawable());
        paymentMenthodPop.setTouchable(true);
        paymentMenthodPop.setFocusable(true);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        paymentMenthodPop.setAnimationStyle(R.style.mypopwindow_anim_style);// 设置动画
        paymentMenthodPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // Only a dismiss with no pick resets the method and reopens the settlement sheet; the row
        // handlers reopen it themselves.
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


        ll_copm_xtwWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before dismiss, so onDismiss neither resets the method nor opens
                // a second settlement sheet.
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
                // The display label depends on the model; on models not listed it keeps its
                // previous value.
                qtPaymentMenthod = getString(R.string.wechatNei);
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

    /*更新客戶信息*/
    private void UpdateConsumer() {
        // Saves the phone typed on this screen to the customer record, copying consumer id and
        // name into id and name before serialising. On Success it builds the card model with
        // getMemberCardDealt and opens MemberCardSettlementActivity with the received amount, the
        // model, type 1 and the customer; this screen stays open underneath.
        customer.setMobile(tv_mcd_sjh.getText().toString());
        customer.setId(customer.getConsumerId());
        customer.setName(customer.getConsumerName());
        String json = gson.toJson(customer);
        MLog.i("修改客户信息：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(MemberCardDealtActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("修改客户信息返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // The card model reads the form at this moment, including the same phone
                        // text just saved.
                        CustCardModel custCardModel = getMemberCardDealt();
                        Intent intent = new Intent(MemberCardDealtActivity.this, MemberCardSettlementActivity.class);
                        // The received amount is passed as the text shown in et_mcd_ssje.
                        intent.putExtra("receivableAmount", et_mcd_ssje.getText().toString());
                        intent.putExtra("custCardModel", custCardModel);
                        intent.putExtra("type", 1);
                        intent.putExtra("customer", customer);
                        startActivity(intent);
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        };
        // A fresh loading dialog replaces dialog, and both reply paths dismiss it.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "修改客户信息中...");
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.UpdateConsumer, jsonObject, lj, handler);
        }
    }

    /**
     * Queues the card number on the RF helper and starts a search. RFCardHandler closes the
     * dialog, then either continues with UpdateConsumer on WriteSuccess or asks for a retry.
     */
    private void writeMifare(String writeData) {
        writeDialog = Utils.createLoadingDialog(this, "请把卡片放到读卡区域...");
        writeDialog.show();
        rfCardReaderUtil.setWriteData(writeData);
        rfCardReaderUtil.searchCard();
        MLog.i("MemberCardDealtActivity");
    }

    /**
     * Queues the card number on the XDL RF helper and switches the magnetic helper to type 2 with
     * RF writing on, so the next card presented is written; XDLRFCardHandler continues on
     * WriteSuccess. close and onStop set type 1 and RF writing off again.
     */
    private void writeXdlMifare(String writeData) {
        writeDialog = Utils.createLoadingDialog(this, "请把卡片放到读卡区域...");
        writeDialog.show();
        xdlrfCardReaderUtil.setWriteData(writeData);
        xdlMagCardReaderUtil.setType(2);
        xdlMagCardReaderUtil.setWriteRF(true);
    }

    /**
     * Restarts card reading for the model each time the screen returns. The XDL helpers are
     * rebuilt only if the device reports itself alive. The magnetic/RF model binds the service
     * when it is not logged in and searches again. The pay-service model reconnects in reading
     * mode 2. NFC models start reading when the NFC check passes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        switch (Utils.getModel()) {
            case "N900":
                n900Device = N900Device.getInstance(this);
                swiper = n900Device.getK21Swiper();
                cardReader = n900Device.getCardReaderModuleType();
                if (n900Device.isDeviceAlive()) {
                    xdlrfCardReaderUtil = new XDLRFCardReaderUtil(this, XDLRFCardHandler);
                    xdlMagCardReaderUtil = new XDLMagCardReaderUtil(this, XDLRFCardHandler, xdlrfCardReaderUtil, cardReader, swiper);
                    xdlMagCardReaderUtil.startReader();
                }
                break;
            case "APOS A8":
                // Binding is skipped when MagCardReaderUtil already reports a logged-in service,
                // so a return from another screen does not bind twice.
                if (!MagCardReaderUtil.isDeviceServiceLogined) {
                    MagCardReaderUtil.bindDeviceService(this);
                }
                MagCardReaderUtil.startSearchCard(cardHandler);
                rfCardReaderUtil.searchCard();
                break;
            case "P1N":
                CardReadUtil.connectPayService(this, SunMiReadCardHandler, 2);
                break;
            case "V1s":
            case "V2_PRO":
                // Reading starts only when NfcCheck passes; otherwise this model reads no card on
                // this screen.
                boolean nfcCheck = NfcUtils.getInstance().NfcCheck(this);
                if (nfcCheck) {
                    NfcUtils.getInstance().NfcInit(this);
                    NfcUtils.getInstance().startReadCard(this);
                }
                break;
        }

    }

    /**
     * Set when settlement waits for an NFC write. While it is true, each tag delivered to
     * onNewIntent is written with the current card number.
     */
    boolean isNfcWrite = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isNfcWrite) {
            // The tag comes from the intent's EXTRA_TAG, and Nfchandler receives the write result.
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            NfcUtils.getInstance().writeTAG(tag, et_mcd_hykh.getText().toString(), Nfchandler);
        }
    }

    /**
     * Results of RF writes on the magnetic/RF model. writeMifare creates writeDialog before any
     * search, and this handler dismisses it first. WriteSuccess continues settlement. ReaderError
     * and WriteError bind the device service again before asking for a retry; the other errors
     * only show a message.
     */
    Handler RFCardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            writeDialog.dismiss();
            switch (msg.what) {
                case RFCardReaderUtil.WriteSuccess:
                    if (!tv_mcd_sjh.getText().toString().equals("")) {
                        if (tv_mcd_sjh.getText().toString().length() == 11) {
                            UpdateConsumer();
                        } else {
                            ToastUtil.show(MemberCardDealtActivity.this, "手机号不合法!");
                        }
                    } else {
                        UpdateConsumer();
                    }
                    break;
                case RFCardReaderUtil.ReaderError_pwd:
                    ToastUtil.show(MemberCardDealtActivity.this, "卡密码验证错误，请确定卡密码为FFFFFFFFFFFF!");
                    break;
                case RFCardReaderUtil.ReaderError:
                    MagCardReaderUtil.bindDeviceService(MemberCardDealtActivity.this);
                    ToastUtil.show(MemberCardDealtActivity.this, "写卡失败，请重试!");
                    break;
                case RFCardReaderUtil.WriteError_2:
                    ToastUtil.show(MemberCardDealtActivity.this, "写卡失败，请重试!");
                    break;
                case RFCardReaderUtil.WriteError:
                    MagCardReaderUtil.bindDeviceService(MemberCardDealtActivity.this);
                    ToastUtil.show(MemberCardDealtActivity.this, "写卡失败，请重试!");
                    break;
            }
        }
    };
    /**
     * NFC write results. ReadCard_Success continues settlement through the phone check, and
     * ReadCard_Error shows the card-password message. Both close the write dialog opened when the
     * NFC write was requested.
     */
    Handler Nfchandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NfcUtils.ReadCard_Success:
                    writeDialog.dismiss();
                    if (!tv_mcd_sjh.getText().toString().equals("")) {
                        if (tv_mcd_sjh.getText().toString().length() == 11) {
                            UpdateConsumer();
                        } else {
                            ToastUtil.show(MemberCardDealtActivity.this, "手机号不合法!");
                        }
                    } else {
                        UpdateConsumer();
                    }
                    break;
                case NfcUtils.ReadCard_Error:
                    writeDialog.dismiss();
                    ToastUtil.show(MemberCardDealtActivity.this, "卡密码验证错误，请确定卡密码为FFFFFFFFFFFF!");
                    break;
            }
        }
    };

    /**
     * Stops the reader for the model: the XDL helpers go back to type 1 with RF writing off and
     * close, or the magnetic and RF searches are stopped. Called from onDestroy; onStop does the
     * same and also unbinds.
     */
    private void close() {
        if (Utils.getModel().equals("N900") && xdlMagCardReaderUtil != null) {
            xdlMagCardReaderUtil.setType(1);
            xdlMagCardReaderUtil.setWriteRF(false);
            xdlMagCardReaderUtil.closeCardReader();
        } else if (Utils.getModel().equals("APOS A8")) {
            MagCardReaderUtil.stopSearch();
            rfCardReaderUtil.stopSearch();
        }

    }

    /**
     * NFC reading stops on every pause, whatever the model; onResume starts it again on NFC
     * models.
     */
    @Override
    protected void onPause() {
        super.onPause();
        NfcUtils.getInstance().closeReadCard(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * Releases the reader on each stop. The magnetic/RF model stops both searches and unbinds. The
     * pay-service model unbinds and clears any pending write data. The XDL model leaves write mode
     * and closes. onResume sets everything up again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (Utils.getModel().equals("APOS A8")) {
            MagCardReaderUtil.stopSearch();
            rfCardReaderUtil.stopSearch();
            MagCardReaderUtil.unbindDeviceService();
        } else if (Utils.getModel().equals("P1N")) {
            CardReadUtil.unbindPayService(this);
            CardReadUtil.setWriteData(null);
        } else if (Utils.getModel().equals("N900") && xdlMagCardReaderUtil != null) {
            xdlMagCardReaderUtil.setType(1);
            xdlMagCardReaderUtil.setWriteRF(false);
            xdlMagCardReaderUtil.closeCardReader();
        }

    }

    /**
     * Final cleanup: reader shutdown, the settlement sheet, the pending restart timer, the
     * PayClient listener, the device service and the static myActivity reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        close();
        if (settlementPop != null) {
            settlementPop.dismiss();
        }
        // Only the last Timer scheduled by ICsearchBeginLoops is held, so that is the one
        // cancelled.
        if (timer != null) {
            timer.cancel();
        }
        if (Utils.getModel().equals("CPOS A8")) {
            PayClient.unreisgerMerchantInfoListener(this);
        }
        if (Utils.getModel().equals("APOS A8")) {
            MagCardReaderUtil.unbindDeviceService();
        }
        myActivity = null;

    }

    //cpos支付广播
    MerchantConfig merchantConfig;
    /**
     * Keeps the latest merchant configuration from the payment broadcast; intents without the
     * merchantconfig extra are ignored.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("merchantconfig")) {
                merchantConfig = MerchantConfig.parse(intent.getStringExtra("merchantconfig"));
            }
        }
    };
}
