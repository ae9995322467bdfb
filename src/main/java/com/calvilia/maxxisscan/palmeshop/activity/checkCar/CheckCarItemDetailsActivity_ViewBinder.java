/*
 * Connects CheckCarItemDetailsActivity to its binding. bind builds a
 * CheckCarItemDetailsActivity_ViewBinding from target, finder and source and returns it as the
 * Unbinder that later clears the activity's view fields.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckCarItemDetailsActivity_ViewBinder implements ViewBinder<CheckCarItemDetailsActivity> {
  @Override
  public Unbinder bind(final Finder finder, final CheckCarItemDetailsActivity target,
      Object source) {
    return new CheckCarItemDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
