/*
 * Binds the permissions screen's save button, list view and recycler view into the activity's
 * fields, and makes a click on the save button call onViewClicked() with no argument. unbind
 * clears the three fields and the click listener and nulls target, so a second unbind throws.
 */
package com.calvilia.maxxisscan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class PermissionsActivity_ViewBinding<T extends PermissionsActivity> implements Unbinder {
    protected T target;

    /**
     * Save button view, kept only so unbind can remove its listener.
     */
    private View view7f07013f;

    public PermissionsActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.ll_save, "field 'll_save' and method 'onViewClicked'");
        target.ll_save = finder.castView(view, R.id.ll_save, "field 'll_save'", LinearLayout.class);
        view7f07013f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.lvShow = finder.findRequiredViewAsType(source, R.id.lv_show, "field 'lvShow'", ListView.class);
        target.rcv = finder.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_save = null;
        target.lvShow = null;
        target.rcv = null;

        // The listener refers to target, so it is detached before the reference is dropped.
        view7f07013f.setOnClickListener(null);
        view7f07013f = null;

        this.target = null;
    }
}
