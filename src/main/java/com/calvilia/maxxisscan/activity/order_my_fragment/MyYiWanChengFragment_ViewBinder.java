/*
 * Builds the MyYiWanChengFragment_ViewBinding that binds the fragment's views from the source and
 * returns it as the Unbinder.
 */
package com.calvilia.maxxisscan.activity.order_my_fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyYiWanChengFragment_ViewBinder implements ViewBinder<MyYiWanChengFragment> {
  @Override
  public Unbinder bind(Finder finder, MyYiWanChengFragment target, Object source) {
    return new MyYiWanChengFragment_ViewBinding<>(target, finder, source);
  }
}
