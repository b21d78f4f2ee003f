package anlib.core.internal.support;

import android.util.Log;

import pidr.an.her.llib.ANtoBeGayOrNotToBe;

public final class AnLogger {

    public static void log(String message, ANtoBeGayOrNotToBe flags) {
        Log.d("AN", message);
    }
}
