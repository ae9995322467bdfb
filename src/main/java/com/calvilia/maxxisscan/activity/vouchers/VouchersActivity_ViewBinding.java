/*
 * Binds the voucher screen's views to fields of a VouchersActivity through Butter Knife's Finder
 * and routes clicks on ten of them to the activity's single onViewClicked method. The constructor
 * looks up each view by resource id in source and assigns it to the matching target field. For
 * each clickable view it also keeps the uncast View in a private field so that the listener can be
 * detached later. unbind reverses all of this: it nulls the activity's view fields, removes every
 * stored listener and drops the target, so it works only once per instance.
 */
package com.calvilia.maxxisscan.activity.vouchers;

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

public class VouchersActivity_ViewBinding<T extends VouchersActivity> implements Unbinder {
    /**
     * The activity being bound; it stays set from construction until unbind, and null here means
     * the bindings were already cleared.
     */
    protected T target;

    /**
     * Each of these fields holds the exact View that got a click listener in the constructor, so
     * unbind can call setOnClickListener(null) on the same object; all ten are non-null between
     * construction and unbind.
     */
    private View view2131756625;
    private View view2131756628;
    private View view2131756632;
    private View view2131756634;
    private View view2131756636;
    private View view2131756101;
    private View view2131756639;
    private View view2131756641;
    private View view2131756643;
    private View view2131756645;

    /**
     * source is passed unchanged to every Finder lookup, and lookups run top to bottom; the first
     * missing or wrongly typed view throws, leaving earlier fields assigned and later listeners
     * never set.
     */
    public VouchersActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Reused scratch variable for each clickable view, so the same raw View can be cast into
        // the target field and then stored and given a listener.
        View view;
        // findRequiredViewAsType does lookup and cast in one step; the quoted description only
        // appears in the exception message if the id is absent or the view has another type.
        target.tv_vouchersv_czhd = finder.findRequiredViewAsType(source, R.id.tv_vouchersv_czhd, "field 'tv_vouchersv_czhd'", TextView.class);
        // Bound without a cast, so the target field receives a plain View.
        target.v_vouchersv_czhd = finder.findRequiredView(source, R.id.v_vouchersv_czhd, "field 'v_vouchersv_czhd'");
        // The description names both the field and onViewClicked because this single lookup serves
        // both the field binding and the click binding.
        view = finder.findRequiredView(source, R.id.ll_vouchersv_czhd, "field 'll_vouchersv_czhd' and method 'onViewClicked'");
        target.ll_vouchersv_czhd = finder.castView(view, R.id.ll_vouchersv_czhd, "field 'll_vouchersv_czhd'", LinearLayout.class);
        // Saved so unbind can later remove the listener attached just below.
        view2131756625 = view;
        // Butter Knife's debouncing listener drops further clicks that arrive before its pending
        // re-enable runs, so a rapid double tap on these views reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All ten listeners call this same method with the clicked view, so onViewClicked
                // has to tell them apart itself, for example by p0.getId(); a tap here arrives as
                // the ll_vouchersv_czhd LinearLayout.
                target.onViewClicked(p0);
            }
        });
        target.tv_vouchersv_mdhd = finder.findRequiredViewAsType(source, R.id.tv_vouchersv_mdhd, "field 'tv_vouchersv_mdhd'", TextView.class);
        target.v_vouchersv_mdhd = finder.findRequiredView(source, R.id.v_vouchersv_mdhd, "field 'v_vouchersv_mdhd'");
        view = finder.findRequiredView(source, R.id.ll_vouchersv_mdhd, "field 'll_vouchersv_mdhd' and method 'onViewClicked'");
        target.ll_vouchersv_mdhd = finder.castView(view, R.id.ll_vouchersv_mdhd, "field 'll_vouchersv_mdhd'", LinearLayout.class);
        view2131756628 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These fields are named exactly like their types; inside the activity they are fields,
        // and this pair gets no listener, matching the _mdhd pair bound at the end.
        target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
        target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
        target.tv_vouchersv_dsy = finder.findRequiredViewAsType(source, R.id.tv_vouchersv_dsy, "field 'tv_vouchersv_dsy'", TextView.class);
        view = finder.findRequiredView(source, R.id.ll_vouchersv_dsy, "field 'll_vouchersv_dsy' and method 'onViewClicked'");
        target.ll_vouchersv_dsy = finder.castView(view, R.id.ll_vouchersv_dsy, "field 'll_vouchersv_dsy'", LinearLayout.class);
        view2131756632 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_vouchersv_ysy = finder.findRequiredViewAsType(source, R.id.tv_vouchersv_ysy, "field 'tv_vouchersv_ysy'", TextView.class);
        view = finder.findRequiredView(source, R.id.ll_vouchersv_ysy, "field 'll_vouchersv_ysy' and method 'onViewClicked'");
        target.ll_vouchersv_ysy = finder.castView(view, R.id.ll_vouchersv_ysy, "field 'll_vouchersv_ysy'", LinearLayout.class);
        view2131756634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_vouchersv_ygq = finder.findRequiredViewAsType(source, R.id.tv_vouchersv_ygq, "field 'tv_vouchersv_ygq'", TextView.class);
        view = finder.findRequiredView(source, R.id.ll_vouchersv_ygq, "field 'll_vouchersv_ygq' and method 'onViewClicked'");
        target.ll_vouchersv_ygq = finder.castView(view, R.id.ll_vouchersv_ygq, "field 'll_vouchersv_ygq'", LinearLayout.class);
        view2131756636 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_vouchersv_czhd_content = finder.findRequiredViewAsType(source, R.id.ll_vouchersv_czhd_content, "field 'll_vouchersv_czhd_content'", LinearLayout.class);
        // The EditText is bound for reading only; no listener is attached to it here.
        target.et_sousuo = finder.findRequiredViewAsType(source, R.id.et_sousuo, "field 'et_sousuo'", EditText.class);
        // The only ImageView among the clickable views, yet it shares the onViewClicked handler
        // with the LinearLayouts.
        view = finder.findRequiredView(source, R.id.iv_sousuo_delete, "field 'iv_sousuo_delete' and method 'onViewClicked'");
        target.iv_sousuo_delete = finder.castView(view, R.id.iv_sousuo_delete, "field 'iv_sousuo_delete'", ImageView.class);
        view2131756101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_vouchersv_mdhd_djh = finder.findRequiredViewAsType(source, R.id.tv_vouchersv_mdhd_djh, "field 'tv_vouchersv_mdhd_djh'", TextView.class);
        view = finder.findRequiredView(source, R.id.ll_vouchersv_mdhd_djh, "field 'll_vouchersv_mdhd_djh' and method 'onViewClicked'");
        target.ll_vouchersv_mdhd_djh = finder.castView(view, R.id.ll_vouchersv_mdhd_djh, "field 'll_vouchersv_mdhd_djh'", LinearLayout.class);
        view2131756639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_vouchersv_mdhd_dsy = finder.findRequiredViewAsType(source, R.id.tv_vouchersv_mdhd_dsy, "field 'tv_vouchersv_mdhd_dsy'", TextView.class);
        view = finder.findRequiredView(source, R.id.ll_vouchersv_mdhd_dsy, "field 'll_vouchersv_mdhd_dsy' and method 'onViewClicked'");
        target.ll_vouchersv_mdhd_dsy = finder.castView(view, R.id.ll_vouchersv_mdhd_dsy, "field 'll_vouchersv_mdhd_dsy'", LinearLayout.class);
        view2131756641 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_vouchersv_mdhd_ysy = finder.findRequiredViewAsType(source, R.id.tv_vouchersv_mdhd_ysy, "field 'tv_vouchersv_mdhd_ysy'", TextView.class);
        view = finder.findRequiredView(source, R.id.ll_vouchersv_mdhd_ysy, "field 'll_vouchersv_mdhd_ysy' and method 'onViewClicked'");
        target.ll_vouchersv_mdhd_ysy = finder.castView(view, R.id.ll_vouchersv_mdhd_ysy, "field 'll_vouchersv_mdhd_ysy'", LinearLayout.class);
        view2131756643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_vouchersv_mdhd_ygq = finder.findRequiredViewAsType(source, R.id.tv_vouchersv_mdhd_ygq, "field 'tv_vouchersv_mdhd_ygq'", TextView.class);
        view = finder.findRequiredView(source, R.id.ll_vouchersv_mdhd_ygq, "field 'll_vouchersv_mdhd_ygq' and method 'onViewClicked'");
        target.ll_vouchersv_mdhd_ygq = finder.castView(view, R.id.ll_vouchersv_mdhd_ygq, "field 'll_vouchersv_mdhd_ygq'", LinearLayout.class);
        view2131756645 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last three bindings attach no listeners, so the constructor ends without storing
        // further views for unbind.
        target.RecyclerView_mdhd = finder.findRequiredViewAsType(source, R.id.RecyclerView_mdhd, "field 'RecyclerView_mdhd'", RecyclerView.class);
        target.SwipeRefreshView_mdhd = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView_mdhd, "field 'SwipeRefreshView_mdhd'", SwipeRefreshView.class);
        target.ll_vouchersv_mdhd_content = finder.findRequiredViewAsType(source, R.id.ll_vouchersv_mdhd_content, "field 'll_vouchersv_mdhd_content'", LinearLayout.class);
    }

    /**
     * Implements Butter Knife's Unbinder contract; after it returns, the activity's bound fields
     * are null and none of the ten views keeps a listener that captures the activity.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails loudly instead of silently, for instance if both a lifecycle
        // callback and explicit cleanup invoke unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field the constructor set is cleared, so any activity code that runs after unbind
        // sees null for these views and must check before using them.
        target.tv_vouchersv_czhd = null;
        target.v_vouchersv_czhd = null;
        target.ll_vouchersv_czhd = null;
        target.tv_vouchersv_mdhd = null;
        target.v_vouchersv_mdhd = null;
        target.ll_vouchersv_mdhd = null;
        target.RecyclerView = null;
        target.SwipeRefreshView = null;
        target.tv_vouchersv_dsy = null;
        target.ll_vouchersv_dsy = null;
        target.tv_vouchersv_ysy = null;
        target.ll_vouchersv_ysy = null;
        target.tv_vouchersv_ygq = null;
        target.ll_vouchersv_ygq = null;
        target.ll_vouchersv_czhd_content = null;
        target.et_sousuo = null;
        target.iv_sousuo_delete = null;
        target.tv_vouchersv_mdhd_djh = null;
        target.ll_vouchersv_mdhd_djh = null;
        target.tv_vouchersv_mdhd_dsy = null;
        target.ll_vouchersv_mdhd_dsy = null;
        target.tv_vouchersv_mdhd_ysy = null;
        target.ll_vouchersv_mdhd_ysy = null;
        target.tv_vouchersv_mdhd_ygq = null;
        target.ll_vouchersv_mdhd_ygq = null;
        target.RecyclerView_mdhd = null;
        target.SwipeRefreshView_mdhd = null;
        target.ll_vouchersv_mdhd_content = null;

        // Detaching each listener releases its reference to target; the stored views cannot be
        // null here, because a constructor that returned normally assigned all ten.
        view2131756625.setOnClickListener(null);
        view2131756625 = null;
        view2131756628.setOnClickListener(null);
        view2131756628 = null;
        view2131756632.setOnClickListener(null);
        view2131756632 = null;
        view2131756634.setOnClickListener(null);
        view2131756634 = null;
        view2131756636.setOnClickListener(null);
        view2131756636 = null;
        view2131756101.setOnClickListener(null);
        view2131756101 = null;
        view2131756639.setOnClickListener(null);
        view2131756639 = null;
        view2131756641.setOnClickListener(null);
        view2131756641 = null;
        view2131756643.setOnClickListener(null);
        view2131756643 = null;
        view2131756645.setOnClickListener(null);
        view2131756645 = null;

        // Cleared last, so a repeated unbind hits the state check above rather than calling
        // setOnClickListener on views that are already null.
        this.target = null;
    }
}
