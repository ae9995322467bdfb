/*
 * Shows a paged list of scan orders requested with Status "2" in a RecyclerView under a
 * pull-to-refresh view, filtered by the values refrushData stores. Pull-down, refrushData and view
 * creation reset to page 1 with httpType 0, so the reply replaces mList. Load-more moves to the
 * next page with httpType 2, so the reply is appended. Server failure messages reach the user as
 * toasts through handler, and a missing network shows the network-error toast directly.
 */
package com.calvilia.maxxisscan.activity.orderfragment;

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
import com.calvilia.maxxisscan.adapter.YiQuXiaoAdapter;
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
 * 已取消
 */
public class YiQuXiaoFragment extends BaseFragment {
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;

    Unbinder unbinder;
    /**
     * 0 makes the reply replace mList and 2 appends it. The callbacks read it when the reply
     * arrives.
     */
    int httpType = 0;
    int pageSize = 10;
    int pageNo = 1;
    String keyWord = "";
    /**
     * Kept in the slash form given to refrushData. When it is non-empty, GetScanOrderList reads
     * the part after the first slash.
     */
    String YearMonth = "";
    String ActType = "";
    String TreadPattern = "";
    String TireSize = "";
    /**
     * Shared with mAdapter, which is built over this list, so changes show after
     * notifyDataSetChanged.
     */
    private ArrayList<ScanOrderModel> mList;
    private YiQuXiaoAdapter mAdapter;
    Employee employee;
    Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields, and the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    //刷新
    public void refrushData(final String keyWord, final String ny, final String hdlx, final String hw, final String cc) {
        // Stores the filters and reloads page 1 in replace mode. The views must be bound, since
        // SwipeRefreshView is used without a null check.
        this.keyWord = keyWord;
        YearMonth = ny;
        ActType = hdlx;
        TreadPattern = hw;
        TireSize = cc;

        pageNo = 1;
        httpType = 0;
        SwipeRefreshView.setRefreshing(true);
        GetScanOrderList();
    }

    private void init() {
        gson = new Gson();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        mList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new YiQuXiaoAdapter(getActivity(), mList);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);
        // 顶部刷新的样式
        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_orange_light, android.R.color.holo_orange_dark,
                android.R.color.holo_orange_dark);
        SwipeRefreshView.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);
                GetScanOrderList();
            }
        });
        //设置数据加载监听
        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                if (!SwipeRefreshView.isRefreshing()) {
                    // The page moves on before the request is sent. A network error moves it back,
                    // but an empty page or a server failure leaves it advanced.
                    pageNo += 1;
                    httpType = 2;
                    GetScanOrderList();
                }
            }
        });
        // Initial load of page 1 in replace mode, also when the view is made again.
        pageNo = 1;
        httpType = 0;
        GetScanOrderList();
    }

    //获取已取消的订单列表
    private void GetScanOrderList() {
        HashMap<String, String> map = new HashMap<>();
        // The fixed Status "2" limits this list; the same request in QuanBuFragment carries no
        // Status.
        map.put("Status", "2");
        map.put("Page", "" + pageNo);
        map.put("Size", "" + pageSize);
        if (!TextUtils.isEmpty(YearMonth)) {
            // Pads a one-digit month and joins with a dash, so parts "X" and "7" give "X-07".
            String[] split = YearMonth.split("/");
            if (split[1].length() == 1) {
                split[1] = "0" + split[1];
            }
            map.put("YearMonth", split[0] + "-" + split[1]);
        }
        map.put("ActType", ActType);
        map.put("TreadPattern", TreadPattern);
        map.put("TireSize", TireSize);
        MLog.i("获取订单信息已取消：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取订单信息已取消：", response);
                // The fields are null after onDestroyView. The spinners stop before parsing, so
                // any reply ends them.
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Data is parsed by Gson from its JSON text. A missing Result or Data
                        // object falls into the catch.
                        String data = jsonObject.getJSONObject("Result").getString("Data");
                        List<ScanOrderModel> list = gson.fromJson(data, new TypeToken<List<ScanOrderModel>>() {
                        }.getType());
                        // The old rows are dropped only in replace mode and only after parsing
                        // succeeded.
                        if (httpType == 0) {
                            mList.clear();
                        }
                        if (list != null && list.size() > 0) {
                            mList.addAll(list);
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Sent to handler as what 2001, which toasts the text or falls back to the
                        // network-error toast.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A bad reply on a replace-mode load empties the list, while an append keeps
                    // the current rows.
                    if (httpType == 0) {
                        mList.clear();
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                // For example, a failed load-more of page 4 sets pageNo back to 3, so the next
                // attempt asks for 4 again.
                if (httpType == 2 && pageNo > 1) {
                    pageNo -= 1;
                }
            }
        };
        //进行联网请求
        if (Utils.isNetworkAvailable(getActivity())) {
            HttpVolley.volleStringRequestPost(Urls.GetScanOrderList, map, ncbv);
        } else {
            // With no network the error callback runs directly, which stops the spinners and gives
            // back a load-more page. The toast is shown in addition.
            ncbv.onMyErrorResponse(null);
            ToastUtil.showNetworkError(getActivity());
        }
    }

    /**
     * Uses the Looper current at construction. 2001 toasts msg.obj or the network-error text; 1001
     * calls Utils.showBuilder.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(getActivity());
                    } else {
                        ToastUtil.show(getActivity(), msgStr);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Queued messages are cleared before unbind nulls the views, so no toast fires once the
        // view has gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yiquxiao;
    }
}
