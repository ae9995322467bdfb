/*
 * Finds each bound view of LicencePlateSureActivity in the source, assigns it to the activity's
 * field, and sends clicks on the retake and confirm views to onViewClicked. unbind reverses this:
 * it nulls the fields, removes both click listeners and drops the target, so a second call throws.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.CarCodeInput;

public class LicencePlateSureActivity_ViewBinding<T extends LicencePlateSureActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the retake view.
   */
  private View view2131755488;

  /**
   * Kept so that unbind can remove the click listener from the confirm view.
   */
  private View view2131755486;

  public LicencePlateSureActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    // findRequiredView fails when the view is absent; the description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.tv_cp, "field 'tvCp' and method 'onViewClicked'");
    target.tvCp = finder.castView(view, R.id.tv_cp, "field 'tvCp'", TextView.class);
    view2131755488 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qd, "field 'tvQd' and method 'onViewClicked'");
    target.tvQd = finder.castView(view, R.id.tv_qd, "field 'tvQd'", TextView.class);
    view2131755486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cci_ro = finder.findRequiredViewAsType(source, R.id.cci_ro, "field 'cci_ro'", CarCodeInput.class);
    target.ivLeft = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.tvCp = null;
    target.tvQd = null;
    target.cci_ro = null;
    target.ivLeft = null;

    view2131755488.setOnClickListener(null);
    view2131755488 = null;
    view2131755486.setOnClickListener(null);
    view2131755486 = null;

    this.target = null;
  }
}
