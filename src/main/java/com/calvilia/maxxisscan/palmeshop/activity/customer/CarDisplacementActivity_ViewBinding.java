/*
 * Connects the views of a CarDisplacementActivity to its fields and click handler, and later
 * undoes that. The constructor looks up each view by id in source through finder and assigns it to
 * the matching field on target. For the two select rows and tv_right it also installs a listener
 * that calls target.onViewClicked with the clicked view. Those three views are kept in fields so
 * unbind can detach their listeners; unbind then clears every field and the target, and may run
 * only once.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class CarDisplacementActivity_ViewBinding<T extends CarDisplacementActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null target means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * The three views that get click listeners are kept here so unbind can remove those listeners.
   */
  private View view2131755498;

  private View view2131755503;

  private View view2131755395;

  public CarDisplacementActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups fail with this description when the id is absent from source, so the layout
    // must contain every one of these views.
    target.iv_car_brand_icon = finder.findRequiredViewAsType(source, R.id.iv_car_brand_icon, "field 'iv_car_brand_icon'", ImageView.class);
    target.tv_car_brand_name = finder.findRequiredViewAsType(source, R.id.tv_car_brand_name, "field 'tv_car_brand_name'", TextView.class);
    target.tv_car_model = finder.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tv_car_model'", TextView.class);
    target.lv_car_displacement = finder.findRequiredViewAsType(source, R.id.lv_car_displacement, "field 'lv_car_displacement'", ListView.class);
    target.tv_car_displacement = finder.findRequiredViewAsType(source, R.id.tv_car_displacement, "field 'tv_car_displacement'", TextView.class);
    target.iv_car_displacement = finder.findRequiredViewAsType(source, R.id.iv_car_displacement, "field 'iv_car_displacement'", ImageView.class);
    target.tv_car_year_production = finder.findRequiredViewAsType(source, R.id.tv_car_year_production, "field 'tv_car_year_production'", TextView.class);
    target.iv_car_year_production = finder.findRequiredViewAsType(source, R.id.iv_car_year_production, "field 'iv_car_year_production'", ImageView.class);
    target.lv_car_year_production = finder.findRequiredViewAsType(source, R.id.lv_car_year_production, "field 'lv_car_year_production'", ListView.class);
    target.lv_car_model = finder.findRequiredViewAsType(source, R.id.lv_car_model, "field 'lv_car_model'", ListView.class);
    // Clickable views are fetched as a plain View first and then cast, because the same reference
    // serves the field, the listener and the retained copy.
    view = finder.findRequiredView(source, R.id.ll_car_displacement_select, "field 'll_car_displacement_select' and method 'onViewClicked'");
    target.ll_car_displacement_select = finder.castView(view, R.id.ll_car_displacement_select, "field 'll_car_displacement_select'", LinearLayout.class);
    view2131755498 = view;
    // DebouncingOnClickListener calls doClick only for clicks it does not drop as rapid repeats.
    // All three click views share target.onViewClicked, which must tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_car_displacement = finder.findRequiredViewAsType(source, R.id.ll_car_displacement, "field 'll_car_displacement'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_car_year_production_select, "field 'll_car_year_production_select' and method 'onViewClicked'");
    target.ll_car_year_production_select = finder.castView(view, R.id.ll_car_year_production_select, "field 'll_car_year_production_select'", LinearLayout.class);
    view2131755503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_car_year_production = finder.findRequiredViewAsType(source, R.id.ll_car_year_production, "field 'll_car_year_production'", LinearLayout.class);
    target.ll_car_model = finder.findRequiredViewAsType(source, R.id.ll_car_model, "field 'll_car_model'", LinearLayout.class);
    target.ll_car_model_select = finder.findRequiredViewAsType(source, R.id.ll_car_model_select, "field 'll_car_model_select'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view2131755395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the target must not use these fields; they are null until a new binding is made.
    target.iv_car_brand_icon = null;
    target.tv_car_brand_name = null;
    target.tv_car_model = null;
    target.lv_car_displacement = null;
    target.tv_car_displacement = null;
    target.iv_car_displacement = null;
    target.tv_car_year_production = null;
    target.iv_car_year_production = null;
    target.lv_car_year_production = null;
    target.lv_car_model = null;
    target.ll_car_displacement_select = null;
    target.ll_car_displacement = null;
    target.ll_car_year_production_select = null;
    target.ll_car_year_production = null;
    target.ll_car_model = null;
    target.ll_car_model_select = null;
    target.tv_right = null;

    // Listeners are removed because each one holds the target, so a view that outlives the
    // activity would otherwise keep it reachable.
    view2131755498.setOnClickListener(null);
    view2131755498 = null;
    view2131755503.setOnClickListener(null);
    view2131755503 = null;
    view2131755395.setOnClickListener(null);
    view2131755395 = null;

    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
