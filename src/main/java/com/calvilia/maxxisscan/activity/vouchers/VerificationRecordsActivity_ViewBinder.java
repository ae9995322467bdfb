/*
 * Lets ButterKnife bind a VerificationRecordsActivity. bind returns a new
 * VerificationRecordsActivity_ViewBinding for the given target, finder and source, which acts as
 * its Unbinder.
 */
package com.calvilia.maxxisscan.activity.vouchers;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerificationRecordsActivity_ViewBinder implements ViewBinder<VerificationRecordsActivity> {
  @Override public Unbinder bind(Finder finder, VerificationRecordsActivity target, Object source) {
    return new VerificationRecordsActivity_ViewBinding<>(target, finder, source);
  }
}
