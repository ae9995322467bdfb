/*
 * Shows an order's code, amount and payment countdown, and lets the user pick a payment method
 * before moving on to BuyResultActivity. init reads the OrderId extra, attaches the adapter over
 * infoItems and calls NewOrderInfo. That request's callback fills orderPayResultReponse, keeps the
 * enabled pay types, appends an extra entry with id 999, preselects the first entry and starts the
 * countdown. selectPosiiton holds the chosen pay id and is shared by the list click listener, the
 * four fixed rows and the pay button. Paying needs a loaded order; it passes OrderId, the pay id
 * and a retry flag on, then closes this screen.
 */
package com.calvilia.maxxisscan.activity.pay;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.BuyResultActivity;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.adapter.OrderPayAdapter;
import com.calvilia.maxxisscan.entity.OrderInfo;
import com.calvilia.maxxisscan.entity.OrderInfoItem;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment screen for one order; its view fields are only usable after ButterKnife.bind in
 * onCreate.
 */
public class OrderPayActivity extends BaseActivity {
    @BindView(R.id.tv_order)
    TextView tv_order;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.cdw_time)
    CountdownView cdw_time;
    @BindView(R.id.cb_alipay)
    CheckBox cb_alipay;
    @BindView(R.id.ll_alipay)
    LinearLayout ll_alipay;
    @BindView(R.id.cb_wechat)
    CheckBox cb_wechat;
    @BindView(R.id.ll_wechat)
    LinearLayout ll_wechat;
    @BindView(R.id.cb_unionpay)
    CheckBox cb_unionpay;
    @BindView(R.id.ll_unionpay)
    LinearLayout ll_unionpay;
    @BindView(R.id.cb_cash)
    CheckBox cb_cash;
    @BindView(R.id.ll_cash)
    LinearLayout ll_cash;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    /**
     * Starts at -1 and stays there until NewOrderInfo preselects a type or the user picks one. The
     * fixed rows set 1 to 4, while the list sets the clicked item's own pay id, so both sources
     * write this one value.
     */
    int selectPosiiton = -1; // 支付方式编号
    /**
     * Stays null until the order request succeeds, and the pay button refuses to continue while it
     * is null.
     */
    OrderInfo orderPayResultReponse;//订单信息
    /**
     * Defaults to 0 when the intent has no OrderId extra, and a value of 0 also blocks paying.
     */
    int OrderId;//订单ID
    /**
     * Handed to the adapter at construction and afterwards only changed in place, each change
     * followed by notifyDataSetChanged.
     */
    List<OrderInfoItem> infoItems;//支付方式列表

    OrderPayAdapter orderPayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: bind needs the views that setContentView creates, and init needs the
        // bound rcv.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        initBaseViews();
        init();
    }

    private void init() {
        setTitle("订单支付");
        OrderId = getIntent().getIntExtra("OrderId", 0);
        infoItems = new ArrayList<>();
        rcv.setLayoutManager(new LinearLayoutManager(this));
        orderPayAdapter = new OrderPayAdapter(this, infoItems);
        rcv.setAdapter(orderPayAdapter);
        orderPayAdapter.setOnClickListener(new OrderPayAdapter.OnClickListener() {
            @Override
            public void OnClick(View v, int position) {
                // The appended entry with pay id 999 is never marked selected; clicking it opens
                // the link dialog instead.
                if (infoItems.get(position).getPayId() == 999) {
                    showPromptDialog();
                } else {
                    // Clicking the item that is already selected does nothing. Otherwise exactly
                    // one item is flagged; for example, clicking position 2 of 4 sets it and
                    // clears positions 0, 1 and 3.
                    if (!infoItems.get(position).isSelect) {
                        selectPosiiton = infoItems.get(position).getPayId();
                        for (int i = 0; i < infoItems.size(); i++) {
                            OrderInfoItem orderInfoItem = infoItems.get(i);
                            if (i == position) {
                                orderInfoItem.isSelect = true;
                            } else {
                                orderInfoItem.isSelect = false;
                            }
                        }
                        orderPayAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Runs after the adapter is attached, so the notifyDataSetChanged in the response reaches
        // the list.
        NewOrderInfo();
    }

    /**
     * 显示链接
     */
    private void showPromptDialog() {
        // The dialog is shown first and its window is styled afterwards; the custom layout is put
        // in with win.setContentView at the end rather than through the builder.
        final android.support.v7.app.AlertDialog mAlertDialog = new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(this, R.style.my_dialog_style)).create();// 创建对话框

        mAlertDialog.setCancelable(true);// 设置点击返回键时dialog消失
        // The back key closes the dialog but outside taps do not, so the close icon is the other
        // way out.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();

        // 注意代码要放在setcontentView()前面
        Window win = mAlertDialog.getWindow();
        // Clearing the decor padding and the window background lets dialog_prompt fill the window
        // with its own look.
        win.getDecorView().setPadding(0, 0, 0, 0);

        win.setBackgroundDrawableResource(android.R.color.transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_prompt, null);
        final ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        final TextView tv_url = (TextView) view.findViewById(R.id.tv_url);
        final TextView tv_copy = (TextView) view.findViewById(R.id.tv_copy);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(tv_url.getText().toString());
                ToastUtil.show("网址已复制");
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        win.setContentView(view);
    }

    /**
     * The rows map to fixed pay ids: 1 for alipay, 2 for wechat, 3 for unionpay and 4 for cash.
     * Clicking the row that is already chosen skips changeSelect.
     */
    @OnClick({R.id.ll_alipay, R.id.ll_wechat, R.id.ll_unionpay, R.id.ll_cash, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_alipay:
                if (selectPosiiton != 1) {
                    selectPosiiton = 1;
                    changeSelect();
                }
                break;
            case R.id.ll_wechat:
                if (selectPosiiton != 2) {
                    selectPosiiton = 2;
                    changeSelect();
                }
                break;
            case R.id.ll_unionpay:
                if (selectPosiiton != 3) {
                    selectPosiiton = 3;
                    changeSelect();
                }
                break;
            case R.id.ll_cash:
                if (selectPosiiton != 4) {
                    selectPosiiton = 4;
                    changeSelect();
                }
                break;
            case R.id.tv_pay:
                // Only ids 1 and 2 check that an app is installed. Any other id, including list
                // ids or -1, goes straight on to the order check.
                switch (selectPosiiton) {
                    case 1:
                        if (!Utils.checkAliPayInstalled(this)) {
                            ToastUtil.show("请先安装支付宝");
                            return;
                        }
                        break;
                    case 2:
                        // Checks for the package named com.tencent.mm and stops with a toast if it
                        // is missing.
                        if (!Utils.isAvilible(this, "com.tencent.mm")) {
                            ToastUtil.show("请先安装微信");
                            return;
                        }
                        break;
                    default:
                        break;

                }
                // OrderId 0 means no extra was passed; a null order means the request failed or
                // has not returned yet.
                if (OrderId == 0 || orderPayResultReponse == null) {
                    ToastUtil.show("订单获取失败");
                    return;
                }

                Intent intent = new Intent(this, BuyResultActivity.class);
                intent.putExtra("OrderId", OrderId);
                intent.putExtra("PayType", selectPosiiton);
                // IsFirstPay equal to 1 sends IsRetry 0, and any other value sends 1.
                if (orderPayResultReponse.getIsFirstPay() == 1) {
                    intent.putExtra("IsRetry", 0);
                } else {
                    intent.putExtra("IsRetry", 1);
                }
                startActivity(intent);
                // Finishing here means going back from the result screen does not return to this
                // page.
                finish();
                break;
        }
    }

    /**
     * 更新选择状态
     */
    private void changeSelect() {
        // Checks only the box that matches selectPosiiton. Any id outside 1 to 4 leaves every box
        // as it was.
        switch (selectPosiiton) {
            case 1:
                cb_alipay.setChecked(true);
                cb_wechat.setChecked(false);
                cb_unionpay.setChecked(false);
                cb_cash.setChecked(false);
                break;
            case 2:
                cb_alipay.setChecked(false);
                cb_wechat.setChecked(true);
                cb_unionpay.setChecked(false);
                cb_cash.setChecked(false);
                break;
            case 3:
                cb_alipay.setChecked(false);
                cb_wechat.setChecked(false);
                cb_unionpay.setChecked(true);
                cb_cash.setChecked(false);
                break;
            case 4:
                cb_alipay.setChecked(false);
                cb_wechat.setChecked(false);
                cb_unionpay.setChecked(false);
                cb_cash.setChecked(true);
                break;
        }
    }

    /**
     * 获取订单支付类型列表
     */
    private void NewOrderInfo() {
        // The order id is sent as a string form field; for example, it is sent as "0" when no
        // extra was given.
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderId", OrderId + "");
        MLog.i("支付: 获取订单信息：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("支付: 获取订单信息：", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws JSONException if Success is missing, and that exception is
                    // only printed.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result is parsed into OrderInfo with the inherited gson instance.
                        orderPayResultReponse = gson.fromJson(jsonObject.getString("Result"), new TypeToken<OrderInfo>() {
                        }.getType());
                        if (orderPayResultReponse != null) {
                            tv_order.setText(orderPayResultReponse.getOrderCode());
                            tv_price.setText(Utils.doubleTwo(orderPayResultReponse.getPayAmount()));
                            //处理支付方式列表
                            if (orderPayResultReponse.getPayTypLst() != null && orderPayResultReponse.getPayTypLst().size() > 0) {
                                for (OrderInfoItem orderInfoItem : orderPayResultReponse.getPayTypLst()) {
                                    // Only pay types with status 1 are kept, and they are added to
                                    // whatever infoItems already holds.
                                    if (orderInfoItem.getStatus() == 1) {
                                        infoItems.add(orderInfoItem);
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(orderPayResultReponse.getPayMessage())) {
                                ToastUtil.show(orderPayResultReponse.getPayMessage());
                            }
                            // The 999 entry and the default selection are added only when at least
                            // one enabled type exists. Otherwise the list stays empty and
                            // selectPosiiton stays -1.
                            if (infoItems.size() != 0) {
                                OrderInfoItem orderInfoItem = new OrderInfoItem();
                                orderInfoItem.setPayName("大额支付");
                                orderInfoItem.setPayId(999);
                                infoItems.add(orderInfoItem);
                                //默认第一个支付方式
                                selectPosiiton = infoItems.get(0).getPayId();
                                infoItems.get(0).isSelect = true;
                                orderPayAdapter.notifyDataSetChanged();
                                // The countdown and enabling of the pay button happen only when
                                // time is left; otherwise tv_pay keeps its state from the layout.
                                // CountdownView.start takes milliseconds.
                                if (orderPayResultReponse.getTotalLeftTime() > 0) {
                                    cdw_time.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                        @Override
                                        public void onEnd(CountdownView cv) {
                                            // When the time runs out, the pay button is disabled
                                            // and turned grey.
                                            tv_pay.setEnabled(false);
                                            tv_pay.setBackgroundResource(R.drawable.button_gray);
                                        }
                                    });
                                    cdw_time.start(orderPayResultReponse.getTotalLeftTime());
                                    tv_pay.setEnabled(true);
                                    tv_pay.setBackgroundResource(R.drawable.orange_button);
                                }
                            }
                        }
                    } else {
                        //异常返回
                        String strmsg = jsonObject.getString("Message");
                        // When Success is false, the server's Message text goes to the inherited
                        // handler as what 2001.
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
                // Only HTTP 401 is reported, as the empty message 1001; other failures show
                // nothing.
                if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        handler.sendEmptyMessage(1001);
                    }
                }
            }
        };
        // Without a network no request is sent, so the order fields stay empty and paying is
        // refused.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPost(Urls.NewOrderInfo, map, ncbv);
        }
    }
}
