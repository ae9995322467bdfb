/*
 * Connects an AddEmployeesActivity to its layout with Butter Knife. The constructor binds four
 * EditText fields, each just before its iv_*_delete icon, plus nine clickable views. Each
 * clickable view gets a debounced listener that forwards to target.onViewClicked and is remembered
 * in this class's view fields. unbind nulls all thirteen target fields, removes the nine listeners
 * and clears target, so it can run only once.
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

/**
 * T may be AddEmployeesActivity or a subclass that keeps its package-visible view fields and
 * onViewClicked(View).
 */
public class AddEmployeesActivity_ViewBinding<T extends AddEmployeesActivity> implements Unbinder {
  /**
   * Non-null until unbind; null marks the binding as released.
   */
  protected T target;

  /**
   * Holds the iv_name_delete view so unbind can clear its listener. The next eight fields hold
   * iv_phone_delete, iv_user_delete, iv_password_delete, tv_zw, iv_zw, tv_zt, iv_zt and ll_save,
   * in that order.
   */
  private View view2131761940;

  private View view2131761941;

  private View view2131761942;

  private View view2131761943;

  private View view2131761944;

  private View view2131761945;

  private View view2131761946;

  private View view2131761947;

  private View view2131761948;

  /**
   * A missing id or a view of the wrong class makes the Finder throw IllegalStateException naming
   * the field, so the layout must contain all thirteen ids with matching widget types.
   */
  public AddEmployeesActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Shared across lookups, so each value is cast, stored and given its listener before the next
    // lookup overwrites it.
    View view;
    // Text inputs get no listener and are kept only in target, so unbind has only the target field
    // to clear for them.
    target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_name_delete, "field 'iv_name_delete' and method 'onViewClicked'");
    target.iv_name_delete = finder.castView(view, R.id.iv_name_delete, "field 'iv_name_delete'", ImageView.class);
    view2131761940 = view;
    // The debounced listener drops a tap that comes before clicks are re-enabled on the main
    // thread. A quick double tap on any of these views therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_phone_delete, "field 'iv_phone_delete' and method 'onViewClicked'");
    target.iv_phone_delete = finder.castView(view, R.id.iv_phone_delete, "field 'iv_phone_delete'", ImageView.class);
    view2131761941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_user = finder.findRequiredViewAsType(source, R.id.et_user, "field 'et_user'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_user_delete, "field 'iv_user_delete' and method 'onViewClicked'");
    target.iv_user_delete = finder.castView(view, R.id.iv_user_delete, "field 'iv_user_delete'", ImageView.class);
    view2131761942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_password = finder.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_password_delete, "field 'iv_password_delete' and method 'onViewClicked'");
    target.iv_password_delete = finder.castView(view, R.id.iv_password_delete, "field 'iv_password_delete'", ImageView.class);
    view2131761943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_zw and iv_zw both forward to onViewClicked, as do tv_zt and iv_zt. The label and icon of
    // each pair reach the same handler, which sees only the view passed to it.
    view = finder.findRequiredView(source, R.id.tv_zw, "field 'tv_zw' and method 'onViewClicked'");
    target.tv_zw = finder.castView(view, R.id.tv_zw, "field 'tv_zw'", TextView.class);
    view2131761944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zw, "field 'iv_zw' and method 'onViewClicked'");
    target.iv_zw = finder.castView(view, R.id.iv_zw, "field 'iv_zw'", ImageView.class);
    view2131761945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zt, "field 'tv_zt' and method 'onViewClicked'");
    target.tv_zt = finder.castView(view, R.id.tv_zt, "field 'tv_zt'", TextView.class);
    view2131761946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zt, "field 'iv_zt' and method 'onViewClicked'");
    target.iv_zt = finder.castView(view, R.id.iv_zt, "field 'iv_zt'", ImageView.class);
    view2131761947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_save, "field 'll_save' and method 'onViewClicked'");
    target.ll_save = finder.castView(view, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    view2131761948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the first call clears target at its end.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor set, the text inputs included, so activity code reading
    // them after unbind gets null.
    target.et_name = null;
    target.iv_name_delete = null;
    target.et_phone = null;
    target.iv_phone_delete = null;
    target.et_user = null;
    target.iv_user_delete = null;
    target.et_password = null;
    target.iv_password_delete = null;
    target.tv_zw = null;
    target.iv_zw = null;
    target.tv_zt = null;
    target.iv_zt = null;
    target.ll_save = null;

    // Each listener is removed before its field is cleared, which drops the view's reference to
    // the listener and, through it, to target.
    view2131761940.setOnClickListener(null);
    view2131761940 = null;
    view2131761941.setOnClickListener(null);
    view2131761941 = null;
    view2131761942.setOnClickListener(null);
    view2131761942 = null;
    view2131761943.setOnClickListener(null);
    view2131761943 = null;
    view2131761944.setOnClickListener(null);
    view2131761944 = null;
    view2131761945.setOnClickListener(null);
    view2131761945 = null;
    view2131761946.setOnClickListener(null);
    view2131761946 = null;
    view2131761947.setOnClickListener(null);
    view2131761947 = null;
    view2131761948.setOnClickListener(null);
    view2131761948 = null;

    // Cleared last so the check at the top rejects any later call.
    this.target = null;
  }
}
