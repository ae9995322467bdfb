/*
 * Shows a shop's scan records that match the search filters, as an expandable list grouped by date
 * and fetched page by page from the scan record endpoint. The filters come from the launching
 * Intent, or back from the search screen this activity opens, and each change restarts at page 1.
 * getScanrecord builds the request from the shared filter fields and page. Its callback hands a
 * successful JSON result to the Handler as message 3001, which replaces or extends scanRecordList
 * according to type, rebuilds groupData and childData through convertData, and refreshes the
 * adapter. The type field must be set before each request, because the callback and resetLoading
 * both read it once the reply arrives.
 */
package com.calvilia.maxxisscan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.adapter.HistoryListViewAdapter;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.ScanRecord;
import com.calvilia.maxxisscan.entity.SearchType;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.MyExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码搜索
 */

public class HistorySearchResultActivity extends BaseActivity{

    @BindView(R.id.melv_history)
    MyExpandableListView melv_history;

    @BindView(R.id.iv_history_search)
    ImageView iv_history_search;

    Employee employee;

    Gson gson;

    /**
     * Flat list of every record loaded so far across pages; it is the source that convertData
     * groups, and a refresh reassigns it to the newly parsed page.
     */
    ArrayList<ScanRecord> scanRecordList;
    /**
     * One record per distinct date, in first-seen order, serves as each group header; childData
     * maps each group index to all records sharing that date. The adapter holds these same two
     * instances, so they are cleared and refilled, never reassigned.
     */
    List<ScanRecord> groupData;
    Map<Integer, List<ScanRecord>> childData;

    HistoryListViewAdapter historyListViewAdapter;

    // 0：首次加载；1：下拉刷新；2：加载更多
    int type;
    /**
     * Created on the activity's thread, so list and toast updates run there: 1001 asks the user to
     * log in again, 2001 shows the server message or a generic network error when it is empty, and
     * 3001 carries a JSON array of records.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:// 重新登录
                    Utils.showBuilder(null, HistorySearchResultActivity.this);
                    break;
                case 2001:// 错误信息
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(HistorySearchResultActivity.this);
                    } else {
                        ToastUtil.show(HistorySearchResultActivity.this, msgStr);
                    }
                    break;
                case 3001:// 加载数据
                    String data = msg.obj.toString();
                    // A refresh replaces everything: the collections are emptied, the parsed page
                    // becomes the new list, and the view reselects the item it reports as first
                    // visible.
                    if (type == 1) {// 下拉刷新
                        groupData.clear();
                        childData.clear();
                        scanRecordList.clear();
                        scanRecordList = gson.fromJson(data, new TypeToken<List<ScanRecord>>() {
                        }.getType());
                        convertData();
                        melv_history.onRefreshComplete();
                        melv_history.setResultSize(scanRecordList.size());
                        melv_history.setSelection(melv_history.getFirstVisibleItem());
                    } else if (type == 2) { // 加载更多
                        melv_history.onLoadComplete();
                        List<ScanRecord> newList = gson.fromJson(data, new TypeToken<List<ScanRecord>>() {
                        }.getType());
                        scanRecordList.addAll(newList);
                        convertData();
                        melv_history.setResultSize(newList.size());
                    } else {// 首次加载
                        melv_history.onRefreshComplete();
                        groupData.clear();
                        childData.clear();
                        scanRecordList.clear();
                        List<ScanRecord> newList = gson.fromJson(data, new TypeToken<List<ScanRecord>>() {
                        }.getType());
                        scanRecordList.addAll(newList);
                        melv_history.setResultSize(newList.size());
                        convertData();
                    }

                    if (historyListViewAdapter != null) {
                        historyListViewAdapter.notifyDataSetChanged();
                    }
                    // Every group is expanded after each update because group taps are consumed
                    // below, which leaves the user no way to open one.
                    for (int i = 0; i < childData.size(); i++) {
                        melv_history.expandGroup(i);
                    }
                    break;
            }
        }
    };

    String startTime = "";//开始时间
    String endTime = "";//结束时间
    int validateResult = 2;

    String keyWords = "";// 关键字
    /**
     * page counts from 1; size is the number of records asked for per page.
     */
    int page = 1;
    int size = 20;
    ArrayList<SearchType> mList = new ArrayList<>();
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_search_result);
        unbinder = ButterKnife.bind(this);
        // The stored employee supplies the ShopId of every request, so it must be read before init
        // triggers the first fetch.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        initBaseViews();
        iv_history_search.setVisibility(View.VISIBLE);// 右上角搜索按钮
        init();
    }


    /**
     * 初始化控件
     */
    private void init() {
        // 初始化结果列表
        scanRecordList = new ArrayList<>();
        groupData = new ArrayList<>();
        childData = new HashMap<>();
        // mList holds the size options, and its selected entries become the TireSize filter in
        // getScanrecord.
        mList = (ArrayList) getIntent().getSerializableExtra("mList");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        validateResult = getIntent().getIntExtra("validateResult", 2);
        keyWords = getIntent().getStringExtra("keyWords");
        if (TextUtils.isEmpty(keyWords)) {
            setTitle("扫码详情");
        } else {
            setTitle(keyWords);// 标题设置为关键字
        }
        // 初始化列表信息
        historyListViewAdapter = new HistoryListViewAdapter(this, childData, groupData);
        melv_history.setAdapter(historyListViewAdapter);
        // Removes the default expand arrow; the two listeners below return true, which consumes
        // group and child taps, so groups neither collapse nor expand on touch.
        melv_history.setGroupIndicator(null);
        melv_history.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        melv_history.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return true;
            }
        });
        melv_history.setOnRefreshListener(new MyExpandableListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and marks the reply to replace the list.
                page = 1;
                type = 1;
                getScanrecord();
            }
        });
        melv_history.setOnLoadListener(new MyExpandableListView.OnLoadListener() {

            @Override
            public void onLoad() {
                // Page is advanced before the request; a failed load rolls it back.
                page = page + 1;
                type = 2;
                getScanrecord();
            }
        });
        // The first request runs with type still at its default 0, so the reply is handled as the
        // initial load.
        getScanrecord(); //获取结果

    }

    /**
     * 搜索
     */
    @OnClick(R.id.iv_history_search)
    public void onViewClicked() {
        // Hands the current filters to the search screen; its result comes back through
        // onActivityResult with request code 1.
        Intent intent = new Intent(HistorySearchResultActivity.this, HistorySearchActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("validateResult", validateResult);
        intent.putExtra("keyWords", keyWords);
        intent.putExtra("type", 2);
        if (mList != null)
            intent.putExtra("mList", mList);
        startActivityForResult(intent, 1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returned data replaces every filter, so a keyword that comes back empty is cleared too,
        // and the list reloads as a refresh from page 1.
        if (data != null && requestCode == 1) {//刷新界面
            mList = (ArrayList) data.getSerializableExtra("mList");
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            validateResult = data.getIntExtra("validateResult", 2);
            keyWords = data.getStringExtra("keyWords");
            if (TextUtils.isEmpty(keyWords)) {
                setTitle("扫码详情");
            } else {
                setTitle(keyWords);// 标题设置为关键字
            }
            type = 1;
            page = 1;
            getScanrecord();
        }
    }

    /**
     * 数据转换
     */
    private void convertData() {
        // The first pass keeps any group already present and adds one record for each getDate
        // value not yet seen; the second pass rebuilds childData for every group index from the
        // full list.
        for (int i = 0; i < scanRecordList.size(); i++) {
            ScanRecord som = scanRecordList.get(i);
            boolean isExists = false;
            if (groupData.size() == 0) {
                groupData.add(som);
            } else {
                for (int j = 0; j < groupData.size(); j++) {
                    if (groupData.get(j).getDate().equals(som.getDate())) {
                        isExists = true;
                    }
                }
                if (!isExists) {
                    groupData.add(som);
                }
            }
        }
        // Example: records dated A, A, B give groupData [first A, B] and childData {0: [A, A], 1:
        // [B]}.
        for (int j = 0; j < groupData.size(); j++) {
            List<ScanRecord> list = new ArrayList<>();
            for (int i = 0; i < scanRecordList.size(); i++) {
                ScanRecord som = scanRecordList.get(i);
                if (som.getDate().equals(groupData.get(j).getDate())) {
                    list.add(som);
                }
            }
            childData.put(j, list);
        }
    }

    private void getScanrecord() {
        // Every value is sent as a string; the callback reads type only when the reply arrives, so
        // type must already describe this request.
        HashMap<String, String> map = new HashMap<>();
        map.put("ShopId", employee.getShopId());
        map.put("StartTime", startTime);
        map.put("EndTime", endTime);
        map.put("ValidateResult", validateResult + "");
        map.put("Keywords", keyWords);
        // TireSize joins the text before 寸 of each selected option with $; for example, options
        // 15寸 and 16寸, both selected and 16寸 last in the list, give 15$16.
        StringBuffer stringBuffer = new StringBuffer("");
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect) {
                if (i == mList.size() - 1) {
                    stringBuffer.append(mList.get(i).getText().split("寸")[0]);
                } else {
                    stringBuffer.append(mList.get(i).getText().split("寸")[0] + "$");
                }
            }
        }
        map.put("TireSize", stringBuffer.toString());//规格
        map.put("Page", "" + page);
        map.put("Size", "" + size);
        MLog.i("扫码记录：" + map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                Message msg;
                MLog.i("扫码记录:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // When Success is true, the Result string goes to the handler to be parsed
                    // there; otherwise the list state is settled here before the server's Message
                    // is shown.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {//成功
                        String result = jsonObject.getString("Result");
                        msg = new Message();
                        msg.obj = result;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {//未查到
                        // A failed refresh empties the list; any other type only stops the
                        // load-more indicator and keeps the records already loaded.
                        if (type == 1) {
                            melv_history.onRefreshComplete();
                            groupData.clear();
                            childData.clear();
                            scanRecordList.clear();
                        } else {
                            melv_history.onLoadComplete();
                        }
                        melv_history.setResultSize(scanRecordList.size());
                        if (historyListViewAdapter != null) {
                            historyListViewAdapter.notifyDataSetChanged();
                        }
                        String strmsg = jsonObject.getString("Message");
                        msg = new Message();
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
                // HTTP 401 leads to the re-login dialog through message 1001, and any other
                // failure shows a network error; in both cases resetLoading undoes the page step
                // of a load-more.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(HistorySearchResultActivity.this);
                }
                resetLoading();
            }
        };

        // With no network nothing is sent, and the refresh or load indicator is reset here.
        if (Utils.isNetworkAvailable(this)){
            String path = Urls.scanrecord;
            HttpVolley.sendNetworkConnection(path,
                    map, ncbv, handler);
        } else {
            resetLoading();
        }
    }

    /**
     * Undoes a request that brought no data. For load-more, page steps back so the same page is
     * asked for again, for example page 3 returns to 2 and the next onLoad retries 3; for the
     * other types it only ends the refresh indicator.
     */
    private void resetLoading() {
        if (type == 2) {
            page = page - 1;
            melv_history.onLoadComplete();
        } else {
            melv_history.onRefreshComplete();
        }
    }
}
