/* Stand-in for the SmartTable library's ISelectFormat, written for this project from how the app calls it. */
package com.bin.david.form.data.format.selected;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;

/** Marks the last tapped row; rect is that row's bounds on the canvas. Drawn over the cells. */
public interface ISelectFormat {
    void draw(Canvas c, Rect rect, TableConfig config);
}
