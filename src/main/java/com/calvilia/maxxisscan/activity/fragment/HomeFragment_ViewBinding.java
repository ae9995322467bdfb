/*
 * Finds each view the home fragment needs in a source through a Finder, stores it in the
 * fragment's fields, and connects seven of them to the fragment's single click handler. The
 * constructor does all the work at once, so a failed lookup or a view of the wrong type stops
 * binding right there. The binding keeps the fragment and the seven clickable views as its own
 * state so that unbind can later null the fragment's fields, detach the listeners and drop its
 * references. unbind works once; a second call finds the target cleared and throws.
 */
package com.calvilia.maxxisscan.activity.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.PullScrollView;
import com.calvilia.maxxisscan.view.VerticalTextview;
import com.calvilia.maxxisscan.view.ViewPager;

/**
 * T allows HomeFragment or a subclass as target, and every field written below must be reachable
 * from this class.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Set to null only at the end of unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these seven fields holds a view that got a click listener in the constructor, so
   * unbind can still detach it after the fragment's own field is nulled.
   */
  private View view2131757854;

  private View view2131755884;

  private View view2131755880;

  private View view2131757861;

  private View view2131757862;

  private View view2131757855;

  private View view2131755409;

  /**
   * The description strings only feed the Finder's error messages, naming the field and, for
   * clickable views, the handler method.
   */
  public HomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped, then cast, so one reference goes into
    // both the fragment field and this binding's field.
    View view;
    target.tv_content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", VerticalTextview.class);
    view = finder.findRequiredView(source, R.id.tv_colse_y, "field 'tv_colse_y' and method 'onViewClicked'");
    target.tv_colse_y = finder.castView(view, R.id.tv_colse_y, "field 'tv_colse_y'", TextView.class);
    view2131757854 = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself after
    // the previous one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views call this same handler, so onViewClicked must tell them apart
        // by the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.ll_gg = finder.findRequiredViewAsType(source, R.id.ll_gg, "field 'll_gg'", RelativeLayout.class);
    target.iv_gg = finder.findRequiredViewAsType(source, R.id.iv_gg, "field 'iv_gg'", ImageView.class);
    target.tv_yjmy = finder.findRequiredViewAsType(source, R.id.tv_yjmy, "field 'tv_yjmy'", TextView.class);
    target.tv_yjjf = finder.findRequiredViewAsType(source, R.id.tv_yjjf, "field 'tv_yjjf'", TextView.class);
    target.psv = finder.findRequiredViewAsType(source, R.id.psv, "field 'psv'", PullScrollView.class);
    target.tv_rwl = finder.findRequiredViewAsType(source, R.id.tv_rwl, "field 'tv_rwl'", TextView.class);
    target.iv_rwl = finder.findRequiredViewAsType(source, R.id.iv_rwl, "field 'iv_rwl'", ImageView.class);
    target.tv_rk = finder.findRequiredViewAsType(source, R.id.tv_rk, "field 'tv_rk'", TextView.class);
    target.tv_hc = finder.findRequiredViewAsType(source, R.id.tv_hc, "field 'tv_hc'", TextView.class);
    target.tv_rwl_name = finder.findRequiredViewAsType(source, R.id.tv_rwl_name, "field 'tv_rwl_name'", TextView.class);
    target.vp_bg = finder.findRequiredViewAsType(source, R.id.vp_bg, "field 'vp_bg'", ViewPager.class);
    // Written out in full because the imported ViewPager is the app's own class, used for vp_bg;
    // vp and vp_menu are support-library pagers.
    target.vp = finder.findRequiredViewAsType(source, R.id.vp, "field 'vp'", android.support.v4.view.ViewPager.class);
    target.ll_main_pointgroup = finder.findRequiredViewAsType(source, R.id.ll_main_pointgroup, "field 'll_main_pointgroup'", LinearLayout.class);
    // Bound as an ImageView; the type named here must match the view in the layout or the lookup
    // throws.
    target.tv_tt = finder.findRequiredViewAsType(source, R.id.tv_tt, "field 'tv_tt'", ImageView.class);
    target.rl_top = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_set, "field 'iv_set' and method 'onViewClicked'");
    target.iv_set = finder.castView(view, R.id.iv_set, "field 'iv_set'", ImageView.class);
    view2131755884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_message = finder.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
    target.iv_new_message = finder.findRequiredViewAsType(source, R.id.iv_new_message, "field 'iv_new_message'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_message, "field 'rl_message' and method 'onViewClicked'");
    target.rl_message = finder.castView(view, R.id.rl_message, "field 'rl_message'", RelativeLayout.class);
    view2131755880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_top_title = finder.findRequiredViewAsType(source, R.id.rl_top_title, "field 'rl_top_title'", RelativeLayout.class);
    target.ll_zx = finder.findRequiredViewAsType(source, R.id.ll_zx, "field 'll_zx'", LinearLayout.class);
    target.tv_content_sp = finder.findRequiredViewAsType(source, R.id.tv_content_sp, "field 'tv_content_sp'", VerticalTextview.class);
    target.ll_sp = finder.findRequiredViewAsType(source, R.id.ll_sp, "field 'll_sp'", LinearLayout.class);
    target.ll_rmhd = finder.findRequiredViewAsType(source, R.id.ll_rmhd, "field 'll_rmhd'", LinearLayout.class);
    target.ll_ck = finder.findRequiredViewAsType(source, R.id.ll_ck, "field 'll_ck'", LinearLayout.class);
    target.ll_rk = finder.findRequiredViewAsType(source, R.id.ll_rk, "field 'll_rk'", LinearLayout.class);
    target.tv_yjmy_ck = finder.findRequiredViewAsType(source, R.id.tv_yjmy_ck, "field 'tv_yjmy_ck'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_rk_t, "field 'tv_rk_t' and method 'onViewClicked'");
    target.tv_rk_t = finder.castView(view, R.id.tv_rk_t, "field 'tv_rk_t'", TextView.class);
    view2131757861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ck_t, "field 'tv_ck_t' and method 'onViewClicked'");
    target.tv_ck_t = finder.castView(view, R.id.tv_ck_t, "field 'tv_ck_t'", TextView.class);
    view2131757862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_colse_b, "field 'tv_colse_b' and method 'onViewClicked'");
    target.tv_colse_b = finder.castView(view, R.id.tv_colse_b, "field 'tv_colse_b'", TextView.class);
    view2131757855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vp_menu = finder.findRequiredViewAsType(source, R.id.vp_menu, "field 'vp_menu'", android.support.v4.view.ViewPager.class);
    target.ll_menu_pointgroup = finder.findRequiredViewAsType(source, R.id.ll_menu_pointgroup, "field 'll_menu_pointgroup'", LinearLayout.class);
    target.ll_content = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.iv_xcxm = finder.findRequiredViewAsType(source, R.id.iv_xcxm, "field 'iv_xcxm'", ImageView.class);
    view = finder.findRequiredView(source, R.id.fl_xcxm, "field 'fl_xcxm' and method 'onViewClicked'");
    target.fl_xcxm = finder.castView(view, R.id.fl_xcxm, "field 'fl_xcxm'", FrameLayout.class);
    view2131755409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup; if any earlier one threw, the fragment keeps only the fields set before it and
    // no binding object is returned.
    target.ll_activity_content = finder.findRequiredViewAsType(source, R.id.ll_activity_content, "field 'll_activity_content'", LinearLayout.class);
  }

  /**
   * Undoes the constructor in three steps: the fragment's view fields, then the listeners on the
   * clickable views, then this binding's own target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // On a second call target is already null from the previous unbind, so this throws instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling these lets the views be collected while the fragment object itself stays alive.
    target.tv_content = null;
    target.tv_colse_y = null;
    target.ll_gg = null;
    target.iv_gg = null;
    target.tv_yjmy = null;
    target.tv_yjjf = null;
    target.psv = null;
    target.tv_rwl = null;
    target.iv_rwl = null;
    target.tv_rk = null;
    target.tv_hc = null;
    target.tv_rwl_name = null;
    target.vp_bg = null;
    target.vp = null;
    target.ll_main_pointgroup = null;
    target.tv_tt = null;
    target.rl_top = null;
    target.iv_set = null;
    target.tv_title = null;
    target.iv_message = null;
    target.iv_new_message = null;
    target.rl_message = null;
    target.rl_top_title = null;
    target.ll_zx = null;
    target.tv_content_sp = null;
    target.ll_sp = null;
    target.ll_rmhd = null;
    target.ll_ck = null;
    target.ll_rk = null;
    target.tv_yjmy_ck = null;
    target.tv_rk_t = null;
    target.tv_ck_t = null;
    target.tv_colse_b = null;
    target.vp_menu = null;
    target.ll_menu_pointgroup = null;
    target.ll_content = null;
    target.iv_xcxm = null;
    target.fl_xcxm = null;
    target.ll_activity_content = null;

    // Removed through this binding's own references because the fragment's matching fields were
    // just nulled; each anonymous listener holds the target, so leaving it in place would keep the
    // fragment reachable from the view.
    view2131757854.setOnClickListener(null);
    view2131757854 = null;
    view2131755884.setOnClickListener(null);
    view2131755884 = null;
    view2131755880.setOnClickListener(null);
    view2131755880 = null;
    view2131757861.setOnClickListener(null);
    view2131757861 = null;
    view2131757862.setOnClickListener(null);
    view2131757862 = null;
    view2131757855.setOnClickListener(null);
    view2131757855 = null;
    view2131755409.setOnClickListener(null);
    view2131755409 = null;

    // Cleared last, marking the binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
