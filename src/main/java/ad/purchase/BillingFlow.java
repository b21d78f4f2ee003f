package ad.purchase;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import d.a.a.a.h_2;
import d.g.a.a.b_2;

import e.d.d_2;
import e.d.i_2;
import e.d.j_2;
import e.d.t.e.b.p;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BillingFlow {
    public final b_2 billingClient;
    public e.d.p.a_2 disposables;
    public final d.g.a.d.c_2 queryFactory;
    public final BillingCallbacks callbacks;

    public BillingFlow(BillingCallbacks callbacks,
                       b_2 billingClient, d.g.a.d.c_2 queryFactory) {
        this.callbacks = callbacks;
        this.billingClient = billingClient;
        this.queryFactory = queryFactory;
    }

    public void launchPurchase(final d.a.a.a.g_2 skuDetails, final FragmentActivity activity) {
        final e.d.p.a_2 disposables = this.disposables;
        final d.g.a.d.c_2 queryFactory = this.queryFactory;
        final d.g.a.d.a_2 request = new d.g.a.d.a_2(skuDetails.b.optString("type"), skuDetails.c(), 433,
                String.valueOf(System.currentTimeMillis()));
        final d.g.a.d.d.a_2 billingDelegate = new d.g.a.d.d.a_2(activity);
        final d_2 connection = queryFactory.a;
        final d.g.a.d.b_2 mapper = new d.g.a.d.b_2<>(queryFactory, request, billingDelegate);
        final int bufferSize = d_2.a;
        e.d.t.b.b_2.a(mapper, "mapper is null");
        e.d.t.b.b_2.b(bufferSize, "maxConcurrency");
        e.d.t.b.b_2.b(bufferSize, "bufferSize");
        // A connection that already holds a value is mapped directly, an empty one yields nothing
        final d_2 flatMapped;
        if (connection instanceof e.d.t.c.c_2) {
            final Object value = ((e.d.t.c.c_2) connection).call();
            flatMapped = value == null ? e.d.t.e.b.d_2.b : new p<>(value, mapper);
        } else {
            flatMapped = new e.d.t.e.b.f_2<>(connection, mapper, false, bufferSize, bufferSize);
        }
        final j_2 single = flatMapped.h();
        final e.d.t.e.a.b_2 completable = new e.d.t.e.a.b_2<>(single);
        final i_2 subscribeScheduler = e.d.u.a_2.a;
        e.d.t.b.b_2.a(subscribeScheduler, "scheduler is null");
        final e.d.t.e.a.d_2 subscribedOn = new e.d.t.e.a.d_2(completable, subscribeScheduler);
        final i_2 observeScheduler = e.d.o.a.a_2.a();
        e.d.t.b.b_2.a(observeScheduler, "scheduler is null");
        final e.d.b_2 observedOn = new e.d.t.e.a.c_2(subscribedOn, observeScheduler);
        final e.d.s.a_2 onComplete = callbacks::onComplete;
        final e.d.s.c_2<Throwable> onError = callbacks::onFailure;
        e.d.t.b.b_2.a(onError, "onError is null");
        e.d.t.b.b_2.a(onComplete, "onComplete is null");
        final e.d.t.d.a_2 observer = new e.d.t.d.a_2(onError, onComplete);
        observedOn.a(observer);
        disposables.b(observer);
    }

    public void onPurchaseResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 433) {
            if (resultCode != 0) {
                final String extra = data.getStringExtra("INAPP_PURCHASE_DATA");
                try {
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
        final e.d.p.a_2 disposables = this.disposables;
        final b_2 billingClient = this.billingClient;
        final ArrayList<String> skuArray = new ArrayList<>(skuList);
        final h_2 queryDetailsParams = new h_2();
        queryDetailsParams.a = "subs";
        queryDetailsParams.c = skuArray;
        queryDetailsParams.b = null;
        final d.g.a.a.f_2 billing = (d.g.a.a.f_2) billingClient;
        final d_2 source = billing.c;
        final d.g.a.a.e_2 mapper = new d.g.a.a.e_2<>(billing, queryDetailsParams);
        e.d.t.b.b_2.a(mapper, "mapper is null");
        e.d.t.b.b_2.b(Integer.MAX_VALUE, "maxConcurrency");
        final j_2 single = new e.d.t.e.b.g_2<>(source, mapper, false, Integer.MAX_VALUE).h();
        final i_2 subscribeScheduler = e.d.u.a_2.a;
        e.d.t.b.b_2.a(subscribeScheduler, "scheduler is null");
        final e.d.t.e.d.e_2 subscribedOn = new e.d.t.e.d.e_2<>(single, subscribeScheduler);
        final i_2 observeScheduler = e.d.o.a.a_2.a();
        e.d.t.b.b_2.a(observeScheduler, "scheduler is null");
        final j_2 observedOn = new e.d.t.e.d.d_2<>(subscribedOn, observeScheduler);
        final e.d.s.c_2<List> onSuccess = callbacks::onSkuDetails;
        final e.d.s.c_2<Throwable> onError = callbacks::onFailure;
        e.d.t.b.b_2.a(onSuccess, "onSuccess is null");
        e.d.t.b.b_2.a(onError, "onError is null");
        final e.d.t.d.b_2 observer = new e.d.t.d.b_2<>(onSuccess, onError);
        observedOn.a(observer);
        disposables.b(observer);
    }

    public void initDisposables() {
        this.disposables = new e.d.p.a_2();
    }

    public interface BillingCallbacks {
        void onComplete();

        void onFailure(Throwable throwable);

        void onPurchaseFailed(String purchaseId);

        void onPurchaseSucceeded(String purchaseId);

        void onSkuDetails(List<d.a.a.a.g_2> details);
    }
}
