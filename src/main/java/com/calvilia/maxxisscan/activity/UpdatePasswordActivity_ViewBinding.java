/*
 * Connects UpdatePasswordActivity's widget fields to views found in source by resource id, and
 * sends clicks from five of those views to the activity's single onViewClicked method. The
 * constructor does every lookup and listener registration in one pass. unbind reverses this by
 * nulling the activity's fields and detaching the listeners. The target reference acts as the
 * "still bound" flag, so unbind works only once.
 */
package com.calvilia.maxxisscan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class UpdatePasswordActivity_ViewBinding<T extends UpdatePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Untyped handles to the five clicked views, filled in the constructor and read only by unbind.
   * They let unbind detach listeners independently of the activity's own typed fields.
   */
  private View llUpdatePasswordDetermineView;

  private View ivClosePhoneView;

  private View tvGetYzmView;

  private View ivCloseNewPasswordView;

  private View ivCloseNewPasswordSureView;

  /**
   * Every lookup here is required, so ButterKnife throws if the layout lacks one of these ids or
   * holds it under an incompatible widget class. It does not leave a null field in that case. The
   * quoted strings only label that error.
   */
  public UpdatePasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_update_password_name = finder.findRequiredViewAsType(source, R.id.tv_update_password_name, "field 'tv_update_password_name'", TextView.class);
    target.tv_update_password_code = finder.findRequiredViewAsType(source, R.id.tv_update_password_code, "field 'tv_update_password_code'", TextView.class);
    target.tv_update_password_address = finder.findRequiredViewAsType(source, R.id.tv_update_password_address, "field 'tv_update_password_address'", TextView.class);
    target.et_new_password = finder.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    View view;
    // A clickable view is fetched once as a plain View and then cast for the typed field. The same
    // object therefore serves the activity field, the private handle and the listener.
    view = finder.findRequiredView(source, R.id.ll_update_password_determine, "field 'll_update_password_determine' and method 'onViewClicked'");
    target.ll_update_password_determine = finder.castView(view, R.id.ll_update_password_determine, "field 'll_update_password_determine'", LinearLayout.class);
    llUpdatePasswordDetermineView = view;
    // The debouncing listener drops repeat taps that arrive before it resets, then calls doClick.
    // Each handler passes the tapped view, so the shared onViewClicked receives which of the five
    // was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_new_password_sure = finder.findRequiredViewAsType(source, R.id.et_new_password_sure, "field 'et_new_password_sure'", EditText.class);
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_close_phone, "field 'iv_close_phone' and method 'onViewClicked'");
    target.iv_close_phone = finder.castView(view, R.id.iv_close_phone, "field 'iv_close_phone'", ImageView.class);
    ivClosePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_yzm = finder.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
    target.tv_djs = finder.findRequiredViewAsType(source, R.id.tv_djs, "field 'tv_djs'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_get_yzm, "field 'tv_get_yzm' and method 'onViewClicked'");
    target.tv_get_yzm = finder.castView(view, R.id.tv_get_yzm, "field 'tv_get_yzm'", TextView.class);
    tvGetYzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close_new_password, "field 'iv_close_new_password' and method 'onViewClicked'");
    target.iv_close_new_password = finder.castView(view, R.id.iv_close_new_password, "field 'iv_close_new_password'", ImageView.class);
    ivCloseNewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close_new_password_sure, "field 'iv_close_new_password_sure' and method 'onViewClicked'");
    target.iv_close_new_password_sure = finder.castView(view, R.id.iv_close_new_password_sure, "field 'iv_close_new_password_sure'", ImageView.class);
    ivCloseNewPasswordSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_phone = finder.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    // v_phone and v_yzm are bound without a cast, so any widget type with those ids is accepted.
    target.v_phone = finder.findRequiredView(source, R.id.v_phone, "field 'v_phone'");
    target.ll_yzm = finder.findRequiredViewAsType(source, R.id.ll_yzm, "field 'll_yzm'", LinearLayout.class);
    target.v_yzm = finder.findRequiredView(source, R.id.v_yzm, "field 'v_yzm'");
    target.ll_top_content = finder.findRequiredViewAsType(source, R.id.ll_top_content, "field 'll_top_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of repeating the teardown on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_update_password_name = null;
    target.tv_update_password_code = null;
    target.tv_update_password_address = null;
    target.et_new_password = null;
    target.ll_update_password_determine = null;
    target.et_new_password_sure = null;
    target.et_phone = null;
    target.iv_close_phone = null;
    target.et_yzm = null;
    target.tv_djs = null;
    target.tv_get_yzm = null;
    target.iv_close_new_password = null;
    target.iv_close_new_password_sure = null;
    target.ll_phone = null;
    target.v_phone = null;
    target.ll_yzm = null;
    target.v_yzm = null;
    target.ll_top_content = null;

    // Each listener captured the final target, so it is removed before its handle is dropped.
    // Otherwise the views would keep the activity reachable through their listeners.
    llUpdatePasswordDetermineView.setOnClickListener(null);
    llUpdatePasswordDetermineView = null;
    ivClosePhoneView.setOnClickListener(null);
    ivClosePhoneView = null;
    tvGetYzmView.setOnClickListener(null);
    tvGetYzmView = null;
    ivCloseNewPasswordView.setOnClickListener(null);
    ivCloseNewPasswordView = null;
    ivCloseNewPasswordSureView.setOnClickListener(null);
    ivCloseNewPasswordSureView = null;

    // Cleared last, so the check above treats any later call as already unbound.
    this.target = null;
  }
}
