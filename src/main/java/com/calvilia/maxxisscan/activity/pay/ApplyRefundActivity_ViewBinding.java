/*
 * Assigns ApplyRefundActivity's annotated view fields from the source and routes tv_commit clicks
 * to onViewClicked through a debouncing listener. unbind clears those fields and that listener,
 * and it may be called only once, because a second call finds target null and throws.
 */
package com.calvilia.maxxisscan.activity.pay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class ApplyRefundActivity_ViewBinding<T extends ApplyRefundActivity> implements Unbinder {
  protected T target;

  private View view2131755394;

  public ApplyRefundActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class, and
    // the quoted string names the field in that error.
    target.cb = finder.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tv_total_price = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onViewClicked'");
    target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    // The tv_commit view is kept in view2131755394 so that unbind can remove its click listener.
    view2131755394 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_contents = finder.findRequiredViewAsType(source, R.id.ll_contents, "field 'll_contents'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb = null;
    target.tv_total_price = null;
    target.tv_commit = null;
    target.ll_contents = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the unbound activity.
    view2131755394.setOnClickListener(null);
    view2131755394 = null;

    this.target = null;
  }
}
