/*
 * Binds the order-details screen's views onto an AxpOrderDetailsActivity. The constructor looks up
 * each TextView, LinearLayout and the MyButton by id in source and assigns them to the target's
 * fields. It routes clicks on ll_invalid to target.onViewClicked. unbind nulls those fields,
 * detaches the listener and then clears target, so a second unbind throws IllegalStateException.
 */
package com.calvilia.maxxisscan.activity.axck;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.MyButton;

public class AxpOrderDetailsActivity_ViewBinding<T extends AxpOrderDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.ll_invalid so unbind can remove its listener after that field is
   * nulled.
   */
  private View ll_invalidView;

  public AxpOrderDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class, so a layout without one of these ids fails during binding.
    target.tv_order_details_order_code = finder.findRequiredViewAsType(source, R.id.tv_order_details_order_code, "field 'tv_order_details_order_code'", TextView.class);
    target.tv_order_details_phone = finder.findRequiredViewAsType(source, R.id.tv_order_details_phone, "field 'tv_order_details_phone'", TextView.class);
    target.tv_order_details_time = finder.findRequiredViewAsType(source, R.id.tv_order_details_time, "field 'tv_order_details_time'", TextView.class);
    target.tv_order_details_car_code = finder.findRequiredViewAsType(source, R.id.tv_order_details_car_code, "field 'tv_order_details_car_code'", TextView.class);
    target.et_reception_car_vin = finder.findRequiredViewAsType(source, R.id.et_reception_car_vin, "field 'et_reception_car_vin'", TextView.class);
    target.tv_order_details_car_model = finder.findRequiredViewAsType(source, R.id.tv_order_details_car_model, "field 'tv_order_details_car_model'", TextView.class);
    target.ll_order_details_item = finder.findRequiredViewAsType(source, R.id.ll_order_details_item, "field 'll_order_details_item'", LinearLayout.class);
    target.mbt_order_details_order_state = finder.findRequiredViewAsType(source, R.id.mbt_order_details_order_state, "field 'mbt_order_details_order_state'", MyButton.class);
    View view;
    // ll_invalid is both a field and a click source, so it is looked up once and then cast, and
    // the same view gets the listener.
    view = finder.findRequiredView(source, R.id.ll_invalid, "field 'll_invalid' and method 'onViewClicked'");
    target.ll_invalid = finder.castView(view, R.id.ll_invalid, "field 'll_invalid'", LinearLayout.class);
    ll_invalidView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap opens the void
    // confirmation only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_invalid = finder.findRequiredViewAsType(source, R.id.tv_invalid, "field 'tv_invalid'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target becomes null at the end of the first unbind, which is what makes a repeat call
    // fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_order_details_order_code = null;
    target.tv_order_details_phone = null;
    target.tv_order_details_time = null;
    target.tv_order_details_car_code = null;
    target.et_reception_car_vin = null;
    target.tv_order_details_car_model = null;
    target.ll_order_details_item = null;
    target.mbt_order_details_order_state = null;
    target.ll_invalid = null;
    target.tv_invalid = null;

    // Detaching the listener stops the view from keeping the activity reachable through it.
    ll_invalidView.setOnClickListener(null);
    ll_invalidView = null;

    this.target = null;
  }
}
