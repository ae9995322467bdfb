/*
 * Binds MaxxisIntegrealFragment's points TextView from a source and clears it on unbind.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class MaxxisIntegrealFragment_ViewBinding<T extends MaxxisIntegrealFragment> implements Unbinder {
  protected T target;

  public MaxxisIntegrealFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_maxxis_integral = finder.findRequiredViewAsType(source, R.id.tv_maxxis_integral, "field 'tv_maxxis_integral'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_maxxis_integral = null;

    this.target = null;
  }
}
