/*
 * Lets ButterKnife create the binding for the check car record screen by passing the finder,
 * target and source straight to the binding's constructor.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerCheckCarRecordActivity_ViewBinder implements ViewBinder<CustomerCheckCarRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerCheckCarRecordActivity target, Object source) {
    return new CustomerCheckCarRecordActivity_ViewBinding<>(target, finder, source);
  }
}
