/*
 * Shows one expandable row per monthly scan-record summary in a RecyclerView, with the date, the
 * total, valid and invalid counts, and an arrow for the open state. The adapter never builds a
 * row's details itself. It hands the row's content layout and date to the registered
 * OnClickListener, which fills the layout. Open state lives on each ScanRecordMonthModel's isOpen
 * flag so it survives recycling. The content layout's tag records which date its current children
 * belong to.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.ScanRecordMonthModel;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyRecycleHolder> {

    private LayoutInflater inflater;

    List<ScanRecordMonthModel> groupData;

    private Context mContext;

    /**
     * The given list is kept as the same object, not copied, so isOpen changes made here are seen
     * by the caller and the reverse.
     */
    public HistoryAdapter(Context mContext, List<ScanRecordMonthModel> group) {
        this.mContext = mContext;
        this.groupData = group;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item take layout params from the
        // RecyclerView, which attaches the view itself.
        View view = inflater.inflate(R.layout.history_group_item,parent,false);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecycleHolder holder, final int position) {
        //设置时间
        if(Utils.getNowTimeYYYYMMDD().contains(groupData.get(position).getDate())){
            holder.tv_group_time.setText("本月");
        }else{
            holder.tv_group_time.setText(groupData.get(position).getDate());
        }
        holder.tv_group_count.setText("共"+groupData.get(position).getTotal()+"条");
        holder.tv_group_valid_count.setText(groupData.get(position).getEffectiveNum()+"");
        holder.tv_group_invalid_count.setText(groupData.get(position).getInvalidNum()+"");
        // Visibility and arrow are set on every bind because a recycled holder may still show
        // another group's open state.
        if(groupData.get(position).isOpen){
            holder.ll_content.setVisibility(View.VISIBLE);
            holder.iv_open_or_close.setImageResource(R.mipmap.up_history);
        }else{
            holder.ll_content.setVisibility(View.GONE);
            holder.iv_open_or_close.setImageResource(R.mipmap.down_history);
        }

        // Content filled for another group is cleared when the holder is rebound to a new group.
        String date = groupData.get(position).getDate();
        // Example: a holder that showed one month is rebound to another month. The tags differ, so
        // the old children are removed and the new date is stored. If the new group is open, the
        // listener fills the layout at once. Rebinding to the same date keeps the existing
        // children and skips the refill.
        if(!date.equals(holder.ll_content.getTag())){
            holder.ll_content.removeAllViews();
            holder.ll_content.setTag(date);
            if(groupData.get(position).isOpen && onClickListener!=null){
                onClickListener.OnClick(holder.ll_content,date);
            }
        }

        holder.ll_history_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model flag and views are changed directly, with no notify call, so a click
                // does not trigger a rebind.
                if(groupData.get(position).isOpen){
                    groupData.get(position).isOpen = false;
                    holder.ll_content.setVisibility(View.GONE);
                    holder.iv_open_or_close.setImageResource(R.mipmap.down_history);
                }else{
                    groupData.get(position).isOpen = true;
                    holder.ll_content.setVisibility(View.VISIBLE);
                    holder.iv_open_or_close.setImageResource(R.mipmap.up_history);

                    // Only an empty content area is filled. Closing and reopening a row reuses the
                    // children added earlier instead of asking the listener again.
                    if(holder.ll_content.getChildCount() == 0){
                        if(onClickListener!=null){
                            onClickListener.OnClick(holder.ll_content,groupData.get(position).getDate());
                        }
                    }
                }
            }
        });
    }

    class MyRecycleHolder extends RecyclerView.ViewHolder{
        //日期
        TextView tv_group_time;
        //总量
        TextView tv_group_count;
        //有效量
        TextView tv_group_valid_count;
        //无效量
        TextView tv_group_invalid_count;
        //父控件
        LinearLayout ll_history_item;
        //整个内容
        LinearLayout ll_content;
        //展开收起
        ImageView iv_open_or_close;
        public MyRecycleHolder(View view){
            super(view);
            tv_group_time = (TextView)view.findViewById(R.id.tv_group_time);
            tv_group_count = (TextView)view.findViewById(R.id.tv_group_count);
            tv_group_valid_count = (TextView)view.findViewById(R.id.tv_group_valid_count);
            tv_group_invalid_count = (TextView)view.findViewById(R.id.tv_group_invalid_count);
            ll_history_item = (LinearLayout)view.findViewById(R.id.ll_history_item);
            ll_content = (LinearLayout)view.findViewById(R.id.ll_content);
            iv_open_or_close = (ImageView)view.findViewById(R.id.iv_open_or_close);
        }

    }


    @Override
    public int getItemCount() {
        return groupData.size();
    }

    /**
     * The implementer receives a row's content layout and its date and is expected to add that
     * date's detail views into the layout.
     */
    public interface OnClickListener{
        void OnClick(LinearLayout contentLayout,String time);
    }

    HistoryAdapter.OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
