/*
 * Fills the activity's @BindView fields and sets up its @OnClick handler. The constructor finds
 * each required view through Finder, casts it to the field's type and assigns it; for the five
 * clickable views it also keeps the view and adds a DebouncingOnClickListener that forwards to
 * onViewClicked. unbind nulls all of those fields and removes the five listeners. It can run only
 * once, because a second call finds target cleared and throws.
 */
package com.calvilia.maxxisscan.activity.return_goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

public class ReturnGoodsManagementActivity_ViewBinding<T extends ReturnGoodsManagementActivity> implements Unbinder {
  /**
   * Kept until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * These five fields keep the clickable views so unbind can still detach their listeners after
   * the target's fields have been set to null.
   */
  private View view2131755395;

  private View view2131756333;

  private View view2131756336;

  private View view2131756339;

  private View view2131756342;

  public ReturnGoodsManagementActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, and it is used in the error if
    // the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view2131755395 = view;
    // Every clickable view sends its clicks to the same onViewClicked, which tells them apart by
    // view id; the debouncing listener filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.tv_state_all = finder.findRequiredViewAsType(source, R.id.tv_state_all, "field 'tv_state_all'", TextView.class);
    // The underline views stay plain View fields, so no cast is needed.
    target.v_state_all = finder.findRequiredView(source, R.id.v_state_all, "field 'v_state_all'");
    view = finder.findRequiredView(source, R.id.rl_state_all, "field 'rl_state_all' and method 'onViewClicked'");
    target.rl_state_all = finder.castView(view, R.id.rl_state_all, "field 'rl_state_all'", RelativeLayout.class);
    view2131756333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_to_be_processed = finder.findRequiredViewAsType(source, R.id.tv_to_be_processed, "field 'tv_to_be_processed'", TextView.class);
    target.v_to_be_processed = finder.findRequiredView(source, R.id.v_to_be_processed, "field 'v_to_be_processed'");
    view = finder.findRequiredView(source, R.id.rl_to_be_processed, "field 'rl_to_be_processed' and method 'onViewClicked'");
    target.rl_to_be_processed = finder.castView(view, R.id.rl_to_be_processed, "field 'rl_to_be_processed'", RelativeLayout.class);
    view2131756336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_has_refused_to = finder.findRequiredViewAsType(source, R.id.tv_has_refused_to, "field 'tv_has_refused_to'", TextView.class);
    target.v_has_refused_to = finder.findRequiredView(source, R.id.v_has_refused_to, "field 'v_has_refused_to'");
    view = finder.findRequiredView(source, R.id.rl_has_refused_to, "field 'rl_has_refused_to' and method 'onViewClicked'");
    target.rl_has_refused_to = finder.castView(view, R.id.rl_has_refused_to, "field 'rl_has_refused_to'", RelativeLayout.class);
    view2131756339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_have_a_refund = finder.findRequiredViewAsType(source, R.id.tv_have_a_refund, "field 'tv_have_a_refund'", TextView.class);
    target.v_have_a_refund = finder.findRequiredView(source, R.id.v_have_a_refund, "field 'v_have_a_refund'");
    view = finder.findRequiredView(source, R.id.rl_have_a_refund, "field 'rl_have_a_refund' and method 'onViewClicked'");
    target.rl_have_a_refund = finder.castView(view, R.id.rl_have_a_refund, "field 'rl_have_a_refund'", RelativeLayout.class);
    view2131756342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listeners here; the activity sets the refresh and load-more listeners itself in init.
    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_right = null;
    target.tv_state_all = null;
    target.v_state_all = null;
    target.rl_state_all = null;
    target.tv_to_be_processed = null;
    target.v_to_be_processed = null;
    target.rl_to_be_processed = null;
    target.tv_has_refused_to = null;
    target.v_has_refused_to = null;
    target.rl_has_refused_to = null;
    target.tv_have_a_refund = null;
    target.v_have_a_refund = null;
    target.rl_have_a_refund = null;
    target.RecyclerView = null;
    target.SwipeRefreshView = null;

    // The listeners are removed through the stored views because the target fields are already
    // null by this point.
    view2131755395.setOnClickListener(null);
    view2131755395 = null;
    view2131756333.setOnClickListener(null);
    view2131756333 = null;
    view2131756336.setOnClickListener(null);
    view2131756336 = null;
    view2131756339.setOnClickListener(null);
    view2131756339 = null;
    view2131756342.setOnClickListener(null);
    view2131756342 = null;

    // Clearing target makes any later unbind call hit the guard above.
    this.target = null;
  }
}
