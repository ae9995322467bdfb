/*
 * Wires the views of a ConfirmAddressActivity layout into the activity's fields. Each view is
 * looked up by id in source through the Finder and assigned to a target field. Eight of the views
 * also get a click listener that forwards to target.onViewClicked, and those eight views are kept
 * in private fields. unbind reverses all of this: it nulls the 21 activity fields, detaches the
 * eight listeners, drops the saved views and clears target. A second unbind call throws
 * IllegalStateException, because target is already null.
 */
package com.calvilia.maxxisscan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.baidu.mapapi.map.MapView;
import com.calvilia.maxxisscan.R;

public class ConfirmAddressActivity_ViewBinding<T extends ConfirmAddressActivity> implements Unbinder {
  /**
   * Holds the bound activity. unbind sets it to null, and a null value here marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * The raw views of the clickable controls are kept so unbind can remove the listeners, which
   * capture target.
   */
  private View ll_locate_button_view;

  private View ll_confirm_address_determine_view;

  private View iv_confirm_address_address_clear_view;

  private View tv_confirm_address_cancel_view;

  private View ll_location_submit_audit_view;

  private View ll_title_content_1_view;

  private View tv_right_view;

  private View ll_location_save_view;

  public ConfirmAddressActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view between lookup, cast and listener setup.
    View view;
    // Non-clickable views are found and cast in one call. The quoted description names the field
    // and appears in the error raised if the id is missing or the view has another type.
    target.et_confirm_address_address = finder.findRequiredViewAsType(source, R.id.et_confirm_address_address, "field 'et_confirm_address_address'", EditText.class);
    target.mMapView = finder.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    // Clickable views are looked up and cast in two steps, so the uncast View can be saved and
    // given a listener. The description mentions onViewClicked as well as the field.
    view = finder.findRequiredView(source, R.id.ll_locate_button, "field 'll_locate_button' and method 'onViewClicked'");
    target.ll_locate_button = finder.castView(view, R.id.ll_locate_button, "field 'll_locate_button'", LinearLayout.class);
    ll_locate_button_view = view;
    // Forwards the clicked view to target.onViewClicked, which must tell the eight controls apart
    // by the view it receives. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_place_icon = finder.findRequiredViewAsType(source, R.id.iv_place_icon, "field 'iv_place_icon'", ImageView.class);
    target.tv_confirm_address_current_position = finder.findRequiredViewAsType(source, R.id.tv_confirm_address_current_position, "field 'tv_confirm_address_current_position'", TextView.class);
    target.tv_confirm_address = finder.findRequiredViewAsType(source, R.id.tv_confirm_address, "field 'tv_confirm_address'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_confirm_address_determine, "field 'll_confirm_address_determine' and method 'onViewClicked'");
    target.ll_confirm_address_determine = finder.castView(view, R.id.ll_confirm_address_determine, "field 'll_confirm_address_determine'", LinearLayout.class);
    ll_confirm_address_determine_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_confirm_address_address_clear, "field 'iv_confirm_address_address_clear' and method 'onViewClicked'");
    target.iv_confirm_address_address_clear = finder.castView(view, R.id.iv_confirm_address_address_clear, "field 'iv_confirm_address_address_clear'", ImageView.class);
    iv_confirm_address_address_clear_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_confirm_address = finder.findRequiredViewAsType(source, R.id.ll_confirm_address, "field 'll_confirm_address'", LinearLayout.class);
    target.lv_confirm_address_search = finder.findRequiredViewAsType(source, R.id.lv_confirm_address_search, "field 'lv_confirm_address_search'", ListView.class);
    target.ll_confirm_address_map = finder.findRequiredViewAsType(source, R.id.ll_confirm_address_map, "field 'll_confirm_address_map'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_confirm_address_cancel, "field 'tv_confirm_address_cancel' and method 'onViewClicked'");
    target.tv_confirm_address_cancel = finder.castView(view, R.id.tv_confirm_address_cancel, "field 'tv_confirm_address_cancel'", TextView.class);
    tv_confirm_address_cancel_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_instructions = finder.findRequiredViewAsType(source, R.id.et_instructions, "field 'et_instructions'", EditText.class);
    target.ll_instructions = finder.findRequiredViewAsType(source, R.id.ll_instructions, "field 'll_instructions'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_location_submit_audit, "field 'll_location_submit_audit' and method 'onViewClicked'");
    target.ll_location_submit_audit = finder.castView(view, R.id.ll_location_submit_audit, "field 'll_location_submit_audit'", LinearLayout.class);
    ll_location_submit_audit_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_title_1 = finder.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tv_title_1'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_title_content_1, "field 'll_title_content_1' and method 'onViewClicked'");
    target.ll_title_content_1 = finder.castView(view, R.id.ll_title_content_1, "field 'll_title_content_1'", LinearLayout.class);
    ll_title_content_1_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_title_2 = finder.findRequiredViewAsType(source, R.id.et_title_2, "field 'et_title_2'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tv_right_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_left = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_location_save, "field 'll_location_save' and method 'onViewClicked'");
    target.ll_location_save = finder.castView(view, R.id.ll_location_save, "field 'll_location_save'", LinearLayout.class);
    ll_location_save_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local so the fields can be cleared through it. Calling unbind twice
    // throws instead of touching views that were already released.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are nulled so it stops referencing views from this layout after
    // unbinding.
    target.et_confirm_address_address = null;
    target.mMapView = null;
    target.ll_locate_button = null;
    target.iv_place_icon = null;
    target.tv_confirm_address_current_position = null;
    target.tv_confirm_address = null;
    target.ll_confirm_address_determine = null;
    target.iv_confirm_address_address_clear = null;
    target.ll_confirm_address = null;
    target.lv_confirm_address_search = null;
    target.ll_confirm_address_map = null;
    target.tv_confirm_address_cancel = null;
    target.et_instructions = null;
    target.ll_instructions = null;
    target.ll_location_submit_audit = null;
    target.tv_title_1 = null;
    target.ll_title_content_1 = null;
    target.et_title_2 = null;
    target.tv_right = null;
    target.iv_left = null;
    target.ll_location_save = null;

    // Each listener is removed before its saved view is dropped, because the listener still refers
    // to target.
    ll_locate_button_view.setOnClickListener(null);
    ll_locate_button_view = null;
    ll_confirm_address_determine_view.setOnClickListener(null);
    ll_confirm_address_determine_view = null;
    iv_confirm_address_address_clear_view.setOnClickListener(null);
    iv_confirm_address_address_clear_view = null;
    tv_confirm_address_cancel_view.setOnClickListener(null);
    tv_confirm_address_cancel_view = null;
    ll_location_submit_audit_view.setOnClickListener(null);
    ll_location_submit_audit_view = null;
    ll_title_content_1_view.setOnClickListener(null);
    ll_title_content_1_view = null;
    tv_right_view.setOnClickListener(null);
    tv_right_view = null;
    ll_location_save_view.setOnClickListener(null);
    ll_location_save_view = null;

    // Setting target to null last turns any later unbind into the IllegalStateException above.
    this.target = null;
  }
}
