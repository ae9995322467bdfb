/*
 * Builds an AxpHxsqActivity_ViewBinding for the activity; that binding does the view lookups and
 * is returned as the Unbinder.
 */
package com.calvilia.maxxisscan.activity.axck;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AxpHxsqActivity_ViewBinder implements ViewBinder<AxpHxsqActivity> {
  @Override
  public Unbinder bind(Finder finder, AxpHxsqActivity target, Object source) {
    return new AxpHxsqActivity_ViewBinding<>(target, finder, source);
  }
}
