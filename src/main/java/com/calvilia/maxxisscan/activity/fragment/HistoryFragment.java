/*
 * Shows the shop's scan records in an expandable list grouped by date, fetching them page by page
 * from the scanrecord endpoint. getScanrecord posts the shop id, the search filters and the page
 * number. A successful reply's Result string reaches the handler as message 3001. There the type
 * field decides whether the record list is replaced or extended, then convertData regroups it and
 * the adapter redraws. Pull-to-refresh, load-more, onResume and a returned search from
 * HistorySearchActivity each set page and type before calling getScanrecord. finishLoading ends
 * the list's loading state when a request fails or cannot be sent.
 */
package com.calvilia.maxxisscan.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.HistorySearchActivity;
import com.calvilia.maxxisscan.adapter.HistoryListViewAdapter;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.ScanRecord;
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

public class HistoryFragment extends Fragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which sets
     * melv_history back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.melv_history)
    MyExpandableListView melv_history;
    View view;
    Employee employee;
    /**
     * Every record fetched so far; it is replaced on refresh and appended to on load-more, and
     * convertData reads it to rebuild the groups.
     */
    List<ScanRecord> scanRecordList;
    /**
     * One record per distinct date, used as the group header; the adapter holds this list and
     * childData, so both are cleared and refilled in place rather than reassigned.
     */
    List<ScanRecord> groupData;
    /**
     * Maps a group's index in groupData to all records sharing that group's date.
     */
    Map<Integer, List<ScanRecord>> childData;
    Gson gson;
    HistoryListViewAdapter historyListViewAdapter;
    // 1 = refresh, 2 = load more, otherwise a plain reload
    int type;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment; the network callback posts here so list changes happen on that
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 3001 carries the JSON array taken from the reply's Result field.
                case 3001:
                    if (melv_history == null)
                        break;
                    String data = msg.obj.toString();
                    if (type == 1) {
                        groupData.clear();
                        childData.clear();
                        scanRecordList.clear();
                        // Refresh swaps in a freshly parsed list, which works because the adapter
                        // never holds scanRecordList itself; the size given to the list is the
                        // whole list, which after a refresh is just this reply.
                        scanRecordList = gson.fromJson(data, new TypeToken<List<ScanRecord>>() {
                        }.getType());

                        convertData();
                        melv_history.onRefreshComplete();
                        melv_history.setResultSize(scanRecordList.size());
                        melv_history.setSelection(melv_history.getFirstVisibleItem());
                    } else if (type == 2) {
                        melv_history.onLoadComplete();
                        // Load-more appends the new page, and the size reported to the list is
                        // only this page's count.
                        List<ScanRecord> newList = gson.fromJson(data, new TypeToken<List<ScanRecord>>() {
                        }.getType());
                        scanRecordList.addAll(newList);
                        convertData();
                        melv_history.setResultSize(newList.size());
                    } else {
                        // Any other type also clears everything, but refills the existing
                        // scanRecordList object instead of replacing it.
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

                    // groupData and childData were changed in place, so the adapter, which shares
                    // them, only needs a redraw.
                    if (historyListViewAdapter != null)
                        historyListViewAdapter.notifyDataSetChanged();

                    // Every group is expanded after each update; childData has one key per group,
                    // from 0 to the group count minus one, so this covers them all.
                    for (int i = 0; i < childData.size(); i++) {
                        melv_history.expandGroup(i);
                    }
                    break;
                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Search filters sent with every request and passed to HistorySearchActivity so it opens with
     * the current values; blank strings and validateResult 2 are the starting values.
     */
    String startTime = "";
    String endTime = "";
    int validateResult = 2;
    String keyWords = "";
    /**
     * page starts at 1 and is reset to 1 on refresh or resume; size is sent unchanged as Size with
     * every request.
     */
    int page = 1;
    int size = 20;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.history_fragment, null);
        unbinder = ButterKnife.bind(this, view);

        // employee must be loaded before any request, since getScanrecord reads its shop id; gson
        // is needed by the handler to parse replies.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches the first page as a refresh, replacing whatever was shown.
        type = 1;
        page = 1;
        getScanrecord();
    }

    private void initViews() {
        // The lists are created before the adapter so it holds the same objects the handler later
        // fills.
        scanRecordList = new ArrayList<>();
        groupData = new ArrayList<>();
        childData = new HashMap<>();
        historyListViewAdapter = new HistoryListViewAdapter(getActivity(), childData, groupData);
        melv_history.setAdapter(historyListViewAdapter);
        melv_history.setGroupIndicator(null);
        // Consuming group clicks stops a tap from collapsing a group, so groups stay as the
        // handler expanded them.
        melv_history.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // Child clicks are consumed and trigger nothing.
        melv_history.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                return true;
            }
        });
        melv_history.setOnRefreshListener(new MyExpandableListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                type = 1;
                getScanrecord();
            }
        });
        melv_history.setOnLoadListener(new MyExpandableListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page counter is bumped before the request and given back if the request
                // fails or cannot be sent.
                page++;
                type = 2;
                getScanrecord();
            }
        });
        // Registers on the static MainActivity instance, so a search tap in the host activity
        // opens HistorySearchActivity with the current filters under request code 1.
        MainActivity.myActivity.setOnClickListener(new MainActivity.OnClickListener() {
            @Override
            public void onClickHistorySearch() {
                Intent intent = new Intent(getActivity(), HistorySearchActivity.class);
                intent.putExtra("startTime",startTime);
                intent.putExtra("endTime",endTime);
                intent.putExtra("validateResult",validateResult);
                intent.putExtra("keyWords",keyWords);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying data under request code 1 applies new filters; the list is then
        // reloaded as a refresh, with page set to 0.
        if (data != null && requestCode == 1) {
            startTime=data.getStringExtra("startTime");
            endTime=data.getStringExtra("endTime");
            // A missing validateResult falls back to 2, the starting value.
            validateResult=data.getIntExtra("validateResult",2);
            keyWords=data.getStringExtra("keyWords");

            type=1;
            page=0;
            getScanrecord();
        }
    }

    // Groups the scan records by date: one group entry per date, children keyed by group index
    private void convertData() {
        // First pass: the first record of each new date becomes that date's group, in first-seen
        // order; groups already in groupData are kept, so after load-more new dates land at the
        // end. Every record and group must have a non-null date.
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


        // Second pass rebuilds each group's children from the whole record list. Example: dates A,
        // A, B give groups [A, B] and children {0: [r1, r2], 1: [r3]}; a next page with B, C gives
        // groups [A, B, C] and {0: [r1, r2], 1: [r3, r4], 2: [r5]}.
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
        // Form parameters use the server's key names, numbers are sent as strings, and employee
        // must already be loaded.
        HashMap<String, String> map = new HashMap<>();
        map.put("ShopId", employee.getShopId());
        map.put("StartTime", startTime);
        map.put("EndTime", endTime);
        map.put("ValidateResult", validateResult + "");
        map.put("Keywords", keyWords);
        map.put("Page", page + "");
        map.put("Size", size + "");

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("扫码记录:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    // Success true forwards the Result string as 3001 and false forwards the
                    // Message string as 2001; both go through the handler so list work runs on its
                    // thread.
                    if (status) {
                        String result = jsonObject.getString("Result");

                        Message msg = new Message();
                        msg.obj = result;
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
                // A network error shows a toast, then finishLoading ends the list's refresh or
                // load state and undoes the load-more page step.
                MLog.i(error.toString());
                ToastUtil.showNetworkError(getActivity());
                finishLoading();
            }
        };

        // With no network nothing is sent, and the refresh/load state is finished straight away.
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.scanrecord;
            MLog.i("扫码记录：" + path);
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        } else {
            finishLoading();
        }
    }

    private void finishLoading() {
        // The rollback happens before the view check so the counter stays right even after the
        // view is gone; for example, a failed load of page 3 leaves page at 2, and the next onLoad
        // asks for 3 again.
        if (type == 2)
            page--;
        if (melv_history == null)
            return;
        // Load-more and refresh each end their own indicator on the list.
        if (type == 2)
            melv_history.onLoadComplete();
        else
            melv_history.onRefreshComplete();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears melv_history; handler messages arriving after this skip the list update.
        unbinder.unbind();
    }
}
