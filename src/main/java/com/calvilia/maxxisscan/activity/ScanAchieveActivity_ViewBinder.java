/*
 * Gives ButterKnife the binder for ScanAchieveActivity: bind wraps the target, finder and source
 * in a new ScanAchieveActivity_ViewBinding.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScanAchieveActivity_ViewBinder implements ViewBinder<ScanAchieveActivity> {
  @Override
  public Unbinder bind(Finder finder, ScanAchieveActivity target, Object source) {
    return new ScanAchieveActivity_ViewBinding<>(target, finder, source);
  }
}
