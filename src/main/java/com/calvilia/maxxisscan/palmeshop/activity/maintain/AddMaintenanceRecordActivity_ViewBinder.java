/*
 * Creates an AddMaintenanceRecordActivity_ViewBinding for the given activity and source and
 * returns it as the Unbinder that later clears those bindings.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddMaintenanceRecordActivity_ViewBinder implements ViewBinder<AddMaintenanceRecordActivity> {
  @Override public Unbinder bind(Finder finder, AddMaintenanceRecordActivity target, Object source) {
    return new AddMaintenanceRecordActivity_ViewBinding<>(target, finder, source);
  }
}
