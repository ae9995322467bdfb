/*
 * Fills the shopping-car fragment's view fields from its layout and sends the taps of four of
 * those views to its onViewClicked. The constructor looks up each required view by id and stores
 * it in the fragment's field. It also keeps tv_qrxd, ll_hddd, ll_mydh and ll_jfdh here, so that
 * unbind can later take their click listeners off. unbind empties every field it filled and can
 * run only once per binding.
 */
package com.calvilia.maxxisscan.activity.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class ShoppingCarFragment_ViewBinding<T extends ShoppingCarFragment> implements Unbinder {
  /**
   * The fragment being bound. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * One of the four clickable views, held only so that unbind can remove its listener.
   */
  private View view2131772580;

  private View view2131772581;

  private View view2131772582;

  private View view2131772583;

  public ShoppingCarFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup: a view that is absent from source, or is not a TextView, fails here at
    // once instead of leaving a null field for later.
    target.tv_hddd = finder.findRequiredViewAsType(source, R.id.tv_hddd, "field 'tv_hddd'", TextView.class);
    target.tv_mydh = finder.findRequiredViewAsType(source, R.id.tv_mydh, "field 'tv_mydh'", TextView.class);
    target.tv_jfdh = finder.findRequiredViewAsType(source, R.id.tv_jfdh, "field 'tv_jfdh'", TextView.class);
    target.cb = finder.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tv_delete_all = finder.findRequiredViewAsType(source, R.id.tv_delete_all, "field 'tv_delete_all'", TextView.class);
    // Found as a plain View first, because the same object is cast into the field, kept for unbind
    // and given the listener.
    view = finder.findRequiredView(source, R.id.tv_qrxd, "field 'tv_qrxd' and method 'onViewClicked'");
    target.tv_qrxd = finder.castView(view, R.id.tv_qrxd, "field 'tv_qrxd'", TextView.class);
    view2131772580 = view;
    // The debouncing listener passes one tap on. It then ignores further taps until a reset queued
    // on the main thread has run, so a burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same method, so onViewClicked has to tell them apart
        // by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hddd, "field 'll_hddd' and method 'onViewClicked'");
    target.ll_hddd = finder.castView(view, R.id.ll_hddd, "field 'll_hddd'", LinearLayout.class);
    view2131772581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mydh, "field 'll_mydh' and method 'onViewClicked'");
    target.ll_mydh = finder.castView(view, R.id.ll_mydh, "field 'll_mydh'", LinearLayout.class);
    view2131772582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_jfdh, "field 'll_jfdh' and method 'onViewClicked'");
    target.ll_jfdh = finder.castView(view, R.id.ll_jfdh, "field 'll_jfdh'", LinearLayout.class);
    view2131772583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_heji = finder.findRequiredViewAsType(source, R.id.tv_heji, "field 'tv_heji'", TextView.class);
    target.tv_sum = finder.findRequiredViewAsType(source, R.id.tv_sum, "field 'tv_sum'", TextView.class);
    target.ll_gwc = finder.findRequiredViewAsType(source, R.id.ll_gwc, "field 'll_gwc'", LinearLayout.class);
    target.ll_sj = finder.findRequiredViewAsType(source, R.id.ll_sj, "field 'll_sj'", LinearLayout.class);
    target.ll_contents = finder.findRequiredViewAsType(source, R.id.ll_contents, "field 'll_contents'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding is single-use: a second unbind finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_hddd = null;
    target.tv_mydh = null;
    target.tv_jfdh = null;
    target.cb = null;
    target.tv_delete_all = null;
    target.tv_qrxd = null;
    target.ll_hddd = null;
    target.ll_mydh = null;
    target.ll_jfdh = null;
    target.tv_heji = null;
    target.tv_sum = null;
    target.ll_gwc = null;
    target.ll_sj = null;
    target.ll_contents = null;

    // Taking the listeners off drops their hold on the fragment, and the held views are then
    // cleared too.
    view2131772580.setOnClickListener(null);
    view2131772580 = null;
    view2131772581.setOnClickListener(null);
    view2131772581 = null;
    view2131772582.setOnClickListener(null);
    view2131772582 = null;
    view2131772583.setOnClickListener(null);
    view2131772583 = null;

    this.target = null;
  }
}
