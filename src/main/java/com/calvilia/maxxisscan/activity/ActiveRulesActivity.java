/*
 * Shows the rules for one campaign type by making one of four scroll views visible. The choice
 * comes from the stateType intent extra and, for type 2, from the saved employee's shop nature.
 */
package com.calvilia.maxxisscan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.utils.SharedTools;

/**
 * 活动规则
 */
public class ActiveRulesActivity extends BaseActivity {

    Employee employee;
    @BindView(R.id.sv_zmtg)
    ScrollView sv_zmtg;
    @BindView(R.id.sv_tjcx_msc_mts_mac)
    ScrollView sv_tjcx_msc_mts_mac;
    @BindView(R.id.sv_tjcx_mts)
    ScrollView sv_tjcx_mts;
    @BindView(R.id.sv_bkqg)
    ScrollView sv_bkqg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_rules);
        ButterKnife.bind(this);
        // Read before init, which needs it when stateType is 2.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        initBaseViews();
        init();
    }

    /**
     * 初始化数据，按活动类型显示对应规则
     */
    private void init() {
        setTitle("活动规则");

        // A missing extra defaults to 2; any value other than 1, 2 or 3 changes no view's
        // visibility.
        int stateType = getIntent().getIntExtra("stateType", 2);

        switch (stateType) {
            case 1:
                sv_zmtg.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Shop nature 3 gets sv_tjcx_mts; any other nature gets sv_tjcx_msc_mts_mac.
                if (employee.getShopNature() == 3) {
                    sv_tjcx_mts.setVisibility(View.VISIBLE);
                } else {
                    sv_tjcx_msc_mts_mac.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                sv_bkqg.setVisibility(View.VISIBLE);
                break;
        }
    }
}
