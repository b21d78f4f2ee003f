package d.g.a.d.d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import d.g.a.Store;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the Rx billing stand-in (see d.g.a.Store): the store's purchase screen. It answers at
 * once: cancelled (unpaid), or paid with the purchase data when a test has asked for that.
 */
public class StoreActivity extends Activity {
    public static final String EXTRA_SKU = "sku";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Store.takePaidAnswer()) {
            try {
                String purchase = new JSONObject().put("productId", getIntent().getStringExtra(EXTRA_SKU)).toString();
                setResult(RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", purchase));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
