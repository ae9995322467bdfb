/*
 * Fills the three view fields of a MaintenanceProjectFragment from the inflated view and sets them
 * back to null on unbind.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.MyExpandableListView;

public class MaintenanceProjectFragment_ViewBinding<T extends MaintenanceProjectFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup passes findRequiredViewAsType the view ID, a field description and the class
   * matching the field's declared type.
   */
  public MaintenanceProjectFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.elv_maintenance_project = finder.findRequiredViewAsType(source, R.id.elv_maintenance_project, "field 'elv_maintenance_project'", MyExpandableListView.class);
    target.tv_maintenance_project_count = finder.findRequiredViewAsType(source, R.id.tv_maintenance_project_count, "field 'tv_maintenance_project_count'", TextView.class);
    target.rl_maintenance_project_order = finder.findRequiredViewAsType(source, R.id.rl_maintenance_project_order, "field 'rl_maintenance_project_order'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null. Clearing the fields is
    // what lets the fragment's handler ignore a late response.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elv_maintenance_project = null;
    target.tv_maintenance_project_count = null;
    target.rl_maintenance_project_order = null;

    this.target = null;
  }
}
