/*
 * Creates a MaintenanceRemindFragment_ViewBinding that looks up the target's views in source
 * through finder; the returned Unbinder later clears those bindings.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MaintenanceRemindFragment_ViewBinder implements ViewBinder<MaintenanceRemindFragment> {
  @Override public Unbinder bind(Finder finder, MaintenanceRemindFragment target, Object source) {
    return new MaintenanceRemindFragment_ViewBinding<>(target, finder, source);
  }
}
