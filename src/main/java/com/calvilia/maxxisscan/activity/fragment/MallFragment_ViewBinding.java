/*
 * Connects the views of a MallFragment's layout to the fragment's fields and click handling, and
 * undoes that connection on request. The constructor looks up each required view in source through
 * the Finder, casts it and stores it on the target. For clickable views it also attaches a
 * debouncing listener that forwards to target.onViewClicked, and keeps its own reference to each
 * such view. unbind can run once after construction: it clears the target's view fields, detaches
 * the listeners through the kept references and finally drops the target, so a second call throws.
 */
package com.calvilia.maxxisscan.activity.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

/**
 * T is bounded by MallFragment so the binding can write the fragment's view fields directly and
 * call its onViewClicked. The same object does the binding at construction and, as the Unbinder,
 * reverses it.
 */
public class MallFragment_ViewBinding<T extends MallFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats a null value here as the sign that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * There is one private field per view that gets a click listener. The constructor writes it and
   * only unbind reads it, because unbind needs the view itself to detach the listener after the
   * target's own fields have been nulled. Views bound without a listener get no such field.
   */
  private View view2131757803;

  private View view2131756201;

  private View view2131757804;

  private View view2131757806;

  private View view2131757809;

  private View view2131757811;

  private View view2131757813;

  private View view2131757815;

  private View view2131757817;

  private View view2131757822;

  private View view2131757825;

  private View view2131757829;

  private View view2131757832;

  /**
   * target is final because each anonymous listener below captures it. Those listeners keep
   * calling this fragment instance until unbind detaches them, even after this.target is cleared.
   * source is passed unchanged to every Finder lookup.
   */
  public MallFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and this description string is
    // what the failure message reports. A layout change that drops this view therefore stops
    // binding here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.rl_ss, "field 'rl_ss' and method 'onViewClicked'");
    // castView checks the found view against RelativeLayout and fails on another class, so the
    // layout and the field type must agree.
    target.rl_ss = finder.castView(view, R.id.rl_ss, "field 'rl_ss'", RelativeLayout.class);
    // Kept apart from target.rl_ss because unbind nulls that field before it removes listeners.
    view2131757803 = view;
    // The debouncing listener filters rapid repeat clicks, then calls doClick with the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this binding forwards to this same onViewClicked method with
        // itself as the argument, so that method has to tell the sources apart by the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dhgz, "field 'tv_dhgz' and method 'onViewClicked'");
    target.tv_dhgz = finder.castView(view, R.id.tv_dhgz, "field 'tv_dhgz'", TextView.class);
    view2131756201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_jfdh, "field 'll_jfdh' and method 'onViewClicked'");
    target.ll_jfdh = finder.castView(view, R.id.ll_jfdh, "field 'll_jfdh'", LinearLayout.class);
    view2131757804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mydh, "field 'll_mydh' and method 'onViewClicked'");
    target.ll_mydh = finder.castView(view, R.id.ll_mydh, "field 'll_mydh'", LinearLayout.class);
    view2131757806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_jfdh_1, "field 'iv_jfdh_1' and method 'onViewClicked'");
    target.iv_jfdh_1 = finder.castView(view, R.id.iv_jfdh_1, "field 'iv_jfdh_1'", ImageView.class);
    view2131757809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call. It is used for views that
    // take no listener, which is why no reference is kept for them.
    target.tv_jfdh_1 = finder.findRequiredViewAsType(source, R.id.tv_jfdh_1, "field 'tv_jfdh_1'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_jfdh_2, "field 'iv_jfdh_2' and method 'onViewClicked'");
    target.iv_jfdh_2 = finder.castView(view, R.id.iv_jfdh_2, "field 'iv_jfdh_2'", ImageView.class);
    view2131757811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_jfdh_2 = finder.findRequiredViewAsType(source, R.id.tv_jfdh_2, "field 'tv_jfdh_2'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_jfdh_3, "field 'iv_jfdh_3' and method 'onViewClicked'");
    target.iv_jfdh_3 = finder.castView(view, R.id.iv_jfdh_3, "field 'iv_jfdh_3'", ImageView.class);
    view2131757813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_jfdh_3 = finder.findRequiredViewAsType(source, R.id.tv_jfdh_3, "field 'tv_jfdh_3'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_jfdh_4, "field 'iv_jfdh_4' and method 'onViewClicked'");
    target.iv_jfdh_4 = finder.castView(view, R.id.iv_jfdh_4, "field 'iv_jfdh_4'", ImageView.class);
    view2131757815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_jfdh_4 = finder.findRequiredViewAsType(source, R.id.tv_jfdh_4, "field 'tv_jfdh_4'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_jfdh_5, "field 'iv_jfdh_5' and method 'onViewClicked'");
    target.iv_jfdh_5 = finder.castView(view, R.id.iv_jfdh_5, "field 'iv_jfdh_5'", ImageView.class);
    view2131757817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_jfdh_5 = finder.findRequiredViewAsType(source, R.id.tv_jfdh_5, "field 'tv_jfdh_5'", TextView.class);
    target.ll_jfdh_top = finder.findRequiredViewAsType(source, R.id.ll_jfdh_top, "field 'll_jfdh_top'", LinearLayout.class);
    target.vp_top = finder.findRequiredViewAsType(source, R.id.vp_top, "field 'vp_top'", ViewPager.class);
    // Lookups with and without listeners interleave here, so a missing view stops the constructor
    // at its place in the sequence, and the order decides which missing view is reported first.
    view = finder.findRequiredView(source, R.id.ll_rmtj, "field 'll_rmtj' and method 'onViewClicked'");
    target.ll_rmtj = finder.castView(view, R.id.ll_rmtj, "field 'll_rmtj'", LinearLayout.class);
    view2131757822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dhph, "field 'll_dhph' and method 'onViewClicked'");
    target.ll_dhph = finder.castView(view, R.id.ll_dhph, "field 'll_dhph'", LinearLayout.class);
    view2131757825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_jfdh_middle = finder.findRequiredViewAsType(source, R.id.ll_jfdh_middle, "field 'll_jfdh_middle'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_ltl, "field 'll_ltl' and method 'onViewClicked'");
    target.ll_ltl = finder.castView(view, R.id.ll_ltl, "field 'll_ltl'", LinearLayout.class);
    view2131757829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_smcp, "field 'll_smcp' and method 'onViewClicked'");
    target.ll_smcp = finder.castView(view, R.id.ll_smcp, "field 'll_smcp'", LinearLayout.class);
    view2131757832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_mydh_middle = finder.findRequiredViewAsType(source, R.id.ll_mydh_middle, "field 'll_mydh_middle'", LinearLayout.class);
    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.SwipeRefreshView = finder.findRequiredViewAsType(source, R.id.SwipeRefreshView, "field 'SwipeRefreshView'", SwipeRefreshView.class);
    target.ll_main_pointgroup = finder.findRequiredViewAsType(source, R.id.ll_main_pointgroup, "field 'll_main_pointgroup'", LinearLayout.class);
    target.rl_mydh_top = finder.findRequiredViewAsType(source, R.id.rl_mydh_top, "field 'rl_mydh_top'", RelativeLayout.class);
    target.tv_jfdh = finder.findRequiredViewAsType(source, R.id.tv_jfdh, "field 'tv_jfdh'", TextView.class);
    target.tv_mydh = finder.findRequiredViewAsType(source, R.id.tv_mydh, "field 'tv_mydh'", TextView.class);
    target.iv_rmtj = finder.findRequiredViewAsType(source, R.id.iv_rmtj, "field 'iv_rmtj'", ImageView.class);
    target.tv_rmtk = finder.findRequiredViewAsType(source, R.id.tv_rmtk, "field 'tv_rmtk'", TextView.class);
    target.iv_dhph = finder.findRequiredViewAsType(source, R.id.iv_dhph, "field 'iv_dhph'", ImageView.class);
    target.tv_dhph = finder.findRequiredViewAsType(source, R.id.tv_dhph, "field 'tv_dhph'", TextView.class);
    target.iv_ltl = finder.findRequiredViewAsType(source, R.id.iv_ltl, "field 'iv_ltl'", ImageView.class);
    target.tv_ltl = finder.findRequiredViewAsType(source, R.id.tv_ltl, "field 'tv_ltl'", TextView.class);
    target.iv_smcp = finder.findRequiredViewAsType(source, R.id.iv_smcp, "field 'iv_smcp'", ImageView.class);
    target.tv_smcp = finder.findRequiredViewAsType(source, R.id.tv_smcp, "field 'tv_smcp'", TextView.class);
  }

  /**
   * Reverses the constructor in three stages: the target's view fields, then each kept view's
   * listener, then the target reference itself.
   */
  @Override
  public void unbind() {
    // Read into a local so the null check and the field writes below use one value.
    T target = this.target;
    // A second unbind finds target already null from the last step of the first call and throws
    // here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these lets the fragment stop holding its views. Fragment code that reads them after
    // unbind sees null.
    target.rl_ss = null;
    target.tv_dhgz = null;
    target.ll_jfdh = null;
    target.ll_mydh = null;
    target.iv_jfdh_1 = null;
    target.tv_jfdh_1 = null;
    target.iv_jfdh_2 = null;
    target.tv_jfdh_2 = null;
    target.iv_jfdh_3 = null;
    target.tv_jfdh_3 = null;
    target.iv_jfdh_4 = null;
    target.tv_jfdh_4 = null;
    target.iv_jfdh_5 = null;
    target.tv_jfdh_5 = null;
    target.ll_jfdh_top = null;
    target.vp_top = null;
    target.ll_rmtj = null;
    target.ll_dhph = null;
    target.ll_jfdh_middle = null;
    target.ll_ltl = null;
    target.ll_smcp = null;
    target.ll_mydh_middle = null;
    target.RecyclerView = null;
    target.SwipeRefreshView = null;
    target.ll_main_pointgroup = null;
    target.rl_mydh_top = null;
    target.tv_jfdh = null;
    target.tv_mydh = null;
    target.iv_rmtj = null;
    target.tv_rmtk = null;
    target.iv_dhph = null;
    target.tv_dhph = null;
    target.iv_ltl = null;
    target.tv_ltl = null;
    target.iv_smcp = null;
    target.tv_smcp = null;

    // A null listener detaches the debouncing listener, which holds the fragment through the
    // captured target. The view reference is dropped right after.
    view2131757803.setOnClickListener(null);
    view2131757803 = null;
    view2131756201.setOnClickListener(null);
    view2131756201 = null;
    view2131757804.setOnClickListener(null);
    view2131757804 = null;
    view2131757806.setOnClickListener(null);
    view2131757806 = null;
    view2131757809.setOnClickListener(null);
    view2131757809 = null;
    view2131757811.setOnClickListener(null);
    view2131757811 = null;
    view2131757813.setOnClickListener(null);
    view2131757813 = null;
    view2131757815.setOnClickListener(null);
    view2131757815 = null;
    view2131757817.setOnClickListener(null);
    view2131757817 = null;
    view2131757822.setOnClickListener(null);
    view2131757822 = null;
    view2131757825.setOnClickListener(null);
    view2131757825 = null;
    view2131757829.setOnClickListener(null);
    view2131757829 = null;
    view2131757832.setOnClickListener(null);
    view2131757832 = null;

    // Cleared last, so the guard at the top trips only after all the steps above have run.
    this.target = null;
  }
}
