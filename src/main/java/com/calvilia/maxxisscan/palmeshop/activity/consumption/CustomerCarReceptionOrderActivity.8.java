package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.OrderBringItem;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class CustomerCarReceptionOrderActivity extends BaseTwoActivity {
    // state
    int type;
    MemberCard memberCard;

    List<OrderBringItem> orderBringItems;

	LinkedHashMap<String, View> map_item_selected = new LinkedHashMap<>();// 存放选中产品
	LinkedHashMap<String, View> map_item_selected_msf = new LinkedHashMap<>();//存放选中轮胎
	LinkedHashMap<String,ProdItemModel> prodItemModelMapMsf;

	// from xml
	@BindView(R.id.et_order_diagnosis_amount) EditText et_order_diagnosis_amount;
	@BindView(R.id.et_order_detection_amount) EditText et_order_detection_amount;
	@BindView(R.id.et_order_processing_amount) EditText et_order_processing_amount;
	@BindView(R.id.et_order_workinghours_amount) EditText et_order_workinghours_amount;
	@BindView(R.id.et_order_other_amount) EditText et_order_other_amount;
	@BindView(R.id.cb_order_servicefee) CheckBox cb_order_servicefee;


	@BindView(R.id.et_order_taxes) EditText et_order_taxes;

	@BindView(R.id.cb_order_invoice) CheckBox cb_order_invoice;
	@BindView(R.id.tv_order_countPrice) TextView tv_order_countPrice;


	@BindView(R.id.tv_order_total) TextView tv_order_total;


	/**
	 * 计算总计
	 */
	private void calculateTotalPrice() {
		// The order total is the sum of item and tyre subtotals, plus optional service fees,
		// optional tax and brought-in materials. For example, items 200 + fees 50 + tax 13 +
		// materials 30 = 293.
		double price = 0;
		Collection<View> keys = map_item_selected.values();
		for (View view : keys) {
			TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
			String strPice = tv_item_subtotal.getText().toString();
			// Rows with an empty subtotal add nothing. Any other text must parse as a double.
			if (strPice != null && !strPice.equals("")) {
				price += Double.parseDouble(strPice);
			}

		}
		//轮胎
		Collection<View> msfkeys=map_item_selected_msf.values();
		for (View view : msfkeys) {
			TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
			String strPice = tv_item_subtotal.getText().toString();
			if (strPice != null && !strPice.equals("")) {
				price += Double.parseDouble(strPice);
			}

		}
		// This figure holds item and tyre subtotals only.
		tv_order_total.setText(Utils.formatFloatNumber(price));
		double otherPrice = 0;
		// The five service fees count only while the checkbox is ticked. Empty fields count as 0.
		if (cb_order_servicefee.isChecked()) {
			String diagnosisAmount = et_order_diagnosis_amount.getText().toString();
			if (diagnosisAmount.equals("")) {
				diagnosisAmount = "0";
			}
			String detectionAmount = et_order_detection_amount.getText().toString();
			if (detectionAmount.equals("")) {
				detectionAmount = "0";
			}
			String processingAmount = et_order_processing_amount.getText().toString();
			if (processingAmount.equals("")) {
				processingAmount = "0";
			}
			String workinghoursAmount = et_order_workinghours_amount.getText().toString();
			if (workinghoursAmount.equals("")) {
				workinghoursAmount = "0";
			}
			String otherAmount = et_order_other_amount.getText().toString();
			if (otherAmount.equals("")) {
				otherAmount = "0";
			}
			// If any one fee fails to parse, all five fees count as 0.
			try {
				otherPrice = Double.parseDouble(diagnosisAmount) + Double.parseDouble(detectionAmount)
						+ Double.parseDouble(processingAmount) + Double.parseDouble(workinghoursAmount)
						+ Double.parseDouble(otherAmount);
			} catch (Exception e) {

			}

		}
		double priceInvoice = 0;
		// Tax counts only while the invoice box is ticked. Unparsable text counts as 0.
		if (cb_order_invoice.isChecked()) {
			String taxes = et_order_taxes.getText().toString();
			if (taxes.equals("")) {
				taxes = "0";
			}

			try {
				priceInvoice = Double.parseDouble(taxes);
			} catch (Exception e) {

			}
		}

		double materialPrice = 0;

			// An item price that fails to convert is skipped, and the others still add up.
			if (orderBringItems!=null&&orderBringItems.size()>0){
				for (int i=0;i<orderBringItems.size();i++){
					try {
						materialPrice += Utils.getDouble(orderBringItems.get(i).getPrice());
					}catch (Exception e){}
				}
			}



		double priceCount = price + otherPrice + priceInvoice+materialPrice;
		tv_order_countPrice.setText("￥" + Utils.formatFloatNumber(priceCount));
	}


	/**
	 * 修改选中项目的折扣、数量、单价等
	 * @param prodItemModel
	 */
	private void showUpdateItem(final ProdItemModel prodItemModel,String UnitPrice,final String key,int ltyb) {
		final android.app.AlertDialog builder = new android.app.AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate(R.layout.quick_order_customer_order_update_item, null);
		builder.setView(view);
		builder.show();
		// Content is set on the window after show(). All lookups therefore go through the dialog,
		// not through the inflated view.
		builder.getWindow().setContentView(R.layout.quick_order_customer_order_update_item);
		TextView tv_item_sccjj=(TextView) builder.findViewById(R.id.tv_item_sccjj);
		tv_item_sccjj.setText(Utils.doubleTwo(UnitPrice));
		TextView tv_item_name = (TextView) builder.findViewById(R.id.tv_item_name);
		tv_item_name.setText(prodItemModel.getProdItemName());
		final EditText tv_item_zkse = (EditText) builder.findViewById(R.id.tv_item_zkse);
		final EditText tv_item_remark = (EditText) builder.findViewById(R.id.tv_item_remark);
		final TextView tv_item_kykc=(TextView) builder.findViewById(R.id.tv_item_kykc);
		// Available stock is store count minus locked count, e.g. 10 - 3 = 7.
		tv_item_kykc.setText(""+ Arith.sub(Utils.getDouble(prodItemModel.getStoreNum()),Utils.getDouble(prodItemModel.getLockNum())));
		final LinearLayout ll_item_kykc=(LinearLayout)builder.findViewById(R.id.ll_item_kykc);
		// 备注
		tv_item_remark.setText(prodItemModel.getRemark());
		// A stored discount takes priority. Without it, non-members get 100 and preferential items
		// keep their own value, locked. Otherwise the member card's service or parts discount
		// applies, chosen by product type.
		if (prodItemModel.getDiscount() != null && !prodItemModel.getDiscount().equals("")) {
			tv_item_zkse.setText(prodItemModel.getDiscount());
		} else {
			if (memberCard == null || memberCard.getId() == null) {
				tv_item_zkse.setText("100");
			} else {
				if (prodItemModel.getPreferential()) {
					tv_item_zkse.setText(prodItemModel.getDiscount());
					tv_item_zkse.setEnabled(false);
				} else {
					if (prodItemModel.getProdType().equals("服务")) {
						tv_item_zkse.setText(memberCard.getServiceDiscount());
					} else {
						tv_item_zkse.setText(memberCard.getPartsDiscount());
					}
				}
			}
		}


		final EditText tv_item_gs = (EditText) builder.findViewById(R.id.tv_item_gs);
		LinearLayout ll_gs=(LinearLayout)builder.findViewById(R.id.ll_gs);
		// Type 892 relabels the price fields as wholesale prices, hides work hours and shows the
		// list price row.
		if (type==892){
			LinearLayout ll_xsj=(LinearLayout)builder.findViewById(R.id.ll_xsj);
			TextView tv_item_xsj=(TextView)builder.findViewById(R.id.tv_item_xsj);
			TextView tv_sccjj=(TextView)builder.findViewById(R.id.tv_sccjj);
			TextView tv_sjdj=(TextView)builder.findViewById(R.id.tv_sjdj);
			TextView tv_xj=(TextView)builder.findViewById(R.id.tv_xj);
			tv_sccjj.setText("上次批发价");
			tv_sjdj.setText("实际批发价");
			tv_xj.setText("小计(数量*实际批发价)");
			ll_gs.setVisibility(View.GONE);
			ll_xsj.setVisibility(View.VISIBLE);
			tv_item_xsj.setText(Utils.doubleTwo(prodItemModel.getPrice()));
		}else {
			tv_item_gs.setText(prodItemModel.getWorkHour());
		}

		final EditText tv_item_sl = (EditText) builder.findViewById(R.id.tv_item_sl);
		// Tyres from this brand have a fixed quantity and fixed work hours.
		if(prodItemModel.getIsMaxxisTyre()==1){
			tv_item_sl.setEnabled(false);
			tv_item_gs.setEnabled(false);
		}

			// Services take integer quantities and hide available stock. Other items allow decimal
			// quantities.
			if (prodItemModel.getProdType().equals("服务")) {
				tv_item_sl.setInputType(InputType.TYPE_CLASS_NUMBER);
				tv_item_sl.setText(prodItemModel.getSelectNumber() + "");
				ll_item_kykc.setVisibility(View.GONE);
			} else {
				tv_item_sl.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
				tv_item_sl.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));
			}



		final EditText tv_item_sjdj = (EditText) builder.findViewById(R.id.tv_item_sjdj);
		final String currentPrice = prodItemModel.getActualUnitPrice();
		tv_item_sjdj.setText(prodItemModel.getActualUnitPrice());
		// Tapping an already focused field selects all of its text again, so the next digit
		// replaces the value.
		tv_item_sjdj.setSelectAllOnFocus(true);
		tv_item_sjdj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tv_item_sjdj.setText(tv_item_sjdj.getText().toString());
				Selection.selectAll(tv_item_sjdj.getText());
			}
		});
		tv_item_sl.setSelectAllOnFocus(true);
		tv_item_sl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tv_item_sl.setText(tv_item_sl.getText().toString());
				Selection.selectAll(tv_item_sl.getText());
			}
		});
		tv_item_gs.setSelectAllOnFocus(true);
		tv_item_gs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tv_item_gs.setText(tv_item_gs.getText().toString());
				Selection.selectAll(tv_item_gs.getText());
			}
		});

		final TextView tv_item_xj = (TextView) builder.findViewById(R.id.tv_item_xj);
		// The initial subtotal is quantity times actual price, rounded to 2 places.
		tv_item_xj
				.setText(Utils.formatFloatNumber(Arith.round(Utils.getDouble(tv_item_sl.getText().toString()) * Utils.getDouble(tv_item_sjdj.getText().toString()), 2)));



		// Member items keep their card's discount and price.
		if(prodItemModel.getIsVip()) {//是否为会员项目
			tv_item_zkse.setEnabled(false);
			tv_item_sjdj.setEnabled(false);
		}

		tv_item_sl.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();

				// This keeps at most two decimals. For "1.234", posDot is 1 and three digits
				// follow, so the character at index 4 is deleted, giving "1.23". A missing dot
				// (-1) or a leading dot (0) skips the trim.
				int posDot = temp.indexOf(".");
				if (posDot <= 0)
					;
				else {
					if (temp.length() - posDot - 1 > 2) {
						s.delete(posDot + 3, posDot + 4);
					}
				}
		        String sl=s.toString();
				// An empty quantity, or one starting with ".", shows a zero subtotal and does not
				// parse.
				if (sl.equals("")||sl.substring(0, 1).equals(".")){
					tv_item_xj.setText("0.00");
				}else {
					double intsl = 0;
					try {
						intsl = Utils.getDouble(tv_item_sl.getText().toString());
					} catch (Exception e) {
					}
					double dsjdj = 0;
					try {
						dsjdj = Utils.getDouble(tv_item_sjdj.getText().toString());
					} catch (Exception e) {
					}
					// The quantity watcher rounds the subtotal to 2 places. The price watcher
					// below does not.
					tv_item_xj.setText(Utils.formatFloatNumber(Arith.round(Arith.mul(intsl, dsjdj), 2)));
				}
			}
		});
		tv_item_sjdj.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String sjdj=s.toString();
				// An empty or leading-dot price clears the subtotal and sets the discount to 0.
				if (sjdj.equals("")||sjdj.substring(0, 1).equals(".")){
					tv_item_xj.setText("0.00");
					tv_item_zkse.setText("0");
			    }else {
					double sl = 0;
					try {
						sl = Utils.getDouble(tv_item_sl.getText().toString());
					} catch (Exception e) {
					}
					double dsjdj = 0;
					try {
						dsjdj = Utils.getDouble(tv_item_sjdj.getText().toString());
					} catch (Exception e) {
					}
					tv_item_xj.setText(Utils.formatFloatNumber(sl * dsjdj));
					// The discount is the actual price as a percentage of the list price, divided
					// to 2 places. For an actual price of 80 and a list price of 100: 0.80 * 100 =
					// 80. A zero list price shows 100 and avoids dividing by zero.
					if (Utils.getDouble(prodItemModel.getPrice()) != 0) {
						tv_item_zkse.setText(Utils
								.formatFloatNumber(Arith.div(Double.parseDouble(sjdj), Double.parseDouble(prodItemModel.getPrice()), 2) * 100));
					} else {
						tv_item_zkse.setText("100");
					}
				}
			}
		});
		//ltyb不为0时隐藏价格、库存、工时和数量
		if (ltyb!=0){
			LinearLayout ll_sccjj=(LinearLayout)builder.findViewById(R.id.ll_sccjj);
			LinearLayout ll_sl=(LinearLayout)builder.findViewById(R.id.ll_sl);
			ll_sccjj.setVisibility(View.GONE);
			ll_item_kykc.setVisibility(View.GONE);
			ll_gs.setVisibility(View.GONE);
			ll_sl.setVisibility(View.GONE);
		}

		Button cancel_btn = (Button) builder.findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				builder.dismiss();

			}
		});
		Button confirm_btn = (Button) builder.findViewById(R.id.confirm_btn);
		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: discount, then quantity, then price, then the card limit.
				// Only the first failure is shown.
				if (tv_item_zkse.getText().toString().equals("")) {
					ToastUtil.show(CustomerCarReceptionOrderActivity.this, "折扣不能为空!");
				} else {
					if (tv_item_sl.getText().toString().equals("")) {
						ToastUtil.show(CustomerCarReceptionOrderActivity.this, "数量不能为空!");
				    } else if(Utils.getDouble(tv_item_sl.getText().toString())==0){
						ToastUtil.show(CustomerCarReceptionOrderActivity.this, "数量不能0!");
				    } else {
						if (tv_item_sjdj.getText().toString().equals("")) {
							if (type==892){
								ToastUtil.show(CustomerCarReceptionOrderActivity.this, "实际批发价不能为空!");
							}else {
								ToastUtil.show(CustomerCarReceptionOrderActivity.this, "实际单价不能为空!");
							}

						} else {
							// On member-card items, the quantity may not exceed the remaining
							// count on the card.
							if(prodItemModel.getTotalNumber() != null && !prodItemModel.getTotalNumber().equals("") &&
									!tv_item_sl.getText().toString().equals("")
									&& Utils.getDouble(tv_item_sl.getText().toString()) > Utils.getDouble(prodItemModel.getTotalNumber())){
								ToastUtil.show(CustomerCarReceptionOrderActivity.this, "数量已超出会员卡内项目剩余数量!");
							} else {
								prodItemModel.setDiscount(tv_item_zkse.getText().toString());
                                //工时
                                if (type==892){
                                }else {//实际批发价不用设置工时
                                    prodItemModel.setWorkHour(tv_item_gs.getText().toString());
								}
								prodItemModel.setActualUnitPrice(tv_item_sjdj.getText().toString());
								prodItemModel.setRemark(tv_item_remark.getText().toString());
								// When a tyre's actual price changes, every tyre row with the same
								// ProdItemId gets the new price. Each matched row also takes this
								// dialog's quantity, not only the row that was opened.
								if (!currentPrice.equals(tv_item_sjdj.getText().toString())&&prodItemModel.getIsMaxxisTyre()==1){
									Iterator<String> iter=prodItemModelMapMsf.keySet().iterator();
									while (iter.hasNext()) {
										String key=iter.next();
										if(prodItemModel.getProdItemId().equals(prodItemModelMapMsf.get(key).getProdItemId())){
											ProdItemModel pim=prodItemModelMapMsf.get(key);
											View view=map_item_selected_msf.get(key);
											TextView tv_item_number = (TextView) view.findViewById(R.id.tv_item_number) ;
											TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
											TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
											tv_item_discountPrice.setText(prodItemModel.getActualUnitPrice());
											pim.setActualUnitPrice(tv_item_discountPrice.getText().toString());
											if(prodItemModel.getProdType().equals("服务")) {
												// Services accept whole numbers only, since their
												// input type has no decimal flag. That is why
												// Integer.parseInt is used here.
												prodItemModel.setSelectNumber(Integer.parseInt(tv_item_sl.getText().toString()));
												tv_item_number.setText(prodItemModel.getSelectNumber() + "");
												tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumber()));
											}else{
												prodItemModel.setSelectNumberPart(Utils.getDouble(tv_item_sl.getText().toString()));
												// The whole count is the decimal quantity truncated
												// toward zero, so 2.5 is stored as 2. The subtotal
												// uses the decimal quantity.
												prodItemModel.setSelectNumber((int)Utils.getDouble(tv_item_sl.getText().toString()));
												tv_item_number.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));
												tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumberPart()));
											}
										}
									}
								}else{
									// With the price unchanged, or for non-tyre items, only one
									// row is updated. Tyre rows are looked up by the key passed
									// in; other rows are looked up by ProdItemId, so both maps
									// must use those keys.
									View view = null;
									if(prodItemModel.getIsMaxxisTyre()==1) {
										view = map_item_selected_msf.get(key);
									}else{
										view = map_item_selected.get(prodItemModel.getProdItemId());
									}
									TextView tv_item_number = (TextView) view.findViewById(R.id.tv_item_number) ;
									TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
									TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
									tv_item_discountPrice.setText(prodItemModel.getActualUnitPrice());
									if(prodItemModel.getProdType().equals("服务")) {
										// Same rule as for tyres: service quantities are whole
										// numbers and are parsed as int.
										prodItemModel.setSelectNumber(Integer.parseInt(tv_item_sl.getText().toString()));
										tv_item_number.setText(prodItemModel.getSelectNumber() + "");
										tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumber()));
									}else{
										prodItemModel.setSelectNumberPart(Utils.getDouble(tv_item_sl.getText().toString()));
										prodItemModel.setSelectNumber((int)Utils.getDouble(tv_item_sl.getText().toString()));
										tv_item_number.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));
										tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumberPart()));
									}
								}
								calculateTotalPrice() ;
								builder.dismiss();
							}
						}
					}
				}
			}
		});

	}

}
