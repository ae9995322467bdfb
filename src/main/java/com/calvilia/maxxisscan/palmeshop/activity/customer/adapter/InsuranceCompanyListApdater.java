/*
 * Shows insurance company names in a list and marks at most one row as chosen with a check image.
 * The chosen row is the index held in selecePosition; getView compares each row's position against
 * it, making the image visible on a match and GONE otherwise.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.InsuranceCompany;

import java.util.List;

public class InsuranceCompanyListApdater extends BaseAdapter {

    List<InsuranceCompany> list;
    Context context;
    LayoutInflater layoutInflater;

    public InsuranceCompanyListApdater(List<InsuranceCompany> list, Context context) {
        this.list = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * -1 matches no row position, so nothing is marked until a caller sets an index.
     */
    int selecePosition = -1;//选中的位置

    public int getSelecePosition() {
        return selecePosition;
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for rows already on screen
     * to update their marks.
     */
    public void setSelecePosition(int selecePosition) {
        this.selecePosition = selecePosition;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        InsuranceCompanyViewHolder insuranceCompanyViewHolder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.insurance_company_list_item, null);
            insuranceCompanyViewHolder = new InsuranceCompanyViewHolder();

            insuranceCompanyViewHolder.iv_insurance_company_itemSelected = (ImageView) convertView.findViewById(R.id.iv_insurance_company_itemSelected);
            insuranceCompanyViewHolder.tv_insurance_company_itemName = (TextView) convertView.findViewById(R.id.tv_insurance_company_itemName);

            convertView.setTag(insuranceCompanyViewHolder);
        } else {
            insuranceCompanyViewHolder = (InsuranceCompanyViewHolder) convertView.getTag();
        }

        insuranceCompanyViewHolder.tv_insurance_company_itemName.setText(list.get(position).getInsuranceCompanyName());
        // Both branches set visibility explicitly because a recycled row may still show the mark
        // from the row it last displayed.
        if (selecePosition == position) {
            insuranceCompanyViewHolder.iv_insurance_company_itemSelected.setVisibility(View.VISIBLE);
        } else {
            insuranceCompanyViewHolder.iv_insurance_company_itemSelected.setVisibility(View.GONE);
        }
        return convertView;
    }

    class InsuranceCompanyViewHolder {

        private TextView tv_insurance_company_itemName;
        private ImageView iv_insurance_company_itemSelected;
    }
}
