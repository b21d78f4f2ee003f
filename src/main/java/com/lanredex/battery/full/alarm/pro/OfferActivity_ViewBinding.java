/*
 * Binds OfferActivity's views by id. The constructor looks up each required view, assigns it to
 * the matching activity field, and gives the subscribe and close buttons debouncing listeners that
 * both call the activity's onClick. It keeps the target and the two button views so that unbind
 * can null the activity's fields and detach the listeners. A second unbind call throws
 * IllegalStateException.
 */
package com.lanredex.battery.full.alarm.pro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.battery.full.alarm.R;

import io.github.armcha.autolink.AutoLinkTextView;

public class OfferActivity_ViewBinding implements Unbinder {
    public OfferActivity target;
    public View btnCloseBottom;
    public View btnSubscription;

    public OfferActivity_ViewBinding(final OfferActivity target, View source) {
        this.target = target;

        View view;
        // The layout must hold a FrameLayout under this id.
        target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar,
                "field 'flProgressBar'", FrameLayout.class);
        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // string names the field in that message.
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvLeftPrice,
                "field 'tvPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvLeftOldPrice,
                "field 'tvOldPrice'", TextView.class);
        target.tvPricePerWeek = Utils.findRequiredViewAsType(source, R.id.tvRightPrice,
                "field 'tvPricePerWeek'", TextView.class);
        target.tvAutomaticPay = Utils.findRequiredViewAsType(source, R.id.tvAutomaticPay,
                "field 'tvAutomaticPay'", AutoLinkTextView.class);
        target.offerActivityLayout = Utils.findRequiredViewAsType(source, R.id.offerActivityLayout,
                "field 'offerActivityLayout'", FrameLayout.class);
        // The buttons are only needed as plain Views to attach listeners.
        view = Utils.findRequiredView(source, R.id.btnSubscription,
                "method 'onClick'");
        this.btnSubscription = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCloseBottom,
                "method 'onClick'");
        this.btnCloseBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        OfferActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any later unbind fails the check above.
        this.target = null;

        target.flProgressBar = null;
        target.tvPrice = null;
        target.tvOldPrice = null;
        target.tvPricePerWeek = null;
        target.tvAutomaticPay = null;
        target.offerActivityLayout = null;

        // Removing the listeners stops the button views from holding on to the activity.
        this.btnSubscription.setOnClickListener(null);
        this.btnSubscription = null;
        this.btnCloseBottom.setOnClickListener(null);
        this.btnCloseBottom = null;
    }
}
