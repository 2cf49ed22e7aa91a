/*
 * Adapters call this with an action code and the tapped row's position.
 */
package tpl.com.pbjh.adapter;

/**
 * 点击列表项的回调函数
 */

public interface AdapterClickListener {
    void click(int type, int position);
}
