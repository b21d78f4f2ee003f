package e.b.a.a;

/**
 * Part of the AutoLinkTextView stand-in: a link found in the text; c is the text it matched.
 */
public final class a_2 {
    public final String c;

    public a_2(String c) {
        this.c = c;
    }
}
