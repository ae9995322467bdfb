/*
 * Lists CarOwnerEntity entries (car code, mobile, VIN) for single selection: the row whose
 * position equals selectPosition is drawn checked on an orange outlined background, and every
 * other row unchecked on a grey one. Both the row and its checkbox forward taps, with the tapped
 * view and position, to onItemClickListener inherited from BaseAdapter. The adapter never changes
 * the selection itself, so the host must call setSelectPosition, which rebinds every row.
 */
package com.calvilia.maxxisscan.activity.axck.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseAdapter;
import com.calvilia.maxxisscan.entity.CarOwnerEntity;

import java.util.List;

public class SelectOwenAdapter extends BaseAdapter {

    List<CarOwnerEntity> dataList;
    /**
     * Starts at -1, which matches no row, so nothing is checked until the host selects one.
     */
    int selectPosition = -1;

    public SelectOwenAdapter(List<CarOwnerEntity> dataList, Context context) {
        super(dataList, context);
        // Kept alongside the list passed to BaseAdapter, and binding reads from this reference.
        this.dataList = dataList;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // The whole list is rebound because the previously checked row must also be redrawn
        // unchecked.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params.
        View view = layoutInflater.inflate(R.layout.adapter_owen_select, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder != null) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickListener(v, position);
                    }
                }
            });
            // A CheckBox toggles its own checked state when tapped; the next bind resets it from
            // selectPosition.
            holder.cb_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickListener(v, position);
                    }
                }
            });
            CarOwnerEntity carEntry = dataList.get(position);
            holder.tv_name.setText(carEntry.getCarCode());
            holder.tv_phone.setText(carEntry.getMobile());
            holder.tv_vin.setText(carEntry.getVINCode());
            // For example, after setSelectPosition(2) only row 2 is checked and outlined, and
            // setSelectPosition(-1) clears every row.
            if (position == selectPosition) {
                holder.cb_select.setChecked(true);
                holder.ll_item.setBackgroundResource(R.drawable.shape_orange_stoke_bg_two);
            } else {
                holder.cb_select.setChecked(false);
                holder.ll_item.setBackgroundResource(R.drawable.shape_dddddd_bg);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        CheckBox cb_select;
        LinearLayout ll_item;
        TextView tv_phone, tv_vin;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            cb_select = itemView.findViewById(R.id.cb_select);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_vin = itemView.findViewById(R.id.tv_vin);
        }
    }
}
