/*
 * Fills MessageDetailActivity's nine view fields by finding each id in the source and casting the
 * view to its field's type, and clears them again on unbind. The constructor keeps the target so
 * unbind can null its fields; unbind then drops the target, so a second call throws.
 */
package com.calvilia.maxxisscan.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
  protected T target;

  public MessageDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout lacking one of these ids fails here with the quoted
    // field name in the message.
    target.tv_t = finder.findRequiredViewAsType(source, R.id.tv_t, "field 'tv_t'", TextView.class);
    target.tv_sqsj = finder.findRequiredViewAsType(source, R.id.tv_sqsj, "field 'tv_sqsj'", TextView.class);
    target.tv_shnr = finder.findRequiredViewAsType(source, R.id.tv_shnr, "field 'tv_shnr'", TextView.class);
    target.tv_bt = finder.findRequiredViewAsType(source, R.id.tv_bt, "field 'tv_bt'", TextView.class);
    target.tv_sm = finder.findRequiredViewAsType(source, R.id.tv_sm, "field 'tv_sm'", TextView.class);
    target.tv_shsj = finder.findRequiredViewAsType(source, R.id.tv_shsj, "field 'tv_shsj'", TextView.class);
    target.tv_shjg = finder.findRequiredViewAsType(source, R.id.tv_shjg, "field 'tv_shjg'", TextView.class);
    target.tv_bhyy = finder.findRequiredViewAsType(source, R.id.tv_bhyy, "field 'tv_bhyy'", TextView.class);
    target.ll_bh = finder.findRequiredViewAsType(source, R.id.ll_bh, "field 'll_bh'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_t = null;
    target.tv_sqsj = null;
    target.tv_shnr = null;
    target.tv_bt = null;
    target.tv_sm = null;
    target.tv_shsj = null;
    target.tv_shjg = null;
    target.tv_bhyy = null;
    target.ll_bh = null;

    this.target = null;
  }
}
