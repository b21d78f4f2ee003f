/*
 * Lets the user pick between the standard theme and the dark theme, which is stored as
 * "is_dark_mode" 0 or 1 in the "Shared_Preferences_Settings" preferences, and relaunches the app's
 * launch activity after the choice is saved. onViewCreated binds the views, loads the flag, checks
 * the matching radio button and either hides the pro layout for premium users or loads a native ad
 * and shows the subscription button. Clicks on the two radio buttons reach onRadioButtonClicked
 * through the generated binding.
 */
package com.lanredex.battery.full.alarm.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shared.billing.utils.BillingUtils;
import com.lanredex.battery.full.alarm.AdInitCallback;
import com.lanredex.battery.full.alarm.R;
import ad.views.AdLoaderHelper;
import com.lanredex.battery.full.alarm.application.App;
import com.lanredex.battery.full.alarm.pro.SubscriptionActivity;

public class ThemeFragment extends Fragment {

    /**
     * Set in onViewCreated; onRadioButtonClicked relies on this, and that method only runs after
     * the view has been bound.
     */
    public SharedPreferences preferences;
    public int themeMode;

    @BindView(R.id.default_theme_layout)
    public RelativeLayout defaultThemeLayout;

    @BindView(R.id.standard_theme_btn)
    public AppCompatRadioButton standardThemeBtn;

    @BindView(R.id.default_theme_txtView)
    public TextView defaultThemeTxtView;

    @BindView(R.id.pro_theme_layout)
    public RelativeLayout proThemeLayout;

    @BindView(R.id.pro_theme_btn)
    public AppCompatRadioButton proThemeBtn;

    @BindView(R.id.pro_theme_txtView)
    public TextView proThemeTxtView;

    @BindView(R.id.available_text)
    public TextView availableText;

    @BindView(R.id.ad_view_layout)
    public FrameLayout flNativeLayout;

    @BindView(R.id.get_pro_layout)
    public View getProLayout;

    @BindView(R.id.get_version_pro)
    public Button getProVersionBtn;

    @BindView(R.id.native_view_container)
    public ConstraintLayout nativeview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme, container, false);
    }

    @OnClick({R.id.pro_theme_btn, R.id.standard_theme_btn})
    public void onRadioButtonClicked(View view) {
        // Read after the click has been handled by the button. Tapping an already checked radio
        // button leaves it checked, so the theme is saved and the app is relaunched again.
        boolean checked = ((RadioButton) view).isChecked();
        Intent intent;

        // Saving the theme restarts the app from its launch activity
        switch (view.getId()) {
            case R.id.pro_theme_btn:
                if (checked) {
                    // No RadioGroup is involved, so the two buttons are kept mutually exclusive by
                    // hand.
                    standardThemeBtn.setChecked(false);
                    preferences.edit().putInt("is_dark_mode", 1).apply();
                    intent = requireContext().getPackageManager()
                            .getLaunchIntentForPackage(requireContext().getPackageName());
                    // NEW_TASK lets the intent start from the fragment's context. CLEAR_TOP
                    // removes the activities above the launch activity when it is already in the
                    // task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;

            case R.id.standard_theme_btn:
                if (checked) {
                    proThemeBtn.setChecked(false);
                    preferences.edit().putInt("is_dark_mode", 0).apply();
                    intent = requireContext().getPackageManager()
                            .getLaunchIntentForPackage(requireContext().getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Premium users see neither the pro layout nor an ad, and no ad load starts for them.
        if (BillingUtils.isPremium()) {
            getProLayout.setVisibility(View.GONE);
        } else {
            // The Appodeal native setup is wrapped in a callback and passed to loadFacebookAd,
            // which decides when it runs.
            AdInitCallback adInitCallback = () -> AdLoaderHelper.initAppodealNative(
                    getActivity(),
                    App.getInstance().personalAd,
                    flNativeLayout, getActivity().getWindow().getDecorView().getRootView(), nativeview);
            AdLoaderHelper.loadFacebookAd(flNativeLayout, adInitCallback);
            getProLayout.setVisibility(View.VISIBLE);
        }

        // Loaded after the ad setup; the radio state below depends only on this flag.
        preferences = requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE);
        themeMode = preferences.getInt("is_dark_mode", 0);

        // Flag 1 checks the pro button and turns both theme rows white. Any other value checks the
        // standard button.
        if (themeMode==1){
            standardThemeBtn.setChecked(false);
            proThemeBtn.setChecked(true);
            proThemeLayout.setBackgroundColor(Color.WHITE);
            defaultThemeLayout.setBackgroundColor(Color.WHITE);
        } else {
            standardThemeBtn.setChecked(true);
            proThemeBtn.setChecked(false);
        }

        getProVersionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the subscription screen on top of the current activity and does not finish
                // this fragment's activity.
                Intent subscriptionIntent = new Intent(requireActivity(), SubscriptionActivity.class);
                startActivity(subscriptionIntent);
            }
        });
    }
}
