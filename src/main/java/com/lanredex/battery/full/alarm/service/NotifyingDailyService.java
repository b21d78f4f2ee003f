/*
 * Runs as a foreground service that watches battery-change broadcasts and raises an alarm when the
 * charge hits a threshold the user set. onStartCommand reads the thresholds, posts the running
 * notification and registers two receivers on the same battery filter. The low receiver acts only
 * while unplugged and the full receiver only while charging, and each needs the percentage to
 * equal its threshold exactly. On a match a receiver posts a notification, may open
 * AfterNotificationActivity depending on the do-not-disturb setting and quiet hours, then stops
 * the service, and onDestroy unregisters both receivers.
 */
package com.lanredex.battery.full.alarm.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lanredex.battery.full.alarm.R;
import com.lanredex.battery.full.alarm.ui.activity.AfterNotificationActivity;
import com.lanredex.battery.full.alarm.ui.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NotifyingDailyService extends Service {

    /**
     * Read and set only when do-not-disturb is off. It lives on the service instance, so it starts
     * as false again each time the service is created.
     */
    public boolean activityStarted = false;

    /**
     * Refreshed from preferences in onStartCommand and again on each broadcast, so a changed
     * setting takes effect on the next battery update.
     */
    public int highThreshold;
    public int lowThreshold;

    public SharedPreferences preferences;

    /**
     * Set only inside the receivers, just before isOutsideQuietHours reads them, so they stay null
     * until an alarm fires.
     */
    public String quietStart;
    public String quietEnd;

    // Returns true when the current time lies outside the do-not-disturb period.
    public static boolean isOutsideQuietHours(NotifyingDailyService service) {
        // "HH:mm" gives zero-padded 24-hour text, so comparing the strings orders them the same
        // way as the times they stand for.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        String now = dateFormat.format(date);

        // Stays false when start equals end, because neither branch runs; with do-not-disturb on,
        // that setting never opens the alarm screen.
        boolean outside = false;

        // Same-day period, e.g. 13:00 to 15:00: at 12:30 the first test holds, so the result is
        // true; at 14:00 neither test holds, so it is false. A time equal to either end counts as
        // inside.
        if(service.quietStart.compareTo(service.quietEnd) < 0) {
            if(now.compareTo(service.quietStart) < 0 || now.compareTo(service.quietEnd) > 0) {
                outside = true;
            }
        } else if(service.quietStart.compareTo(service.quietEnd) > 0) {
            // The period spans midnight
            if(now.compareTo(service.quietStart) < 0 && now.compareTo(service.quietEnd) > 0) {
                // E.g. 22:00 to 06:00: at 12:00 both tests hold (before 22:00 and after 06:00), so
                // the result is true; at 23:00 or 05:00 one test fails, so it stays false.
                outside = true;
            }
        } 
        
        return outside;
    }

    public IntentFilter batteryFilter;

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before onStartCommand, so the filter exists by the time both receivers are
        // registered with it.
        batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works through start requests.
        return null;
    }

    /**
     * Does nothing below API 26, where channels do not exist. Calling it again with an id that
     * already exists is allowed, so every notification can call it first.
     */
    public final void createChannel(String channelId, String channelName, int importance) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void onDestroy() {
        // Each unregister has its own try, so a failure on the first, such as a receiver that was
        // never registered, still lets the second run.
        try {
            unregisterReceiver(fullBatteryReceiver);
        } catch (Throwable ignored) {}

        try {
            unregisterReceiver(lowBatteryReceiver);
        } catch (Throwable ignored) {}

        super.onDestroy();
    }

    /**
     * Raises the low-battery alarm: it fires only when the device is not charging and the
     * rounded-down percentage equals the low threshold.
     */
    public BroadcastReceiver lowBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras become 0. E.g. level 50 and scale 200 give 25. With scale 0 the float
            // division gives NaN or infinity, which the cast turns into 0 or Integer.MAX_VALUE.
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 0);
            int percent = (int)((level / (float)scale) * 100);

            // Read again on each broadcast so that a changed threshold applies without restarting
            // the service.
            preferences = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);
            lowThreshold = preferences.getInt("alarm_when_battery_low", 25);

            // With a null receiver this call only returns the sticky battery intent. Only AC, USB
            // and wireless count as charging; any other plug value, or -1 when the extra is
            // absent, counts as unplugged.
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            boolean isCharging = plugged == BatteryManager.BATTERY_PLUGGED_AC ||
                    plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;

            // Needs an exact match, so a change that skips over the threshold, e.g. from 26
            // straight to 24 with a threshold of 25, raises no alarm.
            if (!isCharging && percent == lowThreshold) {

                Intent targetIntent = new Intent(context, MainActivity.class);
                // The request code comes from the clock, so PendingIntents made at different
                // moments usually get different codes.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), targetIntent, 0);

                createChannel("notifying_daily_service", getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(NotifyingDailyService.this, "notifying_daily_service_background")
                        .setSmallIcon(R.drawable.ic_stat_notification)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.notification_level) + " " + lowThreshold + "% " + getString(R.string.notification_reached))
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);

                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getBaseContext());

                // Id 14 keeps it separate from the foreground notification (13), which goes when
                // the service stops below.
                notificationManagerCompat.notify(14, builder.build());

                // Quiet hours default to 22:00 until 06:00.
                int fromHour = preferences.getInt("HourFrom", 22);
                int fromMinute = preferences.getInt("MinutesFrom", 0);

                int untilHour  = preferences.getInt("HourTo", 6);
                int untilMinute  = preferences.getInt("MinutesTo", 0);

                // Zero-padding matches the "HH:mm" text that isOutsideQuietHours compares against,
                // e.g. hour 7 and minute 5 become "07:05".
                quietStart  = String.format("%02d", fromHour) + ":" +  String.format("%02d", fromMinute);
                quietEnd  = String.format("%02d", untilHour) + ":" +  String.format("%02d", untilMinute);

                boolean dnd = preferences.getBoolean("do_not_disturb",false);

                // With do-not-disturb on, the alarm screen opens only when isOutsideQuietHours
                // returns true. With it off, the screen opens on the first alarm only.
                if (dnd) {
                    // This path neither reads nor sets activityStarted.
                    if (isOutsideQuietHours(NotifyingDailyService.this)) {
                        Intent alarmIntent = new Intent(context, AfterNotificationActivity.class);
                        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(alarmIntent);
                    }
                } else {
                    if (!activityStarted) {
                        Intent alarmIntent = new Intent(context, AfterNotificationActivity.class);
                        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(alarmIntent);

                        activityStarted = true;

                    }
                    else {
                        Intent service = new Intent(context, NotifyingDailyService.class);
                        context.stopService(service);
                    }
                }

                // Runs after every alarm, so the service stops and onDestroy unregisters the
                // receivers; it must be started again to watch for the next alarm.
                Intent service = new Intent(context, NotifyingDailyService.class);
                context.stopService(service);

            }
        }
    };

    /**
     * Mirrors the low receiver but fires only while charging at exactly the high threshold. Its
     * notification carries a full-screen intent to the alarm screen and uses id 15.
     */
    public BroadcastReceiver fullBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 0);
            int percent = (int)((level / (float)scale) * 100);

            preferences = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);
            // The default threshold here is 40 percent.
            highThreshold = preferences.getInt("alarm_when_battery_reaches", 40);

            Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            boolean isCharging = plugged == BatteryManager.BATTERY_PLUGGED_AC ||
                    plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;

            // E.g. with a threshold of 40, charging past 40 percent fires the alarm, while 40
            // percent reached while unplugged does not.
            if (isCharging && percent == highThreshold) {

                Intent targetIntent = new Intent(context, AfterNotificationActivity.class);
                // Targets the alarm screen rather than MainActivity, because this intent becomes
                // the full-screen intent below.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), targetIntent, 0);

                createChannel("notifying_daily_service_background", getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(NotifyingDailyService.this, "notifying_daily_service_background")
                        .setSmallIcon(R.drawable.ic_stat_notification)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.notification_level) + " " + highThreshold + "% " + getString(R.string.notification_reached))
                        .setFullScreenIntent(pendingIntent, true)
                        .setAutoCancel(true);

                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getBaseContext());

                notificationManagerCompat.notify(15, builder.build());

                int fromHour = preferences.getInt("HourFrom", 22);
                int fromMinute = preferences.getInt("MinutesFrom", 0);

                int untilHour  = preferences.getInt("HourTo", 6);
                int untilMinute  = preferences.getInt("MinutesTo", 0);

                quietStart  = String.format("%02d", fromHour) + ":" +  String.format("%02d", fromMinute);
                quietEnd  = String.format("%02d", untilHour) + ":" +  String.format("%02d", untilMinute);

                boolean dnd = preferences.getBoolean("do_not_disturb",false);

                if (dnd) {
                    if (isOutsideQuietHours(NotifyingDailyService.this)) {
                        Intent alarmIntent = new Intent(context, AfterNotificationActivity.class);
                        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(alarmIntent);
                    }
                } else {
                    if (!activityStarted) {
                        Intent alarmIntent = new Intent(context, AfterNotificationActivity.class);
                        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(alarmIntent);

                        activityStarted = true;

                    }
                    else {
                        Intent service = new Intent(context, NotifyingDailyService.class);
                        context.stopService(service);
                    }
                }

                // Same stop as in the low receiver: one alarm per start of the service.
                Intent service = new Intent(context, NotifyingDailyService.class);
                context.stopService(service);

            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // Loads both thresholds at start; each receiver reads its own again when a broadcast
        // arrives.
        preferences = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);
        highThreshold = preferences.getInt("alarm_when_battery_reaches", 40);
        lowThreshold = preferences.getInt("alarm_when_battery_low", 25);

        Intent targetIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), targetIntent, 0);

        createChannel("notifying_daily_service_background", getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "notifying_daily_service_background")
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_running))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // Id 13 ties the running notification to the foreground state, and that notification goes
        // away when the service stops.
        startForeground(13, builder.build());

        // ACTION_BATTERY_CHANGED is sticky, so each receiver gets the current battery state
        // straight after registering, and the thresholds are checked at once.
        registerReceiver(fullBatteryReceiver, batteryFilter);
        registerReceiver(lowBatteryReceiver, batteryFilter);

        // START_STICKY asks the system to re-create the service if it is killed; the start intent
        // is not read, so a null intent on restart does no harm.
        return START_STICKY;
    }
}
