/*
 * Callbacks for selecting a new tab and for tapping the current one again.
 */
package tpl.com.pbjh.view.table;

public interface OnTabSelectListener {
    /**
     * 切换tab
     */
    void onTabSelect(int position);

    /**
     * 再次点击tab
     */
    void onTabReselect(int position);
}
