package com.calvilia.maxxisscan.palmeshop.activity.consumption;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dalsalin.pay.sdk.protocol.TransActionResult;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.OrderDetailsActivity;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.ConsumptionOrderGridViewAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Finance_SettleAccountsRecords;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.NumberId;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费单确认
 * 
 */
public class ConsumptionOrderActivity extends BaseTwoActivity {

	Map<String, View> map_xflb_selected = new HashMap<>();
	LinearLayout ll_co_xflb;
	// 当前登录人实体
	Employee employee;

	// 车码查询到的对应的客户信息
	Customer customer;

	String ConsumptionCode;
	EShop_Finance_SettleAccountsRecords record;
	TextView tv_co_price;
	MemberCard memberCard;

	String zhiFuMessage;

	Gson gson;

	// 查询服务配件的信息
	List<ProdItemModel> pimList;
	String prodType = "1";
	String keyword = "";
	int page = 1;
	/**
	 * Seven items per page are requested from the service item query.
	 */
	int size = 7;
	int priceType = 0;
	/**
	 * LinkedHashMap keeps the items in the order they were added, so the rows follow that order.
	 */
	LinkedHashMap<String, ProdItemModel> prodItemModelMap = new LinkedHashMap<>();

	ConsumptionOrderGridViewAdapter gridViewAdapter;

	CouponModel couponModel;
	XMDCouponMl xmdCoupon;

	/**
	 * Returns true only when the touch lands outside an EditText, which tells the caller to hide
	 * the keyboard. The edges use strict comparisons, so a touch exactly on the border counts as
	 * outside. Location is in window coordinates and is compared with raw event coordinates.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && v instanceof EditText) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top
					&& event.getRawY() < bottom) {
				// 点击的是输入框区域，保留点击输入框的事件
				((EditText) v).setCursorVisible(true);// 再次点击显示光标
			} else {
				// Hides the cursor in every selected row's amount field, not just the one that was
				// touched.
				for (View view : map_xflb_selected.values()) {
					EditText tv_co_xflb_money = (EditText) view.findViewById(R.id.tv_co_xflb_money);
					tv_co_xflb_money.setCursorVisible(false);
				}
				return true;
			}
		}
		return false;
	}

	private boolean inRangeOfView(View view, MotionEvent ev) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		if (ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y
				|| ev.getY() > (y + view.getHeight())) {
			return false;
		}
		return true;
	}

	/**
	 * 计算方法
	 */
	private void calculateTotalPrice() {
		// Adds up the amount typed into each selected row and skips rows left blank. For example,
		// rows of 12.5, blank and 30 give a total of 42.5.
		double pice = 0.00;
		for (View view : map_xflb_selected.values()) {
			EditText tv_co_xflb_money = (EditText) view.findViewById(R.id.tv_co_xflb_money);
			String strPice = tv_co_xflb_money.getText().toString();
			if (strPice == null || strPice.equals("")) {
			} else {
				// A value that is not a number, such as "1.2.3", throws NumberFormatException
				// here.
				pice += Double.parseDouble(strPice);
			}
		}
		tv_co_price.setText(Utils.formatFloatNumber(pice));
	}

	/**
	 * 分页获取服务配件
	 */
	private void getPageProdItem() {
		NetCallBackVolley ncbv = new NetCallBackVolley() {

			@Override
			public void onMyRespone(String response) {
				MLog.i("获取到的订单数据:" + response);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");

					if (status) {

						String result = jsonObject.getString("Result");
						jsonObject = new JSONObject(result);
						String data = jsonObject.getString("Data");

						// A successful reply goes to the handler as what 3001 with the Data
						// string. A failed reply goes as what 2001 with the server's Message.
						Message msg = new Message();
						msg.obj = data;
						msg.what = 3001;
						handler.sendMessage(msg);
					} else {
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

			@Override
			public void onMyErrorResponse(VolleyError error) {
				MLog.i(error.toString());
				ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
			}
		};

		// With no network, no request is sent and nothing tells the user.
		if (Utils.isNetworkAvailable(this)) {
			String path = Urls.PageProdItem;
			path += "?page=" + page;
			path += "&size=" + size;
			path += "&keyword=" + keyword;
			path += "&prodType=" + prodType;
			MLog.i("获取服务配件数据：" + path);

			HttpVolley.volleStringRequestGetString(path, ncbv, handler);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1002 is returned before any request code is looked at.
		if (resultCode == 1002) {
			return;
		}
		if (requestCode == 5) {// 客户查询
			if (data != null) {
				Bundle bundle = data.getExtras();
				customer = (Customer) bundle.getSerializable("customer");
				if (customer.getConsumerId() != null) {
					ll_co_xflb.removeAllViews();
					// Changing the customer drops all selected rows and items before the car and
					// card are reloaded, so old prices are not carried over.
					map_xflb_selected.clear();
					prodItemModelMap.clear();

					getCar(customer.getCarCode());
					if (customer.getCardCode() != null && !customer.getCardCode().equals("")) {
						GetCardByCardId();
					} else {
						memberCard = null;
						setKhHykViewValue();
					}

					calculateTotalPrice();
				}
			}
		} else if (requestCode == 7) {// 跳转添加服务项目
			if (data != null) {
				Bundle bundle = data.getExtras();
				HashMap<String, ProdItemModel> sm = (HashMap) bundle.get("prodItemModelMap");
				if (sm.size() != 0) {
					addProdItemModel(sm);
				}
			}
		} else if (requestCode == 8) {// 跳转车码查询
			if (data != null) {
				String cph = data.getStringExtra("carCode");
				if (cph.equals("") || cph.equals("1")) {
					ToastUtil.show(this, "车牌号为空!");
				} else {
					getCustomerByCarCode(cph);
					getCar(customer.getCarCode());
				}
			}
		} else if (requestCode == 9) {
			if (data != null) {
				String cph = data.getStringExtra("cph");
				if (cph.equals("")) {

				} else {
					getCustomerByCarCode(cph);
				}
			}
		}else if (requestCode == 10) {
			if (data != null){
				Bundle bundlea = data.getExtras();
				Map<String, NumberId> dispatchingNumberMap = (HashMap) bundlea.get("dispatchingNumberMap");
				if (dispatchingNumberMap.size() != 0) {
					// A row's key must match a key in the dispatch map. Number 0 shows the green
					// dot, 1 and 2 show their own icons, and any other value shows pg_3.
					for (String key : map_xflb_selected.keySet()){
						for (String numberKey : dispatchingNumberMap.keySet()){
							if (key.equals(numberKey)){
								TextView tv_co_xflb_icon = (TextView) map_xflb_selected.get(key).findViewById(R.id.tv_co_xflb_icon);
								if (dispatchingNumberMap.get(numberKey).getNumber() == 0){
									tv_co_xflb_icon.setBackgroundResource(R.drawable.green_round_shape);
								}else if (dispatchingNumberMap.get(numberKey).getNumber() == 1){
									tv_co_xflb_icon.setBackgroundResource(R.mipmap.pg_1);
								}else if (dispatchingNumberMap.get(numberKey).getNumber() == 2){
									tv_co_xflb_icon.setBackgroundResource(R.mipmap.pg_2);
								}else {
									tv_co_xflb_icon.setBackgroundResource(R.mipmap.pg_3);
								}
							}
						}
					}
					for (String key : prodItemModelMap.keySet()){
						for (String numberKey : dispatchingNumberMap.keySet()){
							if (key.equals(numberKey)){
								// Stores the dispatch detail Id on each matching item so it goes
								// out with the order.
								prodItemModelMap.get(key).setDetailsId(dispatchingNumberMap.get(numberKey).getId());
							}
						}
					}
				}

			}
		} else if (requestCode == 1521) {
			if (resultCode == 1) {
				if (data != null) {
					data.getStringExtra("orderId");
					data.getStringExtra("orderState");

					// The record is turned into JSON before the coupon or confirm call, so those
					// calls send the payment details as they are now.
					zhiFuMessage = gson.toJson(record);
					// Order of steps: if there is both a coupon and an XMD coupon, the XMD coupon
					// is used. If there is only a coupon, useCoupon runs. With no coupon, the
					// payment is confirmed at once.
					if (couponModel != null) {
						if (xmdCoupon != null) {
							UseXMDCoupon();
						} else {
							useCoupon();
						}
					} else {
						ConfirmFinance();
					}
				}
			} else {

				Toast.makeText(ConsumptionOrderActivity.this, "结算异常!如果客户已经支付成功，请不要重复支付，等待系统自动处理。", Toast.LENGTH_SHORT)
						.show();
				Intent intent = new Intent(this, OrderDetailsActivity.class);
				intent.putExtra("methodOfPayment", 0);
				intent.putExtra("type", 2);
				intent.putExtra("ConsumptionCode", ConsumptionCode);
				startActivity(intent);
				finish();
			}

		} else if (requestCode == 4097) {
			TransActionResult tr = TransActionResult.parse(data.getStringExtra("response-cpos"));
			// Payment counts as done only when the transaction succeeded and orderState is 2. Any
			// other result opens the order details with type 2 and closes this screen.
			if (!tr.succeeded() || tr.orderState != 2) {
				ToastUtil.show(this, tr.errorMsg);
				Intent intent = new Intent(this, OrderDetailsActivity.class);
				intent.putExtra("methodOfPayment", 0);
				intent.putExtra("type", 2);
				intent.putExtra("ConsumptionCode", ConsumptionCode);
				startActivity(intent);
				finish();
				return;
			}

			// The transaction id and time are written into the record before it is turned into
			// JSON below.
			record.setThirdPartyBusinessNumber(tr.transId);
			record.setThirdPartyPayTime(tr.transTime);

			zhiFuMessage = gson.toJson(record);
			if (couponModel != null) {
				if (xmdCoupon != null) {
					UseXMDCoupon();
				} else {
					useCoupon();
				}
			} else {
				ConfirmFinance();
			}

		} else {
			if (data == null) {
				ToastUtil.show(ConsumptionOrderActivity.this, "结算失败！");
				return;
			}
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");
			// A result of "2" means the payment went through. Only the first entry of detailList
			// is read.
			if (result.equals("2")) {
				String ThirdPartyBusinessNumber = bundle.getString("orderNo");

				String ThirdPartyAccount = "";
				String ThirdPartyPayTime = "";
				try {
					String detailsListStr = bundle.getString("detailList");
					MLog.i("detailsListStr = " + detailsListStr);
					if (!TextUtils.isEmpty(detailsListStr)) {
						JSONArray detailList = new JSONArray(detailsListStr);
						if (detailList != null && detailList.length() > 0) {
							JSONObject detail = detailList.getJSONObject(0);
							try {
								// If alipayAccount is missing, the account is left empty.
								// transTime is optional and becomes an empty string when absent.
								ThirdPartyAccount = "" + detail.getString("alipayAccount");
								ThirdPartyPayTime = "" + detail.optString("transTime");
							} catch (JSONException e) {
								ThirdPartyAccount = "";
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				record.setThirdPartyAccount(ThirdPartyAccount);
				record.setThirdPartyBusinessNumber(ThirdPartyBusinessNumber);
				record.setThirdPartyPayTime(ThirdPartyPayTime);

				zhiFuMessage = gson.toJson(record);
				if (couponModel != null) {
					if (xmdCoupon != null) {
						UseXMDCoupon();
					} else {
						useCoupon();
					}
				} else {
					ConfirmFinance();
				}

			} else {
				ToastUtil.show(ConsumptionOrderActivity.this, "结算失败！");
			}
		}

	}

	private void getCar(String code) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("Type", "3");
		map.put("Id", employee.getShopId());
		map.put("Code", code);
		NetCallBackVolley ncbv = new NetCallBackVolley() {

			@Override
			public void onMyRespone(String response) {
				MLog.i("获取车辆信息:" + response);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");

					if (status) {
						String result = jsonObject.getString("Result");
						// Strips the first and last characters, taken to be the brackets of a
						// one-element array, so Gson can read a single Car. Any cars after the
						// first are not read.
						result = result.substring(1, result.length() - 1);
						Car car = gson.fromJson(result, Car.class);
						if (car != null) {
							// A car that parses clears the selected rows, because their prices may
							// change under the new grade.
							ll_co_xflb.removeAllViews();
							map_xflb_selected.clear();
							prodItemModelMap.clear();

							for (int i = 0; i < pimList.size(); i++) {
								// Repricing stops at the first item without car grade pricing, so
								// items after it keep their current price.
								if (!pimList.get(i).isCarGradeSetting()) {
									break;
								}
								// Grades 1, 2 and 3 choose the normal, medium and top price and
								// set priceType to match. Any other grade leaves both the price
								// and priceType unchanged.
								switch (car.getCarGrade()) {
								case 1:
									priceType = 1;
									pimList.get(i).setPrice(pimList.get(i).getNormalPrice());
									break;
								case 2:
									priceType = 2;
									pimList.get(i).setPrice(pimList.get(i).getMediumPrice());
									break;
								case 3:
									priceType = 3;
									pimList.get(i).setPrice(pimList.get(i).getTopPrice());
									break;
								default:
									break;
								}
							}

							gridViewAdapter.notifyDataSetChanged();
						}
					} else {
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

			@Override
			public void onMyErrorResponse(VolleyError error) {
				MLog.i(error.toString());
				ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
			}
		};
		if (Utils.isNetworkAvailable(this)) {
			HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
		}
	}

}
