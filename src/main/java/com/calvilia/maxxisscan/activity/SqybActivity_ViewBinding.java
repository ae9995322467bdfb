/*
 * Binds eight views of a SqybActivity layout to the activity's fields and routes clicks on two
 * views to onViewClicked. One of the clickable views, tv_cksm, has no field in the activity and is
 * held only by this binding. unbind clears the fields, detaches both listeners and throws if it is
 * repeated.
 */
package com.calvilia.maxxisscan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class SqybActivity_ViewBinding<T extends SqybActivity> implements Unbinder {
  protected T target;

  /**
   * tvQrtjView duplicates target.tv_qrtj, so that its listener can still be removed after unbind
   * clears that field.
   */
  private View tvQrtjView;

  private View tvCksmView;

  public SqybActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_cph = finder.findRequiredViewAsType(source, R.id.tv_cph, "field 'tv_cph'", TextView.class);
    target.tv_mdxx = finder.findRequiredViewAsType(source, R.id.tv_mdxx, "field 'tv_mdxx'", TextView.class);
    target.tv_gldd = finder.findRequiredViewAsType(source, R.id.tv_gldd, "field 'tv_gldd'", TextView.class);
    target.ll_content = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_lplx = finder.findRequiredViewAsType(source, R.id.tv_lplx, "field 'tv_lplx'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_qrtj, "field 'tv_qrtj' and method 'onViewClicked'");
    target.tv_qrtj = finder.castView(view, R.id.tv_qrtj, "field 'tv_qrtj'", TextView.class);
    tvQrtjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_photo_item = finder.findRequiredViewAsType(source, R.id.ll_photo_item, "field 'll_photo_item'", LinearLayout.class);
    // tv_cksm is looked up only for its listener, so the message names just the method. tvCksmView
    // is the only reference kept for removing that listener later.
    view = finder.findRequiredView(source, R.id.tv_cksm, "method 'onViewClicked'");
    tvCksmView = view;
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
    // Throws when unbind already ran, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // tv_cksm has no field to clear here. It is released only through tvCksmView below.
    target.tv_name = null;
    target.tv_cph = null;
    target.tv_mdxx = null;
    target.tv_gldd = null;
    target.ll_content = null;
    target.tv_lplx = null;
    target.tv_qrtj = null;
    target.ll_photo_item = null;

    // Both listeners capture target, so removing them stops these views from keeping the activity
    // reachable.
    tvQrtjView.setOnClickListener(null);
    tvQrtjView = null;
    tvCksmView.setOnClickListener(null);
    tvCksmView = null;

    this.target = null;
  }
}
