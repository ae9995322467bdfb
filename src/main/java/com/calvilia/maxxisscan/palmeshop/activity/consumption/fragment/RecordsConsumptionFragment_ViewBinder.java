/*
 * Returns a new RecordsConsumptionFragment_ViewBinding, built from the given finder, target and
 * source, as the Unbinder for that binding.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecordsConsumptionFragment_ViewBinder
    implements ViewBinder<RecordsConsumptionFragment> {
  @Override public Unbinder bind(Finder finder, RecordsConsumptionFragment target, Object source) {
    return new RecordsConsumptionFragment_ViewBinding<>(target, finder, source);
  }
}
