/*
 * Shows feedback types as tappable tags, each toggling its own isSelect flag, so several can be
 * selected at once. Selected tags use orange text and the orange background shape and the others
 * use gray; every tap redraws the whole list.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.FeedbackType;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.MyRecycleHolder> {

    /**
     * Replaced by the constructor's list, so that list must be non-null before getItemCount runs.
     */
    public List<FeedbackType> mData = new ArrayList<>();

    private Context mContext;
    private LayoutInflater inflater;
    OnClickListener onClickListener;

    public FeedbackAdapter(Context mContext, List<FeedbackType> mData) {
        this.mContext = mContext;
        this.mData = mData;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_feedback_item, null);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, int position) {
        holder.tv_type.setText(mData.get(position).getText());
        // The item is stored as the tag, so the click handler toggles the item now bound to this
        // holder, not one looked up by a stale position.
        holder.tv_type.setTag(mData.get(position));
        if (mData.get(position).isSelect) {
            holder.tv_type.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.tv_type.setBackgroundResource(R.drawable.shape_orange_15_bg);
        } else {
            holder.tv_type.setTextColor(mContext.getResources().getColor(R.color.text_gray_6));
            holder.tv_type.setBackgroundResource(R.drawable.shape_dddddd_feedback_tv_bg);
        }

        holder.tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackType feedbackType = (FeedbackType) holder.tv_type.getTag();
                // Flips the flag on the FeedbackType object itself, so the caller's list sees the
                // selection.
                if (feedbackType.isSelect)
                    feedbackType.isSelect = false;
                else
                    feedbackType.isSelect = true;

                // Rebinds every row so the colors follow the new flag.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    //定义自己的Holder，方便对控件的引用
    class MyRecycleHolder extends RecyclerView.ViewHolder {

        TextView tv_type;

        public MyRecycleHolder(View view) {
            super(view);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
        }
    }


    public interface OnClickListener {
        void OnClick(int position);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
