/*
 * Assigns eleven views of the edit screen to fields of the target and makes two of them, tv_cksm
 * and tv_qrtj, call the target's onViewClicked through debouncing click listeners. The constructor
 * does every lookup and keeps the two clickable views in private fields. unbind may run only once:
 * it clears the target's fields, detaches both listeners and drops the target.
 */
package com.calvilia.maxxisscan.activity.axck;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class AxpHxsqEditActivity_ViewBinding<T extends AxpHxsqEditActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the tv_cksm view so that unbind can take its listener off again.
   */
  private View view2131755441;

  private View view2131755436;

  public AxpHxsqEditActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_car_code = finder.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tv_car_code'", TextView.class);
    target.tv_phone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_vin = finder.findRequiredViewAsType(source, R.id.tv_vin, "field 'tv_vin'", TextView.class);
    target.tv_mdxx = finder.findRequiredViewAsType(source, R.id.tv_mdxx, "field 'tv_mdxx'", TextView.class);
    target.tv_gldd = finder.findRequiredViewAsType(source, R.id.tv_gldd, "field 'tv_gldd'", TextView.class);
    // On this screen ll_gldd is a plain field and gets no click listener.
    target.ll_gldd = finder.findRequiredViewAsType(source, R.id.ll_gldd, "field 'll_gldd'", LinearLayout.class);
    target.ll_content = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_lplx = finder.findRequiredViewAsType(source, R.id.tv_lplx, "field 'tv_lplx'", TextView.class);
    // The view is found as a plain view first, so one instance fills the field and also gets the
    // listener; a missing id fails with the quoted description.
    view = finder.findRequiredView(source, R.id.tv_cksm, "field 'tv_cksm' and method 'onViewClicked'");
    target.tv_cksm = finder.castView(view, R.id.tv_cksm, "field 'tv_cksm'", TextView.class);
    view2131755441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_photo_item = finder.findRequiredViewAsType(source, R.id.ll_photo_item, "field 'll_photo_item'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_qrtj, "field 'tv_qrtj' and method 'onViewClicked'");
    target.tv_qrtj = finder.castView(view, R.id.tv_qrtj, "field 'tv_qrtj'", TextView.class);
    view2131755436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_car_code = null;
    target.tv_phone = null;
    target.tv_vin = null;
    target.tv_mdxx = null;
    target.tv_gldd = null;
    target.ll_gldd = null;
    target.ll_content = null;
    target.tv_lplx = null;
    target.tv_cksm = null;
    target.ll_photo_item = null;
    target.tv_qrtj = null;

    // Detaching the listeners keeps the views from calling the activity after its bindings are
    // cleared.
    view2131755441.setOnClickListener(null);
    view2131755441 = null;
    view2131755436.setOnClickListener(null);
    view2131755436 = null;

    this.target = null;
  }
}
