/*
 * Shows and edits the battery alarm settings. onViewCreated reads every option from the
 * "Shared_Preferences_Settings" store into fields and sets the switches and rows to match. It then
 * attaches listeners that flip a field, write it back, show or hide dependent rows and report to
 * the host activity through BatteryAlarmCallbacks; the two notification switches also start and
 * stop NotifyingDailyService. Lifecycle steps come in pairs: onStart registers the battery
 * receiver and onStop unregisters it, while onResume refreshes labels, installs the seek bar
 * listeners and schedules loadAds one second later, which onPause cancels. For non-premium users
 * the screen carries a native or banner ad, and each feature toggle may show an interstitial.
 */
package com.lanredex.battery.full.alarm.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lanredex.battery.full.alarm.R;
import com.lanredex.battery.full.alarm.application.App;
import com.lanredex.battery.full.alarm.service.NotifyingDailyService;

import com.lanredex.battery.full.alarm.AdInitCallback;
import ad.views.BannerCallbackListener;
import ad.views.InterstitialAdCallbacks;
import ad.views.NativeAdBinder;
import ui.callback.Host;
import time.dialog.TimePickerDialog;
import data.PrefsStore;
import battery.receiver.BatteryReceiver;
import com.shared.billing.utils.BillingUtils;

import java.util.ArrayList;
import java.util.Random;

import me.itangqi.waveloadingview.WaveLoadingView;

/**
 * Receives picked times through onTimeSet and hands itself to the BatteryReceiver it creates in
 * onViewCreated.
 */
public class MainFragment extends Fragment implements TimePickerDialog.TimeSetListener, Host {

    /**
     * The "Shared_Preferences_Settings" store, assigned in onViewCreated. The listeners look the
     * same name up again through requireActivity(), which returns the same preferences instance,
     * so both paths read and write one file.
     */
    public SharedPreferences settingsPrefs;
    /**
     * Cached copies of the stored switch states. Each switch listener chooses its direction from
     * these fields, not from the isChecked argument, so a field must stay in step with its switch;
     * onViewCreated sets both from the same preference.
     */
    public boolean notificationEnabled;
    public boolean repeatPlayEnabled;
    public boolean interruptMusicEnabled;
    public boolean vibrateEnabled;
    public boolean flashEnabled;
    public boolean doNotDisturbEnabled;
    /**
     * Threshold percent for the full-battery alarm, read with default 40 and mirrored by
     * notificationFullSeekBar. It is written to preferences only when the user lets go of the bar.
     */
    public int fullBatteryLevel;
    public boolean lowBatteryNotificationEnabled;
    /**
     * Threshold percent for the low-battery alarm, read with default 25 and mirrored by
     * notificationLowSeekBar.
     */
    public int lowBatteryLevel;
    public int pendingLevel;
    public NavController navController;
    /**
     * Created in onViewCreated, which runs before onStart, so it exists when onStart registers it;
     * onStop unregisters the same instance.
     */
    public BatteryReceiver batteryReceiver;
    /**
     * Start and end of the time window picked in TimePickerDialog and shown as HH:mm. They are
     * read with defaults 22:00 and 06:00 and updated by onTimeSet.
     */
    public int hourFrom;
    public int minutesFrom;
    public int hourTo;
    public int minutesTo;
    /**
     * Read from "is_dark_mode" with default 0; onStart applies the dark styling only when the
     * value equals 1.
     */
    public int darkModeSetting;
    /**
     * Tracks whether this fragment instance has started NotifyingDailyService. It starts false, so
     * the first enabling toggle calls startService even if the service already runs; on a running
     * service that only delivers another start command.
     */
    public boolean serviceStarted = false;
    /**
     * Container for whichever ad loadAds shows, looked up in onViewCreated and made visible or
     * gone by loadAds according to premium status.
     */
    public FrameLayout adContainer;
    public BannerView adBannerView;
    // Same instance for posting and removing, so onPause can cancel it
    private final Runnable loadAdsRunnable = this::loadAds;

    /**
     * The views below are filled by ButterKnife.bind in onViewCreated and stay null until then, so
     * nothing earlier in the lifecycle may touch them.
     */
    @BindView(R.id.notificationLayout)
    public LinearLayout notificationLayout;
    @BindView(R.id.alarmLayout)
    public RelativeLayout alarmLayout;
    @BindView(R.id.soundCardView)
    public CardView soundCardView;
    @BindView(R.id.repeatLayout)
    public LinearLayout repeatLayout;
    @BindView(R.id.vibrateLayout)
    public RelativeLayout vibrateLayout;
    @BindView(R.id.flashLayout)
    public RelativeLayout flashLayout;
    @BindView(R.id.interruptLayout)
    public RelativeLayout interruptLayout;
    @BindView(R.id.lowBatteryNotificationLayout)
    public LinearLayout lowBatteryNotificationLayout;
    @BindView(R.id.batteryLowNotificationLayout)
    public LinearLayout batteryLowNotificationLayout;
    @BindView(R.id.doNotDisturbLayout)
    public LinearLayout doNotDisturbedLayout;
    @BindView(R.id.doNotDisturbLayouted)
    public LinearLayout doNotDisturbedLLayout;
    @BindView(R.id.circleBattery)
    public RelativeLayout circleBattery;
    @BindView(R.id.notificationSeekBar)
    public SeekBar notificationFullSeekBar;
    @BindView(R.id.lowNotificationSeekBar)
    public SeekBar notificationLowSeekBar;
    @BindView(R.id.alarmNameSoundTxtView)
    public TextView alarmNameSoundTxtView;
    @BindView(R.id.lowNotificationSeekBarTxtView)
    public TextView percentageLowTxtView;
    @BindView(R.id.percentageTxtView)
    public TextView percentageTxtView;
    @BindView(R.id.minPercentageTxtView)
    public TextView minPercentageTxtView;
    @BindView(R.id.maxPercentageTxtView)
    public TextView maxPercentageTxtView;
    @BindView(R.id.waveLoadingView)
    public WaveLoadingView waveLoadingView;
    @BindView(R.id.waveLoadingViewDark)
    public WaveLoadingView waveLoadingViewDark;
    @BindView(R.id.batterTimeTxtView)
    public TextView batterTimeTxtView;
    @BindView(R.id.batLowMinPercentageTxtView)
    public TextView btLMinPercentageTxtView;
    @BindView(R.id.batLowMaxPercentageTxtView)
    public TextView btLMaxPercentageTxtView;
    @BindView(R.id.batteryTemTxtView)
    public TextView batteryTempTxtView;
    @BindView(R.id.notificationTxtView)
    public TextView notificationTxtView;
    @BindView(R.id.notificationWhenReachesTxtView)
    public TextView notificationWhenReachesTxtView;
    @BindView(R.id.notificationWhenLowTxtView)
    public TextView notificationWhenLowTxtView;
    @BindView(R.id.vibrateTxtView)
    public TextView vibrateTxtView;
    @BindView(R.id.flashTxtView)
    public TextView flashTxtView;
    @BindView(R.id.alarmTxtView)
    public TextView alarmTxtView;
    @BindView(R.id.playTxtView)
    public TextView playTxtView;
    @BindView(R.id.repeatPlayTxtView)
    public TextView interruptMusicTxtView;
    @BindView(R.id.doNotDisturbedTxtView)
    public TextView doNotDisturbedTxtView;
    @BindView(R.id.lowBatteryNotificationTxtView)
    public TextView lowBatteryNotificationTxtView;
    @BindView(R.id.lowBatteryLayout)
    public CardView lowBatteryLayout;
    @BindView(R.id.notificationIcon)
    public ImageView notificationIcon;
    @BindView(R.id.vibrateIcon)
    public ImageView vibrationIcon;
    @BindView(R.id.alarmIcon)
    public ImageView alarmIcon;
    @BindView(R.id.playIcon)
    public ImageView playIcon;
    @BindView(R.id.flashIcon)
    public ImageView flashIcon;
    @BindView(R.id.crossIcon)
    public ImageView crossIcon;
    @BindView(R.id.batteryIcon)
    public ImageView batteryIcon;
    @BindView(R.id.parentLayout)
    public LinearLayout parentLayout;
    @BindView(R.id.fromTxtView)
    public TextView fromTxtView;
    @BindView(R.id.toTxtView)
    public TextView toTxtView;
    @BindView(R.id.timeFromTxtView)
    public TextView timeFromTxtView;
    @BindView(R.id.timeToTxtView)
    public TextView timeToTxtView;
    @BindView(R.id.notificationSwitch)
    public SwitchMaterial notificationBtn;
    @BindView(R.id.notificationDivider)
    public View notificationDivider;
    @BindView(R.id.notificationDivider1)
    public View divider;
    @BindView(R.id.notificationDivider2)
    public View doNotDisturbDivider;
    @BindView(R.id.notificationDisturbedSwitch)
    public SwitchMaterial doNotDisturbBtn;
    @BindView(R.id.repeatSwitch)
    public SwitchMaterial repeatPlayBtn;
    @BindView(R.id.vibrateSwitch)
    public SwitchMaterial vibrationBtn;
    @BindView(R.id.interruptSwitch)
    public SwitchMaterial interruptBtn;
    @BindView(R.id.flashSwitch)
    public SwitchMaterial flashBtn;
    @BindView(R.id.lowSwitch)
    public SwitchMaterial lowBatteryNotificationBtn;
    @BindView(R.id.lowNotificationDivider)
    public View lowBatteryNotificationDivider;
    @BindView(R.id.notificationFullLayout)
    public LinearLayout batteryFullNotification;
    @BindView(R.id.pathIcon)
    public ImageView pathArrow;
    @BindView(R.id.personalAdBtn)
    public SwitchMaterial personalAdBtn;
    @BindView(R.id.cardPrivacy)
    public CardView cvPersonalAd;

    /**
     * The host activity must implement this interface: the listeners cast requireActivity() to it,
     * and a host that does not implement it makes that cast throw ClassCastException.
     */
    public interface BatteryAlarmCallbacks {
        void setFullBatteryLevel(int level);

        void setAlarmLevel(int level);

        void setLowBatteryNotification(boolean enabled);

        void setLowBatteryLevel(int level);

        void setNotificationEnabled(boolean enabled);
    }

    /**
     * Opens a TimePickerDialog whose "TIME" argument carries either TIMETO or TIMEFROM. These are
     * the strings onTimeSet compares to decide which end of the window to update.
     */
    @OnClick({R.id.fromTxtView, R.id.toTxtView})
    public void onClick(View view) {
        if (view.getId() == R.id.timeToTxtView) {
            TimePickerDialog timePickerDialog = new TimePickerDialog();
            Bundle bundle = new Bundle();
            bundle.putString("TIME", "TIMETO");
            timePickerDialog.setArguments(bundle);
            timePickerDialog.show(requireActivity().getSupportFragmentManager(), "DIALOG");
            // The listener is assigned after show(). show() commits the dialog transaction
            // asynchronously, so the assignment happens before the dialog can be shown or used.
            timePickerDialog.listener = this::onTimeSet;
        } else if (view.getId() == R.id.timeFromTxtView) {
            TimePickerDialog timePickerDialog = new TimePickerDialog();
            Bundle bundle = new Bundle();
            bundle.putString("TIME", "TIMEFROM");
            timePickerDialog.setArguments(bundle);
            timePickerDialog.show(requireActivity().getSupportFragmentManager(), "DIALOG");
            timePickerDialog.listener = this::onTimeSet;
        }
    }

    @Override
    public void onTimeSet(String tag, int hour, int minute) {
        // Any tag other than "TIMEFROM" falls to the else branch and updates the end of the
        // window. Example: tag "TIMETO", hour 7, minute 5 stores HourTo 7 and MinutesTo 5 and
        // shows "07:05".
        if (tag.equals("TIMEFROM")) {
            // Hour and minute are saved through two separate editors, each applied on its own.
            // Both keys land in the store that onViewCreated reads, with defaults 22 and 0 for
            // this end.
            requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putInt("HourFrom", hour).apply();
            requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putInt("MinutesFrom", minute).apply();
            hourFrom = hour;
            minutesFrom = minute;
            // %02d pads each part to two digits, so hour 9 and minute 0 display as "09:00".
            timeFromTxtView.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
        } else {
            requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putInt("HourTo", hour).apply();
            requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putInt("MinutesTo", minute).apply();
            hourTo = hour;
            minutesTo = minute;
            timeToTxtView.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_main, viewGroup, false);
    }

    // Premium users get the low battery card instead of ads
    public final void loadAds() {
        // Without premium, the ad container replaces the low-battery card. A native ad is
        // requested first, and adInitCallback is handed to NativeAdBinder so that its onFailure
        // can set up an Appodeal banner for the same container.
        if (!BillingUtils.isPremium()) {
            adContainer.setVisibility(View.VISIBLE);
            lowBatteryLayout.setVisibility(View.GONE);
            AdInitCallback adInitCallback = new AdInitCallback() {
                @Override
                public void onFailure() {
                    FragmentActivity activity = MainFragment.this.getActivity();
                    boolean personalAd = App.getInstance().personalAd;
                    // Appodeal is initialized for banners only if no earlier call did so, passing
                    // the personalAd flag held in the app's PrefsStore.
                    if (!Appodeal.isInitialized(Appodeal.BANNER)) {
                        Appodeal.initialize(activity, "YOUR_APPODEAL_APP_KEY",
                                Appodeal.BANNER, personalAd);
                    }
                    // With auto-caching off, banners load only through the explicit cache call at
                    // the end of this method, which runs after the banner view id and callbacks
                    // are in place.
                    Appodeal.setAutoCache(Appodeal.BANNER, false);
                    Appodeal.setTesting(false);
                    Appodeal.setBannerViewId(R.id.appodealBannerView);
                    Log.e("apodeal", " initialize banner");
                    // BannerCallbackListener receives the activity, the banner view and the
                    // container so that banner events can act on this fragment's layout.
                    Appodeal.setBannerCallbacks(new BannerCallbackListener(activity, adBannerView, adContainer));
                    Appodeal.cache(activity, Appodeal.BANNER, 3);
                }
            };
            // The Audience Network SDK is initialized with the application context before the
            // native ad is built. nativeAdBinder, built from the fallback callback, the ad and the
            // container, is registered as the listener in the load config.
            AudienceNetworkAds.initialize(App.appContext);
            NativeAd nativeAd = new NativeAd(App.appContext, "YOUR_FACEBOOK_PLACEMENT_ID");
            NativeAdBinder nativeAdBinder = new NativeAdBinder(adInitCallback, nativeAd, adContainer);
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdBinder).build());
        } else {
            // Premium users also lose the personal-ad privacy card, matching what onViewCreated
            // does for them.
            cvPersonalAd.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
            lowBatteryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the screen pauses within a second of resuming, this drops the loadAds call still
        // waiting from onResume; once loadAds has run, the removal has no effect.
        App.mainHandler.removeCallbacks(loadAdsRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadAds runs one second after every resume on the app's main handler, so the ad setup is
        // repeated each time the screen returns.
        App.mainHandler.postDelayed(loadAdsRunnable, 1000L);
        // Labels, seek bars and time fields are refreshed from the cached fields, not re-read from
        // preferences. Example: fullBatteryLevel 80 shows "80%" and sets the bar's progress to 80.
        percentageTxtView.setText(fullBatteryLevel + "%");
        percentageLowTxtView.setText(lowBatteryLevel + "%");
        timeFromTxtView.setText(String.format("%02d", hourFrom) + ":" + String.format("%02d", minutesFrom));
        timeToTxtView.setText(String.format("%02d", hourTo) + ":" + String.format("%02d", minutesTo));
        notificationFullSeekBar.setProgress(fullBatteryLevel);
        notificationLowSeekBar.setProgress(lowBatteryLevel);
        // The label text is the battery_temp string with 0.0 appended, because concatenating a
        // float to a String formats it as "0.0".
        batteryTempTxtView.setText(getString(R.string.battery_temp) + 0.0F);
        // The listeners are replaced on each resume. While the user drags, only the field and the
        // label change; the service start, the stored value and the host call happen once, when
        // the touch ends.
        notificationFullSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                fullBatteryLevel = i;
                percentageTxtView.setText(fullBatteryLevel + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // startService is called on every release, whatever the notification switches are
                // set to. The level is then stored under alarm_when_battery_reaches and passed to
                // the host.
                requireActivity().startService(new Intent(requireActivity(), NotifyingDailyService.class));
                requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putInt("alarm_when_battery_reaches", fullBatteryLevel).apply();
                ((BatteryAlarmCallbacks) requireActivity()).setFullBatteryLevel(fullBatteryLevel);
            }
        });
        // Unlike the full bar, this one reports every intermediate value to the host while moving.
        // It then reports the final value again and stores it under alarm_when_battery_low when
        // the touch ends.
        notificationLowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                lowBatteryLevel = i;
                ((BatteryAlarmCallbacks) requireActivity()).setLowBatteryLevel(lowBatteryLevel);
                percentageLowTxtView.setText(lowBatteryLevel + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                requireActivity().startService(new Intent(requireActivity(), NotifyingDailyService.class));
                requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putInt("alarm_when_battery_low", lowBatteryLevel).apply();
                ((BatteryAlarmCallbacks) requireActivity()).setLowBatteryLevel(lowBatteryLevel);
            }
        });
        // Shows the name stored under NAMESONGALARM, or the alarm_sound string when that key has
        // never been written. It is read again on each resume.
        String soundName = settingsPrefs.getString("NAMESONGALARM", getResources().getString(R.string.alarm_sound));
        alarmNameSoundTxtView.setText(soundName);
    }

    @Override
    public void onStart() {
        super.onStart();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registering and then every change until onStop.
        requireActivity().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        waveLoadingView.setVisibility(View.VISIBLE);
        // The light wave view is made visible first and hidden again only in dark mode. Value 1
        // swaps the icons, whitens the row backgrounds, sets the circle drawable and tints the
        // arrow; any other value leaves the inflated layout as it is.
        if (darkModeSetting == 1) {
            batterTimeTxtView.setTextColor(Color.WHITE);
            batteryTempTxtView.setTextColor(Color.WHITE);
            notificationIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_notification_icon));
            alarmIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_alarm_icon));
            playIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_icon));
            vibrationIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibration_icon));
            flashIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_flash_icon));
            crossIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cross_icon));
            batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_battery_full_24));
            notificationLayout.setBackgroundColor(Color.WHITE);
            alarmLayout.setBackgroundColor(Color.WHITE);
            repeatLayout.setBackgroundColor(Color.WHITE);
            flashLayout.setBackgroundColor(Color.WHITE);
            vibrateLayout.setBackgroundColor(Color.WHITE);
            doNotDisturbedLayout.setBackgroundColor(Color.WHITE);
            lowBatteryNotificationLayout.setBackgroundColor(Color.WHITE);
            doNotDisturbedLayout.setBackgroundColor(Color.WHITE);
            batteryFullNotification.setBackgroundColor(Color.WHITE);
            doNotDisturbedLLayout.setBackgroundColor(Color.WHITE);
            circleBattery.setBackground(getResources().getDrawable(R.drawable.circle));
            waveLoadingView.setVisibility(View.GONE);
            waveLoadingViewDark.setVisibility(View.VISIBLE);
            pathArrow.setColorFilter(getResources().getColor(R.color.md_black_1000));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This call must mirror the registration in onStart, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        requireActivity().unregisterReceiver(batteryReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Binding comes first because every later step in this method uses the bound views.
        ButterKnife.bind(this, view);
        // For non-premium users, Appodeal is initialized for interstitials only if not already
        // done, and InterstitialAdCallbacks is attached. The feature switches below are what show
        // them.
        if (!BillingUtils.isPremium()) {
            FragmentActivity activity = getActivity();
            boolean personalAd = App.getInstance().personalAd;
            if (!Appodeal.isInitialized(Appodeal.INTERSTITIAL)) {
                Appodeal.initialize(activity, "YOUR_APPODEAL_APP_KEY",
                        Appodeal.INTERSTITIAL, personalAd);
            }
            Appodeal.setTesting(false);
            Log.e("apodeal", " Appodeal.initialize INTERSTITIAL");
            Appodeal.setInterstitialCallbacks(new InterstitialAdCallbacks());
        } else {
            cvPersonalAd.setVisibility(View.GONE);
        }
        // The switch is set from PrefsStore before its listener is attached, so restoring it
        // writes nothing. A change updates the in-memory flag, which later Appodeal
        // initializations read. It also saves the flag under PERSONAL_AD in the default shared
        // preferences, a different file from the settings store.
        personalAdBtn.setChecked(App.getInstance().personalAd);
        personalAdBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Setting the same checked state again does not fire this listener a second time,
                // because CompoundButton notifies only on an actual change.
                personalAdBtn.setChecked(b);
                PrefsStore prefs = App.getInstance();
                prefs.personalAd = b;
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.appContext).edit();
                edit.putBoolean("PERSONAL_AD", prefs.personalAd);
                edit.apply();
            }
        });
        // The receiver is given this fragment here and registered later, in onStart.
        batteryReceiver = new BatteryReceiver(this);
        // Found from the fragment's own view; the sound card uses it to navigate to the sound
        // screen.
        navController = Navigation.findNavController(view);
        settingsPrefs = requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE);
        notificationEnabled = settingsPrefs.getBoolean("notification", false);
        repeatPlayEnabled = settingsPrefs.getBoolean("repeat_play_when_full_battery", false);
        interruptMusicEnabled = settingsPrefs.getBoolean("interrupt_music", false);
        vibrateEnabled = settingsPrefs.getBoolean("vibrate_when_full_battery", false);
        flashEnabled = settingsPrefs.getBoolean("flash_when_full_battery", false);
        doNotDisturbEnabled = settingsPrefs.getBoolean("do_not_disturb", false);
        // Defaults apply when a key has never been written: full alarm at 40%, low alarm at 25%,
        // window from 22:00 to 06:00, and dark mode 0.
        fullBatteryLevel = settingsPrefs.getInt("alarm_when_battery_reaches", 40);
        lowBatteryLevel = settingsPrefs.getInt("alarm_when_battery_low", 25);
        lowBatteryNotificationEnabled = settingsPrefs.getBoolean("notification_when_low_battery", false);
        hourFrom = settingsPrefs.getInt("HourFrom", 22);
        minutesFrom = settingsPrefs.getInt("MinutesFrom", 0);
        hourTo = settingsPrefs.getInt("HourTo", 6);
        minutesTo = settingsPrefs.getInt("MinutesTo", 0);
        darkModeSetting = settingsPrefs.getInt("is_dark_mode", 0);
        settingsPrefs.getInt("is_trial_showed", 0);
        // These two are looked up with findViewById rather than ButterKnife. loadAds, posted from
        // onResume, relies on them being set here.
        adContainer = view.findViewById(R.id.adFrameLayout);
        adBannerView = view.findViewById(R.id.appodealBannerView);
        // Switches and rows are set to the stored state before any listener is attached below. If
        // a listener were attached first, setChecked could run it, flipping the field, writing
        // preferences and possibly showing an ad.
        if (notificationEnabled) {
            notificationDivider.setVisibility(View.VISIBLE);
            batteryFullNotification.setVisibility(View.VISIBLE);
            notificationBtn.setChecked(true);
        } else {
            notificationDivider.setVisibility(View.GONE);
            batteryFullNotification.setVisibility(View.GONE);
            notificationBtn.setChecked(false);
        }
        if (lowBatteryNotificationEnabled) {
            lowBatteryNotificationDivider.setVisibility(View.VISIBLE);
            batteryLowNotificationLayout.setVisibility(View.VISIBLE);
            lowBatteryNotificationBtn.setChecked(true);
        } else {
            lowBatteryNotificationDivider.setVisibility(View.GONE);
            batteryLowNotificationLayout.setVisibility(View.GONE);
            lowBatteryNotificationBtn.setChecked(false);
        }
        // The interrupt row and its divider are shown only while repeat play is on.
        if (!repeatPlayEnabled) {
            divider.setVisibility(View.GONE);
            interruptLayout.setVisibility(View.GONE);
            repeatPlayBtn.setChecked(false);
        } else {
            divider.setVisibility(View.VISIBLE);
            interruptLayout.setVisibility(View.VISIBLE);
            repeatPlayBtn.setChecked(true);
        }
        if (!interruptMusicEnabled) {
            interruptBtn.setChecked(false);
        } else {
            interruptBtn.setChecked(true);
        }
        if (!vibrateEnabled) {
            vibrationBtn.setChecked(false);
        } else {
            vibrationBtn.setChecked(true);
        }
        if (!flashEnabled) {
            flashBtn.setChecked(false);
        } else {
            flashBtn.setChecked(true);
        }
        // The do-not-disturb time row and its divider follow the do-not-disturb switch.
        if (!doNotDisturbEnabled) {
            doNotDisturbedLayout.setVisibility(View.GONE);
            doNotDisturbDivider.setVisibility(View.GONE);
            doNotDisturbBtn.setChecked(false);
        } else {
            doNotDisturbedLayout.setVisibility(View.VISIBLE);
            doNotDisturbDivider.setVisibility(View.VISIBLE);
            doNotDisturbBtn.setChecked(true);
        }
        soundCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission request does not block, so navigation proceeds without waiting
                // for the user's answer.
                requestStoragePermission(MainFragment.this);
                navController.navigate(R.id.action_mainFragment_to_soundFragment, null, null);
            }
        });
        notificationBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Direction comes from notificationEnabled rather than b. Turning on starts the
                // service only if this fragment has not started it yet, then shows the threshold
                // row.
                if (!notificationEnabled) {
                    if (!serviceStarted) {
                        requireActivity().startService(new Intent(requireActivity(), NotifyingDailyService.class));
                        serviceStarted = true;
                    }
                    requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putBoolean("notification", true).apply();
                    notificationEnabled = true;
                    notificationDivider.setVisibility(View.VISIBLE);
                    batteryFullNotification.setVisibility(View.VISIBLE);
                } else {
                    requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putBoolean("notification", false).apply();
                    // Turning off also resets the stored threshold to 40, the default
                    // onViewCreated reads. fullBatteryLevel and the seek bar keep their current
                    // value until the next onViewCreated.
                    requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putInt("alarm_when_battery_reaches", 40).apply();
                    notificationEnabled = false;
                    notificationDivider.setVisibility(View.GONE);
                    batteryFullNotification.setVisibility(View.GONE);
                    // The service is stopped only when the low-battery alarm is also off, because
                    // both notification switches start it.
                    if (!lowBatteryNotificationEnabled) {
                        requireActivity().stopService(new Intent(requireActivity(), NotifyingDailyService.class));
                        serviceStarted = false;
                    }
                }
                ((BatteryAlarmCallbacks) requireActivity()).setNotificationEnabled(notificationEnabled);
                if (!BillingUtils.isPremium()) {
                    if (!Appodeal.isInitialized(Appodeal.INTERSTITIAL)) {
                        Appodeal.initialize(getActivity(), "YOUR_APPODEAL_APP_KEY",
                                Appodeal.INTERSTITIAL, App.getInstance().personalAd);
                    }
                    // The same ad step ends every feature switch listener. nextInt(10) + 1 gives 1
                    // to 10, and the interstitial shows for 1, 2 or 3, so about 3 toggles in 10
                    // show one.
                    if (new Random().nextInt(10) + 1 < 4)
                        Appodeal.show(getActivity(), Appodeal.INTERSTITIAL);
                }
            }
        });
        repeatPlayBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Direction comes from repeatPlayEnabled; turning it on reveals the interrupt row
                // and its divider.
                if (!repeatPlayEnabled) {
                    requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putBoolean("repeat_play_when_full_battery", true).apply();
                    repeatPlayEnabled = true;
                    divider.setVisibility(View.VISIBLE);
                    interruptLayout.setVisibility(View.VISIBLE);
                } else {
                    // Turning repeat play off also clears interrupt_music, unchecks the interrupt
                    // switch and hides its row, since that option only applies while repeat play is on.
                    requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putBoolean("repeat_play_when_full_battery", false).apply();
                    repeatPlayEnabled = false;
                    divider.setVisibility(View.GONE);
                    interruptLayout.setVisibility(View.GONE);
                    // If the interrupt switch was checked and in step with its field, this
                    // setChecked fires its listener. That listener writes interrupt_music false,
                    // clears the field and may roll its own interstitial, and the two lines after
                    // this one write the same values again.
                    interruptBtn.setChecked(false);
                    requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putBoolean("interrupt_music", false).apply();
                    interruptMusicEnabled = false;
                }
                if (!BillingUtils.isPremium()) {
                    if (!Appodeal.isInitialized(Appodeal.INTERSTITIAL)) {
                        Appodeal.initialize(getActivity(), "YOUR_APPODEAL_APP_KEY",
                                Appodeal.INTERSTITIAL, App.getInstance().personalAd);
                    }
                    if (new Random().nextInt(10) + 1 < 4)
                        Appodeal.show(getActivity(), Appodeal.INTERSTITIAL);
                }
            }
        });
        vibrationBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the preference and the field change here; vibration has no dependent row.
                if (!vibrateEnabled) {
                    requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putBoolean("vibrate_when_full_battery", true).apply();
                    vibrateEnabled = true;
                } else {
                    requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putBoolean("vibrate_when_full_battery", false).apply();
                    vibrateEnabled = false;
                }
                if (!BillingUtils.isPremium()) {
                    if (!Appodeal.isInitialized(Appodeal.INTERSTITIAL)) {
                        Appodeal.initialize(getActivity(), "YOUR_APPODEAL_APP_KEY",
                                Appodeal.INTERSTITIAL, App.getInstance().personalAd);
                    }
                    if (new Random().nextInt(10) + 1 < 4)
                        Appodeal.show(getActivity(), Appodeal.INTERSTITIAL);
                }
            }
        });
        interruptBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Direction comes from interruptMusicEnabled; the switch can only be reached while
                // repeat play shows its row.
                if (!interruptMusicEnabled) {
                    requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putBoolean("interrupt_music", true).apply();
                    interruptMusicEnabled = true;
                } else {
                    requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putBoolean("interrupt_music", false).apply();
                    interruptMusicEnabled = false;
                }
                if (!BillingUtils.isPremium()) {
                    if (!Appodeal.isInitialized(Appodeal.INTERSTITIAL)) {
                        Appodeal.initialize(getActivity(), "YOUR_APPODEAL_APP_KEY",
                                Appodeal.INTERSTITIAL, App.getInstance().personalAd);
                    }
                    if (new Random().nextInt(10) + 1 < 4)
                        Appodeal.show(getActivity(), Appodeal.INTERSTITIAL);
                }
            }
        });
        flashBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The preference is set to true right away, whether or not the CAMERA request that
                // may follow is later granted.
                if (!flashEnabled) {
                    int checkSelfPermission = ContextCompat.checkSelfPermission(requireActivity(), "android.permission.CAMERA");
                    ArrayList<String> permissions = new ArrayList<>();

                    // CAMERA is requested only when not yet granted. Request code 123 is the same
                    // one requestStoragePermission uses.
                    if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                        permissions.add("android.permission.CAMERA");
                    }
                    // missing stays null when nothing was added. Example: with CAMERA already
                    // granted the list is empty, so no request is made and only the preference is
                    // written.
                    String[] missing = null;
                    if (!permissions.isEmpty()) {
                        missing = permissions.toArray(new String[permissions.size()]);
                    }
                    if (missing != null && missing.length > 0) {
                        ActivityCompat.requestPermissions(requireActivity(), missing, 123);
                    }
                    requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putBoolean("flash_when_full_battery", true).apply();
                    flashEnabled = true;
                } else {
                    requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putBoolean("flash_when_full_battery", false).apply();
                    flashEnabled = false;
                }
                if (!BillingUtils.isPremium()) {
                    if (!Appodeal.isInitialized(Appodeal.INTERSTITIAL)) {
                        Appodeal.initialize(getActivity(), "YOUR_APPODEAL_APP_KEY",
                                Appodeal.INTERSTITIAL, App.getInstance().personalAd);
                    }
                    if (new Random().nextInt(10) + 1 < 4)
                        Appodeal.show(getActivity(), Appodeal.INTERSTITIAL);
                }
            }
        });
        lowBatteryNotificationBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Mirrors the full-battery switch: turning on starts the service only if this
                // fragment has not started it, then reveals the low threshold row.
                if (!lowBatteryNotificationEnabled) {
                    if (!serviceStarted) {
                        requireActivity().startService(new Intent(requireActivity(), NotifyingDailyService.class));
                        serviceStarted = true;
                    }
                    requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putBoolean("notification_when_low_battery", true).apply();
                    lowBatteryNotificationEnabled = true;
                    batteryLowNotificationLayout.setVisibility(View.VISIBLE);
                    lowBatteryNotificationDivider.setVisibility(View.VISIBLE);
                } else {
                    requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putBoolean("notification_when_low_battery", false).apply();
                    // Turning off resets the stored low threshold to 25, the default onViewCreated
                    // reads; lowBatteryLevel keeps its value.
                    requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putInt("alarm_when_battery_low", 25).apply();
                    lowBatteryNotificationEnabled = false;
                    batteryLowNotificationLayout.setVisibility(View.GONE);
                    lowBatteryNotificationDivider.setVisibility(View.GONE);
                    // Stops the service only when the full-battery alarm is also off, matching the
                    // check in the other notification switch.
                    if (!notificationEnabled) {
                        requireActivity().stopService(new Intent(requireActivity(), NotifyingDailyService.class));
                        serviceStarted = false;
                    }
                }
                ((BatteryAlarmCallbacks) requireActivity()).setLowBatteryNotification(lowBatteryNotificationEnabled);
                if (!BillingUtils.isPremium()) {
                    if (!Appodeal.isInitialized(Appodeal.INTERSTITIAL)) {
                        Appodeal.initialize(getActivity(), "YOUR_APPODEAL_APP_KEY",
                                Appodeal.INTERSTITIAL, App.getInstance().personalAd);
                    }
                    if (new Random().nextInt(10) + 1 < 4)
                        Appodeal.show(getActivity(), Appodeal.INTERSTITIAL);
                }
            }
        });
        doNotDisturbBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Direction comes from doNotDisturbEnabled; the time window row and its divider
                // follow the new state.
                if (!doNotDisturbEnabled) {
                    requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putBoolean("do_not_disturb", true).apply();
                    doNotDisturbedLayout.setVisibility(View.VISIBLE);
                    doNotDisturbDivider.setVisibility(View.VISIBLE);
                    doNotDisturbEnabled = true;
                } else {
                    requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE).edit().putBoolean("do_not_disturb", false).apply();
                    doNotDisturbedLayout.setVisibility(View.GONE);
                    doNotDisturbDivider.setVisibility(View.GONE);
                    doNotDisturbEnabled = false;
                }
                if (!BillingUtils.isPremium()) {
                    if (!Appodeal.isInitialized(Appodeal.INTERSTITIAL)) {
                        Appodeal.initialize(getActivity(), "YOUR_APPODEAL_APP_KEY",
                                Appodeal.INTERSTITIAL, App.getInstance().personalAd);
                    }
                    if (new Random().nextInt(10) + 1 < 4)
                        Appodeal.show(getActivity(), Appodeal.INTERSTITIAL);
                }
            }
        });
    }

    /**
     * Asks for READ_EXTERNAL_STORAGE only when it is not yet granted, building the same kind of
     * one-entry list as the flash switch does for CAMERA.
     */
    public static void requestStoragePermission(MainFragment mainFragment) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(mainFragment.requireActivity(), "android.permission.READ_EXTERNAL_STORAGE");
        ArrayList<String> permissions = new ArrayList<>();
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        String[] missing = null;
        if (!permissions.isEmpty()) {
            missing = permissions.toArray(new String[permissions.size()]);
        }
        if (missing != null && missing.length > 0) {
            // The request goes through ActivityCompat on the host activity, so the result is
            // delivered to the activity's onRequestPermissionsResult under request code 123.
            ActivityCompat.requestPermissions(mainFragment.requireActivity(), missing, 123);
        }
    }
}
