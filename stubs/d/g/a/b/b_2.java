package d.g.a.b;

import android.content.Context;

import d.g.a.Store;

import io.reactivex.Flowable;

/** Part of the Rx billing stand-in (see d.g.a.Store): makes connections to the store. */
public class b_2 {
    public final Context context;
    public final e_2<Store> transformer;

    public b_2(Context context, e_2<Store> transformer) {
        this.context = context;
        this.transformer = transformer;
    }

    public Flowable<Store> a() {
        return Flowable.fromCallable(Store::new).compose(transformer);
    }
}
