/*
 * Binds the four rule ScrollViews of an ActiveRulesActivity. The constructor looks each id up in
 * source through the finder and stores the view in the matching target field; unbind clears those
 * fields and drops the held target.
 */
package com.calvilia.maxxisscan.activity;

import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class ActiveRulesActivity_ViewBinding<T extends ActiveRulesActivity> implements Unbinder {
  protected T target;

  public ActiveRulesActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is a required one, typed as ScrollView; the quoted field name identifies the
    // field in ButterKnife's error when binding fails.
    target.sv_zmtg = finder.findRequiredViewAsType(source, R.id.sv_zmtg, "field 'sv_zmtg'", ScrollView.class);
    target.sv_tjcx_msc_mts_mac = finder.findRequiredViewAsType(source, R.id.sv_tjcx_msc_mts_mac, "field 'sv_tjcx_msc_mts_mac'", ScrollView.class);
    target.sv_tjcx_mts = finder.findRequiredViewAsType(source, R.id.sv_tjcx_mts, "field 'sv_tjcx_mts'", ScrollView.class);
    target.sv_bkqg = finder.findRequiredViewAsType(source, R.id.sv_bkqg, "field 'sv_bkqg'", ScrollView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sv_zmtg = null;
    target.sv_tjcx_msc_mts_mac = null;
    target.sv_tjcx_mts = null;
    target.sv_bkqg = null;

    this.target = null;
  }
}
