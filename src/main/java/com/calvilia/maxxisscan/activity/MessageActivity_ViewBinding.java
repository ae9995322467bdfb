/*
 * Binds MessageActivity's RecyclerView field from its layout, throwing at bind time if the id is
 * missing or the view is not a RecyclerView. unbind clears the field and the target, and throws if
 * it is called twice.
 */
package com.calvilia.maxxisscan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  public MessageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.RecyclerView = null;

    this.target = null;
  }
}
