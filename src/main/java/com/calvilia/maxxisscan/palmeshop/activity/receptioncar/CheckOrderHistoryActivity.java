/*
 * Shows the history of check-car orders in a pull-to-refresh list, twenty per page. The first load
 * and every pull-to-refresh request page 1 with type 0, which replaces the list. Reaching the end
 * requests the next page with type 2, which appends to it. The network callback parses the
 * response and hands it to the handler as message 3001 (data) or 2001 (server message). The
 * handler then updates the list, the adapter and the list view's refresh and load state on the
 * main thread. Tapping a row opens CheckCarActivity for that order.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.adapter.CheckOrderHistoryListAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.CheckCars;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查车记录
 * 
 */
public class CheckOrderHistoryActivity extends BaseTwoActivity {

	/**
	 * 页索引
	 */
	private int PageIndex = 1;

	/**
	 * 页大小
	 */
	private final int PageSize = 20;

	/**
	 * Sent as the keywords query parameter on every page request. Nothing in this class changes
	 * it, because the field is private and never reassigned.
	 */
	private String keywords = "";

	/**
	 * 查车单列表
	 */
	List<CheckCars> list;

	/**
	 * 查车单适配器
	 */
	CheckOrderHistoryListAdapter adapter;
	AutoListView lv_coh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_order_history);
		initBaseViews();
		setTitle("查车记录");
		initViews();
	}

	private void initViews() {
		lv_coh = (AutoListView) findViewById(R.id.lv_coh);
		list = new ArrayList<CheckCars>();
		adapter = new CheckOrderHistoryListAdapter(this, list);
		lv_coh.setAdapter(adapter);
		lv_coh.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh starts again from page 1, and type 0 makes the handler clear the list
				// before adding the results.
				PageIndex = 1;
				getPageConsumer(0);
			}
		});

		lv_coh.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				// PageIndex is advanced before the request, and type 2 makes the handler append
				// the new page. A failed load gives the index back.
				PageIndex++;
				getPageConsumer(2);
			}
		});

		lv_coh.setOnItemClickListener(new AdapterView.OnItemClickListener() {			

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Positions are offset by one here: position 1 maps to list index 0. The size
				// check therefore keeps position-1 inside the list for rows past the first.
				if(list.size()>=position){
					Intent intent = new Intent(CheckOrderHistoryActivity.this,CheckCarActivity.class);
					intent.putExtra("type", 2);
					// The order id is sent as a string extra, and type 2 is passed along to
					// CheckCarActivity.
					intent.putExtra("carCode",list.get(position-1).getCarCode());
					intent.putExtra("CheckCarID", list.get(position-1).getCheckOrderId()+"");
					startActivity(intent);
				}
			}
		});
		// Loads the first page as a replacing (type 0) load when the screen opens.
		getPageConsumer(0);
	}

	/**
	 * 查车数据
	 */
	private void getPageConsumer(final int type) {
		NetCallBackVolley ncbv = new NetCallBackVolley() {
			@Override
			public void onMyRespone(String response) {
				MLog.i("获取查车数据:" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");
					if (status) {
						String str = jsonObject.getString("Result");
						// "Result" holds a nested JSON object given as a string, so it is parsed
						// again to pull out the "Data" array text.
						String Data = new JSONObject(str).getString("Data");
						Message msg = new Message();
						msg.obj = Data;
						// arg1 carries the request type to the handler, so one message code can
						// serve both replace and append.
						msg.arg1 = type;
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
				ToastUtil.showNetworkError(CheckOrderHistoryActivity.this);
				// A failed append gives back the page that was just advanced in onLoad, never
				// going below 1, so the next load asks for the same page again. For example, a
				// failure while loading page 3 sets PageIndex back to 2.
				if (type == 2) {
					if (PageIndex > 1) {
						PageIndex--;
					}
					lv_coh.onLoadComplete();
				} else {
					lv_coh.onRefreshComplete();
				}
			}
		};
		// Without a network, nothing is requested, and the request ends as one that failed.
		if (Utils.isNetworkAvailable(this)) {
			String path = Urls.PageCheckOrder;
			path += "?keywords=" + keywords;
			path += "&PageIndex=" + PageIndex;
			path += "&PageSize=" + PageSize;
			MLog.i("获取查车数据：" + path);
			// 以GET方式请求数据网络请求
			HttpVolley.volleStringRequestGetString(path, ncbv, handler);
		} else {
			ncbv.onMyErrorResponse(new VolleyError());
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				Utils.showBuilder(null, CheckOrderHistoryActivity.this);
				break;
			case 2001:
				String msgStr = msg.obj.toString();
				if (msgStr != null && !msgStr.equals("")) {
					ToastUtil.show(CheckOrderHistoryActivity.this, msgStr);
				} else {
					ToastUtil.showNetworkError(CheckOrderHistoryActivity.this);
				}
				break;
			// 获取数据成功
			case 3001:
				String Data = msg.obj.toString();
				int htype = msg.arg1;
				Gson gson = new Gson();
				// Gson turns the Data array into CheckCars objects through the TypeToken's generic
				// list type.
				List<CheckCars> newList = gson.fromJson(Data,
						new TypeToken<List<CheckCars>>() {
						}.getType());
				// Type 0 replaces the list and ends both the refresh and the load state, since
				// either may be showing after a reset.
				if (htype == 0) {
					list.clear();
					list.addAll(newList);
					if (adapter != null)
						adapter.notifyDataSetChanged();
					lv_coh.onRefreshComplete();
					lv_coh.onLoadComplete();
					// The result size passed here is the count for this page only, not the running
					// total.
					lv_coh.setResultSize(newList.size());
				} else if (htype == 2) {
					lv_coh.onLoadComplete();
					list.addAll(newList);
					lv_coh.setResultSize(newList.size());
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};
}
