/*
 * Wires a settlement screen's layout views into the fields of a SettlementActivity and routes
 * thirteen clickable views to that activity's single onViewClicked handler. The constructor looks
 * up each view by resource id through a ButterKnife Finder, casts it to the declared widget type,
 * stores it on the target and attaches a debouncing click listener where a handler is needed. Each
 * clickable view is also kept in a private field of this binder so that unbind can later detach
 * its listener. A binder is used once: it is built after the layout is inflated, unbind clears
 * everything, and a second unbind throws.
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
 * Generic over T so that a subclass of SettlementActivity can be passed as the target and keep its
 * own type; the binder only writes the fields and calls the one handler declared on
 * SettlementActivity.
 */
public class SettlementActivity_ViewBinding<T extends SettlementActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; that null is also how unbind detects a
   * second call.
   */
  protected T target;

  /**
   * Each private View field from here down holds a view that received a click listener, so unbind
   * can remove the listener without a fresh lookup. There is exactly one such field for each
   * setOnClickListener call in the constructor.
   */
  private View ivSettlementCashDeleteView;

  private View ivSettlementThirdPartyPayDeleteView;

  private View llSettlementThirdPartyPayView;

  private View llSettlementMembercardMessageView;

  private View llSettlementCouponsView;

  private View ivSettlementPreferentialDeleteView;

  private View llSettlementPayView;

  private View tvSettlementCashierPersonnelView;

  private View tvSettlementCashierTimeView;

  private View llSettlementSignatureView;

  private View ivSettlementDiscountDeleteView;

  private View ivSettlementIntegralDeleteMaxxisView;

  /**
   * Kept only for its listener: tv_right is clicked but never assigned to any field on the target.
   */
  private View tvRightView;

  /**
   * The lookups run in a fixed order, and the first id that is missing or has an unexpected widget
   * type makes the Finder throw. When that happens, the views already assigned stay on the target
   * and no binder is returned to clear them. The source is whatever the Finder resolves views
   * from, such as the activity or its root view.
   */
  public SettlementActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused scratch variable for every view that needs both a field assignment and a listener, so
    // the same instance is cast, stored and wired.
    View view;
    // findRequiredViewAsType looks up and casts in a single call. The quoted description string
    // only feeds the error message raised when the id is absent or the cast fails.
    target.iv_settlement_cash = finder.findRequiredViewAsType(source, R.id.iv_settlement_cash, "field 'iv_settlement_cash'", ImageView.class);
    target.et_settlement_cash = finder.findRequiredViewAsType(source, R.id.et_settlement_cash, "field 'et_settlement_cash'", EditText.class);
    // A view that also gets a listener is first fetched untyped. Its description names both the
    // field and the method, so an error message shows every binding that depends on this id.
    view = finder.findRequiredView(source, R.id.iv_settlement_cashDelete, "field 'iv_settlement_cashDelete' and method 'onViewClicked'");
    // castView performs the typed cast separately, so a type mismatch is reported against the
    // field rather than against the listener.
    target.iv_settlement_cashDelete = finder.castView(view, R.id.iv_settlement_cashDelete, "field 'iv_settlement_cashDelete'", ImageView.class);
    // The untyped reference is saved here because unbind must detach the listener even after the
    // typed field on the target has been cleared.
    ivSettlementCashDeleteView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click's re-enable is
    // still pending. This keeps a double tap from running the handler twice, for example
    // submitting payment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view goes to this same method with the clicked view as its argument. The
        // activity must therefore tell the sources apart itself, for example by view id; this
        // binder passes no other context.
        target.onViewClicked(p0);
      }
    });
    target.tv_settlement_cash = finder.findRequiredViewAsType(source, R.id.tv_settlement_cash, "field 'tv_settlement_cash'", TextView.class);
    target.iv_settlement_third_party_pay = finder.findRequiredViewAsType(source, R.id.iv_settlement_third_party_pay, "field 'iv_settlement_third_party_pay'", ImageView.class);
    target.et_settlement_third_party_pay = finder.findRequiredViewAsType(source, R.id.et_settlement_third_party_pay, "field 'et_settlement_third_party_pay'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_settlement_third_party_payDelete, "field 'iv_settlement_third_party_payDelete' and method 'onViewClicked'");
    target.iv_settlement_third_party_payDelete = finder.castView(view, R.id.iv_settlement_third_party_payDelete, "field 'iv_settlement_third_party_payDelete'", ImageView.class);
    ivSettlementThirdPartyPayDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_settlement_third_party_pay = finder.findRequiredViewAsType(source, R.id.tv_settlement_third_party_pay, "field 'tv_settlement_third_party_pay'", TextView.class);
    // The whole third-party-pay row is clickable, separately from its delete icon. A tap on the
    // row and a tap on the icon both reach onViewClicked, each with a different view.
    view = finder.findRequiredView(source, R.id.ll_settlement_third_party_pay, "field 'll_settlement_third_party_pay' and method 'onViewClicked'");
    target.ll_settlement_third_party_pay = finder.castView(view, R.id.ll_settlement_third_party_pay, "field 'll_settlement_third_party_pay'", LinearLayout.class);
    llSettlementThirdPartyPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_settlement_membercard = finder.findRequiredViewAsType(source, R.id.iv_settlement_membercard, "field 'iv_settlement_membercard'", ImageView.class);
    target.tv_settlement_membercard = finder.findRequiredViewAsType(source, R.id.tv_settlement_membercard, "field 'tv_settlement_membercard'", TextView.class);
    target.tv_settlement_membercard_name = finder.findRequiredViewAsType(source, R.id.tv_settlement_membercard_name, "field 'tv_settlement_membercard_name'", TextView.class);
    target.tv_settlement_membercard_money = finder.findRequiredViewAsType(source, R.id.tv_settlement_membercard_money, "field 'tv_settlement_membercard_money'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_settlement_membercard_message, "field 'll_settlement_membercard_message' and method 'onViewClicked'");
    target.ll_settlement_membercard_message = finder.castView(view, R.id.ll_settlement_membercard_message, "field 'll_settlement_membercard_message'", LinearLayout.class);
    llSettlementMembercardMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field bindings like these receive no listener and get no binder field; unbind only
    // nulls them on the target.
    target.iv_settlement_membercard_isSelect = finder.findRequiredViewAsType(source, R.id.iv_settlement_membercard_isSelect, "field 'iv_settlement_membercard_isSelect'", ImageView.class);
    target.rl_settlement_membercard = finder.findRequiredViewAsType(source, R.id.rl_settlement_membercard, "field 'rl_settlement_membercard'", RelativeLayout.class);
    target.iv_settlement_coupons = finder.findRequiredViewAsType(source, R.id.iv_settlement_coupons, "field 'iv_settlement_coupons'", ImageView.class);
    target.tv_settlement_coupons = finder.findRequiredViewAsType(source, R.id.tv_settlement_coupons, "field 'tv_settlement_coupons'", TextView.class);
    target.tv_settlement_coupons_name = finder.findRequiredViewAsType(source, R.id.tv_settlement_coupons_name, "field 'tv_settlement_coupons_name'", TextView.class);
    target.ll_settlement_coupons_more = finder.findRequiredViewAsType(source, R.id.ll_settlement_coupons_more, "field 'll_settlement_coupons_more'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_settlement_coupons, "field 'll_settlement_coupons' and method 'onViewClicked'");
    target.ll_settlement_coupons = finder.castView(view, R.id.ll_settlement_coupons, "field 'll_settlement_coupons'", LinearLayout.class);
    llSettlementCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_settlement_preferential = finder.findRequiredViewAsType(source, R.id.iv_settlement_preferential, "field 'iv_settlement_preferential'", ImageView.class);
    target.et_settlement_preferential = finder.findRequiredViewAsType(source, R.id.et_settlement_preferential, "field 'et_settlement_preferential'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_settlement_preferentialDelete, "field 'iv_settlement_preferentialDelete' and method 'onViewClicked'");
    target.iv_settlement_preferentialDelete = finder.castView(view, R.id.iv_settlement_preferentialDelete, "field 'iv_settlement_preferentialDelete'", ImageView.class);
    ivSettlementPreferentialDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_settlement_preferential = finder.findRequiredViewAsType(source, R.id.tv_settlement_preferential, "field 'tv_settlement_preferential'", TextView.class);
    target.et_settlement_credit = finder.findRequiredViewAsType(source, R.id.et_settlement_credit, "field 'et_settlement_credit'", EditText.class);
    target.tv_settlement_price = finder.findRequiredViewAsType(source, R.id.tv_settlement_price, "field 'tv_settlement_price'", TextView.class);
    // ll_settlement_pay is wired to the same handler as the delete icons, so how a pay tap is
    // handled depends entirely on the branching inside onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_settlement_pay, "field 'll_settlement_pay' and method 'onViewClicked'");
    target.ll_settlement_pay = finder.castView(view, R.id.ll_settlement_pay, "field 'll_settlement_pay'", LinearLayout.class);
    llSettlementPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two text views are clickable and also assigned to the target, so the activity can both
    // write text into them and react to taps on them.
    view = finder.findRequiredView(source, R.id.tv_settlement_cashier_personnel, "field 'tv_settlement_cashier_personnel' and method 'onViewClicked'");
    target.tv_settlement_cashier_personnel = finder.castView(view, R.id.tv_settlement_cashier_personnel, "field 'tv_settlement_cashier_personnel'", TextView.class);
    tvSettlementCashierPersonnelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_settlement_cashier_time, "field 'tv_settlement_cashier_time' and method 'onViewClicked'");
    target.tv_settlement_cashier_time = finder.castView(view, R.id.tv_settlement_cashier_time, "field 'tv_settlement_cashier_time'", TextView.class);
    tvSettlementCashierTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fields bound from here until the signature row are display or container views with no
    // handlers, so they are only assigned.
    target.sv_settlement = finder.findRequiredViewAsType(source, R.id.sv_settlement, "field 'sv_settlement'", ScrollView.class);
    target.tv_settlement_orderCode = finder.findRequiredViewAsType(source, R.id.tv_settlement_orderCode, "field 'tv_settlement_orderCode'", TextView.class);
    target.ll_no_settlement = finder.findRequiredViewAsType(source, R.id.ll_no_settlement, "field 'll_no_settlement'", LinearLayout.class);
    target.ll_secondary_settlement = finder.findRequiredViewAsType(source, R.id.ll_secondary_settlement, "field 'll_secondary_settlement'", LinearLayout.class);
    target.tv_settlement_count_price = finder.findRequiredViewAsType(source, R.id.tv_settlement_count_price, "field 'tv_settlement_count_price'", TextView.class);
    target.tv_settlement_received_price = finder.findRequiredViewAsType(source, R.id.tv_settlement_received_price, "field 'tv_settlement_received_price'", TextView.class);
    target.tv_settlement_price_two = finder.findRequiredViewAsType(source, R.id.tv_settlement_price_two, "field 'tv_settlement_price_two'", TextView.class);
    target.ll_settlement_credit = finder.findRequiredViewAsType(source, R.id.ll_settlement_credit, "field 'll_settlement_credit'", LinearLayout.class);
    target.tv_settlement_ts = finder.findRequiredViewAsType(source, R.id.tv_settlement_ts, "field 'tv_settlement_ts'", TextView.class);
    // The signature row is one of the few containers that receives a click listener; its child
    // views are not bound here.
    view = finder.findRequiredView(source, R.id.ll_settlement_signature, "field 'll_settlement_signature' and method 'onViewClicked'");
    target.ll_settlement_signature = finder.castView(view, R.id.ll_settlement_signature, "field 'll_settlement_signature'", LinearLayout.class);
    llSettlementSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_settlement_discount = finder.findRequiredViewAsType(source, R.id.et_settlement_discount, "field 'et_settlement_discount'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_settlement_discountDelete, "field 'iv_settlement_discountDelete' and method 'onViewClicked'");
    target.iv_settlement_discountDelete = finder.castView(view, R.id.iv_settlement_discountDelete, "field 'iv_settlement_discountDelete'", ImageView.class);
    ivSettlementDiscountDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_settlement_third_party_pay_more = finder.findRequiredViewAsType(source, R.id.iv_settlement_third_party_pay_more, "field 'iv_settlement_third_party_pay_more'", ImageView.class);
    target.ll_settlement_third_party_pay_more = finder.findRequiredViewAsType(source, R.id.ll_settlement_third_party_pay_more, "field 'll_settlement_third_party_pay_more'", LinearLayout.class);
    target.iv_cos_yhq_more = finder.findRequiredViewAsType(source, R.id.iv_cos_yhq_more, "field 'iv_cos_yhq_more'", ImageView.class);
    // The invoice block binds its checkbox, edit texts and delete icons without listeners. Any
    // reaction to them, such as to a checked change or a tap on a delete icon, must be set up by
    // the activity after binding.
    target.cb_order_invoice = finder.findRequiredViewAsType(source, R.id.cb_order_invoice, "field 'cb_order_invoice'", CheckBox.class);
    target.ll_customer_car_reception_order_invoice = finder.findRequiredViewAsType(source, R.id.ll_customer_car_reception_order_invoice, "field 'll_customer_car_reception_order_invoice'", LinearLayout.class);
    target.et_order_invoice_unit = finder.findRequiredViewAsType(source, R.id.et_order_invoice_unit, "field 'et_order_invoice_unit'", EditText.class);
    target.iv_order_invoice_unit_delete = finder.findRequiredViewAsType(source, R.id.iv_order_invoice_unit_delete, "field 'iv_order_invoice_unit_delete'", ImageView.class);
    target.et_order_identify = finder.findRequiredViewAsType(source, R.id.et_order_identify, "field 'et_order_identify'", EditText.class);
    target.iv_order_identify_delete = finder.findRequiredViewAsType(source, R.id.iv_order_identify_delete, "field 'iv_order_identify_delete'", ImageView.class);
    target.et_order_makeOutInvoice_money = finder.findRequiredViewAsType(source, R.id.et_order_makeOutInvoice_money, "field 'et_order_makeOutInvoice_money'", EditText.class);
    target.et_order_tax_point = finder.findRequiredViewAsType(source, R.id.et_order_tax_point, "field 'et_order_tax_point'", EditText.class);
    target.et_order_taxes = finder.findRequiredViewAsType(source, R.id.et_order_taxes, "field 'et_order_taxes'", EditText.class);
    target.iv_order_taxes_delete = finder.findRequiredViewAsType(source, R.id.iv_order_taxes_delete, "field 'iv_order_taxes_delete'", ImageView.class);
    target.ll_order_invoice = finder.findRequiredViewAsType(source, R.id.ll_order_invoice, "field 'll_order_invoice'", LinearLayout.class);
    // Bound as a plain View without a cast, so any widget type in the layout is accepted for this
    // id; the same applies to v_hyk below.
    target.v_settlement_integral_maxxis = finder.findRequiredView(source, R.id.v_settlement_integral_maxxis, "field 'v_settlement_integral_maxxis'");
    target.et_settlement_integral_maxxis = finder.findRequiredViewAsType(source, R.id.et_settlement_integral_maxxis, "field 'et_settlement_integral_maxxis'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_settlement_integral_delete_maxxis, "field 'iv_settlement_integral_delete_maxxis' and method 'onViewClicked'");
    target.iv_settlement_integral_delete_maxxis = finder.castView(view, R.id.iv_settlement_integral_delete_maxxis, "field 'iv_settlement_integral_delete_maxxis'", ImageView.class);
    ivSettlementIntegralDeleteMaxxisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_settlement_integral_maxxis = finder.findRequiredViewAsType(source, R.id.rl_settlement_integral_maxxis, "field 'rl_settlement_integral_maxxis'", RelativeLayout.class);
    target.tv_settlement_integral_maxxis = finder.findRequiredViewAsType(source, R.id.tv_settlement_integral_maxxis, "field 'tv_settlement_integral_maxxis'", TextView.class);
    // Cast to RelativeLayout, so the element with this id in the layout must be a RelativeLayout
    // or a subclass, or binding fails here.
    target.ll_hyk = finder.findRequiredViewAsType(source, R.id.ll_hyk, "field 'll_hyk'", RelativeLayout.class);
    target.v_hyk = finder.findRequiredView(source, R.id.v_hyk, "field 'v_hyk'");
    target.ll_kpxx = finder.findRequiredViewAsType(source, R.id.ll_kpxx, "field 'll_kpxx'", LinearLayout.class);
    target.et_settlement_remark = finder.findRequiredViewAsType(source, R.id.et_settlement_remark, "field 'et_settlement_remark'", EditText.class);
    // The description mentions only the method, because tv_right is wired for clicks but not
    // stored on the target.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    // The only reference to tv_right is kept here, so this field is what lets unbind detach its
    // listener.
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the binding, normally when the activity is torn down. Afterwards the target's view
   * fields are null, and any code in the activity that reads them must check for null first.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be checked once and then cleared at the very end, after
    // all views have been released.
    T target = this.target;
    // A second unbind fails fast here, because this.target was set to null by the earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor assigned on the target, including those that also carry
    // listeners. tv_right is not among them, because it was never assigned to the target.
    target.iv_settlement_cash = null;
    target.et_settlement_cash = null;
    target.iv_settlement_cashDelete = null;
    target.tv_settlement_cash = null;
    target.iv_settlement_third_party_pay = null;
    target.et_settlement_third_party_pay = null;
    target.iv_settlement_third_party_payDelete = null;
    target.tv_settlement_third_party_pay = null;
    target.ll_settlement_third_party_pay = null;
    target.iv_settlement_membercard = null;
    target.tv_settlement_membercard = null;
    target.tv_settlement_membercard_name = null;
    target.tv_settlement_membercard_money = null;
    target.ll_settlement_membercard_message = null;
    target.iv_settlement_membercard_isSelect = null;
    target.rl_settlement_membercard = null;
    target.iv_settlement_coupons = null;
    target.tv_settlement_coupons = null;
    target.tv_settlement_coupons_name = null;
    target.ll_settlement_coupons_more = null;
    target.ll_settlement_coupons = null;
    target.iv_settlement_preferential = null;
    target.et_settlement_preferential = null;
    target.iv_settlement_preferentialDelete = null;
    target.tv_settlement_preferential = null;
    target.et_settlement_credit = null;
    target.tv_settlement_price = null;
    target.ll_settlement_pay = null;
    target.tv_settlement_cashier_personnel = null;
    target.tv_settlement_cashier_time = null;
    target.sv_settlement = null;
    target.tv_settlement_orderCode = null;
    target.ll_no_settlement = null;
    target.ll_secondary_settlement = null;
    target.tv_settlement_count_price = null;
    target.tv_settlement_received_price = null;
    target.tv_settlement_price_two = null;
    target.ll_settlement_credit = null;
    target.tv_settlement_ts = null;
    target.ll_settlement_signature = null;
    target.et_settlement_discount = null;
    target.iv_settlement_discountDelete = null;
    target.iv_settlement_third_party_pay_more = null;
    target.ll_settlement_third_party_pay_more = null;
    target.iv_cos_yhq_more = null;
    target.cb_order_invoice = null;
    target.ll_customer_car_reception_order_invoice = null;
    target.et_order_invoice_unit = null;
    target.iv_order_invoice_unit_delete = null;
    target.et_order_identify = null;
    target.iv_order_identify_delete = null;
    target.et_order_makeOutInvoice_money = null;
    target.et_order_tax_point = null;
    target.et_order_taxes = null;
    target.iv_order_taxes_delete = null;
    target.ll_order_invoice = null;
    target.v_settlement_integral_maxxis = null;
    target.et_settlement_integral_maxxis = null;
    target.iv_settlement_integral_delete_maxxis = null;
    target.rl_settlement_integral_maxxis = null;
    target.tv_settlement_integral_maxxis = null;
    target.ll_hyk = null;
    target.v_hyk = null;
    target.ll_kpxx = null;
    target.et_settlement_remark = null;

    // Listeners are removed only after the target's fields are cleared. The removal goes through
    // the binder's own references, so it does not depend on the target's fields still being set.
    // Removing each listener drops the anonymous listener's hold on the target through its
    // captured reference.
    ivSettlementCashDeleteView.setOnClickListener(null);
    ivSettlementCashDeleteView = null;
    ivSettlementThirdPartyPayDeleteView.setOnClickListener(null);
    ivSettlementThirdPartyPayDeleteView = null;
    llSettlementThirdPartyPayView.setOnClickListener(null);
    llSettlementThirdPartyPayView = null;
    llSettlementMembercardMessageView.setOnClickListener(null);
    llSettlementMembercardMessageView = null;
    llSettlementCouponsView.setOnClickListener(null);
    llSettlementCouponsView = null;
    ivSettlementPreferentialDeleteView.setOnClickListener(null);
    ivSettlementPreferentialDeleteView = null;
    llSettlementPayView.setOnClickListener(null);
    llSettlementPayView = null;
    tvSettlementCashierPersonnelView.setOnClickListener(null);
    tvSettlementCashierPersonnelView = null;
    tvSettlementCashierTimeView.setOnClickListener(null);
    tvSettlementCashierTimeView = null;
    llSettlementSignatureView.setOnClickListener(null);
    llSettlementSignatureView = null;
    ivSettlementDiscountDeleteView.setOnClickListener(null);
    ivSettlementDiscountDeleteView = null;
    ivSettlementIntegralDeleteMaxxisView.setOnClickListener(null);
    ivSettlementIntegralDeleteMaxxisView = null;
    // tv_right is handled the same way as the others even though the target never held it; this
    // binder field is its only remaining reference.
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    // Clearing the target last is what makes a later unbind throw, and it removes the binder's own
    // reference to the activity.
    this.target = null;
  }
}
