/*
 * Binds RebateDetailActivity's views. A RecyclerView, a SwipeRefreshView and a time text are plain
 * lookups, and three texts send their clicks to onViewClicked(View), which has to tell them apart
 * by the view. The three clicked views are kept in private fields so unbind can detach their
 * listeners before it nulls the target's fields and the target.
 */
package com.calvilia.maxxisscan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

public class RebateDetailActivity_ViewBinding<T extends RebateDetailActivity> implements Unbinder {
  protected T target;

  private View view2131624000;

  private View view2131624001;

  private View view2131624002;

  public RebateDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // These are required lookups: a missing id, or a view of another class, throws here at bind
    // time.
    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
    view = finder.findRequiredView(source, R.id.tv_yx, "field 'tv_yx' and method 'onViewClicked'");
    target.tv_yx = finder.castView(view, R.id.tv_yx, "field 'tv_yx'", TextView.class);
    view2131624000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_b, "field 'tv_b' and method 'onViewClicked'");
    target.tv_b = finder.castView(view, R.id.tv_b, "field 'tv_b'", TextView.class);
    view2131624001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // Of the two time texts, only tv_time_to_time takes clicks; tv_time above is a plain lookup.
    view = finder.findRequiredView(source, R.id.tv_time_to_time, "field 'tv_time_to_time' and method 'onViewClicked'");
    target.tv_time_to_time = finder.castView(view, R.id.tv_time_to_time, "field 'tv_time_to_time'", TextView.class);
    view2131624002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.RecyclerView = null;
    target.SwipeRefreshView = null;
    target.tv_yx = null;
    target.tv_b = null;
    target.tv_time = null;
    target.tv_time_to_time = null;

    // The saved views are used here because the target's fields are already null at this point.
    view2131624000.setOnClickListener(null);
    view2131624000 = null;
    view2131624001.setOnClickListener(null);
    view2131624001 = null;
    view2131624002.setOnClickListener(null);
    view2131624002 = null;

    this.target = null;
  }
}
