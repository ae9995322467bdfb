/*
 * Shows member types in a grid, using the same cell layout and holder reuse as the package grid.
 * Each bind writes the type name, hides the code field and picks the background from the type
 * value alone, with no shop comparison.
 */
package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.bean.MemberType;

import java.util.List;

public class MembershipCardPackageOptionsGridViewAdapter extends BaseAdapter {
    Context context;
    List<MemberType> list;
    Employee employee;
    public MembershipCardPackageOptionsGridViewAdapter(Context context, List<MemberType> list, Employee employee){
        this.context = context;
        this.list = list;
        this.employee = employee;
    }
    @Override
    public int getCount() {
        // The list is read on every call, so it must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        H holder;
        // A holder is built only for a freshly inflated cell; recycled cells fetch it back from
        // the tag and skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.customer_detail_membercard_gridview_item,null);
            holder = new H();
            holder.tv_cdcgi_memberCard_name = (TextView)view.findViewById(R.id.tv_cdcgi_memberCard_name);
            holder.tv_cdcgi_memberCard_code = (TextView)view.findViewById(R.id.tv_cdcgi_memberCard_code);
            holder.ll_cdmgi_memberType = (LinearLayout)view.findViewById(R.id.ll_cdmgi_memberType);
            view.setTag(holder);
        }
        else {
            holder = (H)view.getTag();
        }

        holder.tv_cdcgi_memberCard_name.setText(list.get(position).getMemberTypeName());
        // The code field is hidden on every bind because a recycled cell keeps whatever visibility
        // it had.
        holder.tv_cdcgi_memberCard_code.setVisibility(View.GONE);
        // Type "1" gets member_liansuo and every other value, including other numbers, gets
        // member_mendian; a null type throws because equals is called on it.
        if(list.get(position).getType().equals("1")){
            holder.ll_cdmgi_memberType.setBackgroundResource(R.mipmap.member_liansuo);
        }else{
            holder.ll_cdmgi_memberType.setBackgroundResource(R.mipmap.member_mendian);
        }
        return view;
    }
    class H{
        TextView tv_cdcgi_memberCard_name;
        TextView tv_cdcgi_memberCard_code;
        LinearLayout ll_cdmgi_memberType;
    }
}
