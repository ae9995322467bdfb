/*
 * Shows two kinds of reminder for the car plate passed in the intent: member cards about to expire
 * and maintenance that is due. The two requests run in a chain. The card request opens a loading
 * dialog, and only a successful card response starts the maintenance request. The maintenance
 * response closes the dialog, then uses both results to show either the content area or the
 * no-data view. Each entry becomes one inflated row added to its section's layout. Server failure
 * messages reach the handler as message 2001 and are shown as a toast.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.CustCard;
import com.calvilia.maxxisscan.palmeshop.bean.Maintain;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 到期提醒
 * 
 */
public class ExpireRemindActivity extends ReceptionCarBaseActivity {

	/**
	 * Assigned the newest instance in onCreate; nothing in this class clears it.
	 */
	public static ExpireRemindActivity erActivity;
	/**
	 * 车牌号
	 */
	String carCode;
	/**
	 * 会员卡到期
	 */
	LinearLayout ll_er_hykdq;
	/**
	 * 保养到期
	 */
	LinearLayout ll_er_bytx;
	LinearLayout ll_context;
	LinearLayout ll_er_noData;

	/**
	 * Created only in GetExpireCustCard when a network is available. The callbacks dismiss it
	 * without a null check, so they depend on that request having created it first.
	 */
	Dialog dialog;
	/**
	 * Kept as a field because the maintenance callback reads it to decide whether both sections
	 * are empty.
	 */
	List<CustCard> custCards;
	Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expire_remind);
		erActivity=this;
		gson = new Gson();
		initBaseViews();
		initViews();
		// carCode must be read before GetExpireCustCard runs, because both request URLs are built
		// from it.
		carCode = getIntent().getStringExtra("carCode");
		setCarCode(carCode);
		GetExpireCustCard();
		setCurrentActivity(4);
	}

	private void initViews() {

		ll_er_hykdq = (LinearLayout) findViewById(R.id.ll_er_hykdq);
		ll_er_bytx = (LinearLayout) findViewById(R.id.ll_er_bytx);
		ll_context = (LinearLayout) findViewById(R.id.ll_context);
		ll_er_noData = (LinearLayout) findViewById(R.id.ll_er_noData);
	}

	/**
	 * 车主会员卡到期提醒
	 */
	private void GetExpireCustCard() {
		NetCallBackVolley ncbv = new NetCallBackVolley() {

			@Override
			public void onMyRespone(String response) {
				MLog.i("会员卡到期:" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");
					if (status) {

						String result = jsonObject.getString("Result");
						custCards = gson.fromJson(result,
								new TypeToken<List<CustCard>>() {
								}.getType());

						// The card section is shown only when cards came back, with one inflated
						// row per card. Rows are appended to whatever the layout already holds.
						if (custCards != null && custCards.size() != 0) {
							ll_er_hykdq.setVisibility(View.VISIBLE);
							for (int index = 0; index < custCards.size(); index++) {
								View view = LayoutInflater.from(
										ExpireRemindActivity.this).inflate(
										R.layout.expire_remind_hyk_item, null);
								TextView tv_erhi_kh = (TextView) view
										.findViewById(R.id.tv_erhi_kh);
								TextView tv_erhi_dqsj = (TextView) view
										.findViewById(R.id.tv_erhi_dqsj);
								TextView tv_erhi_mc = (TextView) view
										.findViewById(R.id.tv_erhi_mc);
								tv_erhi_kh.setText(custCards.get(index)
										.getCardCode());
								tv_erhi_dqsj.setText(Utils.getYYYYMMDD(custCards.get(index)
										.getEndTime()));
								tv_erhi_mc.setText(custCards.get(index).getName());
								ll_er_hykdq.addView(view);
							}
						} else {
							ll_er_hykdq.setVisibility(View.GONE);
						}
						// The maintenance request starts only here, after the cards were parsed,
						// so custCards is already set when its callback compares the two results.
						GetMaintain();
					} else {
						// The dialog is closed here because the maintenance request, which
						// normally closes it, will not run after this failure.
						dialog.dismiss();
						String strmsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.obj = strmsg;
						msg.what = 2001;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					// The same applies on a parse error: the chain stops and the dialog would
					// otherwise stay open.
					dialog.dismiss();
					e.printStackTrace();
				}
			}

			@Override
			public void onMyErrorResponse(VolleyError error) {
				dialog.dismiss();
				MLog.i(error.toString());
				ToastUtil.showNetworkError(ExpireRemindActivity.this);
			}
		};
		// Without a network neither request runs, no dialog is created, and no message is shown.
		if (Utils.isNetworkAvailable(this)) {
			dialog = Utils.createLoadingDialog(this, "正在获取信息...");
			dialog.show();
			String path = Urls.GetExpireCustCard;
			path += "?carCode=" + carCode;
			MLog.i("会员卡到期：" + path);
			HttpVolley.volleStringRequestGetString(path, ncbv, handler);
		}

	}

	/**
	 * 保养到期提醒
	 */
	private void GetMaintain() {
		NetCallBackVolley ncbv = new NetCallBackVolley() {

			@Override
			public void onMyRespone(String response) {
				MLog.i("保养到期:" + response);
				// The dialog is dismissed before parsing, so it closes whether the response
				// succeeds, fails or is malformed.
				dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");
					if (status) {

						String result = jsonObject.getString("Result");
						// "Result" holds an object given as a string; its "Maintains" field is the
						// array of due maintenance entries.
						String maintains = new JSONObject(result)
								.getString("Maintains");
						List<Maintain> maintainList = gson.fromJson(maintains,
								new TypeToken<List<Maintain>>() {
								}.getType());
						if (maintainList != null && maintainList.size() > 0) {
							ll_er_bytx.setVisibility(View.VISIBLE);
							for (int index = 0; index < maintainList.size(); index++) {
								View view = LayoutInflater.from(
										ExpireRemindActivity.this).inflate(
										R.layout.expire_remind_bydqtx_item,
										null);
								TextView tv_erbi_mz = (TextView) view
										.findViewById(R.id.tv_erbi_mz);
								TextView tv_erbi_sj = (TextView) view
										.findViewById(R.id.tv_erbi_sj);
								tv_erbi_mz.setText(maintainList.get(index)
										.getMaintainName());
								tv_erbi_sj.setText(maintainList.get(index)
										.getMonth());
								ll_er_bytx.addView(view);
							}
						} else {
							ll_er_bytx.setVisibility(View.GONE);
						}
						// These two conditions are exact opposites, so exactly one of them
						// applies. For example, no cards and two maintenance entries show the
						// content area; no cards and no entries show only the no-data view.
						if ((custCards == null || custCards.size() <= 0)
								&& (maintainList == null || maintainList.size() <= 0)) {
							ll_context.setVisibility(View.GONE);
							ll_er_noData.setVisibility(View.VISIBLE);
						}
						if (((custCards != null && custCards.size() > 0) || (maintainList != null && maintainList
								.size() > 0))) {
							ll_context.setVisibility(View.VISIBLE);
							ll_er_noData.setVisibility(View.GONE);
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
				dialog.dismiss();
				MLog.i(error.toString());
				ToastUtil.showNetworkError(ExpireRemindActivity.this);
			}
		};
		if (Utils.isNetworkAvailable(this)) {
			String path = Urls.GetMaintain;
			path += "?carCode=" + carCode;
			MLog.i("保养到期：" + path);
			HttpVolley.volleStringRequestGetString(path, ncbv, handler);
		}

	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				Utils.showBuilder(null, ExpireRemindActivity.this);
				break;
			case 2001:
				// The dialog may be null when this message arrives, and it may already have been
				// dismissed in the card callback, so it is checked before the second dismiss.
				if (dialog != null)
					dialog.dismiss();
				String msgStr = msg.obj.toString();
				if (msgStr != null && !msgStr.equals("")) {
					ToastUtil.show(ExpireRemindActivity.this, msgStr);
				} else {
					ToastUtil.showNetworkError(ExpireRemindActivity.this);
				}
				break;
			}
		}
	};
}
