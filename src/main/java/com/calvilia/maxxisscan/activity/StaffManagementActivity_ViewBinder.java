/*
 * ButterKnife calls this factory to bind a StaffManagementActivity. Its bind method returns a new
 * StaffManagementActivity_ViewBinding, which serves as the Unbinder.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StaffManagementActivity_ViewBinder implements ViewBinder<StaffManagementActivity> {
  @Override public Unbinder bind(Finder finder, StaffManagementActivity target, Object source) {
    return new StaffManagementActivity_ViewBinding<>(target, finder, source);
  }
}
