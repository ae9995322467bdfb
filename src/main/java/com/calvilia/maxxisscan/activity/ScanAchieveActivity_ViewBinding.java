/*
 * Binds the views of ScanAchieveActivity's layout to the activity's fields and sends clicks on six
 * of them to its onViewClicked method. The constructor looks up each view in the given source
 * through the Finder, casts it and stores it on the target. For each clickable view it also keeps
 * the view in a private field and attaches a debouncing listener that forwards to the target.
 * unbind undoes all of this and may be called only once per binding: it nulls the target's fields,
 * detaches the listeners and drops the target, so a second call throws.
 */
package com.calvilia.maxxisscan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

/**
 * T lets the same binding serve ScanAchieveActivity or any subclass, since only fields and
 * onViewClicked declared on ScanAchieveActivity are touched.
 */
public class ScanAchieveActivity_ViewBinding<T extends ScanAchieveActivity> implements Unbinder {
  /**
   * Stays set from construction until unbind; unbind treats null as proof that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * This and the five fields below hold the clickable views so that unbind can remove their
   * listeners after the target's own fields have been nulled.
   */
  private View view2131755246;

  private View view2131756350;

  private View view2131756378;

  private View view2131755691;

  private View view2131756379;

  private View view2131756380;

  /**
   * Every lookup is a required one, so a layout missing any of these ids fails here instead of
   * leaving a null field. The quoted description in each call names the field, and the method
   * where there is one, for the error raised when the lookup fails.
   */
  public ScanAchieveActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Clickable views are found as a plain View first and cast in a separate step, because the
    // uncast View is what receives the listener; views that are only bound use
    // findRequiredViewAsType in one call.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onViewClicked'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    view2131755246 = view;
    // All six listeners call the same onViewClicked, so that method has to branch on the id of the
    // clicked view it is passed. The debouncing base class drops repeat clicks that arrive before
    // it re-enables itself, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_achieve, "field 'iv_achieve' and method 'onViewClicked'");
    target.iv_achieve = finder.castView(view, R.id.iv_achieve, "field 'iv_achieve'", ImageView.class);
    view2131756350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field names, such as rl_sacn and ll_faild, must match the fields declared on the
    // activity exactly, or this class will not compile.
    target.rl_sacn = finder.findRequiredViewAsType(source, R.id.rl_sacn, "field 'rl_sacn'", RelativeLayout.class);
    target.tv_scan_figure_specification = finder.findRequiredViewAsType(source, R.id.tv_scan_figure_specification, "field 'tv_scan_figure_specification'", TextView.class);
    target.tv_scan_tire_barcode = finder.findRequiredViewAsType(source, R.id.tv_scan_tire_barcode, "field 'tv_scan_tire_barcode'", TextView.class);
    target.rl_scan_success = finder.findRequiredViewAsType(source, R.id.rl_scan_success, "field 'rl_scan_success'", RelativeLayout.class);
    target.tv_scan_cause_failure = finder.findRequiredViewAsType(source, R.id.tv_scan_cause_failure, "field 'tv_scan_cause_failure'", TextView.class);
    target.rl_scan_defeat = finder.findRequiredViewAsType(source, R.id.rl_scan_defeat, "field 'rl_scan_defeat'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.ll_scan_continue, "field 'll_scan_continue' and method 'onViewClicked'");
    target.ll_scan_continue = finder.castView(view, R.id.ll_scan_continue, "field 'll_scan_continue'", LinearLayout.class);
    view2131756378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_success = finder.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
    target.tv_scan_figure_specification_1 = finder.findRequiredViewAsType(source, R.id.tv_scan_figure_specification_1, "field 'tv_scan_figure_specification_1'", TextView.class);
    target.et_scan_tire_barcode_1 = finder.findRequiredViewAsType(source, R.id.et_scan_tire_barcode_1, "field 'et_scan_tire_barcode_1'", EditText.class);
    target.ll_faild = finder.findRequiredViewAsType(source, R.id.ll_faild, "field 'll_faild'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view2131755691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_scan_cxtj, "field 'll_scan_cxtj' and method 'onViewClicked'");
    target.ll_scan_cxtj = finder.castView(view, R.id.ll_scan_cxtj, "field 'll_scan_cxtj'", LinearLayout.class);
    view2131756379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_scan_wsb = finder.findRequiredViewAsType(source, R.id.rl_scan_wsb, "field 'rl_scan_wsb'", RelativeLayout.class);
    target.tv_scan_figure_specification_n = finder.findRequiredViewAsType(source, R.id.tv_scan_figure_specification_n, "field 'tv_scan_figure_specification_n'", TextView.class);
    target.tv_scan_tire_barcode_n = finder.findRequiredViewAsType(source, R.id.tv_scan_tire_barcode_n, "field 'tv_scan_tire_barcode_n'", TextView.class);
    target.ll_faild_n = finder.findRequiredViewAsType(source, R.id.ll_faild_n, "field 'll_faild_n'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_scan_djq, "field 'll_scan_djq' and method 'onViewClicked'");
    target.ll_scan_djq = finder.castView(view, R.id.ll_scan_djq, "field 'll_scan_djq'", LinearLayout.class);
    view2131756380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last five lookups bind display-only views, so none of them gets a listener or a private
    // field.
    target.iv_hx = finder.findRequiredViewAsType(source, R.id.iv_hx, "field 'iv_hx'", ImageView.class);
    target.tv_hx = finder.findRequiredViewAsType(source, R.id.tv_hx, "field 'tv_hx'", TextView.class);
    target.tv_y_hx = finder.findRequiredViewAsType(source, R.id.tv_y_hx, "field 'tv_y_hx'", TextView.class);
    target.tv_content_hx = finder.findRequiredViewAsType(source, R.id.tv_content_hx, "field 'tv_content_hx'", TextView.class);
    target.rl_scan_hx = finder.findRequiredViewAsType(source, R.id.rl_scan_hx, "field 'rl_scan_hx'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local so the null check and the field clearing below all act on
    // one reference.
    T target = this.target;
    // A binding can be cleared only once; a second unbind fails here before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field releases the views, so any later code in the activity that reads
    // one of these fields gets null.
    target.iv_left = null;
    target.tv_title = null;
    target.iv_achieve = null;
    target.rl_sacn = null;
    target.tv_scan_figure_specification = null;
    target.tv_scan_tire_barcode = null;
    target.rl_scan_success = null;
    target.tv_scan_cause_failure = null;
    target.rl_scan_defeat = null;
    target.ll_scan_continue = null;
    target.ll_success = null;
    target.tv_scan_figure_specification_1 = null;
    target.et_scan_tire_barcode_1 = null;
    target.ll_faild = null;
    target.iv_close = null;
    target.ll_scan_cxtj = null;
    target.rl_scan_wsb = null;
    target.tv_scan_figure_specification_n = null;
    target.tv_scan_tire_barcode_n = null;
    target.ll_faild_n = null;
    target.ll_scan_djq = null;
    target.iv_hx = null;
    target.tv_hx = null;
    target.tv_y_hx = null;
    target.tv_content_hx = null;
    target.rl_scan_hx = null;

    // The listeners are anonymous classes that capture the target, so each one is removed before
    // its view reference is dropped; otherwise the views would keep the activity reachable.
    view2131755246.setOnClickListener(null);
    view2131755246 = null;
    view2131756350.setOnClickListener(null);
    view2131756350 = null;
    view2131756378.setOnClickListener(null);
    view2131756378 = null;
    view2131755691.setOnClickListener(null);
    view2131755691 = null;
    view2131756379.setOnClickListener(null);
    view2131756379 = null;
    view2131756380.setOnClickListener(null);
    view2131756380 = null;

    // Clearing the target last is what makes the guard at the top reject a repeated unbind.
    this.target = null;
  }
}
