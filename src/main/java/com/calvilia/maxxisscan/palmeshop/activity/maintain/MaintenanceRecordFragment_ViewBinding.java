/*
 * Finds the record list and the add button in the source view, stores them in the fragment's
 * fields and sends add-button clicks, through a listener that ignores rapid repeat clicks, to
 * onViewClicked. unbind clears those fields and the click listener; the fragment calls it from
 * onDestroyView, which is why its handler checks alv_maintenance_record for null.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.AutoListView;

public class MaintenanceRecordFragment_ViewBinding<T extends MaintenanceRecordFragment> implements Unbinder {
  protected T target;

  private View llMaintenanceRecordAddView;

  public MaintenanceRecordFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.alv_maintenance_record = finder.findRequiredViewAsType(source, R.id.alv_maintenance_record, "field 'alv_maintenance_record'", AutoListView.class);
    view = finder.findRequiredView(source, R.id.ll_maintenance_record_add, "field 'll_maintenance_record_add' and method 'onViewClicked'");
    target.ll_maintenance_record_add = finder.castView(view, R.id.ll_maintenance_record_add, "field 'll_maintenance_record_add'", LinearLayout.class);
    // Kept so unbind can remove the listener.
    llMaintenanceRecordAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alv_maintenance_record = null;
    target.ll_maintenance_record_add = null;

    llMaintenanceRecordAddView.setOnClickListener(null);
    llMaintenanceRecordAddView = null;

    this.target = null;
  }
}
