/*
 * Creates the binding for a HomeFragment by passing target, finder and source to
 * HomeFragment_ViewBinding, whose unbind later undoes it.
 */
package com.calvilia.maxxisscan.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment_ViewBinder implements ViewBinder<HomeFragment> {
  @Override
  public Unbinder bind(final Finder finder, final HomeFragment target, Object source) {
    return new HomeFragment_ViewBinding<>(target, finder, source);
  }
}
