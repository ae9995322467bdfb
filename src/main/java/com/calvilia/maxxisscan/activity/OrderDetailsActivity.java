/*
 * Shows one scan order, identified by the "OrderId" string extra. Each time the screen resumes, it
 * posts that id to the order-detail endpoint, uses Gson to parse the JSON "Result" into an
 * ActiveOrderModel, fills the header, price and status views, and rebuilds one row per product.
 * The cancel and refund buttons ask for confirmation in a MessageDialog and then post to their own
 * endpoints; on success they set result code 1 and fetch the detail again, so the buttons match
 * the new state. All three requests share one loading dialog field, and server failure messages
 * and 401 replies go through a Handler.
 */
package com.calvilia.maxxisscan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.pay.OrderPayActivity;
import com.calvilia.maxxisscan.entity.ActiveOrderModel;
import com.calvilia.maxxisscan.entity.ActiveOrderProductModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.MessageDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */

public class OrderDetailsActivity extends BaseActivity {

    /**
     * Set to the current instance in onCreate so other screens can reach this activity.
     */
    public static OrderDetailsActivity orderDetailsActivity;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    Unbinder unbinder;
    /* 门店名称 */
   @BindView(R.id.tv_name)
    TextView tv_name;
    /* 订单编号 */
   @BindView(R.id.tv_order_code)
    TextView tv_order_code;
    /* 时间 */
   @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    /**
     * Holds one inflated row per product; setData empties it first so repeated fetches do not
     * stack duplicate rows.
     */
    @BindView(R.id.ll_contents)
    LinearLayout ll_contents;
    /*总额*/
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    /*优惠券*/
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    /*实付*/
    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;
    /*订单状态*/
    @BindView(R.id.tv_order_pay_state)
    TextView tv_order_pay_state;
    /*订单状态详细*/
    @BindView(R.id.tv_order_pay_content)
    TextView tv_order_pay_content;
    /**
     * Clicking asks for confirmation and then posts status "2"; it is shown only while the order
     * awaits payment and isCanCancel returns 1.
     */
    @BindView(R.id.tv_qxdd)
    TextView tv_qxdd;
    /**
     * Opens OrderPayActivity; it is shown only for status 1 with pay status 1, or status 7 with
     * pay status 0.
     */
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    /**
     * Asks for confirmation before posting a refund; it is shown only in paid states where
     * isCanCancel returns 2.
     */
    @BindView(R.id.tv_return_money)
    TextView tv_return_money;

    /**
     * Sent unchanged in every request map; it is converted to an int only for the pay screen.
     */
    String OrderId;
    /**
     * Loading dialog shared by all three requests; it is created on the first request, then
     * reused, and every success and error callback dismisses it.
     */
    Dialog updateDialog;

    /**
     * Replaced on every successful detail fetch and read by setData to build the product rows.
     */
    ActiveOrderModel activeOrderModel;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        orderDetailsActivity=this;
        initBaseViews();
        init();
    }

    /**
     * Only prepares state and sends no request; onResume does the fetch.
     */
    private void init() {
        setTitle("订单详情");
        gson = new Gson();
        OrderId = getIntent().getStringExtra("OrderId");
    }

    /**
     * Fetching on every resume reloads the order both on first display and on return from
     * OrderPayActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        GetScanOrderDetail();
    }

    /**
     * Rebuilds the product rows from activeOrderModel, so it must run only after a non-null model
     * is stored, as the detail callback does. A null or empty product list leaves the container
     * empty.
     */
    private void setData() {
        ll_contents.removeAllViews();
        if (activeOrderModel.getOrderProductDetail() != null && activeOrderModel.getOrderProductDetail().size() > 0) {
            for (ActiveOrderProductModel activeOrderProductModel : activeOrderModel.getOrderProductDetail()) {
                // Inflated without a parent; addView later supplies default layout params.
                View inflate = LayoutInflater.from(this).inflate(R.layout.order_detail_list_item, null);
                TextView tv_tm = inflate.findViewById(R.id.tv_tm);
                TextView tv_name = inflate.findViewById(R.id.tv_name);
                TextView tv_coupon = inflate.findViewById(R.id.tv_coupon);
                TextView tv_th = inflate.findViewById(R.id.tv_th);
                LinearLayout ll_coupon = inflate.findViewById(R.id.ll_coupon);
                tv_name.setText(activeOrderProductModel.getProductName());
                /*按商品状态显示条码*/
                switch (activeOrderProductModel.getStatus()) {
                    // Status picks the barcode line: 1 and 4 show fixed text, 2 shows the barcode,
                    // and 3 shows the barcode and is the only case that reveals tv_th. An unknown
                    // status leaves tv_tm with its inflated text.
                    case 1:
                        tv_tm.setText("未入库");
                        tv_th.setVisibility(View.GONE);
                        break;
                    case 2:
                        tv_tm.setText(activeOrderProductModel.getBarCode());
                        tv_th.setVisibility(View.GONE);
                        break;
                    case 3:
                        // When a status 3 item has an empty or null barcode, it falls back to the
                        // same text as status 1.
                        if (TextUtils.isEmpty(activeOrderProductModel.getBarCode())) {
                            tv_tm.setText("未入库");
                        } else {
                            tv_tm.setText(activeOrderProductModel.getBarCode());
                        }
                        tv_th.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        tv_tm.setText("强制入库");
                        tv_th.setVisibility(View.GONE);
                        break;
                        default:
                            tv_th.setVisibility(View.GONE);
                            break;
                }
                /*设置卡券*/
                /*优惠券状态(1待激活，4已过期，5已失效)*/
                if (TextUtils.isEmpty(activeOrderProductModel.getCouponNum())) {
                    /*没有优惠券编码，隐藏优惠券*/
                    ll_coupon.setVisibility(View.GONE);
                } else {
                    // Runs only when a coupon number exists. Status 2 alone gets orange styling
                    // with the number; status 3 shows the number in gray; 1, 4 and 5 replace the
                    // number with fixed gray labels.
                    ll_coupon.setVisibility(View.VISIBLE);
                    switch (activeOrderProductModel.getCouponStatus()) {
                        case 1:
                            ll_coupon.setBackgroundResource(R.drawable.shape_dddddd_bg);
                            tv_coupon.setText("优惠券码：待激活");
                            tv_coupon.setTextColor(getResources().getColor(R.color.text_gray_6));
                            break;
                        case 2:
                            ll_coupon.setBackgroundResource(R.drawable.shape_orange_10_content_bg);
                            tv_coupon.setText("优惠券码：" + activeOrderProductModel.getCouponNum());
                            tv_coupon.setTextColor(getResources().getColor(R.color.orange));
                            break;
                        case 3:
                            ll_coupon.setBackgroundResource(R.drawable.shape_dddddd_bg);
                            tv_coupon.setText("优惠券码：" + activeOrderProductModel.getCouponNum());
                            tv_coupon.setTextColor(getResources().getColor(R.color.text_gray_6));
                            break;
                        case 4:
                            ll_coupon.setBackgroundResource(R.drawable.shape_dddddd_bg);
                            tv_coupon.setText("优惠券码：已过期");
                            tv_coupon.setTextColor(getResources().getColor(R.color.text_gray_6));
                            break;
                        case 5:
                            ll_coupon.setBackgroundResource(R.drawable.shape_dddddd_bg);
                            tv_coupon.setText("优惠券码：已失效");
                            tv_coupon.setTextColor(getResources().getColor(R.color.text_gray_6));
                            break;
                        default:
                            // An unknown coupon status hides the row even though a coupon number
                            // is present.
                            ll_coupon.setVisibility(View.GONE);
                            break;
                    }
                }
                // Rows are appended in the order the server lists the products.
                ll_contents.addView(inflate);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields; the detail callback checks tv_name so that a late
        // response does not touch views.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_qxdd, R.id.tv_pay, R.id.tv_return_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qxdd: {
                // Confirming posts status "2" to the status endpoint; dismissing with cancel
                // fetches the order again.
                MessageDialog messageDialog = new MessageDialog(OrderDetailsActivity.this, "确定取消订单吗?", new MessageDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick() {
                        UpdateScanOrderStatus(OrderId, "2");
                    }

                    @Override
                    public void onCancelClick() {
                        GetScanOrderDetail();
                    }
                });
                messageDialog.show();
                break;
            }
            case R.id.tv_pay:
                Intent intent = new Intent(OrderDetailsActivity.this, OrderPayActivity.class);
                // OrderId must be a decimal integer string here, or parseInt throws
                // NumberFormatException; the pay screen receives it as an int extra under the same
                // key.
                intent.putExtra("OrderId", Integer.parseInt(OrderId));
                startActivity(intent);
                break;
            case R.id.tv_return_money: {
                // Only confirming acts here; the cancel callback does nothing.
                MessageDialog messageDialog = new MessageDialog(OrderDetailsActivity.this, "确定退款吗?", new MessageDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick() {
                        DrawbackOrder(OrderId);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                messageDialog.show();
                break;
            }
        }
    }

    /*退款 */
    private void DrawbackOrder(String OrderId) {
        // Posts the order id to the refund endpoint. If "Success" and "Result" are both true, it
        // shows a toast, sets result code 1 and fetches again; if "Result" is false, it only shows
        // a toast.
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderId", OrderId);
        MLog.i("支付: 退款：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
                MLog.i("支付: 退款：", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws JSONException when the key is missing or not a boolean;
                    // the catch below only prints the stack trace, so the user sees nothing.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            ToastUtil.show("退款成功");
                            // Result code 1 tells the calling screen that the order changed; the
                            // refetch then updates the buttons here.
                            setResult(1, new Intent());
                            GetScanOrderDetail();
                        } else {
                            ToastUtil.show("退款失败");

                        }
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        // Sent to the handler's 2001 case, which shows the server text or a
                        // generic network-error toast when it is empty.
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
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
            }
        };
        // Without a network connection, no request is sent and no dialog appears.
        if (Utils.isNetworkAvailable(this)) {
            if (updateDialog == null)
                updateDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            updateDialog.show();
            HttpVolley.volleStringRequestPost(Urls.DrawbackOrder, map,
                    ncbv);
        }
    }

    /*更新订单状态（取消/收货） */
    private void UpdateScanOrderStatus(String OrderId, String Status) {
        // Posts the order id with a status code. The toasts treat "2" as cancel and any other
        // value as receipt; this screen only ever sends "2".
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderId", OrderId);
        map.put("Status", Status);
        MLog.i("更新订单状态：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
                MLog.i("更新订单状态：", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            // The success toast is chosen by comparing Status with "2"; the
                            // failure branch below does the same.
                            if ("2".equals(Status))
                                ToastUtil.show(OrderDetailsActivity.this, "取消成功");
                            else
                                ToastUtil.show(OrderDetailsActivity.this, "收货成功");
                            // Same result code as the refund path, so the caller refreshes after
                            // either change.
                            setResult(1, new Intent());
                            GetScanOrderDetail();
                        } else {
                            if ("2".equals(Status))
                                ToastUtil.show(OrderDetailsActivity.this, "取消失败");
                            else
                                ToastUtil.show(OrderDetailsActivity.this, "收货失败");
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
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            if (updateDialog == null)
                updateDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            updateDialog.show();
            HttpVolley.volleStringRequestPost(Urls.UpdateScanOrderStatus, map,
                    ncbv);
        }
    }

    /* 活动订单详情 */
    private void GetScanOrderDetail() {
        // Fetches the full order and drives every view update on this screen. setData runs only
        // after the header, status text and buttons are set, and only when the parsed model is
        // non-null.
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderId", OrderId);
        MLog.i("活动订单详情：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
                MLog.i("活动订单详情：", response);
                // A null tv_name means onDestroy has unbound the views, so a response that arrives
                // after the screen is gone is dropped here.
                if (tv_name == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // "Result" is read as a string and handed to Gson; a null model skips all
                        // view updates.
                        activeOrderModel = gson.fromJson(jsonObject.getString("Result"), new TypeToken<ActiveOrderModel>() {
                        }.getType());
                        if (activeOrderModel != null) {
                            // An empty shop name leaves the view's current text in place.
                            if (!TextUtils.isEmpty(activeOrderModel.getShopName())) {
                                tv_name.setText(activeOrderModel.getShopName());
                            }
                            tv_order_code.setText(activeOrderModel.getOrderCode());
                            tv_order_time.setText(Utils.getYYYYMMDDHHMM(activeOrderModel.getCreateTime()));
                            tv_total_price.setText((Utils.doubleTwo(activeOrderModel.getTotalPrice())));
                            // The discount is shown with a minus sign in front of the two-decimal
                            // value.
                            tv_coupon_price.setText("-" + (Utils.doubleTwo(activeOrderModel.getDiscountPrice())));
                            tv_pay_price.setText((Utils.doubleTwo(activeOrderModel.getPayPrice())));
                            /*订单状态*/
                            StringBuffer sf = new StringBuffer("");
                            // Awaiting-payment pairs (status 1 with pay status 1, status 7 with
                            // pay status 0) show only the pay-status text. Other states append a
                            // channel label for pay types 1 to 4; for example, pay type 2 appends
                            // "/微信". An unknown pay type leaves the state line empty.
                            if ((activeOrderModel.getStatus() == 1 && activeOrderModel.getPayStatus() == 1)
                                    || (activeOrderModel.getStatus() == 7 && activeOrderModel.getPayStatus() == 0)
                                    ) {
                                sf.append(activeOrderModel.getPayStatusStr());
                            } else {
                                switch (activeOrderModel.getPayType()) {
                                    case 1:
                                        sf.append(activeOrderModel.getPayStatusStr() + "/支付宝");
                                        break;
                                    case 2:
                                        sf.append(activeOrderModel.getPayStatusStr() + "/微信");
                                        break;
                                    case 3:
                                        sf.append(activeOrderModel.getPayStatusStr() + "/银联");
                                        break;
                                    case 4:
                                        sf.append(activeOrderModel.getPayStatusStr() + "/线下");
                                        break;
                                }
                            }
                            tv_order_pay_state.setText(sf.toString());

                            // The detail line is hidden when the order-status text is empty.
                            if (TextUtils.isEmpty(activeOrderModel.getOrderStatusStr())) {
                                tv_order_pay_content.setVisibility(View.GONE);
                            } else {
                                tv_order_pay_content.setVisibility(View.VISIBLE);
                                tv_order_pay_content.setText(activeOrderModel.getOrderStatusStr());
                            }

                            /*按订单状态和支付状态显示支付、取消、退款按钮，其他状态全部隐藏*/
                            switch (activeOrderModel.getStatus()) {
                                // Statuses 1 and 7 mark awaiting payment with opposite pay-status
                                // values (1 and 0). In the awaiting branch, the refund button's
                                // visibility is left as it was.
                                case 1:
                                    if (activeOrderModel.getPayStatus() == 1) {
                                        /*待支付*/
                                        tv_pay.setVisibility(View.VISIBLE);

                                        // isCanCancel returns an int: 1 enables cancel while
                                        // unpaid, and 2 enables refund once paid.
                                        if (activeOrderModel.isCanCancel()==1){//可取消
                                            tv_qxdd.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_qxdd.setVisibility(View.GONE);
                                        }
                                    } else {
                                        tv_pay.setVisibility(View.GONE);
                                        tv_qxdd.setVisibility(View.GONE);
                                        if (activeOrderModel.isCanCancel()==2){//可退款
                                            tv_return_money.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_return_money.setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                                // For status 7 the awaiting-payment pay status is 0, not 1 as in
                                // status 1.
                                case 7:
                                    if (activeOrderModel.getPayStatus() == 0) {
                                        /*待支付*/
                                        tv_pay.setVisibility(View.VISIBLE);
                                        if (activeOrderModel.isCanCancel()==1){//可取消
                                            tv_qxdd.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_qxdd.setVisibility(View.GONE);
                                        }
                                    } else {
                                        tv_pay.setVisibility(View.GONE);
                                        tv_qxdd.setVisibility(View.GONE);
                                        if (activeOrderModel.isCanCancel()==2){//可退款
                                            tv_return_money.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_return_money.setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                                // Any other order status hides all three action buttons.
                                default:
                                    tv_qxdd.setVisibility(View.GONE);
                                    tv_pay.setVisibility(View.GONE);
                                    tv_return_money.setVisibility(View.GONE);
                                    break;
                            }
                            //商品
                            setData();
                        }
                    } else {
                        // A server-side failure sends its Message text to the handler instead of
                        // updating any view.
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
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
                if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        //未授权
                        handler.sendEmptyMessage(1001);
                    }
                }
            }
        };
        // Same guard as the other requests: with no network, there is no dialog and no request.
        if (Utils.isNetworkAvailable(this)) {
            if (updateDialog == null)
                updateDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            updateDialog.show();
            HttpVolley.volleStringRequestPost(Urls.GetScanOrderDetail, map,
                    ncbv);
        }
    }

    /**
     * Created without an explicit Looper, so it uses the looper of the thread that builds the
     * activity. Case 1001 passes null and this activity to Utils.showBuilder; case 2001 shows a
     * toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1001: {
                    Utils.showBuilder(null, OrderDetailsActivity.this);
                    break;
                }
                case 2001: {
                    // Every sender in this class puts the server's Message string in obj; an empty
                    // string falls back to the generic network-error toast.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(OrderDetailsActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(OrderDetailsActivity.this);
                    }
                    break;

                }
            }
        }
    };

}
