/*
 * Shows a customer's MemberCard list as grid cells, each with the package name, the card code, and
 * a background chosen by which party issued the card. The Employee given to the constructor
 * supplies the shop id and company id used for that choice. Cells are recycled through a holder
 * kept in the view tag, and every field is rebound on each call.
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
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;

import java.util.List;

public class CustomerDetailMemberCardGridViewAdapter extends BaseAdapter {
    Context context;
    List<MemberCard> list;
    Employee employee;

    public CustomerDetailMemberCardGridViewAdapter(Context context, List<MemberCard> list, Employee employee) {
        this.context = context;
        this.list = list;
        this.employee = employee;
    }

    @Override
    public int getCount() {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        MemberCardViewHolder holder;
        if (view == null) {
            // A new cell is inflated only when none is recycled, and the holder in its tag saves
            // the view lookups on later calls.
            view = LayoutInflater.from(context).inflate(R.layout.customer_detail_membercard_gridview_item, null);
            holder = new MemberCardViewHolder();
            holder.tv_cdcgi_memberCard_name = (TextView) view.findViewById(R.id.tv_cdcgi_memberCard_name);
            holder.tv_cdcgi_memberCard_code = (TextView) view.findViewById(R.id.tv_cdcgi_memberCard_code);
            holder.ll_cdmgi_memberType = (LinearLayout) view.findViewById(R.id.ll_cdmgi_memberType);
            view.setTag(holder);
        } else {
            holder = (MemberCardViewHolder) view.getTag();
        }
        holder.tv_cdcgi_memberCard_name.setText(list.get(i).getPackageName());
        MemberCard memberCard = list.get(i);
        // The member_liansuo background is used only when the card's pkgCompanyId differs from the
        // employee's shop id but equals the company id; every other case uses member_mendian.
        // Example: with shopId S1 and companyId C1, a card from C1 gets member_liansuo, while
        // cards from S1 or from X get member_mendian.
        if (!list.get(i).getPkgCompanyId().equals(employee.getShopId())) {
            if (list.get(i).getPkgCompanyId().equals(employee.getCompanyId())) {
                holder.ll_cdmgi_memberType.setBackgroundResource(R.mipmap.member_liansuo);
            } else {
                holder.ll_cdmgi_memberType.setBackgroundResource(R.mipmap.member_mendian);
            }
        } else {
            holder.ll_cdmgi_memberType.setBackgroundResource(R.mipmap.member_mendian);
        }
        holder.tv_cdcgi_memberCard_code.setText(memberCard.getCardCode());
        return view;
    }

    class MemberCardViewHolder {
        TextView tv_cdcgi_memberCard_name;
        TextView tv_cdcgi_memberCard_code;
        LinearLayout ll_cdmgi_memberType;
    }
}
