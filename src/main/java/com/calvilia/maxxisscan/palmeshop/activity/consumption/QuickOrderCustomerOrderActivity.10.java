package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.ConsumptionOrderYhjListAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.Shop;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速开单-客户开单
 */

public class QuickOrderCustomerOrderActivity extends BaseTwoActivity {

    TextView tv_product_line;
    float fromX;
    Gson gson;
    Employee employee;
    List<CouponModel> couponModels = new ArrayList<CouponModel>();
    int isQtqr = 1;
    ListView lv_coc_xzyhq;
    LinearLayout ll_coc_xzyhj_pb;
    Button btn_coc_qr;
    TextView tv_coc_yhqmc;
    TextView tv_coc_yhqje;
    TextView tv_coc_yhqyxq;
    ConsumptionOrderYhjListAdapter consumptionOrderYhjListAdapter;
    Customer customer;
    Button btn_coc_qtqr;
    TextView tv_coc_qtyhqmc;
    TextView tv_coc_qtyhqje;
    TextView tv_coc_qtyhqyxq;
    CouponModel couponModel;
    boolean isYhj;
    XMDCouponMl xmdCoupon;
    String xjMoney = ""; //原价格


    //弹出优惠券弹窗
    private void showYhjPop(final View v) {

        // Cleared on each open. The dismiss listener reads this flag to decide whether the popup
        // closed without a coupon being picked.
        isYhj = false;
        final View contentView = LayoutInflater.from(QuickOrderCustomerOrderActivity.this).inflate(
                R.layout.consumption_order_coupon, null);
        /**
         * 定义点击输入框的那条线上面的条子
         */
        tv_product_line = (TextView) contentView.findViewById(R.id.tv_product_line);
        final RadioGroup rg_coc_yhqxz = (RadioGroup) contentView.findViewById(R.id.rg_coc_yhqxz);
        final RadioButton rb_coc_sryhm = (RadioButton) contentView.findViewById(R.id.rb_coc_sryhm);
        final RadioButton rb_coc_xzyhq = (RadioButton) contentView.findViewById(R.id.rb_coc_xzyhq);
        final RadioButton rb_coc_srqtyhm = (RadioButton) contentView.findViewById(R.id.rb_coc_srqtyhm);

        ll_coc_xzyhj_pb = (LinearLayout) contentView.findViewById(R.id.ll_coc_xzyhj_pb);
        LinearLayout ll_coc_sryhm = (LinearLayout) contentView.findViewById(R.id.ll_coc_sryhm);
        lv_coc_xzyhq = (ListView) contentView.findViewById(R.id.lv_coc_xzyhq);
        RelativeLayout ll_coc_srqtyhm = (RelativeLayout) contentView.findViewById(R.id.ll_coc_srqtyhm);

        btn_coc_qr = (Button) contentView.findViewById(R.id.btn_coc_qr);

        final EditText et_coc_yhm = (EditText) contentView.findViewById(R.id.et_coc_yhm);
        tv_coc_yhqmc = (TextView) contentView.findViewById(R.id.tv_coc_yhqmc);
        tv_coc_yhqje = (TextView) contentView.findViewById(R.id.tv_coc_yhqje);
        tv_coc_yhqyxq = (TextView) contentView.findViewById(R.id.tv_coc_yhqyxq);

        consumptionOrderYhjListAdapter = new ConsumptionOrderYhjListAdapter(this, couponModels);
        lv_coc_xzyhq.setAdapter(consumptionOrderYhjListAdapter);
        et_coc_yhm.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The lookup fires on every edit once the text reaches 10 characters. Each extra
                // character sends another request, and the last response to arrive sets
                // couponModel.
                if (arg0.toString().length() >= 10) {
                    getCoupon(et_coc_yhm.getText().toString());
                }
            }
        });

        rg_coc_yhqxz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                switch (rg_coc_yhqxz.getCheckedRadioButtonId()) {
                    case R.id.rb_coc_sryhm:
                        rb_coc_sryhm.setTextColor(Color.rgb(66, 143, 211));
                        rb_coc_xzyhq.setTextColor(Color.rgb(102, 102, 102));
                        rb_coc_srqtyhm.setTextColor(Color.rgb(102, 102, 102));
                        tvMoveTo(rb_coc_sryhm, 0);

                        ll_coc_sryhm.setVisibility(View.VISIBLE);
                        lv_coc_xzyhq.setVisibility(View.GONE);
                        ll_coc_srqtyhm.setVisibility(View.GONE);
                        break;
                    case R.id.rb_coc_xzyhq:
                        rb_coc_xzyhq.setTextColor(Color.rgb(66, 143, 211));
                        rb_coc_srqtyhm.setTextColor(Color.rgb(102, 102, 102));
                        rb_coc_sryhm.setTextColor(Color.rgb(102, 102, 102));
                        tvMoveTo(rb_coc_xzyhq, 0);


                        ll_coc_sryhm.setVisibility(View.GONE);
                        lv_coc_xzyhq.setVisibility(View.VISIBLE);
                        ll_coc_srqtyhm.setVisibility(View.GONE);

                        // The coupon list is fetched by the customer's mobile number. It loads
                        // only when a customer with a non-empty mobile is selected; otherwise a
                        // toast explains why and the list stays empty.
                        if (customer != null) {
                            if (customer.getMobile() != null && !customer.getMobile().equals("")) {
                                // Shows the progress view in place of the list until GetCoupons
                                // returns.
                                ll_coc_xzyhj_pb.setVisibility(View.VISIBLE);
                                lv_coc_xzyhq.setVisibility(View.GONE);
                                GetCoupons();
                            } else {
                                ToastUtil.show(QuickOrderCustomerOrderActivity.this, "客户的手机号为空,请完善手机号信息!");
                            }
                        } else {
                            ToastUtil.show(QuickOrderCustomerOrderActivity.this, "没有选择客户!");
                        }


                        break;
                    case R.id.rb_coc_srqtyhm:
                        rb_coc_srqtyhm.setTextColor(Color.rgb(66, 143, 211));
                        rb_coc_xzyhq.setTextColor(Color.rgb(102, 102, 102));
                        rb_coc_sryhm.setTextColor(Color.rgb(102, 102, 102));
                        tvMoveTo(rb_coc_srqtyhm, 0);


                        ll_coc_sryhm.setVisibility(View.GONE);
                        lv_coc_xzyhq.setVisibility(View.GONE);
                        ll_coc_srqtyhm.setVisibility(View.VISIBLE);
                        break;
                }

            }
        });

        final EditText et_coc_qtyhm = (EditText) ll_coc_srqtyhm.findViewById(R.id.et_coc_qtyhm);
        btn_coc_qtqr = (Button) ll_coc_srqtyhm.findViewById(R.id.btn_coc_qtqr);
        tv_coc_qtyhqmc = (TextView) ll_coc_srqtyhm.findViewById(R.id.tv_coc_qtyhqmc);
        tv_coc_qtyhqje = (TextView) ll_coc_srqtyhm.findViewById(R.id.tv_coc_qtyhqje);
        tv_coc_qtyhqyxq = (TextView) ll_coc_srqtyhm.findViewById(R.id.tv_coc_qtyhqyxq);

        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);// 设置允许在外点击消失
        // PopupWindow needs a background drawable set before outside touches will dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable()); // 要为popWindow设置一个背景才有效
        // The second call to setSoftInputMode replaces this one, so only SOFT_INPUT_ADJUST_RESIZE
        // takes effect.
        window.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        window.setTouchable(true);

        // Dims the activity to half alpha while the popup is shown. Nothing in this method
        // restores the alpha when the popup is dismissed.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = (float) 0.5;

        getWindow().setAttributes(params);


        window.setFocusable(true);
        // Overrides the dialog animation set a few lines above; only this style is used.
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including the ones the confirm buttons and list clicks
                // trigger. isYhj tells them apart: it is true only when a coupon was chosen, so
                // only a cancelled popup resets the coupon and reopens the settlement popup here.
                if (!isYhj) {
                    //减回最初的钱
                    if (couponModel != null && !xjMoney.equals("")) {
                        xjMoney = (Double.parseDouble(xjMoney) + Double.parseDouble(couponModel.getCouponAmount())) + "";
                    }
                    couponModel = null;
                    showSettlementPop(v);
                }
                // Resets the other-coupon button state, so the next popup starts with a lookup and
                // not a confirm.
                isQtqr = 1;
            }
        });

        btn_coc_qr.setOnClickListener(new View.OnClickListener() {

            //优惠券确定按钮
            @Override
            public void onClick(View arg0) {
                if (couponModel != null) {
                    // Choosing a coupon from this tab clears any other-coupon result, so the two
                    // sources are not both held.
                    xmdCoupon = null;
                    isYhj = true;
                    window.dismiss();
                    showSettlementPop(v);
                }
            }
        });
        lv_coc_xzyhq.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                isYhj = true;
                // Picking a list item applies that coupon at once. Unlike the code tab, it skips
                // the status and date checks in setYhjValues.
                couponModel = couponModels.get(arg2);
                window.dismiss();
                showSettlementPop(v);
            }
        });
        btn_coc_qtqr.setOnClickListener(new View.OnClickListener() {

            //输入其他优惠券界面确认按钮
            @Override
            public void onClick(View view) {
                // isQtqr switches this button between two roles. While it is 1, a click looks up
                // the typed code. Any other value means a lookup already filled xmdCoupon, and the
                // click turns it into a CouponModel and applies it.
                if (isQtqr == 1) {
                    btn_coc_qtqr.setText("加载中...");
                    btn_coc_qtqr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
                    btn_coc_qtqr.setClickable(false);
                    getXMDCoupon(et_coc_qtyhm.getText().toString());
                } else {
                    // Builds a fresh CouponModel from xmdCoupon. The buy time goes into EndTime,
                    // and no start time or status is set, so this path never passes through
                    // setYhjValues' checks. couponModel is never null after the assignment, so the
                    // inner check always passes.
                    couponModel = new CouponModel();
                    couponModel.setCouponAmount(xmdCoupon.getAmount());
                    couponModel.setEndTime(xmdCoupon.getBuyTime());
                    couponModel.setCouponInfoCode(xmdCoupon.getCode());
                    couponModel.setMobile(xmdCoupon.getMobile());
                    couponModel.setCouponName(xmdCoupon.getName());
                    if (couponModel != null) {
                        isYhj = true;
                        window.dismiss();
                        showSettlementPop(v);
                    }

                }

            }
        });
    }

    /**
     * Slides the indicator bar under the selected tab. to_x is a fraction of the button width
     * added to its left edge; 0 aligns the bar with the button's left edge.
     */
    private void tvMoveTo(RadioButton radioButton, float to_x) {
        int[] location = new int[2];
        radioButton.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        TranslateAnimation animation =
                new TranslateAnimation(fromX,
                        location[0] + radioButton.getWidth() * to_x,
                        0, 0
                );
        animation.setDuration(50);//动画持续时间
        animation.setFillAfter(true);//是否停留在动画执行后的位置
        // The end point is stored so the next animation starts where this one stopped. It is cast
        // to int, so any fraction of a pixel is dropped.
        fromX = (int) (location[0] + radioButton.getWidth() * to_x);
        tv_product_line.startAnimation(animation);
    }

    /**
     * Looks up a typed coupon code for this shop. The confirm button is disabled while the request
     * runs. A valid result goes through setYhjValues, which decides whether the button is enabled
     * again.
     */
    private void getCoupon(String code) {
        String getCouponUrl;
        NetCallBackVolley netCallBackVolley = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("根据卡券码获取卡券信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    // On failure the server Message is passed to the handler as what 2001 for
                    // display. A malformed body is only logged, and the button stays in its
                    // loading state.
                    if (status) {
                        String result = jsonObject.getString("Result");
                        couponModel = gson.fromJson(result, CouponModel.class);
                        setYhjValues();


                    } else {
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
            public void onMyErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
                btn_coc_qr.setBackgroundResource(R.drawable.green_rounded_corners);
                btn_coc_qr.setText("确认");
                btn_coc_qr.setClickable(true);
            }
        };
        // Without a network, no request is sent and the button state is left unchanged.
        if (Utils.isNetworkAvailable(this)) {
            getCouponUrl = Urls.GetCoupon;
            getCouponUrl += ("?code=" + code);
            getCouponUrl += ("&shopId=" + employee.getShopId());
            MLog.i("根据卡券码获取卡券信息：" + getCouponUrl);
            HttpVolley.volleStringRequestGetString(getCouponUrl, netCallBackVolley, handler);
            btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
            btn_coc_qr.setText("加载中...");
            btn_coc_qr.setClickable(false);
        }
    }

    //设置优惠券的数据
    private void setYhjValues() {
        tv_coc_yhqmc.setText(couponModel.getCouponName());
        tv_coc_yhqje.setText(Utils.doubleTwo(couponModel.getCouponAmount()));
        tv_coc_yhqyxq.setText("有效期：" + Utils.getYYYYMMDD(couponModel.getStartTime()) + "——"
                + Utils.getYYYYMMDD(couponModel.getEndTime()));

        //优惠券状态等判断
        if (couponModel.getStatus().equals("2")) {
            String endData = Utils.getYYYYMMDDHHMM(couponModel.getEndTime());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                // If parsing fails, date stays null, and cal.setTime below would then throw.
                date = simpleDateFormat.parse(endData);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            // One day is added so a coupon still counts as valid during its whole last day. For
            // example, an end of 2020-05-10 00:00:00 is compared as 2020-05-11 00:00:00.
            cal.add(Calendar.DATE, 1);
            date = cal.getTime();

            MLog.i(simpleDateFormat.format(date));
            if (Utils.isDate(simpleDateFormat.format(date), Utils.getCurrentTime())) {
                //当前时间需大于开始时间
                String startData = Utils.getYYYYMMDDHHMM(couponModel.getStartTime());
                if (Utils.isDate(Utils.getCurrentTime(), startData)) {
                    String toastMsg = "";
                    if (couponModel.getMinimumCharge() != null && !couponModel.getMinimumCharge().equals("")) {
                        // Only a charge above zero is mentioned. A non-numeric value would throw
                        // NumberFormatException here.
                        if (Double.parseDouble(couponModel.getMinimumCharge()) > 0) {
                            toastMsg = "最低消费:" + Utils.doubleTwo(couponModel.getMinimumCharge());
                        }
                    }
                    if (couponModel.getLimitTime() != null && !couponModel.getLimitTime().equals("")) {
                        //日期限制
                        String[] limitDays = couponModel.getLimitTime().split(",");
                        boolean isEquals = false;
                        for (int i = 0; i < limitDays.length; i++) {
                            if (limitDays[i].equals(Utils.getWeek())) {
                                isEquals = true;
                            }
                        }
                        if (!isEquals) {
                            toastMsg += "\n限制时间:";
                            switch (Utils.getWeek()) {
                                case "1":
                                    toastMsg += "星期一";
                                    break;
                                case "2":
                                    toastMsg += "星期二";
                                    break;
                                case "3":
                                    toastMsg += "星期三";
                                    break;
                                case "4":
                                    toastMsg += "星期四";
                                    break;
                                case "5":
                                    toastMsg += "星期五";
                                    break;
                                case "6":
                                    toastMsg += "星期六";
                                    break;
                                case "7":
                                    toastMsg += "星期日";
                                    break;
                            }
                            toastMsg += "不可用";
                        }

                    }
                    // The shop limit compares by shop name against the employee's shop. An empty
                    // or missing list means every shop is allowed.
                    if (couponModel.getShops() != null && couponModel.getShops().size() > 0) {
                        boolean isShopName = false;
                        for (int i = 0; i < couponModel.getShops().size(); i++) {
                            if (((Shop) couponModel.getShops().get(i)).getShopName().equals(employee.getShopName())) {
                                isShopName = true;
                            }
                        }
                        if (!isShopName) {
                            toastMsg += "\n限制门店:" + employee.getShopName() + "不可用";
                        }
                    }
                    if (!toastMsg.equals("")) {
                        Toast.makeText(QuickOrderCustomerOrderActivity.this, toastMsg, Toast.LENGTH_LONG).show();
                    }

                    btn_coc_qr.setBackgroundResource(R.drawable.green_rounded_corners);
                    btn_coc_qr.setClickable(true);
                    btn_coc_qr.setText("确定");
                } else {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "此优惠券不在有效期内!");
                    btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
                    btn_coc_qr.setText("确认");
                    btn_coc_qr.setClickable(false);
                    couponModel = null;
                }
            } else {
                ToastUtil.show(QuickOrderCustomerOrderActivity.this, "优惠券已过期!");
                btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
                btn_coc_qr.setText("确认");
                btn_coc_qr.setClickable(false);
                couponModel = null;
            }
        } else {
            ToastUtil.show(QuickOrderCustomerOrderActivity.this, "优惠卷无效!");
            btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
            btn_coc_qr.setText("确认");
            btn_coc_qr.setClickable(false);
            couponModel = null;
        }


    }


}
