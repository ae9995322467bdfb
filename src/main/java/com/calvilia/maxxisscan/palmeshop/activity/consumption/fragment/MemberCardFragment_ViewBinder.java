/*
 * Entry point ButterKnife calls to bind a MemberCardFragment; lookups and later unbinding are
 * handed to MemberCardFragment_ViewBinding.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MemberCardFragment_ViewBinder implements ViewBinder<MemberCardFragment> {
  @Override
  public Unbinder bind(Finder finder, MemberCardFragment target, Object source) {
    return new MemberCardFragment_ViewBinding<>(target, finder, source);
  }
}
