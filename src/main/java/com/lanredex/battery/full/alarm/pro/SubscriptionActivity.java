/*
 * Shows three subscription offers (weekly, monthly, yearly), fills in their prices from billing
 * product details, and starts a purchase when an offer button is tapped. onCreate binds the views,
 * passes this activity to a new BillingFlow and asks it for the three skus. The BillingCallbacks
 * methods here receive the product details, purchase outcomes and failures. onSkuDetails stores
 * each SkuDetails in a field, and onClick checks those fields before it starts a purchase. A
 * successful purchase sets a flag on the App singleton, saves settings and closes the screen; a
 * load failure shows a snackbar whose OK closes it.
 */
package com.lanredex.battery.full.alarm.pro;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.purchase.BillingFlow;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.lanredex.battery.full.alarm.R;
import com.lanredex.battery.full.alarm.application.App;

import com.android.billingclient.api.SkuDetails;
import d.g.a.b.b_2;
import d.g.a.b.d_2;
import d.g.a.b.e_2;
import d.g.a.d.c_2;

import e.b.a.a.a_2;
import e.b.a.a.f_2;

import intents.LinkIntents;
import io.github.armcha.autolink.AutoLinkTextView;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * SubscriptionActivity
 *
 * Activity screen for subscriptions
 */

public class SubscriptionActivity extends AppCompatActivity implements BillingFlow.BillingCallbacks {

    /**
     * Created in onCreate and kept until onDestroy disposes its disposables; onActivityResult,
     * onClick and onDestroy all go through it, so they rely on onCreate having run.
     */
    public BillingFlow billingHelper;

    /**
     * Made visible at the start of onCreate and hidden only by onSkuDetails, so after a failure it
     * stays visible behind the snackbar.
     */
    @BindView(R.id.progressBar)
    public FrameLayout progressBar;

    /**
     * Used only for its root view, which hosts the failure snackbar.
     */
    @BindView(R.id.sub_activity_layout)
    public FrameLayout subActivityLayout;

    @BindView(R.id.start_disclaimer_txt_view)
    public TextView startDisclaimerTxtView;

    @BindView(R.id.main_disclaimer_txt_view)
    public TextView basicDisclaimerTxtView;

    @BindView(R.id.super_disclaimer_txt_view)
    public TextView superDisclaimerTxtView;

    /**
     * Its link settings and text are set in onSkuDetails, so until product details arrive it keeps
     * whatever the layout gave it.
     */
    @BindView(R.id.tv_autoMaticPay)
    public AutoLinkTextView tvAutomaticPay;

    @BindView(R.id.tv_start)
    public TextView tvStart;

    @BindView(R.id.tv_basic)
    public TextView tvBasic;

    @BindView(R.id.tv_basic_per_week)
    public TextView tvBasicPerWeek;

    @BindView(R.id.tv_premium)
    public TextView tvPremium;

    @BindView(R.id.tv_premium_per_week)
    public TextView tvPremiumPerWeek;

    // Subscriptions product details
    public SkuDetails weeklyProduct;
    /**
     * These fields, like weeklyProduct above, stay null until onSkuDetails finds the matching sku,
     * and onClick ignores a buy button whose product is still null.
     */
    public SkuDetails monthlyProduct;
    public SkuDetails yearlyProduct;

    public List<String> dialogOptions;

    /**
     * Leaving out super makes Back do nothing; within this class the screen closes only through
     * close_button, a successful purchase or the snackbar's OK action.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subscription);
        ButterKnife.bind(this);

        this.progressBar.setVisibility(View.VISIBLE);

        // Initialize billing interactor
        this.billingHelper = new BillingFlow(this,
                new d.g.a.a.f_2(new b_2(getApplicationContext(),
                        new e_2())),
                new c_2(getApplicationContext(),
                        new d_2(this,
                                new e_2())));
        // Called before querySubscriptions; billingHelper.disposables is disposed in onDestroy.
        this.billingHelper.initDisposables();

        // These strings must match the ones compared in onSkuDetails and onPurchaseSucceeded; a
        // queried sku that is not compared there is skipped.
        ArrayList<String> productSkus = new ArrayList<>();
        productSkus.add("subscribe_week");
        productSkus.add("subscribe_month");
        productSkus.add("subscribe_year");
        this.billingHelper.querySubscriptions(productSkus);

        this.dialogOptions = new ArrayList<>();
        this.dialogOptions.add("Privacy Policy");
        this.dialogOptions.add("Terms and Conditions");
        this.dialogOptions.add("Cancel");

    }

    /**
     * Every result is handed to billingHelper after super, with no requestCode check here; any
     * filtering is left to onPurchaseResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        billingHelper.onPurchaseResult(requestCode, resultCode, data);
    }

    /**
     * Settings are saved on every destroy, whether or not anything was bought, and the disposables
     * are disposed before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        // Release resources
        this.billingHelper.disposables.dispose();
        App.getInstance().saveSettings();
        super.onDestroy();
    }

    // * Billing callbacks

    @Override
    public void onSkuDetails(List<SkuDetails> skuDetailList) {
        // Hide progress bar
        this.progressBar.setVisibility(View.GONE);

        // Entries whose sku matches none of the three strings, compared ignoring case, are
        // skipped; a product missing from the list leaves its field null and its button inert.
        for (SkuDetails skuDetail : skuDetailList) {
            // Each price label uses "%.2f %s%s": the amount, the upper-cased currency code, then
            // the period string with no separator, so 4.99 and USD give "4.99 USD" followed
            // directly by the per-week string.
            if (skuDetail.getSku().equalsIgnoreCase("subscribe_week")) {
                this.weeklyProduct = skuDetail;
                // The value from getPriceAmountMicros() is divided by 10^6, so 4990000 becomes 4.99; %.2f uses the
                // default locale, so the decimal separator may be a comma.
                float priceLong = (float) ((1.0f * skuDetail.getPriceAmountMicros()) / Math.pow(10.0, 6.0));
                String priceString = String.format("%.2f %s%s",
                        priceLong,
                        skuDetail.getPriceCurrencyCode().toUpperCase(),
                        getString(R.string.per_week));
                this.tvStart.setText(priceString);

                // With 4.99 and USD this reads "FREE 3 days, then 4.99 USD every " plus the week
                // string and " automatically"; the three days are fixed text, not read from the
                // SkuDetails.
                String disclaimerLong = String.format("FREE 3 days, then %.2f %s every %s automatically",
                        priceLong,
                        skuDetail.getPriceCurrencyCode().toUpperCase(),
                        getString(R.string.week));
                this.startDisclaimerTxtView.setText(disclaimerLong);

            } else if (skuDetail.getSku().equalsIgnoreCase("subscribe_month")) {
                this.monthlyProduct = skuDetail;
                // Same micros conversion as the weekly branch.
                float priceLong = (float) ((1.0f * skuDetail.getPriceAmountMicros()) / Math.pow(10.0, 6.0));
                String priceString = String.format("%.2f %s%s",
                        priceLong,
                        skuDetail.getPriceCurrencyCode().toUpperCase(),
                        getString(R.string.per_month));
                this.tvBasic.setText(priceString);

                // A month counts as four weeks here: 9.99 / 4 = 2.4975, printed as 2.50.
                String priceWeek = String.format("%.2f %s%s",
                        priceLong / 4.0F,
                        skuDetail.getPriceCurrencyCode().toUpperCase(),
                        getString(R.string.per_week));
                this.tvBasicPerWeek.setText(priceWeek);

                String disclaimerLong = String.format("FREE 3 days, then %.2f %s every %s automatically",
                        priceLong,
                        skuDetail.getPriceCurrencyCode().toUpperCase(),
                        getString(R.string.month));
                this.basicDisclaimerTxtView.setText(disclaimerLong);

            } else if (skuDetail.getSku().equalsIgnoreCase("subscribe_year")) {
                this.yearlyProduct = skuDetail;
                float priceLong = (float) ((1.0f * skuDetail.getPriceAmountMicros()) / Math.pow(10.0, 6.0));
                String priceString = String.format("%.2f %s%s",
                        priceLong,
                        this.yearlyProduct.getPriceCurrencyCode().toUpperCase(),
                        this.getResources().getString(R.string.per_year));
                this.tvPremium.setText(priceString);

                // A year counts as 52 weeks: 29.99 / 52 ≈ 0.5767, printed as 0.58. The period
                // string is read through App.appContext, so that field must be set by this point.
                String priceWeek = String.format("%.2f %s%s",
                        priceLong / 52.0F,
                        yearlyProduct.getPriceCurrencyCode().toUpperCase(),
                        App.appContext.getResources().getString(R.string.per_week));
                this.tvPremiumPerWeek.setText(priceWeek);

                String disclaimerLong = String.format("FREE 3 days, then %.2f %s every %s automatically",
                        priceLong,
                        yearlyProduct.getPriceCurrencyCode().toUpperCase(),
                        getString(R.string.year));
                this.superDisclaimerTxtView.setText(disclaimerLong);
            }
        }

        // Load links text into link view
        this.tvAutomaticPay.a(f_2.a);
        // The mapper returns the auto-pay terms title for the terms URL, the privacy title for the
        // privacy URL, and the cancel string for any other URL; comparison ignores case. The text
        // set below holds only the Google Play support URL, so it falls to the cancel string.
        this.tvAutomaticPay.c((url -> {
            if (url.equalsIgnoreCase("http://app-legal.example//terms.php")) {
                return getString(R.string.title_terms_auto_pay);
            } else if (url.equalsIgnoreCase("http://app-legal.example/PrivacyPolicy.php")) {
                return getString(R.string.title_privacy_policy);
            }
            return getString(R.string.cancel);
        }));
        this.tvAutomaticPay.b(f_2.a,
                new StyleSpan(Typeface.NORMAL),
                new UnderlineSpan());
        this.tvAutomaticPay.setUrlModeColor(this.tvAutomaticPay.getCurrentTextColor());

        this.tvAutomaticPay.setText("https://support.google.com/googlenews/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en at any time in Subscriptions on Google Play");

        // Open the clicked link
        this.tvAutomaticPay.d(autoLinkItem -> openLink(autoLinkItem));
    }

    @Override
    public void onPurchaseSucceeded(String sku) {
        // The sku is tested as a substring of each literal in turn, and only the first match sets
        // a flag: "subscribe_month" is not contained in "subscribe_week", so it reaches the second
        // test and sets basicBuy. Settings are saved and the screen closes whether or not a flag
        // was set.
        if ("subscribe_week".contains(sku)) {
            App.getInstance().startBuy = true;
        } else if ("subscribe_month".contains(sku)) {
            App.getInstance().basicBuy = true;
        } else if ("subscribe_year".contains(sku)) {
            App.getInstance().superBuy = true;
        }

        (App.sharedInstance = App.getInstance()).saveSettings();

        // Exit screen
        this.finish();

    }

    @Override
    public void onPurchaseFailed(String sku) {
        // Do nothing
    }

    /**
     * LENGTH_INDEFINITE keeps the snackbar up until its OK action, which finishes the activity.
     */
    @Override
    public void onFailure(Throwable e) {
        // Show alert and close the screen on OK
        Snackbar snackbar = Snackbar.make(this.subActivityLayout.getRootView(),
                getString(R.string.content_failed_load_products),
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(getResources().getColor(android.R.color.white));
        snackbar.setAction(R.string.ok,
                view -> this.finish());
        snackbar.show();
    }

    @Override
    public void onComplete() {
        // Do nothing
    }

    /*
     * Auxiliary Method(s)
     */

    @OnClick({ R.id.week_button, R.id.month_button, R.id.premium_button, R.id.close_button })
    public void onClick(View view) {
        // The three buy cases differ only in which product they pass; the default branch, reached
        // by close_button among the bound ids, closes the screen.
        switch (view.getId()) {
            case R.id.week_button:
                if (this.weeklyProduct != null) {
                    this.billingHelper.launchPurchase(this.weeklyProduct, this);
                }
                break;
            case R.id.month_button:
                if (this.monthlyProduct != null) {
                    this.billingHelper.launchPurchase(this.monthlyProduct, this);
                }
                break;
            case R.id.premium_button:
                if (this.yearlyProduct != null) {
                    this.billingHelper.launchPurchase(this.yearlyProduct, this);
                }
                break;
            default:
                this.finish();
                break;
        }
    }

    /**
     * Passes the item's c value to LinkIntents.createLinkIntent and starts the resulting intent;
     * the Unit return type fits the click lambda given to tvAutomaticPay.d.
     */
    public Unit openLink(a_2 autoLinkItem) {
        startActivity(LinkIntents.createLinkIntent(autoLinkItem.c));
        return null;
    }

}
