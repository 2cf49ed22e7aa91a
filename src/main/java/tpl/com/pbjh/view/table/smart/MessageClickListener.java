/*
 * Row-click callback whose boolean result tells the caller whether to close.
 */
package tpl.com.pbjh.view.table.smart;

public interface MessageClickListener {
    public boolean click(int status, Object val);
}
