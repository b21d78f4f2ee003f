/*
 * Appodeal banner callbacks that show the banner when it loads and, when loading or showing fails,
 * hide it and fill the fallback container with the upgrade banner from AdLoaderHelper. Other
 * events are only logged.
 */
package ad.views;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.BannerView;

public final class BannerCallbackListener implements BannerCallbacks {
    public final ViewGroup container;
    public final BannerView banner;
    public final Activity activity;

    public BannerCallbackListener(Activity activity, BannerView alternateBanner, ViewGroup alternateContainer) {
        this.activity = activity;
        this.banner = alternateBanner;
        this.container = alternateContainer;
    }

    @Override
    public void onBannerLoaded(int height, boolean precache) {
        // Shows BANNER_VIEW only if Appodeal reports a loaded banner, yet the banner view is made
        // visible in either case.
        if (Appodeal.isLoaded(Appodeal.BANNER)) {
            Appodeal.show(activity, Appodeal.BANNER_VIEW);
        }
        banner.setVisibility(View.VISIBLE);
        Log.e("apodeal", " onBannerLoaded");
    }

    @Override
    public void onBannerFailedToLoad() {
        // Same fallback as onBannerShowFailed: hide the banner, reveal the container and fill it
        // via showUpgradeBanner.
        banner.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        AdLoaderHelper.showUpgradeBanner(container);
        Log.e("apodeal", " onBannerFailedToLoad");
    }

    @Override
    public void onBannerShown() {
        Log.e("apodeal", " onBannerShown");
    }

    @Override
    public void onBannerShowFailed() {
        banner.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        AdLoaderHelper.showUpgradeBanner(container);
        Log.e("apodeal", " onBannerShowFailed");
    }

    @Override
    public void onBannerClicked() {
        Log.e("apodeal", " onBannerClicked");
    }

    @Override
    public void onBannerExpired() {
        Log.e("apodeal", " onBannerExpired");
    }
}
