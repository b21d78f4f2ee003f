/*
 * Concatenates strings in argument order, starting from an empty string or from a given prefix. A
 * null part is appended as the text "null".
 */
package com.lanredex.battery.full.alarm.utils;

/**
 * Joins text pieces in order.
 */
public final class TextJoiner {

    public static String buildText(String... parts) {
        return appendText("", parts);
    }

    public static String appendText(String text, String... parts) {
        StringBuilder builder = new StringBuilder(text);
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
