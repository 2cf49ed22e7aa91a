/* Stand-in for the SmartTable library's SmartTable view, written for this project from how the app calls it. */
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.IDrawFormat;
import com.bin.david.form.data.format.selected.ISelectFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.bin.david.form.utils.DrawUtils;

import java.util.List;

/**
 * A view that draws a TableData: a row of column titles, then one row per row object, each cell
 * showing its column's value (or drawn by the column's IDrawFormat). Column widths fit the widest
 * cell plus the config's paddings; when the view is wider than that, the spare width is shared
 * out evenly. No scrolling or zoom. A tap on a content cell selects that row and reports it to
 * the column's OnColumnItemClickListener and then to the table's OnRowClickListener.
 */
public class SmartTable extends View {
    private static final int GRID_COLOR = 0xFFDDDDDD;

    private final TableConfig config = new TableConfig();
    private TableData<?> tableData;
    private ISelectFormat selectFormat;
    private int selectedRow = -1;

    // Layout from the last measure: natural column widths, title height, row heights.
    private int[] columnWidths = new int[0];
    private int titleHeight;
    private int[] rowHeights = new int[0];

    private final int touchSlop;
    private float downX;
    private float downY;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TableConfig getConfig() {
        return config;
    }

    public TableData getTableData() {
        return tableData;
    }

    public void setTableData(TableData tableData) {
        this.tableData = tableData;
        this.selectedRow = -1;
        measureView();
        invalidate();
    }

    public void setSelectFormat(ISelectFormat selectFormat) {
        this.selectFormat = selectFormat;
        invalidate();
    }

    /** Measures the cells again (after values or columns changed) and asks for a new layout. */
    public void measureView() {
        computeSizes();
        requestLayout();
    }

    private List<Column> columns() {
        return tableData == null ? null : tableData.getColumns();
    }

    private int rowCount() {
        return tableData == null || tableData.getT() == null ? 0 : tableData.getT().size();
    }

    @SuppressWarnings("unchecked")
    private void computeSizes() {
        List<Column> columns = columns();
        int n = columns == null ? 0 : columns.size();
        int rows = rowCount();
        Paint paint = config.getPaint();
        columnWidths = new int[n];
        rowHeights = new int[rows];
        titleHeight = 0;
        if (n == 0) return;

        config.columnTitleStyle.fillPaint(paint);
        titleHeight = DrawUtils.getTextHeight(paint) + 2 * config.columnTitleVerticalPadding;
        for (int c = 0; c < n; c++) {
            config.columnTitleStyle.fillPaint(paint);
            String name = columns.get(c).getColumnName();
            columnWidths[c] = (int) Math.ceil(paint.measureText(name == null ? "" : name))
                    + 2 * config.columnTitleHorizontalPadding;
        }
        for (int r = 0; r < rows; r++) {
            int height = 0;
            for (int c = 0; c < n; c++) {
                Column column = columns.get(c);
                IDrawFormat format = column.getDrawFormat();
                int w;
                int h;
                if (format != null) {
                    w = format.measureWidth(column, r, config);
                    h = format.measureHeight(column, r, config);
                } else {
                    config.contentStyle.fillPaint(paint);
                    w = (int) Math.ceil(paint.measureText(column.format(r)));
                    h = DrawUtils.getTextHeight(paint);
                }
                columnWidths[c] = Math.max(columnWidths[c], w + 2 * config.horizontalPadding);
                height = Math.max(height, h);
            }
            rowHeights[r] = height + 2 * config.verticalPadding;
        }
    }

    private int naturalWidth() {
        int sum = 0;
        for (int w : columnWidths) sum += w;
        return Math.max(sum, config.minTableWidth);
    }

    private int naturalHeight() {
        int sum = titleHeight;
        for (int h : rowHeights) sum += h;
        return sum;
    }

    /** Column widths for the current view width: natural widths plus an even share of spare width. */
    private int[] layoutWidths() {
        int n = columnWidths.length;
        int[] widths = columnWidths.clone();
        if (n == 0) return widths;
        int sum = 0;
        for (int w : widths) sum += w;
        int spare = getWidth() - getPaddingLeft() - getPaddingRight() - sum;
        if (spare > 0) {
            for (int c = 0; c < n; c++) {
                widths[c] += spare / n + (c < spare % n ? 1 : 0);
            }
        }
        return widths;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        computeSizes();
        int w = naturalWidth() + getPaddingLeft() + getPaddingRight();
        int h = naturalHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Column> columns = columns();
        if (columns == null || columns.isEmpty()) return;
        // Values may have changed since the last measure (invalidate() without measureView()).
        computeSizes();
        int n = columns.size();
        int rows = rowCount();
        int[] widths = layoutWidths();
        Paint paint = config.getPaint();
        int left0 = getPaddingLeft();
        int top0 = getPaddingTop();

        // Column titles.
        int x = left0;
        // This stub starts the column titles right at the top padding and adds no row-number
        // column. The library's SmartTable, with its default config, also draws a table title and
        // X and Y sequence bars around the cells.
        for (int c = 0; c < n; c++) {
            Rect rect = new Rect(x, top0, x + widths[c], top0 + titleHeight);
            config.columnTitleStyle.fillPaint(paint);
            DrawUtils.drawSingleText(canvas, paint, rect, columns.get(c).getColumnName());
            x += widths[c];
        }

        // Content cells.
        int y = top0 + titleHeight;
        for (int r = 0; r < rows; r++) {
            x = left0;
            for (int c = 0; c < n; c++) {
                Column column = columns.get(c);
                Rect rect = new Rect(x, y, x + widths[c], y + rowHeights[r]);
                CellInfo cellInfo = new CellInfo();
                cellInfo.row = r;
                cellInfo.column = column;
                cellInfo.value = column.format(r);
                int textColor = 0;
                if (config.contentCellBackgroundFormat != null) {
                    int bg = config.contentCellBackgroundFormat.getBackGroundColor(cellInfo);
                    if (bg != 0) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(bg);
                        canvas.drawRect(rect, paint);
                    }
                    textColor = config.contentCellBackgroundFormat.getTextColor(cellInfo);
                }
                IDrawFormat format = column.getDrawFormat();
                if (format != null) {
                    format.draw(canvas, rect, cellInfo, config);
                } else {
                    config.contentStyle.fillPaint(paint);
                    if (textColor != 0) paint.setColor(textColor);
                    DrawUtils.drawSingleText(canvas, paint, rect, cellInfo.value);
                }
                x += widths[c];
            }
            y += rowHeights[r];
        }

        // Grid lines.
        int right = x;
        int bottom = y;
        paint.clearShadowLayer();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(GRID_COLOR);
        int lineY = top0;
        canvas.drawLine(left0, lineY, right, lineY, paint);
        lineY += titleHeight;
        canvas.drawLine(left0, lineY, right, lineY, paint);
        for (int r = 0; r < rows; r++) {
            lineY += rowHeights[r];
            canvas.drawLine(left0, lineY, right, lineY, paint);
        }
        int lineX = left0;
        canvas.drawLine(lineX, top0, lineX, bottom, paint);
        for (int c = 0; c < n; c++) {
            lineX += widths[c];
            canvas.drawLine(lineX, top0, lineX, bottom, paint);
        }
        paint.setStyle(Paint.Style.FILL);

        if (selectFormat != null && selectedRow >= 0 && selectedRow < rows) {
            int rowTop = top0 + titleHeight;
            for (int r = 0; r < selectedRow; r++) rowTop += rowHeights[r];
            selectFormat.draw(canvas, new Rect(left0, rowTop, right, rowTop + rowHeights[selectedRow]), config);
        }
    }

    /**
     * This stub handles only taps. The library's SmartTable also scrolls its content when the user
     * drags.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    performClick();
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @SuppressWarnings("unchecked")
    private void onTap(float tapX, float tapY) {
        TableData data = tableData;
        List<Column> columns = columns();
        if (columns == null || columns.isEmpty()) return;
        computeSizes();
        int[] widths = layoutWidths();
        int col = -1;
        int x = getPaddingLeft();
        for (int c = 0; c < widths.length; c++) {
            if (tapX >= x && tapX < x + widths[c]) {
                col = c;
                break;
            }
            x += widths[c];
        }
        int row = -1;
        int y = getPaddingTop() + titleHeight;
        for (int r = 0; r < rowHeights.length; r++) {
            if (tapY >= y && tapY < y + rowHeights[r]) {
                row = r;
                break;
            }
            y += rowHeights[r];
        }
        if (col < 0 || row < 0) return;

        selectedRow = row;
        invalidate();
        Column column = columns.get(col);
        Object rowObject = data.getT().get(row);
        // Taken before any listener runs: a listener may set new table data.
        TableData.OnRowClickListener rowListener = data.getOnRowClickListener();
        OnColumnItemClickListener itemListener = column.getOnColumnItemClickListener();
        if (itemListener != null) {
            List datas = column.getDatas();
            itemListener.onClick(column, column.format(row), row < datas.size() ? datas.get(row) : null, row);
        }
        if (rowListener != null) {
            rowListener.onClick(column, rowObject, col, row);
        }
    }
}
