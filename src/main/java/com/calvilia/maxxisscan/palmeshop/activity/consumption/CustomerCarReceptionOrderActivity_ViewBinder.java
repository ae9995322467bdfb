/*
 * Lets ButterKnife bind CustomerCarReceptionOrderActivity by returning a
 * CustomerCarReceptionOrderActivity_ViewBinding created for the given target and source.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerCarReceptionOrderActivity_ViewBinder implements ViewBinder<CustomerCarReceptionOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerCarReceptionOrderActivity target, Object source) {
    return new CustomerCarReceptionOrderActivity_ViewBinding<>(target, finder, source);
  }
}
