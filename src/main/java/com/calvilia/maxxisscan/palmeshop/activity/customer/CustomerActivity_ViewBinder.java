/*
 * Butter Knife looks up this binder for CustomerActivity; bind creates a
 * CustomerActivity_ViewBinding for the target and source and returns it as the Unbinder that later
 * clears the bound views.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CustomerActivity_ViewBinder implements ViewBinder<com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerActivity> {
  @Override
  public Unbinder bind(Finder finder, final com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerActivity target, Object source) {
    return new com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerActivity_ViewBinding<>(target, finder, source);
  }
}
