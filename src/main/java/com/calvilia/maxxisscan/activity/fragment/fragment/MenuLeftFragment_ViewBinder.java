/*
 * Hands ButterKnife a new MenuLeftFragment_ViewBinding for the given target and source, and
 * returns it as the Unbinder.
 */
package com.calvilia.maxxisscan.activity.fragment.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MenuLeftFragment_ViewBinder implements ViewBinder<MenuLeftFragment> {
  @Override public Unbinder bind(Finder finder, MenuLeftFragment target, Object source) {
    return new MenuLeftFragment_ViewBinding<>(target, finder, source);
  }
}
