/*
 * Builds a LicencePlateSureActivity_ViewBinding for the given activity and view source and returns
 * it as the Unbinder.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LicencePlateSureActivity_ViewBinder implements ViewBinder<LicencePlateSureActivity> {
  @Override
  public Unbinder bind(Finder finder, LicencePlateSureActivity target, Object source) {
    return new LicencePlateSureActivity_ViewBinding<>(target, finder, source);
  }
}
