/*
 * Builds the view binding for a ShopDetailActivity by handing the target, finder and source to
 * ShopDetailActivity_ViewBinding.
 */
package com.calvilia.maxxisscan.activity.location;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopDetailActivity_ViewBinder implements ViewBinder<ShopDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ShopDetailActivity target, Object source) {
    return new ShopDetailActivity_ViewBinding<>(target, finder, source);
  }
}
