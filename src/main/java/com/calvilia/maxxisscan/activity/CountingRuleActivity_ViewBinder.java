/*
 * Binds a CountingRuleActivity by creating its ViewBinding from finder and source, and returns it
 * as the Unbinder used to clear the bindings.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CountingRuleActivity_ViewBinder implements ViewBinder<CountingRuleActivity> {
  @Override public Unbinder bind(Finder finder, CountingRuleActivity target, Object source) {
    return new CountingRuleActivity_ViewBinding<>(target, finder, source);
  }
}
