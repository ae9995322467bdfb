/*
 * Gives Butter Knife a ViewBinder for CustomerCarReceptionOrderDetailsActivity; bind only
 * constructs the matching _ViewBinding with target, finder and source, and that binding serves as
 * the returned Unbinder.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerCarReceptionOrderDetailsActivity_ViewBinder
    implements ViewBinder<CustomerCarReceptionOrderDetailsActivity> {
  @Override public Unbinder bind(Finder finder, CustomerCarReceptionOrderDetailsActivity target,
      Object source) {
    return new CustomerCarReceptionOrderDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
