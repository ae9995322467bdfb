/*
 * Binds a list of MessageInfo items to one shared row layout that holds two blocks, rl_xtsh for
 * review and coupon messages and ll_yjfk for feedback messages. onBindViewHolder picks a branch by
 * the item's title, fills that branch's views, and in each of the three branches sets the
 * visibility of rl_xtsh, ll_yjfk, tv_hf and tv_status, because a recycled holder may last have
 * shown another kind of message. Tapping rl_xtsh opens CouponDetailActivity or
 * MessageDetailActivity, and tapping ll_yjfk opens FeedbackDetailActivity, each with item data
 * passed as Intent extras.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.FeedbackDetailActivity;
import com.calvilia.maxxisscan.activity.MessageDetailActivity;
import com.calvilia.maxxisscan.activity.notice.CouponDetailActivity;
import com.calvilia.maxxisscan.entity.MessageInfo;
import com.calvilia.maxxisscan.entity.MessageInfoContent;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyRecycleHolder> {

    /**
     * The constructor replaces the initial empty list with the caller's list, so the adapter reads
     * that list directly and the caller must notify the adapter after changing it.
     */
    public List<MessageInfo> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    public MessageAdapter(Context mContext, List<MessageInfo> mData) {
        this.mContext = mContext;
        this.mData = mData;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_message_item, null);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyRecycleHolder holder, final int position) {
        // content and title are final so the click listeners created below can capture this row's
        // values.
        final MessageInfoContent content = this.mData.get(position).getContent();
        final String title = this.mData.get(position).getTitle();
        // Review and feedback messages are chosen by exact title match, coupon messages by a
        // substring match, and the branches are tested in that order.
        if ("系统审核".equals(title)) {
            holder.tv_type.setText("审");
            holder.tv_content.setText(content.getLoctionTitle());
            holder.tv_time.setText(Utils.getDate(this.mData.get(position).getMsgTime(), "yyyy-MM-dd HH:mm:ss"));
            // Status values 0, 1 and 2 select the three review labels; any other value leaves
            // tv_hf's text as it was.
            switch (content.getLoctinStaust()) {
                case 0:
                    holder.tv_hf.setText("待审核");
                    break;
                case 1:
                    holder.tv_hf.setText("审核通过");
                    break;
                case 2:
                    holder.tv_hf.setText("审核未通过");
                    break;
            }
            // Review rows use the rl_xtsh block with the tv_hf label and hide both tv_status and
            // the feedback block.
            holder.tv_hf.setVisibility(View.VISIBLE);
            holder.rl_xtsh.setVisibility(View.VISIBLE);
            holder.ll_yjfk.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.GONE);
        } else if ("意见反馈".equals(title)) {
            holder.tv_type.setText("意");
            holder.tv_time_1.setText(Utils.getDate(content.getFeedbackTime(), "yyyy-MM-dd HH:mm:ss"));
            holder.tv_time_2.setText(Utils.getDate(content.getReplyTime(), "yyyy-MM-dd HH:mm:ss"));
            holder.tv_content_1.setText("反馈内容: " + content.getFeedbackContent());
            // TextUtils.isEmpty treats null and "" alike, so tv_yhf is shown only when reply text
            // exists.
            if (!TextUtils.isEmpty(content.getReplyContent())) {
                holder.tv_yhf.setVisibility(View.VISIBLE);
            } else {
                holder.tv_yhf.setVisibility(View.GONE);
            }
            holder.tv_hf.setVisibility(View.GONE);
            holder.rl_xtsh.setVisibility(View.GONE);
            holder.ll_yjfk.setVisibility(View.VISIBLE);
            holder.tv_status.setVisibility(View.GONE);
        } else if (title.contains("优惠券")) {
            holder.tv_type.setText("券");
            holder.tv_content.setText(content.getContentStr());
            holder.tv_time.setText(Utils.getDate(content.getCouponSendTime(), "yyyy-MM-dd HH:mm:ss"));
            // Values 1, 2 and 3 each set both the status text and its background drawable; any
            // other value keeps the holder's previous text and background.
            switch (content.getGetStatus()) {
                case 1:
                    holder.tv_status.setText("待领取");
                    holder.tv_status.setBackgroundResource(R.drawable.button_red);
                    break;
                case 2:
                    holder.tv_status.setText("已领取");
                    holder.tv_status.setBackgroundResource(R.drawable.yellow_button);
                    break;
                case 3:
                    holder.tv_status.setText("超时未领取");
                    holder.tv_status.setBackgroundResource(R.drawable.button_gray);
                    break;
            }
            holder.rl_xtsh.setVisibility(View.VISIBLE);
            holder.ll_yjfk.setVisibility(View.GONE);
            holder.tv_hf.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.VISIBLE);
        }
        // The title is set after the branch so that every kind of row shows it.
        holder.tv_title.setText(title);


        // The listener is rebound on each bind so it holds this row's title and position. Coupon
        // rows open the coupon screen with the ManualSendId and Status extras, while the others
        // receive the whole MessageInfo as a single extra.
        holder.rl_xtsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (title.contains("优惠券")) {
                    Intent intent = new Intent(mContext, CouponDetailActivity.class);
                    intent.putExtra("ManualSendId", mData.get(position).getContent().getManualSendId());
                    intent.putExtra("Status", mData.get(position).getContent().getGetStatus());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, MessageDetailActivity.class);
                    intent.putExtra("MessageInfo", mData.get(position));
                    mContext.startActivity(intent);
                }
            }
        });

        // Opens the feedback screen with the content object captured at bind time.
        holder.ll_yjfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, FeedbackDetailActivity.class);
                intent.putExtra("MessageInfoContent", content);
                mContext.startActivity(intent);

            }
        });

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up every child view once per inflated row so that each bind only sets values.
     */
    class MyRecycleHolder extends RecyclerView.ViewHolder {

        TextView tv_type;
        TextView tv_title;
        TextView tv_content;
        TextView tv_hf;
        TextView tv_time;
        RelativeLayout rl_hf;

        TextView tv_time_1;
        TextView tv_content_1;
        LinearLayout ll_yjfk;
        TextView tv_time_2;
        TextView tv_content_2;
        TextView tv_yhf;
        RelativeLayout rl_xtsh;
        View view_content_2;

        TextView tv_status;

        public MyRecycleHolder(View view) {
            super(view);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_content_1 = (TextView) view.findViewById(R.id.tv_content_1);
            tv_content_2 = (TextView) view.findViewById(R.id.tv_content_2);
            tv_hf = (TextView) view.findViewById(R.id.tv_hf);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_time_1 = (TextView) view.findViewById(R.id.tv_time_1);
            tv_time_2 = (TextView) view.findViewById(R.id.tv_time_2);
            tv_yhf = (TextView) view.findViewById(R.id.tv_yhf);
            rl_xtsh = (RelativeLayout) view.findViewById(R.id.rl_xtsh);
            ll_yjfk = (LinearLayout) view.findViewById(R.id.ll_yjfk);
            rl_hf = (RelativeLayout) view.findViewById(R.id.rl_hf);
            view_content_2 = view.findViewById(R.id.view_content_2);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
        }
    }
}
