/*
 * Binds the required mapView view, as the Baidu MapView class, into target.mMapView. A missing id
 * or wrong class makes the Finder throw IllegalStateException. unbind nulls the field and target,
 * so a second unbind throws.
 */
package com.calvilia.maxxisscan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.baidu.mapapi.map.MapView;
import com.calvilia.maxxisscan.R;

public class ActJumpActivity_ViewBinding<T extends ActJumpActivity> implements Unbinder {
  protected T target;

  public ActJumpActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mMapView = finder.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;


    this.target = null;
  }
}
