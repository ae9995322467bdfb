/*
 * Shows a single-choice list over a List of mixed entries, each drawn as one text line with a
 * check box. String entries show as they are and ConsumerCarEntry entries show their car code;
 * other types get no text set. The base adapter supplies layoutInflater and onItemClickListener. A
 * row click only reports the view and position; the owner then calls setSelectPosition, which
 * checks that row and rebinds every row.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerCarEntry;

import java.util.List;

public class SelectRcvAdapter extends BaseAdapter {
    List<?> dataList;
    /**
     * -1 matches no position, so no row is checked until a selection is set.
     */
    int selectPosition=-1;
    public SelectRcvAdapter(List<?> dataList, Context context) {
        super(dataList,context);
        this.dataList=dataList;
    }

    /**
     * The full refresh is what clears the old check box, since every row is rebound against the
     * one selectPosition.
     */
    public void setSelectPosition(int selectPosition){
        this.selectPosition=selectPosition;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.adapter_rcv_select, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder != null) {
            ViewHolder holder = (ViewHolder) viewHolder;

            holder.ll_item.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The base listener is called with no null check, so the owner sets it before
                    // rows can be clicked.
                    onItemClickListener.onClickListener(v,position);
                }
            });
            if(dataList.get(position) instanceof String){
                holder.tv_name.setText((String)dataList.get(position));
            }else if(dataList.get(position) instanceof ConsumerCarEntry){
                holder.tv_name.setText(((ConsumerCarEntry)dataList.get(position)).getCarCode());
            }


            // Both states are set because a holder reused from the checked row would otherwise
            // stay checked.
            if(position==selectPosition){
                holder.cb_select.setChecked(true);
            }else{
                holder.cb_select.setChecked(false);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        CheckBox cb_select;
        RelativeLayout ll_item;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            cb_select = itemView.findViewById(R.id.cb_select);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }
}
