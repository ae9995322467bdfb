/*
 * Shows the shop's scan history as a pull-to-refresh list of months, and fills a month's row with
 * its scan records when that row is tapped. GetScanRecordMonth loads the month list into mLsit for
 * HistoryAdapter. getScanrecord sends the tapped month with the current filter fields and inflates
 * one history_child_item per returned record into the tapped LinearLayout. The type field, set
 * before requests, decides whether responses replace or extend what is shown. Failures go through
 * handler: 1001 after an HTTP 401 and 2001 with a server message, while a 3001 message groups
 * ScanRecord JSON by date for the expandable list.
 */
package com.calvilia.maxxisscan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.adapter.HistoryAdapter;
import com.calvilia.maxxisscan.adapter.HistoryListViewAdapter;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.ScanRecord;
import com.calvilia.maxxisscan.entity.ScanRecordMonthModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.MyExpandableListView;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends BaseActivity {

    @BindView(R.id.melv_history)
    MyExpandableListView melv_history;
    @BindView(R.id.iv_history_search)
    ImageView iv_history_search;
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;


    Gson gson;
    Unbinder unbinder;

    /**
     * All ScanRecord objects parsed from 3001 messages; convertData derives groupData and
     * childData from this list.
     */
    ArrayList<ScanRecord> scanRecordList;
    /**
     * One record per distinct date, in the order each date first appears in scanRecordList.
     */
    List<ScanRecord> groupData;
    /**
     * Maps a group index in groupData to every record sharing that group's date; keys run from 0
     * to groupData.size() - 1.
     */
    Map<Integer, List<ScanRecord>> childData;
    HistoryAdapter mAdapter;
    HistoryListViewAdapter historyListViewAdapter;

    Employee employee;
    /**
     * Month rows given to HistoryAdapter in init; responses clear and add to this same list before
     * notifyDataSetChanged, and it is never reassigned.
     */
    List<ScanRecordMonthModel> mLsit;
    /**
     * Request mode read by the response code: 1 clears the month list and replaces records, 2
     * appends records; the default 0 appends months and, in 3001, replaces records.
     */
    int type;


    /**
     * Created without a Looper, so it runs on the thread that builds the activity, the main
     * thread; case 1001 follows a 401, 2001 carries a server message and 3001 a JSON array of
     * ScanRecord.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, HistoryActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(HistoryActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(HistoryActivity.this);
                    }
                    break;
                case 3001:
                    String data = msg.obj.toString();
                    List<ScanRecord> newList;

                    // A full reload clears all three collections, regroups, and reselects the item
                    // getFirstVisibleItem reports.
                    if (type == 1) {
                        groupData.clear();
                        childData.clear();
                        scanRecordList.clear();
                        scanRecordList = gson.fromJson(data, new TypeToken<List<ScanRecord>>() {
                        }.getType());
                        convertData();
                        melv_history.onRefreshComplete();
                        melv_history.setResultSize(scanRecordList.size());
                        melv_history.setSelection(melv_history.getFirstVisibleItem());
                    } else if (type == 2) {
                        melv_history.onLoadComplete();
                        newList = gson.fromJson(data, new TypeToken<List<ScanRecord>>() {
                        }.getType());
                        scanRecordList.addAll(newList);
                        convertData();
                        // Unlike the reload branch, which passes the total count, this passes only
                        // the new page's size.
                        melv_history.setResultSize(newList.size());
                    } else {
                        // Any other type also replaces the records, but refills the existing list
                        // object instead of swapping in the parsed one.
                        melv_history.onRefreshComplete();
                        groupData.clear();
                        childData.clear();
                        scanRecordList.clear();
                        newList = gson.fromJson(data, new TypeToken<List<ScanRecord>>() {
                        }.getType());
                        scanRecordList.addAll(newList);
                        melv_history.setResultSize(newList.size());
                        convertData();
                    }
                    if (historyListViewAdapter != null) {
                        historyListViewAdapter.notifyDataSetChanged();
                    }
                    // childData has one key per group, so this expands every group.
                    for (int i = 0; i < childData.size(); i++) {
                        melv_history.expandGroup(i);
                    }
                    break;
            }
        }
    };
    /**
     * Filter values sent with each record request and passed on to the search screen; page 1 with
     * size 99999 asks for a month's records in a single page.
     */
    String startTime = "";
    String endTime = "";
    int validateResult = 2;
    String keyWords = "";
    int page = 1;
    int size = 99999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Binding must come first, because init uses the bound RecyclerView and SwipeRefreshView.
        unbinder = ButterKnife.bind(this);
        // getScanrecord reads the shop id from this stored employee, so a record request needs one
        // to have been saved.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        initBaseViews();
        iv_history_search.setVisibility(View.VISIBLE);
        init();
    }

    /**
     * Collections are created before the adapter and listeners that use them; the closing month
     * request runs while type is still 0, so its months are added to the empty list.
     */
    private void init() {
        setTitle("扫码历史");
        scanRecordList = new ArrayList<>();
        groupData = new ArrayList<>();
        childData = new HashMap<Integer, List<ScanRecord>>();
        mLsit = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mAdapter = new HistoryAdapter(this, mLsit);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);

        // 下拉刷新
        SwipeRefreshView.setColorSchemeResources(
                android.R.color.holo_orange_light, android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark, android.R.color.holo_orange_dark);
        SwipeRefreshView.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // type 1 makes the month response clear mLsit before refilling it, so a refresh
                // does not duplicate months.
                SwipeRefreshView.setRefreshing(true);
                page = 1;
                type = 1;
                GetScanRecordMonth();
            }
        });

        // RecyclerView item 自定义点击事件
        mAdapter.setOnClickListener(new HistoryAdapter.OnClickListener() {
            @Override
            public void OnClick(LinearLayout ll, String date) {
                // page reaches the request, but the record rows in ll are replaced whatever type
                // holds.
                page = 1;
                type = 1;
                // Each response replaces the child views in ll with the records of the month
                // most recently requested for it.
                getScanrecord(ll, date);
            }
        });
        GetScanRecordMonth();
    }

    /**
     * Passes the current filter fields and a type of 1 to HistorySearchActivity with
     * startActivity, so no result comes back to this screen.
     */
    @OnClick(R.id.iv_history_search)
    public void onViewClicked() {
        Intent intent = new Intent(this, HistorySearchActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("validateResult", validateResult);
        intent.putExtra("keyWords", keyWords);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * Groups scanRecordList by date in two passes: first it collects one record per new date into
     * groupData, then for each group it gathers all records with that date into childData at the
     * group's index. Example: records r1(A), r2(B), r3(A) give groupData [r1, r2] and childData
     * {0: [r1, r3], 1: [r2]}. Each record's date must be non-null, as equals is called on it.
     */
    private void convertData() {
        // 按日期分组
        for (int i = 0; i < scanRecordList.size(); i++) {
            ScanRecord som = scanRecordList.get(i);
            boolean isExists = false;
            // The first record seeds groupData; later ones are added only when no group has the
            // same date.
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

    /**
     * Appends one history_child_item row per record to ll; getScanrecord empties ll beforehand, so
     * rows do not pile up across taps.
     */
    private void initContent(List<ScanRecord> newList, LinearLayout ll) {
        for (int i = 0; i < newList.size(); i++) {
            // Inflating with a null parent drops the layout_ attributes of the row's root view.
            View inflate = LayoutInflater.from(this).inflate(R.layout.history_child_item, null);
            TextView tv_child_time = inflate.findViewById(R.id.tv_child_time);
            TextView tv_child_barcode = inflate.findViewById(R.id.tv_child_barcode);
            TextView tv_child_model = inflate.findViewById(R.id.tv_child_model);
            TextView tv_child_state = inflate.findViewById(R.id.tv_child_state);
            TextView tv_child_abnormal = inflate.findViewById(R.id.tv_child_abnormal);
            View view_history_child = inflate.findViewById(R.id.view_history_child);
            LinearLayout ll_error = inflate.findViewById(R.id.ll_error);


            tv_child_time.setText(Utils.getDate(newList.get(i).getScanTime(), Utils.YYYYMMDDHHMM));
            tv_child_barcode.setText(newList.get(i).getBarCode());
            tv_child_model.setText(newList.get(i).getSpecifications());
            // The result code arrives as a string; a non-numeric value throws
            // NumberFormatException, and a number other than 0, 1 or 2 leaves the state text and
            // error block as the layout defines them.
            switch (Integer.parseInt(newList.get(i).getValidateResult())) {
                case 0:// 返利无效
                    // Only invalid rows show the error block, filled with the server's validation
                    // message.
                    ll_error.setVisibility(View.VISIBLE);
                    tv_child_abnormal.setText(newList.get(i).getValidateMessage());
                    tv_child_state.setText("返利无效");
                    tv_child_state.setTextColor(getResources().getColor(R.color.orange));
                    break;
                case 1:// 返利有效
                    ll_error.setVisibility(View.GONE);
                    tv_child_state.setText("返利有效");
                    tv_child_state.setTextColor(getResources().getColor(R.color.black));
                    break;
                case 2:// 任务量有效
                    ll_error.setVisibility(View.GONE);
                    tv_child_state.setText("任务量有效");
                    tv_child_state.setTextColor(getResources().getColor(R.color.black));
                    break;
            }
            ll.addView(inflate);
        }
    }

    /**
     * Fetches the month list with no parameters; on Success it parses Result into mLsit, otherwise
     * it posts the server Message as 2001, and a malformed reply is only printed.
     */
    private void GetScanRecordMonth() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // Both spinners stop first, so they end even if the parsing below fails.
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                MLog.i("扫码历史月份列表:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<ScanRecordMonthModel> newList = gson.fromJson(result, new TypeToken<List<ScanRecordMonthModel>>() {
                        }.getType());
                        // Only a refresh clears; with type 0 or 2 the months are appended after
                        // those already shown.
                        if (type == 1) {
                            mLsit.clear();
                        }
                        // A null or empty Result adds nothing, so after a refresh the list stays
                        // empty.
                        if (newList != null && newList.size() > 0) {
                            mLsit.addAll(newList);
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        // Routed to handler case 2001, which toasts this text, or the
                        // network-error message when it is empty.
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
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                MLog.i(error.toString());
                // An HTTP 401 goes to handler case 1001; any other error, including one with no
                // response, shows the network-error toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(HistoryActivity.this);
                }
            }
        };
        // With no network, nothing is sent, and a pull-to-refresh spinner started in onRefresh
        // is stopped.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestGetString(Urls.GetScanRecordMonth, ncbv, handler);
        } else {
            SwipeRefreshView.setRefreshing(false);
        }
    }

    /**
     * Requests the records of one month for the tapped row; the map carries the shop, the filter
     * fields, the paging values and the month in YearMonth.
     */
    private void getScanrecord(LinearLayout ll, String date) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ShopId", employee.getShopId());
        map.put("StartTime", startTime);
        map.put("EndTime", endTime);
        // ValidateResult is always sent as "2", not as the validateResult field.
        map.put("ValidateResult", "2");//传2
        map.put("Keywords", keyWords);
        // Numbers go as decimal strings, for example "1" and "99999".
        map.put("Page", page + "");
        map.put("Size", size + "");
        map.put("YearMonth", date);
        MLog.i("扫码记录：" + map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("扫码记录:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<ScanRecord> newList = gson.fromJson(result, new TypeToken<List<ScanRecord>>() {
                        }.getType());
                        // A success with an empty or null Result adds nothing to ll. The adapter tags
                        // ll with the month it shows, so a reply for another month is dropped.
                        if (ll != null && date.equals(ll.getTag()) && newList != null && newList.size() > 0) {
                            ll.removeAllViews();
                            initContent(newList, ll);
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
                // Same 401 handling as the month request, but this callback has no spinner to
                // stop.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(HistoryActivity.this);
                }
            }
        };
        // Unlike GetScanRecordMonth, there is no offline branch, so a tap without network does
        // nothing.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.scanrecord;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }
}
