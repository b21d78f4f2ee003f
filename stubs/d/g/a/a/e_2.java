package d.g.a.a;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import d.g.a.Store;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.List;

/** Part of the Rx billing stand-in (see d.g.a.Store): the query of the products the params name. */
public class e_2<T extends Store> implements Function<T, Single<List<SkuDetails>>> {
    public final f_2 client;
    public final SkuDetailsParams params;

    public e_2(f_2 client, SkuDetailsParams params) {
        this.client = client;
        this.params = params;
    }

    @Override
    public Single<List<SkuDetails>> apply(T store) {
        return Single.fromCallable(() -> store.query(params.getSkuType(), params.getSkusList()));
    }
}
