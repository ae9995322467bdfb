/*
 * Butter Knife view binder for CustomerConsumptionRecordsActivity: bind returns a new
 * CustomerConsumptionRecordsActivity_ViewBinding built from the target, finder and source, which
 * serves as the Unbinder.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerConsumptionRecordsActivity_ViewBinder implements ViewBinder<CustomerConsumptionRecordsActivity> {
  @Override
  public Unbinder bind(final Finder finder, final CustomerConsumptionRecordsActivity target, Object source) {
    return new CustomerConsumptionRecordsActivity_ViewBinding<>(target, finder, source);
  }
}
