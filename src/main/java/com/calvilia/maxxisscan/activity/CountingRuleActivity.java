package com.calvilia.maxxisscan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;

/**
 * The points exchange rules (the "使用规则" of the points screen): the rule text passed as extra "content".
 */
public class CountingRuleActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tv_content;

    /**
     * Binding must follow setContentView, since the lookups search the inflated layout. A missing
     * or empty "content" extra shows "暂无规则" instead of a blank screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counting_rule);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle("使用规则");
        String content = getIntent().getStringExtra("content");
        tv_content.setText(TextUtils.isEmpty(content) ? "暂无规则" : content);
    }
}
