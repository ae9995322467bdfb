/*
 * Shows a paged, pull-to-refresh list of scan orders fetched by POST with Status "3", filtered by
 * year-month, activity type, tread pattern and tire size. init wires the RecyclerView to an
 * adapter over the shared mList and hooks the refresh and load-more gestures. Each gesture,
 * refrushData and the first load set pageNo and httpType and then call GetScanOrderList. The reply
 * callback reads httpType to decide whether the page replaces mList (0) or is appended to it (2),
 * and a failed append rolls pageNo back. Server error messages go through the handler to a toast.
 */
package com.calvilia.maxxisscan.activity.orderfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.adapter.YiWanChengAdapter;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.ScanOrderModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YiWanChengFragment extends BaseFragment {
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;
    Unbinder unbinder;

    Employee employee;
    Gson gson;
    private YiWanChengAdapter mAdapter;
    /**
     * This is the same list object the adapter was built with, so changes made to it show once
     * notifyDataSetChanged is called.
     */
    private ArrayList<ScanOrderModel> mList;
    /**
     * Chooses how a reply is merged: 0 clears mList before adding the page, and 2 appends it. The
     * callback reads the value current when the reply arrives, not the one at send time.
     */
    public int httpType = 0;

    /**
     * 每页展示的最大条目数
     */
    int pageSize = 10;

    /**
     * 要请求的页数
     */
    public int pageNo = 1;

    //    查询条件有TireSize（尺寸） ActType（活动类型） TreadPattern（产品） YearMonth（年份时间）
    String keyWord = "";
    /**
     * Filter values set by refrushData. ActType, TreadPattern and TireSize are sent even when
     * empty, while an empty YearMonth is left out of the request.
     */
    String YearMonth = "";
    String ActType = "";
    String TreadPattern = "";
    String TireSize = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yiwancheng;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs here, before onViewCreated, so init finds RecyclerView and SwipeRefreshView
        // already set.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so the list, adapter and listeners are made anew and the
        // first page is loaded again.
        init();
    }

    /**
     * Takes new filters in the order year-month, activity type, tread pattern, tire size. It then
     * reloads from page 1 in replace mode, showing the refresh spinner while the request runs.
     */
    public void refrushData(String keyWord, String ny, String hdlx, String hw, String cc) {
        this.keyWord = keyWord;
        this.YearMonth = ny;
        this.ActType = hdlx;
        this.TreadPattern = hw;
        this.TireSize = cc;
        this.pageNo = 1;
        this.httpType = 0;
        SwipeRefreshView.setRefreshing(true);
        GetScanOrderList();
    }

    private void init() {
        gson = new Gson();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        mList = new ArrayList<ScanOrderModel>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new YiWanChengAdapter(getActivity(), mList);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);
        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_orange_light, android.R.color.holo_orange_dark, android.R.color.holo_orange_dark);
        SwipeRefreshView.setDistanceToTriggerSync(300);
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts over at page 1 in replace mode.
                pageNo = 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);
                GetScanOrderList();
            }
        });

        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while a refresh is showing, so an append is not started on
                // top of a pending page-1 reload.
                if (!SwipeRefreshView.isRefreshing()) {
                    // Asks for the next page in append mode; if that request fails,
                    // onMyErrorResponse takes pageNo back down.
                    pageNo++;
                    httpType = 2;
                    GetScanOrderList();
                }
            }
        });
        // Initial load starts at page 1 in replace mode, also when the view is made again.
        pageNo = 1;
        httpType = 0;
        GetScanOrderList();
    }

    /**
     * 获取订单信息
     */
    public void GetScanOrderList() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Status is always "3" here, and Page and Size come from pageNo and pageSize. For example,
        // pageNo 2 sends Page 2 and Size 10.
        map.put("Status", "3");
        map.put("Page", "" + pageNo);
        map.put("Size", "" + pageSize);
        if (!TextUtils.isEmpty(YearMonth)) {
            // YearMonth must hold a slash. The part after the first slash is padded to two digits
            // and joined to the first part with a dash, so a second part of 5 is sent as 05.
            String[] split = YearMonth.split("/");
            if (split[1].length() == 1) {
                split[1] = "0" + split[1];
            }
            map.put("YearMonth", split[0] + "-" + split[1]);
        }
        map.put("ActType", ActType);
        map.put("TreadPattern", TreadPattern);
        map.put("TireSize", TireSize);

        MLog.i("获取订单信息已完成：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取订单信息已完成：", response);
                // The view fields are null after onDestroyView unbinds them, so a reply arriving
                // later skips the spinner calls.
                if (null != SwipeRefreshView) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // The page is the JSON array string at Result.Data, which Gson turns into
                        // ScanOrderModel objects.
                        String data = jsonObject.getJSONObject("Result").getString("Data");
                        List<ScanOrderModel> list = gson.fromJson(data, new TypeToken<List<ScanOrderModel>>() {
                        }.getType());
                        // Replace mode drops the old rows even when the new page is empty, so a
                        // filter with no matches shows an empty list. In append mode an empty page
                        // leaves the list unchanged.
                        if (httpType == 0) {
                            mList.clear();
                        }
                        if (null != list && list.size() > 0) {
                            mList.addAll(list);
                        }
                        if (null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A missing Message key makes getString throw, which lands in the catch
                        // below. Otherwise the text goes to the handler as what 2001 for a toast.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // For unparseable JSON or missing keys, replace mode shows an empty list and
                    // append mode keeps the rows it had.
                    if (httpType == 0) {
                        mList.clear();
                    }
                    if (null != mAdapter) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (null != SwipeRefreshView) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                // Only a failed append undoes its increment, so the next load-more asks for the
                // same page again. For example, a failed request for page 3 leaves pageNo at 2.
                if (httpType == 2 && pageNo > 1) {
                    pageNo--;
                }
            }
        };
        // With no network no request is sent, and the request ends as one that failed.
        if (Utils.isNetworkAvailable(getActivity())) {
            HttpVolley.volleStringRequestPost(Urls.GetScanOrderList, map, ncbv);
        } else {
            ncbv.onMyErrorResponse(new VolleyError());
        }
    }


    /**
     * Handles messages on the thread that constructed the fragment. For 2001 it shows the server's
     * message, or the generic network-error toast when that message is empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(getActivity(), msgStr);
                    } else {
                        ToastUtil.showNetworkError(getActivity());
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Pending messages are dropped first so no queued toast runs for a fragment whose view is
        // gone. unbind then nulls the view fields that the callbacks check for.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
