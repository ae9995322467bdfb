/*
 * Connects CheckCarActivity to its binding. bind passes target, finder and source to
 * CheckCarActivity_ViewBinding and returns that binding as the Unbinder the caller later uses to
 * release the views.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckCarActivity_ViewBinder implements ViewBinder<CheckCarActivity> {
  @Override
  public Unbinder bind(final Finder finder, final CheckCarActivity target, Object source) {
    return new CheckCarActivity_ViewBinding<>(target, finder, source);
  }
}
