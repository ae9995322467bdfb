/*
 * Entry point that bind calls: it gives the activity, finder and source to a new
 * ReturnGoodsManagementActivity_ViewBinding, which does every lookup and is returned as the
 * Unbinder.
 */
package com.calvilia.maxxisscan.activity.return_goods;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReturnGoodsManagementActivity_ViewBinder implements ViewBinder<ReturnGoodsManagementActivity> {
  @Override
  public Unbinder bind(Finder finder, ReturnGoodsManagementActivity target, Object source) {
    return new ReturnGoodsManagementActivity_ViewBinding<>(target, finder, source);
  }
}
