/*
 * Fills each @BindView field of MaintainRecommendedActivity from the source when constructed, and
 * clears them all in unbind. It keeps the target so that unbind can null the same fields later.
 * The quoted field names passed to the finder appear in its error messages when a lookup fails.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class MaintainRecommendedActivity_ViewBinding<T extends com.calvilia.maxxisscan.palmeshop.activity.maintain.MaintainRecommendedActivity> implements Unbinder {
  protected T target;

  public MaintainRecommendedActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails when its id is missing from the source or the view has a different class.
    // Any layout change must keep these ids and types in step with the activity's fields.
    target.tv_maintain_recommended_carCode = finder.findRequiredViewAsType(source, R.id.tv_maintain_recommended_carCode, "field 'tv_maintain_recommended_carCode'", TextView.class);
    target.tv_maintain_recommended_brand_models = finder.findRequiredViewAsType(source, R.id.tv_maintain_recommended_brand_models, "field 'tv_maintain_recommended_brand_models'", TextView.class);
    target.tv_maintain_recommended_mileage = finder.findRequiredViewAsType(source, R.id.tv_maintain_recommended_mileage, "field 'tv_maintain_recommended_mileage'", TextView.class);
    target.tl_maintain_recommended = finder.findRequiredViewAsType(source, R.id.tl_maintain_recommended, "field 'tl_maintain_recommended'", TabLayout.class);
    target.vp_maintain_recommended = finder.findRequiredViewAsType(source, R.id.vp_maintain_recommended, "field 'vp_maintain_recommended'", ViewPager.class);
    target.iv_left = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_maintain_recommended_carCode = null;
    target.tv_maintain_recommended_brand_models = null;
    target.tv_maintain_recommended_mileage = null;
    target.tl_maintain_recommended = null;
    target.vp_maintain_recommended = null;
    target.iv_left = null;
    target.tv_title = null;

    this.target = null;
  }
}
