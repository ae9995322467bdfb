/*
 * Creates a CheckCarRecordFragment_ViewBinding that looks up the target's views in source through
 * finder; the returned Unbinder later clears those bindings.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckCarRecordFragment_ViewBinder implements ViewBinder<CheckCarRecordFragment> {
  @Override public Unbinder bind(Finder finder, CheckCarRecordFragment target, Object source) {
    return new CheckCarRecordFragment_ViewBinding<>(target, finder, source);
  }
}
