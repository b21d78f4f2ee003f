package com.lanredex.battery.full.alarm;

/**
 * Called when the native ad fails to load, so the caller can set up its fallback.
 */
public interface AdInitCallback {
    void onFailure();
}
