/* Stand-in for the SmartTable library's MapColumn, written for this project from how the app calls it. */
package com.bin.david.form.data.column;

/**
 * A column whose values come from one key of map rows (MapTableData fills them). An empty key,
 * as for the app's button columns, gives a column with no values: every cell formats as "".
 */
public class MapColumn<T> extends Column<T> {
    private final String fieldName;

    public MapColumn(String columnName, String fieldName) {
        super(columnName);
        this.fieldName = fieldName;
    }
}
