/*
 * Provides the binder for CouponDetailActivity. bind creates a CouponDetailActivity_ViewBinding
 * that fills the activity's views from source.
 */
package com.calvilia.maxxisscan.activity.notice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponDetailActivity_ViewBinder implements ViewBinder<CouponDetailActivity> {
  @Override public Unbinder bind(Finder finder, CouponDetailActivity target, Object source) {
    return new CouponDetailActivity_ViewBinding<>(target, finder, source);
  }
}
