/*
 * Looks up the activity's three views by ID, stores them in its fields, and routes taps on the
 * right-hand title view to onViewClicked through a debouncing listener. unbind reverses this: it
 * nulls the fields, removes the listener and drops the target.
 */
package com.calvilia.maxxisscan.activity.axck;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

public class AxckStagingActivity_ViewBinding<T extends AxckStagingActivity> implements Unbinder {
  protected T target;

  private View tvRightView;

  public AxckStagingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this ID, so a layout change without
    // the matching ID fails at bind time.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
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
    // target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_right = null;
    target.RecyclerView = null;
    target.SwipeRefreshView = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    this.target = null;
  }
}
