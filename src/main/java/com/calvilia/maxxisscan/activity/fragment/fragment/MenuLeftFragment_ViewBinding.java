/*
 * Fills MenuLeftFragment's one view field, rcv_menu, from source, and fails at once if that view
 * is missing or is not a RecyclerView. unbind empties the field.
 */
package com.calvilia.maxxisscan.activity.fragment.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class MenuLeftFragment_ViewBinding<T extends MenuLeftFragment> implements Unbinder {
  protected T target;

  public MenuLeftFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rcv_menu = finder.findRequiredViewAsType(source, R.id.rcv_menu, "field 'rcv_menu'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A repeat unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcv_menu = null;

    this.target = null;
  }
}
