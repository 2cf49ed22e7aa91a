/*
 * Draws a cell as a smaller shadowed rounded badge holding the fixed text name. Every cell has a
 * constant size of 40 by 20 dp, whatever its content. Like the button format, it borrows the
 * table's shared Paint and clears the shadow after drawing the shape.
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

public class CheckView implements IDrawFormat<Object> {
    private Activity src;
    private String name;
    private int color = Color.parseColor("#FF575F");

    public CheckView(Activity src, String name) {
        this.src = src;
        this.name = name;
    }
    public CheckView(Activity src, String name, int color) {
        this.src = src;
        this.name = name;
        if (color != 0)
            this.color = color;
    }

    @Override
    public int measureWidth(Column<Object> column, int position, TableConfig config) {
        // dp2px converts density-independent units using the Activity, so the width is the same
        // for every row.
        return (DensityUtils.dp2px(src,40));
    }

    @Override
    public int measureHeight(Column<Object> column, int position,
                             TableConfig config) {
        return (DensityUtils.dp2px(src,20));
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
        // Caps the badge at 25 px tall, centred: a 45 px cell gives an inset of 10. The 13 px side
        // insets keep the badge narrower than the cell.
        if(hight>25) {
           hight = (hight - 25) / 2;
        } else {
           hight = 0;
        }
        c.drawRoundRect(new RectF(rect.left+13, rect.top+hight, rect.right-13, rect.bottom-hight), 20, 20, paint);
        paint.clearShadowLayer();

        paint.setColor(Color.parseColor("#ffffff"));
        // Size 12 is in raw pixels and is not scaled by the content style or the zoom.
        paint.setTextSize(12);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        String text = name;
        float textWidth = paint.measureText(text);
        float txXpoint=(rect.right-rect.left)/2 + rect.left;
        // The baseline is the vertical middle pushed down by a quarter of the text width. For a
        // rect from 0,0 to 100,40 and text 24 px wide, the text is drawn at x 50, y 26.
        float txYpoint=(rect.bottom-rect.top)/2 + textWidth/4 + rect.top;
        c.drawText(text,txXpoint,txYpoint,paint);//绘制文字
    }

}
