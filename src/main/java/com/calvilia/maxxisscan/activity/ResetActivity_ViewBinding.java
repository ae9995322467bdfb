/*
 * Connects ResetActivity's fields and click handler to its layout. The constructor looks up each
 * view by id and stores it on the target. For the two clear icons and the reset row, it also
 * attaches a debouncing listener that forwards to onViewClicked. unbind clears the fields and
 * listeners and then the target, so a second call throws.
 */
package com.calvilia.maxxisscan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class ResetActivity_ViewBinding<T extends ResetActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach this view's click listener; the next two fields serve the same
   * purpose.
   */
  private View view2131756315;

  private View view2131756317;

  private View view2131756318;

  public ResetActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.et_new_psd = finder.findRequiredViewAsType(source, R.id.et_new_psd, "field 'et_new_psd'", EditText.class);
    // The Required lookups fail if the layout lacks the id, so every bound view must exist in
    // activity_reset.
    view = finder.findRequiredView(source, R.id.iv_close_psd, "field 'iv_close_psd' and method 'onViewClicked'");
    target.iv_close_psd = finder.castView(view, R.id.iv_close_psd, "field 'iv_close_psd'", ImageView.class);
    view2131756315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_new_psd_to = finder.findRequiredViewAsType(source, R.id.et_new_psd_to, "field 'et_new_psd_to'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_close_psd_to, "field 'iv_close_psd_to' and method 'onViewClicked'");
    target.iv_close_psd_to = finder.castView(view, R.id.iv_close_psd_to, "field 'iv_close_psd_to'", ImageView.class);
    view2131756317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reset, "field 'll_reset' and method 'onViewClicked'");
    target.ll_reset = finder.castView(view, R.id.ll_reset, "field 'll_reset'", LinearLayout.class);
    view2131756318 = view;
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
    // target is cleared last, so this check rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_new_psd = null;
    target.iv_close_psd = null;
    target.et_new_psd_to = null;
    target.iv_close_psd_to = null;
    target.ll_reset = null;

    // Removing the listeners drops their hold on target.
    view2131756315.setOnClickListener(null);
    view2131756315 = null;
    view2131756317.setOnClickListener(null);
    view2131756317 = null;
    view2131756318.setOnClickListener(null);
    view2131756318 = null;

    this.target = null;
  }
}
