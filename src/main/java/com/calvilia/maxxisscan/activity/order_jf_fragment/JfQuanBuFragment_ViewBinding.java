/*
 * Assigns JfQuanBuFragment's RecyclerView and SwipeRefreshView from the given source in its
 * constructor and sets them to null again in unbind; target is cleared afterwards, so each
 * instance unbinds once.
 */
package com.calvilia.maxxisscan.activity.order_jf_fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

public class JfQuanBuFragment_ViewBinding<T extends JfQuanBuFragment> implements Unbinder {
  protected T target;

  public JfQuanBuFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups: a missing id or a view of the wrong type fails here, and the quoted field
    // name goes into that failure message.
    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.RecyclerView = null;
    target.SwipeRefreshView = null;

    this.target = null;
  }
}
