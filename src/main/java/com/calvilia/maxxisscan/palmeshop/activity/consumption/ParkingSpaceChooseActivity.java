/*
 * Lets the user pick a work station for an order and saves it on the server. GetStation reads a
 * station count, fills stationList with labels such as "第1工位", and preselects the label equal to
 * the "station" extra. The list is shared with the adapter, so labels added in the callback show
 * after notifyDataSetChanged. Tapping a row sets the label and a 1-based stationId. The right-hand
 * header button sends orderId and stationId to EditStation, and success returns the label under
 * "station" with result code 61.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.adapter.ParkingSpaceChooseListViewAdapter;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工位选择页面
 */
public class ParkingSpaceChooseActivity extends BaseTwoActivity {
    //头部控件
    @BindView(R.id.tv_right)
    TextView tv_right;
    //内容控件
    @BindView(R.id.lv_parking_space_choose)
    ListView lv_parking_space_choose;

    /**
     * Built over the same stationList instance that GetStation fills, so the list must not be
     * replaced, only appended to.
     */
    ParkingSpaceChooseListViewAdapter parkingSpaceChooseListViewAdapter;

    //加载对话框
    Dialog dialog;

    Gson gson;

    /**
     * Holds labels in order, so index i is station i+1 on the server.
     */
    List<String> stationList;

    //预约单id
    String orderId = "";

    //当前工位信息
    String station = "";

    //提交选择后的工位
    int stationId;

    /**
     * The "station" and "orderId" extras are read before GetStation runs, because its callback
     * matches against station.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_space_choose);
        ButterKnife.bind(this);

        initBaseViews();

        setTitle(getString(R.string.parking_space_choose_title));

        gson = new Gson();

        //获取当前工位和预约单id
        station = getIntent().getStringExtra("station");
        orderId = getIntent().getStringExtra("orderId");

        initViews();
        //获取工位信息
        GetStation();
    }

    //初始化控件
    private void initViews() {
        stationList = new ArrayList<>();
        //初始化listview
        parkingSpaceChooseListViewAdapter = new ParkingSpaceChooseListViewAdapter(this, stationList);
        lv_parking_space_choose.setAdapter(parkingSpaceChooseListViewAdapter);

        lv_parking_space_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Tapping row 2 marks it in the adapter, sets station to "第3工位" and stationId to
                // 3, then redraws the list.
                parkingSpaceChooseListViewAdapter.setSelecePosition(position);
                station = stationList.get(position);
                stationId = position + 1;
                parkingSpaceChooseListViewAdapter.notifyDataSetChanged();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // station can already hold the value passed in the Intent. In that case the Intent
                // value can be submitted without a new pick once it has matched a label.
                if (station == null || station.equals("") || stationId == 0) {
                    ToastUtil.show(ParkingSpaceChooseActivity.this,"请选择工位");
                } else {
                    //提交工位修改
                    EditStation();
                }
            }
        });
    }

    //handler处理网络请求结果
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1001 comes from a 401 response in either request; 2001 carries the server's Message
            // text, with the network-error toast when that text is empty.
            switch (msg.what) {
                case 1001:
                    //登录失效，重新登录
                    Utils.showBuilder(null, ParkingSpaceChooseActivity.this);
                    break;
                case 2001:
                    //请求失败--原因
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(ParkingSpaceChooseActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(ParkingSpaceChooseActivity.this);
                    }
                    break;
            }
        }
    };

    //获取工位信息
    private void GetStation() {
        //网络请求回调
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询工位:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        //获取工位个数
                        int Result = jsonObject.getInt("Result");
                        for (int i = 0; i < Result; i++) {
                            stationList.add("第" + (i + 1) + "工位");
                        }

                        int position = -1;
                        //获取已选工位信息
                        if (station == null) {
                            station="";
                        }
                        for (int i = 0; i < stationList.size(); i++) {
                            if (station.equals(stationList.get(i))) {
                                position = i;
                                stationId = i + 1;
                                break;
                            }
                        }

                        // position stays -1 when no label matches, and stationId stays 0, which
                        // blocks submit until a row is tapped.
                        parkingSpaceChooseListViewAdapter.setSelecePosition(position);
                        parkingSpaceChooseListViewAdapter.notifyDataSetChanged();
                    } else {
                        // An unsuccessful reply is routed through handler as 2001 so the server's
                        // reason is shown.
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
                // A 401 status is sent to handler as 1001; any other failure, including one with
                // no network response, only shows the network error toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(ParkingSpaceChooseActivity.this);
                }
            }
        };
        // No loading dialog is used here, and with no network the list simply stays empty.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetStation;
            MLog.i("查询工位：" + path);
            //网络请求方式
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    //修改工位
    private void EditStation() {
        //网络请求回调
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改工位:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(ParkingSpaceChooseActivity.this,"选择工位成功");
                        Intent intent = new Intent(ParkingSpaceChooseActivity.this,CustomerCarReceptionOrderDetailsActivity.class);
                        intent.putExtra("station", station);
                        // Only the label goes back to the caller, under result code 61; the
                        // intent's target class plays no part in setResult.
                        setResult(61, intent);
                        finish();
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
                // The dialog is dismissed on every callback path because it is always shown before
                // the request is sent.
                dialog.dismiss();
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(ParkingSpaceChooseActivity.this);
                }
            }
        };
        // The dialog is created only when a request will actually be sent, which is what makes the
        // dismiss calls in the callbacks valid.
        if (Utils.isNetworkAvailable(this)) {
            //显示dialog
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            String path = Urls.EditStation;
            // The order id and the 1-based station number are appended as query parameters, for
            // example orderid=A&station=3 after the third row is picked.
            path += "?orderid=" + orderId;
            path += "&station=" + stationId;
            MLog.i("修改工位：" + path);
            //网络请求方式
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
