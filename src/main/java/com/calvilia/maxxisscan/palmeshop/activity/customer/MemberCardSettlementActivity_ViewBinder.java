/*
 * Creates the MemberCardSettlementActivity_ViewBinding that binds views for
 * MemberCardSettlementActivity from the given source.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MemberCardSettlementActivity_ViewBinder implements ViewBinder<MemberCardSettlementActivity> {
  @Override
  public Unbinder bind(Finder finder, MemberCardSettlementActivity target, Object source) {
    return new MemberCardSettlementActivity_ViewBinding<>(target, finder, source);
  }
}
