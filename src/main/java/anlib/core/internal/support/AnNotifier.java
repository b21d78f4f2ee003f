package anlib.core.internal.support;

/**
 * Counts the messages that reached the app.
 */
public final class AnNotifier {
    public static int messageCount;

    public static void notifyMessage() {
        messageCount++;
    }
}
