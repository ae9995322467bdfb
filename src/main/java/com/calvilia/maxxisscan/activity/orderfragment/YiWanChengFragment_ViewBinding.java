/*
 * Looks up the RecyclerView and SwipeRefreshView of a YiWanChengFragment by id when constructed
 * and stores them in its fields. unbind nulls those fields, which is why the fragment's network
 * callbacks check SwipeRefreshView for null.
 */
package com.calvilia.maxxisscan.activity.orderfragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

public class YiWanChengFragment_ViewBinding<T extends YiWanChengFragment> implements Unbinder {
  protected T target;

  public YiWanChengFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.RecyclerView = null;
    target.SwipeRefreshView = null;

    this.target = null;
  }
}
