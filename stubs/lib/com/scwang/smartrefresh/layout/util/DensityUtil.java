/* Stand-in for SmartRefreshLayout v1's DensityUtil, written for this project from how the app calls it. */
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    /** Converts dp to px with the system display density (no Context needed), rounding. */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
