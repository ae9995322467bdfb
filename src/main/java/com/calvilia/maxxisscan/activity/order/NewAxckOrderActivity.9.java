package com.calvilia.maxxisscan.activity.order;

import android.app.Dialog;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.OrderBarCodeItem;
import com.calvilia.maxxisscan.entity.OrderBarCodeRequest;
import com.calvilia.maxxisscan.entity.OrderCache;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerCarEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerCarTypeEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerEntrySave;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.VIN;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAxckOrderActivity extends BaseTwoActivity {
    ConsumerCarEntry consumerCarEntry;
    ConsumerCarTypeEntry consumerCarTypeEntry;
    ConsumerEntry consumerEntry;
    ConsumerEntrySave consumerEntrySave;
    Dialog dialog;
    Employee employee;
    @BindView(com.calvilia.maxxisscan.R.id.et_order_remark)
    EditText et_order_remark;
    Gson gson;
    String httpPath;
    String id;
    @BindView(com.calvilia.maxxisscan.R.id.iv_vin)
    ImageView iv_vin;
    @BindView(com.calvilia.maxxisscan.R.id.ll_order_mjslt_items)
    LinearLayout ll_order_mjslt_items;
    OrderCache orderCache;
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;
    int selection;
    Dialog tsDialog;
    @BindView(com.calvilia.maxxisscan.R.id.tv_car_code)
    TextView tv_car_code;
    @BindView(com.calvilia.maxxisscan.R.id.tv_car_model)
    TextView tv_car_model;
    @BindView(com.calvilia.maxxisscan.R.id.tv_no_mjslt)
    TextView tv_no_mjslt;
    @BindView(com.calvilia.maxxisscan.R.id.tv_phone)
    TextView tv_phone;
    @BindView(com.calvilia.maxxisscan.R.id.tv_vin)
    TextView tv_vin;
    VIN vin;
    LinkedHashMap<String, View> map_item_selected_msf = new LinkedHashMap<>();

    /**
     * Builds an order draft from the current screen and posts it to Urls.SaveOrderCache. A photo
     * path is only set when non-empty, so an earlier photo value in the draft is never overwritten
     * with an empty string.
     */
    private void SaveOrderCache(String path) {
        if (orderCache == null) {
            orderCache = new OrderCache();
        }
        orderCache.setMobile(tv_phone.getText().toString());
        orderCache.setCarCode(tv_car_code.getText().toString());
        orderCache.setRemarks(et_order_remark.getText().toString());
        ConsumerEntrySave c = new ConsumerEntrySave();
        if (!TextUtils.isEmpty(path)) {
            c.setVINPhoto(path);
        }
        c.setCarCode(tv_car_code.getText().toString());
        c.setConsumerMobile(tv_phone.getText().toString());
        c.setVINCode(tv_vin.getText().toString());
        if (consumerEntry != null) {
            c.setConsumerId(consumerEntry.getConsumerId());
            // The car id is taken from the customer's saved car whose plate matches tv_car_code
            // exactly. With no customer, no cars, or no match, "0" is sent in its place.
            if (consumerEntry.getConsumerCars() != null && consumerEntry.getConsumerCars().size() != 0) {
                ConsumerCarEntry carEntry = null;
                for (ConsumerCarEntry car : consumerEntry.getConsumerCars()) {
                    if (!TextUtils.isEmpty(car.getCarCode())) {
                        if (car.getCarCode().equals(tv_car_code.getText().toString())) {
                            carEntry = car;
                            break;
                        }
                    }
                }
                if (carEntry == null) {
                    c.setCarId("0");
                } else {
                    c.setCarId(carEntry.getCarId());
                }
            } else {
                c.setCarId("0");
            }

        } else {
            c.setCarId("0");
        }
        // The car type is only attached when a model is shown and a decoded vin is held. Each
        // field is copied only when non-empty, so blank vin fields stay unset rather than empty.
        if (!TextUtils.isEmpty(tv_car_model.getText().toString())) {
            if (vin != null) {
                ConsumerCarTypeEntry consumerCarTypeEntry = new ConsumerCarTypeEntry();
                if (!TextUtils.isEmpty(vin.getBrand())) {
                    consumerCarTypeEntry.setBrand(vin.getBrand());
                }
                if (!TextUtils.isEmpty(vin.getModel())) {
                    consumerCarTypeEntry.setModel(vin.getModel());
                }
                if (!TextUtils.isEmpty(vin.getYear())) {
                    consumerCarTypeEntry.setYear(vin.getYear());
                }
                if (!TextUtils.isEmpty(vin.getDisplacement())) {
                    consumerCarTypeEntry.setDisplacement(vin.getDisplacement());
                }
                if (!TextUtils.isEmpty(vin.getDrivingMode())) {
                    consumerCarTypeEntry.setDrivingMode(vin.getDrivingMode());
                }
                c.setCarType(consumerCarTypeEntry);
            }
        }
        orderCache.setConsumerEntry(c);

        // The delivery barcode block is only set when at least one product is selected. With none
        // selected, any barcode list left in a reused orderCache is sent again unchanged.
        if (prodItemModelMapMsf.size() > 0) {
            OrderBarCodeRequest deliveryBarCode = new OrderBarCodeRequest();
            deliveryBarCode.setShopId(employee.getShopId());
            List<OrderBarCodeItem> orderBarCodeItemList = new ArrayList<>();
            // Every barcode key in prodItemModelMapMsf must also have a row view in
            // map_item_selected_msf; a missing key gives a null view and the findViewById call
            // below throws. The lead time is read from that row's tv_zq text.
            for (String key : prodItemModelMapMsf.keySet()) {
                View view = map_item_selected_msf.get(key);
                TextView tv_zq = (TextView) view.findViewById(R.id.tv_zq);
                OrderBarCodeItem orderBarCodeItem = new OrderBarCodeItem();
                orderBarCodeItem.setBarCode(key);
                orderBarCodeItem.setProductId(prodItemModelMapMsf.get(key).getProdItemId());
                orderBarCodeItem.setLeadTime(tv_zq.getText().toString());
                orderBarCodeItem.setProdItemModel(prodItemModelMapMsf.get(key));
                orderBarCodeItemList.add(orderBarCodeItem);
            }
            deliveryBarCode.setBarCodeList(orderBarCodeItemList);
            orderCache.setDeliveryBarCode(deliveryBarCode);
        }
        MLog.i("安心出库 修改或者新增暂存明细：" + gson.toJson(orderCache));

        // If the serialised draft fails to parse, jsonObject stays null and that null is still
        // passed to the request below.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(orderCache));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i(volleyError.toString());
                // An HTTP 401 goes to the handler as message 1001; every other failure, including
                // no response at all, only shows the generic network error toast.
                if (volleyError.networkResponse != null
                        && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(NewAxckOrderActivity.this);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("安心出库 修改或者新增暂存明细:" + jsonObject.toString());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    // A true "Success" clears the whole form through clearAll(). Otherwise the
                    // server's "Message" text goes to the handler as message 2001.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show("暂存成功");
                        clearAll();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // Getting here means "Success" or "Message" was missing. The dialog is
                    // dismissed again as a guard, and the user gets no feedback.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }
        };
        // Without a network nothing is sent, no dialog is shown, and the user is not told.
        if (Utils.isNetworkAvailable(this)) {
            // The loading dialog is created once and reused. The isShowing check stops it being
            // shown twice when a save starts while it is already visible.
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            HttpVolley.sendNetworkConnectionJson(Urls.SaveOrderCache, jsonObject, lj, handler);
        }
    }

    /**
     * Resets the screen after a successful save. The shared memory map is cleared along with the
     * local map, so other screens that read LinkedHashMapShare see no selected products either.
     * The totals and the view state are then recalculated from the empty state.
     */
    private void clearAll() {
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        prodItemModelMapMsf.clear();
        tv_no_mjslt.setVisibility(View.VISIBLE);
        ll_order_mjslt_items.removeAllViews();
        map_item_selected_msf.clear();
        consumerEntry = null;
        consumerCarEntry = null;
        consumerCarTypeEntry = null;
        consumerEntrySave = null;
        iv_vin.setImageResource(R.mipmap.image_error);
        httpPath = null;
        tv_phone.setText("");
        tv_car_code.setText("");
        tv_vin.setText("");
        vin = null;
        tv_car_model.setText("");
        et_order_remark.setText("");
        calculateTotalPrice();
        calculateView();
    }

    /**
     * Shows a confirmation dialog holding message. On confirm, selection picks which order call
     * runs: 1 calls order(false), 2 calls order(true), and any other value only closes the dialog.
     */
    private void showTsDialog(String message) {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_ds, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        LinearLayout ll_content = (LinearLayout) v.findViewById(R.id.ll_content);
        LinearLayout ll_th = (LinearLayout) v.findViewById(R.id.ll_th);
        TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
        TextView tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        ll_content.setVisibility(View.GONE);
        ll_th.setVisibility(View.VISIBLE);
        tv_content.setText(message);

        // A new dialog is built on every call and tsDialog is reassigned to it. The confirm and
        // cancel handlers dismiss whatever tsDialog holds when they run, not necessarily the
        // dialog they were created with.
        tsDialog = new Dialog(this, R.style.my_dialog_style);
        tsDialog.setCancelable(true);
        tsDialog.setCanceledOnTouchOutside(true);
        tsDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before order() runs, so it is already closed when the
                // order flow starts.
                tsDialog.dismiss();
                switch (selection) {
                    case 1:
                        order(false);
                        break;
                    case 2:
                        order(true);
                        break;
                }
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tsDialog.dismiss();
            }
        });
        tsDialog.show();
    }

}
