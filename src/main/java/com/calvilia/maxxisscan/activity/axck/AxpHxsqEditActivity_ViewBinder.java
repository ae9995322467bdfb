/*
 * Binds the edit screen by creating its view binding for the given target and source, and returns
 * it as the unbinder to release later.
 */
package com.calvilia.maxxisscan.activity.axck;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AxpHxsqEditActivity_ViewBinder implements ViewBinder<AxpHxsqEditActivity> {
  @Override
  public Unbinder bind(Finder finder, AxpHxsqEditActivity target, Object source) {
    return new AxpHxsqEditActivity_ViewBinding<>(target, finder, source);
  }
}
