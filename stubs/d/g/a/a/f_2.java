package d.g.a.a;

import d.g.a.Store;

import io.reactivex.Flowable;

/** Part of the Rx billing stand-in (see d.g.a.Store): the billing client; c is its connection. */
public class f_2 implements b_2 {
    public final Flowable<Store> c;

    public f_2(d.g.a.b.b_2 connectionFactory) {
        c = connectionFactory.a();
    }
}
