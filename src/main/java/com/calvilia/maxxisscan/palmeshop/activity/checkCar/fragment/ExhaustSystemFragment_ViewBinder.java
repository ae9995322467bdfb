/*
 * Binds ExhaustSystemFragment's annotated views by creating ExhaustSystemFragment_ViewBinding from
 * the target, finder and source and returning it as the Unbinder.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExhaustSystemFragment_ViewBinder implements ViewBinder<ExhaustSystemFragment> {
  @Override
  public Unbinder bind(Finder finder, ExhaustSystemFragment target, Object source) {
    return new ExhaustSystemFragment_ViewBinding<>(target, finder, source);
  }
}
