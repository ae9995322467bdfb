/*
 * Binds and unbinds HistoryFragment's list view. The constructor uses the finder to look up
 * R.id.melv_history in source as a required MyExpandableListView and stores it in the target, and
 * unbind clears that field and the target.
 */
package com.calvilia.maxxisscan.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.MyExpandableListView;

public class HistoryFragment_ViewBinding<T extends HistoryFragment> implements Unbinder {
  protected T target;

  public HistoryFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.melv_history = finder.findRequiredViewAsType(source, R.id.melv_history, "field 'melv_history'", MyExpandableListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.melv_history = null;

    this.target = null;
  }
}
