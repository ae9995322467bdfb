package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.DeliveryBarCode;
import com.calvilia.maxxisscan.entity.DeliveryBarCodeKeyValue;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.OrderBringItem;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order screen for a customer car reception. Submitting it first posts the consumption order and
 * then, using the returned order id, posts the bar code list of the selected products. The order
 * button rl_order is disabled while a submit runs and is re-enabled on every path that does not
 * finish the screen.
 */
public class CustomerCarReceptionOrderActivity extends BaseTwoActivity {

    @BindView(R.id.ll_order_material_item)
    LinearLayout ll_order_material_item;
    @BindView(R.id.ll_material)
    LinearLayout ll_material;

    @BindView(R.id.rl_order)
    LinearLayout rl_order;

    /**
     * Keyed by bar code. SaveDeliveryBarCode expects every key here to also exist in
     * map_item_selected_msf, because it reads the lead time from that entry's view without a null
     * check.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;
    LinkedHashMap<String, View> map_item_selected_msf = new LinkedHashMap<>();
    Dialog orderDialog;
    SimpleOrderModel simpleOrderModel;
    List<OrderBringItem> orderBringItems;
    String orderResult;
    String orderMessage;
    Dialog dialog;
    int type;
    int ltyb;
    int maxxis;
    Gson gson;

    /**
     * Fetches the unit price of this product item from the consumer's most recent order and passes
     * it to showUpdateItem. currentOrderId is always sent as 0. If there is no network, nothing
     * happens, no dialog is shown and showUpdateItem is never called.
     */
    private void GetConsumerBeforeOrderItemInfo(final ProdItemModel prodItemModel, String consumerId, final String key, final int ltyb) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String jsonObject) {
                MLog.i("获取最近一次开单金额:" + jsonObject);
                // orderDialog is only created inside the network branch below, so this callback
                // relies on that assignment having run before the request was sent.
                orderDialog.dismiss();
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonObject);
                    Boolean status = jsonObject1.getBoolean("Success");
                    if (status) {
                        String result = jsonObject1.getString("Result");
                        // The server may signal "no earlier order" with an empty string or the
                        // literal text "null". In that case the price defaults to "0.00" so the
                        // edit item still opens.
                        if (result == null || result.equals("") || result.equals("null")) {
                            showUpdateItem(prodItemModel, "0.00", key, ltyb);
                        } else {
                            JSONObject jsonObject2 = new JSONObject(result);
                            String UnitPrice = jsonObject2.getString("UnitPrice");
                            showUpdateItem(prodItemModel, UnitPrice, key, ltyb);
                        }
                    } else {
                        String strmsg = jsonObject1.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        // 2001 is the handler code used throughout this class to show a server
                        // Message string.
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                orderDialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            orderDialog = Utils.createLoadingDialog(CustomerCarReceptionOrderActivity.this, "获取数据中,请稍后...");
            orderDialog.show();
            String path = Urls.GetConsumerBeforeOrderItemInfo;
            path += "?prodItemId=" + prodItemModel.getProdItemId();
            path += "&consumerId=" + consumerId;
            path += "&currentOrderId=0";
            MLog.i("获取最近一次开单金额：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);

        }
    }

    /**
     * Rebuilds the material rows from orderBringItems. A null or empty list hides the whole
     * material section. The total is recalculated only after a rebuild. A row deletion does not
     * call calculateTotalPrice.
     */
    private void addMaterialItems() {
        if (orderBringItems != null && orderBringItems.size() > 0) {
            ll_material.setVisibility(View.VISIBLE);
            // Clear the old rows first, because this method may run again after the list changes.
            // Without this, rows would be duplicated.
            ll_order_material_item.removeAllViews();
            for (int i = 0; i < orderBringItems.size(); i++) {
                final OrderBringItem orderBringItem = orderBringItems.get(i);
                final View view = LayoutInflater.from(CustomerCarReceptionOrderActivity.this).inflate(R.layout.material_item_two, null);
                TextView tv_material_name = (TextView) view.findViewById(R.id.tv_material_name);
                TextView tv_material_number = (TextView) view.findViewById(R.id.tv_material_number);
                TextView tv_material_working_hours = (TextView) view.findViewById(R.id.tv_material_working_hours);
                TextView tv_material_unit = (TextView) view.findViewById(R.id.tv_material_unit);
                TextView tv_material_price = (TextView) view.findViewById(R.id.tv_material_price);
                LinearLayout ll_material_itemDelete = (LinearLayout) view.findViewById(R.id.ll_material_itemDelete);

                ll_material_itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remove by object reference, not by index. The loop index captured at
                        // build time would be stale after an earlier deletion.
                        orderBringItems.remove(orderBringItem);
                        ll_order_material_item.removeView(view);
                        if (orderBringItems.size() == 0) {
                            ll_material.setVisibility(View.GONE);
                        }
                    }
                });

                tv_material_name.setText(orderBringItems.get(i).getItemName());
                tv_material_number.setText(orderBringItems.get(i).getNum());
                tv_material_working_hours.setText(orderBringItems.get(i).getWorkingHours());
                tv_material_unit.setText(orderBringItems.get(i).getUnit());
                tv_material_price.setText(Utils.doubleTwo(orderBringItems.get(i).getPrice()));
                ll_order_material_item.addView(view);
            }
            calculateTotalPrice();
        } else {
            ll_material.setVisibility(View.GONE);
        }
    }

    /**
     * Snapshots the order JSON into orderMessage before any check, because createOrder reads that
     * field rather than building it again.
     */
    private void order() {
        orderMessage = getOrderMessage();
        MLog.i("开单提交的信息：" + orderMessage);
        if (Utils.isNetworkAvailable(CustomerCarReceptionOrderActivity.this)) {
            // An expired account blocks the submit. The loading dialog is closed, the button is
            // re-enabled, and handler code 1001 handles the notice.
            if (Utils.isPastDue()) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                rl_order.setEnabled(true);
                handler.sendEmptyMessage(1001);
            } else {
                createOrder();
            }
        } else {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            rl_order.setEnabled(true);
        }
    }
    
    private void createOrder() {
        MLog.i("开单数据：" + orderMessage);
        // If orderMessage is not valid JSON, the request is sent with a null body rather than
        // aborted.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(orderMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                rl_order.setEnabled(true);
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("开单返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        orderResult = jsonObject.getString("Result");
                        // The order was created, so the dialog stays open and the button stays
                        // disabled until the second request, SaveDeliveryBarCode, completes.
                        SaveDeliveryBarCode();
                    } else {
                        rl_order.setEnabled(true);
                        dialog.dismiss();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    rl_order.setEnabled(true);
                    e.printStackTrace();
                }
            }
        };
        if (Utils.isNetworkAvailable(CustomerCarReceptionOrderActivity.this)) {
            // The dialog is reused if it already exists, so a dialog dismissed earlier is not
            // shown again on a retry.
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(CustomerCarReceptionOrderActivity.this, "请稍后...");
                dialog.show();
            }
            HttpVolley.sendNetworkConnectionJson(Urls.PostConsumption, jsonObject, lj, handler);
        } else {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            rl_order.setEnabled(true);
        }
    }

    /**
     * Second step of a submit: it links each selected bar code to the new delivery id
     * (orderResult) together with the product id and the lead time shown in that item's tv_zq
     * view.
     */
    private void SaveDeliveryBarCode() {
        DeliveryBarCode deliveryBarCode = new DeliveryBarCode();
        deliveryBarCode.setDeliveryID(orderResult);
        List<DeliveryBarCodeKeyValue> list = new ArrayList<DeliveryBarCodeKeyValue>();
        for (String key : prodItemModelMapMsf.keySet()) {
            TextView tv_zq = (TextView) map_item_selected_msf.get(key).findViewById(R.id.tv_zq);
            DeliveryBarCodeKeyValue deliveryBarCodeKeyValue = new DeliveryBarCodeKeyValue();
            deliveryBarCodeKeyValue.setBarCode(key);
            deliveryBarCodeKeyValue.setProductId(prodItemModelMapMsf.get(key).getProdItemId());
            deliveryBarCodeKeyValue.setLeadTime(tv_zq.getText().toString());
            list.add(deliveryBarCodeKeyValue);
        }
        deliveryBarCode.setBarCodeList(list);
        String json = gson.toJson(deliveryBarCode);

        MLog.i("记录消费开单后条码数据：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // If the order had to show its own loading dialog, dialog is set here. Unlike
                // onResponse, this callback has no null guard.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                rl_order.setEnabled(true);
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                MLog.i("记录消费开单后条码数据:" + jsonObject.toString());
                Intent order;
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this, "开单成功!");

                        // type 4 returns the result to the caller with result code 1001 instead of
                        // opening the details screen. When maxxis is not 893, the status extra is
                        // 2 for "完工" or "派工" and 3 for any other status, and type 1 is added.
                        if (type == 4) {
                            order = new Intent(CustomerCarReceptionOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                            // simpleOrderModel must be non-null with a non-null status on this
                            // path, otherwise equals throws.
                            if (maxxis != 893) {
                                if (simpleOrderModel.getStatus().equals("完工")) {
                                    order.putExtra("status", 2);
                                } else if (simpleOrderModel.getStatus().equals("派工")) {
                                    order.putExtra("status", 2);
                                } else {
                                    order.putExtra("status", 3);
                                }
                                order.putExtra("type", 1);
                            }

                            order.putExtra("OrderId", orderResult);
                            setResult(1001, order);
                        } else {
                            order = new Intent(CustomerCarReceptionOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                            order.putExtra("OrderId", orderResult);
                            order.putExtra("type", 1);
                            if (ltyb == 1) {
                                order.putExtra("ltyb", ltyb);
                            }
                            // This compares type, not maxxis, against 892.
                            if (type == 892) {
                                order.putExtra("maxxis", 892);
                            }

                            startActivity(order);
                            // For type 5, ChangeApptid is called after the details screen has been
                            // started.
                            if (type == 5) {
                                ChangeApptid();
                            }
                            //点击开单关闭上一页
                            if (ReceptionOrderActivity.myActivity != null) {
                                ReceptionOrderActivity.myActivity.finish();
                                ReceptionOrderActivity.myActivity = null;
                            }
                            //点击开单关闭上一页
                            if (CustomerCarReceptionActivity.myActivity != null) {
                                CustomerCarReceptionActivity.myActivity.finish();
                                CustomerCarReceptionActivity.myActivity = null;
                            }
                        }
                        // Reached on success for every type, including type 4, where it delivers
                        // the result set above.
                        finish();
                    } else {
                        // The order itself already exists at this point. Only the bar code save
                        // failed, so submitting again would post the consumption order a second
                        // time.
                        rl_order.setEnabled(true);
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    rl_order.setEnabled(true);
                }

            }
        };
        if (Utils.isNetworkAvailable(CustomerCarReceptionOrderActivity.this)) {
            HttpVolley.sendNetworkConnectionJson(Urls.SaveDeliveryBarCode, jsonObject, lj, handler);
        } else {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            rl_order.setEnabled(true);
        }
    }
}
