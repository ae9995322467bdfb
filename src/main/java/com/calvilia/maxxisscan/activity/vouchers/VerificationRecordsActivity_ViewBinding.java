/*
 * Fills VerificationRecordsActivity's view fields by resource ID and routes taps on ll_content to
 * onViewClicked; unbind clears all of them. Construction fails if any required view is absent from
 * the source.
 */
package com.calvilia.maxxisscan.activity.vouchers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

public class VerificationRecordsActivity_ViewBinding<T extends VerificationRecordsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View view2131755429;

  public VerificationRecordsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
    target.tv_content_name = finder.findRequiredViewAsType(source, R.id.tv_content_name, "field 'tv_content_name'", TextView.class);
    target.iv_content = finder.findRequiredViewAsType(source, R.id.iv_content, "field 'iv_content'", ImageView.class);
    view2131755429 = finder.findRequiredView(source, R.id.ll_content, "field 'll_content' and method 'onViewClicked'");
    target.ll_content = finder.castView(view2131755429, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // DebouncingOnClickListener merges rapid repeated taps, so one tap opens the popup only once.
    view2131755429.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.RecyclerView = null;
    target.SwipeRefreshView = null;
    target.tv_content_name = null;
    target.iv_content = null;
    target.ll_content = null;

    // The listener is detached and the view reference dropped, so this binding no longer holds the
    // activity's views.
    view2131755429.setOnClickListener(null);
    view2131755429 = null;

    this.target = null;
  }
}
