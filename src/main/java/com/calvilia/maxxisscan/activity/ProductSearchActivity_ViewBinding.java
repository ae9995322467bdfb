/*
 * Connects the product search screen's views to the fields of a ProductSearchActivity and routes
 * clicks on six of them to that activity's onViewClicked method. The constructor looks up every
 * view by resource id in the given source, assigns it to the matching target field, and attaches a
 * click listener where a handler is bound. It keeps those clickable views in private fields.
 * unbind() clears the target fields, detaches the listeners and then drops the target, so it must
 * be called once, after construction.
 */
package com.calvilia.maxxisscan.activity;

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

/**
 * The type parameter lets the same binding fill the fields of any subclass of the activity.
 */
public class ProductSearchActivity_ViewBinding<T extends ProductSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove this view's click listener after the target's own field has
   * been cleared; each view that has a click handler has one such field.
   */
  private View viewTvDhgz;

  private View viewLlAll;

  private View viewLlPp;

  private View viewLlFz;

  private View viewLlSx;

  private View viewIvSousuoDelete;

  /**
   * Runs once per bind and requires the layout to be inflated already: a required view that is
   * missing or of the wrong class makes the lookup throw, and the quoted description names the
   * field in that error.
   */
  public ProductSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.et_ss = finder.findRequiredViewAsType(source, R.id.et_ss, "field 'et_ss'", EditText.class);
    // A view that needs both a field and a listener is found untyped first, so the same reference
    // can be cast for the field and kept for detaching the listener later.
    view = finder.findRequiredView(source, R.id.tv_dhgz, "field 'tv_dhgz' and method 'onViewClicked'");
    target.tv_dhgz = finder.castView(view, R.id.tv_dhgz, "field 'tv_dhgz'", TextView.class);
    viewTvDhgz = view;
    // The debouncing listener drops rapid repeat clicks, and every click reaches the target with
    // the clicked view, so the target tells the six sources apart by their view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_all = finder.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.iv_all = finder.findRequiredViewAsType(source, R.id.iv_all, "field 'iv_all'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_all, "field 'll_all' and method 'onViewClicked'");
    target.ll_all = finder.castView(view, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    viewLlAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_pp = finder.findRequiredViewAsType(source, R.id.tv_pp, "field 'tv_pp'", TextView.class);
    target.iv_pp = finder.findRequiredViewAsType(source, R.id.iv_pp, "field 'iv_pp'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_pp, "field 'll_pp' and method 'onViewClicked'");
    target.ll_pp = finder.castView(view, R.id.ll_pp, "field 'll_pp'", LinearLayout.class);
    viewLlPp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_fz = finder.findRequiredViewAsType(source, R.id.tv_fz, "field 'tv_fz'", TextView.class);
    target.iv_fz = finder.findRequiredViewAsType(source, R.id.iv_fz, "field 'iv_fz'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_fz, "field 'll_fz' and method 'onViewClicked'");
    target.ll_fz = finder.castView(view, R.id.ll_fz, "field 'll_fz'", LinearLayout.class);
    viewLlFz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_sx = finder.findRequiredViewAsType(source, R.id.tv_sx, "field 'tv_sx'", TextView.class);
    target.iv_sx = finder.findRequiredViewAsType(source, R.id.iv_sx, "field 'iv_sx'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_sx, "field 'll_sx' and method 'onViewClicked'");
    target.ll_sx = finder.castView(view, R.id.ll_sx, "field 'll_sx'", LinearLayout.class);
    viewLlSx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
    target.ll_ss = finder.findRequiredViewAsType(source, R.id.ll_ss, "field 'll_ss'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_sousuo_delete, "field 'iv_sousuo_delete' and method 'onViewClicked'");
    target.iv_sousuo_delete = finder.castView(view, R.id.iv_sousuo_delete, "field 'iv_sousuo_delete'", ImageView.class);
    viewIvSousuoDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_product_detail = finder.findRequiredViewAsType(source, R.id.ll_product_detail, "field 'll_product_detail'", LinearLayout.class);
  }

  /**
   * Undoes the constructor so the activity no longer holds its views and the views no longer call
   * back into the activity.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws, so unbinding happens at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_ss = null;
    target.tv_dhgz = null;
    target.tv_all = null;
    target.iv_all = null;
    target.ll_all = null;
    target.tv_pp = null;
    target.iv_pp = null;
    target.ll_pp = null;
    target.tv_fz = null;
    target.iv_fz = null;
    target.ll_fz = null;
    target.tv_sx = null;
    target.iv_sx = null;
    target.ll_sx = null;
    target.RecyclerView = null;
    target.SwipeRefreshView = null;
    target.ll_ss = null;
    target.iv_sousuo_delete = null;
    target.ll_product_detail = null;

    // The listeners can only be reached through the saved view references once the target's fields
    // are null, which is why these references exist.
    viewTvDhgz.setOnClickListener(null);
    viewTvDhgz = null;
    viewLlAll.setOnClickListener(null);
    viewLlAll = null;
    viewLlPp.setOnClickListener(null);
    viewLlPp = null;
    viewLlFz.setOnClickListener(null);
    viewLlFz = null;
    viewLlSx.setOnClickListener(null);
    viewLlSx = null;
    viewIvSousuoDelete.setOnClickListener(null);
    viewIvSousuoDelete = null;

    // Clearing the target marks this binding as used up and makes any later unbind() call throw.
    this.target = null;
  }
}
