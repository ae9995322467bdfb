/*
 * Connects MemberCardExtendDueTimeActivity to its layout: the constructor looks up each required
 * view by id and stores it in the activity's field. For the new date text, the new date row and
 * the confirm row it also keeps the view and installs a debouncing click listener that forwards to
 * onViewClicked. unbind reverses this by nulling the activity fields, removing those three
 * listeners and dropping the target, so it can run only once.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class MemberCardExtendDueTimeActivity_ViewBinding<T extends MemberCardExtendDueTimeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from this view; the same holds for the two
   * view fields below.
   */
  private View view2131756023;

  private View view2131756022;

  private View view2131756026;

  public MemberCardExtendDueTimeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_mcedt_memberCardCode = finder.findRequiredViewAsType(source, R.id.tv_mcedt_memberCardCode, "field 'tv_mcedt_memberCardCode'", TextView.class);
    target.tv_mcedt_memberCardType = finder.findRequiredViewAsType(source, R.id.tv_mcedt_memberCardType, "field 'tv_mcedt_memberCardType'", TextView.class);
    target.tv_mcedt_original_endTime = finder.findRequiredViewAsType(source, R.id.tv_mcedt_original_endTime, "field 'tv_mcedt_original_endTime'", TextView.class);
    // findRequiredView is used here because the plain view is also needed to attach the listener
    // before it is cast.
    view = finder.findRequiredView(source, R.id.tv_mcedt_new_endTime, "field 'tv_mcedt_new_endTime' and method 'onViewClicked'");
    target.tv_mcedt_new_endTime = finder.castView(view, R.id.tv_mcedt_new_endTime, "field 'tv_mcedt_new_endTime'", TextView.class);
    view2131756023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mcedt_new_endTime, "field 'll_mcedt_new_endTime' and method 'onViewClicked'");
    target.ll_mcedt_new_endTime = finder.castView(view, R.id.ll_mcedt_new_endTime, "field 'll_mcedt_new_endTime'", LinearLayout.class);
    view2131756022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_mcedt_items = finder.findRequiredViewAsType(source, R.id.ll_mcedt_items, "field 'll_mcedt_items'", LinearLayout.class);
    target.ll_mcedt_item_title = finder.findRequiredViewAsType(source, R.id.ll_mcedt_item_title, "field 'll_mcedt_item_title'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_mcedt_qr, "field 'll_mcedt_qr' and method 'onViewClicked'");
    target.ll_mcedt_qr = finder.castView(view, R.id.ll_mcedt_qr, "field 'll_mcedt_qr'", LinearLayout.class);
    view2131756026 = view;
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_mcedt_memberCardCode = null;
    target.tv_mcedt_memberCardType = null;
    target.tv_mcedt_original_endTime = null;
    target.tv_mcedt_new_endTime = null;
    target.ll_mcedt_new_endTime = null;
    target.ll_mcedt_items = null;
    target.ll_mcedt_item_title = null;
    target.ll_mcedt_qr = null;

    // Removing the listeners means the views no longer hold the activity through the forwarding
    // listeners, which capture target.
    view2131756023.setOnClickListener(null);
    view2131756023 = null;
    view2131756022.setOnClickListener(null);
    view2131756022 = null;
    view2131756026.setOnClickListener(null);
    view2131756026 = null;

    this.target = null;
  }
}
