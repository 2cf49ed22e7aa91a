/* Stand-in for the SmartTable library's ICellBackgroundFormat, written for this project from how the app calls it. */
package com.bin.david.form.data.format.bg;

/** Colours for a cell; 0 means "none" (no fill, or the font style's own text colour). */
public interface ICellBackgroundFormat<T> {
    int getBackGroundColor(T t);

    int getTextColor(T t);
}
