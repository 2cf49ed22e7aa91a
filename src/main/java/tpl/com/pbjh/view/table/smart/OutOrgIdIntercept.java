/*
 * Hides table columns whose names exactly match one of a given set of names.
 */
package tpl.com.pbjh.view.table.smart;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.MapTableData;

public class OutOrgIdIntercept implements MapTableData.FilterColumnIntercept {

    private String[] names = new String[]{};

    public OutOrgIdIntercept(String[] names) {
        this.names = names;
    }

    /**
     * Does a linear search with a case-sensitive equals check. It returns true to hide the column,
     * and an empty names array hides nothing.
     */
    @Override
    public boolean onIntercept(Column column, String columnName) {
        boolean isIntercept = false;
        for (String name : names) {
            if (columnName.equals(name)) {
                isIntercept = true;
                break;
            }
        }
        return isIntercept;
    }
}
