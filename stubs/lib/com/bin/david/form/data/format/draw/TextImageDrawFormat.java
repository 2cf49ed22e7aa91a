/* Stand-in for the SmartTable library's TextImageDrawFormat, written for this project from how the app calls it. */
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.utils.DrawUtils;

/**
 * Draws the cell text in the content style together with the image of ImageResDrawFormat, the
 * image placed on one side of the text (direction 0 left, 1 top, 2 right, 3 bottom) with padding
 * px between them, the pair centred in the cell. The 6-argument form also sets the text colour
 * and a background fill (0 keeps the style colour / draws no fill).
 */
public abstract class TextImageDrawFormat<T> extends ImageResDrawFormat<T> {
    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int BOTTOM = 3;

    private final int direction;
    private final int drawPadding;
    private final int textColor;
    private final int backgroundColor;

    public TextImageDrawFormat(int imageWidth, int imageHeight, int direction, int drawPadding) {
        this(imageWidth, imageHeight, direction, drawPadding, 0, 0);
    }

    public TextImageDrawFormat(int imageWidth, int imageHeight, int direction, int drawPadding,
                               int textColor, int backgroundColor) {
        super(imageWidth, imageHeight);
        this.direction = direction;
        this.drawPadding = drawPadding;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    private boolean horizontal() {
        return direction != TOP && direction != BOTTOM;
    }

    private int textWidth(String text, TableConfig config) {
        Paint paint = config.getPaint();
        config.getContentStyle().fillPaint(paint);
        return (int) Math.ceil(paint.measureText(text));
    }

    private int textHeight(TableConfig config) {
        Paint paint = config.getPaint();
        config.getContentStyle().fillPaint(paint);
        return DrawUtils.getTextHeight(paint);
    }

    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) {
        int tw = textWidth(column.format(position), config);
        return horizontal() ? tw + drawPadding + imageWidth() : Math.max(tw, imageWidth());
    }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config) {
        int th = textHeight(config);
        return horizontal() ? Math.max(th, imageHeight()) : th + drawPadding + imageHeight();
    }

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        Paint paint = config.getPaint();
        if (backgroundColor != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
            c.drawRect(rect, paint);
        }
        String text = cellInfo.value == null ? "" : cellInfo.value;
        int tw = textWidth(text, config);
        int th = textHeight(config);
        int iw = imageWidth();
        int ih = imageHeight();
        Rect textRect;
        int imageLeft;
        int imageTop;
        if (horizontal()) {
            int left = rect.centerX() - (tw + drawPadding + iw) / 2;
            imageTop = rect.centerY() - ih / 2;
            if (direction == LEFT) {
                imageLeft = left;
                textRect = new Rect(left + iw + drawPadding, rect.top, left + iw + drawPadding + tw, rect.bottom);
            } else {
                textRect = new Rect(left, rect.top, left + tw, rect.bottom);
                imageLeft = left + tw + drawPadding;
            }
        } else {
            int top = rect.centerY() - (th + drawPadding + ih) / 2;
            imageLeft = rect.centerX() - iw / 2;
            if (direction == TOP) {
                imageTop = top;
                textRect = new Rect(rect.left, top + ih + drawPadding, rect.right, top + ih + drawPadding + th);
            } else {
                textRect = new Rect(rect.left, top, rect.right, top + th);
                imageTop = top + th + drawPadding;
            }
        }
        config.getContentStyle().fillPaint(paint);
        if (textColor != 0) paint.setColor(textColor);
        DrawUtils.drawSingleText(c, paint, textRect, text);
        drawImage(c, imageLeft, imageTop, cellInfo);
    }
}
