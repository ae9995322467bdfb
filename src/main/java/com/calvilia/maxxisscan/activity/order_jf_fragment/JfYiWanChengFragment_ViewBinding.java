/*
 * Finds the RecyclerView and SwipeRefreshView of a JfYiWanChengFragment by id in a source view and
 * puts them in the fragment's fields, then sets both back to null on unbind. A second unbind
 * throws.
 */
package com.calvilia.maxxisscan.activity.order_jf_fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

public class JfYiWanChengFragment_ViewBinding<T extends JfYiWanChengFragment> implements Unbinder {
  protected T target;

  public JfYiWanChengFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released, so each binding can be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.RecyclerView = null;
    target.SwipeRefreshView = null;

    this.target = null;
  }
}
