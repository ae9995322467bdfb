/*
 * Assigns the activity's expandable list field from the view with id
 * melv_customer_consumption_records when constructed, with the finder failing if that view is
 * missing or of another type, and clears the field again on unbind.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.MyExpandableListView;

public class CustomerConsumptionRecordsActivity_ViewBinding<T extends CustomerConsumptionRecordsActivity> implements Unbinder {
  protected T target;

  public CustomerConsumptionRecordsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.melv_customer_consumption_records = finder.findRequiredViewAsType(source, R.id.melv_customer_consumption_records, "field 'melv_customer_consumption_records'", MyExpandableListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind works once: target is set to null at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.melv_customer_consumption_records = null;

    this.target = null;
  }
}
