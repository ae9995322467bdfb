/*
 * Creates the SqybActivity binding for a target and source. It returns the binding as the Unbinder
 * that later clears its views and listeners.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SqybActivity_ViewBinder implements ViewBinder<SqybActivity> {
  @Override
  public Unbinder bind(Finder finder, SqybActivity target, Object source) {
    return new SqybActivity_ViewBinding<>(target, finder, source);
  }
}
