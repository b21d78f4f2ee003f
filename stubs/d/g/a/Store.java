package d.g.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the store behind the Rx billing wrapper (the d.g.a classes), which no registry here
 * serves and which would need the Play Store. Its products start empty and only a test adds some;
 * a purchase is answered unpaid unless a test has called payNextPurchase.
 */
public final class Store {
    public static final List<SkuDetails> products = new ArrayList<>();
    private static boolean nextPurchasePaid;

    public static void payNextPurchase() {
        nextPurchasePaid = true;
    }

    /** Whether the purchase being answered now is paid; each paid answer is used once. */
    public static boolean takePaidAnswer() {
        boolean paid = nextPurchasePaid;
        nextPurchasePaid = false;
        return paid;
    }

    /** The products of the type, limited to the skus when skus is not null. */
    public List<SkuDetails> query(String type, List<String> skus) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails product : products) {
            if (product.getType().equals(type) && (skus == null || skus.contains(product.getSku()))) {
                found.add(product);
            }
        }
        return found;
    }
}
