/*
 * Runs the mall screen. It has two tabs, one for earning points and one for the user's exchanges,
 * four category entries, five image shortcuts, an image banner with indicator dots and a product
 * list loaded page by page. onCreateView inflates and binds the layout, and onViewCreated then
 * calls init, which wires the list adapter and the pull-to-refresh and load-more listeners. Both
 * listeners set pageNo and httpType and then call GetActivityProductList. Its callback either
 * replaces or extends mList and notifies the adapter. A server-reported failure goes to the
 * main-thread handler as message 2001, which shows it as a toast. Once initviewPager runs with
 * more than one image, handlerviewPager advances the banner every 5 seconds.
 */
package com.calvilia.maxxisscan.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ProductDetailActivity;
import com.calvilia.maxxisscan.activity.ProductSearchActivity;
import com.calvilia.maxxisscan.adapter.MainViewPagerAdatper;
import com.calvilia.maxxisscan.adapter.MallFragmentAdapter;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.Product;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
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

/**
 * 商城fragment
 */


public class MallFragment extends Fragment {
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    View view;
    /**
     * Created in onCreateView and used in the response callback to turn the Data array into
     * Product objects.
     */
    Gson gson;
    Employee employee;
    /**
     * Kept so onDestroyView can release the ButterKnife bindings; after that the bound fields are
     * null.
     */
    Unbinder unbinder;

    @BindView(R.id.vp_top)
    ViewPager vp_top;        //广告区
    /**
     * Five shortcut images; init loads sc_1 to sc_5 into them, and a click on any of them opens
     * ProductSearchActivity.
     */
    @BindView(R.id.iv_jfdh_1)
    ImageView iv_jfdh_1;
    @BindView(R.id.iv_jfdh_2)
    ImageView iv_jfdh_2;
    @BindView(R.id.iv_jfdh_3)
    ImageView iv_jfdh_3;
    @BindView(R.id.iv_jfdh_4)
    ImageView iv_jfdh_4;
    @BindView(R.id.iv_jfdh_5)
    ImageView iv_jfdh_5;
    /**
     * Together with tv_mydh, its enabled state marks the active tab; onViewClicked always sets the
     * two to opposite values.
     */
    @BindView(R.id.tv_jfdh)
    TextView tv_jfdh;
    @BindView(R.id.tv_jfdh_1)
    TextView tv_jfdh_1;
    @BindView(R.id.tv_jfdh_2)
    TextView tv_jfdh_2;
    @BindView(R.id.tv_jfdh_3)
    TextView tv_jfdh_3;
    @BindView(R.id.tv_jfdh_4)
    TextView tv_jfdh_4;
    @BindView(R.id.tv_jfdh_5)
    TextView tv_jfdh_5;
    @BindView(R.id.ll_jfdh)
    LinearLayout ll_jfdh;
    @BindView(R.id.tv_mydh)
    TextView tv_mydh;
    @BindView(R.id.ll_mydh)
    LinearLayout ll_mydh;

    /**
     * Top sections are switched with INVISIBLE, which keeps their layout space, while the middle
     * sections use GONE and free it.
     */
    @BindView(R.id.ll_jfdh_top)
    LinearLayout ll_jfdh_top;
    @BindView(R.id.rl_mydh_top)
    RelativeLayout rl_mydh_top;
    @BindView(R.id.ll_jfdh_middle)
    LinearLayout ll_jfdh_middle;    //换取积分
    @BindView(R.id.ll_mydh_middle)
    LinearLayout ll_mydh_middle;    //我的兑换

    @BindView(R.id.rl_ss)
    RelativeLayout rl_ss;

    @BindView(R.id.tv_dhgz)
    TextView tv_dhgz;
    @BindView(R.id.tv_dhph)
    TextView tv_dhph;


    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;

    @BindView(R.id.ll_main_pointgroup)
    LinearLayout ll_main_pointgroup;         //广告区下面点点区  接收点点点

    /**
     * The adapter holds the same mList instance, so responses change mList in place and then
     * notify; replacing the list would detach it from the adapter.
     */
    MallFragmentAdapter mAdapter;
    ArrayList<Product> mList;

    int type;       //0 换取积分  1表示我的兑换
    int middle;    //0热门推荐  1兑换排行  2轮胎类  3数码产品

    /**
     * Icon and label pairs for the four categories; channgeData swaps their image between the
     * plain and "_y" variants and their color between orange and text_gray_3.
     */
    @BindView(R.id.iv_rmtj)
    ImageView iv_rmtj;
    @BindView(R.id.tv_rmtk)
    TextView tv_rmtk;
    @BindView(R.id.ll_rmtj)
    LinearLayout ll_rmtj;

    @BindView(R.id.iv_dhph)
    ImageView iv_dhph;
    @BindView(R.id.ll_dhph)
    LinearLayout ll_dhph;

    @BindView(R.id.iv_ltl)
    ImageView iv_ltl;
    @BindView(R.id.tv_ltl)
    TextView tv_ltl;
    @BindView(R.id.ll_ltl)
    LinearLayout ll_ltl;

    @BindView(R.id.iv_smcp)
    ImageView iv_smcp;
    @BindView(R.id.tv_smcp)
    TextView tv_smcp;
    @BindView(R.id.ll_smcp)
    LinearLayout ll_smcp;



    /**
     * Created during fragment construction, so it posts to that thread's looper; the network
     * callback sends it message 2001 with the server's text in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;

                case 2001:   //http请求数据失败弹出提示  只要有Msg进来就是失败的 因此直接显示
                    // obj must be set, because toString is called on it; an empty message shows no
                    // toast.
                    String msgStr = msg.obj.toString();
                    if (!msgStr.equals("")) {
                        ToastUtil.show(getActivity(), msgStr);
                    }
                    break;
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the framework attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_mall, null);
        // Binding has to follow inflation and come before init, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs here rather than in onCreateView, after binding has filled every view field.
        init();
    }

    private void init() {
        // A fresh list on each view creation; it is handed to the adapter and is the one later
        // filled by responses.
        mList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        // The adapter receives the value of type at this moment, which is 0 unless a tab click
        // changed it earlier.
        mAdapter = new MallFragmentAdapter(getActivity(), mList, type);

        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);


        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark, android.R.color.holo_orange_dark);//刷新动画
        SwipeRefreshView.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() { //下拉刷新的监听
            @Override
            public void onRefresh() {
                // Pull-down restarts at page 1 with httpType 0, so the response clears mList
                // before adding the new items.
                pageNo = 1;
                httpType = 0;
                // The indicator stays on until the response, the error callback or the no-network
                // branch turns it off.
                SwipeRefreshView.setRefreshing(true);
                //在此设置数据刷新操作
                GetActivityProductList();
            }
        });
        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored during a refresh, so pageNo cannot advance in the middle of
                // a reload; for example, pageNo 1 becomes 2 with httpType 2.
                if (!SwipeRefreshView.isRefreshing()) {
                    pageNo++;
                    httpType = 2;
                    GetActivityProductList();
                }
            }
        });

        // Local mipmap images are loaded through Glide, tied to the hosting activity.
        Glide.with(getActivity()).load(R.mipmap.sc_1).into(iv_jfdh_1);
        Glide.with(getActivity()).load(R.mipmap.sc_2).into(iv_jfdh_2);
        Glide.with(getActivity()).load(R.mipmap.sc_3).into(iv_jfdh_3);
        Glide.with(getActivity()).load(R.mipmap.sc_4).into(iv_jfdh_4);
        Glide.with(getActivity()).load(R.mipmap.sc_5).into(iv_jfdh_5);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why the callbacks check SwipeRefreshView and
        // the banner timer checks vp_top before using them.
        unbinder.unbind();
    }

    /**
     * A single click handler for every listed id, dispatched on the clicked view's id.
     */
    @OnClick({R.id.rl_ss, R.id.tv_dhgz, R.id.ll_jfdh, R.id.ll_mydh,
            R.id.iv_jfdh_1, R.id.iv_jfdh_2, R.id.iv_jfdh_3, R.id.iv_jfdh_4, R.id.iv_jfdh_5,
            R.id.ll_rmtj, R.id.ll_dhph, R.id.ll_ltl, R.id.ll_smcp
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_ss:   //跳转产品详情
                Intent intent1 = new Intent(getActivity(), ProductDetailActivity.class);
                startActivity(intent1);
                break;
            // A tab switch changes only view state and type; no request is made here.
            case R.id.ll_jfdh:      //换取积分
                tv_jfdh.setEnabled(true);
                tv_mydh.setEnabled(false);
                ll_jfdh_top.setVisibility(View.VISIBLE);
                rl_mydh_top.setVisibility(View.INVISIBLE);
                ll_jfdh_middle.setVisibility(View.VISIBLE);
                ll_mydh_middle.setVisibility(View.GONE);
                type = 0;
                break;
            case R.id.ll_mydh:      //我的兑换
                tv_jfdh.setEnabled(false);
                tv_mydh.setEnabled(true);
                ll_jfdh_top.setVisibility(View.INVISIBLE);
                rl_mydh_top.setVisibility(View.VISIBLE);
                ll_jfdh_middle.setVisibility(View.GONE);
                ll_mydh_middle.setVisibility(View.VISIBLE);
                type = 1;
                break;
            // Each of the five shortcuts starts ProductSearchActivity with the same extras.
            case R.id.iv_jfdh_1:
                Intent intent = new Intent(getActivity(), ProductSearchActivity.class);
                intent.putExtra("", "");
                intent.putExtra("", "");
                startActivity(intent);
                break;
            case R.id.iv_jfdh_2:
                Intent intent2 = new Intent(getActivity(), ProductSearchActivity.class);
                intent2.putExtra("", "");
                intent2.putExtra("", "");
                startActivity(intent2);
                break;
            case R.id.iv_jfdh_3:
                Intent intent3 = new Intent(getActivity(), ProductSearchActivity.class);
                intent3.putExtra("", "");
                intent3.putExtra("", "");
                startActivity(intent3);
                break;
            case R.id.iv_jfdh_4:
                Intent intent4 = new Intent(getActivity(), ProductSearchActivity.class);
                intent4.putExtra("", "");
                intent4.putExtra("", "");
                startActivity(intent4);
                break;
            case R.id.iv_jfdh_5:
                Intent intent5 = new Intent(getActivity(), ProductSearchActivity.class);
                intent5.putExtra("", "");
                intent5.putExtra("", "");
                startActivity(intent5);
                break;
            // The guard skips the repaint when the entry is already selected; because middle
            // starts at 0, a first tap on ll_rmtj does nothing.
            case R.id.ll_rmtj:
                if (middle != 0) {
                    middle = 0;
                    channgeData();
                }
                break;
            case R.id.ll_dhph:
                if (middle != 1) {
                    middle = 1;
                    channgeData();
                }
                break;
            case R.id.ll_ltl:
                if (middle != 2) {
                    middle = 2;
                    channgeData();
                }
                break;
            case R.id.ll_smcp:
                if (middle != 3) {
                    middle = 3;
                    channgeData();
                }
                break;

        }
    }

    /**
     * Repaints the highlight for the current middle: the selected entry gets its "_y" icon and
     * orange text, and its partner gets the plain icon and gray text. Cases 0 and 1 touch only the
     * rmtj/dhph pair, and cases 2 and 3 only the ltl/smcp pair. For example, going from 2 to 1
     * repaints rmtj and dhph and leaves ltl and smcp as they were.
     */
    private void channgeData() {
        switch (middle) {
            case 0:
                iv_rmtj.setImageResource(R.mipmap.hot_y);
                tv_rmtk.setTextColor(getActivity().getResources().getColor(R.color.orange));
                iv_dhph.setImageResource(R.mipmap.paihang);
                tv_dhph.setTextColor(getActivity().getResources().getColor(R.color.text_gray_3));
                break;
            case 1:
                iv_rmtj.setImageResource(R.mipmap.hot);
                tv_rmtk.setTextColor(getActivity().getResources().getColor(R.color.text_gray_3));
                iv_dhph.setImageResource(R.mipmap.paihang_y);
                tv_dhph.setTextColor(getActivity().getResources().getColor(R.color.orange));
                break;
            case 2:
                iv_ltl.setImageResource(R.mipmap.luntaiheise_y);
                tv_ltl.setTextColor(getActivity().getResources().getColor(R.color.orange));
                iv_smcp.setImageResource(R.mipmap.shuma);
                tv_smcp.setTextColor(getActivity().getResources().getColor(R.color.text_gray_3));
                break;
            case 3:
                iv_ltl.setImageResource(R.mipmap.luntaiheise);
                tv_ltl.setTextColor(getActivity().getResources().getColor(R.color.text_gray_3));
                iv_smcp.setImageResource(R.mipmap.shuma_y);
                tv_smcp.setTextColor(getActivity().getResources().getColor(R.color.orange));
                break;

        }
    }

    /**
     * Banner image sources; the size sets both the number of dots and the pages given to the
     * adapter.
     */
    private ArrayList<String> mIvList = new ArrayList<>();
    /**
     * Builds one dot per image with the first one selected, attaches the pager adapter, keeps the
     * dots in step with page changes and starts auto-scroll when there are at least two images.
     */
    private void initviewPager() {

        //标签点

        for (int i = 0; i < mIvList.size(); i++) {
            ImageView pointImage = new ImageView(getActivity());
            pointImage.setImageResource(R.drawable.main_pointgroup_selector);
            // Dots are 20 px square, and every dot after the first gets a 5 px left margin.
            int PointSize = 20;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PointSize, PointSize);

            if (i > 0) {
                params.leftMargin = 5;
                pointImage.setSelected(false);
            } else {
                pointImage.setSelected(true);
            }
            pointImage.setLayoutParams(params);
            ll_main_pointgroup.addView(pointImage);
        }

        //加入适配器

        MainViewPagerAdatper adatper = new MainViewPagerAdatper(mIvList, getActivity());
        vp_top.setAdapter(adatper);

        //设置缓存页数
        vp_top.setOffscreenPageLimit(5);

        //添加页面变换  添加点变换
        vp_top.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int lastPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page position into the dot range; with 3 images, position 4 gives dot
                // 1. lastPosition starts at 0, which matches the dot selected when the dots were
                // built.
                int i = position % mIvList.size();
                vp_top.setCurrentItem(i);

                ll_main_pointgroup.getChildAt(i).setSelected(true);
                ll_main_pointgroup.getChildAt(lastPosition).setSelected(false);
                lastPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A single image gets no timer, so the banner stays still.
        if(mIvList.size()>1){
            handlerviewPager.sendEmptyMessageDelayed(0, 5000);
        }

    }

    /**
     * Read in the callbacks: 0 makes a success clear mList first, and 2 makes a failure undo the
     * pageNo increment.
     */
    int httpType;        //联网类型 0为刷新操作  2为上拉加载操作
    /**
     * Page numbers start at 1; a refresh resets this value to 1.
     */
    int pageNo = 1;
    int pageSize = 20;

    /**
     * Each message first drops any pending ones, so only one timer chain runs. It then advances
     * one page, or wraps to 0 on the last page, and schedules the next step in 5000 ms. For
     * example, with 3 pages, current page 2 goes to 0. The chain stops once vp_top is null after
     * unbind.
     */
    Handler handlerviewPager = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlerviewPager.removeCallbacksAndMessages(null);

            if (vp_top != null) {
                int currentPosition = vp_top.getCurrentItem();
                if (currentPosition == vp_top.getAdapter().getCount() - 1) {              // 到最后一张时回到第一张
                    vp_top.setCurrentItem(0);
                } else {
                    vp_top.setCurrentItem(currentPosition + 1);
                }
                handlerviewPager.sendEmptyMessageDelayed(0, 5000);
            }
        }
    };


    /**
     * Posts the current Page and Size as string values and merges the returned Data array into
     * mList according to httpType. Flags on the SwipeRefreshView are cleared on every outcome:
     * success, server failure, network error or no network.
     */
    private void GetActivityProductList() {
        /**
         * {  "Page": 1,  "Size": 20 }
         */

        HashMap<String, String> map = new HashMap<>();
        map.put("Page", "" + pageNo);
        map.put("Size", "" + pageSize);

        MLog.i(":", map.toString());

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i(":" + response);
                // The indicators are cleared before parsing, so they also stop when the body is
                // malformed; the null check covers a view that is already destroyed.
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setRefreshing(false);
                    SwipeRefreshView.setLoading(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Expects a boolean Success; when it is true, Result.Data holds the product
                    // array as text for Gson. A missing key or invalid JSON throws JSONException,
                    // which is only printed, so mList stays unchanged.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String data = jsonObject.getJSONObject("Result").getString("Data");
                        List<Product> list = gson.fromJson(data, new TypeToken<List<Product>>() {
                        }.getType());
                        // Refresh replaces the list and load-more appends to it; for example, page
                        // 2 with 20 items after a first page of 20 gives 40 entries.
                        if (httpType == 0) {
                            mList.clear();
                        }
                        // A null or empty page adds nothing, but the adapter is still notified, so
                        // an empty refresh leaves the list empty.
                        if (list != null && list.size() > 0) {
                            mList.addAll(list);
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // The server's failure text goes to the main-thread handler as message
                        // 2001, and the handler shows it as a toast.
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
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again; for example, a failed request for page 3 sets pageNo back to 2, and
                // the next attempt requests 3.
                if (httpType == 2) {
                    pageNo--;
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setRefreshing(false);
                    SwipeRefreshView.setLoading(false);
                }
                MLog.i(error.toString());
                ToastUtil.showNetworkError(getActivity());
            }
        };
        // Without a network no request is sent and no callback runs, so the indicators are
        // cleared here.
        if (Utils.isNetworkAvailable(getActivity())) {
            // Sends the map as a POST through HttpVolley; the result arrives in onMyRespone or
            // onMyErrorResponse.
            HttpVolley.volleStringRequestPost("", map, ncbv);
        } else {
            // Same rollback as the error callback, so a load-more attempt while offline does not
            // skip a page.
            if (httpType == 2) {
                pageNo--;
            }
            // Reached only from the refresh and load-more listeners, which run while the view is
            // bound, so no null check is made here.
            SwipeRefreshView.setRefreshing(false);
            SwipeRefreshView.setLoading(false);
        }
    }

}
