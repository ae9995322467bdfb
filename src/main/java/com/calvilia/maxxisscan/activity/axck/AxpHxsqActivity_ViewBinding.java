/*
 * Fills AxpHxsqActivity's five view fields by id and routes clicks on the delete icon to
 * onViewClicked through a debouncing listener. The constructor fills the fields, and unbind clears
 * both the fields and the listener; unbind may be called only once.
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

public class AxpHxsqActivity_ViewBinding<T extends AxpHxsqActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener after the target's field has been nulled.
   */
  private View ivSsDeleteView;

  public AxpHxsqActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the quoted field, if the layout lacks the id.
    target.et_ss = finder.findRequiredViewAsType(source, R.id.et_ss, "field 'et_ss'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_ss_delete, "field 'iv_ss_delete' and method 'onViewClicked'");
    target.iv_ss_delete = finder.castView(view, R.id.iv_ss_delete, "field 'iv_ss_delete'", ImageView.class);
    ivSsDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcv_hx = finder.findRequiredViewAsType(source, R.id.rcv_hx, "field 'rcv_hx'", RecyclerView.class);
    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_ss = null;
    target.iv_ss_delete = null;
    target.rcv_hx = null;
    target.RecyclerView = null;
    target.SwipeRefreshView = null;

    ivSsDeleteView.setOnClickListener(null);
    ivSsDeleteView = null;

    this.target = null;
  }
}
