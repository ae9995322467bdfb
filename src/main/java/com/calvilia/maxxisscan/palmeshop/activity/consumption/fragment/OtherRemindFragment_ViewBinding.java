/*
 * Gives each of OtherRemindFragment's seven TextView fields the view with the matching id in
 * source, and on unbind sets them all back to null. No listeners are attached, so unbinding only
 * clears fields. A second unbind throws because target is already null.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class OtherRemindFragment_ViewBinding<T extends OtherRemindFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so a layout that lacks any of these ids makes the constructor throw
   * before the later fields are set.
   */
  public OtherRemindFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_other_remind_update_time = finder.findRequiredViewAsType(source, R.id.tv_other_remind_update_time, "field 'tv_other_remind_update_time'", TextView.class);
    target.tv_other_remind_insurance = finder.findRequiredViewAsType(source, R.id.tv_other_remind_insurance, "field 'tv_other_remind_insurance'", TextView.class);
    target.tv_other_remind_insurance_code = finder.findRequiredViewAsType(source, R.id.tv_other_remind_insurance_code, "field 'tv_other_remind_insurance_code'", TextView.class);
    target.tv_other_remind_business_risks = finder.findRequiredViewAsType(source, R.id.tv_other_remind_business_risks, "field 'tv_other_remind_business_risks'", TextView.class);
    target.tv_other_remind_business_risks_code = finder.findRequiredViewAsType(source, R.id.tv_other_remind_business_risks_code, "field 'tv_other_remind_business_risks_code'", TextView.class);
    target.tv_other_remind_vehicle_license = finder.findRequiredViewAsType(source, R.id.tv_other_remind_vehicle_license, "field 'tv_other_remind_vehicle_license'", TextView.class);
    target.tv_other_remind_yearly_checkdue = finder.findRequiredViewAsType(source, R.id.tv_other_remind_yearly_checkdue, "field 'tv_other_remind_yearly_checkdue'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_other_remind_update_time = null;
    target.tv_other_remind_insurance = null;
    target.tv_other_remind_insurance_code = null;
    target.tv_other_remind_business_risks = null;
    target.tv_other_remind_business_risks_code = null;
    target.tv_other_remind_vehicle_license = null;
    target.tv_other_remind_yearly_checkdue = null;

    // Clearing target is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
