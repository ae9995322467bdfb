/*
 * Entry point for binding an UpdateCustomerActivity: bind passes the finder, target and source to
 * a new UpdateCustomerActivity_ViewBinding and returns it as the Unbinder.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateCustomerActivity_ViewBinder implements ViewBinder<UpdateCustomerActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdateCustomerActivity target, Object source) {
    return new UpdateCustomerActivity_ViewBinding<>(target, finder, source);
  }
}
