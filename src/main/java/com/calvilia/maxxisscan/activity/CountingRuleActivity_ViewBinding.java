/*
 * Binds the required tv_content TextView into target.tv_content, and a missing or non-TextView
 * view makes the Finder throw IllegalStateException. unbind nulls that field and then target, so a
 * second unbind throws.
 */
package com.calvilia.maxxisscan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class CountingRuleActivity_ViewBinding<T extends CountingRuleActivity> implements Unbinder {
  protected T target;

  public CountingRuleActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_content = null;

    this.target = null;
  }
}
