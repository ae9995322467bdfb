/*
 * Binds the record list view into the check car record activity and clears it on unbind; a missing
 * or mistyped view aborts binding with an exception.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.MyExpandableListView;

public class CustomerCheckCarRecordActivity_ViewBinding<T extends CustomerCheckCarRecordActivity> implements Unbinder {
  protected T target;

  public CustomerCheckCarRecordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.elv_check_car_record = finder.findRequiredViewAsType(source, R.id.elv_check_car_record, "field 'elv_check_car_record'", MyExpandableListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elv_check_car_record = null;

    this.target = null;
  }
}
