/*
 * Robolectric tests of smaller pieces: the messaging service, the time-choosing dialog, the
 * gradient text view, the battery receiver's listener, SIM country info, User persistence and the
 * link intents. Each test starts from TestSupport.reset() and drives one class directly. Results
 * are read from public fields, static counters or the intents the class builds.
 */
package com.lanredex.battery.full.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.lanredex.battery.full.alarm.broadcastreceiver.BatteryBroadCastReceiver;
import com.lanredex.battery.full.alarm.customview.DialogChooseTime;
import com.lanredex.battery.full.alarm.customview.GradientTextView;
import com.lanredex.battery.full.alarm.listener.BroadCastListener;
import com.lanredex.battery.full.alarm.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import anlib.core.internal.support.AnNotifier;
import anlib.core.internal.support.AnSetup;
import intents.LinkIntents;
import pidr.an.her.llib.ANFirebaseService;
import telephony.TelephonySimInfo;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void messagingServiceSubscribesNewTokenAndHandlesMessages() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(TestSupport.context().getPackageName());
        // The manifest must route the messaging event to ANFirebaseService. A new token must then
        // subscribe to the AN_NEWS topic.
        assertEquals(ANFirebaseService.class.getName(),
                TestSupport.context().getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);
        ANFirebaseService service = Robolectric.setupService(ANFirebaseService.class);
        service.onNewToken("token");
        assertTrue(FirebaseMessaging.getInstance().topics.contains(ANFirebaseService.AN_NEWS));

        // The counter is read first because AnNotifier.messageCount is static and keeps its value
        // across tests in the same process.
        int messages = AnNotifier.messageCount;
        long before = System.currentTimeMillis();
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        assertEquals(messages + 1, AnNotifier.messageCount);
        // Even an empty message is counted and stamps AnSetup.lastMessageTime with a time no
        // earlier than the test's start.
        assertTrue(AnSetup.lastMessageTime >= before);
    }

    @Test
    public void chooseTimeDialogReturnsPickedTime() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        DialogChooseTime dialog = new DialogChooseTime();
        Bundle args = new Bundle();
        // The TIME argument comes back as the callback's first value, so the result reads "TIMETO
        // 23:45".
        args.putString("TIME", "TIMETO");
        dialog.setArguments(args);
        dialog.setOnClickListenerDialogChooseTime((time, hour, minute) -> picked.add(time + " " + hour + ":" + minute));
        dialog.show(activity.getSupportFragmentManager(), "time");
        // Showing a dialog commits a fragment transaction asynchronously. Idling lets it finish so
        // that timePicker and okText exist.
        TestSupport.idle();
        dialog.timePicker.setHour(23);
        dialog.timePicker.setMinute(45);
        dialog.okText.performClick();
        TestSupport.idle();
        assertEquals("TIMETO 23:45", picked.get(0));
        // Confirming also dismisses the dialog.
        assertFalse(dialog.isAdded());
    }

    /**
     * NATIVE graphics mode makes draw() render real pixels, which the colour checks below sample.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gradientTextViewRunsFromItsFirstColourToItsSecond() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textGradientFrom, "#FFFF0000")
                .addAttribute(R.attr.textGradientTo, "#FF0000FF").build();
        GradientTextView view = new GradientTextView(TestSupport.context(), attrs);
        assertEquals(0xFFFF0000, view.startColor);
        assertEquals(0xFF0000FF, view.endColor);

        // Many narrow letters at size 40 give a wide run of ink across the middle row.
        view.setText("IIIIIIII");
        view.setTextSize(40);
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        List<Integer> inked = new ArrayList<>();
        // Scans the middle row and keeps only fully opaque pixels, which skips the background and
        // anti-aliased edges. The first kept pixel should lean red and the last should lean blue.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (Color.alpha(bitmap.getPixel(x, bitmap.getHeight() / 2)) == 255) inked.add(bitmap.getPixel(x, bitmap.getHeight() / 2));
        }
        int left = inked.get(0);
        int right = inked.get(inked.size() - 1);
        assertTrue(Color.red(left) > Color.blue(left));
        assertTrue(Color.blue(right) > Color.red(right));
    }

    @Test
    public void batteryBroadcastReceiverHandsOnTemperatureAndPercentage() {
        float[] got = new float[2];
        BatteryBroadCastReceiver receiver = new BatteryBroadCastReceiver(new BroadCastListener() {
            @Override public void temperature(float temp) { got[0] = temp; }
            @Override public void percentage(float percent) { got[1] = percent; }
            @Override public void time(float time) { }
        });
        // A 57% unplugged battery intent reaches the listener as temperature 31.5 and percentage
        // 57.
        receiver.onReceive(TestSupport.context(), TestSupport.battery(57, 0));
        assertEquals(31.5f, got[0], 0f);
        assertEquals(57f, got[1], 0f);
    }

    @Test
    public void simInfoAsksTelephony() {
        TelephonyManager telephony = (TelephonyManager) TestSupport.context().getSystemService(Context.TELEPHONY_SERVICE);
        // Network and SIM country are set to different values so that mixing up the two getters
        // would be caught.
        shadowOf(telephony).setNetworkCountryIso("de");
        shadowOf(telephony).setSimCountryIso("fr");
        TelephonySimInfo info = new TelephonySimInfo(telephony);
        assertEquals("de", info.getNetworkCountryIso());
        assertEquals("fr", info.getSimCountryIso());
    }

    @Test
    public void userSavesLoadsAndAgesItsFlags() throws Exception {
        User user = new User();
        user.setSuperBuy(true);
        user.setOfferShowCount(2);
        // save() stores superBuy and the offer count. tutorialFinished() afterwards stores the
        // tutorial flag, and a fresh User sees all three after load().
        user.save();
        user.setTutorialFinish(true);
        user.tutorialFinished();
        User loaded = new User();
        loaded.load();
        assertTrue(loaded.isSuperBuy());
        assertEquals(2, loaded.getOfferShowCount());
        assertTrue(loaded.isTutorialFinish());

        // An install 30 hours ago is more than 24 hours old but not more than 48.
        TestSupport.installedHoursAgo(30);
        assertTrue(loaded.registerMoreThenHoursAgo(24, TestSupport.context()));
        assertFalse(loaded.registerMoreThenHoursAgo(48, TestSupport.context()));
    }

    @Test
    public void linkIntents() {
        // Checks each link intent's address, its new-task flag and the store package it targets.
        assertEquals("http://appmaker.example//terms.php", LinkIntents.getTermsIntent().getDataString());
        assertTrue((LinkIntents.getPrivacyPolicyIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("com.android.vending", LinkIntents.getDeveloperIntent().getPackage());
        assertEquals("http://appmaker.example/", LinkIntents.getWebsiteIntent().getDataString());
    }
}
