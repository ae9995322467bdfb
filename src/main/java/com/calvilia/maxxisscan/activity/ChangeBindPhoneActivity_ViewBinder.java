/*
 * Binds a ChangeBindPhoneActivity by building its ViewBinding from the finder and source, and
 * returns it as the Unbinder that later clears those bindings.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangeBindPhoneActivity_ViewBinder implements ViewBinder<ChangeBindPhoneActivity> {
  @Override public Unbinder bind(Finder finder, ChangeBindPhoneActivity target, Object source) {
    return new ChangeBindPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
