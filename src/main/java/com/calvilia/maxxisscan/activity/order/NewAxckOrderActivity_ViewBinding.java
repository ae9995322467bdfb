/*
 * Connects NewAxckOrderActivity to its layout. The constructor looks up each required view, stores
 * it in the matching activity field, and gives the clickable ones a listener that forwards to the
 * activity's onViewClicked. unbind reverses this once: it clears the activity's fields and removes
 * those listeners, after which the instance can't be unbound again. The clickable views are also
 * kept in private fields here, because unbind nulls the activity's copies before it detaches the
 * listeners.
 */
package com.calvilia.maxxisscan.activity.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class NewAxckOrderActivity_ViewBinding<T extends NewAxckOrderActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Each of these fifteen private View fields holds one view wired to onViewClicked. It is set in
   * the constructor right after the lookup, and only unbind reads it, to clear that view's
   * listener.
   */
  private View view2131755708;

  private View view2131755401;

  private View view2131755246;

  private View view2131755409;

  private View view2131755395;

  private View view2131756993;

  private View view2131756994;

  private View view2131756995;

  private View view2131756185;

  private View view2131756186;

  private View view2131755405;

  private View view2131756115;

  private View view2131755407;

  private View view2131755396;

  private View view2131755402;

  /**
   * target is final so the anonymous listeners can capture it, and source is the object searched
   * for views in every Finder call. A missing required view, or a view of the wrong class, makes
   * the matching Finder call throw with the quoted description in its message, so binding stops
   * part way.
   */
  public NewAxckOrderActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The local view is reused for each clickable view. findRequiredView returns a plain View,
    // castView checks and casts it for the typed field, and the same View is kept in a private
    // field and given the listener.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onViewClicked'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    view2131755246 = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, so a
    // quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same method with itself as the argument, so
        // onViewClicked has to tell them apart, for example by view id.
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one findRequiredViewAsType call and are
    // not kept here. For these, unbind only has to null the activity's field.
    target.tv_order_total = finder.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tv_order_total'", TextView.class);
    target.et_order_remark = finder.findRequiredViewAsType(source, R.id.et_order_remark, "field 'et_order_remark'", EditText.class);
    target.cb_order_servicefee = finder.findRequiredViewAsType(source, R.id.cb_order_servicefee, "field 'cb_order_servicefee'", CheckBox.class);
    target.ll_order_servicefee = finder.findRequiredViewAsType(source, R.id.ll_order_servicefee, "field 'll_order_servicefee'", LinearLayout.class);
    target.cb_order_invoice = finder.findRequiredViewAsType(source, R.id.cb_order_invoice, "field 'cb_order_invoice'", CheckBox.class);
    target.ll_order_invoice = finder.findRequiredViewAsType(source, R.id.ll_order_invoice, "field 'll_order_invoice'", LinearLayout.class);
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
    target.tv_order_countPrice = finder.findRequiredViewAsType(source, R.id.tv_order_countPrice, "field 'tv_order_countPrice'", TextView.class);
    target.ll_customer_car_reception_order_invoice = finder.findRequiredViewAsType(source, R.id.ll_customer_car_reception_order_invoice, "field 'll_customer_car_reception_order_invoice'", LinearLayout.class);
    // Same pattern as iv_left: a typed field on the activity, a private copy for unbind, and a
    // forwarding listener.
    view = finder.findRequiredView(source, R.id.iv_order_lt, "field 'iv_order_lt' and method 'onViewClicked'");
    target.iv_order_lt = finder.castView(view, R.id.iv_order_lt, "field 'iv_order_lt'", ImageView.class);
    view2131755708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup is independent, so their order doesn't change the result. It only decides which
    // missing view is reported first.
    target.tv_no_mjslt = finder.findRequiredViewAsType(source, R.id.tv_no_mjslt, "field 'tv_no_mjslt'", TextView.class);
    target.ll_order_mjslt_items = finder.findRequiredViewAsType(source, R.id.ll_order_mjslt_items, "field 'll_order_mjslt_items'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_smck, "field 'll_smck' and method 'onViewClicked'");
    target.ll_smck = finder.castView(view, R.id.ll_smck, "field 'll_smck'", LinearLayout.class);
    view2131755401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view2131755395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_phone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // Each of the scan and car code rows gets its own listener instance, but all of them route to
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_phone_scan, "field 'll_phone_scan' and method 'onViewClicked'");
    target.ll_phone_scan = finder.castView(view, R.id.ll_phone_scan, "field 'll_phone_scan'", LinearLayout.class);
    view2131756993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_car_code, "field 'll_car_code' and method 'onViewClicked'");
    target.ll_car_code = finder.castView(view, R.id.ll_car_code, "field 'll_car_code'", LinearLayout.class);
    view2131756994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_car_code = finder.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tv_car_code'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_car_code_scan, "field 'll_car_code_scan' and method 'onViewClicked'");
    target.ll_car_code_scan = finder.castView(view, R.id.ll_car_code_scan, "field 'll_car_code_scan'", LinearLayout.class);
    view2131756995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_vin = finder.findRequiredViewAsType(source, R.id.tv_vin, "field 'tv_vin'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_vin_scan, "field 'll_vin_scan' and method 'onViewClicked'");
    target.ll_vin_scan = finder.castView(view, R.id.ll_vin_scan, "field 'll_vin_scan'", LinearLayout.class);
    view2131756185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_vin, "field 'iv_vin' and method 'onViewClicked'");
    target.iv_vin = finder.castView(view, R.id.iv_vin, "field 'iv_vin'", ImageView.class);
    view2131756186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_car_model = finder.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tv_car_model'", TextView.class);
    target.ll_buttom_menu = finder.findRequiredViewAsType(source, R.id.ll_buttom_menu, "field 'll_buttom_menu'", LinearLayout.class);
    target.tv_staging = finder.findRequiredViewAsType(source, R.id.tv_staging, "field 'tv_staging'", TextView.class);
    // rl_staging, rl_next and rl_complete are cast to LinearLayout, so the layout must declare
    // those ids as a LinearLayout or a subclass, or castView throws.
    view = finder.findRequiredView(source, R.id.rl_staging, "field 'rl_staging' and method 'onViewClicked'");
    target.rl_staging = finder.castView(view, R.id.rl_staging, "field 'rl_staging'", LinearLayout.class);
    view2131755405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_next, "field 'rl_next' and method 'onViewClicked'");
    target.rl_next = finder.castView(view, R.id.rl_next, "field 'rl_next'", LinearLayout.class);
    view2131756115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_complete, "field 'rl_complete' and method 'onViewClicked'");
    target.rl_complete = finder.castView(view, R.id.rl_complete, "field 'rl_complete'", LinearLayout.class);
    view2131755407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_complete = finder.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.iv_product = finder.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_product, "field 'll_product' and method 'onViewClicked'");
    target.ll_product = finder.castView(view, R.id.ll_product, "field 'll_product'", LinearLayout.class);
    view2131755396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_product_content = finder.findRequiredViewAsType(source, R.id.ll_product_content, "field 'll_product_content'", LinearLayout.class);
    target.iv_order = finder.findRequiredViewAsType(source, R.id.iv_order, "field 'iv_order'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_order, "field 'll_order' and method 'onViewClicked'");
    target.ll_order = finder.castView(view, R.id.ll_order, "field 'll_order'", LinearLayout.class);
    view2131755402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_order_content = finder.findRequiredViewAsType(source, R.id.ll_order_content, "field 'll_order_content'", LinearLayout.class);
    target.iv_xcxm = finder.findRequiredViewAsType(source, R.id.iv_xcxm, "field 'iv_xcxm'", ImageView.class);
    // fl_xcxm is the only clickable view cast to FrameLayout. It is also the last binding, so a
    // failure in any earlier lookup leaves it unset.
    view = finder.findRequiredView(source, R.id.fl_xcxm, "field 'fl_xcxm' and method 'onViewClicked'");
    target.fl_xcxm = finder.castView(view, R.id.fl_xcxm, "field 'fl_xcxm'", FrameLayout.class);
    view2131755409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Meant to run once. Afterwards the activity's view fields are null, and any code that
   * dereferences them gets a NullPointerException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so the activity holds no view references
    // after unbind.
    target.iv_left = null;
    target.tv_order_total = null;
    target.et_order_remark = null;
    target.cb_order_servicefee = null;
    target.ll_order_servicefee = null;
    target.cb_order_invoice = null;
    target.ll_order_invoice = null;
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
    target.tv_order_countPrice = null;
    target.ll_customer_car_reception_order_invoice = null;
    target.iv_order_lt = null;
    target.tv_no_mjslt = null;
    target.ll_order_mjslt_items = null;
    target.ll_smck = null;
    target.tv_right = null;
    target.tv_phone = null;
    target.ll_phone_scan = null;
    target.ll_car_code = null;
    target.tv_car_code = null;
    target.ll_car_code_scan = null;
    target.tv_vin = null;
    target.ll_vin_scan = null;
    target.iv_vin = null;
    target.tv_car_model = null;
    target.ll_buttom_menu = null;
    target.tv_staging = null;
    target.rl_staging = null;
    target.rl_next = null;
    target.rl_complete = null;
    target.tv_complete = null;
    target.iv_product = null;
    target.ll_product = null;
    target.ll_product_content = null;
    target.iv_order = null;
    target.ll_order = null;
    target.ll_order_content = null;
    target.iv_xcxm = null;
    target.fl_xcxm = null;

    // Listeners are cleared through the private copies, because the activity fields were nulled
    // just above. Each copy is then dropped, so this object no longer holds the view either.
    view2131755246.setOnClickListener(null);
    view2131755246 = null;
    view2131755708.setOnClickListener(null);
    view2131755708 = null;
    view2131755401.setOnClickListener(null);
    view2131755401 = null;
    view2131755395.setOnClickListener(null);
    view2131755395 = null;
    view2131756993.setOnClickListener(null);
    view2131756993 = null;
    view2131756994.setOnClickListener(null);
    view2131756994 = null;
    view2131756995.setOnClickListener(null);
    view2131756995 = null;
    view2131756185.setOnClickListener(null);
    view2131756185 = null;
    view2131756186.setOnClickListener(null);
    view2131756186 = null;
    view2131755405.setOnClickListener(null);
    view2131755405 = null;
    view2131756115.setOnClickListener(null);
    view2131756115 = null;
    view2131755407.setOnClickListener(null);
    view2131755407 = null;
    view2131755396.setOnClickListener(null);
    view2131755396 = null;
    view2131755402.setOnClickListener(null);
    view2131755402 = null;
    view2131755409.setOnClickListener(null);
    view2131755409 = null;

    // Marks the binding as cleared, which the check at the top of unbind relies on.
    this.target = null;
  }
}
