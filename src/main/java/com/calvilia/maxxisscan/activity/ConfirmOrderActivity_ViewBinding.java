/*
 * Assigns the views of a ConfirmOrderActivity layout to the activity's fields. Ten views are
 * looked up by id; two of them, tv_qrxd and tv_coupon_num, also get debouncing click listeners
 * that call target.onViewClicked. unbind nulls the ten fields, detaches both listeners and clears
 * target, and a second call throws IllegalStateException.
 */
package com.calvilia.maxxisscan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.baidu.mapapi.map.MapView;
import com.calvilia.maxxisscan.R;

public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on this view.
   */
  private View tv_qrxd_view;

  private View tv_coupon_num_view;

  public ConfirmOrderActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Found and cast separately so the uncast View can be stored and given a listener. If the id
    // is absent, the lookup fails with an error naming both the field and onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_qrxd, "field 'tv_qrxd' and method 'onViewClicked'");
    target.tv_qrxd = finder.castView(view, R.id.tv_qrxd, "field 'tv_qrxd'", TextView.class);
    tv_qrxd_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_heji = finder.findRequiredViewAsType(source, R.id.tv_heji, "field 'tv_heji'", TextView.class);
    target.ll_contents = finder.findRequiredViewAsType(source, R.id.ll_contents, "field 'll_contents'", LinearLayout.class);
    target.tv_sum = finder.findRequiredViewAsType(source, R.id.tv_sum, "field 'tv_sum'", TextView.class);
    target.et_ly = finder.findRequiredViewAsType(source, R.id.et_ly, "field 'et_ly'", EditText.class);
    target.mMapView = finder.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    view = finder.findRequiredView(source, R.id.tv_coupon_num, "field 'tv_coupon_num' and method 'onViewClicked'");
    target.tv_coupon_num = finder.castView(view, R.id.tv_coupon_num, "field 'tv_coupon_num'", TextView.class);
    tv_coupon_num_view = view;
    // Gives the coupon view the same handler as tv_qrxd, so onViewClicked has to tell them apart
    // by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_pirce = finder.findRequiredViewAsType(source, R.id.tv_pirce, "field 'tv_pirce'", TextView.class);
    target.tv_coupon_price = finder.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
    target.tv_total_price = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_qrxd = null;
    target.tv_heji = null;
    target.ll_contents = null;
    target.tv_sum = null;
    target.et_ly = null;
    target.mMapView = null;
    target.tv_coupon_num = null;
    target.tv_pirce = null;
    target.tv_coupon_price = null;
    target.tv_total_price = null;

    // Listeners are cleared before their views are dropped, because each listener still holds
    // target.
    tv_qrxd_view.setOnClickListener(null);
    tv_qrxd_view = null;
    tv_coupon_num_view.setOnClickListener(null);
    tv_coupon_num_view = null;

    this.target = null;
  }
}
