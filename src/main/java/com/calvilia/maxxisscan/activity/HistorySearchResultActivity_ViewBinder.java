/*
 * Lets ButterKnife bind a HistorySearchResultActivity by creating the binding object that holds
 * its views and click listener.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistorySearchResultActivity_ViewBinder implements ViewBinder<HistorySearchResultActivity> {
  @Override public Unbinder bind(Finder finder, HistorySearchResultActivity target, Object source) {
    return new HistorySearchResultActivity_ViewBinding<>(target, finder, source);
  }
}
