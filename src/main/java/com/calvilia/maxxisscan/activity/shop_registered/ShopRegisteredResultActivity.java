/*
 * Shows the outcome of a shop registration. onCreate inflates the layout, binds the TextViews with
 * ButterKnife and runs the base setup. initViews then reads a serialized ShopRegistered from the
 * starting intent's "shopRegistered" extra and copies its shop, dealer, login and phone values
 * into the views.
 */
package com.calvilia.maxxisscan.activity.shop_registered;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.entity.ShopRegistered;

public class ShopRegisteredResultActivity extends BaseActivity {

    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;

    @BindView(R.id.tv_shop_code)
    TextView tv_shop_code;

    @BindView(R.id.tv_company_name)
    TextView tv_company_name;

    @BindView(R.id.tv_dealers_name)
    TextView tv_dealers_name;

    @BindView(R.id.tv_dealers_code)
    TextView tv_dealers_code;


    @BindView(R.id.tv_login_account)
    TextView tv_login_account;


    @BindView(R.id.tv_phone)
    TextView tv_phone;

    private ShopRegistered shopRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_registered_result);
        // Binding must come before initViews, which writes to the bound fields.
        ButterKnife.bind(this);

        initBaseViews();
        initViews();
    }

    private void initViews() {
        setTitle("门店注册");

        // A missing extra yields null here, and the first setText below then throws a
        // NullPointerException, so the starting screen must supply the object under exactly this
        // key.
        shopRegistered = (ShopRegistered) getIntent().getSerializableExtra("shopRegistered");

        tv_shop_name.setText(shopRegistered.getShopName());

        tv_shop_code.setText(shopRegistered.getShopCode());

        tv_dealers_name.setText(shopRegistered.getShopDealerName());

        tv_dealers_code.setText(shopRegistered.getShopDealerCode());

        tv_login_account.setText(shopRegistered.getLoginUserName());

        tv_phone.setText(shopRegistered.getMobile());


    }


}
