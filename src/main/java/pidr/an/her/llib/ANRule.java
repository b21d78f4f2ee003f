package pidr.an.her.llib;

/**
 * A running total that the messaging service moves by each call.
 */
public final class ANRule {
    public static int total;

    public static void increase(int amount) {
        total += amount;
    }
}
