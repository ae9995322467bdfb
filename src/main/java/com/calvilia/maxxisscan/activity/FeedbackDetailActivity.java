/*
 * Shows one feedback record that the launching intent passes as a serialized MessageInfoContent:
 * the feedback time and text, an optional image, an optional three-column grid of feedback types,
 * and an optional reply time and text. onCreate inflates the layout, binds the annotated view
 * fields, sets up the base views and then calls init, which fills them in. init only ever makes
 * views visible; it never hides any.
 */
package com.calvilia.maxxisscan.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.adapter.FeedbackDetailAdapter;
import com.calvilia.maxxisscan.entity.MessageInfoContent;

public class FeedbackDetailActivity extends BaseActivity {


    @BindView(R.id.tv_fksj)
    TextView tv_fksj;
    @BindView(R.id.rcv_fk)
    RecyclerView rcv_fk;
    @BindView(R.id.tv_fknr)
    TextView tv_fknr;
    @BindView(R.id.iv_fk)
    ImageView iv_fk;
    @BindView(R.id.tv_hfsj)
    TextView tv_hfsj;
    @BindView(R.id.tv_hfnr)
    TextView tv_hfnr;
    @BindView(R.id.ll_hf)
    LinearLayout ll_hf;

    MessageInfoContent messageInfoContent;

    FeedbackDetailAdapter feedbackDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        // Binding must follow setContentView so the annotated fields resolve against this layout,
        // because init uses them right afterwards.
        ButterKnife.bind(this);
        initBaseViews();
        init();
    }

    private void init(){
        setTitle("详情");
        // The sender must put the record under the key "MessageInfoContent"; the value is used
        // below without a null check.
        messageInfoContent= (MessageInfoContent) getIntent().getSerializableExtra("MessageInfoContent");
        // The image is loaded and shown only for a non-empty URL, and the same image serves as the
        // placeholder while loading and as the error image.
        if(!TextUtils.isEmpty(messageInfoContent.getFeedbackImgUrl())){
            Glide.with(this)
                    .load(messageInfoContent.getFeedbackImgUrl())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.image_error)
                            .error(R.mipmap.image_error)).into(iv_fk);
            iv_fk.setVisibility(View.VISIBLE);
        }
        // The grid appears only when at least one feedback type is present, and
        // FeedbackDetailAdapter's items are laid out in rows of three.
        if(messageInfoContent.getFeedbackType()!=null&&messageInfoContent.getFeedbackType().size()>0){
            rcv_fk.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager=new GridLayoutManager(this,3);
            rcv_fk.setLayoutManager(gridLayoutManager);
            feedbackDetailAdapter = new FeedbackDetailAdapter(this, messageInfoContent.getFeedbackType());
            rcv_fk.setAdapter(feedbackDetailAdapter);
        }
        // The timestamp must contain a "T" with at least eight characters after it: a value shaped
        // like yyyy-MM-ddTHH:mm:ss.fff splits into yyyy-MM-dd and HH:mm:ss.fff, and substring(0,8)
        // keeps HH:mm:ss, giving "yyyy-MM-dd HH:mm:ss".
        String[] ts=messageInfoContent.getFeedbackTime().split("T");
        tv_fksj.setText("反馈时间   "+ts[0]+" "+ts[1].substring(0,8));
        tv_fknr.setText(messageInfoContent.getFeedbackContent());
        // The reply time is optional and gets the same splitting and trimming as the feedback
        // time.
        if(!TextUtils.isEmpty(messageInfoContent.getReplyTime())){
            String[] ts2=messageInfoContent.getReplyTime().split("T");
            tv_hfsj.setText("回复时间   "+ts2[0]+" "+ts2[1].substring(0,8));
        }
        // The visibility of ll_hf depends only on the reply text, not on whether a reply time
        // exists.
        if(!TextUtils.isEmpty(messageInfoContent.getReplyContent())){
            tv_hfnr.setText(messageInfoContent.getReplyContent());
            ll_hf.setVisibility(View.VISIBLE);
        }
    }






}
