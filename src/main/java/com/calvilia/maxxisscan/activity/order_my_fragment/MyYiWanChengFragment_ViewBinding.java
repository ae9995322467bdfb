/*
 * Fills a MyYiWanChengFragment's RecyclerView and SwipeRefreshView fields with the views found by
 * id under source, failing if either is missing or of the wrong type; unbind clears both fields
 * and the stored target.
 */
package com.calvilia.maxxisscan.activity.order_my_fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

public class MyYiWanChengFragment_ViewBinding<T extends MyYiWanChengFragment> implements Unbinder {
  protected T target;

  public MyYiWanChengFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.RecyclerView = null;
    target.SwipeRefreshView = null;

    this.target = null;
  }
}
