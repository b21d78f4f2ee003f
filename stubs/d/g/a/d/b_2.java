package d.g.a.d;

import d.g.a.Store;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/**
 * Part of the Rx billing stand-in (see d.g.a.Store): on a connection, hands the request to the
 * activity delegate and emits its request code.
 */
public class b_2<T extends Store> implements Function<T, Publisher<Integer>> {
    public final c_2 flow;
    public final a_2 request;
    public final d.g.a.d.d.a_2 delegate;

    public b_2(c_2 flow, a_2 request, d.g.a.d.d.a_2 delegate) {
        this.flow = flow;
        this.request = request;
        this.delegate = delegate;
    }

    @Override
    public Publisher<Integer> apply(T store) {
        return Flowable.fromCallable(() -> {
            delegate.a(request);
            return request.requestCode;
        });
    }
}
