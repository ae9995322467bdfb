/*
 * Looks up the views of a ServiceRegulationsActivity layout by id and stores them in the
 * activity's fields. Clicks on two of those views are routed to the activity's onViewClicked, and
 * unbind reverses all of it. The constructor does every lookup at once, so any listed id missing
 * from the source stops the binding. unbind may be called only once per binding.
 */
package com.calvilia.maxxisscan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class ServiceRegulationsActivity_ViewBinding<T extends ServiceRegulationsActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from the target's own field so that unbind can still reach this view and remove its
   * listener after the target's fields have been cleared.
   */
  private View llServiceRegulationsSubmitView;

  private View tvRightView;

  public ServiceRegulationsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails if the id is absent or the view has another type. The quoted text
    // only names the field in that error.
    target.tv_service_regulations_gas_accumulated = finder.findRequiredViewAsType(source, R.id.tv_service_regulations_gas_accumulated, "field 'tv_service_regulations_gas_accumulated'", TextView.class);
    target.tv_service_regulations_usage_quantity = finder.findRequiredViewAsType(source, R.id.tv_service_regulations_usage_quantity, "field 'tv_service_regulations_usage_quantity'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.ll_service_regulations_submit, "field 'll_service_regulations_submit' and method 'onViewClicked'");
    target.ll_service_regulations_submit = finder.castView(view, R.id.ll_service_regulations_submit, "field 'll_service_regulations_submit'", LinearLayout.class);
    llServiceRegulationsSubmitView = view;
    // Both clickable views call the same onViewClicked, so the activity has to tell them apart by
    // the view it receives. The debouncing listener ignores further clicks, on this or any other
    // debounced view, until the main thread has run a posted re-enable step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.RecyclerViewTop = finder.findRequiredViewAsType(source, R.id.RecyclerViewTop, "field 'RecyclerViewTop'", RecyclerView.class);
    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.tv_tab_line = finder.findRequiredViewAsType(source, R.id.tv_tab_line, "field 'tv_tab_line'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_service_regulations_gas_accumulated = null;
    target.tv_service_regulations_usage_quantity = null;
    target.ll_service_regulations_submit = null;
    target.tv_right = null;
    target.RecyclerViewTop = null;
    target.RecyclerView = null;
    target.tv_tab_line = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity.
    // Otherwise these views would keep the activity reachable after unbinding.
    llServiceRegulationsSubmitView.setOnClickListener(null);
    llServiceRegulationsSubmitView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
