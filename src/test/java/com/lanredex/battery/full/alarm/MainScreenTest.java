/*
 * Robolectric tests of the main activity and its main fragment. They cover the battery readout,
 * the full and low alarm switches and thresholds, the alarm option switches, the quiet-hours
 * times, the personal-ads switch and navigation. setUp resets state, sets the install time to one
 * hour ago, marks the trial as shown and starts the screen. start() can be called again to rebuild
 * the screen from saved settings. Results come from the saved settings, the fragment's views and
 * the services and activities the shadow application records.
 */
package com.lanredex.battery.full.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.lanredex.battery.full.alarm.application.App;
import com.lanredex.battery.full.alarm.pro.SubscriptionActivity;
import com.lanredex.battery.full.alarm.service.NotifyingDailyService;
import com.lanredex.battery.full.alarm.ui.activity.ActivityHui;
import com.lanredex.battery.full.alarm.ui.activity.MainActivity;
import com.lanredex.battery.full.alarm.ui.fragment.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import time.dialog.TimePickerDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Replaced on each start() call, so after a restart both fields refer to the new screen.
     */
    private MainActivity activity;
    private MainFragment fragment;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.installedHoursAgo(1);
        TestSupport.settings().edit().putInt("is_trial_showed", 1).apply();
        start();
    }

    private void start() {
        activity = TestSupport.startMain();
        // The main fragment is the nav host's primary navigation fragment, reached through the
        // host's child fragment manager.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        fragment = (MainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private ShadowApplication app() {
        return shadowOf((Application) TestSupport.context());
    }

    @Test
    public void batteryBroadcastShowsTemperatureLevelAndTimeLeft() {
        TestSupport.battery(57, 0);
        // Idling delivers the battery update to the fragment before its views are read.
        TestSupport.idle();
        assertEquals("Temperature: 31.5C", fragment.batteryTempTxtView.getText().toString());
        assertEquals("57%", fragment.waveLoadingView.getCenterTitle());
        assertEquals(57, fragment.waveLoadingViewDark.getProgressValue());
        // A 57% level reads as 10 hours left.
        assertEquals("Time left: 10 hours", fragment.batterTimeTxtView.getText().toString());
    }

    @Test
    public void timeLeftBands() {
        // Pairs of battery level and expected hours left. For example, level 35 should read "Time
        // left: 6 hours".
        int[][] bands = {{5, 2}, {20, 4}, {35, 6}, {90, 16}, {95, 18}};
        for (int[] band : bands) {
            TestSupport.battery(band[0], 0);
            TestSupport.idle();
            assertEquals("Time left: " + band[1] + " hours", fragment.batterTimeTxtView.getText().toString());
        }
        // 11 to 19 is in the lowest band, and a level of 0 keeps the last level
        TestSupport.battery(15, 0);
        TestSupport.battery(0, 0);
        // A single idle after both broadcasts, so the check covers the state left by the 0 level.
        TestSupport.idle();
        assertEquals("Time left: 2 hours", fragment.batterTimeTxtView.getText().toString());
        assertEquals("15%", fragment.waveLoadingView.getCenterTitle());
    }

    @Test
    public void fullAlarmSwitchAndLevel() {
        // Turning the full alarm on starts the service, saves the switch and shows the threshold
        // controls.
        fragment.notificationBtn.performClick();
        assertEquals(NotifyingDailyService.class.getName(), app().getNextStartedService().getComponent().getClassName());
        assertTrue(TestSupport.settings().getBoolean("notification", false));
        assertEquals(View.VISIBLE, fragment.batteryFullNotification.getVisibility());
        assertTrue(activity.notificationEnabled);

        // setProgress alone saves nothing. The stop-tracking callback is called by hand, as
        // releasing the bar would call it.
        fragment.notificationFullSeekBar.setProgress(85);
        shadowOf(fragment.notificationFullSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(fragment.notificationFullSeekBar);
        assertEquals(85, TestSupport.settings().getInt("alarm_when_battery_reaches", 0));
        assertEquals("85%", fragment.percentageTxtView.getText().toString());

        // Switching off resets the saved threshold to 40, hides the controls and stops the
        // service, because the low alarm is also off here.
        fragment.notificationBtn.performClick();
        assertFalse(TestSupport.settings().getBoolean("notification", true));
        assertEquals(40, TestSupport.settings().getInt("alarm_when_battery_reaches", 0));
        assertEquals(View.GONE, fragment.batteryFullNotification.getVisibility());
        assertEquals(NotifyingDailyService.class.getName(), app().getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void serviceStopsOnlyWhenBothAlarmsAreOff() {
        // Both alarms are turned on, and the low threshold is then set to 15 and saved.
        fragment.notificationBtn.performClick();
        fragment.lowBatteryNotificationBtn.performClick();
        assertTrue(TestSupport.settings().getBoolean("notification_when_low_battery", false));
        assertEquals(View.VISIBLE, fragment.batteryLowNotificationLayout.getVisibility());
        fragment.notificationLowSeekBar.setProgress(15);
        shadowOf(fragment.notificationLowSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(fragment.notificationLowSeekBar);
        assertEquals(15, TestSupport.settings().getInt("alarm_when_battery_low", 0));

        fragment.notificationBtn.performClick();
        // Turning off only the full alarm leaves the service running; null means no stop was
        // recorded.
        assertNull(app().getNextStoppedService());
        fragment.lowBatteryNotificationBtn.performClick();
        // Turning off the low alarm then resets its threshold to 25 and stops the service.
        assertEquals(25, TestSupport.settings().getInt("alarm_when_battery_low", 0));
        assertEquals(NotifyingDailyService.class.getName(), app().getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void alarmOptionSwitchesPersist() {
        // Repeat must be on before the interrupt switch is shown. Turning on flash asks for the
        // camera permission.
        fragment.repeatPlayBtn.performClick();
        assertEquals(View.VISIBLE, fragment.interruptLayout.getVisibility());
        fragment.interruptBtn.performClick();
        fragment.vibrationBtn.performClick();
        fragment.flashBtn.performClick();
        assertTrue(TestSupport.settings().getBoolean("repeat_play_when_full_battery", false));
        assertTrue(TestSupport.settings().getBoolean("interrupt_music", false));
        assertTrue(TestSupport.settings().getBoolean("vibrate_when_full_battery", false));
        assertTrue(TestSupport.settings().getBoolean("flash_when_full_battery", false));
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.CAMERA));

        // repeat off also clears interrupt
        fragment.repeatPlayBtn.performClick();
        assertFalse(TestSupport.settings().getBoolean("interrupt_music", true));
        assertEquals(View.GONE, fragment.interruptLayout.getVisibility());
        assertFalse(fragment.interruptBtn.isChecked());
        // repeat on again: the switch and the saved value agree
        fragment.repeatPlayBtn.performClick();
        fragment.interruptBtn.performClick();
        assertTrue(fragment.interruptBtn.isChecked());
        assertTrue(TestSupport.settings().getBoolean("interrupt_music", false));
        // Repeat ends switched off. After the restart, vibration reads checked while repeat and
        // interrupt read unchecked.
        fragment.repeatPlayBtn.performClick();

        start();
        assertTrue(fragment.vibrationBtn.isChecked());
        assertFalse(fragment.repeatPlayBtn.isChecked());
        assertFalse(fragment.interruptBtn.isChecked());
    }

    @Test
    public void quietHoursPickTimes() {
        // Turning quiet hours on shows the time fields, with a start of 22:00 by default.
        fragment.doNotDisturbBtn.performClick();
        assertTrue(TestSupport.settings().getBoolean("do_not_disturb", false));
        assertEquals(View.VISIBLE, fragment.doNotDisturbedLayout.getVisibility());
        assertEquals("22:00", fragment.timeFromTxtView.getText().toString());

        fragment.timeFromTxtView.performClick();
        TestSupport.idle();
        // The picker is looked up by the tag "DIALOG" once idling has committed its show
        // transaction.
        TimePickerDialog picker = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("DIALOG");
        picker.timePicker.setHour(7);
        picker.timePicker.setMinute(5);
        // Confirming stores hour and minute under separate keys and shows them zero-padded, so 7
        // and 5 appear as "07:05".
        picker.confirmView.performClick();
        TestSupport.idle();
        assertEquals(7, TestSupport.settings().getInt("HourFrom", 0));
        assertEquals(5, TestSupport.settings().getInt("MinutesFrom", 0));
        assertEquals("07:05", fragment.timeFromTxtView.getText().toString());

        fragment.timeToTxtView.performClick();
        TestSupport.idle();
        picker = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("DIALOG");
        picker.timePicker.setHour(9);
        picker.timePicker.setMinute(30);
        picker.confirmView.performClick();
        // With no idle in between, the end time is already saved and shown right after confirming,
        // and the start time is left as it was.
        assertEquals(9, TestSupport.settings().getInt("HourTo", 0));
        assertEquals("09:30", fragment.timeToTxtView.getText().toString());
        assertEquals(7, TestSupport.settings().getInt("HourFrom", 0));

        // Pausing and resuming the activity must show the saved times again, not the 22:00
        // default.
        TestSupport.main.pause().resume();
        assertEquals("07:05", fragment.timeFromTxtView.getText().toString());
        assertEquals("09:30", fragment.timeToTxtView.getText().toString());
    }

    @Test
    public void personalAdsSwitch() {
        // Personal ads start switched on. Switching them off clears both App state and the
        // PERSONAL_AD preference.
        assertTrue(fragment.personalAdBtn.isChecked());
        fragment.personalAdBtn.performClick();
        assertFalse(App.getInstance().personalAd);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("PERSONAL_AD", true));
    }

    /**
     * Selects a drawer item through the activity's handler, idles, and returns the activity it
     * started, or null if none was started.
     */
    private Intent select(int itemId) {
        MenuItem item = activity.navigationView.getMenu().findItem(itemId);
        activity.onNavigationItemSelected(item);
        TestSupport.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerAndOptionsMenu() {
        // Share wraps a send intent in a chooser, and the shared text ends with the app's package
        // id.
        Intent share = select(R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.lanredex.battery.full.alarm"));
        assertEquals("http://appmaker.example/PrivacyPolicy.php", select(R.id.nav_privacy).getDataString());
        assertEquals("http://appmaker.example/", select(R.id.nav_tutorial).getDataString());
        assertTrue(select(R.id.nav_more_apps).getDataString().contains("store/apps/developer"));
        assertEquals("com.android.vending", select(R.id.nav_rate).getPackage());
        assertEquals(SubscriptionActivity.class.getName(), select(R.id.nav_set_subscription).getComponent().getClassName());

        // The feedback and power-notify items navigate inside the app instead of starting an
        // activity. The back stack is popped in between so the second navigation starts from the
        // main screen.
        select(R.id.nav_feedback);
        assertEquals(R.id.feedbackFragment, activity.navController.getCurrentDestination().getId());
        activity.navController.popBackStack();
        select(R.id.nav_power_notify);
        assertEquals(R.id.powerNotifyFragment, activity.navController.getCurrentDestination().getId());
        select(R.id.mainFragment);
        assertEquals(R.id.mainFragment, activity.navController.getCurrentDestination().getId());

        // The settings menu item opens ActivityHui, and the subscription item opens
        // SubscriptionActivity.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(ActivityHui.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_set_subscription);
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
