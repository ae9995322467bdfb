/*
 * Shows the member card operation history screen, which here only sets its layout, runs the base
 * view setup and sets the title.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.os.Bundle;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;

public class MemberCardOperationRecordsActivity extends BaseTwoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_card_operation_records);
        initBaseViews();
        setTitle("会员卡操作历史记录");
    }
}
