/* Stand-in for the SmartTable library's DrawUtils, written for this project from how the app calls it. */
package com.bin.david.form.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class DrawUtils {

    /** Height of one line of text in the paint's current size (ascent to descent), rounded up. */
    public static int getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * Draws one line of text vertically centred in rect; horizontally it starts at the left edge,
     * the centre or the right edge, following the paint's text alignment.
     */
    public static void drawSingleText(Canvas c, Paint paint, Rect rect, String text) {
        if (c == null || paint == null || rect == null || text == null) return;
        float x;
        Paint.Align align = paint.getTextAlign();
        if (align == Paint.Align.LEFT) {
            x = rect.left;
        } else if (align == Paint.Align.RIGHT) {
            x = rect.right;
        } else {
            x = rect.centerX();
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = rect.centerY() - (fm.ascent + fm.descent) / 2f;
        c.drawText(text, x, y, paint);
    }
}
