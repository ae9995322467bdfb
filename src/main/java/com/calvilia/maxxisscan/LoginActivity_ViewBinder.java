/*
 * Lets ButterKnife bind a LoginActivity by returning a LoginActivity_ViewBinding built from the
 * given target, finder and source.
 */
package com.calvilia.maxxisscan;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivity_ViewBinding<>(target, finder, source);
  }
}
