/*
 * Looks up the activity's views in the source and stores them into its fields, and routes clicks
 * on tv_right and ll_title_content_1 to onViewClicked through debouncing listeners. unbind undoes
 * this: it nulls the fields, detaches both click listeners and clears target, so calling it a
 * second time throws IllegalStateException.
 */
package com.calvilia.maxxisscan.activity.shop_inspection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class ShopInspectionHistoryActivity_ViewBinding<T extends ShopInspectionHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clickable view so unbind can remove its listener after the activity's field has been
   * nulled; the next field does the same for the other clickable view.
   */
  private View view2131755395;

  private View view2131755539;

  public ShopInspectionHistoryActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time when the layout lacks the id, and the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view2131755395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title_1 = finder.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tv_title_1'", TextView.class);
    target.iv_title_1 = finder.findRequiredViewAsType(source, R.id.iv_title_1, "field 'iv_title_1'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_title_content_1, "field 'll_title_content_1' and method 'onViewClicked'");
    target.ll_title_content_1 = finder.castView(view, R.id.ll_title_content_1, "field 'll_title_content_1'", LinearLayout.class);
    view2131755539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcv = finder.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the exception stops a second pass from calling
    // setOnClickListener on the view fields it already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_right = null;
    target.tv_title_1 = null;
    target.iv_title_1 = null;
    target.ll_title_content_1 = null;
    target.rcv = null;

    view2131755395.setOnClickListener(null);
    view2131755395 = null;
    view2131755539.setOnClickListener(null);
    view2131755539 = null;

    this.target = null;
  }
}
