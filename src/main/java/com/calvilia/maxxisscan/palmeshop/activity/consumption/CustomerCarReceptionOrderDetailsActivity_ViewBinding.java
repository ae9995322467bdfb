/*
 * Looks up each view that the order details screen uses from a source object through a Finder,
 * casts it to its expected widget type and stores it in the matching field of the target activity.
 * Sixteen of those views also get a debounced click listener that forwards the click to the
 * target's single onViewClicked method, and each such view is kept in a private field of this
 * binder. The constructor runs first; unbind then nulls the target's view fields, removes the
 * sixteen listeners through the private copies and drops the target. A second unbind call throws,
 * because a null target marks the binding as already cleared.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.MarqueTextView;

/**
 * Every access goes through the bound type T, so the same binder can fill in a subclass of
 * CustomerCarReceptionOrderDetailsActivity. The target fields are written directly, so they must
 * not be private in the activity.
 */
public class CustomerCarReceptionOrderDetailsActivity_ViewBinding<T extends CustomerCarReceptionOrderDetailsActivity> implements Unbinder {
  /**
   * Set by the constructor and reset to null only at the end of unbind, which relies on that null
   * to detect a second call.
   */
  protected T target;

  /**
   * Private copy of the clickable settlement view. unbind nulls target.ll_order_details_settlement
   * before it detaches listeners, so it needs this copy to reach the view.
   */
  private View ll_order_details_settlementView;

  private View iv_cameraView;

  private View rl_order_details_checkCarView;

  private View tv_order_details_paigongView;

  private View iv_printView;

  private View ll_order_details_editionView;

  private View ll_order_details_invalidView;

  private View ll_order_details_sompletionView;

  /**
   * Kept apart from tv_order_details_paigongView because both paigong views are clickable, and
   * each needs its own listener removed.
   */
  private View ll_order_details_paigongView;

  private View ll_jcqk_tView;

  private View ll_qtxx_tView;

  private View ll_jsxx_tView;

  private View ll_zzfwfy_tView;

  private View ll_kpnr_tView;

  private View ll_fjsView;

  /**
   * Unlike the other fifteen clickable views, this one has no field in the target, so this
   * reference is the only handle unbind has on its listener.
   */
  private View ll_order_stationView;

  /**
   * The Finder decides how ids are resolved against source. Each required lookup throws when the
   * id is missing from the layout. Fields are assigned one after another, so a failure midway
   * leaves the earlier target fields set and the later ones untouched.
   */
  public CustomerCarReceptionOrderDetailsActivity_ViewBinding(final T target, Finder finder,
                                                              Object source) {
    // Stored before any lookup so unbind can find it. The listeners below capture the final
    // parameter target, not this field, so clearing this field alone would not stop clicks from
    // reaching the activity.
    this.target = target;
    // Scratch reference reused for every clickable view. It holds the uncast View long enough to
    // cast it into the target field, keep a private copy and attach the listener.
    View view;
    // The description names both the field and the handler method. It only surfaces in the
    // exception message when the id is absent, so it should stay in step with the names actually
    // used.
    view = finder.findRequiredView(source, R.id.ll_order_details_settlement, "field 'll_order_details_settlement' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout and throws with the field description if
    // the layout declares an unrelated widget at this id; a subclass of LinearLayout passes.
    target.ll_order_details_settlement = finder.castView(view, R.id.ll_order_details_settlement, "field 'll_order_details_settlement'", LinearLayout.class);
    ll_order_details_settlementView = view;
    // The debouncing base class shares one enabled flag across all its instances. After a click it
    // ignores further clicks on any debounced view until a reset posted to the main thread has
    // run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All sixteen listeners call the same method with the clicked view, so onViewClicked has
        // to tell them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    // Same find, cast, keep and listen sequence as above, here for an ImageView.
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'iv_camera' and method 'onViewClicked'");
    target.iv_camera = finder.castView(view, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
    iv_cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views. findRequiredViewAsType does the lookup and the cast in one step and
    // attaches no listener, so unbind only has to null these fields.
    target.tv_order_details_orderCode = finder.findRequiredViewAsType(source, R.id.tv_order_details_orderCode, "field 'tv_order_details_orderCode'", TextView.class);
    target.tv_order_details_customer = finder.findRequiredViewAsType(source, R.id.tv_order_details_customer, "field 'tv_order_details_customer'", TextView.class);
    target.tv_order_details_single_person = finder.findRequiredViewAsType(source, R.id.tv_order_details_single_person, "field 'tv_order_details_single_person'", TextView.class);
    target.tv_order_details_orderTime = finder.findRequiredViewAsType(source, R.id.tv_order_details_orderTime, "field 'tv_order_details_orderTime'", TextView.class);
    target.tv_order_details_mileage = finder.findRequiredViewAsType(source, R.id.tv_order_details_mileage, "field 'tv_order_details_mileage'", TextView.class);
    target.tv_order_details_oilMeter = finder.findRequiredViewAsType(source, R.id.tv_order_details_oilMeter, "field 'tv_order_details_oilMeter'", TextView.class);
    target.tv_order_details_salesPeople = finder.findRequiredViewAsType(source, R.id.tv_order_details_salesPeople, "field 'tv_order_details_salesPeople'", TextView.class);
    target.tv_order_details_reception_remark = finder.findRequiredViewAsType(source, R.id.tv_order_details_reception_remark, "field 'tv_order_details_reception_remark'", TextView.class);
    // The check-car view is bound as a RelativeLayout, so the layout widget, this cast and the
    // target field type must agree.
    view = finder.findRequiredView(source, R.id.rl_order_details_checkCar, "field 'rl_order_details_checkCar' and method 'onViewClicked'");
    target.rl_order_details_checkCar = finder.castView(view, R.id.rl_order_details_checkCar, "field 'rl_order_details_checkCar'", RelativeLayout.class);
    rl_order_details_checkCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_order_details_item = finder.findRequiredViewAsType(source, R.id.ll_order_details_item, "field 'll_order_details_item'", LinearLayout.class);
    target.ll_order_details_item_count = finder.findRequiredViewAsType(source, R.id.ll_order_details_item_count, "field 'll_order_details_item_count'", LinearLayout.class);
    target.ll_order_details_materials = finder.findRequiredViewAsType(source, R.id.ll_order_details_materials, "field 'll_order_details_materials'", LinearLayout.class);
    target.ll_order_details_material_count = finder.findRequiredViewAsType(source, R.id.ll_order_details_material_count, "field 'll_order_details_material_count'", LinearLayout.class);
    target.tv_order_details_maintenance_time = finder.findRequiredViewAsType(source, R.id.tv_order_details_maintenance_time, "field 'tv_order_details_maintenance_time'", TextView.class);
    target.tv_order_details_maintenance_mileage = finder.findRequiredViewAsType(source, R.id.tv_order_details_maintenance_mileage, "field 'tv_order_details_maintenance_mileage'", TextView.class);
    target.tv_order_details_maintenance_jcTime = finder.findRequiredViewAsType(source, R.id.tv_order_details_maintenance_jcTime, "field 'tv_order_details_maintenance_jcTime'", TextView.class);
    target.tv_order_details_remark = finder.findRequiredViewAsType(source, R.id.tv_order_details_remark, "field 'tv_order_details_remark'", TextView.class);
    // The amount TextViews are bound like the other display fields; nothing here formats or fills
    // them.
    target.tv_order_details_processing_amount = finder.findRequiredViewAsType(source, R.id.tv_order_details_processing_amount, "field 'tv_order_details_processing_amount'", TextView.class);
    target.tv_order_details_detection_amount = finder.findRequiredViewAsType(source, R.id.tv_order_details_detection_amount, "field 'tv_order_details_detection_amount'", TextView.class);
    target.tv_order_details_diagnosis_amount = finder.findRequiredViewAsType(source, R.id.tv_order_details_diagnosis_amount, "field 'tv_order_details_diagnosis_amount'", TextView.class);
    target.tv_order_details_other_amount = finder.findRequiredViewAsType(source, R.id.tv_order_details_other_amount, "field 'tv_order_details_other_amount'", TextView.class);
    target.tv_order_details_invoice_unit = finder.findRequiredViewAsType(source, R.id.tv_order_details_invoice_unit, "field 'tv_order_details_invoice_unit'", TextView.class);
    target.tv_order_details_makeOutInvoice_money = finder.findRequiredViewAsType(source, R.id.tv_order_details_makeOutInvoice_money, "field 'tv_order_details_makeOutInvoice_money'", TextView.class);
    // This TextView and ll_order_details_paigong, bound further down, are both clickable and both
    // report to onViewClicked. The handler therefore receives two distinct ids for these views.
    view = finder.findRequiredView(source, R.id.tv_order_details_paigong, "field 'tv_order_details_paigong' and method 'onViewClicked'");
    target.tv_order_details_paigong = finder.castView(view, R.id.tv_order_details_paigong, "field 'tv_order_details_paigong'", TextView.class);
    tv_order_details_paigongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Payment fields: payment_time and payee each have a TextView and an ll_ container of the same
    // name, and all of them are bound without listeners.
    target.tv_order_details_accounts_receivable = finder.findRequiredViewAsType(source, R.id.tv_order_details_accounts_receivable, "field 'tv_order_details_accounts_receivable'", TextView.class);
    target.tv_order_details_payment_time = finder.findRequiredViewAsType(source, R.id.tv_order_details_payment_time, "field 'tv_order_details_payment_time'", TextView.class);
    target.ll_order_details_payment_time = finder.findRequiredViewAsType(source, R.id.ll_order_details_payment_time, "field 'll_order_details_payment_time'", LinearLayout.class);
    target.tv_order_details_payee = finder.findRequiredViewAsType(source, R.id.tv_order_details_payee, "field 'tv_order_details_payee'", TextView.class);
    target.ll_order_details_payee = finder.findRequiredViewAsType(source, R.id.ll_order_details_payee, "field 'll_order_details_payee'", LinearLayout.class);
    target.tv_order_details_transaction_status = finder.findRequiredViewAsType(source, R.id.tv_order_details_transaction_status, "field 'tv_order_details_transaction_status'", TextView.class);
    target.tv_order_details_total_paidin = finder.findRequiredViewAsType(source, R.id.tv_order_details_total_paidin, "field 'tv_order_details_total_paidin'", TextView.class);
    target.ll_order_details_payment_methods = finder.findRequiredViewAsType(source, R.id.ll_order_details_payment_methods, "field 'll_order_details_payment_methods'", LinearLayout.class);
    target.ll_order_details_collection = finder.findRequiredViewAsType(source, R.id.ll_order_details_collection, "field 'll_order_details_collection'", LinearLayout.class);
    // Same clickable pattern for the print image.
    view = finder.findRequiredView(source, R.id.iv_print, "field 'iv_print' and method 'onViewClicked'");
    target.iv_print = finder.castView(view, R.id.iv_print, "field 'iv_print'", ImageView.class);
    iv_printView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_order_details_service_charge = finder.findRequiredViewAsType(source, R.id.ll_order_details_service_charge, "field 'll_order_details_service_charge'", LinearLayout.class);
    target.ll_order_details_invoice_content = finder.findRequiredViewAsType(source, R.id.ll_order_details_invoice_content, "field 'll_order_details_invoice_content'", LinearLayout.class);
    // Three consecutive clickable LinearLayouts (edition, invalid, sompletion). Each needs its own
    // listener here and its own private copy for unbind.
    view = finder.findRequiredView(source, R.id.ll_order_details_edition, "field 'll_order_details_edition' and method 'onViewClicked'");
    target.ll_order_details_edition = finder.castView(view, R.id.ll_order_details_edition, "field 'll_order_details_edition'", LinearLayout.class);
    ll_order_details_editionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_details_invalid, "field 'll_order_details_invalid' and method 'onViewClicked'");
    target.ll_order_details_invalid = finder.castView(view, R.id.ll_order_details_invalid, "field 'll_order_details_invalid'", LinearLayout.class);
    ll_order_details_invalidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_details_sompletion, "field 'll_order_details_sompletion' and method 'onViewClicked'");
    target.ll_order_details_sompletion = finder.castView(view, R.id.ll_order_details_sompletion, "field 'll_order_details_sompletion'", LinearLayout.class);
    ll_order_details_sompletionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_order_details_menu = finder.findRequiredViewAsType(source, R.id.ll_order_details_menu, "field 'll_order_details_menu'", LinearLayout.class);
    target.rl_order_details_credit_amount = finder.findRequiredViewAsType(source, R.id.rl_order_details_credit_amount, "field 'rl_order_details_credit_amount'", RelativeLayout.class);
    target.tv_order_details_credit_amount = finder.findRequiredViewAsType(source, R.id.tv_order_details_credit_amount, "field 'tv_order_details_credit_amount'", TextView.class);
    // iv_left is bound as a plain ImageView with no listener, unlike iv_camera and iv_print.
    target.iv_left = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.tv_order_details_sendPeople = finder.findRequiredViewAsType(source, R.id.tv_order_details_sendPeople, "field 'tv_order_details_sendPeople'", TextView.class);
    target.tv_order_details_sendPeople_phone = finder.findRequiredViewAsType(source, R.id.tv_order_details_sendPeople_phone, "field 'tv_order_details_sendPeople_phone'", TextView.class);
    target.tv_order_details_car = finder.findRequiredViewAsType(source, R.id.tv_order_details_car, "field 'tv_order_details_car'", TextView.class);
    target.tv_order_details_memberCard = finder.findRequiredViewAsType(source, R.id.tv_order_details_memberCard, "field 'tv_order_details_memberCard'", TextView.class);
    target.tv_order_details_identify = finder.findRequiredViewAsType(source, R.id.tv_order_details_identify, "field 'tv_order_details_identify'", TextView.class);
    target.tv_order_details_tax_point = finder.findRequiredViewAsType(source, R.id.tv_order_details_tax_point, "field 'tv_order_details_tax_point'", TextView.class);
    target.tv_order_details_taxes = finder.findRequiredViewAsType(source, R.id.tv_order_details_taxes, "field 'tv_order_details_taxes'", TextView.class);
    target.tv_order_details_accessory_partners = finder.findRequiredViewAsType(source, R.id.tv_order_details_accessory_partners, "field 'tv_order_details_accessory_partners'", TextView.class);
    // Second clickable paigong view; its private copy is separate from
    // tv_order_details_paigongView.
    view = finder.findRequiredView(source, R.id.ll_order_details_paigong, "field 'll_order_details_paigong' and method 'onViewClicked'");
    target.ll_order_details_paigong = finder.castView(view, R.id.ll_order_details_paigong, "field 'll_order_details_paigong'", LinearLayout.class);
    ll_order_details_paigongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_order_station = finder.findRequiredViewAsType(source, R.id.tv_order_station, "field 'tv_order_station'", TextView.class);
    target.tv_phone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_order_details_customer_two = finder.findRequiredViewAsType(source, R.id.tv_order_details_customer_two, "field 'tv_order_details_customer_two'", TextView.class);
    // Each of the five clickable *_t rows (jcqk, qtxx, jsxx, zzfwfy, kpnr) is followed by a plain
    // container with the same prefix. A matching iv_*_t image is bound further down, and only the
    // *_t row gets a listener.
    view = finder.findRequiredView(source, R.id.ll_jcqk_t, "field 'll_jcqk_t' and method 'onViewClicked'");
    target.ll_jcqk_t = finder.castView(view, R.id.ll_jcqk_t, "field 'll_jcqk_t'", LinearLayout.class);
    ll_jcqk_tView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container itself takes no clicks; only ll_jcqk_t above does.
    target.ll_jcqk = finder.findRequiredViewAsType(source, R.id.ll_jcqk, "field 'll_jcqk'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_qtxx_t, "field 'll_qtxx_t' and method 'onViewClicked'");
    target.ll_qtxx_t = finder.castView(view, R.id.ll_qtxx_t, "field 'll_qtxx_t'", LinearLayout.class);
    ll_qtxx_tView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_qtxx = finder.findRequiredViewAsType(source, R.id.ll_qtxx, "field 'll_qtxx'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_jsxx_t, "field 'll_jsxx_t' and method 'onViewClicked'");
    target.ll_jsxx_t = finder.castView(view, R.id.ll_jsxx_t, "field 'll_jsxx_t'", LinearLayout.class);
    ll_jsxx_tView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_jsxx = finder.findRequiredViewAsType(source, R.id.ll_jsxx, "field 'll_jsxx'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_zzfwfy_t, "field 'll_zzfwfy_t' and method 'onViewClicked'");
    target.ll_zzfwfy_t = finder.castView(view, R.id.ll_zzfwfy_t, "field 'll_zzfwfy_t'", LinearLayout.class);
    ll_zzfwfy_tView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_zzfwfy = finder.findRequiredViewAsType(source, R.id.ll_zzfwfy, "field 'll_zzfwfy'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_kpnr_t, "field 'll_kpnr_t' and method 'onViewClicked'");
    target.ll_kpnr_t = finder.castView(view, R.id.ll_kpnr_t, "field 'll_kpnr_t'", LinearLayout.class);
    ll_kpnr_tView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_kpnr = finder.findRequiredViewAsType(source, R.id.ll_kpnr, "field 'll_kpnr'", LinearLayout.class);
    // Image counterparts of the five clickable *_t rows, bound without listeners.
    target.iv_jcqk_t = finder.findRequiredViewAsType(source, R.id.iv_jcqk_t, "field 'iv_jcqk_t'", ImageView.class);
    target.iv_qtxx_t = finder.findRequiredViewAsType(source, R.id.iv_qtxx_t, "field 'iv_qtxx_t'", ImageView.class);
    target.iv_jsxx_t = finder.findRequiredViewAsType(source, R.id.iv_jsxx_t, "field 'iv_jsxx_t'", ImageView.class);
    target.iv_zzfwfy_t = finder.findRequiredViewAsType(source, R.id.iv_zzfwfy_t, "field 'iv_zzfwfy_t'", ImageView.class);
    target.iv_kpnr_t = finder.findRequiredViewAsType(source, R.id.iv_kpnr_t, "field 'iv_kpnr_t'", ImageView.class);
    // No type argument is given here. findRequiredView returns a plain View and no cast check
    // happens, so the target field must be declared as View.
    target.v_order_details_credit_amount = finder.findRequiredView(source, R.id.v_order_details_credit_amount, "field 'v_order_details_credit_amount'");
    target.ll_hyk = finder.findRequiredViewAsType(source, R.id.ll_hyk, "field 'll_hyk'", LinearLayout.class);
    target.ll_clxx = finder.findRequiredViewAsType(source, R.id.ll_clxx, "field 'll_clxx'", LinearLayout.class);
    target.ll_lcxx = finder.findRequiredViewAsType(source, R.id.ll_lcxx, "field 'll_lcxx'", LinearLayout.class);
    target.ll_szgw = finder.findRequiredViewAsType(source, R.id.ll_szgw, "field 'll_szgw'", LinearLayout.class);
    target.ll_jc = finder.findRequiredViewAsType(source, R.id.ll_jc, "field 'll_jc'", LinearLayout.class);
    target.ll_qt = finder.findRequiredViewAsType(source, R.id.ll_qt, "field 'll_qt'", LinearLayout.class);
    target.ll_vin = finder.findRequiredViewAsType(source, R.id.ll_vin, "field 'll_vin'", LinearLayout.class);
    // The cast is only to TextView, so any TextView subclass at this id passes, including an
    // editable one.
    target.et_reception_car_VIN = finder.findRequiredViewAsType(source, R.id.et_reception_car_VIN, "field 'et_reception_car_VIN'", TextView.class);
    // The cast is to the app's MarqueTextView class. A plain TextView at this id would make
    // binding throw.
    target.tv_ewm_title = finder.findRequiredViewAsType(source, R.id.tv_ewm_title, "field 'tv_ewm_title'", MarqueTextView.class);
    target.rl_ewm_title = finder.findRequiredViewAsType(source, R.id.rl_ewm_title, "field 'rl_ewm_title'", RelativeLayout.class);
    target.iv_ewm = finder.findRequiredViewAsType(source, R.id.iv_ewm, "field 'iv_ewm'", ImageView.class);
    target.tv_ewm_content = finder.findRequiredViewAsType(source, R.id.tv_ewm_content, "field 'tv_ewm_content'", TextView.class);
    target.ll_ewm = finder.findRequiredViewAsType(source, R.id.ll_ewm, "field 'll_ewm'", LinearLayout.class);
    target.tv_fjs = finder.findRequiredViewAsType(source, R.id.tv_fjs, "field 'tv_fjs'", TextView.class);
    // ll_fjs is clickable, while the tv_fjs bound just before it is display only.
    view = finder.findRequiredView(source, R.id.ll_fjs, "field 'll_fjs' and method 'onViewClicked'");
    target.ll_fjs = finder.castView(view, R.id.ll_fjs, "field 'll_fjs'", LinearLayout.class);
    ll_fjsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_ewm_state = finder.findRequiredViewAsType(source, R.id.tv_ewm_state, "field 'tv_ewm_state'", TextView.class);
    target.tv_order_details_pay_remark = finder.findRequiredViewAsType(source, R.id.tv_order_details_pay_remark, "field 'tv_order_details_pay_remark'", TextView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The tv_maxxis_* and *_maxxis views are bound as display-only fields like the rest.
    target.tv_maxxis_bh = finder.findRequiredViewAsType(source, R.id.tv_maxxis_bh, "field 'tv_maxxis_bh'", TextView.class);
    target.tv_maxxis_pfkh = finder.findRequiredViewAsType(source, R.id.tv_maxxis_pfkh, "field 'tv_maxxis_pfkh'", TextView.class);
    target.tv_maxxis_qymc = finder.findRequiredViewAsType(source, R.id.tv_maxxis_qymc, "field 'tv_maxxis_qymc'", TextView.class);
    target.tv_maxxis_phone = finder.findRequiredViewAsType(source, R.id.tv_maxxis_phone, "field 'tv_maxxis_phone'", TextView.class);
    target.ll_khzl_maxxis = finder.findRequiredViewAsType(source, R.id.ll_khzl_maxxis, "field 'll_khzl_maxxis'", LinearLayout.class);
    target.tv_ddbh_maxxis = finder.findRequiredViewAsType(source, R.id.tv_ddbh_maxxis, "field 'tv_ddbh_maxxis'", TextView.class);
    target.tv_cjsj_maxxis = finder.findRequiredViewAsType(source, R.id.tv_cjsj_maxxis, "field 'tv_cjsj_maxxis'", TextView.class);
    target.tv_xsgw_maxxis = finder.findRequiredViewAsType(source, R.id.tv_xsgw_maxxis, "field 'tv_xsgw_maxxis'", TextView.class);
    target.ll_gd_maxxis = finder.findRequiredViewAsType(source, R.id.ll_gd_maxxis, "field 'll_gd_maxxis'", LinearLayout.class);
    // The description names only the method. The layout view is needed for its listener, but the
    // activity has no field for it, so nothing is cast or stored in target.
    view = finder.findRequiredView(source, R.id.ll_order_station, "method 'onViewClicked'");
    ll_order_stationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor in three stages: it nulls the target's view fields, removes the
   * listeners through the private copies, then clears target so that later calls fail fast.
   */
  @Override
  public void unbind() {
    // A local copy lets the stages below use one reference, while this.target is reset only at the
    // end.
    T target = this.target;
    // Guard against a second unbind. The null comes from the last step of a previous call, since
    // the constructor always sets target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling drops the activity's references to the views, so after unbind these fields read as
    // null. ll_order_station has no entry because it was never assigned to the target.
    target.ll_order_details_settlement = null;
    target.iv_camera = null;
    target.tv_order_details_orderCode = null;
    target.tv_order_details_customer = null;
    target.tv_order_details_single_person = null;
    target.tv_order_details_orderTime = null;
    target.tv_order_details_mileage = null;
    target.tv_order_details_oilMeter = null;
    target.tv_order_details_salesPeople = null;
    target.tv_order_details_reception_remark = null;
    target.rl_order_details_checkCar = null;
    target.ll_order_details_item = null;
    target.ll_order_details_item_count = null;
    target.ll_order_details_materials = null;
    target.ll_order_details_material_count = null;
    target.tv_order_details_maintenance_time = null;
    target.tv_order_details_maintenance_mileage = null;
    target.tv_order_details_maintenance_jcTime = null;
    target.tv_order_details_remark = null;
    target.tv_order_details_processing_amount = null;
    target.tv_order_details_detection_amount = null;
    target.tv_order_details_diagnosis_amount = null;
    target.tv_order_details_other_amount = null;
    target.tv_order_details_invoice_unit = null;
    target.tv_order_details_makeOutInvoice_money = null;
    target.tv_order_details_paigong = null;
    target.tv_order_details_accounts_receivable = null;
    target.tv_order_details_payment_time = null;
    target.ll_order_details_payment_time = null;
    target.tv_order_details_payee = null;
    target.ll_order_details_payee = null;
    target.tv_order_details_transaction_status = null;
    target.tv_order_details_total_paidin = null;
    target.ll_order_details_payment_methods = null;
    target.ll_order_details_collection = null;
    target.iv_print = null;
    target.ll_order_details_service_charge = null;
    target.ll_order_details_invoice_content = null;
    target.ll_order_details_edition = null;
    target.ll_order_details_invalid = null;
    target.ll_order_details_sompletion = null;
    target.ll_order_details_menu = null;
    target.rl_order_details_credit_amount = null;
    target.tv_order_details_credit_amount = null;
    target.iv_left = null;
    target.tv_order_details_sendPeople = null;
    target.tv_order_details_sendPeople_phone = null;
    target.tv_order_details_car = null;
    target.tv_order_details_memberCard = null;
    target.tv_order_details_identify = null;
    target.tv_order_details_tax_point = null;
    target.tv_order_details_taxes = null;
    target.tv_order_details_accessory_partners = null;
    target.ll_order_details_paigong = null;
    target.tv_order_station = null;
    target.tv_phone = null;
    target.tv_order_details_customer_two = null;
    target.ll_jcqk_t = null;
    target.ll_jcqk = null;
    target.ll_qtxx_t = null;
    target.ll_qtxx = null;
    target.ll_jsxx_t = null;
    target.ll_jsxx = null;
    target.ll_zzfwfy_t = null;
    target.ll_zzfwfy = null;
    target.ll_kpnr_t = null;
    target.ll_kpnr = null;
    target.iv_jcqk_t = null;
    target.iv_qtxx_t = null;
    target.iv_jsxx_t = null;
    target.iv_zzfwfy_t = null;
    target.iv_kpnr_t = null;
    target.v_order_details_credit_amount = null;
    target.ll_hyk = null;
    target.ll_clxx = null;
    target.ll_lcxx = null;
    target.ll_szgw = null;
    target.ll_jc = null;
    target.ll_qt = null;
    target.ll_vin = null;
    target.et_reception_car_VIN = null;
    target.tv_ewm_title = null;
    target.rl_ewm_title = null;
    target.iv_ewm = null;
    target.tv_ewm_content = null;
    target.ll_ewm = null;
    target.tv_fjs = null;
    target.ll_fjs = null;
    target.tv_ewm_state = null;
    target.tv_order_details_pay_remark = null;
    target.tv_title = null;
    target.tv_maxxis_bh = null;
    target.tv_maxxis_pfkh = null;
    target.tv_maxxis_qymc = null;
    target.tv_maxxis_phone = null;
    target.ll_khzl_maxxis = null;
    target.tv_ddbh_maxxis = null;
    target.tv_cjsj_maxxis = null;
    target.tv_xsgw_maxxis = null;
    target.ll_gd_maxxis = null;

    // The anonymous listeners capture the constructor's target parameter, so each view keeps the
    // activity reachable until its listener is removed here. Nulling the private copy afterwards
    // drops the binder's own reference to the view.
    ll_order_details_settlementView.setOnClickListener(null);
    ll_order_details_settlementView = null;
    iv_cameraView.setOnClickListener(null);
    iv_cameraView = null;
    rl_order_details_checkCarView.setOnClickListener(null);
    rl_order_details_checkCarView = null;
    tv_order_details_paigongView.setOnClickListener(null);
    tv_order_details_paigongView = null;
    iv_printView.setOnClickListener(null);
    iv_printView = null;
    ll_order_details_editionView.setOnClickListener(null);
    ll_order_details_editionView = null;
    ll_order_details_invalidView.setOnClickListener(null);
    ll_order_details_invalidView = null;
    ll_order_details_sompletionView.setOnClickListener(null);
    ll_order_details_sompletionView = null;
    // Detached separately from tv_order_details_paigongView; each paigong view had its own
    // listener.
    ll_order_details_paigongView.setOnClickListener(null);
    ll_order_details_paigongView = null;
    ll_jcqk_tView.setOnClickListener(null);
    ll_jcqk_tView = null;
    ll_qtxx_tView.setOnClickListener(null);
    ll_qtxx_tView = null;
    ll_jsxx_tView.setOnClickListener(null);
    ll_jsxx_tView = null;
    ll_zzfwfy_tView.setOnClickListener(null);
    ll_zzfwfy_tView = null;
    ll_kpnr_tView.setOnClickListener(null);
    ll_kpnr_tView = null;
    ll_fjsView.setOnClickListener(null);
    ll_fjsView = null;
    // This is the only handle on the ll_order_station view. Without it, that listener would
    // outlive the binding.
    ll_order_stationView.setOnClickListener(null);
    ll_order_stationView = null;

    // Last step. It marks the binder as spent so that the guard at the top of unbind throws on any
    // later call.
    this.target = null;
  }
}
