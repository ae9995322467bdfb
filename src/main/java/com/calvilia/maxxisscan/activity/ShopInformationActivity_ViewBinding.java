/*
 * Binds 24 views of a ShopInformationActivity layout, among them a Baidu TextureMapView, to the
 * activity's fields. Six of those views are connected to the activity's single onViewClicked. The
 * constructor fills the fields in order and fails at the first missing or mistyped view. unbind
 * clears all 24 fields, then detaches the six listeners through views held here, and throws if it
 * is called a second time.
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

import com.baidu.mapapi.map.TextureMapView;
import com.calvilia.maxxisscan.R;

public class ShopInformationActivity_ViewBinding<T extends ShopInformationActivity> implements Unbinder {
  protected T target;

  /**
   * The six View fields hold only the clickable views, each paired with a target field. They are
   * kept here so that unbind can remove the listeners after the target's fields are nulled.
   */
  private View tvKssjView;

  private View llSsqView;

  private View llLocateButtonView;

  private View tvTjView;

  private View tvJssjView;

  private View tvCxtjView;

  /**
   * target is final because each anonymous listener captures it, and the listeners keep the
   * activity reachable until unbind removes them.
   */
  public ShopInformationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType does lookup and cast in one call. The text argument names the field
    // in the error raised when the id is missing or the view has a different type.
    target.tv_mdmc = finder.findRequiredViewAsType(source, R.id.tv_mdmc, "field 'tv_mdmc'", TextView.class);
    target.et_sjh = finder.findRequiredViewAsType(source, R.id.et_sjh, "field 'et_sjh'", EditText.class);
    target.et_rxdh = finder.findRequiredViewAsType(source, R.id.et_rxdh, "field 'et_rxdh'", EditText.class);
    View view;
    // For views that also take a click, lookup and cast are split. findRequiredView fetches the
    // plain View, which is stored and gets the listener, and castView narrows that same view for
    // the target's field. The message names both the field and the method, so a missing view
    // points to both uses.
    view = finder.findRequiredView(source, R.id.tv_kssj, "field 'tv_kssj' and method 'onViewClicked'");
    target.tv_kssj = finder.castView(view, R.id.tv_kssj, "field 'tv_kssj'", TextView.class);
    tvKssjView = view;
    // The debounced listener ignores clicks on any debounced view until the main thread runs its
    // posted re-enable step, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_update_customer_province = finder.findRequiredViewAsType(source, R.id.tv_update_customer_province, "field 'tv_update_customer_province'", TextView.class);
    target.tv_update_customer_city = finder.findRequiredViewAsType(source, R.id.tv_update_customer_city, "field 'tv_update_customer_city'", TextView.class);
    target.tv_update_customer_area = finder.findRequiredViewAsType(source, R.id.tv_update_customer_area, "field 'tv_update_customer_area'", TextView.class);
    target.iv_xxdz = finder.findRequiredViewAsType(source, R.id.iv_xxdz, "field 'iv_xxdz'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_ssq, "field 'll_ssq' and method 'onViewClicked'");
    target.ll_ssq = finder.castView(view, R.id.ll_ssq, "field 'll_ssq'", LinearLayout.class);
    llSsqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_xxdz = finder.findRequiredViewAsType(source, R.id.et_xxdz, "field 'et_xxdz'", EditText.class);
    // The field is mMapView but the id is mapView. Lookup goes by R.id.mapView, and a failure
    // reports the field name 'mMapView'.
    target.mMapView = finder.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", TextureMapView.class);
    view = finder.findRequiredView(source, R.id.ll_locate_button, "field 'll_locate_button' and method 'onViewClicked'");
    target.ll_locate_button = finder.castView(view, R.id.ll_locate_button, "field 'll_locate_button'", LinearLayout.class);
    llLocateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_place_icon = finder.findRequiredViewAsType(source, R.id.iv_place_icon, "field 'iv_place_icon'", ImageView.class);
    target.rcv_vx = finder.findRequiredViewAsType(source, R.id.rcv_vx, "field 'rcv_vx'", RecyclerView.class);
    target.rcv_zfb = finder.findRequiredViewAsType(source, R.id.rcv_zfb, "field 'rcv_zfb'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_tj, "field 'tv_tj' and method 'onViewClicked'");
    target.tv_tj = finder.castView(view, R.id.tv_tj, "field 'tv_tj'", TextView.class);
    tvTjView = view;
    // All six listeners call the same method, so onViewClicked has to branch on the view it is
    // passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jssj, "field 'tv_jssj' and method 'onViewClicked'");
    target.tv_jssj = finder.castView(view, R.id.tv_jssj, "field 'tv_jssj'", TextView.class);
    tvJssjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_wx = finder.findRequiredViewAsType(source, R.id.iv_wx, "field 'iv_wx'", ImageView.class);
    target.iv_zfb = finder.findRequiredViewAsType(source, R.id.iv_zfb, "field 'iv_zfb'", ImageView.class);
    target.tv_shnr = finder.findRequiredViewAsType(source, R.id.tv_shnr, "field 'tv_shnr'", TextView.class);
    target.tv_bh = finder.findRequiredViewAsType(source, R.id.tv_bh, "field 'tv_bh'", TextView.class);
    target.ll_bh = finder.findRequiredViewAsType(source, R.id.ll_bh, "field 'll_bh'", LinearLayout.class);
    target.ll_shzk = finder.findRequiredViewAsType(source, R.id.ll_shzk, "field 'll_shzk'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_cxtj, "field 'tv_cxtj' and method 'onViewClicked'");
    target.tv_cxtj = finder.castView(view, R.id.tv_cxtj, "field 'tv_cxtj'", TextView.class);
    tvCxtjView = view;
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
    // Throws when this binding was already unbound, because target was set to null at the end of
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target fields are cleared first. The listener views below are this binding's own
    // references, so removing their listeners does not depend on the fields just set to null.
    target.tv_mdmc = null;
    target.et_sjh = null;
    target.et_rxdh = null;
    target.tv_kssj = null;
    target.tv_update_customer_province = null;
    target.tv_update_customer_city = null;
    target.tv_update_customer_area = null;
    target.iv_xxdz = null;
    target.ll_ssq = null;
    target.et_xxdz = null;
    target.mMapView = null;
    target.ll_locate_button = null;
    target.iv_place_icon = null;
    target.rcv_vx = null;
    target.rcv_zfb = null;
    target.tv_tj = null;
    target.tv_jssj = null;
    target.iv_wx = null;
    target.iv_zfb = null;
    target.tv_shnr = null;
    target.tv_bh = null;
    target.ll_bh = null;
    target.ll_shzk = null;
    target.tv_cxtj = null;

    // Removing each listener releases the captured target, which lets the activity be collected
    // even if these views live on.
    tvKssjView.setOnClickListener(null);
    tvKssjView = null;
    llSsqView.setOnClickListener(null);
    llSsqView = null;
    llLocateButtonView.setOnClickListener(null);
    llLocateButtonView = null;
    tvTjView.setOnClickListener(null);
    tvTjView = null;
    tvJssjView.setOnClickListener(null);
    tvJssjView = null;
    tvCxtjView.setOnClickListener(null);
    tvCxtjView = null;

    // Clearing target marks the binding as used, so a later unbind fails at the check above.
    this.target = null;
  }
}
