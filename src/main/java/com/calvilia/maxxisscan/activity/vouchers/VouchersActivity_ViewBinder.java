/*
 * Lets ButterKnife bind a VouchersActivity: bind returns a new VouchersActivity_ViewBinding built
 * from the given target, finder and source.
 */
package com.calvilia.maxxisscan.activity.vouchers;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VouchersActivity_ViewBinder implements ViewBinder<VouchersActivity> {
  @Override public Unbinder bind(Finder finder, VouchersActivity target, Object source) {
    return new VouchersActivity_ViewBinding<>(target, finder, source);
  }
}
