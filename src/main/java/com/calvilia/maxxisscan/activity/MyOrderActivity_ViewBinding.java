/*
 * Connects MyOrderActivity's twenty view fields to the views with matching ids in the source, and
 * routes clicks on six of them to the activity's onViewClicked. Each clickable view is found
 * untyped, cast to its field type, kept in a private field and given a debouncing listener; the
 * others are looked up and cast in one step. Unbind nulls every target field, removes the six
 * listeners through the kept views and then drops the target, so it can run only once.
 */
package com.calvilia.maxxisscan.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null and refuses to run again after that.
   */
  protected T target;

  /**
   * These six fields hold the clickable views themselves, so unbind can remove their listeners
   * after the activity's fields are already nulled.
   */
  private View viewLlYearOrMonth;

  private View viewIvSousuoDelete;

  private View viewLlHdlx;

  private View viewIvLeft;

  private View viewLlHw;

  private View viewLlCc;

  /**
   * target is final because the anonymous listeners below capture it to call onViewClicked.
   */
  public MyOrderActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.order_tablayout = finder.findRequiredViewAsType(source, R.id.order_tablayout, "field 'order_tablayout'", TabLayout.class);
    // view is reused for each clickable lookup; the description names both the field and the
    // method, so a missing id reports both.
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onViewClicked'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    viewIvLeft = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. All six
    // listeners call the same onViewClicked, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fields without a click handler are found and type-checked in one call.
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_sousuo = finder.findRequiredViewAsType(source, R.id.et_sousuo, "field 'et_sousuo'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_sousuo_delete, "field 'iv_sousuo_delete' and method 'onViewClicked'");
    target.iv_sousuo_delete = finder.castView(view, R.id.iv_sousuo_delete, "field 'iv_sousuo_delete'", ImageView.class);
    viewIvSousuoDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_ss = finder.findRequiredViewAsType(source, R.id.ll_ss, "field 'll_ss'", LinearLayout.class);
    target.tv_year_or_month = finder.findRequiredViewAsType(source, R.id.tv_year_or_month, "field 'tv_year_or_month'", TextView.class);
    target.iv_year_or_month = finder.findRequiredViewAsType(source, R.id.iv_year_or_month, "field 'iv_year_or_month'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_year_or_month, "field 'll_year_or_month' and method 'onViewClicked'");
    target.ll_year_or_month = finder.castView(view, R.id.ll_year_or_month, "field 'll_year_or_month'", LinearLayout.class);
    viewLlYearOrMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_hdlx = finder.findRequiredViewAsType(source, R.id.tv_hdlx, "field 'tv_hdlx'", TextView.class);
    target.iv_hdlx = finder.findRequiredViewAsType(source, R.id.iv_hdlx, "field 'iv_hdlx'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_hdlx, "field 'll_hdlx' and method 'onViewClicked'");
    target.ll_hdlx = finder.castView(view, R.id.ll_hdlx, "field 'll_hdlx'", LinearLayout.class);
    viewLlHdlx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_hw = finder.findRequiredViewAsType(source, R.id.tv_hw, "field 'tv_hw'", TextView.class);
    target.iv_hw = finder.findRequiredViewAsType(source, R.id.iv_hw, "field 'iv_hw'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_hw, "field 'll_hw' and method 'onViewClicked'");
    target.ll_hw = finder.castView(view, R.id.ll_hw, "field 'll_hw'", LinearLayout.class);
    viewLlHw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_cc = finder.findRequiredViewAsType(source, R.id.tv_cc, "field 'tv_cc'", TextView.class);
    target.iv_cc = finder.findRequiredViewAsType(source, R.id.iv_cc, "field 'iv_cc'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_cc, "field 'll_cc' and method 'onViewClicked'");
    target.ll_cc = finder.castView(view, R.id.ll_cc, "field 'll_cc'", LinearLayout.class);
    viewLlCc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // RecyclerView and SwipeRefreshView are fields named like their types; SwipeRefreshView is the
    // class from the app's view package.
    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is set back to null, including the six clickable ones.
    target.order_tablayout = null;
    target.iv_left = null;
    target.tv_title = null;
    target.et_sousuo = null;
    target.iv_sousuo_delete = null;
    target.ll_ss = null;
    target.tv_year_or_month = null;
    target.iv_year_or_month = null;
    target.ll_year_or_month = null;
    target.tv_hdlx = null;
    target.iv_hdlx = null;
    target.ll_hdlx = null;
    target.tv_hw = null;
    target.iv_hw = null;
    target.ll_hw = null;
    target.tv_cc = null;
    target.iv_cc = null;
    target.ll_cc = null;
    target.RecyclerView = null;
    target.SwipeRefreshView = null;

    // Listeners are removed through the kept views, since the activity's fields holding them were
    // just nulled. Each listener captures target, so this also ends the views' hold on the
    // activity.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvSousuoDelete.setOnClickListener(null);
    viewIvSousuoDelete = null;
    viewLlYearOrMonth.setOnClickListener(null);
    viewLlYearOrMonth = null;
    viewLlHdlx.setOnClickListener(null);
    viewLlHdlx = null;
    viewLlHw.setOnClickListener(null);
    viewLlHw = null;
    viewLlCc.setOnClickListener(null);
    viewLlCc = null;

    // Cleared last, after every use of the fields and views above.
    this.target = null;
  }
}
