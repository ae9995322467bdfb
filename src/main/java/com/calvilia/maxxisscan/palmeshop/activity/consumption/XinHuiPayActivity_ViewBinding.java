/*
 * Binds XinHuiPayActivity's pay image from a source into ivPay and clears it on unbind.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class XinHuiPayActivity_ViewBinding<T extends XinHuiPayActivity> implements Unbinder {
  protected T target;

  public XinHuiPayActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivPay = finder.findRequiredViewAsType(source, R.id.iv_pay, "field 'ivPay'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPay = null;

    this.target = null;
  }
}
