/*
 * Connects an AddShopActivity to its layout: each annotated field receives the view with the
 * matching id. The clear icon, the address row and the save button all route their clicks to
 * onViewClicked, which switches on the view id. These three clickable views are also kept here, so
 * unbind can detach their listeners after nulling the activity's fields. unbind can run only once
 * per binding.
 */
package com.calvilia.maxxisscan.activity.location;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class AddShopActivity_ViewBinding<T extends AddShopActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the listener; the activity's own field is nulled separately.
   */
  private View ivShopNameView;

  private View llShopAddressView;

  private View tvSaveView;

  public AddShopActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.et_shop_name = finder.findRequiredViewAsType(source, R.id.et_shop_name, "field 'et_shop_name'", EditText.class);
    View view;
    // A required lookup fails during binding when the layout lacks the id, and the description
    // string names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.iv_shop_name, "field 'iv_shop_name' and method 'onViewClicked'");
    target.iv_shop_name = finder.castView(view, R.id.iv_shop_name, "field 'iv_shop_name'", ImageView.class);
    ivShopNameView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before it re-enables
    // itself on the main thread, so a quick double tap on a bound view calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_shop_address = finder.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tv_shop_address'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_shop_address, "field 'll_shop_address' and method 'onViewClicked'");
    target.ll_shop_address = finder.castView(view, R.id.ll_shop_address, "field 'll_shop_address'", LinearLayout.class);
    llShopAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.et_shop_address = finder.findRequiredViewAsType(source, R.id.et_shop_address, "field 'et_shop_address'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_shop_name = null;
    target.iv_shop_name = null;
    target.tv_shop_address = null;
    target.ll_shop_address = null;
    target.et_shop_address = null;
    target.tv_save = null;

    // Removing the listeners stops clicks from reaching an activity whose bound fields are already
    // null.
    ivShopNameView.setOnClickListener(null);
    ivShopNameView = null;
    llShopAddressView.setOnClickListener(null);
    llShopAddressView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;

    this.target = null;
  }
}
