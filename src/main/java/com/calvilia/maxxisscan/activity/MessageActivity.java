/*
 * Lists the current shop's messages and tells the server which unread ones have now been seen.
 * Every resume requests the list for the shop id of the employee read in onCreate, refills
 * dataList in place and refreshes the adapter. A successful load then sends the unread ids in one
 * request. Both requests route a 401 reply and server error text through the handler.
 */
package com.calvilia.maxxisscan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.adapter.MessageAdapter;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.MessageInfo;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity {
	@BindView(R.id.RecyclerView) RecyclerView RecyclerView;
	private MessageAdapter mAdapter;
	/**
	 * Same list instance the adapter holds; it is cleared and refilled in place, never reassigned,
	 * so notifyDataSetChanged shows the new content.
	 */
	List<MessageInfo>dataList;
	Gson gson ;
	Employee employee;
	/**
	 * Code 1001 is sent on a 401 reply and calls Utils.showBuilder; code 2001 carries the server's
	 * Message text and shows it as a toast unless it is empty.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				Utils.showBuilder(null, MessageActivity.this);
				break;
			case 2001:
				String  msgStr = msg.obj.toString();
				if(!msgStr.equals("")){
					ToastUtil.show(MessageActivity.this, msgStr);
				}
				
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		// Binding must come before init, which sets up the bound RecyclerView, and employee must
		// be read before onResume builds the request path from its shop id.
		ButterKnife.bind(this);
		gson = new Gson();
		initBaseViews();
		setTitle("消息");
		employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
		init();
	}
	@Override
	public void onResume() {
		super.onResume();
		GetMsgListNew();
	}
	private void init(){
		dataList = new ArrayList<MessageInfo>();
		mAdapter = new MessageAdapter(this, dataList);
		RecyclerView.setLayoutManager(new LinearLayoutManager(this));
		RecyclerView.setAdapter(mAdapter);
	}
	/**
	 * 获取消息
	 */
	private void GetMsgListNew() {
		NetCallBackVolley ncbv = new NetCallBackVolley() {
			@Override
			public void onMyRespone(String response) {
				MLog.i("获取消息列表:" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");
					if (status) {
						// Result holds a JSON object as a string, so it is parsed a second time;
						// its Data field is a JSON array that Gson maps to MessageInfo items.
						String result=jsonObject.getString("Result");
						JSONObject jsonObject1 = new JSONObject(result);
						List<MessageInfo>list = gson.fromJson(jsonObject1.getString("Data"), new TypeToken<List<MessageInfo>>() {}.getType());
						// Clearing first makes a reload replace rather than append; a null or
						// empty Data still clears the list and refreshes it to show nothing.
						dataList.clear();
						if(list!=null&&list.size()>0){
							dataList.addAll(list);
							UpdateMsgRead(dataList);
						}
						mAdapter.notifyDataSetChanged();
					} else {
						String strmsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.obj = strmsg;
						msg.what = 2001;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					// A missing field or malformed body only prints the trace, and the list keeps
					// what it held.
					e.printStackTrace();
				}
			}
			@Override
			public void onMyErrorResponse(VolleyError error) {
				MLog.i(error.toString());
				if (error.networkResponse != null) {
					if (error.networkResponse.statusCode == 401) {// token失效
						handler.sendEmptyMessage(1001);
					}else{
						ToastUtil.showNetworkError(MessageActivity.this);
					}	
				}else{
					ToastUtil.showNetworkError(MessageActivity.this);
				}
			}
		};
		// Without a network no request is sent and nothing is shown.
		if (Utils.isNetworkAvailable(this)) {
			String path = Urls.GetMsgListNew;
			// For shop id 12 the request goes to the message list URL plus ?ShopId=12.
			path=path+"?ShopId="+employee.getShopId();
			MLog.i("获取消息列表：" + path);
			HttpVolley.volleStringRequestGetString(path, ncbv, handler);
		}
	}
	/**
	 * 更新消息为已读
	 */
	private void UpdateMsgRead(List<MessageInfo> mList) {
		ArrayList<String>list=new ArrayList<>();
		StringBuffer stringBuffer = new StringBuffer();
		// Only items whose IsRead text is exactly "false" count as unread; the constant on the
		// left keeps a null value from throwing.
		for (MessageInfo messageInfo : mList) {
			if("false".equals(messageInfo.getIsRead())){
				list.add(messageInfo.getMsgId());
			}
		}
		if(list.size()==0){
			return;
		}else{
			// Joins the ids with commas and no trailing comma, so ids A, B, C become "A,B,C".
			for (int i = 0; i < list.size(); i++) {
				if(i!=list.size()-1){
					stringBuffer.append(list.get(i)+",");
				}else{
					stringBuffer.append(list.get(i));
				}
			}
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("MsgIds", stringBuffer.toString());
			MLog.i("更新消息为已读", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A 401 reply raises the same dialog as the list request; any other error is only logged.
		ListenerJSONObject lj = new ListenerJSONObject() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				MLog.i(volleyError.toString());
				if (volleyError.networkResponse != null) {
					if (volleyError.networkResponse.statusCode == 401) {// token失效
						handler.sendEmptyMessage(1001);
					}
				}
			}

			@Override
			public void onResponse(JSONObject jsonObject) {
				MLog.i("更新消息为已读:" + jsonObject.toString());
				try {
					Boolean status = jsonObject.getBoolean("Success");
					if (status) {
					}else{
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		};
		if (Utils.isNetworkAvailable(this)) {
			HttpVolley.sendNetworkConnectionJson(Urls.UpdateMsgRead, jsonObject, lj, handler);
		}
	}
}
