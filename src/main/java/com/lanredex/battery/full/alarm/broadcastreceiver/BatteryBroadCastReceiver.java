/*
 * Turns a battery broadcast's level, scale and temperature extras into a whole percentage and
 * degrees. It stores both in public fields and passes temperature, then percentage, to the
 * listener given at construction.
 */
package com.lanredex.battery.full.alarm.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanredex.battery.full.alarm.listener.BroadCastListener;

public class BatteryBroadCastReceiver extends BroadcastReceiver {

    public BroadCastListener listener;


    public int percentage;
    public float temperature;


    public BatteryBroadCastReceiver() {
    }

    public BatteryBroadCastReceiver(BroadCastListener listener){
        this.listener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra("level", 0);
        int scale = intent.getIntExtra("scale", 0);
        int temp = intent.getIntExtra("temperature", 0);


        // Division happens in float and the product is truncated, e.g. level 57 of scale 100 gives
        // 57.0f, then 57.
        percentage = (int) ((((float) level) / scale) * 100.0f);
        // The extra is in tenths of a degree, so 315 becomes 31.5.
        temperature = temp / 10f;
        listener.temperature(temperature);

        listener.percentage(percentage);
    }
}
