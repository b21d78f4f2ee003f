/*
 * Robolectric tests that start the main screen on a fresh app and check what it shows, when the
 * trial and offer screens open as the install ages, how premium status hides subscription items,
 * and that store prices reach App. Each test first clears static state in setUp. It then sets the
 * install age through the APK file's modification time and builds MainActivity with
 * TestSupport.startMain, which runs the whole lifecycle and drains the main looper.
 */
package com.lanredex.battery.full.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.lanredex.battery.full.alarm.application.App;
import com.lanredex.battery.full.alarm.pro.OfferActivity;
import com.lanredex.battery.full.alarm.pro.TrialActivity;
import com.lanredex.battery.full.alarm.ui.activity.MainActivity;
import com.lanredex.battery.full.alarm.ui.fragment.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import d.g.a.Store;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so products or flags one test leaves in static fields are not
        // seen by the next.
        TestSupport.reset();
    }

    @Test
    public void appStartsMainActivityWithMainFragmentAndPrintsIt() throws Exception {
        TestSupport.installedHoursAgo(1);
        MainActivity activity = TestSupport.startMain();

        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(App.mainHandler);
        // The visible fragment is the nav host's primary navigation fragment, so the host is found
        // by id and asked through its child manager.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof MainFragment);
        assertEquals(R.id.mainFragment, activity.navController.getCurrentDestination().getId());
        assertEquals(activity.getString(R.string.app_name), activity.headerTitle.getText().toString());
        assertNotNull(activity.navigationView.getMenu().findItem(R.id.nav_tutorial));

        List<String> texts = new ArrayList<>();
        // Printed so a person reading the test output can see the first screen; the assert then
        // needs the full_alarm text to be among the visible texts.
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("First screen shows:\n  " + String.join("\n  ", texts));
        assertTrue(texts.contains(activity.getString(R.string.full_alarm)));
    }

    /**
     * Depth-first walk that skips a view that is not VISIBLE together with its whole subtree, and
     * skips empty texts; a Button is a TextView, so its label counts.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void firstStartOfFreeUserOpensTrialOnce() throws Exception {
        TestSupport.installedHoursAgo(1);
        MainActivity activity = TestSupport.startMain();
        // getNextStartedActivity removes the intent it returns, so a later call gives the next one
        // or null.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, TestSupport.settings().getInt("is_trial_showed", 0));
        assertTrue(activity.navigationView.getMenu().findItem(R.id.nav_set_subscription).isVisible());

        // The is_trial_showed flag saved by the first start remains in settings, so the second
        // start opens nothing.
        MainActivity again = TestSupport.startMain();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void premiumUserGetsNoTrialAndNoSubscriptionItems() throws Exception {
        // At 200 hours the 168-hour offer step is already past and the trial flag is unset, so the
        // null below shows that superBuy stops both screens.
        TestSupport.installedHoursAgo(200);
        // Set before startMain so creation of the activity and its menus sees the premium state.
        App.getInstance().superBuy = true;
        MainActivity activity = TestSupport.startMain();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.navigationView.getMenu().findItem(R.id.nav_set_subscription).isVisible());
        Menu options = activity.toolbar.getMenu();
        assertFalse(options.findItem(R.id.action_set_subscription).isVisible());
        assertFalse(options.findItem(R.id.action_settings).isVisible());
    }

    @Test
    public void offerScreenFollowsThe24_48_168HourSchedule() throws Exception {
        // With the trial marked shown, the only screen startMain can open here is the offer.
        TestSupport.settings().edit().putInt("is_trial_showed", 1).apply();
        // 30 hours is past the 24-hour step but short of 48.
        TestSupport.installedHoursAgo(30);
        MainActivity activity = TestSupport.startMain();
        // onCreate showed it at 24 h; onResume found 48 h not yet passed
        assertEquals(OfferActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, App.getInstance().offerShowCount);
        // The count is kept both in App and under OFFER_SHOW_COUNT in the default preferences,
        // which are not the Shared_Preferences_Settings file.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("OFFER_SHOW_COUNT", 0));

        // Setting the count to 2 skips to the 168-hour step: at 100 hours nothing opens, at 170
        // one offer opens and the count becomes 3, and a further call at 170 opens nothing.
        App.getInstance().offerShowCount = 2;
        TestSupport.installedHoursAgo(100);
        activity.showOfferIfDue();
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestSupport.installedHoursAgo(170);
        activity.showOfferIfDue();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        activity.showOfferIfDue();
        assertEquals(3, App.getInstance().offerShowCount);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storePricesAreKeptInAppState() throws Exception {
        // Prices are given in micros: 1_990_000 / 1e6 gives "$1.99". With no monthly product in
        // the store, priceOneMonth stays null.
        Store.products.add(TestSupport.product("subscribe_week", 1_990_000));
        Store.products.add(TestSupport.product("subscribe_year_trial", 29_990_000));
        TestSupport.startMain();
        assertEquals("$1.99", App.getInstance().priceOneWeek);
        assertEquals("$29.99", App.getInstance().priceOneYearTrial);
        assertNull(App.getInstance().priceOneMonth);
    }
}
