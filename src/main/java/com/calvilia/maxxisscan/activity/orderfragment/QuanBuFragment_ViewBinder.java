/*
 * Hands ButterKnife a QuanBuFragment_ViewBinding, which finds the fragment's views in source and
 * serves as the Unbinder.
 */
package com.calvilia.maxxisscan.activity.orderfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuanBuFragment_ViewBinder implements ViewBinder<QuanBuFragment> {
  @Override
  public Unbinder bind(Finder finder, QuanBuFragment target, Object source) {
    return new QuanBuFragment_ViewBinding<>(target, finder, source);
  }
}
