/*
 * Binds EngineFragment's annotated views by passing the target, finder and source to
 * EngineFragment_ViewBinding and returning it as the Unbinder.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EngineFragment_ViewBinder implements ViewBinder<EngineFragment> {
  @Override
  public Unbinder bind(Finder finder, EngineFragment target, Object source) {
    return new EngineFragment_ViewBinding<>(target, finder, source);
  }
}
