package io.github.armcha.autolink;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import e.b.a.a.a_2;
import e.b.a.a.f_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Small working replacement for the AutoLinkTextView library, which no registry here serves. The
 * text set on it is searched for the added kinds of link; each link is shown as the transformer's
 * title for it, with the spans added for its kind, in the link colour, and a tap on it is reported
 * to the click listener.
 */
public class AutoLinkTextView extends AppCompatTextView {
    private final List<f_2> modes = new ArrayList<>();
    private final Map<f_2, CharacterStyle[]> spans = new HashMap<>();
    private Function1<String, String> transformer;
    private Function1<? super a_2, Unit> clickListener;
    private int urlModeColor;

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the kinds of link to find. */
    public void a(f_2... kinds) {
        for (f_2 kind : kinds) {
            modes.add(kind);
        }
    }

    /** Spans to put on each link of the kind. */
    public void b(f_2 kind, CharacterStyle... styles) {
        spans.put(kind, styles);
    }

    /** Turns each found link into the text shown for it. */
    public void c(Function1<String, String> transform) {
        transformer = transform;
    }

    /** Receives each tapped link. */
    public void d(Function1<? super a_2, Unit> listener) {
        clickListener = listener;
    }

    public void setUrlModeColor(int color) {
        urlModeColor = color;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's constructor sets text before the fields above exist
        if (modes == null || text == null || modes.isEmpty()) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder shown = new SpannableStringBuilder();
        String source = text.toString();
        int copied = 0;
        for (f_2 kind : modes) {
            Matcher matcher = kind.pattern.matcher(source);
            while (matcher.find()) {
                if (matcher.start() < copied) {
                    continue;
                }
                shown.append(source, copied, matcher.start());
                final a_2 item = new a_2(matcher.group());
                int start = shown.length();
                shown.append(transformer == null ? item.c : transformer.invoke(item.c));
                shown.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (clickListener != null) {
                            clickListener.invoke(item);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        paint.setColor(urlModeColor);
                    }
                }, start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                CharacterStyle[] styles = spans.get(kind);
                if (styles != null) {
                    for (CharacterStyle style : styles) {
                        shown.setSpan(CharacterStyle.wrap(style), start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                copied = matcher.end();
            }
        }
        shown.append(source, copied, source.length());
        super.setText(shown, BufferType.SPANNABLE);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
