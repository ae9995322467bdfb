/*
 * Creates a RebateActivity_ViewBinding for a RebateActivity, so the Unbinder returned by binding
 * is that object.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RebateActivity_ViewBinder implements ViewBinder<RebateActivity> {
  @Override
  public Unbinder bind(Finder finder, RebateActivity target, Object source) {
    return new RebateActivity_ViewBinding<>(target, finder, source);
  }
}
