/*
 * Wires the activity's bound view fields and its click handler: the constructor finds each view in
 * the source, casts it into the target field, and routes clicks on the time field, the mileage
 * clear icon and the add button to onViewClicked. unbind reverses this by nulling the fields,
 * removing the three click listeners and dropping the target, so it may be called only once.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class AddMaintenanceRecordActivity_ViewBinding<T extends AddMaintenanceRecordActivity>
    implements Unbinder {
  protected T target;

  /**
   * The views that carry click listeners are kept so unbind can detach them.
   */
  private View viewTimeClick;

  private View viewMileageDeleteClick;

  private View viewAddClick;

  public AddMaintenanceRecordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, and its message names the field
    // and method that needed the view.
    view = finder.findRequiredView(source, R.id.tv_maintenance_record_time, "field 'tv_maintenance_record_time' and method 'onViewClicked'");
    target.tv_maintenance_record_time = finder.castView(view, R.id.tv_maintenance_record_time, "field 'tv_maintenance_record_time'", TextView.class);
    viewTimeClick = view;
    // ButterKnife's DebouncingOnClickListener suppresses repeated clicks that arrive in quick
    // succession, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The mileage field and the grid take no clicks here, so they are found and cast in one call.
    target.et_maintenance_record_mileage = finder.findRequiredViewAsType(source, R.id.et_maintenance_record_mileage, "field 'et_maintenance_record_mileage'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_maintenance_record_mileage_delete, "field 'iv_maintenance_record_mileage_delete' and method 'onViewClicked'");
    target.iv_maintenance_record_mileage_delete = finder.castView(view, R.id.iv_maintenance_record_mileage_delete, "field 'iv_maintenance_record_mileage_delete'", ImageView.class);
    viewMileageDeleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gv_maintenance_record = finder.findRequiredViewAsType(source, R.id.gv_maintenance_record, "field 'gv_maintenance_record'", GridView.class);
    view = finder.findRequiredView(source, R.id.ll_maintenance_record_add, "field 'll_maintenance_record_add' and method 'onViewClicked'");
    target.ll_maintenance_record_add = finder.castView(view, R.id.ll_maintenance_record_add, "field 'll_maintenance_record_add'", LinearLayout.class);
    viewAddClick = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_maintenance_record_time = null;
    target.et_maintenance_record_mileage = null;
    target.iv_maintenance_record_mileage_delete = null;
    target.gv_maintenance_record = null;
    target.ll_maintenance_record_add = null;

    // Clearing the listeners stops these views from holding references back to the activity.
    viewTimeClick.setOnClickListener(null);
    viewTimeClick = null;
    viewMileageDeleteClick.setOnClickListener(null);
    viewMileageDeleteClick = null;
    viewAddClick.setOnClickListener(null);
    viewAddClick = null;

    this.target = null;
  }
}
