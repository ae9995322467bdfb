/*
 * Connects a ChangeBindPhoneActivity to the same six view ids as the bind-phone screen, bound in a
 * different order. iv_close_phone, tv_get_yzm and ll_complete receive debounced listeners that
 * forward to target.onViewClicked and are remembered here. tv_djs, et_phone and et_yzm are only
 * cast and assigned. unbind nulls all six target fields, removes the three listeners and clears
 * target, so a second call throws IllegalStateException.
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

public class ChangeBindPhoneActivity_ViewBinding<T extends ChangeBindPhoneActivity> implements Unbinder {
  protected T target;

  private View view2131768340;

  private View view2131768341;

  private View view2131768342;

  /**
   * A lookup or cast failure throws IllegalStateException naming the field. Lookups run in order,
   * so fields bound before the failing id keep their values.
   */
  public ChangeBindPhoneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_close_phone, "field 'iv_close_phone' and method 'onViewClicked'");
    target.iv_close_phone = finder.castView(view, R.id.iv_close_phone, "field 'iv_close_phone'", ImageView.class);
    view2131768340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_yzm, "field 'tv_get_yzm' and method 'onViewClicked'");
    target.tv_get_yzm = finder.castView(view, R.id.tv_get_yzm, "field 'tv_get_yzm'", TextView.class);
    view2131768341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_djs = finder.findRequiredViewAsType(source, R.id.tv_djs, "field 'tv_djs'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_complete, "field 'll_complete' and method 'onViewClicked'");
    target.ll_complete = finder.castView(view, R.id.ll_complete, "field 'll_complete'", LinearLayout.class);
    view2131768342 = view;
    // A tap on ll_complete that arrives before clicks are re-enabled on the main thread is
    // dropped, so a double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_yzm = finder.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_close_phone = null;
    target.tv_get_yzm = null;
    target.tv_djs = null;
    target.ll_complete = null;
    target.et_phone = null;
    target.et_yzm = null;

    // Each listener is detached before its field is cleared, so no view keeps a path back to
    // target.
    view2131768340.setOnClickListener(null);
    view2131768340 = null;
    view2131768341.setOnClickListener(null);
    view2131768341 = null;
    view2131768342.setOnClickListener(null);
    view2131768342 = null;

    this.target = null;
  }
}
