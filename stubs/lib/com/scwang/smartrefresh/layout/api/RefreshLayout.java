/* Stand-in for SmartRefreshLayout v1's RefreshLayout interface, written for this project from how the app calls it. */
package com.scwang.smartrefresh.layout.api;

/** The layout as its listeners see it. */
public interface RefreshLayout {
    /** true: the data is complete, so pulling up no longer loads more; false allows it again. */
    RefreshLayout setNoMoreData(boolean noMoreData);
}
