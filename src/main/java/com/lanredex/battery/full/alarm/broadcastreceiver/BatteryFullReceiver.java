/*
 * Reacts to a battery broadcast by checking that the device is plugged in and that the charge
 * exactly equals the stored target level, which defaults to 40. On a match it reads the
 * quiet-hours settings from the same preferences file and formats the window as HH:mm strings. It
 * then opens AfterNotificationActivity. With the do_not_disturb flag set, it opens only when
 * Utils.isOutsideQuietHours approves the window. Either way, it then stops NotifyingDailyService,
 * whether or not the activity opened.
 */
package com.lanredex.battery.full.alarm.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lanredex.battery.full.alarm.service.NotifyingDailyService;
import com.lanredex.battery.full.alarm.ui.activity.AfterNotificationActivity;
import com.lanredex.battery.full.alarm.utils.PowerChecker;
import com.lanredex.battery.full.alarm.utils.Utils;

public class BatteryFullReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra("level", 0);
        int scale = intent.getIntExtra("scale", 0);

        // Truncates to a whole percent, e.g. level 87 of scale 100 gives 87. Because the check
        // below uses exact equality, only a broadcast landing on that integer triggers anything.
        int percentage = (int) ((((float) level) / scale) * 100.0f);
        PowerChecker powerChecker = new PowerChecker();
        SharedPreferences sp = context.getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE);

        int targetLevel = sp.getInt("alarm_when_battery_reaches", 40);

        if (powerChecker.isPlugged(context) && percentage == targetLevel){
            boolean isDndOn = sp.getBoolean("do_not_disturb", false);
            int hourFrom = sp.getInt("HourFrom", 22);
            int minutesFrom = sp.getInt("MinutesFrom", 0);
            int hourTo = sp.getInt("HourTo", 6);
            int minutesTo = sp.getInt("MinutesTo", 0);

            // Zero-padding turns hour 6 and minute 0 into "06:00". With nothing stored, the window
            // runs from 22:00 to 06:00.
            String hfs = String.format("%02d", hourFrom);
            String hts = String.format("%02d", hourTo);
            String mfs = String.format("%02d", minutesFrom);
            String mts = String.format("%02d", minutesTo);
            String from = hfs + ":" + mfs;
            String to = hts + ":" + mts;

            if (isDndOn) {
                boolean outsideQuietHours = Utils.isOutsideQuietHours(from, to);
                if (outsideQuietHours){
                    Intent i = new Intent(context,AfterNotificationActivity.class);
                    // A receiver's context is not an activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            } else {
                Intent i = new Intent(context,AfterNotificationActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            }
            // Runs after both branches, so the service stops even when quiet hours suppressed the
            // activity.
            Intent notifyBatteryService = new Intent(context, NotifyingDailyService.class);
            context.stopService(notifyBatteryService);
        }
    }


}
