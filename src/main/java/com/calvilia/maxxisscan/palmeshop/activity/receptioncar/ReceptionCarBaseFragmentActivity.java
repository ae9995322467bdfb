/*
 * FragmentActivity version of the reception base screen, for pages that host fragments. A subclass
 * inflates the shared fragment layout through onCreate, calls initBaseViews, then sets the car
 * code and its page number. The floating menu shows or hides its five buttons and a tinted overlay
 * as it expands and collapses, and each entry starts the matching sibling page with the car code.
 * Here the condition-check entry opens VehicleConditionCheckActivity directly and makes no network
 * request.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.calvilia.maxxisscan.R;

public class ReceptionCarBaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    ImageView iv_left;
    LinearLayout ll_context, ll_arcb_menu;
    FloatingActionsMenu menu;
    FloatingActionButton menu_jbxx, menu_yyjl, menu_xfls, menu_dqtx, menu_ckjc;//基本信息，预约记录，消费历史，到期提醒，车况检测
    private String consumerId, carCode;//车主id,车牌号
    /**
     * The subclass sets this, and onClick skips any entry whose number matches it, so the page on
     * screen is not started again on top of itself. It stays 0 until set, and then every entry
     * launches.
     */
    private int currentActivity;//当前活动，1-基本信息，2-预约记录，3-消费历史，4-到期提醒,5-车况检测

    private OnFloatingActionsMenuUpdateListener onFloatingActionsMenuUpdateListener;
    /**
     * The expand and collapse callbacks keep this in step with the menu, and onBackPressed uses it
     * to close the menu before leaving the screen.
     */
    boolean isMenuOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call initBaseViews after this, because its view lookups need the
        // inflated layout.
        setContentView(R.layout.activity_reception_car_base_fragment);
    }

    /**
     * Wires the menu, its five buttons and the back icon to this activity's onClick. Unlike the
     * Activity version, it reads no employee and creates no Gson, because nothing here makes a
     * request.
     */
    public void initBaseViews() {

        //更改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor() and getStatusBarColor() require  Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }

        ll_context = (LinearLayout) findViewById(R.id.ll_context);
        ll_arcb_menu = (LinearLayout) findViewById(R.id.ll_arcb_menu);
        menu = (FloatingActionsMenu) findViewById(R.id.menu);
        menu.setOnClickListener(this);
        // The buttons are assigned below this listener, and the callbacks read them only when the
        // menu later changes state. Expanding shows a white overlay at alpha 200 and the buttons.
        // Collapsing clears the overlay to alpha 0 and hides them. Both update isMenuOpen before
        // calling the optional outside listener.
        menu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                //活动屏幕点击范围
                ll_arcb_menu.setBackgroundResource(R.color.white);
                ll_arcb_menu.getBackground().setAlpha(200);
                //显示菜单
                menu_jbxx.setVisibility(View.VISIBLE);
                menu_yyjl.setVisibility(View.VISIBLE);
                menu_xfls.setVisibility(View.VISIBLE);
                menu_ckjc.setVisibility(View.VISIBLE);
                menu_dqtx.setVisibility(View.VISIBLE);
                isMenuOpen = true;
                if (onFloatingActionsMenuUpdateListener != null)
                    onFloatingActionsMenuUpdateListener.onMenuExpanded();
            }

            @Override
            public void onMenuCollapsed() {
                //活动屏幕点击范围
                ll_arcb_menu.setBackgroundResource(R.color.A00000000);
                ll_arcb_menu.getBackground().setAlpha(0);
                //隐藏菜单
                menu_jbxx.setVisibility(View.GONE);
                menu_yyjl.setVisibility(View.GONE);
                menu_xfls.setVisibility(View.GONE);
                menu_ckjc.setVisibility(View.GONE);
                menu_dqtx.setVisibility(View.GONE);
                isMenuOpen = false;
                if (onFloatingActionsMenuUpdateListener != null)
                    onFloatingActionsMenuUpdateListener.onMenuCollapsed();
            }
        });
        menu_jbxx = (FloatingActionButton) findViewById(R.id.menu_jbxx);
        menu_jbxx.setOnClickListener(this);
        menu_yyjl = (FloatingActionButton) findViewById(R.id.menu_yyjl);
        menu_yyjl.setOnClickListener(this);
        menu_xfls = (FloatingActionButton) findViewById(R.id.menu_xfls);
        menu_xfls.setOnClickListener(this);
        menu_dqtx = (FloatingActionButton) findViewById(R.id.menu_dqtx);
        menu_dqtx.setOnClickListener(this);
        menu_ckjc = (FloatingActionButton) findViewById(R.id.menu_ckjc);
        menu_ckjc.setOnClickListener(this);

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishes every sibling page that has a non-null static instance, closing the whole
            // reception stack at once.
            case R.id.iv_left:
                //关闭之前所有activity
                if (ExpireRemindActivity.erActivity != null)
                    ExpireRemindActivity.erActivity.finish();
                if (ReceptionCarActivity.rcActivity != null) {
                    ReceptionCarActivity.rcActivity.finish();
                }
                if (XiaoFeiLiShiActivity.xflsActivity != null)
                    XiaoFeiLiShiActivity.xflsActivity.finish();
                if (YuYueJiLuActivity.yyjlActivity != null)
                    YuYueJiLuActivity.yyjlActivity.finish();
                if (VehicleConditionCheckActivity.vccActivity != null)
                    VehicleConditionCheckActivity.vccActivity.finish();
                break;
            case R.id.menu_jbxx:
                if (currentActivity != 1) {
                    Intent intent = new Intent(ReceptionCarBaseFragmentActivity.this, ReceptionCarActivity.class);
                    intent.putExtra("carCode", carCode);
                    startActivity(intent);
                }
                break;
            case R.id.menu_yyjl:
                if (currentActivity != 2) {
                    Intent yyjl = new Intent(ReceptionCarBaseFragmentActivity.this, YuYueJiLuActivity.class);
                    yyjl.putExtra("carCode", carCode);
                    startActivity(yyjl);
                }
                break;
            case R.id.menu_xfls:
                if (currentActivity != 3) {
                    Intent xfls = new Intent(ReceptionCarBaseFragmentActivity.this, XiaoFeiLiShiActivity.class);
                    xfls.putExtra("carCode", carCode);
                    startActivity(xfls);
                }
                break;
            case R.id.menu_dqtx:
                if (currentActivity != 4) {
                    Intent intent = new Intent(ReceptionCarBaseFragmentActivity.this, ExpireRemindActivity.class);
                    intent.putExtra("carCode", carCode);
                    startActivity(intent);
                }
                break;
            case R.id.menu_ckjc://车况检测单
                if (currentActivity != 5) {
                    // The check entry opens the condition-check page straight away, passing only
                    // the car code.
                    Intent intent = new Intent(ReceptionCarBaseFragmentActivity.this, VehicleConditionCheckActivity.class);
                    intent.putExtra("carCode", carCode);
                    startActivity(intent);
                }
                break;
        }
        // Reached after every branch, so any tap leaves the menu collapsed.
        menu.collapse();
    }

    @Override
    public void onBackPressed() {
        // An open menu absorbs the back press, so only a second press leaves the screen.
        if (isMenuOpen) {
            menu.collapse();
            isMenuOpen = false;
        } else {
            super.onBackPressed();
        }

    }

    public int getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(int currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener onFloatingActionsMenuUpdateListener) {
        this.onFloatingActionsMenuUpdateListener = onFloatingActionsMenuUpdateListener;
    }

    public void closeMenu() {
        menu.collapse();
    }

    /**
     * Optional subclass hook, called after the base class has updated the overlay, the buttons and
     * isMenuOpen.
     */
    public interface OnFloatingActionsMenuUpdateListener {
        /**
         * Called when the menu is in the expanded state.
         */
        void onMenuExpanded();

        /**
         * Called when the menu is in the collapsed state.
         */
        void onMenuCollapsed();
    }
}
