/*
 * Shows a paged list of scan orders in a RecyclerView under a pull-to-refresh view, and lets rows
 * cancel an order or confirm it. The list comes from Urls.GetScanOrderList, requested without a
 * Status parameter. Pull-down, refrushData and view creation all reset pageNo to 1 and httpType to
 * 0, so the reply replaces mList. Load-more raises pageNo and sets httpType to 2, so the reply is
 * appended. Server failure messages reach the user as toasts through handler, and a successful
 * status change reloads page 1.
 */
package com.calvilia.maxxisscan.activity.orderfragment;

import android.app.Dialog;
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
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.adapter.QuanBuAdapter;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.ScanOrderModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.CustomDialog;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部
 */
public class QuanBuFragment extends BaseFragment {
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;
    Unbinder unbinder;
    /**
     * Reply mode: 0 clears mList before adding the new page, and 2 appends the page and lets a
     * network error roll pageNo back. The callbacks read this field when the reply arrives, not
     * when the request is sent, so a later call that changes it also changes how an earlier reply
     * is applied.
     */
    public int httpType = 0;
    int pageSize = 10;
    /**
     * Starts at 1 and is sent as "Page" beside pageSize as "Size".
     */
    public int pageNo = 1;
    String keyWord = "";
    /**
     * Stored in the slash form given to refrushData. Whenever it is non-empty, GetScanOrderList
     * reads the part after the first slash.
     */
    String YearMonth = "";
    String ActType = "";
    String TreadPattern = "";
    String TireSize = "";

    /**
     * The adapter is built over this same list, so the callbacks only change mList and then call
     * notifyDataSetChanged.
     */
    private ArrayList<ScanOrderModel> mList;
    private QuanBuAdapter mAdapter;
    Employee employee;
    Gson gson;
    /**
     * Created each time UpdateScanOrderStatus sends a request, and dismissed by whichever callback
     * runs.
     */
    Dialog updateDialog;

    //刷新
    public void refrushData(final String keyWord, final String ny, final String hdlx, final String hw, final String cc) {
        // Saves the filters, then reloads from page 1 in replace mode, showing the spinner because
        // no pull-down gesture started this refresh. The views must already be bound, since
        // SwipeRefreshView is used here without a null check.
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

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding fills RecyclerView and SwipeRefreshView through QuanBuFragment_ViewBinding. The
        // returned Unbinder is kept so onDestroyView can clear those fields again.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs only once the view exists, because it configures the bound views.
        init();
    }

    private void init() {
        gson = new Gson();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        mList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new QuanBuAdapter(getActivity(), mList);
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
                // A pull-down always restarts at page 1 and replaces the list.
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
                // Skipped while the refresh spinner is on, so this listener never starts an append
                // while a page-1 reload is pending.
                if (!SwipeRefreshView.isRefreshing()) {
                    // pageNo is rolled back when the request meets a network error; after an
                    // empty page the next load-more asks for the page after that.
                    pageNo += 1;
                    httpType = 2;
                    GetScanOrderList();
                }
            }
        });
        //确认收货
        mAdapter.setOnQrddListener(new QuanBuAdapter.OnQrshListener() {
            @Override
            public void OnQrsh(final String OrderId) {
                //提示
                final CustomDialog dialogdx = new CustomDialog(getActivity(), R.style.mystyle, R.layout.custom_dialog, "提示", "确定收货吗?");
                dialogdx.show();
                //获取确认按钮
                final Button confirm_btndx = (Button) dialogdx.findViewById(R.id.confirm_btn);
                confirm_btndx.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        dialogdx.cancel();
                        // Status "3" is sent for OnQrsh and "2" for OnQxdd. UpdateScanOrderStatus
                        // picks its toasts by whether the status equals "2".
                        UpdateScanOrderStatus(OrderId, "3");
                    }
                });

                //获取取消按钮
                Button cancel_btndx = (Button) dialogdx.findViewById(R.id.cancel_btn);
                cancel_btndx.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        dialogdx.cancel();
                    }
                });

            }
        });
        //取消订单
        mAdapter.setOnQxddListener(new QuanBuAdapter.OnQxddListener() {
            @Override
            public void OnQxdd(final String OrderId) {
                //提示
                final CustomDialog dialogdx = new CustomDialog(getActivity(), R.style.mystyle, R.layout.custom_dialog, "提示", "确定取消订单吗?");
                dialogdx.show();
                //获取确认按钮
                Button confirm_btndx = (Button) dialogdx.findViewById(R.id.confirm_btn);
                confirm_btndx.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        dialogdx.cancel();
                        UpdateScanOrderStatus(OrderId, "2");
                    }
                });

                //获取取消按钮
                Button cancel_btndx = (Button) dialogdx.findViewById(R.id.cancel_btn);
                cancel_btndx.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        dialogdx.cancel();
                    }
                });

            }
        });
        // Initial load of page 1, also when the view is created again.
        pageNo = 1;
        httpType = 0;
        GetScanOrderList();
    }

    //获取订单列表
    public void GetScanOrderList() {
        // Builds the filter map from the fields and posts it. The callback then stops the spinners
        // and merges the parsed page into mList according to httpType.
        HashMap<String, String> map = new HashMap<>();
        // Both values go as strings: with pageNo 3 and pageSize 10, the map gets "3" and "10".
        map.put("Page", "" + pageNo);
        map.put("Size", "" + pageSize);
        if (!TextUtils.isEmpty(YearMonth)) {
            // Turns the slash form into a dash form and pads a one-digit month, so parts "X" and
            // "7" become "X-07". Only the first two parts are used.
            String[] split = YearMonth.split("/");
            if (split[1].length() == 1) {
                split[1] = "0" + split[1];
            }
            map.put("YearMonth", split[0] + "-" + split[1]);
        }
        // These three filters are sent even when empty, unlike YearMonth, which is left out when
        // empty.
        map.put("ActType", ActType);
        map.put("TreadPattern", TreadPattern);
        map.put("TireSize", TireSize);
        MLog.i("获取订单信息：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取订单信息：", response);
                // The fields are null once onDestroyView has unbound them. The spinners are
                // stopped before parsing, so they stop on every reply, whether it parses or not.
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Data is read back as JSON text and handed to Gson. A missing Result or
                        // Data object throws JSONException and lands in the catch.
                        String data = jsonObject.getJSONObject("Result").getString("Data");
                        List<ScanOrderModel> list = gson.fromJson(data, new TypeToken<List<ScanOrderModel>>() {
                        }.getType());
                        // In replace mode the old rows go only after the new page has parsed. An
                        // empty page in append mode adds nothing and leaves pageNo advanced.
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
                        // what 2001 makes handler toast this text, or the network-error toast if
                        // it is empty. pageNo is not rolled back on this path.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable JSON empties the list on a replace-mode load, but an append
                    // keeps the rows already shown.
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
                // Only a failed load-more gives its page back. For example, pageNo 3 drops to 2,
                // so the next load-more sends 3 again.
                if (httpType == 2 && pageNo > 1) {
                    pageNo--;
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
            }
        };
        //进行联网请求
        if (Utils.isNetworkAvailable(getActivity())) {
            HttpVolley.volleStringRequestPost(Urls.GetScanOrderList, map, ncbv);
        } else {
            // With no network no request is made. The error callback is called directly with null,
            // so the spinners stop and pageNo rolls back as for a failed request.
            ncbv.onMyErrorResponse(null);
        }
    }

    //更新订单状态
    private void UpdateScanOrderStatus(final String OrderId, final String Status) {
        // Posts OrderId and the new Status. On a confirmed change it shows a toast and reloads
        // page 1 in replace mode.
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderId", OrderId);
        map.put("Status", Status);
        MLog.i("更新订单状态：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // Dismissed before parsing, so the loading dialog closes on every reply.
                updateDialog.dismiss();
                MLog.i("更新订单状态：", response);
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Success only says the call was handled; Result says whether the status
                        // changed. false gives a failure toast and no reload.
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            if ("2".equals(Status)) {
                                ToastUtil.show(getActivity(), "取消成功");
                            } else {
                                ToastUtil.show(getActivity(), "收货成功");
                            }
                            pageNo = 1;
                            httpType = 0;
                            // The reload runs only while the views are still bound.
                            if (SwipeRefreshView != null) {
                                SwipeRefreshView.setRefreshing(true);
                                GetScanOrderList();
                            }

                        } else {
                            if ("2".equals(Status)) {
                                ToastUtil.show(getActivity(), "取消失败");
                            } else {
                                ToastUtil.show(getActivity(), "收货失败");
                            }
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
                updateDialog.dismiss();
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
            }
        };
        //进行联网请求
        if (Utils.isNetworkAvailable(getActivity())) {
            // The dialog is made only when a request actually goes out, so both callbacks have one
            // to dismiss. With no network this method does nothing at all.
            updateDialog = Utils.createLoadingDialog(getActivity(), getString(R.string.app_dialog_hint));
            updateDialog.show();
            HttpVolley.volleStringRequestPost(Urls.UpdateScanOrderStatus, map, ncbv);
        }
    }

    /**
     * Bound to the Looper current when the fragment is constructed. 2001 toasts msg.obj, or the
     * network-error text when it is empty; 1001 calls Utils.showBuilder.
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
        // Pending messages are dropped before the view goes, so no toast is raised afterwards.
        // unbind then nulls the view fields, which the callbacks test before touching them.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quanbu;
    }
}
