/*
 * Hands ButterKnife an ExchangeDetailActivity_ViewBinding, which looks up the screen's views,
 * wires its two tab clicks and later undoes both.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExchangeDetailActivity_ViewBinder implements ViewBinder<ExchangeDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ExchangeDetailActivity target, Object source) {
    return new ExchangeDetailActivity_ViewBinding<>(target, finder, source);
  }
}
