/*
 * Connects a LocationManagementActivity to its layout: the add icon, the list and the swipe
 * container are looked up by id and assigned to its fields. Only the add icon gets a click
 * listener, which calls onViewClicked. unbind nulls those fields, detaches that listener and
 * clears target, so a second call throws.
 */
package com.calvilia.maxxisscan.activity.location;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

public class LocationManagementActivity_ViewBinding<T extends LocationManagementActivity> implements Unbinder {
  protected T target;

  private View ivRightView;

  public LocationManagementActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails during binding when the layout lacks the id, and the description
    // string names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onViewClicked'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_right = null;
    target.RecyclerView = null;
    target.SwipeRefreshView = null;

    // The listener is removed through the saved view because target.iv_right was already nulled
    // just above.
    ivRightView.setOnClickListener(null);
    ivRightView = null;

    this.target = null;
  }
}
