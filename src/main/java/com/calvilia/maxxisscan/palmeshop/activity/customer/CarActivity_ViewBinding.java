/*
 * Finds the views of a CarActivity by resource id through the Finder and stores each one in the
 * matching field of the target. Three views, iv_right, ll_car_order and ll_car_delete, also get
 * debounced click listeners that all forward to target.onViewClicked. Those three views are also
 * kept in private fields so unbind can detach their listeners after the target's fields are
 * cleared. unbind nulls every bound field, removes the listeners and clears target, so a second
 * unbind throws IllegalStateException. The source must already contain every id, because the
 * required lookups fail when one is missing.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class CarActivity_ViewBinding<T extends CarActivity> implements Unbinder {
  /**
   * Null after unbind; this field also marks whether the bindings were already cleared.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener after target.iv_right has been set to null.
   */
  private View viewIvRight;

  /**
   * Kept so unbind can detach the click listener of ll_car_order.
   */
  private View viewLlCarOrder;

  /**
   * Kept so unbind can detach the click listener of ll_car_delete.
   */
  private View viewLlCarDelete;

  /**
   * All lookups run at once in the constructor. Each clickable view is found with findRequiredView
   * and then cast, so the listener goes on the same View instance that is stored in the field.
   */
  public CarActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and it appears in the error if the id
    // is missing.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onViewClicked'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    viewIvRight = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the one handler shared by all three views receives the
        // view that fired.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call. The class argument is the
    // type the view is cast to.
    target.et_car_code = finder.findRequiredViewAsType(source, R.id.et_car_code, "field 'et_car_code'", TextView.class);
    target.tv_car_model = finder.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tv_car_model'", EditText.class);
    target.tv_car_mileage = finder.findRequiredViewAsType(source, R.id.tv_car_mileage, "field 'tv_car_mileage'", TextView.class);
    target.tv_car_color = finder.findRequiredViewAsType(source, R.id.tv_car_color, "field 'tv_car_color'", TextView.class);
    target.ll_car_color = finder.findRequiredViewAsType(source, R.id.ll_car_color, "field 'll_car_color'", LinearLayout.class);
    target.tv_car_variableBox = finder.findRequiredViewAsType(source, R.id.tv_car_variableBox, "field 'tv_car_variableBox'", TextView.class);
    target.ll_car_variableBox = finder.findRequiredViewAsType(source, R.id.ll_car_variableBox, "field 'll_car_variableBox'", LinearLayout.class);
    target.tv_car_factoryTime = finder.findRequiredViewAsType(source, R.id.tv_car_factoryTime, "field 'tv_car_factoryTime'", TextView.class);
    target.ll_car_factoryTime = finder.findRequiredViewAsType(source, R.id.ll_car_factoryTime, "field 'll_car_factoryTime'", LinearLayout.class);
    target.tv_car_displacement = finder.findRequiredViewAsType(source, R.id.tv_car_displacement, "field 'tv_car_displacement'", TextView.class);
    target.et_car_VIN = finder.findRequiredViewAsType(source, R.id.et_car_VIN, "field 'et_car_VIN'", TextView.class);
    target.ll_ac_cjhsp = finder.findRequiredViewAsType(source, R.id.ll_ac_cjhsp, "field 'll_ac_cjhsp'", LinearLayout.class);
    target.tv_car_EngineNumber = finder.findRequiredViewAsType(source, R.id.tv_car_EngineNumber, "field 'tv_car_EngineNumber'", TextView.class);
    target.tv_car_holder = finder.findRequiredViewAsType(source, R.id.tv_car_holder, "field 'tv_car_holder'", TextView.class);
    target.tv_car_vehicleLicense = finder.findRequiredViewAsType(source, R.id.tv_car_vehicleLicense, "field 'tv_car_vehicleLicense'", TextView.class);
    target.ll_car_vehicleLicense = finder.findRequiredViewAsType(source, R.id.ll_car_vehicleLicense, "field 'll_car_vehicleLicense'", LinearLayout.class);
    target.tv_car_city = finder.findRequiredViewAsType(source, R.id.tv_car_city, "field 'tv_car_city'", TextView.class);
    target.ll_car_city = finder.findRequiredViewAsType(source, R.id.ll_car_city, "field 'll_car_city'", LinearLayout.class);
    target.tv_car_insuranceCompany = finder.findRequiredViewAsType(source, R.id.tv_car_insuranceCompany, "field 'tv_car_insuranceCompany'", TextView.class);
    target.ll_car_insuranceCompany = finder.findRequiredViewAsType(source, R.id.ll_car_insuranceCompany, "field 'll_car_insuranceCompany'", LinearLayout.class);
    target.et_car_InsuranceNumber = finder.findRequiredViewAsType(source, R.id.et_car_InsuranceNumber, "field 'et_car_InsuranceNumber'", EditText.class);
    target.tv_car_InsuranceTime = finder.findRequiredViewAsType(source, R.id.tv_car_InsuranceTime, "field 'tv_car_InsuranceTime'", TextView.class);
    target.ll_car_InsuranceTime = finder.findRequiredViewAsType(source, R.id.ll_car_InsuranceTime, "field 'll_car_InsuranceTime'", LinearLayout.class);
    target.tv_car_commercialInsurance_number = finder.findRequiredViewAsType(source, R.id.tv_car_commercialInsurance_number, "field 'tv_car_commercialInsurance_number'", TextView.class);
    target.tv_car_commercialInsurance_time = finder.findRequiredViewAsType(source, R.id.tv_car_commercialInsurance_time, "field 'tv_car_commercialInsurance_time'", TextView.class);
    target.ll_car_commercialInsurance_time = finder.findRequiredViewAsType(source, R.id.ll_car_commercialInsurance_time, "field 'll_car_commercialInsurance_time'", LinearLayout.class);
    // ll_car_order is wired the same way as iv_right: stored in the field, kept for unbind, and
    // given a debounced listener.
    view = finder.findRequiredView(source, R.id.ll_car_order, "field 'll_car_order' and method 'onViewClicked'");
    target.ll_car_order = finder.castView(view, R.id.ll_car_order, "field 'll_car_order'", LinearLayout.class);
    viewLlCarOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_car_delete follows the same three steps and forwards to the same onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_car_delete, "field 'll_car_delete' and method 'onViewClicked'");
    target.ll_car_delete = finder.castView(view, R.id.ll_car_delete, "field 'll_car_delete'", LinearLayout.class);
    viewLlCarDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These RecyclerViews are only bound to fields here; no listeners are attached.
    target.recycler_view_xsz = finder.findRequiredViewAsType(source, R.id.recycler_view_xsz, "field 'recycler_view_xsz'", RecyclerView.class);
    target.recycler_view_VIN = finder.findRequiredViewAsType(source, R.id.recycler_view_VIN, "field 'recycler_view_VIN'", RecyclerView.class);
    target.recycler_view_guarantee_slip = finder.findRequiredViewAsType(source, R.id.recycler_view_guarantee_slip, "field 'recycler_view_guarantee_slip'", RecyclerView.class);
    target.recycler_view_InsuranceNumber = finder.findRequiredViewAsType(source, R.id.recycler_view_InsuranceNumber, "field 'recycler_view_InsuranceNumber'", RecyclerView.class);
    target.recycler_view_commercialInsurance_number = finder.findRequiredViewAsType(source, R.id.recycler_view_commercialInsurance_number, "field 'recycler_view_commercialInsurance_number'", RecyclerView.class);
    target.tv_car_paragraph = finder.findRequiredViewAsType(source, R.id.tv_car_paragraph, "field 'tv_car_paragraph'", TextView.class);
    target.tv_car_number_gear = finder.findRequiredViewAsType(source, R.id.tv_car_number_gear, "field 'tv_car_number_gear'", TextView.class);
    target.tv_car_engine_model = finder.findRequiredViewAsType(source, R.id.tv_car_engine_model, "field 'tv_car_engine_model'", TextView.class);
    target.tv_car_cylinders_number = finder.findRequiredViewAsType(source, R.id.tv_car_cylinders_number, "field 'tv_car_cylinders_number'", TextView.class);
    target.tv_car_drive_way = finder.findRequiredViewAsType(source, R.id.tv_car_drive_way, "field 'tv_car_drive_way'", TextView.class);
    target.tv_car_jqxx = finder.findRequiredViewAsType(source, R.id.tv_car_jqxx, "field 'tv_car_jqxx'", TextView.class);
    target.tv_car_carSaleName = finder.findRequiredViewAsType(source, R.id.tv_car_carSaleName, "field 'tv_car_carSaleName'", TextView.class);
    target.et_car_cylinders_price = finder.findRequiredViewAsType(source, R.id.et_car_cylinders_price, "field 'et_car_cylinders_price'", TextView.class);
    // The id et_ucm_car_level is bound to the field et_car_level. A rename of either one has to
    // keep this pairing.
    target.et_car_level = finder.findRequiredViewAsType(source, R.id.et_ucm_car_level, "field 'et_car_level'", TextView.class);
    target.et_car_chassis_number = finder.findRequiredViewAsType(source, R.id.et_car_chassis_number, "field 'et_car_chassis_number'", TextView.class);
  }

  /**
   * Releases every view reference and listener held through this binding. It may run only once per
   * binding.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of failing later
    // on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field leaves the activity holding no references to its views after unbind.
    target.iv_right = null;
    target.et_car_code = null;
    target.tv_car_model = null;
    target.tv_car_mileage = null;
    target.tv_car_color = null;
    target.ll_car_color = null;
    target.tv_car_variableBox = null;
    target.ll_car_variableBox = null;
    target.tv_car_factoryTime = null;
    target.ll_car_factoryTime = null;
    target.tv_car_displacement = null;
    target.et_car_VIN = null;
    target.ll_ac_cjhsp = null;
    target.tv_car_EngineNumber = null;
    target.tv_car_holder = null;
    target.tv_car_vehicleLicense = null;
    target.ll_car_vehicleLicense = null;
    target.tv_car_city = null;
    target.ll_car_city = null;
    target.tv_car_insuranceCompany = null;
    target.ll_car_insuranceCompany = null;
    target.et_car_InsuranceNumber = null;
    target.tv_car_InsuranceTime = null;
    target.ll_car_InsuranceTime = null;
    target.tv_car_commercialInsurance_number = null;
    target.tv_car_commercialInsurance_time = null;
    target.ll_car_commercialInsurance_time = null;
    target.ll_car_order = null;
    target.ll_car_delete = null;
    target.recycler_view_xsz = null;
    target.recycler_view_VIN = null;
    target.recycler_view_guarantee_slip = null;
    target.recycler_view_InsuranceNumber = null;
    target.recycler_view_commercialInsurance_number = null;
    target.tv_car_paragraph = null;
    target.tv_car_number_gear = null;
    target.tv_car_engine_model = null;
    target.tv_car_cylinders_number = null;
    target.tv_car_drive_way = null;
    target.tv_car_jqxx = null;
    target.tv_car_carSaleName = null;
    target.et_car_cylinders_price = null;
    target.et_car_level = null;
    target.et_car_chassis_number = null;

    // The private copies are used here because the target's fields were already set to null above.
    // Removing the listeners stops the views from holding anonymous listeners that capture the
    // target.
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewLlCarOrder.setOnClickListener(null);
    viewLlCarOrder = null;
    viewLlCarDelete.setOnClickListener(null);
    viewLlCarDelete = null;

    // Cleared last; this makes any later unbind call hit the guard above.
    this.target = null;
  }
}
