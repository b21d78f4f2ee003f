package com.analytics.events;

import com.flurry.android.FlurryAgent;

/**
 * Logs named events through the analytics session that App.onCreate starts.
 */
public final class EventLogger {

    public static void logEvent(String name) {
        FlurryAgent.logEvent(name);
    }
}
