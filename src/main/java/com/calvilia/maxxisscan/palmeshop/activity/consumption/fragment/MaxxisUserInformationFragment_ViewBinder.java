/*
 * Entry point ButterKnife calls to bind a MaxxisUserInformationFragment; all lookups and clearing
 * are delegated to MaxxisUserInformationFragment_ViewBinding.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MaxxisUserInformationFragment_ViewBinder implements ViewBinder<MaxxisUserInformationFragment> {
  @Override
  public Unbinder bind(Finder finder, MaxxisUserInformationFragment target, Object source) {
    return new MaxxisUserInformationFragment_ViewBinding<>(target, finder, source);
  }
}
