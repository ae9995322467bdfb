package com.calvilia.maxxisscan.palmeshop.activity.consumption;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dalsalin.pay.sdk.config.MerchantConfig;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.ConsumptionOrderGridViewAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Finance_SettleAccountsRecords;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.pay.LianDiPayUtil;
import com.calvilia.maxxisscan.utils.pay.PayUtil;
import com.calvilia.maxxisscan.utils.pay.PayUtilCpos;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsumptionOrderActivity extends BaseTwoActivity {
    int size = 7;
    GridView gv_consumption_order;
    List<ProdItemModel> pimList;
    ConsumptionOrderGridViewAdapter gridViewAdapter;

    Map<String, View> map_xflb_selected = new HashMap<>();//消费列表
    LinkedHashMap<String, ProdItemModel> prodItemModelMap = new LinkedHashMap<>(); //消费项目
    LinearLayout ll_co_xflb;
    MemberCard memberCard;
    XMDCouponMl xmdCoupon;
    CouponModel couponModel;
    EShop_Finance_SettleAccountsRecords record;
    int priceType = 0;
    EditText et_cos_zfb;
    String zhiFuResult;
    String zhiFuMessage;
    PayUtil payUtil;
    MerchantConfig merchantConfig;
    Dialog dialog, zhifuDialog;
    EditText et_co_bz;

    String qtPaymentMenthod;

    /**
     * Submits the prepared payment in zhiFuMessage to PreFinance. dsfFs is the in-store
     * third-party method label, compared with the bankCardNei, wechatNei and alipayNei strings,
     * and dsf is its amount as text.
     */
    private void preFinance(final String dsfFs, final String dsf) {
        MLog.i("支付提交的信息:" + zhiFuMessage);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(zhiFuMessage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                zhifuDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                zhifuDialog.dismiss();
                MLog.i("支付提交的信息:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        //交易key
                        zhiFuResult = jsonObject.getString("Result");
                        // Cashier type "1" settles here without a terminal. It redeems the coupon
                        // first, XMD coupon before the plain one, when a coupon is chosen. Every
                        // other type hands the amount to the payment SDK that matches the device
                        // model.
                        if (record.getCashierType().equals("1")) {
                            if (couponModel != null) {
                                if (xmdCoupon != null) {
                                    UseXMDCoupon();
                                } else {
                                    useCoupon();
                                }
                            } else {
                                ConfirmFinance();
                            }

                        } else {
                            if (Utils.getModel().equals("N900")) {
                                // The terminal payment starts only when the third-party amount
                                // parses to more than 0, so a zero amount starts no card, WeChat
                                // or Alipay payment. A non-numeric dsf throws
                                // NumberFormatException, which the JSONException catch does not
                                // handle.
                                if (dsfFs.equals(getString(R.string.bankCardNei)) && Double.parseDouble(dsf) > 0) {
                                    payUtil = new PayUtil(ConsumptionOrderActivity.this, "银联", dsf, zhiFuResult);
                                    payUtil.pay();
                                } else if (dsfFs.equals(getString(R.string.wechatNei)) && Double.parseDouble(dsf) > 0) {
                                    payUtil = new PayUtil(ConsumptionOrderActivity.this, "微信", dsf, zhiFuResult);
                                    payUtil.pay();
                                } else if (dsfFs.equals(getString(R.string.alipayNei)) && Double.parseDouble(dsf) > 0) {
                                    payUtil = new PayUtil(ConsumptionOrderActivity.this, "支付宝", dsf, zhiFuResult);
                                    payUtil.pay();
                                }
                            } else {
                                if (Utils.getModel().equals("APOS A8")) {
                                    if (dsfFs.equals(getString(R.string.bankCardNei)) && Double.parseDouble(dsf) > 0) {
                                        LianDiPayUtil.startPay("pos", dsf, zhiFuResult, ConsumptionOrderActivity.this);
                                    } else if (dsfFs.equals(getString(R.string.wechatNei)) && Double.parseDouble(dsf) > 0) {
                                        LianDiPayUtil.startPay("wechat", dsf, zhiFuResult, ConsumptionOrderActivity.this);
                                    } else if (dsfFs.equals(getString(R.string.alipayNei)) && Double.parseDouble(dsf) > 0) {
                                        LianDiPayUtil.startPay("alipay", dsf, zhiFuResult, ConsumptionOrderActivity.this);
                                    }
                                } else {
                                    // On devices that are neither N900 nor APOS A8, payment goes
                                    // through the Cpos SDK. That needs a loaded MerchantConfig to
                                    // look up the acquirer id, so without one the user is only
                                    // told to start the cashier first.
                                    if (merchantConfig != null) {
                                        if (dsfFs.equals(getString(R.string.bankCardNei)) && Double.parseDouble(dsf) > 0) {
                                            PayUtilCpos.startPay(PayUtilCpos.findBankcardpayWayAcquirerId(merchantConfig), dsf, zhiFuResult, ConsumptionOrderActivity.this);
                                        } else if (dsfFs.equals(getString(R.string.wechatNei)) && Double.parseDouble(dsf) > 0) {
                                            PayUtilCpos.startPay(PayUtilCpos.findBankcardpayWeChatAcquirerId(merchantConfig), dsf, zhiFuResult, ConsumptionOrderActivity.this);
                                        } else if (dsfFs.equals(getString(R.string.alipayNei)) && Double.parseDouble(dsf) > 0) {
                                            PayUtilCpos.startPay(PayUtilCpos.findBankcardpayAlipayAcquirerId(merchantConfig), dsf, zhiFuResult, ConsumptionOrderActivity.this);
                                        }
                                    } else {
                                        Toast.makeText(ConsumptionOrderActivity.this, "请先去启动收银台!", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }

                        }
                    } else {
                        // When the server returns Success false, its Message is passed to the
                        // activity handler as what 2001 for display, and no payment is started.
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
        // The loading dialog is created only when a request is actually sent, and both callbacks
        // dismiss it.
        if (Utils.isNetworkAvailable(this)) {
            zhifuDialog = Utils.createLoadingDialog(this, "提交支付数据中，请稍后...");
            zhifuDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.PreFinance, jsonObject, lj, handler);
        }
    }

    /**
     * Confirms the transaction created by preFinance using the stored key. On success it opens the
     * order details and closes this screen.
     */
    private void ConfirmFinance() {
        HashMap<String, String> map = new HashMap<>();
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("确认支付返回:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // methodOfPayment tells the details screen which external QR payment to
                        // show: 0 means none, 1 means WeChat and 2 means Alipay. It is nonzero
                        // only when the external method matches and its amount is above 0. For
                        // example, WeChat with "0" stays 0 and shows no success toast.
                        int methodOfPayment = 0;
                        if (qtPaymentMenthod.equals(getString(R.string.wechatWai)) && !et_cos_zfb.getText().toString().equals("")) {
                            if ((Double.parseDouble(et_cos_zfb.getText().toString()) > 0)) {
                                methodOfPayment = 1;
                            }
                        } else if (qtPaymentMenthod.equals(getString(R.string.alipayWai)) && !et_cos_zfb.getText().toString().equals("")) {//支付宝
                            if ((Double.parseDouble(et_cos_zfb.getText().toString()) > 0)) {
                                methodOfPayment = 2;
                            }
                        } else {
                            ToastUtil.show(ConsumptionOrderActivity.this, "结算成功！");
                        }
                        Intent intent = new Intent(ConsumptionOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                        intent.putExtra("methodOfPayment", methodOfPayment);
                        intent.putExtra("type", 1);
                        intent.putExtra("OrderId", jsonObject.getString("Result"));
                        startActivity(intent);
                        finish();
                    } else {
                        //错误提示
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                        // The details screen is opened even when confirmation fails, with the
                        // server's Result as OrderId, so the user lands on the order after seeing
                        // the error.
                        Intent intent = new Intent(ConsumptionOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("OrderId", jsonObject.getString("Result"));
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
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "确认支付数据中，请稍后...");
            dialog.show();
            String path = Urls.ConfirmFinance;
            path += "?key=" + zhiFuResult;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }

    public void initGridView() {
        gv_consumption_order = findViewById(R.id.gv_consumption_order);
        gridViewAdapter = new ConsumptionOrderGridViewAdapter(this, pimList);
        gv_consumption_order.setAdapter(gridViewAdapter);
        gv_consumption_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // The last grid cell is the "more" entry. It opens the service picker with request
                // code 7 and the current price type instead of adding an item.
                if (arg2 == pimList.size() - 1) {
                    Intent intent1 = new Intent(ConsumptionOrderActivity.this, SelectServiceActivity.class);
                    intent1.putExtra("type", 7);
                    intent1.putExtra("priceType", priceType);
                    startActivityForResult(intent1, 7);
                } else {
                    String key = pimList.get(arg2).getProdItemId();
                    // The three collections are keyed by ProdItemId and must stay in step:
                    // map_xflb_selected holds the row view, prodItemModelMap holds the model in
                    // insertion order, and ll_co_xflb shows the row. Every removal clears all
                    // three.
                    if (prodItemModelMap.containsKey(key)) {
                        final View v = map_xflb_selected.get(key);
                        final EditText tv_co_xflb_money = v.findViewById(R.id.tv_co_xflb_money);
                        final TextView tv_co_xflb_number = v.findViewById(R.id.tv_co_xflb_number);
                        final ImageView iv_co_xflb_sc = v.findViewById(R.id.iv_co_xflb_sc);
                        final ProdItemModel pim = prodItemModelMap.get(key);
                        // The label shows the new quantity before the model is updated, so both
                        // hold n+1 afterwards.
                        tv_co_xflb_number.setText("×" + (pim.getSelectNumber() + 1));
                        pim.setSelectNumber(pim.getSelectNumber() + 1);
                        if (memberCard != null) {
                            if (pim.getProdType().equals("服务")) {
                                // The line amount is unit price × quantity × discount percent /
                                // 100, using the card's service or parts discount by product type.
                                // For example, price 120, quantity 2 and discount 85 give 204.00.
                                // The discount must be an integer string for Integer.parseInt.
                                tv_co_xflb_money.setText(Utils.doubleTwo(Double.parseDouble(pim.getPrice()) * pim.getSelectNumber() * Integer.parseInt(memberCard.getServiceDiscount()) / 100));
                            } else {
                                tv_co_xflb_money.setText(Utils.doubleTwo(Double.parseDouble(pim.getPrice()) * pim.getSelectNumber() * Integer.parseInt(memberCard.getPartsDiscount()) / 100));
                            }
                        } else {
                            tv_co_xflb_money.setText(Utils.doubleTwo(Double.parseDouble(pim.getPrice()) * pim.getSelectNumber()));
                        }

                        // This replaces the delete listener set when the line was first added.
                        // From now on, a tap lowers the quantity by one, and the line is removed
                        // only when the quantity is 1.
                        iv_co_xflb_sc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (pim.getSelectNumber() > 1) {
                                    tv_co_xflb_number.setText("×" + (pim.getSelectNumber() - 1));
                                    pim.setSelectNumber(pim.getSelectNumber() - 1);
                                    if (memberCard != null) {
                                        if (pim.getProdType().equals("服务")) {
                                            tv_co_xflb_money.setText(Utils.doubleTwo(Double.parseDouble(pim.getPrice()) * pim.getSelectNumber() * Integer.parseInt(memberCard.getServiceDiscount()) / 100));
                                        } else {
                                            tv_co_xflb_money.setText(Utils.doubleTwo(Double.parseDouble(pim.getPrice()) * pim.getSelectNumber() * Integer.parseInt(memberCard.getPartsDiscount()) / 100));
                                        }
                                    } else {
                                        tv_co_xflb_money.setText(Utils.doubleTwo(Double.parseDouble(pim.getPrice()) * pim.getSelectNumber()));
                                    }
                                } else {
                                    map_xflb_selected.remove(key);
                                    ll_co_xflb.removeView(v);
                                    prodItemModelMap.remove(key);
                                }
                                calculateTotalPrice();
                            }
                        });
                    } else {
                        final View v = LayoutInflater.from(ConsumptionOrderActivity.this).inflate(R.layout.consumption_order_xflb, null);
                        final TextView view1 = v.findViewById(R.id.tv_co_xflb_icon);
                        final TextView tv_co_xflb_name = v.findViewById(R.id.tv_co_xflb_name);
                        final EditText tv_co_xflb_money = v.findViewById(R.id.tv_co_xflb_money);
                        // The money field is editable, so the watcher keeps it to two decimals and
                        // recalculates the total on each edit.
                        setEditTextChange(tv_co_xflb_money);
                        final TextView tv_co_xflb_number = v.findViewById(R.id.tv_co_xflb_number);
                        final ImageView iv_co_xflb_sc = v.findViewById(R.id.iv_co_xflb_sc);
                        final ProdItemModel pim = pimList.get(arg2);
                        if (pim.getProdItemName() != null && !pim.getProdItemName().equals("")) {
                            tv_co_xflb_name.setText(pim.getProdItemName());
                        }
                        if (memberCard != null) {
                            if (pim.getProdType().equals("服务")) {
                                tv_co_xflb_money.setText(Utils.doubleTwo(Double.parseDouble(pim.getPrice()) * Integer.parseInt(memberCard.getServiceDiscount()) / 100));
                            } else {
                                tv_co_xflb_money.setText(Utils.doubleTwo(Double.parseDouble(pim.getPrice()) * Integer.parseInt(memberCard.getPartsDiscount()) / 100));
                            }
                        } else {
                            tv_co_xflb_money.setText(Utils.doubleTwo(Double.parseDouble(pim.getPrice())));
                        }

                        tv_co_xflb_number.setText("×1");
                        // A new line always starts at quantity 1, overwriting any count left on
                        // the shared list model from an earlier selection.
                        pim.setSelectNumber(1);
                        // Before a second tap on the same item, delete removes the whole line at
                        // once.
                        iv_co_xflb_sc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                map_xflb_selected.remove(key);
                                ll_co_xflb.removeView(v);
                                prodItemModelMap.remove(key);
                                calculateTotalPrice();

                            }
                        });
                        ll_co_xflb.addView(v);
                        map_xflb_selected.put(key, v);
                        prodItemModelMap.put(key, pim);
                    }
                    // The total is recalculated after both add and increment, so it always matches
                    // the rows shown.
                    calculateTotalPrice();
                }
            }
        });
    }

    //调整输入只能为两位小数的金额
    private void setEditTextChange(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                int index = str.indexOf(".");
                if (index > 0) {
                    if (str.substring(index + 1, str.length()).length() > 2) {
                        // This keeps at most two digits after the point, for example "12.345"
                        // becomes "12.34". setText fires this watcher again, but the second pass
                        // has at most two decimals and only moves the cursor.
                        String zhi = str.substring(0, index) + str.substring(index, index + 3);
                        et.setText(zhi);
                        et.setSelection(zhi.length());
                    } else {
                        et.setSelection(str.length());
                    }
                } else if (index == 0) {
                    et.setText("");
                }
                calculateTotalPrice();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On ACTION_DOWN, any money field or the remark field under the finger counts as the
            // target view, so tapping from one input to another keeps the keyboard.
            // isShouldHideInput then decides whether to hide it.
            View v = getCurrentFocus();
            for (View view : map_xflb_selected.values()) {
                EditText tv_co_xflb_money = view.findViewById(R.id.tv_co_xflb_money);
                if (inRangeOfView(tv_co_xflb_money, ev)) {
                    v = tv_co_xflb_money;
                }
            }
            if (inRangeOfView(et_co_bz, ev)) {
                v = et_co_bz;
            }
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The keyboard is hidden before normal dispatch, so the touched view still
                    // receives the event.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            ret = super.dispatchTouchEvent(ev);
            return ret;
        } else {
            // Other actions go to the window first and fall back to onTouchEvent, which matches
            // the default Activity dispatch apart from onUserInteraction, and the default calls
            // that only on ACTION_DOWN anyway.
            boolean frag = getWindow().superDispatchTouchEvent(ev);
            if (frag) {
                return frag;
            }
            return onTouchEvent(ev);
        }

    }
}
