/*
 * Binds AxckOrderActivity's widget fields to views found in source by id, and sends clicks from
 * thirteen views to the activity's single onViewClicked(View) method. Eleven of those clickable
 * views are also stored on the activity as typed fields. The last two, iv_left and tv_right, only
 * get a listener. Every clickable view is kept in a private field of this binding so unbind can
 * detach its listener. The constructor performs all lookups in one pass, and unbind, callable
 * once, clears the activity's 25 fields and the 13 listeners.
 */
package com.calvilia.maxxisscan.activity.axck;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class AxckOrderActivity_ViewBinding<T extends AxckOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Private handles to each clicked view, set in the constructor and used only by unbind to remove
   * listeners. They are kept separate from the activity's typed fields.
   */
  private View llProductView;

  private View llSmckView;

  private View llOrderView;

  private View llPhoneScanView;

  private View llCarCodeView;

  private View llCarCodeScanView;

  private View ivVinView;

  private View llVinScanView;

  private View rlStagingView;

  private View rlCompleteView;

  private View flXcxmView;

  private View ivLeftView;

  private View tvRightView;

  /**
   * target is final because every anonymous listener below captures it. All listeners call the
   * same onViewClicked, so that method gets the tapped view and must tell the thirteen sources
   * apart itself.
   */
  public AxckOrderActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType looks up and casts in one call. If an id is absent from the layout or
    // has an incompatible widget class, ButterKnife throws here, so the layout must contain every
    // id used below.
    target.iv_product = finder.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ImageView.class);
    View view;
    // For clickable views the lookup first yields a plain View. castView then types it for the
    // activity field, while the untyped reference goes into the private handle and gets the
    // listener.
    view = finder.findRequiredView(source, R.id.ll_product, "field 'll_product' and method 'onViewClicked'");
    target.ll_product = finder.castView(view, R.id.ll_product, "field 'll_product'", LinearLayout.class);
    llProductView = view;
    // Repeat taps that arrive before the debouncer resets are dropped, so one quick double tap
    // enters onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field get a single typed lookup. No lookup depends on another,
    // although the first failing one decides which error is thrown.
    target.tv_no_mjslt = finder.findRequiredViewAsType(source, R.id.tv_no_mjslt, "field 'tv_no_mjslt'", TextView.class);
    target.ll_order_mjslt_items = finder.findRequiredViewAsType(source, R.id.ll_order_mjslt_items, "field 'll_order_mjslt_items'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_smck, "field 'll_smck' and method 'onViewClicked'");
    target.ll_smck = finder.castView(view, R.id.ll_smck, "field 'll_smck'", LinearLayout.class);
    llSmckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_product_content = finder.findRequiredViewAsType(source, R.id.ll_product_content, "field 'll_product_content'", LinearLayout.class);
    target.iv_order = finder.findRequiredViewAsType(source, R.id.iv_order, "field 'iv_order'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_order, "field 'll_order' and method 'onViewClicked'");
    target.ll_order = finder.castView(view, R.id.ll_order, "field 'll_order'", LinearLayout.class);
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_phone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_phone_scan, "field 'll_phone_scan' and method 'onViewClicked'");
    target.ll_phone_scan = finder.castView(view, R.id.ll_phone_scan, "field 'll_phone_scan'", LinearLayout.class);
    llPhoneScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_car_code = finder.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tv_car_code'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_car_code, "field 'll_car_code' and method 'onViewClicked'");
    target.ll_car_code = finder.castView(view, R.id.ll_car_code, "field 'll_car_code'", LinearLayout.class);
    llCarCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_car_code_scan, "field 'll_car_code_scan' and method 'onViewClicked'");
    target.ll_car_code_scan = finder.castView(view, R.id.ll_car_code_scan, "field 'll_car_code_scan'", LinearLayout.class);
    llCarCodeScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_vin = finder.findRequiredViewAsType(source, R.id.tv_vin, "field 'tv_vin'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_vin, "field 'iv_vin' and method 'onViewClicked'");
    target.iv_vin = finder.castView(view, R.id.iv_vin, "field 'iv_vin'", ImageView.class);
    ivVinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_vin_scan, "field 'll_vin_scan' and method 'onViewClicked'");
    target.ll_vin_scan = finder.castView(view, R.id.ll_vin_scan, "field 'll_vin_scan'", LinearLayout.class);
    llVinScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_car_model = finder.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tv_car_model'", TextView.class);
    target.ll_order_content = finder.findRequiredViewAsType(source, R.id.ll_order_content, "field 'll_order_content'", LinearLayout.class);
    target.tv_staging = finder.findRequiredViewAsType(source, R.id.tv_staging, "field 'tv_staging'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_staging, "field 'rl_staging' and method 'onViewClicked'");
    // rl_staging, like rl_complete below, is cast to LinearLayout. The layout must therefore
    // declare it as a LinearLayout or a subclass, or binding fails at this line.
    target.rl_staging = finder.castView(view, R.id.rl_staging, "field 'rl_staging'", LinearLayout.class);
    rlStagingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_complete = finder.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_complete, "field 'rl_complete' and method 'onViewClicked'");
    target.rl_complete = finder.castView(view, R.id.rl_complete, "field 'rl_complete'", LinearLayout.class);
    rlCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_xcxm = finder.findRequiredViewAsType(source, R.id.iv_xcxm, "field 'iv_xcxm'", ImageView.class);
    view = finder.findRequiredView(source, R.id.fl_xcxm, "field 'fl_xcxm' and method 'onViewClicked'");
    // fl_xcxm is the one FrameLayout field, and it is clickable. iv_xcxm, bound just above, only
    // gets a field.
    target.fl_xcxm = finder.castView(view, R.id.fl_xcxm, "field 'fl_xcxm'", FrameLayout.class);
    flXcxmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_buttom_menu = finder.findRequiredViewAsType(source, R.id.ll_buttom_menu, "field 'll_buttom_menu'", LinearLayout.class);
    // iv_left and tv_right have no activity field, so the description string names only the
    // method. This binding's handle is the only reference to them kept here.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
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
    // The target doubles as the bound flag, so a second unbind throws instead of touching cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the 25 typed fields. iv_left and tv_right are not listed because the activity never
    // received fields for them.
    target.iv_product = null;
    target.ll_product = null;
    target.tv_no_mjslt = null;
    target.ll_order_mjslt_items = null;
    target.ll_smck = null;
    target.ll_product_content = null;
    target.iv_order = null;
    target.ll_order = null;
    target.tv_phone = null;
    target.ll_phone_scan = null;
    target.tv_car_code = null;
    target.ll_car_code = null;
    target.ll_car_code_scan = null;
    target.tv_vin = null;
    target.iv_vin = null;
    target.ll_vin_scan = null;
    target.tv_car_model = null;
    target.ll_order_content = null;
    target.tv_staging = null;
    target.rl_staging = null;
    target.tv_complete = null;
    target.rl_complete = null;
    target.iv_xcxm = null;
    target.fl_xcxm = null;
    target.ll_buttom_menu = null;

    // Each listener captured target, so removing it stops the view from keeping the activity
    // reachable after unbind. The handle is then dropped as well.
    llProductView.setOnClickListener(null);
    llProductView = null;
    llSmckView.setOnClickListener(null);
    llSmckView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llPhoneScanView.setOnClickListener(null);
    llPhoneScanView = null;
    llCarCodeView.setOnClickListener(null);
    llCarCodeView = null;
    llCarCodeScanView.setOnClickListener(null);
    llCarCodeScanView = null;
    ivVinView.setOnClickListener(null);
    ivVinView = null;
    llVinScanView.setOnClickListener(null);
    llVinScanView = null;
    rlStagingView.setOnClickListener(null);
    rlStagingView = null;
    rlCompleteView.setOnClickListener(null);
    rlCompleteView = null;
    flXcxmView.setOnClickListener(null);
    flXcxmView = null;
    // These two handles are this binding's only link to iv_left and tv_right, so their listeners
    // can be removed only here.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    // Cleared last, so the null check above treats any later call as a finished unbind.
    this.target = null;
  }
}
