/*
 * Wires a ShopDetailActivity to its layout: the constructor looks up each bound view by id through
 * the Finder, assigns it to the matching activity field, and routes clicks on the clear-name icon,
 * cancellation and save views to onViewClicked. It keeps the three clickable views so that unbind
 * can detach their listeners, then unbind nulls every field it set and the target itself.
 */
package com.calvilia.maxxisscan.activity.location;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.utils.SwitchButton.SwitchButton;

public class ShopDetailActivity_ViewBinding<T extends ShopDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the two fields below serve the same
   * purpose.
   */
  private View ivShopNameView;

  private View tvCancellationView;

  private View tvSaveView;

  /**
   * Every lookup is a required-view lookup, so a view absent from source fails binding; the
   * description string names the field and method reported in that failure.
   */
  public ShopDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.et_shop_detail_name = finder.findRequiredViewAsType(source, R.id.et_shop_detail_name, "field 'et_shop_detail_name'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_shop_name, "field 'iv_shop_name' and method 'onViewClicked'");
    target.iv_shop_name = finder.castView(view, R.id.iv_shop_name, "field 'iv_shop_name'", ImageView.class);
    ivShopNameView = view;
    // Debouncing listeners ignore a click that arrives before the previous click's re-enable has
    // run on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_shop_detail_address = finder.findRequiredViewAsType(source, R.id.tv_shop_detail_address, "field 'tv_shop_detail_address'", TextView.class);
    target.tv_shop_detail_head = finder.findRequiredViewAsType(source, R.id.tv_shop_detail_head, "field 'tv_shop_detail_head'", TextView.class);
    target.tv_shop_detail_phone = finder.findRequiredViewAsType(source, R.id.tv_shop_detail_phone, "field 'tv_shop_detail_phone'", TextView.class);
    target.tv_shop_detail_account = finder.findRequiredViewAsType(source, R.id.tv_shop_detail_account, "field 'tv_shop_detail_account'", TextView.class);
    target.sb_shop_detail = finder.findRequiredViewAsType(source, R.id.sb_shop_detail, "field 'sb_shop_detail'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.tv_cancellation, "field 'tv_cancellation' and method 'onViewClicked'");
    target.tv_cancellation = finder.castView(view, R.id.tv_cancellation, "field 'tv_cancellation'", TextView.class);
    tvCancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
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
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_shop_detail_name = null;
    target.iv_shop_name = null;
    target.tv_shop_detail_address = null;
    target.tv_shop_detail_head = null;
    target.tv_shop_detail_phone = null;
    target.tv_shop_detail_account = null;
    target.sb_shop_detail = null;
    target.tv_cancellation = null;
    target.tv_save = null;

    // Listeners are removed before the references are dropped so these views no longer call into
    // the activity after unbinding.
    ivShopNameView.setOnClickListener(null);
    ivShopNameView = null;
    tvCancellationView.setOnClickListener(null);
    tvCancellationView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;

    this.target = null;
  }
}
