/*
 * Creates a ShoppingCarFragment_ViewBinding for the given fragment, finder and source, and returns
 * it as the Unbinder of ButterKnife's binding.
 */
package com.calvilia.maxxisscan.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoppingCarFragment_ViewBinder implements ViewBinder<ShoppingCarFragment> {
    @Override
    public Unbinder bind(Finder finder, ShoppingCarFragment target, Object source) {
        return new ShoppingCarFragment_ViewBinding<>(target, finder, source);
    }
}
