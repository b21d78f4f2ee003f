/*
 * Robolectric tests of the battery alarms. They cover the foreground service's two receivers, the
 * receivers declared in the manifest, the quiet-hours rule and the alarm screen that plays a
 * sound. setUp stores a full threshold of 80% and a low threshold of 20%, and adds camera "0" so
 * the torch can be switched. It also makes every media source report a one-minute length while
 * recording it in played. A raised alarm shows up as the next started activity being
 * AfterNotificationActivity. Quiet hours are written as the current time plus or minus some
 * minutes. Receivers are called directly with intents from TestSupport.battery.
 */
package com.lanredex.battery.full.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.lanredex.battery.full.alarm.broadcastreceiver.BatteryFullReceiver;
import com.lanredex.battery.full.alarm.broadcastreceiver.BatteryLowReceiver;
import com.lanredex.battery.full.alarm.service.NotifyingDailyService;
import com.lanredex.battery.full.alarm.ui.activity.AfterNotificationActivity;
import com.lanredex.battery.full.alarm.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * Plugged value used for "charging". Tests pass 0 for running on battery, which is
     * BatteryManager's unplugged value.
     */
    private static final int AC = BatteryManager.BATTERY_PLUGGED_AC;
    /**
     * Each data source a media player was given, in order. JUnit creates a new test instance per
     * test, so every test starts with an empty list.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.settings().edit().putInt("alarm_when_battery_reaches", 80).putInt("alarm_when_battery_low", 20).apply();
        // the host's camera and media
        shadowOf((CameraManager) TestSupport.context().getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Runs whenever a MediaPlayer receives a data source, so played grows by one per sound
        // loaded. The MediaInfo reports a 60,000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60_000, 0);
        });
    }

    private ShadowApplication app() {
        return shadowOf((Application) TestSupport.context());
    }

    /** "HH:mm" the given minutes away from now. */
    private static String clock(int minutesFromNow) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutesFromNow);
        // Calendar.add rolls over the date, so at 23:30 clock(60) gives "00:30". Only the hour and
        // minute are kept.
        return new SimpleDateFormat("HH:mm").format(calendar.getTime());
    }

    /**
     * Turns on quiet hours from fromMinutes to toMinutes relative to now, splitting each "HH:mm"
     * into the hour and minute keys. For example, at 14:10, quietHours(-60, 60) stores HourFrom
     * 13, MinutesFrom 10, HourTo 15, MinutesTo 10.
     */
    private void quietHours(int fromMinutes, int toMinutes) {
        String from = clock(fromMinutes);
        String to = clock(toMinutes);
        TestSupport.settings().edit().putBoolean("do_not_disturb", true)
                .putInt("HourFrom", Integer.parseInt(from.substring(0, 2))).putInt("MinutesFrom", Integer.parseInt(from.substring(3)))
                .putInt("HourTo", Integer.parseInt(to.substring(0, 2))).putInt("MinutesTo", Integer.parseInt(to.substring(3))).apply();
    }

    private Intent nextAlarmScreen() {
        // Each call removes one entry from the started-activity queue, so consecutive checks see
        // separate alarms.
        Intent started = app().getNextStartedActivity();
        // A null result means no alarm screen was opened. Anything that was started must be the
        // alarm screen.
        if (started != null) {
            assertEquals(AfterNotificationActivity.class.getName(), started.getComponent().getClassName());
        }
        return started;
    }

    private NotificationManager notifications() {
        return (NotificationManager) TestSupport.context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void serviceRaisesFullAlarmWhileChargingAtThreshold() {
        // Starting the service puts it in the foreground with the "running" notification, which is
        // read next.
        NotifyingDailyService service = Robolectric.buildService(NotifyingDailyService.class).create().startCommand(0, 1).get();
        Notification running = shadowOf(service).getLastForegroundNotification();
        assertEquals(TestSupport.context().getString(R.string.notification_running), shadowOf(running).getContentText().toString());

        // 79% is one below the 80% threshold from setUp, so nothing opens. 80% on AC reaches the
        // threshold.
        service.fullBatteryReceiver.onReceive(service, TestSupport.battery(79, AC));
        assertNull(nextAlarmScreen());
        service.fullBatteryReceiver.onReceive(service, TestSupport.battery(80, AC));
        // Notification id 15 is the full-battery alarm and id 14 the low-battery alarm. A
        // full-screen intent must be set on it.
        Notification alarm = shadowOf(notifications()).getNotification(15);
        assertNotNull(alarm.fullScreenIntent);
        assertEquals("Battery level 80% reached", shadowOf(alarm).getContentText().toString());
        assertNotNull(nextAlarmScreen());
        // After raising an alarm the service stops itself.
        assertEquals(NotifyingDailyService.class.getName(), app().getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void serviceRaisesLowAlarmOnlyUnplugged() {
        NotifyingDailyService service = Robolectric.buildService(NotifyingDailyService.class).create().startCommand(0, 1).get();
        // The low alarm needs the device unplugged, so 20% on AC or wireless charging does
        // nothing. 80% while unplugged does not raise the full alarm either.
        service.lowBatteryReceiver.onReceive(service, TestSupport.battery(20, AC));
        service.lowBatteryReceiver.onReceive(service, TestSupport.battery(20, BatteryManager.BATTERY_PLUGGED_WIRELESS));
        service.fullBatteryReceiver.onReceive(service, TestSupport.battery(80, 0));
        assertNull(nextAlarmScreen());

        service.lowBatteryReceiver.onReceive(service, TestSupport.battery(20, 0));
        assertEquals("Battery level 20% reached", shadowOf(shadowOf(notifications()).getNotification(14)).getContentText().toString());
        assertNotNull(nextAlarmScreen());
        // Raising the low alarm also stops the service.
        assertNotNull(app().getNextStoppedService());
    }

    @Test
    public void serviceRespectsQuietHours() {
        NotifyingDailyService service = Robolectric.buildService(NotifyingDailyService.class).create().startCommand(0, 1).get();
        // A window from an hour ago to an hour ahead covers now. The full-battery notification is
        // still posted and the service still stops, but the alarm screen stays closed.
        quietHours(-60, 60);
        service.fullBatteryReceiver.onReceive(service, TestSupport.battery(80, AC));
        assertNull(nextAlarmScreen());
        assertNotNull(shadowOf(notifications()).getNotification(15));
        assertNotNull(app().getNextStoppedService());

        // A window that starts in an hour does not cover now, so the same level opens the screen.
        quietHours(60, 120);
        service.fullBatteryReceiver.onReceive(service, TestSupport.battery(80, AC));
        assertNotNull(nextAlarmScreen());
    }

    @Test
    public void quietHoursRule() {
        // within a day or across midnight, depending on the clock: the outcome is the same
        assertFalse(Utils.isOutsideQuietHours(clock(-60), clock(60)));
        // A window lying wholly ahead of now, or wholly behind it, leaves the alarm allowed.
        assertTrue(Utils.isOutsideQuietHours(clock(60), clock(120)));
        assertTrue(Utils.isOutsideQuietHours(clock(-120), clock(-60)));
        // Equal start and end are expected to mean quiet all day. The fixed "10:00" pair shows
        // this holds at any current time.
        assertFalse(Utils.isOutsideQuietHours(clock(0), clock(0)));
        assertFalse(Utils.isOutsideQuietHours("10:00", "10:00"));
    }

    @Test
    public void manifestReceiversApplyTheSameRule() {
        // Collects the receivers the manifest registers for ACTION_BATTERY_CHANGED, to show both
        // standalone receivers are declared.
        List<String> receivers = new ArrayList<>();
        TestSupport.context().getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BATTERY_CHANGED), 0)
                .forEach(info -> receivers.add(info.activityInfo.name));
        assertTrue(receivers.contains(BatteryFullReceiver.class.getName()));
        assertTrue(receivers.contains(BatteryLowReceiver.class.getName()));

        Context context = TestSupport.context();
        // The standalone receivers follow the service's plugged rules. Full needs a charger, and
        // AC and wireless both count. Low needs the device unplugged.
        new BatteryFullReceiver().onReceive(context, TestSupport.battery(80, 0));
        new BatteryLowReceiver().onReceive(context, TestSupport.battery(20, AC));
        assertNull(nextAlarmScreen());
        new BatteryFullReceiver().onReceive(context, TestSupport.battery(80, AC));
        assertNotNull(nextAlarmScreen());
        new BatteryFullReceiver().onReceive(context, TestSupport.battery(80, BatteryManager.BATTERY_PLUGGED_WIRELESS));
        assertNotNull(nextAlarmScreen());
        new BatteryLowReceiver().onReceive(context, TestSupport.battery(20, 0));
        assertNotNull(nextAlarmScreen());

        // Quiet hours hold back both receivers alike. A window in the future lets the alarm
        // through again.
        quietHours(-60, 60);
        new BatteryFullReceiver().onReceive(context, TestSupport.battery(80, AC));
        new BatteryLowReceiver().onReceive(context, TestSupport.battery(20, 0));
        assertNull(nextAlarmScreen());
        quietHours(60, 120);
        new BatteryFullReceiver().onReceive(context, TestSupport.battery(80, AC));
        assertNotNull(nextAlarmScreen());
    }

    private AfterNotificationActivity alarmScreen() {
        // setup() runs create, start and resume, so the sound is already loaded when the
        // assertions run.
        ActivityController<AfterNotificationActivity> controller = Robolectric.buildActivity(AfterNotificationActivity.class).setup();
        return controller.get();
    }

    @Test
    public void alarmScreenPlaysBundledSoundAndStopsAfter20Seconds() {
        // Called for its effect on the battery state the screen reads; the returned intent is not
        // used.
        TestSupport.battery(80, AC);
        AfterNotificationActivity activity = alarmScreen();
        assertEquals("80%", activity.percentTxtView.getText().toString());
        // One source was loaded: the bundled sound, because no RINGSTONE is saved yet.
        assertEquals(1, played.size());
        assertTrue(activity.mediaPlayer.isPlaying());
        // 21 seconds passes the 20-second limit, after which the screen releases its player and
        // clears the field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertNull(activity.mediaPlayer);

        // A saved sound that fails to open with an IOException makes the screen fall back to the
        // bundled sound. The last source loaded therefore equals the first one.
        String gone = "content://media/external/audio/media/9";
        ShadowMediaPlayer.addException(DataSource.toDataSource(TestSupport.context(), Uri.parse(gone)), new IOException("deleted"));
        TestSupport.settings().edit().putString("RINGSTONE", gone).apply();
        assertTrue(alarmScreen().mediaPlayer.isPlaying());
        assertEquals(played.get(0), played.get(played.size() - 1));
    }

    @Test
    public void alarmScreenPlaysChosenSoundWithSwitchesAndClosesOnDoubleTap() {
        String chosen = "content://media/internal/audio/media/7";
        // With repeat, vibration, flash and interrupt all on, the chosen content URI must be the
        // first source loaded.
        TestSupport.settings().edit().putString("RINGSTONE", chosen).putBoolean("repeat_play_when_full_battery", true)
                .putBoolean("vibrate_when_full_battery", true).putBoolean("flash_when_full_battery", true)
                .putBoolean("interrupt_music", true).apply();
        TestSupport.battery(20, 0);
        AfterNotificationActivity activity = alarmScreen();
        assertEquals("20%", activity.percentTxtView.getText().toString());
        assertEquals(DataSource.toDataSource(TestSupport.context(), Uri.parse(chosen)), played.get(0));

        // Timeline: the torch of camera "0" is on by 600 ms and the vibrator runs by 2.1 s.
        // Playback is paused 3 s later. After 20 more seconds the player still exists, unlike the
        // non-repeating case.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(shadowOf((CameraManager) activity.getSystemService(Context.CAMERA_SERVICE)).getTorchMode("0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNotNull(activity.mediaPlayer);

        // Two down/up pairs 120 ms apart make a double tap, which must finish the screen.
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        activity.onTouchEvent(MotionEvent.obtain(now + 120, now + 120, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.onTouchEvent(MotionEvent.obtain(now + 120, now + 160, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(activity.isFinishing());
    }
}
