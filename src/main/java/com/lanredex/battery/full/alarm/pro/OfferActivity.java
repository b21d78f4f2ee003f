/*
 * Shows a subscription offer screen backed by a BillingFlow presenter, which reports back through
 * the BillingCallbacks methods. onCreate binds the views, builds the presenter from a repository
 * and a billing data source, and queries the "subscribe_offer" SKU. onSkuDetails fills the price
 * views and the auto-renewal text, and onFailure shows a snackbar that closes the screen. A tap on
 * subscribe launches the purchase only once selectedOffer is set, and purchase results come back
 * through onActivityResult. A successful purchase saves settings and finishes the activity.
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

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import com.lanredex.battery.full.alarm.R;
import com.lanredex.battery.full.alarm.application.App;
import ad.purchase.BillingFlow;

import com.android.billingclient.api.SkuDetails;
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

public class OfferActivity extends AppCompatActivity implements BillingFlow.BillingCallbacks {

    public BillingFlow presenter;
    @BindView(R.id.offerActivityLayout)
    public FrameLayout offerActivityLayout;
    @BindView(R.id.progressBar)
    public FrameLayout flProgressBar;
    @BindView(R.id.tvLeftPrice)
    public TextView tvPrice;
    @BindView(R.id.tvLeftOldPrice)
    public TextView tvOldPrice;
    @BindView(R.id.tvRightPrice)
    public TextView tvPricePerWeek;
    @BindView(R.id.tvAutomaticPay)
    public AutoLinkTextView tvAutomaticPay;

    public List<String> dialogOptions;

    /**
     * This stays null until onSkuDetails finds the "subscribe_offer" entry, and onClick skips the
     * purchase while it is null.
     */
    public SkuDetails selectedOffer;

    @Override
    public void onSkuDetails(List<SkuDetails> skuDetails) {
        flProgressBar.setVisibility(View.GONE);
        for (SkuDetails skusDetail : skuDetails) {
            // Only entries with this SKU are used and other entries are ignored; if several match,
            // the last one sets the views and selectedOffer.
            if (skusDetail.getSku().equalsIgnoreCase("subscribe_offer")) {
                this.selectedOffer = skusDetail;
                // the amount comes in micro-units
                float price = (float) (((float) skusDetail.getPriceAmountMicros()) / Math.pow(10.0d, 6.0d));

                // The currency code and the pro_price suffix follow the number with no space
                // between them, e.g. 4990000 micros in USD gives "4.99 USD" plus the suffix.
                tvPrice.setText(String.format("%.2f %s" + "%s", price, selectedOffer.getPriceCurrencyCode().toUpperCase(), getString(R.string.pro_price)));
                // The yearly price is divided by 52 to get a weekly figure, e.g. 52.00 shows as
                // 1.00.
                tvPricePerWeek.setText(String.format("%.2f %s" + "%s", price / 52f, selectedOffer.getPriceCurrencyCode().toUpperCase(), getString(R.string.pro_price_per)));

                // shown struck through as the price before the discount
                String oldPriceStr = String.format("%.2f %s" + "%s", price * 100.0F / 90.0F, selectedOffer.getPriceCurrencyCode().toUpperCase(), getString(R.string.pro_price));

                // price * 100 / 90 makes the current price 90% of the struck figure, e.g. 9.00
                // shows 10.00 as the old price.
                tvOldPrice.setText(oldPriceStr);
                // OR keeps the view's existing paint flags while adding strike-through.
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                tvAutomaticPay.a(f_2.a);
                // The lambda maps a URL to the text shown for it: the terms URL to terms_text, the
                // privacy URL to pp_tab_title, and any other URL to pro_alarm.
                tvAutomaticPay.c(url -> {
                    if (url.equalsIgnoreCase("http://offers.example//terms.php")) {
                        return getString(R.string.terms_text);
                    }
                    if (url.equalsIgnoreCase("http://offers.example/PrivacyPolicy.php")) {
                        return getString(R.string.pp_tab_title);
                    }

                    return getString(R.string.pro_alarm);
                });
                tvAutomaticPay.b(f_2.a, new StyleSpan(Typeface.NORMAL), new UnderlineSpan());
                // Links take the view's current text color.
                tvAutomaticPay.setUrlModeColor(tvAutomaticPay.getCurrentTextColor());
                StringBuilder sb = new StringBuilder();

                // This reads tvPrice's text, so it must run after tvPrice is set above.
                sb.append(" The first 3 days of trial usage are free, then " + tvPrice.getText().toString());
                sb.append(" automatically. https://support.google.com/googlenews/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en at any time in Subscriptions on Google Play.");
                tvAutomaticPay.setText(sb.toString());
                tvAutomaticPay.d(selectedText -> openLink(selectedText));


            }
        }
    }

    /**
     * The Unit return type lets this serve as the Kotlin-typed lambda in onSkuDetails; it starts
     * the intent built from item.c and returns null.
     */
    public Unit openLink(a_2 item) {

        startActivity(LinkIntents.createLinkIntent(item.c));
        return null;

    }

    @Override
    public void onFailure(Throwable error) {
        // LENGTH_INDEFINITE keeps the message up until it is dismissed, and its OK action finishes
        // the activity.
        Snackbar bar = Snackbar.make(offerActivityLayout.getRootView(), getString(R.string.sku_error), Snackbar.LENGTH_INDEFINITE);
        bar.setActionTextColor(getResources().getColor(android.R.color.white));
        bar.setAction(R.string.ok, view -> OfferActivity.this.finish());
        bar.show();
    }

    @Override
    public void onPurchaseSucceeded(String purchaseInfo) {
        // offerBuy is set only when purchaseInfo occurs within the SKU name, while settings are
        // saved and the screen closes in every case.
        if ("subscribe_offer".contains(purchaseInfo)) {
            App.getInstance().offerBuy = true;
        }
        App.getInstance().saveSettings();
        finish();
    }

    /**
     * A failed purchase does nothing here, and the screen stays open.
     */
    @Override
    public void onPurchaseFailed(String purchaseInfo) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is handed to the presenter.
        this.presenter.onPurchaseResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.btnSubscription, R.id.btnCloseBottom})
    public void onClick(View view) {

        // Any click other than the close button counts as subscribe, and before SKU details arrive
        // the tap does nothing.
        if (view.getId() != R.id.btnCloseBottom) {
            if (selectedOffer != null)
                this.presenter.launchPurchase(this.selectedOffer, this);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout
                .activity_offer);
        ButterKnife.bind(this);
        this.flProgressBar.setVisibility(View.GONE);
        d.g.a.a.f_2 repository = new d.g.a.a.f_2(
                new d.g.a.b.b_2(getApplicationContext()
                        , new e_2<>())
        );

        c_2 billingDataSource = new c_2(getApplicationContext(), new d_2(this
                , new e_2<>()));

        // The activity is passed in as the callbacks, so billing results arrive at the
        // BillingCallbacks methods of this class.
        this.presenter = new BillingFlow(this, repository, billingDataSource);
        presenter.initDisposables();

        List<String> querySubscriptionsSkuList = new ArrayList<>();
        querySubscriptionsSkuList.add("subscribe_offer");
        // This queries only the SKU id that onSkuDetails looks for.
        presenter.querySubscriptions(querySubscriptionsSkuList);

        dialogOptions = new ArrayList<>();
        dialogOptions.add("Privacy Policy");
        dialogOptions.add("Terms and Conditions");
        dialogOptions.add("Cancel");

    }

    // back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        // The presenter's disposables are disposed before the activity is torn down.
        this.presenter.disposables.dispose();
        super.onDestroy();
    }
}
