/*
 * ButterKnife uses this factory for BookingInformationFragment: bind creates a
 * BookingInformationFragment_ViewBinding, which finds the fragment's views and wires its add-order
 * click.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BookingInformationFragment_ViewBinder implements ViewBinder<BookingInformationFragment> {
  @Override
  public Unbinder bind(Finder finder, BookingInformationFragment target, Object source) {
    return new BookingInformationFragment_ViewBinding<>(target, finder, source);
  }
}
