/*
 * Shows a paged, pull-to-refresh list of orders requested with Status "3", with the same refresh,
 * search and load-more flow as MyQuanBuFragment but no actions on orders. init wires the list and
 * listeners and loads page 1. refrushData, pull-down and load-more set pageNo and httpType, then
 * call GetScanOrderList, whose callback replaces or appends to mList, the list the adapter shows.
 * Rejected responses send the server message to the Handler as 2001, and onDestroyView clears
 * pending messages and the view bindings.
 */
package com.calvilia.maxxisscan.activity.order_my_fragment;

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
import com.calvilia.maxxisscan.adapter.MyYiWanChengAdapter;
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

public class MyYiWanChengFragment extends BaseFragment {

    /**
     * 0 makes the next list response replace mList, and 2 makes it append. It is read when the
     * response arrives.
     */
    public int httpType = 0;
    /**
     * Set in onCreateView and used in onDestroyView to set the bound views back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;
    // 适配器对象
    private MyYiWanChengAdapter mAdapter;
    /**
     * Given to the adapter in init and changed in place, never replaced.
     */
    private ArrayList<ScanOrderModel> mList;
    Employee employee;
    Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Message 2001 toasts the server text, or the network-error toast when that text is empty.
     * Message 1001 shows the Utils builder dialog.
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
                default:
                    break;
            }
        }
    };
    /**
     * Sent as Size with every list request.
     */
    int pageSize = 10;
    /**
     * 1-based page sent as Page. Load-more raises it by one, and a failed load-more lowers it
     * again.
     */
    public int pageNo = 1;
    /**
     * Sent as Keyword. It stays empty until refrushData supplies a search term.
     */
    String keyWord = "";

    /**
     * Resets to page 1 in replace mode. keyWord is sent with the request as Keyword.
     */
    public void refrushData(String keyWord) {
        this.keyWord = keyWord;
        pageNo = 1;
        httpType = 0;
        SwipeRefreshView.setRefreshing(true);
        GetScanOrderList();
    }

    /**
     * Builds mList and the adapter before the first request, because the response callback writes
     * to both.
     */
    private void init() {
        gson = new Gson();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        mList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());// 还有表格形式StaggeredGridLayoutManager
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new MyYiWanChengAdapter(getActivity(), mList);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);
        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_orange_light, android.R.color.holo_orange_dark,
                android.R.color.holo_orange_dark);
        SwipeRefreshView.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        // A pull-down resets to page 1 in replace mode and shows the spinner.
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);
                GetScanOrderList();
            }
        });


        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Ignored while a refresh is running, so pageNo does not move during a page-1
                // reload.
                if (SwipeRefreshView.isRefreshing() == false) {
                    pageNo = pageNo + 1;
                    httpType = 2;
                    GetScanOrderList();
                }
            }
        });

        // The first load runs without the spinner.
        pageNo = 1;
        httpType = 0;
        GetScanOrderList();//获取订单信息
    }

    /**
     * 获取订单信息已完成
     *
     */
    public void GetScanOrderList() {
        HashMap<String, String> map = new HashMap<>();
        // Every request from this fragment carries Status "3". Page, Size and Keyword come from
        // the fields above.
        map.put("Status", "3");
        map.put("Page", pageNo + "");
        map.put("Size", pageSize + "");
        map.put("Keyword", keyWord);
        MLog.i("获取订单信息已完成：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取订单信息已完成：", response);
                // The callback can run after onDestroyView has set the bound views to null, so
                // they are checked first.
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing key throws JSONException, which is only printed.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        JSONObject jsonResult = jsonObject.getJSONObject("Result");
                        String data = jsonResult.getString("Data");
                        // A "null" or empty Data clears mList on a refresh and leaves it untouched
                        // on a load-more.
                        if (!TextUtils.isEmpty(data) && !data.equals("null")) {
                            // Gson turns the Data text into a list of ScanOrderModel.
                            List<ScanOrderModel> list = gson.fromJson(data, new TypeToken<List<ScanOrderModel>>() {
                            }.getType());
                            // A refresh clears old rows before adding the new page.
                            if (httpType == 0)//刷新
                            {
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
                        // A rejected load-more steps the page back, for example from 2 to 1, so
                        // the next load-more asks for the same page again.
                        if (httpType == 2 && pageNo > 1) {
                            pageNo--;
                        }
                        // The server's Message goes through the Handler and is shown as a toast.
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
                // A transport failure also steps back a load-more page.
                if (httpType == 2 && pageNo > 1) {
                    pageNo--;
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
            }
        };

        if (Utils.isNetworkAvailable(getActivity())) {
            HttpVolley.volleStringRequestPost(Urls.GetScanOrderList, map, ncbv);
        } else {
            // When offline, the error callback runs directly to stop the spinners and roll back
            // pageNo, then the network-error toast is shown.
            ncbv.onMyErrorResponse(new VolleyError());
            ToastUtil.showNetworkError(getActivity());
        }
    }


    @Override
    public void onDestroyView() {
        // Removes queued messages so none is handled after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        // Sets the bound views to null, which the callback null checks depend on.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected int getLayoutId() {
        // Layout that the base class inflates for this fragment.
        return R.layout.fragment_yiwancheng;
    }
}
