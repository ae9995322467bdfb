/*
 * Assigns the six @BindView fields of BindingAccountActivity by looking up their ids in the source
 * through Finder, and gives the three clickable views debounced listeners that forward to
 * onViewClicked. It keeps its own references to those three views so unbind can detach their
 * listeners after the activity fields are cleared. unbind nulls the fields, removes the listeners
 * and marks itself cleared, so it can run only once.
 */
package com.calvilia.maxxisscan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

// Generated code from Butter Knife. Do not modify!
public class BindingAccountActivity_ViewBinding<T extends BindingAccountActivity> implements Unbinder {
  /**
   * Set to null by unbind and then used as the marker that bindings are already cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener; the activity field alone is nulled first.
   */
  private View tvBindingAccountNameDeteleView;

  private View tvBindingAccountNamePwdDeteleView;

  private View llBindingAccountView;

  public BindingAccountActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the quoted field when the id is absent
    // from the layout or the view has another type.
    target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.et_binding_account_name = finder.findRequiredViewAsType(source, R.id.et_binding_account_name, "field 'et_binding_account_name'", EditText.class);
    target.et_binding_account_name_pwd = finder.findRequiredViewAsType(source, R.id.et_binding_account_name_pwd, "field 'et_binding_account_name_pwd'", EditText.class);
    // Clickable views are fetched as plain View first so the same reference can be cast into the
    // activity field, stored here, and given the listener.
    view = finder.findRequiredView(source, R.id.tv_binding_account_name_detele, "field 'tv_binding_account_name_detele' and method 'onViewClicked'");
    target.tv_binding_account_name_detele = finder.castView(view, R.id.tv_binding_account_name_detele, "field 'tv_binding_account_name_detele'", ImageView.class);
    tvBindingAccountNameDeteleView = view;
    // The debouncing listener drops a second click delivered before the main thread has processed
    // the first, so one tap on the bind view does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_binding_account_name_pwd_detele, "field 'tv_binding_account_name_pwd_detele' and method 'onViewClicked'");
    target.tv_binding_account_name_pwd_detele = finder.castView(view, R.id.tv_binding_account_name_pwd_detele, "field 'tv_binding_account_name_pwd_detele'", ImageView.class);
    tvBindingAccountNamePwdDeteleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_binding_account, "field 'll_binding_account' and method 'onViewClicked'");
    target.ll_binding_account = finder.castView(view, R.id.ll_binding_account, "field 'll_binding_account'", LinearLayout.class);
    llBindingAccountView = view;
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
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding view references after unbinding.
    target.iv_head = null;
    target.et_binding_account_name = null;
    target.et_binding_account_name_pwd = null;
    target.tv_binding_account_name_detele = null;
    target.tv_binding_account_name_pwd_detele = null;
    target.ll_binding_account = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    tvBindingAccountNameDeteleView.setOnClickListener(null);
    tvBindingAccountNameDeteleView = null;
    tvBindingAccountNamePwdDeteleView.setOnClickListener(null);
    tvBindingAccountNamePwdDeteleView = null;
    llBindingAccountView.setOnClickListener(null);
    llBindingAccountView = null;

    this.target = null;
  }
}
