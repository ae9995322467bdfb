/*
 * Shows each ServicePackage as a collapsible row with a checkbox, a name and a sum, and lists the
 * package's items as child rows in a content area below. Each time a row is bound, its content
 * area starts collapsed and is rebuilt from the package's item list. A checkbox click writes
 * isCheck back to the package, so the checked state comes back after the row is recycled. Tapping
 * the row header shows or hides the content area and swaps the arrow icon.
 */
package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.ServicePackage;

import java.util.List;

public class ServicePackagingAdapter extends BaseAdapter {
	List<ServicePackage> mList;
	Context context;

	public ServicePackagingAdapter(List<ServicePackage> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ServicePackagingViewHolder holder;
		// A new row inflates the layout and caches its views in a holder. A recycled row takes the
		// holder from its tag.
		if (null == convertView) {
			holder = new ServicePackagingViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.service_packaging_item, parent, false);
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.ll_cqli_itemShowHidden = (LinearLayout) convertView.findViewById(R.id.ll_cqli_itemShowHidden);
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.iv_cqli_itemShowHidden = (ImageView) convertView.findViewById(R.id.iv_cqli_itemShowHidden);
			holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			convertView.setTag(holder);
		} else {
			holder = (ServicePackagingViewHolder) convertView.getTag();
		}
		final ServicePackage servicePackage = mList.get(position);
		// setChecked does not fire the click listener below, so restoring the state here never
		// writes back to the model.
		holder.cb.setChecked(servicePackage.isCheck);

		holder.cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				servicePackage.isCheck = holder.cb.isChecked();
			}
		});

		holder.tv_name.setText(servicePackage.getSPName());
		holder.tv_num.setText(servicePackage.getSum());

		// Every bind collapses the content area, so a row expanded by the user closes again after
		// it scrolls out and back.
		holder.ll_content.setVisibility(View.GONE);
		holder.iv_cqli_itemShowHidden.setImageResource(R.mipmap.cr_xl);

		holder.ll_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The current visibility is the only expand state; the arrow image is set to match
				// it on each toggle.
				if (holder.ll_content.getVisibility() == View.GONE) {
					holder.ll_content.setVisibility(View.VISIBLE);
					holder.iv_cqli_itemShowHidden.setImageResource(R.mipmap.cr_sl);
				} else {
					holder.ll_content.setVisibility(View.GONE);
					holder.iv_cqli_itemShowHidden.setImageResource(R.mipmap.cr_xl);
				}
			}
		});

		// a recycled row still holds the children of its previous item
		holder.ll_content.removeAllViews();
		// A null or empty item list leaves the content area with no children.
		if (servicePackage.getServicePKItem() != null && servicePackage.getServicePKItem().size() > 0) {
			for (int j = 0; j < servicePackage.getServicePKItem().size(); j++) {

				// Each child row is inflated with parent only for its layout parameters, not
				// attached to it, and then added to ll_content. The quantity is joined to an empty
				// string so setText gets text.
				View view = LayoutInflater.from(context).inflate(R.layout.service_packaging_item_content_child, parent, false);
				TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
				TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
				tv_name.setText(servicePackage.getServicePKItem().get(j).getObjName());
				tv_num.setText(servicePackage.getServicePKItem().get(j).getQuantity() + "");

				holder.ll_content.addView(view);

			}

		}
		return convertView;
	}

	/**
	 * Holds the row's views; ll_cqli_itemShowHidden is looked up but not used in getView.
	 */
	class ServicePackagingViewHolder {
		CheckBox cb;
		TextView tv_name;
		TextView tv_num;
		LinearLayout ll_cqli_itemShowHidden;
		LinearLayout ll_item;
		ImageView iv_cqli_itemShowHidden;
		LinearLayout ll_content;
	}
}
