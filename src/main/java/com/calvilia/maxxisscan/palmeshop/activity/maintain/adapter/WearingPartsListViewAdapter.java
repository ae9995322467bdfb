/*
 * Feeds an expandable list in which each group is one maintenance project from the caller's list
 * and each child is one of that project's historical records. Group rows show a checkbox bound to
 * the project's select flag, the category name and a replacement rule built from mileage and month
 * cycle. Child rows show a record's date and mileage. The adapter keeps the caller's list
 * reference, so checkbox changes are written into the same project objects the caller holds, and
 * the caller must notify the adapter after it changes that list.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.MaintenanceProject;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;

/**
 * 易损件更换时间
 */
public class WearingPartsListViewAdapter  extends BaseExpandableListAdapter{

	Context context;
	LayoutInflater layoutInflater;
	/**
	 * The caller's list itself, not a copy. Group positions index straight into it, and each
	 * project's historical record list must be non-null, because the child methods call size and
	 * get on it directly.
	 */
	List<MaintenanceProject> wearingPartsList;
	
	public WearingPartsListViewAdapter(Context context, List<MaintenanceProject> list){
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.wearingPartsList = list;
	}
	
	@Override
	public int getGroupCount() {
		return wearingPartsList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group's child count is the number of historical records of that project. For example,
		// a project with three records expands to three child rows.
		return wearingPartsList.get(groupPosition).getHistoricalRecordList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return wearingPartsList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return wearingPartsList.get(groupPosition).getHistoricalRecordList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are the child positions, so they are unique only within one group: the first
		// record of every group has id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		 // The row layout is inflated once and its views are cached in the tag. A recycled
		 // convertView reuses that holder, so every field below must be set again on each call.
		 GroupViewHolder holder = null;
		  if (convertView == null) {
	       convertView = layoutInflater.inflate(R.layout.wearing_parts_listview_item, null);
		   holder = new GroupViewHolder();
		   holder.cb_wearing_parts_item_select = (CheckBox) convertView.findViewById(R.id.cb_wearing_parts_item_select);	 
		   holder.tv_wearing_parts_itemName = (TextView) convertView.findViewById(R.id.tv_wearing_parts_itemName);
		   holder.tv_wearing_parts_rules = (TextView) convertView.findViewById(R.id.tv_wearing_parts_rules);
		   convertView.setTag(holder);
		  } else {
		   holder = (GroupViewHolder) convertView.getTag();
		  }
		  
		  // Detach the old listener before setting the check state, so the old listener on a
		  // recycled view cannot write this row's state into a different group.
		  holder.cb_wearing_parts_item_select.setOnCheckedChangeListener(null);
		  // The check state is set from the project's flag on every bind, because a recycled
		  // checkbox still shows the previous row's state.
		  if(wearingPartsList.get(groupPosition).getIsSelect()){
			   holder.cb_wearing_parts_item_select.setChecked(true);
		  }else{
			   holder.cb_wearing_parts_item_select.setChecked(false);
		  }
		  // The listener captures this call's final groupPosition, so toggling the box writes only
		  // to the project shown in this row.
		  holder.cb_wearing_parts_item_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				   if(isChecked){
					   wearingPartsList.get(groupPosition).setIsSelect(true);
				   }else{
					   wearingPartsList.get(groupPosition).setIsSelect(false); 
				   }
			}
		});
		  
		 holder.tv_wearing_parts_itemName.setText(wearingPartsList.get(groupPosition).getProdCateName());
		 
		 // Builds the rule text, skipping a null or "0" mileage or cycle. Mileage "5000" with
		 // cycle "6" gives "5000KM 或 6个月/次". Mileage "0" with cycle "6" gives " 或 6个月/次", which
		 // keeps the leading separator. Both null or "0" give an empty string.
		 String rules = "";
		 if(wearingPartsList.get(groupPosition).getCateMileage()!=null && !wearingPartsList.get(groupPosition).getCateMileage().equals("0")){ 
			 rules +=wearingPartsList.get(groupPosition).getCateMileage()+"KM"; 
		 }
		 if(wearingPartsList.get(groupPosition).getCyclet()!=null && !wearingPartsList.get(groupPosition).getCyclet().equals("0")){ 
			 rules +=" 或 "+wearingPartsList.get(groupPosition).getCyclet()+"个月/次"; 
		 }
		 
		 holder.tv_wearing_parts_rules.setText(rules);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if(convertView==null){
			convertView = layoutInflater.inflate(R.layout.wearing_parts_record_item, null);
			holder=new ChildViewHolder();
			
			holder.tv_wearing_parts_record_time = (TextView) convertView.findViewById(R.id.tv_wearing_parts_record_time);
			holder.tv_wearing_parts_record_mileage = (TextView) convertView.findViewById(R.id.tv_wearing_parts_record_mileage);
			holder.tv_wearing_parts_record_type = (TextView) convertView.findViewById(R.id.tv_wearing_parts_record_type);
			
			 convertView.setTag(holder);
		}else{
		   holder = (ChildViewHolder) convertView.getTag();
		}
		
		// The record's maintain time is formatted by Utils.getYYYYMMDD before display.
		holder.tv_wearing_parts_record_time.setText(Utils.getYYYYMMDD(wearingPartsList.get(groupPosition).
				getHistoricalRecordList().get(childPosition).getMaintainTime()));
		
		
		holder.tv_wearing_parts_record_mileage.setText(wearingPartsList.get(groupPosition).
				getHistoricalRecordList().get(childPosition).getMileage()+"KM");
		
		return  convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows report themselves as selectable, so the list delivers clicks on record rows.
		return true;
	}
	
		/**
		 * Holders cache the views found by id, so findViewById runs only when a row is first
		 * inflated.
		 */
		class GroupViewHolder {
	        CheckBox cb_wearing_parts_item_select;
	        TextView tv_wearing_parts_rules;
	        TextView tv_wearing_parts_itemName;
	    }
		
		class ChildViewHolder {
	        TextView tv_wearing_parts_record_time;
	        TextView tv_wearing_parts_record_mileage;
	        TextView tv_wearing_parts_record_type;
	    }
}
