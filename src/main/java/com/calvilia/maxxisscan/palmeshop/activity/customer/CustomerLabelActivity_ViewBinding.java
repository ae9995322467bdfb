/*
 * Binds a CustomerLabelActivity's views to its fields and wires their clicks, then undoes it all
 * in unbind. The constructor asks the Finder for each required view in the source, casts it to the
 * field's type and stores it on the target. The save text and the delete image also get a
 * debouncing listener that forwards to the target's onViewClicked. Those two views are kept in
 * private fields so unbind can later detach their listeners.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.fiuidLayout.FluidLayout;

public class CustomerLabelActivity_ViewBinding<T extends CustomerLabelActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the save view so unbind can remove its click listener after the target's field has been
   * cleared.
   */
  private View view2131755390;

  /**
   * Holds the delete image for the same reason.
   */
  private View view2131755744;

  public CustomerLabelActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so the
    // layout must contain every bound view.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    view2131755390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_customer_label = finder.findRequiredViewAsType(source, R.id.et_customer_label, "field 'et_customer_label'", EditText.class);
    view = finder.findRequiredView(source, R.id.et_customer_labelDelete, "field 'et_customer_labelDelete' and method 'onViewClicked'");
    target.et_customer_labelDelete = finder.castView(view, R.id.et_customer_labelDelete, "field 'et_customer_labelDelete'", ImageView.class);
    view2131755744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.customer_label_fluid_layout = finder.findRequiredViewAsType(source, R.id.customer_label_fluid_layout, "field 'customer_label_fluid_layout'", FluidLayout.class);
    target.customer_label_fluid_layout_added = finder.findRequiredViewAsType(source, R.id.customer_label_fluid_layout_added, "field 'customer_label_fluid_layout_added'", FluidLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_save = null;
    target.et_customer_label = null;
    target.et_customer_labelDelete = null;
    target.customer_label_fluid_layout = null;
    target.customer_label_fluid_layout_added = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the activity.
    view2131755390.setOnClickListener(null);
    view2131755390 = null;
    view2131755744.setOnClickListener(null);
    view2131755744 = null;

    this.target = null;
  }
}
