/*
 * Gives ButterKnife a binder for UpdatePasswordActivity; bind wraps target, finder and source in
 * an UpdatePasswordActivity_ViewBinding and returns it as the Unbinder.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdatePasswordActivity_ViewBinder implements ViewBinder<UpdatePasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdatePasswordActivity target, Object source) {
    return new UpdatePasswordActivity_ViewBinding<>(target, finder, source);
  }
}
