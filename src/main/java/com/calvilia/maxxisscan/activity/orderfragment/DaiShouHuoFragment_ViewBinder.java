/*
 * Gives ButterKnife a ViewBinder for DaiShouHuoFragment that creates a
 * DaiShouHuoFragment_ViewBinding, whose constructor binds the views and which is returned as the
 * Unbinder.
 */
package com.calvilia.maxxisscan.activity.orderfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DaiShouHuoFragment_ViewBinder implements ViewBinder<DaiShouHuoFragment> {
  @Override public Unbinder bind(Finder finder, DaiShouHuoFragment target, Object source) {
    return new DaiShouHuoFragment_ViewBinding<>(target, finder, source);
  }
}
