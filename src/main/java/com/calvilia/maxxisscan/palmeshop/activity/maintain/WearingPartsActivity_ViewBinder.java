/*
 * Creates the WearingPartsActivity_ViewBinding that ButterKnife uses to attach this activity's
 * views and click handlers.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WearingPartsActivity_ViewBinder implements ViewBinder<WearingPartsActivity> {
  @Override public Unbinder bind(final Finder finder, final WearingPartsActivity target, Object source) {
    return new WearingPartsActivity_ViewBinding<>(target, finder, source);
  }
}
