/*
 * Creates a PersonFragment_ViewBinding for the given target and source, returning it as the
 * Unbinder that later clears those bindings.
 */
package com.calvilia.maxxisscan.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonFragment_ViewBinder implements ViewBinder<PersonFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonFragment target, Object source) {
    return new PersonFragment_ViewBinding<>(target, finder, source);
  }
}
