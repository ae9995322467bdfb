/*
 * Shows customer card packages in a grid, one cell per list entry, reusing each inflated cell
 * through a holder kept in the view's tag. Each bind writes the package name, hides the code field
 * and picks a background by whether the package's company id equals the employee's shop id.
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
import com.calvilia.maxxisscan.palmeshop.bean.CustCardPkg;

import java.util.List;

public class MembersPackageSetGridViewAdapter extends BaseAdapter {
    Context context;
    List<CustCardPkg> list;
    Employee employee;
    public MembersPackageSetGridViewAdapter(Context context, List<CustCardPkg> list, Employee employee){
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
        // The position serves as the id, so ids shift when entries are added or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        H holder;
        if (view == null) {
            // The cell is inflated with no parent, so layout attributes on the item root that need
            // a parent are not applied.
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

        CustCardPkg custCardPkg = list.get(position);
        holder.tv_cdcgi_memberCard_name.setText(custCardPkg.getName());
        // The code field is hidden on every bind, so a recycled cell never shows it.
        holder.tv_cdcgi_memberCard_code.setVisibility(View.GONE);
        // A package whose company id matches the shop gets member_mendian and any other gets
        // member_liansuo; a null company id throws here because equals is called on it.
        if(custCardPkg.getCompanyID().equals(employee.getShopId())){
            holder.ll_cdmgi_memberType.setBackgroundResource(R.mipmap.member_mendian);
        }else{
            holder.ll_cdmgi_memberType.setBackgroundResource(R.mipmap.member_liansuo);
        }
        return view;
    }
    class H{
        TextView tv_cdcgi_memberCard_name;
        TextView tv_cdcgi_memberCard_code;
        LinearLayout ll_cdmgi_memberType;
    }
}
