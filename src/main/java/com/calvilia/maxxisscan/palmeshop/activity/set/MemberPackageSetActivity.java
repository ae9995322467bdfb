/*
 * Paged grid of membership card packages, read from the server, with pull-to-refresh, load-more,
 * add and edit. GetCustCardPkgListFoPos builds a GET URL from keyword, page and size. Its callback
 * reads the Success flag and sends the handler either the Data JSON (3001) or the server message
 * (2001). The handler decodes the list with Gson and, based on the type field, replaces or appends
 * the items and finishes the pull layout. Callers set type, page and pullToRefreshLayout before
 * each request, and the callbacks read them when the response arrives, so a newer request
 * overwrites what an earlier one will see.
 */
package com.calvilia.maxxisscan.palmeshop.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.MembersPackageSetGridViewAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardPkg;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.gridView.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员套餐设置
 */
public class MemberPackageSetActivity extends BaseTwoActivity {
    GridView gridView;
    MembersPackageSetGridViewAdapter adapter;
    PullToRefreshLayout pullToRefreshLayout;
    Employee employee;
    Gson gson;
    List<CustCardPkg> custCardPkgs;
    TextView iv_right_two;

    /**
     * Runs the results on the main looper: 1001 shows a dialog through Utils.showBuilder, 2001
     * shows the server message, and 3001 applies a decoded page.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null,MemberPackageSetActivity.this);
                    break;
                case 2001:
                    String str = msg.obj.toString();
                    // An empty server message falls back to the generic network error toast.
                    if (null != str && !str.equals("")) {
                        ToastUtil.show(MemberPackageSetActivity.this, str);
                    } else {
                        ToastUtil.showNetworkError(MemberPackageSetActivity.this);
                    }
                    break;
                case 3001:
                    String Data = msg.obj.toString();
                    // A TypeToken is needed so that Gson decodes into a List of CustCardPkg and
                    // not untyped maps.
                    List<CustCardPkg> newList = gson.fromJson(Data, new TypeToken<List<CustCardPkg>>() {
                    }.getType());
                    // Types 1 and 2 replace the list with page 1, and only type 2 has a pull to
                    // finish. Any other type appends. For example, a load-more of page 2 with 20
                    // items after 20 shown gives 40 items.
                    if (type == 1) {
                        custCardPkgs.clear();
                        custCardPkgs.addAll(newList);
                    } else if (type == 2) {
                        custCardPkgs.clear();
                        custCardPkgs.addAll(newList);
                        if (pullToRefreshLayout != null) {
                            pullToRefreshLayout.refreshFinish(0);
                        }
                    } else {
                        custCardPkgs.addAll(newList);
                        if (pullToRefreshLayout != null) {
                            pullToRefreshLayout.loadmoreFinish(0);
                        }
                    }
                    // The adapter holds this same list object, so changing it in place and then
                    // notifying is enough to redraw the grid.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Pages start at 1, and each request asks for size items.
     */
    int page = 1;
    int size = 20;
    String keyword = "";

    /**
     * Coming back to this screen, for example from the add or edit screen, reloads page 1 and
     * replaces the list so changes show. This runs as type 1, so no pull layout is finished.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        type = 1;
        page = 1;
        GetCustCardPkgListFoPos();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members_package_set);
        initBaseViews();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        initViews();
        type = 1;
        GetCustCardPkgListFoPos();
    }

    private void initViews() {
        PullToRefreshLayout ptr = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
        ptr.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout refreshLayout) {
                page = 1;
                type = 2;
                // The layout is kept before the request is sent. The response comes back through
                // the handler later, and finishing uses this stored layout.
                pullToRefreshLayout = refreshLayout;
                GetCustCardPkgListFoPos();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout refreshLayout) {
                // The page is increased before the request is sent. A failed load-more gives it
                // back, so the next load-more asks for the same page again.
                page++;
                type = 3;
                pullToRefreshLayout = refreshLayout;
                GetCustCardPkgListFoPos();
            }
        });
        gridView = (GridView) ptr.getPullableView();
        custCardPkgs = new ArrayList<>();
        // custCardPkgs is assigned only here. The handler changes it in place, so the adapter and
        // the item-click lookup see the same items.
        adapter = new MembersPackageSetGridViewAdapter(this, custCardPkgs, employee);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(MemberPackageSetActivity.this, AddMemberPackageActivity.class);
                intent.putExtra("type", 1);
                // Type 1 opens the package screen with the tapped package, while the add button
                // below opens it with type 2 and no package.
                intent.putExtra("CustCardPkg", custCardPkgs.get(position));
                startActivity(intent);
            }
        });
        iv_right_two = (TextView) findViewById(R.id.iv_right_two);
        iv_right_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MemberPackageSetActivity.this, AddMemberPackageActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    /**
     * 会员卡套餐列表 type=1 查，type=2 下拉刷新，type=3 上拉加载
     */
    int type;

    /**
     * Sends one list request for the current keyword, page and size. The outcome depends on the
     * type field: the success path goes through the handler, and the error path finishes the pull
     * layout directly.
     */
    private void GetCustCardPkgListFoPos() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("会员卡套餐列表:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without Success, Result or Data throws a JSONException. The catch
                    // only prints the trace and sends nothing to the handler, so the list stays as
                    // it was.
                    Boolean status = jsonObject.getBoolean("Success");
                    Message msg;
                    String strmsg,str;
                    if (status) {
                        str = jsonObject.getString("Result");
                        // Result is read as a string and parsed again to reach Data. Data stays a
                        // string so the handler can decode it with Gson.
                        JSONObject json = new JSONObject(str);
                        String Data = json.getString("Data");
                        msg = new Message();
                        msg.obj = Data;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {
                        strmsg = jsonObject.getString("Message");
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
                ToastUtil.showNetworkError(MemberPackageSetActivity.this);
                // Only load-more rolls the page back. For example, a failed request for page 3
                // sets page to 2, so the next load-more asks for 3 again.
                if (type == 3) {
                    page--;
                }
                // Type 1 has no pull to finish. For types 2 and 3, the stored layout is given a
                // FAIL state.
                if (pullToRefreshLayout != null) {
                    if (type == 2) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    } else if (type == 3) {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                }
            }
        };
        // When there is no network, nothing is requested, and the request ends as one that
        // failed.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCustCardPkgListFoPos;
            // With the defaults, the query is ?keyword=&page=1&size=20, and keyword is appended as
            // it stands.
            path += "?keyword=" + keyword;
            path += "&page=" + page;
            path += "&size=" + size;
            MLog.i("会员卡套餐列表" + path);
            // The handler is passed to HttpVolley along with the callback.
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            ncbv.onMyErrorResponse(new VolleyError());
        }
    }
}
