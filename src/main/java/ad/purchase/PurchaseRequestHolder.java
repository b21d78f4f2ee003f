package ad.purchase;

import d.g.a.a.b_2;

public class PurchaseRequestHolder {
    public final b_2 billingClient;
    public e.d.p.a_2 disposables;
    public final PurchaseCallbacks callbacks;

    public PurchaseRequestHolder(PurchaseCallbacks callbacks,
                                 b_2 billingClient, d.g.a.d.c_2 queryFactory) {
        this.callbacks = callbacks;
        this.billingClient = billingClient;
    }

    public interface PurchaseCallbacks {
    }
}
