/*
 * Connects TrialActivity to its layout. The constructor finds the six required views by id and
 * stores them in the activity's public fields, then gives each of the three buttons a debounced
 * listener that calls target.onClick. unbind undoes this by clearing those fields and removing the
 * listeners, and it throws if called a second time.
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
 * TrialActivity_ViewBinding
 *
 * View binding for TrialActivity
 */

public class TrialActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, which uses null here to detect a repeated call.
     */
    public TrialActivity target;

    public View trialButton;
    public View closeButton;
    /**
     * Holds the trial_button_2 view, which onClick handles exactly like trial_button.
     */
    public View trialSecondaryButton;

    public TrialActivity_ViewBinding(TrialActivity target,
                                     View source) {
        this.target = target;

        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'",
                TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'",
                TextView.class);
        target.tvPricePerWeek = Utils.findRequiredViewAsType(source, R.id.tv_price_per_week, "field 'tvPricePerWeek'",
                TextView.class);
        target.tvAutomaticPay = Utils.findRequiredViewAsType(source, R.id.tv_autoMaticPay, "field 'tvAutomaticPay'",
                AutoLinkTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'",
                FrameLayout.class);
        target.trialActivityLayout = Utils.findRequiredViewAsType(source, R.id.trial_activity_layout, "field 'trialActivityLayout'",
                FrameLayout.class);

        // All three buttons share onClick, which tells them apart by id; the debouncing listener
        // drops clicks that follow one another too quickly.
        View view = Utils.findRequiredView(source, R.id.trial_button, "method 'onClick'");
        this.trialButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the captured constructor parameter, so these calls stop because
                // unbind removes the listener, not because it clears this.target.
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
        view = Utils.findRequiredView(source, R.id.trial_button_2, "method 'onClick'");
        this.trialSecondaryButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Because this.target is nulled before anything else, a repeated call always reaches the
     * exception.
     */
    @Override
    public void unbind() {
        TrialActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.tvPrice = null;
        target.tvOldPrice = null;
        target.tvPricePerWeek = null;
        target.tvAutomaticPay = null;
        target.progressBar = null;
        target.trialActivityLayout = null;

        // Each listener is removed before its field is cleared, since the field is the only handle
        // this class keeps to the view.
        this.trialButton.setOnClickListener(null);
        this.trialButton = null;
        this.closeButton.setOnClickListener(null);
        this.closeButton = null;
        this.trialSecondaryButton.setOnClickListener(null);
        this.trialSecondaryButton = null;
    }
}
