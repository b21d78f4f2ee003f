package d.g.a.b;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import org.reactivestreams.Publisher;

/** Part of the Rx billing stand-in (see d.g.a.Store): what a connection passes through. */
public class e_2<T> implements FlowableTransformer<T, T> {

    @Override
    public Publisher<T> apply(Flowable<T> connection) {
        return connection;
    }
}
