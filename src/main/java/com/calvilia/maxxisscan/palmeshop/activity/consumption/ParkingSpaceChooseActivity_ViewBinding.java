/*
 * Fills two view fields of a ParkingSpaceChooseActivity from the source, using the Finder passed
 * in, and sets them back to null on unbind.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class ParkingSpaceChooseActivity_ViewBinding<T extends ParkingSpaceChooseActivity> implements Unbinder {
  protected T target;

  public ParkingSpaceChooseActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups with a type check: a missing view, or one of another class, fails the
    // binding and names the quoted field, rather than leaving the field null.
    target.lv_parking_space_choose = finder.findRequiredViewAsType(source, R.id.lv_parking_space_choose, "field 'lv_parking_space_choose'", ListView.class);
    target.tv_right = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_parking_space_choose = null;
    target.tv_right = null;

    this.target = null;
  }
}
