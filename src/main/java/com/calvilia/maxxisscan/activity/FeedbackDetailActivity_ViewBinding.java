/*
 * Fills the seven view fields of a FeedbackDetailActivity from the view hierarchy given as source,
 * and clears them again later. The constructor keeps target and looks each view up by id through
 * finder.findRequiredViewAsType, passing a field description for its error message. unbind nulls
 * the same fields and then target, so a second call throws IllegalStateException.
 */
package com.calvilia.maxxisscan.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class FeedbackDetailActivity_ViewBinding<T extends FeedbackDetailActivity> implements Unbinder {
  protected T target;

  public FeedbackDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so the layout must contain all seven ids with these view types or
    // binding fails.
    target.tv_fksj = finder.findRequiredViewAsType(source, R.id.tv_fksj, "field 'tv_fksj'", TextView.class);
    target.rcv_fk = finder.findRequiredViewAsType(source, R.id.rcv_fk, "field 'rcv_fk'", RecyclerView.class);
    target.tv_fknr = finder.findRequiredViewAsType(source, R.id.tv_fknr, "field 'tv_fknr'", TextView.class);
    target.iv_fk = finder.findRequiredViewAsType(source, R.id.iv_fk, "field 'iv_fk'", ImageView.class);
    target.tv_hfsj = finder.findRequiredViewAsType(source, R.id.tv_hfsj, "field 'tv_hfsj'", TextView.class);
    target.tv_hfnr = finder.findRequiredViewAsType(source, R.id.tv_hfnr, "field 'tv_hfnr'", TextView.class);
    target.ll_hf = finder.findRequiredViewAsType(source, R.id.ll_hf, "field 'll_hf'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_fksj = null;
    target.rcv_fk = null;
    target.tv_fknr = null;
    target.iv_fk = null;
    target.tv_hfsj = null;
    target.tv_hfnr = null;
    target.ll_hf = null;

    // Clearing target is what makes a repeated unbind hit the check above.
    this.target = null;
  }
}
