/*
 * A ButterKnife binder for AddEmployeesActivity: bind passes the target, finder and source to a
 * new AddEmployeesActivity_ViewBinding and returns it as the Unbinder.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddEmployeesActivity_ViewBinder implements ViewBinder<AddEmployeesActivity> {
  @Override
  public Unbinder bind(Finder finder, AddEmployeesActivity target, Object source) {
    return new AddEmployeesActivity_ViewBinding<>(target, finder, source);
  }
}
