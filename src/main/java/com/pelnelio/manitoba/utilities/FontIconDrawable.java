/*
 * Renders a text glyph as a square drawable whose width and height both equal the paint's text
 * size in pixels. sizePx changes that size, redraws and returns the same drawable for chaining.
 * Alpha and colour filter go to the shared paint and trigger a redraw.
 */
package com.pelnelio.manitoba.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A drawable that draws one glyph of an icon font, centred, in the given colour.
 */
public class FontIconDrawable extends Drawable {

    private final String glyph;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int size;

    public FontIconDrawable(Context context, String glyph, Typeface typeface, int color) {
        this.glyph = glyph;
        paint.setTypeface(typeface);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        // The default size is 24 dp, so at density 2.0 the drawable is 48 px square.
        sizePx((int) (24 * context.getResources().getDisplayMetrics().density));
    }

    public FontIconDrawable sizePx(int size) {
        this.size = size;
        paint.setTextSize(size);
        invalidateSelf();
        return this;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Text is drawn on a baseline, so half of ascent (negative) plus descent is subtracted to
        // centre the glyph: ascent -18 and descent 6 give -6, putting the baseline 6 px below the
        // centre.
        float y = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(glyph, bounds.exactCenterX(), y, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the glyph leaves the rest of its bounds uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
