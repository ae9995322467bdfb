/*
 * Hands the ButterKnife bind request to a new ReturnGoodsDetailsActivity_ViewBinding, built from
 * the given finder and source.
 */
package com.calvilia.maxxisscan.activity.return_goods;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReturnGoodsDetailsActivity_ViewBinder implements ViewBinder<ReturnGoodsDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, ReturnGoodsDetailsActivity target, Object source) {
    return new ReturnGoodsDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
