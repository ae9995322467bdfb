/*
 * Implements ButterKnife's ViewBinder for AxckOrderActivity. bind constructs an
 * AxckOrderActivity_ViewBinding, which does the work and is returned as the Unbinder.
 */
package com.calvilia.maxxisscan.activity.axck;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AxckOrderActivity_ViewBinder implements ViewBinder<AxckOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, AxckOrderActivity target, Object source) {
    return new AxckOrderActivity_ViewBinding<>(target, finder, source);
  }
}
