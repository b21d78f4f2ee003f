/*
 * Drives Play Billing purchases and subscription lookups as RxJava chains whose results all go to
 * one BillingCallbacks. launchPurchase starts a purchase with request code 433, and
 * onPurchaseResult, fed from the host's activity result, reports how it ended; querySubscriptions
 * loads subscription SkuDetails. initDisposables must run first, since both chain methods add to
 * disposables, which is null until then. Work subscribes on the io scheduler and callbacks run on
 * the main thread.
 */
package ad.purchase;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import d.g.a.a.b_2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BillingFlow {
    public final b_2 billingClient;
    public CompositeDisposable disposables;
    public final d.g.a.d.c_2 queryFactory;
    public final BillingCallbacks callbacks;

    public BillingFlow(BillingCallbacks callbacks,
                       b_2 billingClient, d.g.a.d.c_2 queryFactory) {
        this.callbacks = callbacks;
        this.billingClient = billingClient;
        this.queryFactory = queryFactory;
    }

    public void launchPurchase(final SkuDetails skuDetails, final FragmentActivity activity) {
        // 433 must match the request code checked in onPurchaseResult.
        final d.g.a.d.a_2 request = new d.g.a.d.a_2(skuDetails.getType(), skuDetails.getSku(), 433,
                String.valueOf(System.currentTimeMillis()));
        final d.g.a.d.d.a_2 billingDelegate = new d.g.a.d.d.a_2(activity);
        // The first connection starts the flow; the result comes back through onPurchaseResult
        disposables.add(queryFactory.a
                .flatMap(new d.g.a.d.b_2<>(queryFactory, request, billingDelegate))
                .firstOrError()
                .ignoreElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callbacks::onComplete, callbacks::onFailure));
    }

    public void onPurchaseResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 433) {
            // Result code 0, Activity.RESULT_CANCELED, is reported as a failure; any other code is
            // treated as a purchase and its data parsed.
            if (resultCode != 0) {
                final String extra = data.getStringExtra("INAPP_PURCHASE_DATA");
                try {
                    // A JSON parse failure is logged and reported as onPurchaseFailed("data"); a
                    // missing productId yields an empty string from optString.
                    final JSONObject json = new JSONObject(extra);
                    callbacks.onPurchaseSucceeded(json.optString("productId"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                    callbacks.onPurchaseFailed("data");
                }
            } else {
                callbacks.onPurchaseFailed("data");
            }
        }
    }

    public void querySubscriptions(final List<String> skuList) {
        // The list is copied, so later edits to the caller's list do not reach the query.
        final SkuDetailsParams queryDetailsParams = SkuDetailsParams.newBuilder()
                .setType("subs").setSkusList(new ArrayList<>(skuList)).build();
        final d.g.a.a.f_2 billing = (d.g.a.a.f_2) billingClient;
        // firstOrError keeps only the first list and fails with NoSuchElementException on an empty
        // source, so at most one callback fires per call; the cast above throws ClassCastException
        // unless the client is a d.g.a.a.f_2.
        disposables.add(billing.c
                .flatMapSingle(new d.g.a.a.e_2<>(billing, queryDetailsParams))
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callbacks::onSkuDetails, callbacks::onFailure));
    }

    public void initDisposables() {
        this.disposables = new CompositeDisposable();
    }

    public interface BillingCallbacks {
        void onComplete();

        void onFailure(Throwable throwable);

        void onPurchaseFailed(String purchaseId);

        void onPurchaseSucceeded(String purchaseId);

        void onSkuDetails(List<SkuDetails> details);
    }
}
