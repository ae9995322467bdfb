/*
 * Binds eleven views of a ShoppingCarActivity layout to the activity's fields. Four of them, three
 * CheckBoxes and one TextView, are wired to the activity's onViewClicked. The constructor looks up
 * every view eagerly and fails on the first one missing. unbind nulls the fields, removes the four
 * listeners through views held here, and may run only once.
 */
package com.calvilia.maxxisscan.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class ShoppingCarActivity_ViewBinding<T extends ShoppingCarActivity> implements Unbinder {
  protected T target;

  /**
   * These four View fields mirror the clickable target fields, so that listener removal in unbind
   * works after the target's fields are cleared.
   */
  private View cbView;

  private View tvQrxdView;

  private View cbOnlineView;

  private View cbAllView;

  public ShoppingCarActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The binding listens for clicks, not checked-state changes. onViewClicked therefore runs on
    // taps, while a setChecked call from code does not reach it.
    view = finder.findRequiredView(source, R.id.cb, "field 'cb' and method 'onViewClicked'");
    target.cb = finder.castView(view, R.id.cb, "field 'cb'", CheckBox.class);
    cbView = view;
    // The debounced listener drops clicks on any debounced view until the main thread re-enables
    // them, so one tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qrxd, "field 'tv_qrxd' and method 'onViewClicked'");
    target.tv_qrxd = finder.castView(view, R.id.tv_qrxd, "field 'tv_qrxd'", TextView.class);
    tvQrxdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up and cast, and no extra reference to them is
    // kept here.
    target.tv_heji = finder.findRequiredViewAsType(source, R.id.tv_heji, "field 'tv_heji'", TextView.class);
    target.tv_delete_all = finder.findRequiredViewAsType(source, R.id.tv_delete_all, "field 'tv_delete_all'", TextView.class);
    target.tv_sum = finder.findRequiredViewAsType(source, R.id.tv_sum, "field 'tv_sum'", TextView.class);
    target.ll_sj = finder.findRequiredViewAsType(source, R.id.ll_sj, "field 'll_sj'", LinearLayout.class);
    target.ll_gwc = finder.findRequiredViewAsType(source, R.id.ll_gwc, "field 'll_gwc'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.cb_online, "field 'cb_online' and method 'onViewClicked'");
    target.cb_online = finder.castView(view, R.id.cb_online, "field 'cb_online'", CheckBox.class);
    cbOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_contents_online = finder.findRequiredViewAsType(source, R.id.ll_contents_online, "field 'll_contents_online'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.cb_all, "field 'cb_all' and method 'onViewClicked'");
    target.cb_all = finder.castView(view, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    cbAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_contents_all = finder.findRequiredViewAsType(source, R.id.ll_contents_all, "field 'll_contents_all'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set by the constructor is nulled, so the activity holds no views after
    // unbinding.
    target.cb = null;
    target.tv_qrxd = null;
    target.tv_heji = null;
    target.tv_delete_all = null;
    target.tv_sum = null;
    target.ll_sj = null;
    target.ll_gwc = null;
    target.cb_online = null;
    target.ll_contents_online = null;
    target.cb_all = null;
    target.ll_contents_all = null;

    // Removing each listener drops the anonymous class's captured reference to the activity.
    cbView.setOnClickListener(null);
    cbView = null;
    tvQrxdView.setOnClickListener(null);
    tvQrxdView = null;
    cbOnlineView.setOnClickListener(null);
    cbOnlineView = null;
    cbAllView.setOnClickListener(null);
    cbAllView = null;

    // Clearing target marks this binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
