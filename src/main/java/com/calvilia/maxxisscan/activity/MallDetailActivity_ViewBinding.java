/*
 * Looks up each view MallDetailActivity declares, stores it in the matching field, and routes
 * clicks on iv_sub, iv_add, tv_jrgwc and tv_qrqg to onViewClicked. The constructor does all the
 * binding at once, and the findRequiredView calls fail if an id is absent from source. unbind
 * reverses this by nulling the fields and detaching the click listeners. A second unbind throws
 * IllegalStateException, so it may be called at most once.
 */
package com.calvilia.maxxisscan.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

// Generated code from Butter Knife. Do not modify!
public class MallDetailActivity_ViewBinding<T extends MallDetailActivity> implements Unbinder {
    /**
     * Kept so unbind can clear the same activity's fields; it is set to null at the end of unbind,
     * and that null is what the second-call check detects.
     */
    protected T target;

    /**
     * Holds the iv_sub view so unbind can remove its click listener; the next three fields do the
     * same for iv_add, tv_jrgwc and tv_qrqg.
     */
    private View view2131755922;

    private View view2131755924;

    private View view2131755830;

    private View view2131755929;

    public MallDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.ll_main_pointgroup = finder.findRequiredViewAsType(source, R.id.ll_main_pointgroup, "field 'll_main_pointgroup'", LinearLayout.class);
        target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_xgsl = finder.findRequiredViewAsType(source, R.id.tv_xgsl, "field 'tv_xgsl'", TextView.class);
        // Clickable views are fetched as a plain View first, so the listener goes on the same
        // object that is then cast into the field.
        view = finder.findRequiredView(source, R.id.iv_sub, "field 'iv_sub' and method 'onViewClicked'");
        target.iv_sub = finder.castView(view, R.id.iv_sub, "field 'iv_sub'", ImageView.class);
        view2131755922 = view;
        // Butter Knife's DebouncingOnClickListener ignores clicks that follow another in quick
        // succession, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_number = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onViewClicked'");
        target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
        view2131755924 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_hw = finder.findRequiredViewAsType(source, R.id.tv_hw, "field 'tv_hw'", TextView.class);
        target.tv_yc = finder.findRequiredViewAsType(source, R.id.tv_yc, "field 'tv_yc'", TextView.class);
        target.tv_heji = finder.findRequiredViewAsType(source, R.id.tv_heji, "field 'tv_heji'", TextView.class);
        view = finder.findRequiredView(source, R.id.tv_jrgwc, "field 'tv_jrgwc' and method 'onViewClicked'");
        target.tv_jrgwc = finder.castView(view, R.id.tv_jrgwc, "field 'tv_jrgwc'", TextView.class);
        view2131755830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_qrqg, "field 'tv_qrqg' and method 'onViewClicked'");
        target.tv_qrqg = finder.castView(view, R.id.tv_qrqg, "field 'tv_qrqg'", TextView.class);
        view2131755929 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rcv_mall_item_label = finder.findRequiredViewAsType(source, R.id.rcv_mall_item_label, "field 'rcv_mall_item_label'", RecyclerView.class);
        target.ll_mall_item_label = finder.findRequiredViewAsType(source, R.id.ll_mall_item_label, "field 'll_mall_item_label'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Reaching here with a null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.ll_main_pointgroup = null;
        target.tv_name = null;
        target.tv_price = null;
        target.tv_xgsl = null;
        target.iv_sub = null;
        target.tv_number = null;
        target.iv_add = null;
        target.tv_hw = null;
        target.tv_yc = null;
        target.tv_heji = null;
        target.tv_jrgwc = null;
        target.tv_qrqg = null;
        target.rcv_mall_item_label = null;
        target.ll_mall_item_label = null;

        // Listeners are detached before the view references are dropped, so the views no longer
        // hold handlers that call into the activity.
        view2131755922.setOnClickListener(null);
        view2131755922 = null;
        view2131755924.setOnClickListener(null);
        view2131755924 = null;
        view2131755830.setOnClickListener(null);
        view2131755830 = null;
        view2131755929.setOnClickListener(null);
        view2131755929 = null;

        this.target = null;
    }
}
