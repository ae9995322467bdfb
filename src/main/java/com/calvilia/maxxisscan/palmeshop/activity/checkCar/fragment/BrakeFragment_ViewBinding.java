/*
 * Binds BrakeFragment's content ListView from a source and clears it on unbind.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment;

import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.calvilia.maxxisscan.R;

public class BrakeFragment_ViewBinding<T extends BrakeFragment> implements Unbinder {
  protected T target;

  public BrakeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.lv_break_content = finder.findRequiredViewAsType(source, R.id.lv_break_content, "field 'lv_break_content'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_break_content = null;

    this.target = null;
  }
}
