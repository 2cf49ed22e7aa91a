/* Stand-in for the SmartTable library's TableData, written for this project from how the app calls it. */
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a table (one object per row) and its columns. getColumns() is the live list the
 * table draws from, so columns removed or inserted there show on the next measure and draw.
 */
public class TableData<T> {
    private final String tableName;
    private final List<T> t;
    private final List<Column> columns;
    private OnRowClickListener<T> onRowClickListener;

    protected TableData(String tableName, List<T> t, List<Column> columns) {
        this.tableName = tableName;
        this.t = t == null ? new ArrayList<T>() : t;
        this.columns = columns == null ? new ArrayList<Column>() : columns;
    }

    public List<Column> getColumns() {
        return columns;
    }

    /** The row objects, used by the table for the row count and the clicked row. */
    public List<T> getT() {
        return t;
    }

    public void setOnRowClickListener(OnRowClickListener<T> onRowClickListener) {
        this.onRowClickListener = onRowClickListener;
    }

    /** Used by the table to report row taps. */
    public OnRowClickListener<T> getOnRowClickListener() {
        return onRowClickListener;
    }

    /** A tap on a content cell: its column, the row object, the column index and the row index. */
    public interface OnRowClickListener<T> {
        void onClick(Column column, T t, int col, int row);
    }
}
