/*
 * ButterKnife entry point for FeedbackDetailActivity: bind builds a
 * FeedbackDetailActivity_ViewBinding, which fills the view fields, and returns it as the Unbinder.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackDetailActivity_ViewBinder implements ViewBinder<FeedbackDetailActivity> {
  @Override public Unbinder bind(Finder finder, FeedbackDetailActivity target, Object source) {
    return new FeedbackDetailActivity_ViewBinding<>(target, finder, source);
  }
}
