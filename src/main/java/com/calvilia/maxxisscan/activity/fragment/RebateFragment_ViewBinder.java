/*
 * Lets ButterKnife bind a RebateFragment by returning a RebateFragment_ViewBinding that fills its
 * view field from the given source.
 */
package com.calvilia.maxxisscan.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RebateFragment_ViewBinder implements ViewBinder<RebateFragment> {
  @Override public Unbinder bind(Finder finder, RebateFragment target, Object source) {
    return new RebateFragment_ViewBinding<>(target, finder, source);
  }
}
