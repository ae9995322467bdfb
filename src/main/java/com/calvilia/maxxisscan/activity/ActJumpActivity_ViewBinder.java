/*
 * Gives ButterKnife a binder for ActJumpActivity that returns an ActJumpActivity_ViewBinding built
 * from the given target, finder and source.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActJumpActivity_ViewBinder implements ViewBinder<ActJumpActivity> {
  @Override public Unbinder bind(Finder finder, ActJumpActivity target, Object source) {
    return new ActJumpActivity_ViewBinding<>(target, finder, source);
  }
}
