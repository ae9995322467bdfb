/*
 * Looks up the customer detail screen's views in a bound source and stores each one in a field of
 * the activity, then clears those same fields on unbind. The constructor runs once per target
 * before unbind. Unbind may be called only once, because it nulls the stored target and a second
 * call throws.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

/**
 * Generic over the activity type so subclasses of CustomerActivity can reuse the same binding; the
 * activity fields are assigned directly from this class, so they need at least package access.
 */
public class CustomerActivity_ViewBinding<T extends CustomerActivity> implements Unbinder {
  /**
   * Held only so unbind can reach the fields; it becomes null after unbind, which is what marks
   * the binding as spent.
   */
  protected T target;

  /**
   * Source is whatever the Finder searches, such as an activity or a view. The lookups run in
   * order, and the first view that is absent or of the wrong class aborts the constructor with an
   * exception, leaving the earlier fields already set.
   */
  public CustomerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field in the exception message when the id is missing from the
    // layout, so it should match the field being assigned.
    target.et_customer_name = finder.findRequiredViewAsType(source, R.id.et_customer_name, "field 'et_customer_name'", TextView.class);
    target.et_customer_mobile = finder.findRequiredViewAsType(source, R.id.et_customer_mobile, "field 'et_customer_mobile'", TextView.class);
    target.tv_customer_birthday = finder.findRequiredViewAsType(source, R.id.tv_customer_birthday, "field 'tv_customer_birthday'", TextView.class);
    target.ll_update_customer_birthday = finder.findRequiredViewAsType(source, R.id.ll_update_customer_birthday, "field 'll_update_customer_birthday'", LinearLayout.class);
    target.tv_customer_sex = finder.findRequiredViewAsType(source, R.id.tv_customer_sex, "field 'tv_customer_sex'", TextView.class);
    target.tv_customer_type = finder.findRequiredViewAsType(source, R.id.tv_customer_type, "field 'tv_customer_type'", TextView.class);
    target.et_customer_email = finder.findRequiredViewAsType(source, R.id.et_customer_email, "field 'et_customer_email'", TextView.class);
    target.et_customer_WeChat = finder.findRequiredViewAsType(source, R.id.et_customer_WeChat, "field 'et_customer_WeChat'", TextView.class);
    target.tv_customer_exclusive_consultant = finder.findRequiredViewAsType(source, R.id.tv_customer_exclusive_consultant, "field 'tv_customer_exclusive_consultant'", TextView.class);
    target.et_customer_company_name = finder.findRequiredViewAsType(source, R.id.et_customer_company_name, "field 'et_customer_company_name'", TextView.class);
    target.tv_customer_address = finder.findRequiredViewAsType(source, R.id.tv_customer_address, "field 'tv_customer_address'", TextView.class);
    target.ll_customer_contact_address = finder.findRequiredViewAsType(source, R.id.ll_customer_contact_address, "field 'll_customer_contact_address'", LinearLayout.class);
    target.tv_customer_detailed_address = finder.findRequiredViewAsType(source, R.id.ll_customer_detailed_address, "field 'tv_customer_detailed_address'", TextView.class);
    target.ll_car_reception_label_items = finder.findRequiredViewAsType(source, R.id.ll_car_reception_label_items, "field 'll_car_reception_label_items'", LinearLayout.class);
    target.ll_customer_label = finder.findRequiredViewAsType(source, R.id.ll_customer_label, "field 'll_customer_label'", LinearLayout.class);
    target.rl_customer_label = finder.findRequiredViewAsType(source, R.id.rl_customer_label, "field 'rl_customer_label'", RelativeLayout.class);
    target.hsv_customer_label = finder.findRequiredViewAsType(source, R.id.hsv_customer_label, "field 'hsv_customer_label'", HorizontalScrollView.class);
    target.iv_right = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.tv_customer_create = finder.findRequiredViewAsType(source, R.id.tv_customer_create, "field 'tv_customer_create'", TextView.class);
    target.tv_customer_edit = finder.findRequiredViewAsType(source, R.id.tv_customer_edit, "field 'tv_customer_edit'", TextView.class);
    target.tv_customer_edit_time = finder.findRequiredViewAsType(source, R.id.tv_customer_edit_time, "field 'tv_customer_edit_time'", TextView.class);
    target.tv_customer_remark = finder.findRequiredViewAsType(source, R.id.tv_customer_remark, "field 'tv_customer_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the clearing below work on the same reference.
    T target = this.target;
    // Guards against a second unbind, since the target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping every view reference stops the activity from holding on to its view tree after
    // unbinding.
    target.et_customer_name = null;
    target.et_customer_mobile = null;
    target.tv_customer_birthday = null;
    target.ll_update_customer_birthday = null;
    target.tv_customer_sex = null;
    target.tv_customer_type = null;
    target.et_customer_email = null;
    target.et_customer_WeChat = null;
    target.tv_customer_exclusive_consultant = null;
    target.et_customer_company_name = null;
    target.tv_customer_address = null;
    target.ll_customer_contact_address = null;
    target.tv_customer_detailed_address = null;
    target.ll_car_reception_label_items = null;
    target.ll_customer_label = null;
    target.rl_customer_label = null;
    target.hsv_customer_label = null;
    target.iv_right = null;
    target.tv_customer_create = null;
    target.tv_customer_edit = null;
    target.tv_customer_edit_time = null;
    target.tv_customer_remark = null;

    // Cleared last so that a later unbind call hits the check above.
    this.target = null;
  }
}
