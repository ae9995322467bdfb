/*
 * Binds SteeringSystemFragment's content ListView from a source and clears it on unbind.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment;

import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.calvilia.maxxisscan.R;

public class SteeringSystemFragment_ViewBinding<T extends SteeringSystemFragment> implements Unbinder {
  protected T target;

  public SteeringSystemFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.lv_steering_system_content = finder.findRequiredViewAsType(source, R.id.lv_steering_system_content, "field 'lv_steering_system_content'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_steering_system_content = null;

    this.target = null;
  }
}
