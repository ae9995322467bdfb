/*
 * Looks up the fragment's list view and money text view in the source and assigns them to its
 * fields. Each lookup fails at once if the id is missing or the view has another type. unbind
 * nulls both fields and may run only once.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class ArrearsAlertFragment_ViewBinding<T extends ArrearsAlertFragment> implements Unbinder {
  protected T target;

  public ArrearsAlertFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.lvArrearsAlert = finder.findRequiredViewAsType(source, R.id.lv_arrears_alert, "field 'lvArrearsAlert'", ListView.class);
    target.tv_arrears_alert_money = finder.findRequiredViewAsType(source, R.id.tv_arrears_alert_money, "field 'tv_arrears_alert_money'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvArrearsAlert = null;
    target.tv_arrears_alert_money = null;

    this.target = null;
  }
}
