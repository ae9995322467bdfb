/*
 * Supplies ButterKnife with the binding for MaintenanceProjectFragment: bind creates a
 * MaintenanceProjectFragment_ViewBinding that fills the fragment's three view fields.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MaintenanceProjectFragment_ViewBinder implements ViewBinder<MaintenanceProjectFragment> {
  @Override public Unbinder bind(Finder finder, MaintenanceProjectFragment target, Object source) {
    return new MaintenanceProjectFragment_ViewBinding<>(target, finder, source);
  }
}
