/*
 * Binder that ButterKnife uses for ProductSearchActivity: bind passes the target, finder and
 * source to a new ProductSearchActivity_ViewBinding and returns it as the Unbinder.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductSearchActivity_ViewBinder implements ViewBinder<ProductSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, ProductSearchActivity target, Object source) {
    return new ProductSearchActivity_ViewBinding<>(target, finder, source);
  }
}
