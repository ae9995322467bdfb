/*
 * Binds the single list view of UnfinishedOrdersFragment from its layout and clears it on unbind.
 * The fragment's network callback relies on that cleared field to ignore responses that arrive
 * after its view is gone.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.MyListView;

public class UnfinishedOrdersFragment_ViewBinding<T extends UnfinishedOrdersFragment> implements Unbinder {
  protected T target;

  public UnfinishedOrdersFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mlv_unfinished_order = finder.findRequiredViewAsType(source, R.id.mlv_unfinished_order, "field 'mlv_unfinished_order'", MyListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mlv_unfinished_order = null;

    this.target = null;
  }
}
