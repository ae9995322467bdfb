/*
 * Runs the member-card lookup screen: it reads a card from the magnetic or contactless reader, or
 * takes a typed card number, and queries the server for the customer. On a device whose model is
 * "N900" the XDL reader helpers report to XDLRFCardHandler; on other models MagCardReaderUtil
 * reports to cardHandler and RFCardReaderUtil to RFCardHandler. Every path ends in
 * getCustomerByMemberCode, which opens MemberCardConsumptionActivity when the customer status is
 * "1". After a contactless read, a one-shot Timer restarts reading 3 seconds later. close() must
 * stop the readers before another screen takes over, and onRestart or onActivityResult restarts
 * them on return.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerQueryActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.utils.AudioManagerUtil;
import com.calvilia.maxxisscan.utils.LianDiUtil.MagCardReaderUtil;
import com.calvilia.maxxisscan.utils.LianDiUtil.RFCardReaderUtil;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.XinDaLuUtil.XDLMagCardReaderUtil;
import com.calvilia.maxxisscan.utils.XinDaLuUtil.XDLRFCardReaderUtil;
import com.calvilia.maxxisscan.utils.XinDaLuUtil.device.N900Device;
import com.calvilia.maxxisscan.utils.guideview.Guide;
import com.calvilia.maxxisscan.utils.guideview.GuideBuilder;
import com.calvilia.maxxisscan.utils.guideview.SimpleComponentTwo;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员读卡页
 */
public class MemberReadCardActivity extends Activity implements View.OnClickListener {
    //头部控件
    ImageView iv_left, tv_ac_sousuo;
    //内容控件
    EditText et_member_read_card_code;
    Button btn_member_read_card_qd;

    ImageView iv_member_read_card_code_detele;
    TextView tv_mrc_guide;

    Gson gson;
    Dialog dialog;

    Employee employee;

    Customer customer;

    /**
     * Static reference to the live instance, set in onCreate and never cleared in the code shown
     * here.
     */
    public static MemberReadCardActivity myActivity;


    //N900-----
    private N900Device n900Device;
    /**
     * Obtained only on the N900 branch of onCreate and handed to XDLMagCardReaderUtil; they stay
     * null on other models.
     */
    private K21Swiper swiper;
    private CardReader cardReader;
    //-----N900

    RFCardReaderUtil rfCardReaderUtil;
    /**
     * Created only on N900 when the device reports alive, so they can be null even on N900;
     * close() and onRestart null-check the mag helper for that reason.
     */
    XDLMagCardReaderUtil xdlMagCardReaderUtil;
    XDLRFCardReaderUtil xdlrfCardReaderUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_read_card);
        myActivity = this;

        Utils.setStatusBarColor(getWindow(), this);


        initViews();

        // The stored employee supplies the shop id that every card lookup sends as "Id".
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();

        // The model string picks the hardware path, and the same test is repeated in the timer
        // task, close(), onRestart and onActivityResult so start and stop calls stay on the same
        // reader set.
        if (Utils.getModel().equals("N900")) {
            n900Device = N900Device.getInstance(this);

            swiper = n900Device.getK21Swiper();
            cardReader = n900Device.getCardReaderModuleType();

            if (n900Device.isDeviceAlive()) {
                xdlrfCardReaderUtil = new XDLRFCardReaderUtil(this, XDLRFCardHandler);

                // The mag helper gets the RF helper and the same XDLRFCardHandler, so reads from
                // either card type arrive as messages on that one handler.
                xdlMagCardReaderUtil = new XDLMagCardReaderUtil(this, XDLRFCardHandler, xdlrfCardReaderUtil, cardReader, swiper);

                xdlMagCardReaderUtil.startReader();
            }
        } else {
            // The device service is bound first, then the magnetic search starts, posting its
            // outcome to cardHandler. The contactless search is started separately and reports to
            // RFCardHandler.
            MagCardReaderUtil.bindDeviceService(this);

            MagCardReaderUtil.startSearchCard(cardHandler);

            rfCardReaderUtil = new RFCardReaderUtil(this, RFCardHandler, 1);
            rfCardReaderUtil.searchCard();
        }
    }

    //初始化控件
    private void initViews() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_ac_sousuo = (ImageView) findViewById(R.id.tv_ac_sousuo);
        tv_ac_sousuo.setOnClickListener(this);

        et_member_read_card_code = (EditText) findViewById(R.id.et_member_read_card_code);
        // The watcher only toggles the clear icon; iv_member_read_card_code_detele is looked up
        // further down in initViews, which is fine because text changes come after initViews
        // returns.
        et_member_read_card_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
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
    }

    //处理网络请求结果
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, MemberReadCardActivity.this);
                    break;
                case 2001:
                case 3001:
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(MemberReadCardActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(MemberReadCardActivity.this);
                    }
                    break;
            }
        }
    };

    /**
     * Receives results of the magnetic search started with MagCardReaderUtil.startSearchCard.
     */
    Handler cardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 65281:
                    Toast.makeText(MemberReadCardActivity.this, "", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(MemberReadCardActivity.this, "空卡", Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    Toast.makeText(MemberReadCardActivity.this, "请重试~~", Toast.LENGTH_LONG).show();
                    break;
                // 9999 carries the card number in msg.obj; it is looked up at once and a sound
                // plays.
                case 9999:
                    getCustomerByMemberCode(msg.obj.toString());
                    AudioManagerUtil.play(1, MemberReadCardActivity.this);
                    break;
                case 9998:
                    Toast.makeText(MemberReadCardActivity.this, "服务崩溃，请重试~~", Toast.LENGTH_LONG).show();
                    break;
            }

            // Whatever the message, the search is stopped and started again, so magnetic reading
            // keeps polling for as long as this handler gets results.
            MagCardReaderUtil.stopSearch();
            MagCardReaderUtil.startSearchCard(cardHandler);
        }


    };

    /**
     * Receives contactless read results from RFCardReaderUtil.
     */
    Handler RFCardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // 1001 rebinds the device service before searching again; 1002 only searches
                    // again.
                    MagCardReaderUtil.bindDeviceService(MemberReadCardActivity.this);
                    rfCardReaderUtil.searchCard();
                    break;

                case 1002:
                    rfCardReaderUtil.searchCard();
                    break;

                // A successful read: the card number in msg.obj is queried, a sound plays, and a
                // re-read is scheduled instead of searching immediately.
                case 1:
                    String code = msg.obj.toString();

                    getCustomerByMemberCode(code);
                    AudioManagerUtil.play(1, MemberReadCardActivity.this);
                    //3秒后重新读卡
                    ICsearchBeginLoops();
                    break;
            }
        }
    };

    Handler XDLRFCardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 2 restarts the XDL reader; 3 carries a card number and follows the same lookup,
                // sound and delayed re-read steps as the RF path.
                case 2:
                    //重新读卡
                    xdlMagCardReaderUtil.startReader();
                    break;
                case 3:
                    String code = msg.obj.toString();

                    getCustomerByMemberCode(code);
                    AudioManagerUtil.play(1, MemberReadCardActivity.this);
                    //3秒后重新读卡
                    ICsearchBeginLoops();
                    break;
            }
        }
    };

    /**
     * Holds the most recently scheduled Timer; the search button, a successful lookup and
     * onDestroy cancel it.
     */
    Timer timer;

    /**
     * Schedules one reader restart 3000 ms from now, for example a card read at t=0 makes the
     * reader search again at t=3 s unless the timer is cancelled first.
     */
    private void ICsearchBeginLoops() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (Utils.getModel().equals("N900")) {
                    xdlMagCardReaderUtil.startReader();

                    MLog.i("MemberReadCardActivity--timer");
                } else {
                    rfCardReaderUtil.searchCard();
                }
            }
        };
        // A fresh Timer is made on each call, because a Timer cannot be rescheduled after
        // cancel().
        timer = new Timer();
        timer.schedule(task, 3000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Reading is stopped before the query screen opens so that no card read can start a
            // lookup behind it.
            case R.id.tv_ac_sousuo:
                if (timer != null) {
                    timer.cancel();
                }
                close();
                Intent intent = new Intent(this, CustomerQueryActivity.class);
                intent.putExtra("type", 3);
                // Request code 6 is what onActivityResult matches to handle the chosen customer.
                startActivityForResult(intent, 6);
                break;
            case R.id.iv_member_read_card_code_detele:
                et_member_read_card_code.setText("");
                break;
            case R.id.btn_member_read_card_qd:
                // The typed number goes through the same lookup as a card read; an empty field
                // only shows a toast.
                String code = et_member_read_card_code.getText().toString();
                if (!code.equals("")) {
                    getCustomerByMemberCode(code);

                } else {
                    ToastUtil.show(this, "会员卡号不能为空!");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6:
                // Non-N900 readers were stopped by close() before the query screen opened, so they
                // are restarted here whatever the result.
                if (!Utils.getModel().equals("N900")) {
                    MagCardReaderUtil.startSearchCard(cardHandler);
                    rfCardReaderUtil.searchCard();
                }

                // Back-out or no extras leaves the user on this screen with reading resumed.
                if (data == null || data.getExtras() == null) {
                    break;
                }
                customer = (Customer) data.getExtras().getSerializable("customer");
                // Only a customer with a consumer id and a non-empty card code moves on. Unlike
                // the lookup path, this path also finishes this activity.
                if (customer.getConsumerId() != null && (customer.getCardCode() != null && !customer.getCardCode().equals(""))) {
                    Intent intent1 = new Intent(this, MemberCardConsumptionActivity.class);
                    intent1.putExtra("type", 2);
                    intent1.putExtra("customer", customer);
                    startActivity(intent1);
                    finish();
                }
                break;
        }
    }

    //通过会员卡号获取客户信息
    private void getCustomerByMemberCode(String code) {
        //请求参数
        HashMap<String, String> map = new HashMap<String, String>();
        // Type "3" selects lookup by member card number, as the existing note says; the shop id
        // scopes the search.
        map.put("Type", "3");//会员卡号查询
        map.put("Id", employee.getShopId());
        map.put("Code", code);
        MLog.i("code:" + code + "shopId:" + employee.getShopId());
        //网络请求回调
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                //解析返回的数据
                dialog.dismiss();
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);

                        // Any status other than "1" shows the disabled-customer toast and keeps
                        // this screen reading.
                        if (customer.getStatus().equals("1")) {
                            //客户状态正常,跳转到会员卡消费页面
                            if (timer != null) {
                                timer.cancel();
                            }
                            // Readers are closed and the timer cancelled before the consumption
                            // screen starts; this activity is not finished, so onRestart resumes
                            // reading when the user returns.
                            close();
                            Intent intent = new Intent(MemberReadCardActivity.this, MemberCardConsumptionActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("customer", customer);
                            startActivity(intent);
                        } else {
                            ToastUtil.show(MemberReadCardActivity.this, "客户已被停用!");
                        }
                    } else {
                        ToastUtil.show(MemberReadCardActivity.this, "没有找到此会员卡!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(MemberReadCardActivity.this);
            }
        };
        // With no network, nothing is sent and no dialog or message appears.
        if (Utils.isNetworkAvailable(this)) {
            //显示dialog
            dialog = Utils.createLoadingDialog(this, "正在获取信息...");
            dialog.show();
            //网络请求方式
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

    /**
     * 停止读卡
     */

    private void close() {
        // On N900 only the mag helper is closed, and only if it was created; other models stop
        // both the magnetic and the contactless search.
        if (Utils.getModel().equals("N900")) {
            if (xdlMagCardReaderUtil != null) {
                xdlMagCardReaderUtil.closeCardReader();
            }
        } else {
            MagCardReaderUtil.stopSearch();
            rfCardReaderUtil.stopSearch();
        }
    }

    /**
     * Runs when the user comes back from another screen, restarting whichever reader set close()
     * stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (Utils.getModel().equals("N900")) {
            if (xdlMagCardReaderUtil != null) {
                xdlMagCardReaderUtil.startReader();
            }
            MLog.i("onRestart 开启新大陆读卡");
        } else {
            MagCardReaderUtil.startSearchCard(cardHandler);
            rfCardReaderUtil.searchCard();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        close();
        MLog.i("onDestroy");
        // The device service is unbound only for the "APOS A8" model, after close() has stopped
        // the searches.
        if (Utils.getModel().equals("APOS A8")) {
            //销毁
            MagCardReaderUtil.unbindDeviceService();
        }

        if (timer != null) {
            timer.cancel();
        }
    }

    //显示引导页
    private void showGuideView() {
        // Builds an overlay that highlights tv_mrc_guide with a text panel from the mrc_guide
        // string.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tv_mrc_guide)
                .setAlpha(180)
                .setHighTargetCorner(20)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                //引导完毕跳转到消费界面
                Intent intent = new Intent(MemberReadCardActivity.this, MemberCardConsumptionActivity.class);
                // Type 3 is used for the consumption screen opened after the guide, unlike type 2
                // used after a real customer lookup.
                intent.putExtra("type", 3);
                startActivity(intent);
                finish();
            }
        });
        View view = LayoutInflater.from(this).inflate(R.layout.business_set_up_guide_view, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(getString(R.string.mrc_guide));
        builder.addComponent(new SimpleComponentTwo(view, 4, 48));
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }
}
