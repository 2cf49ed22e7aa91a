/* Stand-in for the SmartTable library's OnColumnItemClickListener, written for this project from how the app calls it. */
package com.bin.david.form.listener;

import com.bin.david.form.data.column.Column;

/** A tap on a content cell of the column: its text, its data value and its row index. */
public interface OnColumnItemClickListener<T> {
    void onClick(Column<T> column, String value, T t, int position);
}
