/*
 * Shows a single yearly subscription with a trial, priced from billing product details, and starts
 * its purchase from either of two buttons. onCreate binds the views, passes this activity to a new
 * BillingFlow and queries the one trial sku. onSkuDetails stores the matching SkuDetails and fills
 * in the yearly price, the per-week price and a struck-through higher price. It then builds the
 * disclaimer text with its links, reusing the displayed price. A successful purchase sets
 * superTrialBuy on the App singleton, saves settings and closes the screen; a failure shows a
 * snackbar whose OK closes it.
 */
package com.lanredex.battery.full.alarm.pro;

import android.content.Intent;
import android.graphics.Paint;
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
import com.lanredex.battery.full.alarm.utils.TextJoiner;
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
 * TrialActivity
 *
 * Activity screen for subscriptions (with trial option)
 */

public class TrialActivity extends AppCompatActivity implements BillingFlow.BillingCallbacks {

    /**
     * Created in onCreate; onClick, onActivityResult and onDestroy all rely on it being set.
     */
    public BillingFlow billingHelper;

    @BindView(R.id.progressBar)
    public FrameLayout progressBar;

    @BindView(R.id.tv_price)
    public TextView tvPrice;

    /**
     * Shows the yearly price scaled up by 100/75 and struck through; set in onSkuDetails.
     */
    @BindView(R.id.tv_old_price)
    public TextView tvOldPrice;

    @BindView(R.id.tv_price_per_week)
    public TextView tvPricePerWeek;

    /**
     * Configured and given text only when the trial sku is found in onSkuDetails; otherwise it
     * keeps the layout's content.
     */
    @BindView(R.id.tv_autoMaticPay)
    public AutoLinkTextView tvAutomaticPay;

    @BindView(R.id.trial_activity_layout)
    public FrameLayout trialActivityLayout;

    // Subscriptions product details
    public SkuDetails trialProduct;

    public List<String> dialogOptions;

    /**
     * Back is ignored; within this class the screen closes through close_button, a successful
     * purchase or the snackbar's OK.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trial);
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

        // Only this sku is queried, and onSkuDetails and onPurchaseSucceeded compare against the
        // same string.
        ArrayList<String> productSkus = new ArrayList<>();
        productSkus.add("subscribe_year_trial");
        this.billingHelper.querySubscriptions(productSkus);

        this.dialogOptions = new ArrayList<>();
        this.dialogOptions.add("Privacy Policy");
        this.dialogOptions.add("Terms and Conditions");
        this.dialogOptions.add("Cancel");

    }

    /**
     * Every result goes to billingHelper after super, with no requestCode check here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        billingHelper.onPurchaseResult(requestCode, resultCode, data);
    }

    /**
     * Unlike SubscriptionActivity, no settings are saved here; onPurchaseSucceeded saves them
     * itself.
     */
    @Override
    public void onDestroy() {
        // Release resources
        this.billingHelper.disposables.dispose();
        super.onDestroy();
    }

    // * Billing callbacks

    @Override
    public void onSkuDetails(List<SkuDetails> skuDetailList) {
        // Hide progress bar
        this.progressBar.setVisibility(View.GONE);

        // Items with other skus are skipped. If the trial sku is absent, trialProduct stays null,
        // the price and link views are left unchanged, and both trial buttons do nothing.
        for (SkuDetails skuDetail : skuDetailList) {
            if (skuDetail.getSku().equalsIgnoreCase("subscribe_year_trial")) {
                this.trialProduct = skuDetail;
                // The value from getPriceAmountMicros() is divided by 10^6, so 29990000 becomes 29.99; %.2f uses the
                // default locale.
                float priceLong = (float) ((1.0f * skuDetail.getPriceAmountMicros()) / Math.pow(10.0, 6.0));
                String priceString = String.format("%.2f %s%s",
                        priceLong,
                        this.trialProduct.getPriceCurrencyCode().toUpperCase(),
                        this.getString(R.string.per_year));
                this.tvPrice.setText(priceString);

                // A year counts as 52 weeks: 29.99 / 52 ≈ 0.5767, printed as 0.58.
                String priceWeek = String.format("%.2f %s%s",
                        priceLong / 52.0F,
                        trialProduct.getPriceCurrencyCode().toUpperCase(),
                        this.getString(R.string.per_week));
                this.tvPricePerWeek.setText(priceWeek);

                // The shown price is treated as 75% of a higher one: 29.99 * 100 / 75 = 39.9867,
                // printed as 39.99.
                float trialPriceFloat = (100.0f * priceLong) / 75.0f;
                priceString = String.format("%.2f %s%s",
                        trialPriceFloat,
                        this.trialProduct.getPriceCurrencyCode().toUpperCase(),
                        this.getString(R.string.per_year));
                this.tvOldPrice.setText(priceString);
                // OR-ing keeps the view's existing paint flags and adds strike-through.
                this.tvOldPrice.setPaintFlags(this.tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // Add links
                this.tvAutomaticPay.a(f_2.a);
                // The mapper gives the terms URL the auto-pay terms title, the privacy URL the
                // privacy title, and any other URL, such as the Google Play support one in the
                // text below, the cancel string; comparison ignores case.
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

                // The price is read back from tvPrice, so this must come after tvPrice.setText;
                // with 29.99 it carries "29.99 USD" plus the per-year string. The pieces go to
                // TextJoiner in this order, and the two legal URLs and the support URL among them
                // get their display strings from the mapper above.
                this.tvAutomaticPay.setText(TextJoiner.appendText(TextJoiner.buildText("The first 3 days of trial usage are FREE, then ", this.tvPrice.getText().toString(),
                        " automatically. By using the app you agree to our ", "http://app-legal.example/PrivacyPolicy.php",
                        " & to our "), "http://app-legal.example//terms.php",
                        ". ", "https://support.google.com/googlenews/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en",
                        " any time in Subscriptions on Google Play."));

                // Open the clicked link
                this.tvAutomaticPay.d(autoLinkItem -> openLink(autoLinkItem));
            }
        }
    }

    @Override
    public void onPurchaseSucceeded(String sku) {
        // Sets the flag when the sku is a substring of the literal; settings are saved and the
        // screen closes either way.
        if ("subscribe_year_trial".contains(sku)) {
            App.getInstance().superTrialBuy = true;
        }

        App.getInstance().saveSettings();

        // Exit screen
        this.finish();
    }

    @Override
    public void onPurchaseFailed(String sku) {
        // Do nothing
    }

    /**
     * LENGTH_INDEFINITE keeps the snackbar up until its OK action finishes the activity; the
     * progress bar stays visible behind it.
     */
    @Override
    public void onFailure(Throwable e) {
        // Show alert and close the screen on OK
        Snackbar snackbar = Snackbar.make(this.trialActivityLayout.getRootView(),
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

    @OnClick({ R.id.trial_button, R.id.trial_button_2, R.id.close_button})
    public void onClick(View view) {
        // Both trial buttons share one case and buy the same product once it is loaded; the
        // default branch, reached by close_button, closes the screen.
        switch (view.getId()) {
            case R.id.trial_button:
            case R.id.trial_button_2:
                if (this.trialProduct != null) {
                    this.billingHelper.launchPurchase(this.trialProduct, this);
                }
                break;
            default:
                this.finish();
                break;
        }
    }

    /**
     * Passes the item's c value to LinkIntents.createLinkIntent and starts the resulting intent.
     */
    public Unit openLink(a_2 autoLinkItem) {
        startActivity(LinkIntents.createLinkIntent(autoLinkItem.c));
        return null;
    }
}
