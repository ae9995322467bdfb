/*
 * Looks up the views of an UpdateCarActivity layout through ButterKnife's Finder and writes each
 * one into a field of that activity. Clicks on 34 of those views are routed to the activity's
 * single onViewClicked(View) method. The constructor does all the binding in one pass: it finds
 * each view by its R.id, casts it to the class the field expects and assigns it to the target.
 * Clickable views also get a debouncing listener and are remembered in a private field of this
 * binder. unbind() reverses this in a fixed order: it nulls the activity's fields, detaches and
 * forgets each stored clickable view, then drops the target, after which a second call throws.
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

/**
 * The binder is generic over T so it serves UpdateCarActivity and any subclass of it. Because
 * every field is written directly as target.name, those fields must stay visible from this package
 * rather than private in the activity. Implementing Unbinder lets whoever holds this object
 * release the bindings through unbind() without knowing the concrete binder class.
 */
public class UpdateCarActivity_ViewBinding<T extends UpdateCarActivity> implements Unbinder {
  /**
   * Set at the start of the constructor and cleared on the last line of unbind(). A null value
   * here is the only record that unbind() has already run, which is why that method checks it
   * before doing anything else.
   */
  protected T target;

  /**
   * Each private View field from here down remembers one view that received a click listener, so
   * unbind() can detach that listener later. Views bound only as plain fields have no entry here,
   * because nothing beyond nulling the activity's field has to be undone for them.
   */
  private View et_update_car_codeView;

  /**
   * These fields are typed as plain View because unbind() only calls setOnClickListener(null) on
   * them, which every View provides. So the concrete class chosen in the constructor does not
   * matter here.
   */
  private View iv_update_car_codeView;

  private View iv_update_car_mileageDeleteView;

  private View tv_update_car_modelView;

  private View ll_update_car_modelView;

  private View ll_update_car_colorView;

  private View ll_update_car_variableBoxView;

  private View ll_update_car_factoryTimeView;

  private View ll_update_car_displacementView;

  private View iv_update_car_VINView;

  private View ll_update_car_vehicleLicenseView;

  private View ll_update_car_cityView;

  private View ll_update_car_insuranceCompanyView;

  private View iv_update_car_InsuranceNumberDeleteView;

  private View ll_update_car_InsuranceTimeView;

  private View iv_update_car_commercialInsurance_numberDeleteView;

  private View ll_update_car_commercialInsurance_timeView;

  private View iv_update_car_EngineNumberDeleteView;

  /**
   * Holds the ll_update_car_save row so its listener can be removed even after the activity's own
   * ll_update_car_save field has been set to null.
   */
  private View ll_update_car_saveView;

  private View iv_update_car_holderView;

  /**
   * tv_update is clickable as a text view on its own rather than as part of a row. It is tracked
   * here for the same listener removal as the rest.
   */
  private View tv_updateView;

  private View iv_update_car_holderDeleteView;

  private View ll_update_car_variableBox_typeView;

  private View iv_update_car_number_gearDeleteView;

  private View iv_update_car_engine_modelDeleteView;

  private View iv_update_car_cylinders_numberDeleteView;

  private View ll_update_car_drive_wayView;

  private View iv_update_car_paragraphDeleteView;

  private View ll_ucm_car_jqxxView;

  private View iv_car_cylinders_priceDeleteView;

  private View iv_car_chassis_numberDeleteView;

  /**
   * ll_clxx_tView, ll_cltzxx_tView and ll_bxynj_tView hold the three clickable headers. Their
   * paired ll_clxx, ll_cltzxx and ll_bxynj layouts are bound without listeners, so those have no
   * field in this binder.
   */
  private View ll_clxx_tView;

  private View ll_cltzxx_tView;

  private View ll_bxynj_tView;

  /**
   * Fills every bound field on target before returning. Each lookup is a required one, so if the
   * layout lacks any of these ids, or holds a view of a different class under one, the library
   * throws an IllegalStateException partway through. In that case target keeps only the fields
   * assigned before the failure, and no binder exists to undo them.
   */
  public UpdateCarActivity_ViewBinding(final T target, Finder finder, Object source) {
    // Stored first so unbind() knows whose fields to clear. The listeners below capture the final
    // parameter instead of this field, so they keep pointing at the activity even after
    // this.target is nulled.
    this.target = target;

    // Reused for each clickable view: it holds the untyped lookup result just long enough to cast
    // it for the activity field, keep it in the matching private field and attach the listener.
    View view;
    // The description names both the field and the handler method. The library uses this string
    // only in the error message when the id is missing, so editing it changes diagnostics, not
    // behaviour.
    view = finder.findRequiredView(source, R.id.et_update_car_code, "field 'et_update_car_code' and method 'onViewClicked'");
    // castView receives the id and a description again so that a wrong view class is reported with
    // readable names. A TextView is requested here, and since EditText extends TextView, an
    // EditText in the layout would also pass this cast.
    target.et_update_car_code = finder.castView(view, R.id.et_update_car_code, "field 'et_update_car_code'", TextView.class);
    // Keeping the view in the binder's own field lets unbind() detach the listener after the
    // activity's field has already been set to null.
    et_update_car_codeView = view;
    // The library's DebouncingOnClickListener ignores a click that arrives before its enabled flag
    // is re-armed on a later main-thread pass. That flag is shared by all of its instances, so two
    // taps on any of these views in the same instant deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to this same method and passes only the
        // clicked view. onViewClicked therefore has p0 as its only way to tell the sources apart.
        target.onViewClicked(p0);
      }
    });
    // The code entry has both a clickable text view and a clickable ImageView. Both reach the same
    // handler, so a tap on either differs only in the view passed as p0.
    view = finder.findRequiredView(source, R.id.iv_update_car_code, "field 'iv_update_car_code' and method 'onViewClicked'");
    target.iv_update_car_code = finder.castView(view, R.id.iv_update_car_code, "field 'iv_update_car_code'", ImageView.class);
    iv_update_car_codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one call and is used wherever no listener is
    // attached. No View reference has to be kept for unbind() in that case.
    target.et_update_car_mileage = finder.findRequiredViewAsType(source, R.id.et_update_car_mileage, "field 'et_update_car_mileage'", EditText.class);
    // The delete icon is clickable while the EditText bound just before it gets no listener at
    // all. Typing in the field therefore never reaches onViewClicked; only taps on the icon do.
    view = finder.findRequiredView(source, R.id.iv_update_car_mileageDelete, "field 'iv_update_car_mileageDelete' and method 'onViewClicked'");
    target.iv_update_car_mileageDelete = finder.castView(view, R.id.iv_update_car_mileageDelete, "field 'iv_update_car_mileageDelete'", ImageView.class);
    iv_update_car_mileageDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both this text view and the ll_update_car_model row bound below register listeners, so
    // onViewClicked can be called with either of them as p0.
    view = finder.findRequiredView(source, R.id.tv_update_car_model, "field 'tv_update_car_model' and method 'onViewClicked'");
    target.tv_update_car_model = finder.castView(view, R.id.tv_update_car_model, "field 'tv_update_car_model'", TextView.class);
    tv_update_car_modelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_update_car_model gets no listener, unlike the text view before it and the row after it.
    target.iv_update_car_model = finder.findRequiredViewAsType(source, R.id.iv_update_car_model, "field 'iv_update_car_model'", ImageView.class);
    // Row bindings follow one shape from here on: a TextView and an ImageView are fetched as plain
    // fields, then the ll_ LinearLayout is made clickable. Only the LinearLayout gets a private
    // field, because it alone has a listener to remove.
    view = finder.findRequiredView(source, R.id.ll_update_car_model, "field 'll_update_car_model' and method 'onViewClicked'");
    target.ll_update_car_model = finder.castView(view, R.id.ll_update_car_model, "field 'll_update_car_model'", LinearLayout.class);
    ll_update_car_modelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The color, variableBox, factoryTime, vehicleLicense, city, insuranceCompany, InsuranceTime
    // and commercialInsurance_time rows repeat that shape with their own ids.
    target.tv_update_car_color = finder.findRequiredViewAsType(source, R.id.tv_update_car_color, "field 'tv_update_car_color'", TextView.class);
    target.iv_update_car_color = finder.findRequiredViewAsType(source, R.id.iv_update_car_color, "field 'iv_update_car_color'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_color, "field 'll_update_car_color' and method 'onViewClicked'");
    target.ll_update_car_color = finder.castView(view, R.id.ll_update_car_color, "field 'll_update_car_color'", LinearLayout.class);
    ll_update_car_colorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_car_variableBox = finder.findRequiredViewAsType(source, R.id.tv_update_car_variableBox, "field 'tv_update_car_variableBox'", TextView.class);
    target.iv_update_car_variableBox = finder.findRequiredViewAsType(source, R.id.iv_update_car_variableBox, "field 'iv_update_car_variableBox'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_variableBox, "field 'll_update_car_variableBox' and method 'onViewClicked'");
    target.ll_update_car_variableBox = finder.castView(view, R.id.ll_update_car_variableBox, "field 'll_update_car_variableBox'", LinearLayout.class);
    ll_update_car_variableBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_car_factoryTime = finder.findRequiredViewAsType(source, R.id.tv_update_car_factoryTime, "field 'tv_update_car_factoryTime'", TextView.class);
    target.iv_update_car_factoryTime = finder.findRequiredViewAsType(source, R.id.iv_update_car_factoryTime, "field 'iv_update_car_factoryTime'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_factoryTime, "field 'll_update_car_factoryTime' and method 'onViewClicked'");
    target.ll_update_car_factoryTime = finder.castView(view, R.id.ll_update_car_factoryTime, "field 'll_update_car_factoryTime'", LinearLayout.class);
    ll_update_car_factoryTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_update_car_displacement is fetched as an EditText, while only the
    // ll_update_car_displacement row gets a listener. The cast succeeds only if the layout really
    // holds an EditText, or a subclass of it, under that id.
    target.tv_update_car_displacement = finder.findRequiredViewAsType(source, R.id.tv_update_car_displacement, "field 'tv_update_car_displacement'", EditText.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_displacement, "field 'll_update_car_displacement' and method 'onViewClicked'");
    target.ll_update_car_displacement = finder.castView(view, R.id.ll_update_car_displacement, "field 'll_update_car_displacement'", LinearLayout.class);
    ll_update_car_displacementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The VIN EditText has no listener; only the ImageView bound next to it forwards clicks.
    target.et_update_car_VIN = finder.findRequiredViewAsType(source, R.id.et_update_car_VIN, "field 'et_update_car_VIN'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_car_VIN, "field 'iv_update_car_VIN' and method 'onViewClicked'");
    target.iv_update_car_VIN = finder.castView(view, R.id.iv_update_car_VIN, "field 'iv_update_car_VIN'", ImageView.class);
    iv_update_car_VINView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_car_vehicleLicense = finder.findRequiredViewAsType(source, R.id.tv_update_car_vehicleLicense, "field 'tv_update_car_vehicleLicense'", TextView.class);
    target.iv_update_car_vehicleLicense = finder.findRequiredViewAsType(source, R.id.iv_update_car_vehicleLicense, "field 'iv_update_car_vehicleLicense'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_vehicleLicense, "field 'll_update_car_vehicleLicense' and method 'onViewClicked'");
    target.ll_update_car_vehicleLicense = finder.castView(view, R.id.ll_update_car_vehicleLicense, "field 'll_update_car_vehicleLicense'", LinearLayout.class);
    ll_update_car_vehicleLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_car_city = finder.findRequiredViewAsType(source, R.id.tv_update_car_city, "field 'tv_update_car_city'", TextView.class);
    target.iv_update_car_city = finder.findRequiredViewAsType(source, R.id.iv_update_car_city, "field 'iv_update_car_city'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_city, "field 'll_update_car_city' and method 'onViewClicked'");
    target.ll_update_car_city = finder.castView(view, R.id.ll_update_car_city, "field 'll_update_car_city'", LinearLayout.class);
    ll_update_car_cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_car_insuranceCompany = finder.findRequiredViewAsType(source, R.id.tv_update_car_insuranceCompany, "field 'tv_update_car_insuranceCompany'", TextView.class);
    target.iv_update_car_insuranceCompany = finder.findRequiredViewAsType(source, R.id.iv_update_car_insuranceCompany, "field 'iv_update_car_insuranceCompany'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_insuranceCompany, "field 'll_update_car_insuranceCompany' and method 'onViewClicked'");
    target.ll_update_car_insuranceCompany = finder.castView(view, R.id.ll_update_car_insuranceCompany, "field 'll_update_car_insuranceCompany'", LinearLayout.class);
    ll_update_car_insuranceCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The InsuranceNumber, commercialInsurance_number and EngineNumber entries each pair a
    // listener-free EditText with a clickable ...Delete ImageView, as the mileage entry does.
    target.et_update_car_InsuranceNumber = finder.findRequiredViewAsType(source, R.id.et_update_car_InsuranceNumber, "field 'et_update_car_InsuranceNumber'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_car_InsuranceNumberDelete, "field 'iv_update_car_InsuranceNumberDelete' and method 'onViewClicked'");
    target.iv_update_car_InsuranceNumberDelete = finder.castView(view, R.id.iv_update_car_InsuranceNumberDelete, "field 'iv_update_car_InsuranceNumberDelete'", ImageView.class);
    iv_update_car_InsuranceNumberDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_car_InsuranceTime = finder.findRequiredViewAsType(source, R.id.tv_update_car_InsuranceTime, "field 'tv_update_car_InsuranceTime'", TextView.class);
    target.iv_update_car_InsuranceTime = finder.findRequiredViewAsType(source, R.id.iv_update_car_InsuranceTime, "field 'iv_update_car_InsuranceTime'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_InsuranceTime, "field 'll_update_car_InsuranceTime' and method 'onViewClicked'");
    target.ll_update_car_InsuranceTime = finder.castView(view, R.id.ll_update_car_InsuranceTime, "field 'll_update_car_InsuranceTime'", LinearLayout.class);
    ll_update_car_InsuranceTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the same EditText-plus-delete-icon pattern, for the commercialInsurance_number ids.
    target.et_update_car_commercialInsurance_number = finder.findRequiredViewAsType(source, R.id.et_update_car_commercialInsurance_number, "field 'et_update_car_commercialInsurance_number'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_car_commercialInsurance_numberDelete, "field 'iv_update_car_commercialInsurance_numberDelete' and method 'onViewClicked'");
    target.iv_update_car_commercialInsurance_numberDelete = finder.castView(view, R.id.iv_update_car_commercialInsurance_numberDelete, "field 'iv_update_car_commercialInsurance_numberDelete'", ImageView.class);
    iv_update_car_commercialInsurance_numberDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_car_commercialInsurance_time = finder.findRequiredViewAsType(source, R.id.tv_update_car_commercialInsurance_time, "field 'tv_update_car_commercialInsurance_time'", TextView.class);
    target.iv_update_car_commercialInsurance_time = finder.findRequiredViewAsType(source, R.id.iv_update_car_commercialInsurance_time, "field 'iv_update_car_commercialInsurance_time'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_update_car_commercialInsurance_time, "field 'll_update_car_commercialInsurance_time' and method 'onViewClicked'");
    target.ll_update_car_commercialInsurance_time = finder.castView(view, R.id.ll_update_car_commercialInsurance_time, "field 'll_update_car_commercialInsurance_time'", LinearLayout.class);
    ll_update_car_commercialInsurance_timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // EngineNumber follows the same pair pattern; only iv_update_car_EngineNumberDelete is kept
    // for unbind().
    target.et_update_car_EngineNumber = finder.findRequiredViewAsType(source, R.id.et_update_car_EngineNumber, "field 'et_update_car_EngineNumber'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_car_EngineNumberDelete, "field 'iv_update_car_EngineNumberDelete' and method 'onViewClicked'");
    target.iv_update_car_EngineNumberDelete = finder.castView(view, R.id.iv_update_car_EngineNumberDelete, "field 'iv_update_car_EngineNumberDelete'", ImageView.class);
    iv_update_car_EngineNumberDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_update_car_save is wired like the other rows. Its debouncing listener keeps a rapid
    // double tap on it from calling onViewClicked twice.
    view = finder.findRequiredView(source, R.id.ll_update_car_save, "field 'll_update_car_save' and method 'onViewClicked'");
    target.ll_update_car_save = finder.castView(view, R.id.ll_update_car_save, "field 'll_update_car_save'", LinearLayout.class);
    ll_update_car_saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_update_car_displacement_TL and its icon are separate ids from tv_update_car_displacement
    // above and are bound without listeners.
    target.tv_update_car_displacement_TL = finder.findRequiredViewAsType(source, R.id.tv_update_car_displacement_TL, "field 'tv_update_car_displacement_TL'", TextView.class);
    target.iv_update_car_displacement_TL = finder.findRequiredViewAsType(source, R.id.iv_update_car_displacement_TL, "field 'iv_update_car_displacement_TL'", ImageView.class);
    // iv_update_car_holder is a clickable ImageView bound on its own, outside the row pattern.
    view = finder.findRequiredView(source, R.id.iv_update_car_holder, "field 'iv_update_car_holder' and method 'onViewClicked'");
    target.iv_update_car_holder = finder.castView(view, R.id.iv_update_car_holder, "field 'iv_update_car_holder'", ImageView.class);
    iv_update_car_holderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five RecyclerViews are only looked up. Nothing here sets an adapter or layout manager on
    // them, so they show no items until the activity does so after binding.
    target.recycler_view_xsz = finder.findRequiredViewAsType(source, R.id.recycler_view_xsz, "field 'recycler_view_xsz'", RecyclerView.class);
    target.recycler_view_VIN = finder.findRequiredViewAsType(source, R.id.recycler_view_VIN, "field 'recycler_view_VIN'", RecyclerView.class);
    target.recycler_view_guarantee_slip = finder.findRequiredViewAsType(source, R.id.recycler_view_guarantee_slip, "field 'recycler_view_guarantee_slip'", RecyclerView.class);
    target.recycler_view_InsuranceNumber = finder.findRequiredViewAsType(source, R.id.recycler_view_InsuranceNumber, "field 'recycler_view_InsuranceNumber'", RecyclerView.class);
    target.recycler_view_commercialInsurance_number = finder.findRequiredViewAsType(source, R.id.recycler_view_commercialInsurance_number, "field 'recycler_view_commercialInsurance_number'", RecyclerView.class);
    // tv_update forwards its clicks like every other clickable view here; onViewClicked receives
    // the TextView itself.
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tv_update' and method 'onViewClicked'");
    target.tv_update = finder.castView(view, R.id.tv_update, "field 'tv_update'", TextView.class);
    tv_updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // et_update_car_holder and iv_update_car_holderDelete repeat the EditText-plus-delete-icon
    // pair, separate from the clickable iv_update_car_holder above.
    target.et_update_car_holder = finder.findRequiredViewAsType(source, R.id.et_update_car_holder, "field 'et_update_car_holder'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_car_holderDelete, "field 'iv_update_car_holderDelete' and method 'onViewClicked'");
    target.iv_update_car_holderDelete = finder.castView(view, R.id.iv_update_car_holderDelete, "field 'iv_update_car_holderDelete'", ImageView.class);
    iv_update_car_holderDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Here the clickable row is bound before its TextView, the reverse of the earlier rows. Lookup
    // order does not matter as long as every id exists, since each call only reads from source.
    view = finder.findRequiredView(source, R.id.ll_update_car_variableBox_type, "field 'll_update_car_variableBox_type' and method 'onViewClicked'");
    target.ll_update_car_variableBox_type = finder.castView(view, R.id.ll_update_car_variableBox_type, "field 'll_update_car_variableBox_type'", LinearLayout.class);
    ll_update_car_variableBox_typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_car_variableBox_type = finder.findRequiredViewAsType(source, R.id.tv_update_car_variableBox_type, "field 'tv_update_car_variableBox_type'", TextView.class);
    // The number_gear, engine_model, cylinders_number and paragraph entries each bind a
    // listener-free EditText followed by a clickable delete icon.
    target.et_update_car_number_gear = finder.findRequiredViewAsType(source, R.id.et_update_car_number_gear, "field 'et_update_car_number_gear'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_car_number_gearDelete, "field 'iv_update_car_number_gearDelete' and method 'onViewClicked'");
    target.iv_update_car_number_gearDelete = finder.castView(view, R.id.iv_update_car_number_gearDelete, "field 'iv_update_car_number_gearDelete'", ImageView.class);
    iv_update_car_number_gearDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_update_car_engine_model = finder.findRequiredViewAsType(source, R.id.et_update_car_engine_model, "field 'et_update_car_engine_model'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_car_engine_modelDelete, "field 'iv_update_car_engine_modelDelete' and method 'onViewClicked'");
    target.iv_update_car_engine_modelDelete = finder.castView(view, R.id.iv_update_car_engine_modelDelete, "field 'iv_update_car_engine_modelDelete'", ImageView.class);
    iv_update_car_engine_modelDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_update_car_cylinders_number = finder.findRequiredViewAsType(source, R.id.et_update_car_cylinders_number, "field 'et_update_car_cylinders_number'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_car_cylinders_numberDelete, "field 'iv_update_car_cylinders_numberDelete' and method 'onViewClicked'");
    target.iv_update_car_cylinders_numberDelete = finder.castView(view, R.id.iv_update_car_cylinders_numberDelete, "field 'iv_update_car_cylinders_numberDelete'", ImageView.class);
    iv_update_car_cylinders_numberDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_update_car_drive_way is a clickable row whose text view, tv_update_car_drive_way, is
    // bound right after it without a listener.
    view = finder.findRequiredView(source, R.id.ll_update_car_drive_way, "field 'll_update_car_drive_way' and method 'onViewClicked'");
    target.ll_update_car_drive_way = finder.castView(view, R.id.ll_update_car_drive_way, "field 'll_update_car_drive_way'", LinearLayout.class);
    ll_update_car_drive_wayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_car_drive_way = finder.findRequiredViewAsType(source, R.id.tv_update_car_drive_way, "field 'tv_update_car_drive_way'", TextView.class);
    target.et_update_car_paragraph = finder.findRequiredViewAsType(source, R.id.et_update_car_paragraph, "field 'et_update_car_paragraph'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_update_car_paragraphDelete, "field 'iv_update_car_paragraphDelete' and method 'onViewClicked'");
    target.iv_update_car_paragraphDelete = finder.castView(view, R.id.iv_update_car_paragraphDelete, "field 'iv_update_car_paragraphDelete'", ImageView.class);
    iv_update_car_paragraphDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_ucm_car_jqxx is clickable, and tv_ucm_car_jqxx after it is a plain field.
    view = finder.findRequiredView(source, R.id.ll_ucm_car_jqxx, "field 'll_ucm_car_jqxx' and method 'onViewClicked'");
    target.ll_ucm_car_jqxx = finder.castView(view, R.id.ll_ucm_car_jqxx, "field 'll_ucm_car_jqxx'", LinearLayout.class);
    ll_ucm_car_jqxxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_ucm_car_jqxx = finder.findRequiredViewAsType(source, R.id.tv_ucm_car_jqxx, "field 'tv_ucm_car_jqxx'", TextView.class);
    // tv_update_car_salesCars is fetched as an EditText and et_car_cylinders_price as a TextView.
    // The class passed in each call follows the activity's field type, not the name prefix, and a
    // mismatch with the layout shows up here as an exception during binding.
    target.tv_update_car_salesCars = finder.findRequiredViewAsType(source, R.id.tv_update_car_salesCars, "field 'tv_update_car_salesCars'", EditText.class);
    target.et_car_cylinders_price = finder.findRequiredViewAsType(source, R.id.et_car_cylinders_price, "field 'et_car_cylinders_price'", TextView.class);
    // iv_car_cylinders_priceDelete is clickable, while the TextView fetched just before it is not.
    view = finder.findRequiredView(source, R.id.iv_car_cylinders_priceDelete, "field 'iv_car_cylinders_priceDelete' and method 'onViewClicked'");
    target.iv_car_cylinders_priceDelete = finder.castView(view, R.id.iv_car_cylinders_priceDelete, "field 'iv_car_cylinders_priceDelete'", ImageView.class);
    iv_car_cylinders_priceDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // et_car_chassis_number and its delete icon follow the same EditText-plus-icon pattern.
    target.et_car_chassis_number = finder.findRequiredViewAsType(source, R.id.et_car_chassis_number, "field 'et_car_chassis_number'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_car_chassis_numberDelete, "field 'iv_car_chassis_numberDelete' and method 'onViewClicked'");
    target.iv_car_chassis_numberDelete = finder.castView(view, R.id.iv_car_chassis_numberDelete, "field 'iv_car_chassis_numberDelete'", ImageView.class);
    iv_car_chassis_numberDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // et_ucm_car_level is bound as a TextView with no listener.
    target.et_ucm_car_level = finder.findRequiredViewAsType(source, R.id.et_ucm_car_level, "field 'et_ucm_car_level'", TextView.class);
    // Three sections share one shape from here on: an icon and a clickable ll_..._t header, then a
    // LinearLayout bound without a listener. Only the header forwards taps, so anything that
    // happens to ll_clxx, ll_cltzxx or ll_bxynj on a header tap is up to onViewClicked.
    target.iv_clxx_t = finder.findRequiredViewAsType(source, R.id.iv_clxx_t, "field 'iv_clxx_t'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_clxx_t, "field 'll_clxx_t' and method 'onViewClicked'");
    target.ll_clxx_t = finder.castView(view, R.id.ll_clxx_t, "field 'll_clxx_t'", LinearLayout.class);
    ll_clxx_tView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_clxx = finder.findRequiredViewAsType(source, R.id.ll_clxx, "field 'll_clxx'", LinearLayout.class);
    // The cltzxx section repeats the clxx shape: icon, clickable header, then the plain container.
    target.iv_cltzxx_t = finder.findRequiredViewAsType(source, R.id.iv_cltzxx_t, "field 'iv_cltzxx_t'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_cltzxx_t, "field 'll_cltzxx_t' and method 'onViewClicked'");
    target.ll_cltzxx_t = finder.castView(view, R.id.ll_cltzxx_t, "field 'll_cltzxx_t'", LinearLayout.class);
    ll_cltzxx_tView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_cltzxx = finder.findRequiredViewAsType(source, R.id.ll_cltzxx, "field 'll_cltzxx'", LinearLayout.class);
    // The bxynj section is the third and last of the same shape.
    target.iv_bxynj_t = finder.findRequiredViewAsType(source, R.id.iv_bxynj_t, "field 'iv_bxynj_t'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_bxynj_t, "field 'll_bxynj_t' and method 'onViewClicked'");
    target.ll_bxynj_t = finder.castView(view, R.id.ll_bxynj_t, "field 'll_bxynj_t'", LinearLayout.class);
    ll_bxynj_tView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last binding. Once the constructor returns normally, each field that unbind()
    // clears is non-null on target.
    target.ll_bxynj = finder.findRequiredViewAsType(source, R.id.ll_bxynj, "field 'll_bxynj'", LinearLayout.class);
  }

  /**
   * Releases what the constructor set up, and only once. A second call finds target null and
   * throws an IllegalStateException instead of touching fields that are already cleared.
   */
  @Override
  public void unbind() {
    // Copied into a local so the rest of the method works on one reference, even though
    // this.target is cleared on its final line.
    T target = this.target;
    // Guards against unbinding twice. Without it, a repeated call would fail with a
    // NullPointerException on the first field write below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are nulled first, so the activity stops referencing views from its
    // layout. Any activity code that reads these fields after unbind() sees null.
    target.et_update_car_code = null;
    target.iv_update_car_code = null;
    target.et_update_car_mileage = null;
    target.iv_update_car_mileageDelete = null;
    target.tv_update_car_model = null;
    target.iv_update_car_model = null;
    target.ll_update_car_model = null;
    target.tv_update_car_color = null;
    target.iv_update_car_color = null;
    target.ll_update_car_color = null;
    target.tv_update_car_variableBox = null;
    target.iv_update_car_variableBox = null;
    target.ll_update_car_variableBox = null;
    target.tv_update_car_factoryTime = null;
    target.iv_update_car_factoryTime = null;
    target.ll_update_car_factoryTime = null;
    target.tv_update_car_displacement = null;
    target.ll_update_car_displacement = null;
    target.et_update_car_VIN = null;
    target.iv_update_car_VIN = null;
    target.tv_update_car_vehicleLicense = null;
    target.iv_update_car_vehicleLicense = null;
    target.ll_update_car_vehicleLicense = null;
    target.tv_update_car_city = null;
    target.iv_update_car_city = null;
    target.ll_update_car_city = null;
    target.tv_update_car_insuranceCompany = null;
    target.iv_update_car_insuranceCompany = null;
    target.ll_update_car_insuranceCompany = null;
    target.et_update_car_InsuranceNumber = null;
    target.iv_update_car_InsuranceNumberDelete = null;
    target.tv_update_car_InsuranceTime = null;
    target.iv_update_car_InsuranceTime = null;
    target.ll_update_car_InsuranceTime = null;
    target.et_update_car_commercialInsurance_number = null;
    target.iv_update_car_commercialInsurance_numberDelete = null;
    target.tv_update_car_commercialInsurance_time = null;
    target.iv_update_car_commercialInsurance_time = null;
    target.ll_update_car_commercialInsurance_time = null;
    target.et_update_car_EngineNumber = null;
    target.iv_update_car_EngineNumberDelete = null;
    target.ll_update_car_save = null;
    target.tv_update_car_displacement_TL = null;
    target.iv_update_car_displacement_TL = null;
    target.iv_update_car_holder = null;
    // Only the activity's references to the RecyclerViews are dropped. Whatever adapters were set
    // on them are left on the views.
    target.recycler_view_xsz = null;
    target.recycler_view_VIN = null;
    target.recycler_view_guarantee_slip = null;
    target.recycler_view_InsuranceNumber = null;
    target.recycler_view_commercialInsurance_number = null;
    target.tv_update = null;
    target.et_update_car_holder = null;
    target.iv_update_car_holderDelete = null;
    target.ll_update_car_variableBox_type = null;
    target.tv_update_car_variableBox_type = null;
    target.et_update_car_number_gear = null;
    target.iv_update_car_number_gearDelete = null;
    target.et_update_car_engine_model = null;
    target.iv_update_car_engine_modelDelete = null;
    target.et_update_car_cylinders_number = null;
    target.iv_update_car_cylinders_numberDelete = null;
    target.ll_update_car_drive_way = null;
    target.tv_update_car_drive_way = null;
    target.et_update_car_paragraph = null;
    target.iv_update_car_paragraphDelete = null;
    target.ll_ucm_car_jqxx = null;
    target.tv_ucm_car_jqxx = null;
    target.tv_update_car_salesCars = null;
    target.et_car_cylinders_price = null;
    target.iv_car_cylinders_priceDelete = null;
    target.et_car_chassis_number = null;
    target.iv_car_chassis_numberDelete = null;
    target.et_ucm_car_level = null;
    target.iv_clxx_t = null;
    target.ll_clxx_t = null;
    target.ll_clxx = null;
    target.iv_cltzxx_t = null;
    target.ll_cltzxx_t = null;
    target.ll_cltzxx = null;
    target.iv_bxynj_t = null;
    target.ll_bxynj_t = null;
    target.ll_bxynj = null;

    // Detaching each stored view's listener cuts the link from the view to the anonymous listener,
    // which captures the target parameter. Without this step, a view kept alive elsewhere would
    // keep the activity reachable, and later taps would still call onViewClicked.
    et_update_car_codeView.setOnClickListener(null);
    // The private reference is cleared right after its listener is removed, so once unbind()
    // returns this binder holds no views.
    et_update_car_codeView = null;
    iv_update_car_codeView.setOnClickListener(null);
    iv_update_car_codeView = null;
    iv_update_car_mileageDeleteView.setOnClickListener(null);
    iv_update_car_mileageDeleteView = null;
    tv_update_car_modelView.setOnClickListener(null);
    tv_update_car_modelView = null;
    ll_update_car_modelView.setOnClickListener(null);
    ll_update_car_modelView = null;
    ll_update_car_colorView.setOnClickListener(null);
    ll_update_car_colorView = null;
    ll_update_car_variableBoxView.setOnClickListener(null);
    ll_update_car_variableBoxView = null;
    ll_update_car_factoryTimeView.setOnClickListener(null);
    ll_update_car_factoryTimeView = null;
    ll_update_car_displacementView.setOnClickListener(null);
    ll_update_car_displacementView = null;
    iv_update_car_VINView.setOnClickListener(null);
    iv_update_car_VINView = null;
    ll_update_car_vehicleLicenseView.setOnClickListener(null);
    ll_update_car_vehicleLicenseView = null;
    ll_update_car_cityView.setOnClickListener(null);
    ll_update_car_cityView = null;
    ll_update_car_insuranceCompanyView.setOnClickListener(null);
    ll_update_car_insuranceCompanyView = null;
    iv_update_car_InsuranceNumberDeleteView.setOnClickListener(null);
    iv_update_car_InsuranceNumberDeleteView = null;
    ll_update_car_InsuranceTimeView.setOnClickListener(null);
    ll_update_car_InsuranceTimeView = null;
    iv_update_car_commercialInsurance_numberDeleteView.setOnClickListener(null);
    iv_update_car_commercialInsurance_numberDeleteView = null;
    ll_update_car_commercialInsurance_timeView.setOnClickListener(null);
    ll_update_car_commercialInsurance_timeView = null;
    iv_update_car_EngineNumberDeleteView.setOnClickListener(null);
    iv_update_car_EngineNumberDeleteView = null;
    // Detaching the save row's listener means a tap on it after unbind() does nothing, even if the
    // view is still on screen.
    ll_update_car_saveView.setOnClickListener(null);
    ll_update_car_saveView = null;
    iv_update_car_holderView.setOnClickListener(null);
    iv_update_car_holderView = null;
    tv_updateView.setOnClickListener(null);
    tv_updateView = null;
    iv_update_car_holderDeleteView.setOnClickListener(null);
    iv_update_car_holderDeleteView = null;
    ll_update_car_variableBox_typeView.setOnClickListener(null);
    ll_update_car_variableBox_typeView = null;
    iv_update_car_number_gearDeleteView.setOnClickListener(null);
    iv_update_car_number_gearDeleteView = null;
    iv_update_car_engine_modelDeleteView.setOnClickListener(null);
    iv_update_car_engine_modelDeleteView = null;
    iv_update_car_cylinders_numberDeleteView.setOnClickListener(null);
    iv_update_car_cylinders_numberDeleteView = null;
    ll_update_car_drive_wayView.setOnClickListener(null);
    ll_update_car_drive_wayView = null;
    iv_update_car_paragraphDeleteView.setOnClickListener(null);
    iv_update_car_paragraphDeleteView = null;
    ll_ucm_car_jqxxView.setOnClickListener(null);
    ll_ucm_car_jqxxView = null;
    iv_car_cylinders_priceDeleteView.setOnClickListener(null);
    iv_car_cylinders_priceDeleteView = null;
    iv_car_chassis_numberDeleteView.setOnClickListener(null);
    iv_car_chassis_numberDeleteView = null;
    // The three section headers are released last, in the same order they were bound.
    ll_clxx_tView.setOnClickListener(null);
    ll_clxx_tView = null;
    ll_cltzxx_tView.setOnClickListener(null);
    ll_cltzxx_tView = null;
    ll_bxynj_tView.setOnClickListener(null);
    ll_bxynj_tView = null;

    // Cleared only after all other cleanup has finished. This is the value the check at the top of
    // unbind() tests, so this line is what makes a repeated call throw.
    this.target = null;
  }
}
