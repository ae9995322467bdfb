/*
 * Fills SmallProgramActivity's iv_xcxm field from source and fails at once if that view is missing
 * or is not an ImageView. unbind nulls the field and the target, so a second unbind throws.
 */
package com.calvilia.maxxisscan.activity.small_program;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class SmallProgramActivity_ViewBinding<T extends SmallProgramActivity> implements Unbinder {
  protected T target;

  public SmallProgramActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv_xcxm = finder.findRequiredViewAsType(source, R.id.iv_xcxm, "field 'iv_xcxm'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_xcxm = null;

    this.target = null;
  }
}
