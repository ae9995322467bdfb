/*
 * Looks up the RecyclerView and SwipeRefreshView of a YiQuXiaoFragment by id when constructed and
 * stores them in the fragment's fields. unbind nulls those fields and then the target, so a
 * binding can be undone only once.
 */
package com.calvilia.maxxisscan.activity.orderfragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

public class YiQuXiaoFragment_ViewBinding<T extends YiQuXiaoFragment> implements Unbinder {
  protected T target;

  public YiQuXiaoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.RecyclerView = null;
    target.SwipeRefreshView = null;

    this.target = null;
  }
}
