/*
 * Renders a RecyclerView list of SubShopModel records, one row per entry, showing the shop name,
 * the user name and a status label. The constructor keeps a typed reference to the same list it
 * hands to the base class, and binding reads each row from it by adapter position. A click on a
 * row goes to the inherited item click listener together with that position.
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
import com.calvilia.maxxisscan.entity.SubShopModel;

import java.util.List;

/**
 * 位置状态
 */
public class LocationManagementAdapter extends BaseAdapter{

    /**
     * This is the same list object the superclass receives, cast without checking, so an element
     * that is not a SubShopModel only fails with a ClassCastException when it is bound.
     */
    List<SubShopModel> dataList;
    public LocationManagementAdapter(List<?> dataList, Context context) {
        super(dataList,context);
        this.dataList= (List<SubShopModel>) dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with attachToRoot set to false because the RecyclerView attaches it
        // itself.
        View view = layoutInflater.inflate(R.layout.adapter_location_management,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if(viewHolder!=null){
            ViewHolder holder= (ViewHolder) viewHolder;
            // The listener is set again on every bind, so a recycled holder reports the position
            // it was last bound to.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onClickListener(view,position);
                }
            });
            SubShopModel subShopModel = dataList.get(position);
            holder.tv_name.setText(subShopModel.getShopName());
            holder.tv_user.setText(subShopModel.getUserName());
            // Status 1 shows 开启. Values 2, 3 and 4 fall through to the same 停用 label.
            switch (subShopModel.getStatus()){
                case 1:
                    holder.tv_state.setText("开启");
                    break;
                case 2:
                case 3:
                case 4:
                    holder.tv_state.setText("停用");
                    break;
            }
        }
    }

    /**
     * The holder looks up the row's four views once per inflated layout, so binding does not
     * repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_item;
        TextView tv_name,tv_user,tv_state;
        public ViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_name =itemView.findViewById(R.id.tv_name);
            tv_user =itemView.findViewById(R.id.tv_user);
            tv_state =itemView.findViewById(R.id.tv_state);
        }
    }
}
