/*
 * Writes each message to the debug log under the tag "AN"; the flags argument is never read.
 */
package anlib.core.internal.support;

import android.util.Log;

import pidr.an.her.llib.ANFlags;

public final class AnLogger {

    public static void log(String message, ANFlags flags) {
        Log.d("AN", message);
    }
}
