/*
 * Binds CheckCarActivity's title, menu, content and action views from a source, then routes taps
 * on four of them to the activity's onViewClicked. unbind undoes both steps and may run only once.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.calvilia.maxxisscan.R;

/**
 * The type bound stops it being used for any other activity class.
 */
public class CheckCarActivity_ViewBinding<T extends CheckCarActivity> implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are also kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View view_iv_left;

  private View view_tv_check_car_save_draft;

  private View view_ll_check_car_inspection_qualified;

  private View view_ll_check_car_complete;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type, so the
   * layout must contain all eight views.
   */
  public CheckCarActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast into the target field, and
    // then given its listener.
    View view;
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lv_check_car_menu = finder.findRequiredViewAsType(source, R.id.lv_check_car_menu, "field 'lv_check_car_menu'", ListView.class);
    target.fl_check_car_conent = finder.findRequiredViewAsType(source, R.id.fl_check_car_conent, "field 'fl_check_car_conent'", FrameLayout.class);
    target.ll_check_car_menu = finder.findRequiredViewAsType(source, R.id.ll_check_car_menu, "field 'll_check_car_menu'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onViewClicked'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    view_iv_left = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so one quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save-draft, qualified and complete views follow the same find, cast, keep and listen
    // steps as the back arrow.
    view = finder.findRequiredView(source, R.id.tv_check_car_save_draft, "field 'tv_check_car_save_draft' and method 'onViewClicked'");
    target.tv_check_car_save_draft = finder.castView(view, R.id.tv_check_car_save_draft, "field 'tv_check_car_save_draft'", TextView.class);
    view_tv_check_car_save_draft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_check_car_inspection_qualified, "field 'll_check_car_inspection_qualified' and method 'onViewClicked'");
    target.ll_check_car_inspection_qualified = finder.castView(view, R.id.ll_check_car_inspection_qualified, "field 'll_check_car_inspection_qualified'", LinearLayout.class);
    view_ll_check_car_inspection_qualified = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_check_car_complete, "field 'll_check_car_complete' and method 'onViewClicked'");
    target.ll_check_car_complete = finder.castView(view, R.id.ll_check_car_complete, "field 'll_check_car_complete'", LinearLayout.class);
    view_ll_check_car_complete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After this the activity's bound fields are null, and any code that still reads them gets a
   * NullPointerException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_left = null;
    target.tv_title = null;
    target.tv_check_car_save_draft = null;
    target.lv_check_car_menu = null;
    target.ll_check_car_inspection_qualified = null;
    target.fl_check_car_conent = null;
    target.ll_check_car_menu = null;
    target.ll_check_car_complete = null;

    // Listeners are detached so the views no longer hold the activity's callbacks.
    view_iv_left.setOnClickListener(null);
    view_iv_left = null;

    view_tv_check_car_save_draft.setOnClickListener(null);
    view_tv_check_car_save_draft = null;

    view_ll_check_car_inspection_qualified.setOnClickListener(null);
    view_ll_check_car_inspection_qualified = null;

    view_ll_check_car_complete.setOnClickListener(null);
    view_ll_check_car_complete = null;

    this.target = null;
  }
}
