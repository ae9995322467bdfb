/*
 * Connects the rebate screen's views to RebateActivity's fields and sends clicks on the year icon
 * and both tab containers to its onViewClicked. The constructor finds each view by resource id in
 * the source, assigns it and attaches debouncing click listeners. It keeps those three clickable
 * views in private fields for unbind(). unbind() clears the fields, detaches the listeners and
 * drops the target.
 */
package com.calvilia.maxxisscan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.AutoListView;

public class RebateActivity_ViewBinding<T extends RebateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can detach this view's listener; one such field exists for each of the
   * three clickable views.
   */
  private View viewIvRebateYear;

  private View viewLlRkfl;

  private View viewLlCkfl;

  /**
   * Requires an inflated layout: a missing view or one of the wrong class makes the lookup throw,
   * naming the field from the description string.
   */
  public RebateActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.alv_rebate = finder.findRequiredViewAsType(source, R.id.alv_rebate, "field 'alv_rebate'", AutoListView.class);
    view = finder.findRequiredView(source, R.id.iv_rebate_year, "field 'iv_rebate_year' and method 'onViewClicked'");
    target.iv_rebate_year = finder.castView(view, R.id.iv_rebate_year, "field 'iv_rebate_year'", ImageView.class);
    viewIvRebateYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_rkfl = finder.findRequiredViewAsType(source, R.id.tv_rkfl, "field 'tv_rkfl'", TextView.class);
    // The indicator views are bound as plain View, so no cast is applied.
    target.v_rkfl = finder.findRequiredView(source, R.id.v_rkfl, "field 'v_rkfl'");
    view = finder.findRequiredView(source, R.id.ll_rkfl, "field 'll_rkfl' and method 'onViewClicked'");
    target.ll_rkfl = finder.castView(view, R.id.ll_rkfl, "field 'll_rkfl'", LinearLayout.class);
    viewLlRkfl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_ckfl = finder.findRequiredViewAsType(source, R.id.tv_ckfl, "field 'tv_ckfl'", TextView.class);
    target.v_ckfl = finder.findRequiredView(source, R.id.v_ckfl, "field 'v_ckfl'");
    view = finder.findRequiredView(source, R.id.ll_ckfl, "field 'll_ckfl' and method 'onViewClicked'");
    target.ll_ckfl = finder.castView(view, R.id.ll_ckfl, "field 'll_ckfl'", LinearLayout.class);
    viewLlCkfl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor so neither the activity nor the views keep references to each other
   * through this binding.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alv_rebate = null;
    target.iv_rebate_year = null;
    target.tv_rkfl = null;
    target.v_rkfl = null;
    target.ll_rkfl = null;
    target.tv_ckfl = null;
    target.v_ckfl = null;
    target.ll_ckfl = null;

    // Listeners are removed through the saved references, since the target's fields were already
    // nulled above.
    viewIvRebateYear.setOnClickListener(null);
    viewIvRebateYear = null;
    viewLlRkfl.setOnClickListener(null);
    viewLlRkfl = null;
    viewLlCkfl.setOnClickListener(null);
    viewLlCkfl = null;

    this.target = null;
  }
}
