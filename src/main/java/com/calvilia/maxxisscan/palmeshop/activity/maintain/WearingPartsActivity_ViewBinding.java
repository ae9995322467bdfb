/*
 * Binds WearingPartsActivity's views by resource id and sends clicks on its two LinearLayouts to
 * onViewClicked, then undoes all of it in unbind. The constructor looks up each required view
 * through the Finder and writes it into the target's package-visible fields. The two clickable
 * views are also kept here, so unbind can remove their listeners.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.MyExpandableListView;

public class WearingPartsActivity_ViewBinding<T extends WearingPartsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear this view's click listener; the same holds for the field below.
   */
  private View wearingPartsAddView;

  private View wearingPartsCheckCarView;

  public WearingPartsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.lv_wearing_parts = finder.findRequiredViewAsType(source, R.id.lv_wearing_parts, "field 'lv_wearing_parts'", MyExpandableListView.class);
    View view;
    // The description string is used in the error that findRequiredView raises when the id is not
    // in the layout.
    view = finder.findRequiredView(source, R.id.ll_wearing_parts_add, "field 'll_wearing_parts_add' and method 'onViewClicked'");
    target.ll_wearing_parts_add = finder.castView(view, R.id.ll_wearing_parts_add, "field 'll_wearing_parts_add'", LinearLayout.class);
    wearingPartsAddView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wearing_parts_checkCar, "field 'll_wearing_parts_checkCar' and method 'onViewClicked'");
    target.ll_wearing_parts_checkCar = finder.castView(view, R.id.ll_wearing_parts_checkCar, "field 'll_wearing_parts_checkCar'", LinearLayout.class);
    wearingPartsCheckCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_wearing_parts_carCode = finder.findRequiredViewAsType(source, R.id.tv_wearing_parts_carCode, "field 'tv_wearing_parts_carCode'", TextView.class);
    target.tv_wearing_parts_brand_models = finder.findRequiredViewAsType(source, R.id.tv_wearing_parts_brand_models, "field 'tv_wearing_parts_brand_models'", TextView.class);
    target.tv_maintain_recommended_mileage = finder.findRequiredViewAsType(source, R.id.tv_maintain_recommended_mileage, "field 'tv_maintain_recommended_mileage'", TextView.class);
    target.tv_wearing_parts_checkCar_time = finder.findRequiredViewAsType(source, R.id.tv_wearing_parts_checkCar_time, "field 'tv_wearing_parts_checkCar_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_wearing_parts = null;
    target.ll_wearing_parts_add = null;
    target.ll_wearing_parts_checkCar = null;
    target.tv_wearing_parts_carCode = null;
    target.tv_wearing_parts_brand_models = null;
    target.tv_maintain_recommended_mileage = null;
    target.tv_wearing_parts_checkCar_time = null;

    // Removing the listeners stops these views from holding a reference to the activity through
    // the anonymous classes.
    wearingPartsAddView.setOnClickListener(null);
    wearingPartsAddView = null;
    wearingPartsCheckCarView.setOnClickListener(null);
    wearingPartsCheckCarView = null;

    this.target = null;
  }
}
