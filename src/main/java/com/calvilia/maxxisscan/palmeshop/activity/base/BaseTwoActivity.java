package com.calvilia.maxxisscan.palmeshop.activity.base;

import android.view.View;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;

/**
 * The shop-management screens' base: the same title bar, with the screen itself as the click
 * listener; its onClick hands the back button to onLeftClick, and subclasses call super.onClick first.
 */
public class BaseTwoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The base may not find a back button, so it is wired only when present.
     */
    @Override
    protected void initBaseViews() {
        super.initBaseViews();
        if (ll_base_back != null) {
            ll_base_back.setOnClickListener(this);
        }
    }

    /**
     * Other ids are ignored here; subclasses handle them after calling super.onClick.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_base_back) {
            onLeftClick();
        }
    }
}
