package d.g.a.d;

/** Part of the Rx billing stand-in (see d.g.a.Store): a purchase request. */
public class a_2 {
    public final String type;
    public final String sku;
    public final int requestCode;
    public final String developerPayload;

    public a_2(String type, String sku, int requestCode, String developerPayload) {
        this.type = type;
        this.sku = sku;
        this.requestCode = requestCode;
        this.developerPayload = developerPayload;
    }
}
