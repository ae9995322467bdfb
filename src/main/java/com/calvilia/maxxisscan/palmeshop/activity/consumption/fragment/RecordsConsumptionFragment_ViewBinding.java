/*
 * Wires five views of a consumption-records fragment layout into the fragment's fields and clears
 * them again. The constructor fills the fields from the layout, and unbind nulls the same five
 * fields so the fragment stops holding the views once its view is torn down.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.MyExpandableListView;

public class RecordsConsumptionFragment_ViewBinding<T extends RecordsConsumptionFragment> implements Unbinder {
  protected T target;

  public RecordsConsumptionFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or holds another view type, so the layout
    // must contain all five ids with these view classes.
    target.melvRecordsConsumption = finder.findRequiredViewAsType(source, R.id.melv_records_consumption, "field 'melvRecordsConsumption'", MyExpandableListView.class);
    target.tv_records_consumption_cumulative = finder.findRequiredViewAsType(source, R.id.tv_records_consumption_cumulative, "field 'tv_records_consumption_cumulative'", TextView.class);
    target.tv_records_consumption_count = finder.findRequiredViewAsType(source, R.id.tv_records_consumption_count, "field 'tv_records_consumption_count'", TextView.class);
    target.ll_ljxf = finder.findRequiredViewAsType(source, R.id.ll_ljxf, "field 'll_ljxf'", LinearLayout.class);
    target.tv_lsjj_maxxis = finder.findRequiredViewAsType(source, R.id.tv_lsjj_maxxis, "field 'tv_lsjj_maxxis'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.melvRecordsConsumption = null;
    target.tv_records_consumption_cumulative = null;
    target.tv_records_consumption_count = null;
    target.ll_ljxf = null;
    target.tv_lsjj_maxxis = null;

    this.target = null;
  }
}
