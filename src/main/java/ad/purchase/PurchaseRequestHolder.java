/*
 * Holds purchase callbacks and a billing client; PurchaseCallbacks declares no methods, and the
 * consumers here cast it to MainActivity, so implementations given to them must be that activity.
 */
package ad.purchase;

import d.g.a.a.b_2;

import io.reactivex.disposables.CompositeDisposable;

public class PurchaseRequestHolder {
    public final b_2 billingClient;
    public CompositeDisposable disposables;
    public final PurchaseCallbacks callbacks;

    public PurchaseRequestHolder(PurchaseCallbacks callbacks,
                                 b_2 billingClient, d.g.a.d.c_2 queryFactory) {
        this.callbacks = callbacks;
        this.billingClient = billingClient;
    }

    public interface PurchaseCallbacks {
    }
}
