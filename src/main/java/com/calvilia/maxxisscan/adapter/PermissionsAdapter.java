/*
 * Shows a two-level permission tree. Each parent row has a check box, its text, an expand arrow
 * and a nested three-column grid of its child permissions, run by a PermissionsItemAdapter.
 * Selection and expansion are stored on the Permissions objects themselves, which the child
 * adapter also writes to, so a rebind redraws a row from that shared state. Ticking a parent
 * copies its new state to every child and refreshes the whole list, while tapping the header only
 * flips isShow and changes that row's views in place.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Permissions;

import java.util.ArrayList;
import java.util.List;

public class PermissionsAdapter extends RecyclerView.Adapter<PermissionsAdapter.MyRecycleHolder> {
    public List<Permissions> mData = new ArrayList<Permissions>();
    private Context mContext;
    private LayoutInflater inflater;

    public PermissionsAdapter(Context mContext, List<Permissions> mData) {
        this.mContext = mContext;
        this.mData = mData;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_permissions, parent, false);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecycleHolder holder, final int position) {
        final Permissions permissions = mData.get(position);
        holder.tv_t.setText(permissions.getText());
        // The item rides on the check box as a tag and the click handler reads it back from there,
        // so it acts on the item this row was last bound to.
        holder.cb.setTag(permissions);
        holder.cb.setChecked(permissions.isSelected());
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Permissions p= (Permissions) v.getTag();
                // By the time onClick runs the box already shows its new state, so isChecked() is
                // the value stored on the parent and then on each child.
                p.setSelected(((CheckBox)v).isChecked());
                if(permissions.getChildPower()!=null && permissions.getChildPower().size()>0){
                    for(Permissions permissions:permissions.getChildPower()){
                        permissions.setSelected(((CheckBox)v).isChecked());
                    }
                }
                // Refreshing every row rebuilds each child grid from the updated flags, so the
                // children's boxes match the parent.
                notifyDataSetChanged();
            }
        });

        // Expansion is read from the item, so a recycled row opens or closes to match the item it
        // now shows.
        if(permissions.isShow){
            holder.rcv_item.setVisibility(View.VISIBLE);
            holder.iv_t.setImageResource(R.mipmap.xfxd_up);
        }else{
            holder.rcv_item.setVisibility(View.GONE);
            holder.iv_t.setImageResource(R.mipmap.xfxd_down);
        }

        holder.ll_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this row's views change here; no notify call is made, so no other row is
                // rebound.
                if(permissions.isShow){
                    permissions.isShow=false;
                    holder.rcv_item.setVisibility(View.GONE);
                    holder.iv_t.setImageResource(R.mipmap.xfxd_down);
                }else{
                    permissions.isShow=true;
                    holder.rcv_item.setVisibility(View.VISIBLE);
                    holder.iv_t.setImageResource(R.mipmap.xfxd_up);
                }
            }
        });

        // A new child adapter is built on every bind. A parent with no children has its grid
        // adapter cleared.
        if(permissions.getChildPower()!=null && permissions.getChildPower().size()>0){
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            holder.rcv_item.setLayoutManager(gridLayoutManager);
            permissionsItemAdapter = new PermissionsItemAdapter(mContext, permissions.getChildPower());
            holder.rcv_item.setAdapter(permissionsItemAdapter);
        }else{
            holder.rcv_item.setAdapter(null);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyRecycleHolder extends RecyclerView.ViewHolder {
        CheckBox cb;
        LinearLayout ll_t;
        TextView tv_t;
        ImageView iv_t;
        RecyclerView rcv_item;
        public MyRecycleHolder(View view) {
            super(view);
            cb = view.findViewById(R.id.cb);
            ll_t = view.findViewById(R.id.ll_t);
            tv_t = view.findViewById(R.id.tv_t);
            iv_t = view.findViewById(R.id.iv_t);
            rcv_item = view.findViewById(R.id.rcv_item);
        }
    }

    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public  interface OnClickListener{
        public void OnClick(int position);
    }

    /**
     * Holds just the child adapter made by the most recent bind; each row's grid keeps its own.
     */
    private PermissionsItemAdapter permissionsItemAdapter;
}
