/*
 * Implements Butter Knife's ViewBinder for HxsqDetailActivity: bind builds an
 * HxsqDetailActivity_ViewBinding, which binds at once, and returns it as the Unbinder.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HxsqDetailActivity_ViewBinder implements ViewBinder<HxsqDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, HxsqDetailActivity target, Object source) {
        return new HxsqDetailActivity_ViewBinding<>(target, finder, source);
    }
}
