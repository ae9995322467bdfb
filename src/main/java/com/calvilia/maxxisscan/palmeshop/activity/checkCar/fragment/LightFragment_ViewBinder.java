/*
 * Creates the LightFragment_ViewBinding that binds the target's views, found through finder in
 * source, and returns it so the fragment can unbind later.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LightFragment_ViewBinder implements ViewBinder<LightFragment> {
  @Override
  public Unbinder bind(Finder finder, LightFragment target, Object source) {
    return new LightFragment_ViewBinding<>(target, finder, source);
  }
}
