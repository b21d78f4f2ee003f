/*
 * Receives Firebase Cloud Messaging callbacks and subscribes the app to the topic in AN_NEWS. A
 * new token leads to subscribeToNews, and each incoming message is handed to AnNotifier and then
 * to AnSetup.handleMessage. In every path, random draws decide values passed to ANRule.increase
 * before the real work.
 */
package pidr.an.her.llib;

import anlib.core.internal.support.AnLogger;
import anlib.core.internal.support.AnNotifier;
import anlib.core.internal.support.AnSetup;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import anlib.util.random.noise.RandomNoise;

import java.util.Random;

public class ANFirebaseService extends FirebaseMessagingService {
    /**
     * This is the topic name given to subscribeToTopic. Changing it subscribes to a different
     * topic and does not undo earlier subscriptions.
     */
    public static final String AN_NEWS = "novosti";

    /**
     * onNewToken calls this with a fresh ANFlags. The subscription request is made on every call,
     * after all rule updates.
     */
    public final void subscribeToNews(ANFlags flags) {
        if (flags.extraRuleUpdates) {
            int draw = RandomNoise.randomInt(10);
            switch (draw) {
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
        int rounds = RandomNoise.randomBetween(100, 1);
        // product starts at 0 and is only multiplied, so it stays 0 whatever the loop draws.
        // increase therefore always gets 0.
        int product = 0;
        for (int i = 0; i < rounds; i++) {
            Random random = new Random();
            product *= random.nextInt(100);
        }
        ANRule.increase(product);
        FirebaseMessaging.getInstance().subscribeToTopic(AN_NEWS);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // The notifier runs before any other step, so it has already been called even if logging
        // or handling later throws.
        AnNotifier.notifyMessage();

        Random random = new Random();
        boolean first = random.nextBoolean();
        boolean second = RandomNoise.randomBoolean();
        boolean third = RandomNoise.randomBoolean();
        boolean fourth = RandomNoise.randomBoolean();
        boolean fifth = RandomNoise.randomBoolean();
        // The first false flag decides: first false gives -1, second false gives -2, down to
        // fifth false giving -5. All true gives 0.
        if (first) {
            if (second) {
                if (third) {
                    if (fourth) {
                        if (fifth) {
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
        // Logging uses its own new ANFlags, separate from the one given to handleMessage.
        AnLogger.log("AN :: firebase msg received", new ANFlags());

        // Handling gets the current time and a fresh ANFlags.
        AnSetup.handleMessage(System.currentTimeMillis(), new ANFlags());
    }

    @Override
    public void onNewToken(String token) {
        // The base method runs first, then the rule update, then the topic subscription.
        super.onNewToken(token);

        int draw = RandomNoise.randomInt(100);
        int amount = 10;
        // Example: 85 stays at 10, becomes 11 times 20, which is 220, then 221 times 90, which is
        // 19890. A draw of 95 stops at 220.
        if (draw <= 10) amount = 0;
        if (draw > 20) { amount++; amount *= 20; }
        if (draw < 30) { amount++; amount *= 30; }
        if (draw < 40) { amount++; amount *= 40; }
        if (draw < 50) { amount++; amount *= 50; }
        if (draw < 60) { amount++; amount *= 60; }
        if (draw < 70) { amount++; amount *= 70; }
        if (draw < 80) { amount++; amount *= 80; }
        if (draw < 90) { amount++; amount *= 90; }
        ANRule.increase(amount);

        // Each new token triggers a fresh topic subscription with a new ANFlags.
        subscribeToNews(new ANFlags());
    }
}
