/*
 * Marks the table row the user last tapped: a light translucent fill over the whole row with a
 * thin border, drawn on top of the cells so their text stays readable.
 */
package tpl.com.pbjh.view.table.smart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.format.selected.ISelectFormat;

public class RowSelectFormat implements ISelectFormat {

    private static final int FILL_COLOR = 0x3300A0E9;
    private static final int BORDER_COLOR = 0xFF00A0E9;

    public RowSelectFormat() {
    }

    /**
     * Uses the table's shared Paint and leaves it in fill style, as the table expects of every
     * drawing step.
     */
    @Override
    public void draw(Canvas c, Rect rect, TableConfig config) {
        Paint paint = config.getPaint();
        if (c == null || paint == null || rect == null) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(FILL_COLOR);
        c.drawRect(rect, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(BORDER_COLOR);
        c.drawRect(rect, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
