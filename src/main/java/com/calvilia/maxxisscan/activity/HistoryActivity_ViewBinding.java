/*
 * Connects HistoryActivity's four view fields to views found in the given source and routes
 * search-icon clicks to onViewClicked; unbind clears these links again.
 */
package com.calvilia.maxxisscan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.MyExpandableListView;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

public class HistoryActivity_ViewBinding<T extends HistoryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View ivHistorySearchView;

  /**
   * Each findRequired lookup fails when the id is missing from source, so the layout must contain
   * all four views.
   */
  public HistoryActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.melv_history = finder.findRequiredViewAsType(source, R.id.melv_history, "field 'melv_history'", MyExpandableListView.class);
    view = finder.findRequiredView(source, R.id.iv_history_search, "field 'iv_history_search' and method 'onViewClicked'");
    target.iv_history_search = finder.castView(view, R.id.iv_history_search, "field 'iv_history_search'", ImageView.class);
    ivHistorySearchView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts the search
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws; target is cleared before the fields, so a later call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.melv_history = null;
    target.iv_history_search = null;
    target.RecyclerView = null;
    target.SwipeRefreshView = null;

    // Removing the listener stops the view from holding a reference back to the activity.
    ivHistorySearchView.setOnClickListener(null);
    ivHistorySearchView = null;
  }
}
