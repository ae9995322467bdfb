/*
 * Builds the home screen for the signed-in shop: a draggable floating button, a
 * permission-filtered menu pager, an auto-rotating advert banner, two scrolling notice tickers, a
 * task-progress panel and countdown cards for running activities. The view is bound in
 * onCreateView and populated in onViewCreated, which builds the menu, the notices and the drag
 * behaviour. onResume then refreshes rebate figures, task activities and countdowns, and loads
 * adverts once. Every network call goes through HttpVolley with the shared handler, and each
 * response callback null-checks the bound views because it may arrive after ButterKnife has
 * unbound them. The countdown list is kept in a static field on MyApplication, which the banner
 * click handler also reads.
 */
package com.calvilia.maxxisscan.activity.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.HycxActivity;
import com.calvilia.maxxisscan.activity.MallActivity;
import com.calvilia.maxxisscan.activity.MessageActivity;
import com.calvilia.maxxisscan.activity.ShoppingCarActivity;
import com.calvilia.maxxisscan.activity.WebViewActivity;
import com.calvilia.maxxisscan.activity.fragment.fragment.MenuLeftFragment;
import com.calvilia.maxxisscan.activity.small_program.SmallProgramActivity;
import com.calvilia.maxxisscan.adapter.MainMenuFragmentAdapter;
import com.calvilia.maxxisscan.adapter.MainViewPagerHomeFragmentAdatper;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.AdvertBean;
import com.calvilia.maxxisscan.entity.AdvertImage;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.Menu;
import com.calvilia.maxxisscan.entity.Notice;
import com.calvilia.maxxisscan.entity.PermissionMsf;
import com.calvilia.maxxisscan.entity.PermissionX;
import com.calvilia.maxxisscan.entity.ScanActivityCountdown;
import com.calvilia.maxxisscan.entity.ShopTaskActivityInfo;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CameraActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.ReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.order.OrderManageActivity;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.StatusBar.StatusBarUtil;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.PullScrollView;
import com.calvilia.maxxisscan.view.VerticalTextview;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the countdown end callback only to satisfy the interface; onEnd below does nothing
 * when a countdown card reaches zero.
 */
public class HomeFragment extends Fragment implements CountdownView.OnCountdownEndListener {
    /**
     * This class never assigns this dialog. It only dismisses it, when the handler gets code 1000
     * and in onPause and onDestroyView, so it stays null unless something else sets it.
     */
    Dialog loginDialog;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_set)
    ImageView iv_set;
    View view;
    Unbinder unbinder;
    @BindView(R.id.tv_colse_y)
    TextView tv_colse_y;
    @BindView(R.id.tv_colse_b)
    TextView tv_colse_b;
    @BindView(R.id.tv_rk_t)
    TextView tv_rk_t;
    @BindView(R.id.tv_ck_t)
    TextView tv_ck_t;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.fl_xcxm)
    FrameLayout fl_xcxm;
    @BindView(R.id.ll_main_pointgroup)
    LinearLayout ll_main_pointgroup;
    /**
     * Holds the last parsed advert layout response; only its top list is used, copied into mIvList
     * for the banner.
     */
    AdvertBean advertBeen;
    @BindView(R.id.tv_content)
    VerticalTextview tv_content;
    @BindView(R.id.tv_rwl)
    TextView tv_rwl;
    @BindView(R.id.iv_rwl)
    ImageView iv_rwl;
    @BindView(R.id.psv)
    PullScrollView psv;
    @BindView(R.id.tv_hc)
    TextView tv_hc;
    @BindView(R.id.tv_rk)
    TextView tv_rk;
    @BindView(R.id.ll_rk)
    LinearLayout ll_rk;
    @BindView(R.id.ll_ck)
    LinearLayout ll_ck;
    @BindView(R.id.tv_yjmy)
    TextView tv_yjmy;
    @BindView(R.id.tv_yjjf)
    TextView tv_yjjf;
    @BindView(R.id.tv_yjmy_ck)
    TextView tv_yjmy_ck;
    @BindView(R.id.rl_message)
    RelativeLayout rl_message;
    @BindView(R.id.iv_message)
    ImageView iv_message;
    @BindView(R.id.iv_new_message)
    ImageView iv_new_message;
    @BindView(R.id.ll_rmhd)
    LinearLayout ll_rmhd;
    @BindView(R.id.iv_xcxm)
    ImageView iv_xcxm;
    @BindView(R.id.ll_activity_content)
    LinearLayout ll_activity_content;
    @BindView(R.id.tv_content_sp)
    VerticalTextview tv_content_sp;
    @BindView(R.id.ll_gg)
    RelativeLayout ll_gg;
    @BindView(R.id.ll_zx)
    LinearLayout ll_zx;
    @BindView(R.id.ll_sp)
    LinearLayout ll_sp;
    @BindView(R.id.iv_gg)
    ImageView iv_gg;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_rwl_name)
    TextView tv_rwl_name;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    /**
     * Raw screen coordinates of the last ACTION_DOWN on the floating button, compared on ACTION_UP
     * to tell a tap from a drag.
     */
    private int downX, downY;
    /**
     * Read from SharedTools in onCreateView and again in onResume if still null; supplies the shop
     * name, shop nature, parent shop ID and the IDs appended to banner links.
     */
    Employee employee;
    Gson gson;
    @BindView(R.id.rl_top_title)
    RelativeLayout rl_top_title;
    @BindView(R.id.tv_tt)
    ImageView tv_tt;
    @BindView(R.id.vp_bg)
    com.calvilia.maxxisscan.view.ViewPager vp_bg;
    @BindView(R.id.vp_menu)
    ViewPager vp_menu;
    @BindView(R.id.ll_menu_pointgroup)
    LinearLayout ll_menu_pointgroup;

    /**
     * Main-thread handler passed to every HttpVolley request in this class. Code 1000 dismisses
     * loginDialog, 1001 shows the Utils builder, and 2001 shows msg.obj as a toast. Inside this
     * class, only the failed notice request sends 2001.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    if (loginDialog != null) {
                        loginDialog.dismiss();
                    }
                    break;
                case 1001:
                    // getActivity() is passed straight through, so this runs against whatever
                    // activity the fragment is attached to when the message arrives.
                    Utils.showBuilder(null, getActivity());
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty message text falls back to the generic network error toast instead
                    // of showing a blank toast.
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(getActivity());
                    } else {
                        ToastUtil.show(getActivity(), msgStr);
                    }
                    break;
            }
        }
    };
    /**
     * Notice titles of type 1 and type 2, kept index-aligned with mList and mSpList so a ticker
     * position maps to the same Notice. Their sizes decide whether onResume and onPause start or
     * stop scrolling.
     */
    private ArrayList<String> ccList = new ArrayList<>();
    private ArrayList<String> spList = new ArrayList<>();
    /**
     * Last ticker item tapped in each list, default 0. The tv_colse_y and tv_colse_b buttons open
     * the notice at this index.
     */
    private int mPosition;
    private int mSpPosition;
    private ArrayList<Notice> mList = new ArrayList<>();
    private ArrayList<Notice> mSpList = new ArrayList<>();
    /**
     * mBgList is never filled here. mIvList holds the banner images, and its emptiness tells
     * onResume to fetch adverts again.
     */
    private ArrayList<AdvertImage> mBgList = new ArrayList<>();
    private ArrayList<AdvertImage> mIvList = new ArrayList<>();
    /**
     * One MenuLeftFragment per menu page, rebuilt by initMenu and consumed by initMenuViewPager.
     */
    private List<Fragment> menuList = new ArrayList<>();
    /**
     * The activity's content view, whose measured height replaces screenHeight on the first
     * pre-draw pass.
     */
    private View contentView;

    /**
     * Starts as the display size in pixels; screenHeight is later narrowed to the content view
     * height so the drag bounds exclude system decorations outside that view.
     */
    private int screenWidth;

    private int screenHeight;
    /**
     * True when the last touch sequence on the floating button counted as a tap. The click handler
     * for fl_xcxm opens the mini-program screen only while this is true.
     */
    private boolean clickormove = true;

    private boolean hasMeasured = false;//判断onPreDraw方法是否已调用过
    /**
     * Inflates the layout and binds views. The Employee and Gson instances are set up here, so
     * onViewCreated and every response callback rely on this having run first.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so root layout params from XML are not applied against the
        // container.
        view = inflater.inflate(R.layout.home_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes employee is non-null here; only onResume re-reads it when null.
        tv_title.setText(employee.getShopName());
        // Picks the task-quantity label prefix from shop nature 1 to 4. Any other value leaves the
        // layout's default text.
        switch (employee.getShopNature()) {
            case 1:
                tv_rwl_name.setText("MSC任务量:");
                break;
            case 2:
                tv_rwl_name.setText("MAC任务量:");
                break;
            case 3:
                tv_rwl_name.setText("MTS任务量:");
                break;
            case 4:
                tv_rwl_name.setText("MTS+任务量:");
                break;
        }

        // Notices are requested only once per view creation, and only when the notice permission
        // is held; onResume does not refresh them.
        if (Utils.getPermission(PermissionMsf.POS_Gg, getActivity(), false)) {
            GetClientNoticeReadList();
        }
        // Clearing the banner list here forces onResume to fetch adverts again after the view is
        // recreated, since the old pager was bound to the destroyed view.
        mIvList.clear();
        // initMenu must run before initMenuViewPager, which reads menuList to build the dots and
        // adapter.
        initMenu();
        initMenuViewPager();
        initShoppingCarView();
    }

    /**
     * Collects one Menu per granted permission, in a fixed order that becomes the on-screen order.
     * It then splits the entries into pager pages of at most eight each and stores those pages in
     * menuList.
     */
    private void initMenu() {
        menuList.clear();
        ArrayList<Menu> mMenuList = new ArrayList<>();
        // Scan history shows only for a top-level shop, where ParentShopID is 0, that also holds
        // the history permission.
        if (employee.getParentShopID() == 0 && Utils.getPermission(PermissionX.POS_History, getActivity(), false)) {
            Menu smls = new Menu("扫码历史", R.mipmap.smls);
            mMenuList.add(smls);
        }
        if (Utils.getPermission(PermissionX.POS_Dwgl, getActivity(), false)) {
            Menu ddgl = new Menu("定位管理", R.mipmap.mddw);//门店定位 mddw
            mMenuList.add(ddgl);
        }
        if (Utils.getPermission(PermissionX.POS_Sggl, getActivity(), false)) {//施工管理
            Menu sggl = new Menu("施工管理", R.mipmap.gdgl);//工单gdgl
            mMenuList.add(sggl);
        }
        if (Utils.getPermission(PermissionX.POS_Hxsq, getActivity(), false)) {//换新申请
            Menu hxsq = new Menu("换新申请", R.mipmap.hxsq);
            mMenuList.add(hxsq);
        }
        if (Utils.getPermission(PermissionX.POS_New_Axck, getActivity(), false)) {//安心出库
            Menu axck = new Menu("安心出库", R.mipmap.ybkd);
            mMenuList.add(axck);
        }
        if (Utils.getPermission(PermissionX.POS_New_Axp, getActivity(), false)) {//安心订单
            Menu axdd = new Menu("安心订单", R.mipmap.axdd);
            mMenuList.add(axdd);
        }
        if (Utils.getPermission(PermissionX.POS_New_Hxsq, getActivity(), false)) {//新换新申请
            Menu xhxsq = new Menu("新换新申请", R.mipmap.xhxsq);
            mMenuList.add(xhxsq);
        }
        // Store inspection, store management and rebate detail are likewise restricted to shops
        // with no parent shop.
        if (employee.getParentShopID() == 0) {
            if (Utils.getPermission(PermissionX.POS_Djgl, getActivity(), false)) {
                Menu djgl = new Menu("店检管理", R.mipmap.shop_inspection);
                mMenuList.add(djgl);
            }
            if (Utils.getPermission(PermissionX.POS_Mdgl, getActivity(), false)) {
                Menu mdgl = new Menu("门店管理", R.mipmap.mdgl);
                mMenuList.add(mdgl);
            }
            if (Utils.getPermission(PermissionX.POS_Rebate, getActivity(), false)) {
                Menu flmx = new Menu("返利明细", R.mipmap.flmx);
                mMenuList.add(flmx);
            }
        }
        if (Utils.getPermission(PermissionX.POS_HDHX, getActivity(), false)) {
            Menu hdhx = new Menu("活动核销", R.mipmap.hdhx);
            mMenuList.add(hdhx);
        }
        // More than eight entries give two pages: indices 0 to 7 on the first, everything after on
        // the second. For example, 11 entries give pages of 8 and 3. Entries beyond sixteen all
        // land on the second page, since only two pages are ever made.
        if (mMenuList.size() > 8) {
            ArrayList<Menu> mLeftList = new ArrayList<>();
            ArrayList<Menu> mRightList = new ArrayList<>();
            for (int i = 0; i < mMenuList.size(); i++) {
                if (i > 7) {
                    mRightList.add(mMenuList.get(i));
                } else {
                    mLeftList.add(mMenuList.get(i));
                }
            }
            MenuLeftFragment menuLeftFragment = new MenuLeftFragment();
            Bundle bl = new Bundle();
            bl.putSerializable("menuList", mLeftList);
            menuLeftFragment.setArguments(bl);
            menuList.add(menuLeftFragment);
            MenuLeftFragment menuRightFragment = new MenuLeftFragment();
            Bundle br = new Bundle();
            br.putSerializable("menuList", mRightList);
            menuRightFragment.setArguments(br);
            menuList.add(menuRightFragment);
        } else if (mMenuList.size() > 0) {
            MenuLeftFragment menuLeftFragment = new MenuLeftFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("menuList", mMenuList);
            menuLeftFragment.setArguments(bundle);
            menuList.add(menuLeftFragment);
        } else {
            vp_menu.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up dragging of the floating fl_xcxm button, keeping it inside the content area and
     * above a reserved strip at the bottom.
     */
    private void initShoppingCarView() {
        // The fragment must already be attached, because this reads the activity window's content
        // view.
        contentView = getActivity().getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        //获取屏幕的宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // 注意:通过ViewTreeObserver来了解视图树的状态变化，并进行回调、hasMeasured变量防止重复回调。
        ViewTreeObserver vto = contentView.getViewTreeObserver();
        // The listener is never removed, but the hasMeasured flag means only the first pre-draw
        // pass overwrites screenHeight. Returning true lets every draw proceed.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    screenHeight = contentView.getMeasuredHeight();
                    hasMeasured = true;
                }
                return true;
            }
        });
        // Moves the button by rewriting its FrameLayout margins on each move event. lastX and
        // lastY hold the previous raw position so each step applies only the delta.
        fl_xcxm.setOnTouchListener(new View.OnTouchListener() {
            int lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Bottom reserve in pixels: 100dp plus the status bar height. For example, at
                // density 3 with a 72px status bar, this is 300 + 72 = 372.
                int height = (int) ((100 * getResources().getDisplayMetrics().density) + StatusBarUtil.getStatusBarHeight(getContext()));
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                        lastY = (int) event.getRawY();
                        downX = lastX;
                        downY = lastY;
                        break;
                    // Shifts all four edges by the finger delta, then clamps them horizontally to
                    // 0..screenWidth and vertically to 0..screenHeight - height.
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        // Each clamp recomputes the opposite edge from the view size, so the
                        // button keeps its width and height when it hits a boundary.
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - v.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        } else if (top > screenHeight - v.getHeight() - height) {
                            top = screenHeight - v.getHeight() - height;
                            bottom = top + v.getHeight();
                        }
                        // A second bottom check applies the same limit from the bottom edge,
                        // catching the case where top was clamped to 0 but the view is taller than
                        // the remaining space.
                        if (bottom > screenHeight - height) {
                            bottom = screenHeight - height;
                            top = bottom - v.getHeight();
                        }
                        MLog.i("tag:::", "top=" + top + ",bottom=" + bottom + ",v.getHeight()=" + v.getHeight() + ",screenHeight=" + screenHeight);
                        // The cast assumes fl_xcxm sits in a FrameLayout. Gravity is cleared and
                        // the right and bottom margins zeroed so only leftMargin and topMargin
                        // position the view.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;
                        layoutParams.gravity = Gravity.NO_GRAVITY;

                        v.setLayoutParams(layoutParams);
                        // The last position is updated after each move, so the next delta is
                        // relative to where the button was just placed.
                        lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                        lastY = (int) event.getRawY();
                        break;
                    // Movement of at most 5px in both axes since ACTION_DOWN counts as a tap. For
                    // example, moving from (100,200) to (104,197) is a tap, while moving to
                    // (100,210) is a drag.
                    case MotionEvent.ACTION_UP:
                        if (Math.abs((int) (event.getRawX() - downX)) <= 5 && Math.abs((int) (event.getRawY() - downY)) <= 5) {
                            clickormove = true;
                        } else {
                            clickormove = false;
                        }
                        break;
                }
                // Returning false lets the view's own touch handling run after this listener, so
                // the click on ACTION_UP fires after clickormove has already been set for that
                // gesture.
                return false;
            }
        });
    }

    /**
     * Draws one 10px dot per menu page, plus a selection listener, only when there are at least
     * two pages. It then attaches the adapter whenever there is at least one page.
     */
    private void initMenuViewPager() {
        if (menuList.size() > 1) {
            for (int i = 0; i < menuList.size(); i++) {
                ImageView pointImage = new ImageView(getActivity());
                pointImage.setImageResource(R.drawable.main_pointgroup_selector);
                int PointSize = 10;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PointSize, PointSize);
                if (i > 0) {
                    params.leftMargin = 5;
                    pointImage.setSelected(false);
                } else {
                    pointImage.setSelected(true);
                }
                pointImage.setLayoutParams(params);
                ll_menu_pointgroup.addView(pointImage);
            }
            // Selects the dot for the new page and deselects the previous one. lastMenuPosition
            // starts at 0, matching the dot that was preselected.
            vp_menu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                int lastMenuPosition;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    ll_menu_pointgroup.getChildAt(position).setSelected(true);
                    ll_menu_pointgroup.getChildAt(lastMenuPosition).setSelected(false);
                    lastMenuPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        if (menuList.size() > 0) {
            // Uses the activity's fragment manager, not this fragment's child manager, for the
            // menu pages.
            MainMenuFragmentAdapter mainMenuFragmentAdapter = new MainMenuFragmentAdapter(getActivity().getSupportFragmentManager(), menuList, getActivity());
            // The offscreen limit is set to the page count so both menu pages stay alive instead
            // of being recreated on swipe.
            vp_menu.setOffscreenPageLimit(menuList.size());
            vp_menu.setAdapter(mainMenuFragmentAdapter);
        }
    }

    /**
     * Rebuilds the banner from mIvList: it redraws the dots, sets a new adapter, wires dot
     * selection and banner clicks, then starts auto-advance when there are at least two images.
     */
    private void initviewPager() {
        ll_main_pointgroup.removeAllViews();

         // Drops any pending auto-advance message first, so repeated calls never leave two
         // 5-second timers running.
         handlerviewPager.removeCallbacksAndMessages(null);
        for (int i = 0; i < mIvList.size(); i++) {
            ImageView pointImage = new ImageView(getActivity());
            pointImage.setImageResource(R.drawable.main_pointgroup_selector);
            int PointSize = 10;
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
        final MainViewPagerHomeFragmentAdatper adatper = new MainViewPagerHomeFragmentAdatper(mIvList, getActivity());
        vp.setAdapter(adatper);
        // Keeps up to five neighbouring pages alive on each side.
        vp.setOffscreenPageLimit(5);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int lastPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page index is reduced modulo the image count before selecting a dot. For
                // example, with 3 images, page 4 lights dot 1.
                final int i = position % mIvList.size();
                ll_main_pointgroup.getChildAt(i).setSelected(true);
                ll_main_pointgroup.getChildAt(lastPosition).setSelected(false);
                lastPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The same modulo mapping finds the tapped image. Only images flagged with an outer link
        // react, and link types 1 to 4 choose the destination; other types do nothing.
        adatper.setOnClickListener(new MainViewPagerHomeFragmentAdatper.OnClickListener() {
            @Override
            public void OnClickListener(View view) {
                int currentPosition = vp.getCurrentItem();
                if (mIvList.get(currentPosition % mIvList.size()).isHasOuterLink()) {
                    switch (mIvList.get(currentPosition % mIvList.size()).getOuterLinkType()) {
                        case 1:
                        case 2:
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("title", mIvList.get(currentPosition % mIvList.size()).getTitle());
                            // Link types 1 and 2 open the URL in a WebView with the stored
                            // authorization token, the customer ID, the shop code and the shop ID
                            // appended as query parameters. The "?" is added unconditionally.
                            intent.putExtra("url", mIvList.get(currentPosition % mIvList.size()).getOuterLinkUrl() + "?token=" + SharedTools.getString(SharedTools.AUTHORIZATION) + "&UserId=" + employee.getCustomerId() + "&ShopCode=" + employee.getShopCode() +"&WCustId="+employee.getShopId());
                            startActivity(intent);
                            break;
                        case 3:
                            // Type 3 opens the mall only when GetActivityCountdownNew has stored
                            // at least one visible activity in MyApplication; otherwise it shows a
                            // toast saying the activity has not started.
                            if ((MyApplication.scanActivityCountdown == null || MyApplication.scanActivityCountdown.size() == 0)) {
                                ToastUtil.show("活动暂未开启");
                            } else {
                                Intent intent2 = new Intent(getActivity(), MallActivity.class);
                                startActivity(intent2);
                            }
                            break;
                        case 4:
                            Intent intent3 = new Intent(getActivity(), HycxActivity.class);
                            startActivity(intent3);
                            break;
                    }
                }
            }
        });
        // A single image gets no timer. With two or more, handlerviewPager advances every 5000 ms.
        if (mIvList.size() > 1) {
            handlerviewPager.sendEmptyMessageDelayed(0, 5000);
        }
    }

    /**
     * Returns the pull-scroll view's current vertical scroll. It returns 0 when the view is
     * unbound or the scroll value is negative, for example during an overscroll pull.
     */
    public int getY() {
        if (psv != null && psv.mScrollY >= 0) {
            return psv.mScrollY;
        } else {
            return 0;
        }
    }

    /**
     * Intentionally empty; the countdown cards keep their last state when they reach zero.
     */
    @Override
    public void onEnd(CountdownView cv) {
    }

    /**
     * Restarts the tickers, then refreshes the permission-gated data on every return to the
     * screen. Adverts are fetched only while mIvList is empty, so the banner is not rebuilt on
     * each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Tickers auto-scroll only with more than one title; a single title is left still.
        if (ccList != null && ccList.size() > 1 && tv_content != null) {
            tv_content.startAutoScroll();
        }
        if (spList != null && spList.size() > 1 && tv_content_sp != null) {
            tv_content_sp.startAutoScroll();
        }
        // Re-reads the employee in case it was null after onCreateView, before any request
        // callback needs it.
        if (employee == null) {
            employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        }
        if (Utils.getPermission(PermissionMsf.POS_Wdzc, getActivity(), 0)) {
            GetCurrentRebateDetail();
        }
        // The same permission drives both the task-activity panel and the countdown cards, so both
        // refresh together.
        if (Utils.getPermission(PermissionMsf.POS_Hd, getActivity(), 0)) {
            GetShopActivityPointInfoAsync();
            GetActivityCountdownNew();
        }
        if (mIvList.size() == 0) {
            GetAdvertLayout();
        }
    }

    /**
     * One ButterKnife click handler for the floating button, the cart icon, the two notice
     * buttons, the stock tabs and the message entry, dispatched by view ID.
     */
    @OnClick({R.id.fl_xcxm, R.id.iv_set, R.id.tv_colse_y, R.id.tv_colse_b, R.id.tv_rk_t, R.id.tv_ck_t, R.id.rl_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_xcxm:
                // A drag also ends in a click because onTouch returns false; this flag, set on
                // ACTION_UP, filters those out.
                if (clickormove) {
                    Intent intent = new Intent(getActivity(), SmallProgramActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_message:
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
                // The new-message badge is hidden locally as soon as the message screen opens;
                // nothing here shows it again.
                iv_new_message.setVisibility(View.GONE);
                break;
            case R.id.iv_set:
                Intent cartIntent = new Intent(getActivity(), ShoppingCarActivity.class);
                startActivity(cartIntent);
                break;
            case R.id.tv_colse_y:
                // The check uses the title list but reads mList at mPosition, relying on the two
                // lists being filled together in GetClientNoticeReadList.
                if (ccList.size() > 0) {
                    Intent vIntent = new Intent(getActivity(), WebViewActivity.class);
                    vIntent.putExtra("url", mList.get(mPosition).getImgPath());
                    vIntent.putExtra("title", mList.get(mPosition).getTitle());
                    startActivity(vIntent);
                }
                break;
            case R.id.tv_colse_b:
                if (spList.size() > 0) {
                    Intent vIntent = new Intent(getActivity(), WebViewActivity.class);
                    vIntent.putExtra("url", mSpList.get(mSpPosition).getImgPath());
                    vIntent.putExtra("title", mSpList.get(mSpPosition).getTitle());
                    startActivity(vIntent);
                }
                break;
            // The two tabs are mutually exclusive: each shows its own panel, hides the other and
            // swaps the orange highlight between the tab labels.
            case R.id.tv_rk_t:
                ll_rk.setVisibility(View.VISIBLE);
                ll_ck.setVisibility(View.GONE);
                tv_rk_t.setTextColor(getResources().getColor(R.color.orange));
                tv_rk_t.setBackgroundResource(R.drawable.shape_red_tv_bg);

                tv_ck_t.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_ck_t.setBackgroundResource(0);
                break;
            case R.id.tv_ck_t:
                ll_rk.setVisibility(View.GONE);
                ll_ck.setVisibility(View.VISIBLE);
                tv_rk_t.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_rk_t.setBackgroundResource(0);

                tv_ck_t.setTextColor(getResources().getColor(R.color.orange));
                tv_ck_t.setBackgroundResource(R.drawable.shape_red_tv_bg);
                break;
        }
    }

    /**
     * Shows a full-screen image dialog. An http path loads through Glide, and any other non-empty
     * path is treated as a local file. Tapping the image, the close icon or the background
     * dismisses it. An empty path does nothing.
     */
    private void showDialog(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.tch_style)).create();
            alertDialog.setCancelable(true);
            // Back can cancel the dialog but touches outside cannot; the full-screen layout covers
            // that case through the ll_content click listener.
            alertDialog.setCanceledOnTouchOutside(false);
            // The dialog is shown before its window is sized and given content, because the window
            // attributes and content view are applied after show().
            alertDialog.show();
            Window win = alertDialog.getWindow();
            win.getDecorView().setPadding(0, 0, 0, 0);
            android.view.WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽度填满屏幕
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;  //高度填满屏幕
            win.setAttributes(lp);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_full_screnn_img, null);
            final ImageView iv_content = (ImageView) view.findViewById(R.id.iv_content);
            ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            if (imagePath.startsWith("http")) {
                Glide.with(this).load(imagePath).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        iv_content.setImageDrawable(resource);
                    }
                });
            } else {
                iv_content.setImageURI(Uri.fromFile(new File(imagePath)));
            }

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            iv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            win.setContentView(view);
        }
    }

    /**
     * Forwards permission results to AndPermission, which then calls listener with the same
     * request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Maps request codes to screens once permission is granted: 10000 opens reception orders with
     * type 1, 20000 opens order management, and 30000 opens the camera with type 896. Any other
     * code is ignored.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 10000) {
                Intent ro = new Intent(getActivity(), ReceptionOrderActivity.class);
                ro.putExtra("type", 1);
                startActivity(ro);//接待订单
            } else if (requestCode == 20000) {
                Intent wm = new Intent(getActivity(), OrderManageActivity.class);
                startActivity(wm);
            } else if (requestCode == 30000) {
                Intent cameraIntent = new Intent(getActivity(), CameraActivity.class);
                cameraIntent.putExtra("type", 896);
                startActivity(cameraIntent);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // A settings dialog with request code 300 appears only when a permission was
            // permanently denied; an ordinary denial does nothing.
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                AndPermission.defaultSettingDialog(getActivity(), 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };

    /**
     * 获取更新当前返利明细
     */
    private void GetCurrentRebateDetail() {
        // Fills the task panel from the Result object: LowNum is the task quantity, DoneNum the
        // stocked count, DiffNum the remaining count, and GValue and SValue the two value fields.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取门店当月返利信息:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        JSONObject resultJsonObject = new JSONObject(result);
                        int lowNum = resultJsonObject.getInt("LowNum");//任务量
                        int doneNum = resultJsonObject.getInt("DoneNum");//入库数
                        // Each view is null-checked because the response may arrive after
                        // onDestroyView has unbound the fields.
                        if (tv_rwl != null) {
                            tv_rwl.setText("" + lowNum);
                        }
                        if (tv_rk != null)
                            tv_rk.setText("入库 (" + doneNum + ")");
                        if (tv_hc != null)
                            tv_hc.setText("还差 (" + resultJsonObject.getInt("DiffNum") + ")");
                        // The permission is checked again at response time before showing the two
                        // value fields.
                        if (Utils.getPermission(PermissionMsf.POS_Wdzc, getActivity(), 0)) {
                            if (tv_yjmy != null)
                                tv_yjmy.setText(resultJsonObject.getString("GValue"));
                            if (tv_yjjf != null)
                                tv_yjjf.setText(resultJsonObject.getString("SValue"));
                        }
                        if (iv_rwl != null) {
                            // A zero task quantity shows the full image directly, which also
                            // avoids dividing by zero below.
                            if (lowNum == 0) {
                                iv_rwl.setImageResource(R.mipmap.rwl_100);
                            } else {
                                // With doneNum at 0 the progress image is left unchanged.
                                // Otherwise the percentage is integer-truncated and bucketed in
                                // fives, rounding up. For example, 13 of 40 gives 1300 / 40 = 32,
                                // which shows rwl_35; 1 of 200 gives 0, which shows rwl_0; 100 or
                                // more shows rwl_100.
                                if (doneNum != 0) {
                                    int bfb = doneNum * 100 / lowNum;
                                    if (bfb == 0) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_0);
                                    } else if (bfb > 0 && bfb < 6) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_5);
                                    } else if (bfb > 5 && bfb < 11) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_10);
                                    } else if (bfb > 10 && bfb < 16) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_15);
                                    } else if (bfb > 15 && bfb < 21) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_20);
                                    } else if (bfb > 20 && bfb < 26) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_25);
                                    } else if (bfb > 25 && bfb < 31) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_30);
                                    } else if (bfb > 30 && bfb < 36) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_35);
                                    } else if (bfb > 35 && bfb < 41) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_40);
                                    } else if (bfb > 40 && bfb < 46) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_45);
                                    } else if (bfb > 45 && bfb < 51) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_50);
                                    } else if (bfb > 50 && bfb < 56) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_55);
                                    } else if (bfb > 55 && bfb < 61) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_60);
                                    } else if (bfb > 60 && bfb < 66) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_65);
                                    } else if (bfb > 65 && bfb < 71) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_70);
                                    } else if (bfb > 70 && bfb < 76) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_75);
                                    } else if (bfb > 75 && bfb < 81) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_80);
                                    } else if (bfb > 80 && bfb < 86) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_85);
                                    } else if (bfb > 85 && bfb < 91) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_90);
                                    } else if (bfb > 90 && bfb < 100) {
                                        iv_rwl.setImageResource(R.mipmap.rwl_95);
                                    } else {
                                        iv_rwl.setImageResource(R.mipmap.rwl_100);
                                    }
                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        // Without a network connection the request is skipped silently and the panel keeps its
        // previous values.
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.GetCurrentRebateDetail;
            MLog.i("获取门店当月返利信息：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取门店任务活动
     */
    private void GetShopActivityPointInfoAsync() {
        // Rebuilds the activity panel from a JSON array of ShopTaskActivityInfo. One card is
        // inflated per activity whose sign flag is true, showing its name, a month range and four
        // title/value pairs.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取任务活动数据:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<ShopTaskActivityInfo> shopTaskActivityInfoList = gson.fromJson(result, new TypeToken<List<ShopTaskActivityInfo>>() {
                        }.getType());
                        if (ll_activity_content != null) {
                            // Old cards are removed on every successful response, so an empty or
                            // all-unsigned list leaves the panel empty.
                            ll_activity_content.removeAllViews();
                        }
                        if (ll_activity_content != null && shopTaskActivityInfoList != null && shopTaskActivityInfoList.size() > 0) {
                            for (ShopTaskActivityInfo shopTaskActivityInfo : shopTaskActivityInfoList) {
                                // Activities the shop has not signed are skipped entirely.
                                if (shopTaskActivityInfo.isSign()) {
                                    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.activity_item, null);
                                    TextView tv_hd_name = inflate.findViewById(R.id.tv_hd_name);
                                    TextView tv_hd_time = inflate.findViewById(R.id.tv_hd_time);
                                    TextView tv_qydj = inflate.findViewById(R.id.tv_qydj);
                                    TextView tv_qydj_name = inflate.findViewById(R.id.tv_qydj_name);
                                    TextView tv_ljd = inflate.findViewById(R.id.tv_ljd);
                                    TextView tv_ljd_name = inflate.findViewById(R.id.tv_ljd_name);
                                    TextView tv_gnd = inflate.findViewById(R.id.tv_gnd);
                                    TextView tv_gnd_name = inflate.findViewById(R.id.tv_gnd_name);
                                    TextView tv_gwd = inflate.findViewById(R.id.tv_gwd);
                                    TextView tv_gwd_name = inflate.findViewById(R.id.tv_gwd_name);

                                    tv_hd_name.setText(shopTaskActivityInfo.getActivityName());
                                    // Start and end dates are formatted to year-month only.
                                    tv_hd_time.setText(Utils.getDate(shopTaskActivityInfo.getStartDate(), "yyyy-MM") + " ~ " + Utils.getDate(shopTaskActivityInfo.getEndDate(), "yyyy-MM"));
                                    tv_qydj.setText(shopTaskActivityInfo.getCompletionNum());
                                    tv_qydj_name.setText(shopTaskActivityInfo.getCompletionNumTitle());
                                    tv_ljd.setText(shopTaskActivityInfo.getSignItemName());
                                    tv_ljd_name.setText(shopTaskActivityInfo.getSignItemNameTitle());
                                    tv_gnd.setText(shopTaskActivityInfo.getGetPoint());
                                    tv_gnd_name.setText(shopTaskActivityInfo.getGetPointTitle());
                                    tv_gwd.setText(shopTaskActivityInfo.getTotalPoint());
                                    tv_gwd_name.setText(shopTaskActivityInfo.getTotalPointTitle());
                                    ll_activity_content.addView(inflate);
                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.GetShopActivityPointInfoAsync;
            MLog.i("获取任务活动数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取公告列表
     */
    private void GetClientNoticeReadList() {
        // Splits the notice list by type. Type 1 goes to the first ticker and type 2 to the
        // second; other types are ignored. It then configures both tickers and their tap handlers.
        // A failed response may instead show an image or a toast.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取公告列表:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // An empty Result or the literal "null" text leaves the tickers and lists
                        // untouched.
                        if (!TextUtils.isEmpty(result) && !result.equals("null")) {
                            ArrayList<Notice> list = gson.fromJson(result,
                                    new TypeToken<ArrayList<Notice>>() {
                                    }.getType());
                            // The lists are replaced only when ll_gg is still bound and at least
                            // one notice arrived; otherwise the previous notices stay.
                            if (ll_gg != null && list != null && list.size() > 0) {
                                mList.clear();
                                mSpList.clear();
                                ArrayList<String> ccTitles = new ArrayList<String>();
                                ArrayList<String> spTitles = new ArrayList<String>();
                                // Notices and titles are appended in the same loop, so index i of
                                // ccList is always the title of mList.get(i), and the same holds
                                // for spList and mSpList.
                                for (int i = 0; i < list.size(); i++) {
                                    switch (list.get(i).getClientNoticeType()) {
                                        case 1:
                                            mList.add(list.get(i));
                                            ccTitles.add(list.get(i).getTitle());
                                            break;
                                        case 2:
                                            mSpList.add(list.get(i));
                                            spTitles.add(list.get(i).getTitle());
                                            break;
                                    }
                                }
                                ccList.clear();
                                spList.clear();
                                ccList.addAll(ccTitles);
                                spList.addAll(spTitles);
                                // Each ticker row and its button are shown only when its type has
                                // notices. The surrounding ll_gg is shown whenever any notice
                                // arrived.
                                if (mList.size() > 0) {
                                    ll_zx.setVisibility(View.VISIBLE);
                                    tv_colse_y.setVisibility(View.VISIBLE);
                                } else {
                                    ll_zx.setVisibility(View.GONE);
                                    tv_colse_y.setVisibility(View.GONE);
                                }
                                if (mSpList.size() > 0) {
                                    ll_sp.setVisibility(View.VISIBLE);
                                    tv_colse_b.setVisibility(View.VISIBLE);
                                } else {
                                    ll_sp.setVisibility(View.GONE);
                                    tv_colse_b.setVisibility(View.GONE);
                                }
                                ll_gg.setVisibility(View.VISIBLE);
                                tv_content.setTextList(ccList);
                                tv_content_sp.setTextList(spList);
                                tv_content.setText(12f, 0, getResources().getColor(R.color.orange));
                                tv_content_sp.setText(12f, 0, getResources().getColor(R.color.orange));
                                // A single title is held for 999999999 ms, about 11.5 days, so it
                                // does not animate. Several titles rotate every 3000 ms with a 300
                                // ms animation.
                                if (ccList.size() == 1) {
                                    tv_content.setTextStillTime(999999999);
                                } else {
                                    tv_content.setTextStillTime(3000);
                                }

                                if (spList.size() == 1) {
                                    tv_content_sp.setTextStillTime(999999999);
                                } else {
                                    tv_content_sp.setTextStillTime(3000);
                                }
                                tv_content.setAnimTime(300);
                                tv_content_sp.setAnimTime(300);
                                // Records the tapped index, so a later tap on tv_colse_y opens the
                                // same notice, and then opens that notice's image path in the
                                // WebView.
                                tv_content.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        mPosition = position;
                                        Intent vIntent = new Intent(getActivity(), WebViewActivity.class);
                                        vIntent.putExtra("url", mList.get(position).getImgPath());
                                        vIntent.putExtra("title", mList.get(position).getTitle());
                                        startActivity(vIntent);
                                    }
                                });
                                tv_content_sp.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        mSpPosition = position;
                                        Intent vIntent = new Intent(getActivity(), WebViewActivity.class);
                                        vIntent.putExtra("url", mSpList.get(position).getImgPath());
                                        vIntent.putExtra("title", mSpList.get(position).getTitle());
                                        startActivity(vIntent);
                                    }
                                });
                                tv_content.startAutoScroll();
                                tv_content_sp.startAutoScroll();
                            }
                        }
                    } else if (iv_gg != null) {
                        // On failure, the Message field is either an image URL or text for the
                        // user.
                        String strmsg = jsonObject.getString("Message");
                        // The message is shown as an image only when all four conditions hold: it
                        // is non-empty, starts with http, the shop has a parent shop and Code is
                        // 400. Note that reading Code throws JSONException if it is absent, which
                        // skips the rest.
                        if (!TextUtils.isEmpty(strmsg) && strmsg.startsWith("http") && employee.getParentShopID() > 0 && jsonObject.getInt("Code") == 400) {
                            iv_gg.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(strmsg).into(iv_gg);
                        } else {
                            iv_gg.setVisibility(View.GONE);
                            // Any other failure message is routed through the handler as code
                            // 2001, which shows it as a toast, or the network error toast when
                            // empty.
                            Message msg = new Message();
                            msg.obj = strmsg;
                            msg.what = 2001;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.GetClientNoticeReadList;
            MLog.i("获取公告列表：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取当前时间是否有活动
     */
    private void GetActivityCountdownNew() {
        // Refreshes the shared MyApplication countdown list and the countdown cards. Only
        // activities flagged for display are kept. Each card counts down to its start if that is
        // still ahead, otherwise to its end.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取活动倒计时:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        if (!TextUtils.isEmpty(result) && !result.equals("null")) {
                            // The static list is created lazily and cleared before refilling, so
                            // it always reflects the latest successful response. An empty or
                            // "null" Result leaves it as it was.
                            if (MyApplication.scanActivityCountdown == null)
                                MyApplication.scanActivityCountdown = new ArrayList<>();
                            MyApplication.scanActivityCountdown.clear();
                            List<ScanActivityCountdown> list = gson.fromJson(result,
                                    new TypeToken<List<ScanActivityCountdown>>() {
                                    }.getType());
                            if (list != null && list.size() > 0) {
                                for (ScanActivityCountdown scanActivityCountdown : list) {
                                    // Hidden activities are filtered out here, so the banner's
                                    // type-3 check sees only displayable ones.
                                    if (scanActivityCountdown.isShowAcitivity()) {
                                        MyApplication.scanActivityCountdown.add(scanActivityCountdown);
                                    }
                                }

                                // The hot-activity section is shown only when at least one
                                // displayable activity remains; otherwise it is hidden.
                                if (MyApplication.scanActivityCountdown.size() > 0) {
                                    if (ll_rmhd != null)
                                        ll_rmhd.setVisibility(View.VISIBLE);
                                    if (ll_content != null) {
                                        // Cards are rebuilt from scratch each time, so repeated
                                        // resumes never duplicate them.
                                        ll_content.removeAllViews();
                                        for (int i = 0; i < MyApplication.scanActivityCountdown.size(); i++) {
                                            // Captured as final so each card's click listener
                                            // opens the mall with its own activity's ActType.
                                            final ScanActivityCountdown scanActivityCountdown = MyApplication.scanActivityCountdown.get(i);
                                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.countdown_item, null);
                                            RelativeLayout rl_item = inflate.findViewById(R.id.rl_item);
                                            RoundedImageView riv_item = inflate.findViewById(R.id.riv_item);
                                            TextView tv_item_title = inflate.findViewById(R.id.tv_item_title);
                                            TextView tv_type = inflate.findViewById(R.id.tv_type);
                                            CountdownView cdw_item = inflate.findViewById(R.id.cdw_item);
                                            tv_item_title.setText(scanActivityCountdown.getActivityTypeName());
                                            // For example, a start countdown of 60000 gives a
                                            // 60-second countdown labelled "until start"; a start
                                            // countdown of 0 switches to the end countdown
                                            // labelled "until end".
                                            if (scanActivityCountdown.getActivitieStartCountdown() > 0) {
                                                cdw_item.start(scanActivityCountdown.getActivitieStartCountdown());
                                                tv_type.setText("距开始");
                                            } else {
                                                cdw_item.start(scanActivityCountdown.getActivitieEndCountdown());
                                                tv_type.setText("距结束");
                                            }
                                            // Loads a one-tenth-size thumbnail first and uses the
                                            // loading image for both the placeholder and the error
                                            // state.
                                            Glide.with(getActivity()).
                                                    load(scanActivityCountdown.getActivitieInletImg())
                                                    .thumbnail(0.1f).
                                                    apply(new RequestOptions()
                                                            .centerCrop()
                                                            .placeholder(R.mipmap.image_loading)
                                                            .error(R.mipmap.image_loading))
                                                    .into(riv_item);
                                            rl_item.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(getActivity(), MallActivity.class);
                                                    intent.putExtra("ActType", scanActivityCountdown.getActType());
                                                    startActivity(intent);
                                                }
                                            });
                                            ll_content.addView(inflate);
                                        }
                                    }
                                } else {
                                    if (ll_rmhd != null)
                                        ll_rmhd.setVisibility(View.GONE);
                                }
                            } else {
                                if (ll_rmhd != null)
                                    ll_rmhd.setVisibility(View.GONE);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.GetActivityCountdownNew;
            MLog.i("获取活动倒计时：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }


    /**
     * 获取首页广告
     */
    private void GetAdvertLayout() {
        // Fetches the advert layout and feeds its top images to the banner. It runs from onResume
        // only while mIvList is empty.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取广告版位:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        advertBeen = gson.fromJson(result, new TypeToken<AdvertBean>() {
                        }.getType());
                        // The banner area is shown and built only when the response has a
                        // non-empty top list; otherwise rl_top keeps its layout visibility.
                        if (rl_top != null && advertBeen != null && advertBeen.getTop() != null && advertBeen.getTop().size() > 0) {
                            rl_top.setVisibility(View.VISIBLE);
                            // Appends rather than replaces, relying on the caller's empty-list
                            // check to avoid duplicates.
                            mIvList.addAll(advertBeen.getTop());
                            initviewPager();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.GetAdvertLayout;
            MLog.i("获取广告版位：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }


    /**
     * Stops the banner timer and dismisses the dialog before unbinding. After unbind the bound
     * fields are null, which the handlers and response callbacks check.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending banner advance so it does not fire against the destroyed view.
        handlerviewPager.removeCallbacksAndMessages(null);
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        unbinder.unbind();
    }

    /**
     * Banner auto-advance loop. Each message moves the pager one page forward, wrapping from the
     * adapter's last item to 0, and schedules the next message 5000 ms later.
     */
    @SuppressLint("HandlerLeak")
    Handler handlerviewPager = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clears pending messages first so exactly one advance stays queued, even if
            // initviewPager also scheduled one.
            handlerviewPager.removeCallbacksAndMessages(null);
            // When vp is null after unbinding, nothing is rescheduled, which ends the loop.
            if (vp != null) {
                int currentPosition = vp.getCurrentItem();
                // For example, with 3 items the pages go 0, 1, 2, 0, and so on. This assumes the
                // adapter has been set, which initviewPager does before it schedules the first
                // message.
                if (currentPosition == vp.getAdapter().getCount() - 1) {
                    vp.setCurrentItem(0);
                } else {
                    vp.setCurrentItem(currentPosition + 1);
                }
                handlerviewPager.sendEmptyMessageDelayed(0, 5000);
            }
        }
    };

    /**
     * Dismisses the dialog and pauses the tickers while the fragment is not visible; onResume
     * restarts them when there is more than one title.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        // Stopping is gated on a non-empty list, while starting in onResume needs more than one
        // title, so a single-title ticker is stopped without ever having been started there.
        if (ccList.size() > 0) {
            tv_content.stopAutoScroll();
        }
        if (spList.size() > 0) {
            tv_content_sp.stopAutoScroll();
        }
    }
}
