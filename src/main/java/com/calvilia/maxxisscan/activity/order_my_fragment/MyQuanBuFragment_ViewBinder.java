/*
 * Builds the MyQuanBuFragment_ViewBinding that fills the fragment's two bound views from the
 * source and returns it as the Unbinder.
 */
package com.calvilia.maxxisscan.activity.order_my_fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyQuanBuFragment_ViewBinder implements ViewBinder<MyQuanBuFragment> {
  @Override
  public Unbinder bind(Finder finder, MyQuanBuFragment target, Object source) {
    return new MyQuanBuFragment_ViewBinding<>(target, finder, source);
  }
}
