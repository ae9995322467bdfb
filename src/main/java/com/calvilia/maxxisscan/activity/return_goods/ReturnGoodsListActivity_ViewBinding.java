/*
 * Connects ReturnGoodsListActivity's annotated view fields and its onViewClicked method to the
 * views of the inflated layout. The constructor looks up each view by id through the Finder, casts
 * it to the field's type, and for the four clickable views sets a debouncing listener that
 * forwards to onViewClicked, keeping those views in fields. unbind may run once: it clears the
 * activity's view fields and removes the listeners, and a second call throws.
 */
package com.calvilia.maxxisscan.activity.return_goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.AutoListView;

public class ReturnGoodsListActivity_ViewBinding<T extends ReturnGoodsListActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  protected T target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners; tv_right has no
   * field on this activity, so this is the only reference to it here.
   */
  private View startTimeView;

  private View endTimeView;

  private View deleteView;

  private View tvRightView;

  public ReturnGoodsListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and the description string names the field in that error.
    target.tv_return_goods_list_search_start_time = finder.findRequiredViewAsType(source, R.id.tv_return_goods_list_search_start_time, "field 'tv_return_goods_list_search_start_time'", TextView.class);
    // findRequiredView followed by castView keeps the untyped View, which then also receives the
    // click listener.
    view = finder.findRequiredView(source, R.id.ll_return_goods_list_search_start_time, "field 'll_return_goods_list_search_start_time' and method 'onViewClicked'");
    target.ll_return_goods_list_search_start_time = finder.castView(view, R.id.ll_return_goods_list_search_start_time, "field 'll_return_goods_list_search_start_time'", LinearLayout.class);
    startTimeView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_return_goods_list_search_end_time = finder.findRequiredViewAsType(source, R.id.tv_return_goods_list_search_end_time, "field 'tv_return_goods_list_search_end_time'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_return_goods_list_search_end_time, "field 'll_return_goods_list_search_end_time' and method 'onViewClicked'");
    target.ll_return_goods_list_search_end_time = finder.castView(view, R.id.ll_return_goods_list_search_end_time, "field 'll_return_goods_list_search_end_time'", LinearLayout.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_return_goods_list_search = finder.findRequiredViewAsType(source, R.id.iv_return_goods_list_search, "field 'iv_return_goods_list_search'", ImageView.class);
    target.et_return_goods_list_search = finder.findRequiredViewAsType(source, R.id.et_return_goods_list_search, "field 'et_return_goods_list_search'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_return_goods_list_search_delete, "field 'iv_return_goods_list_search_delete' and method 'onViewClicked'");
    target.iv_return_goods_list_search_delete = finder.castView(view, R.id.iv_return_goods_list_search_delete, "field 'iv_return_goods_list_search_delete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.alv_return_goods_list = finder.findRequiredViewAsType(source, R.id.alv_return_goods_list, "field 'alv_return_goods_list'", AutoListView.class);
    // tv_right is only wired for clicks; the activity declares no field for it, so nothing is
    // assigned.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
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
    // A second unbind throws IllegalStateException instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The view references are dropped so the activity no longer holds views after unbinding; using
    // any of them afterwards throws NullPointerException.
    target.tv_return_goods_list_search_start_time = null;
    target.ll_return_goods_list_search_start_time = null;
    target.tv_return_goods_list_search_end_time = null;
    target.ll_return_goods_list_search_end_time = null;
    target.iv_return_goods_list_search = null;
    target.et_return_goods_list_search = null;
    target.iv_return_goods_list_search_delete = null;
    target.alv_return_goods_list = null;

    // Each listener captures target, so removing it keeps the views from holding the activity once
    // the binding is released.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
