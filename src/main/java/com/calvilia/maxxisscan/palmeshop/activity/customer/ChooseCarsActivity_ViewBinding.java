/*
 * Assigns the four @BindView fields of ChooseCarsActivity when constructed and sets them back to
 * null on unbind. It keeps the target until then, so unbind can succeed only once per binding.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

// Generated code from Butter Knife. Do not modify!
public class ChooseCarsActivity_ViewBinding<T extends ChooseCarsActivity> implements Unbinder {
  protected T target;

  public ChooseCarsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType is used for every field, so each of the four ids must be present in
    // the source with the given view type.
    target.iv_car_brand_icon = finder.findRequiredViewAsType(source, R.id.iv_car_brand_icon, "field 'iv_car_brand_icon'", ImageView.class);
    target.tv_car_brand_name = finder.findRequiredViewAsType(source, R.id.tv_car_brand_name, "field 'tv_car_brand_name'", TextView.class);
    target.elv_choose_cars = finder.findRequiredViewAsType(source, R.id.elv_choose_cars, "field 'elv_choose_cars'", ExpandableListView.class);
    target.tv_right = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_car_brand_icon = null;
    target.tv_car_brand_name = null;
    target.elv_choose_cars = null;
    target.tv_right = null;

    this.target = null;
  }
}
