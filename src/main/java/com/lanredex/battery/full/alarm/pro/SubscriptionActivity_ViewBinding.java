/*
 * Connects SubscriptionActivity to its layout. The constructor finds each required view by id and
 * writes it into the activity's public fields. It then gives each of the four buttons a debounced
 * listener, and every one of them calls target.onClick. ButterKnife.bind(this) in the activity's
 * onCreate creates this object, and unbind reverses the work by removing the listeners and
 * clearing every field the constructor set.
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

/**
 * SubscriptionActivity_ViewBinding
 *
 * View binding for SubscriptionActivity
 */

public class SubscriptionActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    public SubscriptionActivity target;

    /**
     * The four button fields are read only by unbind, which needs them to remove the listeners.
     */
    public View weekButton;
    public View monthButton;
    /**
     * Holds the premium_button view, which SubscriptionActivity.onClick treats as the yearly
     * purchase.
     */
    public View yearButton;
    public View closeButton;

    public SubscriptionActivity_ViewBinding(SubscriptionActivity target,
                                            View source) {
        this.target = target;

        // The string names the field for the lookup's error message, and the class argument is the
        // type the found view is cast to.
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'",
                TextView.class);
        target.tvBasic = Utils.findRequiredViewAsType(source, R.id.tv_basic, "field 'tvBasic'",
                TextView.class);
        target.tvPremium = Utils.findRequiredViewAsType(source, R.id.tv_premium, "field 'tvPremium'",
                TextView.class);
        target.tvPremiumPerWeek = Utils.findRequiredViewAsType(source, R.id.tv_premium_per_week, "field 'tvPremiumPerWeek'",
                TextView.class);
        target.tvBasicPerWeek = Utils.findRequiredViewAsType(source, R.id.tv_basic_per_week, "field 'tvBasicPerWeek'",
                TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'",
                FrameLayout.class);
        target.subActivityLayout = Utils.findRequiredViewAsType(source, R.id.sub_activity_layout, "field 'subActivityLayout'",
                FrameLayout.class);
        target.startDisclaimerTxtView = Utils.findRequiredViewAsType(source, R.id.start_disclaimer_txt_view, "field 'startDisclaimerTxtView'",
                TextView.class);
        target.basicDisclaimerTxtView = Utils.findRequiredViewAsType(source, R.id.main_disclaimer_txt_view, "field 'basicDisclaimerTxtView'",
                TextView.class);
        target.superDisclaimerTxtView = Utils.findRequiredViewAsType(source, R.id.super_disclaimer_txt_view, "field 'superDisclaimerTxtView'",
                TextView.class);
        target.tvAutomaticPay = Utils.findRequiredViewAsType(source, R.id.tv_autoMaticPay, "field 'tvAutomaticPay'", AutoLinkTextView.class);

        // Each button gets its own listener, but all of them call the same onClick, which tells
        // them apart by view id; DebouncingOnClickListener drops clicks that follow one another
        // too quickly.
        View view = Utils.findRequiredView(source, R.id.week_button, "method 'onClick'");
        this.weekButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This calls through the captured constructor parameter, not this.target, so what
                // stops these calls is the listener removal in unbind, not the cleared field.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.month_button, "method 'onClick'");
        this.monthButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.premium_button, "method 'onClick'");
        this.yearButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_button, "method 'onClick'");
        this.closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Throws on a second call. Because this.target is nulled before the views are cleared, an
     * exception later in this method still makes a further call throw.
     */
    @Override
    public void unbind() {
        SubscriptionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.tvStart = null;
        target.tvBasic = null;
        target.tvPremium = null;
        target.tvPremiumPerWeek = null;
        target.tvBasicPerWeek = null;
        target.progressBar = null;
        target.subActivityLayout = null;
        target.startDisclaimerTxtView = null;
        target.basicDisclaimerTxtView = null;
        target.superDisclaimerTxtView = null;

        // Each listener is removed before its field is nulled, since the field is this class's
        // only handle to the view.
        this.weekButton.setOnClickListener(null);
        this.weekButton = null;
        this.monthButton.setOnClickListener(null);
        this.monthButton = null;
        this.yearButton.setOnClickListener(null);
        this.yearButton = null;
        this.closeButton.setOnClickListener(null);
        this.closeButton = null;

        target.tvAutomaticPay = null;
    }
}
