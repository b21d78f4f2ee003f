/*
 * Wires every view that MainFragment uses from an inflated layout into that fragment's fields by
 * resource id. The views are found with the ButterKnife Utils helpers, which throw if an id is
 * absent or of the wrong type. The two time text views also get debounced click listeners that
 * forward to the fragment's onClick. Each assignment writes straight into MainFragment's fields,
 * so those fields must be visible from this package.
 */
package com.lanredex.battery.full.alarm.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lanredex.battery.full.alarm.R;

import me.itangqi.waveloadingview.WaveLoadingView;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the view that got the timeFrom click listener, kept for as long as this binding object
   * lives.
   */
  public View timeFromView;

  public View timeToView;

  /**
   * source must be the inflated layout that holds every id below. One missing id throws at that
   * lookup, and the fields after it stay unset. The quoted strings only name the field in the
   * error message.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    target.notificationBtn = Utils.findRequiredViewAsType(source, R.id.notificationBtn, "field 'notificationBtn'", SwitchMaterial.class);
    target.repeatPlayBtn = Utils.findRequiredViewAsType(source, R.id.repeatPlayBtn, "field 'repeatPlayBtn'", SwitchMaterial.class);
    target.interruptBtn = Utils.findRequiredViewAsType(source, R.id.interruptBtn, "field 'interruptBtn'", SwitchMaterial.class);
    target.vibrationBtn = Utils.findRequiredViewAsType(source, R.id.vibrationBtn, "field 'vibrationBtn'", SwitchMaterial.class);
    target.flashBtn = Utils.findRequiredViewAsType(source, R.id.flashBtn, "field 'flashBtn'", SwitchMaterial.class);
    target.lowBatteryNotificationBtn = Utils.findRequiredViewAsType(source, R.id.lowBatteryNotificationBtn, "field 'lowBatteryNotificationBtn'", SwitchMaterial.class);
    target.soundCardView = Utils.findRequiredViewAsType(source, R.id.soundCardView, "field 'soundCardView'", CardView.class);
    target.interruptMusicTxtView = Utils.findRequiredViewAsType(source, R.id.interruptMusicTxtView, "field 'interruptMusicTxtView'", TextView.class);
    // findRequiredView with no type gives a plain View, so the four divider fields accept any view
    // class in the layout.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.notificationDivider = Utils.findRequiredView(source, R.id.notificationDivider, "field 'notificationDivider'");
    target.lowBatteryNotificationDivider = Utils.findRequiredView(source, R.id.lowBatteryNotificationDivider, "field 'lowBatteryNotificationDivider'");
    target.doNotDisturbDivider = Utils.findRequiredView(source, R.id.doNotDisturbDivider, "field 'doNotDisturbDivider'");
    // The layout id personal_ad_btn differs from the field name personalAdBtn. The description
    // string follows the field, not the id.
    target.personalAdBtn = Utils.findRequiredViewAsType(source, R.id.personal_ad_btn, "field 'personalAdBtn'", SwitchMaterial.class);
    target.cvPersonalAd = Utils.findRequiredViewAsType(source, R.id.cv_personal_ad, "field 'cvPersonalAd'", CardView.class);
    target.interruptLayout = Utils.findRequiredViewAsType(source, R.id.interruptLayout, "field 'interruptLayout'", RelativeLayout.class);
    target.doNotDisturbBtn = Utils.findRequiredViewAsType(source, R.id.doNotDisturbBtn, "field 'doNotDisturbBtn'", SwitchMaterial.class);
    target.batteryFullNotification = Utils.findRequiredViewAsType(source, R.id.batteryFullNotification, "field 'batteryFullNotification'", LinearLayout.class);
    target.doNotDisturbedLayout = Utils.findRequiredViewAsType(source, R.id.doNotDisturbedLayout, "field 'doNotDisturbedLayout'", LinearLayout.class);
    target.batteryLowNotificationLayout = Utils.findRequiredViewAsType(source, R.id.batteryLowNotificationLayout, "field 'batteryLowNotificationLayout'", LinearLayout.class);
    // The single local view is reused for both clickable text views, so each one must be stored
    // and given its listener before the next lookup overwrites it.
    View view;
    // The description names both the field and the method because this view is assigned and also
    // wired to target.onClick.
    view = Utils.findRequiredView(source, R.id.timeFromTxtView, "field 'timeFromTxtView' and method 'onClick'");
    // castView checks the type of the view already found instead of searching source a second
    // time.
    target.timeFromTxtView = Utils.castView(view, R.id.timeFromTxtView, "field 'timeFromTxtView'", TextView.class);
    timeFromView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its re-enable
    // runnable has run on the main thread. The enabled flag is shared across instances, so taps on
    // both time views in one frame reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through, so MainFragment.onClick has to tell timeFrom and
        // timeTo apart by their ids.
        target.onClick(v);
      }
    });
    // This repeats the timeFrom steps for timeToTxtView, storing the view in timeToView before
    // wiring its listener.
    view = Utils.findRequiredView(source, R.id.timeToTxtView, "field 'timeToTxtView' and method 'onClick'");
    target.timeToTxtView = Utils.castView(view, R.id.timeToTxtView, "field 'timeToTxtView'", TextView.class);
    timeToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // There are two seek bars, notificationFullSeekBar here and notificationLowSeekBar below, each
    // bound to a different id.
    target.notificationFullSeekBar = Utils.findRequiredViewAsType(source, R.id.notificationFullSeekBar, "field 'notificationFullSeekBar'", SeekBar.class);
    target.percentageTxtView = Utils.findRequiredViewAsType(source, R.id.percentageTxtView, "field 'percentageTxtView'", TextView.class);
    target.batteryTempTxtView = Utils.findRequiredViewAsType(source, R.id.batteryTempTxtView, "field 'batteryTempTxtView'", TextView.class);
    target.batterTimeTxtView = Utils.findRequiredViewAsType(source, R.id.batterTimeTxtView, "field 'batterTimeTxtView'", TextView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", LinearLayout.class);
    target.notificationLowSeekBar = Utils.findRequiredViewAsType(source, R.id.notificationLowSeekBar, "field 'notificationLowSeekBar'", SeekBar.class);
    target.percentageLowTxtView = Utils.findRequiredViewAsType(source, R.id.percentageLowTxtView, "field 'percentageLowTxtView'", TextView.class);
    target.alarmNameSoundTxtView = Utils.findRequiredViewAsType(source, R.id.alarmNameSoundTxtView, "field 'alarmNameSoundTxtView'", TextView.class);
    target.notificationIcon = Utils.findRequiredViewAsType(source, R.id.notificationIcon, "field 'notificationIcon'", ImageView.class);
    target.alarmIcon = Utils.findRequiredViewAsType(source, R.id.alarmIcon, "field 'alarmIcon'", ImageView.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.playIcon, "field 'playIcon'", ImageView.class);
    target.vibrationIcon = Utils.findRequiredViewAsType(source, R.id.vibrationIcon, "field 'vibrationIcon'", ImageView.class);
    target.flashIcon = Utils.findRequiredViewAsType(source, R.id.flashIcon, "field 'flashIcon'", ImageView.class);
    target.batteryIcon = Utils.findRequiredViewAsType(source, R.id.batteryIcon, "field 'batteryIcon'", ImageView.class);
    target.crossIcon = Utils.findRequiredViewAsType(source, R.id.crossIcon, "field 'crossIcon'", ImageView.class);
    target.notificationTxtView = Utils.findRequiredViewAsType(source, R.id.notificationTxtView, "field 'notificationTxtView'", TextView.class);
    target.notificationWhenReachesTxtView = Utils.findRequiredViewAsType(source, R.id.notificationWhenReachesTxtView, "field 'notificationWhenReachesTxtView'", TextView.class);
    target.alarmTxtView = Utils.findRequiredViewAsType(source, R.id.alarmTxtView, "field 'alarmTxtView'", TextView.class);
    target.playTxtView = Utils.findRequiredViewAsType(source, R.id.playTxtView, "field 'playTxtView'", TextView.class);
    target.vibrateTxtView = Utils.findRequiredViewAsType(source, R.id.vibrateTxtView, "field 'vibrateTxtView'", TextView.class);
    target.flashTxtView = Utils.findRequiredViewAsType(source, R.id.flashTxtView, "field 'flashTxtView'", TextView.class);
    target.lowBatteryNotificationTxtView = Utils.findRequiredViewAsType(source, R.id.lowBatteryNotificationTxtView, "field 'lowBatteryNotificationTxtView'", TextView.class);
    target.notificationWhenLowTxtView = Utils.findRequiredViewAsType(source, R.id.notificationWhenLowTxtView, "field 'notificationWhenLowTxtView'", TextView.class);
    target.doNotDisturbedTxtView = Utils.findRequiredViewAsType(source, R.id.doNotDisturbedTxtView, "field 'doNotDisturbedTxtView'", TextView.class);
    target.minPercentageTxtView = Utils.findRequiredViewAsType(source, R.id.minPercentageTxtView, "field 'minPercentageTxtView'", TextView.class);
    target.maxPercentageTxtView = Utils.findRequiredViewAsType(source, R.id.maxPercentageTxtView, "field 'maxPercentageTxtView'", TextView.class);
    // The ids btL_minPercentageTxtView and btL_maxPercentageTxtView map to the camel-case fields
    // btLMinPercentageTxtView and btLMaxPercentageTxtView.
    target.btLMinPercentageTxtView = Utils.findRequiredViewAsType(source, R.id.btL_minPercentageTxtView, "field 'btLMinPercentageTxtView'", TextView.class);
    target.btLMaxPercentageTxtView = Utils.findRequiredViewAsType(source, R.id.btL_maxPercentageTxtView, "field 'btLMaxPercentageTxtView'", TextView.class);
    target.fromTxtView = Utils.findRequiredViewAsType(source, R.id.fromTxtView, "field 'fromTxtView'", TextView.class);
    target.toTxtView = Utils.findRequiredViewAsType(source, R.id.toTxtView, "field 'toTxtView'", TextView.class);
    target.pathArrow = Utils.findRequiredViewAsType(source, R.id.pathArrow, "field 'pathArrow'", ImageView.class);
    // Both wave views are bound here, whatever their current visibility in the layout.
    target.waveLoadingView = Utils.findRequiredViewAsType(source, R.id.waveLoadingView, "field 'waveLoadingView'", WaveLoadingView.class);
    target.waveLoadingViewDark = Utils.findRequiredViewAsType(source, R.id.waveLoadingViewDark, "field 'waveLoadingViewDark'", WaveLoadingView.class);
    target.lowBatteryLayout = Utils.findRequiredViewAsType(source, R.id.lowBatteryLayout, "field 'lowBatteryLayout'", CardView.class);
    target.notificationLayout = Utils.findRequiredViewAsType(source, R.id.notificationLayout, "field 'notificationLayout'", LinearLayout.class);
    target.alarmLayout = Utils.findRequiredViewAsType(source, R.id.alarmLayout, "field 'alarmLayout'", RelativeLayout.class);
    target.repeatLayout = Utils.findRequiredViewAsType(source, R.id.repeatLayout, "field 'repeatLayout'", LinearLayout.class);
    target.vibrateLayout = Utils.findRequiredViewAsType(source, R.id.vibrateLayout, "field 'vibrateLayout'", RelativeLayout.class);
    target.flashLayout = Utils.findRequiredViewAsType(source, R.id.flashLayout, "field 'flashLayout'", RelativeLayout.class);
    target.lowBatteryNotificationLayout = Utils.findRequiredViewAsType(source, R.id.lowBatteryNotificationLayout, "field 'lowBatteryNotificationLayout'", LinearLayout.class);
    target.doNotDisturbedLLayout = Utils.findRequiredViewAsType(source, R.id.doNotDisturbedLLayout, "field 'doNotDisturbedLLayout'", LinearLayout.class);
    // The id circularBatteryLayout is stored in the field circleBattery, so searching by either
    // name finds only one of them.
    target.circleBattery = Utils.findRequiredViewAsType(source, R.id.circularBatteryLayout, "field 'circleBattery'", RelativeLayout.class);
  }

  /**
   * The body is empty, so the target's fields, timeFromView, timeToView and the click listeners
   * all stay in place after unbind.
   */
  @Override
  public void unbind() {
  }
}
