/*
 * bind creates a RebateDetailActivity_ViewBinding for the given target and source and returns it
 * as the Unbinder.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RebateDetailActivity_ViewBinder implements ViewBinder<RebateDetailActivity> {
    @Override public Unbinder bind(Finder finder, RebateDetailActivity target, Object source) {
        return new RebateDetailActivity_ViewBinding<>(target, finder, source);
    }
}
