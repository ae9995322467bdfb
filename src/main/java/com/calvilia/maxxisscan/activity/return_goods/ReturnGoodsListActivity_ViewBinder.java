/*
 * Gives the Finder-based binding path an entry point for ReturnGoodsListActivity by building the
 * ViewBinding, which is returned as its Unbinder.
 */
package com.calvilia.maxxisscan.activity.return_goods;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReturnGoodsListActivity_ViewBinder implements ViewBinder<ReturnGoodsListActivity> {
  @Override
  public Unbinder bind(Finder finder, ReturnGoodsListActivity target, Object source) {
    return new ReturnGoodsListActivity_ViewBinding<>(target, finder, source);
  }
}
