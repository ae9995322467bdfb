/*
 * Lets ButterKnife bind AddMaterialActivity by creating an AddMaterialActivity_ViewBinding for the
 * given target and source.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddMaterialActivity_ViewBinder implements ViewBinder<AddMaterialActivity> {
  @Override
  public Unbinder bind(Finder finder, AddMaterialActivity target, Object source) {
    return new AddMaterialActivity_ViewBinding<>(target, finder, source);
  }
}
