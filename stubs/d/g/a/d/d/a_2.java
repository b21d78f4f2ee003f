package d.g.a.d.d;

import android.app.Activity;
import android.content.Intent;

/**
 * Part of the Rx billing stand-in (see d.g.a.Store): opens the store's purchase screen for a
 * result, which comes back to the activity's onActivityResult under the request code.
 */
public class a_2 {
    public final Activity activity;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    public void a(d.g.a.d.a_2 request) {
        Intent intent = new Intent(activity, StoreActivity.class)
                .putExtra(StoreActivity.EXTRA_SKU, request.sku);
        activity.runOnUiThread(() -> activity.startActivityForResult(intent, request.requestCode));
    }
}
