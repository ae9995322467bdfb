/*
 * Entry point for binding an UpdateCarActivity: bind passes the finder, target and source to a new
 * UpdateCarActivity_ViewBinding and returns it as the Unbinder.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateCarActivity_ViewBinder implements ViewBinder<UpdateCarActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdateCarActivity target, Object source) {
    return new UpdateCarActivity_ViewBinding<>(target, finder, source);
  }
}
