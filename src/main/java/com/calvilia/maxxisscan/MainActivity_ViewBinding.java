/*
 * Connects a MainActivity to its layout's views with Butter Knife and releases them again. The
 * constructor resolves 28 required views by id into target's fields, including the app's own
 * ViewPager and StatusBarHeightView types. Six of them also get a debounced listener that forwards
 * to target.onViewClicked, and those six are kept in this class's view fields. unbind nulls every
 * target field, detaches the six listeners and clears target, so a second unbind throws.
 */
package com.calvilia.maxxisscan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.utils.StatusBar.StatusBarHeightView;
import com.calvilia.maxxisscan.view.ViewPager;

/**
 * T is bounded by MainActivity, so a subclass can reuse this binding. The subclass still needs the
 * same package-visible fields and onViewClicked(View).
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set for the binding's lifetime; null means unbind has already run.
   */
  protected T target;

  /**
   * Keeps the ll_gwc view so unbind can remove its listener. The next fields do the same, in
   * order, for ll_person, ll_sc, ll_rebate, ll_sys and the ll_home view stored as ll_ome.
   */
  private View view2131768580;

  private View view2131768581;

  private View view2131768582;

  private View view2131768583;

  private View view2131768584;

  private View view2131768585;

  /**
   * Throws IllegalStateException naming the field if an id is absent from source or its view is
   * not the requested class. For ViewPager and StatusBarHeightView, the layout must therefore
   * declare those exact app classes or their subclasses.
   */
  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // This ViewPager is the app's own class from its view package, so a layout that declares a
    // different pager class fails this cast.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_home = finder.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.iv_home = finder.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.tv_sc = finder.findRequiredViewAsType(source, R.id.tv_sc, "field 'tv_sc'", TextView.class);
    target.iv_sc = finder.findRequiredViewAsType(source, R.id.iv_sc, "field 'iv_sc'", ImageView.class);
    target.tv_rebate = finder.findRequiredViewAsType(source, R.id.tv_rebate, "field 'tv_rebate'", TextView.class);
    target.iv_rebate = finder.findRequiredViewAsType(source, R.id.iv_rebate, "field 'iv_rebate'", ImageView.class);
    target.iv_new_message = finder.findRequiredViewAsType(source, R.id.iv_new_message, "field 'iv_new_message'", ImageView.class);
    // In this binding only the ll_* rows get click handlers. The icons and labels bound around
    // them get no listener from this class.
    view = finder.findRequiredView(source, R.id.ll_gwc, "field 'll_gwc' and method 'onViewClicked'");
    target.ll_gwc = finder.castView(view, R.id.ll_gwc, "field 'll_gwc'", LinearLayout.class);
    view2131768580 = view;
    // Debounced, so a second tap that arrives before clicks are re-enabled on the main thread is
    // dropped. All six handlers pass the tapped view to the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_gwc = finder.findRequiredViewAsType(source, R.id.iv_gwc, "field 'iv_gwc'", ImageView.class);
    target.tv_gwc = finder.findRequiredViewAsType(source, R.id.tv_gwc, "field 'tv_gwc'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_person, "field 'll_person' and method 'onViewClicked'");
    target.ll_person = finder.castView(view, R.id.ll_person, "field 'll_person'", LinearLayout.class);
    view2131768581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_person = finder.findRequiredViewAsType(source, R.id.iv_person, "field 'iv_person'", ImageView.class);
    target.tv_person = finder.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
    target.iv_set = finder.findRequiredViewAsType(source, R.id.iv_set, "field 'iv_set'", ImageView.class);
    target.iv_main_top_bg = finder.findRequiredViewAsType(source, R.id.iv_main_top_bg, "field 'iv_main_top_bg'", ImageView.class);
    target.iv_main_top_bg_1 = finder.findRequiredViewAsType(source, R.id.iv_main_top_bg_1, "field 'iv_main_top_bg_1'", ImageView.class);
    target.rl_gwc = finder.findRequiredViewAsType(source, R.id.rl_gwc, "field 'rl_gwc'", RelativeLayout.class);
    target.rl_message = finder.findRequiredViewAsType(source, R.id.rl_message, "field 'rl_message'", RelativeLayout.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_top_title = finder.findRequiredViewAsType(source, R.id.rl_top_title, "field 'rl_top_title'", RelativeLayout.class);
    target.sbhv = finder.findRequiredViewAsType(source, R.id.sbhv, "field 'sbhv'", StatusBarHeightView.class);
    view = finder.findRequiredView(source, R.id.ll_sc, "field 'll_sc' and method 'onViewClicked'");
    target.ll_sc = finder.castView(view, R.id.ll_sc, "field 'll_sc'", LinearLayout.class);
    view2131768582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rebate, "field 'll_rebate' and method 'onViewClicked'");
    target.ll_rebate = finder.castView(view, R.id.ll_rebate, "field 'll_rebate'", LinearLayout.class);
    view2131768583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_main_menu = finder.findRequiredViewAsType(source, R.id.ll_main_menu, "field 'll_main_menu'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_sys, "field 'll_sys' and method 'onViewClicked'");
    target.ll_sys = finder.castView(view, R.id.ll_sys, "field 'll_sys'", LinearLayout.class);
    view2131768584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_sys = finder.findRequiredViewAsType(source, R.id.tv_sys, "field 'tv_sys'", TextView.class);
    // The view with id ll_home is stored in the target field named ll_ome. The description uses
    // the field name, so a lookup error here reports 'll_ome'.
    view = finder.findRequiredView(source, R.id.ll_home, "field 'll_ome' and method 'onViewClicked'");
    target.ll_ome = finder.castView(view, R.id.ll_home, "field 'll_ome'", LinearLayout.class);
    view2131768585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Allowed once per binding; a second call throws IllegalStateException because target was
   * cleared by the first.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point, MainActivity code that reads any of these 28 fields gets null.
    target.viewPager = null;
    target.tv_home = null;
    target.iv_home = null;
    target.tv_sc = null;
    target.iv_sc = null;
    target.tv_rebate = null;
    target.iv_rebate = null;
    target.iv_new_message = null;
    target.ll_gwc = null;
    target.iv_gwc = null;
    target.tv_gwc = null;
    target.ll_person = null;
    target.iv_person = null;
    target.tv_person = null;
    target.iv_set = null;
    target.iv_main_top_bg = null;
    target.iv_main_top_bg_1 = null;
    target.rl_gwc = null;
    target.rl_message = null;
    target.tv_title = null;
    target.rl_top_title = null;
    target.sbhv = null;
    target.ll_sc = null;
    target.ll_rebate = null;
    target.ll_main_menu = null;
    target.ll_sys = null;
    target.tv_sys = null;
    target.ll_ome = null;

    // Removing each listener stops the view from referencing the anonymous listener, which itself
    // references target.
    view2131768580.setOnClickListener(null);
    view2131768580 = null;
    view2131768581.setOnClickListener(null);
    view2131768581 = null;
    view2131768582.setOnClickListener(null);
    view2131768582 = null;
    view2131768583.setOnClickListener(null);
    view2131768583 = null;
    view2131768584.setOnClickListener(null);
    view2131768584 = null;
    view2131768585.setOnClickListener(null);
    view2131768585 = null;

    // Cleared last so the guard at the top rejects a repeated call.
    this.target = null;
  }
}
