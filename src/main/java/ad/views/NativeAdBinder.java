/*
 * Facebook native ad listener that binds one loaded NativeAd into a container using the fb_layout
 * layout and reports load errors to an AdInitCallback. It repeats the binding done in
 * AdLoaderHelper.loadFacebookAd, with fb_layout in place of fb_layout_small_short. The ad passed
 * in must be the one this listener is attached to, or onAdLoaded ignores the load.
 */
package ad.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.lanredex.battery.full.alarm.R;

import com.lanredex.battery.full.alarm.AdInitCallback;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdBinder implements NativeAdListener {
    public final NativeAd ad;
    public final ViewGroup container;
    public final AdInitCallback callback;

    public NativeAdBinder(AdInitCallback callback, NativeAd ad, ViewGroup container) {
        this.callback = callback;
        this.ad = ad;
        this.container = container;
    }

    /**
     * A load error only calls onFailure; the AdError is not passed on.
     */
    @Override
    public void onError(final Ad ad, final AdError adError) {callback.onFailure();}

    @Override
    public void onAdLoaded(final Ad ad) {
        // A null or different ad returns without touching the views.
        if (ad == null || this.ad != ad) {
            return;
        }

        container.setBackground(null);
        final NativeAd nativeAd = this.ad;
        final ViewGroup nativeAdLayout = this.container;
        // Releases any earlier registration so rebinding after a reload does not keep the old view
        // wired.
        nativeAd.unregisterView();

        final LayoutInflater inflater = LayoutInflater.from(nativeAdLayout.getContext());
        // attachToRoot false, then clearing the container, leaves the new ad view as its only
        // child.
        final View adView = inflater.inflate(R.layout.fb_layout, nativeAdLayout, false);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        final NativeAdLayout nativeComponentsContainer = adView.findViewById(R.id.native_ad_container);
        final MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        final Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        final TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());

        final LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        final AdOptionsView adOptionsView = new AdOptionsView(nativeAdLayout.getContext(), nativeAd, nativeComponentsContainer);
        // Cleared before adding so a second load does not stack options views.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView);

        final TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        nativeAdBody.setText(nativeAd.getAdBodyText());

        final TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only title and button are clickable; media and icon are passed separately to
        // registerViewForInteraction below.
        final List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        final MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        // The container becomes visible only once all assets are bound.
        nativeAdLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(final Ad ad) {}

    @Override
    public void onLoggingImpression(final Ad ad) {}

    @Override
    public void onMediaDownloaded(final Ad ad) {}
}
