/*
 * Connects a LoginActivity to the views of its layout with Butter Knife, then releases them. The
 * constructor looks up each required view under source by resource id, casts it to the declared
 * widget type and stores it in a field of target. Thirteen of those views also get a debounced
 * click listener that forwards to target.onViewClicked, and each of them is kept in a private view
 * field of this class. unbind reverses the work: it nulls the 25 target fields, detaches the
 * thirteen listeners and clears target, so it can run only once per instance.
 */
package com.calvilia.maxxisscan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

/**
 * T is bounded by LoginActivity, so a subclass can reuse this binding. Every assignment goes
 * through target's fields, so those fields and onViewClicked(View) must stay accessible from this
 * package.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as the marker that the
   * bindings are already released.
   */
  protected T target;

  /**
   * Keeps a view that was given a click listener, so unbind can remove that listener. The fields
   * view2131761500 to view2131761512 each hold one such view, in the order the constructor binds
   * them.
   */
  private View view2131761500;

  private View view2131761501;

  private View view2131761502;

  private View view2131761503;

  private View view2131761504;

  private View view2131761505;

  private View view2131761506;

  private View view2131761507;

  private View view2131761508;

  private View view2131761509;

  private View view2131761510;

  private View view2131761511;

  private View view2131761512;

  /**
   * If a required id is missing from source, or its view is not of the requested class, the Finder
   * throws IllegalStateException naming the field from the description string. A layout edit that
   * drops or retypes one of these ids therefore fails here at bind time. The layout must already
   * be in place, because views are searched under source.
   */
  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for every clickable view, so each value is cast, stored and given its listener before
    // the next lookup overwrites it.
    View view;
    // Views that need a listener use findRequiredView followed by castView, because the uncast
    // View is also stored here and given the listener. The description names both the field and
    // the method, so a failed lookup reports both.
    view = finder.findRequiredView(source, R.id.tv_login_forget_pwd, "field 'tv_login_forget_pwd' and method 'onViewClicked'");
    target.tv_login_forget_pwd = finder.castView(view, R.id.tv_login_forget_pwd, "field 'tv_login_forget_pwd'", TextView.class);
    view2131761500 = view;
    // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled on the
    // main thread, so a fast double tap reaches onViewClicked once. All thirteen handlers call
    // that same method, which has only the passed view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, the same object stored in the matching target field.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login, "field 'll_login' and method 'onViewClicked'");
    target.ll_login = finder.castView(view, R.id.ll_login, "field 'll_login'", LinearLayout.class);
    view2131761501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener are looked up and cast in one call and are not kept in this class,
    // so unbind only nulls their target field.
    target.et_login_name = finder.findRequiredViewAsType(source, R.id.et_login_name, "field 'et_login_name'", EditText.class);
    target.et_login_password = finder.findRequiredViewAsType(source, R.id.et_login_password, "field 'et_login_password'", EditText.class);
    target.cb_login_keep_pwd = finder.findRequiredViewAsType(source, R.id.cb_login_keep_pwd, "field 'cb_login_keep_pwd'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.tv_registered, "field 'tv_registered' and method 'onViewClicked'");
    target.tv_registered = finder.castView(view, R.id.tv_registered, "field 'tv_registered'", TextView.class);
    view2131761502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close_name, "field 'iv_close_name' and method 'onViewClicked'");
    target.iv_close_name = finder.castView(view, R.id.iv_close_name, "field 'iv_close_name'", ImageView.class);
    view2131761503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_close_phone, "field 'iv_close_phone' and method 'onViewClicked'");
    target.iv_close_phone = finder.castView(view, R.id.iv_close_phone, "field 'iv_close_phone'", ImageView.class);
    view2131761504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_use_account = finder.findRequiredViewAsType(source, R.id.ll_use_account, "field 'll_use_account'", LinearLayout.class);
    target.ll_use_phone = finder.findRequiredViewAsType(source, R.id.ll_use_phone, "field 'll_use_phone'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_use_account, "field 'tv_use_account' and method 'onViewClicked'");
    target.tv_use_account = finder.castView(view, R.id.tv_use_account, "field 'tv_use_account'", TextView.class);
    view2131761505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_use_phone, "field 'tv_use_phone' and method 'onViewClicked'");
    target.tv_use_phone = finder.castView(view, R.id.tv_use_phone, "field 'tv_use_phone'", TextView.class);
    view2131761506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_yzm, "field 'tv_get_yzm' and method 'onViewClicked'");
    target.tv_get_yzm = finder.castView(view, R.id.tv_get_yzm, "field 'tv_get_yzm'", TextView.class);
    view2131761507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_djs = finder.findRequiredViewAsType(source, R.id.tv_djs, "field 'tv_djs'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_registered_one, "field 'tv_registered_one' and method 'onViewClicked'");
    target.tv_registered_one = finder.castView(view, R.id.tv_registered_one, "field 'tv_registered_one'", TextView.class);
    view2131761508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weichat, "field 'iv_weichat' and method 'onViewClicked'");
    target.iv_weichat = finder.castView(view, R.id.iv_weichat, "field 'iv_weichat'", ImageView.class);
    view2131761509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_wechat = finder.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_copy_wechat, "field 'tv_copy_wechat' and method 'onViewClicked'");
    target.tv_copy_wechat = finder.castView(view, R.id.tv_copy_wechat, "field 'tv_copy_wechat'", TextView.class);
    view2131761510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_use_phone_remark = finder.findRequiredViewAsType(source, R.id.tv_use_phone_remark, "field 'tv_use_phone_remark'", TextView.class);
    target.et_yzm = finder.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
    target.ll_other_login = finder.findRequiredViewAsType(source, R.id.ll_other_login, "field 'll_other_login'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onViewClicked'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    view2131761511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tv_other' and method 'onViewClicked'");
    target.tv_other = finder.castView(view, R.id.tv_other, "field 'tv_other'", TextView.class);
    view2131761512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A throw from any lookup leaves the fields and listeners already set above in place; the
    // constructor does not roll them back.
    target.ll_login_menu = finder.findRequiredViewAsType(source, R.id.ll_login_menu, "field 'll_login_menu'", LinearLayout.class);
  }

  /**
   * Allowed once per binding. A second call finds target null and throws IllegalStateException
   * before changing anything.
   */
  @Override
  public void unbind() {
    // Read once into a local, so the null check and all the clears below act on the same object.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point, LoginActivity code that reads any of these fields gets null, so the views
    // are no longer reachable through the activity.
    target.tv_login_forget_pwd = null;
    target.ll_login = null;
    target.et_login_name = null;
    target.et_login_password = null;
    target.cb_login_keep_pwd = null;
    target.tv_registered = null;
    target.iv_close_name = null;
    target.et_phone = null;
    target.iv_close_phone = null;
    target.ll_use_account = null;
    target.ll_use_phone = null;
    target.tv_use_account = null;
    target.tv_use_phone = null;
    target.tv_get_yzm = null;
    target.tv_djs = null;
    target.tv_registered_one = null;
    target.iv_weichat = null;
    target.tv_wechat = null;
    target.tv_copy_wechat = null;
    target.tv_use_phone_remark = null;
    target.et_yzm = null;
    target.ll_other_login = null;
    target.iv_left = null;
    target.tv_other = null;
    target.ll_login_menu = null;

    // Each listener is removed before its field is cleared, which drops the view's reference to
    // the anonymous listener and, through it, to target. The constructor set every one of these
    // fields, so none is null on the first call.
    view2131761500.setOnClickListener(null);
    view2131761500 = null;
    view2131761501.setOnClickListener(null);
    view2131761501 = null;
    view2131761502.setOnClickListener(null);
    view2131761502 = null;
    view2131761503.setOnClickListener(null);
    view2131761503 = null;
    view2131761504.setOnClickListener(null);
    view2131761504 = null;
    view2131761505.setOnClickListener(null);
    view2131761505 = null;
    view2131761506.setOnClickListener(null);
    view2131761506 = null;
    view2131761507.setOnClickListener(null);
    view2131761507 = null;
    view2131761508.setOnClickListener(null);
    view2131761508 = null;
    view2131761509.setOnClickListener(null);
    view2131761509 = null;
    view2131761510.setOnClickListener(null);
    view2131761510 = null;
    view2131761511.setOnClickListener(null);
    view2131761511 = null;
    view2131761512.setOnClickListener(null);
    view2131761512 = null;

    // Cleared last so the guard at the top rejects any later call.
    this.target = null;
  }
}
