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

public class ConsumptionOrderActivity extends BaseTwoActivity {

    Gson gson;
    Button btn_coc_qr;

    String xjMoney = "";
    TextView tv_product_line;
    Button btn_coc_qtqr;

    TextView tv_coc_yhqmc;
    TextView tv_coc_yhqje;
    TextView tv_coc_yhqyxq;
    TextView tv_coc_qtyhqmc;
    TextView tv_coc_qtyhqje;
    TextView tv_coc_qtyhqyxq;
    //当前选中的优惠券
    CouponModel couponModel;
    List<CouponModel> couponModels = new ArrayList<CouponModel>();
    XMDCouponMl xmdCoupon;
    ListView lv_coc_xzyhq;
    Employee employee;
    Customer customer;

    LinearLayout ll_coc_xzyhj_pb;
    ConsumptionOrderYhjListAdapter consumptionOrderYhjListAdapter;
    //是否是选择优惠券
    boolean isYhj;
    //1:点击按钮查询优惠码, 其他:确认使用已查询到的优惠券
    int isQtqr = 1;

    private void showYhjPop(View v){
        // Every path that picks a coupon sets isYhj to true before dismissing. That tells the
        // dismiss listener not to restore xjMoney or reopen the settlement popup a second time.
        isYhj = false;

        View yhjPopView = LayoutInflater.from(this).inflate(R.layout.consumption_order_coupon, null);
        tv_product_line = (TextView) yhjPopView.findViewById(R.id.tv_product_line);
        final RadioGroup rg_coc_yhqxz = (RadioGroup) yhjPopView.findViewById(R.id.rg_coc_yhqxz);

        final RadioButton rb_coc_sryhm = (RadioButton) yhjPopView.findViewById(R.id.rb_coc_sryhm);
        final RadioButton rb_coc_xzyhq = (RadioButton) yhjPopView.findViewById(R.id.rb_coc_xzyhq);
        final RadioButton rb_coc_srqtyhm = (RadioButton) yhjPopView.findViewById(R.id.rb_coc_srqtyhm);
        ll_coc_xzyhj_pb = (LinearLayout) yhjPopView.findViewById(R.id.ll_coc_xzyhj_pb);
        final LinearLayout ll_coc_sryhm = (LinearLayout) yhjPopView.findViewById(R.id.ll_coc_sryhm);
        lv_coc_xzyhq = (ListView) yhjPopView.findViewById(R.id.lv_coc_xzyhq);
        final RelativeLayout ll_coc_srqtyhm = (RelativeLayout) yhjPopView.findViewById(R.id.ll_coc_srqtyhm);
        btn_coc_qr = (Button) yhjPopView.findViewById(R.id.btn_coc_qr);
        final EditText et_coc_yhm = (EditText) yhjPopView.findViewById(R.id.et_coc_yhm);

        tv_coc_yhqmc = (TextView) yhjPopView.findViewById(R.id.tv_coc_yhqmc);
        tv_coc_yhqje = (TextView) yhjPopView.findViewById(R.id.tv_coc_yhqje);
        tv_coc_yhqyxq = (TextView) yhjPopView.findViewById(R.id.tv_coc_yhqyxq);

        consumptionOrderYhjListAdapter = new ConsumptionOrderYhjListAdapter(ConsumptionOrderActivity.this, couponModels);
        lv_coc_xzyhq.setAdapter(consumptionOrderYhjListAdapter);


        //输入优惠卷
        et_coc_yhm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup fires once the code reaches 10 characters. Each further edit at that
                // length or more sends another request.
                if (s.toString().length() >= 10) {
                    getCoupon(et_coc_yhm.getText().toString());
                }
            }
        });

        //选择radioButton
        rg_coc_yhqxz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (rg_coc_yhqxz.getCheckedRadioButtonId()) {
                    //点击输入优惠码
                    case R.id.rb_coc_sryhm:
                        rb_coc_sryhm.setTextColor(Color.rgb(66, 143, 211));
                        rb_coc_xzyhq.setTextColor(Color.rgb(102, 102, 102));
                        rb_coc_srqtyhm.setTextColor(Color.rgb(102, 102, 102));
                        tvMoveTo(rb_coc_sryhm, 0);
                        ll_coc_sryhm.setVisibility(View.VISIBLE);
                        lv_coc_xzyhq.setVisibility(View.GONE);
                        ll_coc_srqtyhm.setVisibility(View.GONE);
                        break;
                    //选择优惠券
                    case R.id.rb_coc_xzyhq:
                        rb_coc_xzyhq.setTextColor(Color.rgb(66, 143, 211));
                        rb_coc_srqtyhm.setTextColor(Color.rgb(102, 102, 102));
                        rb_coc_sryhm.setTextColor(Color.rgb(102, 102, 102));
                        tvMoveTo(rb_coc_xzyhq, 0);
                        ll_coc_sryhm.setVisibility(View.GONE);
                        lv_coc_xzyhq.setVisibility(View.VISIBLE);
                        ll_coc_srqtyhm.setVisibility(View.GONE);
                        if (customer != null) {
                            if (customer.getMobile() == null || customer.getMobile().equals("")) {
                                ToastUtil.show(ConsumptionOrderActivity.this, "客户的手机号为空,请完善手机号信息!");
                            } else {
                                //获取客户手机号优惠券
                                ll_coc_xzyhj_pb.setVisibility(View.VISIBLE);
                                lv_coc_xzyhq.setVisibility(View.GONE);
                                GetCoupons();
                            }
                        } else {
                            ToastUtil.show(ConsumptionOrderActivity.this, "没有选择客户!");
                        }
                        break;
                    //输入其他优惠码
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

        //输入其他优惠码布局
        final EditText et_coc_qtyhm = (EditText) ll_coc_srqtyhm.findViewById(R.id.et_coc_qtyhm);
        btn_coc_qtqr = (Button) ll_coc_srqtyhm.findViewById(R.id.btn_coc_qtqr);
        tv_coc_qtyhqmc = (TextView) ll_coc_srqtyhm.findViewById(R.id.tv_coc_qtyhqmc);
        tv_coc_qtyhqje = (TextView) ll_coc_srqtyhm.findViewById(R.id.tv_coc_qtyhqje);
        tv_coc_qtyhqyxq = (TextView) ll_coc_srqtyhm.findViewById(R.id.tv_coc_qtyhqyxq);

        final PopupWindow yhjPop = new PopupWindow(yhjPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        yhjPop.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        yhjPop.setBackgroundDrawable(new BitmapDrawable());
        yhjPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This call replaces the mode set on the line above, so only ADJUST_RESIZE takes effect.
        yhjPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        yhjPop.setAnimationStyle(android.R.style.Animation_Dialog);
        yhjPop.setTouchable(true);
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        // Dims the activity window behind the popup to half opacity.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        yhjPop.setFocusable(true);
        // This replaces the Animation_Dialog style set earlier.
        yhjPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        yhjPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        yhjPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭对话框出现结算对话框
                if (!isYhj) {
                    if (couponModel != null && !xjMoney.equals("")) {
                        // Getting here with isYhj false means the popup was closed without picking
                        // a coupon. The amount of any coupon held from before is added back to
                        // xjMoney and the selection is cleared. For example, xjMoney "80" with a
                        // coupon amount of "20" becomes "100.0".
                        xjMoney = "" + (Double.parseDouble(xjMoney) + Double.parseDouble(couponModel.getCouponAmount()));
                    }
                    couponModel = null;
                    showSettlementPop(v);
                }
                // Reset on every close so the next popup's other-code button starts in query mode
                // again.
                isQtqr = 1;
            }
        });

        //确定按钮
        btn_coc_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (couponModel != null) {
                    // A code-entered coupon replaces any result from the other-code lookup.
                    xmdCoupon = null;
                    isYhj = true;
                    yhjPop.dismiss();


                    showSettlementPop(v);
                }

            }
        });

        //点击选择优惠券可用
        lv_coc_xzyhq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isYhj = true;
                couponModel = couponModels.get(position);
                yhjPop.dismiss();
                showSettlementPop(v);
            }
        });

        //确定优惠券
        btn_coc_qtqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A value of 1 means the button queries the typed code. Any other value means a
                // result is already shown and the press confirms it.
                if (isQtqr == 1) {

                    btn_coc_qtqr.setText("加载中...");
                    btn_coc_qtqr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
                    btn_coc_qtqr.setClickable(false);
                    getXMDCoupon(et_coc_qtyhm.getText().toString());
                } else {
                    // This branch relies on xmdCoupon being set by the earlier query. The query's
                    // end time is filled from the buy time.
                    couponModel = new CouponModel();
                    couponModel.setCouponAmount(xmdCoupon.getAmount());
                    couponModel.setEndTime(xmdCoupon.getBuyTime());
                    couponModel.setCouponInfoCode(xmdCoupon.getCode());
                    couponModel.setMobile(xmdCoupon.getMobile());
                    couponModel.setCouponName(xmdCoupon.getName());
                    // couponModel was just assigned, so this branch always runs.
                    if (couponModel != null) {
                        isYhj = true;
                        yhjPop.dismiss();
                        showSettlementPop(v);
                    }

                }
            }
        });
    }


    float fromX;

    private void tvMoveTo(RadioButton rb_coc_sryhm, float offLine) {
        int[] location = new int[2];
        rb_coc_sryhm.getLocationInWindow(location);
        // The animation starts from the end of the previous move, which is kept in fromX. With
        // offLine 0 it lands on the button's left edge in window coordinates.
        TranslateAnimation animation = new TranslateAnimation(fromX, location[0] + (rb_coc_sryhm.getWidth() * offLine), 0, 0);
        animation.setDuration(50);
        // FillAfter keeps the indicator at its new place. Without it the indicator would snap
        // back, and fromX would no longer match what is on screen.
        animation.setFillAfter(true);
        // The new position is stored, truncated to whole pixels, as the start of the next move.
        fromX = (int) (location[0] + (rb_coc_sryhm.getWidth() * offLine));
        tv_product_line.startAnimation(animation);
    }


    //根据卡券码获取卡券信息
    private void getCoupon(String couponCode) {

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
                        // When the server rejects the code, the confirm button stays disabled and
                        // the message goes to the handler as what 2001.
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
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
                // A network failure re-enables the confirm button so the user can try again.
                btn_coc_qr.setBackgroundResource(R.drawable.green_rounded_corners);
                btn_coc_qr.setText("确认");
                btn_coc_qr.setClickable(true);
            }
        };
        // Without a network, no request is sent and the button is left as it was.
        if (Utils.isNetworkAvailable(ConsumptionOrderActivity.this)) {
            String getCouponByBarCodeURl = Urls.GetCoupon;
            getCouponByBarCodeURl += "?code=" + couponCode;
            getCouponByBarCodeURl += "&shopId=" + employee.getShopId();
            MLog.i("根据卡券码获取卡券信息：" + getCouponByBarCodeURl);
            HttpVolley.volleStringRequestGetString(getCouponByBarCodeURl,
                    ncbv,
                    handler);
            // The button is disabled while the request is in flight to stop a second confirm.
            btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
            btn_coc_qr.setText("加载中...");
            btn_coc_qr.setClickable(false);
        }
    }

    private void setYhjValues() {
        tv_coc_yhqmc.setText(couponModel.getCouponName());
        tv_coc_yhqje.setText(Utils.doubleTwo(couponModel.getCouponAmount()));
        tv_coc_yhqyxq.setText("有效期：" + Utils.getYYYYMMDD(couponModel.getStartTime())
                + "——" + Utils.getYYYYMMDD(couponModel.getEndTime()));
        // Only status "2" is accepted. Any other status clears the selection and disables confirm.
        if (couponModel.getStatus().equals("2")) {
            String endData = Utils.getYYYYMMDDHHMM(couponModel.getEndTime());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = simpleDateFormat.parse(endData);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // One day is added to the end time so the coupon stays usable through its whole last
            // day. For example, an end of 2020-01-05 00:00:00 is compared as 2020-01-06 00:00:00.
            cal.add(Calendar.DATE, 1);
            //过期时间加一天为有效期时间
            date = cal.getTime();
            MLog.i(simpleDateFormat.format(date));
            // The coupon has not expired while the adjusted end time is after the current time.
            if (Utils.isDate(simpleDateFormat.format(date), Utils.getCurrentTime())) {
                String startData = Utils.getYYYYMMDDHHMM(couponModel.getStartTime());
                // The coupon also has to have started already, that is, the current time must be
                // past its start time.
                if (Utils.isDate(Utils.getCurrentTime(), startData)) {
                    //优惠券有效
                    String toastMsg = "";
                    //判断有没有最低消费额
                    if (couponModel.getMinimumCharge() != null && !couponModel.getMinimumCharge().equals("")) {
                        // A minimum charge of zero or less adds no notice.
                        if (Double.parseDouble(couponModel.getMinimumCharge()) > 0) {
                            toastMsg = "最低消费:" + Utils.doubleTwo(couponModel.getMinimumCharge());
                        }
                    }
                    //判断限制时间
                    if (couponModel.getLimitTime() != null && !couponModel.getLimitTime().equals("")) {
                        // LimitTime is a comma-separated list of weekday numbers from "1" for
                        // Monday to "7" for Sunday, in the same form as Utils.getWeek(). For
                        // example, "1,2,3" allows only Monday to Wednesday.
                        String[] limitTimes = couponModel.getLimitTime().split(",");
                        boolean isEquals = false;
                        for (int j = 0; j < limitTimes.length; j++) {
                            if (limitTimes[j].equals(Utils.getWeek())) {
                                isEquals = true;
                            }
                        }
                        if (!isEquals) {
                            toastMsg += "\n限制时间:";
                            //1-一 2-二 3-三  4-四 5-五 6-六 7-日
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

                    // An empty or missing shop list means no shop restriction applies.
                    if (couponModel.getShops() != null && couponModel.getShops().size() > 0) {
                        boolean isShopName = false;
                        for (int j = 0; j < couponModel.getShops().size(); j++) {
                            // Shops are matched by name against the employee's shop name, not by
                            // id.
                            if (((Shop) couponModel.getShops().get(j)).getShopName().equals(employee.getShopName())) {
                                isShopName = true;
                            }
                        }
                        if (!isShopName) {
                            toastMsg += "\n限制门店:" + employee.getShopName() + "不可用";
                        }
                    }

                    // These restrictions only raise a notice. The confirm button below is still
                    // enabled and the coupon stays selected.
                    if (!toastMsg.equals("")) {
                        Toast.makeText(ConsumptionOrderActivity.this, toastMsg, Toast.LENGTH_LONG).show();
                    }

                    btn_coc_qr.setBackgroundResource(R.drawable.green_rounded_corners);
                    btn_coc_qr.setClickable(true);
                    btn_coc_qr.setText("确定");
                } else {
                    ToastUtil.show(ConsumptionOrderActivity.this, "此优惠券不在有效期内!");
                    btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
                    btn_coc_qr.setText("确认");
                    btn_coc_qr.setClickable(false);
                    couponModel = null;
                }

            } else {
                ToastUtil.show(ConsumptionOrderActivity.this, "优惠券已过期!");
                btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
                btn_coc_qr.setText("确认");
                btn_coc_qr.setClickable(false);
                couponModel = null;
            }
        } else {
            ToastUtil.show(ConsumptionOrderActivity.this, "优惠卷无效!");
            btn_coc_qr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
            btn_coc_qr.setText("确认");
            btn_coc_qr.setClickable(false);
            couponModel = null;
        }

    }


}
