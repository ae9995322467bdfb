/*
 * Wires a MemberCardSettlementActivity to its layout by looking up each view by resource id
 * through the ButterKnife Finder and storing it in the matching activity field. Six of those views
 * also get a click listener that forwards to the activity's single onViewClicked method, so the
 * activity has to tell the clicks apart by the view's id. The constructor does all the binding,
 * and unbind later reverses it by clearing the fields and detaching those listeners. unbind may
 * run only once after construction, because a second call finds the target already cleared and
 * throws.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class MemberCardSettlementActivity_ViewBinding<T extends MemberCardSettlementActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled as the last step of unbind; a null value here is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * The click-bound views are kept here so that unbind can still reach them and detach their
   * listeners after the activity's own fields have been nulled.
   */
  private View viewCashierPersonnel;

  private View viewCashierTime;

  private View viewCashDelete;

  private View viewThirdPartyPayDelete;

  private View viewThirdPartyPay;

  private View viewDealtParts;

  public MemberCardSettlementActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in source or the view is not of the given
    // class; the quoted text only names the field in that error.
    target.tv_settlement_orderCode = finder.findRequiredViewAsType(source, R.id.tv_settlement_orderCode, "field 'tv_settlement_orderCode'", TextView.class);
    target.tv_settlement_price = finder.findRequiredViewAsType(source, R.id.tv_settlement_price, "field 'tv_settlement_price'", TextView.class);
    target.ll_no_settlement = finder.findRequiredViewAsType(source, R.id.ll_no_settlement, "field 'll_no_settlement'", LinearLayout.class);
    // Lookup and cast are split because the same raw View is needed twice: cast for the field and
    // uncast for the listener and the saved reference.
    View view = finder.findRequiredView(source, R.id.tv_settlement_cashier_personnel, "field 'tv_settlement_cashier_personnel' and method 'onViewClicked'");
    target.tv_settlement_cashier_personnel = finder.castView(view, R.id.tv_settlement_cashier_personnel, "field 'tv_settlement_cashier_personnel'", TextView.class);
    viewCashierPersonnel = view;
    // The debouncing listener drops a click that comes too soon after the one before, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local view variable is reused for each click-bound view; each one's saved copy goes into
    // its own private field first.
    view = finder.findRequiredView(source, R.id.tv_settlement_cashier_time, "field 'tv_settlement_cashier_time' and method 'onViewClicked'");
    target.tv_settlement_cashier_time = finder.castView(view, R.id.tv_settlement_cashier_time, "field 'tv_settlement_cashier_time'", TextView.class);
    viewCashierTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit fields and plain text views are bound without listeners, so they need no saved
    // reference for unbind.
    target.et_settlement_cash = finder.findRequiredViewAsType(source, R.id.et_settlement_cash, "field 'et_settlement_cash'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_settlement_cashDelete, "field 'iv_settlement_cashDelete' and method 'onViewClicked'");
    target.iv_settlement_cashDelete = finder.castView(view, R.id.iv_settlement_cashDelete, "field 'iv_settlement_cashDelete'", ImageView.class);
    viewCashDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_settlement_third_party_pay = finder.findRequiredViewAsType(source, R.id.et_settlement_third_party_pay, "field 'et_settlement_third_party_pay'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_settlement_third_party_payDelete, "field 'iv_settlement_third_party_payDelete' and method 'onViewClicked'");
    target.iv_settlement_third_party_payDelete = finder.castView(view, R.id.iv_settlement_third_party_payDelete, "field 'iv_settlement_third_party_payDelete'", ImageView.class);
    viewThirdPartyPayDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_settlement_third_party_pay = finder.findRequiredViewAsType(source, R.id.tv_settlement_third_party_pay, "field 'tv_settlement_third_party_pay'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_settlement_third_party_pay, "field 'll_settlement_third_party_pay' and method 'onViewClicked'");
    target.ll_settlement_third_party_pay = finder.castView(view, R.id.ll_settlement_third_party_pay, "field 'll_settlement_third_party_pay'", LinearLayout.class);
    viewThirdPartyPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_settlement_remark = finder.findRequiredViewAsType(source, R.id.et_settlement_remark, "field 'et_settlement_remark'", EditText.class);
    view = finder.findRequiredView(source, R.id.ll_member_card_dealt_parts, "field 'll_member_card_dealt_parts' and method 'onViewClicked'");
    target.ll_member_card_dealt_parts = finder.castView(view, R.id.ll_member_card_dealt_parts, "field 'll_member_card_dealt_parts'", LinearLayout.class);
    viewDealtParts = view;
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
    // Guards against unbinding twice, since the listener fields below would already be null on a
    // second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the activity drop its references to views of a layout that is being
    // torn down.
    target.tv_settlement_orderCode = null;
    target.tv_settlement_price = null;
    target.ll_no_settlement = null;
    target.tv_settlement_cashier_personnel = null;
    target.tv_settlement_cashier_time = null;
    target.et_settlement_cash = null;
    target.iv_settlement_cashDelete = null;
    target.et_settlement_third_party_pay = null;
    target.iv_settlement_third_party_payDelete = null;
    target.tv_settlement_third_party_pay = null;
    target.ll_settlement_third_party_pay = null;
    target.et_settlement_remark = null;
    target.ll_member_card_dealt_parts = null;

    // Each anonymous listener holds on to target, so it is removed before the saved view reference
    // is dropped.
    viewCashierPersonnel.setOnClickListener(null);
    viewCashierPersonnel = null;
    viewCashierTime.setOnClickListener(null);
    viewCashierTime = null;
    viewCashDelete.setOnClickListener(null);
    viewCashDelete = null;
    viewThirdPartyPayDelete.setOnClickListener(null);
    viewThirdPartyPayDelete = null;
    viewThirdPartyPay.setOnClickListener(null);
    viewThirdPartyPay = null;
    viewDealtParts.setOnClickListener(null);
    viewDealtParts = null;

    // Marks the binding as cleared for the guard at the top of this method.
    this.target = null;
  }
}
