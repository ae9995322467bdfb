/*
 * Creates the view binding for a BuyResultActivity by returning a new
 * BuyResultActivity_ViewBinding for the given finder and source.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuyResultActivity_ViewBinder implements ViewBinder<BuyResultActivity> {
  @Override public Unbinder bind(Finder finder, BuyResultActivity target, Object source) {
    return new BuyResultActivity_ViewBinding<>(target, finder, source);
  }
}
