/*
 * Implements ButterKnife's ViewBinder for HxsqActivity; bind returns a new
 * HxsqActivity_ViewBinding built from its target, finder and source.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HxsqActivity_ViewBinder implements ViewBinder<HxsqActivity> {
  @Override
  public Unbinder bind(Finder finder, HxsqActivity target, Object source) {
    return new HxsqActivity_ViewBinding<>(target, finder, source);
  }
}
