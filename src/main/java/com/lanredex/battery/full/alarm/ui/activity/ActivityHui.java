/*
 * Shows a screen that holds an ad in contentLayout. AdLoaderHelper.loadFacebookAd is tried first,
 * and when its callback reports failure the screen falls back to
 * AdLoaderHelper.initAppodealNative, passing the app-wide personalAd flag, the root view and the
 * root layout. Tapping either the btnGoBlackView button or the linearContent area closes the
 * screen.
 */
package com.lanredex.battery.full.alarm.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanredex.battery.full.alarm.AdInitCallback;
import com.lanredex.battery.full.alarm.R;
import ad.views.AdLoaderHelper;
import com.lanredex.battery.full.alarm.application.App;

public class ActivityHui extends AppCompatActivity {

    public LinearLayout contentLayout;
    public ConstraintLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hui);

        rootLayout = findViewById(R.id.root);
        contentLayout = findViewById(R.id.contentLinear);

        // Only failure is handled; on success the callback does nothing here.
        AdInitCallback callback = new AdInitCallback() {
            @Override public void onFailure() {
                AdLoaderHelper.initAppodealNative(ActivityHui.this, App.getInstance().personalAd,
                                                  contentLayout, ActivityHui.this.getWindow().getDecorView().getRootView(),
                                                  rootLayout);
            }
        };
        // Both views must already be looked up, because the callback and the loader use
        // contentLayout and rootLayout.
        AdLoaderHelper.loadFacebookAd(contentLayout, callback);

        findViewById(R.id.btnGoBlackView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A tap on this area closes the screen just like the button does.
        findViewById(R.id.linearContent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
