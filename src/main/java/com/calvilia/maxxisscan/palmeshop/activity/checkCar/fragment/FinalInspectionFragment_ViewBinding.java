/*
 * Binds FinalInspectionFragment's content ListView from a source and clears it on unbind.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment;

import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.calvilia.maxxisscan.R;

public class FinalInspectionFragment_ViewBinding<T extends FinalInspectionFragment> implements Unbinder {
  protected T target;

  public FinalInspectionFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.lv_final_inspection_content = finder.findRequiredViewAsType(source, R.id.lv_final_inspection_content, "field 'lv_final_inspection_content'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_final_inspection_content = null;

    this.target = null;
  }
}
