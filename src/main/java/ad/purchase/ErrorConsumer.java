/*
 * Casts the emitted value to Throwable and the callback to MainActivity, so another type throws
 * ClassCastException; a null callback throws NullPointerException, and otherwise the error is not
 * acted on.
 */
package ad.purchase;

import com.lanredex.battery.full.alarm.ui.activity.MainActivity;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public final PurchaseRequestHolder.PurchaseCallbacks callback;

    public ErrorConsumer(PurchaseRequestHolder.PurchaseCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(final Object value) {
        final PurchaseRequestHolder.PurchaseCallbacks cb = this.callback;
        final Throwable err = (Throwable) value;
        if ((MainActivity) cb == null) {
            throw new NullPointerException();
        }
    }
}
