package com.appodeal.ads;

/** Stand-in for Appodeal's interstitial callbacks (see Appodeal). */
public interface InterstitialCallbacks {
    void onInterstitialFailedToLoad();

    void onInterstitialShowFailed();
}
