/*
 * Hands ButterKnife a ProductDetailActivity_ViewBinding, whose constructor does all the view
 * lookups and listener wiring, and returns it as the Unbinder.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductDetailActivity_ViewBinder implements ViewBinder<ProductDetailActivity> {
  @Override public Unbinder bind(Finder finder, ProductDetailActivity target, Object source) {
    return new ProductDetailActivity_ViewBinding<>(target, finder, source);
  }
}
