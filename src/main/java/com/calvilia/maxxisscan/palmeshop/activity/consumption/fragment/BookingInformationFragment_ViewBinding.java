/*
 * Finds the booking fragment's five display views and its add-order row in the source and assigns
 * them to the fragment's fields. A click on that row is routed to onViewClicked. Each lookup fails
 * at once if the id is missing or the view has another type. unbind reverses all of this and may
 * run only once. The clickable row is also kept in view2131757005, so unbind can remove its
 * listener after the target's field has been cleared.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class BookingInformationFragment_ViewBinding<T extends BookingInformationFragment> implements Unbinder {
  protected T target;

  private View view2131757005;

  public BookingInformationFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_booking_information_orderTime = finder.findRequiredViewAsType(source, R.id.tv_booking_information_orderTime, "field 'tv_booking_information_orderTime'", TextView.class);
    target.tv_booking_information_carCode = finder.findRequiredViewAsType(source, R.id.tv_booking_information_carCode, "field 'tv_booking_information_carCode'", TextView.class);
    target.ll_booking_information_item = finder.findRequiredViewAsType(source, R.id.ll_booking_information_item, "field 'll_booking_information_item'", LinearLayout.class);
    target.tv_booking_information_time = finder.findRequiredViewAsType(source, R.id.tv_booking_information_time, "field 'tv_booking_information_time'", TextView.class);
    target.tv_booking_information_remark = finder.findRequiredViewAsType(source, R.id.tv_booking_information_remark, "field 'tv_booking_information_remark'", TextView.class);
    // The add-order row is fetched as a plain View first because it serves both as a field and as
    // a click source; castView then checks that it is a LinearLayout.
    View view;
    view = finder.findRequiredView(source, R.id.ll_booking_information_addOrder, "field 'll_booking_information_addOrder' and method 'onViewClicked'");
    target.ll_booking_information_addOrder = finder.castView(view, R.id.ll_booking_information_addOrder, "field 'll_booking_information_addOrder'", LinearLayout.class);
    view2131757005 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap does not reach
    // onViewClicked twice.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_booking_information_orderTime = null;
    target.tv_booking_information_carCode = null;
    target.ll_booking_information_item = null;
    target.tv_booking_information_time = null;
    target.tv_booking_information_remark = null;
    target.ll_booking_information_addOrder = null;

    // Removing the listener drops its reference to target, so the view no longer keeps the unbound
    // fragment reachable.
    view2131757005.setOnClickListener(null);
    view2131757005 = null;

    this.target = null;
  }
}
