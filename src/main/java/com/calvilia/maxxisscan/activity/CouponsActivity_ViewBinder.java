/*
 * Hands ButterKnife a CouponsActivity_ViewBinding for a CouponsActivity, which does the actual
 * view lookups and later clears them.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponsActivity_ViewBinder implements ViewBinder<CouponsActivity> {
  @Override
  public Unbinder bind(Finder finder, CouponsActivity target, Object source) {
    return new CouponsActivity_ViewBinding<>(target, finder, source);
  }
}
