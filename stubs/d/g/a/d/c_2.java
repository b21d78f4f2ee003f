package d.g.a.d;

import android.content.Context;

import d.g.a.Store;

import io.reactivex.Flowable;

/** Part of the Rx billing stand-in (see d.g.a.Store): the purchase flow; a is its connection. */
public class c_2 {
    public final Context context;
    public final Flowable<Store> a;

    public c_2(Context context, d.g.a.b.d_2 connectionFactory) {
        this.context = context;
        this.a = connectionFactory.a();
    }
}
