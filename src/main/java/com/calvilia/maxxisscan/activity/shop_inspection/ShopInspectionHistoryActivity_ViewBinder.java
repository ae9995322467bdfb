/*
 * Binds a ShopInspectionHistoryActivity by returning a new
 * ShopInspectionHistoryActivity_ViewBinding over the given finder and source.
 */
package com.calvilia.maxxisscan.activity.shop_inspection;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopInspectionHistoryActivity_ViewBinder implements ViewBinder<ShopInspectionHistoryActivity> {
  @Override public Unbinder bind(Finder finder, ShopInspectionHistoryActivity target, Object source) {
    return new ShopInspectionHistoryActivity_ViewBinding<>(target, finder, source);
  }
}
