package com.lanredex.battery.full.alarm.listener;

/**
 * Receives the temperature in degrees and a 0 to 100 charge percentage as floats.
 */
public interface BroadCastListener {
    void temperature(float temp);
    void percentage(float percent);
    void time(float time);
}
