/*
 * Adapts ParkingSpaceChooseActivity to Butter Knife's ViewBinder interface: bind builds a
 * ParkingSpaceChooseActivity_ViewBinding, which fills and later clears the activity's views.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParkingSpaceChooseActivity_ViewBinder
    implements ViewBinder<ParkingSpaceChooseActivity> {
  @Override public Unbinder bind(Finder finder, ParkingSpaceChooseActivity target, Object source) {
    return new ParkingSpaceChooseActivity_ViewBinding<>(target, finder, source);
  }
}
