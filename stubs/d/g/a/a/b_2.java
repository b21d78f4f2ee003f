package d.g.a.a;

/** Part of the Rx billing stand-in (see d.g.a.Store): the billing client type. */
public interface b_2 {
}
