/*
 * Creates a CarActivity_ViewBinding for a CarActivity, which wires that activity's views and click
 * handlers from the given source.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarActivity_ViewBinder implements ViewBinder<CarActivity> {
  @Override public Unbinder bind(Finder finder, CarActivity target, Object source) {
    return new CarActivity_ViewBinding<>(target, finder, source);
  }
}
