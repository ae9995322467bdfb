/*
 * Creates an XinHuiPayActivity_ViewBinding from the target, finder and source and returns it as
 * the Unbinder for this activity's bindings.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class XinHuiPayActivity_ViewBinder implements ViewBinder<XinHuiPayActivity> {
  @Override 
  public Unbinder bind(Finder finder, XinHuiPayActivity target, Object source) {
    return new XinHuiPayActivity_ViewBinding<>(target, finder, source);
  }
}
