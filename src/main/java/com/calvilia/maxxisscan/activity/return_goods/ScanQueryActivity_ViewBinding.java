/*
 * Binds the views of a ScanQueryActivity layout into the activity's fields, routes clicks on five
 * of them to the activity's onViewClicked method, and undoes all of it in unbind. The constructor
 * looks up each required view by resource id through the Finder against the given source and casts
 * it to the field's type. For each clickable view it also keeps the View in a private field so
 * unbind can detach its listener later. unbind may run only once: it nulls all eighteen bound
 * fields, clears the five listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.calvilia.maxxisscan.activity.return_goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class ScanQueryActivity_ViewBinding<T extends ScanQueryActivity> implements Unbinder {
    /**
     * Held until unbind; a null value here means the bindings were already cleared, which is what
     * unbind checks first.
     */
    protected T target;
    /**
     * Each of these five fields keeps one clickable view found in the constructor, so unbind can
     * remove the listener that was set on it.
     */
    private View view2131756388;
    private View view2131756394;
    private View view2131756396;
    private View view2131756398;
    private View view2131756397;

    /**
     * Every lookup is required, so a missing view or one of the wrong type stops construction; the
     * quoted text describes the field, or the field and method, for that failure.
     */
    public ScanQueryActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.iv_scan_query_state = finder.findRequiredViewAsType(source, R.id.iv_scan_query_state, "field 'iv_scan_query_state'", ImageView.class);
        target.tv_scan_query_state = finder.findRequiredViewAsType(source, R.id.tv_scan_query_state, "field 'tv_scan_query_state'", TextView.class);
        target.tv_scan_query_state_ts = finder.findRequiredViewAsType(source, R.id.tv_scan_query_state_ts, "field 'tv_scan_query_state_ts'", TextView.class);
        target.et_scan_query_barcode = finder.findRequiredViewAsType(source, R.id.et_scan_query_barcode, "field 'et_scan_query_barcode'", EditText.class);
        // Lookup and cast are two steps here because the untyped View is also stored and given a
        // listener, while plain display fields use the single typed lookup.
        View view = finder.findRequiredView(source, R.id.iv_scan_query_barcode_delete, "field 'iv_scan_query_barcode_delete' and method 'onViewClicked'");
        target.iv_scan_query_barcode_delete = finder.castView(view, R.id.iv_scan_query_barcode_delete, "field 'iv_scan_query_barcode_delete'", ImageView.class);
        view2131756388 = view;
        // The debouncing base class filters rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views call the same method with the clicked view, so the
                // activity must tell them apart by that view, for example by its id.
                target.onViewClicked(p0);
            }
        });
        target.ll_scan_query_import = finder.findRequiredViewAsType(source, R.id.ll_scan_query_import, "field 'll_scan_query_import'", LinearLayout.class);
        target.tv_scan_query_barcode = finder.findRequiredViewAsType(source, R.id.tv_scan_query_barcode, "field 'tv_scan_query_barcode'", TextView.class);
        target.tv_scan_query_accessories_name = finder.findRequiredViewAsType(source, R.id.tv_scan_query_accessories_name, "field 'tv_scan_query_accessories_name'", TextView.class);
        // The local view variable is reused for each clickable view, and its earlier value is
        // already saved in its own field.
        view = finder.findRequiredView(source, R.id.ll_scan_query_determine, "field 'll_scan_query_determine' and method 'onViewClicked'");
        target.ll_scan_query_determine = finder.castView(view, R.id.ll_scan_query_determine, "field 'll_scan_query_determine'", LinearLayout.class);
        view2131756394 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_scan_query_anew_scan, "field 'll_scan_query_anew_scan' and method 'onViewClicked'");
        target.ll_scan_query_anew_scan = finder.castView(view, R.id.ll_scan_query_anew_scan, "field 'll_scan_query_anew_scan'", LinearLayout.class);
        view2131756396 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_scan_query_anew_submit, "field 'll_scan_query_anew_submit' and method 'onViewClicked'");
        target.ll_scan_query_anew_submit = finder.castView(view, R.id.ll_scan_query_anew_submit, "field 'll_scan_query_anew_submit'", LinearLayout.class);
        view2131756398 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_scan_query_content = finder.findRequiredViewAsType(source, R.id.ll_scan_query_content, "field 'll_scan_query_content'", LinearLayout.class);
        target.tv_lttm_t = finder.findRequiredViewAsType(source, R.id.tv_lttm_t, "field 'tv_lttm_t'", TextView.class);
        target.tv_hwgg_t = finder.findRequiredViewAsType(source, R.id.tv_hwgg_t, "field 'tv_hwgg_t'", TextView.class);
        target.tv_qdth = finder.findRequiredViewAsType(source, R.id.tv_qdth, "field 'tv_qdth'", TextView.class);
        target.tv_pjtm = finder.findRequiredViewAsType(source, R.id.tv_pjtm, "field 'tv_pjtm'", TextView.class);
        target.ll_result = finder.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.ll_scan_query_pzsc, "field 'll_scan_query_pzsc' and method 'onViewClicked'");
        target.ll_scan_query_pzsc = finder.castView(view, R.id.ll_scan_query_pzsc, "field 'll_scan_query_pzsc'", LinearLayout.class);
        view2131756397 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local so it can be checked once and used below.
        T target = this.target;
        // Guards against a second unbind, or one after a failed clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_scan_query_state = null;
        target.tv_scan_query_state = null;
        target.tv_scan_query_state_ts = null;
        target.et_scan_query_barcode = null;
        target.iv_scan_query_barcode_delete = null;
        target.ll_scan_query_import = null;
        target.tv_scan_query_barcode = null;
        target.tv_scan_query_accessories_name = null;
        target.ll_scan_query_determine = null;
        target.ll_scan_query_anew_scan = null;
        target.ll_scan_query_anew_submit = null;
        target.ll_scan_query_content = null;
        target.tv_lttm_t = null;
        target.tv_hwgg_t = null;
        target.tv_qdth = null;
        target.tv_pjtm = null;
        target.ll_result = null;
        target.ll_scan_query_pzsc = null;

        // Each anonymous listener captures target, so removing it stops the views from keeping the
        // activity reachable after unbinding.
        view2131756388.setOnClickListener(null);
        view2131756388 = null;
        view2131756394.setOnClickListener(null);
        view2131756394 = null;
        view2131756396.setOnClickListener(null);
        view2131756396 = null;
        view2131756398.setOnClickListener(null);
        view2131756398 = null;
        view2131756397.setOnClickListener(null);
        view2131756397 = null;

        // Cleared last, after every field and listener, so that a later unbind call fails at the
        // guard above.
        this.target = null;
    }
}
