/*
 * Entry point ButterKnife uses to bind an AxckStagingActivity: it builds a binding object that
 * wires that activity's views from the given source.
 */
package com.calvilia.maxxisscan.activity.axck;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AxckStagingActivity_ViewBinder implements ViewBinder<AxckStagingActivity> {
  @Override
  public Unbinder bind(Finder finder, AxckStagingActivity target, Object source) {
    return new AxckStagingActivity_ViewBinding<>(target, finder, source);
  }
}
