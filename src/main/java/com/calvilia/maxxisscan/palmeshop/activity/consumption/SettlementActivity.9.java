package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.allinpay.usdk.core.data.Busi_Data;
import com.allinpay.usdk.core.data.RequestData;
import com.allinpay.usdk.core.data.ResponseData;
import com.android.volley.VolleyError;
import com.dalsalin.pay.sdk.PayClient;
import com.dalsalin.pay.sdk.protocol.TransActionResult;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.financial.DetailsAccountsReceivableActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Finance_SettleAccountsRecords;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettlementActivity extends BaseTwoActivity {
	public static SettlementActivity myActivity = null;
	EShop_Finance_SettleAccountsRecords record;
	Customer customer;
	int type;
	private void getBonusPoints() {
		NetCallBackVolley ncbv = new NetCallBackVolley() {

			@Override
			public void onMyRespone(String response) {
				MLog.i("获取客户积分:" + response);
					try {
					JSONObject jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");
					if (status) {
						JSONObject result = jsonObject.getJSONObject("Result");
						integral_maxxis = result.getInt("BonusPoints");
						tv_settlement_integral_maxxis.setText("积分("+result.getInt("BonusPoints")+")");
					}else {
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
				if (error.networkResponse != null && error.networkResponse.statusCode==401) {
					handler.sendEmptyMessage(1001);
				}else {
					ToastUtil.showNetworkError(SettlementActivity.this);
				}
			
			}
		};
		
		if (Utils.isNetworkAvailable(SettlementActivity.this)) {
			String path = Urls.GetBonusPoints;
			path = path + "?consumerId=" + customer.getConsumerId();
			MLog.i("获取客户积分：" + path);
			HttpVolley.volleStringRequestGetString(path, ncbv, handler);
		} 
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (getPackageName().equals("com.calvilia.palmeshop.shande")) {
			switch (resultCode) {
			case RESULT_OK:
				zhiFuMessage = gson.toJson(record);
				if (couponModel != null) {
					if (xmdCoupon != null) {
						UseXMDCoupon();
					}else {
						useCoupon();
					}
				}else {
					ConfirmFinance();
				}
				
				break;
			case RESULT_CANCELED:
				String reason = data != null ? data.getStringExtra("reason") : null;
				if (reason != null) {
					ToastUtil.show(this, reason);
				}
				
				break;

			default:
				break;
			}
		}else {
			switch (requestCode) {
			case 3:
				if (type==1) {
					// 预约
					Intent intent = new Intent(SettlementActivity.this,
							CustomerCarReceptionOrderActivity.class);
					setResult(3, intent);
					finish();
						
				} else {
					// 结算
					Intent intent = new Intent(SettlementActivity.this,
							DetailsAccountsReceivableActivity.class);
					setResult(4, intent);
					finish();
						
				}
				finish();
				break;
			case 1001:
				if(resultCode == RESULT_OK){
					zhiFuMessage = gson.toJson(record);
					if (couponModel != null) {
						if (xmdCoupon != null) {
							UseXMDCoupon();
						}else {
							useCoupon();
						}
					}else {
						ConfirmFinance();
					}

					}else{
						ToastUtil.show(this, "结算失败！");
					}
					
				break;
			case 1002:
				if(data != null){
					if (couponModel != null) {
						if (xmdCoupon != null) {
							UseXMDCoupon();
						}else {
							useCoupon();
						}
					}else {
						ConfirmFinance();
					}
				}
				break;
			case 1521:
				if(resultCode == 1){
					if(data != null){
						String orderId = data.getStringExtra("orderId");
						String orderState = data.getStringExtra("orderState");
						zhiFuMessage = gson.toJson(record);
						if (couponModel != null) {
							if (xmdCoupon != null) {
								UseXMDCoupon();
							}else {
								useCoupon();
							}
						}else {
							ConfirmFinance();
						}
					} 
				}else{
					Toast.makeText(SettlementActivity.this, "结算异常!如果客户已经支付成功，请不要重复支付，等待系统自动处理。", Toast.LENGTH_SHORT).show();
				}
				break;
			case 10000001:
				if (data == null) {
					ToastUtil.show(this, "结算失败！");
					return;
				}
				Bundle extras = data.getExtras();
				if (extras == null) {
					ToastUtil.show(this, "结算失败！");
					return;
				}
				ResponseData respone = (ResponseData) extras
						.getSerializable("RESPONSE");
				if (resultCode == 0) { // 成功
					zhiFuMessage = gson.toJson(record);
					if (couponModel != null) {
						if (xmdCoupon != null) {
							UseXMDCoupon();
						}else {
							useCoupon();
						}
					}else {
						ConfirmFinance();
					}
					
				} else {
					ToastUtil.show(this,
							respone.getValue("REJCODE_CN"));
				}
				break;
			case 4097:
				String result1 = data.getStringExtra("response-cpos");
				TransActionResult tr = TransActionResult.parse(result1);
				if (tr.succeeded() == true && tr.orderState == 2) {
					// 成功
					record.setThirdPartyBusinessNumber(tr.transId);
					record.setThirdPartyPayTime(tr.transTime);
					zhiFuMessage = gson.toJson(record);
					if (couponModel != null) {
						if (xmdCoupon != null) {
							UseXMDCoupon();
						}else {
							useCoupon();
						}
					}else {
						ConfirmFinance();
					}
				}
				break;
			case 0:
				String reason = data != null ? data.getStringExtra("reason") : null;
				if (reason != null) {
					ToastUtil.show(this, reason);
				}
				break;
			default:
				if (data == null) {
					ToastUtil.show(this, "结算失败！");
					return;
				}
				Bundle bundle1 = data.getExtras();
				String result = (String) bundle1.getString("result");
				if (result.equals("2")) {
					String ThirdPartyBusinessNumber = bundle1.getString("orderNo");
					String ThirdPartyAccount="";
					String ThirdPartyPayTime="";
					try {

						String detailsListStr = bundle1.getString("detailList");
						MLog.i("detailsListStr = " + detailsListStr);
						if (!TextUtils.isEmpty(detailsListStr)) {
							JSONArray detailList = new JSONArray(detailsListStr);
							if (detailList != null && detailList.length() > 0) {
								JSONObject detail = detailList.getJSONObject(0);
								try {
									ThirdPartyAccount = detail.getString("alipayAccount") + "";
									ThirdPartyPayTime = detail.optString("transTime") + "";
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
						}else {
							useCoupon();
						}
					}else {
						ConfirmFinance();
					}
				} else {
					ToastUtil.show(this, "结算失败！");
					return;
				}
				break;

			}
			
		}

	}
	BroadcastReceiver payReceiver;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Utils.getModel().equals("CPOS A8")) {
			PayClient.unreisgerMerchantInfoListener(SettlementActivity.this);
		}
		if (Utils.getModel().equals("P1N")) {
			unregisterReceiver(payReceiver);
		}
		if (myActivity != null) {
			myActivity = null;
		}
	}
	@BindView(R.id.ll_settlement_pay)
	LinearLayout ll_settlement_pay;
	private void ShouYinBaoPay(String dsfFs, String dsf) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(
				"com.landicorp.android.shouyinbao",
				"com.landicorp.android.shouyinbao.MainActivity"));
		if (dsfFs.equals(getString(R.string.bankCardNei) ) && Double.parseDouble(dsf) > 0) {
			intent.putExtra("transName", "消费");
		}
		else if (dsfFs.equals(getString(R.string.wechatNei) ) && Double.parseDouble(dsf) > 0) {
			intent.putExtra("transName", "扫码支付");
		}
		else if (dsfFs.equals(getString(R.string.alipayNei) ) && Double.parseDouble(dsf) > 0) {
			intent.putExtra("transName", "扫码支付");
		}
		String amount = (int) (Utils.getDouble(dsf) * 100) + "";
		int xx = 12 - amount.length();
		switch (xx) {
		case 11:
			amount = "00000000000" + amount;
			break;
		case 10:
			amount = "0000000000" + amount;
			break;
		case 9:
			amount = "000000000" + amount;
			break;
		case 8:
			amount = "00000000" + amount;
			break;
		case 7:
			amount = "0000000" + amount;
			break;
		case 6:
			amount = "000000" + amount;
			break;
		case 5:
			amount = "00000" + amount;
			break;
		case 4:
			amount = "0000" + amount;
			break;
		case 3:
			amount = "000" + amount;
			break;
		case 2:
			amount = "00" + amount;
			break;
		case 1:
			amount = "0" + amount;
			break;
		default:
			break;
		}

		intent.putExtra("amount", amount);
		startActivityForResult(intent, 1001);
	}
	private void XinDaLuTongLianPay(String dsfFs, String dsf) {
		// 新大陆通联支付

		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.allinpay.usdk",
				"com.allinpay.usdk.MainActivity"));
		Bundle bundle = new Bundle();
		String amount = (int) (Utils.getDouble(dsf) * 100) + "";
		int xx = 12 - amount.length();
		switch (xx) {
		case 11:
			amount = "00000000000" + amount;
			break;
		case 10:
			amount = "0000000000" + amount;
			break;
		case 9:
			amount = "000000000" + amount;
			break;
		case 8:
			amount = "00000000" + amount;
			break;
		case 7:
			amount = "0000000" + amount;
			break;
		case 6:
			amount = "000000" + amount;
			break;
		case 5:
			amount = "00000" + amount;
			break;
		case 4:
			amount = "0000" + amount;
			break;
		case 3:
			amount = "000" + amount;
			break;
		case 2:
			amount = "00" + amount;
			break;
		case 1:
			amount = "0" + amount;
			break;
		default:
			break;
		}
		RequestData data = new RequestData();
		data.putValue("AMOUNT", amount);
		if (dsfFs.equals(getString(R.string.bankCardNei) ) && Double.parseDouble(dsf) > 0) {
			data.putValue("BUSINESS_ID", Busi_Data.BUSI_SALE_BANK);
		}
		else if (dsfFs.equals(getString(R.string.wechatNei) ) && Double.parseDouble(dsf) > 0) {
			data.putValue("BUSINESS_ID", Busi_Data.BUSI_SALE_QR);
		}
		else if (dsfFs.equals(getString(R.string.alipayNei) ) && Double.parseDouble(dsf) > 0) {
			data.putValue("BUSINESS_ID", Busi_Data.BUSI_SALE_QR);
		}
		bundle.putSerializable("REQUEST", data);
		intent.putExtras(bundle);
		startActivityForResult(intent, 10000001);
	}
	private void shanDePay(String amount, String payWay) {
		// 杉德支付
		// 金额长度必须满12位
		int xx = 12 - amount.length();
		switch (xx) {
		case 11:
			amount = "00000000000" + amount;
			break;
		case 10:
			amount = "0000000000" + amount;
			break;
		case 9:
			amount = "000000000" + amount;
			break;
		case 8:
			amount = "00000000" + amount;
			break;
		case 7:
			amount = "0000000" + amount;
			break;
		case 6:
			amount = "000000" + amount;
			break;
		case 5:
			amount = "00000" + amount;
			break;
		case 4:
			amount = "0000" + amount;
			break;
		case 3:
			amount = "000" + amount;
			break;
		case 2:
			amount = "00" + amount;
			break;
		case 1:
			amount = "0" + amount;
			break;
		default:
			break;
		}
		String channelId = "";
		if (payWay.equals(getString(R.string.bankCardNei) )) {
			try {

				final String APKNAME = "com.landicorp.android.unionpay";
				final String CLASSNAME = APKNAME + ".MainActivity";
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(APKNAME, CLASSNAME));
				intent.putExtra("transName", "消费");
				intent.putExtra("amount", amount);
				startActivityForResult(intent, 0);
			} catch (Exception e) {
				ToastUtil.show(this,
						"没有找到银联支付应用，请检查是否安装");
			}
		}else {
			if (payWay.equals(getString(R.string.wechatNei) )) {
				channelId = "0012";
			}else if (payWay.equals(getString(R.string.alipayNei) )) {
				channelId = "0013";
			}
			try {
				final String APKNAME = "com.landicorp.android.sando2o";
				final String CLASSNAME = APKNAME + ".MainActivity";
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(APKNAME, CLASSNAME));
				intent.putExtra("transName", "扫码支付");
				intent.putExtra("amount", amount);
				intent.putExtra("discountAmount", amount);
				intent.putExtra("channelId", channelId);
				startActivityForResult(intent, 0);
			} catch (Exception e) {
				ToastUtil.show(this,
						"没有找到杉德O2O应用，请检查是否安装");
			}
		}
		
	}
	Dialog tsDialog;
	private void showTsDialog(String msg) {
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_ds, null);
		LinearLayout layout = (LinearLayout)v.findViewById(R.id.dialog_view);
		LinearLayout ll_content = (LinearLayout)v.findViewById(R.id.ll_content);
		LinearLayout ll_th = (LinearLayout)v.findViewById(R.id.ll_th);
		TextView tv_sure = (TextView)v.findViewById(R.id.tv_sure);
		TextView tv_cancle = (TextView)v.findViewById(R.id.tv_cancle);
		TextView tv_content = (TextView)v.findViewById(R.id.tv_content);
		ll_content.setVisibility(View.GONE);
		ll_th.setVisibility(View.VISIBLE);
		tv_content.setText(msg);
		tsDialog = new Dialog(this, R.style.my_dialog_style);
		tsDialog.setCancelable(true);
		tsDialog.setCanceledOnTouchOutside(true);
		tsDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		tv_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tsDialog.dismiss();
				Pay();
			}
			});
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tsDialog.dismiss();
			}
			});
		tsDialog.show();
	}
	Gson gson;
	private int integral_maxxis;
	@BindView(R.id.tv_settlement_integral_maxxis)
	TextView tv_settlement_integral_maxxis;
	private void IsExistWeChatCarOwner() {
		NetCallBackVolley ncbv = new NetCallBackVolley() {

			@Override
			public void onMyRespone(String response) {
				MLog.i("是否存在微信小程序用户:" + response);
				ll_settlement_pay.setEnabled(true);
				try {
					JSONObject jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");
					if (status) {
						Boolean result = jsonObject.getBoolean("Result");
						if (result) {
							String strmsg = jsonObject.getString("Message");
							showTsDialog(strmsg);
						}else {
							Pay();
						}
					}else {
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
				ll_settlement_pay.setEnabled(true);
				if (error.networkResponse != null && error.networkResponse.statusCode==401) {
					handler.sendEmptyMessage(1001);
				}
			}
		};
		if (Utils.isNetworkAvailable(SettlementActivity.this)) {
			String path = Urls.IsExistWeChatCarOwner;
			path = path + "?orderId=" + orderId;
			MLog.i("是否存在微信小程序用户：" + path);
			HttpVolley.volleStringRequestGetString(path, ncbv, handler);
		} else {
			ll_settlement_pay.setEnabled(true);
		}
	}
	String zhiFuMessage;//支付信息
	public final int ShouYinBaoPay;
	XMDCouponMl xmdCoupon;
	CouponModel couponModel;
	String orderId;
	Handler handler;
}
