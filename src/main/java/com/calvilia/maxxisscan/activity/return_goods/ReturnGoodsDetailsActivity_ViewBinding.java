/*
 * Assigns the activity's six annotated view fields by resource id when constructed, and holds the
 * activity so that unbind can null those same fields again.
 */
package com.calvilia.maxxisscan.activity.return_goods;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class ReturnGoodsDetailsActivity_ViewBinding<T extends ReturnGoodsDetailsActivity> implements Unbinder {
  protected T target;

  public ReturnGoodsDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails at this point.
    // The quoted field name is used in the error message.
    target.tv_return_goods_details_staff = finder.findRequiredViewAsType(source, R.id.tv_return_goods_details_staff, "field 'tv_return_goods_details_staff'", TextView.class);
    target.tv_return_goods_details_time = finder.findRequiredViewAsType(source, R.id.tv_return_goods_details_time, "field 'tv_return_goods_details_time'", TextView.class);
    target.ll_return_goods_details_content = finder.findRequiredViewAsType(source, R.id.ll_return_goods_details_content, "field 'll_return_goods_details_content'", LinearLayout.class);
    target.tv_return_goods_details_remark = finder.findRequiredViewAsType(source, R.id.tv_return_goods_details_remark, "field 'tv_return_goods_details_remark'", TextView.class);
    target.tv_return_goods_details_way = finder.findRequiredViewAsType(source, R.id.tv_return_goods_details_way, "field 'tv_return_goods_details_way'", TextView.class);
    target.tv_return_goods_details_price = finder.findRequiredViewAsType(source, R.id.tv_return_goods_details_price, "field 'tv_return_goods_details_price'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.tv_return_goods_details_staff = null;
    target.tv_return_goods_details_time = null;
    target.ll_return_goods_details_content = null;
    target.tv_return_goods_details_remark = null;
    target.tv_return_goods_details_way = null;
    target.tv_return_goods_details_price = null;

    this.target = null;
  }
}
