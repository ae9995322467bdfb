/*
 * Fills the view fields of a CheckCarItemDetailsActivity. The constructor looks up each view by id
 * in source through the finder and stores it on the activity. It also hooks four views (skip,
 * complete, the detection-advice icon and the next-maintenance-time row) to the activity's
 * onViewClicked. unbind undoes this: it nulls those fields, removes the four listeners and drops
 * the target. unbind can succeed only once for each binding.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.utils.SwitchButton.SwitchButton;

public class CheckCarItemDetailsActivity_ViewBinding<T extends CheckCarItemDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to mean the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * The four clickable views are also kept here, apart from the target's fields. This lets unbind
   * still reach them to remove their listeners after it has nulled those fields.
   */
  private View skipView;

  private View completeView;

  private View detectionAdviceView;

  private View nextMaintenanceTimeView;

  public CheckCarItemDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The required lookups throw when the id is missing or the view has another type. The quoted
    // text only names the field in that error.
    target.ivLeft = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // For a view that also gets a click handler, findRequiredView and castView are used in two
    // steps. The same View object then goes into the target's field, into skipView, and gets the
    // listener.
    view = finder.findRequiredView(source, R.id.ll_check_car_item_details_skip, "field 'll_check_car_item_details_skip' and method 'onViewClicked'");
    target.ll_check_car_item_details_skip = finder.castView(view, R.id.ll_check_car_item_details_skip, "field 'll_check_car_item_details_skip'", LinearLayout.class);
    skipView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has finished. A quick double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onViewClicked. The activity must tell the views apart
        // by the id of the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_check_car_item_details_complete, "field 'll_check_car_item_details_complete' and method 'onViewClicked'");
    target.ll_check_car_item_details_complete = finder.castView(view, R.id.ll_check_car_item_details_complete, "field 'll_check_car_item_details_complete'", LinearLayout.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views below have no handlers here and are only looked up and typed. The
    // detection-advice icon and the next-maintenance-time row are the exceptions.
    target.pb_check_car_item_details_progress = finder.findRequiredViewAsType(source, R.id.pb_check_car_item_details_progress, "field 'pb_check_car_item_details_progress'", ProgressBar.class);
    target.tv_check_car_item_details_progress = finder.findRequiredViewAsType(source, R.id.tv_check_car_item_details_progress, "field 'tv_check_car_item_details_progress'", TextView.class);
    target.ll_check_car_item_details_fault_description = finder.findRequiredViewAsType(source, R.id.ll_check_car_item_details_fault_description, "field 'll_check_car_item_details_fault_description'", LinearLayout.class);
    target.ll_check_car_item_details_items = finder.findRequiredViewAsType(source, R.id.ll_check_car_item_details_items, "field 'll_check_car_item_details_items'", LinearLayout.class);
    target.et_check_car_item_details_fault_description = finder.findRequiredViewAsType(source, R.id.et_check_car_item_details_fault_description, "field 'et_check_car_item_details_fault_description'", EditText.class);
    target.ll_check_car_item_details_fault_pictures = finder.findRequiredViewAsType(source, R.id.ll_check_car_item_details_fault_pictures, "field 'll_check_car_item_details_fault_pictures'", LinearLayout.class);
    target.recycler_check_car_item_details_fault_pictures = finder.findRequiredViewAsType(source, R.id.recycler_check_car_item_details_fault_pictures, "field 'recycler_check_car_item_details_fault_pictures'", RecyclerView.class);
    target.ll_check_car_item_details_detection_advice = finder.findRequiredViewAsType(source, R.id.ll_check_car_item_details_detection_advice, "field 'll_check_car_item_details_detection_advice'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_check_car_item_details_detection_advice, "field 'iv_check_car_item_details_detection_advice' and method 'onViewClicked'");
    target.iv_check_car_item_details_detection_advice = finder.castView(view, R.id.iv_check_car_item_details_detection_advice, "field 'iv_check_car_item_details_detection_advice'", ImageView.class);
    detectionAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_check_car_item_details_detection_advice = finder.findRequiredViewAsType(source, R.id.et_check_car_item_details_detection_advice, "field 'et_check_car_item_details_detection_advice'", EditText.class);
    // The maintenance-remind switch is the project's own SwitchButton view. Any listener on it
    // must be set by the activity itself.
    target.sb_check_car_item_details_maintenance_remind = finder.findRequiredViewAsType(source, R.id.sb_check_car_item_details_maintenance_remind, "field 'sb_check_car_item_details_maintenance_remind'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.ll_check_car_item_details_next_maintenance_time, "field 'll_check_car_item_details_next_maintenance_time' and method 'onViewClicked'");
    target.ll_check_car_item_details_next_maintenance_time = finder.castView(view, R.id.ll_check_car_item_details_next_maintenance_time, "field 'll_check_car_item_details_next_maintenance_time'", LinearLayout.class);
    nextMaintenanceTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_check_car_item_details_next_maintenance_time = finder.findRequiredViewAsType(source, R.id.tv_check_car_item_details_next_maintenance_time, "field 'tv_check_car_item_details_next_maintenance_time'", TextView.class);
    target.ll_check_car_item_details_next_maintenance_mileage = finder.findRequiredViewAsType(source, R.id.ll_check_car_item_details_next_maintenance_mileage, "field 'll_check_car_item_details_next_maintenance_mileage'", LinearLayout.class);
    target.et_check_car_item_details_next_maintenance_mileage = finder.findRequiredViewAsType(source, R.id.et_check_car_item_details_next_maintenance_mileage, "field 'et_check_car_item_details_next_maintenance_mileage'", EditText.class);
    target.et_check_car_item_details_remark = finder.findRequiredViewAsType(source, R.id.et_check_car_item_details_remark, "field 'et_check_car_item_details_remark'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting every field to null drops the activity's references to the views it was given. Any
    // use of these fields after unbind will find null.
    target.ivLeft = null;
    target.tvTitle = null;
    target.ll_check_car_item_details_skip = null;
    target.ll_check_car_item_details_complete = null;
    target.pb_check_car_item_details_progress = null;
    target.tv_check_car_item_details_progress = null;
    target.ll_check_car_item_details_fault_description = null;
    target.ll_check_car_item_details_items = null;
    target.et_check_car_item_details_fault_description = null;
    target.ll_check_car_item_details_fault_pictures = null;
    target.recycler_check_car_item_details_fault_pictures = null;
    target.ll_check_car_item_details_detection_advice = null;
    target.iv_check_car_item_details_detection_advice = null;
    target.et_check_car_item_details_detection_advice = null;
    target.sb_check_car_item_details_maintenance_remind = null;
    target.ll_check_car_item_details_next_maintenance_time = null;
    target.tv_check_car_item_details_next_maintenance_time = null;
    target.ll_check_car_item_details_next_maintenance_mileage = null;
    target.et_check_car_item_details_next_maintenance_mileage = null;
    target.et_check_car_item_details_remark = null;

    // Each anonymous listener keeps the final target captured by the constructor. Removing the
    // listeners stops the views from keeping the activity alive through them.
    skipView.setOnClickListener(null);
    skipView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    detectionAdviceView.setOnClickListener(null);
    detectionAdviceView = null;
    nextMaintenanceTimeView.setOnClickListener(null);
    nextMaintenanceTimeView = null;

    // This is done last, so the check at the top of unbind treats the binding as cleared only
    // after all fields and listeners are released.
    this.target = null;
  }
}
