/*
 * Screen for requesting a refund over a set of shopping cart lines (ScanShoppinCartModel), each
 * shown as an inflated row inside ll_contents with a checkbox, price and quantity. onCreate binds
 * the views, reads the stored Employee and builds a Gson, then init wires the select-all checkbox
 * cb. Toggling cb sets each row checkbox to match. A change to a row checkbox recomputes the total
 * from the checked rows through refreshCurrentData, and refreshData sets the total from mList
 * while cb is checked. Totals appear in tv_total_price as a yuan sign followed by a two-decimal
 * amount.
 */
package com.calvilia.maxxisscan.activity.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.ScanShoppinCartModel;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ApplyRefundActivity extends BaseActivity {

    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.ll_contents)
    LinearLayout ll_contents;
    Employee employee;
    List<ScanShoppinCartModel> mList;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund);
        // Binding must follow setContentView so the annotated views exist; the binding looks them
        // up as required views and fails when one is absent.
        ButterKnife.bind(this);
        // The cast assumes the object stored under SharedTools.EMPLOYEE is an Employee.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        initBaseViews();
        init();
    }

    private void init() {
        setTitle("申请退款");
        // mList holds the cart lines that initData turns into rows and that refreshData sums.
        mList = new ArrayList<>();
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each setChecked call that changes a row's state fires that row's listener, which
                // recomputes the total; refreshData afterwards replaces that total with the sum
                // over mList.
                if (isChecked) {
                    int childCount = ll_contents.getChildCount();
                    if (childCount > 0) {
                        for (int i = 0; i < ll_contents.getChildCount(); i++) {
                            View child = ll_contents.getChildAt(i);
                            CheckBox checkBox = (CheckBox) child.findViewById(R.id.shopping_car_item_cb);
                            checkBox.setChecked(true);
                        }
                    }
                    refreshData();
                } else {
                    int childCount = ll_contents.getChildCount();
                    if (childCount > 0) {
                        for (int i = 0; i < ll_contents.getChildCount(); i++) {
                            View child = ll_contents.getChildAt(i);
                            CheckBox checkBox = (CheckBox) child.findViewById(R.id.shopping_car_item_cb);
                            checkBox.setChecked(false);
                        }
                    }
                    // After every row has been unchecked, the total is forced to ￥0.00,
                    // overwriting the per-row recalculations the setChecked calls triggered.
                    tv_total_price.setText("￥0.00");
                }
            }
        });
    }

    /**
     * Acts only while cb is checked: it marks every line isCheck and sums each unit price, passed
     * through doubleTwo, times its quantity. For example, lines at 10.00×2 and 5.50×1 sum to 25.5
     * before formatting.
     */
    private void refreshData() {
        if (cb.isChecked()) {
            double total = 0;
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).isCheck = true;
                total += Double.parseDouble(Utils.doubleTwo(mList.get(i).getUnitPrice())) * mList.get(i).getNum();
            }
            tv_total_price.setText("￥" + Utils.doubleTwo(total));
        }
    }

    /**
     * Reads the price and quantity back from each row's TextViews rather than from mList, so the
     * total reflects what the rows display; non-numeric text in either view makes the parse throw
     * NumberFormatException.
     */
    private void refreshCurrentData() {
        double total = 0;
        for (int i = 0; i < ll_contents.getChildCount(); i++) {
            View view = ll_contents.getChildAt(i);
            CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.shopping_car_item_cb);
            TextView tv_item_new_price = (TextView) view.findViewById(R.id.tv_item_new_price);
            TextView tv_product_fragment_item_number = (TextView) view.findViewById(R.id.tv_product_fragment_item_number);
            if (mCheckBox.isChecked()) {
                // A checked row showing price 8.50 and quantity 3 adds 25.5 to the total.
                total += Double.parseDouble(Utils.doubleTwo(tv_item_new_price.getText().toString())) * Integer.parseInt(tv_product_fragment_item_number.getText().toString());
            }
        }
        tv_total_price.setText("￥" + Utils.doubleTwo(total));
    }


    /**
     * Builds one row per mList entry and appends it to ll_contents; existing rows are not removed
     * first, so each call adds another full set.
     */
    private void initData() {
        for (int i = 0; i < mList.size(); i++) {
            // With a null parent, the layout params of the row's XML root are not applied, and
            // ll_contents supplies default params in addView.
            View layout = LayoutInflater.from(this).inflate(R.layout.apply_refund_item, null);
            ScanShoppinCartModel scanShoppinCartModel = mList.get(i);
            layout.setTag(scanShoppinCartModel);
            CheckBox mCheckBox = (CheckBox) layout.findViewById(R.id.shopping_car_item_cb);
            ImageView iv_item = (ImageView) layout.findViewById(R.id.iv_item);
            TextView tv_item_product_name = (TextView) layout.findViewById(R.id.tv_item_product_name);
            TextView tv_item_new_price = (TextView) layout.findViewById(R.id.tv_item_new_price);
            TextView tv_item_product_num = (TextView) layout.findViewById(R.id.tv_item_product_num);
            ImageView iv_sub = (ImageView) layout.findViewById(R.id.iv_product_fragment_item_sub);
            ImageView iv_add = (ImageView) layout.findViewById(R.id.iv_product_fragment_item_add);
            TextView tv_product_fragment_item_number = (TextView) layout.findViewById(R.id.tv_product_fragment_item_number);
            LinearLayout layout_itemDelete = (LinearLayout) layout
                    .findViewById(R.id.ll_order_itemDelete);
            final LinearLayout ll_product_fragment_item_coupon = (LinearLayout) layout.findViewById(R.id.ll_product_fragment_item_coupon);
            final TextView tv_product_fragment_item_coupon = (TextView) layout.findViewById(R.id.tv_product_fragment_item_coupon);
            // The coupon panel is shown only when couponMark is set; its text gives deAmount and a
            // coupon count equal to the line's quantity.
            boolean couponMark = scanShoppinCartModel.getCouponMark();
            if (couponMark) {
                ll_product_fragment_item_coupon.setVisibility(View.VISIBLE);
                tv_product_fragment_item_coupon.setText("赠送" + scanShoppinCartModel.getDeAmount() + "元优惠券*" + scanShoppinCartModel.getNum());
            } else {
                ll_product_fragment_item_coupon.setVisibility(View.GONE);
            }
            String imgUrl = mList.get(i).getImgPath();
            Glide.with(this).load(imgUrl).into(iv_item);
            String product_id = mList.get(i).getProductId();
            tv_item_product_name.setText(mList.get(i).getSpecifications() + " " + mList.get(i).getTreadPattern());
            tv_item_new_price.setText(mList.get(i).getUnitPrice());
            tv_item_product_num.setText(mList.get(i).getNum() + "");
            tv_product_fragment_item_number.setText(mList.get(i).getNum() + "");
            // Any row checkbox change recomputes the total over all currently checked rows.
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    refreshCurrentData();
                }
            });
            // Each row's tag is its cart model, so a row view can be mapped back to its line.
            layout.setTag(mList.get(i));
            ll_contents.addView(layout);
        }
    }

    /**
     * tv_commit clicks arrive here through the binding's debouncing listener.
     */
    @OnClick({R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                break;
        }
    }

}
