package com.appodeal.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for an Appodeal native ad (see Appodeal): none is ever loaded here. */
public interface NativeAd {
    String getTitle();

    String getDescription();

    String getCallToAction();

    View getProviderView(Context context);

    float getRating();

    String getAgeRestrictions();
}
