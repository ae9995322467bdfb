/*
 * Shows one message passed in the intent as a serializable "MessageInfo" extra. It fills in the
 * title, request time, content text, title and reason, the review time if present and the review
 * result; a rejected result also reveals the row with the rejection reason.
 */
package com.calvilia.maxxisscan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.entity.MessageInfo;
import com.calvilia.maxxisscan.entity.MessageInfoContent;

public class MessageDetailActivity extends BaseActivity {
	@BindView(R.id.tv_t) TextView tv_t;
	@BindView(R.id.tv_sqsj) TextView tv_sqsj;
	@BindView(R.id.tv_shnr) TextView tv_shnr;
	@BindView(R.id.tv_bt) TextView tv_bt;
	@BindView(R.id.tv_sm) TextView tv_sm;
	@BindView(R.id.tv_shsj) TextView tv_shsj;
	@BindView(R.id.tv_shjg) TextView tv_shjg;
	@BindView(R.id.tv_bhyy) TextView tv_bhyy;
	@BindView(R.id.ll_bh) LinearLayout ll_bh;
	MessageInfo messageInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		ButterKnife.bind(this);
		initBaseViews();
		init();
	}
	private void init(){
		setTitle("详情");
		// Expects the intent to carry this extra with a non-null content.
		messageInfo = (MessageInfo) getIntent().getSerializableExtra("MessageInfo");
		MessageInfoContent content = messageInfo.getContent();
		tv_t.setText(messageInfo.getTitle());
		// Splits at T and keeps the first eight characters of the time part, so a value shaped
		// like dateThh:mm:ss.fff shows as date hh:mm:ss.
		String[] ts = messageInfo.getMsgTime().split("T");
		tv_sqsj.setText("申请时间："+ts[0]+" "+ts[1].substring(0, 8));
		tv_shnr.setText(content.getLoctionContent());
		tv_bt.setText("标题："+content.getLoctionTitle());
		tv_sm.setText("说明："+content.getLoctionReason());
		// The review time row keeps its layout text unless ExamineTime is non-empty.
		if(!TextUtils.isEmpty(content.getExamineTime())){
			 ts = content.getExamineTime().split("T");
			tv_shsj.setText("审核时间："+ts[0]+" "+ts[1].substring(0, 8));
		}
		int locinStaust = content.getLoctinStaust();
		// 0 shows pending review, 1 approved, and 2 rejected with the reason row made visible; any
		// other value leaves the result text unchanged.
		switch (locinStaust) {
		case 0:
			tv_shjg.setText("审核结果：待审核");
			break;
		case 1:
			tv_shjg.setText("审核结果：审核通过");
			break;
		case 2:
			tv_shjg.setText("审核结果：审核未通过");
			ll_bh.setVisibility(View.VISIBLE);
			tv_bhyy.setText(content.getExamineReason());
			break;

		default:
			break;
		}
	}

}
