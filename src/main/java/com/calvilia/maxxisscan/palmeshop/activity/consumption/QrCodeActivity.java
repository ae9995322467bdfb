/*
 * Shows a payment QR code fetched from the server and settles the order when the user confirms on
 * it. onCreate reads the intent extras and sets the title from type. getQrCodeUrl then asks for
 * the image URL, and getImage loads it into iv_qc_ewm. Tapping ll_qr_code_qr disables it. When
 * typeUi is 1 and couponModel is set, it first redeems a coupon through useCoupon or UseXMDCoupon,
 * then calls ConfirmFinance; when typeUi is 1 with no couponModel, it calls ConfirmFinance
 * directly; otherwise it returns result 1002 and closes. Refusals from the server go to handler as
 * message 2001, which shows the server's text in tv_qr_ts.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardSettlementActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.LruImageCache;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeActivity extends BaseTwoActivity{
	/**
	 * dialog is the loading dialog for both the QR fetch and the order confirmation, and it is the
	 * one that messages 1001 and 2001 act on. payDialog covers coupon redemption only.
	 */
	Dialog dialog,payDialog;
	NetworkImageView iv_qc_ewm;
	LinearLayout ll_qr_code_close,ll_qr_code_qr;
	TextView tv_qr_ts;
	/**
	 * With typeUi 1 this screen confirms the order itself. The coupon, employee, order code and
	 * result fields below are filled only in that case.
	 */
	int typeUi;
	CouponModel couponModel;
	XMDCouponMl xmdCoupon;
	Employee employee;
	String orderCode,zhiFuResult;
	/**
	 * After initTitle this holds the value sent to the server, not the one taken from the intent.
	 */
	int type;
	String orderId,payCode;
	private int maxxis;

	/**
	 * Runs on the main thread. Message 1001 is sent after a 401 reply to the QR request, and
	 * message 2001 carries a server message in obj.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1001:
					Utils.showBuilder(dialog, QrCodeActivity.this);
					break;
				case 2001:
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
					String msgStr = msg.obj.toString();
					// An empty message falls back to the generic network-error toast instead of
					// showing a blank hint.
					if (msgStr != null && !msgStr.equals("")) {
						tv_qr_ts.setText(msgStr);
						tv_qr_ts.setVisibility(View.VISIBLE);
					} else
						ToastUtil.showNetworkError(QrCodeActivity.this);
					break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_code);
		// Must be read before initTitle, which rewrites it.
		type=getIntent().getIntExtra("type",0);
		orderId=getIntent().getStringExtra("OrderId");
		initTitle();
		initViews();
		maxxis=getIntent().getIntExtra("maxxis",0);

		typeUi=getIntent().getIntExtra("typeUi",0);
		if(typeUi==1){
			couponModel=(CouponModel)getIntent().getSerializableExtra("couponModel");
			xmdCoupon=(XMDCouponMl)getIntent().getSerializableExtra("xmdCoupon");
			// The employee comes from SharedTools storage rather than the intent. The coupon calls
			// use it for companyId and the shop name.
			employee=(Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
			orderCode=getIntent().getStringExtra("orderCode");
			zhiFuResult=getIntent().getStringExtra("zhiFuResult");
		}
		// Runs after initTitle so the request carries the rewritten type.
		getQrCodeUrl();  //获取二维码
	}

	private void initTitle() {
		initBaseViews();
		// Example: an intent type of 1 sets the first title and sends type=2 to GetPayImage. A
		// type of 0, or any other value, sets the second title and sends type=1.
		if(type==1){
			setTitle("微信二维码");
			type=2;
		}else{
			setTitle("支付宝二维码");
			type=1;
		}
	}

	private void initViews() {
		iv_qc_ewm  = (NetworkImageView) findViewById(R.id.iv_qc_ewm);
		ll_qr_code_close 	= (LinearLayout) findViewById(R.id.ll_qr_code_close);
		ll_qr_code_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		tv_qr_ts  = (TextView) findViewById(R.id.tv_qr_ts);


		ll_qr_code_qr = (LinearLayout) findViewById(R.id.ll_qr_code_qr);
		ll_qr_code_qr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled to block a second tap while requests are in flight. The failure
				// branches of the coupon calls, and a refused or unparsable ConfirmFinance reply,
				// enable it again.
				ll_qr_code_qr.setEnabled(false);
				if(typeUi==1){
					if(couponModel!=null) {
						// The third-party coupon is used only when couponModel is also set.
						// Without couponModel the order is confirmed directly, even if xmdCoupon
						// is present.
						if (xmdCoupon != null)
							UseXMDCoupon();
						else
							useCoupon();
					}else{
						ConfirmFinance();               //确认订单
					}
				}else {
					// Outside typeUi 1 the activity only returns result code 1002 and closes,
					// leaving the settling to the caller.
					Intent intent = new Intent(QrCodeActivity.this, MemberCardSettlementActivity.class);
					setResult(1002, intent);
					finish();
				}
			}
		});
	}

	    //  使用第三方抵用券
	private void UseXMDCoupon(){
		// Redeems xmdCoupon against orderCode. Only a reply with Success true goes on to
		// ConfirmFinance, so the coupon is spent before the order is confirmed.
		NetCallBackVolley ncbv = new NetCallBackVolley() {

			@Override
			public void onMyRespone(String response) {

				MLog.i("消费优惠券:"+response);
				payDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");
					if (status){
						ConfirmFinance();               //确认订单
					}else{
						ll_qr_code_qr.setEnabled(true);
						String strmsg = jsonObject	.getString("Message");
						Message msg = new Message();
						msg.obj = strmsg;
						msg.what = 2001;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ll_qr_code_qr.setEnabled(true);
				}
			}
			@Override
			public void onMyErrorResponse(VolleyError error) {

				MLog.i(error.toString());
				ll_qr_code_qr.setEnabled(true);
				ToastUtil.showNetworkError(QrCodeActivity.this);
				payDialog.dismiss();
			}
		};
		// When the network is unavailable, no request is sent and no dialog appears.
		if (Utils.isNetworkAvailable(QrCodeActivity.this)) {
			payDialog = Utils.createLoadingDialog(QrCodeActivity.this, "提交数据中,请稍后...");
			payDialog.show();
			String path ="";
			path=Urls.UseXMDCoupon;
			// Example: UseXMDCoupon?code=C&orderCode=O&shopId=S&companyId=E. C and S come from the
			// coupon, O from the intent, and E from the stored employee.
			path += "?code=" + xmdCoupon.getCode();
			path += "&orderCode=" + orderCode;
			path += "&shopId=" + xmdCoupon.getShopId();
			path += "&companyId=" + employee.getCompanyId();
			MLog.i("消费第三方优惠券："+path);
			HttpVolley.volleStringRequestGetString(path, ncbv,handler);
		}
	}

	// 使用优惠券
	private void useCoupon() {
		// Same flow as UseXMDCoupon but for couponModel. It sends the employee's shop name where
		// UseXMDCoupon sends the coupon's shop id.
		NetCallBackVolley ncbv = new NetCallBackVolley() {

			@Override
			public void onMyRespone(String response) {

				MLog.i("消费优惠券:"+response);
				payDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");
					if (status){
						ConfirmFinance();               //确认订单
					}else{
						ll_qr_code_qr.setEnabled(true);
						String strmsg = jsonObject	.getString("Message");
						Message msg = new Message();
						msg.obj = strmsg;
						msg.what = 2001;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ll_qr_code_qr.setEnabled(true);
				}
			}
			@Override
			public void onMyErrorResponse(VolleyError error) {
				ll_qr_code_qr.setEnabled(true);
				MLog.i(error.toString());
				ToastUtil.showNetworkError(QrCodeActivity.this);
				payDialog.dismiss();
			}
		};
		if (Utils.isNetworkAvailable(QrCodeActivity.this)) {
			payDialog = Utils.createLoadingDialog(QrCodeActivity.this, "消费优惠券中,请稍后...");
			payDialog.show();
			String path ="";
			path=Urls.UseCoupon;
			path += "?code=" + couponModel.getCouponInfoCode();
			path += "&orderCode=" + orderCode;
			path += "&shopName=" + employee.getShopName();
		    path += "&companyId=" + employee.getCompanyId();
			MLog.i("消费优惠券："+path);
			HttpVolley.volleStringRequestGetString(path, ncbv,handler);
		}
	}
	/**
	 * Confirms payment for orderId by sending an empty parameter map. On Success it shows a toast,
	 * returns result code 3 and closes; otherwise the server's message reaches tv_qr_ts through
	 * message 2001.
	 */
	private void ConfirmFinance(){
		HashMap<String, String> map = new HashMap<String, String>();
		NetCallBackVolley ncbv = new NetCallBackVolley() {

			@Override
			public void onMyRespone(String response) {
				dialog.dismiss();
				MLog.i("确认支付返回:"+response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");
					if (status){
						ToastUtil.show(QrCodeActivity.this,"结算成功！");
						Intent intent=new Intent(QrCodeActivity.this,SettlementActivity.class);
						setResult(3,intent);
						finish();
					}else {
						ll_qr_code_qr.setEnabled(true);
						String strmsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.obj = strmsg;
						msg.what = 2001;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ll_qr_code_qr.setEnabled(true);
				}
			}

			@Override
			public void onMyErrorResponse(VolleyError error) {
				dialog.dismiss();
				MLog.i(error.toString());
				ToastUtil.showNetworkError(QrCodeActivity.this);
			}
		};
		if (Utils.isNetworkAvailable(QrCodeActivity.this)) {
			// Replaces the dialog set by getQrCodeUrl, so the callbacks above dismiss this
			// confirmation dialog.
			dialog = Utils.createLoadingDialog(QrCodeActivity.this,  "确认支付数据中，请稍后...");
			dialog.show();
			String path=Urls.ConfirmFinance;
			path +="?OrderId=" + orderId;
			HttpVolley.sendNetworkConnection(path, map, ncbv,handler);
		}
	}
	/**
	 * Requests the QR image URL for the current type. On Success a non-empty Result goes to
	 * getImage; an empty Result leaves the image view unchanged.
	 */
	private void getQrCodeUrl() {     //获取二维码
		NetCallBackVolley ncbv = new NetCallBackVolley() {

			@Override
			public void onMyRespone(String response) {
				dialog.dismiss();
				MLog.i("获取二维码:"+response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");
					if (status){
						String url = jsonObject.getString("Result");
						if(!TextUtils.isEmpty(url)) {
							getImage(url);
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
				dialog.dismiss();
				MLog.i(error.toString());
				// A 401 reply becomes message 1001, which passes dialog to Utils.showBuilder,
				// instead of the network-error toast.
				if(error.networkResponse != null && error.networkResponse.statusCode == 401){
					handler.sendEmptyMessage(1001);
				}else{
					ToastUtil.showNetworkError(QrCodeActivity.this);
				}
			}
		};
		if (Utils.isNetworkAvailable(QrCodeActivity.this)) {
			dialog = Utils.createLoadingDialog(QrCodeActivity.this, getString(R.string.app_dialog_hint));
			dialog.show();
			String path=Urls.GetPayImage;
			path +="?type=" + type;
			MLog.i("获取二维码："+path);
			HttpVolley.volleStringRequestGetString(path, ncbv,handler);
		}
	}

	/**
	 * 从缓存中取图片 或者 从网络获取
	 */
	private void getImage(String url) {
		// A new ImageLoader on the shared HttpVolley queue with the LruImageCache instance, so the
		// image can come from that cache instead of the network.
		LruImageCache lruImageCache = LruImageCache.instance();
		ImageLoader imageLoader = new ImageLoader(HttpVolley.requestQueue,lruImageCache);
		// loading_7 is shown while the image loads, and qc_jzz if loading fails.
		iv_qc_ewm.setDefaultImageResId(R.mipmap.loading_7);
		iv_qc_ewm.setErrorImageResId(R.mipmap.qc_jzz);
		iv_qc_ewm.setImageUrl(url, imageLoader);
	}
}
