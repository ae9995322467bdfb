/*
 * Creates the binding for a CarDisplacementActivity; constructing
 * CarDisplacementActivity_ViewBinding does all view lookups and click wiring, and the returned
 * Unbinder reverses them.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarDisplacementActivity_ViewBinder implements ViewBinder<CarDisplacementActivity> {
  @Override
  public Unbinder bind(Finder finder, CarDisplacementActivity target, Object source) {
    return new CarDisplacementActivity_ViewBinding<>(target, finder, source);
  }
}
