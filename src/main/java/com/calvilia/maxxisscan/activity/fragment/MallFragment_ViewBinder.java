/*
 * Connects ButterKnife's bind step to MallFragment by creating a MallFragment_ViewBinding for the
 * target and its view source.
 */
package com.calvilia.maxxisscan.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MallFragment_ViewBinder implements ViewBinder<MallFragment> {
    @Override public Unbinder bind(Finder finder, MallFragment target, Object source) {
        return new MallFragment_ViewBinding<>(target, finder, source);
    }
}
