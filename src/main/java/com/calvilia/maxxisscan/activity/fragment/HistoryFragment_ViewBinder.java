/*
 * Butter Knife binder for HistoryFragment: bind returns a new HistoryFragment_ViewBinding, which
 * fills melv_history and serves as the Unbinder.
 */
package com.calvilia.maxxisscan.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryFragment_ViewBinder
    implements ViewBinder<HistoryFragment> {
  @Override
  public Unbinder bind(Finder finder, HistoryFragment target, Object source) {
    return new HistoryFragment_ViewBinding<>(target, finder, source);
  }
}
