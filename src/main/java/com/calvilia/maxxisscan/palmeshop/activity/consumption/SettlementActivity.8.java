package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.ConsumptionOrderYhjListAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

// Looks up, displays and redeems coupons for a settlement.
public class SettlementActivity extends BaseTwoActivity {

    ListView lv_coc_xzyhq;
    TextView tv_coc_yhqmc;
    TextView tv_coc_yhqje;
    TextView tv_coc_yhqyxq;
    Button btn_coc_qr;
    LinearLayout ll_coc_xzyhj_pb;
    TextView tv_coc_qtyhqmc;
    TextView tv_coc_qtyhqje;
    TextView tv_coc_qtyhqyxq;
    Button btn_coc_qtqr;

    String orderCode;
    CouponModel couponModel;
    List<CouponModel> couponModels;
    ConsumptionOrderYhjListAdapter consumptionOrderYhjListAdapter;
    XMDCouponMl xmdCoupon;
    Employee employee;
    Customer customer;

    Dialog payDialog;
    Gson gson;
    Handler handler;
    // 1: third-party coupon search pending, 2: third-party coupon found and confirmable
    int isQtqr;

    /**
     * Looks up one coupon by its code for the employee's shop. The confirm button is disabled and
     * shows a loading label until a response arrives.
     */
    private void getCoupon(String code) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("根据卡券码获取卡券信息:" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        couponModel = gson.fromJson(result, CouponModel.class);
                        setYhjValues();

                    } else {
                        // A failed lookup keeps confirm disabled. It leaves any earlier
                        // couponModel in place, because only setYhjValues clears it.
                        btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
                        btn_coc_qr.setText("确认");
                        btn_coc_qr.setClickable(false);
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
                // A 401 status is passed to the handler as code 1001. In that case the button is
                // not reset here.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(SettlementActivity.this);
                    // After a network error the button is re-enabled, so the user can retry the
                    // lookup.
                    btn_coc_qr.setBackgroundResource(R.drawable.green_rounded_corners);
                    btn_coc_qr.setText("确认");
                    btn_coc_qr.setClickable(true);
                }
            }
        };
        // With no network, nothing is sent and the button state is left unchanged.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCoupon;

            path = path + "?code=" + code;
            path = path + "&shopId=" + employee.getShopId();
            MLog.i("根据卡券码获取卡券信息：" + path);
            // The request is sent before the button is disabled. Both happen on the UI thread, so
            // the response cannot be handled in between.
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
            btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
            btn_coc_qr.setText("加载中...");
            btn_coc_qr.setClickable(false);
        }
    }

    private void setYhjValues() {
        tv_coc_yhqmc.setText(couponModel.getCouponName());
        tv_coc_yhqje.setText(Utils.doubleTwo(couponModel.getCouponAmount()));
        tv_coc_yhqyxq.setText("有效期：" + Utils.getYYYYMMDD(couponModel.getStartTime()) + "——" + Utils.getYYYYMMDD(couponModel.getEndTime()));


        // Only a coupon whose status is "2" goes on to the date checks; any other status clears
        // couponModel, so confirm stays disabled and nothing is left to redeem.
        if (couponModel.getStatus().equals("2")) {
            String endData = Utils.getYYYYMMDDHHMM(couponModel.getEndTime());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            // If parsing fails, date stays null and cal.setTime(date) below throws. The end time
            // must therefore come back from getYYYYMMDDHHMM in the "yyyy-MM-dd HH:mm:ss" form.
            try {
                date = simpleDateFormat.parse(endData);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // One day is added to the end time, so the coupon is still accepted on its end date
            // itself. For example, an end of 2020-05-10 00:00 becomes 2020-05-11 00:00, and a
            // check run during the 10th still passes.
            cal.add(Calendar.DATE, +1);
            date = cal.getTime();
            MLog.i(simpleDateFormat.format(date));
            // This is the expiry test. It uses the shifted end time against the current time, and
            // failing it takes the "expired" branch.
            if (Utils.isDate(simpleDateFormat.format(date), Utils.getCurrentTime())) {
                String startData = Utils.getYYYYMMDDHHMM(couponModel.getStartTime());
                // This is the not-yet-started test. It compares the current time against the start
                // time, and failing it takes the "not in validity period" branch.
                if (Utils.isDate(Utils.getCurrentTime(), startData)) {
                    // Minimum charge, weekday and shop limits only add warning text to this
                    // message. They never disable the confirm button, which is enabled below
                    // either way.
                    String toastMsg = "";
                    if (couponModel.getMinimumCharge() != null && !couponModel.getMinimumCharge().equals("")) {
                        // An empty or null minimum charge skips this check. A value that is not
                        // numeric makes parseDouble throw.
                        if (Double.parseDouble(couponModel.getMinimumCharge()) > 0) {
                            toastMsg = ("最低消费:" + Utils.doubleTwo(couponModel.getMinimumCharge()));
                        }
                    }

                    if (couponModel.getLimitTime() != null && !couponModel.getLimitTime().equals("")) {
                        // LimitTime is a comma-separated list of weekday codes, compared as
                        // strings against Utils.getWeek(). A warning is added only when today's
                        // code is absent from the list.
                        String[] str = couponModel.getLimitTime().split(",");
                        boolean isEquals = false;
                        for (int i1 = 0; i1 < str.length; i1++) {
                            if (str[i1].equals(Utils.getWeek())) {
                                isEquals = true;
                            }
                        }
                        if (!isEquals) {
                            toastMsg += ("\n限制时间:");
                            // Only codes "1" to "7" produce a day name. Any other code leaves the
                            // text as "限制时间:不可用" with no day in it.
                            switch (Utils.getWeek()) {
                                case "1":
                                    toastMsg += ("星期一");
                                    break;
                                case "2":
                                    toastMsg += ("星期二");
                                    break;
                                case "3":
                                    toastMsg += ("星期三");
                                    break;
                                case "4":
                                    toastMsg += ("星期四");
                                    break;
                                case "5":
                                    toastMsg += ("星期五");
                                    break;
                                case "6":
                                    toastMsg += ("星期六");
                                    break;
                                case "7":
                                    toastMsg += ("星期日");
                                    break;
                            }
                            toastMsg += ("不可用");
                        }
                    }

                    if (couponModel.getShops() != null && couponModel.getShops().size() > 0) {
                        boolean isShopName = false;
                        for (int i1 = 0; i1 < couponModel.getShops().size(); i1++) {
                            // Shops are matched by display name, not by ID. A null shop name in
                            // the list would throw here.
                            if (couponModel.getShops().get(i1).getShopName().equals(employee.getShopName())) {
                                isShopName = true;
                            }
                        }
                        if (!isShopName) {
                            toastMsg += ("\n限制门店:" + employee.getShopName() + "不可用");
                        }
                    }

                    // The toast is shown only when at least one limit produced text. An empty
                    // string means the coupon has no applicable restrictions.
                    if (!toastMsg.equals(""))
                        Toast.makeText(this, toastMsg, Toast.LENGTH_LONG).show();
                    btn_coc_qr.setBackgroundResource(R.drawable.green_rounded_corners);
                    btn_coc_qr.setClickable(true);
                    btn_coc_qr.setText("确定");


                } else {
                    ToastUtil.show(this, "此优惠券不在有效期内!");
                    btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
                    btn_coc_qr.setText("确认");
                    btn_coc_qr.setClickable(false);
                    couponModel = null;
                }

            } else {
                ToastUtil.show(this, "优惠券已过期!");
                btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
                btn_coc_qr.setText("确认");
                btn_coc_qr.setClickable(false);
                couponModel = null;
            }
        } else {
            ToastUtil.show(this, "优惠卷无效!");
            btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
            btn_coc_qr.setText("确认");
            btn_coc_qr.setClickable(false);
            couponModel = null;
        }
    }

    /**
     * Loads all coupons for the customer's mobile number at this shop. The list shows only those
     * with status "2".
     */
    private void GetCoupons() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("根据手机号获取卡券信息:" + response);
                // The list replaces the progress indicator on every response, whether it succeeded
                // or not.
                lv_coc_xzyhq.setVisibility(View.VISIBLE);
                ll_coc_xzyhj_pb.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The list is cleared only on a successful response. A failed or error
                        // response keeps the previous entries on screen.
                        couponModels.clear();

                        List<CouponModel> newCouponModels = gson.fromJson(result, new TypeToken<List<CouponModel>>() {
                        }.getType());
                        // Only coupons with status "2" are kept. This is the same status that
                        // setYhjValues accepts for a single coupon.
                        for (int i1 = 0; i1 < newCouponModels.size(); i1++) {
                            if (newCouponModels.get(i1).getStatus().equals("2")) {
                                couponModels.add(newCouponModels.get(i1));
                            }
                        }

                        // couponModels is the list the adapter displays. It is changed in place,
                        // so notifying the adapter is enough to refresh the view.
                        consumptionOrderYhjListAdapter.notifyDataSetChanged();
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
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(SettlementActivity.this);
                    lv_coc_xzyhq.setVisibility(View.VISIBLE);
                    ll_coc_xzyhj_pb.setVisibility(View.GONE);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCoupons;

            path = path + "?mobile=" + customer.getMobile();
            path = path + "&shopId=" + employee.getShopId();
            MLog.i("根据手机号获取卡券信息：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Looks up a third-party coupon by code. The result drives isQtqr: 2 means the coupon was
     * found and the button confirms it, and 1 means the button searches again.
     */
    private void getXMDCoupon(String code) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询第三方优惠券:" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // xmdCoupon is replaced only on success. UseXMDCoupon reads its code and
                        // shop ID later.
                        xmdCoupon = gson.fromJson(result, XMDCouponMl.class);
                        btn_coc_qtqr.setText("确认");
                        btn_coc_qtqr.setBackgroundResource(R.drawable.green_rounded_corners);
                        btn_coc_qtqr.setClickable(true);
                        isQtqr = 2;
                        tv_coc_qtyhqmc.setText(xmdCoupon.getName());
                        tv_coc_qtyhqje.setText(Utils.doubleTwo(xmdCoupon.getAmount()));
                        // The expiry label is filled from getBuyTime.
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
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {

                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(SettlementActivity.this);
                    btn_coc_qtqr.setText("搜索");
                    btn_coc_qtqr.setBackgroundResource(R.drawable.green_rounded_corners);
                    btn_coc_qtqr.setClickable(true);
                    isQtqr = 1;
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetXMDCoupon;

            path = path + "?code=" + code;
            path = path + "&shopName=" + employee.getShopName();
            path = path + "&companyId=" + employee.getCompanyId();
            MLog.i("查询第三方优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Redeems the third-party coupon held in xmdCoupon against orderCode. It needs a successful
     * getXMDCoupon first, or xmdCoupon is null.
     */
    private void UseXMDCoupon() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("消费优惠券:" + response);
                // The loading dialog is dismissed on both the success and error paths, so it never
                // stays on screen once a response has arrived.
                payDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // ConfirmFinance runs only after the server reports the redemption
                        // succeeded.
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
                payDialog.dismiss();
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {

                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(SettlementActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            payDialog = Utils.createLoadingDialog(this, "提交数据中,请稍后...");
            payDialog.show();
            String path = Urls.UseXMDCoupon;

            path = path + "?code=" + xmdCoupon.getCode();
            path = path + "&orderCode=" + orderCode;
            // The shop ID comes from the coupon itself, unlike the other calls, which take the
            // shop from the employee.
            path = path + "&shopId=" + xmdCoupon.getShopId();
            path = path + "&companyId=" + employee.getCompanyId();

            MLog.i("消费第三方优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Redeems a coupon by an explicit code and order, without a loading dialog. Network errors
     * other than 401 are not reported to the user.
     */
    private void useCoupon(String orderCode, String code) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("消费优惠券:" + response);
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
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {

                    handler.sendEmptyMessage(1001);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.UseCoupon;

            path = path + "?code=" + code;
            path = path + "&orderCode=" + orderCode;
            path = path + "&shopName=" + employee.getShopName();
            path = path + "&companyId=" + employee.getCompanyId();
            MLog.i("消费优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Redeems the coupon chosen through setYhjValues. It needs a non-null couponModel, which only
     * a coupon that passed validation leaves set.
     */
    private void useCoupon() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("消费优惠券:" + response);
                payDialog.dismiss();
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
                payDialog.dismiss();
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {

                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(SettlementActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // The dialog is created and shown only when a request is actually sent. When there is
            // no network, payDialog keeps its earlier value.
            payDialog = Utils.createLoadingDialog(this, "消费优惠券中,请稍后...");
            payDialog.show();
            String path = Urls.UseCoupon;

            // The redemption code is CouponInfoCode, which is not necessarily the code the user
            // typed into getCoupon.
            path = path + "?code=" + couponModel.getCouponInfoCode();
            path = path + "&orderCode=" + orderCode;
            path = path + "&shopName=" + employee.getShopName();
            path = path + "&companyId=" + employee.getCompanyId();
            MLog.i("消费优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
