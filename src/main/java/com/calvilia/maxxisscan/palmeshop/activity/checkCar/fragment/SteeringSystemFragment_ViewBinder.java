/*
 * Gives ButterKnife a SteeringSystemFragment_ViewBinding that binds the target's views, found
 * through finder in source, and returns it as the Unbinder for a later unbind.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SteeringSystemFragment_ViewBinder implements ViewBinder<SteeringSystemFragment> {
  @Override
  public Unbinder bind(Finder finder, SteeringSystemFragment target, Object source) {
    return new SteeringSystemFragment_ViewBinding<>(target, finder, source);
  }
}
