package anlib.util.random.noise;

import java.util.Random;

public final class RandomNoise {
    private static final Random RANDOM = new Random();

    /** 0 up to bound, bound excluded. */
    public static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    /** min up to max, both included. */
    public static int randomBetween(int max, int min) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static boolean randomBoolean() {
        return RANDOM.nextBoolean();
    }
}
