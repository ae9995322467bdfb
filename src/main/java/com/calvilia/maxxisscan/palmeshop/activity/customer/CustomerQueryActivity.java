/*
 * Lists customers from a paged server query and lets the user pick one, with the effect of a pick
 * chosen by the integer "type" extra given at launch. The query is built from shared fields: page,
 * keyword, isVip, ConsumerType and shopId. The search box, pull-to-refresh, load-more, the filter
 * popup and resume each set those fields and call getPageConsumer. Its reply reaches the
 * main-thread handler as message 3001, and arg1 says whether the rows replace the list or are
 * appended to it. Card readers chosen by device model write a card number into the search box, and
 * that edit runs a keyword search. Readers start in onResume and stop in onPause, and type 896
 * runs a three-step server chain that ends on an order screen.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.swiper.K21Swiper;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.order.NewAxckOrderActivity;
import com.calvilia.maxxisscan.adapter.CustomerQueryAdapter;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.ConsumptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.MemberCardConsumptionActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.QuickOrderCustomerActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.ReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.ReceptionCarActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.CustomerQueryHyktcViewAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.Shop;
import com.calvilia.maxxisscan.utils.AudioManagerUtil;
import com.calvilia.maxxisscan.utils.LianDiUtil.MagCardReaderUtil;
import com.calvilia.maxxisscan.utils.LianDiUtil.RFCardReaderUtil;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.NfcUtils;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.XinDaLuUtil.XDLMagCardReaderUtil;
import com.calvilia.maxxisscan.utils.XinDaLuUtil.XDLRFCardReaderUtil;
import com.calvilia.maxxisscan.utils.XinDaLuUtil.device.N900Device;
import com.calvilia.maxxisscan.utils.summi.CardReadUtil;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.SwipeRefreshView;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupListAdapter;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupWindow;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyTitlePopupMd;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyTitlePopupMdAdapter;
import com.sunmi.payservice.hardware.aidl.bean.PayCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every callback shares the screen state held in these fields. A change to any filter resets page
 * to 1 before it reloads, so the replaced list always starts from the first page.
 */
public class CustomerQueryActivity extends Activity implements View.OnClickListener {
    //    标题
    LinearLayout ll_md, ll_right;
    ImageView iv_left, iv_right_two, iv_right_screening;
    TextView tv_md, tv_customer_query_shop_pop;
    ImageView iv_co_gjcClose;
    RecyclerView RecyclerView;
    SwipeRefreshView SwipeRefreshView;
    Gson gson;
    Shop shop;
    Dialog getShopDialog;
    Dialog Customerdialog;
    /**
     * Starts empty in onCreate and is replaced by GetShopList. The screening button checks its
     * size to decide whether to fetch the shops first or open the filter popup straight away.
     */
    List<Shop> shopList;
    /**
     * The backing list, owned here and handed to CustomerQueryAdapter in initViews. After that it
     * is only cleared and refilled in place, never reassigned, so the adapter keeps seeing the
     * same instance.
     */
    List<Customer> cList;
    CustomerQueryAdapter mAdapter;
    /**
     * Created empty in initViews; tapping ll_md opens the title popup only when this list has
     * items, otherwise a toast is shown.
     */
    ArrayList<Object> titleList;
    EditText et_co_ssgjc;
    /**
     * A 1-based number for the last page requested. Load-more raises it before sending, and the
     * failure paths lower it again only while it is above 1, so it never drops below 1.
     */
    private int page = 1;
    private final int size = 10;
    /**
     * Query values appended to the PageConsumer URL, where an empty string sends the parameter
     * with no value. isVip is "1", "2" or empty; ConsumerType is "1" or "2", or "4", "5" or "6"
     * when type is 888. The filter popup writes both.
     */
    private String keyword = "", isVip = "", ConsumerType = "", shopId = "";
    /**
     * Entry mode from the launching intent's "type" extra, 0 when absent. It selects list click
     * routing, back handling, the kind=2 query parameter, the filter options shown and whether
     * APOS A8 reader teardown is skipped.
     */
    int type;
    /**
     * Holds only the latest one-shot restart timer from ICsearchBeginLoops; the back paths,
     * selection, onPause and onDestroy cancel it through this field.
     */
    Timer timer;
    public CustomerQueryActivity customerQueryActivity;
    RFCardReaderUtil rfCardReaderUtil;
    private N900Device n900Device;
    private K21Swiper swiper;
    private CardReader cardReader;
    XDLMagCardReaderUtil xdlMagCardReaderUtil;
    XDLRFCardReaderUtil xdlrfCardReaderUtil;
    /**
     * Main-thread dispatcher for network replies. 3001 carries the customer JSON array text with
     * the load type in arg1, 2001 carries a server message to show, and 1001 asks Utils to show
     * its builder dialog.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3001:
                    String Data = msg.obj.toString();
                    int htype = msg.arg1;
                    // Parsed through a TypeToken so Gson builds Customer elements; a raw List
                    // class would not carry the element type.
                    List<Customer> newList = gson.fromJson(Data, new TypeToken<List<Customer>>() {
                    }.getType());
                    // Load type 0 replaces the list, 2 from load-more appends the next page, and
                    // any other value, such as 4 from a search or the filter confirm, also
                    // replaces it.
                    if (htype == 0) {
                        cList.clear();
                        cList.addAll(newList);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else if (htype == 2) {
                        // Example: with page 1 showing 10 rows, a load-more reply for page 2 with
                        // 10 rows adds them after the first ten, giving 20 rows.
                        cList.addAll(newList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        cList.clear();
                        cList.addAll(newList);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 1001:
                    Utils.showBuilder(null, CustomerQueryActivity.this);
                    break;
                case 2001:
                    String strmsg = msg.obj.toString();
                    // When the server message is empty, the generic network error toast is shown
                    // instead.
                    if (strmsg != null && !strmsg.equals("")) {
                        ToastUtil.show(CustomerQueryActivity.this, strmsg);
                    } else {
                        ToastUtil.showNetworkError(CustomerQueryActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 卡号result的返回封装
     * 解析前的卡号
     */
    Handler cardHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    Toast.makeText(CustomerQueryActivity.this, "空卡", Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    Toast.makeText(CustomerQueryActivity.this, "请重试~~", Toast.LENGTH_LONG).show();
                    break;
                case 9998:
                    Toast.makeText(CustomerQueryActivity.this, "服务崩溃，请重试!", Toast.LENGTH_LONG).show();
                    break;
                case 9999:
                    //获取到卡号 result
                    et_co_ssgjc.setText(msg.obj.toString());
                    AudioManagerUtil.play(1, CustomerQueryActivity.this);
                    break;
                case 65281:
                    Toast.makeText(CustomerQueryActivity.this, "", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
            //重新开启
            MagCardReaderUtil.stopSearch();
            // This runs after every message code, including unknown ones, so a failed or empty
            // read does not leave the magnetic reader idle.
            MagCardReaderUtil.startSearchCard(cardHandler);
        }
    };
    /**
     * RFResult的返回封装
     * 解析前的卡号
     * 接触式IC卡/非接触式IC卡
     */
    Handler RFCardHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    MagCardReaderUtil.bindDeviceService(CustomerQueryActivity.this);
                    rfCardReaderUtil.searchCard();
                    MLog.i("CustomerQueryActivity--RFCardHandler");
                    break;
                case 1002:
                    rfCardReaderUtil.searchCard();
                    MLog.i("CustomerQueryActivity--RFCardHandler");
                    break;
                case 1:
                    String code = msg.obj.toString();
                    AudioManagerUtil.play(1, CustomerQueryActivity.this);
                    // The text is set only when the code differs from what is already shown.
                    // Reading the same card twice therefore does not fire the watcher and reload
                    // the same search.
                    if (!code.equals(et_co_ssgjc.getText().toString())) {
                        et_co_ssgjc.setText(code);
                    }
                    // The RF search is not restarted at once; ICsearchBeginLoops restarts it after
                    // a 3000 ms delay, giving the first read time to settle.
                    ICsearchBeginLoops();
                    break;
            }
        }
    };
    /**
     * 新大陆
     */
    Handler XDLRFCardHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    //新大陆触发读卡
                    xdlMagCardReaderUtil.startReader();
                    break;
                case 3:
                    String code = msg.obj.toString();
                    et_co_ssgjc.setText(code);
                    AudioManagerUtil.play(1, CustomerQueryActivity.this);
                    ICsearchBeginLoops();
                    break;
            }

        }

    };

    /**
     * 定时器 重启读卡
     */
    private void ICsearchBeginLoops() {
        TimerTask task = new TimerTask() {

            // Runs on the Timer's own background thread, not on the main thread.
            public void run() {

                //重新刷卡
                if (Utils.getModel().equals("N900")) {
                    xdlMagCardReaderUtil.startReader();
                    MLog.i("重新刷卡");
                }else {
                    rfCardReaderUtil.searchCard();
                }
                MLog.i("CustomerQueryActivity--timer");
            }
        };
        // A fresh Timer is created each time because a java.util.Timer that has been cancelled
        // cannot schedule further tasks.
        timer = new Timer();
        timer.schedule(task, 3000);
    }


    /**
     * 盛米移动的读卡获取到的东东
     */
    Handler SunMiReadCardHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1011:
                    PayCardInfo cardInfo = (PayCardInfo) msg.obj;
                    et_co_ssgjc.setText(cardInfo.track2);
                    break;
                case 1012:
                    String code = msg.obj.toString();
                    et_co_ssgjc.setText(code);
                    break;
            }
        }
    };

    /**
     * Given to NfcUtils.resolveIntent from onNewIntent; message 10002 carries the card code read
     * from the tag, which fills the search box and so starts a search.
     */
    Handler Nfchandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 10002:
                    String cardCode = msg.obj.toString();
                    et_co_ssgjc.setText(cardCode);
                    break;
            }
        }
    };

    /**
     * Gates NFC parsing in onNewIntent. initRead sets it to true for V1s and V2_PRO, and onStop
     * sets it to false.
     */
    boolean isNfcRead = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_query);
        ButterKnife.bind(this);
        customerQueryActivity = this;
        type = getIntent().getIntExtra("type", 0);
        // Type 3 lists members only, by sending isVip=1 from the very first request.
        if (type == 3) {
            isVip = "1";
        } else {
            isVip = "";
        }
        // Types 4, 5 and 6 pass a search keyword in the "cp" extra; initViews writes it into the
        // search box, which triggers the search.
        if (type == 4 || type == 5 || type == 6) {
            keyword = getIntent().getStringExtra("cp");
        }
        Utils.setStatusBarColor(getWindow(), this);
        initViews();
        if (type == 888) {
            et_co_ssgjc.setHint("姓名、手机号、客户类型");
        }
        // onResume runs right after creation and also reloads page 1, so the first screen can
        // receive two replacing replies.
        getPageConsumer(0);
        gson = new Gson();
        shopList = new ArrayList<>();


        // On APOS A8 the magnetic reader service is bound here except for type 3. rfCardReaderUtil
        // exists only on this model, which is why its uses below sit behind the same model check.
        if (Utils.getModel().equals("APOS A8")) {
            if (type != 3) {
                MagCardReaderUtil.bindDeviceService(this);
                MLog.i("CustomerQuerActivity--bindDeviceService--onCreate");
            }
            rfCardReaderUtil = new RFCardReaderUtil(this, RFCardHandler, 1);
        }
    }

    /**
     * Finds the views and wires the click listeners, the search-box watcher, the list adapter,
     * refresh, load-more and item routing. cList must exist before the keyword is written into the
     * search box, because that write runs the watcher, which clears cList.
     */
    private void initViews() {
        titleList = new ArrayList<>();
        //标题
        ll_md = (LinearLayout) findViewById(R.id.ll_md);
        tv_md = (TextView) findViewById(R.id.tv_md);
        ll_md.setOnClickListener(this);
        //左边返回
        iv_left = (ImageView) findViewById(R.id.iv_left);
        //进入添加客户
        iv_right_two = (ImageView) findViewById(R.id.iv_right_two);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        iv_right_screening = (ImageView) findViewById(R.id.iv_right_screening);
        iv_right_screening.setOnClickListener(this);
        tv_customer_query_shop_pop = (TextView) findViewById(R.id.tv_customer_query_shop_pop);
        iv_left.setOnClickListener(this);
        iv_right_two.setOnClickListener(this);
        ll_right.setOnClickListener(this);

        iv_co_gjcClose = (ImageView) findViewById(R.id.iv_co_gjcClose);
        iv_co_gjcClose.setOnClickListener(this);
        et_co_ssgjc = (EditText) findViewById(R.id.et_co_ssgjc);
        et_co_ssgjc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit clears the rows shown at once and starts a new page-1 request, so the
                // old keyword's rows never stay on screen.
                String str = s.toString();
                if (cList != null) {
                    cList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // Non-empty text shows the clear icon and searches with load type 4; empty text
                // hides it, drops the keyword and reloads the unfiltered list with load type 0.
                // Both replace the list.
                if (str.length() > 0) {
                    iv_co_gjcClose.setVisibility(View.VISIBLE);
                    page = 1;
                    keyword = str;
                    SwipeRefreshView.setRefreshing(true);
                    getPageConsumer(4);

                } else {
                    iv_co_gjcClose.setVisibility(View.GONE);
                    page = 1;
                    keyword = "";
                    SwipeRefreshView.setRefreshing(true);
                    getPageConsumer(0);
                }
            }
        });
        cList = new ArrayList<>();
        RecyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        SwipeRefreshView = (SwipeRefreshView) findViewById(R.id.SwipeRefreshView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mAdapter = new CustomerQueryAdapter(this, cList, type);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);
        // 列表和刷新控件就绪后再填入传入的关键字，触发搜索
        if (type == 4 || type == 5 || type == 6) {
            et_co_ssgjc.setText(keyword);
        }
        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_orange_light, android.R.color.holo_orange_dark, android.R.color.holo_orange_dark);
        SwipeRefreshView.setDistanceToTriggerSync(300);
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh keeps the current keyword and filters and reloads from page 1
                // with load type 0, replacing the list.
                SwipeRefreshView.setRefreshing(true);
                page = 1;
                getPageConsumer(0);
            }
        });
        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Load-more is ignored while a refresh is running, so page is not advanced during
                // a page-1 reload. Example: with page 1 shown, a pull-up sets page to 2 and
                // requests it with load type 2; if that request fails, page goes back to 1.
                if (!SwipeRefreshView.isRefreshing()) {
                    page++;
                    getPageConsumer(2);
                }
            }
        });

        mAdapter.setOnClickListener(new CustomerQueryAdapter.OnClickListener() {
            @Override
            public void OnClick(int position) {
                // Routes the tapped customer by entry type. Some types return it to the caller
                // through setResult and finish, others open another screen, and 896 starts a
                // server chain. Types without a case, such as 0 or 888, do nothing on tap.
                Customer customer = cList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("customer", customer);
                switch (type) {
                    case 1:
                        //查询客户
                        Intent intent = new Intent(CustomerQueryActivity.this, CustomerDetailsActivity.class);
                        intent.putExtra("customer", customer);
                        startActivity(intent);
                        break;
                    // Type 2 has no break, so it falls through to type 4's handling.
                    case 2:
                        //从ConsumptionOrderActivity进入时传回客户信息
                    case 4:
                        // A customer without a plate number is not returned: a toast is shown and
                        // the list stays open. Types 6, 7 and 8 apply the same check.
                        if (customer.getCarCode() != null && !customer.getCarCode().equals("")) {
                            Intent intent1 = new Intent(CustomerQueryActivity.this, ConsumptionOrderActivity.class);
                            intent1.putExtras(bundle);
                            // Result code 5 carries the customer back under the "customer" key,
                            // and the screen closes.
                            setResult(5, intent1);
                            finish();
                        } else {
                            ToastUtil.show(CustomerQueryActivity.this, "客户车牌号不能为空!");
                        }
                        break;
                    case 3:
                        // The pending restart timer and the RF search are stopped before
                        // finishing, because for type 3 onStop and onDestroy skip the APOS A8
                        // teardown.
                        if (Utils.getModel().equals("APOS A8")) {
                            if (timer != null) {
                                timer.cancel();
                            }
                            rfCardReaderUtil.stopSearch();
                        }
                        //传回会员客户信息
                        Intent intent1 = new Intent(CustomerQueryActivity.this, MemberCardConsumptionActivity.class);
                        intent1.putExtras(bundle);
                        setResult(6, intent1);
                        finish();
                        break;
                    case 5:
                        //进入消费下单
                        Intent intent2 = new Intent(CustomerQueryActivity.this, ConsumptionOrderActivity.class);
                        intent2.putExtra("type", 3);
                        intent2.putExtra("customer", customer);
                        startActivity(intent2);
                        finish();
                        break;
                    case 6:
                        //从QuickOrderCustomerActivity进入时传回客户信息
                        if (customer.getCarCode() != null && !customer.getCarCode().equals("")) {
                            Intent intent3 = new Intent(CustomerQueryActivity.this, QuickOrderCustomerActivity.class);
                            intent3.putExtras(bundle);
                            setResult(5, intent3);
                            finish();
                        } else {
                            ToastUtil.show(CustomerQueryActivity.this, "客户车牌号不能为空!");
                        }
                        break;
                    case 7:
//                        从进店登记 客户搜索 进入
                        if (customer.getCarCode() != null && !customer.getCarCode().equals("")) {
                            Intent intent3 = new Intent(CustomerQueryActivity.this, ReceptionOrderActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("customer", customer);
                            intent3.putExtras(bundle1);
                            // Type 7 answers with result code 37 and a fresh bundle; type 8 below
                            // answers with 49.
                            setResult(37, intent3);
                            finish();
                        } else {
                            ToastUtil.show(CustomerQueryActivity.this, "客户车牌号不能为空!");
                        }
                        break;
                    case 8:
//                        维修接待 客户搜索 进入
                        if (customer.getCarCode() != null && !customer.getCarCode().equals("")) {
                            Intent intent3 = new Intent(CustomerQueryActivity.this, ReceptionCarActivity.class);
                            intent3.putExtras(bundle);
                            setResult(49, intent3);
                            finish();
                        } else {
                            ToastUtil.show(CustomerQueryActivity.this, "客户车牌号不能为空!");
                        }
                        break;
                    case 896:
                        //查询客户
                        getCustomerByCarCode(customer.getConsumerId(), customer.getCardCode(), customer.getCarId());
                        break;
                    case 897:
                        //查询客户
                        Intent intent3 = new Intent(CustomerQueryActivity.this, CustomerDetailsActivity.class);
                        intent3.putExtra("customer", customer);
                        intent3.putExtra("type", 897);
                        startActivity(intent3);
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // The back arrow mirrors onBackPressed: types 2 and 4 return code 1002 with no
                // customer, type 3 returns code 6 with an empty Customer, and the rest simply
                // finish.
                if (type == 2 || type == 4) {
                    Intent intent = new Intent(this, ConsumptionOrderActivity.class);
                    setResult(1002, intent);
                    finish();
                } else if (type == 3) {
                    if (Utils.getModel().equals("APOS A8")) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        rfCardReaderUtil.stopSearch();
                    }
                    Intent intent = new Intent(this, MemberCardConsumptionActivity.class);
                    // An empty Customer is sent instead of no extras, so the caller still receives
                    // a "customer" value.
                    Customer customer = new Customer();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("customer", customer);
                    intent.putExtras(bundle);
                    setResult(6, intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.iv_right_two:
                Intent intent = new Intent(this, AddCustomerActivity.class);
                // Type 888 opens AddCustomerActivity in mode 888; every other type opens it in
                // mode 1.
                if (type == 888) {
                    intent.putExtra("type", 888);
                } else {
                    intent.putExtra("type", 1);
                }
                startActivity(intent);
                break;
            case R.id.iv_right_screening:
                // Shops are fetched only while shopList is empty, and later taps reuse it. After a
                // successful fetch, GetShopList opens the popup itself.
                if (shopList.size() > 0) {
                    showScreeningPop();
                } else {
                    GetShopList();
                }
                break;
            case R.id.ll_right:
                showhyklxPop(v);
                break;
            case R.id.iv_co_gjcClose:
                et_co_ssgjc.setText("");
                break;
            case R.id.ll_md:
                if (titleList.size() > 0) {
                    initPop(titleList);
                } else {
                    ToastUtil.show(CustomerQueryActivity.this, "暂无门店数据");
                }
                break;
        }
    }

    private void initPop(ArrayList<Object> titleList) {
        // Shows titleList as a drop-down under ll_md with ll_md's width; picking any item reloads
        // page 1 with the current filters.
        MyTitlePopupMd myPopupWindow = new MyTitlePopupMd(CustomerQueryActivity.this, ll_md.getWidth(), titleList);
        myPopupWindow.setAnimationStyle(R.style.report_popwindow_anim_style);
        myPopupWindow.showAsDropDown(ll_md, 0, 0);
        myPopupWindow.setOnItemClickListener(new MyTitlePopupMdAdapter.onItemClickListener() {
            @Override
            public void click(int pos, View view) {
                page = 1;
                SwipeRefreshView.setRefreshing(true);
                getPageConsumer(0);
            }
        });
    }

    /**
     * Builds the paged customer query from the shared fields and sends it. loadType travels to
     * handler in arg1 to choose between replacing and appending. When a load-more fails, page is
     * stepped back so the next pull-up asks for the same page again.
     */
    private void getPageConsumer(final int loadType) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // Both the refresh and load-more spinners are stopped before the reply is parsed,
                // so they close on any reply.
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                MLog.i("客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result is read as text and parsed a second time to reach its Data field.
                        // The customer array stays as text and is parsed on the handler.
                        String str = jsonObject.getString("Result");
                        String Data = new JSONObject(str).getString("Data");
                        Message msg = new Message();
                        msg.obj = Data;
                        msg.arg1 = loadType;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {
                        // Example: if page 3 fails, page goes back to 2, so the next load-more
                        // asks for 3 again.
                        if (loadType == 2 && page > 1) {
                            page--;
                        }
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
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                if (loadType == 2 && page > 1) {
                    page--;
                }
                MLog.i(error.toString());
            }
        };
        // With no network the request is skipped. For a load-more, the page increment is undone
        // and the loading footer hidden.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.PageConsumer;
            // Only the keyword goes through Uri.encode, since it is free text that is either typed
            // or read from a card.
            path = path + "?keyword=" + Uri.encode(keyword);
            path = path + "&isVip=" + isVip;
            path = path + "&page=" + page;
            path = path + "&size=" + 10;
            path = path + "&ConsumerType=" + ConsumerType;
            path = path + "&shopId=" + shopId;
            // Example for type 888 on page 2 with no filters:
            // PageConsumer?keyword=&isVip=&page=2&size=10&ConsumerType=&shopId=&kind=2.
            if (type == 888) {
                path = path + "&kind=2";
            }
            MLog.i("获取客户：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else if (loadType == 2 && page > 1) {
            page--;
            SwipeRefreshView.setLoading(false);
        }
    }

    private void showhyklxPop(View v) {
        // Opens a full-screen popup holding two text options and a grid from
        // CustomerQueryHyktcViewAdapter. Each option, each grid item and a tap on the popup's
        // background only dismisses it.
        View hykPopView = LayoutInflater.from(this).inflate(R.layout.customer_query_choose_package_pop, null);
        final PopupWindow hykPop = new PopupWindow(hykPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tv_cqcp_hyk = (TextView) hykPopView.findViewById(R.id.tv_cqcp_hy);
        TextView tv_cqcp_fhy = (TextView) hykPopView.findViewById(R.id.tv_cqcp_fhy);
        tv_cqcp_hyk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hykPop != null && hykPop.isShowing()) {
                    hykPop.dismiss();
                }
            }
        });
        tv_cqcp_fhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hykPop != null && hykPop.isShowing()) {
                    hykPop.dismiss();
                }
            }
        });

        GridView gv_cqcp_item = (GridView) hykPopView.findViewById(R.id.gv_cqcp_item);
        CustomerQueryHyktcViewAdapter adapter = new CustomerQueryHyktcViewAdapter(this);
        gv_cqcp_item.setAdapter(adapter);
        gv_cqcp_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (hykPop != null && hykPop.isShowing()) {
                    hykPop.dismiss();
                }
            }
        });


        // A background drawable together with outside touch lets taps outside the popup close it
        // on older platform versions.
        hykPop.setOutsideTouchable(true);
        hykPop.setBackgroundDrawable(new BitmapDrawable());
        hykPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This second setSoftInputMode call replaces the first, so ADJUST_RESIZE is the mode in
        // effect.
        hykPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hykPop.setAnimationStyle(android.R.style.Animation_Dialog);
        hykPop.setTouchable(true);
        hykPop.setFocusable(true);
        hykPop.setAnimationStyle(android.R.style.Animation_Dialog);
        hykPop.showAtLocation(v, Gravity.CENTER, 0, 0);
        hykPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hykPop != null && hykPop.isShowing()) {
                    hykPop.dismiss();
                }
            }
        });

    }

    //    顾客筛选pop
    private void showScreeningPop() {
        // Builds the filter popup from the current ConsumerType, isVip and shop, so reopening it
        // shows the last applied choices. Consumer type and membership are written back only on
        // confirm, but the shop is stored as soon as it is picked.
        View photoPopView = LayoutInflater.from(this).inflate(R.layout.customer_query_screening_pop, null);
        RadioGroup rg_customer_screening_type = (RadioGroup) photoPopView.findViewById(R.id.rg_customer_screening_type);
        RadioGroup rg_customer_screening_member_type = (RadioGroup) photoPopView.findViewById(R.id.rg_customer_screening_member_type);
        LinearLayout ll_customer_screening_qd = (LinearLayout) photoPopView.findViewById(R.id.ll_customer_screening_qd);
        LinearLayout ll_customer_screening_shop = (LinearLayout) photoPopView.findViewById(R.id.ll_customer_screening_shop);
        TextView tv_customer_screening_shop = (TextView) photoPopView.findViewById(R.id.tv_customer_screening_shop);
        View v_hyxz = photoPopView.findViewById(R.id.v_hyxz);
        LinearLayout ll_hyxz = (LinearLayout) photoPopView.findViewById(R.id.ll_hyxz);
        // Type 897 hides the membership section. Type 888 hides it too, and swaps the two standard
        // consumer-type buttons for three others.
        if (type == 897) {
            ll_hyxz.setVisibility(View.GONE);
            v_hyxz.setVisibility(View.GONE);
        }
        if (type == 888) {
            RadioButton rb_customer_screening_gr = (RadioButton) photoPopView.findViewById(R.id.rb_customer_screening_gr);
            RadioButton rb_customer_screening_qy = (RadioButton) photoPopView.findViewById(R.id.rb_customer_screening_qy);
            RadioButton rb_customer_screening_one_pf = (RadioButton) photoPopView.findViewById(R.id.rb_customer_screening_one_pf);
            RadioButton rb_customer_screening_two_pf = (RadioButton) photoPopView.findViewById(R.id.rb_customer_screening_two_pf);
            RadioButton rb_customer_screening_three_pf = (RadioButton) photoPopView.findViewById(R.id.rb_customer_screening_three_pf);
            rb_customer_screening_gr.setVisibility(View.GONE);
            rb_customer_screening_qy.setVisibility(View.GONE);
            v_hyxz.setVisibility(View.GONE);
            ll_hyxz.setVisibility(View.GONE);
            rb_customer_screening_one_pf.setVisibility(View.VISIBLE);
            rb_customer_screening_two_pf.setVisibility(View.VISIBLE);
            rb_customer_screening_three_pf.setVisibility(View.VISIBLE);

            // For type 888, "4", "5" and "6" check the three extra buttons, and any other value
            // checks the all option. Confirm applies the same mapping in reverse.
            if (ConsumerType.equals("4")) {
                rg_customer_screening_type.check(R.id.rb_customer_screening_one_pf);
            } else if (ConsumerType.equals("5")) {
                rg_customer_screening_type.check(R.id.rb_customer_screening_two_pf);
            } else if (ConsumerType.equals("6")) {
                rg_customer_screening_type.check(R.id.rb_customer_screening_three_pf);
            } else {
                rg_customer_screening_type.check(R.id.rb_customer_screening_qb);
            }
        } else {
            // For other types, "1" and "2" check the two standard buttons, and anything else
            // checks the all option.
            if (ConsumerType.equals("1")) {
                rg_customer_screening_type.check(R.id.rb_customer_screening_gr);
            } else if (ConsumerType.equals("2")) {
                rg_customer_screening_type.check(R.id.rb_customer_screening_qy);
            } else {
                rg_customer_screening_type.check(R.id.rb_customer_screening_qb);
            }
        }
        // isVip "1" checks the member button, "2" the non-member button, and empty or any other
        // value checks the all option.
        if (isVip.equals("1")) {
            rg_customer_screening_member_type.check(R.id.rb_customer_screening_member_hy);
        } else if (isVip.equals("2")) {
            rg_customer_screening_member_type.check(R.id.rb_customer_screening_member_fhy);
        } else {
            rg_customer_screening_member_type.check(R.id.rb_customer_screening_member_qb);
        }
        if (shop != null) {
            tv_customer_screening_shop.setText(shop.getShopName());
        } else {
            tv_customer_screening_shop.setText("全部");
        }
        final PopupWindow photpPop = new PopupWindow(photoPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        photpPop.setOutsideTouchable(true);
        photpPop.setBackgroundDrawable(new BitmapDrawable());
        photpPop.setTouchable(true);
        photpPop.setFocusable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The activity window is dimmed to half opacity while the popup shows. The dismiss
        // listener restores full opacity, so the screen brightens again whenever the popup is
        // dismissed.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        photpPop.setAnimationStyle(R.style.mypopwindow_anim_style_two);
        photpPop.showAtLocation(iv_right_screening, Gravity.TOP, 0, 0);
        photpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        ll_customer_screening_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> shopString = new ArrayList<>();
                // The drop-down lists the all entry first and then each shop name, so position 0
                // means all shops and position n is shopList entry n-1.
                shopString.add("全部");
                for (int i = 0; i < shopList.size(); i++) {
                    shopString.add(shopList.get(i).getShopName());
                }
                MyPopupWindow myPopupWindow = new MyPopupWindow(CustomerQueryActivity.this, ll_customer_screening_shop.getWidth(), shopString);
                myPopupWindow.showAsDropDown(tv_customer_query_shop_pop, 0, 0);
                myPopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int pos, View view) {
                        tv_customer_screening_shop.setText(shopString.get(pos));
                        // A choice is matched back to shopList by name, not by position. The loop
                        // does not stop at a match, so when two shops share a name the later one
                        // is kept.
                        if (shopString.get(pos).equals("全部")) {
                            shopId = "";
                            shop = null;
                        } else {
                            for (int i = 0; i < shopList.size(); i++) {
                                if (shopList.get(i).getShopName().equals(shopString.get(pos))) {
                                    shopId = shopList.get(i).getShopId();
                                    shop = shopList.get(i);
                                }
                            }
                        }
                    }
                });
            }
        });
        ll_customer_screening_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the popup, maps the checked buttons back to ConsumerType and
                // isVip, and reloads page 1 with load type 4, which replaces the list.
                photpPop.dismiss();
                if (type == 888) {
                    if (rg_customer_screening_type.getCheckedRadioButtonId() == R.id.rb_customer_screening_one_pf) {
                        ConsumerType = "4";
                    } else if (rg_customer_screening_type.getCheckedRadioButtonId() == R.id.rb_customer_screening_two_pf) {
                        ConsumerType = "5";
                    } else if (rg_customer_screening_type.getCheckedRadioButtonId() == R.id.rb_customer_screening_three_pf) {
                        ConsumerType = "6";
                    } else {
                        ConsumerType = "";
                    }
                } else {
                    if (rg_customer_screening_type.getCheckedRadioButtonId() == R.id.rb_customer_screening_gr) {
                        ConsumerType = "1";
                    } else if (rg_customer_screening_type.getCheckedRadioButtonId() == R.id.rb_customer_screening_qy) {
                        ConsumerType = "2";
                    } else {
                        ConsumerType = "";
                    }
                }

                if (rg_customer_screening_member_type.getCheckedRadioButtonId() == R.id.rb_customer_screening_member_hy) {
                    isVip = "1";
                } else if (rg_customer_screening_member_type.getCheckedRadioButtonId() == R.id.rb_customer_screening_member_fhy) {
                    isVip = "2";
                } else {
                    isVip = "";
                }
                page = 1;
                SwipeRefreshView.setRefreshing(true);
                getPageConsumer(4);
            }
        });
    }

    /**
     * 获取连锁下所有门店信息
     */
    private void GetShopList() {
        // Fetches the shops behind a loading dialog. On success it replaces shopList and opens the
        // filter popup; on a server failure it forwards the message to handler as 2001. With no
        // network, nothing is requested and no dialog is created.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取连锁下所有门店信息:" + response);
                // Dismissed before parsing, so the dialog closes even when the body is not valid
                // JSON.
                getShopDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String str = jsonObject.getString("Result");
                        // Result is read as text and parsed by Gson into a new list of Shop, which
                        // replaces the earlier list object rather than filling it.
                        shopList = gson.fromJson(str, new TypeToken<List<Shop>>() {
                        }.getType());
                        showScreeningPop();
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
                getShopDialog.dismiss();
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            getShopDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            getShopDialog.show();
            String path = Urls.GetShopList;
            MLog.i("获取连锁下所有门店信息：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    // 监听back键
    @Override
    public void onBackPressed() {
        // System back mirrors the toolbar back arrow for types 2, 3 and 4; other types fall back
        // to the default behaviour.
        if (type == 3) {
            if (Utils.getModel().equals("APOS A8")) {
                if (timer != null) {
                    timer.cancel();
                }
                rfCardReaderUtil.stopSearch();
            }
            Intent intent = new Intent(this, MemberCardConsumptionActivity.class);
            Customer customer = new Customer();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer", customer);
            intent.putExtras(bundle);
            setResult(6, intent);
            finish();
        } else if (type == 2 || type == 4) {
            Intent intent = new Intent(this, ConsumptionOrderActivity.class);
            setResult(1002, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void initRead() {
        // Starts the card reader for the current device model. Called from onResume, so each
        // return to the screen restarts reading, and onPause stops what it started. Models not
        // listed start nothing.
        switch (Utils.getModel()) {
            case "V1s":
            case "V2_PRO":
                // NFC results arrive through onNewIntent, which parses them only while this flag
                // is true.
                isNfcRead = true;
                //先判断手机是否有NFC模块
                boolean nfcCheck = NfcUtils.getInstance().NfcCheck(CustomerQueryActivity.this);
                if (nfcCheck) {
                    //获取NFC初始化
                    NfcUtils.getInstance().NfcInit(CustomerQueryActivity.this);
                    NfcUtils.getInstance().startReadCard(CustomerQueryActivity.this);
                }
                break;
            case "P1N":
                CardReadUtil.connectPayService(this, SunMiReadCardHandler, 1);
                break;
            case "APOS A8":
                // Binds only when the service is not already logged in, since onCreate may have
                // bound it already.
                if (!MagCardReaderUtil.isDeviceServiceLogined) {
                    MagCardReaderUtil.bindDeviceService(this);
                    MLog.i("CustomerQueryActivity--bindDeviceService--onResume");
                }
                // The magnetic and RF searches run at the same time, and each posts to its own
                // handler.
                MagCardReaderUtil.startSearchCard(cardHandler );
                rfCardReaderUtil.searchCard();
                MLog.i("CustomerQueryActivity--onResume");
                break;
            case ("N900"):
                n900Device = N900Device.getInstance(this);
                swiper = n900Device.getK21Swiper();
                cardReader = n900Device.getCardReaderModuleType();
                // The helpers are built only when the device reports itself alive, so
                // xdlMagCardReaderUtil can stay null; onPause and onDestroy check for that.
                if (n900Device.isDeviceAlive()) {
                    xdlrfCardReaderUtil = new XDLRFCardReaderUtil(this,XDLRFCardHandler);
                    xdlMagCardReaderUtil = new XDLMagCardReaderUtil(this, XDLRFCardHandler, xdlrfCardReaderUtil, cardReader, swiper);
                    xdlMagCardReaderUtil.startReader();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Each resume restarts reading and reloads page 1 with the current filters, so changes
        // made in screens opened from here show up on return.
        super.onResume();
        initRead();
        page = 1;
        SwipeRefreshView.setRefreshing(true);
        getPageConsumer(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Parsing runs only while isNfcRead is true; onStop clears it, and initRead sets it again
        // on the NFC models.
        if (isNfcRead) {
            //将获取到的intent放进方法中，进行解析
            NfcUtils.getInstance().resolveIntent(intent, Nfchandler);
        }
    }

    @Override
    protected void onPause() {
        // Stops the reader of each model and the pending restart timer, so no read fills the
        // search box while another screen is in front. NFC reading is closed on every model.
        super.onPause();
        //关闭读卡
        switch (Utils.getModel()) {
            case ("N900"):
                if (xdlMagCardReaderUtil != null) {
                    xdlMagCardReaderUtil.closeCardReader();
                }
                MLog.i("新大陆卡读取关闭");
                break;
            case "APOS A8":
                MagCardReaderUtil.stopSearch();
                rfCardReaderUtil.stopSearch();
                MLog.i("CustomerQueryActivity--onPause");
                break;
            case "P1N":
                CardReadUtil.unbindPayService(this);
                break;
            default:
                break;
        }
        if (timer != null) {
            timer.cancel();
        }

        //关闭NFC监听
        NfcUtils.getInstance().closeReadCard(CustomerQueryActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Types 3 and 6 keep the APOS A8 device service bound here; the other types unbind it.
        if (type != 3 && type != 6) {
            switch (Utils.getModel()) {
                case "APOS A8":
                    MagCardReaderUtil.unbindDeviceService();
                    break;
            }
        }
        // Cleared so that NFC intents delivered after the screen stops are ignored until initRead
        // sets the flag again.
        isNfcRead = false;
    }

    @Override
    protected void onDestroy() {
        // Repeats the timer cancel and the reader shutdown from onPause. On APOS A8, types 3 and 6
        // again skip the shutdown.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        switch (Utils.getModel()) {
            case ("N900"):
                if (xdlMagCardReaderUtil != null) {
                    xdlMagCardReaderUtil.closeCardReader();
                }
                MLog.i("新大陆卡读取关闭");
                break;
            case "APOS A8":
                if (type != 3 && type != 6) {
                    MagCardReaderUtil.stopSearch();
                    rfCardReaderUtil.stopSearch();
                    MagCardReaderUtil.unbindDeviceService();
                    MLog.i("CustomerQueryActivity--onDestroy--关闭所有");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that carry an intent are handled, and codes 890 and 897 reload page 1.
        // onResume follows and reloads page 1 as well.
        if (data == null) {
            return;
        }
        if (resultCode == 890 || resultCode == 897) {
//            刷新列表
            page = 1;
            SwipeRefreshView.setRefreshing(true);
            getPageConsumer(0);
        }
    }

    private void getCustomerByCarCode(String customerId, String cardCode, String carId) {
        // First step of the type 896 chain. It fetches the customer by id behind a loading dialog,
        // sets the tapped row's card code on it, and moves on to getCarById only when the status
        // is "1". Each branch that ends the chain dismisses Customerdialog, which the later steps
        // share.
        HashMap<String, String> map = new HashMap<>();
        // Request body: Type "1", the given id, and an empty Code.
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
                        Customer customer = gson.fromJson(result, Customer.class);
                        // The card code comes from the tapped list row and is set on the fetched
                        // record before the record is passed on.
                        customer.setCardCode(cardCode);
                        if (customer.getStatus().equals("1")) {
                            getCarById(carId, customer);
                        } else {
                            Customerdialog.dismiss();
                            ToastUtil.show(CustomerQueryActivity.this, "客户已被停用!");
                        }
                    } else {
                        Customerdialog.dismiss();
                        ToastUtil.show(CustomerQueryActivity.this, "未获取到客户信息!");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Customerdialog.dismiss();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                Customerdialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerQueryActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            Customerdialog = Utils.createLoadingDialog(this, "正在获取信息...");
            Customerdialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

    private void getCarById(String carId, Customer customer) {
        // Second step: fetches the car by id with the same Type, Id and Code body, then passes it
        // with the customer to SaveCarOwnerOfConsumer while keeping the dialog open. A failure
        // dismisses the dialog.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "1");
        map.put("Id", carId);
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
                        // The first and last characters of Result are dropped before parsing. A
                        // one-element array text such as [{...}] therefore becomes the object text
                        // {...} that Gson reads as a Car.
                        result = result.substring(1, result.length() - 1);
                        Car car = gson.fromJson(result, Car.class);
                        SaveCarOwnerOfConsumer(car, customer);
                    } else {
                        Customerdialog.dismiss();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Customerdialog.dismiss();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                Customerdialog.dismiss();
                ToastUtil.showNetworkError(CustomerQueryActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }
    }

    /**
     * 关联车主和门店客户
     *
     * @param car
     * @param customer
     */
    private void SaveCarOwnerOfConsumer(final Car car, final Customer customer) {
        // Last step: sends only the customer's ConsumerID in the query string. On success it opens
        // NewAxckOrderActivity with the customer, the car, type 2 and ltyb 1, leaving this screen
        // open beneath it.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("关联车主和门店客户信息:" + response);
                // Dismissed on any reply, before parsing, since this is the end of the chain.
                Customerdialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        Intent intent = new Intent(CustomerQueryActivity.this, NewAxckOrderActivity.class);
                        intent.putExtra("customer", customer);
                        intent.putExtra("car", car);
                        intent.putExtra("type", 2);
                        intent.putExtra("ltyb", 1);
                        startActivity(intent);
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
                Customerdialog.dismiss();
                ToastUtil.showNetworkError(CustomerQueryActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.SaveCarOwnerOfConsumer;
            path = path + "?ConsumerID=" + customer.getConsumerId();
            MLog.i("关联车主和门店客户信息:", path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
