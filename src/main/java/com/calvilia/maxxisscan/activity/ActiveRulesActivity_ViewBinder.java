/*
 * Gives ButterKnife a binder for ActiveRulesActivity that returns an
 * ActiveRulesActivity_ViewBinding built from the given target, finder and source.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActiveRulesActivity_ViewBinder implements ViewBinder<ActiveRulesActivity> {
  @Override public Unbinder bind(Finder finder, ActiveRulesActivity target, Object source) {
    return new ActiveRulesActivity_ViewBinding<>(target, finder, source);
  }
}
