/*
 * Creates the PeaceMindWarehouseActivity_ViewBinding that does the view lookups and returns it as
 * the Unbinder that later undoes them.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PeaceMindWarehouseActivity_ViewBinder
    implements ViewBinder<PeaceMindWarehouseActivity> {
  @Override
  public Unbinder bind(Finder finder, PeaceMindWarehouseActivity target, Object source) {
    return new PeaceMindWarehouseActivity_ViewBinding<>(target, finder, source);
  }
}
