/*
 * Supplies ButterKnife with the factory for the registration screen: bind returns a
 * ShopRegisteredActivity_ViewBinding whose constructor has already done every lookup.
 */
package com.calvilia.maxxisscan.activity.shop_registered;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopRegisteredActivity_ViewBinder implements ViewBinder<ShopRegisteredActivity> {
  @Override
  public Unbinder bind(Finder finder, ShopRegisteredActivity target, Object source) {
    return new ShopRegisteredActivity_ViewBinding<>(target, finder, source);
  }
}
