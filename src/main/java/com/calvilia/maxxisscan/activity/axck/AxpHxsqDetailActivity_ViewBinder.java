/*
 * Builds an AxpHxsqDetailActivity_ViewBinding for the detail activity; that binding does the view
 * lookups and is returned as the Unbinder.
 */
package com.calvilia.maxxisscan.activity.axck;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AxpHxsqDetailActivity_ViewBinder implements ViewBinder<AxpHxsqDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, AxpHxsqDetailActivity target, Object source) {
    return new AxpHxsqDetailActivity_ViewBinding<>(target, finder, source);
  }
}
