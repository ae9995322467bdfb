/*
 * Lists employees, each row showing name, user name, position and a status text. A tap on the
 * tv_qx view passes that row's Employees to the optional OnClickListener. A tap on the row itself
 * opens AddEmployeesActivity with the Employees as the "Employees" extra and request code 1, so
 * the result comes back to the hosting activity. Because the row tap casts the context to
 * StaffManagementActivity, the adapter only works when created with that activity.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.AddEmployeesActivity;
import com.calvilia.maxxisscan.activity.StaffManagementActivity;
import com.calvilia.maxxisscan.entity.Employees;

import java.util.ArrayList;

public class StaffManagementAdapter extends RecyclerView.Adapter<StaffManagementAdapter.MyRecycleHolder> {

    public ArrayList<Employees> mData = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;

    public StaffManagementAdapter(Context context, ArrayList<Employees> lists) {
        mContext = context;
        mData = lists;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //绑定自定义好的布局
        View view = inflater.inflate(R.layout.adapter_staffmanagement_item, viewGroup, false);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, final int position) {
        final Employees employees = mData.get(position);
        holder.tv_name.setText(employees.getEmployeeName());
        holder.tv_user.setText(employees.getUserName());

        holder.tv_zc.setText(employees.getPosition());
        // Status 1 shows as on the job, 2 as on probation and 3 as having left; no other value
        // sets the text.
        switch (employees.getStatus()){
            case 1:
                holder.tv_zt.setText("在职");
                break;
            case 2:
                holder.tv_zt.setText("试用");
                break;
            case 3:
                holder.tv_zt.setText("离职");
                break;
        }

        holder.tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    // The item is read at click time using the position captured when the row was
                    // bound.
                    onClickListener.OnClick(mData.get(position));
                }
            }
        });
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast throws ClassCastException if the adapter was built with any other
                // context.
                StaffManagementActivity activity = (StaffManagementActivity) mContext;
                Intent intent = new Intent(mContext, AddEmployeesActivity.class);
                // This putExtra overload takes a Serializable or Parcelable, so Employees has to
                // be one of them.
                intent.putExtra("Employees",mData.get(position));
                // Request code 1 lets StaffManagementActivity tell this result apart in
                // onActivityResult.
                activity.startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class MyRecycleHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_user;
        TextView tv_zc;
        TextView tv_zt;
        TextView tv_qx;
        LinearLayout ll_item;

        public MyRecycleHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_user = view.findViewById(R.id.tv_user);
            tv_zc = view.findViewById(R.id.tv_zc);
            tv_zt = view.findViewById(R.id.tv_zt);
            tv_qx = view.findViewById(R.id.tv_qx);
            ll_item = view.findViewById(R.id.ll_item);
        }
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    OnClickListener onClickListener;

    public interface OnClickListener {
        void OnClick(Employees employees);
    }
}
