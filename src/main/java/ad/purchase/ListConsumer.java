/*
 * Forwards each emitted list to MainActivity.loadSubscriptionPrices; the callback must be a
 * MainActivity or the cast throws ClassCastException, and list elements pass unchecked.
 */
package ad.purchase;

import com.lanredex.battery.full.alarm.ui.activity.MainActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ListConsumer implements Consumer {
    public final PurchaseRequestHolder.PurchaseCallbacks callback;

    public ListConsumer(PurchaseRequestHolder.PurchaseCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(final Object value) {
        final PurchaseRequestHolder.PurchaseCallbacks holder = this.callback;
        ((MainActivity) holder).loadSubscriptionPrices((List) value);
    }
}
