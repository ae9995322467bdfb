/*
 * Binds SystemSettingActivity's version text and its log-out text, and gives the log-out text a
 * click listener. unbind detaches that listener, nulls the fields and the target, and throws if it
 * is called twice.
 */
package com.calvilia.maxxisscan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class SystemSettingActivity_ViewBinding<T extends SystemSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener from the log-out view.
   */
  private View view2131762740;

  public SystemSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_version = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_login_out, "field 'tv_login_out' and method 'onViewClicked'");
    target.tv_login_out = finder.castView(view, R.id.tv_login_out, "field 'tv_login_out'", TextView.class);
    view2131762740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, so the handler receives no view. The log-out text
        // is the only view wired to it here.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_version = null;
    target.tv_login_out = null;

    view2131762740.setOnClickListener(null);
    view2131762740 = null;

    this.target = null;
  }
}
