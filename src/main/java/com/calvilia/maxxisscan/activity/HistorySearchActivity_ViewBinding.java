/*
 * Finds each view that HistorySearchActivity's annotated fields name, casts it into the matching
 * field, and sends clicks on the six clickable views to onViewClicked. The constructor does every
 * lookup at once through the Finder, so a missing id or wrong view type fails during binding
 * rather than later in the activity. unbind undoes each step, nulling the activity's view fields
 * and detaching the click listeners. A second call throws.
 */
package com.calvilia.maxxisscan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

/**
 * Keeps the activity and the six click targets so unbind can release them later.
 */
public class HistorySearchActivity_ViewBinding<T extends HistorySearchActivity> implements Unbinder {
  protected T target;

  /**
   * Click targets are stored apart from the target's fields so their listeners can still be
   * detached after unbind has nulled those fields.
   */
  private View ivHistorySearchCloseView;

  private View llHistorySearchStartTimeView;

  private View llHistorySearchEndTimeView;

  private View llHistorySearchView;

  private View ivHistorySearchStartTimeCloseView;

  private View ivHistorySearchEndTimeCloseView;

  /**
   * Must run after the activity's content view is set, because each required lookup needs its id
   * to be present in source.
   */
  public HistorySearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Bound only, with no listener; the keyword is read from this field when the search row is
    // clicked.
    target.et_history_search = finder.findRequiredViewAsType(source, R.id.et_history_search, "field 'et_history_search'", EditText.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // the view.
    view = finder.findRequiredView(source, R.id.iv_history_search_close, "field 'iv_history_search_close' and method 'onViewClicked'");
    target.iv_history_search_close = finder.castView(view, R.id.iv_history_search_close, "field 'iv_history_search_close'", ImageView.class);
    ivHistorySearchCloseView = view;
    // DebouncingOnClickListener forwards a click to doClick while collapsing rapid repeated taps,
    // so a double tap on search does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_history_search_startTime = finder.findRequiredViewAsType(source, R.id.tv_history_search_startTime, "field 'tv_history_search_startTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_history_search_startTime, "field 'll_history_search_startTime' and method 'onViewClicked'");
    target.ll_history_search_startTime = finder.castView(view, R.id.ll_history_search_startTime, "field 'll_history_search_startTime'", LinearLayout.class);
    llHistorySearchStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_history_search_endTime = finder.findRequiredViewAsType(source, R.id.tv_history_search_endTime, "field 'tv_history_search_endTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_history_search_endTime, "field 'll_history_search_endTime' and method 'onViewClicked'");
    target.ll_history_search_endTime = finder.castView(view, R.id.ll_history_search_endTime, "field 'll_history_search_endTime'", LinearLayout.class);
    llHistorySearchEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both check boxes are bound without click listeners; their state is only read when the search
    // row is clicked.
    target.cb_history_search_valid = finder.findRequiredViewAsType(source, R.id.cb_history_search_valid, "field 'cb_history_search_valid'", CheckBox.class);
    target.cb_history_search_invalid = finder.findRequiredViewAsType(source, R.id.cb_history_search_invalid, "field 'cb_history_search_invalid'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.ll_history_search, "field 'll_history_search' and method 'onViewClicked'");
    target.ll_history_search = finder.castView(view, R.id.ll_history_search, "field 'll_history_search'", LinearLayout.class);
    llHistorySearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_history_search_startTime_close, "field 'iv_history_search_startTime_close' and method 'onViewClicked'");
    target.iv_history_search_startTime_close = finder.castView(view, R.id.iv_history_search_startTime_close, "field 'iv_history_search_startTime_close'", ImageView.class);
    ivHistorySearchStartTimeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_history_search_endTime_close, "field 'iv_history_search_endTime_close' and method 'onViewClicked'");
    target.iv_history_search_endTime_close = finder.castView(view, R.id.iv_history_search_endTime_close, "field 'iv_history_search_endTime_close'", ImageView.class);
    ivHistorySearchEndTimeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is bound last and has no click handling; its adapter is set up later in initViews.
    target.rcv = finder.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views; any later use of them in
    // the activity will fail.
    target.et_history_search = null;
    target.iv_history_search_close = null;
    target.tv_history_search_startTime = null;
    target.ll_history_search_startTime = null;
    target.tv_history_search_endTime = null;
    target.ll_history_search_endTime = null;
    target.cb_history_search_valid = null;
    target.cb_history_search_invalid = null;
    target.ll_history_search = null;
    target.iv_history_search_startTime_close = null;
    target.iv_history_search_endTime_close = null;
    target.rcv = null;

    // Each listener holds the target, so removing it stops the views from keeping the activity
    // reachable or calling onViewClicked.
    ivHistorySearchCloseView.setOnClickListener(null);
    ivHistorySearchCloseView = null;
    llHistorySearchStartTimeView.setOnClickListener(null);
    llHistorySearchStartTimeView = null;
    llHistorySearchEndTimeView.setOnClickListener(null);
    llHistorySearchEndTimeView = null;
    llHistorySearchView.setOnClickListener(null);
    llHistorySearchView = null;
    ivHistorySearchStartTimeCloseView.setOnClickListener(null);
    ivHistorySearchStartTimeCloseView = null;
    ivHistorySearchEndTimeCloseView.setOnClickListener(null);
    ivHistorySearchEndTimeCloseView = null;

    // Clearing target releases the activity and marks these bindings as cleared for the check
    // above.
    this.target = null;
  }
}
