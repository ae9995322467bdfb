/*
 * Creates the view binding for a YiQuXiaoFragment: bind passes the fragment, finder and source to
 * a new YiQuXiaoFragment_ViewBinding, which does the lookups.
 */
package com.calvilia.maxxisscan.activity.orderfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YiQuXiaoFragment_ViewBinder implements ViewBinder<YiQuXiaoFragment> {
  @Override
  public Unbinder bind(Finder finder, YiQuXiaoFragment target, Object source) {
    return new YiQuXiaoFragment_ViewBinding<>(target, finder, source);
  }
}
