/*
 * Connects ShopInspectionDetailActivity to ButterKnife's ViewBinder lookup by returning a binding
 * object that wires its views and can later unbind them.
 */
package com.calvilia.maxxisscan.activity.shop_inspection;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopInspectionDetailActivity_ViewBinder implements ViewBinder<ShopInspectionDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ShopInspectionDetailActivity target, Object source) {
    return new ShopInspectionDetailActivity_ViewBinding<>(target, finder, source);
  }
}
