/*
 * Connects DrivingSystemFragment to ButterKnife by building its DrivingSystemFragment_ViewBinding
 * from the target, finder and source, and returns the Unbinder that releases those views.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DrivingSystemFragment_ViewBinder implements ViewBinder<DrivingSystemFragment> {
  @Override
  public Unbinder bind(Finder finder, DrivingSystemFragment target, Object source) {
    return new DrivingSystemFragment_ViewBinding<>(target, finder, source);
  }
}
