/*
 * Connects MallDetailActivity to its binding: bind returns a new MallDetailActivity_ViewBinding
 * for the given target, finder and source.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MallDetailActivity_ViewBinder implements ViewBinder<MallDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, MallDetailActivity target, Object source) {
        return new MallDetailActivity_ViewBinding<>(target, finder, source);
    }
}
