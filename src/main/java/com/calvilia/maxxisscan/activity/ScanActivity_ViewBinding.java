/*
 * Binds no views to ScanActivity; it only holds the target so unbind can clear it and throw when
 * called a second time.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
  protected T target;

  public ScanActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
