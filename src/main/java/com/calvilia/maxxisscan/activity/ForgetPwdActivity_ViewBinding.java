/*
 * Wires the views of ForgetPwdActivity's layout into the activity's fields when it is constructed,
 * and undoes that in unbind. Three edit fields and one text are plain lookups. Four views (two
 * icons, a text and a row) also get click listeners, and each listener calls the activity's single
 * onViewClicked(View), which has to tell them apart by the clicked view. Each listened view is
 * also kept in a private field here so unbind can detach its listener; unbind works once only.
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

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the three view fields below serve
   * the same purpose for their own views.
   */
  private View view2131772500;

  private View view2131772501;

  private View view2131772502;

  private View view2131772503;

  public ForgetPwdActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView and its typed form throw when the id is missing from the source, and
    // castView throws when the view has another class, so a layout change that drops or retypes
    // one of these views fails here, at bind time, not at first use.
    target.et_user = finder.findRequiredViewAsType(source, R.id.et_user, "field 'et_user'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_close_user, "field 'iv_close_user' and method 'onViewClicked'");
    target.iv_close_user = finder.castView(view, R.id.iv_close_user, "field 'iv_close_user'", ImageView.class);
    view2131772500 = view;
    // The listener captures target, so the view keeps the activity reachable until unbind detaches
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_close_phone, "field 'iv_close_phone' and method 'onViewClicked'");
    target.iv_close_phone = finder.castView(view, R.id.iv_close_phone, "field 'iv_close_phone'", ImageView.class);
    view2131772501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_yzm = finder.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_get_yzm, "field 'tv_get_yzm' and method 'onViewClicked'");
    target.tv_get_yzm = finder.castView(view, R.id.tv_get_yzm, "field 'tv_get_yzm'", TextView.class);
    view2131772502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_djs = finder.findRequiredViewAsType(source, R.id.tv_djs, "field 'tv_djs'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'onViewClicked'");
    target.ll_next = finder.castView(view, R.id.ll_next, "field 'll_next'", LinearLayout.class);
    view2131772503 = view;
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
    // target is null only after an earlier unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_user = null;
    target.iv_close_user = null;
    target.et_phone = null;
    target.iv_close_phone = null;
    target.et_yzm = null;
    target.tv_get_yzm = null;
    target.tv_djs = null;
    target.ll_next = null;

    view2131772500.setOnClickListener(null);
    view2131772500 = null;
    view2131772501.setOnClickListener(null);
    view2131772501 = null;
    view2131772502.setOnClickListener(null);
    view2131772502 = null;
    view2131772503.setOnClickListener(null);
    view2131772503 = null;

    this.target = null;
  }
}
