package com.calvilia.maxxisscan.palmeshop.activity.consumption;
import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.ConsumptionOrderYhjListAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.CustomerAndCar;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order screen for one consumption. It looks up the customer by plate, lists their coupons and
 * redeems a coupon against the order number in ConsumptionCode. Every server call first checks
 * Utils.isNetworkAvailable; when offline, nothing is sent and no loading dialog is shown.
 */
public class ConsumptionOrderActivity extends BaseTwoActivity {

    TextView tv_co_cp;//车牌号码
    TextView tv_co_kh;
    EditText et_co_dqlc;

    LinearLayout ll_coc_xzyhj_pb;
    ListView lv_coc_xzyhq;

    Customer customer;//车主/客户
    Dialog dialog;
    MemberCard memberCard;
    Gson gson;
    ConsumptionOrderYhjListAdapter consumptionOrderYhjListAdapter;
    Employee employee;

    String ConsumptionCode;//工单号
    Dialog zhifuDialog;
    CouponModel couponModel;

    int size = 7;

    List<CouponModel> couponModels = new ArrayList<>();

    XMDCouponMl xmdCoupon;
    /**
     * Mode of btn_coc_qtqr. 1 means the next tap searches for a third-party coupon, 2 means it
     * confirms the loaded xmdCoupon. Only getXMDCoupon changes it: a successful lookup sets 2, and
     * a failed or errored lookup sets it back to 1.
     */
    int isQtqr = 1;//1搜索 2确认

    Button btn_coc_qtqr;

    TextView tv_coc_qtyhqmc;
    TextView tv_coc_qtyhqje;
    TextView tv_coc_qtyhqyxq;

    /**
     * Used as the consumptionID parameter by CancellationCon.
     */
    String kaiDanResult;

    /***
     * 获取优惠券
     */
    private void GetCoupons() {
        // Both callbacks swap the progress bar back to the list, so the spinner is cleared whether
        // the request succeeds or fails.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("根据手机号获取卡卷信息:" + response);
                lv_coc_xzyhq.setVisibility(View.VISIBLE);
                ll_coc_xzyhj_pb.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The list is cleared only after Success is true, so a server-side failure
                        // keeps the coupons already shown.
                        couponModels.clear();
                        List<CouponModel> newCouponModels = gson.fromJson(result,
                                new TypeToken<List<CouponModel>>() {
                                }.getType());
                        // Only coupons whose status equals "2" are listed. A coupon with a null
                        // status would throw here.
                        for (int i1 = 0; i1 < newCouponModels.size(); i1++) {
                            if (newCouponModels.get(i1).getStatus().equals("2")) {
                                couponModels.add(newCouponModels.get(i1));
                            }
                        }
                        // couponModels is the list the adapter shows, so it is refilled in place
                        // rather than replaced before the notify call.
                        consumptionOrderYhjListAdapter.notifyDataSetChanged();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        // 2001 is the message code used throughout this class to pass the server's
                        // Message text to the handler.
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
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
                lv_coc_xzyhq.setVisibility(View.VISIBLE);
                ll_coc_xzyhj_pb.setVisibility(View.GONE);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCoupons;
            // The values are appended without URL encoding, so characters such as & or spaces in
            // them reach the server as-is.
            path += "?mobile=" + customer.getMobile();
            path += "&shopId=" + employee.getShopId();
            MLog.i("根据手机号获取卡卷信息：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 消费优惠券
     */
    private void useCoupon() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("消费优惠券:" + response);
                // zhifuDialog is created only when the request is actually sent, so this dismiss
                // relies on the request having gone out.
                zhifuDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // The order is finalised only after the server accepts the coupon, so a
                        // rejected coupon never confirms the order.
                        ConfirmFinance();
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
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
                zhifuDialog.dismiss();
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            zhifuDialog = Utils.createLoadingDialog(ConsumptionOrderActivity.this, "消费优惠券中,请稍后...");
            zhifuDialog.show();
            String path = Urls.UseCoupon;
            // The coupon is identified by the selected couponModel's CouponInfoCode, not by its
            // list position.
            path += "?code=" + couponModel.getCouponInfoCode();
            path += "&orderCode=" + ConsumptionCode;
            path += "&shopName=" + employee.getShopName();
            path += "&companyId=" + employee.getCompanyId();
            MLog.i("消费优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 查询第三方优惠券
     *
     * @param code
     */
    private void getXMDCoupon(final String code) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询第三方优惠券:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // After this, the button switches to confirm mode and the coupon's name,
                        // amount and BuyTime are shown. BuyTime is displayed as the expiry date.
                        xmdCoupon = gson.fromJson(result, XMDCouponMl.class);
                        btn_coc_qtqr.setText("确认");
                        btn_coc_qtqr.setBackgroundResource(R.drawable.green_rounded_corners);
                        // The button is made clickable again on every outcome, so a search can
                        // always be retried.
                        btn_coc_qtqr.setClickable(true);
                        isQtqr = 2;
                        tv_coc_qtyhqmc.setText(xmdCoupon.getName());
                        tv_coc_qtyhqje.setText(Utils.doubleTwo(xmdCoupon.getAmount()));
                        tv_coc_qtyhqyxq.setText("到期日期:" + xmdCoupon.getBuyTime());
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                        btn_coc_qtqr.setText("搜索");
                        btn_coc_qtqr.setBackgroundResource(R.drawable.green_rounded_corners);
                        btn_coc_qtqr.setClickable(true);
                        isQtqr = 1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
                btn_coc_qtqr.setText("搜索");
                btn_coc_qtqr.setBackgroundResource(R.drawable.green_rounded_corners);
                btn_coc_qtqr.setClickable(true);
                isQtqr = 1;
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetXMDCoupon;
            path += "?code=" + code;
            path += "&shopName=" + employee.getShopName();
            path += "&companyId=" + employee.getCompanyId();
            MLog.i("查询第三方优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 消费第三方优惠券
     */
    private void UseXMDCoupon() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("消费优惠券:" + response);
                zhifuDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ConfirmFinance();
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
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
                zhifuDialog.dismiss();
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            zhifuDialog = Utils.createLoadingDialog(ConsumptionOrderActivity.this, "提交数据中,请稍后...");
            zhifuDialog.show();
            String path = Urls.UseXMDCoupon;
            path += "?code=" + xmdCoupon.getCode();
            path += "&orderCode=" + ConsumptionCode;
            // The shopId comes from the looked-up third-party coupon, not from the employee. This
            // differs from GetCoupons, which sends the employee's shopId.
            path += "&shopId=" + xmdCoupon.getShopId();
            path += "&companyId=" + employee.getCompanyId();
            MLog.i("消费第三方优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Looks up a customer by plate code; Type "2" with Id set to the shop id. An active customer
     * (status "1") goes on to member-card loading. A disabled customer only gets a toast, although
     * the customer field has already been overwritten.
     */
    private void getCustomerByCarCode(final String cph) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", employee.getShopId());
        map.put("Code", cph);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);
                        if (customer.getStatus().equals("1")) {
                            GetCardByCustomerId();
                        } else {
                            ToastUtil.show(ConsumptionOrderActivity.this, "客户已被停用!");
                        }
                    } else {
                        tv_co_kh.setText(cph);
                        tv_co_cp.setText(cph);
                        et_co_dqlc.setEnabled(true);
                        customer = null;
                        memberCard = null;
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
            dialog = Utils.createLoadingDialog(this, "正在获取客户信息...");
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

    /**
     * Same lookup as getCustomerByCarCode, but used right after saving a new customer, so the
     * result goes straight to kaiDan. It shows no dialog of its own and dismisses the one opened
     * by saveCustomerCar. A failed lookup is silent.
     */
    private void getCustomerByCarCodeKaiDan(final String cph) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", employee.getShopId());
        map.put("Code", cph);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);
                        kaiDan();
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
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

    /**
     * 保存获取车主信息和添加的车辆
     */
    private void saveCustomerCar(final Customer customera, List<Car> carList) {
        // A local Gson is used here, shadowing the field.
        Gson gson = new Gson();
        CustomerAndCar cac = new CustomerAndCar();
        cac.setConsumer(customera);
        cac.setCar(carList);
        String json = gson.toJson(cac);
        MLog.i("保存的客户和车辆信息：" + json);
        // If the JSON conversion fails, jsonObject stays null and that null is still posted.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // The Result value is read only to make sure the key exists. If it is
                        // missing, a JSONException is thrown and the order is not opened.
                        jsonObject.getString("Result");
                        // After saving, the customer is fetched again by plate so that kaiDan
                        // works with the server's copy of the record.
                        getCustomerByCarCodeKaiDan(customera.getCarCode());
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
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(ConsumptionOrderActivity.this, "添加客户中，请稍后...");
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.SaveConsumerWithCar, jsonObject, lj, handler);
        }
    }

    /***
     *作废单据
     */
    private void CancellationCon() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                // This endpoint returns a bare "1" on success instead of the usual Success/Result
                // JSON. Any other body counts as failure.
                if (response.equals("1")) {
                    ToastUtil.show(ConsumptionOrderActivity.this, "作废单据成功!");
                    // The screen closes only when the cancellation succeeds.
                    finish();
                } else {
                    ToastUtil.show(ConsumptionOrderActivity.this, "作废单据失败!");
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
            dialog = Utils.createLoadingDialog(ConsumptionOrderActivity.this, "请稍后...");
            dialog.show();
            String path = Urls.CancellationCon;
            path += "?consumptionID=" + kaiDanResult;
            MLog.i("修改工单：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
