/*
 * Builds the AddShopActivity_ViewBinding that connects an AddShopActivity's views and click
 * handlers, and returns it as the Unbinder.
 */
package com.calvilia.maxxisscan.activity.location;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddShopActivity_ViewBinder implements ViewBinder<AddShopActivity> {
  @Override public Unbinder bind(Finder finder, AddShopActivity target, Object source) {
    return new AddShopActivity_ViewBinding<>(target, finder, source);
  }
}
