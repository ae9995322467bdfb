/*
 * Connects BuyResultActivity's annotated view fields and its click handler to the inflated layout,
 * and undoes this on unbind. The constructor looks up each view by id, casts it to the field's
 * type and assigns it on the target. The three clickable views also get a listener that forwards
 * to onViewClicked. References to those three views are kept so unbind can detach their listeners,
 * and unbind clears every field so the activity holds no views afterwards.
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

public class BuyResultActivity_ViewBinding<T extends BuyResultActivity> implements Unbinder {
  /**
   * unbind sets this to null, and a null target is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View lookOrderView;

  private View lookCouponView;

  private View payForView;

  public BuyResultActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout, so the layout must keep every id listed here.
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_total_price = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_coupon_price = finder.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
    // Each clickable view is found first and then cast, so the same View can be stored in the
    // field and also given the listener.
    view = finder.findRequiredView(source, R.id.tv_look_order, "field 'tv_look_order' and method 'onViewClicked'");
    target.tv_look_order = finder.castView(view, R.id.tv_look_order, "field 'tv_look_order'", TextView.class);
    lookOrderView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a double tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_coupon_num = finder.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tv_coupon_num'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_look_coupon, "field 'tv_look_coupon' and method 'onViewClicked'");
    target.tv_look_coupon = finder.castView(view, R.id.tv_look_coupon, "field 'tv_look_coupon'", TextView.class);
    lookCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_coupon = finder.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    target.iv_buy_result_loading = finder.findRequiredViewAsType(source, R.id.iv_buy_result_loading, "field 'iv_buy_result_loading'", ImageView.class);
    target.ll_buy_result_loading_content = finder.findRequiredViewAsType(source, R.id.ll_buy_result_loading_content, "field 'll_buy_result_loading_content'", LinearLayout.class);
    target.ll_buy_result_content = finder.findRequiredViewAsType(source, R.id.ll_buy_result_content, "field 'll_buy_result_content'", LinearLayout.class);
    target.ll_success = finder.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
    target.ll_error = finder.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_pay_for, "field 'tv_pay_for' and method 'onViewClicked'");
    target.tv_pay_for = finder.castView(view, R.id.tv_pay_for, "field 'tv_pay_for'", TextView.class);
    payForView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_price = null;
    target.tv_total_price = null;
    target.tv_coupon_price = null;
    target.tv_look_order = null;
    target.tv_coupon_num = null;
    target.tv_look_coupon = null;
    target.ll_coupon = null;
    target.iv_buy_result_loading = null;
    target.ll_buy_result_loading_content = null;
    target.ll_buy_result_content = null;
    target.ll_success = null;
    target.ll_error = null;
    target.tv_pay_for = null;

    // Removing the listeners means the views no longer reach the activity through onViewClicked.
    lookOrderView.setOnClickListener(null);
    lookOrderView = null;
    lookCouponView.setOnClickListener(null);
    lookCouponView = null;
    payForView.setOnClickListener(null);
    payForView = null;

    this.target = null;
  }
}
