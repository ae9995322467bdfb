/*
 * ButterKnife uses this factory to bind an ArrearsAlertFragment: bind passes the fragment, finder
 * and source to a new ArrearsAlertFragment_ViewBinding.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArrearsAlertFragment_ViewBinder implements ViewBinder<ArrearsAlertFragment> {
  @Override
  public Unbinder bind(Finder finder, ArrearsAlertFragment target, Object source) {
    return new ArrearsAlertFragment_ViewBinding<>(target, finder, source);
  }
}
