/*
 * Creates the view binding for a YiWanChengFragment: bind passes the fragment, finder and source
 * to a new YiWanChengFragment_ViewBinding, which does the lookups.
 */
package com.calvilia.maxxisscan.activity.orderfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YiWanChengFragment_ViewBinder implements ViewBinder<YiWanChengFragment> {
  @Override
  public Unbinder bind(Finder finder, YiWanChengFragment target, Object source) {
    return new YiWanChengFragment_ViewBinding<>(target, finder, source);
  }
}
