/*
 * Looks up the views of HistorySearchResultActivity and wires the search icon's click, and unbind
 * undoes all of it. The constructor requires both views, casts them to their declared types, and
 * keeps the icon so its listener can be removed later.
 */
package com.calvilia.maxxisscan.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.MyExpandableListView;

public class HistorySearchResultActivity_ViewBinding<T extends HistorySearchResultActivity> implements Unbinder {
  protected T target;

  private View ivHistorySearchView;

  public HistorySearchResultActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.melv_history = finder.findRequiredViewAsType(source, R.id.melv_history, "field 'melv_history'", MyExpandableListView.class);
    view = finder.findRequiredView(source, R.id.iv_history_search, "field 'iv_history_search' and method 'onViewClicked'");
    target.iv_history_search = finder.castView(view, R.id.iv_history_search, "field 'iv_history_search'", ImageView.class);
    ivHistorySearchView = view;
    // The debouncing listener ignores a repeated tap that arrives before the previous one has been
    // handled, then calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because clearing target below marks the binding as already
    // used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.melv_history = null;
    target.iv_history_search = null;

    ivHistorySearchView.setOnClickListener(null);
    ivHistorySearchView = null;

    this.target = null;
  }
}
