/*
 * Robolectric tests for the theme screen, the info dialog and the rate dialog, each reached from a
 * running MainActivity. setUp clears shared test state through TestSupport, seeds two settings and
 * then starts the activity, so the activity reads them when it is created. Each test acts on a
 * screen and then checks the intents that screen started.
 * shadowOf(activity).getNextStartedActivity removes and returns the oldest recorded intent, so
 * successive calls read the started activities in the order they were launched.
 */
package com.lanredex.battery.full.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.lanredex.battery.full.alarm.application.App;
import com.lanredex.battery.full.alarm.pro.SubscriptionActivity;
import com.lanredex.battery.full.alarm.ui.activity.MainActivity;
import com.lanredex.battery.full.alarm.ui.fragment.InfoDialog;
import com.lanredex.battery.full.alarm.ui.fragment.RateDialog;
import com.lanredex.battery.full.alarm.ui.fragment.ThemeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The settings are written before startMain because the activity reads them while it is
        // being created.
        TestSupport.settings().edit().putInt("is_trial_showed", 1).apply();
        TestSupport.installedHoursAgo(1);
        activity = TestSupport.startMain();
    }

    /**
     * Calls the activity's drawer listener directly with the menu item instead of tapping the
     * drawer view, then looks up the nav host's children for the first fragment of the requested
     * type. If none is found it throws an AssertionError naming the type, so a drawer item that
     * leads elsewhere fails the test with a readable message.
     */
    private Fragment openFromDrawer(int itemId, Class<? extends Fragment> type) {
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(itemId));
        // Idles before the lookup so the fragment added by the navigation is present in the child
        // fragment manager.
        TestSupport.idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void themeScreenSavesChoiceAndRestartsWithIt() {
        ThemeFragment theme = (ThemeFragment) openFromDrawer(R.id.nav_power_notify, ThemeFragment.class);
        assertTrue(theme.standardThemeBtn.isChecked());
        assertEquals(View.VISIBLE, theme.getProLayout.getVisibility());
        // This intent is taken off the queue here, so the next getNextStartedActivity call after
        // the theme tap returns the restart.
        theme.getProVersionBtn.performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Picking the pro theme stores is_dark_mode = 1, unchecks the standard button and
        // relaunches MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        theme.proThemeBtn.performClick();
        assertEquals(1, TestSupport.settings().getInt("is_dark_mode", 0));
        assertFalse(theme.standardThemeBtn.isChecked());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // A fresh activity reads the stored dark-mode value, so the dark label is visible and the
        // light one is gone.
        MainActivity restarted = TestSupport.startMain();
        assertEquals(View.VISIBLE, restarted.darkModeText.getVisibility());
        assertEquals(View.GONE, restarted.lightModeText.getVisibility());
        // the bar is white here, so its title takes the light theme's dark text
        TextView title = null;
        // Takes the last TextView child of the toolbar as its title view.
        for (int i = 0; i < restarted.toolbar.getChildCount(); i++) {
            if (restarted.toolbar.getChildAt(i) instanceof TextView) title = (TextView) restarted.toolbar.getChildAt(i);
        }
        assertNotEquals(Color.WHITE, title.getCurrentTextColor());
        // Reopening the screen in the restarted activity shows that the stored choice, not the
        // default, drives the checked button.
        ThemeFragment again = (ThemeFragment) openFromDrawer(R.id.nav_power_notify, ThemeFragment.class);
        assertTrue(again.proThemeBtn.isChecked());
    }

    @Test
    public void themeScreenHidesUpgradeForPremium() {
        // The flag is set after the activity has started but before the fragment is opened, so the
        // fragment sees it when it builds its views.
        App.getInstance().superBuy = true;
        ThemeFragment theme = (ThemeFragment) openFromDrawer(R.id.nav_power_notify, ThemeFragment.class);
        assertEquals(View.GONE, theme.getProLayout.getVisibility());
    }

    @Test
    public void infoDialogRows() {
        // Dark mode is stored after the activity has started, yet the email row is white, so the
        // dialog reads the setting when it is shown.
        TestSupport.settings().edit().putInt("is_dark_mode", 1).apply();
        InfoDialog info = (InfoDialog) openFromDrawer(R.id.nav_feedback, InfoDialog.class);
        assertEquals(Color.WHITE, info.emailTxtView.getCurrentTextColor());

        info.emailTxtView.performClick();
        // The email row starts a chooser, and the mail intent travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        info.feedbackTxtView.performClick();
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());
        info.websiteTxtView.performClick();
        assertEquals("http://appmaker.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        // Dismissal only takes effect after idling, which is why isAdded is checked after
        // TestSupport.idle.
        info.dismissBtn.performClick();
        TestSupport.idle();
        assertFalse(info.isAdded());
    }

    /**
     * Builds a new dialog on each call and idles after show so that ratingBar exists before the
     * rating is set on it.
     */
    private RateDialog showRate(float stars) {
        RateDialog rate = new RateDialog();
        rate.show(activity.getSupportFragmentManager(), "rate");
        TestSupport.idle();
        rate.ratingBar.setRating(stars);
        return rate;
    }

    @Test
    public void rateDialogSendsHighRatingsToStoreAndLowOnesToEmail() {
        // Four stars send the user to the store listing and close the dialog, while three stars
        // lead to a SENDTO mail intent wrapped in a chooser.
        RateDialog rate = showRate(4);
        rate.rateLayout.performClick();
        TestSupport.idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.lanredex.battery.full.alarm",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(rate.isAdded());

        rate = showRate(3);
        rate.rateLayout.performClick();
        TestSupport.idle();
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:contact@mail.example", email.getDataString());

        // The feedback row and the close icon each dismiss a five-star dialog. The final null
        // check shows that neither of them started an activity, because every earlier intent has
        // already been taken off the queue.
        rate = showRate(5);
        rate.feedbackLayout.performClick();
        TestSupport.idle();
        assertFalse(rate.isAdded());
        rate = showRate(5);
        rate.closeIcon.performClick();
        TestSupport.idle();
        assertFalse(rate.isAdded());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
