/* Stand-in for the SmartTable library's Column, written for this project from how the app calls it. */
package com.bin.david.form.data.column;

import android.graphics.Paint;

import com.bin.david.form.data.format.draw.IDrawFormat;
import com.bin.david.form.listener.OnColumnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One table column: a title and one data value per row (index = row). The table reads the values
 * every time it measures or draws, so edits through getDatas() show on the next redraw.
 */
public class Column<T> {
    private final String columnName;
    private final List<T> datas = new ArrayList<>();
    private IDrawFormat<T> drawFormat;
    private OnColumnItemClickListener<T> onColumnItemClickListener;
    private boolean fixed;

    public Column(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() {
        return columnName;
    }

    /** The live, mutable list of this column's values. */
    public List<T> getDatas() {
        return datas;
    }

    /** Text of the value at a row: "" for a missing row or a null value. */
    public String format(int position) {
        if (position < 0 || position >= datas.size()) return "";
        T value = datas.get(position);
        return value == null ? "" : value.toString();
    }

    /** This column has no alignment of its own (null), so the content style's alignment applies. */
    public Paint.Align getTextAlign() {
        return null;
    }

    public void setDrawFormat(IDrawFormat<T> drawFormat) {
        this.drawFormat = drawFormat;
    }

    /** Used by the table; null means plain text in the content style. */
    public IDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    public void setOnColumnItemClickListener(OnColumnItemClickListener<T> listener) {
        this.onColumnItemClickListener = listener;
    }

    /** Used by the table to report cell taps. */
    public OnColumnItemClickListener<T> getOnColumnItemClickListener() {
        return onColumnItemClickListener;
    }

    /** Stored only: this table does not scroll, so every column is always in view. */
    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }
}
