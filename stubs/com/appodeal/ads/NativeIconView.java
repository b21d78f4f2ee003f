package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for Appodeal's NativeIconView (see Appodeal): a plain container. */
public class NativeIconView extends FrameLayout {

    public NativeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
