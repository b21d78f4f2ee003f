/*
 * Paints a text view's glyphs with a horizontal linear gradient running from startColor on the
 * left to endColor on the right. The gradient shader is rebuilt whenever layout reports changed
 * bounds. Only the two-argument constructor reads the colors from XML attributes. The other
 * constructors leave both colors at 0, so their text is transparent until the public fields are
 * set before the next layout change.
 */
package com.lanredex.battery.full.alarm.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanredex.battery.full.alarm.R;

public class GradientTextView extends AppCompatTextView {


    public int startColor;
    public int endColor;

    public GradientTextView(Context context) {
        super(context);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader is rebuilt only when bounds change, because its coordinates depend on width
        // and height. It runs along the vertical middle from x 0 to the full width, and CLAMP
        // holds the end colors beyond those points.
        if (changed) {
            getPaint().setShader(new LinearGradient(
                    0,getHeight() / 2,
                    getWidth(),getHeight() / 2,
                    startColor, endColor,Shader.TileMode.CLAMP)
            );
        }

    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
        // A missing attribute yields color 0, fully transparent.
        startColor = typedArray.getColor(R.styleable.GradientTextView_textGradientFrom, 0);
        endColor = typedArray.getColor(R.styleable.GradientTextView_textGradientTo, 0);
        // Returns the TypedArray to the system once the two colors are read.
        typedArray.recycle();

    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
