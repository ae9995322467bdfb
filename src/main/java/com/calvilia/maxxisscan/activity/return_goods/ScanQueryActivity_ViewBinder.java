/*
 * Butter Knife binder for ScanQueryActivity. It builds a ScanQueryActivity_ViewBinding, which
 * links the annotated views and the click handler to the activity.
 */
package com.calvilia.maxxisscan.activity.return_goods;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScanQueryActivity_ViewBinder implements ViewBinder<ScanQueryActivity> {
    @Override
    public Unbinder bind(Finder finder, ScanQueryActivity target, Object source) {
        return new ScanQueryActivity_ViewBinding<>(target, finder, source);
    }
}
