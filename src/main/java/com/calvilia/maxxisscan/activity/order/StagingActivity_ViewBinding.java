/*
 * Looks up the three views StagingActivity needs from the source, stores them in the activity's
 * fields and routes taps on the clear button to onViewClicked. unbind reverses this once, clearing
 * the fields and the click listener.
 */
package com.calvilia.maxxisscan.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

public class StagingActivity_ViewBinding<T extends StagingActivity> implements Unbinder {
  protected T target;

  private View tvRightView;

  public StagingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if tv_right is missing from the layout. The view is kept in
    // tvRightView so that unbind can remove its listener later.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive before the first one is
    // handled, so a double tap opens one confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_right = null;
    target.RecyclerView = null;
    target.SwipeRefreshView = null;

    // Removing the listener stops taps on the kept view from calling back into the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
