/* Stand-in for the SmartTable library's DensityUtils, written for this project from how the app calls it. */
package com.bin.david.form.utils;

import android.content.Context;

public class DensityUtils {

    /** Converts density-independent pixels to pixels with the context's display density, rounding. */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
