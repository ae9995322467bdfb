/*
 * Lets ButterKnife bind an InsuranceCompanyActivity: each bind call returns a new binding for the
 * given target and view source.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InsuranceCompanyActivity_ViewBinder implements ViewBinder<InsuranceCompanyActivity> {
  @Override
  public Unbinder bind(Finder finder, InsuranceCompanyActivity target, Object source) {
    return new InsuranceCompanyActivity_ViewBinding<>(target, finder, source);
  }
}
