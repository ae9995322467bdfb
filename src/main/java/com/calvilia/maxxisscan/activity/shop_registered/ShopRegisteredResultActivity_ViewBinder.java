/*
 * Supplies ButterKnife with the factory for the result screen; bind returns a
 * ShopRegisteredResultActivity_ViewBinding whose constructor has already filled the TextView
 * fields.
 */
package com.calvilia.maxxisscan.activity.shop_registered;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopRegisteredResultActivity_ViewBinder implements ViewBinder<ShopRegisteredResultActivity> {
  @Override
  public Unbinder bind(Finder finder, ShopRegisteredResultActivity target, Object source) {
    return new ShopRegisteredResultActivity_ViewBinding<>(target, finder, source);
  }
}
