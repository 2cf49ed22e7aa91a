/* Stand-in for the SmartTable library's MapTableData, written for this project from how the app calls it. */
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.column.MapColumn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A table whose rows are maps: one column per key, named after the key. */
public class MapTableData extends TableData<Object> {

    private MapTableData(String tableName, List<Object> rows, List<Column> columns) {
        super(tableName, rows, columns);
    }

    /**
     * Makes one MapColumn per key of the row maps, in the order the keys are first met going
     * through the rows; each column holds the row's value for its key (null where a row lacks
     * it). A row that is not a Map has no keys. The row list is kept as given, not copied.
     */
    public static MapTableData create(String tableName, List<Object> rows) {
        if (rows == null) rows = new ArrayList<>();
        LinkedHashMap<Object, MapColumn<Object>> byKey = new LinkedHashMap<>();
        for (Object row : rows) {
            if (!(row instanceof Map)) continue;
            for (Object key : ((Map<?, ?>) row).keySet()) {
                if (!byKey.containsKey(key)) {
                    String name = String.valueOf(key);
                    byKey.put(key, new MapColumn<Object>(name, name));
                }
            }
        }
        for (Map.Entry<Object, MapColumn<Object>> e : byKey.entrySet()) {
            List<Object> datas = e.getValue().getDatas();
            for (Object row : rows) {
                datas.add(row instanceof Map ? ((Map<?, ?>) row).get(e.getKey()) : null);
            }
        }
        return new MapTableData(tableName, rows, new ArrayList<Column>(byKey.values()));
    }

    /** Removes, at once, every column the intercept asks to hide. */
    public void setFilterColumnIntercept(FilterColumnIntercept intercept) {
        if (intercept == null) return;
        Iterator<Column> it = getColumns().iterator();
        while (it.hasNext()) {
            Column column = it.next();
            if (intercept.onIntercept(column, column.getColumnName())) {
                it.remove();
            }
        }
    }

    /** Returns true to hide a column. */
    public interface FilterColumnIntercept {
        boolean onIntercept(Column column, String columnName);
    }
}
