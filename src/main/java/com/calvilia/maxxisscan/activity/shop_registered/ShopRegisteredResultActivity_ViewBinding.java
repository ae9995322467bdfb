/*
 * Fills the result activity's seven TextView fields on construction and nulls them in unbind; no
 * listeners are attached, so unbind only clears fields and then target.
 */
package com.calvilia.maxxisscan.activity.shop_registered;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class ShopRegisteredResultActivity_ViewBinding<T extends ShopRegisteredResultActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is missing or is not a TextView, so a layout lacking any of these
   * seven ids fails during binding.
   */
  public ShopRegisteredResultActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_shop_name = finder.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_shop_code = finder.findRequiredViewAsType(source, R.id.tv_shop_code, "field 'tv_shop_code'", TextView.class);
    target.tv_company_name = finder.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_dealers_name = finder.findRequiredViewAsType(source, R.id.tv_dealers_name, "field 'tv_dealers_name'", TextView.class);
    target.tv_dealers_code = finder.findRequiredViewAsType(source, R.id.tv_dealers_code, "field 'tv_dealers_code'", TextView.class);
    target.tv_login_account = finder.findRequiredViewAsType(source, R.id.tv_login_account, "field 'tv_login_account'", TextView.class);
    target.tv_phone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the released flag: unbind nulls it at the end, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_shop_name = null;
    target.tv_shop_code = null;
    target.tv_company_name = null;
    target.tv_dealers_name = null;
    target.tv_dealers_code = null;
    target.tv_login_account = null;
    target.tv_phone = null;

    this.target = null;
  }
}
