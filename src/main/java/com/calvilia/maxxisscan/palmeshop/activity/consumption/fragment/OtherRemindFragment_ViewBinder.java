/*
 * Builds an OtherRemindFragment_ViewBinding for a target and source; that object binds the fields
 * at once and is returned as the Unbinder that later releases them.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherRemindFragment_ViewBinder
    implements ViewBinder<OtherRemindFragment> {
  @Override public Unbinder bind(Finder finder, OtherRemindFragment target, Object source) {
    return new OtherRemindFragment_ViewBinding<>(target, finder, source);
  }
}
