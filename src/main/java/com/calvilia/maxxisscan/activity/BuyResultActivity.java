/*
 * Shows the result of paying for one order: it loads the order's amounts, starts payment for the
 * pay type passed in the intent, then polls the server until the order is paid or the retry limit
 * is reached. Control runs from init to GetScanOrderResult, then to PayOrder or a direct
 * LaKaLaPayUtil call, then to pay or a web page, and finally to OrderPayResult, which payHandler
 * calls again and again. OrderId, PayType, IsRetry, payIndex, CouponNo and isPay are shared by
 * these callbacks. isPay blocks leaving the screen until buyResult clears it, and buyResult is the
 * only place that shows the result section.
 */
package com.calvilia.maxxisscan.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.pay.OrderPayActivity;
import com.calvilia.maxxisscan.activity.vouchers.VouchersActivity;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.OrderPayResultReponse;
import com.calvilia.maxxisscan.entity.SeparateAlipay;
import com.calvilia.maxxisscan.entity.SeparateBankPay;
import com.calvilia.maxxisscan.entity.SeparateOtherPay;
import com.calvilia.maxxisscan.utils.LaKaLaPayUtil;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyResultActivity extends BaseActivity {
    /**
     * Restored from SharedTools in onCreate, before any request is made.
     */
    Employee employee;
    @BindView(R.id.tv_price)
    TextView tv_price;//实付金额
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;//总金额
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;//优惠券金额
    @BindView(R.id.tv_look_order)
    TextView tv_look_order;//查看订单
    @BindView(R.id.tv_coupon_num)
    TextView tv_coupon_num;//优惠券张数
    @BindView(R.id.tv_look_coupon)
    TextView tv_look_coupon;//优惠券
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;//优惠券
    @BindView(R.id.iv_buy_result_loading)
    ImageView iv_buy_result_loading;
    @BindView(R.id.ll_buy_result_loading_content)
    LinearLayout ll_buy_result_loading_content;

    @BindView(R.id.ll_buy_result_content)
    LinearLayout ll_buy_result_content;
    @BindView(R.id.ll_success)
    LinearLayout ll_success;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.tv_pay_for)
    TextView tv_pay_for;
    /**
     * Shared parser that reads the nested PreOrderResponse and Result strings and writes pay data
     * back out as JSON.
     */
    Gson gson;
    /**
     * Created on the first onResume that meets the condition and reused afterwards, so the
     * question is never shown twice at once.
     */
    MessageDialog messageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_result);
        ButterKnife.bind(this);
        gson = new Gson();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        initBaseViews();
        init();
    }

    /**
     * A missing OrderId becomes 0, a missing PayType becomes 1 and a missing IsRetry becomes 0.
     * The single id is put in a list because GetScanOrderResult posts a list of order ids.
     */
    private void init() {
        setTitle("支付中...");
        OrderId = getIntent().getIntExtra("OrderId", 0);
        PayType = getIntent().getIntExtra("PayType", 1);
        IsRetry = getIntent().getIntExtra("IsRetry", 0);
        orderList = new ArrayList<>();
        orderList.add(OrderId);
        // The loading animation stays on screen until buyResult hides its section.
        Glide.with(this).load(R.mipmap.pay_reslut_loading).into(iv_buy_result_loading);
        GetScanOrderResult(orderList);
    }

    /**
     * CouponNo is refreshed by each poll response and read by buyResult to decide whether to show
     * the coupon row.
     */
    int OrderId, PayType, IsRetry, CouponNo;
    List<Integer> orderList;
    /**
     * True from the moment a payment is handed off until buyResult runs; while it is true, back,
     * other key presses and the left title button are all refused.
     */
    boolean isPay;
    /**
     * Loading dialog for PayOrder, created lazily; it is only shown when it is first created, so a
     * later PayOrder call sends its request without showing it again.
     */
    Dialog dialog;

    @Override
    public void onResume() {
        super.onResume();
        if (isPay && ll_buy_result_loading_content.getVisibility() == View.GONE) {
            if (messageDialog == null) {
                messageDialog = new MessageDialog(this, "是否支付成功?", new MessageDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick() {
                        payIndex = 0;
                        ll_buy_result_loading_content.setVisibility(View.VISIBLE);
                        ll_buy_result_content.setVisibility(View.GONE);
                        payHandler.sendEmptyMessageDelayed(1, 2000);
                    }

                    @Override
                    public void onCancelClick() {
                        payIndex = 0;
                        ll_buy_result_loading_content.setVisibility(View.VISIBLE);
                        ll_buy_result_content.setVisibility(View.GONE);
                        payHandler.sendEmptyMessageDelayed(1, 2000);
                    }
                });
                // The dialog cannot be dismissed with back or an outside touch, so polling can
                // only start through one of its two buttons.
                messageDialog.setCancelable(false);
                messageDialog.setCanceledOnTouchOutside(false);
                messageDialog.show();
                messageDialog.setTv_cancel_btn("否");
                messageDialog.serTv_confirm_btn("是");
            } else if (!messageDialog.isShowing()) {
                messageDialog.show();
            }
        }
    }

    /**
     * Clearing isPay lets the user leave again. The loading section is swapped for the result
     * section, and a failure also shows the pay-again button. The coupon row appears only when the
     * last poll set CouponNo above 0; for example, CouponNo 2 shows a text with 2 coupons.
     */
    private void buyResult(boolean isSuccess) {
        isPay = false;
        ll_buy_result_loading_content.setVisibility(View.GONE);
        ll_buy_result_content.setVisibility(View.VISIBLE);
        if (isSuccess) {
            setTitle("支付成功");
            ll_success.setVisibility(View.VISIBLE);
        } else {
            setTitle("支付失败");
            ll_error.setVisibility(View.VISIBLE);
            tv_pay_for.setVisibility(View.VISIBLE);
        }
        if (CouponNo > 0) {
            ll_coupon.setVisibility(View.VISIBLE);
            tv_coupon_num.setText("本次获得" + CouponNo + "张优惠券");
        }
        // Refreshes the order list screen, if one is open, so it shows the new payment state.
        if (MyOrderActivity.myOrderActivity != null) {
            MyOrderActivity.myOrderActivity.getData(false);
        }
    }


    @Override
    public void onBackPressed() {
        if (isPay) {
            ToastUtil.show("正在支付中，请勿退出!");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isPay) {
            ToastUtil.show("正在支付中，请勿退出!");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onLeftClick() {
        if (isPay) {
            ToastUtil.show("正在支付中，请勿退出!");
        } else {
            finish();
        }
    }

    @OnClick({R.id.tv_look_coupon, R.id.tv_look_order, R.id.tv_pay_for})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_coupon:
                Intent couponIntent = new Intent(this, VouchersActivity.class);
                couponIntent.putExtra("MdStatus", 1);
                couponIntent.putExtra("type", 2);
                startActivity(couponIntent);
                break;
            case R.id.tv_look_order:
                if (OrderId != 0) {
                    Intent orderIntent = new Intent(this, OrderDetailsActivity.class);
                    // Order details receive the id as a String, while OrderPayActivity below
                    // receives it as an int.
                    orderIntent.putExtra("OrderId", OrderId + "");
                    startActivity(orderIntent);
                } else {
                    ToastUtil.show("订单id获取失败");
                    return;
                }
                break;
            case R.id.tv_pay_for:
                Intent payIntent = new Intent(this, OrderPayActivity.class);
                payIntent.putExtra("OrderId", OrderId);
                startActivity(payIntent);
                break;
        }
        finish();
    }

    /**
     * 门店下单支付
     * 1支付宝
     * 2微信
     * 3银联
     */
    private void PayOrder() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("OrderId", OrderId);
            jsonObject.put("PayType", PayType);
            jsonObject.put("IsRetry", IsRetry);
            MLog.i("支付: 门店下单支付：", jsonObject.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                MLog.i(volleyError.toString());
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(BuyResultActivity.this);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                MLog.i("支付: 门店下单支付:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        JSONObject result = jsonObject.getJSONObject("Result");
                        switch (PayType) {
                            case 1://支付宝
                                // PreOrderResponse arrives as a JSON string, so it is parsed into
                                // a typed object and written back out as JSON for pay. A null
                                // parse result shows a toast and leaves isPay false.
                                SeparateAlipay separateAlipay = gson.fromJson(result.getString("PreOrderResponse"), new TypeToken<SeparateAlipay>() {
                                }.getType());
                                if (separateAlipay != null) {
                                    // isPay is set before the hand-off, so the screen cannot be
                                    // left while the payment is running.
                                    isPay = true;
                                    pay(gson.toJson(separateAlipay));
                                } else {
                                    ToastUtil.show("支付订单号获取异常");
                                }
                                break;
                            case 2://微信
                                SeparateOtherPay separateOtherPay = gson.fromJson(result.getString("PreOrderResponse"), new TypeToken<SeparateOtherPay>() {
                                }.getType());
                                if (separateOtherPay != null) {
                                    isPay = true;
                                    pay(gson.toJson(separateOtherPay));
                                } else {
                                    ToastUtil.show("支付订单号获取异常");
                                }
                                break;
                            case 3://银联
                                SeparateBankPay separateBankPay = gson.fromJson(result.getString("PreOrderResponse"), new TypeToken<SeparateBankPay>() {
                                }.getType());
                                // Both the object and its PayUrl must be present; isPay then keeps
                                // this screen locked while the web page is open.
                                if ((separateBankPay != null && separateBankPay.getPayUrl() != null)) {
                                    isPay = true;
                                    Intent intent = new Intent(BuyResultActivity.this, WebViewActivity.class);
                                    intent.putExtra("title", "银联支付");
                                    intent.putExtra("url", separateBankPay.getPayUrl());
                                    intent.putExtra("isHideLeft", true);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.show("支付订单号获取异常");
                                }
                                break;
                            case 4:
                                // Setting payIndex to 3 makes OrderPayResult treat this first
                                // check as the last one, so any unpaid answer ends in failure at
                                // once.
                                payIndex = 3;
                                OrderPayResult();
                                break;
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
        // Without a network nothing is sent and no dialog appears, so the loading view stays up.
        if (Utils.isNetworkAvailable(this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
                dialog.show();
            }
            HttpVolley.volleStringRequestPostJson(Urls.PayOrder, jsonObject, lj);
        }
    }

    /**
     * 拉卡拉支付
     */
    private void pay(final String payInfo) {
        LaKaLaPayUtil.getInstance().pay(this, payInfo, new LaKaLaPayUtil.PayCallback() {
            @Override
            public void onPaySuccess(int respCode) {
            }

            @Override
            public void onPayError(int errorCode, String errorMessage) {
                MLog.i("拉卡拉失败回调：参数" + payInfo);
                buyResult(false);
            }
        });
    }

    /**
     * Counts status polls. It is set to 0 when the dialog is answered and raised by one before
     * each poll, and the poll that sees 3 is the last. Example: answered at 0 ms, polls run at
     * about 2000, 4000 and 6000 ms with payIndex 1, 2 and 3; if the third still reports unpaid,
     * buyResult(false) runs.
     */
    int payIndex;

    @SuppressLint("HandlerLeak")
    Handler payHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            payIndex++;
            OrderPayResult();
        }

        ;
    };

    /**
     * Posts the order id and reads back its payment state. IsPay equal to 2 means paid and ends in
     * success at once. An unpaid result, a null Result or a Success of false schedules another
     * poll 2000 ms later until payIndex reaches 3, and then ends in failure. A 401 sends message
     * 1001 and stops polling.
     */
    private void OrderPayResult() {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderId", OrderId + "");
        MLog.i("支付: 查看订单支付情况：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                //记录响应日志
                MLog.i("支付: 查看订单支付情况：", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        OrderPayResultReponse orderPayResultReponse = gson.fromJson(jsonObject.getString("Result"), new TypeToken<OrderPayResultReponse>() {
                        }.getType());
                        if (orderPayResultReponse != null) {
                            // CouponNo is stored before the paid check, so buyResult can show it
                            // on either outcome.
                            CouponNo = orderPayResultReponse.getCouponNo();
                            //2，支付成功
                            if (orderPayResultReponse.getIsPay() == 2) {
                                buyResult(true);
                            } else {
                                if (payIndex == 3) {
                                    buyResult(false);
                                } else {
                                    payHandler.sendEmptyMessageDelayed(1, 2000);
                                }
                            }
                        } else {
                            if (payIndex == 3) {
                                buyResult(false);
                            } else {
                                payHandler.sendEmptyMessageDelayed(1, 2000);
                            }
                        }
                    } else {
                        if (payIndex == 3) {
                            buyResult(false);
                            // The server's message is forwarded only on the final attempt; earlier
                            // rejections retry without telling the user.
                            String strmsg = jsonObject.getString("Message");
                            Message msg = new Message();
                            msg.obj = strmsg;
                            msg.what = 2001;
                            handler.sendMessage(msg);
                        } else {
                            payHandler.sendEmptyMessageDelayed(1, 2000);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                // Network errors other than 401 follow the same retry rule as an unpaid result.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else if (payIndex >= 3) {
                    buyResult(false);
                    ToastUtil.showNetworkError(BuyResultActivity.this);
                } else {
                    payHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        };
        // Without a network no request is sent and no further poll is scheduled, so the loading
        // view stays on screen.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPost(Urls.OrderPayResult, map, ncbv);
        }
    }

    /**
     * 获取订单信息(创建订单结果)
     */
    private void GetScanOrderResult(List<Integer> list) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("OrderIdStr", list);
            MLog.i("获取订单信息(创建订单结果)：", jsonObject.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(BuyResultActivity.this);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("获取订单信息(创建订单结果):" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        JSONObject result = jsonObject.getJSONObject("Result");
                        tv_price.setText(Utils.doubleTwo(result.getString("RealAmount")));
                        tv_total_price.setText(Utils.doubleTwo(result.getString("TotalAmount")));
                        // The discount amount is formatted by Utils.doubleTwo and shown with a
                        // minus sign in front.
                        tv_coupon_price.setText("-" + Utils.doubleTwo(result.getString("FavorAmount")));
                        if (PayType == 2) {//微信支付
                            LaKaLaPayUtil.getInstance().payWeChat(BuyResultActivity.this, OrderId + "");
                            isPay = true;
                        } else {
                            PayOrder();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPostJson(Urls.GetScanOrderResult, jsonObject, lj);
        }
    }
}
