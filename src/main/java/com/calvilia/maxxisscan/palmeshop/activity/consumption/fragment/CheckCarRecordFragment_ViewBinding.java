/*
 * Binds the views of CheckCarRecordFragment's layout to its fields, wires the click on the details
 * row, and undoes both on unbind. The constructor looks up each id in source through finder, which
 * fails when a required view is missing. It keeps the clicked row so unbind can remove its
 * listener. unbind nulls every bound field on the fragment and throws if called a second time.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class CheckCarRecordFragment_ViewBinding<T extends CheckCarRecordFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from this row.
   */
  private View checkCarDetailsView;

  public CheckCarRecordFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_check_car_time = finder.findRequiredViewAsType(source, R.id.tv_check_car_time, "field 'tv_check_car_time'", TextView.class);
    target.tv_check_car_code = finder.findRequiredViewAsType(source, R.id.tv_check_car_code, "field 'tv_check_car_code'", TextView.class);
    target.tv_check_car_people = finder.findRequiredViewAsType(source, R.id.tv_check_car_people, "field 'tv_check_car_people'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_check_car_details, "field 'll_check_car_details' and method 'onViewClicked'");
    target.ll_check_car_details = finder.castView(view, R.id.ll_check_car_details, "field 'll_check_car_details'", LinearLayout.class);
    checkCarDetailsView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tv_check_car_urgent_need = finder.findRequiredViewAsType(source, R.id.tv_check_car_urgent_need, "field 'tv_check_car_urgent_need'", TextView.class);
    target.ll_check_car_urgent_need = finder.findRequiredViewAsType(source, R.id.ll_check_car_urgent_need, "field 'll_check_car_urgent_need'", LinearLayout.class);
    target.tv_check_car_observe = finder.findRequiredViewAsType(source, R.id.tv_check_car_observe, "field 'tv_check_car_observe'", TextView.class);
    target.ll_check_car_observe = finder.findRequiredViewAsType(source, R.id.ll_check_car_observe, "field 'll_check_car_observe'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_check_car_time = null;
    target.tv_check_car_code = null;
    target.tv_check_car_people = null;
    target.ll_check_car_details = null;
    target.tv_check_car_urgent_need = null;
    target.ll_check_car_urgent_need = null;
    target.tv_check_car_observe = null;
    target.ll_check_car_observe = null;

    checkCarDetailsView.setOnClickListener(null);
    checkCarDetailsView = null;

    // Clearing target marks this binding as used, which makes any repeat call throw at the check
    // above.
    this.target = null;
  }
}
