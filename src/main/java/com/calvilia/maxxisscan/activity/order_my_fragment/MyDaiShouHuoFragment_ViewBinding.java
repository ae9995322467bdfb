/*
 * Finds the RecyclerView and SwipeRefreshView of a MyDaiShouHuoFragment by id in a source view and
 * stores them in its fields. Unbind sets both to null, and a repeated unbind throws.
 */
package com.calvilia.maxxisscan.activity.order_my_fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

public class MyDaiShouHuoFragment_ViewBinding<T extends MyDaiShouHuoFragment> implements Unbinder {
  protected T target;

  public MyDaiShouHuoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has the wrong type, so both ids must
    // exist in the source view.
    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.RecyclerView = null;
    target.SwipeRefreshView = null;

    this.target = null;
  }
}
