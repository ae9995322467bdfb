/*
 * A static screen that shows the activity_bhgl layout below the base title bar with a fixed title;
 * it has no further logic.
 */
package com.calvilia.maxxisscan.activity;

import android.os.Bundle;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;

public class BhglActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhgl);
        initBaseViews();
        setTitle("4月春季补货给利");
    }
    
    
}
