package com.calvilia.maxxisscan.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.DeliveryBarCode;
import com.calvilia.maxxisscan.entity.DeliveryBarCodeKeyValue;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerEntrySave;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_Serv;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_prod;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Customer_MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Customer_MemberCard_Details;
import com.calvilia.maxxisscan.palmeshop.bean.OrderExtend;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHelper;
import com.calvilia.maxxisscan.palmeshop.bean.PostConsumptionEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for entering an order: builds the consumption-entry JSON from the form and selected
 * parts, and after the order is saved posts the barcode list for that order.
 */
public class NewAxckOrderActivity extends BaseTwoActivity {
	@BindView(R.id.et_order_detection_amount)
	EditText et_order_detection_amount;
	@BindView(R.id.et_order_processing_amount)
	EditText et_order_processing_amount;
	@BindView(R.id.et_order_workinghours_amount)
	EditText et_order_workinghours_amount;
	@BindView(R.id.et_order_diagnosis_amount)
	EditText et_order_diagnosis_amount;
	@BindView(R.id.et_order_other_amount)
	EditText et_order_other_amount;
	@BindView(R.id.cb_order_servicefee)
	CheckBox cb_order_servicefee;
	@BindView(R.id.et_order_remark)
	EditText et_order_remark;


	@BindView(R.id.cb_order_invoice)
	CheckBox cb_order_invoice;


	@BindView(R.id.et_order_invoice_unit)
	EditText et_order_invoice_unit;

	@BindView(R.id.et_order_taxes)
	EditText et_order_taxes;

	@BindView(R.id.et_order_identify)
	EditText et_order_identify;

	@BindView(R.id.et_order_tax_point)
	EditText et_order_tax_point;


	@BindView(R.id.et_order_makeOutInvoice_money)
	EditText et_order_makeOutInvoice_money;

	@BindView(R.id.tv_vin)
	TextView tv_vin;

	@BindView(R.id.tv_phone)
	TextView tv_phone;

	@BindView(R.id.tv_order_total)
	TextView tv_order_total;


	/**
	 * 配件的map
	 */
	LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;

	LinkedHashMap<String, View> map_item_selected_msf = new LinkedHashMap<>();

	Dialog dialog;
	String id;//提交订单缓存数据id
	String orderResult;//服务器返回的订单id
	int ltyb;

	Gson gson;
	int type = 0;

	String OrderResult;
	/**
	 * 消费单编号
	 */
	String ConsumptionCode;


	SimpleOrderModel simpleOrderModel;

	OrderHelper orderHelper;

	ConsumerEntrySave consumerEntrySave;

	Employee employee;


	/**
	 * Called after the order is created: orderResult must already hold the server order id, since
	 * it is sent as the delivery id.
	 */
	private void SaveDeliveryBarCode() {
		DeliveryBarCode deliveryBarCode = new DeliveryBarCode();
		deliveryBarCode.setDeliveryID(orderResult);
		List<DeliveryBarCodeKeyValue> list = new ArrayList<>();
		// Every key in prodItemModelMapMsf needs a row view in map_item_selected_msf, or
		// findViewById is called on null.
		for (String key : prodItemModelMapMsf.keySet()) {
			View view = (View) map_item_selected_msf.get(key);
			TextView tv_zq = (TextView) view.findViewById(R.id.tv_zq);
			DeliveryBarCodeKeyValue deliveryBarCodeKeyValue = new DeliveryBarCodeKeyValue();
			deliveryBarCodeKeyValue.setBarCode(key);
			deliveryBarCodeKeyValue.setProductId(prodItemModelMapMsf.get(key).getProdItemId());
			deliveryBarCodeKeyValue.setLeadTime(tv_zq.getText().toString());
			list.add(deliveryBarCodeKeyValue);
		}
		deliveryBarCode.setBarCodeList(list);
		String json = gson.toJson(deliveryBarCode);
		MLog.i("记录消费开单后条码数据：" + json);
		JSONObject jsonObject = null;
		try {
			// If the JSON cannot be parsed, jsonObject stays null and is still sent.
			jsonObject = new JSONObject(json);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		ListenerJSONObject lj = new ListenerJSONObject() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Unlike onResponse, this assumes dialog is non-null.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				MLog.i(volleyError.toString());
				//如果是401 一般为token过期
				if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
					handler.sendEmptyMessage(1001);
				} else {
					ToastUtil.showNetworkError(NewAxckOrderActivity.this);
				}
			}

			@Override
			public void onResponse(JSONObject jsonObject) {
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				MLog.i("记录消费开单后条码数据:" + jsonObject.toString());
				try {
					Boolean status = jsonObject.getBoolean("Success");
					if (status) {
						ToastUtil.show(NewAxckOrderActivity.this, "开单成功!");
						// type 4 returns a result to the caller instead of opening the details
						// screen; "完工" and "派工" both map to status 2 and any other status to 3.
						if (type == 4)
						{
							Intent order = new Intent(NewAxckOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
							if (simpleOrderModel.getStatus().equals("完工")) {
								order.putExtra("status", 2);
							}
							else if (simpleOrderModel.getStatus().equals("派工")) {
								order.putExtra("status", 2);
							}
							else {
								order.putExtra("status", 3);
							}
							order.putExtra("type", 1);
							order.putExtra("OrderId", orderResult);
							setResult(1001, order);



						}else
						{
							Intent order = new Intent(NewAxckOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
							order.putExtra("OrderId", orderResult);
							order.putExtra("type", 1);
							order.putExtra("ltyb", ltyb);
							startActivity(order);
						}
						finish();
					} else {
						// The server's failure message is passed to the handler as code 2001 for
						// display.
						String strmsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.obj = strmsg;
						msg.what = 2001;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		if (Utils.isNetworkAvailable(this)) {
			HttpVolley.sendNetworkConnectionJson(Urls.SaveDeliveryBarCode, jsonObject, lj, handler);
		} else {
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}
	}

	private String getOrderMessage(boolean IsSubmit) {
		//录入消费临时单据主表
		EShop_Consumption Main = new EShop_Consumption();

		// The code is generated only once per activity; later calls reuse it, so saving and then
		// submitting keep the same consumption code.
		if (ConsumptionCode== null || ConsumptionCode.equals("")) {
			// Suffix is 0 to 98 from Math.random()*99 truncated, with no padding, so codes vary in
			// length: a 17-digit timestamp such as 20240101093015123 plus "7" gives 18 digits,
			// plus "42" gives 19.
			int aaa =(int)(Math.random()*99);
			ConsumptionCode = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
			ConsumptionCode =ConsumptionCode+aaa+"";
		}
		String CreateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());


		Main.setConsumptionCode(ConsumptionCode);// 消费单编号
		Main.setConsumptionId(OrderResult);//主键Id
		Main.setConsumptionType("新开单");
		Main.setCarId(consumerEntrySave.getCarId());//车辆id
		Main.setVINCode(tv_vin.getText().toString());
		Main.set_srddc_CarCode(consumerEntrySave.getCarCode());//车牌号
		Main.set_prddc_ShopName(employee.getShopName());// 店铺名称
		Main.setCustomerCode(consumerEntrySave.getConsumerId());// 客户ID,
		Main.set_prddc_CustomerName(consumerEntrySave.getConsumerName());// 客户姓名

		// The total label carries a "￥" prefix that must be stripped before parsing; an empty or
		// non-numeric label makes parseDouble throw here, outside any try.
		String orderPrice = tv_order_total.getText().toString().replace("￥", "");
		double priceCount = Double.parseDouble(orderPrice);
		//只有当增值服务复选框被勾选时，才统计增值服务的其它费用
		if (cb_order_servicefee.isChecked()) {
			String diagnosisAmount = et_order_diagnosis_amount.getText().toString();//诊断费金额
			if (diagnosisAmount.equals("")) {
				diagnosisAmount = "0";
			}

			String detectionAmount = et_order_detection_amount.getText().toString();//检测费金额
			if (detectionAmount.equals("")) {
				detectionAmount = "0";
			}

			String processingAmount = et_order_processing_amount.getText().toString();//加工费金额
			if (processingAmount.equals("")) {
				processingAmount = "0";
			}

			String workinghoursAmount = et_order_workinghours_amount.getText().toString();//工时费金额
			if (workinghoursAmount.equals("")) {
				workinghoursAmount = "0";
			}

			String otherAmount = et_order_other_amount.getText().toString();//其它金额
			if (otherAmount.equals("")) {
				otherAmount = "0";
			}
			// All six amounts are summed in one expression, so if any one field fails to parse,
			// none of the service fees are added and priceCount keeps the order total; only a
			// toast is shown and the method still returns JSON.
			try {
				priceCount = Double.parseDouble(diagnosisAmount) + priceCount + Double.parseDouble(detectionAmount) + Double.parseDouble(processingAmount) + Double.parseDouble(workinghoursAmount) + Double.parseDouble(otherAmount);
			} catch (Exception e) {
				ToastUtil.show(this, "增值服务费金额填写不正确!");
			}
		}

		//开发票
		if (cb_order_invoice.isChecked()) {
			String taxes = et_order_taxes.getText().toString();//税费金额
			if (taxes.equals("")) {
				taxes = "0";
			}
			// A bad tax value likewise leaves priceCount unchanged and the order is still
			// serialized.
			try {
				priceCount = priceCount + Double.parseDouble(taxes);
			} catch (Exception e) {
				ToastUtil.show(this, "税费金额填写不正确!");
			}
		}
		// The price is sent as the double's toString, e.g. 120.5 + 30 gives "150.5"; no rounding
		// to two decimals is applied.
		Main.setPrice(priceCount + "");// /// 总金额
		Main.setCompanyCode(employee.getCompanyId());// /// 公司代码
		Main.setShopCode(employee.getShopId());// /// 店铺代码
		Main.setCreateDate(CreateDate);//// 创建日期
		Main.setCreateUser(employee.getId());// /// 创建人ID，
		Main.setCreateName(employee.getRealName());// /// 创建人名称

		Main.setIsDelete("0");// /// 是否删除
		Main.setState("已下单");// /// 单据状态，
		Main.setRemark(et_order_remark.getText().toString());//  备注

		if (orderHelper != null) {
			//加冗余里程
			Main.setCurrentOilMass(orderHelper.getReceptionShopMeter());//服务进站里程
			Main.setCurrentMileage(orderHelper.getReceptionShopMileage());//服务进站公里数
			if (orderHelper.getMarketEmployee() != null && orderHelper.getMarketEmployee().getEmployeeId() != null && !orderHelper.getMarketEmployee().getEmployeeId().equals("")) {
				Main.setSalesMan(orderHelper.getMarketEmployee().getEmployeeId());// /// 业务员ID
				Main.setSalesManName(orderHelper.getMarketEmployee().getEmployeeName());// /// 业务员名称
			}
		}


		//如果开发票
		if (cb_order_invoice.isChecked()) {
			Main.setInvoiceStatus(true);//是，否
			Main.setInvoiceTitle(et_order_invoice_unit.getText().toString());// 发票抬头

			Main.setInvoiceAmount(et_order_makeOutInvoice_money.getText().toString());// / 开票金额
			Main.setFAmount(et_order_taxes.getText().toString());// / 税费
		} else {
			Main.setInvoiceStatus(false);//是，否
		}
		// The other-amount text is sent even when the service-fee box is unchecked, although it is
		// then not in the total.
		Main.setOAmount(et_order_other_amount.getText().toString());// / 增值其它费用
		//循环添加配件
		List<EShop_Consumption_Details_prod> ConsumptionPrdctMs = new ArrayList<>();
		//服务（工时）
		List<EShop_Consumption_Details_Serv> ConsumptionSrvMs = new ArrayList<>();

		List<ProdItemModel> prodItemModels = new ArrayList<>();
		LinkedHashMap<String, ProdItemModel> ltMap = new LinkedHashMap<>();//配件的map
		// Lead time is read from each selected row's tv_zq view and written back into the shared
		// model, so map_item_selected_msf must hold a view for every key used here.
		for (String key : map_item_selected_msf.keySet()) {
			View view = (View) map_item_selected_msf.get(key);
			TextView tv_zq = (TextView) view.findViewById(R.id.tv_zq);
			prodItemModelMapMsf.get(key).setLeadTime(tv_zq.getText().toString());
			ltMap.put(key, prodItemModelMapMsf.get(key));
		}
		// 同一配件的数量合并到一条
		for (String key : ltMap.keySet()) {
			int isCreate = 0;
			for (ProdItemModel prodItemModel : prodItemModels) {
				if (prodItemModel.getProdItemId().equals(ltMap.get(key).getProdItemId())) {
					isCreate = 1;
					prodItemModel.setSelectNumberPart(prodItemModel.getSelectNumberPart() + ltMap.get(key).getSelectNumberPart());
				}

			}
			if (isCreate == 0) {
				prodItemModels.add(ltMap.get(key));
			}

		}

		// The index i becomes each line's sort value, so services and parts share one ordering
		// across both lists.
		for (int i = 0; i < prodItemModels.size(); i++) {
			ProdItemModel pim = prodItemModels.get(i);
			//服务
			if (!TextUtils.isEmpty(pim.getProdType()) && pim.getProdType().equals("服务")) {
				EShop_Consumption_Details_Serv cds = new EShop_Consumption_Details_Serv();

				cds.setCompanyCode(employee.getCompanyId());
				// Service lines use getSelectNumber, while part lines use the merged
				// getSelectNumberPart.
				cds.setNumber(pim.getSelectNumber() + "");//数量
				cds.setPrice(pim.getPrice());//价格
				// Subtotal equals the rounded actual unit price, not unit price times quantity.
				cds.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));//标准单价
				cds.setServerId(pim.getProdItemId());//服务id
				cds.setServerName(pim.getProdItemName());//服务名称
				cds.setShopCode(pim.getShopId());//店铺编码
				cds.setStandardHours(pim.getWorkHour());//工时数量
				cds.setTotal(cds.getRatePrice());//小计 金额
				cds.setDetailsServId(pim.getDetailsId());//明细id
				cds.setWorkHours(pim.getWorkHour());//工时数量
				cds.setRemark(pim.getRemark());//备注
				cds.setSalesMan(pim.getSalesMan());//工时员ID
				cds.setExtra(pim.isExtra());//是否是增项
				cds.setSalesManName(pim.getSalesManName());//工时员

				cds.setSort(i);//排序
				if (pim.getIsVip()) {
					cds.setUseMemberServ("是");
				} else {
					cds.setUseMemberServ("否");
				}
				cds.setCardBenefit(pim.getPreferential());//优惠共的钱
				ConsumptionSrvMs.add(cds);
			} else {

				EShop_Consumption_Details_prod cdp = new EShop_Consumption_Details_prod();

				cdp.setCompanyCode(employee.getCompanyId());
				cdp.setNumber(pim.getSelectNumberPart() + "");//数量
				cdp.setPrice(pim.getPrice());//价格
				cdp.setProductId(pim.getProdItemId());//字典表ID
				cdp.setProductName(pim.getProdItemName());//名称
				cdp.setWorkHours(pim.getWorkHour());//工时数量
				cdp.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));//标准单价
				cdp.setSalesman(employee.getId());
				cdp.setShopCode(pim.getShopId());//店铺编码


				cdp.setState("未完工");//是否完工
				cdp.setDetailsProdId(pim.getDetailsId());
				cdp.setSubtotalShouldPay(cdp.getRatePrice());//小计应收
				cdp.setRemark(pim.getRemark());//备注
				cdp.setSort(i);//排序
				cdp.setCardBenefit(pim.getPreferential());//优惠的钱
				cdp.setSalesMan(pim.getSalesMan());//工时员ID
				cdp.setExtra(pim.isExtra());//是否是增项
				cdp.setSalesManName(pim.getSalesManName());//工时员
				if (pim.getIsVip()) {
					cdp.setUseMemberServ("是");
				} else {
					cdp.setUseMemberServ("否");
				}

				ConsumptionPrdctMs.add(cdp);
			}
		}

		// 顾客会员关系表
		List<EShop_Customer_MemberCard_Details> cmcdList = new ArrayList<>();
		EShop_Customer_MemberCard cmc = new EShop_Customer_MemberCard();
		OrderExtend orderExtend = new OrderExtend();
		if (orderHelper != null) {
			orderExtend.setEnterShopTime(orderHelper.getReceptionTime());//进店时间
			orderExtend.setMeetCarRemark(orderHelper.getReceptionRemark());//接待备注
			orderExtend.setSendMan(orderHelper.getSendMan());//送车人
			orderExtend.setSendMobile(orderHelper.getSendMobile());//送车手机
			orderExtend.setMaintainMileage(orderHelper.getMaintainMileage());//保养里程
			orderExtend.setMaintainTime(orderHelper.getMaintainTime());//保养时间
			orderExtend.setPrePickCarTime(orderHelper.getPrePickCarTime());//预计取车时间
			orderExtend.setCheckCarId(orderHelper.getCheckCarID());  //会车人id
		}
		// The entry time from simpleOrderModel, or the current time if there is none, overrides
		// any entry time copied from orderHelper above.
		if (simpleOrderModel != null) {
			orderExtend.setEnterShopTime(Utils.getDate(simpleOrderModel.getOrderExtend().getEnterShopTime(), Utils.YYYYMMDDHHMM));
		} else {
			orderExtend.setEnterShopTime(Utils.getCurrentTime(Utils.YYYYMMDDHHMM));
		}


		// The phone shown on screen replaces the send mobile taken from orderHelper.
		orderExtend.setSendMobile(tv_phone.getText().toString());//送车手机


		orderExtend.setOrderRemark(et_order_remark.getText().toString());//维修单备注


		orderExtend.setTaxNo(et_order_identify.getText().toString());//纳税人识别号
		orderExtend.setTaxPoint(et_order_tax_point.getText().toString());//税点


		orderExtend.setDiagnosisAmount(et_order_diagnosis_amount.getText().toString());  //诊断费
		orderExtend.setCheckAmount(et_order_detection_amount.getText().toString());
		orderExtend.setWorkingAmount(et_order_processing_amount.getText().toString());
		orderExtend.setPartsWAmount(et_order_workinghours_amount.getText().toString());

		PostConsumptionEntry pe = new PostConsumptionEntry();


		pe.setCard(cmc);
		pe.setMain(Main);
		pe.setConsumptionPrdctMs(ConsumptionPrdctMs);
		pe.setConsumptionSrvMs(ConsumptionSrvMs);
		pe.setCardDetails(cmcdList);
		pe.setUpdateOrderExtend(true);
		// The other-amount flag is set only when the box is checked; otherwise it keeps the bean's
		// default.
		if (cb_order_servicefee.isChecked()) {
			pe.setIsOtherAmount(true);//增值其它费用
		}
		pe.setOrderType(1);
		pe.setOrderExtend(orderExtend);

		pe.IsExtensionOrder = 1;
		List<DeliveryBarCodeKeyValue> list = new ArrayList<>();
		// Iterates prodItemModelMapMsf but looks views up in map_item_selected_msf; a key missing
		// there gives a null view and a NullPointerException.
		for (String key : prodItemModelMapMsf.keySet()) {
			View view = (View) map_item_selected_msf.get(key);
			TextView tv_zq = (TextView) view.findViewById(R.id.tv_zq);
			DeliveryBarCodeKeyValue deliveryBarCodeKeyValue = new DeliveryBarCodeKeyValue();
			deliveryBarCodeKeyValue.setBarCode(key);
			deliveryBarCodeKeyValue.setProductId(prodItemModelMapMsf.get(key).getProdItemId());
			deliveryBarCodeKeyValue.setLeadTime(tv_zq.getText().toString());
			list.add(deliveryBarCodeKeyValue);
		}
		pe.setBarCodeList(list);
		// id is the cached draft id, so the server can match this submission to the saved draft.
		pe.setCacheCode(id);
		pe.setSubmit(IsSubmit);
		return gson.toJson(pe);
	}
}
