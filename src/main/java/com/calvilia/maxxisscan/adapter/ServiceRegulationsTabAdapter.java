/*
 * Draws a tab strip over ServiceRegulations groups, one tab per group showing its group name. The
 * tab's text is enabled only when the group's isSelect is true, so the selected look comes from
 * the enabled state of the view. A click on a tab is passed to the OnItemClick listener with the
 * holder, the group and its position. The adapter never changes isSelect itself, so the owner
 * updates the flags and refreshes the list.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.ServiceRegulations;

import java.util.List;

public class ServiceRegulationsTabAdapter extends RecyclerView.Adapter<ServiceRegulationsTabAdapter.ItemHolder>{

	private List<ServiceRegulations> mList;
	private OnItemClick mItemClick;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Worked once at construction from the static MainActivity.screenWidth: with 1080 it is 1080 /
	 * 3.5, about 308.6; the value is only right if screenWidth is set before the adapter is built.
	 */
	public float with= MainActivity.screenWidth / 3.5f;
	public ServiceRegulationsTabAdapter(Context context, List<ServiceRegulations> list) {
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mList = list;
		mContext=context;
	}
	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public long getItemId(int position) {
		// Delegates to RecyclerView.Adapter, which returns NO_ID unless stable ids are set up.
		return super.getItemId(position);
	}
	@Override
	public void onBindViewHolder(final ItemHolder itemHolder, final int postion) {
		final ServiceRegulations weekStarInfo = mList.get(postion);
		itemHolder.tv_tab_item.setText(weekStarInfo.getGroupName());
		itemHolder.rl_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mItemClick != null) {
					mItemClick.onItemClick(itemHolder, mList.get(postion), postion);
				}
			}

		});
		// Enabled state stands for selection, and it is set on every bind so that reused holders
		// show the right state.
		itemHolder.tv_tab_item.setEnabled(mList.get(postion).isSelect());
	}

	@Override
	public ItemHolder onCreateViewHolder(ViewGroup parent, int postion) {
		// With no parent passed, the layout's root layout_ attributes are not applied, and
		// RecyclerView gives the view its default layout params.
		View view = inflater.inflate(R.layout.adapter_counting_tab_item, null);
		return new ItemHolder(view);
	}

	public class ItemHolder extends RecyclerView.ViewHolder {
		public TextView tv_tab_item;
		public RelativeLayout rl_item;

		public ItemHolder(View itemView) {
			super(itemView);
			tv_tab_item = (TextView) itemView.findViewById(R.id.tv_tab_item);
			rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
		}
	}

	public void setOnItemClickListener(OnItemClick listener) {
		this.mItemClick = listener;
	}

	public interface OnItemClick {
		public void onItemClick(ItemHolder itemHolder, ServiceRegulations weekStarInfo, int postion);
	}


	public RecyclerView.ViewHolder mlastViewHodler ;
}
