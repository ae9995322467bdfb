/*
 * Creates a MyDaiShouHuoFragment_ViewBinding, which fills the fragment's two bound views from the
 * source, and returns it as the Unbinder.
 */
package com.calvilia.maxxisscan.activity.order_my_fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyDaiShouHuoFragment_ViewBinder implements ViewBinder<MyDaiShouHuoFragment> {
  @Override
  public Unbinder bind(Finder finder, MyDaiShouHuoFragment target, Object source) {
    return new MyDaiShouHuoFragment_ViewBinding<>(target, finder, source);
  }
}
