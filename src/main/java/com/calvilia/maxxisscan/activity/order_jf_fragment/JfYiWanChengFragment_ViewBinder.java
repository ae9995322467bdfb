/*
 * Creates the binding for JfYiWanChengFragment by passing the target, finder and source to
 * JfYiWanChengFragment_ViewBinding, which assigns its views.
 */
package com.calvilia.maxxisscan.activity.order_jf_fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JfYiWanChengFragment_ViewBinder implements ViewBinder<JfYiWanChengFragment> {
  @Override public Unbinder bind(Finder finder, JfYiWanChengFragment target, Object source) {
    return new JfYiWanChengFragment_ViewBinding<>(target, finder, source);
  }
}
