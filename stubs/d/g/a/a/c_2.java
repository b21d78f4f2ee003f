package d.g.a.a;

import com.android.billingclient.api.SkuDetails;

import d.g.a.Store;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.List;

/** Part of the Rx billing stand-in (see d.g.a.Store): the query of all products of a type. */
public class c_2<T extends Store> implements Function<T, Single<List<SkuDetails>>> {
    public final f_2 client;
    public final String type;
    /** null: every product of the type */
    public final List<String> skus;

    public c_2(f_2 client, String type) {
        this(client, type, null);
    }

    protected c_2(f_2 client, String type, List<String> skus) {
        this.client = client;
        this.type = type;
        this.skus = skus;
    }

    @Override
    public Single<List<SkuDetails>> apply(T store) {
        return Single.fromCallable(() -> store.query(type, skus));
    }
}
