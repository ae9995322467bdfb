/*
 * Creates a PermissionsActivity_ViewBinding for the given target and source and returns it as the
 * Unbinder that later clears those bindings.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PermissionsActivity_ViewBinder implements ViewBinder<PermissionsActivity> {
  @Override
  public Unbinder bind(Finder finder, PermissionsActivity target, Object source) {
    return new PermissionsActivity_ViewBinding<>(target, finder, source);
  }
}
