/*
 * Shows a paged list of scan orders requested with Status "3", with pull-to-refresh, load-more and
 * keyword search. Refresh, search and startup send page 1 with httpType 0, so the reply replaces
 * mList; load-more raises pageNo with httpType 2, so the reply is appended, and a failed load-more
 * moves pageNo back. GetScanOrderList is the only request path, and its callback stops the
 * indicators, merges Result.Data and notifies the adapter. Server error text is posted to handler
 * as message 2001 and shown as a toast. Unlike JfQuanBuFragment, this fragment wires no row
 * listeners.
 */
package com.calvilia.maxxisscan.activity.order_jf_fragment;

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
import com.calvilia.maxxisscan.activity.orderfragment.BaseFragment;
import com.calvilia.maxxisscan.adapter.JfYiWanChengAdapter;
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

/**
 * Views are bound only between onCreateView and onDestroyView, so the network callbacks check
 * SwipeRefreshView for null before using it.
 */
public class JfYiWanChengFragment extends BaseFragment {

    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;

    private JfYiWanChengAdapter mAdapter;
    private ArrayList<ScanOrderModel> mList;
    Unbinder unbinder;
    Gson gson;
    /**
     * 0 makes the reply replace the rows, and 2 makes it append them and enables the pageNo
     * rollback. The value is read when the reply arrives.
     */
    public int httpType = 0;//0刷新，2加载
    int pageSize = 10;
    /**
     * Page number sent as Page; it is decremented only while above 1, so those decrements never
     * take it below 1.
     */
    public int pageNo = 1;
    Employee employee;
    /**
     * Kept across refreshes and load-mores until refrushData replaces it.
     */
    String keyWord = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear the bindings.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init needs the views bound in onCreateView, and each recreated view starts with a fresh
        // list at page 1.
        init();
    }

    /**
     * keyWord is sent with the request, so this reloads page 1 filtered by it. The views must
     * already be bound.
     */
    public void refrushData(String keyWord) {
        this.keyWord = keyWord;//查询
        pageNo = 1;
        httpType = 0;
        SwipeRefreshView.setRefreshing(true);
        GetScanOrderList();
    }

    /**
     * Sets up a new, empty mList and its adapter, wires the refresh and load-more listeners, then
     * requests page 1.
     */
    private void init() {
        gson = new Gson();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        mList = new ArrayList<ScanOrderModel>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new JfYiWanChengAdapter(getActivity(), mList);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);
        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark,
                android.R.color.holo_orange_dark);
        SwipeRefreshView.setDistanceToTriggerSync(300);
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reload keeps keyWord, so a search stays applied while the list goes back
                // to page 1.
                pageNo = 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);
                GetScanOrderList();
            }
        });
        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipped during a refresh, so the two kinds of request never overlap on httpType
                // and pageNo.
                if (!SwipeRefreshView.isRefreshing()) {
                    // pageNo is restored if the request fails.
                    pageNo++;
                    httpType = 2;
                    GetScanOrderList();
                }
            }
        });
        pageNo = 1;
        httpType = 0;
        GetScanOrderList();
    }

    //获取订单信息
    public void GetScanOrderList() {
        HashMap<String, String> map = new HashMap<>();
        // Status "3" is sent with every request here; it is the same value JfQuanBuFragment sends
        // when a receipt is confirmed.
        map.put("Status", "3");
        map.put("Page", pageNo + "");
        map.put("Size", pageSize + "");
        map.put("Keyword", keyWord);
        MLog.i("获取订单信息已完成：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取订单信息已完成：", response);
                // The indicators stop before parsing, so a reply that throws JSONException still
                // ends the spinner.
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result.Data holds the rows as JSON array text, which Gson parses again
                        // below; a missing key throws JSONException and leaves the list unchanged.
                        String data = jsonObject.getJSONObject("Result").getString("Data");
                        // Empty Data or the literal text "null" empties the list on a refresh and
                        // leaves the current rows as they are on a load-more.
                        if (!TextUtils.isEmpty(data) && !data.equals("null")) {
                            List<ScanOrderModel> list = gson.fromJson(data, new TypeToken<List<ScanOrderModel>>() {
                            }.getType());
                            // Example: with 10 rows shown, a load-more that returns 10 rows gives
                            // 20, while a refresh that returns 3 rows gives 3.
                            if (httpType == 0) {
                                mList.clear();
                            }
                            if (list != null && list.size() > 0) {
                                mList.addAll(list);
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else if (httpType == 0) {
                            mList.clear();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A failed load-more undoes its step, for example from 3 back to 2, so the
                        // next load-more asks for page 3 again.
                        if (httpType == 2 && pageNo > 1) {
                            pageNo--;
                        }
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
                // Same rollback as for a Success false reply, but no message is shown on this
                // path.
                if (httpType == 2 && pageNo > 1) {
                    pageNo--;
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
            }
        };
        // Without a network no request is sent, so the indicators are cleared here.
        if (Utils.isNetworkAvailable(getActivity())) {
            HttpVolley.volleStringRequestPost(Urls.GetScanOrderList, map, ncbv);
        } else {
            ncbv.onMyErrorResponse(null);
        }

    }


    @Override
    public void onDestroyView() {
        // Queued toasts are dropped before the view goes away; unbind then nulls the bound views
        // that the callbacks check.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the RecyclerView and SwipeRefreshView ids that the binding looks
        // up as required views.
        return R.layout.fragment_yiwancheng;
    }

    /**
     * A no-argument Handler runs on the Looper of the thread that creates the fragment; server
     * messages arrive with what set to 2001.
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
                    // An empty server Message falls back to the generic network error toast.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
