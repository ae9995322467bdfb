/*
 * Builds a MessageActivity_ViewBinding from the target, finder and source and returns it as the
 * Unbinder for this binding.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageActivity_ViewBinder implements ViewBinder<MessageActivity> {
  @Override public Unbinder bind(Finder finder, MessageActivity target, Object source) {
    return new MessageActivity_ViewBinding<>(target, finder, source);
  }
}
