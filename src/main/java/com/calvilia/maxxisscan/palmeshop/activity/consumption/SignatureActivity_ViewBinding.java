/*
 * Connects SignatureActivity's annotated fields to views found in source and routes clicks on the
 * clear and confirm layouts to onViewClicked. The constructor does all the wiring. unbind reverses
 * it by nulling the fields, removing the listeners and dropping the target, after which a second
 * call throws.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.calvilia.maxxisscan.R;

public class SignatureActivity_ViewBinding<T extends SignatureActivity> implements Unbinder {
  /**
   * Set to null by unbind and checked there, so it marks whether the bindings are still live.
   */
  protected T target;

  /**
   * Kept so unbind can detach the listener after the target's own field has been nulled.
   */
  private View clearView;

  private View confirmView;

  public SignatureActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The findRequiredView calls fail with the quoted description when the layout lacks the id.
    target.sp_signature_electronic = finder.findRequiredViewAsType(source, R.id.sp_signature_electronic, "field 'sp_signature_electronic'", SignaturePad.class);
    View view;
    view = finder.findRequiredView(source, R.id.ll_signature_clear, "field 'll_signature_clear' and method 'onViewClicked'");
    target.ll_signature_clear = finder.castView(view, R.id.ll_signature_clear, "field 'll_signature_clear'", LinearLayout.class);
    clearView = view;
    // Both layouts call the same onViewClicked, which tells them apart by view id; the debouncing
    // listener filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_signature_confirm, "field 'll_signature_confirm' and method 'onViewClicked'");
    target.ll_signature_confirm = finder.castView(view, R.id.ll_signature_confirm, "field 'll_signature_confirm'", LinearLayout.class);
    confirmView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sp_signature_electronic = null;
    target.ll_signature_clear = null;
    target.ll_signature_confirm = null;

    clearView.setOnClickListener(null);
    clearView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
