/*
 * Binds a MaintenanceRemindFragment's view fields to views found by id, and clears them again. The
 * constructor fills ten TextView fields and three LinearLayout fields through the Finder. unbind
 * nulls every one of them and then drops the target, so each binding can be unbound only once.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class MaintenanceRemindFragment_ViewBinding<T extends MaintenanceRemindFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks a binding that has already
   * been cleared.
   */
  protected T target;

  /**
   * Each lookup uses findRequiredViewAsType, which in ButterKnife throws an exception naming the
   * quoted field when the id is absent from source or the view has another type, so the layout
   * must contain all thirteen ids.
   */
  public MaintenanceRemindFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.maintenance_remind_jyby = finder.findRequiredViewAsType(source, R.id.maintenance_remind_jyby, "field 'maintenance_remind_jyby'", TextView.class);
    target.maintenance_remind_ltby = finder.findRequiredViewAsType(source, R.id.maintenance_remind_ltby, "field 'maintenance_remind_ltby'", TextView.class);
    target.maintenance_remind_scp = finder.findRequiredViewAsType(source, R.id.maintenance_remind_scp, "field 'maintenance_remind_scp'", TextView.class);
    target.maintenance_remind_zdy1 = finder.findRequiredViewAsType(source, R.id.maintenance_remind_zdy1, "field 'maintenance_remind_zdy1'", TextView.class);
    target.maintenance_remind_zdy2 = finder.findRequiredViewAsType(source, R.id.maintenance_remind_zdy2, "field 'maintenance_remind_zdy2'", TextView.class);
    target.maintenance_remind_zdy3 = finder.findRequiredViewAsType(source, R.id.maintenance_remind_zdy3, "field 'maintenance_remind_zdy3'", TextView.class);
    target.maintenance_remind_bylc = finder.findRequiredViewAsType(source, R.id.maintenance_remind_bylc, "field 'maintenance_remind_bylc'", TextView.class);
    target.maintenance_remind_zdy1_name = finder.findRequiredViewAsType(source, R.id.maintenance_remind_zdy1_name, "field 'maintenance_remind_zdy1_name'", TextView.class);
    target.maintenance_remind_zdy2_name = finder.findRequiredViewAsType(source, R.id.maintenance_remind_zdy2_name, "field 'maintenance_remind_zdy2_name'", TextView.class);
    target.maintenance_remind_zdy3_name = finder.findRequiredViewAsType(source, R.id.maintenance_remind_zdy3_name, "field 'maintenance_remind_zdy3_name'", TextView.class);
    // These three containers are bound as LinearLayout, so the layout must declare them with that
    // type or the type check fails.
    target.rl_maintenance_remind_zdy1 = finder.findRequiredViewAsType(source, R.id.rl_maintenance_remind_zdy1, "field 'rl_maintenance_remind_zdy1'", LinearLayout.class);
    target.rl_maintenance_remind_zdy2 = finder.findRequiredViewAsType(source, R.id.rl_maintenance_remind_zdy2, "field 'rl_maintenance_remind_zdy2'", LinearLayout.class);
    target.rl_maintenance_remind_zdy3 = finder.findRequiredViewAsType(source, R.id.rl_maintenance_remind_zdy3, "field 'rl_maintenance_remind_zdy3'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this line with target already null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.maintenance_remind_jyby = null;
    target.maintenance_remind_ltby = null;
    target.maintenance_remind_scp = null;
    target.maintenance_remind_zdy1 = null;
    target.maintenance_remind_zdy2 = null;
    target.maintenance_remind_zdy3 = null;
    target.maintenance_remind_bylc = null;
    target.maintenance_remind_zdy1_name = null;
    target.maintenance_remind_zdy2_name = null;
    target.maintenance_remind_zdy3_name = null;
    target.rl_maintenance_remind_zdy1 = null;
    target.rl_maintenance_remind_zdy2 = null;
    target.rl_maintenance_remind_zdy3 = null;

    // Dropping the reference lets the fragment be collected even while this binding object is
    // still held, and it arms the guard above.
    this.target = null;
  }
}
