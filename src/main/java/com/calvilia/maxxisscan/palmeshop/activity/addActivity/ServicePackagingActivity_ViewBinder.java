/*
 * Lets ButterKnife bind a ServicePackagingActivity by building a
 * ServicePackagingActivity_ViewBinding that finds its views in the given source.
 */
package com.calvilia.maxxisscan.palmeshop.activity.addActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServicePackagingActivity_ViewBinder implements ViewBinder<ServicePackagingActivity> {
  @Override public Unbinder bind(Finder finder, ServicePackagingActivity target, Object source) {
    return new ServicePackagingActivity_ViewBinding<>(target, finder, source);
  }
}
