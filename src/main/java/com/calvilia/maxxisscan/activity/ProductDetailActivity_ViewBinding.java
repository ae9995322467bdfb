/*
 * Binds each annotated view of ProductDetailActivity by id and wires the four clickable views to
 * onViewClicked. It keeps references to those four views so that unbind can detach their
 * listeners. The constructor does every lookup in one pass, and unbind reverses it by nulling the
 * activity's view fields and listeners. unbind may run only once.
 */
package com.calvilia.maxxisscan.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind, which uses null here to detect a
   * second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the next three fields serve the
   * same purpose for their views.
   */
  private View ivSubView;

  private View ivAddView;

  private View tvJrgwcView;

  private View tvQrqgView;

  public ProductDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source or the view is not of the requested
    // type; the quoted text names the field in that error.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.ll_main_pointgroup = finder.findRequiredViewAsType(source, R.id.ll_main_pointgroup, "field 'll_main_pointgroup'", LinearLayout.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_xgsl = finder.findRequiredViewAsType(source, R.id.tv_xgsl, "field 'tv_xgsl'", TextView.class);
    // Clickable views are first found as plain views and then cast; the same View is stored for
    // unbind and given the click listener.
    view = finder.findRequiredView(source, R.id.iv_sub, "field 'iv_sub' and method 'onViewClicked'");
    target.iv_sub = finder.castView(view, R.id.iv_sub, "field 'iv_sub'", ImageView.class);
    ivSubView = view;
    // The debouncing listener suppresses repeated clicks that come in quick succession, then calls
    // onViewClicked, which acts on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_number = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onViewClicked'");
    target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_heji = finder.findRequiredViewAsType(source, R.id.tv_heji, "field 'tv_heji'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_jrgwc, "field 'tv_jrgwc' and method 'onViewClicked'");
    target.tv_jrgwc = finder.castView(view, R.id.tv_jrgwc, "field 'tv_jrgwc'", TextView.class);
    tvJrgwcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qrqg, "field 'tv_qrqg' and method 'onViewClicked'");
    target.tv_qrqg = finder.castView(view, R.id.tv_qrqg, "field 'tv_qrqg'", TextView.class);
    tvQrqgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ll_jf = finder.findRequiredViewAsType(source, R.id.ll_jf, "field 'll_jf'", LinearLayout.class);
    target.tv_hw = finder.findRequiredViewAsType(source, R.id.tv_hw, "field 'tv_hw'", TextView.class);
    target.tv_yc = finder.findRequiredViewAsType(source, R.id.tv_yc, "field 'tv_yc'", TextView.class);
    target.ll_my = finder.findRequiredViewAsType(source, R.id.ll_my, "field 'll_my'", LinearLayout.class);
    target.tv_jian = finder.findRequiredViewAsType(source, R.id.tv_jian, "field 'tv_jian'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.viewPager = null;
    target.ll_main_pointgroup = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_xgsl = null;
    target.iv_sub = null;
    target.tv_number = null;
    target.iv_add = null;
    target.tv_heji = null;
    target.tv_jrgwc = null;
    target.tv_qrqg = null;
    target.tv_content = null;
    target.ll_jf = null;
    target.tv_hw = null;
    target.tv_yc = null;
    target.ll_my = null;
    target.tv_jian = null;

    // Clearing the listeners drops the views' references to the anonymous listeners, each of which
    // captures the target activity.
    ivSubView.setOnClickListener(null);
    ivSubView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    tvJrgwcView.setOnClickListener(null);
    tvJrgwcView = null;
    tvQrqgView.setOnClickListener(null);
    tvQrqgView = null;

    // Cleared last so the null check above catches any later call.
    this.target = null;
  }
}
