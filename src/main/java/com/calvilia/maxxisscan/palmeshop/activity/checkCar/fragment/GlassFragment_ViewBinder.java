/*
 * Hands ButterKnife a GlassFragment_ViewBinding that binds the target's views, found through
 * finder in source, and returns it as the Unbinder.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GlassFragment_ViewBinder implements ViewBinder<GlassFragment> {
  @Override
  public Unbinder bind(Finder finder, GlassFragment target, Object source) {
    return new GlassFragment_ViewBinding<>(target, finder, source);
  }
}
