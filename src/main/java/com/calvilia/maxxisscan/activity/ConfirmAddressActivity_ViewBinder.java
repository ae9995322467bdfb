/*
 * Binds a ConfirmAddressActivity by creating its ViewBinding from finder and source, and returns
 * that object as the Unbinder for later cleanup.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmAddressActivity_ViewBinder implements ViewBinder<ConfirmAddressActivity> {
  @Override public Unbinder bind(Finder finder, ConfirmAddressActivity target, Object source) {
    return new ConfirmAddressActivity_ViewBinding<>(target, finder, source);
  }
}
