/*
 * Static helpers that fill a ViewGroup with ad content: a Facebook Audience Network native ad, an
 * Appodeal native ad that trades visibility between a native layout and a fallback layout, and an
 * upgrade banner that opens SubscriptionActivity when tapped. The ad helpers work through SDK
 * callbacks, so views change when the SDK calls back, not when the method returns. Containers are
 * cleared before new content is added, so repeated loads leave a single ad view.
 */
package ad.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.NativeIconView;
import com.appodeal.ads.NativeMediaView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.lanredex.battery.full.alarm.R;
import com.lanredex.battery.full.alarm.application.App;
import com.lanredex.battery.full.alarm.pro.SubscriptionActivity;

import com.lanredex.battery.full.alarm.AdInitCallback;

import java.util.ArrayList;
import java.util.List;

public class AdLoaderHelper {

    public static void loadFacebookAd(ViewGroup container, AdInitCallback callback) {
        AudienceNetworkAds.initialize(App.appContext);
        NativeAd nativeAd = new NativeAd(App.appContext, "YOUR_FACEBOOK_PLACEMENT_ID");
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onError(final Ad ad, final AdError adError) {callback.onFailure();}

            @Override
            public void onAdLoaded(final Ad ad) {
                // Ignores callbacks for any ad other than the one created in this call.
                if (ad == null || nativeAd != ad) {
                    return;
                }

                container.setBackground(null);
                // Releases any earlier view registration before the ad is bound to a freshly
                // inflated layout.
                nativeAd.unregisterView();

                final LayoutInflater inflater = LayoutInflater.from(container.getContext());
                // Inflated with attachToRoot false so the view gets the container's layout params;
                // removeAllViews then leaves it as the only child.
                final View adView = inflater.inflate(R.layout.fb_layout_small_short, container, false);
                container.removeAllViews();
                container.addView(adView);

                final NativeAdLayout nativeComponentsContainer = adView.findViewById(R.id.native_ad_container);
                final MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                final Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                // INVISIBLE rather than GONE keeps the button's space in the layout when there is
                // no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                final TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());

                final LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The options view is anchored to the NativeAdLayout; clearing adChoicesContainer
                // first prevents duplicate options views.
                final AdOptionsView adOptionsView = new AdOptionsView(container.getContext(), nativeAd, nativeComponentsContainer);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView);

                final TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                nativeAdBody.setText(nativeAd.getAdBodyText());

                final TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Only the title and call-to-action button react to clicks; body and sponsored
                // label are not registered as clickable.
                final List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                nativeAd.registerViewForInteraction(adView, adView.findViewById(R.id.native_ad_media), nativeAdIcon, clickableViews);
                // The container is revealed only after every asset is bound.
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(final Ad ad) {}

            @Override
            public void onLoggingImpression(final Ad ad) {}

            @Override
            public void onMediaDownloaded(final Ad ad) {}
        };
        // Loading is asynchronous; onAdLoaded or onError fires later, and onError passes no error
        // details to the callback.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * consentGrade reaches Appodeal.initialize only when native ads were not yet initialized;
     * nativeLayout is shown when an ad loads and alternateLayout when showing fails.
     */
    public static void initAppodealNative(Activity activity, boolean consentGrade, ViewGroup alternateLayout, View rootLayout,
                                          ConstraintLayout nativeLayout) {
        // Skips reinitialising when native ads are already set up, so repeat calls only replace
        // the callbacks and cache again.
        if (!Appodeal.isInitialized(Appodeal.NATIVE)) {
            Appodeal.initialize(activity, "YOUR_APPODEAL_APP_KEY", Appodeal.NATIVE, consentGrade);
        }
        // With auto-cache off, ads load only through the explicit cache call at the end.
        Appodeal.setAutoCache(Appodeal.NATIVE, false);
        Appodeal.setTesting(false);

        Log.e("apodeal", " Appodeal.initialize");

        Appodeal.setNativeCallbacks(new NativeCallbacks() {
            @Override
            public void onNativeLoaded() {
                alternateLayout.setVisibility(View.GONE);
                nativeLayout.setVisibility(View.VISIBLE);

                // Takes at most one ad from the cache; the block below runs only when one came
                // back.
                List<com.appodeal.ads.NativeAd> nativeAds = Appodeal.getNativeAds(1);
                if (nativeAds.size() > 0) {
                    // The ad is placed in the view with id nativeAdLayout under rootLayout, while
                    // visibility is toggled on the nativeLayout argument.
                    ConstraintLayout nativeAdLayout = rootLayout.findViewById(R.id.nativeAdLayout);
                    nativeAdLayout.removeAllViews(); // Remove old native ad before showing the new one
                    com.appodeal.ads.NativeAd nativeAd = nativeAds.get(0);
                    // Inflated without a parent, so no layout params come from nativeAdLayout.
                    NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.native_small_ad_view,
                            null, false);

                    // Asset views
                    TextView titleTextView = nativeAdView.findViewById(R.id.native_title_text_view);
                    titleTextView.setText(nativeAd.getTitle());
                    nativeAdView.setTitleView(titleTextView);
                    TextView descriptionTextView = nativeAdView.findViewById(R.id.native_description_text_view);
                    descriptionTextView.setText(nativeAd.getDescription());
                    nativeAdView.setDescriptionView(descriptionTextView);
                    Button cta = nativeAdView.findViewById(R.id.cta_button);
                    cta.setText(nativeAd.getCallToAction());
                    nativeAdView.setCallToActionView(cta);
                    NativeMediaView nativeMediaView = nativeAdView.findViewById(R.id.native_media_view_content);
                    nativeAdView.setNativeMediaView(nativeMediaView);
                    NativeIconView nativeIconView = nativeAdView.findViewById(R.id.icon);
                    nativeAdView.setNativeIconView(nativeIconView);
                    // Attach the provider's own view, if it has one
                    View providerView = nativeAd.getProviderView(activity);
                    // A View can have only one parent, so the provider view is detached from any
                    // earlier parent before addView, which would otherwise throw
                    // IllegalStateException.
                    if (providerView != null) {
                        if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup) {
                            ViewGroup parent = (ViewGroup) providerView.getParent();
                            parent.removeView(providerView);
                        }
                        FrameLayout providerViewContainer = nativeAdView.findViewById(R.id.native_provider_view_container);
                        providerViewContainer.addView(providerView);
                    }
                    // Called even when providerView is null.
                    nativeAdView.setProviderView(providerView);
                    RatingBar ratingBar = nativeAdView.findViewById(R.id.native_rating_bar);
                    // The rating bar keeps its layout-default visibility unless the rating is
                    // positive; step 0.1 lets it show fractional ratings such as 4.3.
                    if (nativeAd.getRating() > 0) {
                        ratingBar.setRating(nativeAd.getRating());
                        ratingBar.setStepSize(0.1f);
                        ratingBar.setVisibility(View.VISIBLE);
                    }
                    nativeAdView.setRatingView(ratingBar);
                    TextView ageWarningTextView = nativeAdView.findViewById(R.id.native_age_restrictions_text_view);
                    String ageRestrictions = nativeAd.getAgeRestrictions();
                    // The age notice is set and shown only when the ad supplies one.
                    if (ageRestrictions != null) {
                        ageWarningTextView.setText(ageRestrictions);
                        ageWarningTextView.setVisibility(View.VISIBLE);
                    }

                    // Register the native ad view with the native ad object
                    //and add it to the view hierarchy
                    nativeAdView.registerView(nativeAd);

                    // Appended as the only child, since nativeAdLayout was cleared above.
                    nativeAdView.setVisibility(View.VISIBLE);
                    nativeAdLayout.addView(nativeAdView);
                }
                Log.e("apodeal", "onNativeLoaded");
            }

            @Override
            public void onNativeFailedToLoad() {
                Log.e("apodeal", "onNativeFailedToLoad");
            }

            @Override
            public void onNativeShown(com.appodeal.ads.NativeAd nativeAd) {
                Log.e("apodeal", "onNativeShown");
            }

            @Override
            public void onNativeShowFailed(com.appodeal.ads.NativeAd nativeAd) {
                // On a show failure the fallback layout replaces the native one.
                nativeLayout.setVisibility(View.GONE);
                alternateLayout.setVisibility(View.VISIBLE);
                Log.e("apodeal", "onNativeShowFailed");
            }

            @Override
            public void onNativeClicked(com.appodeal.ads.NativeAd nativeAd) {
                Log.e("apodeal", "onNativeClicked");
            }

            @Override
            public void onNativeExpired() {
                Log.e("apodeal", "onNativeExpired");
            }
        });
        // Starts loading once callbacks are in place; the last argument is the number of native
        // ads to cache, while onNativeLoaded takes one of them.
        Appodeal.cache(activity, Appodeal.NATIVE, 3);
    }

    /**
     * Replaces the container's children with upgrade_layout and makes the whole container open
     * SubscriptionActivity on tap.
     */
    public static void showUpgradeBanner(ViewGroup alternateContainer) {
        final LayoutInflater inflater = LayoutInflater.from(alternateContainer.getContext());
        final View adView = inflater.inflate(R.layout.upgrade_layout, alternateContainer, false);
        alternateContainer.removeAllViews();
        alternateContainer.addView(adView);
        alternateContainer.setOnClickListener(v -> {
            final Context context = App.appContext;
            final Intent intent = new Intent(context, SubscriptionActivity.class);
            // Starting an activity from the application context, outside any Activity, requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }
}
