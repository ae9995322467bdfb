/*
 * Holds a RebateFragment's view binding. The constructor finds alv_rebate by id and fails if it is
 * missing or of the wrong type, and unbind clears both the field and the target.
 */
package com.calvilia.maxxisscan.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.AutoListView;

public class RebateFragment_ViewBinding<T extends RebateFragment> implements Unbinder {
  protected T target;

  public RebateFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.alv_rebate = finder.findRequiredViewAsType(source, R.id.alv_rebate, "field 'alv_rebate'", AutoListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alv_rebate = null;

    this.target = null;
  }
}
