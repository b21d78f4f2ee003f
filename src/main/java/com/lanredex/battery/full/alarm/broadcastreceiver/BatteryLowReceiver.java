/*
 * Mirrors the full-charge receiver for a low battery. It acts only when the device is unplugged
 * and the truncated charge percentage exactly equals the stored low level, which defaults to 25.
 * On a match it reads the shared quiet-hours settings, formats them as HH:mm, and opens
 * AfterNotificationActivity, subject to the do_not_disturb check. It then stops
 * NotifyingDailyService. It uses the same preferences file and the same HourFrom, MinutesFrom,
 * HourTo and MinutesTo keys as the full-charge receiver, so one window governs both alarms.
 */
package com.lanredex.battery.full.alarm.broadcastreceiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lanredex.battery.full.alarm.service.NotifyingDailyService;
import com.lanredex.battery.full.alarm.ui.activity.AfterNotificationActivity;
import com.lanredex.battery.full.alarm.ui.activity.MainActivity;
import com.lanredex.battery.full.alarm.utils.PowerChecker;
import com.lanredex.battery.full.alarm.utils.Utils;

public class BatteryLowReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra("level", 0);
        int scale = intent.getIntExtra("scale", 0);

        // Float division then truncation, e.g. level 25 of scale 100 gives exactly 25 and matches
        // the default target, while 24 or 26 do not.
        int percentage = (int) ((((float) level) / scale) * 100.0f);

        SharedPreferences sp = context.getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE);
        // This key is separate from the full-charge target, so the two levels are set
        // independently.
        int targetLevel = sp.getInt("alarm_when_battery_low", 25);
        PowerChecker powerChecker = new PowerChecker();

        if (!powerChecker.isPlugged(context) && percentage == targetLevel){

            Intent lowNotIntent = new Intent(context, MainActivity.class);
            // The request code is the current time in milliseconds, narrowed to int.
            PendingIntent pLowIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), lowNotIntent, 0);

            int hourFrom = sp.getInt("HourFrom", 22);
            int minutesFrom = sp.getInt("MinutesFrom", 0);
            int hourTo = sp.getInt("HourTo", 6);
            int minutesTo = sp.getInt("MinutesTo", 0);
            boolean isDndOn = sp.getBoolean("do_not_disturb", false);


            // Zero-padding gives strings like "22:00" and "06:00" for the defaults, the format
            // handed to Utils.isOutsideQuietHours.
            String hfs = String.format("%02d", hourFrom);
            String hts = String.format("%02d", hourTo);
            String mfs = String.format("%02d", minutesFrom);
            String mts = String.format("%02d", minutesTo);
            String from = hfs + ":" + mfs;
            String to = hts + ":" + mts;
            // With quiet-hours checking on, the activity opens only when isOutsideQuietHours
            // returns true; with it off, it always opens.
            if (isDndOn){
                boolean outsideQuietHours = Utils.isOutsideQuietHours(from, to);

                if (outsideQuietHours){
                    Intent i = new Intent(context,AfterNotificationActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            } else {
                Intent i = new Intent(context,AfterNotificationActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            }
            // The service is stopped whether or not the activity was shown.
            Intent notifyBatteryService = new Intent(context, NotifyingDailyService.class);
            context.stopService(notifyBatteryService);
        }
    }
}
