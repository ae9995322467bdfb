/*
 * Assigns each bound view field of a ServicePackagingActivity from the given source and clears
 * those fields again on unbind. The target it keeps marks whether the bindings are still live.
 */
package com.calvilia.maxxisscan.palmeshop.activity.addActivity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.AutoListView;

public class ServicePackagingActivity_ViewBinding<T extends ServicePackagingActivity> implements Unbinder {
  protected T target;

  public ServicePackagingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when a view id is absent or of another type, and the quoted
    // field name appears in that failure's message.
    target.iv_close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_co_sousuo = finder.findRequiredViewAsType(source, R.id.iv_co_sousuo, "field 'iv_co_sousuo'", ImageView.class);
    target.et_ss_ssgjc = finder.findRequiredViewAsType(source, R.id.et_ss_ssgjc, "field 'et_ss_ssgjc'", EditText.class);
    target.iv_ss_gjcClose = finder.findRequiredViewAsType(source, R.id.iv_ss_gjcClose, "field 'iv_ss_gjcClose'", ImageView.class);
    target.lv_set_service_packaging = finder.findRequiredViewAsType(source, R.id.lv_set_service_packaging, "field 'lv_set_service_packaging'", AutoListView.class);
    target.tv_right = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_close = null;
    target.tv_title = null;
    target.iv_co_sousuo = null;
    target.et_ss_ssgjc = null;
    target.iv_ss_gjcClose = null;
    target.lv_set_service_packaging = null;
    target.tv_right = null;

    // Dropping the target reference releases the activity and marks this binding as already used.
    this.target = null;
  }
}
