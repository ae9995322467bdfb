/*
 * Called by ButterKnife to bind a NewAxckOrderActivity: each call creates a new
 * NewAxckOrderActivity_ViewBinding, which also serves as the returned Unbinder.
 */
package com.calvilia.maxxisscan.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewAxckOrderActivity_ViewBinder implements ViewBinder<NewAxckOrderActivity> {
  @Override public Unbinder bind(Finder finder, NewAxckOrderActivity target, Object source) {
    return new NewAxckOrderActivity_ViewBinding<>(target, finder, source);
  }
}
