/*
 * Shows the details of one goods return. onCreate reads a ReturnProductModel from the intent extra
 * "returnProduct" and uses its return code to request the full record over the network. On success
 * the parsed Result replaces that model and initViews fills the header fields and adds one row per
 * product item. A failure message from the server goes to the inherited handler as message 2001,
 * and an HTTP 401 goes to it as 1001. The loading dialog is shown before the request and dismissed
 * in both callbacks.
 */
package com.calvilia.maxxisscan.activity.return_goods;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.OrderDetailsActivity;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.entity.ReturnProduct;
import com.calvilia.maxxisscan.entity.ReturnProductModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnGoodsDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_return_goods_details_staff)
    TextView tv_return_goods_details_staff;
    @BindView(R.id.tv_return_goods_details_time)
    TextView tv_return_goods_details_time;
    @BindView(R.id.ll_return_goods_details_content)
    LinearLayout ll_return_goods_details_content;
    @BindView(R.id.tv_return_goods_details_remark)
    TextView tv_return_goods_details_remark;
    @BindView(R.id.tv_return_goods_details_way)
    TextView tv_return_goods_details_way;
    @BindView(R.id.tv_return_goods_details_price)
    TextView tv_return_goods_details_price;

    /**
     * Created only when a request is actually sent, and both callbacks dismiss it, so they rely on
     * it having been set here first.
     */
    Dialog dialog;
    Gson gson;
    /**
     * Holds the intent's model until the response arrives, then the server's copy, which is the
     * one initViews reads.
     */
    ReturnProductModel returnProduct;

    LayoutInflater layoutInflater;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods_details);
        ButterKnife.bind(this);
        initBaseViews();

        gson = new Gson();

        setTitle(getString(R.string.return_goods_details_title));

        // The extra must be present, because ReturnProductDetail reads its return code right away.
        returnProduct = (ReturnProductModel) getIntent().getSerializableExtra("returnProduct");
        ReturnProductDetail();
    }

    /**
     * Appends rows without clearing the content layout, so calling this a second time would
     * duplicate every item row.
     */
    private void initViews() {
        layoutInflater = LayoutInflater.from(this);

        tv_return_goods_details_way.setText(returnProduct.getReturnTypeName());
        tv_return_goods_details_staff.setText(returnProduct.getReturnUserName());
        tv_return_goods_details_time.setText(returnProduct.getReturnTime());
        tv_return_goods_details_price.setText("￥"+Utils.doubleTwo(returnProduct.getTotalReturnPrice()));

        // Each pass inflates a standalone row, fills it from one product item, and appends it to
        // the content layout in list order.
        for(int i=0; i<returnProduct.getProductItems().size(); i++){
            final ReturnProduct returnProduct_ = returnProduct.getProductItems().get(i);

            View addReturnGoodsItem = layoutInflater.inflate(R.layout.add_return_goods_item, null);
            TextView tv_add_return_goods_item_brand_name = (TextView) addReturnGoodsItem.findViewById(R.id.tv_add_return_goods_item_brand_name);
            TextView tv_add_return_goods_item_bar_code = (TextView) addReturnGoodsItem.findViewById(R.id.tv_add_return_goods_item_bar_code);
            final TextView tv_add_return_goods_item_state = (TextView) addReturnGoodsItem.findViewById(R.id.tv_add_return_goods_item_state);
            LinearLayout ll_add_return_goods_item_order = addReturnGoodsItem.findViewById(R.id.ll_add_return_goods_item_order);
            TextView tv_add_return_goods_item_order = addReturnGoodsItem.findViewById(R.id.tv_add_return_goods_item_order);
            LinearLayout ll_add_return_goods_item_coupon = addReturnGoodsItem.findViewById(R.id.ll_add_return_goods_item_coupon);
            TextView tv_add_return_goods_item_coupon = addReturnGoodsItem.findViewById(R.id.tv_add_return_goods_item_coupon);
            ImageView iv_add_return_goods_item_order_more = addReturnGoodsItem.findViewById(R.id.iv_add_return_goods_item_order_more);
            LinearLayout ll_item_delete = addReturnGoodsItem.findViewById(R.id.ll_item_delete);
            TextView tv_add_return_goods_item_price = addReturnGoodsItem.findViewById(R.id.tv_add_return_goods_item_price);

            // The delete control is hidden because this screen only displays a return that has
            // already been made.
            ll_item_delete.setVisibility(View.GONE);

            tv_add_return_goods_item_price.setText("￥"+Utils.doubleTwo(returnProduct_.getUnitPrice()));


            // An empty coupon number leaves the layout's default text in place rather than
            // blanking it.
            if(!TextUtils.isEmpty(returnProduct_.getCouponNum())){
                tv_add_return_goods_item_coupon.setText(returnProduct_.getCouponNum());
            }

            // An order id of "0" or an empty one counts as no order, so the arrow is hidden and
            // the row is disabled. An id such as "57" makes the row open OrderDetailsActivity with
            // that id as the extra "OrderId".
            if(TextUtils.isEmpty(returnProduct_.getOrderId()) || returnProduct_.getOrderId().equals("0")){
                iv_add_return_goods_item_order_more.setVisibility(View.GONE);
                ll_add_return_goods_item_order.setEnabled(false);
            }else {
                ll_add_return_goods_item_order.setEnabled(true);
                ll_add_return_goods_item_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intentOrder = new Intent(ReturnGoodsDetailsActivity.this, OrderDetailsActivity.class);
                        intentOrder.putExtra("OrderId",returnProduct_.getOrderId());
                        startActivity(intentOrder);
                    }
                });
                tv_add_return_goods_item_order.setText(returnProduct_.getOrderCode());
            }

            // Only status 2 shows the status description. For any other status the label keeps
            // whatever visibility the layout gives it.
            if(returnProduct.getProductItems().get(i).getReturnStatus() == 2){
                        tv_add_return_goods_item_state.setText(returnProduct.getProductItems().get(i).getReturnStatusDesc());
                        tv_add_return_goods_item_state.setVisibility(View.VISIBLE);
            }
            tv_add_return_goods_item_brand_name.setText(returnProduct.getProductItems().get(i).getSpecifications());
            tv_add_return_goods_item_bar_code.setText(returnProduct.getProductItems().get(i).getBarCode());

            ll_return_goods_details_content.addView(addReturnGoodsItem);
        }

        tv_return_goods_details_remark.setText(returnProduct.getRemark());
    }

    private void ReturnProductDetail() {

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取扫码退货详细:"+response);

                // Dismissed before parsing, so the dialog closes even if the JSON turns out to be
                // invalid.
                dialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "Success" or "Result" key throws JSONException, which is only
                    // printed, and the screen stays unfilled.
                    Boolean status = jsonObject.getBoolean("Success");
                    if(status){
                        String Result = jsonObject.getString("Result");
                        // "Result" is read as a JSON string and parsed by Gson into a fresh model.
                        // The views are populated only after this step.
                        returnProduct = gson.fromJson(Result, ReturnProductModel.class);
                        initViews();
                    }else {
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
                // Only a 401 response is escalated, to the handler as 1001. Other errors,
                // including ones without a network response, are just logged.
                if(error.networkResponse != null){//token过期
                    if(error.networkResponse.statusCode == 401){
                        handler.sendEmptyMessage(1001);
                    }
                }
            }
        };

        // With no network, no dialog is shown and no request is made, so every field stays empty.
        if(Utils.isNetworkAvailable(this)){
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();

            String path = Urls.ReturnProductDetail;
            // The return code is appended unencoded as the only query parameter, for example
            // "?returnCode=ABC1".
            path += "?returnCode="+returnProduct.getReturnCode();

            MLog.i("获取扫码退货详细："+path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

}
