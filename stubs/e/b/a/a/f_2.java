package e.b.a.a;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Part of the AutoLinkTextView stand-in (see io.github.armcha.autolink.AutoLinkTextView): a kind
 * of link it finds; a is the URL kind.
 */
public final class f_2 {
    public static final f_2 a = new f_2(Patterns.WEB_URL);

    public final Pattern pattern;

    public f_2(Pattern pattern) {
        this.pattern = pattern;
    }
}
