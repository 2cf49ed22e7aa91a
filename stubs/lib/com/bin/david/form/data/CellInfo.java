/* Stand-in for the SmartTable library's CellInfo, written for this project from how the app calls it. */
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

/** The cell being drawn: its row index, its column and its formatted text. */
public class CellInfo<T> {
    public int row;
    public Column<T> column;
    public String value;
}
