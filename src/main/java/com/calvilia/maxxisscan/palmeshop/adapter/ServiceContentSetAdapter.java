/*
 * Binds each ProdItemModel in a list to a service row that shows name, price, search code, work
 * hours and a selected count, and lets the user change that count. When an item has car-grade
 * settings, priceType picks which price tier is shown. The plus and minus buttons update the
 * model's selectNumber and selectNumberPart together and then notify the registered listener. When
 * uiType is 2, both buttons instead pass the item to the item-click listener. Typed edits reach a
 * model only for the row whose count field was last touched: the touch listener records that row
 * in index, and the text watcher compares index with the field's tag.
 */
package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;

public class ServiceContentSetAdapter extends BaseAdapter {
	List<ProdItemModel> pimList;
	Context context;
	private TextView tv;
	/**
	 * Position of the count field on which a touch was last released. It stays -1 until the first
	 * touch, so typed changes are ignored before then.
	 */
	private int index = -1;// 行

	private subClickLinstener subClickLinstener;
	private addClickLinstener addClickLinstener;
	private ItemClickLinstener ItemClickLinstener;
	/**
	 * Price tier used in getView for car-grade items: 0 shows the base price, 1 the normal price,
	 * 2 the medium price and 3 the top price. Any other value leaves the price text as it was on
	 * the recycled row.
	 */
	int priceType = 0;
	/**
	 * Only 2 and 4 are checked. With 2, the buttons go to the item-click listener. With 4, the
	 * count is capped at 1 and each bound model gets type 2.
	 */
	int uiType = 0;
	int maxxis=0;
	boolean isShowUpdate = false;

	public ServiceContentSetAdapter(List<ProdItemModel> pimList, Context context, int priceType, int uiType) {
		super();
		this.pimList = pimList;
		this.context = context;
		this.priceType = priceType;
		this.uiType = uiType;
	}

	/**
	 * Same as the four-argument constructor, but also sets maxxis, which getView compares with
	 * 892.
	 */
	public ServiceContentSetAdapter(List<ProdItemModel> pimList, Context context, int priceType, int uiType, int maxxis) {
		super();
		this.pimList = pimList;
		this.context = context;
		this.priceType = priceType;
		this.uiType = uiType;
		this.maxxis = maxxis;
	}

	/**
	 * The new tier shows only once rows are bound again, for example after notifyDataSetChanged.
	 */
	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public void setIsShowUpdate(boolean isShowUpdate) {
		this.isShowUpdate = isShowUpdate;
	}

	@Override
	public int getCount() {
		return pimList.size();
	}

	@Override
	public Object getItem(int position) {
		return pimList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ServiceContentSetViewHolder holder;
		// A null convertView means a new row: inflate it and cache its child views in a holder
		// kept in the tag. Otherwise reuse the holder stored in the tag.
		if (null == convertView) {
			holder = new ServiceContentSetViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.select_service_list_fw_item, parent, false);
			holder.tv_ss_listitem_fwname = (TextView) convertView.findViewById(R.id.tv_ss_listitem_fwname);
			holder.tv_ss_listitem_fwjg = (TextView) convertView.findViewById(R.id.tv_ss_listitem_fwjg);
			holder.tv_ss_listitem_search_code = (TextView) convertView.findViewById(R.id.tv_ss_listitem_search_code);
			holder.tv_ss_listitem_working_hours = (TextView) convertView.findViewById(R.id.tv_ss_listitem_working_hours);
			holder.tv_service_complete_number = (TextView) convertView.findViewById(R.id.tv_service_complete_number);

			holder.iv_sub = (ImageView) convertView.findViewById(R.id.iv_sub);
			holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
			holder.tv_xsj_name = (TextView) convertView.findViewById(R.id.tv_xsj_name);
			holder.tv_gs_name = (TextView) convertView.findViewById(R.id.tv_gs_name);
			convertView.setTag(holder);
		} else {
			holder = (ServiceContentSetViewHolder) convertView.getTag();
		}
		ProdItemModel pim = pimList.get(position);
		// When maxxis is 892, the second label gets fixed text, and the tv_gs_name and work-hours
		// views are hidden.
		if (maxxis==892) {
			holder.tv_xsj_name.setText("批发价");
			holder.tv_gs_name.setVisibility(View.GONE);
			holder.tv_ss_listitem_working_hours.setVisibility(View.GONE);
		}

		holder.tv_ss_listitem_fwname.setText(pim.getProdItemName());
		// Tier prices apply only to car-grade items. A null tier price falls back to the base
		// price; for example, priceType 2 with a null medium price shows getPrice. Only case 0 and
		// the non-car-grade branch format the value with Utils.doubleTwo. Cases 1 to 3 append the
		// raw value.
		if(pim.isCarGradeSetting()){
			switch(priceType){
			case 0:
				holder.tv_ss_listitem_fwjg.setText("￥"  + Utils.doubleTwo(pim.getPrice()));
				break;
			case 1:
				if(pim.getNormalPrice() == null){
					holder.tv_ss_listitem_fwjg.setText("￥" + pim.getPrice());
				}else{
					holder.tv_ss_listitem_fwjg.setText("￥" + pim.getNormalPrice());
				}
				break;
			case 2:
				if(pim.getMediumPrice() == null){
					holder.tv_ss_listitem_fwjg.setText("￥"  + pim.getPrice());
				}else{
					holder.tv_ss_listitem_fwjg.setText("￥"  + pim.getMediumPrice());
				}
				break;
			case 3:
				if(pim.getTopPrice() == null){
					holder.tv_ss_listitem_fwjg.setText("￥"  + pim.getPrice());
				}else{
					holder.tv_ss_listitem_fwjg.setText("￥"  + pim.getTopPrice());
				}
				break;
			}
			
		}else{
			holder.tv_ss_listitem_fwjg.setText("￥"  + Utils.doubleTwo(pim.getPrice()));
		}
		holder.tv_ss_listitem_working_hours.setText(pim.getWorkHour());
		holder.tv_ss_listitem_search_code.setText(pim.getSearchCode());
		// This runs during binding, so the model is changed every time the row is displayed, not
		// only on a click.
		if (uiType == 4) {
			pim.setType(2);
		}
		// The position tag lets the touch listener and the text watcher tell which row this field
		// belongs to.
		holder.tv_service_complete_number.setTag(position);
		holder.tv_service_complete_number.setText(pimList.get(position).getSelectNumber() + "");
		holder.tv_service_complete_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The value is written back only when the last touched row is this field's row.
				// Empty text resets both counts to 0. Integer.parseInt throws on text that is not
				// a whole number.
				if (index == (int) holder.tv_service_complete_number.getTag()) {
					ProdItemModel model = pimList.get(index);
					if (s.toString().equals("")) {
						model.setSelectNumber(0);
						model.setSelectNumberPart(0);
					} else {
						model.setSelectNumber(Integer.parseInt(s.toString()));
						model.setSelectNumberPart(Integer.parseInt(s.toString()));
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		holder.tv_service_complete_number.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP records the row. Returning false lets the view's normal touch
				// handling go on.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					tv = (TextView) v;
					index = (int) tv.getTag();
				}
				return false;
			}
		});
		holder.iv_sub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (uiType == 2) {// 天猫
					if (null != ItemClickLinstener) {
						ItemClickLinstener.onItemClickLinstener(pimList.get(position));
					}
				} else {
					int num = pimList.get(position).getSelectNumber();
					// At 0, minus does nothing and the listener is not called, so the count never
					// goes below zero.
					if (num > 0) {
						--num;
						// setText also fires the text watcher. If this row is the last touched
						// one, the watcher writes the same value to the model.
						holder.tv_service_complete_number.setText(num + "");
						pimList.get(position).setSelectNumber(num);
						pimList.get(position).setSelectNumberPart(num);
						if (null != subClickLinstener) {
							subClickLinstener.onSubClickLinstener(pimList.get(position));
						}
					}
				}
			}
		});
		holder.iv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (uiType == 2) {// 天猫
					if (null != ItemClickLinstener) {
						ItemClickLinstener.onItemClickLinstener(pimList.get(position));
					}
				} else {
					int num = pimList.get(position).getSelectNumber();
					// In mode 4, add works only from 0. For example, num 0 becomes 1 and notifies
					// the listener; num 1 is left unchanged and no callback is made.
					if (uiType == 4) {
						if (num >= 1) {
							// only one may be added in this mode
						} else {
							++num;
							holder.tv_service_complete_number.setText(num + "");
							pimList.get(position).setSelectNumber(num);
							pimList.get(position).setSelectNumberPart(num);
							if (null != addClickLinstener) {
								addClickLinstener.onAddClickLinstener(pimList.get(position));
							}
						}
					} else {
						// In the other modes, add has no upper limit.
						++num;
						holder.tv_service_complete_number.setText(num + "");
						pimList.get(position).setSelectNumber(num);
						pimList.get(position).setSelectNumberPart(num);

						if (null != addClickLinstener) {
							addClickLinstener.onAddClickLinstener(pimList.get(position));
						}
					}
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row.
	 */
	class ServiceContentSetViewHolder {
		TextView tv_ss_listitem_fwname;
		TextView tv_ss_listitem_fwjg;
		TextView tv_ss_listitem_search_code;
		TextView tv_ss_listitem_working_hours;
		TextView tv_service_complete_number;
		ImageView iv_sub;
		ImageView iv_add;
		TextView tv_xsj_name;
		TextView tv_gs_name;
	}

	/**
	 * Any listener may be left unset; its callbacks are then skipped.
	 */
	public void setOnSubClickLinstener(subClickLinstener subClickLinstener) {
		this.subClickLinstener = subClickLinstener;
	}

	public void setOnAddClickLinstener(addClickLinstener addClickLinstener) {
		this.addClickLinstener = addClickLinstener;
	}

	public void setOnItemClickLinstener(ItemClickLinstener ItemClickLinstener) {
		this.ItemClickLinstener = ItemClickLinstener;
	}

	public interface subClickLinstener {
		void onSubClickLinstener(ProdItemModel pim);
	}

	public interface addClickLinstener {
		void onAddClickLinstener(ProdItemModel pim);
	}

	public interface ItemClickLinstener {
		void onItemClickLinstener(ProdItemModel pim);
	}
}
