/*
 * Creates the binding for JfQuanBuFragment: bind passes the target, finder and source to
 * JfQuanBuFragment_ViewBinding, which assigns the views.
 */
package com.calvilia.maxxisscan.activity.order_jf_fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JfQuanBuFragment_ViewBinder implements ViewBinder<JfQuanBuFragment> {
  @Override public Unbinder bind(Finder finder, JfQuanBuFragment target, Object source) {
    return new JfQuanBuFragment_ViewBinding<>(target, finder, source);
  }
}
