/*
 * Creates the binding object that wires views and click handlers into a ShopLocationActivity.
 */
package com.calvilia.maxxisscan.activity.location;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopLocationActivity_ViewBinder implements ViewBinder<ShopLocationActivity> {
  @Override public Unbinder bind(Finder finder, ShopLocationActivity target, Object source) {
    return new ShopLocationActivity_ViewBinding<>(target, finder, source);
  }
}
