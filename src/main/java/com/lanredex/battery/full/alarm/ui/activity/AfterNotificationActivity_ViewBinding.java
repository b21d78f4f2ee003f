/*
 * Binds the three views of AfterNotificationActivity by id into its public fields and clears them
 * again on unbind. Utils.findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.lanredex.battery.full.alarm.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanredex.battery.full.alarm.R;

public class AfterNotificationActivity_ViewBinding implements Unbinder {
    /**
     * Held only so that unbind knows which activity to clear; unbind sets it to null.
     */
    public AfterNotificationActivity activity;

    public AfterNotificationActivity_ViewBinding(AfterNotificationActivity target, View source) {
        activity = target;

        target.percentTxtView = Utils.findRequiredViewAsType(
                source, R.id.percentTxtView, "field 'percentTxtView'", TextView.class);
        target.doubleTapTxtView = Utils.findRequiredViewAsType(
                source, R.id.doubleTapTxtView, "field 'doubleTapTxtView'", TextView.class);
        target.afterNotificationActivity = Utils.findRequiredViewAsType(
                source, R.id.afterNotificationActivity, "field 'afterNotificationActivity'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AfterNotificationActivity target = activity;
        activity = null;
        // Because activity is cleared before this check, a second unbind returns here and does
        // nothing.
        if (target == null) {
            return;
        }

        target.percentTxtView = null;
        target.doubleTapTxtView = null;
        target.afterNotificationActivity = null;
    }
}
