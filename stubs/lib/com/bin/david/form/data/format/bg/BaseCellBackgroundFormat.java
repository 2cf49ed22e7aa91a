/* Stand-in for the SmartTable library's BaseCellBackgroundFormat, written for this project from how the app calls it. */
package com.bin.david.form.data.format.bg;

/** Subclasses choose the fill colour; the text colour defaults to 0, keeping the font style's colour. */
public abstract class BaseCellBackgroundFormat<T> implements ICellBackgroundFormat<T> {

    @Override
    public abstract int getBackGroundColor(T t);

    @Override
    public int getTextColor(T t) {
        return 0;
    }
}
