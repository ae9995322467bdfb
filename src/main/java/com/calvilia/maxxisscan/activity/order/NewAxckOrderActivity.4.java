package com.calvilia.maxxisscan.activity.order;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAxckOrderActivity extends BaseTwoActivity {

    String orderMessage;
    int type;
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;
    LinkedHashMap<String, View> map_item_selected_msf = new LinkedHashMap<>();
    String orderResult;
    String id;
    int ltyb;
    SimpleOrderModel simpleOrderModel;
    @BindView(R.id.tv_order_total)
    TextView tv_order_total;
    @BindView(R.id.tv_order_countPrice)
    TextView tv_order_countPrice;
    @BindView(R.id.cb_order_servicefee)
    CheckBox cb_order_servicefee;
    @BindView(R.id.et_order_diagnosis_amount)
    EditText et_order_diagnosis_amount;
    @BindView(R.id.et_order_detection_amount)
    EditText et_order_detection_amount;
    @BindView(R.id.et_order_processing_amount)
    EditText et_order_processing_amount;
    @BindView(R.id.et_order_workinghours_amount)
    EditText et_order_workinghours_amount;
    @BindView(R.id.et_order_other_amount)
    EditText et_order_other_amount;
    @BindView(R.id.cb_order_invoice)
    CheckBox cb_order_invoice;
    @BindView(R.id.et_order_taxes)
    EditText et_order_taxes;


    /**
     * 计算分项总合
     */
    private void calculateTotalPrice() {
        double price = 0;
        // Each selected row's subtotal text is summed; an empty subtotal counts as nothing.
        for (View view : map_item_selected_msf.values()) {
            TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
            String strPice = tv_item_subtotal.getText().toString();
            if (strPice != null && !strPice.equals("")) {
                price = price + Double.parseDouble(strPice);
            }
        }
        tv_order_total.setText(Utils.formatFloatNumber(price));

        double otherPrice = 0;
        // Service fees count only while their box is ticked; an empty field counts as 0.
        if (cb_order_servicefee.isChecked()) {
            String diagnosisAmount = et_order_diagnosis_amount.getText().toString();
            if (diagnosisAmount.equals("")) diagnosisAmount = "0";
            String detectionAmount = et_order_detection_amount.getText().toString();
            if (detectionAmount.equals("")) detectionAmount = "0";
            String processingAmount = et_order_processing_amount.getText().toString();
            if (processingAmount.equals("")) processingAmount = "0";
            String workinghoursAmount = et_order_workinghours_amount.getText().toString();
            if (workinghoursAmount.equals("")) workinghoursAmount = "0";
            String otherAmount = et_order_other_amount.getText().toString();
            if (otherAmount.equals("")) otherAmount = "0";
            try {
                otherPrice = Double.parseDouble(diagnosisAmount) + Double.parseDouble(detectionAmount) +
                        Double.parseDouble(processingAmount) + Double.parseDouble(workinghoursAmount) +
                        Double.parseDouble(otherAmount);
            } catch (Exception e) {

            }
        }
        double priceInvoice = 0;
        // Tax is added only while the invoice box is ticked; text that does not parse counts as 0.
        if (cb_order_invoice.isChecked()) {
            String taxes = et_order_taxes.getText().toString();
            if (taxes.equals("")) taxes = "0";
            try {
                priceInvoice = Double.parseDouble(taxes);
            } catch (Exception e) {

            }
        }
        // The grand total is items plus fees plus tax, e.g. 200 + 30 + 12 shows ￥242.
        double priceCount = price + otherPrice + priceInvoice;
        tv_order_countPrice.setText("￥" + Utils.formatFloatNumber(priceCount));

    }

    Dialog dialog;

    /**
     * 更新单项购物车
     */
    private void showUpdateItem(final ProdItemModel prodItemModel, final String UnitPrice, final String key, int ltyb) {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setView(LayoutInflater.from(this).inflate(R.layout.quick_order_customer_order_update_item, null));
        builder.show();
        // Setting the content view again after show() makes the dialog window use this layout; the
        // views below are looked up from it.
        builder.getWindow().setContentView(R.layout.quick_order_customer_order_update_item);
        final TextView tv_item_sccjj = (TextView) builder.findViewById(R.id.tv_item_sccjj);
        tv_item_sccjj.setText(Utils.doubleTwo(UnitPrice));
        final TextView tv_item_name = (TextView) builder.findViewById(R.id.tv_item_name);
        tv_item_name.setText(prodItemModel.getProdItemName());
        final EditText tv_item_zkse = (EditText) builder.findViewById(R.id.tv_item_zkse);
        final EditText tv_item_remark = (EditText) builder.findViewById(R.id.tv_item_remark);
        final TextView tv_item_kykc = (TextView) builder.findViewById(R.id.tv_item_kykc);
        // Available stock is stored count minus locked count, e.g. 10 - 3 shows 7.
        tv_item_kykc.setText(Arith.sub(Utils.getDouble(prodItemModel.getStoreNum()), Utils.getDouble(prodItemModel.getLockNum())) + "");
        final LinearLayout ll_item_kykc = (LinearLayout) builder.findViewById(R.id.ll_item_kykc);

        tv_item_remark.setText(prodItemModel.getRemark());
        // A missing discount is shown as 100, meaning full price.
        if (prodItemModel.getDiscount() == null || prodItemModel.getDiscount().equals("")) {
            tv_item_zkse.setText("100");
        } else {
            tv_item_zkse.setText(prodItemModel.getDiscount());
        }
        final EditText tv_item_gs = (EditText) builder.findViewById(R.id.tv_item_gs);
        LinearLayout ll_gs = (LinearLayout) builder.findViewById(R.id.ll_gs);
        tv_item_gs.setText(prodItemModel.getWorkHour());
        final EditText tv_item_sl = (EditText) builder.findViewById(R.id.tv_item_sl);
        // Quantity and work hours are read-only here; only the discount, actual price and remark
        // can be edited unless the item is a VIP one.
        tv_item_sl.setEnabled(false);
        tv_item_gs.setEnabled(false);
        if (!TextUtils.isEmpty(prodItemModel.getProdType()) && prodItemModel.getProdType().equals("服务")) {
            tv_item_sl.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_item_sl.setText(prodItemModel.getSelectNumber() + "");
            ll_item_kykc.setVisibility(View.GONE);
        } else {
            tv_item_sl.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            tv_item_sl.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));
        }

        final EditText tv_item_sjdj = (EditText) builder.findViewById(R.id.tv_item_sjdj);
        final String currentPrice = prodItemModel.getActualUnitPrice();
        tv_item_sjdj.setText(prodItemModel.getActualUnitPrice());
        tv_item_sjdj.setSelectAllOnFocus(true);
        tv_item_sjdj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the same text and then selecting all makes a tap select the whole
                // value, so typing replaces it.
                tv_item_sjdj.setText(tv_item_sjdj.getText().toString());
                android.text.Selection.selectAll(tv_item_sjdj.getText());
            }
        });
        tv_item_sl.setSelectAllOnFocus(true);
        tv_item_sl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_item_sl.setText(tv_item_sl.getText().toString());
                android.text.Selection.selectAll(tv_item_sl.getText());
            }
        });
        tv_item_gs.setSelectAllOnFocus(true);
        tv_item_gs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_item_gs.setText(tv_item_gs.getText().toString());
                android.text.Selection.selectAll(tv_item_gs.getText());
            }
        });
        final TextView tv_item_xj = (TextView) builder.findViewById(R.id.tv_item_xj);
        // The starting subtotal is quantity times actual price rounded to two places, e.g. 3 ×
        // 12.5 = 37.50.
        tv_item_xj.setText(Utils.formatFloatNumber(Arith.round(Utils.getDouble(tv_item_sl.getText().toString()) * Utils.getDouble(tv_item_sjdj.getText().toString()), 2)));

        // VIP items keep their price, so the discount and actual price fields are locked as well.
        if (prodItemModel.getIsVip() == true) {
            tv_item_zkse.setEnabled(false);
            tv_item_sjdj.setEnabled(false);
        }


        tv_item_sl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {//每次输入后计算总价
                String temp = s.toString();
                // Keeps at most two decimals: typing "1.234" deletes the character after the
                // second decimal, leaving "1.23". A leading dot (posDot 0) is not trimmed; the
                // check below shows 0.00 for it instead.
                int posDot = temp.indexOf(".");
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
                String sl = s.toString();
                // Empty input or a leading dot shows a zero subtotal instead of parsing.
                if (sl.equals("") || sl.substring(0, 1).equals(".")) {
                    tv_item_xj.setText("0.00");
                } else {
                    double intsl = 0;
                    try {
                        intsl = Utils.getDouble(tv_item_sl.getText().toString());
                    } catch (Exception e) {

                    }
                    double dsjdj = 0;
                    try {
                        dsjdj = Utils.getDouble(tv_item_sjdj.getText().toString());
                    } catch (Exception e) {

                    }
                    tv_item_xj.setText(Utils.formatFloatNumber(Arith.round(Arith.mul(intsl, dsjdj), 2)));
                }
            }
        });
        tv_item_sjdj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String sjdj = s.toString();
                // Clearing the actual price also sets the discount to 0, matching a zero price.
                if (sjdj.equals("") || sjdj.substring(0, 1).equals(".")) {
                    tv_item_xj.setText("0.00");
                    tv_item_zkse.setText("0");
                } else {
                    double sl = 0;
                    try {
                        sl = Utils.getDouble(tv_item_sl.getText().toString());
                    } catch (Exception e) {

                    }
                    double dsjdj = 0;
                    try {
                        dsjdj = Utils.getDouble(tv_item_sjdj.getText().toString());
                    } catch (Exception e) {

                    }
                    // Unlike the quantity watcher, this subtotal is not rounded to two decimals
                    // before formatting.
                    tv_item_xj.setText(Utils.formatFloatNumber(sl * dsjdj));
                    // Discount is actual price over list price as a percentage, e.g. 45 / 50 =
                    // 0.9, shown as 90. With no list price the discount is shown as 100 to avoid
                    // dividing by zero.
                    if (Utils.getDouble(prodItemModel.getPrice()) != 0) {
                        tv_item_zkse.setText(Utils.formatFloatNumber(Arith.div(Double.parseDouble(sjdj), Double.parseDouble(prodItemModel.getPrice()), 2) * 100));
                    } else {
                        tv_item_zkse.setText("100");
                    }
                }
            }
        });


        LinearLayout ll_sccjj = (LinearLayout) builder.findViewById(R.id.ll_sccjj);
        LinearLayout ll_sl = (LinearLayout) builder.findViewById(R.id.ll_sl);

        // Stock, list price, work hours and quantity rows are hidden, even though their values are
        // filled above.
        ll_sccjj.setVisibility(View.GONE);
        ll_item_kykc.setVisibility(View.GONE);
        ll_gs.setVisibility(View.GONE);
        ll_sl.setVisibility(View.GONE);

        //取消
        Button cancel_btn = (Button) builder.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        //确定
        Button confirm_btn = (Button) builder.findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tv_item_zkse.getText().toString().equals("")) {
                    ToastUtil.show(NewAxckOrderActivity.this, "折扣不能为空!");
                } else if (tv_item_sl.getText().toString().equals("")) {
                    ToastUtil.show(NewAxckOrderActivity.this, "数量不能为空!");
                } else if (Utils.getDouble(tv_item_sl.getText().toString()) == 0) {
                    ToastUtil.show(NewAxckOrderActivity.this, "数量不能0!");
                } else if (tv_item_sjdj.getText().toString().equals("")) {
                    ToastUtil.show(NewAxckOrderActivity.this, "实际单价不能为空!");
                } else if (prodItemModel.getTotalNumber() != null && !prodItemModel.getTotalNumber().equals("") && !tv_item_sl.getText().toString().equals("") && Utils.getDouble(tv_item_sl.getText().toString()) > Utils.getDouble(prodItemModel.getTotalNumber())) {
                    ToastUtil.show(NewAxckOrderActivity.this, "数量已超出会员卡内项目剩余数量!");
                } else {

                    prodItemModel.setDiscount(tv_item_zkse.getText().toString());
                    prodItemModel.setWorkHour(tv_item_gs.getText().toString());
                    prodItemModel.setActualUnitPrice(tv_item_sjdj.getText().toString());
                    prodItemModel.setRemark(tv_item_remark.getText().toString());
                    // When the actual unit price changed and the item is a Maxxis tyre, the new
                    // price is pushed to every cart row sharing this ProdItemId, not only the row
                    // under key. Quantity and subtotal updates in this branch always go to the
                    // edited model, once per matching row.
                    if (!currentPrice.equals(tv_item_sjdj.getText().toString()) && prodItemModel.getIsMaxxisTyre() == 1) {

                        for (String key : prodItemModelMapMsf.keySet()) {
                            if (prodItemModel.getProdItemId().equals(prodItemModelMapMsf.get(key).getProdItemId())) {
                                ProdItemModel pim = prodItemModelMapMsf.get(key);
                                View view = map_item_selected_msf.get(key);
                                TextView tv_item_number = (TextView) view.findViewById(R.id.tv_item_number);
                                TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                                TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
                                tv_item_discountPrice.setText(prodItemModel.getActualUnitPrice());
                                pim.setActualUnitPrice(tv_item_discountPrice.getText().toString());
                                if (!TextUtils.isEmpty(prodItemModel.getProdType()) && prodItemModel.getProdType().equals("服务")) {
                                    // Service items hold whole quantities, so Integer.parseInt
                                    // throws if the field holds a decimal such as "1.5"; the field
                                    // is created with a plain number input type for services.
                                    prodItemModel.setSelectNumber(Integer.parseInt(tv_item_sl.getText().toString()));
                                    tv_item_number.setText(prodItemModel.getSelectNumber() + "");
                                    tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumber()));
                                } else {
                                    // Parts keep the decimal quantity in SelectNumberPart and a
                                    // truncated copy in SelectNumber, e.g. 2.75 is stored as 2.75
                                    // and 2.
                                    prodItemModel.setSelectNumberPart(Utils.getDouble(tv_item_sl.getText().toString()));
                                    prodItemModel.setSelectNumber((int) Utils.getDouble(tv_item_sl.getText().toString()));
                                    tv_item_number.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));
                                    tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumberPart()));
                                }
                            }
                        }
                    } else {
                        // Otherwise only the row stored under key is refreshed; it must exist in
                        // map_item_selected_msf, since view is used without a null check.
                        View view = map_item_selected_msf.get(key);
                        TextView tv_item_number = (TextView) view.findViewById(R.id.tv_item_number);
                        TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                        TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
                        tv_item_discountPrice.setText(prodItemModel.getActualUnitPrice());
                        if (!TextUtils.isEmpty(prodItemModel.getProdType()) && prodItemModel.getProdType().equals("服务")) {
                            prodItemModel.setSelectNumber(Integer.parseInt(tv_item_sl.getText().toString()));
                            tv_item_number.setText(prodItemModel.getSelectNumber() + "");
                            tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumber()));
                        } else {
                            prodItemModel.setSelectNumberPart(Utils.getDouble(tv_item_sl.getText().toString()));
                            prodItemModel.setSelectNumber((int) Utils.getDouble(tv_item_sl.getText().toString()));
                            tv_item_number.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));
                            tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumberPart()));
                        }
                    }
                    // The order totals read every row's subtotal text, so they must be recomputed
                    // after the row views change and before the dialog closes.
                    calculateTotalPrice();
                    builder.dismiss();
                }
            }
        });
    }


    /**
     * 生成订单
     */
    private void order(boolean IsSubmit) {

        // The request body is built before the network check, so it is logged even when nothing is
        // sent.
        orderMessage = getOrderMessage(IsSubmit);
        MLog.i("开单提交的信息：" + orderMessage);
        if (Utils.isNetworkAvailable(this)) {
            createOrder();
        } else {
            // With no network, nothing is sent and only the loading dialog is closed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    private void createOrder() {

        MLog.i("开单数据：" + orderMessage);
        JSONObject jsonObject = null;
        try {
            // If the text is not valid JSON, jsonObject stays null and is still posted.
            jsonObject = new JSONObject(orderMessage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject listener = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i(volleyError.toString());
                // A 401 response goes to the handler as 1001; every other failure shows a generic
                // network error.
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(NewAxckOrderActivity.this);
                }

            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("开单返回:" + jsonObject.toString());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        orderResult = jsonObject.getString("Result");
                        ToastUtil.show(NewAxckOrderActivity.this, "开单成功!");
                        // Type 4 returns the new order to the caller with result code 1001 instead
                        // of opening the details screen.
                        if (type == 4) {
                            Intent order = new Intent(NewAxckOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                            // Both 完工 and 派工 map to status 2; any other status maps to 3.
                            if (simpleOrderModel.getStatus().equals("完工")) {
                                order.putExtra("status", 2);
                            } else if (simpleOrderModel.getStatus().equals("派工")) {
                                order.putExtra("status", 2);
                            } else {
                                order.putExtra("status", 3);
                            }
                            order.putExtra("type", 1);
                            order.putExtra("OrderId", orderResult);
                            setResult(1001, order);
                        } else {
                            Intent order = new Intent(NewAxckOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                            order.putExtra("OrderId", orderResult);
                            order.putExtra("type", 1);
                            order.putExtra("ltyb", ltyb);
                            startActivity(order);
                        }
                        finish();
                    } else {
                        // When Success is false, the server Message goes to the handler as 2001.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

        };
        if (Utils.isNetworkAvailable(this)) {
            // One loading dialog is created lazily and reused across submissions, and it is shown
            // only if it is not already showing.
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(NewAxckOrderActivity.this, "请稍后...");
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            HttpVolley.sendNetworkConnectionJson(Urls.PostConsumption, jsonObject, listener, handler);
        }

    }
}
