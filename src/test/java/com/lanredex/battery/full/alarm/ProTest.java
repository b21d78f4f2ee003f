/*
 * Tests the three paid-plan screens (subscription, trial and offer) against the test Store and its
 * purchase screen, StoreActivity. setUp registers five products, and each screen's prices,
 * per-week figures and disclaimers are checked against them. The buy helper taps a button, expects
 * a start-for-result with request code 433, creates StoreActivity from that intent and passes its
 * result back to the screen. Unless Store.payNextPurchase is called first, the answer is unpaid. A
 * paid answer sets the matching App flag and makes BillingUtils.isPremium return true. An unpaid
 * answer leaves the screen open.
 */
package com.lanredex.battery.full.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.lanredex.battery.full.alarm.application.App;
import com.lanredex.battery.full.alarm.pro.OfferActivity;
import com.lanredex.battery.full.alarm.pro.SubscriptionActivity;
import com.lanredex.battery.full.alarm.pro.TrialActivity;
import com.shared.billing.utils.BillingUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import d.g.a.Store;
import d.g.a.d.d.StoreActivity;

@RunWith(RobolectricTestRunner.class)
public class ProTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The prices are chosen so that 4_990_000 shows as 4.99 USD, that is, in millionths of the
        // currency unit.
        Store.products.add(TestSupport.product("subscribe_week", 4_990_000));
        Store.products.add(TestSupport.product("subscribe_month", 9_990_000));
        Store.products.add(TestSupport.product("subscribe_year", 52_000_000));
        Store.products.add(TestSupport.product("subscribe_year_trial", 30_000_000));
        Store.products.add(TestSupport.product("subscribe_offer", 9_000_000));
    }

    /**
     * buildActivity(...).setup() runs create, start and resume. The idle afterwards lets the
     * screen's product lookup settle, so the progress bar is hidden and the price texts are filled
     * before anything reads them.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        TestSupport.idle();
        return activity;
    }

    /**
     * Fails with a ClassCastException if the view with that id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a button, lets the store's purchase screen answer, and hands its answer back. */
    private static void buy(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        TestSupport.idle();
        // The same request code, 433, is what purchaseResultBranches passes to onActivityResult by
        // hand.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(433, request.requestCode);
        // StoreActivity is only created, not resumed, and its result code and intent are read from
        // its shadow.
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, request.intent).create().get();
        // receiveResult delivers the result to the screen's onActivityResult under the request
        // code of the recorded intent.
        shadowOf(activity).receiveResult(request.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
    }

    /**
     * Calls onClick of the index-th ClickableSpan in the text directly, so the text must be a
     * Spanned. The spans are indexed in the order getSpans returns them.
     */
    private static void tapLink(TextView view, int index) {
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[index].onClick(view);
    }

    @Test
    public void subscriptionScreenShowsPricesAndRecordsAPaidPlan() {
        SubscriptionActivity activity = open(SubscriptionActivity.class);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals("4.99 USD / week", text(activity, R.id.tv_start));
        assertEquals("FREE 3 days, then 4.99 USD every week automatically", text(activity, R.id.start_disclaimer_txt_view));
        assertEquals("9.99 USD / month", text(activity, R.id.tv_basic));
        // The expected per-week figures fit monthly ÷ 4 and yearly ÷ 52 rounded to cents: 9.99 / 4
        // = 2.4975 → 2.50, and 52.00 / 52 = 1.00.
        assertEquals("2.50 USD / week", text(activity, R.id.tv_basic_per_week));
        assertEquals("52.00 USD / year", text(activity, R.id.tv_premium));
        assertEquals("1.00 USD / week", text(activity, R.id.tv_premium_per_week));
        assertEquals("FREE 3 days, then 52.00 USD every year automatically", text(activity, R.id.super_disclaimer_txt_view));
        assertEquals("Cancel at any time in Subscriptions on Google Play", text(activity, R.id.tv_autoMaticPay));
        tapLink(activity.tvAutomaticPay, 0);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://support.google.com/"));

        // the store answers unpaid: nothing is recorded and the screen stays
        buy(activity, R.id.month_button);
        assertFalse(activity.isFinishing());
        assertFalse(BillingUtils.isPremium());

        // Runs the work left over from the unpaid attempt before arming a paid one.
        TestSupport.idle();
        Store.payNextPurchase();
        buy(activity, R.id.month_button);
        assertTrue(App.getInstance().basicBuy);
        assertTrue(BillingUtils.isPremium());
        assertTrue(activity.isFinishing());
        // Clearing the cached instance makes getInstance return a new App, so basicBuy staying
        // true shows that the plan survives outside the dropped instance.
        App.sharedInstance = null;
        assertTrue(App.getInstance().basicBuy);
    }

    @Test
    public void purchaseResultBranches() throws Exception {
        SubscriptionActivity activity = open(SubscriptionActivity.class);
        // Malformed purchase data under request code 433, and a valid product under request code
        // 1, both leave the screen open.
        Intent bad = new Intent().putExtra("INAPP_PURCHASE_DATA", "not json");
        activity.onActivityResult(433, Activity.RESULT_OK, bad);
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"subscribe_week\"}"));
        assertFalse(activity.isFinishing());
        // an unknown product records no plan but still closes
        activity.onActivityResult(433, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"other\"}"));
        assertTrue(activity.isFinishing());
        assertFalse(BillingUtils.isPremium());
    }

    @Test
    public void failedProductLoadShowsSnackbarWhoseOkCloses() {
        SubscriptionActivity activity = open(SubscriptionActivity.class);
        // Calls the load-failure callback directly, as if the product query had failed.
        activity.onFailure(new IllegalStateException("no store"));
        TestSupport.idle();
        // The snackbar is found through Material's own action-view id inside the window's decor
        // view.
        View action = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(activity.getString(R.string.ok), ((TextView) action).getText().toString());
        action.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeButtonsClose() {
        SubscriptionActivity subscription = open(SubscriptionActivity.class);
        subscription.findViewById(R.id.close_button).performClick();
        assertTrue(subscription.isFinishing());
        TrialActivity trial = open(TrialActivity.class);
        trial.findViewById(R.id.close_button).performClick();
        assertTrue(trial.isFinishing());
        OfferActivity offer = open(OfferActivity.class);
        // The offer screen's close control uses a different id from the other two screens.
        offer.findViewById(R.id.btnCloseBottom).performClick();
        assertTrue(offer.isFinishing());
    }

    @Test
    public void trialScreenShowsTrialPriceAndBuysTheTrial() {
        TrialActivity activity = open(TrialActivity.class);
        assertEquals("30.00 USD / year", text(activity, R.id.tv_price));
        // 30.00 / 52 = 0.5769 rounds to 0.58, which fits the same yearly ÷ 52 rule.
        assertEquals("0.58 USD / week", text(activity, R.id.tv_price_per_week));
        TextView old = activity.findViewById(R.id.tv_old_price);
        assertEquals("40.00 USD / year", old.getText().toString());
        // The old price is struck through by a paint flag, not by a span in the text.
        assertNotEquals(0, old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals("The first 3 days of trial usage are FREE, then 30.00 USD / year automatically. By using the app you "
                + "agree to our Privacy policy & to our Terms of use. Cancel any time in Subscriptions on Google Play.",
                text(activity, R.id.tv_autoMaticPay));
        tapLink(activity.tvAutomaticPay, 0);
        // In the trial disclaimer the first link is the privacy policy, while on the subscription
        // screen the first link is the help page.
        assertEquals("http://app-legal.example/PrivacyPolicy.php", shadowOf(activity).getNextStartedActivity().getDataString());

        Store.payNextPurchase();
        // The second trial button buys the trial product and records superTrialBuy.
        buy(activity, R.id.trial_button_2);
        assertTrue(App.getInstance().superTrialBuy);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offerScreenShowsOfferPriceAndRecordsAPaidOffer() {
        OfferActivity activity = open(OfferActivity.class);
        assertEquals("9.00 USD / year", text(activity, R.id.tvLeftPrice));
        // 9.00 / 52 = 0.173 rounds to 0.17.
        assertEquals("0.17 USD / week", text(activity, R.id.tvRightPrice));
        assertEquals("10.00 USD / year", text(activity, R.id.tvLeftOldPrice));
        assertEquals(" The first 3 days of trial usage are free, then 9.00 USD / year automatically. Google Play at any time "
                + "in Subscriptions on Google Play.", text(activity, R.id.tvAutomaticPay));
        // The first attempt goes through unpaid, so nothing is recorded and the screen stays open.
        buy(activity, R.id.btnSubscription);
        assertFalse(activity.isFinishing());
        assertFalse(BillingUtils.isPremium());

        TestSupport.idle();
        Store.payNextPurchase();
        buy(activity, R.id.btnSubscription);
        assertTrue(App.getInstance().offerBuy);
        assertTrue(BillingUtils.isPremium());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingProductLeavesButtonInert() {
        // The products are removed before the screen opens, so its lookup finds none. A tap then
        // starts no purchase and leaves the progress bar hidden.
        Store.products.clear();
        TrialActivity activity = open(TrialActivity.class);
        activity.findViewById(R.id.trial_button).performClick();
        TestSupport.idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }
}
