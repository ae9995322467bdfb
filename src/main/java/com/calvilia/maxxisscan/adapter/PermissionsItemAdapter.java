/*
 * Shows one parent's child permissions, each a label with a check box bound to the item's selected
 * flag. A toggle writes the new state straight into the Permissions object, which also sits in the
 * parent adapter's child list, so the parent sees the change without any callback. Nothing is
 * refreshed after a toggle, since only that item's flag changes.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Permissions;

import java.util.ArrayList;
import java.util.List;

public class PermissionsItemAdapter extends RecyclerView.Adapter<PermissionsItemAdapter.MyRecycleHolder> {
    public List<Permissions> mData = new ArrayList<Permissions>();
    private Context mContext;
    private LayoutInflater inflater;

    public PermissionsItemAdapter(Context mContext, List<Permissions> mData) {
        this.mContext = mContext;
        // The list is held as is, so it is the same list the parent item returns as its children.
        this.mData = mData;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_permissions_item, parent, false);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, final int position) {
        final Permissions permissions = mData.get(position);
        holder.tv_item.setText(permissions.getText());
        // The old listener is cleared before the check state is set. Otherwise the previous item's
        // listener would fire and write this state into that item.
        holder.cb_item.setOnCheckedChangeListener(null);
        holder.cb_item.setChecked(permissions.isSelected());
        // The listener is set only after the box shows this item's state, and it captures this
        // bind's item, so a user toggle is written to the item the row currently shows.
        holder.cb_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                permissions.setSelected(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyRecycleHolder extends RecyclerView.ViewHolder {
        TextView tv_item;
        CheckBox cb_item;
        public MyRecycleHolder(View view) {
            super(view);
            tv_item = view.findViewById(R.id.tv_item);
            cb_item = view.findViewById(R.id.cb_item);
        }
    }

    OnClickListener onClickListener;
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public  interface OnClickListener{
        public void OnClick(int position);
    }
}
