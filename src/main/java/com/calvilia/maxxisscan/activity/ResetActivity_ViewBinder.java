/*
 * bind creates a ResetActivity_ViewBinding for the given target and source and returns it as the
 * Unbinder.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResetActivity_ViewBinder implements ViewBinder<ResetActivity> {
    @Override public Unbinder bind(Finder finder, ResetActivity target, Object source) {
        return new ResetActivity_ViewBinding<>(target, finder, source);
    }
}
