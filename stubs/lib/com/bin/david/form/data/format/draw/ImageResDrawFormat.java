/* Stand-in for the SmartTable library's ImageResDrawFormat, written for this project from how the app calls it. */
package com.bin.david.form.data.format.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws each cell as a drawable resource of a fixed size (px), centred in the cell. Subclasses
 * give the Context to load it from and choose the resource from the cell's data value; 0 draws
 * nothing.
 */
public abstract class ImageResDrawFormat<T> implements IDrawFormat<T> {
    private final int imageWidth;
    private final int imageHeight;
    private final Map<Integer, Drawable> cache = new HashMap<>();

    public ImageResDrawFormat(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    protected abstract Context getContext();

    protected abstract int getResourceID(T t, String value, int position);

    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) {
        return imageWidth;
    }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config) {
        return imageHeight;
    }

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        drawImage(c, rect.centerX() - imageWidth / 2, rect.centerY() - imageHeight / 2, cellInfo);
    }

    int imageWidth() {
        return imageWidth;
    }

    int imageHeight() {
        return imageHeight;
    }

    /** Draws the cell's drawable with its top-left corner at (left, top). */
    void drawImage(Canvas c, int left, int top, CellInfo<T> cellInfo) {
        List<T> datas = cellInfo.column.getDatas();
        T data = cellInfo.row >= 0 && cellInfo.row < datas.size() ? datas.get(cellInfo.row) : null;
        int resId = getResourceID(data, cellInfo.value, cellInfo.row);
        if (resId == 0) return;
        Drawable drawable = cache.get(resId);
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(getContext(), resId);
            if (drawable == null) return;
            cache.put(resId, drawable);
        }
        drawable.setBounds(left, top, left + imageWidth, top + imageHeight);
        drawable.draw(c);
    }
}
