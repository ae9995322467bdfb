/*
 * Looks up the order-list screen's views by id in source and stores them in an AxpOrderActivity's
 * fields: a search field, a delete icon, two RecyclerViews and a SwipeRefreshView. It also
 * forwards clicks on the delete icon to target.onViewClicked. All lookups happen in the
 * constructor, and unbind undoes them. unbind can run only once, because a second call finds
 * target null and throws.
 */
package com.calvilia.maxxisscan.activity.axck;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

public class AxpOrderActivity_ViewBinding<T extends AxpOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still detach the click listener after target.iv_ss_delete has
   * been nulled.
   */
  private View iv_ss_deleteView;

  public AxpOrderActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.et_ss = finder.findRequiredViewAsType(source, R.id.et_ss, "field 'et_ss'", EditText.class);
    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // both the field and the click method for that error.
    view = finder.findRequiredView(source, R.id.iv_ss_delete, "field 'iv_ss_delete' and method 'onViewClicked'");
    target.iv_ss_delete = finder.castView(view, R.id.iv_ss_delete, "field 'iv_ss_delete'", ImageView.class);
    iv_ss_deleteView = view;
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive in quick
    // succession, so onViewClicked runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcv_axp = finder.findRequiredViewAsType(source, R.id.rcv_axp, "field 'rcv_axp'", RecyclerView.class);
    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since by then the fields and listener are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_ss = null;
    target.iv_ss_delete = null;
    target.rcv_axp = null;
    target.RecyclerView = null;
    target.SwipeRefreshView = null;

    // Removing the listener drops the view's reference to target, so the bound activity is no
    // longer reachable through it.
    iv_ss_deleteView.setOnClickListener(null);
    iv_ss_deleteView = null;

    this.target = null;
  }
}
