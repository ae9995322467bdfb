/*
 * Connects the views of a PersonFragment's layout to its fields, sends clicks on the interactive
 * ones to target.onViewClicked, and later reverses that. The constructor looks up each view in
 * source through the Finder and stores it on the target. For clickable views it also attaches a
 * debouncing listener and keeps the view in a private field. unbind clears the target's fields,
 * detaches every listener through those fields and drops the target, so it works once and throws
 * on any later call.
 */
package com.calvilia.maxxisscan.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.CircleImageView;

/**
 * Created by PersonFragment_ViewBinder.bind and handed back to its caller as the Unbinder. The T
 * bound gives direct access to PersonFragment's view fields and onViewClicked.
 */
public class PersonFragment_ViewBinding<T extends PersonFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind. That null is what marks the bindings
   * as cleared.
   */
  protected T target;

  /**
   * Private references, one per view that receives a listener. They are kept so unbind can still
   * reach each view after the matching target fields have been set to null.
   */
  private View view2131755884;

  private View view2131758179;

  private View view2131758180;

  private View view2131758181;

  private View view2131758182;

  private View view2131758175;

  private View view2131758185;

  private View view2131756632;

  private View view2131756634;

  private View view2131758187;

  private View view2131758184;

  /**
   * The constructor either binds every view or stops at the first lookup that fails. The target
   * parameter is final because the anonymous listeners capture it.
   */
  public PersonFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Display-only views are found and cast in a single findRequiredViewAsType call and need no
    // stored reference.
    target.tv_person_name = finder.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tv_person_name'", TextView.class);
    target.tv_person_bh = finder.findRequiredViewAsType(source, R.id.tv_person_bh, "field 'tv_person_bh'", TextView.class);
    // For views that take clicks, the lookup and the cast are split so the same found view can be
    // assigned to the target and kept below for the listener. The description string names the
    // field and the method for a failure message.
    view = finder.findRequiredView(source, R.id.iv_set, "field 'iv_set' and method 'onViewClicked'");
    target.iv_set = finder.castView(view, R.id.iv_set, "field 'iv_set'", ImageView.class);
    view2131755884 = view;
    // Debounced clicks reach doClick, which forwards the clicked view. Every listener in this
    // constructor calls the same onViewClicked, so the fragment separates them by the view it
    // gets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ckdd, "field 'tv_ckdd' and method 'onViewClicked'");
    target.tv_ckdd = finder.castView(view, R.id.tv_ckdd, "field 'tv_ckdd'", TextView.class);
    view2131758179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dsh, "field 'll_dsh' and method 'onViewClicked'");
    target.ll_dsh = finder.castView(view, R.id.ll_dsh, "field 'll_dsh'", LinearLayout.class);
    view2131758180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ywc, "field 'll_ywc' and method 'onViewClicked'");
    target.ll_ywc = finder.castView(view, R.id.ll_ywc, "field 'll_ywc'", LinearLayout.class);
    view2131758181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yqx, "field 'll_yqx' and method 'onViewClicked'");
    target.ll_yqx = finder.castView(view, R.id.ll_yqx, "field 'll_yqx'", LinearLayout.class);
    view2131758182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_phone_content = finder.findRequiredViewAsType(source, R.id.tv_phone_content, "field 'tv_phone_content'", TextView.class);
    view = finder.findRequiredView(source, R.id.civ, "field 'civ' and method 'onViewClicked'");
    // civ is cast to the project's CircleImageView, so the layout must use that class for this id
    // or castView fails.
    target.civ = finder.castView(view, R.id.civ, "field 'civ'", CircleImageView.class);
    view2131758175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_person_fragment = finder.findRequiredViewAsType(source, R.id.ll_person_fragment, "field 'll_person_fragment'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_vouchersv_djh, "field 'll_vouchersv_djh' and method 'onViewClicked'");
    target.ll_vouchersv_djh = finder.castView(view, R.id.ll_vouchersv_djh, "field 'll_vouchersv_djh'", LinearLayout.class);
    view2131758185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_vouchersv_dsy, "field 'll_vouchersv_dsy' and method 'onViewClicked'");
    target.ll_vouchersv_dsy = finder.castView(view, R.id.ll_vouchersv_dsy, "field 'll_vouchersv_dsy'", LinearLayout.class);
    view2131756632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_vouchersv_ysy, "field 'll_vouchersv_ysy' and method 'onViewClicked'");
    target.ll_vouchersv_ysy = finder.castView(view, R.id.ll_vouchersv_ysy, "field 'll_vouchersv_ysy'", LinearLayout.class);
    view2131756634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_vouchersv_yyq, "field 'll_vouchersv_yyq' and method 'onViewClicked'");
    target.ll_vouchersv_yyq = finder.castView(view, R.id.ll_vouchersv_yyq, "field 'll_vouchersv_yyq'", LinearLayout.class);
    view2131758187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_vouchersv_djh = finder.findRequiredViewAsType(source, R.id.tv_vouchersv_djh, "field 'tv_vouchersv_djh'", TextView.class);
    target.tv_vouchersv_dsy = finder.findRequiredViewAsType(source, R.id.tv_vouchersv_dsy, "field 'tv_vouchersv_dsy'", TextView.class);
    target.tv_vouchersv_ysy = finder.findRequiredViewAsType(source, R.id.tv_vouchersv_ysy, "field 'tv_vouchersv_ysy'", TextView.class);
    target.tv_vouchersv_ygq = finder.findRequiredViewAsType(source, R.id.tv_vouchersv_ygq, "field 'tv_vouchersv_ygq'", TextView.class);
    // Lookups with and without listeners interleave, so a missing view stops binding at its place
    // in this sequence and leaves the fields after it unset.
    view = finder.findRequiredView(source, R.id.tv_ckyhq, "field 'tv_ckyhq' and method 'onViewClicked'");
    target.tv_ckyhq = finder.castView(view, R.id.tv_ckyhq, "field 'tv_ckyhq'", TextView.class);
    view2131758184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_person_fragment_hddd = finder.findRequiredViewAsType(source, R.id.ll_person_fragment_hddd, "field 'll_person_fragment_hddd'", LinearLayout.class);
    target.ll_person_fragment_yhq = finder.findRequiredViewAsType(source, R.id.ll_person_fragment_yhq, "field 'll_person_fragment_yhq'", LinearLayout.class);
    target.rcv_person_fragment = finder.findRequiredViewAsType(source, R.id.rcv_person_fragment, "field 'rcv_person_fragment'", RecyclerView.class);
  }

  /**
   * Releases the constructor's work in reverse order: the view fields, then the listeners, then
   * the target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated call, which would otherwise call setOnClickListener on the view
    // fields that the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment no longer references its views through these fields, and code
    // reading them later sees null.
    target.tv_person_name = null;
    target.tv_person_bh = null;
    target.iv_set = null;
    target.tv_ckdd = null;
    target.ll_dsh = null;
    target.ll_ywc = null;
    target.ll_yqx = null;
    target.tv_phone_content = null;
    target.civ = null;
    target.ll_person_fragment = null;
    target.ll_vouchersv_djh = null;
    target.ll_vouchersv_dsy = null;
    target.ll_vouchersv_ysy = null;
    target.ll_vouchersv_yyq = null;
    target.tv_vouchersv_djh = null;
    target.tv_vouchersv_dsy = null;
    target.tv_vouchersv_ysy = null;
    target.tv_vouchersv_ygq = null;
    target.tv_ckyhq = null;
    target.ll_person_fragment_hddd = null;
    target.ll_person_fragment_yhq = null;
    target.rcv_person_fragment = null;

    // Detaching each listener breaks the link from the view back to the fragment that the captured
    // target forms. The view field is nulled right after.
    view2131755884.setOnClickListener(null);
    view2131755884 = null;
    view2131758179.setOnClickListener(null);
    view2131758179 = null;
    view2131758180.setOnClickListener(null);
    view2131758180 = null;
    view2131758181.setOnClickListener(null);
    view2131758181 = null;
    view2131758182.setOnClickListener(null);
    view2131758182 = null;
    view2131758175.setOnClickListener(null);
    view2131758175 = null;
    view2131758185.setOnClickListener(null);
    view2131758185 = null;
    view2131756632.setOnClickListener(null);
    view2131756632 = null;
    view2131756634.setOnClickListener(null);
    view2131756634 = null;
    view2131758187.setOnClickListener(null);
    view2131758187 = null;
    view2131758184.setOnClickListener(null);
    view2131758184 = null;

    // Done last, so the guard at the start trips only for a call made after a complete unbind.
    this.target = null;
  }
}
