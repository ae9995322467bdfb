/*
 * Shows a screen that sets its layout, then calls the base class view setup, then sets a fixed
 * title.
 */
package com.calvilia.maxxisscan.activity;

import android.os.Bundle;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;

public class YrscActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_yrsc);
        super.initBaseViews();
        super.setTitle("商城");
    }
}
