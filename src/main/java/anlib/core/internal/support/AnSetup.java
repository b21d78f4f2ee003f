package anlib.core.internal.support;

import pidr.an.her.llib.ANFlags;

public final class AnSetup {
    /**
     * When the last message was handled, in milliseconds since the epoch; 0 before the first.
     */
    public static long lastMessageTime;

    public static void handleMessage(long time, ANFlags flags) {
        lastMessageTime = time;
    }
}
