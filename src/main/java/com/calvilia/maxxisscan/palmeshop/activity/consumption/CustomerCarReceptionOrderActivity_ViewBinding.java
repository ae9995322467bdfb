/*
 * Connects the views of a CustomerCarReceptionOrderActivity to that activity's fields and routes
 * their clicks to it, using Butter Knife's Finder. The constructor looks up each view by resource
 * id and casts it to the widget type the field expects. For twenty of those views it also keeps
 * the view in a private field and installs a debouncing listener that forwards the clicked view to
 * target.onViewClicked. unbind reverses this: it nulls every bound field on the target, detaches
 * the twenty listeners and drops the target. unbind may succeed only once per binding instance.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

/**
 * The type parameter T lets the binding fill the fields of the activity or of any subclass of it;
 * the returned object is the Unbinder the caller keeps until the views should be released.
 */
public class CustomerCarReceptionOrderActivity_ViewBinding<T extends CustomerCarReceptionOrderActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind treats null here as proof that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Each of these twenty fields holds one view that received a click listener in the constructor,
   * so unbind can reach that view again to detach its listener even after the matching field on
   * the target has been nulled.
   */
  private View view2131755691;

  private View view2131755479;

  private View view2131755715;

  private View view2131755720;

  private View view2131755716;

  private View view2131755717;

  private View view2131755694;

  private View view2131755695;

  private View view2131755698;

  private View view2131755699;

  private View view2131755702;

  private View view2131755703;

  private View view2131755708;

  private View view2131755618;

  private View view2131755619;

  private View view2131755620;

  private View view2131755622;

  private View view2131755626;

  private View view2131755401;

  private View view2131755707;

  /**
   * source is the object the Finder searches, such as the activity or a root view. Lookups run top
   * to bottom, and any missing id or wrong widget class throws IllegalStateException with the
   * quoted description. A throw midway leaves earlier target fields set and returns no binding to
   * unbind.
   */
  public CustomerCarReceptionOrderActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Scratch variable reused for every clickable lookup; it is reassigned before each use, so a
    // stale view from an earlier block is never wired twice.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call; it is used only for views
    // that get no listener, because those never need the raw View kept here.
    target.iv_left = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    // Clickable views are found as a plain View first and cast separately, so the same object can
    // be stored for unbind and given a listener. The description names both the field and
    // onViewClicked so a failure message points at both uses.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    // Stored before the listener is attached; unbind later relies on this field being non-null,
    // which holds because findRequiredView throws rather than returning null.
    view2131755691 = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives while an earlier one
    // is still pending, re-enabling after a post to the main thread, so a fast double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's final target parameter, not this.target, so it
        // keeps a reference to the activity for as long as the view holds the listener; that is
        // why unbind removes it.
        target.onViewClicked(p0);
      }
    });
    // Bound for display only; no listener is attached, so clicks on the title go nowhere through
    // this binding.
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onViewClicked'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    view2131755479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These containers, total and remark widgets receive no listener; only fields whose
    // description mentions onViewClicked are wired for clicks.
    target.ll_order_service_items = finder.findRequiredViewAsType(source, R.id.ll_order_service_items, "field 'll_order_service_items'", LinearLayout.class);
    target.ll_order_accessories_items = finder.findRequiredViewAsType(source, R.id.ll_order_accessories_items, "field 'll_order_accessories_items'", LinearLayout.class);
    target.tv_order_total = finder.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tv_order_total'", TextView.class);
    target.et_order_remark = finder.findRequiredViewAsType(source, R.id.et_order_remark, "field 'et_order_remark'", EditText.class);
    target.iv_order_remarkDelete = finder.findRequiredViewAsType(source, R.id.iv_order_remarkDelete, "field 'iv_order_remarkDelete'", ImageView.class);
    target.sv_order = finder.findRequiredViewAsType(source, R.id.sv_order, "field 'sv_order'", ScrollView.class);
    // The whole member row is the click target here, so onViewClicked receives the row view
    // itself, not a child inside it.
    view = finder.findRequiredView(source, R.id.ll_order_member, "field 'll_order_member' and method 'onViewClicked'");
    target.ll_order_member = finder.castView(view, R.id.ll_order_member, "field 'll_order_member'", LinearLayout.class);
    view2131755715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_order_menu = finder.findRequiredViewAsType(source, R.id.ll_order_menu, "field 'll_order_menu'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.rl_order, "field 'rl_order' and method 'onViewClicked'");
    // castView checks against LinearLayout regardless of the field's name, so the element with
    // this id in the layout must be a LinearLayout or a subclass, otherwise binding throws.
    target.rl_order = finder.castView(view, R.id.rl_order, "field 'rl_order'", LinearLayout.class);
    view2131755720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both checkboxes and their rows are bound without a click listener in this class.
    target.cb_order_servicefee = finder.findRequiredViewAsType(source, R.id.cb_order_servicefee, "field 'cb_order_servicefee'", CheckBox.class);
    target.ll_order_servicefee = finder.findRequiredViewAsType(source, R.id.ll_order_servicefee, "field 'll_order_servicefee'", LinearLayout.class);
    target.cb_order_invoice = finder.findRequiredViewAsType(source, R.id.cb_order_invoice, "field 'cb_order_invoice'", CheckBox.class);
    target.ll_order_invoice = finder.findRequiredViewAsType(source, R.id.ll_order_invoice, "field 'll_order_invoice'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_order_material, "field 'll_order_material' and method 'onViewClicked'");
    target.ll_order_material = finder.castView(view, R.id.ll_order_material, "field 'll_order_material'", LinearLayout.class);
    view2131755716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The amount, invoice and tax inputs are plain EditText lookups with no listener; fifteen
    // consecutive fields through tv_order_countPrice are bound this way.
    target.et_order_diagnosis_amount = finder.findRequiredViewAsType(source, R.id.et_order_diagnosis_amount, "field 'et_order_diagnosis_amount'", EditText.class);
    target.et_order_detection_amount = finder.findRequiredViewAsType(source, R.id.et_order_detection_amount, "field 'et_order_detection_amount'", EditText.class);
    target.et_order_processing_amount = finder.findRequiredViewAsType(source, R.id.et_order_processing_amount, "field 'et_order_processing_amount'", EditText.class);
    target.et_order_other_amount = finder.findRequiredViewAsType(source, R.id.et_order_other_amount, "field 'et_order_other_amount'", EditText.class);
    target.et_order_workinghours_amount = finder.findRequiredViewAsType(source, R.id.et_order_workinghours_amount, "field 'et_order_workinghours_amount'", EditText.class);
    target.et_order_invoice_unit = finder.findRequiredViewAsType(source, R.id.et_order_invoice_unit, "field 'et_order_invoice_unit'", EditText.class);
    target.iv_order_invoice_unit_delete = finder.findRequiredViewAsType(source, R.id.iv_order_invoice_unit_delete, "field 'iv_order_invoice_unit_delete'", ImageView.class);
    target.et_order_identify = finder.findRequiredViewAsType(source, R.id.et_order_identify, "field 'et_order_identify'", EditText.class);
    target.iv_order_identify_delete = finder.findRequiredViewAsType(source, R.id.iv_order_identify_delete, "field 'iv_order_identify_delete'", ImageView.class);
    target.et_order_makeOutInvoice_money = finder.findRequiredViewAsType(source, R.id.et_order_makeOutInvoice_money, "field 'et_order_makeOutInvoice_money'", EditText.class);
    target.et_order_tax_point = finder.findRequiredViewAsType(source, R.id.et_order_tax_point, "field 'et_order_tax_point'", EditText.class);
    target.et_order_taxes = finder.findRequiredViewAsType(source, R.id.et_order_taxes, "field 'et_order_taxes'", EditText.class);
    target.iv_order_taxes_delete = finder.findRequiredViewAsType(source, R.id.iv_order_taxes_delete, "field 'iv_order_taxes_delete'", ImageView.class);
    target.ll_order_material_item = finder.findRequiredViewAsType(source, R.id.ll_order_material_item, "field 'll_order_material_item'", LinearLayout.class);
    target.tv_order_countPrice = finder.findRequiredViewAsType(source, R.id.tv_order_countPrice, "field 'tv_order_countPrice'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_order_packaging, "field 'll_order_packaging' and method 'onViewClicked'");
    target.ll_order_packaging = finder.castView(view, R.id.ll_order_packaging, "field 'll_order_packaging'", LinearLayout.class);
    view2131755717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_order_bq and tv_order_bq, next, each get their own listener; both call the same
    // onViewClicked, and the view argument is what distinguishes them.
    view = finder.findRequiredView(source, R.id.rl_order_bq, "field 'rl_order_bq' and method 'onViewClicked'");
    target.rl_order_bq = finder.castView(view, R.id.rl_order_bq, "field 'rl_order_bq'", RelativeLayout.class);
    view2131755694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_bq, "field 'tv_order_bq' and method 'onViewClicked'");
    target.tv_order_bq = finder.castView(view, R.id.tv_order_bq, "field 'tv_order_bq'", TextView.class);
    view2131755695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_order_bq is bound without a listener, unlike the two bq views above it.
    target.iv_order_bq = finder.findRequiredViewAsType(source, R.id.iv_order_bq, "field 'iv_order_bq'", ImageView.class);
    target.ll_customer_car_reception_order_invoice = finder.findRequiredViewAsType(source, R.id.ll_customer_car_reception_order_invoice, "field 'll_customer_car_reception_order_invoice'", LinearLayout.class);
    target.ll_ddbq = finder.findRequiredViewAsType(source, R.id.ll_ddbq, "field 'll_ddbq'", LinearLayout.class);
    target.ll_zzfwfy = finder.findRequiredViewAsType(source, R.id.ll_zzfwfy, "field 'll_zzfwfy'", LinearLayout.class);
    target.tv_hj_name = finder.findRequiredViewAsType(source, R.id.tv_hj_name, "field 'tv_hj_name'", TextView.class);
    // From here on, action icons and their paired "tv_no_" text views are each wired to
    // onViewClicked separately.
    view = finder.findRequiredView(source, R.id.iv_order_service, "field 'iv_order_service' and method 'onViewClicked'");
    target.iv_order_service = finder.castView(view, R.id.iv_order_service, "field 'iv_order_service'", ImageView.class);
    view2131755698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no_fwxm, "field 'tv_no_fwxm' and method 'onViewClicked'");
    target.tv_no_fwxm = finder.castView(view, R.id.tv_no_fwxm, "field 'tv_no_fwxm'", TextView.class);
    view2131755699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_order_parts, "field 'iv_order_parts' and method 'onViewClicked'");
    target.iv_order_parts = finder.castView(view, R.id.iv_order_parts, "field 'iv_order_parts'", ImageView.class);
    view2131755702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no_pjxm, "field 'tv_no_pjxm' and method 'onViewClicked'");
    target.tv_no_pjxm = finder.castView(view, R.id.tv_no_pjxm, "field 'tv_no_pjxm'", TextView.class);
    view2131755703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_order_lt, "field 'iv_order_lt' and method 'onViewClicked'");
    target.iv_order_lt = finder.castView(view, R.id.iv_order_lt, "field 'iv_order_lt'", ImageView.class);
    view2131755708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike tv_no_fwxm and tv_no_pjxm, tv_no_mjslt is bound without a listener, so taps on it are
    // not forwarded.
    target.tv_no_mjslt = finder.findRequiredViewAsType(source, R.id.tv_no_mjslt, "field 'tv_no_mjslt'", TextView.class);
    target.ll_order_mjslt_items = finder.findRequiredViewAsType(source, R.id.ll_order_mjslt_items, "field 'll_order_mjslt_items'", LinearLayout.class);
    target.ll_material = finder.findRequiredViewAsType(source, R.id.ll_material, "field 'll_material'", LinearLayout.class);
    target.ll_fwxm = finder.findRequiredViewAsType(source, R.id.ll_fwxm, "field 'll_fwxm'", LinearLayout.class);
    target.ll_pjxm = finder.findRequiredViewAsType(source, R.id.ll_pjxm, "field 'll_pjxm'", LinearLayout.class);
    target.tv_ccr_name = finder.findRequiredViewAsType(source, R.id.tv_ccr_name, "field 'tv_ccr_name'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_update_customer, "field 'iv_update_customer' and method 'onViewClicked'");
    target.iv_update_customer = finder.castView(view, R.id.iv_update_customer, "field 'iv_update_customer'", ImageView.class);
    view2131755618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_phone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // Bound as a TextView and made clickable, so the reception time is changed through
    // onViewClicked, not by typing into the field.
    view = finder.findRequiredView(source, R.id.et_reception_time, "field 'et_reception_time' and method 'onViewClicked'");
    target.et_reception_time = finder.castView(view, R.id.et_reception_time, "field 'et_reception_time'", TextView.class);
    view2131755619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_reception_time, "field 'iv_reception_time' and method 'onViewClicked'");
    target.iv_reception_time = finder.castView(view, R.id.iv_reception_time, "field 'iv_reception_time'", ImageView.class);
    view2131755620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_cp = finder.findRequiredViewAsType(source, R.id.tv_cp, "field 'tv_cp'", TextView.class);
    target.tv_ccr_car = finder.findRequiredViewAsType(source, R.id.tv_ccr_car, "field 'tv_ccr_car'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_update_car, "field 'iv_update_car' and method 'onViewClicked'");
    target.iv_update_car = finder.castView(view, R.id.iv_update_car, "field 'iv_update_car'", ImageView.class);
    view2131755622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The VIN field takes typed input and has no click listener; only the icon bound next forwards
    // clicks.
    target.et_reception_car_VIN = finder.findRequiredViewAsType(source, R.id.et_reception_car_VIN, "field 'et_reception_car_VIN'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_reception_car_vin, "field 'iv_reception_car_vin' and method 'onViewClicked'");
    target.iv_reception_car_vin = finder.castView(view, R.id.iv_reception_car_vin, "field 'iv_reception_car_vin'", ImageView.class);
    view2131755626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_ltyb = finder.findRequiredViewAsType(source, R.id.ll_ltyb, "field 'll_ltyb'", LinearLayout.class);
    // The ll_smck row is clickable, while the ll_ltyb row bound just above is not.
    view = finder.findRequiredView(source, R.id.ll_smck, "field 'll_smck' and method 'onViewClicked'");
    target.ll_smck = finder.castView(view, R.id.ll_smck, "field 'll_smck'", LinearLayout.class);
    view2131755401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_khxx = finder.findRequiredViewAsType(source, R.id.ll_khxx, "field 'll_khxx'", LinearLayout.class);
    // The last of the twenty clickable views; its stored field is cleared by the final pair of
    // lines in unbind.
    view = finder.findRequiredView(source, R.id.tv_khxx, "field 'tv_khxx' and method 'onViewClicked'");
    target.tv_khxx = finder.castView(view, R.id.tv_khxx, "field 'tv_khxx'", TextView.class);
    view2131755707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The order here is fixed: the guard first, then the target's fields, then the listeners, and
   * the target reference last. Clearing the target any earlier would leave a later failure unable
   * to report the earlier unbind.
   */
  @Override
  public void unbind() {
    // The local copy lets the field nulling below continue after this.target is cleared.
    T target = this.target;
    // A second call, or a call after the target was already cleared, throws here without touching
    // any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all sixty-five bound fields lets the activity release its view references. Code in
    // the activity that reads these fields after unbind sees null.
    target.iv_left = null;
    target.iv_close = null;
    target.tv_title = null;
    target.iv_right = null;
    target.ll_order_service_items = null;
    target.ll_order_accessories_items = null;
    target.tv_order_total = null;
    target.et_order_remark = null;
    target.iv_order_remarkDelete = null;
    target.sv_order = null;
    target.ll_order_member = null;
    target.ll_order_menu = null;
    target.rl_order = null;
    target.cb_order_servicefee = null;
    target.ll_order_servicefee = null;
    target.cb_order_invoice = null;
    target.ll_order_invoice = null;
    target.ll_order_material = null;
    target.et_order_diagnosis_amount = null;
    target.et_order_detection_amount = null;
    target.et_order_processing_amount = null;
    target.et_order_other_amount = null;
    target.et_order_workinghours_amount = null;
    target.et_order_invoice_unit = null;
    target.iv_order_invoice_unit_delete = null;
    target.et_order_identify = null;
    target.iv_order_identify_delete = null;
    target.et_order_makeOutInvoice_money = null;
    target.et_order_tax_point = null;
    target.et_order_taxes = null;
    target.iv_order_taxes_delete = null;
    target.ll_order_material_item = null;
    target.tv_order_countPrice = null;
    target.ll_order_packaging = null;
    target.rl_order_bq = null;
    target.tv_order_bq = null;
    target.iv_order_bq = null;
    target.ll_customer_car_reception_order_invoice = null;
    target.ll_ddbq = null;
    target.ll_zzfwfy = null;
    target.tv_hj_name = null;
    target.iv_order_service = null;
    target.tv_no_fwxm = null;
    target.iv_order_parts = null;
    target.tv_no_pjxm = null;
    target.iv_order_lt = null;
    target.tv_no_mjslt = null;
    target.ll_order_mjslt_items = null;
    target.ll_material = null;
    target.ll_fwxm = null;
    target.ll_pjxm = null;
    target.tv_ccr_name = null;
    target.iv_update_customer = null;
    target.tv_phone = null;
    target.et_reception_time = null;
    target.iv_reception_time = null;
    target.tv_cp = null;
    target.tv_ccr_car = null;
    target.iv_update_car = null;
    target.et_reception_car_VIN = null;
    target.iv_reception_car_vin = null;
    target.ll_ltyb = null;
    target.ll_smck = null;
    target.ll_khxx = null;
    target.tv_khxx = null;

    // Removing each listener breaks the path from a view that may outlive the binding back to the
    // captured activity. The stored field is then nulled so the binding holds no view either.
    view2131755691.setOnClickListener(null);
    view2131755691 = null;
    view2131755479.setOnClickListener(null);
    view2131755479 = null;
    view2131755715.setOnClickListener(null);
    view2131755715 = null;
    view2131755720.setOnClickListener(null);
    view2131755720 = null;
    view2131755716.setOnClickListener(null);
    view2131755716 = null;
    view2131755717.setOnClickListener(null);
    view2131755717 = null;
    view2131755694.setOnClickListener(null);
    view2131755694 = null;
    view2131755695.setOnClickListener(null);
    view2131755695 = null;
    view2131755698.setOnClickListener(null);
    view2131755698 = null;
    view2131755699.setOnClickListener(null);
    view2131755699 = null;
    view2131755702.setOnClickListener(null);
    view2131755702 = null;
    view2131755703.setOnClickListener(null);
    view2131755703 = null;
    view2131755708.setOnClickListener(null);
    view2131755708 = null;
    view2131755618.setOnClickListener(null);
    view2131755618 = null;
    view2131755619.setOnClickListener(null);
    view2131755619 = null;
    view2131755620.setOnClickListener(null);
    view2131755620 = null;
    view2131755622.setOnClickListener(null);
    view2131755622 = null;
    view2131755626.setOnClickListener(null);
    view2131755626 = null;
    view2131755401.setOnClickListener(null);
    view2131755401 = null;
    view2131755707.setOnClickListener(null);
    view2131755707 = null;

    // Clearing the target last marks this binding as spent, so the guard above throws on any later
    // unbind call.
    this.target = null;
  }
}
