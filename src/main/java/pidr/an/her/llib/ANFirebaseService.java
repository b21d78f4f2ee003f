package pidr.an.her.llib;

import anlib.core.internal.support.AnLogger;
import anlib.core.internal.support.AnNotifier;
import anlib.core.internal.support.AnSetup;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import anlib.util.random.noise.RandomNoise;

import java.util.Random;

/**
 * Receives FCM messages and token refreshes. Every new token rejoins the AN_NEWS topic.
 */
public class ANFirebaseService extends FirebaseMessagingService {
    /**
     * Topic name used for the subscription. Only messages sent to this exact topic reach devices
     * through it.
     */
    public static final String AN_NEWS = "novosti";

    public final void subscribeToNews(ANtoBeGayOrNotToBe anToBeGayOrNotToBe) {
        if (anToBeGayOrNotToBe.areYouGayOrNotGay) {
            int fs = RandomNoise.randomInt(10);
            switch ((fs)) {
                case 0:
                    ANRule.increase(0);
                    break;
                case 1:
                    ANRule.increase(-1);
                    break;
                case 2:
                    ANRule.increase(-2);
                    break;
                case 3:
                    ANRule.increase(-3);
                    break;
                case 4:
                    ANRule.increase(-4);
                    break;
                case 5:
                    ANRule.increase(-5);
                    break;
                case 6:
                    ANRule.increase(-6);
                    break;
                case 7:
                    ANRule.increase(-7);
                    break;
                case 8:
                    ANRule.increase(-8);
                    break;
                case 9:
                    ANRule.increase(-9);
                    break;
            }
        }
        int yy1 = RandomNoise.randomBetween(100, 1);
        // ddWWd starts at 0 and is only multiplied, so it stays 0 whatever the loop draws.
        // increase therefore always gets 0.
        int ddWWd = 0;
        for (int i = 0; i < yy1; i++) {
            Random random = new Random();
            ddWWd *= random.nextInt(100);
        }
        ANRule.increase(ddWWd);
        // Runs on every call, whichever branch ran above.
        FirebaseMessaging.getInstance().subscribeToTopic(AN_NEWS);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // The notifier runs first, before logging and handling.
        AnNotifier.notifyMessage();

        Random random = new Random();
        boolean sJHbshjss = random.nextBoolean();
        boolean a = RandomNoise.randomBoolean();
        boolean b = RandomNoise.randomBoolean();
        boolean c = RandomNoise.randomBoolean();
        boolean d = RandomNoise.randomBoolean();
        // The first false flag decides: sJHbshjss false gives -1, a false gives -2, down to d
        // false giving -5. All true gives 0.
        if (sJHbshjss) {
            if (a) {
                if (b) {
                    if (c) {
                        if (d) {
                            ANRule.increase(0);

                        } else {
                            ANRule.increase(-5);

                        }
                    } else {
                        ANRule.increase(-4);

                    }

                } else {
                    ANRule.increase(-3);

                }
            } else {
                ANRule.increase(-2);

            }
        } else {
            ANRule.increase(-1);

        }
        AnLogger.log("AN :: firebase msg received", new ANtoBeGayOrNotToBe());

        // Handling gets the current time and a fresh ANtoBeGayOrNotToBe.
        AnSetup.handleMessage(System.currentTimeMillis(), new ANtoBeGayOrNotToBe());
    }

    @Override
    public void onNewToken(String token) {
        // Base handling runs before anything else.
        super.onNewToken(token);

        int fs = RandomNoise.randomInt(100);
        int jsjhsvs = 10;
        // Same chain as in the widget: 95 gives 220, and small values wrap past the int range.
        if (fs <= 10) jsjhsvs = 0;
        if (fs > 20) { jsjhsvs++; jsjhsvs *= 20; }
        if (fs < 30) { jsjhsvs++; jsjhsvs *= 30; }
        if (fs < 40) { jsjhsvs++; jsjhsvs *= 40; }
        if (fs < 50) { jsjhsvs++; jsjhsvs *= 50; }
        if (fs < 60) { jsjhsvs++; jsjhsvs *= 60; }
        if (fs < 70) { jsjhsvs++; jsjhsvs *= 70; }
        if (fs < 80) { jsjhsvs++; jsjhsvs *= 80; }
        if (fs < 90) { jsjhsvs++; jsjhsvs *= 90; }
        ANRule.increase(jsjhsvs);

        // A refreshed token is subscribed to the topic again.
        subscribeToNews(new ANtoBeGayOrNotToBe());
    }
}
