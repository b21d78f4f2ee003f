/*
 * Writes an error line to the Android log when an interstitial ad fails to load or fails to show.
 */
package ad.views;

import android.util.Log;

import com.appodeal.ads.InterstitialCallbacks;

public final class InterstitialAdCallbacks implements InterstitialCallbacks {

    @Override
    public void onInterstitialFailedToLoad() {
        Log.e("apodeal", " onInterstitialFailedToLoad");
    }

    @Override
    public void onInterstitialShowFailed() {
        Log.e("apodeal", " onInterstitialShowFailed");
    }
}
