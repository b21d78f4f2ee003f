/*
 * Robolectric tests of which ads or ad replacements each screen shows. Every test first resets
 * shared state, marks the trial as shown and sets the install time to one hour ago. The first two
 * tests open the main screen and run the main looper long enough for the delayed ad request and
 * its failure. For a free user they expect an upgrade banner that opens SubscriptionActivity. For
 * a paying user they expect the low-battery card and no ads. The last test builds the standalone
 * ad screen and checks both ways of closing it.
 */
package com.lanredex.battery.full.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.appodeal.ads.Appodeal;
import com.lanredex.battery.full.alarm.application.App;
import com.lanredex.battery.full.alarm.pro.SubscriptionActivity;
import com.lanredex.battery.full.alarm.ui.activity.ActivityHui;
import com.lanredex.battery.full.alarm.ui.activity.MainActivity;
import com.lanredex.battery.full.alarm.ui.fragment.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.settings().edit().putInt("is_trial_showed", 1).apply();
        TestSupport.installedHoursAgo(1);
    }

    /** The ad loads one second after the screen resumes; Audience Network reports its failure a moment later. */
    private MainFragment mainScreenAfterAdLoad() {
        MainActivity activity = TestSupport.startMain();
        // Two seconds leaves room past the load delay for the failure callback. A shorter idle
        // would inspect the views before the fallback has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The main screen is the nav host's primary navigation fragment, so it is reached through
        // the host's child fragment manager.
        return (MainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void failedNativeAdFallsBackToBannerThenUpgradeBanner() {
        MainFragment fragment = mainScreenAfterAdLoad();
        // Shows that the screen initialised the ad SDK for both interstitial and banner ads.
        assertTrue(Appodeal.isInitialized(Appodeal.INTERSTITIAL | Appodeal.BANNER));
        FrameLayout container = fragment.adContainer;
        // After the native ad fails, the container stays visible to hold the fallback, while the
        // banner view and the low-battery card stay hidden.
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, fragment.adBannerView.getVisibility());
        assertEquals(View.GONE, fragment.lowBatteryLayout.getVisibility());
        // The container's first child carries the upgrade banner text, meaning the fallback took
        // the failed ad's place.
        assertEquals(fragment.getString(R.string.upgrade_banner), ((TextView) container.getChildAt(0)).getText().toString());

        // Tapping the fallback must start SubscriptionActivity; the shadow application records
        // which activity was started.
        container.performClick();
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf((Application) TestSupport.context()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void premiumUserGetsLowBatteryCardAndNoAds() {
        // Set before the screen starts so the plan is already in App state when ads are decided.
        // Any one plan flag makes BillingUtils.isPremium return true.
        App.getInstance().basicBuy = true;
        MainFragment fragment = mainScreenAfterAdLoad();
        assertEquals(View.GONE, fragment.adContainer.getVisibility());
        // A paying user gets an empty, hidden ad container and a hidden personal-ad card.
        assertEquals(0, fragment.adContainer.getChildCount());
        assertEquals(View.VISIBLE, fragment.lowBatteryLayout.getVisibility());
        assertEquals(View.GONE, fragment.cvPersonalAd.getVisibility());
    }

    @Test
    public void adScreenRequestsNativeAdAndClosesOnTap() {
        // setup() runs create, start and resume, so the ad request is made before the idle below.
        ActivityHui activity = Robolectric.buildActivity(ActivityHui.class).setup().get();
        // Audience Network reports its failure a moment later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The ad screen initialises the SDK for native ads.
        assertTrue(Appodeal.isInitialized(Appodeal.NATIVE));
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        activity.findViewById(R.id.btnGoBlackView).performClick();
        assertTrue(activity.isFinishing());

        // A new activity is built for the second close path because the first one is already
        // finishing.
        ActivityHui again = Robolectric.buildActivity(ActivityHui.class).setup().get();
        again.findViewById(R.id.linearContent).performClick();
        assertTrue(again.isFinishing());
    }
}
