/*
 * Binds PeaceMindWarehouseActivity's views. Six of them (three icons, two texts and a row) get
 * click listeners, and each listener calls the activity's onViewClicked(View), which has to tell
 * the six apart by the clicked view. Three more (a VIN text, a phone edit field and a model text)
 * are plain lookups. Each listened view is also held in a private view_ field so unbind can detach
 * its listener; unbind then nulls the target's fields and the target itself.
 */
package com.calvilia.maxxisscan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.calvilia.maxxisscan.R;

public class PeaceMindWarehouseActivity_ViewBinding<T extends PeaceMindWarehouseActivity> implements Unbinder {
  protected T target;

  /**
   * One field per listened view, named after its id; without these fields unbind could not reach
   * the views to remove their listeners.
   */
  private View view_iv_phone_scan;

  private View view_tv_car_code;

  private View view_iv_car_code_scan;

  private View view_ll_vin_scan;

  private View view_tv_next;

  private View view_iv_vin;

  public PeaceMindWarehouseActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source, and castView throws when the
    // view has another class, so a layout edit that drops or retypes any of these views fails at
    // bind time, not at first click.
    view = finder.findRequiredView(source, R.id.iv_phone_scan, "field 'iv_phone_scan' and method 'onViewClicked'");
    target.iv_phone_scan = finder.castView(view, R.id.iv_phone_scan, "field 'iv_phone_scan'", ImageView.class);
    view_iv_phone_scan = view;
    // The anonymous listener holds target, which keeps the activity reachable from the view until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_code, "field 'tv_car_code' and method 'onViewClicked'");
    target.tv_car_code = finder.castView(view, R.id.tv_car_code, "field 'tv_car_code'", TextView.class);
    view_tv_car_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_car_code_scan, "field 'iv_car_code_scan' and method 'onViewClicked'");
    target.iv_car_code_scan = finder.castView(view, R.id.iv_car_code_scan, "field 'iv_car_code_scan'", ImageView.class);
    view_iv_car_code_scan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_vin is bound without a listener, while iv_vin, the icon bound next, gets one.
    target.tv_vin = finder.findRequiredViewAsType(source, R.id.tv_vin, "field 'tv_vin'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_vin, "field 'iv_vin' and method 'onViewClicked'");
    target.iv_vin = finder.castView(view, R.id.iv_vin, "field 'iv_vin'", ImageView.class);
    view_iv_vin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_vin_scan, "field 'll_vin_scan' and method 'onViewClicked'");
    target.ll_vin_scan = finder.castView(view, R.id.ll_vin_scan, "field 'll_vin_scan'", LinearLayout.class);
    view_ll_vin_scan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    view_tv_next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These last two fields are lookups only, so no view_ field exists for them.
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_car_model = finder.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tv_car_model'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_phone_scan = null;
    target.tv_car_code = null;
    target.iv_car_code_scan = null;
    target.tv_vin = null;
    target.iv_vin = null;
    target.ll_vin_scan = null;
    target.tv_next = null;
    target.et_phone = null;
    target.tv_car_model = null;

    // Listeners are removed through the saved views, not through the target's fields, because
    // those fields were just nulled above.
    view_iv_phone_scan.setOnClickListener(null);
    view_iv_phone_scan = null;
    view_tv_car_code.setOnClickListener(null);
    view_tv_car_code = null;
    view_iv_car_code_scan.setOnClickListener(null);
    view_iv_car_code_scan = null;
    view_ll_vin_scan.setOnClickListener(null);
    view_ll_vin_scan = null;
    view_tv_next.setOnClickListener(null);
    view_tv_next = null;
    view_iv_vin.setOnClickListener(null);
    view_iv_vin = null;

    this.target = null;
  }
}
