/* Stand-in for the SmartTable library's TableConfig, written for this project from how the app calls it. */
package com.bin.david.form.core;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;

/**
 * Settings SmartTable reads when it measures and draws: paddings (px) around cell content, the
 * column-title and content fonts, a per-cell background format and a minimum width, plus the one
 * Paint every cell is drawn with. This table draws no table title and no sequence bars, so those
 * settings are only kept.
 */
public class TableConfig {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    int columnTitleHorizontalPadding = dp(10);
    int columnTitleVerticalPadding = dp(10);
    int horizontalPadding = dp(10);
    int verticalPadding = dp(10);
    FontStyle columnTitleStyle = new FontStyle(dp(14), Color.BLACK);
    FontStyle contentStyle = new FontStyle(dp(14), Color.DKGRAY);
    ICellBackgroundFormat<CellInfo> contentCellBackgroundFormat;
    int minTableWidth;

    private boolean showTableTitle;
    private FontStyle tableTitleStyle;
    private boolean showXSequence;
    private boolean showYSequence;
    private boolean fixedYSequence;
    private ICellBackgroundFormat<Integer> ySequenceCellBgFormat;

    private static int dp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public Paint getPaint() {
        return paint;
    }

    /** This table does not zoom. */
    public float getZoom() {
        return 1f;
    }

    public FontStyle getContentStyle() {
        return contentStyle;
    }

    public TableConfig setContentStyle(FontStyle contentStyle) {
        if (contentStyle != null) this.contentStyle = contentStyle;
        return this;
    }

    public TableConfig setColumnTitleStyle(FontStyle columnTitleStyle) {
        if (columnTitleStyle != null) this.columnTitleStyle = columnTitleStyle;
        return this;
    }

    public TableConfig setColumnTitleHorizontalPadding(int padding) {
        this.columnTitleHorizontalPadding = padding;
        return this;
    }

    public TableConfig setColumnTitleVerticalPadding(int padding) {
        this.columnTitleVerticalPadding = padding;
        return this;
    }

    public TableConfig setHorizontalPadding(int padding) {
        this.horizontalPadding = padding;
        return this;
    }

    public TableConfig setVerticalPadding(int padding) {
        this.verticalPadding = padding;
        return this;
    }

    public TableConfig setContentCellBackgroundFormat(ICellBackgroundFormat<CellInfo> format) {
        this.contentCellBackgroundFormat = format;
        return this;
    }

    public TableConfig setMinTableWidth(int minTableWidth) {
        this.minTableWidth = minTableWidth;
        return this;
    }

    public TableConfig setShowTableTitle(boolean showTableTitle) {
        this.showTableTitle = showTableTitle;
        return this;
    }

    public TableConfig setTableTitleStyle(FontStyle tableTitleStyle) {
        this.tableTitleStyle = tableTitleStyle;
        return this;
    }

    public TableConfig setShowXSequence(boolean showXSequence) {
        this.showXSequence = showXSequence;
        return this;
    }

    public TableConfig setShowYSequence(boolean showYSequence) {
        this.showYSequence = showYSequence;
        return this;
    }

    public TableConfig setFixedYSequence(boolean fixedYSequence) {
        this.fixedYSequence = fixedYSequence;
        return this;
    }

    public TableConfig setYSequenceCellBgFormat(ICellBackgroundFormat<Integer> format) {
        this.ySequenceCellBgFormat = format;
        return this;
    }
}
