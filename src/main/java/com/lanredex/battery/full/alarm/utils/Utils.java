package com.lanredex.battery.full.alarm.utils;

import com.lanredex.battery.full.alarm.service.NotifyingDailyService;

public final class Utils {

    /**
     * The rule of NotifyingDailyService.isOutsideQuietHours on zero-padded "HH:mm" strings: true
     * when the current time lies outside the period from start to end, so the alarm may open.
     */
    public static boolean isOutsideQuietHours(String start, String end) {
        NotifyingDailyService period = new NotifyingDailyService();
        period.quietStart = start;
        period.quietEnd = end;
        return NotifyingDailyService.isOutsideQuietHours(period);
    }
}
