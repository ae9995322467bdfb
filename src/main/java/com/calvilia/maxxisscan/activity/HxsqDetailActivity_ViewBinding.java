/*
 * Binds the views of the HxsqDetailActivity layout into the activity's fields through a Butter
 * Knife Finder, and sends clicks on four of them to the activity's single onViewClicked method.
 * The constructor performs every lookup and listener registration in one pass. unbind clears the
 * fields, detaches those four listeners and forgets the target. The binding and the unbinding
 * share the target reference and the four retained views. A second unbind throws instead of
 * repeating the work.
 */
package com.calvilia.maxxisscan.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

/**
 * Generic in T so that a subclass of HxsqDetailActivity can be bound through the same field
 * writes.
 */
public class HxsqDetailActivity_ViewBinding<T extends HxsqDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind finishes; that null state is the only guard against
     * unbinding twice.
     */
    protected T target;

    /**
     * These four views are the only ones with listeners; they are kept so unbind can detach
     * exactly them.
     */
    private View view2131755708;
    private View view2131755399;
    private View view2131755436;
    private View view2131755401;

    /**
     * Every lookup is required: a missing id or a widget of a different class makes the Finder
     * fail with the quoted description. Binding therefore stops at the first bad entry, and the
     * fields after it stay unset.
     */
    public HxsqDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Views that only display or group content are cast straight to their declared class and
        // get no listener.
        target.iv_mjsty = finder.findRequiredViewAsType(source, R.id.iv_mjsty, "field 'iv_mjsty'", ImageView.class);
        target.iv_mdhh = finder.findRequiredViewAsType(source, R.id.iv_mdhh, "field 'iv_mdhh'", ImageView.class);
        target.iv_wc = finder.findRequiredViewAsType(source, R.id.iv_wc, "field 'iv_wc'", ImageView.class);
        target.ll_lpjd = finder.findRequiredViewAsType(source, R.id.ll_lpjd, "field 'll_lpjd'", LinearLayout.class);
        target.ll_lpjd_bh = finder.findRequiredViewAsType(source, R.id.ll_lpjd_bh, "field 'll_lpjd_bh'", LinearLayout.class);
        target.iv_type = finder.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
        target.tv_dd = finder.findRequiredViewAsType(source, R.id.tv_dd, "field 'tv_dd'", TextView.class);
        target.tv_ty_or_bh = finder.findRequiredViewAsType(source, R.id.tv_ty_or_bh, "field 'tv_ty_or_bh'", TextView.class);
        target.ll_shyj = finder.findRequiredViewAsType(source, R.id.ll_shyj, "field 'll_shyj'", LinearLayout.class);
        target.tv_bh_content = finder.findRequiredViewAsType(source, R.id.tv_bh_content, "field 'tv_bh_content'", TextView.class);
        target.tv_mdxx = finder.findRequiredViewAsType(source, R.id.tv_mdxx, "field 'tv_mdxx'", TextView.class);
        target.tv_gldd = finder.findRequiredViewAsType(source, R.id.tv_gldd, "field 'tv_gldd'", TextView.class);
        target.ll_content = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.tv_fwdh = finder.findRequiredViewAsType(source, R.id.tv_fwdh, "field 'tv_fwdh'", TextView.class);
        target.tv_sqsj = finder.findRequiredViewAsType(source, R.id.tv_sqsj, "field 'tv_sqsj'", TextView.class);
        target.tv_lplx = finder.findRequiredViewAsType(source, R.id.tv_lplx, "field 'tv_lplx'", TextView.class);
        target.ll_content_ghxx = finder.findRequiredViewAsType(source, R.id.ll_content_ghxx, "field 'll_content_ghxx'", LinearLayout.class);
        target.ll_ghxx = finder.findRequiredViewAsType(source, R.id.ll_ghxx, "field 'll_ghxx'", LinearLayout.class);
        // Each clickable view is found once as a plain View, cast into its field, kept for unbind,
        // then given its listener, in that order.
        View view;
        view = finder.findRequiredView(source, R.id.iv_order_lt, "field 'iv_order_lt' and method 'onViewClicked'");
        target.iv_order_lt = finder.castView(view, R.id.iv_order_lt, "field 'iv_order_lt'", ImageView.class);
        view2131755708 = view;
        // For example, tapping tv_qrtj reaches doClick, which passes that same view to
        // onViewClicked; the activity has to branch on the view, since all four listeners call the
        // same method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_no_mjslt, "field 'tv_no_mjslt' and method 'onViewClicked'");
        target.tv_no_mjslt = finder.castView(view, R.id.tv_no_mjslt, "field 'tv_no_mjslt'", TextView.class);
        view2131755399 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_order_mjslt_items = finder.findRequiredViewAsType(source, R.id.ll_order_mjslt_items, "field 'll_order_mjslt_items'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.tv_qrtj, "field 'tv_qrtj' and method 'onViewClicked'");
        target.tv_qrtj = finder.castView(view, R.id.tv_qrtj, "field 'tv_qrtj'", TextView.class);
        view2131755436 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a CheckBox; this binding never reads its checked state or listens to it.
        target.cb_hsjt = finder.findRequiredViewAsType(source, R.id.cb_hsjt, "field 'cb_hsjt'", CheckBox.class);
        target.ll_smht = finder.findRequiredViewAsType(source, R.id.ll_smht, "field 'll_smht'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.ll_smck, "field 'll_smck' and method 'onViewClicked'");
        target.ll_smck = finder.castView(view, R.id.ll_smck, "field 'll_smck'", LinearLayout.class);
        view2131755401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Fails fast on a second call instead of hitting null views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are cleared in the same order they were bound, so the activity no longer refers
        // to views of the discarded layout.
        target.iv_mjsty = null;
        target.iv_mdhh = null;
        target.iv_wc = null;
        target.ll_lpjd = null;
        target.ll_lpjd_bh = null;
        target.iv_type = null;
        target.tv_dd = null;
        target.tv_ty_or_bh = null;
        target.ll_shyj = null;
        target.tv_bh_content = null;
        target.tv_mdxx = null;
        target.tv_gldd = null;
        target.ll_content = null;
        target.tv_fwdh = null;
        target.tv_sqsj = null;
        target.tv_lplx = null;
        target.ll_content_ghxx = null;
        target.ll_ghxx = null;
        target.iv_order_lt = null;
        target.tv_no_mjslt = null;
        target.ll_order_mjslt_items = null;
        target.tv_qrtj = null;
        target.cb_hsjt = null;
        target.ll_smht = null;
        target.ll_smck = null;

        // Listeners go first because each one captures target; clearing them breaks the path from
        // the view back to the activity.
        view2131755708.setOnClickListener(null);
        view2131755708 = null;
        view2131755399.setOnClickListener(null);
        view2131755399 = null;
        view2131755436.setOnClickListener(null);
        view2131755436 = null;
        view2131755401.setOnClickListener(null);
        view2131755401 = null;

        // Set last so that the state check at the top of unbind rejects any later call.
        this.target = null;
    }
}
