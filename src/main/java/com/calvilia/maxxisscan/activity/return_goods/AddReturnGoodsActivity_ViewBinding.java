/*
 * Connects AddReturnGoodsActivity to its layout. The constructor finds each required view by id,
 * casts it, and stores it in the matching activity field. It also attaches debounced click
 * listeners that send the two add areas and tv_right to onViewClicked. unbind reverses this by
 * clearing the fields and listeners. It must run at most once, since a second call throws.
 */
package com.calvilia.maxxisscan.activity.return_goods;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class AddReturnGoodsActivity_ViewBinding<T extends AddReturnGoodsActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept here so unbind can detach their listeners after the activity fields
   * are cleared.
   */
  private View view2131755382;

  private View view2131755384;

  private View view2131755395;

  public AddReturnGoodsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_add_return_goods_way = finder.findRequiredViewAsType(source, R.id.tv_add_return_goods_way, "field 'tv_add_return_goods_way'", TextView.class);
    target.tv_add_return_goods_staff = finder.findRequiredViewAsType(source, R.id.tv_add_return_goods_staff, "field 'tv_add_return_goods_staff'", TextView.class);
    target.tv_add_return_goods_time = finder.findRequiredViewAsType(source, R.id.tv_add_return_goods_time, "field 'tv_add_return_goods_time'", TextView.class);
    target.ll_add_return_goods_content = finder.findRequiredViewAsType(source, R.id.ll_add_return_goods_content, "field 'll_add_return_goods_content'", LinearLayout.class);
    // The same lookup supplies both the ll_add_return_goods field and its click target. The
    // message text names both uses for when the view is missing.
    view = finder.findRequiredView(source, R.id.ll_add_return_goods, "field 'll_add_return_goods' and method 'onViewClicked'");
    target.ll_add_return_goods = finder.castView(view, R.id.ll_add_return_goods, "field 'll_add_return_goods'", LinearLayout.class);
    view2131755382 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot launch two scans
    // or two confirmations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_add_return_goods_remark = finder.findRequiredViewAsType(source, R.id.et_add_return_goods_remark, "field 'et_add_return_goods_remark'", EditText.class);
    view = finder.findRequiredView(source, R.id.ll_add_return_goods_btn, "field 'll_add_return_goods_btn' and method 'onViewClicked'");
    target.ll_add_return_goods_btn = finder.castView(view, R.id.ll_add_return_goods_btn, "field 'll_add_return_goods_btn'", LinearLayout.class);
    view2131755384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_right is wired for clicks only. No activity field is assigned here, because the activity
    // uses the tv_right set up by its base views.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view2131755395 = view;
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
    // A null target means unbind already ran; this guard makes a second call fail loudly instead
    // of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_add_return_goods_way = null;
    target.tv_add_return_goods_staff = null;
    target.tv_add_return_goods_time = null;
    target.ll_add_return_goods_content = null;
    target.ll_add_return_goods = null;
    target.et_add_return_goods_remark = null;
    target.ll_add_return_goods_btn = null;

    // Detaching the listeners stops the views from keeping a reference to the activity through
    // target.
    view2131755382.setOnClickListener(null);
    view2131755382 = null;
    view2131755384.setOnClickListener(null);
    view2131755384 = null;
    view2131755395.setOnClickListener(null);
    view2131755395 = null;

    this.target = null;
  }
}
