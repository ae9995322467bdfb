/*
 * Shows the employee list from the server, filtered on the client by the text in the search box.
 * Each trigger resets to refresh mode and calls GetEmployeeAll: the first create, each search
 * edit, pull-to-refresh, and a return from a started screen with data. GetEmployeeAll fills the
 * shared mList behind the adapter and notifies it. The right toolbar icon opens an add screen, and
 * tapping a row opens a permissions screen for that employee; both use request code 1, so their
 * result leads to a reload. Failed requests stop the spinner: a 401 posts message 1001 to the
 * handler, and any other failure shows a network-error toast.
 */
package com.calvilia.maxxisscan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.adapter.StaffManagementAdapter;
import com.calvilia.maxxisscan.entity.Employees;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

public class StaffManagementActivity extends BaseActivity {
    /**
     * Parses each response body into a list of Employees; init creates it before the first fetch.
     */
    Gson gson;

    @BindView(R.id.et_sousuo)
    EditText et_sousuo;
    @BindView(R.id.iv_sousuo_delete)
    ImageView iv_sousuo_delete;
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;
    /**
     * The adapter holds this same instance, so the response callback changes it in place and calls
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<Employees> mList;
    private StaffManagementAdapter mAdapter;
    /**
     * Built while the activity is constructed on the main thread, so its messages run on the UI
     * thread; it is also passed along with each request.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String obj = null;
            switch (msg.what) {
                case 1001:
                    // Posted by the error callback when the server answers 401.
                    Utils.showBuilder(obj, StaffManagementActivity.this);
                    break;
                case 2001:
                    // Message 2001 needs a non-null obj, and an empty text shows no toast.
                    obj = msg.obj.toString();
                    if (!obj.equals("")) {
                        ToastUtil.show(StaffManagementActivity.this, obj);
                    }
                    break;
            }
        }
    };
    /**
     * On success, 0 replaces the contents of mList and any other value appends to it; this class
     * only ever assigns 0.
     */
    int httpType = 0; //0：刷新 1：加载更多
    int pageSize = 10;
    int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind so the bound ids resolve, and init must
        // run after both because it uses the bound views.
        setContentView(R.layout.activity_staff_management);
        ButterKnife.bind(this);
        initBaseViews();
        init();
    }

    private void init() {
        gson = new Gson();
        setTitle("员工管理");
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StaffManagementActivity.this, AddEmployeesActivity.class);
                // onActivityResult ignores the request and result codes and reloads whenever data
                // is non-null.
                startActivityForResult(intent, 1);
            }
        });

        et_sousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the box has text.
                if (TextUtils.isEmpty(editable.toString())) {
                    iv_sousuo_delete.setVisibility(View.GONE);
                } else {
                    iv_sousuo_delete.setVisibility(View.VISIBLE);
                }

                // Each edit, including clearing the box, resets to refresh mode and refetches; the
                // response is then narrowed to the names holding the typed text.
                httpType = 0;
                pageSize = 10;
                pageNo = 1;
                // The spinner is turned off by the response or error callback, or by
                // GetEmployeeAll itself when there is no network.
                SwipeRefreshView.setRefreshing(true);
                GetEmployeeAll();
            }
        });
        // mList must exist before the adapter is built on it.
        mList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new StaffManagementAdapter(this, mList);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);

        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark, android.R.color.holo_orange_dark);
        SwipeRefreshView.setDistanceToTriggerSync(300);
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets the mode but keeps the search text, so the refreshed list stays
                // filtered.
                pageNo = 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);
                GetEmployeeAll();
            }
        });

        mAdapter.setOnClickListener(new StaffManagementAdapter.OnClickListener() {
            @Override
            public void OnClick(Employees employees) {
                Intent intent = new Intent(StaffManagementActivity.this, PermissionsActivity.class);
                // putExtra takes the employee only because Employees is Serializable or
                // Parcelable; the permissions screen receives it under the key "Employees".
                intent.putExtra("Employees", employees);
                startActivityForResult(intent, 1);
            }
        });

        // The first load runs without turning the spinner on.
        GetEmployeeAll();
    }

    @OnClick(R.id.iv_sousuo_delete)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sousuo_delete:
                // Clearing the text fires afterTextChanged, which hides this icon and reloads the
                // list unfiltered.
                et_sousuo.setText("");
                break;
        }
    }

    /**
     * Fetches all employees and shows those whose name holds the search text; with no network
     * nothing is sent and the spinner set by the caller is stopped.
     */
    private void GetEmployeeAll() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取员工列表:" + response);
                // Both the pull spinner and the load-more indicator are stopped before parsing, so
                // they stop even if the list is empty.
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                // A response that parses to null or an empty list (or has no name matching the
                // search) clears mList whatever httpType is, so an empty page also empties the screen.
                List<Employees> list = gson.fromJson(response, new TypeToken<List<Employees>>() {
                }.getType());
                // Matching is a case-sensitive substring test on the trimmed text: key "li" keeps
                // "Alice" but drops "Li Wei".
                String key = et_sousuo.getText().toString().trim();
                if (list != null && !TextUtils.isEmpty(key)) {
                    List<Employees> found = new ArrayList<>();
                    for (Employees e : list) {
                        // Employees with a null name never match a non-empty key.
                        if (e.getEmployeeName() != null && e.getEmployeeName().contains(key)) {
                            found.add(e);
                        }
                    }
                    list = found;
                }
                // When httpType is 0 and the list is not empty, the old rows are replaced by the
                // new ones.
                if (list != null && list.size() > 0) {
                    if (httpType == 0) {
                        mList.clear();
                    }
                    mList.addAll(list);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError volleyError) {
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                MLog.i(volleyError.toString());
                // networkResponse is null for timeouts and lost connections, so those go to the
                // toast branch.
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(StaffManagementActivity.this);
                }
            }
        };
        // A request is sent only when Utils.isNetworkAvailable reports a connection.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestGetString(Urls.GetEmployeeAll_MSF, ncbv, handler);
        } else {
            // Only the refresh spinner is stopped here; the load-more indicator is left as it is.
            SwipeRefreshView.setRefreshing(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaving a started screen without a result intent gives null data, so nothing is
        // reloaded.
        if (data != null) {
            httpType = 0;
            pageSize = 10;
            pageNo = 1;
            SwipeRefreshView.setRefreshing(true);
            GetEmployeeAll();
        }
    }
}
