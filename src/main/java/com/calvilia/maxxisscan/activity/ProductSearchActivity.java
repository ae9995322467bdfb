/*
 * Shows a paged, pull-to-refresh product list with a search box and four header tabs: all, brand,
 * score sort and filter. Tab taps and the two popups change shared fields (type, sortState, pp,
 * sx, zd, zg). changeState repaints the tab highlights from type. refreshData, or an inline copy
 * of its steps, resets to page 1 and calls GetActivityProductList. That method posts the page and
 * size with Volley, and the response either replaces or extends mList depending on httpType.
 * Server and network errors are routed to the Handler or shown as toasts, and load-more moves
 * pageNo forward and appends instead of replacing.
 */
package com.calvilia.maxxisscan.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.adapter.PinPaiAdapter;
import com.calvilia.maxxisscan.adapter.ProductSearchAdapter;
import com.calvilia.maxxisscan.adapter.ShaiXuanAdapter;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.Product;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductSearchActivity extends Activity {

    /**
     * Set to the current instance in onCreate, right after view binding, so other code can reach
     * this activity statically.
     */
    public static ProductSearchActivity productSearchActivity;

    @BindView(R.id.tv_sx)
    TextView tv_sx;
    @BindView(R.id.tv_fz)
    TextView tv_fz;
    @BindView(R.id.tv_pp)
    TextView tv_pp;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.iv_sx)
    ImageView iv_sx;
    @BindView(R.id.iv_fz)
    ImageView iv_fz;
    @BindView(R.id.iv_all)
    ImageView iv_all;
    @BindView(R.id.iv_pp)
    ImageView iv_pp;
    @BindView(R.id.iv_sousuo_delete)
    ImageView iv_sousuo_delete;

    @BindView(R.id.ll_product_detail)
    LinearLayout ll_product_detail;
    @BindView(R.id.ll_fz)
    LinearLayout ll_fz;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.ll_pp)
    LinearLayout ll_pp;
    @BindView(R.id.ll_ss)
    LinearLayout ll_ss;
    @BindView(R.id.ll_sx)
    LinearLayout ll_sx;

    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;
    @BindView(R.id.tv_dhgz)
    TextView tv_dhgz;

    @BindView(R.id.et_ss)
    EditText et_ss;

    //品牌
    PinPaiAdapter pinPaiAdapter;
    /**
     * Brand popup; a new one is built on every showPpDialog call and closed by its confirm button
     * or an outside touch.
     */
    PopupWindow ppPop;
    /**
     * Brand options for the three-column grid; changePp clears the isCheck flag on each item.
     */
    ArrayList<Product> pinpailist;
    //筛选
    ShaiXuanAdapter shaixuanAdapter;
    PopupWindow sxPop;
    /**
     * Options for the two-column filter grid; changeSx clears their isCheck flags.
     */
    ArrayList<Product> shaixuanlist;

    /**
     * 0 means the next response replaces mList (refresh or tab change); 2 means it is appended
     * (load more).
     */
    int httpType;
    /**
     * Active header tab: 0 all, 1 brand, 2 score, 3 filter; changeState reads it to choose which
     * highlights to set.
     */
    int type;
    /**
     * Score sort direction: starts at 0, goes to 1 (up arrow) on the first tap, then alternates
     * between 1 and 2 (down arrow); only the all tab resets it to 0.
     */
    int sortState;
    /**
     * Set just before the filter popup clears its min field in code, so the next afterTextChanged
     * does not clear sx; isChange2 does the same for the max field.
     */
    boolean isChange1;
    boolean isChange2;

    ProductSearchAdapter mAdapter;
    /**
     * Shared with mAdapter and changed in place, then the adapter is notified; replacing the list
     * object would detach it from the adapter.
     */
    ArrayList<Product> mList;
    Gson gson = new Gson();
    Employee employee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.title_color));
        }

        setContentView(R.layout.activity_product_search);
        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this);

        productSearchActivity = this;

        initView();
    }
    private void initView() {
        mList = new ArrayList<>();
        pinpailist = new ArrayList<>();
        shaixuanlist = new ArrayList<>();
        // Brand entries are built locally, not fetched: index 3, for example, gets tread-pattern
        // text "3" plus a fixed suffix and num 3.
        for (int i=0;i<10;i++){
            Product product = new Product();
            product.setTreadPattern(i+"测试");
            product.setNum(i);
            pinpailist.add(product);
        }
        // Four locally built filter entries, labelled by index plus a fixed suffix.
        for (int i=0;i<4;i++){
            Product product = new Product();
            product.setTreadPattern(i+"4000");
            shaixuanlist.add(product);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new ProductSearchAdapter(this, mList);

        RecyclerView.setLayoutManager(manager);

        RecyclerView.setAdapter(mAdapter);

        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark, android.R.color.holo_orange_dark);

        SwipeRefreshView.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-down resets to the first page in replace mode.
                pageNo = 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);
                GetActivityProductList();
            }
        });
        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while a refresh is running, so two requests do not both
                // change pageNo and mList.
                if (!SwipeRefreshView.isRefreshing()) {
                    pageNo++;
                    httpType = 2;
                    GetActivityProductList();
                }
            }
        });
        et_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon is visible only while the search box has text.
                if(TextUtils.isEmpty(editable.toString())){
                    iv_sousuo_delete.setVisibility(View.INVISIBLE);
                }else {
                    iv_sousuo_delete.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Brand and filter taps only open popups; their requests start when the popup is dismissed.
     * The all and score taps request right away.
     */
    @OnClick({R.id.ll_sx,R.id.ll_fz,R.id.ll_all,R.id.ll_pp,R.id.iv_sousuo_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sousuo_delete:
                et_ss.setText("");
                break;
            case R.id.ll_all://刷新
                // Acts only when another tab is active. Because type starts at 0, a first tap
                // after opening does nothing.
                if(type!=0) {
                    type = 0;
                    // With type 0, changeState highlights only the all tab; changePp and changeSx
                    // then clear the check marks in both grids.
                    changeState(true);
                    changePp();
                    changeSx();
                    ToastUtil.show(ProductSearchActivity.this, "刷新");
                    tv_pp.setText("品牌");
                    zd = "";
                    zg = "";
                    sortState = 0;
                    pageNo = 1;
                    httpType = 0;
                    SwipeRefreshView.setRefreshing(true);
                    GetActivityProductList();
                }
                break;
            case R.id.ll_pp://品牌
                showPpDialog();
                break;
            case R.id.ll_fz://分值
                // Score cycle: 0 to 1, 1 to 2, 2 back to 1. Each tap always issues a fresh page-1
                // request.
                type = 2;
                switch (sortState) {
                    case 0:
                        sortState = 1;
                        changeState(true);
                        break;
                    case 1:
                        sortState = 2;
                        changeState(true);
                        break;
                    case 2:
                        sortState = 1;
                        changeState(true);
                        break;
                }
                pageNo = 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);
                GetActivityProductList();
                break;
            case R.id.ll_sx://筛选
                showSxDialog();
                break;
        }
    }

    //品牌弹窗
    String pp = "";
    /**
     * Selecting a chip only records pp. Whether to refresh is decided on dismissal, by comparing
     * pp with currentPp captured when the popup opened.
     */
    private void showPpDialog() {
        // Snapshot taken at open, so the dismiss listener can tell whether the brand changed.
        final String currentPp = pp;
        View contentView = LayoutInflater.from(this).inflate(R.layout.pp_pinpai, null);
        RecyclerView rcv = (RecyclerView) contentView.findViewById(R.id.rcv);
        TextView tv_cz = (TextView) contentView.findViewById(R.id.tv_cz);
        TextView tv_qd = (TextView) contentView.findViewById(R.id.tv_qd);

        pinPaiAdapter = new PinPaiAdapter(this, pinpailist);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        rcv.setLayoutManager(staggeredGridLayoutManager);
        rcv.setAdapter(pinPaiAdapter);

        pinPaiAdapter.setOnClickListener(new PinPaiAdapter.OnClickListener() {
            @Override
            public void OnClick(int position) {
                Product product = pinpailist.get(position);
                // Only the chip's text is stored; no request is made until the popup closes.
                pp = product.getTreadPattern();
            }
        });

        tv_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears pp and every check mark but leaves the popup open.
                pp = "";
                changePp();
            }
        });

        tv_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ppPop.dismiss();
            }
        });

        ppPop = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ppPop.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup.
        ppPop.setBackgroundDrawable(new BitmapDrawable());
        ppPop.setTouchable(true);
        ppPop.setFocusable(true);

        //背景变暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Lowers the activity window alpha while the popup is shown; each dismiss listener sets it
        // back to 1.
        params.alpha = 0.9f;
        getWindow().setAttributes(params);

        //动画效果
        ppPop.setAnimationStyle(R.style.report_popwindow_anim_style_1);

        int[] location = new int[2];
        ll_ss.getLocationOnScreen(location); //获取在屏幕上的绝对坐标
        // Anchored at ll_ss's left edge, just below it: y is its on-screen top plus its height.
        ppPop.showAtLocation(ll_ss,
                Gravity.TOP, location[0], location[1] + ll_ss.getHeight());

        // A PopupWindow keeps one dismiss listener, so this one restores alpha as well.
        ppPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                //在dismiss中恢复透明度
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                // Empty to a chosen brand: show it and highlight. Chosen to empty: restore the
                // default label and un-highlight. One brand to a different brand: show the new
                // one. Each of these refreshes; the same brand or empty both times does nothing.
                if(TextUtils.isEmpty(currentPp)&&!TextUtils.isEmpty(pp)){
                    //点击了品牌
                    ToastUtil.show(ProductSearchActivity.this, "刷新");
                    tv_pp.setText(pp);
                    type = 1;
                    changeState(true);
                    refreshData();
                }else if(!TextUtils.isEmpty(currentPp)&&TextUtils.isEmpty(pp)){
                    ToastUtil.show(ProductSearchActivity.this, "刷新");
                    tv_pp.setText("品牌");
                    type = 1;
                    changeState(false);
                    refreshData();

                }else if(!TextUtils.isEmpty(currentPp)&&!TextUtils.isEmpty(pp)){
                    if(!currentPp.equals(pp)){
                        ToastUtil.show(ProductSearchActivity.this, "刷新");
                        tv_pp.setText(pp);
                        type = 1;
                        changeState(true);
                        refreshData();
                    }
                }
            }
        });
    }

    /**
     * Clears every brand check mark and redraws the grid if it exists; pinPaiAdapter stays null
     * until the brand popup first opens.
     */
    private void changePp(){
        for(Product l:pinpailist){
            l.isCheck = false;
        }
        if(pinPaiAdapter!=null){
            pinPaiAdapter.notifyDataSetChanged();
        }
    }

    //筛选弹窗
    String sx = "";
    String zd = "";
    String zg = "";
    /**
     * A preset chip and a typed min/max range exclude each other: typing in either field clears
     * sx, and picking a chip empties both fields.
     */
    private void showSxDialog() {
        // Values at open, used by the dismiss listener to detect that everything was cleared.
        final String currentSx = sx;
        final String currentZd = zd;
        final String currentZg = zg;

        View contentView = LayoutInflater.from(this).inflate(R.layout.pp_sx, null);
        final EditText et_zdjfz = (EditText) contentView.findViewById(R.id.et_zdjfz);
        final EditText et_zgjfz = (EditText) contentView.findViewById(R.id.et_zgjfz);
        RecyclerView rcv = (RecyclerView) contentView.findViewById(R.id.rcv);
        TextView tv_cz = (TextView) contentView.findViewById(R.id.tv_cz);
        TextView tv_qd = (TextView) contentView.findViewById(R.id.tv_qd);

        // Filled before the watchers are attached, so restoring the previous range does not clear
        // sx.
        et_zdjfz.setText(zd);
        et_zgjfz.setText(zg);

        et_zdjfz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The typed text is always stored; the flag decides only whether the chip
                // selection is cleared.
                zd = editable.toString();
                if(isChange1){//通过选择而改变
                    isChange1 = false;
                }else {
                    sx = "";
                    changeSx();
                }
            }
        });
        et_zgjfz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                zg = editable.toString();
                if(isChange2){//通过选择而改变
                    isChange2 = false;
                }else {
                    sx = "";
                    changeSx();
                }
            }
        });

        shaixuanAdapter = new ShaiXuanAdapter(this, shaixuanlist);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        rcv.setLayoutManager(staggeredGridLayoutManager);
        rcv.setAdapter(shaixuanAdapter);

        shaixuanAdapter.setOnClickListener(new ShaiXuanAdapter.OnClickListener() {
            @Override
            public void OnClick(int position) {
                Product product = shaixuanlist.get(position);
                sx = product.getTreadPattern();
                // Both flags are raised before the setText calls, so the two afterTextChanged
                // calls they cause do not wipe the sx just chosen.
                isChange1 = true;
                isChange2 = true;
                et_zdjfz.setText("");
                et_zgjfz.setText("");
            }
        });


        tv_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sx = "";
                zd = "";
                zg = "";
                // Raised here too, so the programmatic clears do not call changeSx again; changeSx
                // is called once at the end.
                isChange1 = true;
                isChange2 = true;
                et_zdjfz.setText("");
                et_zgjfz.setText("");
                changeSx();
            }
        });

        tv_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sxPop.dismiss();
            }
        });

        // Full-height popup shown at the END edge of ll_product_detail's on-screen position.
        sxPop = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        sxPop.setOutsideTouchable(true);
        sxPop.setBackgroundDrawable(new BitmapDrawable());
        sxPop.setTouchable(true);
        sxPop.setFocusable(true);

        //背景变暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.9f;
        getWindow().setAttributes(params);

        //动画效果
        sxPop.setAnimationStyle(R.style.popwindow_anim_style_x);

        int[] location = new int[2];
        ll_product_detail.getLocationOnScreen(location); //获取在屏幕上的绝对坐标
        sxPop.showAtLocation(ll_product_detail,
                Gravity.END, location[0], location[1]);

        // As with the brand popup, this one listener restores alpha as well.
        sxPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                //在dismiss中恢复透明度
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                // If any chip or bound is set, the filter tab is highlighted and the list
                // refreshes.
                if (!TextUtils.isEmpty(sx)||!TextUtils.isEmpty(zd)||!TextUtils.isEmpty(zg)) {
                    ToastUtil.show(ProductSearchActivity.this, "刷新");
                    type = 3;
                    changeState(true);

                    // Swaps the bounds when both are filled so that zd is the lower one: zd "500"
                    // and zg "200" become zd "200" and zg "500".
                    if(!TextUtils.isEmpty(zd)&&!TextUtils.isEmpty(zg)){
                        int zdz = Integer.parseInt(zd);
                        int zgz = Integer.parseInt(zg);
                        if(zdz>zgz){
                            zd = ""+zgz;
                            zg = ""+zdz;
                        }
                    }
                    refreshData();
                }else {
                    // All filters are empty now but something was set at open: un-highlight and
                    // refresh. If nothing was set either time, nothing happens.
                    if(!TextUtils.isEmpty(currentSx)||!TextUtils.isEmpty(currentZd)||!TextUtils.isEmpty(currentZg)){
                        ToastUtil.show(ProductSearchActivity.this, "刷新");
                        type = 3;
                        changeState(false);
                        refreshData();
                    }
                }
            }
        });
    }

    /**
     * Same steps as the pull-to-refresh listener: page 1, replace mode, show the spinner, then
     * request.
     */
    private void refreshData(){
        pageNo = 1;
        httpType = 0;
        SwipeRefreshView.setRefreshing(true);
        GetActivityProductList();
    }

    /**
     * Clears every filter check mark and redraws the grid if the filter popup has been opened at
     * least once.
     */
    private void changeSx(){
        for(Product l:shaixuanlist){
            l.isCheck = false;
        }
        if(shaixuanAdapter!=null){
            shaixuanAdapter.notifyDataSetChanged();
        }
    }


    //改变状态
    private void changeState(boolean tf) {
        // tf true highlights the tab named by type, and false un-highlights it. Type 0 repaints
        // all four tabs. For types 1 to 3, only the all tab and the active tab change. For type 2,
        // tf is ignored and sortState picks the arrow.
        switch (type) {
            case 0://全部
                tv_all.setEnabled(true);
                tv_pp.setEnabled(false);
                tv_fz.setEnabled(false);
                tv_sx.setEnabled(false);

                iv_all.setImageResource(R.mipmap.down_y);
                iv_pp.setImageResource(R.mipmap.down_sc);
                iv_fz.setImageResource(R.mipmap.down_sc);
                iv_sx.setImageResource(R.mipmap.down_sc);
                break;
            case 1://品牌
                if (tf) {
                    tv_all.setEnabled(false);
                    tv_pp.setEnabled(true);

                    iv_all.setImageResource(R.mipmap.down_sc);
                    iv_pp.setImageResource(R.mipmap.down_y);
                } else {
                    tv_all.setEnabled(false);
                    tv_pp.setEnabled(false);

                    iv_all.setImageResource(R.mipmap.down_sc);
                    iv_pp.setImageResource(R.mipmap.down_sc);

                }
                break;
            case 2://分值
                switch (sortState) {
                    case 1:
                        tv_all.setEnabled(false);
                        tv_fz.setEnabled(true);

                        iv_all.setImageResource(R.mipmap.down_sc);
                        iv_fz.setImageResource(R.mipmap.up_y);
                        break;
                    case 2:
                        tv_all.setEnabled(false);
                        tv_fz.setEnabled(true);

                        iv_all.setImageResource(R.mipmap.down_sc);
                        iv_fz.setImageResource(R.mipmap.down_y);
                        break;
                }
                break;
            case 3://筛选
                if (tf) {
                    tv_all.setEnabled(false);
                    tv_sx.setEnabled(true);

                    iv_all.setImageResource(R.mipmap.down_sc);
                    iv_sx.setImageResource(R.mipmap.down_y);
                } else {
                    tv_all.setEnabled(false);
                    tv_sx.setEnabled(false);

                    iv_all.setImageResource(R.mipmap.down_sc);
                    iv_sx.setImageResource(R.mipmap.down_sc);
                }
                break;
        }
    }


    /**
     * Created while the activity is constructed, so messages are handled on that thread's looper.
     * Code 1001 handles a 401 response through Utils.showBuilder; code 2001 toasts a server
     * message, but skips an empty one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, ProductSearchActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (!msgStr.equals("")) {
                        ToastUtil.show(ProductSearchActivity.this, msgStr);
                    }
                    break;

            }
        }
    };

    /**
     * One-based page index; load-more increments it, and a failed offline load-more decrements it
     * again.
     */
    int pageNo = 1;
    int pageSize = 20;

    /**
     * The list is rebuilt from the server: httpType decides whether the new page replaces mList or
     * is appended to it.
     */
    private void GetActivityProductList() {

        HashMap<String, String> map = new HashMap<String, String>();

        // The request carries only the page number and the page size.
        map.put("Page", "" + pageNo);
        map.put("Size", "" + pageSize);

        MLog.i(":", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {

                MLog.i(":" + response);

                // Both spinners are stopped before parsing, so they end even if the JSON is
                // malformed.
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    Boolean status = jsonObject.getBoolean("Success");

                    if (status) {

                        // Result.Data is read as a string holding a product array; the TypeToken
                        // keeps the List<Product> element type through Gson.
                        String data = jsonObject.getJSONObject("Result").getString("Data");

                        List<Product> list = gson.fromJson(data,
                                new TypeToken<List<Product>>() {
                                }.getType());

                        // A refresh clears the list first; load-more keeps it. An empty or null
                        // page adds nothing, e.g. page 4 with no items leaves mList unchanged.
                        if(httpType==0) mList.clear();
                        if (list != null && list.size() > 0) {
                            mList.addAll(list);
                        }

                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // The server's failure text is handed to the Handler as code 2001.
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

                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                MLog.i(error.toString());
                // Only a 401 status goes to code 1001; every other failure, including one with no
                // response at all, shows the generic network error toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(ProductSearchActivity.this);
                }

            }
        };
        // With no network no request is made and no callback runs, so a refresh spinner started
        // by the caller keeps spinning; a load-more gives its page back and ends.
        if (Utils.isNetworkAvailable(ProductSearchActivity.this)) {
            HttpVolley.volleStringRequestPost("", map, ncbv);
        } else if (httpType == 2) {
            pageNo--;
            SwipeRefreshView.setLoading(false);
        }

    }
}
