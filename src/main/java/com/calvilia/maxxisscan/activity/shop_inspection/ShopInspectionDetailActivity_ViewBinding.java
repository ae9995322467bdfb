/*
 * Assigns each view field of ShopInspectionDetailActivity from the given source and routes clicks
 * on the upload and reward views to its onViewClicked. The constructor does all binding at once
 * and keeps the two clickable views so their listeners can be removed later. unbind reverses
 * everything by nulling fields and listeners, and works only once per instance.
 */
package com.calvilia.maxxisscan.activity.shop_inspection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class ShopInspectionDetailActivity_ViewBinding<T extends ShopInspectionDetailActivity> implements Unbinder {
  protected T target;

  private View tvUploadView;

  private View llRewardView;

  /**
   * Each required lookup fails with the quoted field description if the view is missing or has the
   * wrong type.
   */
  public ShopInspectionDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_score = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.iv_result = finder.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
    target.ll_top_content = finder.findRequiredViewAsType(source, R.id.ll_top_content, "field 'll_top_content'", LinearLayout.class);
    target.tv_comments = finder.findRequiredViewAsType(source, R.id.tv_comments, "field 'tv_comments'", TextView.class);
    target.ll_comments = finder.findRequiredViewAsType(source, R.id.ll_comments, "field 'll_comments'", LinearLayout.class);
    target.rcv = finder.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    // The upload view is looked up once, then cast for the field, so one view serves both the
    // field and the click listener.
    View view = finder.findRequiredView(source, R.id.tv_upload, "field 'tv_upload' and method 'onViewClicked'");
    target.tv_upload = finder.castView(view, R.id.tv_upload, "field 'tv_upload'", TextView.class);
    tvUploadView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap triggers
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_no_reward = finder.findRequiredViewAsType(source, R.id.tv_no_reward, "field 'tv_no_reward'", TextView.class);
    target.tv_reward = finder.findRequiredViewAsType(source, R.id.tv_reward, "field 'tv_reward'", TextView.class);
    // The same local variable is reused for the reward view, which gets the same shared click
    // handler.
    view = finder.findRequiredView(source, R.id.ll_reward, "field 'll_reward' and method 'onViewClicked'");
    target.ll_reward = finder.castView(view, R.id.ll_reward, "field 'll_reward'", LinearLayout.class);
    llRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_reward_content = finder.findRequiredViewAsType(source, R.id.ll_reward_content, "field 'll_reward_content'", LinearLayout.class);
    target.tv_total_tire_number = finder.findRequiredViewAsType(source, R.id.tv_total_tire_number, "field 'tv_total_tire_number'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_time = null;
    target.tv_score = null;
    target.iv_result = null;
    target.ll_top_content = null;
    target.tv_comments = null;
    target.ll_comments = null;
    target.rcv = null;
    target.tv_upload = null;
    target.tv_no_reward = null;
    target.tv_reward = null;
    target.ll_reward = null;
    target.ll_reward_content = null;
    target.tv_total_tire_number = null;

    // Listeners are removed so the views stop holding the activity through these anonymous
    // listeners.
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    llRewardView.setOnClickListener(null);
    llRewardView = null;

    this.target = null;
  }
}
