/*
 * Draws a table cell as a filled, shadowed rounded button with a fixed white label, for use as a
 * column's draw format. The table first asks measureWidth and measureHeight for the cell size, and
 * the results are cached in fields across rows. It then calls draw with the cell rectangle. Every
 * step uses the config's single shared Paint, so draw removes the shadow it added before it
 * finishes.
 */
package com.bin.david.form.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.IDrawFormat;

public class BaseBtnView implements IDrawFormat<Object> {
    private Activity src;
    private int width;
    private int height;
    /**
     * Length of the longest formatted value measured so far. Width is only recomputed when a value
     * with more characters appears.
     */
    private int maxLengthValue;
    private String name;
    private int color = Color.parseColor("#FF575F");

    public BaseBtnView(Activity src, String name) {
        this.src = src;
        this.name = name;
    }

    public BaseBtnView(Activity src, String name, int color) {
        this.src = src;
        this.name = name;
        // Zero means no colour was given, so the default is kept; this also means a colour value
        // of 0 cannot be chosen.
        if (color != 0)
            this.color = color;
    }

    @Override
    public int measureWidth(Column<Object> column, int position, TableConfig config) {
        String value = column.format(position);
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
        // Text height is computed once from the content style and then reused for every row.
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
        if (c == null || paint == null || rect == null) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        //添加阴影部分
        paint.setShadowLayer(20,2,2,color);
        float hight = rect.bottom-rect.top;
        // Keeps the button at most 60 px tall and centred vertically: a 100 px cell gives an inset
        // of 20, so the shape spans top+20 to bottom-20.
        if(hight>60) {
           hight = (hight - 60) / 2;
        } else {
           hight = 0;
        }
        c.drawRoundRect(new RectF(rect.left+3, rect.top+hight, rect.right-3, rect.bottom-hight), 20, 20, paint);
        // The Paint is shared with the rest of the table, so the shadow must be removed before the
        // label and later cells are drawn.
        paint.clearShadowLayer();

        paint.setColor(Color.parseColor("#ffffff"));
        paint.setTextSize(config.getContentStyle().getTextSize());
        // setFlags replaces every flag on the shared Paint with anti-aliasing alone.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The label is always name, not the cell's own value.
        DrawUtils.drawSingleText(c,paint,rect,name);
    }

}
