/*
 * Builds the LocationManagementActivity_ViewBinding that attaches this activity's views and
 * add-button click, and returns it as the Unbinder.
 */
package com.calvilia.maxxisscan.activity.location;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LocationManagementActivity_ViewBinder implements ViewBinder<LocationManagementActivity> {
  @Override public Unbinder bind(Finder finder, LocationManagementActivity target, Object source) {
    return new LocationManagementActivity_ViewBinding<>(target, finder, source);
  }
}
