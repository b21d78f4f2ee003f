package d.g.a.b;

import android.app.Activity;

import d.g.a.Store;

/** Part of the Rx billing stand-in (see d.g.a.Store): makes connections for purchase flows. */
public class d_2 extends b_2 {

    public d_2(Activity activity, e_2<Store> transformer) {
        super(activity, transformer);
    }
}
