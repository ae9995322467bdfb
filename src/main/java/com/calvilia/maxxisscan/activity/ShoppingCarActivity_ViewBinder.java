/*
 * Builds the ShoppingCarActivity binding. The caller must keep the returned Unbinder and call
 * unbind once when the views are released.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoppingCarActivity_ViewBinder implements ViewBinder<ShoppingCarActivity> {
  @Override
  public Unbinder bind(Finder finder, ShoppingCarActivity target, Object source) {
    return new ShoppingCarActivity_ViewBinding<>(target, finder, source);
  }
}
