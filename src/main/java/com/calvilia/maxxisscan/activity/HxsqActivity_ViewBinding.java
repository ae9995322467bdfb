/*
 * Looks up the views of an HxsqActivity layout through a Butter Knife Finder, stores them in the
 * activity's fields, and sends clicks on four of them to the activity's onViewClicked. The
 * constructor does all binding at once, and unbind undoes it. Both share the target reference and
 * the four retained clickable views. unbind must run at most once after construction, because a
 * second call finds target null and throws.
 */
package com.calvilia.maxxisscan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

/**
 * The type parameter lets the same binding serve HxsqActivity or a subclass, since each field is
 * written through a T reference.
 */
public class HxsqActivity_ViewBinding<T extends HxsqActivity> implements Unbinder {
    /**
     * Held so that unbind can clear the activity's fields; set to null at the end of unbind, which
     * is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Each of these keeps one clickable view so that unbind can remove its listener. These views
     * are not exposed anywhere else.
     */
    private View view2131755818;
    private View view2131755821;
    private View view2131755824;
    private View view2131755414;

    /**
     * source is whatever the Finder searches, such as the activity or a root view. The quoted text
     * in each lookup goes into the error Butter Knife raises when a required view is missing or
     * has the wrong type, so a layout lacking any of these ids fails here rather than later.
     */
    public HxsqActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.tv_axpdd = finder.findRequiredViewAsType(source, R.id.tv_axpdd, "field 'tv_axpdd'", TextView.class);
        target.v_axpdd = finder.findRequiredView(source, R.id.v_axpdd, "field 'v_axpdd'");
        // One local is reused for each clickable view: it is found as a plain View, cast into the
        // field, kept for unbind, then given a listener.
        View view;
        view = finder.findRequiredView(source, R.id.ll_axpdd, "field 'll_axpdd' and method 'onViewClicked'");
        target.ll_axpdd = finder.castView(view, R.id.ll_axpdd, "field 'll_axpdd'", LinearLayout.class);
        view2131755818 = view;
        // All four listeners call the same onViewClicked, so the activity must tell the clicks
        // apart by the view it receives. The debouncing base class drops rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_hxdd = finder.findRequiredViewAsType(source, R.id.tv_hxdd, "field 'tv_hxdd'", TextView.class);
        target.v_hxdd = finder.findRequiredView(source, R.id.v_hxdd, "field 'v_hxdd'");
        view = finder.findRequiredView(source, R.id.ll_hxdd, "field 'll_hxdd' and method 'onViewClicked'");
        target.ll_hxdd = finder.castView(view, R.id.ll_hxdd, "field 'll_hxdd'", LinearLayout.class);
        view2131755821 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_cgdd = finder.findRequiredViewAsType(source, R.id.tv_cgdd, "field 'tv_cgdd'", TextView.class);
        target.v_cgdd = finder.findRequiredView(source, R.id.v_cgdd, "field 'v_cgdd'");
        view = finder.findRequiredView(source, R.id.ll_cgdd, "field 'll_cgdd' and method 'onViewClicked'");
        target.ll_cgdd = finder.castView(view, R.id.ll_cgdd, "field 'll_cgdd'", LinearLayout.class);
        view2131755824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These fields share their names with the widget classes; the class argument decides the
        // checked type.
        target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
        target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
        target.et_ss = finder.findRequiredViewAsType(source, R.id.et_ss, "field 'et_ss'", EditText.class);
        view = finder.findRequiredView(source, R.id.iv_ss_delete, "field 'iv_ss_delete' and method 'onViewClicked'");
        target.iv_ss_delete = finder.castView(view, R.id.iv_ss_delete, "field 'iv_ss_delete'", ImageView.class);
        view2131755414 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_tab = finder.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
        target.rcv_hx = finder.findRequiredViewAsType(source, R.id.rcv_hx, "field 'rcv_hx'", RecyclerView.class);
        target.ll_axp_tab = finder.findRequiredViewAsType(source, R.id.ll_axp_tab, "field 'll_axp_tab'", LinearLayout.class);
        target.rcv_axp = finder.findRequiredViewAsType(source, R.id.rcv_axp, "field 'rcv_axp'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A local copy keeps target usable for the field resets that follow.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping every view reference keeps the activity from holding views of a layout that is
        // being torn down.
        target.tv_axpdd = null;
        target.v_axpdd = null;
        target.ll_axpdd = null;
        target.tv_hxdd = null;
        target.v_hxdd = null;
        target.ll_hxdd = null;
        target.tv_cgdd = null;
        target.v_cgdd = null;
        target.ll_cgdd = null;
        target.RecyclerView = null;
        target.SwipeRefreshView = null;
        target.et_ss = null;
        target.iv_ss_delete = null;
        target.ll_tab = null;
        target.rcv_hx = null;
        target.ll_axp_tab = null;
        target.rcv_axp = null;

        // The listener is cleared before the reference is dropped, because the anonymous listener
        // captures target and would otherwise keep it reachable from the view.
        view2131755818.setOnClickListener(null);
        view2131755818 = null;
        view2131755821.setOnClickListener(null);
        view2131755821 = null;
        view2131755824.setOnClickListener(null);
        view2131755824 = null;
        view2131755414.setOnClickListener(null);
        view2131755414 = null;

        // Cleared last; any later unbind call throws at the null check above.
        this.target = null;
    }
}
