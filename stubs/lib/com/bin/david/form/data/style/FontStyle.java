/* Stand-in for the SmartTable library's FontStyle, written for this project from how the app calls it. */
package com.bin.david.form.data.style;

import android.graphics.Paint;

/** A text size in pixels and a colour; text drawn with it is centred in its cell. */
public class FontStyle {
    private final int textSize;
    private final int textColor;

    public FontStyle(int textSize, int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    /** Sets the paint up for text in this style: fill, colour, size and centred alignment. */
    public void fillPaint(Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }
}
