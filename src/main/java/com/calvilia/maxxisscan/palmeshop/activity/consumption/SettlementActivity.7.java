package com.calvilia.maxxisscan.palmeshop.activity.consumption;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.ConsumptionOrderYhjListAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import java.util.List;

public class SettlementActivity extends BaseTwoActivity {
    @BindView(R.id.et_settlement_cash) EditText et_settlement_cash;
    @BindView(R.id.et_settlement_credit) EditText et_settlement_credit;
    @BindView(R.id.et_settlement_preferential) EditText et_settlement_preferential;
    @BindView(R.id.et_settlement_third_party_pay) EditText et_settlement_third_party_pay;
    @BindView(R.id.iv_settlement_membercard_isSelect) ImageView iv_settlement_membercard_isSelect;
    @BindView(R.id.rl_settlement_membercard) RelativeLayout rl_settlement_membercard;
    @BindView(R.id.tv_settlement_coupons) TextView tv_settlement_coupons;
    @BindView(R.id.tv_settlement_coupons_name) TextView tv_settlement_coupons_name;
    @BindView(R.id.tv_settlement_membercard) TextView tv_settlement_membercard;
    @BindView(R.id.tv_settlement_price) TextView tv_settlement_price;

    Customer customer;
    MemberCard memberCard;
    boolean isSelectCoupon;

    boolean isMemberCardSelect; //是否选择会员卡

    /**
     * Sizes the ListView to show every row at once: the summed row heights plus one divider
     * between each pair. Example: 3 rows of 40px with a 2px divider give 40*3 + 2*2 = 124px. It
     * does nothing when no adapter is set.
     */
    private void setPullLvHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i< len; i++){
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();   //累加子项高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 监听相同的控件在输入字符或者输出字符时候需要操作的东西
     * @param ed
     * @param imageView
     */
    private void addTextChangedListener(EditText ed, final ImageView imageView) {
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                String account = editable.toString();
                if (account.length() <= 0) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    Button btn_coc_qr;
    TextView tv_coc_yhqmc;
    TextView tv_coc_yhqje;
    TextView tv_coc_yhqyxq;
    ListView lv_coc_xzyhq;
    LinearLayout ll_coc_xzyhj_pb;
    TextView tv_coc_qtyhqmc;
    TextView tv_coc_qtyhqje;
    TextView tv_coc_qtyhqyxq;
    Button btn_coc_qtqr;

    CouponModel couponModel;
    List<CouponModel> couponModels;
    ConsumptionOrderYhjListAdapter consumptionOrderYhjListAdapter;

    /**
     * Opens the coupon popup, which offers three ways to pick a coupon: by user name, from the
     * customer's list, or by coupon code. The choice is applied in the dismiss listener, so every
     * path ends by dismissing the popup.
     */
    private void showCoupon(View view) {
        // Reset here so that closing the popup without a confirmed pick clears couponModel in
        // onDismiss.
        isSelectCoupon = false;
        View yhjPopView = LayoutInflater.from(SettlementActivity.this).inflate(R.layout.consumption_order_coupon,null);
        // 产品线横线
        tv_product_line = (TextView) yhjPopView.findViewById(R.id.tv_product_line);
        //优惠券选择，输入用户名，选择优惠券，输入券码的选择
        final RadioGroup rg_coc_yhqxz = (RadioGroup) yhjPopView.findViewById(R.id.rg_coc_yhqxz);
        final RadioButton rb_coc_sryhm =(RadioButton) yhjPopView.findViewById(R.id.rb_coc_sryhm);
        final RadioButton rb_coc_xzyhq =(RadioButton) yhjPopView.findViewById(R.id.rb_coc_xzyhq);
        final RadioButton rb_coc_srqtyhm =(RadioButton) yhjPopView.findViewById(R.id.rb_coc_srqtyhm);
        ll_coc_xzyhj_pb = (LinearLayout) yhjPopView.findViewById(R.id.ll_coc_xzyhj_pb);
        final LinearLayout ll_coc_sryhm = (LinearLayout) yhjPopView.findViewById(R.id.ll_coc_sryhm);
        lv_coc_xzyhq = (ListView) yhjPopView.findViewById(R.id.lv_coc_xzyhq);
        lv_coc_xzyhq.setVisibility(View.GONE);
        final RelativeLayout ll_coc_srqtyhm = (RelativeLayout)yhjPopView.findViewById(R.id.ll_coc_srqtyhm);

        btn_coc_qr = (Button) yhjPopView.findViewById(R.id.btn_coc_qr);
        final EditText et_coc_yhm = (EditText) yhjPopView.findViewById(R.id.et_coc_yhm);
        tv_coc_yhqmc = (TextView) yhjPopView.findViewById(R.id.tv_coc_yhqmc);
        tv_coc_yhqje = (TextView) yhjPopView.findViewById(R.id.tv_coc_yhqje);
        tv_coc_yhqyxq = (TextView) yhjPopView.findViewById(R.id.tv_coc_yhqyxq);

        // Row clicks index couponModels directly, so the adapter must be built on this same list.
        consumptionOrderYhjListAdapter = new ConsumptionOrderYhjListAdapter(SettlementActivity.this,couponModels);
        lv_coc_xzyhq.setAdapter(consumptionOrderYhjListAdapter);

        // 输入满10位后查询优惠券
        et_coc_yhm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The lookup fires on every edit once the text is 10 or more characters long, so
                // each further character sends another query.
                if(s.toString().length() >= 10){
                    getCoupon(et_coc_yhm.getText().toString());
                }
            }
        });

        /**
         * 选择输入优惠券事件
         */
        rg_coc_yhqxz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (rg_coc_yhqxz.getCheckedRadioButtonId()) {
                    case R.id.rb_coc_sryhm: {
                        rb_coc_sryhm.setTextColor(Color.rgb(66, 143, 211));
                        rb_coc_xzyhq.setTextColor(Color.rgb(102, 102, 102));
                        rb_coc_srqtyhm.setTextColor(Color.rgb(102, 102, 102));
                        tvMoveTo(rb_coc_sryhm,0);
                        ll_coc_sryhm.setVisibility(View.VISIBLE);
                        lv_coc_xzyhq.setVisibility(View.GONE);
                        ll_coc_srqtyhm.setVisibility(View.GONE);
                        break;
                    }

                    case R.id.rb_coc_xzyhq: {
                        rb_coc_xzyhq.setTextColor(Color.rgb(66, 143, 211));
                        rb_coc_srqtyhm.setTextColor(Color.rgb(102, 102, 102));
                        rb_coc_sryhm.setTextColor(Color.rgb(102, 102, 102));
                        tvMoveTo(rb_coc_xzyhq,0);
                        ll_coc_sryhm.setVisibility(View.GONE);
                        lv_coc_xzyhq.setVisibility(View.VISIBLE);
                        ll_coc_srqtyhm.setVisibility(View.GONE);
                        if(customer != null){
                            if(customer.getMobile() == null || customer.getMobile().equals("")) {
                                ToastUtil.show(SettlementActivity.this,"客户的手机号为空,请完善手机号信息!");
                            } else{
                                // The list stays hidden and the progress bar is shown while
                                // GetCoupons runs.
                                ll_coc_xzyhj_pb.setVisibility(View.VISIBLE);
                                lv_coc_xzyhq.setVisibility(View.GONE);
                                GetCoupons();
                            }
                        } else{
                            ToastUtil.show(SettlementActivity.this,"没有选择客户!");
                        }
                        break;
                    }

                    case R.id.rb_coc_srqtyhm: {
                        rb_coc_srqtyhm.setTextColor(Color.rgb(66, 143, 211));
                        rb_coc_xzyhq.setTextColor(Color.rgb(102, 102, 102));
                        rb_coc_sryhm.setTextColor(Color.rgb(102, 102, 102));
                        tvMoveTo(rb_coc_srqtyhm,0);
                        ll_coc_sryhm.setVisibility(View.GONE);
                        lv_coc_xzyhq.setVisibility(View.GONE);
                        ll_coc_srqtyhm.setVisibility(View.VISIBLE);
                        break;
                    }

                    default:
                        break;
                }
            }
        });

        /**
         * 输入券码事件
         */
        final EditText et_coc_qtyhm = (EditText) ll_coc_srqtyhm.findViewById(R.id.et_coc_qtyhm);
        btn_coc_qtqr = (Button) ll_coc_srqtyhm.findViewById(R.id.btn_coc_qtqr);
        tv_coc_qtyhqmc = (TextView)ll_coc_srqtyhm.findViewById(R.id.tv_coc_qtyhqmc);
        tv_coc_qtyhqje = (TextView)ll_coc_srqtyhm.findViewById(R.id.tv_coc_qtyhqje);
        tv_coc_qtyhqyxq = (TextView)ll_coc_srqtyhm.findViewById(R.id.tv_coc_qtyhqyxq);

        /**
         * 展示弹窗，弹窗选择事件
         */
        final PopupWindow yhjPop = new PopupWindow(yhjPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        yhjPop.setOutsideTouchable(true);
        // A background drawable is set so that setOutsideTouchable(true) dismisses the popup on an
        // outside touch.
        yhjPop.setBackgroundDrawable(new BitmapDrawable());
        yhjPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // 软键盘不会挡着popupwindow
        yhjPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        yhjPop.setAnimationStyle(android.R.style.Animation_Dialog);
        yhjPop.setTouchable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity behind the popup; onDismiss sets alpha back to 1.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        yhjPop.setFocusable(true);
        // This replaces the dialog animation set above.
        yhjPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        yhjPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        yhjPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts code entry back into query mode, so the next confirm on the code button
                // starts a new lookup.
                isQtqr = 1;
                WindowManager.LayoutParams params = getWindow()
                        .getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);

                // A coupon held from an earlier pick is dropped unless this opening ended with a
                // confirmed choice.
                if(!isSelectCoupon){
                    couponModel = null;
                }
                if (couponModel != null) {
                    tv_settlement_coupons_name.setText(couponModel.getCouponName());
                    tv_settlement_coupons.setText(Utils.doubleTwo(couponModel.getCouponAmount()));
                    // 判断应付金额和优惠券的大小
                    String couponAmout = couponModel.getCouponAmount();
                    String price = tv_settlement_price.getText().toString();
                    // Both the coupon amount and the displayed price must be numeric text, because
                    // parseDouble throws on anything else, including an empty string.
                    double coupon = Double.parseDouble(couponAmout);
                    double amount = Double.parseDouble(price);
                    // 优惠券金额不小于应付金额
                    if (coupon >= amount) {
                        // 设置现金不可用和它的填充的文字
                        // 把现金文字取消
                        et_settlement_cash.setEnabled(false);
                        et_settlement_cash.setText("");
                        // 第三方不可用
                        et_settlement_third_party_pay.setEnabled(false);
                        et_settlement_third_party_pay.setText("");
                        // 优惠欠款不可用
                        et_settlement_preferential.setEnabled(false);
                        et_settlement_preferential.setText("");
                        // 赊账不可用
                        et_settlement_credit.setEnabled(false);
                        // 取消会员卡的选择
                        isMemberCardSelect = false;
                        iv_settlement_membercard_isSelect.setImageResource(R.mipmap.cos_hyk_select_false);
                        rl_settlement_membercard.setClickable(false);
                    } else {
                        et_settlement_cash.setEnabled(true);
                        et_settlement_third_party_pay.setEnabled(true);
                        et_settlement_preferential.setEnabled(true);
                        rl_settlement_membercard.setClickable(true);
                        // The coupon amount is deducted from the existing payments in a fixed
                        // order: credit, then cash, then third-party, then preferential, then
                        // member card. Each source absorbs what it can, and what is left passes on
                        // to the next. Example: coupon 30, credit 20, cash 50 gives credit 0.00
                        // and cash 50 - (30 - 20) = 40.
                        double couponAmout1 = Double.parseDouble(couponModel.getCouponAmount());
                        double xj = 0;
                        double sz = 0;
                        double dsf = 0;
                        double qlyh = 0;
                        double hyk = 0;
                        // An empty field counts as 0. Any other text must parse as a number.
                        if(!et_settlement_credit.getText().toString().equals("")){
                            sz = Double.parseDouble(et_settlement_credit.getText().toString());
                        }
                        // 现金
                        if(!et_settlement_cash.getText().toString().equals("")){
                            xj = Double.parseDouble(et_settlement_cash.getText().toString());
                        }
                        // 第三方支付
                        if(!et_settlement_third_party_pay.getText().toString().equals("")){
                            dsf = Double.parseDouble(et_settlement_third_party_pay.getText().toString());
                        }
                        // 优惠
                        if(!et_settlement_preferential.getText().toString().equals("")){
                            qlyh = Double.parseDouble(et_settlement_preferential.getText().toString());
                        }
                        // 会员卡
                        if(!tv_settlement_membercard.getText().toString().equals("")){
                            hyk = Double.parseDouble(tv_settlement_membercard.getText().toString());
                        }

                        // Credit alone covers the coupon, so only credit is reduced and the other
                        // fields stay as they are.
                        if(sz >= couponAmout1){
                            et_settlement_credit.setText(Utils.doubleTwo(sz - couponAmout1));
                        } else{
                            et_settlement_credit.setText("0.00");
                            if(xj >= couponAmout1 - sz){
                                et_settlement_cash.setText(Utils.doubleTwo(xj - (couponAmout1 - sz)));
                            } else{
                                // Cash was used up, so the field is cleared rather than set to
                                // 0.00, unlike credit.
                                et_settlement_cash.setText("");
                                if(dsf >= couponAmout1 - sz - xj){
                                    et_settlement_third_party_pay.setText(Utils.doubleTwo(dsf - (couponAmout1 - sz - xj)));
                                } else{
                                    et_settlement_third_party_pay.setText("");
                                    if(qlyh >= couponAmout1 - sz - xj - dsf){
                                        et_settlement_preferential.setText(Utils.doubleTwo(qlyh - (couponAmout1 - sz - xj - dsf)));
                                    } else{
                                        et_settlement_preferential.setText("");
                                        // The card is touched only when it is selected. If the
                                        // remainder uses up the whole card amount, the card is
                                        // deselected. Otherwise its amount is reduced, and this
                                        // text is written without the two-decimal formatting used
                                        // for the other fields.
                                        if(isMemberCardSelect && memberCard != null){
                                            if(couponAmout1 - sz - xj - dsf - qlyh >= hyk){
                                                iv_settlement_membercard_isSelect.setImageResource(R.mipmap.cos_hyk_select_false);
                                                isMemberCardSelect = false;
                                            } else{
                                                tv_settlement_membercard.setText((hyk - (couponAmout1 - sz - xj - dsf - qlyh)) + "");
                                            }
                                        }
                                    }
                                }
                            }

                        }

                    }
                } else  {
                    // When no coupon is chosen, the form goes back to its default: the full price
                    // in cash, the other fields cleared and the member card deselected.
                    tv_settlement_coupons_name.setText("优惠券");
                    tv_settlement_coupons.setText("0.00");
                    et_settlement_cash.setText(tv_settlement_price.getText());
                    et_settlement_third_party_pay.setText("");
                    et_settlement_preferential.setText("");
                    et_settlement_credit.setText("");
                    tv_settlement_membercard.setText("0.00");
                    isMemberCardSelect = false;
                    iv_settlement_membercard_isSelect.setImageResource(R.mipmap.cos_hyk_select_false);
                }
            }
        });

        //优惠券默认选择输入用户名
        /**
         *匹配优惠券确认事件
         */
        btn_coc_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (couponModel != null ) {
                    xmdCoupon = null;
                    isSelectCoupon = true;
                    yhjPop.dismiss();
                }
            }
        });

        //优惠券选择优惠券选项中
        /**
         * 优惠券列表项点击事件
         */
        lv_coc_xzyhq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Set before dismiss, because onDismiss reads it to decide whether to keep
                // couponModel.
                isSelectCoupon = true;
                couponModel = couponModels.get(position);
                yhjPop.dismiss();
            }
        });

        //优惠券选择输入券码中
        /**
         * 券码确认事件
         */
        btn_coc_qtqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first press (state 1) starts the code lookup and locks the button while it
                // runs. A later press, in any other state, turns the fetched xmdCoupon into a
                // CouponModel, so xmdCoupon must be set before that.
                if(isQtqr == 1){
                    btn_coc_qtqr.setText("加载中...");
                    btn_coc_qtqr.setBackgroundResource(R.drawable.consumption_order_ll_vip);
                    btn_coc_qtqr.setClickable(false);
                    getXMDCoupon(et_coc_qtyhm.getText().toString());
                } else {
                    couponModel = new CouponModel();
                    couponModel.setCouponAmount(xmdCoupon.getAmount());
                    // The coupon's end time is filled from the buy time of the fetched coupon.
                    couponModel.setEndTime(xmdCoupon.getBuyTime());
                    couponModel.setCouponInfoCode(xmdCoupon.getCode());
                    couponModel.setMobile(xmdCoupon.getMobile());
                    couponModel.setCouponName(xmdCoupon.getName());
                    if (couponModel != null ) {
                        isSelectCoupon = true;
                        yhjPop.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Only the value 1 starts a lookup. onDismiss resets it to 1.
     */
    int isQtqr; // 1 未查询到，2查询到
    XMDCouponMl xmdCoupon;

    float fromX;
    TextView tv_product_line;

    /**
     * 产品线横线移动动画效果
     * @param button
     * @param x
     */
    private void tvMoveTo(RadioButton button, float x){
        int[] mCoord = new int[2];
        button.getLocationInWindow(mCoord);
        TranslateAnimation animation = new TranslateAnimation(fromX,mCoord[0]+button.getWidth()*x,0f,0f);
        animation.setDuration(50);
        // fillAfter keeps the line at its end position after the 50ms animation.
        animation.setFillAfter(true);
        // The end position is stored so the next animation starts where this one stopped. It is
        // truncated to a whole pixel.
        fromX = (int) (mCoord[0]+button.getWidth()*x);
        tv_product_line.startAnimation(animation);
    }


}
