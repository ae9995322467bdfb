/*
 * Lets the user choose the customer for a quick order by reading a member card, typing a plate or
 * card number, searching, or recognising a plate with the camera, then opens
 * QuickOrderCustomerOrderActivity with that Customer and finishes. Which card reader runs depends
 * on Utils.getModel(): N900, APOS A8 and P1N use vendor reader utilities that are started in
 * onCreate, restarted in onRestart and stopped by close(), while V1s and V2_PRO use NFC that is
 * enabled in onResume, disabled in onPause and delivered through onNewIntent. Each reader reports
 * to its own Handler, and that handler passes the card code to getCustomerByMemberCode, which
 * queries Urls.GetConsumer and navigates on success. Before a child screen is launched, the
 * pending timer is cancelled and close() is called, so the reader is not left polling while
 * another screen is in front.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.swiper.K21Swiper;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerQueryActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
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
import com.calvilia.maxxisscan.utils.summi.CardReadUtil;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.sunmi.payservice.hardware.aidl.bean.PayCardInfo;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickOrderCustomerActivity extends BaseTwoActivity {
    /**
     * Assigned to the current instance in onCreate, so it refers to the most recently created
     * instance.
     */
    public static QuickOrderCustomerActivity myActivity;

    Button btn_member_read_card_qd;
    ImageView iv_left;
    ImageView tv_ac_sousuo;
    EditText et_member_read_card_code;
    ImageView iv_member_read_card_code_detele;
    TextView tv_mrc_guide;
    ImageView iv_qoc_cpsb;

    /**
     * Holds the last customer, taken either from a child screen's result or from a network lookup;
     * it is passed on as the "customer" extra.
     */
    Customer customer;
    /**
     * The loading dialog is created just before each lookup request and dismissed in both
     * callbacks; the callbacks dismiss whichever dialog was created last.
     */
    Dialog dialog;
    /**
     * Read from SharedTools in onCreate; its shop id is sent as "Id" with every customer lookup.
     */
    Employee employee;
    Gson gson;
    RFCardReaderUtil rfCardReaderUtil;// 联迪NFC读取
    XDLRFCardReaderUtil xdlrfCardReaderUtil;
    XDLMagCardReaderUtil xdlMagCardReaderUtil;
    private CardReader cardReader;
    private K21Swiper swiper;
    /**
     * Created by ICsearchBeginLoops for a delayed reader restart; it is cancelled before any child
     * screen is launched and in onDestroy.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_order_customer);
        myActivity = this;
        Utils.setStatusBarColor(getWindow(), this);
        initViews();
        // This must be loaded before any reader can deliver a code, because both lookup methods
        // call employee.getShopId().
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        //刷卡器开启轮询
        initRead();
    }

    private N900Device n900Device;

    /**
     * Starts card polling for the detected model. On N900 the reader utils are only created when
     * the device is alive; onRestart and close skip xdlMagCardReaderUtil when it is null, the
     * timer does not. Models not listed here get no reader at this point; V1s and V2_PRO use NFC from
     * onResume instead.
     */
    private void initRead() {
        switch (Utils.getModel()) {
            case "N900":// 新大陆刷卡器、NFC读卡器
                // The N900 singleton supplies both the swiper and the contactless module;
                // XDLMagCardReaderUtil wraps the two and reports results to XDLRFCardHandler.
                n900Device = N900Device.getInstance(this);
                swiper = n900Device.getK21Swiper();
                cardReader = n900Device.getCardReaderModuleType();
                if (n900Device.isDeviceAlive()) {
                    xdlrfCardReaderUtil = new XDLRFCardReaderUtil(this, XDLRFCardHandler);
                    xdlMagCardReaderUtil = new XDLMagCardReaderUtil(this, XDLRFCardHandler, xdlrfCardReaderUtil, cardReader, swiper);

                    xdlMagCardReaderUtil.startReader();
                }
                break;
            case "APOS A8":// 联迪刷卡器
                // The device service is bound before the search starts; swipe results go to
                // cardHandler and contactless results go to RFCardHandler.
                MagCardReaderUtil.bindDeviceService(this);
                MagCardReaderUtil.startSearchCard(cardHandler);
                rfCardReaderUtil = new RFCardReaderUtil(this, RFCardHandler, 1);
                rfCardReaderUtil.searchCard();
                break;
            case "P1N":// 商米读卡器设备
                // Results from the pay service arrive at SunMiReadCardHandler; close() unbinds
                // this service, and onRestart connects it again.
                CardReadUtil.connectPayService(this, SunMiReadCardHandler, 1);
                break;
        }
    }

    private void initViews() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_ac_sousuo = (ImageView) findViewById(R.id.tv_ac_sousuo);
        tv_ac_sousuo.setOnClickListener(this);
        et_member_read_card_code = (EditText) findViewById(R.id.et_member_read_card_code);
        // The watcher uses iv_member_read_card_code_detele, which is assigned further down; this
        // works because afterTextChanged only runs after the user edits the field, once initViews
        // has returned. The clear icon is visible only while the field is non-empty.
        et_member_read_card_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    iv_member_read_card_code_detele.setVisibility(View.VISIBLE);
                } else {
                    iv_member_read_card_code_detele.setVisibility(View.GONE);
                }
            }
        });
        btn_member_read_card_qd = (Button) findViewById(R.id.btn_member_read_card_qd);
        btn_member_read_card_qd.setOnClickListener(this);
        iv_member_read_card_code_detele = (ImageView) findViewById(R.id.iv_member_read_card_code_detele);
        iv_member_read_card_code_detele.setOnClickListener(this);
        tv_mrc_guide = (TextView) findViewById(R.id.tv_mrc_guide);
        iv_qoc_cpsb = (ImageView) findViewById(R.id.iv_qoc_cpsb);
        iv_qoc_cpsb.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Starts the customer search screen with type 3; the chosen customer returns through
            // onActivityResult with request code 6.
            case R.id.tv_ac_sousuo:
                if (timer != null) {
                    timer.cancel();
                }
                close();
                Intent intent = new Intent(this, CustomerQueryActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 6);
                break;
            case R.id.iv_member_read_card_code_detele:
                et_member_read_card_code.setText("");
                break;
            // The typed value may be a plate number or a member card number; it is sent as "cp"
            // with type 6, and the result returns under request code 33.
            case R.id.btn_member_read_card_qd:
                if (timer != null) {
                    timer.cancel();
                }
                close();
                String code = et_member_read_card_code.getText().toString();
                if (!code.equals("")) {
                    //根据车牌号、会员卡号查询
                    Intent intent1 = new Intent(this, CustomerQueryActivity.class);
                    intent1.putExtra("type", 6);
                    intent1.putExtra("cp", code);
                    startActivityForResult(intent1, 33);
                } else {
                    ToastUtil.show(this, "车牌号或会员卡号不能为空!");
                }
                break;
            // The camera screen returns a recognised plate as "carCode" under request code 32.
            case R.id.iv_qoc_cpsb:
                if (timer != null) {
                    timer.cancel();
                }
                close();
                //车牌识别查询
                Intent intent2 = new Intent(this, CameraActivity.class);
                intent2.putExtra("type", 3);
                startActivityForResult(intent2, 32);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The Customer returned by the search screen is forwarded unchanged to the order
            // screen, and this screen then finishes.
            case 6:
                if (data != null) {
                    customer = (Customer) data.getExtras().getSerializable("customer");
                    if (customer != null) {
                        Intent intent = new Intent(this, QuickOrderCustomerOrderActivity.class);
                        intent.putExtra("customer", customer);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            // A recognised plate is looked up with getCustomerByCarCode, which continues with a
            // placeholder customer even when the plate is not found.
            case 32:
                if (data != null) {
                    String carCode = data.getStringExtra("carCode");
                    if (!carCode.equals("")) {
                        getCustomerByCarCode(carCode);
                    }
                }
                break;
            case 33:
                // A result is skipped when resultCode is 1002 or when no data came back.
                if (resultCode != 1002 && data != null) {
                    customer = (Customer) data.getExtras().getSerializable("customer");
                    if (customer != null) {
                        Intent intent3 = new Intent(this, QuickOrderCustomerOrderActivity.class);
                        intent3.putExtra("customer", customer);
                        startActivity(intent3);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only V1s and V2_PRO use the platform NFC path here; reading starts only when NfcCheck
        // succeeds.
        switch (Utils.getModel()) {
            case "V1s":
            case "V2_PRO":
                isNfcRead = true;
                boolean nfcCheck = NfcUtils.getInstance().NfcCheck(this);
                if (nfcCheck) {
                    NfcUtils.getInstance().NfcInit(this);
                    NfcUtils.getInstance().startReadCard(this);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This runs for every model, not only the two that start NFC in onResume.
        NfcUtils.getInstance().closeReadCard(this);
    }

    /**
     * Gates onNewIntent; it starts as true and is set to true again on each onResume for V1s and
     * V2_PRO.
     */
    boolean isNfcRead = true;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isNfcRead) {
            // NfcUtils parses the tag intent and reports the card code to Nfchandler with what
            // 10002.
            NfcUtils.getInstance().resolveIntent(intent, Nfchandler);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Polling resumes on return from a child screen because close() stopped it before the
        // launch. P1N reconnects here because close() unbinds its pay service.
        switch (Utils.getModel()) {
            case "N900":// 新大陆刷卡器
                if (xdlMagCardReaderUtil != null) {
                    xdlMagCardReaderUtil.startReader();
                }
                MLog.i("onRestart 开启新大陆读卡");
                break;
            case "APOS A8":// 联迪刷卡器
                MagCardReaderUtil.startSearchCard(cardHandler);
                rfCardReaderUtil.searchCard();
                break;
            case "P1N":// 商米读卡器
                CardReadUtil.connectPayService(this, SunMiReadCardHandler, 1);
                MLog.i("商米卡读取打开");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // close() only stops searching, so APOS A8 also unbinds its device service afterwards.
        close();
        MLog.i("onDestroy");
        switch (Utils.getModel()) {
            case "APOS A8":// 联迪刷卡器
                MagCardReaderUtil.unbindDeviceService();
                break;
        }

        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The null check for N900 is needed because the reader utilities exist only when the device
     * was alive in initRead.
     */
    private void close() {
        switch (Utils.getModel()) {
            case "N900":// 新大陆刷卡器
                if (xdlMagCardReaderUtil != null) {
                    xdlMagCardReaderUtil.closeCardReader();
                }
                MLog.i("新大陆卡读取关闭");
                break;
            case "APOS A8":// 联迪刷卡器
                MagCardReaderUtil.stopSearch();
                rfCardReaderUtil.stopSearch();
                break;
            case "P1N":// 商米读卡器
                CardReadUtil.unbindPayService(this);
                break;
        }

    }


    /**
     * Schedules a single reader restart on the Timer's own thread. N900 restarts
     * xdlMagCardReaderUtil, and every other model calls rfCardReaderUtil.searchCard. It is called
     * after a contactless read, so a card read at time t is searched for again at t plus 3
     * seconds.
     */
    private void ICsearchBeginLoops() {
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                if (Utils.getModel().equals("N900")) {
                    xdlMagCardReaderUtil.startReader();
                    MLog.i("QuickOrderCustomerActivity--timer");
                } else {
                    rfCardReaderUtil.searchCard();
                }
            }
        };
        timer = new Timer();
        // This schedule(task, delay) overload runs the task once, not repeatedly.
        timer.schedule(task, 3000); // 3秒后开始读取
    }

    /**
     * Posts Type "3", the shop id and the code to GetConsumer. A response with Success true has
     * its Result parsed into Customer. A status of "1" opens the order screen and finishes this
     * one. Any other status shows the disabled toast, and Success false shows the card-not-found
     * toast.
     */
    private void getCustomerByMemberCode(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "3");// 3会员卡号
        map.put("Id", employee.getShopId());
        map.put("Code", code);
        MLog.i("code:" + code + "shopId:" + employee.getShopId());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // The dialog is dismissed before parsing, so it closes even when the JSON cannot
                // be parsed; a parse failure is only printed.
                dialog.dismiss();
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);
                        if (customer.getStatus().equals("1")) {
                            Intent intent = new Intent(QuickOrderCustomerActivity.this, QuickOrderCustomerOrderActivity.class);
                            intent.putExtra("customer", customer);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.show(QuickOrderCustomerActivity.this, "客户已被停用!");
                        }
                    } else {
                        ToastUtil.show(QuickOrderCustomerActivity.this, "没有找到此会员卡!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerActivity.this);
            }
        };

        // When the network is unavailable, no dialog is shown and no request is sent from this
        // method.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "正在获取信息...");
            dialog.show();
            // The handler receives status messages from HttpVolley (1001, 2001, 3001), separate
            // from the callback in ncbv.
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

    /**
     * Works like getCustomerByMemberCode but sends Type "2". When Success is false it continues
     * with a placeholder instead of showing a toast.
     */
    private void getCustomerByCarCode(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");// 2车牌
        map.put("Id", employee.getShopId());
        map.put("Code", code);
        MLog.i("code:" + code + "shopId:" + employee.getShopId());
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
                            Intent intent = new Intent(QuickOrderCustomerActivity.this, QuickOrderCustomerOrderActivity.class);
                            intent.putExtra("customer", customer);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.show(QuickOrderCustomerActivity.this, "客户已被停用!");
                        }

                    } else { // 没有找到会员卡或车牌号
                        // The unmatched code fills the card code, consumer name, plate and name,
                        // so the order can still go ahead. For example, code "X1" gives a Customer
                        // whose four fields are all "X1".
                        Customer c = new Customer();
                        c.setCardCode(code);
                        c.setConsumerName(code);
                        c.setCarCode(code);
                        c.setName(code);
                        Intent intent = new Intent(QuickOrderCustomerActivity.this, QuickOrderCustomerOrderActivity.class);
                        intent.putExtra("customer", c);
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
                ToastUtil.showNetworkError(QuickOrderCustomerActivity.this);

            }
        };

        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "正在获取信息...");
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

    /**
     * 1001 shows the dialog from Utils.showBuilder. 2001 and 3001 show the text in msg.obj, or the
     * generic network error when that text is empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, QuickOrderCustomerActivity.this);
                    break;
                case 2001:
                case 3001:
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(QuickOrderCustomerActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(QuickOrderCustomerActivity.this);
                    }
                    break;
            }
        }
    };
    //刷卡读取会员信息
    Handler cardHandler = new Handler() {
        // Swipe results from MagCardReaderUtil arrive here. Case 9999 carries the card code in
        // msg.obj and starts the member lookup.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3: // 读取错误
                    Toast.makeText(QuickOrderCustomerActivity.this, "请重试~~", Toast.LENGTH_LONG).show();
                    break;
                case 2: // 空卡
                    Toast.makeText(QuickOrderCustomerActivity.this, "空卡", Toast.LENGTH_LONG).show();
                    break;
                case 9999: // 读取成功
                    getCustomerByMemberCode(msg.obj.toString());
                    AudioManagerUtil.play(1, QuickOrderCustomerActivity.this);
                    break;
                case 65281:
                    Toast.makeText(QuickOrderCustomerActivity.this, "", Toast.LENGTH_LONG).show();
                    break;
                case 9998:// 服务端崩溃提示
                    Toast.makeText(QuickOrderCustomerActivity.this, "服务崩溃，请重试~~", Toast.LENGTH_LONG).show();
                    break;
            }
            // Runs after every message, whatever its what value, so the swipe search is started
            // again after each result.
            MagCardReaderUtil.stopSearch();
            MagCardReaderUtil.startSearchCard(cardHandler);
        }
    };
    //NFC读卡器读取结果
    Handler RFCardHandler = new Handler() {
        // Case 1 carries the card code: it starts the lookup, plays the sound and schedules a
        // search again after 3 seconds. Cases 1001 and 1002 start a new search right away, and
        // 1001 also binds the device service again.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String code = msg.obj.toString();
                    getCustomerByMemberCode(code);
                    AudioManagerUtil.play(1, QuickOrderCustomerActivity.this);
                    ICsearchBeginLoops();
                    break;
                case 1001:
                    MagCardReaderUtil.bindDeviceService(QuickOrderCustomerActivity.this);
                    rfCardReaderUtil.searchCard();
                    break;
                case 1002:
                    rfCardReaderUtil.searchCard();
                    break;
            }
        }
    };

    //新大陆读卡器 NFC读取结果
    Handler XDLRFCardHandler = new Handler() {
        // Case 2 restarts the reader immediately. Case 3 carries the card code, starts the lookup
        // and schedules a restart after 3 seconds through ICsearchBeginLoops.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    xdlMagCardReaderUtil.startReader();
                    break;
                case 3:
                    String code = msg.obj.toString();
                    getCustomerByMemberCode(code);
                    AudioManagerUtil.play(1, QuickOrderCustomerActivity.this);
                    ICsearchBeginLoops();
                    break;
            }
        }
    };

    //商米读卡器 NFC读取结果
    Handler SunMiReadCardHandler = new Handler() {
        // Case 1011 uses track2 from the PayCardInfo as the member code; case 1012 carries the
        // code as msg.obj. Neither plays a sound or schedules a restart.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1011:
                    PayCardInfo cardInfo = (PayCardInfo) msg.obj;
                    getCustomerByMemberCode(cardInfo.track2);
                    break;
                case 1012:
                    String code = msg.obj.toString();
                    getCustomerByMemberCode(code);
                    break;
            }
        }
    };

    /**
     * Only what 10002, carrying the card code, is handled; it starts a member lookup.
     */
    Handler Nfchandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10002:
                    String cardCode = msg.obj.toString();
                    getCustomerByMemberCode(cardCode);
                    break;
            }
        }
    };
}
