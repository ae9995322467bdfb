/*
 * Butter Knife looks up this binder for ChooseCarsActivity; bind creates a
 * ChooseCarsActivity_ViewBinding, which fills the activity's view fields from the source and
 * returns the Unbinder that clears them.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ChooseCarsActivity_ViewBinder implements ViewBinder<com.calvilia.maxxisscan.palmeshop.activity.customer.ChooseCarsActivity> {
  @Override
  public Unbinder bind(Finder finder, final com.calvilia.maxxisscan.palmeshop.activity.customer.ChooseCarsActivity target, Object source) {
    return new com.calvilia.maxxisscan.palmeshop.activity.customer.ChooseCarsActivity_ViewBinding<>(target, finder, source);
  }
}
