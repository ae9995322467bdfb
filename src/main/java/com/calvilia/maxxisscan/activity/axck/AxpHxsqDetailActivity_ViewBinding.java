/*
 * Connects the detail screen's views to fields of the target activity and sends clicks on four of
 * them to its onViewClicked method, then undoes all of this on unbind. The constructor looks up
 * each view by id in the given source and assigns it to the target's field. For each clickable
 * view it also keeps the view in a private field, so unbind can detach that listener later. unbind
 * must run at most once, after the constructor: it clears the target's fields, removes the four
 * listeners and drops the target.
 */
package com.calvilia.maxxisscan.activity.axck;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class AxpHxsqDetailActivity_ViewBinding<T extends AxpHxsqDetailActivity> implements Unbinder {
  /**
   * Kept until unbind so the same fields can be cleared; a null value marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * Each of the four private view fields holds one view that was given a click listener, so unbind
   * can remove that listener again.
   */
  private View view2131755399;

  private View view2131755436;

  private View view2131755401;

  /**
   * Holds the ll_gldd view, which is bound only for its clicks and has no matching field on the
   * target.
   */
  private View view2131755427;

  public AxpHxsqDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the layout lacks the id or the view has another type,
    // and the quoted field name appears in the failure message.
    target.iv_mjsty = finder.findRequiredViewAsType(source, R.id.iv_mjsty, "field 'iv_mjsty'", ImageView.class);
    target.iv_mdhh = finder.findRequiredViewAsType(source, R.id.iv_mdhh, "field 'iv_mdhh'", ImageView.class);
    target.iv_wc = finder.findRequiredViewAsType(source, R.id.iv_wc, "field 'iv_wc'", ImageView.class);
    target.ll_lpjd = finder.findRequiredViewAsType(source, R.id.ll_lpjd, "field 'll_lpjd'", LinearLayout.class);
    target.ll_lpjd_bh = finder.findRequiredViewAsType(source, R.id.ll_lpjd_bh, "field 'll_lpjd_bh'", LinearLayout.class);
    target.iv_type = finder.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.tv_dd = finder.findRequiredViewAsType(source, R.id.tv_dd, "field 'tv_dd'", TextView.class);
    target.tv_ty_or_bh = finder.findRequiredViewAsType(source, R.id.tv_ty_or_bh, "field 'tv_ty_or_bh'", TextView.class);
    target.ll_shyj = finder.findRequiredViewAsType(source, R.id.ll_shyj, "field 'll_shyj'", LinearLayout.class);
    target.tv_bh_content = finder.findRequiredViewAsType(source, R.id.tv_bh_content, "field 'tv_bh_content'", TextView.class);
    target.tv_mdxx = finder.findRequiredViewAsType(source, R.id.tv_mdxx, "field 'tv_mdxx'", TextView.class);
    target.tv_gldd = finder.findRequiredViewAsType(source, R.id.tv_gldd, "field 'tv_gldd'", TextView.class);
    target.ll_content = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_fwdh = finder.findRequiredViewAsType(source, R.id.tv_fwdh, "field 'tv_fwdh'", TextView.class);
    target.tv_sqsj = finder.findRequiredViewAsType(source, R.id.tv_sqsj, "field 'tv_sqsj'", TextView.class);
    target.tv_lplx = finder.findRequiredViewAsType(source, R.id.tv_lplx, "field 'tv_lplx'", TextView.class);
    target.ll_content_ghxx = finder.findRequiredViewAsType(source, R.id.ll_content_ghxx, "field 'll_content_ghxx'", LinearLayout.class);
    target.ll_ghxx = finder.findRequiredViewAsType(source, R.id.ll_ghxx, "field 'll_ghxx'", LinearLayout.class);
    // Clickable views are first found as plain views, so that one instance can be cast into the
    // field and also given the listener.
    view = finder.findRequiredView(source, R.id.tv_no_mjslt, "field 'tv_no_mjslt' and method 'onViewClicked'");
    target.tv_no_mjslt = finder.castView(view, R.id.tv_no_mjslt, "field 'tv_no_mjslt'", TextView.class);
    view2131755399 = view;
    // The debouncing listener forwards to onViewClicked, which must tell the four views apart by
    // their id because they all share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_order_mjslt_items = finder.findRequiredViewAsType(source, R.id.ll_order_mjslt_items, "field 'll_order_mjslt_items'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_qrtj, "field 'tv_qrtj' and method 'onViewClicked'");
    target.tv_qrtj = finder.castView(view, R.id.tv_qrtj, "field 'tv_qrtj'", TextView.class);
    view2131755436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cb_hsjt = finder.findRequiredViewAsType(source, R.id.cb_hsjt, "field 'cb_hsjt'", CheckBox.class);
    target.ll_smht = finder.findRequiredViewAsType(source, R.id.ll_smht, "field 'll_smht'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_smck, "field 'll_smck' and method 'onViewClicked'");
    target.ll_smck = finder.castView(view, R.id.ll_smck, "field 'll_smck'", LinearLayout.class);
    view2131755401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is set here; the description names just the method because no field receives
    // this view.
    view = finder.findRequiredView(source, R.id.ll_gldd, "method 'onViewClicked'");
    view2131755427 = view;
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
    // A second unbind, or any call after the target was dropped, throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_mjsty = null;
    target.iv_mdhh = null;
    target.iv_wc = null;
    target.ll_lpjd = null;
    target.ll_lpjd_bh = null;
    target.iv_type = null;
    target.tv_dd = null;
    target.tv_ty_or_bh = null;
    target.ll_shyj = null;
    target.tv_bh_content = null;
    target.tv_mdxx = null;
    target.tv_gldd = null;
    target.ll_content = null;
    target.tv_fwdh = null;
    target.tv_sqsj = null;
    target.tv_lplx = null;
    target.ll_content_ghxx = null;
    target.ll_ghxx = null;
    target.tv_no_mjslt = null;
    target.ll_order_mjslt_items = null;
    target.tv_qrtj = null;
    target.cb_hsjt = null;
    target.ll_smht = null;
    target.ll_smck = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    view2131755399.setOnClickListener(null);
    view2131755399 = null;
    view2131755436.setOnClickListener(null);
    view2131755436 = null;
    view2131755401.setOnClickListener(null);
    view2131755401 = null;
    view2131755427.setOnClickListener(null);
    view2131755427 = null;

    // Clearing target is what makes any later unbind call throw.
    this.target = null;
  }
}
