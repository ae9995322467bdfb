/*
 * Implements ButterKnife's ViewBinder for MaintainRecommendedActivity by passing the target,
 * finder and source to a new MaintainRecommendedActivity_ViewBinding, which is returned as the
 * Unbinder.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MaintainRecommendedActivity_ViewBinder implements ViewBinder<com.calvilia.maxxisscan.palmeshop.activity.maintain.MaintainRecommendedActivity> {
  @Override
  public Unbinder bind(Finder finder,
      com.calvilia.maxxisscan.palmeshop.activity.maintain.MaintainRecommendedActivity target,
      Object source) {
    return new MaintainRecommendedActivity_ViewBinding<>(target, finder, source);
  }
}
