/*
 * Creates the view binding for the order list screen and returns it, so the caller can unbind it
 * later.
 */
package com.calvilia.maxxisscan.activity.axck;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AxpOrderActivity_ViewBinder implements ViewBinder<AxpOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, AxpOrderActivity target, Object source) {
    return new AxpOrderActivity_ViewBinding<>(target, finder, source);
  }
}
