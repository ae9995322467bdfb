/*
 * Returns a new MemberCardExtendDueTimeActivity_ViewBinding for the given activity and view
 * source; that object does all field lookups and click wiring in its constructor.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MemberCardExtendDueTimeActivity_ViewBinder implements ViewBinder<MemberCardExtendDueTimeActivity> {
  @Override
  public Unbinder bind(Finder finder, MemberCardExtendDueTimeActivity target, Object source) {
    return new MemberCardExtendDueTimeActivity_ViewBinding<>(target, finder, source);
  }
}
