/*
 * Connects the bound fields of StaffManagementActivity to views looked up in source, and sends
 * clicks on the delete icon to onViewClicked. The constructor does every lookup at once, and each
 * view is required, so a missing id fails at bind time. unbind reverses the binding: it nulls the
 * fields, removes the click listener and drops target. Calling unbind a second time throws.
 */
package com.calvilia.maxxisscan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

public class StaffManagementActivity_ViewBinding<T extends StaffManagementActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the delete icon so that unbind can detach its listener.
   */
  private View view2131756101;

  public StaffManagementActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.et_sousuo = finder.findRequiredViewAsType(source, R.id.et_sousuo, "field 'et_sousuo'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_sousuo_delete, "field 'iv_sousuo_delete' and method 'onViewClicked'");
    target.iv_sousuo_delete = finder.castView(view, R.id.iv_sousuo_delete, "field 'iv_sousuo_delete'", ImageView.class);
    view2131756101 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after an unbind, so this throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_sousuo = null;
    target.iv_sousuo_delete = null;
    target.RecyclerView = null;
    target.SwipeRefreshView = null;

    view2131756101.setOnClickListener(null);
    view2131756101 = null;

    this.target = null;
  }
}
