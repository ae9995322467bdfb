/*
 * Fills every view field of ExchangeDetailActivity by id from the given source and routes clicks
 * on both tab rows to onViewClicked, which tells them apart by view id. Each lookup fails if the
 * view is absent or of the wrong type, and the error message names the field. The two clickable
 * views are also kept here so that unbind can detach their listeners.
 */
package com.calvilia.maxxisscan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

public class ExchangeDetailActivity_ViewBinding<T extends ExchangeDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener installed on this view.
   */
  private View llJfView;

  private View llMyView;

  public ExchangeDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
    target.iv_jf = finder.findRequiredViewAsType(source, R.id.iv_jf, "field 'iv_jf'", ImageView.class);
    target.tv_jf = finder.findRequiredViewAsType(source, R.id.tv_jf, "field 'tv_jf'", TextView.class);
    target.tv_wdjf = finder.findRequiredViewAsType(source, R.id.tv_wdjf, "field 'tv_wdjf'", TextView.class);
    View view;
    // The view is fetched once and then cast, so the same object fills the field, is stored for
    // unbind and gets the listener.
    view = finder.findRequiredView(source, R.id.ll_jf, "field 'll_jf' and method 'onViewClicked'");
    target.ll_jf = finder.castView(view, R.id.ll_jf, "field 'll_jf'", LinearLayout.class);
    llJfView = view;
    // ButterKnife's debouncing listener drops further clicks until it is re-enabled on the main
    // thread, so a rapid double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_my = finder.findRequiredViewAsType(source, R.id.iv_my, "field 'iv_my'", ImageView.class);
    target.tv_my = finder.findRequiredViewAsType(source, R.id.tv_my, "field 'tv_my'", TextView.class);
    target.tv_wdmy = finder.findRequiredViewAsType(source, R.id.tv_wdmy, "field 'tv_wdmy'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_my, "field 'll_my' and method 'onViewClicked'");
    target.ll_my = finder.castView(view, R.id.ll_my, "field 'll_my'", LinearLayout.class);
    llMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_jf_or_my = finder.findRequiredViewAsType(source, R.id.tv_jf_or_my, "field 'tv_jf_or_my'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.RecyclerView = null;
    target.SwipeRefreshView = null;
    target.iv_jf = null;
    target.tv_jf = null;
    target.tv_wdjf = null;
    target.ll_jf = null;
    target.iv_my = null;
    target.tv_my = null;
    target.tv_wdmy = null;
    target.ll_my = null;
    target.tv_jf_or_my = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    llJfView.setOnClickListener(null);
    llJfView = null;
    llMyView.setOnClickListener(null);
    llMyView = null;

    this.target = null;
  }
}
