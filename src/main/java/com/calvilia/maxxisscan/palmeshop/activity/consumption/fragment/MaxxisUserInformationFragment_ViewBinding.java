/*
 * Assigns the four TextView fields of a MaxxisUserInformationFragment from required views in
 * source, throwing when an id is missing or a view has the wrong type. unbind nulls them once and
 * throws if called again.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class MaxxisUserInformationFragment_ViewBinding<T extends MaxxisUserInformationFragment> implements Unbinder {
  protected T target;

  public MaxxisUserInformationFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvKhlx = finder.findRequiredViewAsType(source, R.id.tv_khlx, "field 'tvKhlx'", TextView.class);
    target.tvBh = finder.findRequiredViewAsType(source, R.id.tv_bh, "field 'tvBh'", TextView.class);
    target.tvYx = finder.findRequiredViewAsType(source, R.id.tv_yx, "field 'tvYx'", TextView.class);
    target.tvXxdz = finder.findRequiredViewAsType(source, R.id.tv_xxdz, "field 'tvXxdz'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target field doubles as the already-unbound flag: unbind sets it to null last, so this
    // check rejects repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvKhlx = null;
    target.tvBh = null;
    target.tvYx = null;
    target.tvXxdz = null;

    this.target = null;
  }
}
