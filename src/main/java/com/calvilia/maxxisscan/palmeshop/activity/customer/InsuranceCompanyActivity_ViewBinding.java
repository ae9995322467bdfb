/*
 * Binds an InsuranceCompanyActivity's views to its fields and wires their clicks, then undoes it
 * all in unbind. The constructor asks the Finder for each required view, casts it and stores it on
 * the target. The confirm text and the clear-search image get debouncing listeners that forward to
 * onViewClicked, where the activity's switch on the view id tells them apart. Those two views are
 * also kept here so unbind can detach their listeners before the target reference is dropped.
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
import com.calvilia.maxxisscan.view.AutoListView;

public class InsuranceCompanyActivity_ViewBinding<T extends InsuranceCompanyActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the confirm view so unbind can remove its click listener.
   */
  private View view2131755832;

  /**
   * Holds the clear-search image for the same reason.
   */
  private View view2131755834;

  public InsuranceCompanyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_determine, "field 'tv_determine' and method 'onViewClicked'");
    target.tv_determine = finder.castView(view, R.id.tv_determine, "field 'tv_determine'", TextView.class);
    view2131755832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_insurance_company_search_keyword = finder.findRequiredViewAsType(source, R.id.et_insurance_company_search_keyword, "field 'et_insurance_company_search_keyword'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_insurance_company_search_keywordDelete, "field 'iv_insurance_company_search_keywordDelete' and method 'onViewClicked'");
    target.iv_insurance_company_search_keywordDelete = finder.castView(view, R.id.iv_insurance_company_search_keywordDelete, "field 'iv_insurance_company_search_keywordDelete'", ImageView.class);
    view2131755834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lv_insurance_company = finder.findRequiredViewAsType(source, R.id.lv_insurance_company, "field 'lv_insurance_company'", AutoListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_determine = null;
    target.et_insurance_company_search_keyword = null;
    target.iv_insurance_company_search_keywordDelete = null;
    target.lv_insurance_company = null;

    // Listeners are detached before the references are cleared, so the views stop calling into the
    // activity.
    view2131755832.setOnClickListener(null);
    view2131755832 = null;
    view2131755834.setOnClickListener(null);
    view2131755834 = null;

    this.target = null;
  }
}
