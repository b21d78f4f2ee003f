package d.g.a.a;

import com.android.billingclient.api.SkuDetailsParams;

import d.g.a.Store;

/** Part of the Rx billing stand-in (see d.g.a.Store): the query of the products the params name. */
public class e_2<T extends Store> extends c_2<T> {

    public e_2(f_2 client, SkuDetailsParams params) {
        super(client, params.getSkuType(), params.getSkusList());
    }
}
