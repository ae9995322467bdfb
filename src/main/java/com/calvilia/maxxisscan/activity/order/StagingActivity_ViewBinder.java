/*
 * Supplies ButterKnife's binder for StagingActivity, which creates a StagingActivity_ViewBinding
 * for the given target and source.
 */
package com.calvilia.maxxisscan.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StagingActivity_ViewBinder implements ViewBinder<StagingActivity> {
  @Override public Unbinder bind(Finder finder, StagingActivity target, Object source) {
    return new StagingActivity_ViewBinding<>(target, finder, source);
  }
}
