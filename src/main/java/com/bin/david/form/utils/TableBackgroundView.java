/*
 * Draws a plain text cell with its own text colour and an optional solid background fill. Cells
 * are measured the same way as the button format. Width and height results are cached in fields
 * across rows. draw paints the background first, then restyles the shared Paint and writes the
 * cell value.
 */
package com.bin.david.form.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.IDrawFormat;

public class TableBackgroundView implements IDrawFormat<Object> {
    private Activity src;
    private int width;
    private int height;
    private int maxLengthValue;
    private int mTextColor = Color.parseColor("#FF575F");
    /**
     * 0 means no background, and draw skips the fill in that case.
     */
    private int mBackgroundColor = 0;

    public TableBackgroundView(Activity src) {
        this.src = src;
    }

    public TableBackgroundView(Activity src, int tetxtColor) {
        this.src = src;
        // A colour of 0 is treated as not given, so the default text colour stays.
        if (tetxtColor != 0)
            this.mTextColor = tetxtColor;
    }

    public TableBackgroundView(Activity src, int tetxtColor, int backgroundColor) {
        this.src = src;
        if (tetxtColor != 0)
            this.mTextColor = tetxtColor;
        if (backgroundColor != 0)
            this.mBackgroundColor = backgroundColor;
    }

    @Override
    public int measureWidth(Column<Object> column, int position, TableConfig config) {
        String value = column.format(position);
        // Re-measures only when a value has more characters than any seen before, so the cached
        // width follows the longest string.
        if (value.length() > maxLengthValue) {
            maxLengthValue = value.length();
            Paint paint = config.getPaint();
            config.getContentStyle().fillPaint(paint);
            width = (int) paint.measureText(value);
        }
        return width;
    }

    @Override
    public int measureHeight(Column<Object> column, int position,
                             TableConfig config) {
        if (height == 0) {
            Paint paint = config.getPaint();
            config.getContentStyle().fillPaint(paint);
            height = DrawUtils.getTextHeight(paint);
        }
        return height;
    }

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<Object> cellInfo,
                     TableConfig config) {
        Paint paint = config.getPaint();
        // The fill comes first so that the text is drawn on top of it.
        if (mBackgroundColor != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mBackgroundColor);
            c.drawRect(rect, paint);
        }
        // Restores the content style after the fill changed the colour and style, then overrides
        // the colour.
        config.getContentStyle().fillPaint(paint);
        paint.setColor(mTextColor);

        // Scales the current text size by the table zoom; for example, 14 at zoom 1.5 gives 21.
        paint.setTextSize(paint.getTextSize() * config.getZoom());
        // The column's alignment overrides only when it is set; otherwise the content style's
        // alignment stays.
        if (cellInfo.column.getTextAlign() != null) {
            paint.setTextAlign(cellInfo.column.getTextAlign());
        }
        DrawUtils.drawSingleText(c, paint, rect, cellInfo.value);
    }


}
