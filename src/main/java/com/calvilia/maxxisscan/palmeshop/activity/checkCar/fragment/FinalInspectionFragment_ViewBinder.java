/*
 * Binds FinalInspectionFragment's annotated views by building FinalInspectionFragment_ViewBinding
 * from the target, finder and source and returning it as the Unbinder.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FinalInspectionFragment_ViewBinder implements ViewBinder<FinalInspectionFragment> {
  @Override
  public Unbinder bind(Finder finder, FinalInspectionFragment target, Object source) {
    return new FinalInspectionFragment_ViewBinding<>(target, finder, source);
  }
}
