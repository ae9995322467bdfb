/*
 * Shows the orders that the server returns for Status 1 in a list with pull-to-refresh, ten per
 * page, and lets the user confirm receipt of each order or cancel it. init sets up the adapter and
 * the swipe listeners, then loads page 1. A pull, a keyword search through refrushData and a
 * load-more all end in GetScanOrderList. That method sends pageNo, pageSize and keyWord, and its
 * callback uses httpType to either replace or extend mList. A row's buttons open a confirm dialog
 * whose OK calls UpdateScanOrderStatus, which reloads from page 1 on success. Server failure
 * messages reach a toast through handler as what 2001.
 */
package com.calvilia.maxxisscan.activity.order_my_fragment;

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
import com.calvilia.maxxisscan.activity.orderfragment.BaseFragment;
import com.calvilia.maxxisscan.adapter.MyDaiShouHuoAdapter;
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
 * Views are bound in onCreateView and released in onDestroyView, so RecyclerView and
 * SwipeRefreshView are null outside that window; the network callbacks check for this.
 */
public class MyDaiShouHuoFragment extends BaseFragment {
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;

    /**
     * The adapter is handed this same list instance, so the callbacks change it in place and then
     * call notifyDataSetChanged instead of replacing it.
     */
    private ArrayList<ScanOrderModel> mList;
    private MyDaiShouHuoAdapter mAdapter;
    Employee employee;
    Gson gson;

    Unbinder unbinder;
    /**
     * 0 replaces the list with the next response, 2 appends to it.
     */
    int httpType = 0;
    int pageSize = 10;//每页显示数量
    /**
     * Page numbers start at 1. Load-more raises pageNo before its request and a failure lowers it
     * again, so it stays on the last page that loaded.
     */
    int pageNo = 1;
    /**
     * Stored by refrushData and put into the request map as Keyword, so it filters the results.
     */
    String keyWord = "";
    /**
     * Loading dialog for an UpdateScanOrderStatus request. It is assigned just before the request
     * is posted, and both callbacks dismiss it.
     */
    Dialog updateDialog;

    /**
     * Starts a fresh search at page 1 in replace mode, so filtered results overwrite the list
     * instead of being appended to the old rows. It touches SwipeRefreshView directly, so the view
     * must be bound.
     */
    public void refrushData(String keyWord) {
        this.keyWord = keyWord;
        this.pageNo = 1;
        this.httpType = 0;
        SwipeRefreshView.setRefreshing(true);
        GetScanOrderList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs on every view creation, so the list, the adapter and all listeners are built
        // again whenever the view is recreated.
        init();
    }

    private void init() {
        gson = new Gson();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        mList = new ArrayList<>();

        // 先获得RecyclerView对象、设置布局、设置适配器
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter shares mList, so later changes to mList show after a notifyDataSetChanged
        // call.
        mAdapter = new MyDaiShouHuoAdapter(getActivity(), mList);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);
        // 使用代码配置SwipeRefreshLayout
        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark,
                android.R.color.holo_orange_dark);
        SwipeRefreshView.setDistanceToTriggerSync(300);// 手指下拉距离，超过该距离时放开手指，就会触发刷新
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts at page 1 in replace mode. Without this reset, a refresh
                // after two load-mores would ask for page 3 and wipe out the rows already shown.
                pageNo = 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);
                GetScanOrderList();
            }
        });
        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // httpType is shared by all requests. Setting it to 2 during a refresh would make
                // the pending refresh response append instead of replace, so load-more waits until
                // the refresh ends.
                if (!SwipeRefreshView.isRefreshing()) {
                    // Example: after the first page, pageNo goes from 1 to 2 and the request sends
                    // Page 2 with Size 10.
                    pageNo++;
                    httpType = 2;
                    GetScanOrderList();
                }
            }
        });
        // Confirming receipt sends Status "3" and cancelling, below, sends "2". The OrderId comes
        // from the row and is passed unchanged to UpdateScanOrderStatus.
        mAdapter.setOnQrddListener(new MyDaiShouHuoAdapter.OnQrshListener() {
            @Override
            public void OnQrsh(final String OrderId) {
                final CustomDialog dialogdx = new CustomDialog(getActivity(), R.style.mystyle, R.layout.custom_dialog, "提示", "确定收货吗?");
                dialogdx.show();
                Button confirm_btndx = (Button) dialogdx.findViewById(R.id.confirm_btn);
                confirm_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The confirm dialog closes before the request starts, so only the loading
                        // dialog from UpdateScanOrderStatus stays on screen.
                        dialogdx.cancel();
                        UpdateScanOrderStatus(OrderId, "3");
                    }
                });
                Button cancel_btndx = (Button) dialogdx.findViewById(R.id.cancel_btn);
                cancel_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogdx.cancel();
                    }
                });
            }
        });
        mAdapter.setOnQxddListener(new MyDaiShouHuoAdapter.OnQxddListener() {
            @Override
            public void OnQxdd(final String OrderId) {
                final CustomDialog dialogdx = new CustomDialog(getActivity(), R.style.mystyle, R.layout.custom_dialog, "提示", "确定取消订单吗?");
                dialogdx.show();
                Button confirm_btndx = (Button) dialogdx.findViewById(R.id.confirm_btn);
                confirm_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogdx.cancel();
                        UpdateScanOrderStatus(OrderId, "2");
                    }
                });
                Button cancel_btndx = (Button) dialogdx.findViewById(R.id.cancel_btn);
                cancel_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogdx.cancel();
                    }
                });
            }
        });
        // The first page loads once per view creation, starting again from page 1.
        pageNo = 1;
        httpType = 0;
        GetScanOrderList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daishouhuo;
    }

    /**
     * The callbacks read httpType and pageNo when the response arrives, not when the request is
     * sent. Any change to them in between changes how the response is applied.
     */
    private void GetScanOrderList() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Status", "1");
        map.put("Page", pageNo + "");
        map.put("Size", pageSize + "");
        map.put("Keyword", keyWord);
        MLog.i("获取订单信息待收货：", map.toString());

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取订单信息待收货：", response);
                // Both the load-more and refresh indicators stop before the body is parsed,
                // whatever the outcome. The null check covers a response that arrives after
                // onDestroyView has unbound the views.
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);//数据加载完毕，修改相关状态
                    SwipeRefreshView.setRefreshing(false);
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing Success key throws JSONException, which the catch below only logs;
                    // the list then stays as it was.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Data is read as raw JSON text and then parsed by Gson into a list of
                        // ScanOrderModel.
                        String Result = jsonObject.getJSONObject("Result").getString("Data");
                        // An empty Data or the literal text "null" clears the list on a refresh
                        // and leaves it untouched on a load-more.
                        if (!TextUtils.isEmpty(Result) && !Result.equals("null")) {
                            List<ScanOrderModel> list = gson.fromJson(Result, new TypeToken<List<ScanOrderModel>>() {
                            }.getType());
                            // In replace mode the list is cleared only after a non-empty Data
                            // string has arrived, so the old rows stay until new ones replace
                            // them.
                            if (httpType == 0) {
                                mList.clear();
                            }

                            // An empty array adds nothing. In replace mode the list is still left
                            // cleared.
                            if (null != list && list.size() > 0) {
                                mList.addAll(list);
                            }

                            if (null != mAdapter) {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else if (httpType == 0) {
                            mList.clear();
                            if (null != mAdapter) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A failed load-more undoes the step taken in onLoadMore, for example from
                        // pageNo 3 back to 2, so the next pull-up asks for the same page again.
                        // The pageNo > 1 check keeps it from going below 1.
                        if (httpType == 2 && pageNo > 1) {
                            pageNo--;
                        }
                        String strmsg = jsonObject.getString("Message");
                        // The message is not shown here. It goes to handler as what 2001, and
                        // handler shows it as a toast.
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
                if (httpType == 2 && pageNo > 1) {
                    pageNo--;
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);//数据加载完毕，修改相关状态
                    SwipeRefreshView.setRefreshing(false);
                }
            }
        };
        // With no network no request is made and the error callback runs directly, so a spinner
        // set by refresh stops.
        if (Utils.isNetworkAvailable(getActivity())) {
            HttpVolley.volleStringRequestPost(Urls.GetScanOrderList, map, ncbv);
        } else {
            ncbv.onMyErrorResponse(null);
        }
    }

    /**
     * Status is final because the callback reads it to pick the toast text: "2" gives the cancel
     * messages and any other value gives the receipt messages.
     */
    private void UpdateScanOrderStatus(String OrderId, final String Status) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("OrderId", OrderId);
        map.put("Status", Status);
        MLog.i("更新订单状态：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // Both callbacks dismiss the loading dialog first, whatever the outcome.
                updateDialog.dismiss();
                MLog.i("更新订单状态：", response);

                // As in GetScanOrderList, the spinners are reset only if the view is still bound.
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);//数据加载完毕，修改相关状态
                    SwipeRefreshView.setRefreshing(false);
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Here Result is a boolean, not the object that the list call returns. A
                        // false value shows the failure toast and leaves the list as it is.
                        boolean Result = jsonObject.getBoolean("Result");
                        if (Result) {
                            if ("2".equals(Status)) {
                                ToastUtil.show(getActivity(), "取消成功");
                            } else {
                                ToastUtil.show(getActivity(), "收货成功");
                            }
                            // On success the list is fetched again from page 1 in replace mode. If
                            // the view has already been unbound, the reload is skipped.
                            pageNo = 1;
                            httpType = 0;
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
                    SwipeRefreshView.setLoading(false);//数据加载完毕，修改相关状态
                    SwipeRefreshView.setRefreshing(false);
                }
            }
        };
        // With no network nothing is sent and no dialog appears, so neither callback runs.
        if (Utils.isNetworkAvailable(getActivity())) {
            updateDialog = Utils.createLoadingDialog(getActivity(), getString(R.string.app_dialog_hint));
            updateDialog.show();
            HttpVolley.volleStringRequestPost(Urls.UpdateScanOrderStatus, map, ncbv);
        }
    }

    /**
     * A Handler built with no Looper argument uses the Looper of the thread that creates the
     * fragment, and its messages are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
                case 2001:// 网络加载异常
                    String msgException = msg.obj.toString();
                    // msg.obj holds the server's Message text. If that text is empty, the generic
                    // network-error toast is shown instead.
                    if (null != msgException && !msgException.equals("")) {
                        ToastUtil.show(getActivity(), msgException);
                    } else {
                        ToastUtil.showNetworkError(getActivity());
                    }
                    break;
            }
        }

        ;
    };

    @Override
    public void onDestroyView() {
        // Queued messages are dropped before the view is torn down, so none is handled after the
        // view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        // After unbind the view fields are null, and the SwipeRefreshView null checks in the
        // network callbacks rely on that.
        unbinder.unbind();
    }
}
