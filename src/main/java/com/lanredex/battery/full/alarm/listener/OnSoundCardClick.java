/*
 * Callback for a sound card tapped at a list position, or for the separate ringtone entry.
 */
package com.lanredex.battery.full.alarm.listener;

public interface OnSoundCardClick {
    void onClick(int position);
    void onRingtoneClicked();
}
