/*
 * Renders a RecyclerView list of Location entries, showing each entry's name and address. The
 * entry flagged as the current address is highlighted by text colour. The constructor keeps a
 * typed reference to the list it passes to the base class, and each bind reads the entry at the
 * adapter position. A click on a row goes to the inherited item click listener with that position.
 */
package com.calvilia.maxxisscan.activity.location.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseAdapter;
import com.calvilia.maxxisscan.entity.Location;

import java.util.List;

/**
 * 位置状态
 */
public class ShopLocationAdapter extends BaseAdapter{

    /**
     * This is the same list given to the superclass, cast without checking, so a non-Location
     * element only fails when its row is bound.
     */
    List<Location> dataList;
    public ShopLocationAdapter(List<?> dataList, Context context) {
        super(dataList,context);
        this.dataList= (List<Location>) dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.shop_location_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if(viewHolder!=null){
            ViewHolder holder= (ViewHolder) viewHolder;
            // The listener is reassigned on every bind so that recycled holders report their
            // current position.
            holder.ll_shop_location_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onClickListener(view,position);
                }
            });

            holder.tv_shop_location_content.setText(dataList.get(position).getLocationAddress());
            holder.tv_shop_location_name.setText(dataList.get(position).getLocationName());
            // Both branches set both colours because holders are recycled. Without the else
            // branch, a row that once showed the current address would stay orange and yellow
            // after being rebound to another entry. The current entry gets orange_1 on the present
            // label and yellow on the name; every other entry gets text_gray_6 on both.
            if(dataList.get(position).isCurrentAddress()) {
                holder.tv_shop_location_present.setTextColor(context.getResources().getColor(R.color.orange_1));
                holder.tv_shop_location_name.setTextColor(context.getResources().getColor(R.color.yellow));

            }else {
                holder.tv_shop_location_present.setTextColor(context.getResources().getColor(R.color.text_gray_6));
                holder.tv_shop_location_name.setTextColor(context.getResources().getColor(R.color.text_gray_6));

            }
        }
    }

    /**
     * Caches the three text views and the clickable row container, each found once when the layout
     * is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_shop_location_present;
        TextView tv_shop_location_name;
        TextView tv_shop_location_content;
        LinearLayout ll_shop_location_item;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_shop_location_present=itemView.findViewById(R.id.tv_shop_location_present);
            tv_shop_location_name=itemView.findViewById(R.id.tv_shop_location_name);
            tv_shop_location_content=itemView.findViewById(R.id.tv_shop_location_content);
            ll_shop_location_item=itemView.findViewById(R.id.ll_shop_location_item);
        }
    }
}
