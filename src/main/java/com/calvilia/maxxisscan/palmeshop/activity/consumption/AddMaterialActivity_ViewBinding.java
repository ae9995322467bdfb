/*
 * Binds AddMaterialActivity's view fields and click handling. The constructor looks up each
 * required view by id and stores it in the matching field on the target. It routes taps on the add
 * icon and the save area to onViewClicked. It keeps those two views so that unbind can detach
 * their listeners. unbind clears every field and listener, and a second call throws.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class AddMaterialActivity_ViewBinding<T extends AddMaterialActivity> implements Unbinder {
  protected T target;

  private View etAddMaterialView;

  private View llAddMaterialSaveView;

  /**
   * Each lookup is "required", so a view missing from the layout fails at bind time, and the
   * quoted field name appears in that error.
   */
  public AddMaterialActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.et_material_name = finder.findRequiredViewAsType(source, R.id.et_material_name, "field 'et_material_name'", EditText.class);
    target.et_material_number = finder.findRequiredViewAsType(source, R.id.et_material_number, "field 'et_material_number'", EditText.class);
    target.et_material_working_hours = finder.findRequiredViewAsType(source, R.id.et_material_working_hours, "field 'et_material_working_hours'", EditText.class);
    // The view is fetched untyped first and cast separately, because the same instance also needs
    // a click listener and must be kept for unbind.
    view = finder.findRequiredView(source, R.id.et_add_material, "field 'et_add_material' and method 'onViewClicked'");
    target.et_add_material = finder.castView(view, R.id.et_add_material, "field 'et_add_material'", ImageView.class);
    etAddMaterialView = view;
    // DebouncingOnClickListener suppresses quick repeat taps, so a double tap on add or save calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_add_material_items = finder.findRequiredViewAsType(source, R.id.ll_add_material_items, "field 'll_add_material_items'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_add_material_save, "field 'll_add_material_save' and method 'onViewClicked'");
    target.ll_add_material_save = finder.castView(view, R.id.ll_add_material_save, "field 'll_add_material_save'", LinearLayout.class);
    llAddMaterialSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_material_unit = finder.findRequiredViewAsType(source, R.id.et_material_unit, "field 'et_material_unit'", EditText.class);
    target.et_material_subtotal = finder.findRequiredViewAsType(source, R.id.et_material_subtotal, "field 'et_material_subtotal'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_material_name = null;
    target.et_material_number = null;
    target.et_material_working_hours = null;
    target.et_add_material = null;
    target.ll_add_material_items = null;
    target.ll_add_material_save = null;
    target.et_material_unit = null;
    target.et_material_subtotal = null;

    // Listeners are detached before the references are dropped, so the views stop calling back
    // into the activity.
    etAddMaterialView.setOnClickListener(null);
    etAddMaterialView = null;

    llAddMaterialSaveView.setOnClickListener(null);
    llAddMaterialSaveView = null;


    this.target = null;
  }
}
