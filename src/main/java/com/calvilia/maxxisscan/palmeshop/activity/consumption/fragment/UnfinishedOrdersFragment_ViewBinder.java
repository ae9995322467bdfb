/*
 * Creates the view binding for UnfinishedOrdersFragment: bind passes the fragment, finder and
 * source straight to UnfinishedOrdersFragment_ViewBinding, whose constructor does the lookup.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UnfinishedOrdersFragment_ViewBinder implements ViewBinder<UnfinishedOrdersFragment> {
  @Override public Unbinder bind(Finder finder, UnfinishedOrdersFragment target, Object source) {
    return new UnfinishedOrdersFragment_ViewBinding<>(target, finder, source);
  }
}
