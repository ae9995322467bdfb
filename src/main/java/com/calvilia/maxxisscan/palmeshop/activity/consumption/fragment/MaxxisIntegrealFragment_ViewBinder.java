/*
 * Entry point that ButterKnife calls to bind a MaxxisIntegrealFragment; it only constructs the
 * matching ViewBinding, whose returned Unbinder later clears the bound fields.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MaxxisIntegrealFragment_ViewBinder implements ViewBinder<MaxxisIntegrealFragment> {
  @Override
  public Unbinder bind(Finder finder, MaxxisIntegrealFragment target, Object source) {
    return new MaxxisIntegrealFragment_ViewBinding<>(target, finder, source);
  }
}
