/*
 * Draws feedback category tabs on the shared base adapter, one per FeedbackType entry in the data
 * list. The selected tab has orange text and a visible underline, and the others have gray text
 * with the underline hidden. Clicks only report the view and position through the base class's
 * onItemClickListener. The adapter never changes isSelect, so the owner updates the flags and
 * refreshes the list.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseAdapter;
import com.calvilia.maxxisscan.entity.FeedbackType;

import java.util.List;

public class TabAdapter extends BaseAdapter {
    public TabAdapter(List<?> dataList, Context context) {
        super(dataList,context);
        this.dataList=dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.adapter_tab, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder != null) {
            ViewHolder holder = (ViewHolder) viewHolder;

            holder.ll_tab.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The base listener is called with no null check, so it has to be set before
                    // tabs can be clicked.
                    onItemClickListener.onClickListener(v,position);
                }
            });
            // Entries that are not FeedbackType are left as the holder last showed them.
            if(dataList.get(position) instanceof FeedbackType){
                FeedbackType feedbackType=(FeedbackType) dataList.get(position);
                holder.tv_tab.setText(feedbackType.getText());
                if(feedbackType.isSelect){
                    holder.tv_tab.setTextColor(context.getResources().getColor(R.color.orange));
                    holder.tv_line.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_tab.setTextColor(context.getResources().getColor(R.color.text_gray_3));
                    // INVISIBLE rather than GONE keeps the underline's space, so a tab keeps the
                    // same height whether it is selected or not.
                    holder.tv_line.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tab;
        TextView tv_line;
        LinearLayout ll_tab;
        public ViewHolder(View itemView) {
            super(itemView);
            ll_tab = itemView.findViewById(R.id.ll_tab);
            tv_tab = itemView.findViewById(R.id.tv_tab);
            tv_line = itemView.findViewById(R.id.tv_line);
        }
    }
}
