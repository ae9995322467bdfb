/*
 * Binds the shop registration screen's widgets into the activity's fields and routes clicks from
 * eight views to its single onViewClicked method. The constructor looks up each view by id in
 * source and casts it to the declared widget type. For each clickable view, it also keeps the raw
 * View in a private field and attaches a debouncing listener. unbind reverses this: it nulls the
 * activity's fields, detaches every listener it attached and finally clears target, after which a
 * second unbind throws. Construction and unbind each run once, in that order.
 */
package com.calvilia.maxxisscan.activity.shop_registered;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class ShopRegisteredActivity_ViewBinding<T extends ShopRegisteredActivity> implements Unbinder {
  /**
   * Activity whose fields this binding fills; null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Raw views that received a click listener, kept only so unbind can remove those listeners; they
   * are the same objects as the cast views stored on target.
   */
  private View llShopRegisteredDealersView;

  private View llShopRegisteredDealersScanView;

  private View llShopRegisteredInformationView;

  private View llShopRegisteredShopLocationProvinceCityAreaView;

  private View cbShopRegisteredAgreementView;

  private View tvShopRegisteredSubmitView;

  private View tvJoinAgreementView;

  /**
   * The back view has no field on target, so this is the only reference the binding holds to it.
   */
  private View ivLeftView;

  /**
   * Runs every lookup eagerly against source. If any required id is absent or has the wrong class,
   * the lookup throws and no binding is returned, and fields assigned before the failure stay set
   * on target.
   */
  public ShopRegisteredActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

      // findRequiredViewAsType combines lookup and cast; the quoted description is used only in
      // the error message when the view is missing or has the wrong type.
      target.iv_shop_registered_dealers = finder.findRequiredViewAsType(source, R.id.iv_shop_registered_dealers, "field 'iv_shop_registered_dealers'", ImageView.class);
      // Clickable views are fetched untyped first and cast separately, because the untyped View is
      // also what gets stored for listener removal; the description names both the field and the
      // method, so a missing id reports both uses.
      View dealers = finder.findRequiredView(source, R.id.ll_shop_registered_dealers, "field 'll_shop_registered_dealers' and method 'onViewClicked'");
      target.ll_shop_registered_dealers = finder.castView(dealers, R.id.ll_shop_registered_dealers, "field 'll_shop_registered_dealers'", LinearLayout.class);
      llShopRegisteredDealersView = dealers;
      // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable
      // it posts after a click; that flag is shared by all such listeners, so a fast second tap on
      // any bound view is dropped.
      dealers.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              // The clicked view is passed through unchanged, so the activity's one onViewClicked
              // receives clicks from all eight sources and gets the view itself to tell them
              // apart.
              target.onViewClicked(clickedView);
          }
      });
      target.tv_shop_registered_dealers = finder.findRequiredViewAsType(source, R.id.tv_shop_registered_dealers, "field 'tv_shop_registered_dealers'", TextView.class);
      View dealersScan = finder.findRequiredView(source, R.id.ll_shop_registered_dealers_scan, "field 'll_shop_registered_dealers_scan' and method 'onViewClicked'");
      target.ll_shop_registered_dealers_scan = finder.castView(dealersScan, R.id.ll_shop_registered_dealers_scan, "field 'll_shop_registered_dealers_scan'", LinearLayout.class);
      llShopRegisteredDealersScanView = dealersScan;
      dealersScan.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
      // The dealer code text and the dealers content layout are bound without listeners; they are
      // display and container targets only.
      target.tv_shop_registered_dealers_code = finder.findRequiredViewAsType(source, R.id.tv_shop_registered_dealers_code, "field 'tv_shop_registered_dealers_code'", TextView.class);
      target.ll_shop_registered_dealers_content = finder.findRequiredViewAsType(source, R.id.ll_shop_registered_dealers_content, "field 'll_shop_registered_dealers_content'", LinearLayout.class);
      target.iv_shop_registered_information = finder.findRequiredViewAsType(source, R.id.iv_shop_registered_information, "field 'iv_shop_registered_information'", ImageView.class);
      View information = finder.findRequiredView(source, R.id.ll_shop_registered_information, "field 'll_shop_registered_information' and method 'onViewClicked'");
      target.ll_shop_registered_information = finder.castView(information, R.id.ll_shop_registered_information, "field 'll_shop_registered_information'", LinearLayout.class);
      llShopRegisteredInformationView = information;
      information.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
      // The fields from here to the location row take no clicks; the RecyclerViews are cast to the
      // support library class imported above, so the layout must use that class or the cast fails.
      target.et_shop_registered_information_shop_name = finder.findRequiredViewAsType(source, R.id.et_shop_registered_information_shop_name, "field 'et_shop_registered_information_shop_name'", EditText.class);
      target.rcv_shop_registered_information_business_license = finder.findRequiredViewAsType(source, R.id.rcv_shop_registered_information_business_license, "field 'rcv_shop_registered_information_business_license'", RecyclerView.class);
      target.rcv_shop_registered_information_door = finder.findRequiredViewAsType(source, R.id.rcv_shop_registered_information_door, "field 'rcv_shop_registered_information_door'", RecyclerView.class);
      target.ll_shop_registered_information_content = finder.findRequiredViewAsType(source, R.id.ll_shop_registered_information_content, "field 'll_shop_registered_information_content'", LinearLayout.class);
      target.et_shop_registered_head_information = finder.findRequiredViewAsType(source, R.id.et_shop_registered_head_information, "field 'et_shop_registered_head_information'", EditText.class);
      target.rcv_shop_registered_head_information_positive = finder.findRequiredViewAsType(source, R.id.rcv_shop_registered_head_information_positive, "field 'rcv_shop_registered_head_information_positive'", RecyclerView.class);
      target.et_shop_registered_head_information_phone = finder.findRequiredViewAsType(source, R.id.et_shop_registered_head_information_phone, "field 'et_shop_registered_head_information_phone'", EditText.class);
      target.tv_shop_registered_shop_location_province_city_area = finder.findRequiredViewAsType(source, R.id.tv_shop_registered_shop_location_province_city_area, "field 'tv_shop_registered_shop_location_province_city_area'", TextView.class);
      // The province/city/area row's container is the clickable part; the TextView bound just
      // before it is a separate field.
      View provinceCityArea = finder.findRequiredView(source, R.id.ll_shop_registered_shop_location_province_city_area, "field 'll_shop_registered_shop_location_province_city_area' and method 'onViewClicked'");
      target.ll_shop_registered_shop_location_province_city_area = finder.castView(provinceCityArea, R.id.ll_shop_registered_shop_location_province_city_area, "field 'll_shop_registered_shop_location_province_city_area'", LinearLayout.class);
      llShopRegisteredShopLocationProvinceCityAreaView = provinceCityArea;
      provinceCityArea.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
      target.tv_shop_registered_shop_location_address = finder.findRequiredViewAsType(source, R.id.tv_shop_registered_shop_location_address, "field 'tv_shop_registered_shop_location_address'", TextView.class);
      target.et_shop_registered_other_information_task_number = finder.findRequiredViewAsType(source, R.id.et_shop_registered_other_information_task_number, "field 'et_shop_registered_other_information_task_number'", EditText.class);
      // For the agreement CheckBox, CompoundButton toggles its checked state before invoking the
      // click listener, so onViewClicked already sees the new state.
      View agreement = finder.findRequiredView(source, R.id.cb_shop_registered_agreement, "field 'cb_shop_registered_agreement' and method 'onViewClicked'");
      target.cb_shop_registered_agreement = finder.castView(agreement, R.id.cb_shop_registered_agreement, "field 'cb_shop_registered_agreement'", CheckBox.class);
      cbShopRegisteredAgreementView = agreement;
      agreement.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
      View submit = finder.findRequiredView(source, R.id.tv_shop_registered_submit, "field 'tv_shop_registered_submit' and method 'onViewClicked'");
      target.tv_shop_registered_submit = finder.castView(submit, R.id.tv_shop_registered_submit, "field 'tv_shop_registered_submit'", TextView.class);
      tvShopRegisteredSubmitView = submit;
      submit.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
      View joinAgreement = finder.findRequiredView(source, R.id.tv_join_agreement, "field 'tv_join_agreement' and method 'onViewClicked'");
      target.tv_join_agreement = finder.castView(joinAgreement, R.id.tv_join_agreement, "field 'tv_join_agreement'", TextView.class);
      tvJoinAgreementView = joinAgreement;
      joinAgreement.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
      // iv_left is wired for clicks only; the description mentions just the method because no
      // field on target is assigned.
      View back = finder.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
      ivLeftView = back;
      back.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
  }

  /**
   * Releases everything the constructor set up; valid once per binding.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here makes a double release visible instead
    // of failing later on the already-cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the activity's view fields lets the views be collected even if the activity
      // instance outlives them; code reading these fields afterwards sees null.
      target.iv_shop_registered_dealers = null;
      target.ll_shop_registered_dealers = null;
      target.tv_shop_registered_dealers = null;
      target.ll_shop_registered_dealers_scan = null;
      target.tv_shop_registered_dealers_code = null;
      target.ll_shop_registered_dealers_content = null;
      target.iv_shop_registered_information = null;
      target.ll_shop_registered_information = null;
      target.et_shop_registered_information_shop_name = null;
      target.rcv_shop_registered_information_business_license = null;
      target.rcv_shop_registered_information_door = null;
      target.ll_shop_registered_information_content = null;
      target.et_shop_registered_head_information = null;
      target.rcv_shop_registered_head_information_positive = null;
      target.et_shop_registered_head_information_phone = null;
      target.tv_shop_registered_shop_location_province_city_area = null;
      target.ll_shop_registered_shop_location_province_city_area = null;
      target.tv_shop_registered_shop_location_address = null;
      target.et_shop_registered_other_information_task_number = null;
      target.cb_shop_registered_agreement = null;
      target.tv_shop_registered_submit = null;
      target.tv_join_agreement = null;

      // The anonymous listeners capture target, so each view keeps the activity reachable until
      // its listener is removed; each stored view reference is cleared right after.
      llShopRegisteredDealersView.setOnClickListener(null);
      llShopRegisteredDealersView = null;
      llShopRegisteredDealersScanView.setOnClickListener(null);
      llShopRegisteredDealersScanView = null;
      llShopRegisteredInformationView.setOnClickListener(null);
      llShopRegisteredInformationView = null;
      llShopRegisteredShopLocationProvinceCityAreaView.setOnClickListener(null);
      llShopRegisteredShopLocationProvinceCityAreaView = null;
      cbShopRegisteredAgreementView.setOnClickListener(null);
      cbShopRegisteredAgreementView = null;
      tvShopRegisteredSubmitView.setOnClickListener(null);
      tvShopRegisteredSubmitView = null;
      tvJoinAgreementView.setOnClickListener(null);
      tvJoinAgreementView = null;
      ivLeftView.setOnClickListener(null);
      ivLeftView = null;


    // Cleared last; this is the marker the check at the top of unbind tests.
    this.target = null;
  }
}
