/*
 * Looks up each OrderPayActivity view field by id in the source, and sends clicks on the four
 * payment rows and the pay button to target.onViewClicked. The constructor keeps the target and
 * the five clickable views. This lets unbind null every field, remove each listener and clear the
 * target, and a second call to unbind throws.
 */
package com.calvilia.maxxisscan.activity.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.iwgang.countdownview.CountdownView;

import com.calvilia.maxxisscan.R;

/**
 * T lets a subclass of OrderPayActivity use the same binding.
 */
public class OrderPayActivity_ViewBinding<T extends OrderPayActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept apart from the target fields so their listeners can still be
   * removed in unbind after those fields are nulled.
   */
  private View llAlipayView;

  private View llWechatView;

  private View llUnionpayView;

  private View llCashView;

  private View tvPayView;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from the source or has
   * the wrong type, so the layout must contain all thirteen ids.
   */
  public OrderPayActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_order = finder.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.cdw_time = finder.findRequiredViewAsType(source, R.id.cdw_time, "field 'cdw_time'", CountdownView.class);
    target.cb_alipay = finder.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cb_alipay'", CheckBox.class);
    View view;
    // Each clickable row is looked up once, then the same view is cast into its field, kept
    // locally and given the listener.
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'll_alipay' and method 'onViewClicked'");
    target.ll_alipay = finder.castView(view, R.id.ll_alipay, "field 'll_alipay'", LinearLayout.class);
    llAlipayView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, which limits rapid repeat taps on the rows and the pay button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cb_wechat = finder.findRequiredViewAsType(source, R.id.cb_wechat, "field 'cb_wechat'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.ll_wechat, "field 'll_wechat' and method 'onViewClicked'");
    target.ll_wechat = finder.castView(view, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    llWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cb_unionpay = finder.findRequiredViewAsType(source, R.id.cb_unionpay, "field 'cb_unionpay'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.ll_unionpay, "field 'll_unionpay' and method 'onViewClicked'");
    target.ll_unionpay = finder.castView(view, R.id.ll_unionpay, "field 'll_unionpay'", LinearLayout.class);
    llUnionpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cb_cash = finder.findRequiredViewAsType(source, R.id.cb_cash, "field 'cb_cash'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.ll_cash, "field 'll_cash' and method 'onViewClicked'");
    target.ll_cash = finder.castView(view, R.id.ll_cash, "field 'll_cash'", LinearLayout.class);
    llCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'onViewClicked'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcv = finder.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_order = null;
    target.tv_price = null;
    target.cdw_time = null;
    target.cb_alipay = null;
    target.ll_alipay = null;
    target.cb_wechat = null;
    target.ll_wechat = null;
    target.cb_unionpay = null;
    target.ll_unionpay = null;
    target.cb_cash = null;
    target.ll_cash = null;
    target.tv_pay = null;
    target.rcv = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the target.
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    llWechatView.setOnClickListener(null);
    llWechatView = null;
    llUnionpayView.setOnClickListener(null);
    llUnionpayView = null;
    llCashView.setOnClickListener(null);
    llCashView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;

    // Clearing target marks this binding as unbound for the check at the top.
    this.target = null;
  }
}
