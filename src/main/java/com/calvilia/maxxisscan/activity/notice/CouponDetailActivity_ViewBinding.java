/*
 * Assigns CouponDetailActivity's annotated view fields from the given source and routes tv_get
 * clicks to onViewClicked through a debouncing listener. unbind reverses both steps. It may run
 * only once, because it clears target and then throws on a second call.
 */
package com.calvilia.maxxisscan.activity.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class CouponDetailActivity_ViewBinding<T extends CouponDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so that unbind can remove the click listener even after target.tv_get has been
   * nulled.
   */
  private View tvGetView;

  public CouponDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the source or the view has the wrong
    // type. The quoted string names the field in that error.
    target.rcv = finder.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tv_get_time = finder.findRequiredViewAsType(source, R.id.tv_get_time, "field 'tv_get_time'", TextView.class);
    target.tv_status = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_end_time = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_get, "field 'tv_get' and method 'onViewClicked'");
    target.tv_get = finder.castView(view, R.id.tv_get, "field 'tv_get'", TextView.class);
    tvGetView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a fast
    // double tap cannot send two claim requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcv = null;
    target.tv_get_time = null;
    target.tv_status = null;
    target.tv_end_time = null;
    target.tv_get = null;

    tvGetView.setOnClickListener(null);
    tvGetView = null;

    this.target = null;
  }
}
