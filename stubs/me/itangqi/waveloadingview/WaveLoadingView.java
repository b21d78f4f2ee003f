/*
 * Draws a static disc whose lower part is filled up to the clamped progress, where the library
 * animates a moving wave.
 */
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small working replacement for the WaveLoadingView library, which no registry here serves: a
 * circle filled from the bottom to the progress value (0 to 100), with a title in its centre.
 */
public class WaveLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String centerTitle = "";
    private int progressValue;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterTitle(String title) {
        centerTitle = title;
        invalidate();
    }

    public String getCenterTitle() {
        return centerTitle;
    }

    public void setProgressValue(int progress) {
        progressValue = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgressValue() {
        return progressValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.save();
        canvas.clipRect(0, cy + radius - 2 * radius * progressValue / 100f, getWidth(), getHeight());
        paint.setColor(Color.rgb(0x43, 0xA0, 0x47));
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.restore();
        paint.setColor(Color.BLACK);
        paint.setTextSize(radius / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(centerTitle, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
