/*
 * Builds ready-made fixed columns for the table. Both use an empty field key and forward taps to
 * the given listener.
 */
package com.bin.david.form.utils;

import android.app.Activity;

import com.bin.david.form.data.column.MapColumn;
import com.bin.david.form.listener.OnColumnItemClickListener;

public class ColumnHelper {
    public static MapColumn<Object> getBtnColumn(Activity src, String name, int color, OnColumnItemClickListener click) {
        // The header is the fixed text 操作 (operation), and cells are drawn by BaseBtnView; a
        // colour of 0 keeps the button's default colour.
        MapColumn<Object> column_cz = new MapColumn<Object>("操作", "");
        column_cz.setFixed(true);
        column_cz.setDrawFormat(new BaseBtnView(src, name, color));
        column_cz.setOnColumnItemClickListener(click);
        return column_cz;
    }
    public static MapColumn<Object> getCheckColumn(Activity src, String name,String text, OnColumnItemClickListener click) {
        // Cells are drawn by CheckView as a badge holding name, under the given header text.
        MapColumn<Object> column_cz = new MapColumn<Object>(text, "");
        column_cz.setFixed(true);
        column_cz.setDrawFormat(new CheckView(src, name));
        column_cz.setOnColumnItemClickListener(click);
        return column_cz;
    }

}
