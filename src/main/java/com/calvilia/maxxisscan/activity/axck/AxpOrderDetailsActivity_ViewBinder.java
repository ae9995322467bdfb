/*
 * Builds an AxpOrderDetailsActivity_ViewBinding for target, which does all lookups and click
 * wiring in its constructor, and returns it as the Unbinder.
 */
package com.calvilia.maxxisscan.activity.axck;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AxpOrderDetailsActivity_ViewBinder implements ViewBinder<AxpOrderDetailsActivity> {
  @Override
  public Unbinder bind(final Finder finder, final AxpOrderDetailsActivity target, Object source) {
    return new AxpOrderDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
