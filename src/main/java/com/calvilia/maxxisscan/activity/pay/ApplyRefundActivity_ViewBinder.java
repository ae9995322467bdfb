/*
 * Lets ButterKnife bind an ApplyRefundActivity by creating an ApplyRefundActivity_ViewBinding for
 * the given finder and source.
 */
package com.calvilia.maxxisscan.activity.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyRefundActivity_ViewBinder implements ViewBinder<ApplyRefundActivity> {
  @Override public Unbinder bind(Finder finder, ApplyRefundActivity target, Object source) {
    return new ApplyRefundActivity_ViewBinding<>(target, finder, source);
  }
}
