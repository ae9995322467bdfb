/*
 * Shows the details of one order and lets the user void it. onCreate reads OrderId and type from
 * the launching Intent and calls getOrder. getOrder sends a GET with OrderId as a query parameter;
 * on Success, Gson parses the Result into orderDetailEntity and setDataViews renders it. Tapping
 * ll_invalid asks for confirmation, and then PostCancelOrder posts OrderId; on success the
 * activity returns result code 120 and finishes. Both requests share one loading dialog and send
 * server messages and 401 responses to handler.
 */
package com.calvilia.maxxisscan.activity.axck;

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

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.BarCodeEntity;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.OrderDetailEntity;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.MessageDialog;
import com.calvilia.maxxisscan.view.MyButton;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AxpOrderDetailsActivity extends BaseTwoActivity {

    @BindView(R.id.tv_order_details_order_code)
    TextView tv_order_details_order_code;
    @BindView(R.id.tv_order_details_phone)
    TextView tv_order_details_phone;
    @BindView(R.id.tv_order_details_time)
    TextView tv_order_details_time;
    @BindView(R.id.tv_order_details_car_code)
    TextView tv_order_details_car_code;
    @BindView(R.id.tv_order_details_car_model)
    TextView tv_order_details_car_model;
    @BindView(R.id.ll_order_details_item)
    LinearLayout ll_order_details_item;
    @BindView(R.id.mbt_order_details_order_state)
    MyButton mbt_order_details_order_state;
    @BindView(R.id.et_reception_car_vin)
    TextView et_reception_car_vin;//车架号

    @BindView(R.id.ll_invalid)
    LinearLayout ll_invalid;
    @BindView(R.id.tv_invalid)
    TextView tv_invalid;//作废
    Gson gson;
    /**
     * Set only by a successful getOrder response; setDataViews reads it without a null check, so
     * it must run after that assignment.
     */
    OrderDetailEntity orderDetailEntity;
    /**
     * Created lazily by whichever request runs first and then reused, so its text stays the one it
     * was created with.
     */
    Dialog orderDialog;
    Employee employee;
    String OrderId;
    LayoutInflater layoutInflater;
    /**
     * Defaults to 0 when the extra is absent; 1 hides the void controls whatever the audit status.
     */
    int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);
        initBaseViews();
        gson=new Gson();
        employee = (Employee) SharedTools
                .readObject(SharedTools.EMPLOYEE);
        layoutInflater= LayoutInflater.from(this);
        OrderId=getIntent().getStringExtra("OrderId");
        type=getIntent().getIntExtra("type",0);
        // The request is asynchronous, so the views keep their layout defaults until the response
        // arrives.
        getOrder();
    }

    /**
     * Fills every view from orderDetailEntity, which must be non-null; getOrder only calls it
     * after checking that.
     */
    private void setDataViews() {
        tv_order_details_order_code.setText(orderDetailEntity.getOrderCode());
        tv_order_details_phone.setText(orderDetailEntity.getMobile());
        tv_order_details_time.setText(Utils.getDate(orderDetailEntity.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        tv_order_details_car_code.setText(orderDetailEntity.getCarCode());
        // TextUtils.isEmpty treats null and "" the same, so either shows the placeholder text
        // instead of a blank.
        if (TextUtils.isEmpty(orderDetailEntity.getVINCode())){
            et_reception_car_vin.setText("暂无");
        }else {
            et_reception_car_vin.setText(orderDetailEntity.getVINCode());
        }
        if (TextUtils.isEmpty(orderDetailEntity.getBrand())){
            tv_order_details_car_model.setText("暂无");
        }else {
            tv_order_details_car_model.setText(orderDetailEntity.getBrand());
        }
        // Void controls appear only when type is not 1 and the audit status is 1 or 2: type 0 with
        // status 2 shows them, type 0 with status 3 hides them, and type 1 with status 1 hides
        // them.
        if (type==1 ){
            ll_invalid.setVisibility(View.GONE);
            tv_invalid.setVisibility(View.GONE);
        }else {
            if (orderDetailEntity.getAuditStatus()==1 || orderDetailEntity.getAuditStatus()==2){
                ll_invalid.setVisibility(View.VISIBLE);
                tv_invalid.setVisibility(View.VISIBLE);
            }else {
                ll_invalid.setVisibility(View.GONE);
                tv_invalid.setVisibility(View.GONE);
            }

        }
        // Each audit status picks a label and the second argument to setCornersList, while the
        // corner array is the same in every case. Statuses 1 and 4 produce identical output, and
        // any other value leaves the button's text and style unchanged.
        switch (orderDetailEntity.getAuditStatus()) {
            case 0:
                mbt_order_details_order_state.setText("安心跑待审核");
                mbt_order_details_order_state.setCornersList(new float[]{50, 50, 0, 0, 0, 0, 50, 50},3);
                break;
            case 1:
                mbt_order_details_order_state.setText("安心跑已激活");
                mbt_order_details_order_state.setCornersList(new float[]{50, 50, 0, 0, 0, 0, 50, 50},4);
                break;
            case 2:
                mbt_order_details_order_state.setText("安心跑已拒绝");
                mbt_order_details_order_state.setCornersList(new float[]{50, 50, 0, 0, 0, 0, 50, 50},2);
                break;
            case 3:
                mbt_order_details_order_state.setText("安心跑已作废");
                mbt_order_details_order_state.setCornersList(new float[]{50, 50, 0, 0, 0, 0, 50, 50},6);
                break;
            case 4:
                mbt_order_details_order_state.setText("安心跑已激活");
                mbt_order_details_order_state.setCornersList(new float[]{50, 50, 0, 0, 0, 0, 50, 50},4);
                break;
        }
        // Clearing first keeps rows from piling up if setDataViews runs more than once.
        ll_order_details_item.removeAllViews();
        // A null or empty barcode list leaves the container empty.
        if (orderDetailEntity.getBarCodeInfo() != null && orderDetailEntity.getBarCodeInfo().size() > 0) {
            for (BarCodeEntity barCodeEntity : orderDetailEntity.getBarCodeInfo()) {
                // Each barcode gets its own inflated row, filled with barcode, CyleNum and product
                // name and added in list order.
                View view = layoutInflater.inflate(R.layout.order_details_item, null);
                TextView tv_tm = (TextView) view.findViewById(R.id.tv_tm);
                TextView tv_zq = (TextView) view.findViewById(R.id.tv_zq);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_tm.setText(barCodeEntity.getBarCode());
                tv_zq.setText(barCodeEntity.getCyleNum());
                tv_name.setText(barCodeEntity.getProductName());
                ll_order_details_item.addView(view);
            }

        }
    }

    /**
     * Reached through the click listener set up by the view binding. The confirm callback starts
     * the cancel request, and cancel just closes the dialog.
     */
    @OnClick({R.id.ll_invalid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_invalid:
                new MessageDialog(AxpOrderDetailsActivity.this, "确定作废该订单吗？", new MessageDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick() {
                        PostCancelOrder();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }).show();
                break;
        }
    }


    /**
     * Created during field setup, so it uses the looper of the thread that builds the activity.
     * what 1001 (sent on HTTP 401) calls Utils.showBuilder, and 2001 shows a server message.
     */
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, AxpOrderDetailsActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(AxpOrderDetailsActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(AxpOrderDetailsActivity.this);
                    }
                    break;
            }
        }
    };

    /**
     * Does nothing at all, not even showing a dialog, when Utils.isNetworkAvailable returns false.
     */
    private void getOrder() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                // The dialog is dismissed before parsing, so it closes on every outcome, including
                // a JSONException.
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                }
                MLog.i("获取订单详细:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws if Success is missing, and the catch below only prints the
                    // trace, so the user sees no message.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {

                        String result = jsonObject.getString("Result");
                        orderDetailEntity = gson.fromJson(result,
                                OrderDetailEntity.class);
                        // A Result that Gson turns into null shows a failure toast instead of
                        // rendering.
                        if (orderDetailEntity == null) {
                            ToastUtil.show("订单信息获取失败");
                        } else {
                            setDataViews();
                        }

                    } else {
                        // A false Success hands the server's Message to handler as what 2001 for
                        // display.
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

            public void onMyErrorResponse(VolleyError error) {
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                }
                MLog.i(error.toString());
                // Only an HTTP 401 goes to handler as 1001; any other failure, including one with
                // no networkResponse, shows the network-error toast.
                if (error.networkResponse != null
                        && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(AxpOrderDetailsActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(AxpOrderDetailsActivity.this)) {
            if (orderDialog == null) {
                orderDialog = Utils.createLoadingDialog(
                        AxpOrderDetailsActivity.this, "获取数据中,请稍后...");

            }
            if (!orderDialog.isShowing()) {
                orderDialog.show();
            }
            String path = Urls.PostOrderDetail;
            // OrderId is appended as is, with no URL encoding.
            path += "?OrderId=" + OrderId;
            MLog.i("获取订单详细：" + path);
            HttpVolley.volleStringRequestGetString(path,
                    ncbv, handler);
        }
    }
    /**
     * Sends the void request with OrderId as the only form field; its callbacks mirror getOrder's,
     * except that success closes the screen.
     */
    private void PostCancelOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderId", OrderId);
        MLog.i("订单作废：" + map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                }
                MLog.i("订单作废:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(AxpOrderDetailsActivity.this,"订单已作废");
                        // Result code 120 with an empty Intent tells the launching activity that
                        // the order was voided before this screen finishes.
                        setResult(120,new Intent());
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

            public void onMyErrorResponse(VolleyError error) {
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                }
                MLog.i(error.toString());
                if (error.networkResponse != null
                        && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(AxpOrderDetailsActivity.this);
                }
            }
        };
        // As in getOrder, nothing is sent and no feedback is given when the network check fails.
        if (Utils.isNetworkAvailable(AxpOrderDetailsActivity.this)) {
            if (orderDialog == null) {
                orderDialog = Utils.createLoadingDialog(
                        AxpOrderDetailsActivity.this, "修改数据中,请稍后...");

            }
            if (!orderDialog.isShowing()) {
                orderDialog.show();
            }
            HttpVolley.volleStringRequestPost(Urls.PostCancelOrder,
                    map, ncbv);
        }
    }

}
