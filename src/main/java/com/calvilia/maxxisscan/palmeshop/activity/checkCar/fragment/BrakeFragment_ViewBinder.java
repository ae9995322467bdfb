/*
 * Connects BrakeFragment to ButterKnife by creating its BrakeFragment_ViewBinding for the target
 * and view source, and returns the Unbinder that releases them.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrakeFragment_ViewBinder implements ViewBinder<BrakeFragment> {
  @Override
  public Unbinder bind(Finder finder, BrakeFragment target, Object source) {
    return new BrakeFragment_ViewBinding<>(target, finder, source);
  }
}
