/*
 * Lets ButterKnife bind a SmallProgramActivity: bind hands the target, finder and source to a new
 * SmallProgramActivity_ViewBinding, which it returns as the Unbinder.
 */
package com.calvilia.maxxisscan.activity.small_program;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SmallProgramActivity_ViewBinder implements ViewBinder<SmallProgramActivity> {
  @Override public Unbinder bind(Finder finder, SmallProgramActivity target, Object source) {
    return new SmallProgramActivity_ViewBinding<>(target, finder, source);
  }
}
