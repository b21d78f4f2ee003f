package com.appodeal.ads;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Appodeal SDK, which no registry here serves. No ad network is reachable, so
 * every load fails and is reported through the callbacks the app has set, and nothing shows.
 */
public final class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int BANNER = 2;
    public static final int BANNER_VIEW = 4;
    public static final int NATIVE = 8;

    private static int initialized;
    private static int autoCacheOff;
    private static BannerCallbacks bannerCallbacks;
    private static NativeCallbacks nativeCallbacks;
    private static InterstitialCallbacks interstitialCallbacks;

    public static boolean isInitialized(int types) {
        return (initialized & types) == types;
    }

    /** Marks the types ready; with auto cache on (the default) each starts loading at once. */
    public static void initialize(Activity activity, String appKey, int types, boolean consent) {
        initialized |= types;
        int autoCached = types & ~autoCacheOff;
        if (autoCached != 0) {
            cache(activity, autoCached, 1);
        }
    }

    public static void setAutoCache(int types, boolean autoCache) {
        autoCacheOff = autoCache ? autoCacheOff & ~types : autoCacheOff | types;
    }

    public static void setTesting(boolean testing) {
    }

    public static void setBannerViewId(int viewId) {
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setNativeCallbacks(NativeCallbacks callbacks) {
        nativeCallbacks = callbacks;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    /** A load of each type: with no network it fails. */
    public static void cache(Activity activity, int types, int count) {
        if ((types & INTERSTITIAL) != 0 && interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialFailedToLoad();
        }
        if ((types & (BANNER | BANNER_VIEW)) != 0 && bannerCallbacks != null) {
            bannerCallbacks.onBannerFailedToLoad();
        }
        if ((types & NATIVE) != 0 && nativeCallbacks != null) {
            nativeCallbacks.onNativeFailedToLoad();
        }
    }

    public static boolean isLoaded(int types) {
        return false;
    }

    /** Nothing is ever loaded, so showing fails. */
    public static boolean show(Activity activity, int types) {
        if ((types & INTERSTITIAL) != 0 && interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialShowFailed();
        }
        if ((types & (BANNER | BANNER_VIEW)) != 0 && bannerCallbacks != null) {
            bannerCallbacks.onBannerShowFailed();
        }
        return false;
    }

    public static List<NativeAd> getNativeAds(int count) {
        return Collections.emptyList();
    }
}
