/*
 * ButterKnife entry point for BindingAccountActivity that returns a new
 * BindingAccountActivity_ViewBinding, which performs the view lookups and click wiring.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class BindingAccountActivity_ViewBinder implements ViewBinder<BindingAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, BindingAccountActivity target, Object source) {
    return new BindingAccountActivity_ViewBinding<>(target, finder, source);
  }
}
