/*
 * Shows a list of strings, one TextView row per string, with no click handling.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDetailAdapter extends RecyclerView.Adapter<FeedbackDetailAdapter.MyRecycleHolder> {

    public List<String> mData = new ArrayList<>();

    private Context mContext;
    private LayoutInflater inflater;

    public FeedbackDetailAdapter(Context mContext, List<String> mData) {
        this.mContext = mContext;
        // The caller's list is kept by reference; later changes to it appear once the caller
        // notifies the adapter.
        this.mData = mData;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_feedback_detail_item, null);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, int position) {
        holder.tv_type.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the row count.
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
}
