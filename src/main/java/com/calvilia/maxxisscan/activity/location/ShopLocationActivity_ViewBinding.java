/*
 * Finds each annotated view in source, casts it and stores it on the target activity. The three
 * clickable views all route to the single onViewClicked, which tells them apart by view id. The
 * binding keeps those three views so that unbind can detach their listeners and clear every field
 * it set.
 */
package com.calvilia.maxxisscan.activity.location;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.baidu.mapapi.map.MapView;
import com.calvilia.maxxisscan.R;

public class ShopLocationActivity_ViewBinding<T extends ShopLocationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View ivShopAddressDeleteView;

  private View llShopLocationView;

  private View tvShopAddressCityView;

  /**
   * Each lookup is the required kind, so a missing view id fails here and the description string
   * names the field involved.
   */
  public ShopLocationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.et_shop_address = finder.findRequiredViewAsType(source, R.id.et_shop_address, "field 'et_shop_address'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_shop_address_delete, "field 'iv_shop_address_delete' and method 'onViewClicked'");
    target.iv_shop_address_delete = finder.castView(view, R.id.iv_shop_address_delete, "field 'iv_shop_address_delete'", ImageView.class);
    ivShopAddressDeleteView = view;
    // Debounced wrapper, so closely spaced taps do not all reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_shop_location, "field 'll_shop_location' and method 'onViewClicked'");
    target.ll_shop_location = finder.castView(view, R.id.ll_shop_location, "field 'll_shop_location'", LinearLayout.class);
    llShopLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv_shop_location = finder.findRequiredViewAsType(source, R.id.rv_shop_location, "field 'rv_shop_location'", RecyclerView.class);
    target.mMapView = finder.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    view = finder.findRequiredView(source, R.id.tv_shop_address_city, "field 'tv_shop_address_city' and method 'onViewClicked'");
    target.tv_shop_address_city = finder.castView(view, R.id.tv_shop_address_city, "field 'tv_shop_address_city'", TextView.class);
    tvShopAddressCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_shop_address = null;
    target.iv_shop_address_delete = null;
    target.ll_shop_location = null;
    target.rv_shop_location = null;
    target.mMapView = null;
    target.tv_shop_address_city = null;

    // Detaching the listeners drops the handlers' hold on the activity.
    ivShopAddressDeleteView.setOnClickListener(null);
    ivShopAddressDeleteView = null;
    llShopLocationView.setOnClickListener(null);
    llShopLocationView = null;
    tvShopAddressCityView.setOnClickListener(null);
    tvShopAddressCityView = null;

    this.target = null;
  }
}
