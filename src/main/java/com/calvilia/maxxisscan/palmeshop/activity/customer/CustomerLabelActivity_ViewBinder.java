/*
 * Butter Knife view binder for CustomerLabelActivity: bind returns a new
 * CustomerLabelActivity_ViewBinding built from the target, finder and source, which serves as the
 * Unbinder.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerLabelActivity_ViewBinder implements ViewBinder<CustomerLabelActivity> {
  @Override
  public Unbinder bind(final Finder finder, final CustomerLabelActivity target, Object source) {
    return new CustomerLabelActivity_ViewBinding<>(target, finder, source);
  }
}
