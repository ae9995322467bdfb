/*
 * ButterKnife's entry point for this activity: bind creates a
 * ServiceRegulationsActivity_ViewBinding from target, finder and source, returning it as the
 * Unbinder.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServiceRegulationsActivity_ViewBinder implements ViewBinder<ServiceRegulationsActivity> {
  @Override public Unbinder bind(Finder finder, ServiceRegulationsActivity target, Object source) {
    return new ServiceRegulationsActivity_ViewBinding<>(target, finder, source);
  }
}
