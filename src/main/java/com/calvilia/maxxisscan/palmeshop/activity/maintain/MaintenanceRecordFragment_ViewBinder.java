/*
 * Lets the binding library attach the views of a MaintenanceRecordFragment by creating a
 * MaintenanceRecordFragment_ViewBinding for the given target, finder and source.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MaintenanceRecordFragment_ViewBinder implements ViewBinder<MaintenanceRecordFragment> {
  @Override
  public Unbinder bind(Finder finder,MaintenanceRecordFragment target, Object source) {
    return new MaintenanceRecordFragment_ViewBinding<>(target, finder, source);
  }
}
