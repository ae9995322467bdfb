/*
 * Hands a SignatureActivity to a new SignatureActivity_ViewBinding, which looks up its views and
 * click listeners; the returned Unbinder releases them.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignatureActivity_ViewBinder implements ViewBinder<SignatureActivity> {
  @Override 
  public Unbinder bind(Finder finder, SignatureActivity target, Object source) {
    return new SignatureActivity_ViewBinding<>(target, finder, source);
  }
}
