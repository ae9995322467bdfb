/*
 * Gives ButterKnife a factory for JfDaiShouHuoFragment: bind creates a binding that fills the
 * fragment's view fields and is returned as its Unbinder.
 */
package com.calvilia.maxxisscan.activity.order_jf_fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JfDaiShouHuoFragment_ViewBinder implements ViewBinder<JfDaiShouHuoFragment> {
  @Override
  public Unbinder bind(Finder finder, JfDaiShouHuoFragment target, Object source) {
    return new JfDaiShouHuoFragment_ViewBinding<>(target, finder, source);
  }
}
