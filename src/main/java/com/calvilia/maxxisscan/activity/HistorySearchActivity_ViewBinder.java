/*
 * Supplies the binding for HistorySearchActivity by creating a HistorySearchActivity_ViewBinding
 * over the given target, finder and source.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistorySearchActivity_ViewBinder implements ViewBinder<HistorySearchActivity> {
  @Override public Unbinder bind(Finder finder, HistorySearchActivity target, Object source) {
    return new HistorySearchActivity_ViewBinding<>(target, finder, source);
  }
}
