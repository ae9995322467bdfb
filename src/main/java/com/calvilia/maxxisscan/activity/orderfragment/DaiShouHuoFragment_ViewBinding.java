/*
 * Finds the RecyclerView and SwipeRefreshView ids under source and stores the typed views in a
 * DaiShouHuoFragment; unbind nulls them again, which is why that fragment's request callbacks
 * check SwipeRefreshView for null.
 */
package com.calvilia.maxxisscan.activity.orderfragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

public class DaiShouHuoFragment_ViewBinding<T extends DaiShouHuoFragment> implements Unbinder {
  protected T target;

  public DaiShouHuoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.RecyclerView = null;
    target.SwipeRefreshView = null;

    this.target = null;
  }
}
