/*
 * Creates the ShopInformationActivity binding for a target and source. The returned Unbinder is
 * the handle the caller keeps to clear those bindings later.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopInformationActivity_ViewBinder implements ViewBinder<ShopInformationActivity> {
  @Override
  public Unbinder bind(Finder finder, ShopInformationActivity target, Object source) {
    return new ShopInformationActivity_ViewBinding<>(target, finder, source);
  }
}
