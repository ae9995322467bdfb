/*
 * Lets ButterKnife bind this activity by creating an AddReturnGoodsActivity_ViewBinding, which
 * does all the view lookup and click wiring.
 */
package com.calvilia.maxxisscan.activity.return_goods;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddReturnGoodsActivity_ViewBinder implements ViewBinder<AddReturnGoodsActivity> {
  @Override public Unbinder bind(Finder finder, AddReturnGoodsActivity target, Object source) {
    return new AddReturnGoodsActivity_ViewBinding<>(target, finder, source);
  }
}
