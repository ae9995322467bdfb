/*
 * ButterKnife binder for SettlementActivity: bind creates a SettlementActivity_ViewBinding for the
 * target, finder and source and returns it as the Unbinder.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettlementActivity_ViewBinder implements ViewBinder<SettlementActivity> {
  @Override
  public Unbinder bind(Finder finder, SettlementActivity target, Object source) {
    return new SettlementActivity_ViewBinding<>(target, finder, source);
  }
}
