/*
 * Connects a MemberCardFragment's view fields to the views with matching resource ids in source,
 * and sends clicks on rl_member_card_name to the fragment's onViewClicked. The constructor does
 * every lookup at once. unbind then nulls those same fields, detaches the click listener and drops
 * the target, so it can run only once per binding.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class MemberCardFragment_ViewBinding<T extends MemberCardFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind. Once it is null, the binding counts as cleared, and the check
   * at the start of unbind relies on that.
   */
  protected T target;

  /**
   * Keeps the clickable view so that unbind can still remove its listener after the fragment's own
   * field has been nulled.
   */
  private View view2131758087;

  /**
   * target is final because the anonymous click listener captures it. Each required lookup throws
   * when the id is absent from source, so the layout must contain every id used below.
   */
  public MemberCardFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_member_card_name = finder.findRequiredViewAsType(source, R.id.tv_member_card_name, "field 'tv_member_card_name'", TextView.class);
    // Looked up as a plain View first, so that one instance can both be cast into the field and
    // receive the click listener.
    view = finder.findRequiredView(source, R.id.rl_member_card_name, "field 'rl_member_card_name' and method 'onViewClicked'");
    target.rl_member_card_name = finder.castView(view, R.id.rl_member_card_name, "field 'rl_member_card_name'", RelativeLayout.class);
    view2131758087 = view;
    // The debouncing listener filters rapid repeated clicks before doClick passes the clicked view
    // on to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_member_card_code = finder.findRequiredViewAsType(source, R.id.tv_member_card_code, "field 'tv_member_card_code'", TextView.class);
    target.tv_member_card_money = finder.findRequiredViewAsType(source, R.id.tv_member_card_money, "field 'tv_member_card_money'", TextView.class);
    target.tv_member_card_endTime = finder.findRequiredViewAsType(source, R.id.tv_member_card_endTime, "field 'tv_member_card_endTime'", TextView.class);
    target.tv_member_card_serviceDiscount = finder.findRequiredViewAsType(source, R.id.tv_member_card_serviceDiscount, "field 'tv_member_card_serviceDiscount'", TextView.class);
    target.tv_member_card_partsDiscount = finder.findRequiredViewAsType(source, R.id.tv_member_card_partsDiscount, "field 'tv_member_card_partsDiscount'", TextView.class);
    target.ll_member_card_item = finder.findRequiredViewAsType(source, R.id.ll_member_card_item, "field 'll_member_card_item'", LinearLayout.class);
    target.ll_member_card_item_count = finder.findRequiredViewAsType(source, R.id.ll_member_card_item_count, "field 'll_member_card_item_count'", LinearLayout.class);
    target.ll_member_card_item_preferential = finder.findRequiredViewAsType(source, R.id.ll_member_card_item_preferential, "field 'll_member_card_item_preferential'", LinearLayout.class);
    target.ll_member_card_item_preferential_count = finder.findRequiredViewAsType(source, R.id.ll_member_card_item_preferential_count, "field 'll_member_card_item_preferential_count'", LinearLayout.class);
    target.tv_member_card_CalcPrice = finder.findRequiredViewAsType(source, R.id.tv_member_card_CalcPrice, "field 'tv_member_card_CalcPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call ends here, because the first call set target to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_member_card_name = null;
    target.rl_member_card_name = null;
    target.tv_member_card_code = null;
    target.tv_member_card_money = null;
    target.tv_member_card_endTime = null;
    target.tv_member_card_serviceDiscount = null;
    target.tv_member_card_partsDiscount = null;
    target.ll_member_card_item = null;
    target.ll_member_card_item_count = null;
    target.ll_member_card_item_preferential = null;
    target.ll_member_card_item_preferential_count = null;
    target.tv_member_card_CalcPrice = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the fragment reachable.
    view2131758087.setOnClickListener(null);
    view2131758087 = null;

    this.target = null;
  }
}
