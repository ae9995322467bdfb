/*
 * Wires the order details screen's views into the activity's fields and routes clicks on three of
 * them to the activity's onViewClicked(View), then undoes all of this on unbind. The constructor
 * looks up each view by id in source through the Finder, which fails if a view is missing or has
 * the wrong type. It keeps the three clickable views so unbind can later detach their listeners.
 * unbind may run only once: a second call finds target null and throws.
 */
package com.calvilia.maxxisscan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calvilia.maxxisscan.R;

public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Clickable views kept only so unbind can remove their click listeners; this one and the two
     * below belong to tv_qxdd, tv_pay and tv_return_money in binding order.
     */
    private View view7f070137;

    private View view7f070145;

    private View view7f070136;

    public OrderDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.ll_contents = finder.findRequiredViewAsType(source, R.id.ll_contents, "field 'll_contents'", LinearLayout.class);
        View view;
        // The untyped lookup is used because the raw View is needed both for the cast field and
        // for the listener; the description string names the field and method if the id cannot be
        // found.
        view = finder.findRequiredView(source, R.id.tv_qxdd, "field 'tv_qxdd' and method 'onViewClicked'");
        target.tv_qxdd = finder.castView(view, R.id.tv_qxdd, "field 'tv_qxdd'", TextView.class);
        view7f070137 = view;
        // A debouncing listener drops a tap that arrives before the previous one has been handled;
        // all three clickable views call the same onViewClicked, which has to tell them apart by
        // the View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_order_code = finder.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tv_order_code'", TextView.class);
        target.tv_total_price = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.tv_coupon_price = finder.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
        target.tv_pay_price = finder.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
        target.tv_order_time = finder.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
        view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'onViewClicked'");
        target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
        view7f070145 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_return_money, "field 'tv_return_money' and method 'onViewClicked'");
        target.tv_return_money = finder.castView(view, R.id.tv_return_money, "field 'tv_return_money'", TextView.class);
        view7f070136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_order_pay_state = finder.findRequiredViewAsType(source, R.id.tv_order_pay_state, "field 'tv_order_pay_state'", TextView.class);
        target.tv_order_pay_content = finder.findRequiredViewAsType(source, R.id.tv_order_pay_content, "field 'tv_order_pay_content'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields means the activity no longer holds references to the views of its
        // layout.
        target.ll_contents = null;
        target.tv_qxdd = null;
        target.tv_name = null;
        target.tv_order_code = null;
        target.tv_total_price = null;
        target.tv_coupon_price = null;
        target.tv_pay_price = null;
        target.tv_order_time = null;
        target.tv_pay = null;
        target.tv_return_money = null;
        target.tv_order_pay_state = null;
        target.tv_order_pay_content = null;

        // Each listener captures target, so it is detached before the stored view reference is
        // dropped; otherwise a later click could still call into the activity.
        view7f070137.setOnClickListener(null);
        view7f070137 = null;
        view7f070145.setOnClickListener(null);
        view7f070145 = null;
        view7f070136.setOnClickListener(null);
        view7f070136 = null;

        this.target = null;
    }
}
